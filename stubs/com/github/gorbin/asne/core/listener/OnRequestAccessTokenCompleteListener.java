/*
 * Stand-in for asne's OnRequestAccessTokenCompleteListener (social-network sign-in, not served):
 * the answer to a token request.
 */
package com.github.gorbin.asne.core.listener;

import com.github.gorbin.asne.core.AccessToken;

public interface OnRequestAccessTokenCompleteListener {

    void onRequestAccessTokenComplete(int socialNetworkID, AccessToken accessToken);

    void onError(int socialNetworkID, String requestID, String errorMessage, Object data);
}
