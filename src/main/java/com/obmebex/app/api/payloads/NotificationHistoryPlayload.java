/*
 * Wraps a notification history response. Gson maps the msg array onto notifications, and
 * getNotifications exposes it as a List next to the raw status text and success flag.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class NotificationHistoryPlayload {
    @SerializedName("status")
    private final String status;
    @SerializedName("success")
    private final Boolean success;
    @SerializedName("msg")
    private final NotificationPayload[] notifications;

    public NotificationHistoryPlayload(String status, Boolean success, NotificationPayload[] notifications) {
        this.status = status;
        this.success = success;
        this.notifications = notifications;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<NotificationPayload> getNotifications() {
        // Arrays.asList gives a fixed-size view backed by the array. set() on the list writes into
        // this payload, and add() or remove() throw UnsupportedOperationException.
        return Arrays.asList(notifications);
    }
}
