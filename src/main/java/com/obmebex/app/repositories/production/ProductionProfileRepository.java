/*
 * Sends an edited user profile to the remote service and, on success, caches the returned user
 * locally. editProfile reads the token and user id from UserPrefs_, packs the fields and the image
 * bytes into an EditUserPayload, calls updateProfile, then passes the response to saveUser.
 * saveUser stores the user as JSON and registers it with analytics. A RetrofitError skips saveUser
 * and becomes a payload that carries the error message.
 */
package com.obmebex.app.repositories.production;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.ObmebexServices;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.EditUserPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ProfileRepository;

import java.io.ByteArrayOutputStream;

import retrofit.RetrofitError;

public class ProductionProfileRepository implements ProfileRepository {

    @Override
    public AuthenticationResponsePayload editProfile(String name, String surname, String email, String phone, int gender,
                                                     String company, String job, String bio, String address, String city, Bitmap image) {

        AuthenticationResponsePayload responsePayload = null;

        try {
            ObmebexServices services = SinnapseApi.getServices(false);

            String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
            EditUserPayload payload;

            // The constructor takes company, bio, job in that order, which is not the order of
            // this method's parameters, so keep the mapping when adding fields.
            payload = new EditUserPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get().intValue(), name, surname, email, phone
                    , company, bio, job, address, city, getByteArrayFromBitmap(image), gender);

            responsePayload = services.updateProfile(token, 140, payload);
            saveUser(responsePayload);

        } catch (RetrofitError e){

            // On failure the caller still gets a non-null payload: an id of 0, null user data and
            // the localized error text in both message fields.
            responsePayload = new AuthenticationResponsePayload(0,null,null,null
                    , e.getLocalizedMessage(), e.getLocalizedMessage());
        }

        return responsePayload;

    }

    private byte[] getByteArrayFromBitmap(Bitmap bitmapImage) {

        // A missing image is sent as an empty array rather than null.
        if (bitmapImage == null)
            return new byte[0];

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmapImage.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);

        return stream.toByteArray();

    }

    private void saveUser(AuthenticationResponsePayload payload) {

        Gson gson = new Gson();
        UserPrefs_.UserPrefsEditor_ editor = new UserPrefs_(ObmebexApplication_.getInstance()).edit();

        editor.userObject().put(gson.toJson(payload.getUser())).apply();

        AnalyticsHolder.registerUser();

    }

}
