/*
 * Turns an incoming Firebase RemoteMessage into what is needed to post a notification: the
 * activity to open, an optional chat token, a large icon and a style. The constructor reads the
 * click action from the notification payload and then calls setupNotificationData, which fills the
 * other fields from the data map. Matchmaking actions open the chat list and try to download the
 * sender image. Every other action, including a missing one, opens the main activity. Notification
 * ids come from one counter that all instances share.
 */
package com.obmebex.app.values;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.explore.matchmaking.MatchmakingChatListActivity_;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationAction {
    public static final String REQUEST_RECEIVED = "REQUEST_RECEIVED";
    public static final String REQUEST_APPROVED = "REQUEST_APPROVED";
    public static final String MM_MATCH = "MM_MATCH";
    public static final String MM_CHAT = "MM_CHAT";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ REQUEST_RECEIVED, REQUEST_APPROVED, MM_MATCH, MM_CHAT })
    public @interface Action {}

    /**
     * incrementAndGet returns 1 first, then 2, 3 and so on, and is atomic, so concurrent callers
     * never get the same id.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(0);

    private final @Action String action;
    private String chatToken = null;
    private Class notificationClass;
    private Bitmap icon = null;
    private NotificationCompat.Style notificationStyle;

    /**
     * action must be set before setupNotificationData, which switches on it. A message without a
     * notification payload throws; a null click action opens the default activity.
     */
    public NotificationAction(RemoteMessage remoteMessage) {
        this.action = remoteMessage.getNotification().getClickAction();
        setupNotificationData(remoteMessage);
    }

    public String getAction() {
        return action;
    }

    public Class getNotificationClass() {
        return notificationClass;
    }

    public String getChatToken() {
        return chatToken;
    }

    /**
     * Each call yields a new id, so call it once per notification and keep the value if that
     * notification must be updated later.
     */
    public int getNotificationId() {
        return NotificationAction.getID();
    }

    public NotificationCompat.Style getNotificationStyle() {
        return notificationStyle;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setupNotificationData(@NonNull RemoteMessage remoteMessage) {
        Map<String,String> data = new HashMap<>(remoteMessage.getData());
        // Maps a null action to an empty string, which reaches default, because switching on a
        // null String would throw NullPointerException.
        switch (action != null ? action : "") {
            case MM_CHAT:
            case MM_MATCH:
                notificationClass = MatchmakingChatListActivity_.class;
                chatToken = data.get("chat_token");
                String senderName = data.get("sender_name");
                String senderImage = data.get("sender_image");
                if (senderImage != null) {
                    // Downloads on the calling thread, so construction blocks until the image
                    // arrives; a malformed URL is also an IOException, and an undecodable image
                    // makes decodeStream return null, so icon can end up null either way.
                    try (InputStream image = new URL(senderImage).openStream()) {
                        icon = BitmapFactory.decodeStream(image);
                    } catch (IOException e) {
                        e.printStackTrace();
                        icon = null;
                    }
                }
                notificationStyle = new NotificationCompat.BigTextStyle()
                        .bigText(remoteMessage.getNotification().getBody());
                break;
            case REQUEST_APPROVED:
            case REQUEST_RECEIVED:
            default:
                notificationClass = MainActivity_.class;
                break;
        }
    }

    public static int getID() {
        return notificationIdCounter.incrementAndGet();
    }
}
