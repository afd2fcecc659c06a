/*
 * Launches and wires the session details screen. onCreate registers this instance as a view
 * listener and reads the id, title, type and venue name extras, then sets session_details. The
 * setContentView override fires onViewChanged, which binds the views, attaches click handlers to
 * the add, remember, ask and location views when they are present, and calls setupToolbar and
 * setupFireBase. fetchSessionDetails, getRating and ratingTalk run the parent's code on a
 * background executor, while renderSession, closeAndShowErrorMessage and showMessage post the
 * parent's code to the UI thread. IntentBuilder_ writes the four extras under the keys declared
 * here.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Session;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the session extras, binds the views and clicks after setContentView, sets
 * up the toolbar and the favourite listener, and moves the server calls to background threads and
 * their results to the main thread.
 */
public final class SessionDetailsActivity_
    extends SessionDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by injectExtras_ and IntentBuilder_, so the launcher and this screen use
     * the same names.
     */
    public final static String ID_EXTRA = "id";
    public final static String TITLE_EXTRA = "title";
    public final static String TYPE_EXTRA = "type";
    public final static String VENUE_NAME_EXTRA = "venueName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current during init_ and the parent's onCreate so the
        // listener attaches to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the swap is undone; the override below notifies listeners, so view fields
        // and click handlers are bound at this point.
        setContentView(R.layout.session_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the current layout lacks the id.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the parent's onCreate runs, so the parent can already use id,
        // title, type and venueName.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after setting content, so fields and handlers are rebound
        // whenever the content changes.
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

    public static SessionDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new SessionDetailsActivity_.IntentBuilder_(context);
    }

    /**
     * A builder made from a fragment makes startForResult deliver the result to that fragment.
     */
    public static SessionDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SessionDetailsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned without explicit casts, so each field's declared type must match
        // the view class in the layout, or the assignment throws a ClassCastException at runtime.
        cover = hasViews.internalFindViewById(R.id.cover);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        sessionTitle = hasViews.internalFindViewById(R.id.session_title);
        date = hasViews.internalFindViewById(R.id.date);
        time = hasViews.internalFindViewById(R.id.time);
        category = hasViews.internalFindViewById(R.id.category);
        presenters = hasViews.internalFindViewById(R.id.presenters);
        venue = hasViews.internalFindViewById(R.id.venue);
        description = hasViews.internalFindViewById(R.id.description);
        descriptionDivider = hasViews.internalFindViewById(R.id.description_divider);
        descriptionHeader = hasViews.internalFindViewById(R.id.description_header);
        venueDivider = hasViews.internalFindViewById(R.id.venue_divider);
        venueHeader = hasViews.internalFindViewById(R.id.venue_header);
        add = hasViews.internalFindViewById(R.id.add);
        addText = hasViews.internalFindViewById(R.id.add_text);
        remember = hasViews.internalFindViewById(R.id.remember);
        rememberText = hasViews.internalFindViewById(R.id.remember_text);
        card_title = hasViews.internalFindViewById(R.id.card_title);
        categoryHeader = hasViews.internalFindViewById(R.id.category_header);
        askCard = hasViews.internalFindViewById(R.id.askCard);
        ask_divider = hasViews.internalFindViewById(R.id.ask_divider);
        session_layout_rating = hasViews.internalFindViewById(R.id.session_layout_rating);
        session_text_rating = hasViews.internalFindViewById(R.id.session_text_rating);
        session_rating_divider = hasViews.internalFindViewById(R.id.session_rating_divider);
        stars_rating = hasViews.internalFindViewById(R.id.stars_rating);
        sessionLocation = hasViews.internalFindViewById(R.id.sessionLocation);
        calendarTimeDetails = hasViews.internalFindViewById(R.id.calendarTimeDetails);
        // Handlers are attached only to views present in the layout; a missing view stays null and
        // gets no handler.
        if (add!= null) {
            add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionDetailsActivity_.this.add();
                }

            }
            );
        }
        if (remember!= null) {
            remember.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionDetailsActivity_.this.remember();
                }

            }
            );
        }
        if (askCard!= null) {
            askCard.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionDetailsActivity_.this.askCard();
                }

            }
            );
        }
        if (sessionLocation!= null) {
            sessionLocation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SessionDetailsActivity_.this.sessionLocation();
                }

            }
            );
        }
        // Both setup calls run after every field above is bound, so they can use those fields.
        setupToolbar();
        setupFireBase();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the session_details menu items before handing off to the parent.
        getMenuInflater().inflate(R.menu.session_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and shareTalk are consumed here; any other item falls through to the parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
            case R.id.shareTalk:
                shareTalk();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // With no extras bundle nothing is set, and a key that is absent leaves its field
        // untouched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                // Bundle.getLong returns 0 if the value under this key is not a long.
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
            if (extras_.containsKey(VENUE_NAME_EXTRA)) {
                venueName = extras_.getString(VENUE_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras, so keys present in the new intent replace the values taken from the
        // old one.
        injectExtras_();
    }

    @Override
    protected void renderSession(final Session session) {
        // Posts with zero delay, so a background fetch can hand its result to rendering on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionDetailsActivity_.super.renderSession(session);
            }

        }
        , 0);
    }

    @Override
    protected void closeAndShowErrorMessage() {
        // Posted to the UI thread like the other UI methods, so a failing background call can
        // report through it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionDetailsActivity_.super.closeAndShowErrorMessage();
            }

        }
        , 0);
    }

    @Override
    protected void showMessage(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionDetailsActivity_.super.showMessage(msg);
            }

        }
        , 0);
    }

    @Override
    protected void fetchSessionDetails() {
        // Returns at once; the parent's fetch runs on a worker thread, and any throwable goes to
        // the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionDetailsActivity_.super.fetchSessionDetails();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void getRating(final int id_session, final long userID) {
        // Same background pattern as fetchSessionDetails; the session and user ids are captured as
        // finals for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionDetailsActivity_.super.getRating(id_session, userID);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void ratingTalk(final int id_session, final long userId, final int ratting) {
        // Same background pattern; the session id, user id and rating are passed through
        // unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SessionDetailsActivity_.super.ratingTalk(id_session, userId, ratting);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SessionDetailsActivity_.IntentBuilder_>
    {

        /**
         * Non-null only when the fragment constructor was used.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SessionDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), SessionDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first, then an Activity context with the builder's launch
            // options. Any other context gets a plain startActivity, which drops the request code,
            // so no result comes back.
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

        /**
         * Each setter stores its value under the key that injectExtras_ reads for that field.
         */
        public SessionDetailsActivity_.IntentBuilder_ id(long id) {
            return super.extra(ID_EXTRA, id);
        }

        public SessionDetailsActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public SessionDetailsActivity_.IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

        public SessionDetailsActivity_.IntentBuilder_ venueName(String venueName) {
            return super.extra(VENUE_NAME_EXTRA, venueName);
        }

    }

}
