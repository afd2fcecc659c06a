/*
 * Wraps a guest-list reply whose msg key holds the guests. getMsg converts each entry into a
 * Guest, and getStatus reduces the status text to a flag.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Guest;

import java.util.ArrayList;
import java.util.List;

public class GuestsPayload {

    @SerializedName("msg")
    private final List<GuestPaylod> msg;
    @SerializedName("status")
    private final String status;
    @SerializedName("error")
    private final String error;

    public GuestsPayload(List<GuestPaylod> msg, String status, String error) {
        this.msg = msg;
        this.status = status;
        this.error = error;
    }

    public ArrayList<Guest> getMsg() {
        // A new list is built on every call, in server order; a reply without msg throws
        // NullPointerException in the loop.
        ArrayList<Guest> list = new ArrayList<>();
        for (GuestPaylod guestPaylod : this.msg) {
            list.add(guestPaylod.getGuest());
        }
        return list;
    }

    public boolean getStatus() {
        // Only the exact text "success" gives true, and a null status throws NullPointerException.
        return (this.status.equals("success"));
    }

    public String getError() {
        return error;
    }

}
