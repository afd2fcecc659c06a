/*
 * Holds the score as text read from JSON, and getScore passes it to Score.create on each call.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Score;

public class ScorePayload {
    @SerializedName("score")
    private final String score;

    public ScorePayload(String score) {
        this.score = score;
    }

    public Score getScore() {
        return Score.create(score);
    }
}
