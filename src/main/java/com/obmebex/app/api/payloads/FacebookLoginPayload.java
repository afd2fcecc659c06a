package com.obmebex.app.api.payloads;

/**
 * Body of the loginViaFacebook call, which no code makes; it carries nothing.
 */
public class FacebookLoginPayload {
}
