/*
 * Holds a single-meeting server response as Gson reads it. The msg entry is unwrapped into a
 * Meeting through MyMeetingsPayload, and the status text is reduced to a success flag.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Meeting;

public class MeetingPayload {
    @SerializedName("msg")
    private final MyMeetingsPayload msg;
    @SerializedName("status")
    private final String status;
    @SerializedName("error")
    private final String error;

    public MeetingPayload(MyMeetingsPayload msg, String status, String error) {
        this.msg = msg;
        this.status = status;
        this.error = error;
    }

    public Meeting getMsg() {
        return msg.getMeeting();
    }

    public boolean getStatus() {
        // True only for the exact, case-sensitive text "success". Any other status gives false.
        return status.equals("success");
    }

    public String getError() {
        return error;
    }
}
