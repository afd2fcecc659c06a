package com.obmebex.app.repositories.resources;

import android.graphics.Bitmap;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;

public interface ProfileRepository {
    AuthenticationResponsePayload editProfile(
            String userId,
            String name,
            String email,
            String phone,
            int gender,
            String city,
            String state,
            String country,
            String company,
            String occupation,
            Bitmap picture
    );
}
