/*
 * Stand-in for the Facebook SDK's FacebookException (Facebook sign-in, not served).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
