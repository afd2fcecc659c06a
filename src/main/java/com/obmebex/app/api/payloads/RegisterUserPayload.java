package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A new account, sent as the JSON "data" part of the sign-up call.
 */
public class RegisterUserPayload {
    @SerializedName("name")
    private final String name;
    @SerializedName("email")
    private final String email;
    @SerializedName("password")
    private final String password;

    public RegisterUserPayload(String name, String email, String password) {
        this.name = name;
        this.email = email;
        this.password = password;
    }
}
