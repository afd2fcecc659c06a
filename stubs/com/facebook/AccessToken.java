/*
 * Stand-in for the Facebook SDK's AccessToken (Facebook sign-in, not served): the token that a
 * sign-in hands back.
 */
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
