/*
 * Unwraps a response that nests one user under the user key and turns it into the app's Person
 * through UserPayload.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Person;

/**
 * One user's details, wrapped under "user".
 */
public class UserWrapperPayload {
    @SerializedName("user")
    private final UserPayload user;

    public UserWrapperPayload(UserPayload user) {
        this.user = user;
    }

    public Person toPerson() {
        return user.toPerson();
    }
}
