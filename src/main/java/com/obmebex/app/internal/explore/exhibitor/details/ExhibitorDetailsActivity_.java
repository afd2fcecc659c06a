/*
 * Subclass that assembles the details screen: it reads id, name and sponsor from the launch
 * intent, sets the layout, looks up every view, attaches click handlers and then starts the
 * display. onCreate registers this instance with its own view-change notifier before calling
 * super, and every setContentView fires that notifier, so onViewChanged runs right after the
 * layout is set. onViewChanged is where setupToolbar and showExhibitorDetails begin. The fetch is
 * moved onto a background thread, while rendering and the error path are posted back to the UI
 * thread; IntentBuilder_ launches the screen with the three extras.
 */
package com.obmebex.app.internal.explore.exhibitor.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Exhibitor;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExhibitorDetailsActivity_
    extends ExhibitorDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys that injectExtras_ reads and IntentBuilder_ writes, so both sides always use the
     * same strings.
     */
    public final static String ID_EXTRA = "id";
    public final static String NAME_EXTRA = "name";
    public final static String SPONSOR_EXTRA = "sponsor";
    /**
     * Notifier owned by this instance; the setContentView overrides use it to trigger
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so
        // registerOnViewChangedListener inside init_ targets this instance's notifier; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so view binding and the data load start
        // here, after the extras are already in the fields.
        setContentView(R.layout.exhibitor_details);
    }

    /**
     * Lets the notifier look up views through the activity.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registers for view callbacks and reads the extras before super.onCreate, so id, name and
     * sponsor are set before any view work.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * All three setContentView variants notify after the layout is set, so a replaced layout is
     * bound again and onViewChanged, including the fetch, runs again.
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

    /**
     * Entry point for building a launch intent, for example
     * intent(ctx).id(12).name("X").sponsor(true).get().
     */
    public static ExhibitorDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new ExhibitorDetailsActivity_.IntentBuilder_(context);
    }

    public static ExhibitorDetailsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ExhibitorDetailsActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds each field by view id; a view missing from the layout leaves its field null, and
     * handlers are attached only to views that exist.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        photo = ((ImageView) hasViews.internalFindViewById(R.id.photo));
        exhibitorName = ((TextView) hasViews.internalFindViewById(R.id.exhibitor_name));
        category = ((TextView) hasViews.internalFindViewById(R.id.category));
        exponent = ((TextView) hasViews.internalFindViewById(R.id.exponent));
        facebookButton = ((LinearLayout) hasViews.internalFindViewById(R.id.facebook_button));
        twitterButton = ((LinearLayout) hasViews.internalFindViewById(R.id.twitter_button));
        linkedinButton = ((LinearLayout) hasViews.internalFindViewById(R.id.linkedin_button));
        instagramButton = ((LinearLayout) hasViews.internalFindViewById(R.id.instagram_button));
        descriptionView = ((LinearLayout) hasViews.internalFindViewById(R.id.descriptionView));
        description = ((TextView) hasViews.internalFindViewById(R.id.description));
        viewLocation = ((LinearLayout) hasViews.internalFindViewById(R.id.view_location));
        socialContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.socialContainer));
        // The presentation view is kept local because only its click handler needs it.
        View view_presentation;
        view_presentation = hasViews.internalFindViewById(R.id.presentation);

        // Each click forwards to the parent method of the same name, which returns early when its
        // link is absent.
        if (facebookButton!= null) {
            facebookButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.facebookButton();
                }

            });
        }


        if (twitterButton!= null) {
            twitterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.twitterButton();
                }

            });
        }


        if (linkedinButton!= null) {
            linkedinButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.linkedinButton();
                }

            });
        }


        if (instagramButton!= null) {
            instagramButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.instagramButton();
                }

            });
        }


        if (view_presentation!= null) {
            view_presentation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.presentation();
                }

            });
        }


        if (viewLocation!= null) {
            viewLocation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.viewLocation();
                }

            });
        }

        // Runs only after every field is bound, since both calls read views; showExhibitorDetails
        // leads on to the background fetch.
        setupToolbar();
        showExhibitorDetails();
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home; any other item gets the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.homeSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * An absent extra keeps the field's default (id 0, name null, sponsor false). A launch with no
     * extras therefore asks the exhibitor repository for record 0.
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
            if (extras_.containsKey(SPONSOR_EXTRA)) {
                sponsor = extras_.getBoolean(SPONSOR_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras when a new intent is set, but does not fetch again by itself.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The toast and finish are posted to the UI thread, because fetchExhibitorDetails reaches this
     * method from a background thread.
     */
    @Override
    protected void closeAndShowErrorMessage() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                ExhibitorDetailsActivity_.super.closeAndShowErrorMessage();
            }
        }
;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * Rendering gets the same hand-off: the record fetched in the background is passed to the UI
     * thread before any view is touched, and final lets the Runnable capture it.
     */
    @Override
    protected void renderExhibitor(final Exhibitor exhibitor) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                ExhibitorDetailsActivity_.super.renderExhibitor(exhibitor);
            }
        }
;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * Moves the repository call off the main thread. The parent's body then calls the overridden
     * render or error methods, which post back to the UI thread.
     */
    @Override
    protected void fetchExhibitorDetails() {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                // Any throwable from the fetch is handed to the default uncaught exception
                // handler, so it is not silently dropped inside the background task.
                try {
                    ExhibitorDetailsActivity_.super.fetchExhibitorDetails();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Builds launch intents for this screen from either a Context or a support Fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExhibitorDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExhibitorDetailsActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment so that results
         * can go back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExhibitorDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The fragment is tried first, so its onActivityResult receives the result. Otherwise an
         * Activity context starts for a result with any stored options, and a plain Context just
         * starts the screen, so requestCode is not used there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * Each setter stores one extra under its matching key and returns the builder, so calls
         * can be chained.
         */
        public ExhibitorDetailsActivity_.IntentBuilder_ id(long id) {
            return super.extra(ID_EXTRA, id);
        }

        public ExhibitorDetailsActivity_.IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

        public ExhibitorDetailsActivity_.IntentBuilder_ sponsor(boolean sponsor) {
            return super.extra(SPONSOR_EXTRA, sponsor);
        }

    }

}
