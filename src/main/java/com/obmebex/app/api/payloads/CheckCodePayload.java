package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to an access code: result is true when the code was accepted, msg tells why not.
 */
public class CheckCodePayload {
    @SerializedName("success")
    private final boolean result;
    @SerializedName("error")
    private final String error;
    @SerializedName("msg")
    private final String msg;
    @SerializedName("enabled")
    private final boolean enabled;

    public CheckCodePayload(boolean result, String error, String msg, boolean enabled) {
        this.result = result;
        this.error = error;
        this.msg = msg;
        this.enabled = enabled;
    }

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
