package com.obmebex.app.testsupport;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obmebex.app.api.payloads.LoginUserPlayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.values.User;

import org.robolectric.RuntimeEnvironment;

/** Signs a user of the running StubServerRule's data in directly, as ProductionLoginRepository's sign-in does. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Gives the data's user with this id the token, and stores the token, id, position flag and user object. */
    public static User as(String token, int userId) {
        JsonObject data = StubServerRule.running.store().find("users", "id", userId);
        data.addProperty("token", token);
        User user = new Gson().fromJson(data, LoginUserPlayload.class).toUser();
        new UserPrefs_(RuntimeEnvironment.getApplication()).edit()
                .userId().put(userId)
                .token().put(token)
                .hasPosition().put(user.position != null)
                .userObject().put(new Gson().toJson(user))
                .apply();
        return user;
    }
}
