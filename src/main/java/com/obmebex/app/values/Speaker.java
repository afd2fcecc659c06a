/*
 * Value for one speaker, built through create or createPreview because the constructor is private.
 * Fields are public and final. The constructor's parameter order is not the field order, so
 * positional arguments need care.
 */
package com.obmebex.app.values;

import java.util.List;

/**
 * A speaker; previews from createPreview hold only the id, name and image, the other fields stay
 * null.
 */
public class Speaker {
    /**
     * A long, while Session and Summary ids are int.
     */
    public final long id;
    public final String name;
    public final String imagePath;
    public final String bio;
    public final String role;
    public final String company;
    public final String location;
    public final String facebookUrl;
    public final String twitterUrl;
    public final String linkedinUrl;
    public final String instagramUrl;
    /**
     * Null when the speaker's talks were not sent.
     */
    public final List<Session> talks;

    /**
     * Order is twitterUrl, then talks, then linkedinUrl and instagramUrl. Swapping two string
     * arguments by position compiles silently.
     */
    private Speaker(long id, String name, String imagePath, String bio, String role, String company, String location,
                    String facebookUrl, String twitterUrl, List<Session> talks, String linkedinUrl, String instagramUrl) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.bio = bio;
        this.role = role;
        this.company = company;
        this.location = location;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.talks = talks;
        this.linkedinUrl = linkedinUrl;
        this.instagramUrl = instagramUrl;
    }

    /**
     * Leaves talks null rather than empty, so code that walks talks must check for null first.
     */
    public static Speaker createPreview(long id, String name, String imagePath) {
        return new Speaker(id, name, imagePath, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Same parameter order as the constructor. The fixed repository passes empty strings for the
     * links it has no value for.
     */
    public static Speaker create(long id, String name, String imagePath, String bio, String role, String company, String location,
                                 String facebookUrl, String twitterUrl, List<Session> talks, String linkedinUrl, String instagramUrl) {
        return new Speaker(id, name, imagePath, bio, role, company, location, facebookUrl, twitterUrl, talks, linkedinUrl, instagramUrl);
    }
}
