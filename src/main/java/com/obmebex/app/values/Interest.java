package com.obmebex.app.values;

import java.io.Serializable;

/**
 * A matchmaking interest; selected is the screen's mark. Serializable to travel in intent extras.
 */
public class Interest implements Serializable {
    private boolean selected;
    private final String title;

    public Interest(boolean selected, String title) {
        this.selected = selected;
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }
}
