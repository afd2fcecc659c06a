/*
 * Carries a login reply: a success flag, the user record under the data key, a token, missing
 * fields and a message. getUser turns the record into a User.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.User;

public class LoginAuthenticationResponsePayload {

    /**
     * The key here is data, not the user key that the other authentication reply uses.
     */
    @SerializedName("data")
    private LoginUserPlayload user = null;

    @SerializedName("token")
    private String token = "";

    @SerializedName("missing_fields")
    private String[] missing_fields = new String[0];

    /**
     * A JSON boolean here, while the other authentication reply uses the number 1 for success.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("msg")
    private String msg;

    public LoginAuthenticationResponsePayload(boolean success, LoginUserPlayload user, String token, String[] missing_fields, String msg) {
        this.success = success;
        this.user = user;
        this.token = token;
        this.missing_fields = missing_fields;
        this.msg = msg;
    }

    /**
     * Keeps the field initializers: user stays null, token stays "" and missing_fields stays an
     * empty array.
     */
    public LoginAuthenticationResponsePayload(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean wasSuccess() {
        return this.success;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        // Throws NullPointerException when no user came back, as after the two-argument
        // constructor; getUserPayload returns that null instead.
        return user.toUser();
    }

    public LoginUserPlayload getUserPayload() {
        return this.user;
    }

    public String[] getMissingFields() {
        return missing_fields;
    }

    public String getMsg() {
        return msg;
    }

}
