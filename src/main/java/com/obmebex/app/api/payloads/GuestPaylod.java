/*
 * Gson fills one guest's six string fields from JSON, and getGuest copies them into a Guest value.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Guest;

public class GuestPaylod {

    @SerializedName("accepted")
    private String accepted;
    @SerializedName("initials")
    private String initials;
    @SerializedName("name")
    private String name;
    @SerializedName("picture")
    private String picture;
    @SerializedName("position")
    private String position;
    @SerializedName("user")
    private String user;

    public Guest getGuest() {
        // Guest takes its arguments in an order different from the fields: user, accepted,
        // picture, position, initials, name.
        return new Guest (user, accepted, picture, position, initials, name);
    }
}
