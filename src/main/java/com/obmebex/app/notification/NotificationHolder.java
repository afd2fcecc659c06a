/*
 * Keeps unread-notification counts in private shared preferences through static methods, so
 * callers need no Context. saveNotification raises the per-type, per-sender and combined counters
 * together, and removeNotification reads the combined counter to take the same amount back off the
 * other two. The query methods read only the per-type or per-sender value, and removeAll() clears
 * every key in the file.
 */
package com.obmebex.app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.values.NotificationAction;

/**
 * Unread counters kept in the "notifications" preferences file. Counters per type, per sender and
 * per type and sender share one key space, keyed by the enum name, the sender string or both.
 */
public class NotificationHolder {

    public enum NOTIFICATION_TYPE {
        FRIEND_REQUEST_APPROVED, FRIEND_REQUEST_RECEIVED, MM_CHAT, MM_MATCH, MESSAGE;

        /**
         * Checks run in the listed order against the upper-cased action, so the first constant
         * found wins, and an action matching none becomes MESSAGE; action must not be null.
         */
        public static NOTIFICATION_TYPE fromAction(String action){
            if (action.toUpperCase().contains(NotificationAction.REQUEST_APPROVED))
                return FRIEND_REQUEST_APPROVED;
            else if (action.toUpperCase().contains(NotificationAction.REQUEST_RECEIVED))
                return FRIEND_REQUEST_RECEIVED;
            else if (action.toUpperCase().contains(NotificationAction.MM_CHAT))
                return MM_CHAT;
            else if (action.toUpperCase().contains(NotificationAction.MM_MATCH))
                return MM_MATCH;
            else
                return MESSAGE;
        }
    }

    public static void saveNotification(NOTIFICATION_TYPE type, String sender){
        SharedPreferences prefs = getPrefs();
        // The three counters are raised by one in the same edit. apply() writes to disk in the
        // background.
        prefs.edit()
                .putInt(type.name(), prefs.getInt(type.name(), 0) + 1)
                .putInt(sender, prefs.getInt(sender, 0) + 1)
                .putInt(type.name() + sender, prefs.getInt(type.name() + sender, 0) + 1)
                .apply();
    }

    /**
     * Example: with MESSAGEabc at 3, MESSAGE at 5 and abc at 4, removing (MESSAGE, "abc") leaves
     * MESSAGE at 2 and abc at 1 and deletes MESSAGEabc; a pair that was never saved subtracts 0.
     */
    public static void removeNotification(NOTIFICATION_TYPE type, String sender){
        SharedPreferences prefs = getPrefs();
        int count = prefs.getInt(type.name() + sender, 0);
        prefs.edit()
                .putInt(type.name(), prefs.getInt(type.name(), 0) - count)
                .putInt(sender, prefs.getInt(sender, 0) - count)
                .remove(type.name() + sender)
                .apply();
    }

    public static void removeAll(){
        getPrefs().edit().clear().apply();
    }

    /**
     * Drops only the per-type counter, so the per-sender and combined type-and-sender counters
     * keep their values.
     */
    public static void removeAll(NOTIFICATION_TYPE type){
        SharedPreferences prefs = getPrefs();
        prefs.edit().remove(type.name()).apply();
    }

    public static boolean hasNotificationFor(NOTIFICATION_TYPE type){
        return getPrefs().getInt(type.name(), 0) > 0;
    }

    public static boolean hasNotificationFor(String userUUID){
        return getPrefs().getInt(userUUID, 0) > 0;
    }

    public static int notificationsFor(String userId){
        return getPrefs().getInt(userId, 0);
    }

    private static SharedPreferences getPrefs(){
        return ObmebexApplication_.getInstance().getSharedPreferences("notifications", Context.MODE_PRIVATE);
    }
}
