/*
 * Reads a user record from Gson and converts it into either a User or a Person value. It also
 * carries a call result through success, token, missing_fields and error. Social links are held as
 * a typed array and looked up per network by findUrlFor. The position comes from the flat
 * positionID and positionDescription fields, or else from a nested position object. getError maps
 * known server error texts to localized strings through the application instance.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;

public class UserPayload {
    @SerializedName("userid")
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
     * toPerson reads this as text: only the exact value "0" sets the matching Person flag, and
     * null or any other text, such as "1", gives false. friendshipFrom works the same way.
     */
    @SerializedName("friendship_to")
    private final String friendshipTo;
    @SerializedName("friendship_from")
    private final String friendshipFrom;
    /**
     * Passed on only by toPerson; toUser does not use it.
     */
    @SerializedName("chat_token")
    private final String chatToken;
    @SerializedName("positionID")
    private final int positionID;
    @SerializedName("positionDescription")
    private final String positionDescription;
    /**
     * Nested alternative to positionID and positionDescription. getPosition uses it only when
     * positionDescription is null.
     */
    @SerializedName("position")
    private final PositionPayload position;
    /**
     * Read as an integer, and wasSuccess treats only 1 as success. The constructors without this
     * parameter leave it at 0.
     */
    @SerializedName("success")
    private int success;
    @SerializedName("token")
    private String token;
    /**
     * Names of missing fields sent with an error. It is null when the key is absent or when a
     * constructor did not set it.
     */
    @SerializedName("missing_fields")
    private String[] missing_fields;
    @SerializedName("error")
    private String error;

    /**
     * The only constructor that also sets the result fields success, token, missing_fields and
     * error.
     */
    public UserPayload(int success, String id, String name, String email, String role, String company, String location, String phone, String imageUrl, SocialLinkPayload[] userSocial, String friendshipTo, String friendshipFrom, String chatToken, int positionID, String positionDescription, PositionPayload position, String token, String[] missing_fields, String error) {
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
     * Only Facebook and Linkedin links are recorded, so findUrlFor returns "" for Twitter and
     * Instagram. Success is left at 0, so wasSuccess() is false.
     */
    public UserPayload(String id, String name, String email, String role,
                       String company, String location, String phone,
                       String imageUrl, String userFacebookUrl, String userLinkedinUrl,
                       String friendshipTo, String friendshipFrom, String chatToken,
                       int positionID, String positionDescription, PositionPayload position) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        this.imageUrl = imageUrl;
        this.userSocial = new SocialLinkPayload[] {
                new SocialLinkPayload("Facebook", userFacebookUrl),
                new SocialLinkPayload("Linkedin", userLinkedinUrl)
        };
        this.friendshipTo = friendshipTo;
        this.friendshipFrom = friendshipFrom;
        this.chatToken = chatToken;
        this.positionID = positionID;
        this.positionDescription = positionDescription;
        this.position = position;
    }

    /**
     * Like the link-taking constructor, but takes the social array directly. success stays 0 and
     * token, missing_fields and error stay null, so wasSuccess() is false.
     */
    public UserPayload(String id, String name, String email, String role, String company, String location, String phone, String imageUrl, SocialLinkPayload[] userSocial, String friendshipTo, String friendshipFrom, String chatToken, int positionID, String positionDescription, PositionPayload position) {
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
        // id must hold a decimal integer; for example, "42" becomes 42. A null or non-numeric id
        // makes Integer.parseInt throw NumberFormatException. A network with no link of its type
        // gets "".
        return User.createUser(
                Integer.parseInt(id),
                name,
                email,
                role,
                company,
                location,
                phone,
                imageUrl,
                findUrlFor("Facebook"),
                findUrlFor("Linkedin"),
                findUrlFor("Twitter"),
                findUrlFor("Instagram"),
                getPosition()
        );
    }

    /**
     * Matching ignores case, and "" means no link.
     */
    private String findUrlFor(String socialNetwork) {

        // When several links share a type, the first one wins. Its value is returned as stored,
        // even if that value is null.
        if (userSocial == null || userSocial.length == 0) {
            return "";
        }

        for (SocialLinkPayload link : userSocial) {
            if (link.getType().toLowerCase().equals(socialNetwork.toLowerCase()))
                return link.getValue();
        }

        return "";
    }

    public Person toPerson() {
        // Person.create takes the links in the order Twitter, Facebook, Linkedin, Instagram,
        // unlike User.createUser, so any change here must follow its signature. id is parsed the
        // same way as in toUser.
        return Person.create(
                Integer.parseInt(id),
                name,
                phone,
                email,
                role,
                imageUrl,
                company,
                location,
                findUrlFor("Twitter"),
                findUrlFor("Facebook"),
                findUrlFor("Linkedin"),
                findUrlFor("Instagram"),
                friendshipTo != null && friendshipTo.equals("0"),
                friendshipFrom != null && friendshipFrom.equals("0"),
                chatToken
        );
    }

    public boolean wasSuccess() {
        // Only 1 counts as success. 0, the default when the key is missing, and any other value
        // give false.
        return success == 1;
    }

    private Position getPosition() {
        Position result;
        
        // A non-null positionDescription takes priority: positionID and the description build the
        // Position, and the nested object is ignored even if present. Without a description, the
        // nested position is converted, or null is returned when it is also absent.
        if (positionDescription == null) {
            result = position != null ? position.toPosition() : null;
        } else {
            result = new Position(positionID, positionDescription);
        }

        return result;
    }

    public String[] getMissingFields() {
        return missing_fields;
    }

    public String getError() {
        // Known server texts, matched exactly and case-sensitively, are replaced by localized
        // strings from the application resources. Any other text is returned unchanged. error must
        // be set before this call, since a switch on a null String throws NullPointerException.
        switch(error) {
            case "Some Fields are Missing":
                return ObmebexApplication_.getInstance().getString(R.string.missing_fields);
            case "User already exists":
                return ObmebexApplication_.getInstance().getString(R.string.registered_user);
            case "Your login is associated to a social network":
                return ObmebexApplication_.getInstance().getString(R.string.social_network_associated);
            case "Invalid credentials":
                return ObmebexApplication_.getInstance().getString(R.string.invalid_credentials);
            default:
                return error;
        }
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
