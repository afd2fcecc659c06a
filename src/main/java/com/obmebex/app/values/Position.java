package com.obmebex.app.values;

/**
 * A position (job category) of the event that a user picks.
 */
public class Position {
    public final int id;
    public final String description;

    public Position(int id, String description) {
        this.id = id;
        this.description = description;
    }
}
