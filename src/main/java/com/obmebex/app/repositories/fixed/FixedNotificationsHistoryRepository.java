/*
 * Returns a new, empty, mutable list on every fetch, so the notification history always shows
 * nothing.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.NotificationPayload;
import com.obmebex.app.repositories.resources.NotificationsHistoryRepository;

import java.util.ArrayList;
import java.util.List;

public class FixedNotificationsHistoryRepository implements NotificationsHistoryRepository {
    @Override
    public List<NotificationPayload> fetchNotifications(){
        return new ArrayList<>();
    }
}
