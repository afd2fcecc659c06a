/*
 * Stand-in for the social-network sign-in library asne's AccessToken (a sign-in service that
 * can't be had here): the token.
 */
package com.github.gorbin.asne.core;

public class AccessToken {

    public String token;

    public AccessToken(String token) {
        this.token = token;
    }
}
