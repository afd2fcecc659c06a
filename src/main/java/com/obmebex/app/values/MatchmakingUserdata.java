/*
 * Serializable matchmaking profile with eighteen private fields and snake_case getters. It is
 * filled either field by field or from a MatchmakingUserDataPayload, and the no-arg constructor
 * leaves strings and lists null and ints zero. This class makes no copy of the four lists
 * (interests, sectors and their common_ counterparts). It stores the references it is given and
 * its getters return those same references.
 */
package com.obmebex.app.values;

import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchmakingUserdata implements Serializable {
    private int api_id;
    private String city;
    private String company;
    private String country;
    private String description;
    private ArrayList<String> interests;
    private ArrayList<String> common_interests;
    private String line_business;
    private String name;
    private String position;
    private String profile_pic;
    private ArrayList<String> sectors;
    private ArrayList<String> common_sectors;
    private String state;
    /**
     * user_id and user_type are plain ints, so in an object from the no-arg constructor a missing
     * value reads as 0, which looks the same as a real zero.
     */
    private int user_id;
    private int user_type;
    private String date_of_birth;
    private String gender;

    public  MatchmakingUserdata() {
    }

    /**
     * Argument order follows the field declarations; most parameters are String or
     * ArrayList<String>, so swapping two of them compiles without error and callers must match
     * positions carefully.
     */
    public MatchmakingUserdata(int api_id, String city, String company, String country, String description, ArrayList<String> interests, ArrayList<String> common_interests, String line_business, String name, String position, String profile_pic, ArrayList<String> sectors, ArrayList<String> common_sectors, String state, int user_id, int user_type, String date_of_birth, String gender) {
        this.api_id = api_id;
        this.city = city;
        this.company = company;
        this.country = country;
        this.description = description;
        this.interests = interests;
        this.common_interests = common_interests;
        this.line_business = line_business;
        this.name = name;
        this.position = position;
        this.profile_pic = profile_pic;
        this.sectors = sectors;
        this.common_sectors = common_sectors;
        this.state = state;
        this.user_id = user_id;
        this.user_type = user_type;
        this.date_of_birth = date_of_birth;
        this.gender = gender;
    }

    /**
     * Needs a non-null payload; each field takes the matching payload getter's result, so a null
     * list from the payload stays null here.
     */
    public MatchmakingUserdata(MatchmakingUserDataPayload data) {
        this.api_id = data.getApiId();
        this.city = data.getCity();
        this.company = data.getCompany();
        this.country = data.getCountry();
        this.description = data.getDescription();
        this.interests = data.getInterests();
        this.common_interests = data.getCommonInterests();
        this.line_business = data.getLineBusiness();
        this.name = data.getName();
        this.position = data.getPosition();
        this.profile_pic = data.getProfilePic();
        this.sectors = data.getSectors();
        this.common_sectors = data.getCommonSectors();
        this.state = data.getState();
        this.user_id = data.getUserId();
        this.user_type = data.getUserType();
        this.date_of_birth = data.getDateOfBirth();
        this.gender = data.getGender();
    }

    public int getApi_id() {
        return api_id;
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

    /**
     * Returns the stored list itself, so a caller that modifies it changes this profile; the other
     * three list getters behave the same way.
     */
    public ArrayList<String> getInterests() {
        return interests;
    }

    public ArrayList<String> getCommon_interests() {
        return common_interests;
    }

    public String getLine_business() {
        return line_business;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public ArrayList<String> getSectors() {
        return sectors;
    }

    public ArrayList<String> getCommon_sectors() {
        return common_sectors;
    }

    public String getState() {
        return state;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getGender() {
        return gender;
    }

}
