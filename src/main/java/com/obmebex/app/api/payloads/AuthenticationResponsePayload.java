/*
 * Carries an authentication reply that Gson fills from the JSON keys success, user, token,
 * missing_fields, error and msg. It gives the app a success flag, a User built from the nested
 * user payload, and an error text turned into Portuguese for four known server messages.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.User;

public class AuthenticationResponsePayload {
    @SerializedName("success")
    private final int success;

    @SerializedName("user")
    private final UserPayload user;

    @SerializedName("token")
    private final String token;

    @SerializedName("missing_fields")
    private final String[] missing_fields;

    @SerializedName("error")
    private final String error;

    @SerializedName("msg")
    private final String msg;

    public AuthenticationResponsePayload(int success, UserPayload user, String token, String[] missing_fields, String error, String msg) {
        System.out.println("MISSING FIELDS" + missing_fields);
        this.success = success;
        this.user = user;
        this.token = token;
        this.missing_fields = missing_fields;
        this.error = error;
        this.msg = msg;
    }

    public boolean wasSuccess() {
        // The server sends success as a number, and only 1 counts, so 0, 2 or a missing key all
        // give false.
        return (success == 1);
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        // Delegates to the nested payload's toUser(); a reply without a user object throws
        // NullPointerException here.
        return user.toUser();
    }

    public String[] getMissingFields() {
        return missing_fields;
    }

    public String getError() {
        // Matching is exact and case-sensitive on the server's English text. Any other text comes
        // back unchanged, and a null error throws NullPointerException from the switch.
        switch (error) {
            case "User already exists":
                return "Usuário já cadastrado";
            case "Some Fields are Missing":
                return "Preencha todos os campos";
            case "Your login is associated to a social network":
                return "Seu login está associado a uma rede social";
            case "Invalid credentials":
                return "E-mail e/ou senha inválidos";
        }
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
