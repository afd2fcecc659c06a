/*
 * Serializable invitee record whose identity fields are fixed at construction, while accepted and
 * the three flags selected, rejected and invited can change afterwards; the three flags all start
 * false.
 */
package com.obmebex.app.values;

import java.io.Serializable;

public class Guest implements Serializable {
    public final String user;
    public String accepted;
    public final String picture;
    public final String position;
    public final String initials;
    public final String name;

    public boolean selected = false;
    public boolean rejected = false;
    public boolean invited = false;

    public  Guest(String user, String accepted, String picture, String position, String initials, String name) {
        this.user = user;
        this.accepted = accepted;
        this.picture = picture;
        this.position = position;
        this.initials = initials;
        this.name = name;
    }

    /**
     * Parses the stored text on each call, so a null or non-numeric accepted value throws
     * NumberFormatException; setAccepted writes the value back as decimal text.
     */
    public Integer getAccepted() {
        return Integer.parseInt(accepted);
    }

    public void  setAccepted(Integer accepted) {
        this.accepted = accepted.toString();
    }
}
