/*
 * Stand-in for asne's SocialNetwork (social-network sign-in, a service that can't be had here):
 * one network, signed in already, that answers a token request with this run's made-up token for
 * that network, on the main thread.
 */
package com.github.gorbin.asne.core;

import android.os.Handler;
import android.os.Looper;

import com.github.gorbin.asne.core.listener.OnRequestAccessTokenCompleteListener;

import java.util.UUID;

public class SocialNetwork {

    private static final String RUN_TOKEN = UUID.randomUUID().toString();

    private final int id;

    public SocialNetwork(int id) {
        this.id = id;
    }

    public void requestAccessToken(final OnRequestAccessTokenCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onRequestAccessTokenComplete(id, new AccessToken("sn" + id + "-" + RUN_TOKEN)));
    }
}
