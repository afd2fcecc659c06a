package com.obmebex.app.api.payloads;

import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Firebase Realtime Database model of one answer of a live stream survey; user_ids holds the id of
 * each user who chose it, under a push id. id (its key) and index are set by the screen.
 */
public class LivestreamAnswerPayload implements Serializable {
    private String id;
    private int index;
    private String title;
    private String color;
    @PropertyName("user_ids")
    private HashMap<String, Long> userIds;

    public LivestreamAnswerPayload() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    /**
     * Empty when nobody chose the answer yet.
     */
    public List<Long> getUsersList() {
        return userIds == null ? new ArrayList<Long>() : new ArrayList<>(userIds.values());
    }
}
