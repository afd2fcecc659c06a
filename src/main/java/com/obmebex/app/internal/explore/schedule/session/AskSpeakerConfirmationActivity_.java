/*
 * Connects AskSpeakerConfirmationActivity to the AndroidAnnotations runtime. onCreate swaps in its
 * own notifier around the parent onCreate, then inflates ask_speaker_confirmation, which triggers
 * onViewChanged to bind the toolbar and run setupToolbar. The options handler routes the up arrow
 * to homeSelected. IntentBuilder_ starts the screen, as AskSpeakerActivity does on success, and no
 * extras are read.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskSpeakerConfirmationActivity_ extends AskSpeakerConfirmationActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach to this activity's
        // notifier. The old notifier is restored right after, so later instances are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView comes after super.onCreate, so binding and setupToolbar happen once the
        // activity is created.
        setContentView(R.layout.ask_speaker_confirmation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the type the caller assigns to decides T, and a mismatch surfaces
        // as a ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change re-runs the toolbar binding and setupToolbar.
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

    public static AskSpeakerConfirmationActivity_.IntentBuilder_ intent(Context context) {
        return new AskSpeakerConfirmationActivity_.IntentBuilder_(context);
    }

    public static AskSpeakerConfirmationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AskSpeakerConfirmationActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                // Returning true marks the up arrow as handled, so the default handler does not
                // also act on it.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<AskSpeakerConfirmationActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AskSpeakerConfirmationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity provides the context. The fragment itself is kept so that
            // results go back through it.
            super(fragment.getActivity(), AskSpeakerConfirmationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses how to launch: the fragment first, then an Activity context with the stored
            // options, and otherwise a plain startActivity where no result can return.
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
