package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.values.Score;

/**
 * Every speaker scores 4; an added score is handed back as the new one without being kept.
 */
public class FixedScoreRepository implements ScoreRepository {
    @Override
    public Score fetchAll(String speakerId) {
        return Score.create("4");
    }

    @Override
    public Score fetchAddScore(int userId, String speakerId, int score) {
        return Score.create(String.valueOf(score));
    }
}
