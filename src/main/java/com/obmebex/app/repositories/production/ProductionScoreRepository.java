package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.ObmebexServices;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AddScorePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.values.Score;

import retrofit.RetrofitError;

/**
 * Score lookups; a RetrofitError yields Score.create("1") on a fetch and null on an add.
 */
public class ProductionScoreRepository implements ScoreRepository {

    @Override
    public Score fetchAll(String speakerId) {

        try {

            ObmebexServices services = SinnapseApi.getServices(false);
            String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();

            return services.fetchGetScore(token, 140, speakerId).getScore();

        } catch (RetrofitError e) {

            return Score.create("1");

        }

    }

    /**
     * speakerId goes to the path with the stored auth token, while score is wrapped in the
     * AddScorePayload body.
     */
    @Override
    public Score fetchAddScore(int userId, String speakerId, int score) {

        try {

            AddScorePayload addScore = new AddScorePayload(score);
            ObmebexServices services = SinnapseApi.getServices(false);
            String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();

            return services.fetchAddScore(token, 140, userId, speakerId, addScore).getScore();

        } catch (RetrofitError e) {

            return null;

        }

    }


}
