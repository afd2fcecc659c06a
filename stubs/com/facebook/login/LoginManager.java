/*
 * Stand-in for the Facebook SDK's LoginManager (Facebook sign-in, a service that can't be had
 * here). It answers as a signed-in Facebook would, with no screen of its own: a sign-in request
 * hands this run's made-up token to the callback registered last (the front screen's), on the
 * main thread, as the real answer arrives after the request returns.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static final String RUN_TOKEN = "fb-" + UUID.randomUUID();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> answer = callback;
        if (answer != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> answer.onSuccess(new LoginResult(new AccessToken(RUN_TOKEN))));
        }
    }
}
