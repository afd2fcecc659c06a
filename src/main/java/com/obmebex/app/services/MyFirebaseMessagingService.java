/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications for a signed-in user.
 * onMessageReceived drops messages without a notification part and wraps the rest in a
 * NotificationAction. It then passes the message and action to sendNotification, but only when a
 * non-empty token is stored in UserPrefs_. sendNotification builds a launch intent for the
 * activity and action that the NotificationAction picks, with the message data attached. It
 * creates the high-importance channel on Android O and later, then posts the notification using
 * the action's id, style, icon and chat-token group.
 */
package com.obmebex.app.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.utils.Constants;
import com.obmebex.app.values.NotificationAction;

import java.util.HashMap;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String INTENT_BEGIN = "INTENT_BEGIN";

    private int notificationId = 0;
    private static final String TAG = "MyFMService";
    /**
     * Holds the action built for the most recent message; it is overwritten on every message that
     * has a notification part.
     */
    private NotificationAction action;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // These logs print the id, notification part and data map of every message, including
        // data-only messages that are dropped below.
        Log.d(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
        Log.d(TAG, "FCM Notification Message: " + remoteMessage.getNotification());
        Log.d(TAG, "FCM Data Message: " + remoteMessage.getData());


        // A data-only message has no notification part, so no title or body to show.
        if (remoteMessage.getNotification() == null)
            return;

        action = new NotificationAction(remoteMessage);

        // Without a stored token no notification is shown, but the action has already been built
        // and stored.
        if(!isUnauthorized())
            sendNotification(remoteMessage, action);
    }

    private void sendNotification(final RemoteMessage remoteMessage, NotificationAction notificationAction) {

        // Only the notification part of the message is read here; onMessageReceived passes no
        // data-only message on.
        final RemoteMessage.Notification notification = remoteMessage.getNotification();
        // The target activity class comes from the NotificationAction, so the message decides
        // which screen opens on tap.
        final Intent intent = new Intent(this, notificationAction.getNotificationClass());

        intent.setAction(notificationAction.getAction());
        // The data map is copied into a HashMap because putExtra needs a Serializable value. The
        // receiving activity reads it back under NOTIFICATION_DATA_TAG.
        intent.putExtra(Constants.NOTIFICATION_DATA_TAG, new HashMap<>(remoteMessage.getData()));
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target activity and removes
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adding the parent stack makes Back from the opened activity go to its declared parent
        // rather than leaving the app.
        stackBuilder.addNextIntentWithParentStack(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later message whose intent has the same
        // class and action reuses the existing PendingIntent and replaces its extras with the new
        // data.
        final PendingIntent pendingIntent = stackBuilder
                .getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Channels exist only from Android O. Creating a channel whose id already exists keeps its
        // original light and vibration settings, so changes below apply only to a fresh install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            final NotificationChannel notificationChannel = new NotificationChannel(
                    Constants.CHAT_NOTIFICATION_ID,
                    Constants.PUSH_NOTIFICATION_CHANNEL,
                    NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // wait, for 2800 ms in total.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManagerCompat.createNotificationChannel(notificationChannel);
        }

        // The channel id is ignored before Android O. Every notification is marked as a group
        // summary, and auto-cancel removes it once it is tapped.
        final NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(this, Constants.CHAT_NOTIFICATION_ID)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setGroupSummary(true)
                .setContentIntent(pendingIntent);

        //opcao de estilo de noticiao
        if (notificationAction.getNotificationStyle() != null) {
            // Without a style from the action, the notification shows only the title and body as
            // plain text.
            notiBuilder.setStyle(notificationAction.getNotificationStyle());
        }

        // When the action supplies no large icon, the app logo is decoded and used instead.
        if(notificationAction.getIcon() != null){
            // Add the large icon
            notiBuilder.setLargeIcon(notificationAction.getIcon());
        } else {

            final Bitmap bigIcon = BitmapFactory.decodeResource(
                    getBaseContext().getResources(), R.drawable.ic_logo);

            // Add the large icon
            notiBuilder.setLargeIcon(
                    bigIcon
            );
        }

        //apenas notificacao de chat terá grupal por enquanto
        notiBuilder.setGroup(notificationAction.getChatToken());

        // Posting with an id that is already showing replaces that notification instead of adding
        // another, so the action's id decides stacking.
        notificationManagerCompat.notify(notificationAction.getNotificationId(),
                notiBuilder.build());
    }

    /**
     * Counts as unauthorized when the stored token is null or empty.
     */
    private boolean isUnauthorized(){

        // The preferences are read on every message, so a logout takes effect for the next
        // incoming message.
        final UserPrefs_ userPrefs = new UserPrefs_(this);
        final String token = userPrefs.token().get();

        // Both null and "" count as signed out.
        if (token == null || (token != null && token.isEmpty())) {
            return true;
        }

        return false;
    }

}
