/*
 * Gson fills the eventPositions array with PositionPayload entries, and getPositions converts each
 * with toPosition into a new list in array order.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions of an event.
 */
public class PositionsPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("eventPositions")
    private final PositionPayload[] positions;

    public PositionsPayload(boolean success, PositionPayload[] positions) {
        this.success = success;
        this.positions = positions;
    }

    public List<Position> getPositions() {
        List<Position> result = new ArrayList<>();
        // The array must not be null; an empty one returns an empty list, and each call builds new
        // Position objects.
        for (PositionPayload p : positions) {
            result.add(p.toPosition());
        }
        return result;
    }
}
