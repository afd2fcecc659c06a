/*
 * Holds one matchmaking profile read from JSON: its ids, place, company data, personal details and
 * four string lists. Interests and sectors each come with a separate common_ list read from its
 * own key. It is Serializable, so a whole record can go through Java serialization. Its getters
 * return the fields as stored.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchmakingUserDataPayload implements Serializable {

    /**
     * apiId, userId and userType are three separate ints, read from api_id, user_id and user_type;
     * each is 0 when its key is absent.
     */
    @SerializedName("api_id")
    private int apiId;

    @SerializedName("city")
    private String city;

    @SerializedName("company")
    private String company;

    @SerializedName("country")
    private String country;

    @SerializedName("description")
    private String description;

    /**
     * These fields are ArrayLists, which are Serializable, so the record stays serializable. A
     * missing key leaves the field null, not an empty list.
     */
    @SerializedName("interests")
    private ArrayList<String> interests;

    @SerializedName("common_interests")
    private ArrayList<String> commonInterests;

    @SerializedName("line_business")
    private String lineBusiness;

    @SerializedName("name")
    private String name;

    @SerializedName("position")
    private String position;

    @SerializedName("profile_pic")
    private String profilePic;

    @SerializedName("sectors")
    private ArrayList<String> sectors;

    @SerializedName("common_sectors")
    private ArrayList<String> commonSectors;

    @SerializedName("state")
    private String state;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_type")
    private int userType;

    /**
     * Kept as the raw string that was sent; no date parsing happens here.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @SerializedName("gender")
    private String gender;

    /**
     * This public no-argument constructor lets Gson create the object before filling its fields,
     * so absent keys leave Java defaults.
     */
    public MatchmakingUserDataPayload() {
    }

    public MatchmakingUserDataPayload(int apiId, String city, String company, String country, String description,
                                      ArrayList<String> interests, ArrayList<String> commonInterests, String lineBusiness, String name,
                                      String position, String profilePic, ArrayList<String> sectors,
                                      ArrayList<String> commonSectors, String state, int userId, int userType,
                                      String dateOfBirth, String gender) {
        this.apiId = apiId;
        this.city = city;
        this.company = company;
        this.country = country;
        this.description = description;
        this.interests = interests;
        this.commonInterests = commonInterests;
        this.lineBusiness = lineBusiness;
        this.name = name;
        this.position = position;
        this.profilePic = profilePic;
        this.sectors = sectors;
        this.commonSectors = commonSectors;
        this.state = state;
        this.userId = userId;
        this.userType = userType;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
    }

    public int getApiId() {
        return apiId;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getInterests() {
        // Returns the list itself, so a caller that adds to it changes this record.
        return interests;
    }

    public String getLineBusiness() {
        return lineBusiness;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public ArrayList<String> getSectors() {
        return sectors;
    }

    public String getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public ArrayList<String> getCommonInterests() {
        return commonInterests;
    }

    public ArrayList<String> getCommonSectors() {
        return commonSectors;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }
}
