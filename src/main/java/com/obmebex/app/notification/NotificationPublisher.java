/*
 * Builds and posts a notification when the broadcast arrives. It takes the title, text and
 * notification id from the intent extras keyed by the three constants, and uses the intent action
 * as the notification group.
 */
package com.obmebex.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;

public class NotificationPublisher extends BroadcastReceiver {
    public static final String NOTIFICATION_ID = "not_id";
    public static final String NOTIFICATION_TITLE = "not_title" ;
    public static final String NOTIFICATION_MESSAGE = "not_message";


    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification starts LaunchChooserActivity through a PendingIntent with the
        // fixed request code 9191.
        Notification notif = new NotificationCompat
                .Builder(context)
                .setContentTitle(intent.getStringExtra(NOTIFICATION_TITLE))
                .setContentText(intent.getStringExtra(NOTIFICATION_MESSAGE))
                .setSmallIcon(R.drawable.ic_logo)
                .setGroup(intent.getAction())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo))
                .setContentIntent(PendingIntent.getActivity(context, 9191, new Intent(context, LaunchChooserActivity.class), 0))
                .build();

        // A missing id extra gives 0, and a repeated id replaces the notification already shown
        // under that id.
        manager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notif);
    }
}
