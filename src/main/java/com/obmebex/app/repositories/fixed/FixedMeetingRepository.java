/*
 * Returns fixed answers for meeting calls: null for every lookup, false for accepting or
 * declining, and true for inviting and scheduling, with all arguments ignored.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.MeetingsPayload;
import com.obmebex.app.repositories.resources.MeetingRepository;
import com.obmebex.app.values.Guest;
import com.obmebex.app.values.Meeting;

import java.util.ArrayList;

public class FixedMeetingRepository implements MeetingRepository {
    @Override
    public boolean acceptDeclineMeeting(String userId, String meetingId) {
        return false;
    }

    @Override
    public ArrayList<Guest> getGuests(String userId) {
        // Returns null, not an empty list, so callers must check before use.
        return null;
    }

    @Override
    public Meeting getMeetingDetails(String userId, String meetingId) {
        return null;
    }

    @Override
    public MeetingsPayload getMyInvites(String userId) {
        return null;
    }

    @Override
    public MeetingsPayload getMyMeeting(String userId) {
        return null;
    }

    @Override
    public boolean inviteGuests(String userIds, String meetingCode) {
        // Returns true even though no invitation is sent.
        return true;
    }

    @Override
    public boolean scheduleMeeting(String userId, String when, String roomId) {
        return true;
    }
}
