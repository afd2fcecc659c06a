/*
 * Contract for the schedule grouped by venue, one talk's details, rating a talk, and reading a
 * user's rating of a talk.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.List;

public interface SessionRepository {
    List<Venue> fetchAll();

    Session fetchDetails(long sessionId);

    RatingPayload ratingSession(int talkId, long userId, int score);

    GetRatingPayload getRating(int talkId, long userId);
}
