/*
 * Robolectric tests of the push-message path: each test builds a RemoteMessage, hands it to a
 * freshly set-up MyFirebaseMessagingService through onMessageReceived, and reads back what the
 * shadowed NotificationManager has posted. The receive helper fills in the message data and
 * notification text from one click action and returns every notification posted so far, so counts
 * grow with each call within a test. Separate tests check NotificationHolder's per-sender,
 * per-type bookkeeping and that RemoteImService binds.
 */
package com.obmebex.app.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.explore.matchmaking.MatchmakingChatListActivity_;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Title, text and message id are all built from action, so "MM_CHAT" gives "Title MM_CHAT",
     * and a null action gives "Title null". The returned list holds all notifications posted so
     * far, not only this message's.
     */
    private List<Notification> receive(String action, String chatToken) {
        Map<String, String> data = new HashMap<>();
        data.put("chat_token", chatToken);
        data.put("sender_name", "Ana");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(
                "m-" + action, data, new RemoteMessage.Notification("Title " + action, "Text " + action, action)));
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushPostsNotificationOpeningTheScreenOfItsAction() {
        // The test without a stored token expects nothing to be posted, so the token is stored
        // before any message arrives.
        new UserPrefs_(app).edit().token().put("token-1").apply();
        // Each row pairs a click action with the screen its notification must open; the unknown
        // action and the null action both expect MainActivity_.
        String[][] cases = {
                {"MM_CHAT", MatchmakingChatListActivity_.class.getName()},
                {"MM_MATCH", MatchmakingChatListActivity_.class.getName()},
                {"REQUEST_RECEIVED", MainActivity_.class.getName()},
                {"SOMETHING_NEW", MainActivity_.class.getName()},
                {null, MainActivity_.class.getName()}};
        for (int i = 0; i < cases.length; i++) {
            String action = cases[i][0];
            List<Notification> posted = receive(action, "chat-" + i);
            // Each case must add exactly one notification, so after case i there are i + 1 and the
            // newest is at index i; for example, the null case (i = 4) expects 5 and reads
            // posted.get(4).
            assertEquals(i + 1, posted.size());
            Notification notification = posted.get(i);
            assertEquals("Title " + action, shadowOf(notification).getContentTitle().toString());
            assertEquals("Text " + action, shadowOf(notification).getContentText().toString());
            // The content intent may hold a back stack; the last saved intent is the screen that
            // opens on a tap.
            Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
            Intent opened = stack[stack.length - 1];
            assertEquals(action, cases[i][1], opened.getComponent().getClassName());
            assertEquals(action, opened.getAction());
            // The message data must arrive as a serializable map under NOTIFICATION_DATA_TAG, so
            // this case's "chat-" + i token can be read back.
            assertEquals("chat-" + i, ((Map<?, ?>) opened.getSerializableExtra(Constants.NOTIFICATION_DATA_TAG)).get("chat_token"));
        }
        // A data-only message, one with no notification part, must post nothing, so the count
        // stays at cases.length, which is 5.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("m-data", Map.of("chat_token", "chat-9"), null));
        assertEquals(cases.length, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void pushWithoutSignedInUserPostsNothing() {
        assertTrue(receive("MM_CHAT", "chat-0").isEmpty());
    }

    @Test
    public void removingOneTypeForASenderKeepsItsOtherTypesAndTheOtherSenders() {
        NotificationHolder.saveNotification(NotificationHolder.NOTIFICATION_TYPE.MM_CHAT, "ana");
        NotificationHolder.saveNotification(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED, "ana");
        NotificationHolder.saveNotification(NotificationHolder.NOTIFICATION_TYPE.MM_CHAT, "bruno");
        // Bruno's MM_CHAT keeps the type present, and Ana's friend request leaves her count at 1.
        NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.MM_CHAT, "ana");
        assertTrue(NotificationHolder.hasNotificationFor(NotificationHolder.NOTIFICATION_TYPE.MM_CHAT));
        assertEquals(1, NotificationHolder.notificationsFor("ana"));
    }

    @Test
    public void remoteImServiceGivesTheJobSchedulerItsBinder() {
        // Only checks that some binder comes back, not what it does.
        assertNotNull(Robolectric.setupService(RemoteImService.class).onBind(new Intent()));
    }
}
