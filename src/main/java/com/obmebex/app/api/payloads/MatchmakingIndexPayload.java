/*
 * Carries the matchmaking index reply: a success flag, a message and, under data, a map from
 * string keys to index entries.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MatchmakingIndexPayload {

    @SerializedName("success")
    private final boolean success;

    @SerializedName("msg")
    private final String msg;

    @SerializedName("data")
    @Expose
    private final Map<String, MatchmakingIndexDataPayload> indexData;

    public MatchmakingIndexPayload(boolean success, String msg, Map<String, MatchmakingIndexDataPayload> indexData) {
        this.success = success;
        this.msg = msg;
        this.indexData = indexData;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, MatchmakingIndexDataPayload> getIndexData() {
        // Returns the map itself, not a copy; it is null when the reply has no data key.
        return indexData;
    }
}
