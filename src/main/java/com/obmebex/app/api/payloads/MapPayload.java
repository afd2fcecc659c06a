package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The event map; file is the image's URL.
 */
public class MapPayload {
    @SerializedName("file")
    private String file;

    public String getFile() {
        return file;
    }
}
