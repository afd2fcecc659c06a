/*
 * Stand-in for Google Play services' Api, a service that a GoogleApiClient is built with: only its
 * name here, as nothing connects to Google Play services on this machine.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
