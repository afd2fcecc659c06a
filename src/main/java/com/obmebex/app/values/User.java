/*
 * Value for the signed-in user, built once through createUser. All fields are public and final, so
 * changing any detail means building a new User. Field names double as the stored JSON keys.
 */
package com.obmebex.app.values;

/**
 * The signed-in user. It is kept in UserPrefs as Gson JSON, so its fields are the stored keys.
 */
public class User {
    /**
     * Renaming any field here changes the key read from the stored JSON, so a user saved under the
     * old name loses that value.
     */
    public final int id;
    public final String name;
    public final String email;
    public final String role;
    public final String company;
    public final String location;
    public final String phone;
    public final String imageUrl;
    public final String facebookProfileUrl;
    public final String linkedinProfileUrl;
    public final String twitterProfileUrl;
    public final String instagramProfileUrl;
    /**
     * Null until the user picks a position.
     */
    public final Position position;

    /**
     * Parameters follow the field order exactly and are stored unchanged.
     */
    private User(int id, String name, String email, String role, String company, String location, String phone, String imageUrl,
                 String facebookProfileUrl, String linkedinProfileUrl, String twitterProfileUrl, String instagramProfileUrl, Position position) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        this.imageUrl = imageUrl;
        this.facebookProfileUrl = facebookProfileUrl;
        this.linkedinProfileUrl = linkedinProfileUrl;
        this.twitterProfileUrl = twitterProfileUrl;
        this.instagramProfileUrl = instagramProfileUrl;
        this.position = position;
    }

    /**
     * Takes thirteen values in field order. The position argument may be null until one is picked.
     */
    public static User createUser(int id, String name, String email, String role, String company, String location, String phone, String imageUrl,
                                  String facebookProfileUrl, String linkedinProfileUrl, String twitterProfileUrl, String instagramProfileUrl, Position position) {
        return new User(id, name, email, role, company, location, phone, imageUrl, facebookProfileUrl, linkedinProfileUrl,
                twitterProfileUrl, instagramProfileUrl, position);
    }
}
