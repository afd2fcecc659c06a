/*
 * Extends SurveyActivity to bind its views, route clicks and list taps to the parent's handlers,
 * and move the annotated methods onto their threads. onCreate registers this instance with its own
 * view-changed notifier, and setContentView then fires onViewChanged, which looks up each view by
 * id, attaches the listeners and finally calls showSurveyList. renderSurvey is reposted to the
 * main thread, while fetchSurvey and fetchResponse run on a background executor. IntentBuilder_
 * builds the intent that starts this screen from a context or a fragment.
 */
package com.obmebex.app.internal.explore.survey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SurveyActivity_ extends SurveyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView override calls notifyViewChanged on it, which is what triggers
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the view binding and the start of showSurveyList happen
        // only once the activity is created.
        setContentView(R.layout.survey);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected type must match the view actually found.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SurveyActivity_.IntentBuilder_ intent(Context context) {
        return new SurveyActivity_.IntentBuilder_(context);
    }

    public static SurveyActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SurveyActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A lookup returns null when the layout has no view with that id, so each listener is attached
     * only when its view exists.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        surveyList = ((ListView) hasViews.internalFindViewById(R.id.survey_list));
        survey_question = ((TextView) hasViews.internalFindViewById(R.id.survey_question));
        survey_question_subtext = ((TextView) hasViews.internalFindViewById(R.id.survey_question_subtext));
        surveyNumber = ((TextView) hasViews.internalFindViewById(R.id.surveyNumber));
        answerBt = ((LinearLayout) hasViews.internalFindViewById(R.id.answer_bt));
        closeBt = ((ImageButton) hasViews.internalFindViewById(R.id.closeBt));
        if (closeBt!= null) {
            closeBt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SurveyActivity_.this.closeBt();
                }

            });
        }
        if (answerBt!= null) {
            // showSurveyList later sets its own listener on the same view, which replaces this
            // one; both call answerBt.
            answerBt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SurveyActivity_.this.answerBt();
                }

            });
        }
        if (surveyList!= null) {
            surveyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Takes the adapter's item at the tapped position and casts it, so the adapter
                    // must hold Answer objects.
                    SurveyActivity_.this.surveyListItemClicked(((Answer) adapterView.getAdapter().getItem(i)));
                }

            });
        }
        // Called last, so every field is already bound when showSurveyList uses it.
        showSurveyList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button finishes the screen through homeSelected; other items go to the
        // parent.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void renderSurvey(final List<Survey> surveis) {
        // Posts the parent's renderSurvey to the main thread with no delay, so callers on a
        // background thread can update views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SurveyActivity_.super.renderSurvey(surveis);
            }

        }
        , 0);
    }

    @Override
    protected void fetchSurvey() {
        // Runs the parent's fetchSurvey on the background executor; any throwable, such as a
        // failed fetch, is handed to the default uncaught-exception handler instead of being lost
        // in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SurveyActivity_.super.fetchSurvey();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void fetchResponse(final boolean lastOne) {
        // Same background dispatch as fetchSurvey, with lastOne captured for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SurveyActivity_.super.fetchResponse(lastOne);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the intent for this screen and starts it from either a context or a support fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SurveyActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SurveyActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment so a result is
         * delivered back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SurveyActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the fragment, then an activity context; a plain context cannot receive a
            // result, so it just starts the activity and the request code is not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
