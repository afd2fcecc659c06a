package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Score;

public interface ScoreRepository {
    Score fetchAll(String id);

    Score fetchAddScore(int id, String token1, int token2);
}
