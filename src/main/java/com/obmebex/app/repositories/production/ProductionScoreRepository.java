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
    public Score fetchAll(String id) {

        try {

            ObmebexServices services = SinnapseApi.getServices(false);
            String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();

            return services.fetchGetScore(token, 140, id).getScore();

        } catch (RetrofitError e) {

            return Score.create("1");

        }

    }

    /**
     * token1 goes to the path with the stored auth token, while token2 is wrapped in the
     * AddScorePayload body.
     */
    @Override
    public Score fetchAddScore(int id, String token1, int token2) {

        try {

            AddScorePayload addScore = new AddScorePayload(token2);
            ObmebexServices services = SinnapseApi.getServices(false);
            String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();

            return services.fetchAddScore(token, 140, id, token1, addScore).getScore();

        } catch (RetrofitError e) {

            return null;

        }

    }


}
