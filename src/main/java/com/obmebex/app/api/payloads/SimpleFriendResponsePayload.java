/*
 * Keeps only the success flag of a friendship answer, which Gson reads and isResult returns.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class SimpleFriendResponsePayload {
    @SerializedName("success")
    private final boolean result;

    public SimpleFriendResponsePayload(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
