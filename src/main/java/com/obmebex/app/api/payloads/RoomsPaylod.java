/*
 * Gson fills one room entry through the empty constructor and the field annotations. getRoom
 * copies all six fields into a Room value, and the eventid key lands in event.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Room;

public class RoomsPaylod {
    @SerializedName("roomid")
    private String roomID;
    @SerializedName("eventid")
    private String event;
    @SerializedName("name")
    private String name;
    @SerializedName("owner")
    private String owner;
    /**
     * Boxed, so a missing capacity key stays null rather than 0.
     */
    @SerializedName("capacity")
    private Integer capacity;
    @SerializedName("active")
    private boolean active;

    public RoomsPaylod() {
    }

    public Room getRoom() {
        return new Room(roomID, event, name, owner, capacity, active);
    }
}
