/*
 * Wraps the event speaker list. Gson reads the eventSpeakers array and the success flag, and
 * getSpeakers converts each entry through SpeakerPayload.toSpeaker, so the list can mix preview
 * and full Speaker values.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

public class SpeakersListPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("eventSpeakers")
    private final SpeakerPayload[] speakers;

    public SpeakersListPayload(boolean success, SpeakerPayload[] speakers) {
        this.success = success;
        this.speakers = speakers;
    }

    public List<Speaker> getSpeakers() {
        List<Speaker> result = new ArrayList<>();

        // speakers must be present, because the loop has no null check.
        for (SpeakerPayload s : speakers) {
            result.add(s.toSpeaker());
        }

        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
