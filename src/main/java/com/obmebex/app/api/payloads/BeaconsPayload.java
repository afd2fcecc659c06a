/*
 * Gson-mapped answer that holds a success flag and a list of id strings, each exposed through a
 * plain getter.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The event's beacon ids.
 */
public class BeaconsPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("result")
    private final List<String> result;

    public BeaconsPayload(boolean success, List<String> result) {
        this.success = success;
        this.result = result;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * Returns the list itself rather than a copy, so a caller's changes show in this payload.
     */
    public List<String> getResult() {
        return result;
    }
}
