/*
 * Holds a Unix time in seconds, read by Gson from the timestamp key, and turns it into a Date when
 * asked.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A point in time as Unix seconds.
 */
public class TimestampPayload implements Serializable {
    @SerializedName("timestamp")
    private final long timestamp;

    public TimestampPayload(long timestamp) {
        this.timestamp = timestamp;
    }

    public Date getTime() {
        // Date counts milliseconds, so the seconds are multiplied by 1000: 90 becomes 90000 ms.
        return new Date(timestamp * 1000L);
    }
}
