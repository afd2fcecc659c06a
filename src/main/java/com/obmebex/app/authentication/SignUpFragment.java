/*
 * Drives the sign-up screen. The send button checks name, e-mail and password in that order, shows
 * a blocking progress dialog and registers the user through the repository on a background thread.
 * The LinkedIn web view returns a token through onActivityResult, and that token goes to the
 * server the same way. Every server result ends in a UI-thread handler that dismisses the shared
 * progressDialog and then either opens the next screen or shows a toast. The next screen depends
 * on the stored hasPosition preference, and it replaces the current task.
 */
package com.obmebex.app.authentication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.github.gorbin.asne.core.AccessToken;
import com.github.gorbin.asne.core.SocialNetwork;
import com.github.gorbin.asne.core.SocialNetworkManager;
import com.github.gorbin.asne.core.listener.OnRequestAccessTokenCompleteListener;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.LoginAuthenticationResponsePayload;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.explore.WebViewLinkedinActivity_;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.Arrays;

@EFragment(R.layout.sign_up)
public class SignUpFragment extends Fragment  {

    /**
     * Set by showLoadingDialog and cleared by every result handler, so a handler that runs with no
     * dialog showing skips the dismiss.
     */
    private ProgressDialog progressDialog;

    @ViewById(R.id.fb_button)
    protected LinearLayout fbButton;

    @ViewById(R.id.linkedin_button)
    protected LinearLayout linkedinButton;

    @ViewById(R.id.social_divider)
    protected View socialDivider;

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;


    @ViewById(R.id.name)
    protected EditText name;

    @ViewById(R.id.email)
    protected EditText email;

    @ViewById(R.id.password)
    protected EditText password;

    @ViewById(R.id.password_repeat)
    protected EditText passwordRepeat;

    /**
     * Tag of the fragment that onActivityResult forwards activity results to when the fragment
     * manager holds one.
     */
    private static final String SOCIAL_NETWORK_TAG = "SOCIAL_MEDIA_TAG.SINNAPSE";
    private SocialNetworkManager socialNetworkManager;

    @Click(R.id.fb_button)
    protected void FbButton() {
        // Asks the Facebook SDK for the public profile and e-mail permissions; the login outcome
        // comes back through the SDK, not as a return value here.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
    }

    @Click(R.id.linkedin_button)
    protected void linkedinButton() {
        WebViewLinkedinActivity_.intent(getContext()).startForResult(20);
    }

    private void requestLkdinAccessToken() {
        // If the token request fails, handleLoginResult(false) shows the fixed retry toast.
        SocialNetwork socialNetwork = socialNetworkManager.getSocialNetwork(2);
        socialNetwork.requestAccessToken(new OnRequestAccessTokenCompleteListener() {
            @Override
            public void onRequestAccessTokenComplete(int i, AccessToken accessToken) {
                sendLinkedinToServer(accessToken.token);
            }

            @Override
            public void onError(int i, String s, String s1, Object o) {
                handleLoginResult(false);
            }
        });
    }


    @Background
    protected void sendFbToServer(String accessToken) {
        // The repository call blocks, so it runs off the main thread; its int status goes to
        // handleFbLoginResult.
        handleFbLoginResult(Repository.get().forLogin().loginViaFacebook(accessToken));
    }

    @Background
    protected void sendLinkedinToServer(String accessToken) {
        handleLoginResult(Repository.get().forLogin().loginViaLinkedin(accessToken));
    }

    protected void setupButtons() {

    }

    @Click(R.id.send)
    protected void send() {
        // The checks stop at the first failure, so only one field at a time shows an error and
        // takes focus; e.g. a short name hides a bad e-mail until the name is fixed.
        if (!checkName())
            return;

        if (!checkEmail())
            return;

        if (!checkPassword())
            return;

        // The dialog is in place before the background call starts, so any result handler finds it
        // to dismiss.
        showLoadingDialog();

        // Values are sent as typed, without trimming, although checkName and checkPassword trim
        // when testing.
        registerNewUser(String.valueOf(name.getText()),
            String.valueOf(email.getText()), String.valueOf(password.getText()));

    }


    private boolean checkEmail() {
        // Matches the whole text against the platform e-mail pattern; empty input fails.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()) {
            email.setError("Preencha o email corretamente");
            email.requestFocus();
            return false;
        }
        return true;
    }

    private boolean checkName() {
        // Surrounding spaces don't count: "  Al  " trims to "Al", length 2, and is rejected, while
        // "Ana" passes.
        if (name.getText().toString().trim().length() < 3) {
            name.setError("Preencha com o seu nome");
            name.requestFocus();
            return false;
        }
        return true;
    }

    private boolean checkPassword() {
        // Counts raw characters, spaces included, so six spaces pass this test.
        if (password.getText().length() < 6) {
            password.setError("Preencha a senha, ela deve ter no mínimo 6 caracteres");
            password.requestFocus();
            return false;
        }

        // Both sides are trimmed, so "secret1 " and "secret1" count as equal.
        if (!password.getText().toString().trim()
            .equals(passwordRepeat.getText().toString().trim())) {
            passwordRepeat.setError("Repetir senha está diferente da senha");
            passwordRepeat.requestFocus();
            return false;
        }
        return true;
    }

    public void updateEmailPlaceholderToFb() {
        email.setHint(R.string.email_fb);
    }

    @Background
    protected void registerNewUser(String name, String email, String password) {
        // Blocks on the repository, so it runs on a background thread and passes the payload to
        // the UI-thread handler.
        handleLoginResult(Repository.get().forLogin().registerNewUser(name, email, password));
    }

    @UiThread
    protected void handleLoginResult(AuthenticationResponsePayload response) {
        // The null check covers results that arrive with no dialog shown, such as the LinkedIn
        // path, and a second dismissal.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (response.wasSuccess()) {
            selectScreenToGo();
        } else {
            // The dialog is already gone, so the user can correct the form and press send again.
            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @UiThread
    protected void handleLoginResult(LoginAuthenticationResponsePayload response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (response.wasSuccess()) {
            selectScreenToGo();
        } else {
            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @UiThread
    protected void handleLoginResult(boolean success) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (success) {
            selectScreenToGo();
        } else {
            Toast.makeText(getActivity(), "Erro ao registrar, tente novamente.", Toast.LENGTH_SHORT).show();
        }
    }

    @UiThread
    protected void handleFbLoginResult(int result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        progressDialog = null;

        // 1 means the Facebook login succeeded; anything else is reported as a missing e-mail
        if (result == 1) {
            selectScreenToGo();
        } else {
            Toast.makeText(getActivity(), R.string.fb_missing_email, Toast.LENGTH_LONG).show();
        }
    }

    private void selectScreenToGo() {
        // hasPosition defaults to false, so a user with no stored flag goes to
        // SelectPositionActivity_.
        UserPrefs_ userPrefs = new UserPrefs_(getActivity());
        if (userPrefs.hasPosition().get()) {
            // CLEAR_TASK with NEW_TASK drops the current task, so Back from the next screen does
            // not return to sign-up.
            MainActivity_.intent(getContext()).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK).start();
        } else {
            SelectPositionActivity_.intent(getContext()).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK).start();
        }
    }

    protected void showLoadingDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so it closes only when a result handler dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The social-network fragment sees every result before this fragment handles its own case.
        Fragment fragment = getFragmentManager().findFragmentByTag(SOCIAL_NETWORK_TAG);
        if(fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);

        // result code 20 carries the LinkedIn authorization token from the web view
        if (resultCode == 20) {
            // Sent on a background thread; this path shows no progress dialog.
            sendLinkedinToServer(data.getStringExtra("authorizationToken"));
        }
    }

}
