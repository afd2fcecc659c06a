/*
 * Subclass of SummaryDetailsActivity that wires up its annotations: it copies intent extras into
 * the fields, binds every view by id, and then calls setupToolbar and showSummaryDetails. onCreate
 * makes this activity's view-change notifier current while registering, so that setContentView
 * later triggers onViewChanged. Methods meant for the main thread are queued through
 * UiThreadExecutor, and the background ones run through BackgroundExecutor, each delegating to the
 * superclass body. IntentBuilder_ builds the launching intent with the same extra keys that
 * injectExtras_ reads back.
 */
package com.obmebex.app.internal.explore.summary.summarydetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Summary;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryDetailsActivity_ extends SummaryDetailsActivity
    implements HasViews, OnViewChangedListener
{

    public final static String ID_EXTRA = "id";
    public final static String TITLE_EXTRA = "title";
    public final static String AUTHORS_EXTRA = "authors";
    public final static String AUTHOR_EMAIL_EXTRA = "authorEmail";
    public final static String KEYWORDS_EXTRA = "keywords";
    public final static String DESCRIPTION_EXTRA = "description";
    public final static String FILE_URL_EXTRA = "fileUrl";
    /**
     * Notifier owned by this activity; every setContentView fires it, so onViewChanged runs after
     * each layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so that the registration inside init_ goes to it, then
        // restores the previous notifier so later registrations elsewhere go there instead.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate and before the layout, so id and title are
        // already set when onViewChanged starts the event and the fetch.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout comes last; it triggers onViewChanged, which binds the views and runs
        // the superclass setup methods.
        setContentView(R.layout.summary_details);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // View lookup that onViewChanged uses through HasViews; it returns null for an id missing
        // from the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies after the layout is in place. Calling any of them
        // again therefore rebinds the views and reruns setupToolbar and showSummaryDetails,
        // including a new fetch.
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

    public static SummaryDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new SummaryDetailsActivity_.IntentBuilder_(context);
    }

    public static SummaryDetailsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SummaryDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All views are bound before setupToolbar and showSummaryDetails run, since both use these
        // fields.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        summary_title = hasViews.internalFindViewById(R.id.summary_title);
        has_email_img = hasViews.internalFindViewById(R.id.has_email_img);
        summary_author = hasViews.internalFindViewById(R.id.summary_author);
        button_text = hasViews.internalFindViewById(R.id.button_text);
        venue_divider_keywords = hasViews.internalFindViewById(R.id.venue_divider_keywords);
        keywords_header = hasViews.internalFindViewById(R.id.keywords_header);
        summary_keywords = hasViews.internalFindViewById(R.id.summary_keywords);
        summary_description = hasViews.internalFindViewById(R.id.summary_description);
        download_button = hasViews.internalFindViewById(R.id.download_button);
        layout_summary_video = hasViews.internalFindViewById(R.id.layout_summary_video);
        view_from_rating = hasViews.internalFindViewById(R.id.view_from_rating);
        text_rating = hasViews.internalFindViewById(R.id.text_rating);
        layout_summary_rating = hasViews.internalFindViewById(R.id.layout_summary_rating);
        summary_stars_rating = hasViews.internalFindViewById(R.id.summary_stars_rating);
        setupToolbar();
        showSummaryDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is consumed here, finishing through homeSelected; any other item goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // Without an extras bundle every field keeps its current value. Each key is copied only
        // when present, so an absent id leaves the field at 0 on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(AUTHORS_EXTRA)) {
                authors = extras_.getString(AUTHORS_EXTRA);
            }
            if (extras_.containsKey(AUTHOR_EMAIL_EXTRA)) {
                authorEmail = extras_.getString(AUTHOR_EMAIL_EXTRA);
            }
            if (extras_.containsKey(KEYWORDS_EXTRA)) {
                keywords = extras_.getString(KEYWORDS_EXTRA);
            }
            if (extras_.containsKey(DESCRIPTION_EXTRA)) {
                description = extras_.getString(DESCRIPTION_EXTRA);
            }
            if (extras_.containsKey(FILE_URL_EXTRA)) {
                fileUrl = extras_.getString(FILE_URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads the extras into the fields, but does not refetch or
        // re-render the summary already shown.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SummaryDetailsActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when non-null, the result goes to this fragment.
         */
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SummaryDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for the intent, so the fragment should
            // be attached when this is called.
            super(fragment.getActivity(), SummaryDetailsActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the fragment for the result. Otherwise an Activity context starts for result
            // with the stored options, while any other context can only start the activity
            // plainly, so requestCode has no effect there.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public SummaryDetailsActivity_.IntentBuilder_ id(long id) {
            // Each setter stores one extra under its shared key and returns this builder for
            // chaining.
            return super.extra(ID_EXTRA, id);
        }

        public SummaryDetailsActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public SummaryDetailsActivity_.IntentBuilder_ authors(String authors) {
            return super.extra(AUTHORS_EXTRA, authors);
        }

        public SummaryDetailsActivity_.IntentBuilder_ authorEmail(String authorEmail) {
            return super.extra(AUTHOR_EMAIL_EXTRA, authorEmail);
        }

        public SummaryDetailsActivity_.IntentBuilder_ keywords(String keywords) {
            return super.extra(KEYWORDS_EXTRA, keywords);
        }

        public SummaryDetailsActivity_.IntentBuilder_ description(String description) {
            return super.extra(DESCRIPTION_EXTRA, description);
        }

        public SummaryDetailsActivity_.IntentBuilder_ fileUrl(String fileUrl) {
            return super.extra(FILE_URL_EXTRA, fileUrl);
        }

    }

    @Override
    protected void closeAndShowErrorMessage() {
        // Queues the superclass body on the main thread with no delay, so the background fetch can
        // call it directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SummaryDetailsActivity_.super.closeAndShowErrorMessage();
            }
        }, 0L);
    }

    @Override
    protected void renderSummary(final Summary summary) {
        // The parameter is final so the queued Runnable can capture it; rendering then happens on
        // the main thread whichever thread called.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SummaryDetailsActivity_.super.renderSummary(summary);
            }
        }, 0L);
    }

    @Override
    protected void showMessage(final String msg) {
        // Lets the background rating call toast its message through the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SummaryDetailsActivity_.super.showMessage(msg);
            }
        }, 0L);
    }

    @Override
    protected void fetchSummaryDetails() {
        // Runs the superclass fetch on BackgroundExecutor. Any Throwable is passed to the
        // process's default uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SummaryDetailsActivity_.super.fetchSummaryDetails();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void ratingSummary(final int id ,final  long userId ,final  int score ) {
        // Same pattern for submitting a score: the captured id, userId and score reach the
        // superclass unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SummaryDetailsActivity_.super.ratingSummary(id,userId ,score );
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void getRatingSummary(final int id ,final  long userId ) {
        // The rating lookup leaves the caller's thread at once, so renderSummary finishes before
        // the lookup's result arrives.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SummaryDetailsActivity_.super.getRatingSummary(id,userId );
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
