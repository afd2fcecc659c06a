/*
 * Returns canned survey data with no I/O: twenty identical surveys, and an empty result for every
 * answer submission.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.SurveyRepository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

public class FixedSurveyRepository implements SurveyRepository {
    @Override
    public List<Survey> fetchAll(int userId) {
        List<Survey> surveys = new ArrayList<>();
        // userId is not used; each of the twenty surveys is built separately and carries a single
        // answer.
        for (int i=0; i<20; i++) {
            surveys.add(createSurveis());
        }
        return surveys;
    }

    private Survey createSurveis() {

        Answer answer = Answer.create("1", "oi");
        List<Answer> answers = new ArrayList<Answer>(){};
        answers.add(answer);
        return Survey.create("1", "Github", "1989-04-20 12:00:00", answers,"22","0");
    }

    @Override
    public String fetchSendAnswer(int userId, String surveyId, List<Answer> selectedItem) {

        // The submitted answers are discarded and the reply is always an empty string.
        return "";
    }
}
