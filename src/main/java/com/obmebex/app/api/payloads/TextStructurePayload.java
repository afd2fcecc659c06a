package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * One configurable text of the app: the event's value, or def when the event sets none.
 */
public class TextStructurePayload {
    @SerializedName("key")
    private final String key;
    @SerializedName("value")
    private final String value;
    @SerializedName("def")
    private final String def;
    @SerializedName("lang")
    private final String lang;
    @SerializedName("type")
    private final String type;

    public TextStructurePayload(String key, String value, String def, String lang, String type) {
        this.key = key;
        this.value = value;
        this.def = def;
        this.lang = lang;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public String getDef() {
        return def;
    }
}
