/*
 * Describes one live-stream room from a JSON list: its ids, title, video link, and active and
 * private flags. It is Serializable, so it can go through Java serialization. isPrivate is the
 * only field with a setter.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveStreamListPayload implements Serializable {
    /**
     * The JSON key id is the room id; the event's id comes separately from event_id.
     */
    @SerializedName("id")
    private int roomId;

    @SerializedName("event_id")
    private int eventId;

    /**
     * Filled from the JSON key name.
     */
    @SerializedName("name")
    private String title;

    @SerializedName("youtube_url")
    private String youtubeUrl;

    @SerializedName("active")
    private boolean active;

    @SerializedName("is_private")
    private boolean isPrivate;

    /**
     * This empty constructor serves deserializers that create the object first and fill fields
     * afterwards. Fields stay 0, null or false when their keys are absent.
     */
    public LiveStreamListPayload() {}

    public LiveStreamListPayload(int roomId, int eventId, String title, String youtubeUrl, boolean active, boolean isPrivate) {
        this.roomId = roomId;
        this.eventId = eventId;
        this.title = title;
        this.youtubeUrl = youtubeUrl;
        this.active = active;
        this.isPrivate = isPrivate;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }
}
