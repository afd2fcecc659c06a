package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a friendship answer: the user whose request it is.
 */
public class InvitationActionPayload {
    @SerializedName("userid")
    private final int userId;

    public InvitationActionPayload(int userId) {
        this.userId = userId;
    }
}
