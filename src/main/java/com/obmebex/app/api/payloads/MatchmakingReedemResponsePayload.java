/*
 * Carries the reply to a matchmaking redeem request: a success flag, a message, and the exhibitor
 * record under the exhibitor key.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class MatchmakingReedemResponsePayload {

    @SerializedName("success")
    private final boolean success;

    @SerializedName("msg")
    private final String msg;

    /**
     * Null when the reply has no exhibitor key.
     */
    @SerializedName("exhibitor")
    private final MatchmakingExhibitorPayload exhibitor;

    public MatchmakingReedemResponsePayload(boolean success, String msg, MatchmakingExhibitorPayload exhibitor) {
        this.success = success;
        this.msg = msg;
        this.exhibitor = exhibitor;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public MatchmakingExhibitorPayload getExhibitor() {
        return exhibitor;
    }
}
