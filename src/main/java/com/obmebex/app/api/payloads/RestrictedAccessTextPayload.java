/*
 * Gson reads success, a nested texts object and an error string, and getTexts hands back the
 * TextsPayload as stored.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class RestrictedAccessTextPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("texts")
    private final TextsPayload texts;
    @SerializedName("error")
    private final String error;

    public RestrictedAccessTextPayload(boolean success, TextsPayload texts, String error) {
        this.success = success;
        this.texts = texts;
        this.error = error;
    }

    public TextsPayload getTexts() {
        return texts;
    }
}
