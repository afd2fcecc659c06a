/*
 * Answers each login call with a fixed result that signals failure or no data, ignoring every
 * argument.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.LoginAuthenticationResponsePayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;
import com.obmebex.app.api.payloads.TextStructurePayload;
import com.obmebex.app.api.payloads.TextsPayload;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.values.Position;

import java.util.List;

public class FixedLoginRepository implements LoginRepository {


    @Override
    public boolean savePosition(Position position) {
        return false;
    }

    @Override
    public List<Position> loadPositions() {
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public LoginAuthenticationResponsePayload loginViaEmail(String email, String password) {
        // Builds an unsuccessful response with null second and third values, an empty string array
        // and an empty string.
        return new LoginAuthenticationResponsePayload(false,null,null,new String[]{},"");
    }

    @Override
    public int loginViaFacebook(String token) {
        // 0 is returned for any token.
        return 0;
    }

    @Override
    public boolean loginViaLinkedin(String token) {
        return false;
    }

    @Override
    public SimpleResponsePayload requestNewPassword(String email){
        return new SimpleResponsePayload(false,"false","");
    }

    @Override
    public LoginAuthenticationResponsePayload registerNewUser(String name, String email, String password) {
        // Differs from loginViaEmail only by passing an empty string instead of null as the third
        // value.
        return new LoginAuthenticationResponsePayload(false,null,"",new String[]{},"");
    }

    @Override
    public CheckCodePayload checkCode(int userId, String code, String sessionId) {
        // Unsuccessful result with the fixed strings "error" and "msg" and a false flag.
        return new CheckCodePayload(
                false,"error",
                "msg",
                false
        );
    }

    @Override
    public RestrictedAccessTextPayload getRestrictedAccessText(){
        // Both text structures hold five empty strings, so any screen showing them renders blank
        // text.
        return new RestrictedAccessTextPayload(
                false,
                new TextsPayload(
                        new TextStructurePayload("","","","",""),
                        new TextStructurePayload("","","","","")
                ),
                ""
        );
    }
}
