package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The exhibitor that a redeemed matchmaking code belongs to. Serializable to travel in intent
 * extras.
 */
public class MatchmakingExhibitorPayload implements Serializable {
    @SerializedName("id")
    private final int id;
    @SerializedName("name")
    private final String name;
    @SerializedName("image_url")
    private final String imageUrl;

    public MatchmakingExhibitorPayload(int id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
