/*
 * Holds a rating answer's success flag, exposed as result, and its msg text, both read by Gson.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class RatingPayload {
    /**
     * The JSON key success is stored under the name result.
     */
    @SerializedName("success")
    private final boolean result;
    @SerializedName("msg")
    private final String msg;

    public RatingPayload(boolean result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
