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

/**
 * Listing and details are unauthenticated; the access check and ratings send the stored token.
 */
public class ProductionSummaryRepository implements SummaryRepository {

    @Override
    public List<Summary> fetchAll(int id) {

        try {
            return SinnapseApi.getServices(false).fetchSummary(140, id).getSummaries();
        } catch (RetrofitError e) {
            // An empty list stands for a failed fetch, indistinguishable from no summaries.
            return new ArrayList<Summary>();
        }
    }

    @Override
    public Summary fetchDetails(long summaryId) {

        try{
            // The id is narrowed to int before the request.
            return SinnapseApi.getServices(false).fetchSummaryDetails((int) summaryId).getSummary();
        } catch (RetrofitError e) {
            return null;
        }
    }

    /**
     * Returns null on a network error, so null means "could not check", not "code rejected".
     */
    @Override
    public RestrictedAccessCheckPayload checkRestrictedAccess(int id, String code) {

        RestrictedAccessCheckPayload payload;

        try {
            ObmebexServices services = SinnapseApi.getServices(true);

            payload = services.checkRestrictedAccess(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "code-check", id, 140, code);

        } catch (RetrofitError e) {
            return null;
        }

        return payload;

    }

    @Override
    public RatingPayload ratingSummary(int star, long Abstract_ID, int token) {



        RatingPayload ratingPayload;

        try {

            // Mirrors ProductionSessionRepository.ratingSession but with the "abs-vote" action.
            ratingPayload = SinnapseApi.getServices(true).ratingSummary(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "abs-vote", star, (int) Abstract_ID, token);

            return ratingPayload;

        } catch (RetrofitError e) {

            return null;
        }

    }

    @Override
    public GetRatingPayload getRatingSummary(int star, long Abstract_ID) {

        GetRatingPayload ratingPayload;

        try {

            // The abstract id precedes star here, unlike in ratingSummary.
            ratingPayload = SinnapseApi.getServices(true).getRatingSummary(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "abs-getvote", (int) Abstract_ID, star );

            return ratingPayload;

        } catch (RetrofitError e) {

            return null;
        }

    }

}
