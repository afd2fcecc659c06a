/*
 * Pairs a numeric value with one matchmaking user's data, for one entry of the matchmaking index
 * reply.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class MatchmakingIndexDataPayload {

    /**
     * Read from the JSON key value, and 0 when that key is absent.
     */
    @SerializedName("value")
    private final int value;

    @SerializedName("userData")
    private final MatchmakingUserDataPayload user;

    public MatchmakingIndexDataPayload(int value, MatchmakingUserDataPayload user) {
        this.value = value;
        this.user = user;
    }

    public int getValue() {
        return value;
    }

    public MatchmakingUserDataPayload getUser() {
        return user;
    }
}
