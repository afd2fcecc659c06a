/*
 * Holds an event setup reply: whether it has categories, its map payload, and its rooms. getRooms
 * turns the rooms into Room values one by one.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Room;

import java.util.ArrayList;
import java.util.List;

public class HasCategMsgPayload {

    @SerializedName("event-name")
    private String eventName;
    @SerializedName("text-color")
    private String textColor;
    @SerializedName("map")
    private MapPayload map;
    /**
     * Read as a boolean from the JSON key categories; an absent key leaves it false.
     */
    @SerializedName("categories")
    private boolean hasCategories;
    @SerializedName("rooms")
    private List<RoomsPaylod> rooms;

    public boolean hasCategories() {
        return hasCategories;
    }

    public MapPayload getMap() {
        return map;
    }

    public List<Room> getRooms() {
        // Builds a fresh list on each call, in server order; null rooms throw
        // NullPointerException.
        List<Room> list = new ArrayList<>();
        for (RoomsPaylod payload : this.rooms) {
            list.add(payload.getRoom());
        }
        return list;
    }

}
