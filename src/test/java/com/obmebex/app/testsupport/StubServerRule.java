package com.obmebex.app.testsupport;

import com.obmebex.stubserver.StubServer;

import org.junit.rules.ExternalResource;

/** Runs the stub server on a free port over the given data JSON and points the app's API at it. */
public class StubServerRule extends ExternalResource {

    static StubServer running;
    private final String json;

    public StubServerRule(String json) {
        this.json = json;
    }

    @Override
    protected void before() throws Throwable {
        running = StubServer.start(0, json);
        System.setProperty("obmebex.api_url", running.url());
    }

    @Override
    protected void after() {
        running.stop();
        running = null;
        System.clearProperty("obmebex.api_url");
    }

    public StubServer server() {
        return running;
    }
}
