package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The user's own rating of a talk or abstract; result is false while the user has not rated it.
 */
public class GetRatingPayload {
    @SerializedName("success")
    private final boolean result;
    @SerializedName("score")
    private final int score;

    public GetRatingPayload(boolean result, int score) {
        this.result = result;
        this.score = score;
    }

    public boolean isResult() {
        return result;
    }

    public int getScore() {
        return score;
    }
}
