/*
 * Runs a free-text search against the event search endpoint with the stored auth token and unwraps
 * the result.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.ObmebexServices;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.SearchPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.resources.SearchRepository;

import retrofit.RetrofitError;

public class ProductionSearchRepository implements SearchRepository {

    @Override
    public SearchResult searchFor(String query) {

        SearchPayload payload;

        try {

            ObmebexServices services = SinnapseApi.getServices(true);
            String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();


            payload = services.search(token, "evt-search", 140, query);

            // Three outcomes reach the caller: the server's result, a SearchResult wrapping null
            // when the server reports failure, and null when the request itself fails, so callers
            // must check for null before reading it.
            if (payload.isSuccess()) {
                return payload.getMsg().getResult();
            } else {
                return new SearchResult(null);
            }

        } catch (RetrofitError e) {
            return null;
        }

    }

}
