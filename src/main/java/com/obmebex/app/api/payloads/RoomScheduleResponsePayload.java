/*
 * Reads the reply to a room schedule request. It keeps the error text and turns status into a
 * boolean that is true only for the exact text "success".
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class RoomScheduleResponsePayload {
    @SerializedName("status")
    private final String status;
    @SerializedName("error")
    private final String error;

    public RoomScheduleResponsePayload(String status, String error) {
        this.status = status;
        this.error = error;
    }

    public boolean getStatus() {
        return status.equals("success");
    }

    public String  getError() {
        return error;
    }
}
