/*
 * Contract for people lists (search by category ids, page and query, invitations, friends), one
 * person's details, and answering or sending friendship requests.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.values.Person;

import java.util.List;

public interface PeopleRepository {
    List<Person> fetchAll(int[] categories, int page, String query);

    List<Person> fetchInvitations(int page);

    List<Person> fetchFriends(int page);

    Person fetchDetails(int userId);

    /**
     * Accepting an invitation is keyed by chat token, while denying one is keyed by user id.
     */
    boolean acceptInvitation(String chatToken);

    boolean denyInvitation(int userId);

    ResultWithMessagePayload requestFriendship(int userId, int personId, String name);
}
