package com.obmebex.app.api.payloads;

/**
 * One entry of the user's chat tokens list.
 */
public class ChatTokenPayload {
}
