/*
 * Carries one meeting entry as Gson fills it from JSON, and turns it into a Meeting value. Each
 * invite is converted into a Guest on the way, while the room arrives already as a Room value.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Guest;
import com.obmebex.app.values.Meeting;
import com.obmebex.app.values.Room;

import java.util.ArrayList;

public class MyMeetingsPayload {
    @SerializedName("appointment")
    private String appointmentID;
    @SerializedName("accepted")
    private int accepted;
    @SerializedName("when")
    private String when;
    @SerializedName("room")
    private Room room;
    @SerializedName("invites")
    private ArrayList<GuestPaylod> invites;
    @SerializedName("mine")
    private boolean mine;

    public Meeting getMeeting() {
        // Rebuilds the guest list on every call, so two calls give Meeting objects with separate
        // lists.
        return new Meeting(appointmentID, accepted, when, room, getInvites(), mine);
    }

    public ArrayList<Guest> getInvites() {
        ArrayList<Guest> guests = new ArrayList<>();
        // invites must be present in the JSON, because the loop reads it without a null check.
        for (GuestPaylod g : invites) {
            guests.add(g.getGuest());
        }

        return guests;
    }
}
