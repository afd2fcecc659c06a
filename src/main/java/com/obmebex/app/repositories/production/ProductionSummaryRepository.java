/*
 * Retrieves summaries and their details, checks whether a user may access a restricted session,
 * and submits or reads a user's rating of a summary. The list and detail calls send no token. The
 * access check and both rating calls send the stored token together with an action name. A
 * RetrofitError gives an empty list from fetchAll and null from every other method.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.ObmebexServices;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSummaryRepository implements SummaryRepository {

    @Override
    public List<Summary> fetchAll(int page) {

        try {
            return SinnapseApi.getServices(false).fetchSummary(140, page).getSummaries();
        } catch (RetrofitError e) {
            return new ArrayList<Summary>();
        }
    }

    @Override
    public Summary fetchDetails(long summaryId) {

        try{
            // summaryId is narrowed to int, keeping only its low 32 bits.
            return SinnapseApi.getServices(false).fetchSummaryDetails((int) summaryId).getSummary();
        } catch (RetrofitError e) {
            return null;
        }
    }

    @Override
    public RestrictedAccessCheckPayload checkRestrictedAccess(int userId, String sessionId) {

        RestrictedAccessCheckPayload payload;

        try {
            ObmebexServices services = SinnapseApi.getServices(true);

            // Unlike the other token calls here, the user id comes before the number 140 and the
            // session id follows it.
            payload = services.checkRestrictedAccess(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "code-check", userId, 140, sessionId);

        } catch (RetrofitError e) {
            return null;
        }

        return payload;

    }

    @Override
    public RatingPayload ratingSummary(int summaryId, long userId, int score) {



        try {

            // userId is narrowed to int before sending; a null return means the request failed.
            return SinnapseApi.getServices(true).ratingSummary(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "abs-vote", summaryId, (int) userId, score);

        } catch (RetrofitError e) {

            return null;
        }

    }

    @Override
    public GetRatingPayload getRatingSummary(int summaryId, long userId) {

        try {

            // The user id precedes the abstract id here, unlike in ratingSummary.
            return SinnapseApi.getServices(true).getRatingSummary(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "abs-getvote", (int) userId, summaryId );

        } catch (RetrofitError e) {

            return null;
        }

    }

}
