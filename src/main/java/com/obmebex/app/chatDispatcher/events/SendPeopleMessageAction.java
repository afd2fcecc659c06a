package com.obmebex.app.chatDispatcher.events;

/**
 * A people-chat message, posted by FirebaseChatActivity: ChatDispatcher sends it on to the server's
 * chat and the friend's push. The matchmaking chat posts a plain SendMessageAction and sends its own
 * push, so the dispatcher leaves that one alone.
 */
public class SendPeopleMessageAction extends SendMessageAction {

    public SendPeopleMessageAction(String chatToken, int receiverId, String message, String senderName) {
        super(chatToken, receiverId, message, senderName);
    }
}
