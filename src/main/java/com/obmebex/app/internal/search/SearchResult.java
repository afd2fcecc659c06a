package com.obmebex.app.internal.search;

import com.obmebex.app.values.Summary;

import java.util.List;

/**
 * The abstracts that a search found; null when the search did not succeed.
 */
public class SearchResult {
    public final List<Summary> content;

    public SearchResult(List<Summary> content) {
        this.content = content;
    }
}
