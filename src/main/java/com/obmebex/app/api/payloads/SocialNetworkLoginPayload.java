/*
 * Pairs an access token with a redirect URI under the JSON keys access_token and redirect_uri for
 * Gson. It only stores and returns the two strings.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class SocialNetworkLoginPayload {
    @SerializedName("access_token")
    private final String access_token;
    @SerializedName("redirect_uri")
    private final String redirect_uri;

    public SocialNetworkLoginPayload(String access_token, String redirect_uri) {
        this.access_token = access_token;
        this.redirect_uri = redirect_uri;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }
}
