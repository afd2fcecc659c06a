/*
 * Turns a speaker record from Gson into a Speaker value, either as a short preview or as a full
 * profile. Social links arrive as a typed array and are picked out per network by a
 * case-insensitive type match. Talks become Session values through TalksPayload, which converts
 * its own nested speakers back through this class. The class is Serializable, and so is
 * TalksPayload.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpeakerPayload implements Serializable {
    @SerializedName("speakerID")
    private final int id;
    @SerializedName("speakerName")
    private final String name;
    @SerializedName("speakerImageUrl")
    private final String imageUrl;
    @SerializedName("speakerRole")
    private final String role;
    @SerializedName("speakerCompany")
    private final String company;
    @SerializedName("speakerLocation")
    private final String location;
    @SerializedName("speakerBio")
    private final String bio;
    @SerializedName("speakerSocial")
    private final SocialLinkPayload[] social;
    @SerializedName("speakerTalks")
    private final TalksPayload[] talks;

    public SpeakerPayload(int id, String name, String imageUrl, String role, String company, String location, String bio, SocialLinkPayload[] social, TalksPayload[] talks) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.role = role;
        this.company = company;
        this.location = location;
        this.bio = bio;
        this.social = social;
        this.talks = talks;
    }

    public Speaker toSpeaker() {
        // A record with role, company and location all null counts as a preview. For example, a
        // record with only id, name and imageUrl set goes to Speaker.createPreview, which skips
        // links and talks.
        return isPreview() ?
               Speaker.createPreview(id, name, imageUrl) :
               Speaker.create(id, name, imageUrl, bio, role, company, location, getFbUrl(), getTwitterUrl(), getTalks(), getLinkedinUrl(), getInstagramUrl());
    }

    private List<Session> getTalks() {
        // Returns null, not an empty list, when the record has no talks key, so a full Speaker may
        // receive null talks.
        if (talks == null) return null;

        List<Session> talksResponse = new ArrayList<>();

        for (TalksPayload t : talks) {
            // Uses the no-argument toSession, so each talk gets "" as its event id.
            talksResponse.add(t.toSession());
        }

        return talksResponse;
    }

    private String getFbUrl() {
        return findUrlFor("Facebook");
    }

    private String getTwitterUrl() {
        return findUrlFor("Twitter");
    }

    private String getLinkedinUrl() {
        return findUrlFor("Linkedin");
    }

    private String getInstagramUrl() {
        return findUrlFor("Instagram");
    }

    private String findUrlFor(String value) {
        // The first link whose type matches wins; for example, a type of "TWITTER" matches
        // "Twitter". A missing social array, or no matching link, gives "".
        if (social == null) return "";

        for (SocialLinkPayload link : social) {
            if (link.getType().toLowerCase().equals(value.toLowerCase())) {
                return link.getValue();
            }
        }

        return "";
    }

    private boolean isPreview() {
        return role == null && company == null && location == null;
    }

    public String getName() {
        return name;
    }
}
