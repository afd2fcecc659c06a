package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a speaker rating: the stars given.
 */
public class AddScorePayload {
    @SerializedName("score")
    private final int score;

    public AddScorePayload(int score) {
        this.score = score;
    }
}
