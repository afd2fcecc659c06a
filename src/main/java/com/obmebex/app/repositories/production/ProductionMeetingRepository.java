/*
 * Sends meeting calls through SinnapseApi.getServices(true) with the stored token and an endpoint
 * name. Each response is unwrapped to a status flag, a meetings payload, a Meeting or a guest
 * list. Only RetrofitError is caught, after its stack trace is printed: boolean methods then
 * return false and the others return null. For the boolean methods a network failure therefore
 * looks the same as a false status from the server.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.MeetingsPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.MeetingRepository;
import com.obmebex.app.values.Guest;
import com.obmebex.app.values.Meeting;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class ProductionMeetingRepository implements MeetingRepository {
	@Override
	public boolean scheduleMeeting(String userId, String when, String roomId) {
		try {
			// getStatus() reduces the response to the boolean the caller receives.
			return SinnapseApi.getServices(true).scheduleMeeting(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "meetings-create",
					userId, when, roomId).getStatus();
		} catch (RetrofitError e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public MeetingsPayload getMyMeeting(String userId) {
		try {
			return SinnapseApi.getServices(true).getMyMeeting(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "meetings-mine", userId);
		} catch (RetrofitError e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public MeetingsPayload getMyInvites(String userId) {
		try {
			// Reuses the getMyMeeting API method with the invites endpoint name, so both lists
			// come back as MeetingsPayload.
			return SinnapseApi.getServices(true).getMyMeeting(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "meetings-invites", userId);
		} catch (RetrofitError e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean acceptDeclineMeeting(String userId, String meetingId) {
		try {
			return SinnapseApi.getServices(true).acceptDeclineMeeting(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "meetings-acceptinvite",
					userId, meetingId).getStatus();
		} catch (RetrofitError e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public Meeting getMeetingDetails(String userId, String meetingId) {
		try {
			// On this response getMsg() holds the Meeting object itself, not a text message.
			return SinnapseApi.getServices(true).getMeetingDetails(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "meetings-get",
					userId,
					meetingId).getMsg();

		} catch (RetrofitError e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public ArrayList<Guest> getGuests(String userId) {
		try {
			// As with meeting details, getMsg() carries the guest list.
			return SinnapseApi.getServices(true).getGuests(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "friends", userId).getMsg();

		} catch (RetrofitError e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean inviteGuests(String userIds, String meetingCode) {
		try {

			// userIds is one string for all invitees, and this is the only meeting call that also
			// sends 140.
			return SinnapseApi.getServices(true).inviteGuests(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "meetings-invite", userIds,
					meetingCode, 140).getStatus();

		} catch (RetrofitError e) {
			e.printStackTrace();
			return false;
		}

	}
}
