/*
 * Generated subclass that does the setup its parent's annotations ask for. During creation it
 * injects user preferences and the intent extra. Once a layout is set, it looks up every view,
 * wires the click and item-click handlers, and then hands control to the parent's setupViews.
 * Creation first swaps in this instance's view notifier so that registering as a listener in init_
 * attaches to it, restores the previous notifier after the parent's onCreate, and only then
 * inflates the layout, which fires onViewChanged. The nested builder creates the launch intent and
 * carries the person wrapper under the same key that injectExtras_ reads back.
 */
package com.obmebex.app.internal.explore.livestream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.wrappers.PersonWrapper;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveStreamActivity_ extends LiveStreamActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by the builder's wrapper method and injectExtras_, so both sides must keep
     * using this constant.
     */
    public final static String WRAPPER_EXTRA = "wrapper";
    /**
     * Notifier owned by this instance; every setContentView overload fires it, so onViewChanged
     * rebinds the views whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current before init_ runs is what lets
        // registerOnViewChangedListener attach this activity to it; the previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so the fields injected in init_
        // (userPrefs, wrapper) are already in place when onViewChanged and setupViews run.
        setContentView(R.layout.livestream_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Runs before the parent's onCreate, so the parent can already rely on userPrefs and wrapper.
     */
    private void init_(Bundle savedInstanceState) {
        userPrefs = new UserPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static LiveStreamActivity_.IntentBuilder_ intent(Context context) {
        return new LiveStreamActivity_.IntentBuilder_(context);
    }

    public static LiveStreamActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LiveStreamActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null for an id that is missing from the current layout, which is why
        // every listener below is attached only behind a null check.
        message = (EditText) hasViews.internalFindViewById(R.id.message);
        list = (RecyclerView) hasViews.internalFindViewById(R.id.list);
        send = (ImageView) hasViews.internalFindViewById(R.id.send);
        youtubePlayerView = (YouTubePlayerView) hasViews.internalFindViewById(R.id.youtube_player_view);
        composer = (LinearLayout) hasViews.internalFindViewById(R.id.composer);
        talkTitle = (TextView) hasViews.internalFindViewById(R.id.talk_title);
        speakers = (TextView) hasViews.internalFindViewById(R.id.speakers);
        participants = (TextView) hasViews.internalFindViewById(R.id.participants);
        participantsContainer = (LinearLayout) hasViews.internalFindViewById(R.id.participants_container);
        infoBar = (LinearLayout) hasViews.internalFindViewById(R.id.info_bar);
        surveyButton = (FloatingActionButton) hasViews.internalFindViewById(R.id.survey_button);
        surveyContainer = (LinearLayout) hasViews.internalFindViewById(R.id.survey_container);
        surveyContainerQuestions = (RelativeLayout) hasViews.internalFindViewById(R.id.survey_container_questions);
        surveyResultsContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.survey_results_container);
        resultChart = (PieChart) hasViews.internalFindViewById(R.id.result_chart);
        surveyList = (ListView) hasViews.internalFindViewById(R.id.survey_list);
        surveyQuestion = (TextView) hasViews.internalFindViewById(R.id.survey_question);
        surveyQuestionSubtext = (TextView) hasViews.internalFindViewById(R.id.survey_question_subtext);
        surveyNumber = (TextView) hasViews.internalFindViewById(R.id.surveyNumber);
        answerBt = (LinearLayout) hasViews.internalFindViewById(R.id.answer_bt);
        closeBt = (ImageButton) hasViews.internalFindViewById(R.id.closeBt);
        surveyResultsQuestion = (TextView) hasViews.internalFindViewById(R.id.survey_results_question);
        surveyResultsQuestionSubtext = (TextView) hasViews.internalFindViewById(R.id.survey_results_question_subtext);
        ads = (RelativeLayout) hasViews.internalFindViewById(R.id.ads);
        adsImg = (ImageView) hasViews.internalFindViewById(R.id.ads_img);
        adsClose = (ImageView) hasViews.internalFindViewById(R.id.ads_close);
        adsCloseContainer = (LinearLayout) hasViews.internalFindViewById(R.id.ads_close_container);
        // This view is only a click target, so it stays a local instead of a field.
        View view_close_survey_bt = hasViews.internalFindViewById(R.id.close_survey_bt);
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    send();
                }
            });
        }
        if (answerBt != null) {
            answerBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerBt();
                }
            });
        }
        if (surveyButton != null) {
            surveyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    surveyButton();
                }
            });
        }
        if (closeBt != null) {
            closeBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeBt();
                }
            });
        }

        if (view_close_survey_bt != null) {
            view_close_survey_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeSurveyBt();
                }
            });
        }

        if (surveyList != null) {
            surveyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The item is cast to Answer, so the survey list's adapter must hold Answer
                    // items or this click throws a ClassCastException.
                    surveyListItemClicked((Answer) adapterView.getAdapter().getItem(i));
                }
            });
        }
        // Called last so that setupViews sees every field above already bound.
        setupViews();
    }

    /**
     * Reads only the WRAPPER_EXTRA key; with no extras or no such key, wrapper keeps its previous
     * value, which is null on first creation.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(WRAPPER_EXTRA)) {
                wrapper = (PersonWrapper) extras_.getParcelable(WRAPPER_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-injecting after the intent is replaced keeps wrapper in step with the latest intent
        // rather than the one the activity was created with.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void toastMessage(final String msg) {
        // Hands the parent's toast to the main thread with zero delay, so callers on a background
        // thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveStreamActivity_.super.toastMessage(msg);
            }
        }, 0L);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<LiveStreamActivity_.IntentBuilder_> {

        /**
         * Set only when the builder is created from a fragment; startForResult checks it to decide
         * whether the result goes back to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LiveStreamActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), LiveStreamActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start sends the result to that fragment, and an Activity context gets it
            // through ActivityCompat with any stored options. Any other context, such as an
            // application context, can only call startActivity, so the request code is dropped and
            // no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned so the caller can chain follow-up calls after the start.
            return new PostActivityStarter(context);
        }

        public LiveStreamActivity_.IntentBuilder_ wrapper(PersonWrapper wrapper) {
            // Stores the parcelable under the key injectExtras_ reads, so the started activity
            // finds it in wrapper.
            return super.extra(WRAPPER_EXTRA, wrapper);
        }
    }
}
