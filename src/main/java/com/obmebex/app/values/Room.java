/*
 * Serializable room record; all fields are final except owner, which setOwner can replace, and
 * capacity is a boxed Integer that may be null.
 */
package com.obmebex.app.values;

import java.io.Serializable;

public class Room implements Serializable {
    public final String roomID;
    public final String event;
    public final String name;
    public String owner;
    public final Integer capacity;
    public final boolean active;

    public Room(String roomID, String event, String name, String owner, Integer capacity, boolean active) {
        this.roomID = roomID;
        this.event = event;
        this.name = name;
        this.owner = owner;
        this.capacity = capacity;
        this.active = active;
    }

    public void setOwner(String owner) { this.owner = owner; }
}
