package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One social network link: its type, such as "Facebook", and the URL or handle.
 */
public class SocialLinkPayload implements Serializable {
    @SerializedName("type")
    private final String type;
    @SerializedName("value")
    private final String value;

    public SocialLinkPayload(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
