/*
 * Offline abstract source. fetchAll builds each page by calling fetchDetails twenty times, so
 * lists and details show identical data. The access check and rating calls return constant
 * payloads.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns sample abstracts, open to everyone; votes are not kept, so no abstract is ever rated.
 */
public class FixedSummaryRepository implements SummaryRepository {
    @Override
    public List<Summary> fetchAll(int page) {
        List<Summary> summaries = new ArrayList<>();
        // The page is ignored and all twenty entries have id 1, so no page is ever empty.
        for (int i = 0; i < 20; i++) {
            summaries.add(fetchDetails(1));
        }
        return summaries;
    }

    @Override
    public Summary fetchDetails(long summaryId) {
        // The id argument is ignored. The file and video URLs are empty strings, not null.
        return Summary.create(1, "This is an abstract", "John Dow, Jhenny Roberts", "contact@mail.example",
                "sports, health", "What the work found.", "", "");
    }

    @Override
    public RestrictedAccessCheckPayload checkRestrictedAccess(int userId, String sessionId) {
        // Returns the same payload for any user and session, with an empty string as the third
        // value.
        return new RestrictedAccessCheckPayload(true, true, "");
    }

    @Override
    public RatingPayload ratingSummary(int summaryId, long userId, int score) {
        // Fails with the text Error for any input, so getRatingSummary has nothing stored to
        // report.
        return new RatingPayload(false, "Error");
    }

    @Override
    public GetRatingPayload getRatingSummary(int summaryId, long userId) {
        // Returns false and 0 for every summary and user.
        return new GetRatingPayload(false, 0);
    }
}
