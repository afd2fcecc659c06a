/*
 * Fetches people, invitations and friends and handles friendship requests, mostly through
 * getServices(false) with the stored token and 140. fetchAll chooses between a filtered and an
 * unfiltered listing. On a RetrofitError, list methods return an empty list, boolean ones false,
 * fetchDetails null, and requestFriendship a payload with result 0 and a fixed Portuguese message.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.InvitationActionPayload;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionPeopleRepository implements PeopleRepository{

	/**
	 * Example: ids {} with a null query takes the unfiltered page, while ids {} with "ana" or ids
	 * {3} with a null query take the filtered one.
	 */
	@Override
	public List<Person> fetchAll(int[] positionIds, int page, String query){

		try {
			// The filtered endpoint is used whenever position ids are present or the query is
			// non-empty. A null positionIds throws NullPointerException, which the catch does not
			// handle.
			return ((positionIds.length != 0) || ((query != null) && (query.length() != 0)))
				   ? fetchFilteredUsers(positionIds, page, query)
				   : fetchUnfilteredUsers(page);

		}catch(RetrofitError e){
			return new ArrayList<>();
		}
	}

	/**
	 * Example: ids {3, 7} become "[3, 7]" through Arrays.toString, and then "3,7" after the regex
	 * removes brackets and spaces.
	 */
	private List<Person> fetchFilteredUsers(int[] positionIds, int page, String query){
		// The stored session token is sent as the auth value, while the query goes to the name
		// filter.
		final String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
		// ids sent as a comma-separated list without brackets or spaces
		return SinnapseApi.getServices(true).fetchPersonsFiltered(token, "usr-event", 140, Arrays.toString(positionIds).replaceAll("[\\[\\]\\ ]", ""), query, page).getPersons();
	}

	/**
	 * Neither private helper catches anything; a RetrofitError thrown here is handled by the catch
	 * in fetchAll.
	 */
	private List<Person> fetchUnfilteredUsers(int page){
		return SinnapseApi.getServices(false).fetchPersons(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 140, page).getPersons();
	}

	@Override
	public List<Person> fetchInvitations(int page){
		try {
			return SinnapseApi.getServices(false).fetchInvitations(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 140, page).getPersons();
		}catch(RetrofitError e){
			return new ArrayList<>();
		}
	}

	/**
	 * Accepting takes a chat token and uses getServices(true), whereas denyInvitation takes a user
	 * id wrapped in InvitationActionPayload and uses getServices(false).
	 */
	@Override
	public boolean acceptInvitation(String chatToken) {
		try {

			return SinnapseApi
					.getServices(true)
					.acceptInvitation(
							new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
							"chat-acceptfriend",
							140,
							chatToken)
					.isResult();

		}catch(RetrofitError e){
			return false;
		}
	}

	@Override
	public boolean denyInvitation(int userId) {

		try{
			return SinnapseApi
					.getServices(false)
					.denyInvitation(
							new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
							140,
							new InvitationActionPayload(userId))
					.isResult();

		} catch(RetrofitError e){
			return false;
		}

	}

	@Override
	public ResultWithMessagePayload requestFriendship(int userId, int personId, String name) {
		try {

			return SinnapseApi
					.getServices(true)
					.requestFriendship(
							new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
							"chat-addfriend",
							140,
							userId,
							personId,
							name);

		}catch(RetrofitError e){
			// The failure payload uses result 0 and a fixed message rather than the exception
			// text.
			return new ResultWithMessagePayload(0, "Erro ao requisitar amizade, tente novamente");
		}
	}

	@Override
	public List<Person> fetchFriends(int page) {

		try {
			return SinnapseApi.getServices(false).fetchFriends(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 140, page).getPersons();

		}catch(RetrofitError e){
			return new ArrayList<>();
		}
	}

	@Override
	public Person fetchDetails(int userId) {
		try {
			// toPerson() converts the details payload; a RetrofitError returns null rather than an
			// empty Person.
			return SinnapseApi.getServices(false).fetchPersonDetails(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 140, userId).toPerson();
		}catch(RetrofitError e){
			return null;
		}
	}
}
