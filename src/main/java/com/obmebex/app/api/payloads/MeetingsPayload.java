/*
 * Holds a server response that lists meetings, read by Gson from the msg, status and error keys.
 * getMsg turns each MyMeetingsPayload into a Meeting, and the status text is read as a success
 * flag.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Meeting;

import java.util.ArrayList;
import java.util.List;

public class MeetingsPayload {
    @SerializedName("msg")
    private final List<MyMeetingsPayload> msg;
    @SerializedName("status")
    private final String status;
    @SerializedName("error")
    private final String error;

    public MeetingsPayload(List<MyMeetingsPayload> msg, String status, String error) {
        this.msg = msg;
        this.status = status;
        this.error = error;
    }

    public List<Meeting> getMsg() {
        // Builds a new list on each call, in the order of msg. Changing the returned list leaves
        // the payload untouched.
        List<Meeting> meetings = new ArrayList<>();
        for (MyMeetingsPayload m : msg) {
            meetings.add(m.getMeeting());
        }

        return meetings;
    }

    public boolean getStatus() {
        return status.equals("success");
    }

    public String getError() {
        return error;
    }
}
