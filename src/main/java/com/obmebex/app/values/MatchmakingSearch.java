package com.obmebex.app.values;

import java.io.Serializable;

/**
 * One choice of a matchmaking search form (a sector, country...). Serializable to travel in intent
 * extras.
 */
public class MatchmakingSearch implements Serializable {
    private final String text;
    private final boolean selected;

    public MatchmakingSearch(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }
}
