/*
 * Drives the sign-in and onboarding screens against a stub server seeded with DATA. The flows
 * covered are login, forgotten password, sign-up checks, Facebook and LinkedIn sign-in, position
 * choice and the restricted-access code. Each step types into fields, clicks, and waits on
 * BackgroundWork.finish() for the server round trip. It then checks four things: the next started
 * screen, the latest toast, the values kept in UserPrefs_, and the records the stub server now
 * stores.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.LoginUserPlayload;
import com.obmebex.app.api.payloads.UserPayload;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.explore.WebViewLinkedinActivity_;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.obmebex.app.testsupport.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Ana already has a position and Bruno has none, which decides whether a signed-in user goes
     * to the main screen or to position selection. No user has a token, so the login test reads
     * the token the server stored back from the store. The restricted code EVENTO2020 and the
     * code_desc text feed the restricted-access test.
     */
    private static final String DATA = """
            {"users": [
              {"id": 1, "name": "Ana Costa", "email": "ana@example.org", "password": "ana12345", "positionID": 2, "positionDescription": "Palestrante"},
              {"id": 2, "name": "Bruno Lima", "email": "bruno@example.org", "password": "bruno123"}],
             "positions": [{"positionID": 1, "positionDescription": "Participante"}, {"positionID": 2, "positionDescription": "Palestrante"}],
             "restrictedSessions": [{"code": "EVENTO2020", "session": ""}],
             "app_texts": [{"key": "code_desc", "value": "Digite o código do seu crachá", "def": "Código"}]}
            """;

    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    /**
     * Returns null when the screen started nothing, so tests can assert that a click did not
     * navigate.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * setText puts the value straight into the field, without key events; validation only sees it
     * on submit.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Every click here waits on BackgroundWork.finish() before returning, so the callers' checks
     * of toasts, prefs and the store see the request's outcome.
     */
    private static void click(Activity activity, int view) throws InterruptedException {
        activity.findViewById(view).performClick();
        BackgroundWork.finish();
    }

    /**
     * A new prefs object each call, read after each step to see what the app stored.
     */
    private static UserPrefs_ prefs() {
        return new UserPrefs_(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens login directly, skipping the launcher and presentation screens.
     */
    private static LoginActivity_ loginScreen() throws InterruptedException {
        return open(LoginActivity_.class, LoginActivity_.intent(RuntimeEnvironment.getApplication()).get());
    }

    @Test
    public void signInWithEmailAndPassword() throws Exception {
        Activity launcher = Robolectric.buildActivity(LaunchChooserActivity.class).setup().get();
        Activity presentation = open(PresentationActivity_.class, shadowOf(launcher).getNextStartedActivity());
        presentation.findViewById(R.id.login).performClick();
        Activity login = open(LoginActivity_.class, shadowOf(presentation).getNextStartedActivity());

        // An empty form only marks the email field and starts nothing.
        click(login, R.id.send);
        assertNotNull(((EditText) login.findViewById(R.id.email)).getError());
        assertNull(next(login));

        type(login, R.id.email, "ana@example.org");
        type(login, R.id.password, "wrong-one");
        // A wrong password shows the invalid-credentials toast and leaves the stored token as the
        // empty string.
        click(login, R.id.send);
        assertEquals("E-mail e/ou senha inválidos", ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        assertEquals("", prefs().token().get());

        type(login, R.id.password, "ana12345");
        // Ana has a position, so a correct login goes straight to the main screen. The stored
        // token and user id must match her server record.
        click(login, R.id.send);
        assertEquals(MainActivity_.class.getName(), next(login));
        JsonObject ana = server.server().store().find("users", "id", 1);
        assertEquals(ana.get("token").getAsString(), prefs().token().get());
        assertEquals(1, (int) prefs().userId().get());
        assertTrue(prefs().hasPosition().get());
    }

    @Test
    public void knownServerErrorsReadTheAppTexts() {
        // The Portuguese messages come from the payload classes' getError for these known server
        // error strings.
        assertEquals("E-mail e/ou senha inválidos", new Gson().fromJson("{\"error\": \"Invalid credentials\"}", LoginUserPlayload.class).getError());
        assertEquals("Usuário já cadastrado", new Gson().fromJson("{\"error\": \"User already exists\"}", UserPayload.class).getError());
    }

    @Test
    public void forgotPasswordReachesTheServer() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.email, "bruno@example.org");
        // The request is sent for the email typed in the field, and the server records it under
        // password_requests.
        click(login, R.id.forgot_password);

        assertNotNull(server.server().store().find("password_requests", "email", "bruno@example.org"));
        assertEquals("Enviamos para o seu e-mail as instruções para criar uma nova senha", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpChecksTheFormAndStoresTheUser() throws Exception {
        Activity signUp = open(SignUpActivity_.class, SignUpActivity_.intent(RuntimeEnvironment.getApplication()).get());
        // A two-letter name padded with spaces is refused at the name field.
        type(signUp, R.id.name, "  Al ");
        click(signUp, R.id.send);
        assertNotNull(((EditText) signUp.findViewById(R.id.name)).getError());

        type(signUp, R.id.name, "Carla Dias");
        // An address with nothing after the @ is refused at the email field.
        type(signUp, R.id.email, "carla@");
        click(signUp, R.id.send);
        assertNotNull(((EditText) signUp.findViewById(R.id.email)).getError());

        type(signUp, R.id.email, "carla@example.org");
        type(signUp, R.id.password, "segredo1");
        // Mismatched passwords are refused at the repeat field, and no user reaches the server.
        type(signUp, R.id.password_repeat, "segredo2");
        click(signUp, R.id.send);
        assertNotNull(((EditText) signUp.findViewById(R.id.password_repeat)).getError());
        assertNull(server.server().store().find("users", "email", "carla@example.org"));

        type(signUp, R.id.password_repeat, "segredo1");
        // A new user has no position, so sign-up continues to position selection.
        click(signUp, R.id.send);
        assertEquals(SelectPositionActivity_.class.getName(), next(signUp));
        assertEquals("Carla Dias", server.server().store().find("users", "email", "carla@example.org").get("name").getAsString());

        // Clearing prefs signs out. Logging back in with the new account still leads to position
        // selection, and a token is stored.
        prefs().clear();
        Activity login = loginScreen();
        type(login, R.id.email, "carla@example.org");
        type(login, R.id.password, "segredo1");
        click(login, R.id.send);
        assertEquals(SelectPositionActivity_.class.getName(), next(login));
        assertFalse(prefs().token().get().isEmpty());
    }

    @Test
    public void signInThroughFacebookAndLinkedin() throws Exception {
        Activity login = loginScreen();
        // In this environment the Facebook button signs in at once. The user found by the stored
        // token carries a facebook_token starting with fb-.
        click(login, R.id.fb_button);
        assertEquals(SelectPositionActivity_.class.getName(), next(login));
        JsonObject facebookUser = server.server().store().find("users", "token", prefs().token().get());
        assertTrue(facebookUser.get("facebook_token").getAsString().startsWith("fb-"));

        prefs().clear();
        Activity signUp = open(SignUpActivity_.class, SignUpActivity_.intent(RuntimeEnvironment.getApplication()).get());
        click(signUp, R.id.linkedin_button);
        // LinkedIn sign-in starts its web page for a result.
        Intent page = shadowOf(signUp).getNextStartedActivityForResult().intent;
        Activity linkedin = open(WebViewLinkedinActivity_.class, page);
        WebView web = linkedin.findViewById(R.id.webview);
        // Feeds the page a redirect carrying code=li-42; the client takes it and finishes the
        // page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://webapp.example/signin-linkedin?code=li-42");
        assertTrue(linkedin.isFinishing());
        // Hands the page's result back to the sign-up screen, as the system would on return, then
        // lets the resulting request finish.
        shadowOf(signUp).receiveResult(page, shadowOf(linkedin).getResultCode(), shadowOf(linkedin).getResultIntent());
        BackgroundWork.finish();

        assertEquals(SelectPositionActivity_.class.getName(), next(signUp));
        // The code from the redirect is what the server stores as the user's linkedin_token.
        assertEquals("li-42", server.server().store().find("users", "token", prefs().token().get()).get("linkedin_token").getAsString());
    }

    @Test
    public void choosePositionAfterSignUp() throws Exception {
        // Signed in as Bruno, who has no position, so the launcher opens position selection.
        SignedIn.as("token-2", 2);
        Activity launcher = Robolectric.buildActivity(LaunchChooserActivity.class).setup().get();
        Activity select = open(SelectPositionActivity_.class, shadowOf(launcher).getNextStartedActivity());

        ListView positions = select.findViewById(R.id.positions);
        // Both server positions are listed in server order, Participante first.
        assertEquals(2, positions.getAdapter().getCount());
        assertEquals("Participante", positions.getAdapter().getItem(0));
        // Picking row 0 sends position 1, which the server stores on Bruno's record; the app then
        // marks a position as set and goes to the main screen.
        positions.performItemClick(null, 0, 0);
        BackgroundWork.finish();

        assertEquals(1, server.server().store().find("users", "id", 2).get("positionID").getAsInt());
        assertTrue(prefs().hasPosition().get());
        assertEquals(MainActivity_.class.getName(), next(select));
    }

    @Test
    public void restrictedAccessChecksTheCode() throws Exception {
        SignedIn.as("token-2", 2);
        Intent intent = RestrictedAccessActivity_.intent(RuntimeEnvironment.getApplication()).get().putExtras(new Bundle());
        Activity restricted = open(RestrictedAccessActivity_.class, intent);
        // The title is the code_desc value from the server's app_texts.
        assertEquals("Digite o código do seu crachá", ((TextView) restricted.findViewById(R.id.code_title)).getText().toString());

        type(restricted, R.id.code, "ERRADO");
        // A wrong code shows the inline error text and starts nothing.
        click(restricted, R.id.send);
        TextView error = restricted.findViewById(R.id.code_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("CÓDIGO INVÁLIDO", error.getText().toString());
        assertNull(next(restricted));

        type(restricted, R.id.code, "EVENTO2020");
        // The seeded code is accepted; Bruno still lacks a position, so position selection
        // follows.
        click(restricted, R.id.send);
        assertEquals(SelectPositionActivity_.class.getName(), next(restricted));

        click(restricted, R.id.need_help);
        Intent help = shadowOf(restricted).getNextStartedActivity();
        assertEquals(HelpActivity_.class.getName(), help.getComponent().getClassName());
        // Opening the help screen checks that it starts from that intent.
        open(HelpActivity_.class, help);
    }
}
