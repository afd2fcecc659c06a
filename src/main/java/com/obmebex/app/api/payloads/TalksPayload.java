/*
 * Turns a talk record from Gson into a Session value. It resolves the start and finish timestamps
 * and converts each nested speaker through SpeakerPayload. The event id is not part of the record:
 * callers pass it to toSession, or get "" from the no-argument form, which SpeakerPayload uses for
 * talks nested under a speaker.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TalksPayload implements Serializable {
    @SerializedName("talkID")
    private final int id;
    @SerializedName("talkTitle")
    private final String title;
    @SerializedName("talkDescription")
    private final String description;
    @SerializedName("talkImageURL")
    private final String imageUrl;
    @SerializedName("talkStartTime")
    private final TimestampPayload startTime;
    @SerializedName("talkFinishTime")
    private final TimestampPayload finishTime;
    @SerializedName("talkSpeakers")
    private final SpeakerPayload[] speakers;
    @SerializedName("talkType")
    private final String type;
    @SerializedName("talkCategory")
    private String categoryId;
    @SerializedName("talkLocation")
    private String location;

    public TalksPayload(int id, String title, String description,
                        String imageUrl, TimestampPayload startTime, TimestampPayload finishTime,
                        SpeakerPayload[] speakers, String type, String categoryId, String location) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.speakers = speakers;
        this.type = type;
        this.categoryId = categoryId;
        this.location = location;
    }

    /**
     * A missing start or finish timestamp passes null to Session.create instead of failing.
     * categoryId and location are passed on as read, and either may be null.
     */
    public Session toSession(String eventId) {
        return Session.create(
                this.id,
                this.title,
                this.description,
                this.imageUrl,
                this.startTime != null ? this.startTime.getTime() : null,
                this.finishTime != null ? this.finishTime.getTime() : null,
                getSpeakers(),
                this.type,
                eventId,
                categoryId,
                location
        );
    }

    public Session toSession() {
        // Used where no event id is known, such as talks listed inside a speaker record.
        return toSession("");
    }

    private List<Speaker> getSpeakers() {
        // Unlike SpeakerPayload.getTalks, a missing speakers array gives an empty list, so
        // Session.create always receives a non-null speaker list.
        if (speakers == null) {
            return new ArrayList<>();
        }

        List<Speaker> result = new ArrayList<>();

        for (SpeakerPayload speaker : speakers) {
            // Each nested speaker goes through toSpeaker, which picks the preview or full form
            // from that speaker's role, company and location.
            result.add(speaker.toSpeaker());
        }

        return result;
    }

    public String getTitle() {
        return title;
    }
}
