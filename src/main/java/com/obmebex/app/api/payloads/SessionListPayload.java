/*
 * Gson reads eventID and the eventVenues array, and getVenues converts each VenuePayload with
 * toVenue, passing the same event id to every venue, into a new list.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

/**
 * The agenda of an event, room by room.
 */
public class SessionListPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("eventID")
    private final String eventId;
    @SerializedName("eventVenues")
    private final VenuePayload[] venues;

    public SessionListPayload(boolean success, String eventId, VenuePayload[] venues) {
        this.success = success;
        this.eventId = eventId;
        this.venues = venues;
    }

    public List<Venue> getVenues() {
        List<Venue> result = new ArrayList<>();
        // The venues array must not be null; an empty one gives an empty list.
        for (VenuePayload v : venues) {
            result.add(v.toVenue(eventId));
        }
        return result;
    }
}
