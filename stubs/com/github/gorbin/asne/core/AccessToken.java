/*
 * Stand-in for the social-network sign-in library asne's AccessToken (a sign-in service that
 * can't be had here): a token and its secret.
 */
package com.github.gorbin.asne.core;

public class AccessToken {

    public String token;
    public String secret;

    public AccessToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
