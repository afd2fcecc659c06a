/*
 * Wraps the matchmaking profile screen so that its views, click handlers, main-thread calls and
 * background calls are wired around the base class's logic. During onCreate this activity's own
 * notifier is installed, so init_ registers the activity as a view listener. When setContentView
 * inflates the layout, the notifier calls onViewChanged, which binds every view field, attaches
 * the like and dislike click handlers, and then runs setupToolbar. Dialog and toast overrides pass
 * their calls to the base on the main thread, while likeUser and dislikeUser run the base versions
 * on a background executor; IntentBuilder_ opens this screen.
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
import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.obmebex.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// <editor-fold defaultstate="collapsed" desc="Injection">
@SuppressWarnings({
    "ResultOfMethodCallIgnored",
    "SameParameterValue",
    "unused",
    "ConstantConditions",
    "CanBeFinal",
    "ConstantValueVariableUse",
    "UnusedReturnValue",
    "FieldCanBeLocal",
    "RedundantCast",
})
// </editor-fold>

public final class MatchmakingViewProfile_
extends MatchmakingViewProfile
implements HasViews, OnViewChangedListener {

    // Owned by this activity; calling notifyViewChanged on it is what drives onViewChanged after
    // each content change.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ so the static register call attaches this activity to
        // its own notifier. The previous notifier is restored afterwards so surrounding code keeps
        // its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs before any layout is set, so every view field is still null
        // there; the fields are only bound once the next line triggers onViewChanged.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.matchmaking_view_profile);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong type at a call site only fails there, with
        // ClassCastException.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the new layout is already in place when views are looked up.
        // Each setContentView variant re-runs onViewChanged, so fields and click handlers are
        // bound again for the new content.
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

    public static MatchmakingViewProfile_.IntentBuilder_ intent(Context context) {
        return new MatchmakingViewProfile_.IntentBuilder_(context);
    }

    public static MatchmakingViewProfile_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MatchmakingViewProfile_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the id is absent from the current layout; only like and
        // dislike are null-checked below, and the other fields simply stay null.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        photo = (ImageView) hasViews.internalFindViewById(R.id.photo);
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        interestsList = (FlexboxLayout) hasViews.internalFindViewById(R.id.interests_list);
        birthDate = (TextView) hasViews.internalFindViewById(R.id.birth_date);
        gender = (TextView) hasViews.internalFindViewById(R.id.gender);
        location = (TextView) hasViews.internalFindViewById(R.id.location);
        state = (TextView) hasViews.internalFindViewById(R.id.state);
        city = (TextView) hasViews.internalFindViewById(R.id.city);
        sector = (TextView) hasViews.internalFindViewById(R.id.sector);
        companyRole = (TextView) hasViews.internalFindViewById(R.id.company_role);
        branch = (TextView) hasViews.internalFindViewById(R.id.branch);
        description = (TextView) hasViews.internalFindViewById(R.id.description);
        descriptionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.description_container);
        like = (LinearLayout) hasViews.internalFindViewById(R.id.like);
        dislike = (LinearLayout) hasViews.internalFindViewById(R.id.dislike);
        // A layout without this view skips the click handler instead of throwing
        // NullPointerException.
        if (like != null) {
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MatchmakingViewProfile_.this.like();
                }
            });
        }
        if (dislike != null) {
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MatchmakingViewProfile_.this.dislike();
                }
            });
        }
        // Runs last, after toolbar has been assigned above.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home or up item is handled here; any other item goes to the base, and its
        // return value is passed back unchanged.
        boolean handle = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                break;
            default:
                handle = super.onOptionsItemSelected(item);
        }
        return handle;
    }

    @Override
    protected void showLoadingDialog() {
        // Queues the base call on the main thread with no delay, so it can be called from any
        // thread, including the background tasks below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchmakingViewProfile_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchmakingViewProfile_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    public void toastMessage(final String message) {
        // message is final so the queued runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchmakingViewProfile_.super.toastMessage(message);
            }
        }, 0L);
    }

    @Override
    protected void showToast(final int text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchmakingViewProfile_.super.showToast(text);
            }
        }, 0L);
    }

    @Override
    protected void likeUser() {
        // Returns at once; the base likeUser runs on a worker thread, so any UI updates it makes
        // must go through the main-thread methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MatchmakingViewProfile_.super.likeUser();
                } catch (Throwable e) {
                    // Any Throwable, checked or not, goes to the default uncaught handler together
                    // with the worker thread; nothing reaches the caller, which has already
                    // returned.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void dislikeUser() {
        // Same background pattern as likeUser: the caller does not wait for the base dislikeUser
        // to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MatchmakingViewProfile_.super.dislikeUser();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MatchmakingViewProfile_.IntentBuilder_> {

        /**
         * Set only by the Fragment constructor; when set, it decides that startForResult goes
         * through the fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MatchmakingViewProfile_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Reads the fragment's activity at build time, so the fragment must already be
            // attached or the builder gets a null context.
            super(fragment.getActivity(), MatchmakingViewProfile_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment sends the result to that fragment's onActivityResult
            // rather than to its activity's.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // lastOptions carries any options bundle that was set on the builder.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so requestCode is
                    // dropped and the screen is started plainly.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
