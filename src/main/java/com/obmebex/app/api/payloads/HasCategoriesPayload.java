package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The event's details: whether its schedule has categories, its map and its meeting rooms. The
 * app keeps it in UserPrefs as Gson JSON.
 */
public class HasCategoriesPayload {
    @SerializedName("success")
    private boolean success;
    @SerializedName("msg")
    private HasCategMsgPayload msg = new HasCategMsgPayload();

    public HasCategMsgPayload getMsg() {
        return msg;
    }
}
