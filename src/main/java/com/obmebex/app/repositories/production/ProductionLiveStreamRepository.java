/*
 * Fetches the list of live streams and redeems a user code to unlock live rooms through the remote
 * API. Both methods print a RetrofitError and turn it into a failure payload built from the
 * error's localized message. Neither method returns null, so callers can always read the payload
 * fields.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.LiveStreamListResponsePayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.LiveStreamRepository;

import retrofit.RetrofitError;

public class ProductionLiveStreamRepository implements LiveStreamRepository {
    @Override
    public LiveStreamListResponsePayload fetchLives() {
        try {
            return SinnapseApi.getServices(true).getLiveStreamList(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "v2/live-get",
                    140);

        } catch (RetrofitError e) {
            e.printStackTrace();
            // The failure payload is built from false, the error's localized message and null in
            // place of the list.
            return new LiveStreamListResponsePayload(false,e.getLocalizedMessage(), null);
        }
    }

    @Override
    public SimpleResponsePayload unlockLiveRooms(String code) {
        SimpleResponsePayload simpleResponsePayload = null;
        try {
            UserPrefs_ userPrefs_ = new UserPrefs_(ObmebexApplication_.getInstance());
            // The user id read from stored preferences is passed as an int together with the code
            // being redeemed.
            simpleResponsePayload = SinnapseApi.getServices(true).unlockLiveRooms(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "v2/live-redeem-user-code",
                    140,
                    userPrefs_.userId().get().intValue(),
                    code);
        } catch (RetrofitError err) {
            err.printStackTrace();
            // On failure the payload is built from false, the string "false" and the error's
            // localized message, so the returned value is never null.
            simpleResponsePayload = new SimpleResponsePayload(false,"false",err.getLocalizedMessage());

        }
        return simpleResponsePayload;
    }
}
