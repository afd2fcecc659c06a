/*
 * Returns fixed sample people, ignoring filters, paging, search text and ids.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.List;

public class FixedPeopleRepository implements PeopleRepository {
    @Override
    public List<Person> fetchAll(int[] categories, int page, String query) {
        // Ten equal people for any categories, page or query, so every page comes back full.
        return createListOfPeople(10);
    }

    @Override
    public List<Person> fetchInvitations(int page) {
        return createListOfPeople(10);
    }

    @Override
    public List<Person> fetchFriends(int page) {
        // Friends are always an empty list.
        return new ArrayList<>();
    }

    @Override
    public Person fetchDetails(int userId) {
        return createPerson();
    }

    @Override
    public boolean acceptInvitation(String chatToken) {
        // Accept and deny both report true for any input.
        return true;
    }

    @Override
    public boolean denyInvitation(int userId) {
        return true;
    }

    @Override
    public ResultWithMessagePayload requestFriendship(int userId, int personId, String name) {
        // Returns null, not a payload, so callers must check before reading a message.
        return null;
    }

    private List<Person> createListOfPeople(int count){
        List<Person> persons = new ArrayList<>();
        for(int i = 0; i < count; i++){
            persons.add(createPerson());
        }
        return persons;
    }

    private Person createPerson(){
        // Every person has id 1, the same name and contact data, an android.resource image URI,
        // empty strings and two false flags.
        return Person.create(1, "John Doe", "9999-8989", "contact@mail.example", "Brogrammer",
                "android.resource://com.obmebex.simposioCelafiscs2020/"+R.drawable.john, "Github", "Nashville",
                "", "", "", "", false, false, "");
    }
}
