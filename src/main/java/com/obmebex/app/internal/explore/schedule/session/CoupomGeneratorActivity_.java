/*
 * Hooks CoupomGeneratorActivity into the AndroidAnnotations runtime. onCreate reads the speakerId,
 * title and type extras, runs the parent onCreate under this activity's own notifier and inflates
 * coupom_generator. That triggers onViewChanged, which binds the toolbar and CPF field, attaches
 * the generate click and calls setupToolbar. fetchCoupom is moved onto a background executor and
 * handleResult back onto the UI thread, so the repository call and the launch of MyCoupomActivity_
 * each run on the right thread. IntentBuilder_ puts the three extras under the same keys
 * injectExtras_ reads.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Coupom;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CoupomGeneratorActivity_ extends CoupomGeneratorActivity implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by IntentBuilder_ and injectExtras_. Changing one side alone would leave the
     * field unset on arrival.
     */
    public final static String SPEAKER_ID_EXTRA = "speakerId";
    public final static String TITLE_EXTRA = "title";
    public final static String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers and injects while this notifier is current. The previous notifier is
        // then restored, so later screens do not register with this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation goes through the overridden setContentView, which leads to onViewChanged and
        // thus to setupToolbar and the user id load.
        setContentView(R.layout.coupom_generator);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are in place before super.onCreate and before any view binding.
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

    public static CoupomGeneratorActivity_.IntentBuilder_ intent(Context context) {
        return new CoupomGeneratorActivity_.IntentBuilder_(context);
    }

    public static CoupomGeneratorActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CoupomGeneratorActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        cpfTxt = ((EditText) hasViews.internalFindViewById(R.id.cpfTxt));
        // The generate button is looked up only to attach its click, and no field keeps it. If it
        // is absent, no listener is set and the screen cannot generate.
        View view_generatebt = hasViews.internalFindViewById(R.id.generatebt);
        if (view_generatebt!= null) {
            view_generatebt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CoupomGeneratorActivity_.this.generatebt();
                }

            }
            );
        }
        // Runs after both views are bound and also loads userId. Clicks are delivered on the main
        // thread after this method returns, so a generate click always sees the user id set.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Keys absent from the bundle leave their fields untouched, and a null bundle skips all
        // three.
        if (extras_!= null) {
            if (extras_.containsKey(SPEAKER_ID_EXTRA)) {
                speakerId = extras_.getString(SPEAKER_ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow a replaced intent.
        injectExtras_();
    }

    @Override
    protected void handleResult(final Coupom cp) {
        // Posts the parent handleResult to the main thread with a zero delay, because it starts an
        // activity from the coupon the background task produced.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CoupomGeneratorActivity_.super.handleResult(cp);
            }

        }, 0);
    }

    @Override
    protected void fetchCoupom() {
        // Runs the parent fetchCoupom off the main thread. Its handleResult call then comes back
        // through the override above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                                       @Override
                                       public void execute() {
                                           try {
                                               CoupomGeneratorActivity_.super.fetchCoupom();
                                           } catch (Throwable e) {
                                               // A throwable from the repository call goes to the
                                               // default uncaught-exception handler, so
                                               // handleResult is never reached in that case.
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }

                                   }
        );
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CoupomGeneratorActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CoupomGeneratorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CoupomGeneratorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch uses the fragment so it receives the result. An Activity context
            // uses ActivityCompat with any stored options. Any other context falls back to
            // startActivity, and requestCode is lost.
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
         * Each setter stores one extra and returns this builder for chaining.
         */
        public CoupomGeneratorActivity_.IntentBuilder_ speakerId(String speakerId) {
            return super.extra(SPEAKER_ID_EXTRA, speakerId);
        }

        public CoupomGeneratorActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        @Override
        public CoupomGeneratorActivity_.IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

    }

}
