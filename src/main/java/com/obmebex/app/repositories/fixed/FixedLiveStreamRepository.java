/*
 * Both calls report failure: fetchLives carries a null list, and unlockLiveRooms returns false
 * whatever code it is given.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.LiveStreamListResponsePayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;
import com.obmebex.app.repositories.resources.LiveStreamRepository;

public class FixedLiveStreamRepository implements LiveStreamRepository {


    @Override
    public LiveStreamListResponsePayload fetchLives() {
        // Callers must cope with the null third value.
        return new LiveStreamListResponsePayload(false, "Error", null);
    }

    @Override
    public SimpleResponsePayload unlockLiveRooms(String code) {
        return new SimpleResponsePayload(false, "false", "Error");
    }
}
