/*
 * Contract for chat: loading messages page by page for a chat token, sending a message, listing
 * the user's chat tokens, and sending push notifications and push tokens for a user.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.messages.UserMessage;

import java.util.List;

public interface ChatRepository {
    List<UserMessage> loadMessages(String chatToken, int page);

    void sendMessage(String chatToken, String message, int receiverId, String receiverAvatarUri);

    List<ChatTokenPayload> getChatsToken();

    void sendPush(String user, String title, String message, String chatId);

    void sendToken(String user, String token);
}
