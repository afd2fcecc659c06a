/*
 * Gson reads the eventExhibitors array into payloads, and getExhibitors maps each one through
 * getExhibitor into a new list of Exhibitor values in the same order.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of exhibitors, all of them or those of one business category.
 */
public class ExhibitorListPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("eventExhibitors")
    private final ExhibitorPayload[] exhibitors;

    public ExhibitorListPayload(boolean success, ExhibitorPayload[] exhibitors) {
        this.success = success;
        this.exhibitors = exhibitors;
    }

    public List<Exhibitor> getExhibitors() {
        List<Exhibitor> result = new ArrayList<>();
        // The array must not be null; an empty one gives an empty list, and every call builds new
        // Exhibitor objects.
        for (ExhibitorPayload e : exhibitors) {
            result.add(e.getExhibitor());
        }
        return result;
    }
}
