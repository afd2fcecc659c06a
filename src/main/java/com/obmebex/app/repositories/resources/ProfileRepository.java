/*
 * Declares one profile-editing operation that takes the text fields, an int gender and a Bitmap
 * image together and returns an authentication response payload.
 */
package com.obmebex.app.repositories.resources;

import android.graphics.Bitmap;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;

public interface ProfileRepository {
    AuthenticationResponsePayload editProfile(
            String name,
            String surname,
            String email,
            String phone,
            int gender,
            String company,
            String job,
            String bio,
            String address,
            String city,
            Bitmap image
    );
}
