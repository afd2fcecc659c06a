/*
 * Sends a user's question about a talk to the server through SinnapseApi and returns the result
 * text. It falls back to an empty string when the Retrofit call fails.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.AskRepository;

import retrofit.RetrofitError;

public class ProductionAskRepository implements AskRepository {

    @Override
    public String fetchAll(int userId, String question, String talkId) {
        try {
            // The auth token is read from the user preferences on each call and sent with the
            // fixed action name talk-question.
            return SinnapseApi.getServices(true).fetchAskQuestion(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "talk-question", userId, question, talkId).getResult();
        } catch (RetrofitError __) {
        }

        // Reached only after a RetrofitError. Other exceptions propagate to the caller.
        return "";
    }
}
