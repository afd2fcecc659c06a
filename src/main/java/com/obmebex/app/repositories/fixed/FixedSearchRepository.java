/*
 * Offline search: the query is ignored, so even null is accepted, and each call wraps a new empty
 * list in a SearchResult.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.resources.SearchRepository;

import java.util.ArrayList;

/**
 * Finds nothing, whatever the query.
 */
public class FixedSearchRepository implements SearchRepository {
    @Override
    public SearchResult searchFor(String query) {
        return new SearchResult(new ArrayList<>());
    }
}
