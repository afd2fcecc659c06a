/*
 * Generated subclass that injects views and preferences and moves each annotated method onto the
 * thread it needs. After the parent's onCreate, it inflates the layout, which fires onViewChanged
 * to bind the toolbar, the list and the empty view and then call setupToolbar. Every UI method
 * override posts the parent's version to the main thread. fetchLivesList runs the parent's fetch
 * on the background executor, so the fetch can call the UI methods from its worker thread. The
 * nested builder creates the intent that starts this screen.
 */
package com.obmebex.app.internal.explore.livestream;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveStreamListActivity_ extends LiveStreamListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This instance's notifier; each setContentView overload fires it, so the views are rebound
     * whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current first is what lets registerOnViewChangedListener in init_
        // attach this activity to it; the old notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated after onCreate, so userPrefs is already set when setupToolbar
        // runs.
        setContentView(R.layout.livestream_list_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Creates the preferences wrapper that the parent's @Pref field asks for, before the
        // parent's onCreate runs.
        userPrefs = new UserPrefs_(this);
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

    public static LiveStreamListActivity_.IntentBuilder_ intent(Context context) {
        return new LiveStreamListActivity_.IntentBuilder_(context);
    }

    public static LiveStreamListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LiveStreamListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are bound before setupToolbar, which uses toolbar directly; a missing id
        // would leave the field null.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        livesList = (RecyclerView) hasViews.internalFindViewById(R.id.lives_list);
        emptyWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.empty_wrapper);
        // setupToolbar has no override here, so it runs directly on this call, while the
        // setupViews it calls goes through the posting override below.
        setupToolbar();
    }

    @Override
    protected void showErrorMessage(final String msg) {
        // The zero delay hands the parent's method to the main thread so that fetchLivesList can
        // call it from its worker thread; each UI override below follows the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveStreamListActivity_.super.showErrorMessage(msg);
            }
        }, 0L);
    }

    @Override
    protected void showEmpty() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveStreamListActivity_.super.showEmpty();
            }
        }, 0L);
    }

    @Override
    protected void hideEmpty() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveStreamListActivity_.super.hideEmpty();
            }
        }, 0L);
    }

    @Override
    protected void setupViews() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveStreamListActivity_.super.setupViews();
            }
        }, 0L);
    }

    @Override
    protected void setupListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveStreamListActivity_.super.setupListAdapter();
            }
        }, 0L);
    }

    @Override
    protected void showLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveStreamListActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveStreamListActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void fetchLivesList() {
        // Runs the parent's fetch on the executor's worker thread, so the repository call stays
        // off the main thread; its UI calls come back through the posting overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LiveStreamListActivity_.super.fetchLivesList();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler, so it is
                    // reported like a crash instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LiveStreamListActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; startForResult checks it to send the result back
         * to the fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LiveStreamListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LiveStreamListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With no fragment, an Activity context starts for a result with any stored options,
            // while any other context can only call startActivity, which drops the request code
            // and any result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned so the caller can chain follow-up calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
