/*
 * Declares the meeting operations for one user: listing invites, meetings and guests, reading one
 * meeting's details, accepting or declining, inviting guests and scheduling. All ids are passed as
 * Strings.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.MeetingsPayload;
import com.obmebex.app.values.Guest;
import com.obmebex.app.values.Meeting;

import java.util.ArrayList;

public interface MeetingRepository {

    boolean acceptDeclineMeeting(String userId, String meetingId);

    ArrayList<Guest> getGuests(String userId);

    Meeting getMeetingDetails(String userId, String meetingId);

    MeetingsPayload getMyInvites(String userId);

    MeetingsPayload getMyMeeting(String userId);

    boolean inviteGuests(String userIds, String meetingCode);

    boolean scheduleMeeting(String userId, String when, String roomId);

}
