/*
 * Carries one chat message as a request body. Gson writes the five fields under the snake_case
 * keys in the annotations, so a field can be renamed here without changing what the server
 * receives. The class has no getters; it is built through the constructor and then serialized.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a chat message between two friends; chat_token names their chat.
 */
public class UserSendMessagePayload {
    @SerializedName("chat_token")
    private final String chatToken;
    @SerializedName("sender_id")
    private final String senderId;
    @SerializedName("receiver_id")
    private final String receiverId;
    @SerializedName("message")
    private final String message;
    /**
     * Sent under the key receiver_avatar, not under the field's own name.
     */
    @SerializedName("receiver_avatar")
    private final String receiverAvatarUri;

    public UserSendMessagePayload(String chatToken, String senderId, String receiverId, String message, String receiverAvatarUri) {
        this.chatToken = chatToken;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.message = message;
        this.receiverAvatarUri = receiverAvatarUri;
    }
}
