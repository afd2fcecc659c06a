/*
 * Offline schedule source built from in-memory samples. Each call creates new objects, and every
 * Date is taken at call time, so start and finish times follow the device clock when the call is
 * made.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Returns one sample venue with sample talks; votes are not kept, so no talk is ever rated.
 */
public class FixedSessionRepository implements SessionRepository {
    @Override
    public List<Venue> fetchAll() {
        // Ten identical previews, all with id 1. Code that keys talks by id sees the same talk
        // repeated ten times.
        List<Session> sessions = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            sessions.add(createSession());
        }
        List<Venue> venues = new ArrayList<>();
        // A single venue with id 1 holds all ten previews.
        venues.add(Venue.createVenue(1, "This is a venue", sessions));
        return venues;
    }

    @Override
    public Session fetchDetails(long sessionId) {
        List<Speaker> speakers = new ArrayList<>();
        speakers.add(Speaker.createPreview(1, "John Dow", ""));
        // Start and finish are two Date objects created back to back, so the talk lasts almost no
        // time.
        return Session.create(1, "This is a talk, simple talk", "A talk about talks.", "", new Date(), new Date(),
                speakers, "Talk", "140", "0", "");
    }

    @Override
    public RatingPayload ratingSession(int talkId, long userId, int score) {
        // Fails with the text Error for any talk, user or score.
        return new RatingPayload(false, "Error");
    }

    @Override
    public GetRatingPayload getRating(int talkId, long userId) {
        // Returns false and 0 for every talk and user, which matches ratingSession never keeping a
        // vote.
        return new GetRatingPayload(false, 0);
    }

    /**
     * Each call returns a new preview with id 1 and its own empty speaker list, and leaves the
     * detail fields null.
     */
    private Session createSession() {
        return Session.createPreview(1, "This is a talk, simple talk", new Date(), new Date(), new ArrayList<Speaker>(), "Talk");
    }
}
