/*
 * Shows the surveys fetched for the stored user one at a time, collects the chosen answers for
 * each and sends them before moving to the next. After the views are bound, showSurveyList shows a
 * blocking progress dialog and starts fetchSurvey off the main thread, which loads the list and
 * hands it to renderSurvey on the UI thread. List taps update selectedItems through
 * surveyListItemClicked, and answerBt sends them through fetchResponse, which advances
 * currentSurvey and then either renders the next survey or finishes. currentSurvey, surveis,
 * curSurvey and selectedItems are shared across these steps, so renderSurvey must have run before
 * any tap or answer.
 */
package com.obmebex.app.internal.explore.survey;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.survey)
public class SurveyActivity extends AppCompatActivity {

    @ViewById
    protected ListView surveyList;
    @ViewById
    protected TextView survey_question;
    @ViewById
    protected TextView survey_question_subtext;
    @ViewById
    protected TextView surveyNumber;

    @ViewById
    protected LinearLayout answerBt;

    @ViewById
    protected ImageButton closeBt;
    /**
     * Index into surveis of the survey on screen; it starts at 0, rises only after an answer is
     * sent, and is shown one-based.
     */
    private int currentSurvey = 0;
    private List<Answer> loadedAnswers;
    /**
     * Answers chosen for the current survey; renderSurvey replaces it with an empty list, so
     * choices never carry over to the next survey.
     */
    private List<Answer> selectedItems;
    private List<Survey> surveis;
    private SurveyAdapter surveyAdapter;
    /**
     * Read by surveyListItemClicked to decide between single and multiple choice.
     */
    private Survey curSurvey;
    private ProgressDialog progressDialog;

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    @AfterViews
    protected void showSurveyList() {
        surveyList = findViewById(R.id.survey_list);
        surveyList.setAdapter(surveyAdapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it while a fetch or send is running;
        // fetchSurvey and fetchResponse dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        answerBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerBt();
            }
        });

        fetchSurvey();
    }

    @Background
    protected void fetchSurvey() {
        // The user id comes from the stored preferences and selects which surveys are returned.
        int userId = new UserPrefs_(this).userId().get();
        surveis = Repository.get().forSurvey().fetchAll(userId);
        renderSurvey(surveis);
        progressDialog.dismiss();
    }

    @UiThread
    protected void renderSurvey(final List<Survey> surveis) {
        // No survey is left to this user, or none could be fetched: there is nothing to answer.
        if (surveis.isEmpty()) {
            Toast.makeText(this, R.string.no_results, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // For example, with currentSurvey at 0 and three surveys this shows "1/3".
        surveyNumber.setText((currentSurvey + 1) + "/" + surveis.size());
        // Re-enables the button that answerBt disabled while the previous answer was being sent.
        answerBt.setEnabled(true);

        selectedItems = new ArrayList<>();

        loadedAnswers = new ArrayList<>();
        // A fresh answer list and adapter for each survey, so rows from the previous survey are
        // not kept.
        surveyAdapter = new SurveyAdapter(loadedAnswers, this);
        surveyList.setAdapter(surveyAdapter);

        System.out.println("arr: " + surveis.get(currentSurvey));
        curSurvey = surveis.get(currentSurvey);

        // A multiple flag of "0" means one answer only; any other value allows several.
        if (curSurvey.getMultiple().equals("0")) {
            survey_question_subtext.setText(R.string.select_single);
            surveyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            survey_question_subtext.setText(R.string.select_multiple);
            surveyList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }

        survey_question.setText(curSurvey.getQuestion());

        loadedAnswers.addAll(surveis.get(currentSurvey).getAnswers());
        surveyAdapter.notifyDataSetChanged();

        surveyList.getSelectedItem();

    }

    /**
     * Toggles a tapped answer in selectedItems, matching by Answer equality. In single-choice mode
     * with [A] selected, tapping B clears the list and gives [B]; tapping B again removes it and
     * gives [].
     */
    public void surveyListItemClicked(Answer item) {

        if (!selectedItems.contains(item)) {
            if (curSurvey.getMultiple().equals("0")) {
                selectedItems.clear();
            }

            selectedItems.add(item);

            System.out.println("itens added " + selectedItems.size());

        } else {

            // Unchecks every row in single-choice mode so the list's checked rows match the now
            // empty selection.
            if (curSurvey.getMultiple().equals("0")) {
                for (int i = 0; i < loadedAnswers.size(); i++) {
                    surveyList.setItemChecked(i, false);
                }
            }

            selectedItems.remove(item);

            System.out.println("itens added " + selectedItems.size());
        }
    }

    @Click
    protected void closeBt() {
        finish();
    }

    @Click
    protected void answerBt() {

        // At least one answer must be chosen before anything is sent.
        if (selectedItems.size() > 0) {
            // Disabled until renderSurvey runs again, so a second tap cannot send the same answers
            // twice.
            answerBt.setEnabled(false);
            progressDialog.show();
            // With three surveys and currentSurvey at 2, 2 < 2 is false, so this is the last one.
            if (currentSurvey < surveis.size() - 1) {
                fetchResponse(false);
            } else {
                fetchResponse(true);
            }
        } else {
            Toast.makeText(this,R.string.select_minimum,Toast.LENGTH_SHORT).show();
        }

    }

    @Background
    protected void fetchResponse(boolean lastOne) {
        int userId = new UserPrefs_(this).userId().get();
        // Sends the answers under the current survey's id; currentSurvey is advanced only
        // afterwards so the id belongs to the survey just answered.
        Repository.get().forSurvey().fetchSendAnswer(userId, surveis.get(currentSurvey).getId(), selectedItems);

        currentSurvey++;
        progressDialog.dismiss();

        if (!lastOne) {
            // Renders the survey at the advanced index.
            renderSurvey(surveis);
        } else {
            // The toast is posted to the UI thread because this method runs in the background.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SurveyActivity.this, R.string.thanks_for_answering, Toast.LENGTH_SHORT).show();
                }
            });
            finish();
        }
    }

}
