/*
 * Turns an exhibitor record from JSON into an Exhibitor value. It builds a short preview when the
 * record has neither a presentation nor a marker position, and the full record otherwise. The
 * marker position arrives as a JSON string that is parsed a second time with Gson into
 * MarkerPositionPayload. The social array is searched by network name to fill four link slots.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Exhibitor;

public class ExhibitorPayload {
    @SerializedName("exhibitorID")
    private final int id;

    public String getName() {
        return name;
    }

    @SerializedName("exhibitorName")
    private final String name;

    @SerializedName("exhibitorImageUrl")
    private final String imageUrl;

    @SerializedName("exhibitorPresentationUrl")
    private final String presentation;

    @SerializedName("exhibitorCategory")
    private final String category;

    /**
     * findUrlFor matches entries by type, ignoring case, and reads only Facebook, Twitter,
     * Linkedin and Instagram from here.
     */
    @SerializedName("exhibitorSocial")
    private final SocialLinkPayload[] social;

    /**
     * Holds JSON text, not an object; getExhibitor parses it each time it is called.
     */
    @SerializedName("exhibitorMarkerPosition")
    private final String markerPosition;

    @SerializedName("exhibitorDescription")
    private final String description;

    @SerializedName("exhibitorPlaceName")
    private final String place;

    @SerializedName("status")
    private final String status;

    /**
     * The parameter order differs from the other constructor. Here markerPosition comes right
     * after imageUrl, and there it comes after social; both spots take Strings, so swapped
     * arguments still compile.
     */
    public ExhibitorPayload(int id, String name, String imageUrl, String markerPosition, String presentation, String category,
                            SocialLinkPayload[] social, String description, String place) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.presentation = presentation;
        this.category = category;
        this.social = social;
        this.markerPosition = markerPosition;
        this.description = description;
        this.place = place;
        // The status is fixed here, while the other constructor takes it as an argument.
        this.status = "sucess";
    }
    public ExhibitorPayload(int id, String name, String imageUrl, String presentation, String category,
                            SocialLinkPayload[] social, String markerPosition, String description, String place, String status) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.presentation = presentation;
        this.category = category;
        this.social = social;
        this.markerPosition = markerPosition;
        this.description = description;
        this.place = place;
        this.status = status;
    }

    public Exhibitor getExhibitor() {
        // A preview is built only when both values are absent. An empty presentation with a marker
        // string, or a presentation with a null marker, goes to the full branch.
        if ((this.presentation == null || this.presentation.isEmpty()) && this.markerPosition == null) {
            return Exhibitor.createPreview(this.id, this.name, this.imageUrl, this.category, this.description, this.place);
        }

        else {
            try {
                // A malformed marker string makes Gson throw, and the catch below then builds the
                // same exhibitor with a null position. A null marker string also ends with a null
                // position, because Gson returns null for null input.
                MarkerPositionPayload pos = new Gson().fromJson(this.markerPosition, MarkerPositionPayload.class);
                return Exhibitor.create(this.id, this.name, this.imageUrl, pos, this.presentation, "", this.category, getFbUrl(),
                        getTwitterUrl(), getLinkedinUrl(), getInstagramUrl(), this.description, this.place);
            } catch (Exception e) {
                return Exhibitor.create(this.id, this.name, this.imageUrl, null, this.presentation, "", this.category, getFbUrl(),
                        getTwitterUrl(), getLinkedinUrl(), getInstagramUrl(), this.description, this.place);
            }
        }
    }

    private String getFbUrl() { return findUrlFor("Facebook"); }

    private String getTwitterUrl() { return findUrlFor("Twitter"); }

    private String getLinkedinUrl() { return findUrlFor("Linkedin"); }

    private String getInstagramUrl() { return findUrlFor("Instagram"); }

    private String findUrlFor(String social_network) {
        // A response without the social array has no links.
        if (this.social == null) return "";

        for (SocialLinkPayload social : this.social) {
            // Both sides are lowercased, so a type of "INSTAGRAM" matches "Instagram". The first
            // matching entry wins and later duplicates are ignored; an entry with a null type
            // throws NullPointerException.
            if (social.getType().toLowerCase().equals(social_network.toLowerCase())) return social.getValue();
        }
        return "";
    }
}
