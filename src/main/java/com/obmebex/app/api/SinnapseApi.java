/*
 * Builds the Retrofit client of the event platform's API. The base URL is the setting api_url,
 * which the system property obmebex.api_url overrides.
 */
package com.obmebex.app.api;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;

import retrofit.RestAdapter;

public class SinnapseApi {

    /**
     * @param log whether requests and answers are written to the log in full
     */
    public static ObmebexServices getServices(boolean log) {
        String url = System.getProperty("obmebex.api_url",
                ObmebexApplication_.getInstance().getString(R.string.api_url));
        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setLogLevel(log ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build()
                .create(ObmebexServices.class);
    }
}
