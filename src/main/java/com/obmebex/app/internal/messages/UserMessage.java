package com.obmebex.app.internal.messages;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message, as the chat history and the chat's database hold it: who sent it, its text
 * and when, in milliseconds.
 */
public class UserMessage {
    @SerializedName("sender_id")
    public int senderId;
    @SerializedName("message")
    public String message;
    @SerializedName("timestamp")
    public long timestamp;

    public UserMessage() {
    }

    public UserMessage(int senderId, String message, long timestamp) {
        this.senderId = senderId;
        this.message = message;
        this.timestamp = timestamp;
    }
}
