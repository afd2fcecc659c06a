/*
 * Contract for loading a user's surveys and sending the chosen answers for one survey, which
 * returns text.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.List;

public interface SurveyRepository {
    List<Survey> fetchAll(int userId);

    String fetchSendAnswer(int userId, String surveyId, List<Answer> selectedItem);
}
