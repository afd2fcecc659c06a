package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome of a friendship request: result 1 is success, otherwise message tells why.
 */
public class ResultWithMessagePayload {
    @SerializedName("result")
    private final int result;
    @SerializedName("msg")
    private final String message;

    public ResultWithMessagePayload(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public boolean isResult() {
        return result == 1;
    }

    public String getError() {
        return message;
    }
}
