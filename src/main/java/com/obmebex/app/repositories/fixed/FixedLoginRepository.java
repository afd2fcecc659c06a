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

/**
 * Every operation reports failure or returns empty data, whatever the input.
 */
public class FixedLoginRepository implements LoginRepository {


    @Override
    public boolean savePosition(Position position) {
        // Nothing is stored.
        return false;
    }

    @Override
    public List<Position> loadPositions() {
        // Returns null, not an empty list.
        return null;
    }

    @Override
    public LoginAuthenticationResponsePayload loginViaEmail(String email, String password) {
        // Fails for any credentials, with two null fields and an empty array.
        LoginAuthenticationResponsePayload payload = new LoginAuthenticationResponsePayload(false,null,null,new String[]{},"");
        return payload;
    }

    @Override
    public int loginViaFacebook(String token) {
        // The token is ignored.
        return 0;
    }

    @Override
    public boolean loginViaLinkedin(String token) {
        return false;
    }

    @Override
    public SimpleResponsePayload requestNewPassword(String email){
        SimpleResponsePayload payload = new SimpleResponsePayload(false,"false","");
        return payload;
    }

    @Override
    public LoginAuthenticationResponsePayload registerNewUser(String name, String email, String password) {
        // Same failure as loginViaEmail, except that the third field is "" instead of null.
        LoginAuthenticationResponsePayload payload = new LoginAuthenticationResponsePayload(false,null,"",new String[]{},"");
        return payload;
    }

    @Override
    public CheckCodePayload checkCode(int userId, String code, String sessionId) {
        CheckCodePayload payload = new CheckCodePayload(
                false,"error",
                "msg",
                false
        );
        return payload;
    }

    @Override
    public RestrictedAccessTextPayload getRestrictedAccessText(){
        // Every text field is an empty string.
        RestrictedAccessTextPayload payload = new RestrictedAccessTextPayload(
                false,
                new TextsPayload(
                        new TextStructurePayload("","","","",""),
                        new TextStructurePayload("","","","","")
                ),
                ""
        );
        return payload;
    }
}
