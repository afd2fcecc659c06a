/*
 * Implements the login repository by sending each request through SinnapseApi.getServices(...) and
 * turning a RetrofitError into a failure value of the method's own return type instead of letting
 * it escape. Successful email, Facebook, LinkedIn, sign-up and position-update calls then go to a
 * saveUser overload. That overload writes the user id, token, a has-position flag and the user as
 * Gson JSON into UserPrefs_ in one edit, then calls AnalyticsHolder.registerUser. savePosition,
 * checkCode and getRestrictedAccessText send whatever token UserPrefs_ currently holds, which
 * saveUser writes after a successful login.
 */
package com.obmebex.app.repositories.production;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.EmailLoginPayload;
import com.obmebex.app.api.payloads.LoginAuthenticationResponsePayload;
import com.obmebex.app.api.payloads.LoginUserPlayload;
import com.obmebex.app.api.payloads.RegisterUserPayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;
import com.obmebex.app.api.payloads.SocialNetworkLoginPayload;
import com.obmebex.app.api.payloads.UserPayload;
import com.obmebex.app.api.payloads.UserUpdatePositionPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionLoginRepository implements LoginRepository {

	@Override
	public LoginAuthenticationResponsePayload loginViaEmail(String email, String password) {

		try {

			final EmailLoginPayload emailLoginPayload = new EmailLoginPayload(email, password);
			// The payload is serialized to a JSON string with Gson and passed as a plain string
			// argument, next to the endpoint path and the "email" login kind.
			final LoginAuthenticationResponsePayload authResponse = SinnapseApi.getServices(true).login("v2/login", 140, "email", new Gson().toJson(emailLoginPayload).toString());

			// Prefs are written only when the server reports success, so a rejected attempt leaves
			// the previously stored session untouched.
			if(authResponse.wasSuccess())
				saveUser(authResponse);

			return authResponse;

		}catch(RetrofitError e){
			e.printStackTrace();
			// A transport failure becomes a failure payload carrying the exception's localized
			// message, so callers check wasSuccess() rather than catching anything.
			return new LoginAuthenticationResponsePayload(false, e.getLocalizedMessage());
		}
	}

	/**
	 * Returns a three-way code: 1 after success and saving the user, -1 when the response lists
	 * "fb_email" among its missing fields, and 0 for any other failure or a RetrofitError.
	 * Example: wasSuccess false with missing fields {"fb_email"} gives -1, while {"name"} gives 0.
	 */
	@Override
	public int loginViaFacebook(String token) {


		try {

			// Facebook sends an empty second argument, whereas the LinkedIn call passes a redirect
			// address there.
			final SocialNetworkLoginPayload socialNetworkLoginPayload = new SocialNetworkLoginPayload(token, "");
			LoginAuthenticationResponsePayload response = SinnapseApi.getServices(true).login("v2/login", 140, "facebook", new Gson().toJson(socialNetworkLoginPayload).toString());

			if(response.wasSuccess()) {
				saveUser(response);
				return 1;
			}

			else if(Arrays.asList(response.getMissingFields()).contains("fb_email"))
				return -1;

			return 0;

		}catch(RetrofitError e){
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * True only after a successful response has been saved; a rejected response and a
	 * RetrofitError both give false, so callers cannot tell them apart.
	 */
	@Override
	public boolean loginViaLinkedin(String token) {

		try {
			final SocialNetworkLoginPayload socialNetworkLoginPayload = new SocialNetworkLoginPayload(token, "https://webapp.example/signin-linkedin");
			LoginAuthenticationResponsePayload response = SinnapseApi.getServices(true).login("v2/login", 140, "linkedin", new Gson().toJson(socialNetworkLoginPayload).toString());
			if(response.wasSuccess()){
				saveUser(response);
				return true;
			}
			return false;

		}catch(RetrofitError e){
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public SimpleResponsePayload requestNewPassword(String email) {

		try {
			// The server's payload is returned as is; only a RetrofitError is turned into a
			// failure payload, with "false" as its second field plus the localized message.
			return SinnapseApi.getServices(true).requestNewPassword("v2/forgot-password", 140, email);

		}catch(RetrofitError e){
			e.printStackTrace();
			return new SimpleResponsePayload(false, "false", e.getLocalizedMessage());
		}
	}

	@Override
	public LoginAuthenticationResponsePayload registerNewUser(String name, String email, String password) {

		try {

			final RegisterUserPayload registerUserPayload = new RegisterUserPayload(name, email, password);
			final LoginAuthenticationResponsePayload response = SinnapseApi.getServices(true).signUp("v2/signup", 140, new Gson().toJson(registerUserPayload).toString());

			// On success the saved response itself is returned. On failure a new payload is built
			// from just the response's missing fields and message, with a null second and empty
			// third argument.
			if(response.wasSuccess())
				saveUser(response);

			else
				return new LoginAuthenticationResponsePayload(false, null, "", response.getMissingFields(), response.getMsg());
			return response;

		}catch(RetrofitError e){
			e.printStackTrace();
			// An empty missing-fields array is used here, so the failure payload's field list is
			// empty rather than null.
			return new LoginAuthenticationResponsePayload(false, null, "", new String[0], e.getLocalizedMessage());
		}

	}

	@Override
	public List<Position> loadPositions() {

		try {
			// Uses getServices(false) and sends no token. On failure an empty list is returned, so
			// an empty result can mean either no positions or a network error.
			return SinnapseApi.getServices(false).fetchPositions(140).getPositions();
		}catch(RetrofitError e) {
			return new ArrayList<>();
		}
	}

	@Override
	public boolean savePosition(Position position) {

		try {
			// Both the token and the user id come from stored prefs, and the position is sent only
			// by its id field.
			final AuthenticationResponsePayload userUpdatePosition = SinnapseApi.getServices(false).updatePosition(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 140, new UserUpdatePositionPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get(), position.id));

			if(userUpdatePosition.wasSuccess()) {
				// Refreshes the stored user through the AuthenticationResponsePayload overload,
				// which also recomputes the has-position flag.
				saveUser(userUpdatePosition);
				return userUpdatePosition.wasSuccess();
			}
			else
				return false;

		}catch(RetrofitError e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * When the response token is null or empty, the currently stored token is written back, so the
	 * session token survives. Example: with t1 stored, a null response token keeps t1, while a
	 * response token t2 replaces it.
	 */
	private void saveUser(AuthenticationResponsePayload authResponse) {
		final UserPrefs_ userPrefs = new UserPrefs_(ObmebexApplication_.getInstance());
		userPrefs.edit()
				.userId().put(authResponse.getUser().id)
				.token().put(((authResponse.getToken() != null) && !authResponse.getToken().isEmpty()) ? authResponse.getToken() : new UserPrefs_(ObmebexApplication_.getInstance()).token().get())
				.hasPosition().put(hasPosition(authResponse.getUser()))
				.userObject().put(new Gson().toJson(authResponse.getUser()))
				.apply();
		AnalyticsHolder.registerUser();
	}

	/**
	 * Used by the email, social and sign-up flows; the same fallback to the stored token applies.
	 */
	private void saveUser(LoginAuthenticationResponsePayload authResponse) {
		final UserPrefs_ userPrefs = new UserPrefs_(ObmebexApplication_.getInstance());
		// Here the token is read from getUserPayload() while the user comes from getUser() on the
		// same response.
		userPrefs.edit()
				.userId().put(authResponse.getUser().id)
				.token().put(((authResponse.getUserPayload().getToken() != null) && !authResponse.getUserPayload().getToken().isEmpty()) ? authResponse.getUserPayload().getToken() : new UserPrefs_(ObmebexApplication_.getInstance()).token().get())
				.hasPosition().put(hasPosition(authResponse.getUser()))
				.userObject().put(new Gson().toJson(authResponse.getUser()))
				.apply();
		AnalyticsHolder.registerUser();
	}

	/**
	 * Converts the payload with toUser() once, so the id, position flag and stored JSON all come
	 * from the same User value.
	 */
	private void saveUser(UserPayload authResponse){

		final User user = authResponse.toUser();

		final UserPrefs_ userPrefs = new UserPrefs_(ObmebexApplication_.getInstance());
		userPrefs.edit()
				.userId().put(user.id)
				.token().put(((authResponse.getToken() != null) && !authResponse.getToken().isEmpty()) ? authResponse.getToken() : new UserPrefs_(ObmebexApplication_.getInstance()).token().get())
				.hasPosition().put(hasPosition(user))
				.userObject().put(new Gson().toJson(user))
				.apply();
		AnalyticsHolder.registerUser();

	}

	/**
	 * Same steps as the UserPayload overload, for the LoginUserPlayload type.
	 */
	private void saveUser(LoginUserPlayload authResponse){

		final User user = authResponse.toUser();

		final UserPrefs_ userPrefs = new UserPrefs_(ObmebexApplication_.getInstance());
		userPrefs.edit()
				.userId().put(user.id)
				.token().put(((authResponse.getToken() != null) && !authResponse.getToken().isEmpty()) ? authResponse.getToken() : new UserPrefs_(ObmebexApplication_.getInstance()).token().get())
				.hasPosition().put(hasPosition(user))
				.userObject().put(new Gson().toJson(user))
				.apply();
		AnalyticsHolder.registerUser();

	}

	/**
	 * A user counts as positioned whenever position is non-null; the position's contents are not
	 * inspected.
	 */
	private boolean hasPosition(User user){
		return (user.position != null);
	}

	@Override
	public CheckCodePayload checkCode(int userId, String code, String sessionId){

		try {
			// A RetrofitError yields null rather than a failure payload, so callers must
			// null-check the result.
			return SinnapseApi.getServices(true).checkCode(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "code-authorize", 140, userId, code, sessionId);
		}catch(RetrofitError e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public RestrictedAccessTextPayload getRestrictedAccessText(){

		try {
			// Like checkCode, this returns null on a RetrofitError.
			return SinnapseApi.getServices(true).getRestrictedAccessText(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "text-apptext", 140);
		}catch(RetrofitError e) {
			e.printStackTrace();
			return null;
		}
	}

}
