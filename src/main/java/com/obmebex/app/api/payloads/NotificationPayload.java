/*
 * Holds one notification record as read by Gson: its ids, title and message text, sent flag, and
 * the created and notifydate values. It only stores and returns these values and does no
 * conversion.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class NotificationPayload {
    @SerializedName("id")
    private final int id;
    @SerializedName("eventid")
    private final int eventID;
    @SerializedName("message")
    private final String message;
    @SerializedName("title")
    private final String title;
    @SerializedName("sent")
    private final boolean sent;
    /**
     * Kept as text exactly as the server sends it. No date parsing happens here, so callers must
     * parse created and notifyDate themselves.
     */
    @SerializedName("created")
    private final String created;
    @SerializedName("notifydate")
    private final String notifyDate;

    public NotificationPayload(int id, int eventID, String message, String title, boolean sent, String created, String notifyDate) {
        this.id = id;
        this.eventID = eventID;
        this.message = message;
        this.title = title;
        this.sent = sent;
        this.created = created;
        this.notifyDate = notifyDate;
    }

    public int getId() {
        return id;
    }

    public int getEventID() {
        return eventID;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSent() {
        return sent;
    }

    public String getCreated() {
        return created;
    }

    public String getNotifyDate() {
        return notifyDate;
    }
}
