/*
 * Immutable request body that Gson turns into JSON: each constructor argument lands in a final
 * field whose SerializedName is its JSON key, with userId sent as userid and the rest under their
 * own names.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a profile edit; image holds the PNG bytes of a new photo, empty for none.
 */
public class EditUserPayload {
    @SerializedName("userid")
    private final int userId;
    @SerializedName("name")
    private final String name;
    @SerializedName("surname")
    private final String surname;
    @SerializedName("email")
    private final String email;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("company")
    private final String company;
    @SerializedName("bio")
    private final String bio;
    @SerializedName("job")
    private final String job;
    @SerializedName("address")
    private final String address;
    @SerializedName("city")
    private final String city;
    /**
     * Gson writes a byte array as a JSON array of numbers, one per byte, not as Base64 text.
     */
    @SerializedName("image")
    private final byte[] image;
    /**
     * Sent as a bare JSON number.
     */
    @SerializedName("gender")
    private final int gender;

    /**
     * The arguments follow the order in which the fields are declared; nine of them are Strings,
     * so swapping two, such as name and surname, compiles but sends the wrong values.
     */
    public EditUserPayload(int userId, String name, String surname, String email, String phone, String company, String bio,
                           String job, String address, String city, byte[] image, int gender) {
        this.userId = userId;
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.phone = phone;
        this.company = company;
        this.bio = bio;
        this.job = job;
        this.address = address;
        this.city = city;
        this.image = image;
        this.gender = gender;
    }
}
