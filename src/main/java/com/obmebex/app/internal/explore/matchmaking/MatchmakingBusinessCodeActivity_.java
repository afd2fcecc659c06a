/*
 * Binds MatchmakingBusinessCodeActivity to its layout and moves its work onto the right threads.
 * onCreate registers the activity on its own notifier and sets the layout. That fires
 * onViewChanged, which finds the toolbar, code field, error text and send view, hooks send and
 * sets up the toolbar. reedemCode is overridden to run the parent's network call on
 * BackgroundExecutor, and showError to post the parent's update to the main thread, so the parent
 * can call showError from the worker.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires MatchmakingBusinessCodeActivity: its layout, views and send click; the code is redeemed on
 * BackgroundExecutor and its error shown on the main thread.
 */
public final class MatchmakingBusinessCodeActivity_
    extends MatchmakingBusinessCodeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs while this notifier is current so the activity is registered on it. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore triggers the view lookup through the override
        // below.
        setContentView(R.layout.matchmaking_business_code);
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

    public static MatchmakingBusinessCodeActivity_.IntentBuilder_ intent(Context context) {
        return new MatchmakingBusinessCodeActivity_.IntentBuilder_(context);
    }

    public static MatchmakingBusinessCodeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MatchmakingBusinessCodeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        codeError = ((TextView) hasViews.internalFindViewById(R.id.code_error));
        // Kept as a plain View, since only its click and clickable state are used.
        send = hasViews.internalFindViewById(R.id.send);
        // A view missing from the layout is skipped rather than hooked.
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchmakingBusinessCodeActivity_.this.send();
                }

            });
        }
        // Needs toolbar, so it runs after the lookups.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void reedemCode(final String value) {
        // The task has an empty id, no delay and no serial key, so the redeem call starts at once
        // on a pooled thread and is not queued behind others. The disabled send button is what
        // keeps a second call from starting.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The qualified super reaches the parent body. An unqualified reedemCode would
                    // re-enter this override and post yet another task.
                    MatchmakingBusinessCodeActivity_.super.reedemCode(value);
                } catch (Throwable e) {
                    // Errors from the worker go to the default uncaught handler, so they surface
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void showError(final String msg) {
        // Posted with no delay. The text and visibility changes must happen on the main thread,
        // and reedemCode calls this from the worker.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingBusinessCodeActivity_.super.showError(msg);
            }

        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MatchmakingBusinessCodeActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MatchmakingBusinessCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MatchmakingBusinessCodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When a fragment built the intent, the result goes to it. Otherwise an Activity
            // context starts with lastOptions, and any other context starts without a result.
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
