package com.obmebex.app.testsupport;

import com.obmebex.stubserver.StubServer;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * Runs the stub server on a free port over the given data JSON and points the app's API at it.
 * Images load through a Picasso that reaches this machine alone, so an address that the code
 * names elsewhere fails at once instead of going out.
 */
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
        offlineImages();
    }

    /** Has Picasso reach this machine alone; tests that load images with no server call it too. */
    public static void offlineImages() {
        Dns loopbackOnly = host -> {
            if (!host.equals("127.0.0.1") && !host.equals("localhost")) {
                throw new UnknownHostException(host);
            }
            return Dns.SYSTEM.lookup(host);
        };
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .downloader(new OkHttp3Downloader(new OkHttpClient.Builder().dns(loopbackOnly).build())).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test of this run
        }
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
