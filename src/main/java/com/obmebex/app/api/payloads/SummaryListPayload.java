/*
 * Gson reads the eventAbstracts array of SummaryPayload entries, and getSummaries converts each
 * with getSummary into a new list in array order.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

public class SummaryListPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("eventAbstracts")
    private final SummaryPayload[] summaries;

    public SummaryListPayload(boolean success, SummaryPayload[] summaries) {
        this.success = success;
        this.summaries = summaries;
    }

    public List<Summary> getSummaries() {
        List<Summary> result = new ArrayList<>();
        // The array must not be null; an empty one returns an empty list.
        for (SummaryPayload s : summaries) {
            result.add(s.getSummary());
        }
        return result;
    }
}
