package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Where an exhibitor's pin goes on the event map, and its colour; all kept as text.
 */
public class MarkerPositionPayload {
    @SerializedName("x")
    private final String x;
    @SerializedName("y")
    private final String y;
    @SerializedName("color")
    private final String color;

    public MarkerPositionPayload(String x, String y, String color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getColor() {
        return color;
    }
}
