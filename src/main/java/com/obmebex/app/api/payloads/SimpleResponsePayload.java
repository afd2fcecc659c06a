/*
 * Reads a generic server reply with a success boolean, a status text and a msg string. isResult
 * and getStatus come from different keys and need not agree.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class SimpleResponsePayload {
    @SerializedName("success")
    private final boolean result;
    @SerializedName("status")
    private final String status;

    public String getMsg() {
        return msg;
    }

    @SerializedName("msg")
    private final String msg;

    public SimpleResponsePayload(boolean result, String status, String messages) {
        this.result = result;
        this.status = status;
        this.msg = messages;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * status must be present, since equals is called on it. Only the exact text "success" gives
     * true.
     */
    public boolean getStatus() {
        return status.equals("success");
    }
}
