package com.obmebex.app.values;

import java.io.Serializable;

/**
 * Another participant of the event. Serializable so PersonWrapper can carry it between screens.
 */
public class Person implements Serializable {
    public final int id;
    public final String name;
    public final String phone;
    public final String email;
    public final String role;
    public final String photoPath;
    public final String company;
    public final String location;
    public final String twitterUrl;
    public final String facebookUrl;
    public final String linkedinUrl;
    public final String instagramUrl;
    /**
     * friendshipTo: the user's request to this person is pending; friendshipFrom: this person's
     * request to the user is pending.
     */
    public final boolean friendshipTo;
    public final boolean friendshipFrom;
    /**
     * Set once both sides are friends; the chat between them is keyed by it.
     */
    public final String chatToken;

    private Person(int id, String name, String phone, String email, String role, String photoPath, String company, String location,
                   String twitterUrl, String facebookUrl, String linkedinUrl, String instagramUrl,
                   boolean friendshipTo, boolean friendshipFrom, String chatToken) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.role = role;
        this.photoPath = photoPath;
        this.company = company;
        this.location = location;
        this.twitterUrl = twitterUrl;
        this.facebookUrl = facebookUrl;
        this.linkedinUrl = linkedinUrl;
        this.instagramUrl = instagramUrl;
        this.friendshipTo = friendshipTo;
        this.friendshipFrom = friendshipFrom;
        this.chatToken = chatToken;
    }

    public static Person create(int id, String name, String phone, String email, String role, String photoPath, String company, String location,
                                String twitterUrl, String facebookUrl, String linkedinUrl, String instagramUrl,
                                boolean friendshipTo, boolean friendshipFrom, String chatToken) {
        return new Person(id, name, phone, email, role, photoPath, company, location, twitterUrl, facebookUrl, linkedinUrl,
                instagramUrl, friendshipTo, friendshipFrom, chatToken);
    }
}
