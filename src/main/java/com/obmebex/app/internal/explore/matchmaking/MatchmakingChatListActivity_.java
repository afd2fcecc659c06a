/*
 * Wires the annotated members of MatchmakingChatListActivity. It binds the view fields once a
 * layout is set, routes the home menu item, runs fetchMatchesList on a background executor and
 * posts setupList to the UI thread. onCreate makes its own view-change notifier current during
 * super.onCreate. setContentView then fires onViewChanged, which fills every view field and only
 * afterwards calls setupToolbar. IntentBuilder_ builds intents that start this activity from a
 * Context or a support Fragment.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.views.RoundedImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MatchmakingChatListActivity_ extends MatchmakingChatListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier is made current so that init_ registers this activity with it.
        // The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so views are bound and setupToolbar runs only
        // after super.onCreate has finished.
        setContentView(R.layout.matches_list);
    }

    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // userPrefs is created before the layout is set, so it exists by the time setupToolbar
        // runs.
        userPrefs = new UserPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies, so the views are rebound whichever form sets the
     * layout.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MatchmakingChatListActivity_.IntentBuilder_ intent(Context context) {
        return new MatchmakingChatListActivity_.IntentBuilder_(context);
    }

    public static MatchmakingChatListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MatchmakingChatListActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Fields are looked up by id in the current layout. setupToolbar is called last because it
     * uses the toolbar and the other bound views.
     */
    public void onViewChanged(HasViews hasViews) {
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        empty = ((TextView) hasViews.internalFindViewById(R.id.empty));
        update = ((TextView) hasViews.internalFindViewById(R.id.update));
        emptyWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.empty_wrapper));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        userName = ((TextView) hasViews.internalFindViewById(R.id.user_name));
        profilePic = ((RoundedImageView) hasViews.internalFindViewById(R.id.profile_pic));
        setupToolbar();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning true marks the home item as handled, so the superclass does not also
                // act on it.
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setupList() {
        // Posts the parent's setupList to the UI thread with no delay, so the background task can
        // call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingChatListActivity_.super.setupList();
            }
        }, 0L);
    }

    protected void fetchMatchesList() {
        // Runs the parent's fetchMatchesList on a background thread. Any Throwable is handed to
        // the default uncaught-exception handler with the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MatchmakingChatListActivity_.super.fetchMatchesList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MatchmakingChatListActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MatchmakingChatListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so a result
            // can be delivered to it.
            super(fragment.getActivity(), MatchmakingChatListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment caller gets the result through the fragment, and an Activity context starts
         * for result with the last options. Any other Context cannot receive a result, so the
         * intent is started plainly.
         */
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

    }

}
