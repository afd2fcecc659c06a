/*
 * One call of the stub server (see StubServer): its answer is written as Gson JSON.
 */
package com.obmebex.stubserver;

public interface Call {

    Object handle(Request r) throws Exception;
}
