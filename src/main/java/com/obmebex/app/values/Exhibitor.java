/*
 * Holds one exhibitor's data as public final fields, built in two shapes. The full form goes
 * through the private constructor via create, which takes all thirteen values in field order. The
 * preview form goes through createPreview and the six-argument constructor, which leaves the
 * marker, presentation path, location and the four social links null. Code reading an Exhibitor
 * must therefore expect those fields to be null on a preview.
 */
package com.obmebex.app.values;

import com.obmebex.app.api.payloads.MarkerPositionPayload;

public class Exhibitor {
    public final long id;
    public final String name;
    public final String imagePath;
    /**
     * Uses the API payload type directly for the map marker; it is null on previews.
     */
    public final MarkerPositionPayload markerPosition;
    public final String presentationPath;
    public final String location;
    public final String category;
    public final String facebookUrl;
    public final String twitterUrl;
    public final String linkedinUrl;
    public final String instagramUrl;
    public final String description;
    public final String place;

    /**
     * Private, so full objects are made only through create; most parameters are String, so
     * swapping two arguments still compiles and callers must keep each value in its slot.
     */
    private Exhibitor(long id, String name, String imagePath, MarkerPositionPayload markerPosition, String presentationPath, String location, String category, String facebookUrl, String twitterUrl, String linkedinUrl, String instagramUrl, String description, String place) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.markerPosition = markerPosition;
        this.presentationPath = presentationPath;
        this.location = location;
        this.category = category;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.linkedinUrl = linkedinUrl;
        this.instagramUrl = instagramUrl;
        this.description = description;
        this.place = place;
    }

    /** Preview variant: only the summary fields are set, the rest stay null. */
    public Exhibitor(long id, String name, String imagePath, String category, String description, String place) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.markerPosition = null;
        this.presentationPath = null;
        this.location = null;
        this.category = category;
        this.facebookUrl = null;
        this.twitterUrl = null;
        this.linkedinUrl = null;
        this.instagramUrl = null;
        this.description = description;
        this.place = place;
    }

    /**
     * Same result as calling the public preview constructor directly.
     */
    public static Exhibitor createPreview(long id, String name, String imagePath, String category, String description, String place) {
        return new Exhibitor(id, name, imagePath, category, description, place);
    }

    public static Exhibitor create(long id, String name, String imagePath, MarkerPositionPayload markerPosition, String presentationPath, String location, String category, String facebookUrl, String twitterUrl, String linkedinUrl, String instagramUrl, String description, String place) {
        return new Exhibitor(id, name, imagePath, markerPosition, presentationPath, location, category, facebookUrl, twitterUrl, linkedinUrl, instagramUrl, description, place);
    }
}
