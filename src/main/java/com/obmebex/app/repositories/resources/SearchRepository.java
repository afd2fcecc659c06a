/*
 * Contract for running one text query that returns a single SearchResult.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.internal.search.SearchResult;

public interface SearchRepository {
    SearchResult searchFor(String query);
}
