/*
 * Holds a user record from a login or profile reply and converts it into two app values: a User
 * through toUser and a Person through toPerson. Both parse the string id as an int and fetch
 * social links through findUrlFor, which searches the userSocial array by type. The position comes
 * from getPosition, which prefers the flat positionID and positionDescription fields over the
 * nested position object. getError maps known error texts to strings from the app's resources.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;

public class LoginUserPlayload {

    /**
     * Not final, and the two shorter constructors never set it, so there it stays 0 and wasSuccess
     * returns false.
     */
    @SerializedName("success")
    private int success;

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("email")
    private final String email;

    @SerializedName("role")
    private final String role;

    @SerializedName("company")
    private final String company;

    @SerializedName("location")
    private final String location;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("image_url")
    private final String imageUrl;

    @SerializedName("userSocial")
    private final SocialLinkPayload[] userSocial;

    /**
     * Kept as strings; toPerson turns each one into a flag that is true only for "0".
     */
    @SerializedName("friendship_to")
    private final String friendshipTo;

    @SerializedName("friendship_from")
    private final String friendshipFrom;

    @SerializedName("chat_token")
    private final String chatToken;

    /**
     * Used together with positionDescription, and only when that description is non-null.
     */
    @SerializedName("positionID")
    private final int positionID;

    @SerializedName("positionDescription")
    private final String positionDescription;

    @SerializedName("position")
    private final PositionPayload position;

    /**
     * Only the first constructor sets token, missing_fields and error; the other constructors
     * leave them null.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("missing_fields")
    private String[] missing_fields;

    @SerializedName("error")
    private String error;

    public LoginUserPlayload(int success, String id, String name, String email, String role,
                             String company, String location, String phone, String imageUrl, SocialLinkPayload[] userSocial,
                             String friendshipTo, String friendshipFrom, String chatToken, int positionID, String positionDescription,
                             PositionPayload position, String token, String[] missing_fields, String error) {

        this.success = success;
        this.id = id;
        this.name = name;
        this.email = email;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        this.imageUrl = imageUrl;
        this.userSocial = userSocial;
        this.friendshipTo = friendshipTo;
        this.friendshipFrom = friendshipFrom;
        this.chatToken = chatToken;
        this.positionID = positionID;
        this.positionDescription = positionDescription;
        this.position = position;
        this.token = token;
        this.missing_fields = missing_fields;
        this.error = error;
    }

    /**
     * Builds userSocial from two plain URLs, as entries typed Facebook and Linkedin, so those are
     * the only two types in the array.
     */
    public LoginUserPlayload(String id, String name, String email, String role,
                             String company, String location, String phone, String imageUrl, String facebookUrl,
                             String linkedinUrl, String friendshipTo, String friendshipFrom, String chatToken,
                             int positionID, String positionDescription, PositionPayload position) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        this.imageUrl = imageUrl;
        this.userSocial = new SocialLinkPayload[] { new SocialLinkPayload("Facebook", facebookUrl), new SocialLinkPayload("Linkedin", linkedinUrl) };
        this.friendshipTo = friendshipTo;
        this.friendshipFrom = friendshipFrom;
        this.chatToken = chatToken;
        this.positionID = positionID;
        this.positionDescription = positionDescription;
        this.position = position;
    }

    public LoginUserPlayload(String id, String name, String email, String role, String company,
                             String location, String phone, String imageUrl, SocialLinkPayload[] userSocial,
                             String friendshipTo, String friendshipFrom, String chatToken, int positionID, String positionDescription,
                             PositionPayload position) {

        this.id = id;
        this.name = name;
        this.email = email;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        this.imageUrl = imageUrl;
        this.userSocial = userSocial;
        this.friendshipTo = friendshipTo;
        this.friendshipFrom = friendshipFrom;
        this.chatToken = chatToken;
        this.positionID = positionID;
        this.positionDescription = positionDescription;
        this.position = position;

    }

    public User toUser() {
        // Integer.parseInt turns "42" into 42 but throws NumberFormatException for a null or
        // non-numeric id such as "abc". The social URLs follow the order Facebook, Linkedin,
        // Twitter, Instagram.
        return User.createUser(Integer.parseInt(this.id),
                this.name,
                this.email,
                this.role,
                this.company,
                this.location,
                this.phone,
                this.imageUrl,
                findUrlFor("Facebook"),
                findUrlFor("Linkedin"),
                findUrlFor("Twitter"),
                findUrlFor("Instagram"), getPosition());
    }

    /**
     * Matches type ignoring case, and the first match wins. Returns "" when the array is null or
     * empty or holds no match.
     */
    private String findUrlFor(String social_network) {
        if (this.userSocial == null || this.userSocial.length == 0) return "";
        for (SocialLinkPayload social : this.userSocial) {
            if (social.getType().toLowerCase().equals(social_network.toLowerCase())) return social.getValue();
        }
        return "";
    }

    public Person toPerson() {
        // The social URLs come in a different order from toUser: Twitter, Facebook, Linkedin,
        // Instagram. A friendshipTo of "0" gives true, while "1" or null gives false, and
        // friendshipFrom works the same way.
        return Person.create(
                Integer.parseInt(this.id),
                this.name,
                this.phone,
                this.email,
                this.role,
                this.imageUrl,
                this.company,
                this.location,
                findUrlFor("Twitter"),
                findUrlFor("Facebook"),
                findUrlFor("Linkedin"),
                findUrlFor("Instagram"), (this.friendshipTo != null && this.friendshipTo.equals("0")), (this.friendshipFrom != null && this.friendshipFrom.equals("0")), this.chatToken);
    }

    public boolean wasSuccess() {
        // Only the number 1 counts as success.
        return (success == 1);
    }

    private Position getPosition() {
        Position pos = null;
        // When a description is present, the flat fields win even if positionID is 0, its default
        // for a missing key. Without a description the nested position is converted, and with
        // neither the result is null.
        if (this.positionDescription == null) {
            if (this.position != null) pos = this.position.toPosition();
        } else pos = new Position(this.positionID, this.positionDescription);
        return pos;
    }

    public String[] getMissingFields() {
        return missing_fields;
    }

    public String getError() {
        // Unlike the other payload, the texts come from the app's resources. A null error throws
        // NullPointerException.
        switch (error) {
            case "User already exists":
                return ObmebexApplication_.getInstance().getString(R.string.registered_user);
            case "Some Fields are Missing":
                return ObmebexApplication_.getInstance().getString(R.string.missing_fields);
            case "Your login is associated to a social network":
                return ObmebexApplication_.getInstance().getString(R.string.social_network_associated);
            case "Invalid credentials":
                return ObmebexApplication_.getInstance().getString(R.string.invalid_credentials);
        }
        // Any message other than the four known ones is returned exactly as sent.
        return error;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
