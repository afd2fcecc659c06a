/*
 * Serializable meeting snapshot that ties an appointment id, an int accepted status, a time
 * string, its Room, the invited Guests and a mine flag together. The fields are final, but the
 * invites list and the Room's owner can still change after construction.
 */
package com.obmebex.app.values;

import java.io.Serializable;
import java.util.ArrayList;

public class Meeting implements Serializable {
    public final String appointmentID;
    public final int accepted;
    public final String when;
    public final Room room;
    public final ArrayList<Guest> invites;
    public final boolean mine;

    public Meeting(String appointmentID, int accepted, String when, Room room, ArrayList<Guest> invites, boolean mine) {
        this.appointmentID = appointmentID;
        this.accepted = accepted;
        this.when = when;
        this.room = room;
        this.invites = invites;
        this.mine = mine;
    }
}
