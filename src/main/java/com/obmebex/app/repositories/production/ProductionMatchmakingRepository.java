/*
 * Wraps the matchmaking endpoints. Every method reads the stored token from UserPrefs_, forwards
 * its arguments with an endpoint name and 140 to SinnapseApi.getServices(true), and returns the
 * server payload unchanged. A RetrofitError becomes a failure payload of the method's return type.
 * All methods except createUser replace a NETWORK-kind error with the localized connection_error
 * string and use the exception's message for other kinds.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.MatchmakingIndexPayload;
import com.obmebex.app.api.payloads.MatchmakingMyUsersPayload;
import com.obmebex.app.api.payloads.MatchmakingReedemResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingResponsePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.MatchmakingRepository;

import java.util.Locale;

import retrofit.RetrofitError;

public class ProductionMatchmakingRepository implements MatchmakingRepository {

	/**
	 * Captured once from the default locale when the repository is built.
	 */
	String lang = Locale.getDefault().getLanguage();

	@Override
	public MatchmakingResponsePayload createUser(int apiId, int userId, int userType, String name, int age, String country, String state, String city, String company, String lineBusiness, String position, String sectors, String interests, String description, String profilePic, String dateOfBirth, String gender, String code) {
		try {
			// The token is read at call time, so a token saved after this repository was built is
			// still used.
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).createMatchmakingUser(token, "matchmaking-user-create", 140, apiId, userId, userType, name, age, country, state, city, company, lineBusiness, position, sectors, interests, description, profilePic, dateOfBirth, gender, code);
		}catch(RetrofitError e){
			// Unlike the other methods, every error kind yields getLocalizedMessage() here, with
			// no connection_error substitution.
			return new MatchmakingResponsePayload(false, e.getLocalizedMessage());
		}
	}

	@Override
	public MatchmakingReedemResponsePayload reedemCode(int userId, int apiId, int userType, String code) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).reedemCode(token, "matchmaking-redeem-code", 140, userId, apiId, userType, code);
		}catch(RetrofitError e) {
			// The kind is compared by its toString() name. Only NETWORK gets the localized
			// connection text; HTTP, conversion or unexpected errors pass the raw exception
			// message, which Throwable allows to be null.
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			// The third field of the failure payload is null, so callers should read it only after
			// checking success.
			return new MatchmakingReedemResponsePayload(false, message, null);
		}
	}

	@Override
	public MatchmakingIndexPayload getUsersIndex(int apiId, int userType) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			// Same error mapping as reedemCode; the failure payload's third field is null.
			return SinnapseApi.getServices(true).getUsersIndex(token, "matchmaking-users", 140, apiId, userType);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingIndexPayload(false, message, null);
		}
	}

	@Override
	public MatchmakingMyUsersPayload getMyMatchmakingUsers(int apiId) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			// Only apiId is sent besides the token, so the server picks the users from the token's
			// session.
			return SinnapseApi.getServices(true).getMyMatchmakingUsers(token, "matchmaking-user-show", 140, apiId);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingMyUsersPayload(false, message, null);
		}
	}

	@Override
	public MatchmakingResponsePayload likeUser(int apiId, int userType, String likeUserId) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			// likeUserId is passed as a String, while the other ids are ints; dislikeUser follows
			// the same shape.
			return SinnapseApi.getServices(true).likeUser(token, "matchmaking-user-like", 140, apiId, userType, likeUserId);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingResponsePayload(false, message);
		}
	}

	@Override
	public MatchmakingResponsePayload dislikeUser(int apiId, int userType, String dislikeUserId) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).dislikeUser(token, "matchmaking-user-dislike", 140, apiId, userType, dislikeUserId);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingResponsePayload(false, message);
		}
	}

	@Override
	public MatchmakingResponsePayload generateScore(int apiId, int userType, boolean resetDislikes) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			// resetDislikes is forwarded unchanged as a boolean flag.
			return SinnapseApi.getServices(true).generateScore(token, "matchmaking-score-generate", 140, apiId, userType, resetDislikes);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingResponsePayload(false, message);
		}
	}

	@Override
	public MatchmakingResponsePayload updateMatchmakingUser(int apiId, int userId, int userType, String name, int age, String country, String state, String city, String company, String lineBusiness, String position, String sectors, String interests, String description, String profilePic, String dateOfBirth, String gender) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			// Takes the same profile fields as createUser except the code, but maps a
			// RetrofitError through the NETWORK check, unlike createUser.
			return SinnapseApi.getServices(true).updateMatchmakingUser(token, "matchmaking-user-update", 140, apiId, userId, userType, name, age, country, state, city, company, lineBusiness, position, sectors, interests, description, profilePic, dateOfBirth, gender);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingResponsePayload(false, message);
		}
	}

	@Override
	public MatchmakingResponsePayload sendMMChatPush(int receiverId, int receiverType, int senderId, String senderName, String senderImage, String message, String chatToken) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			// The argument order differs here: 140 comes before the endpoint name, unlike the
			// other calls in this class.
			return SinnapseApi.getServices(true).sendMMChatPush(token, 140, "matchmaking-chat-notification", receiverId, receiverType, senderId, senderName, senderImage, message, chatToken);
		}catch(RetrofitError e) {
			// Named errorMessage because message is already a parameter of this method.
			String errorMessage = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingResponsePayload(false, errorMessage);
		}
	}
}
