/*
 * Binds MatchmakingActivity to its layout and routes its clicks. onCreate registers the activity
 * on its own notifier and sets the matchmaking layout. The setContentView overrides then fire
 * onViewChanged, which looks up the toolbar and both buttons, hooks the buttons to personalBt and
 * businessBt, and calls setupToolbar. The up arrow goes to homeSelected, and IntentBuilder_ starts
 * the screen from a context or a support fragment.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires MatchmakingActivity, the choice between the personal and the business profile: the
 * matchmaking layout, its toolbar and its two buttons, and the up button.
 */
public final class MatchmakingActivity_
    extends MatchmakingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Once init_ has run, this notifier holds this activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so that the registration lands on it. The
        // previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Through the override below this triggers onViewChanged, so the buttons and toolbar are
        // looked up only after the layout is in place.
        setContentView(R.layout.matchmaking);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static MatchmakingActivity_.IntentBuilder_ intent(Context context) {
        return new MatchmakingActivity_.IntentBuilder_(context);
    }

    public static MatchmakingActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MatchmakingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        personalBt = ((LinearLayout) hasViews.internalFindViewById(R.id.personal_bt));
        businessBt = ((LinearLayout) hasViews.internalFindViewById(R.id.business_bt));
        // A layout without this id leaves the field null, and the click stays unhooked instead of
        // throwing.
        if (personalBt != null) {
            personalBt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The handler method shares the field's name; Java keeps the two apart, so
                    // this call reaches the parent's click handler.
                    MatchmakingActivity_.this.personalBt();
                }

            });
        }
        if (businessBt != null) {
            businessBt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchmakingActivity_.this.businessBt();
                }

            });
        }
        // Runs last, once toolbar holds the looked-up view.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the up arrow; other items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MatchmakingActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MatchmakingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MatchmakingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Intents built from a fragment report back to that fragment. An Activity context
            // starts with lastOptions, and any other context starts without a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
