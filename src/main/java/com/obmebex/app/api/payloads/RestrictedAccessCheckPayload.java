package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the user has already unlocked a restricted area; enabled is true once a code was
 * accepted.
 */
public class RestrictedAccessCheckPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("enabled")
    private final boolean enabled;
    @SerializedName("error")
    private final String error;

    public RestrictedAccessCheckPayload(boolean success, boolean enabled, String error) {
        this.success = success;
        this.enabled = enabled;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getError() {
        return error;
    }
}
