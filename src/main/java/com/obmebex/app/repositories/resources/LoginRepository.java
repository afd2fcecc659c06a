/*
 * Declares the login and account operations: code checks, restricted-access text, email and
 * Facebook and LinkedIn sign-in, registration, password requests, and saving and loading Position
 * values. The sign-in methods return different result types: a payload for email, an int for
 * Facebook and a boolean for LinkedIn.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.LoginAuthenticationResponsePayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;
import com.obmebex.app.values.Position;

import java.util.List;

public interface LoginRepository {

    CheckCodePayload checkCode(int userId, String code, String sessionId);

    RestrictedAccessTextPayload getRestrictedAccessText();

    LoginAuthenticationResponsePayload loginViaEmail(String emailAddress, String password);

    int loginViaFacebook(String token);

    boolean loginViaLinkedin(String token);

    boolean savePosition(Position position);

    List<Position> loadPositions();

    LoginAuthenticationResponsePayload registerNewUser(String name, String email, String password);

    SimpleResponsePayload requestNewPassword(String email);
}
