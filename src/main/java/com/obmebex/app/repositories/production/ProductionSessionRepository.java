/*
 * Fetches the agenda, single session details and talk ratings from the remote service, sending the
 * stored auth token with each request. The language code is taken once per instance and passed to
 * the agenda and details calls. Network failures are absorbed: the list call yields an empty list,
 * and every other call returns null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

public class ProductionSessionRepository implements SessionRepository {

    /**
     * Language code of the default locale at construction, e.g. "en"; a locale change afterwards
     * is not seen by this instance.
     */
    String lang = Locale.getDefault().getLanguage();

    @Override
    public List<Venue> fetchAll() {

        try {
            String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
            return SinnapseApi.getServices(true).fetchSessions(token, "agenda", 140, lang).getVenues();
        } catch (RetrofitError e) {
            return new ArrayList<Venue>();
        }

    }

    @Override
    public Session fetchDetails(long sessionId) {

        try {

            // The long id is narrowed to int, so only its low 32 bits reach the service.
            return SinnapseApi.getServices(true).fetchSessionDetails(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "talk", (int) sessionId, lang ).toSession();

        } catch (RetrofitError e) {

            return null;

        }

    }

    @Override
    public RatingPayload ratingSession(int talkId, long userId, int score) {



        try {

            // userId is narrowed to int in the same way before it is sent.
            return SinnapseApi.getServices(true).ratingSession(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "talk-vote", talkId, (int) userId, score);

        } catch (RetrofitError e) {

            return null;
        }

    }

    @Override
    public GetRatingPayload getRating(int talkId, long userId) {

        try {

            // The argument order differs from ratingSession: here the user id comes before the talk id.
            return SinnapseApi.getServices(true).getRatingSession(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "talk-getvote", (int) userId, talkId );

        } catch (RetrofitError e) {

            return null;
        }

    }

}
