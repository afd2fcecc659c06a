/*
 * setupViews, run once the views are bound, turns the toolbar into the action bar with Up enabled
 * and then starts fetchNotifications, which passes the repository's list to showNotifications; Up
 * just finishes the screen. The thread hops come from NotificationHistoryActivity_, which
 * overrides fetchNotifications to run in the background and showNotifications to run on the UI
 * thread; called on this class directly, both run on the caller's thread.
 */
package com.obmebex.app.internal.explore.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.NotificationPayload;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * Lists the push notifications that the event has sent, newest as the server orders them, with a
 * notice when there are none (the repository answers a failure with an empty list too).
 */
@EActivity(R.layout.notification_history)
public class NotificationHistoryActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected ListView list;
    @ViewById
    protected TextView empty;

    @AfterViews
    protected void setupViews() {
        // Must precede getSupportActionBar, so that the bar it returns is the one made from this
        // toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.notifications);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Started last, after the action bar is set up.
        fetchNotifications();
    }

    @Background
    protected void fetchNotifications() {
        // The repository call runs on the background thread; its result goes straight to the
        // UI-thread method.
        showNotifications(Repository.get().forNotifications().fetchNotifications());
    }

    @UiThread
    protected void showNotifications(List<NotificationPayload> notifications) {
        // The ListView shows the empty notice whenever the adapter has no items.
        list.setEmptyView(empty);
        // A new adapter replaces any earlier one, so each fetch redraws the whole list.
        list.setAdapter(new ArrayAdapter<NotificationPayload>(this, R.layout.notification_item, notifications) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Reuses the recycled row when the list offers one, inflating notification_item
                // only for new rows.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.notification_item, parent, false);
                // Title, message and date are all set on each call, so a reused row never shows
                // stale text.
                NotificationPayload notification = getItem(position);
                ((TextView) row.findViewById(R.id.title)).setText(notification.getTitle());
                ((TextView) row.findViewById(R.id.message)).setText(notification.getMessage());
                ((TextView) row.findViewById(R.id.date)).setText(notification.getNotifyDate());
                return row;
            }
        });
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
