/*
 * Reads one agenda room from JSON and builds the app's Venue from it, turning each talk into a
 * Session tied to the given event.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

/**
 * A room of the agenda with its talks.
 */
public class VenuePayload {
    @SerializedName("venueID")
    private final int id;
    @SerializedName("venueName")
    private final String name;
    @SerializedName("venueTalks")
    private final TalksPayload[] talks;

    public VenuePayload(int id, String name, TalksPayload[] talks) {
        this.id = id;
        this.name = name;
        this.talks = talks;
    }

    public Venue toVenue(String eventId) {
        List<Session> sessions = new ArrayList<>();
        // A response without venueTalks leaves talks null; the room is then built with an empty
        // session list.
        if (talks != null) {
            // Sessions keep the order the talks have in the response.
            for (TalksPayload t : talks) {
                sessions.add(t.toSession(eventId));
            }
        }
        return Venue.createVenue(id, name, sessions);
    }
}
