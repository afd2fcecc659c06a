/*
 * Serializable livestream chat entry with public mutable fields; the no-arg constructor leaves the
 * strings null and the id and timestamp zero, and speaker is false unless the five-argument
 * constructor sets it.
 */
package com.obmebex.app.values;

import java.io.Serializable;

public class LivestreamChatMessage implements Serializable {
    public String message;
    public long timestamp;
    public String name;
    public long id;
    /**
     * The four-argument constructor leaves this at false.
     */
    public boolean speaker = false;

    public LivestreamChatMessage() {}

    public LivestreamChatMessage(String message, String name, long id, long timestamp) {
        this.message = message;
        this.name = name;
        this.id = id;
        this.timestamp = timestamp;
    }

    public LivestreamChatMessage(String message, String name, long id, long timestamp, boolean speaker) {
        this.message = message;
        this.name = name;
        this.id = id;
        this.timestamp = timestamp;
        this.speaker = speaker;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public boolean isSpeaker() {
        return speaker;
    }
}
