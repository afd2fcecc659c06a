/*
 * Offline profile editor: all arguments, including the image bitmap, are ignored, and a new
 * payload is built on each call.
 */
package com.obmebex.app.repositories.fixed;

import android.graphics.Bitmap;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.repositories.resources.ProfileRepository;

/**
 * Saves nothing: every edit fails with no user and an empty error.
 */
public class FixedProfileRepository implements ProfileRepository {
    @Override
    public AuthenticationResponsePayload editProfile(String name, String surname, String email, String phone, int gender,
                                                     String company, String job, String bio, String address,
                                                     String city, Bitmap image) {
        // The arguments are 0, null, null, an empty array and two empty strings. Code that reads
        // the two null values must check for null before using them.
        return new AuthenticationResponsePayload(0, null, null, new String[]{}, "", "");
    }
}
