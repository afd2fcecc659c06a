/*
 * An error answer of the stub server (see StubServer): the status, and the message as "msg".
 */
package com.obmebex.stubserver;

public class StubError extends RuntimeException {

    public final int status;

    public StubError(int status, String message) {
        super(message);
        this.status = status;
    }
}
