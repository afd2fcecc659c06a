/*
 * Drives the login screen. The send button checks that e-mail and password are filled, shows a
 * blocking progress dialog and signs in through the repository on a background thread. Facebook
 * and LinkedIn tokens reach sendFbToServer and sendLinkedinToServer through the hosting activity.
 * Forgot password asks the server for a new password for the typed e-mail and shows its answer.
 * A successful sign-in opens the main screen, or the position choice when the user has none.
 */
package com.obmebex.app.authentication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.LoginAuthenticationResponsePayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.explore.WebViewLinkedinActivity_;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import java.util.Arrays;

@EFragment(R.layout.login)
public class LoginFragment extends Fragment {

    /**
     * Holds the dialog that is currently showing, or null when none is.
     */
    private ProgressDialog progressDialog;

    @ViewById(R.id.fb_button)
    protected LinearLayout fbButton;

    @ViewById(R.id.linkedin_button)
    protected LinearLayout linkedinButton;

    @ViewById(R.id.social_divider)
    protected View socialDivider;

    @ViewById(R.id.email)
    protected EditText email;

    @ViewById(R.id.password)
    protected EditText password;

    @Click(R.id.fb_button)
    protected void FbButton() {
        // No loading dialog is shown here; the result arrives at the activity's Facebook callback,
        // which calls sendFbToServer.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
    }

    @Click(R.id.linkedin_button)
    protected void linkedinButton() {
        // Started with the activity as context, so the result reaches LoginActivity, which
        // forwards it to onActivityResult here.
        WebViewLinkedinActivity_.intent(getContext()).startForResult(20);
    }

    protected void setupButtons() {

    }

    @Click(R.id.forgot_password)
    protected void forgotPassword() {
        if (!checkEmail())
            return;

        showLoadingDialog();
        // The text is read on the main thread before the work moves to the background, because
        // views are read on the main thread.
        final String address = String.valueOf(email.getText());
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, and only the server's reply is then handed back to the
                // main thread.
                final SimpleResponsePayload response = Repository.get().forLogin().requestNewPassword(address);
                // Posted to the main thread because the dialog and the toast are touched there.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }, 0);
            }
        });
    }

    @Click(R.id.register)
    protected void register() {
        SignUpActivity_.intent(getContext()).start();
    }

    @Click(R.id.send)
    protected void send() {
        if (!checkEmail())
            return;

        // An empty password stops the send with an error on the field, and the focus moves there
        // so the user can type at once.
        if (password.getText().length() == 0) {
            password.setError("Preencha a senha");
            password.requestFocus();
            return;
        }

        // The dialog cannot be cancelled, so it stays until a handle method dismisses it.
        showLoadingDialog();
        sendEmailAndPasswordToServer(String.valueOf(email.getText()), String.valueOf(password.getText()));
    }

    private boolean checkEmail() {
        // The whole text has to match an e-mail pattern, so an empty field fails and shows the
        // error.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()) {
            email.setError("Preencha o email corretamente");
            email.requestFocus();
            return false;
        }
        return true;
    }

    @Background
    protected void sendEmailAndPasswordToServer(String email, String password) {
        // The server call blocks, so it runs in the background and hands its result to the
        // main-thread handler.
        handleLoginByEmailResult(Repository.get().forLogin().loginViaEmail(email, password));
    }

    @Background
    protected void sendFbToServer(String accessCode) {
        handleFbLoginResult(Repository.get().forLogin().loginViaFacebook(accessCode));
    }

    /**
     * Called with the token that the LinkedIn web view returns; the repository answers true or
     * false.
     */
    @Background
    protected void sendLinkedinToServer(String accessCode) {
        handleLoginResult(Repository.get().forLogin().loginViaLinkedin(accessCode));
    }

    /**
     * Unlike the other handlers, this one shows the server's own message on failure.
     */
    @UiThread
    protected void handleLoginByEmailResult(LoginAuthenticationResponsePayload result) {
        dismissLoadingDialog();

        if (result.wasSuccess()) {
            selectScreenToGo();
        } else {
            // The screen stays, so the user can correct the e-mail or password and send again.
            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @UiThread
    protected void handleLoginResult(boolean result) {
        // Called only after showLoadingDialog, but dismissLoadingDialog returns early when no
        // dialog is showing.
        dismissLoadingDialog();

        if (result) {
            selectScreenToGo();
        } else {
            Toast.makeText(getActivity(), "Erro ao entrar, tente novamente.", Toast.LENGTH_SHORT).show();
        }
    }

    @UiThread
    protected void handleFbLoginResult(int result) {
        // For Facebook no dialog was shown, so progressDialog is null here and the dismiss does
        // nothing.
        dismissLoadingDialog();

        // 1 means the Facebook login succeeded; anything else is reported as a missing e-mail
        if (result == 1) {
            selectScreenToGo();
        } else {
            Toast.makeText(getActivity(), R.string.fb_missing_email, Toast.LENGTH_LONG).show();
        }
    }

    private void selectScreenToGo() {
        // The stored preference decides the screen: with a position saved the user goes to the
        // main screen, and otherwise to the position choice.
        UserPrefs_ userPrefs = new UserPrefs_(getActivity());
        if (userPrefs.hasPosition().get()) {
            // CLEAR_TASK together with NEW_TASK removes the login screens from the back stack, so
            // Back does not return to them.
            MainActivity_.intent(getContext()).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK).start();
        } else {
            SelectPositionActivity_.intent(getContext()).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK).start();
        }
    }

    /**
     * Every call creates a new dialog and keeps it in progressDialog for the later dismiss.
     */
    protected void showLoadingDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second dismiss, or a dismiss after a flow that showed no
            // dialog, do nothing.
            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result code 20 carries the LinkedIn authorization token from the web view
        if (resultCode == 20) {
            // The token is read from the authorizationToken extra and sent in the background.
            sendLinkedinToServer(data.getStringExtra("authorizationToken"));
        }
    }

}
