/*
 * Connects SpeakerDetailsActivity to the AndroidAnnotations runtime. It reads the name and id
 * extras, binds views once the layout is set, attaches the social click handlers, runs each fetch
 * as a BackgroundExecutor task and passes each render back to the main thread through
 * UiThreadExecutor. Startup goes through onCreate, then init_ (listener registration and extras),
 * super.onCreate and setContentView, which leads to onViewChanged; that method ends by calling
 * setupToolbar and showSpeakerDetails. Callers start the activity through IntentBuilder_, which
 * writes the same extra keys that injectExtras_ reads.
 */
package com.obmebex.app.internal.explore.speakers.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.obmebex.app.R;
import com.obmebex.app.values.Score;
import com.obmebex.app.values.Speaker;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeakerDetailsActivity_
    extends SpeakerDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_, which writes them, and injectExtras_, which reads
     * them.
     */
    public final static String NAME_EXTRA = "name";
    public final static String ID_EXTRA = "id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current so that the registration in init_ lands on it.
        // The previous one is restored after super.onCreate, and setContentView then notifies
        // onViewChangedNotifier_ directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout starts view binding and, through it, the whole load, so the extras
        // must already be injected.
        setContentView(R.layout.speaker_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a field whose type does not match the view in the layout throws
        // ClassCastException where it is assigned.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Every setContentView overload notifies, so replacing the content binds the views again and
     * reruns setupToolbar and showSpeakerDetails.
     */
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

    public static SpeakerDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new SpeakerDetailsActivity_.IntentBuilder_(context);
    }

    public static SpeakerDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new SpeakerDetailsActivity_.IntentBuilder_(fragment);
    }

    /**
     * All fields are bound before the two calls at the end, because setupToolbar and renderSpeaker
     * use them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        photo = hasViews.internalFindViewById(R.id.photo);
        speakerName = hasViews.internalFindViewById(R.id.speaker_name);
        roleAndCompany = hasViews.internalFindViewById(R.id.role_and_company);
        location = hasViews.internalFindViewById(R.id.location);
        bio = hasViews.internalFindViewById(R.id.bio);
        talksHeader = hasViews.internalFindViewById(R.id.talks_header);
        ratingText = hasViews.internalFindViewById(R.id.rating_text);
        ratingView = hasViews.internalFindViewById(R.id.rating_view);
        talksWrapper = hasViews.internalFindViewById(R.id.talks_wrapper);
        facebookButton = hasViews.internalFindViewById(R.id.facebook_button);
        twitterButton = hasViews.internalFindViewById(R.id.twitter_button);
        linkedinButton = hasViews.internalFindViewById(R.id.linkedin_button);
        instagramButton = hasViews.internalFindViewById(R.id.instagram_button);
        stars_rating = hasViews.internalFindViewById(R.id.stars_rating);
        socialContainer = hasViews.internalFindViewById(R.id.socialContainer);
        {
            // A click handler is attached only when the layout contains that view; the same
            // applies to the other three buttons.
            View view = hasViews.internalFindViewById(R.id.facebook_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SpeakerDetailsActivity_.this.facebookButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.twitter_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SpeakerDetailsActivity_.this.twitterButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.linkedin_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SpeakerDetailsActivity_.this.linkedinButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.instagram_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SpeakerDetailsActivity_.this.instagramButton();
                    }

                }
                );
            }
        }
        // The toolbar is set up before data loads, so the title and the rating listeners exist
        // when results arrive.
        setupToolbar();
        showSpeakerDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/home finishes the activity; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A key that is missing keeps the field's current value: 0 for id, null for name, or whatever
     * an earlier intent set.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
        }
    }

    /**
     * A new intent updates id and name but does not reload or re-render the screen.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void afterAddScore(final Score score) {
        // Hands the dialog to the main thread with no delay, because the background fetch calls
        // this method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpeakerDetailsActivity_.super.afterAddScore(score);
            }

        }
        , 0);
    }

    @Override
    protected void renderSpeaker(final Speaker speaker) {
        // Same main-thread handoff, so the view updates in the parent method run on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpeakerDetailsActivity_.super.renderSpeaker(speaker);
            }

        }
        , 0);
    }

    @Override
    protected void renderStars(final Score score) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpeakerDetailsActivity_.super.renderStars(score);
            }

        }
        , 0);
    }

    @Override
    protected void fetchSpeakerDetails() {
        // Runs the repository call on a background task. Any Throwable goes to the default
        // uncaught exception handler, so a failure is not silently dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SpeakerDetailsActivity_.super.fetchSpeakerDetails();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void fetchUpdateStars() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SpeakerDetailsActivity_.super.fetchUpdateStars();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The rating and the user id are read inside the task when it runs, not at the moment it is
     * submitted.
     */
    @Override
    protected void fetchAddScore() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SpeakerDetailsActivity_.super.fetchAddScore();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @SuppressWarnings("unused")
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SpeakerDetailsActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SpeakerDetailsActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment must be attached, because its activity is used as the context.
            super(fragment.getActivity(), SpeakerDetailsActivity_.class);
            this.fragment = fragment;
        }

        /**
         * From a fragment, the result comes back to that fragment. Otherwise an Activity context
         * starts it for a result with the last options, and any other context starts it plainly
         * with no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes under ID_EXTRA, which injectExtras_ reads as a long.
         */
        public SpeakerDetailsActivity_.IntentBuilder_ id(long id) {
            return super.extra(ID_EXTRA, id);
        }

        public SpeakerDetailsActivity_.IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

    }

}
