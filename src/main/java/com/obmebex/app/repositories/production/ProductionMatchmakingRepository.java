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
	 * Captured once from the default locale when the repository is built. The like and dislike
	 * calls use their own lang parameter instead.
	 */
	String lang = Locale.getDefault().getLanguage();

	@Override
	public MatchmakingResponsePayload createUser(int eventId, int minAge, int maxAge, String regions, int distance, String name, String work, String interest, String func, String area, String age, String cargo, String pais, String cidade, String plataformas, String platea, String langs, String extraInfo) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).createMatchmakingUser(token, "matchmaking-user-create", 140, eventId, minAge, maxAge, regions, distance, name, work, interest, func, area, age, cargo, pais, cidade, plataformas, platea, langs, extraInfo);
		}catch(RetrofitError e){
			// Unlike the other methods here, this one returns the raw localized error text and
			// does not map network failures to the connection error string.
			return new MatchmakingResponsePayload(false, e.getLocalizedMessage());
		}
	}

	@Override
	public MatchmakingReedemResponsePayload reedemCode(int eventIdStr, int value, int eventId, String code) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).reedemCode(token, "matchmaking-redeem-code", 140, eventIdStr, value, eventId, code);
		}catch(RetrofitError e) {
			// Network-level failures show the localized connection error string. Any other failure
			// passes the Retrofit message through unchanged.
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingReedemResponsePayload(false, message, null);
		}
	}

	@Override
	public MatchmakingIndexPayload getUsersIndex(int page, int eventIdVal) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).getUsersIndex(token, "matchmaking-users", 140, page, eventIdVal);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			// The payload's data is null on failure, so callers must check success before reading
			// the user list.
			return new MatchmakingIndexPayload(false, message, null);
		}
	}

	@Override
	public MatchmakingMyUsersPayload getMyMatchmakingUsers(int eventId) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).getMyMatchmakingUsers(token, "matchmaking-user-show", 140, eventId);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			// The data slot is null on failure, as in getUsersIndex.
			return new MatchmakingMyUsersPayload(false, message, null);
		}
	}

	@Override
	public MatchmakingResponsePayload likeUser(int eventId, int page, String lang) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).likeUser(token, "matchmaking-user-like", 140, eventId, page, lang);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingResponsePayload(false, message);
		}
	}

	@Override
	public MatchmakingResponsePayload dislikeUser(int eventId, int page, String lang) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).dislikeUser(token, "matchmaking-user-dislike", 140, eventId, page, lang);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingResponsePayload(false, message);
		}
	}

	@Override
	public MatchmakingResponsePayload generateScore(int userIdToGenerate, int scoreTogererated, boolean generate) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).generateScore(token, "matchmaking-score-generate", 140, userIdToGenerate, scoreTogererated, generate);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingResponsePayload(false, message);
		}
	}

	@Override
	public MatchmakingResponsePayload updateMatchmakingUser(int eventId, int minAge, int maxAge, String regions, int distance, String name, String work, String interest, String func, String area, String age, String cargo, String pais, String cidade, String plataformas, String platea, String langs) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			return SinnapseApi.getServices(true).updateMatchmakingUser(token, "matchmaking-user-update", 140, eventId, minAge, maxAge, regions, distance, name, work, interest, func, area, age, cargo, pais, cidade, plataformas, platea, langs);
		}catch(RetrofitError e) {
			String message = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingResponsePayload(false, message);
		}
	}

	@Override
	public MatchmakingResponsePayload sendMMChatPush(int eventId, int userId, int point, String message, String request, String value, String value1) {
		try {
			final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
			// Argument order differs from the other calls here: the 140 comes before the action
			// name.
			return SinnapseApi.getServices(true).sendMMChatPush(token, 140, "matchmaking-chat-notification", eventId, userId, point, message, request, value, value1);
		}catch(RetrofitError e) {
			// Named errorMessage because message is already a parameter of this method.
			String errorMessage = (e.getKind().toString().equals("NETWORK")) ? ObmebexApplication_.getInstance().getString(R.string.connection_error) : e.getMessage();
			return new MatchmakingResponsePayload(false, errorMessage);
		}
	}
}
