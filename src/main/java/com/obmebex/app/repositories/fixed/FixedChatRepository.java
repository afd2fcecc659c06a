/*
 * Offline chat source that keeps no state. Each load of messages or chat tokens builds a new empty
 * list, and the send and push methods return at once without doing anything.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.resources.ChatRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no conversations: lists are empty and nothing is sent.
 */
public class FixedChatRepository implements ChatRepository {
    /**
     * The chat token and page are ignored, so every page of every chat is empty.
     */
    @Override
    public List<UserMessage> loadMessages(String chatToken, int page) {
        return new ArrayList<>();
    }

    /**
     * Nothing is stored, so a later loadMessages for the same token still returns an empty list.
     */
    @Override
    public void sendMessage(String chatToken, String message, int receiverId, String receiverAvatarUri) {
    }

    @Override
    public List<ChatTokenPayload> getChatsToken() {
        return new ArrayList<>();
    }

    @Override
    public void sendPush(String user, String title, String message, String chatId) {
    }

    @Override
    public void sendToken(String user, String token) {
    }
}
