/*
 * Declares the live-stream operations: fetching the list of live streams and unlocking live rooms
 * with a code.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.LiveStreamListResponsePayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;

public interface LiveStreamRepository {
    LiveStreamListResponsePayload fetchLives();
    SimpleResponsePayload unlockLiveRooms(String unlockCode);
}
