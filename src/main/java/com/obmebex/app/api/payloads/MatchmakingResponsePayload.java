/*
 * Carries the success flag and msg text of a matchmaking answer as Gson reads them, and the
 * getters return each unchanged.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class MatchmakingResponsePayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("msg")
    private final String msg;

    public MatchmakingResponsePayload(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
