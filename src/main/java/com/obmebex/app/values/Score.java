package com.obmebex.app.values;

/**
 * A speaker's average rating, as the numeric text the server sends.
 */
public class Score {
    public final String score;

    private Score(String score) {
        this.score = score;
    }

    public static Score create(String score) {
        return new Score(score);
    }
}
