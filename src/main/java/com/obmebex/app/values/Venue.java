/*
 * Holds one room's id, name and session list in public final fields. Instances come only from
 * createVenue, which passes its arguments through unchanged, the list included.
 */
package com.obmebex.app.values;

import java.util.List;

/**
 * A room of the schedule with its sessions.
 */
public class Venue {
    public final int id;
    public final String name;
    public final List<Session> sessions;

    private Venue(int id, String name, List<Session> sessions) {
        this.id = id;
        this.name = name;
        this.sessions = sessions;
    }

    public static Venue createVenue(int id, String name, List<Session> sessions) {
        return new Venue(id, name, sessions);
    }
}
