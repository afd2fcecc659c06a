/*
 * Stand-in for Google Play services' Api, a service that a GoogleApiClient is built with: a plain
 * token here, as nothing connects to Google Play services on this machine.
 */
package com.google.android.gms.common.api;

public final class Api {
}
