package com.obmebex.app.chatDispatcher.events;

/**
 * A chat message that a chat screen posts on the app's EVENT_DISPATCHER: the chat it belongs to, its
 * receiver, its text and the sender's name (the push's title). ChatDispatcher sends on only the
 * people chat's, SendPeopleMessageAction.
 */
public class SendMessageAction {
    public final String chatToken;
    public final int receiverId;
    public final String message;
    public final String senderName;

    public SendMessageAction(String chatToken, int receiverId, String message, String senderName) {
        this.chatToken = chatToken;
        this.receiverId = receiverId;
        this.message = message;
        this.senderName = senderName;
    }
}
