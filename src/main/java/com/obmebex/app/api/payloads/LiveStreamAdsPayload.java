package com.obmebex.app.api.payloads;

import com.google.firebase.database.PropertyName;

/**
 * Firebase Realtime Database model of an ad shown over a live stream; position is "top",
 * "bottom"... id (its key) and wasClosed are set by the screen.
 */
public class LiveStreamAdsPayload {
    private String id;
    @PropertyName("image_url")
    private String imageUrl;
    private String link;
    private String position;
    private boolean wasClosed;

    public LiveStreamAdsPayload() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getPosition() {
        return position;
    }

    public boolean wasClosed() {
        return wasClosed;
    }

    public void setWasClosed(boolean wasClosed) {
        this.wasClosed = wasClosed;
    }
}
