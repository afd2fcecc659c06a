/*
 * Concrete activity for the interests screen, binding its views through the AndroidAnnotations
 * view-change notifier. onCreate installs a private notifier, registers this activity with it and
 * restores the previous one after super.onCreate. The next setContentView with
 * R.layout.interests_selection fires onViewChanged. That binds photo, name, the chip container and
 * the send button, hooks the send click, then calls setupToolbar, which goes on to load and draw
 * the interests. The up arrow finishes the screen. IntentBuilder_ starts the activity for a result
 * from a fragment or an activity.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InterestsSelectionActivity_ extends InterestsSelectionActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the registration in init_ land on this activity's own
        // notifier; restoring it afterwards leaves the previous one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after the notifier is restored. The overridden setContentView below still
        // notifies this activity, and that is what triggers all view binding.
        setContentView(R.layout.interests_selection);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return(T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload re-runs onViewChanged, so setting content again rebinds
        // views and rebuilds the chip list through setupToolbar.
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

    public static InterestsSelectionActivity_.IntentBuilder_ intent(Context context) {
        return new InterestsSelectionActivity_.IntentBuilder_(context);
    }

    public static InterestsSelectionActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new InterestsSelectionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        photo = (ImageView) hasViews.internalFindViewById(R.id.photo);
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        // The base class calls removeAllViews and addView on this container, so the layout must
        // provide R.id.interests_list.
        interestsList = (FlexboxLayout) hasViews.internalFindViewById(R.id.interests_list);
        send = (LinearLayout) hasViews.internalFindViewById(R.id.send);
        // The send click is hooked only if the layout contains R.id.send; the base setupViews uses
        // the field without a check.
        if (send!= null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InterestsSelectionActivity_.this.send();
                }
            });
        }
        // Runs last so that toolbar, send and interestsList are assigned before setupToolbar and
        // the setupViews call it makes.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow is delivered as android.R.id.home and closes the screen via
            // homeSelected.
            case android.R.id.home:
                homeSelected();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<InterestsSelectionActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;
        public IntentBuilder_(Context context) {
            super(context, InterestsSelectionActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), InterestsSelectionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built intent is started by the fragment, so the fragment receives the
            // result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // Without an Activity context the screen is started without a result, so the
                    // caller never gets the code 10 reply.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
