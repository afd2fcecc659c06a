package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Credentials sent as the JSON "data" part of an e-mail login.
 */
public class EmailLoginPayload {
    @SerializedName("email")
    private final String email;
    @SerializedName("password")
    private final String password;

    public EmailLoginPayload(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
