/*
 * Loads the surveys available to a user and submits the answers chosen for one survey through the
 * remote API. Both calls read the token from UserPrefs_ each time. A RetrofitError becomes an
 * empty list or an empty string instead of being passed on to the caller.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SurveyRepository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit.RetrofitError;

public class ProductionGetSurveyRepository implements SurveyRepository {
    @Override
    public List<Survey> fetchAll(int userId) {
        try {
            return SinnapseApi.getServices(true).fetchGetSurvey(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "sur-available",
                    userId,
                    140).getSurveyList();
        }catch (RetrofitError __){

        }

        // A failed request yields an empty list, so callers cannot tell a failure from a user who
        // has no surveys.
        return new ArrayList<Survey>(){};
    }

    @Override
    public String fetchSendAnswer(int userId, String surveyId, List<Answer> selectedItem) {
        try {
            List list = new ArrayList();
            // Only each answer's id is sent, converted to a string. For example, answers with ids
            // 3 and 7 become the JSON array ["3","7"], and an empty selection sends [].
            for(int x = 0; x < selectedItem.size(); x++){
                list.add(String.valueOf(selectedItem.get(x).id));
            }

            JSONArray array = new JSONArray(list);

            return SinnapseApi.getServices(true).fetchSendSurveyAnswer(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "sur-answer",
                    userId,
                    surveyId,
                    array).getSendAnswer();
        }catch (RetrofitError __){

        }

        // An empty string is the failure result, the same value that FixedSurveyRepository always
        // returns.
        return "";
    }
}
