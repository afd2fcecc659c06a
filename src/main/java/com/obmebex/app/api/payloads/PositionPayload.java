/*
 * Maps positionID and positionDescription from JSON, and toPosition copies both into a Position
 * value.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Position;

public class PositionPayload {
    @SerializedName("positionID")
    private final int id;
    @SerializedName("positionDescription")
    private final String description;

    public PositionPayload(int id, String description) {
        this.id = id;
        this.description = description;
    }

    /**
     * Builds a new Position on each call.
     */
    public Position toPosition() {
        return new Position(id, description);
    }
}
