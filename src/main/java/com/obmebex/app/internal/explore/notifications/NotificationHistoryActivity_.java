/*
 * Runs NotificationHistoryActivity with the binding and threading its annotations ask for.
 * onCreate registers this activity with its own notifier, then setContentView fires onViewChanged,
 * which binds the toolbar, list and empty views and calls setupViews. fetchNotifications is
 * re-routed to a background thread and showNotifications to the UI thread, so the fetch never
 * blocks the screen and the list is only touched on the UI thread. IntentBuilder_ launches this
 * class, carrying no extras of its own.
 */
package com.obmebex.app.internal.explore.notifications;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.NotificationPayload;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class NotificationHistoryActivity_ extends NotificationHistoryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ adds to whichever notifier is current, so this
        // instance's notifier is swapped in around init_ and super.onCreate, then the previous one
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This layout change triggers onViewChanged and with it setupViews, which starts the
        // fetch.
        setContentView(R.layout.notification_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected type decides T, so a wrong type fails where the
        // result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so each layout change rebinds the fields and
        // runs setupViews, starting another fetch.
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

    public static NotificationHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new NotificationHistoryActivity_.IntentBuilder_(context);
    }

    public static NotificationHistoryActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new NotificationHistoryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; setupViews then calls into these fields.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        list = (ListView) hasViews.internalFindViewById(R.id.list);
        empty = (TextView) hasViews.internalFindViewById(R.id.empty);
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow arrives as android.R.id.home; returning true keeps it from the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void fetchNotifications() {
        // Runs the superclass's fetch on a background thread with no delay, so setupViews returns
        // at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    NotificationHistoryActivity_.super.fetchNotifications();
                } catch (Throwable e) {
                    // An error from the fetch is handed to the default uncaught exception handler
                    // rather than back to setupViews.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void showNotifications(final List<NotificationPayload> notifications) {
        // Posts the superclass's method to the UI thread, since it is called from the background
        // fetch and touches the ListView.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotificationHistoryActivity_.super.showNotifications(notifications);
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NotificationHistoryActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the launch goes through that
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NotificationHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), NotificationHistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launches for a result itself; an Activity context launches with
            // lastOptions; any other context gets a plain startActivity, in which the request code
            // is ignored.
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
            // Returned so the caller can chain further steps after the launch.
            return new PostActivityStarter(context);
        }

    }

}
