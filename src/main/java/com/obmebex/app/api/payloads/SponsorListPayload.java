/*
 * Sponsors arrive under eventSponsors in the same ExhibitorPayload shape as exhibitors, and
 * getSponsors turns each one into an Exhibitor in a new list, keeping the order.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class SponsorListPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("eventSponsors")
    private final ExhibitorPayload[] sponsors;

    public SponsorListPayload(boolean success, ExhibitorPayload[] sponsors) {
        this.success = success;
        this.sponsors = sponsors;
    }

    public List<Exhibitor> getSponsors() {
        List<Exhibitor> result = new ArrayList<>();
        // The array must not be null; no sponsors give an empty list.
        for (ExhibitorPayload e : sponsors) {
            result.add(e.getExhibitor());
        }
        return result;
    }
}
