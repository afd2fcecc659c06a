package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a user edit that changes only the position.
 */
public class UserUpdatePositionPayload {
    @SerializedName("userid")
    private final int userId;
    @SerializedName("positionID")
    private final int positionId;

    public UserUpdatePositionPayload(int userId, int positionId) {
        this.userId = userId;
        this.positionId = positionId;
    }
}
