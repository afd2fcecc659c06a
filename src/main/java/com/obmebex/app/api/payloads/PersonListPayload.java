/*
 * Gson reads the users array, and getPersons converts each UserPayload with toPerson into a new
 * list that keeps the server's order.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of users: participants, friends or friendship requests.
 */
public class PersonListPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("users")
    private final UserPayload[] users;

    public PersonListPayload(boolean success, UserPayload[] users) {
        this.success = success;
        this.users = users;
    }

    public List<Person> getPersons() {
        List<Person> result = new ArrayList<>();
        // The array must not be null; zero users give an empty list.
        for (UserPayload u : users) {
            result.add(u.toPerson());
        }
        return result;
    }
}
