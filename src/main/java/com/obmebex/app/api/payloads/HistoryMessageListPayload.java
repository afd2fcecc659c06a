/*
 * Gson maps the messages key straight to UserMessage objects, with no conversion step in between.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.internal.messages.UserMessage;

import java.util.List;

/**
 * A page of a chat's history.
 */
public class HistoryMessageListPayload {
    @SerializedName("messages")
    private final List<UserMessage> messages;

    public HistoryMessageListPayload(List<UserMessage> messages) {
        this.messages = messages;
    }

    /**
     * Returns the list as it is stored, so callers see and change the same list.
     */
    public List<UserMessage> getMessages() {
        return messages;
    }
}
