/*
 * Contract for paged abstracts, one abstract's details, a user's access check for a session, and
 * rating an abstract or reading a user's rating of one.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.values.Summary;

import java.util.List;

public interface SummaryRepository {
    List<Summary> fetchAll(int page);

    Summary fetchDetails(long summaryId);

    RestrictedAccessCheckPayload checkRestrictedAccess(int userId, String sessionId);

    RatingPayload ratingSummary(int summaryId, long userId, int score);

    GetRatingPayload getRatingSummary(int summaryId, long userId);
}
