/*
 * Declares one operation that returns the list of past notification payloads.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.NotificationPayload;

import java.util.List;

public interface NotificationsHistoryRepository {
    List<NotificationPayload> fetchNotifications();
}
