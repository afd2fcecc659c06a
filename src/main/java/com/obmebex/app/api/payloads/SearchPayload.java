/*
 * Gson reads a success flag and a nested msg object whose result list holds SummaryPayload
 * entries; Msg.getResult converts each entry with getSummary and wraps the list in a SearchResult.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to an event search; msg holds the abstracts that were found.
 */
public class SearchPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("msg")
    private final Msg msg;

    public SearchPayload(boolean success, Msg msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public Msg getMsg() {
        return msg;
    }

    /**
     * This class is static, so Gson can create it without an outer SearchPayload instance.
     */
    public static class Msg {
        @SerializedName("result")
        private final List<SummaryPayload> result;

        public Msg(List<SummaryPayload> result) {
            this.result = result;
        }

        public SearchResult getResult() {
            List<Summary> summaries = new ArrayList<>();
            // The result list must not be null; an empty one gives a SearchResult with no
            // summaries, and the order is kept.
            for (SummaryPayload payload : result) {
                summaries.add(payload.getSummary());
            }
            return new SearchResult(summaries);
        }
    }
}
