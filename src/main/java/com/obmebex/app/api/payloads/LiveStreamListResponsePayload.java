/*
 * Wraps a success flag, a msg text and an array of LiveStreamListPayload entries that Gson reads
 * from success, msg and data; each getter returns its value unchanged.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class LiveStreamListResponsePayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("msg")
    private final String msg;
    @SerializedName("data")
    private final LiveStreamListPayload[] data;

    public LiveStreamListResponsePayload(boolean success, String msg, LiveStreamListPayload[] data) {
        this.success = success;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The array itself is returned, so callers share it with this object.
     */
    public LiveStreamListPayload[] getData() {
        return data;
    }
}
