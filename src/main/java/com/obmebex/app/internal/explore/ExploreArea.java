package com.obmebex.app.internal.explore;

import android.content.Intent;

/**
 * One tile of the explore screen: its title, background image, the screen it opens (null for a
 * tile that opens nothing) and the name its clicks are logged under.
 */
public class ExploreArea {

    public final String title;
    public final int backgroundResource;
    public final Intent target;
    public final String eventName;

    private ExploreArea(String title, int backgroundResource, Intent target, String eventName) {
        this.title = title;
        this.backgroundResource = backgroundResource;
        this.target = target;
        this.eventName = eventName;
    }

    public static ExploreArea createExploreArea(String title, int backgroundResource, Intent target, String eventName) {
        return new ExploreArea(title, backgroundResource, target, eventName);
    }
}
