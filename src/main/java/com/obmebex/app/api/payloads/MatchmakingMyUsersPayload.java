/*
 * Carries a reply whose data key maps string keys to matchmaking user records, along with a
 * success flag and a message.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MatchmakingMyUsersPayload {

    @SerializedName("success")
    private final boolean success;

    @SerializedName("msg")
    private final String msg;

    /**
     * Each value is a full user record, and the map keys are the JSON object's own keys.
     */
    @SerializedName("data")
    @Expose
    private final Map<String, MatchmakingUserDataPayload> myUser;

    public MatchmakingMyUsersPayload(boolean success, String msg, Map<String, MatchmakingUserDataPayload> myUser) {
        this.success = success;
        this.msg = msg;
        this.myUser = myUser;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, MatchmakingUserDataPayload> getMyUser() {
        // Returns the map itself, so any change a caller makes shows in this payload.
        return myUser;
    }
}
