/*
 * Runs the survey screen under Robolectric against a stub server holding two questions, one
 * single-choice and one multiple-choice. The test first submits with nothing chosen, then answers
 * each question in turn, and checks that each survey's answers are stored as a list of answer id
 * strings and that opening the survey again finishes it at once.
 */
package com.obmebex.app.internal.explore;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.survey.SurveyActivity_;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obmebex.app.testsupport.Screens.clickItem;
import static com.obmebex.app.testsupport.Screens.open;
import static com.obmebex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    /**
     * Ids and the multiple flag are strings such as "0" and "1", and the stored answer ids checked
     * below keep that string form.
     */
    private static final String DATA = """
            {"users": [{"id": 1, "name": "Ana Costa"}],
             "surveys": [
              {"id": "1", "question": "Como soube do evento?", "multiple": "0",
               "answers": [{"id": "11", "answer": "Site"}, {"id": "12", "answer": "Amigos"}]},
              {"id": "2", "question": "Que temas prefere?", "multiple": "1",
               "answers": [{"id": "21", "answer": "Saúde"}, {"id": "22", "answer": "Esporte"}, {"id": "23", "answer": "Dados"}]}]}
            """;

    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    @Before
    public void signIn() {
        SignedIn.as("token-1", 1);
    }

    @Test
    public void questionsFromServerAnswersStoredAndIncompleteFormStopped() throws Exception {
        SurveyActivity_ survey = open(SurveyActivity_.class, null);
        // The counter reads the current question's one-based position over the total.
        assertEquals("1/2", text(survey, R.id.surveyNumber));
        assertEquals("Como soube do evento?", text(survey, R.id.survey_question));
        // A multiple flag of "0" gives the single-choice hint.
        assertEquals(survey.getString(R.string.select_single), text(survey, R.id.survey_question_subtext));

        survey.findViewById(R.id.answer_bt).performClick();
        BackgroundWork.finish();
        // Submitting with nothing chosen only shows a toast, and nothing reaches the store.
        assertEquals(survey.getString(R.string.select_minimum), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.server().store().list("surveyAnswers").size());

        ListView answers = survey.findViewById(R.id.survey_list);
        // getChildCount counts laid-out rows, so this also confirms both answers are on screen.
        assertEquals(2, answers.getChildCount());
        // Picks the second answer, id 12.
        clickItem(answers, 1);
        survey.findViewById(R.id.answer_bt).performClick();
        BackgroundWork.finish();
        assertEquals("2/2", text(survey, R.id.surveyNumber));
        assertEquals(survey.getString(R.string.select_multiple), text(survey, R.id.survey_question_subtext));
        // The same list view now holds the second question's answers; the first and third are ids
        // 21 and 23.
        clickItem(answers, 0);
        clickItem(answers, 2);
        survey.findViewById(R.id.answer_bt).performClick();
        BackgroundWork.finish();
        // Answering the last question finishes the screen.
        assertTrue(survey.isFinishing());

        JsonObject first = server.server().store().find("surveyAnswers", "survey", "1");
        // Answers are stored as a JSON array of id strings, in list order.
        assertEquals("[\"12\"]", first.get("answers").toString());
        assertEquals("[\"21\",\"23\"]", server.server().store().find("surveyAnswers", "survey", "2").get("answers").toString());
        // With both surveys answered, opening the screen again finishes it straight away.
        assertTrue(open(SurveyActivity_.class, null).isFinishing());
    }
}
