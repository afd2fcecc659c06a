/*
 * Asks the user for an access code and checks it through the repository. setupToolbar reads the
 * incoming session, and its presence picks the check. Without a session the code is checked as a
 * login access code, which leads to the main screen or to position selection. With a session the
 * code unlocks the live rooms and opens the live stream. A progress dialog is shown before each
 * repository call and dismissed after it, and server error messages appear in the error text.
 */
package com.obmebex.app.authentication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.LiveStreamListPayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;
import com.obmebex.app.api.payloads.TextStructurePayload;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.explore.livestream.LiveStreamActivity_;
import com.obmebex.app.repositories.Repository;

public class RestrictedAccessActivity extends AppCompatActivity {

    /*
     * Consts
     */

    // live session
    private static final String EXTRA_SESSION = "LIVE";
    /**
     * Key carrying the entered code to position selection; the session key above is both read from
     * the incoming intent and forwarded to the live stream screen.
     */
    private static final String EXTRA_CODE = "code";

    /*
     * Views
     */
    protected Toolbar toolbar;
    protected TextView codeTitle;
    protected TextView codeError;
    protected EditText code;
    protected TextView needHelp;


    /**
     * Live stream session details
     */
    private LiveStreamListPayload session;

    /*
     * Other classes
     */
    private ProgressDialog progressDialog;

    /*
     * Actions
     */
    protected void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.summary_restricted_access_title);
        // The session is read only here, so setupToolbar must run before any code check that
        // depends on it.
        setupViews();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // When this activity is the task root there is nothing to go back to, so up opens the
            // presentation screen instead.
            if (isTaskRoot()) {
                // this is the main activity from which others started.
                Intent homeIntent = PresentationActivity_.intent(getBaseContext()).get();
                startActivity(homeIntent);
            } else {
                // this activity was started from another, so just go back
                onBackPressed();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected void setupEnterButton(){
        // The dialog must be shown before loadTexts, which dismisses it and clears the field.
        showLoadingDialog();
        loadTexts();
        code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                boolean handled = false;
                if (id == EditorInfo.IME_ACTION_DONE) {
                    handleClickSend();
                    InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the keyboard, which is showing while the user types, after the check
                    // has been sent.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    handled = true;
                }
                // Only the done action is consumed; other editor actions keep their default
                // handling.
                return handled;
            }
        });
    }

    protected void loadTexts() {
        /*
         * Calls the service to obtain the texts
         */
        Repository repository = Repository.get();
        RestrictedAccessTextPayload responseTexts = repository.forLogin().getRestrictedAccessText();
        /*
         * Check error
         */
        if (responseTexts == null) {
            // A failed request still falls through to updateTexts, which then uses the default
            // title and hint.
            showToast(R.string.connection_error);
        }

        updateTexts(responseTexts);

        hideLoadingDialog();
    }

    protected void checkCode() {

        /*
         * Calls the service to validate the code
         */
        if (session == null) {
            checkAccesCode();
        }else{
            checkLiveRoomAccessCode();
        }

        // Dismissed after either check, even when a success has already started the next screen.
        hideLoadingDialog();
    }

    protected void send(){
        handleClickSend();
    }


    protected void needHelp(){
        startActivity(HelpActivity_.intent(this).get());
    }

    protected void showHideError(boolean showError){
        if(showError){
            codeError.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the error's space in the layout, so the field does
            // not shift when an error appears.
            codeError.setVisibility(View.INVISIBLE);
        }

    }

    protected void showToast(int resId){
        Toast.makeText(getBaseContext(), resId, Toast.LENGTH_LONG).show();
    }

    protected void updateTexts(RestrictedAccessTextPayload responseTexts) {
        /*
         * Title
         */
        if(responseTexts != null && responseTexts.getTexts() != null && responseTexts.getTexts().getCodeDesc() != null){
            TextStructurePayload codeDesc = responseTexts.getTexts().getCodeDesc();
            // The server value wins over its default: with value null and def "Code" the title
            // becomes "Code"; when the description is missing altogether the string resource is
            // used.
            codeTitle.setText(codeDesc.getValue() != null ? codeDesc.getValue() : codeDesc.getDef());
        }else{
            codeTitle.setText(R.string.default_access_code_message);
        }
        /*
         * Code placeholder
         */
        if(responseTexts != null && responseTexts.getTexts() != null && responseTexts.getTexts().getCodeHint() != null){
            TextStructurePayload codePlaceHolder = responseTexts.getTexts().getCodeHint();
            code.setHint(codePlaceHolder.getValue() != null ? codePlaceHolder.getValue() : codePlaceHolder.getDef());
        }else{
            code.setHint(R.string.default_access_code_placeholder);
        }
    }

    /**
     * Requires the starting intent to carry extras; session is non-null only when the caller put
     * one under the LIVE key.
     */
    protected void setupViews(){
    /*
         * Checks data passed from last activity
         */
        session = (LiveStreamListPayload) getIntent().getExtras().getSerializable(EXTRA_SESSION);

    }

    /**
     * The dialog is shown first because checkCode dismisses it, and the old error is hidden so
     * only this attempt's outcome is visible.
     */
    protected void handleClickSend() {
    /*
         * Shows loading message
         */
        showLoadingDialog();
        /*
         * hides previous code errors
         */
        showHideError(false);
    /*
         * Checks code
         */

        checkCode();
    }

    protected void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it while a request runs; only
        // hideLoadingDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideLoadingDialog() {
        // Requires a dialog to be showing; the field stays null after each dismissal until the
        // next showLoadingDialog.
        progressDialog.dismiss();
        progressDialog = null;
    }

    private void checkAccesCode() {
        /*
         * Calls the service to validate code
         */
        Repository repository = Repository.get();
        // Sends the stored user id, the typed code and an empty third argument.
        CheckCodePayload responseCheckCode = repository.forLogin().checkCode(new UserPrefs_(this).userId().get(), code.getText().toString(), "");
    /*
         * Check.error
         */
        if (responseCheckCode == null) {
            showToast(R.string.connection_error);
        } else if (responseCheckCode.getResult()) {
            if (new UserPrefs_(this).hasPosition().get()) {
                // Clearing the task removes this screen and everything beneath it, so back from
                // the main screen does not return here.
                MainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
            } else {
                Intent intent =SelectPositionActivity_.intent(this).get();
                // A user without a position goes to position selection, which receives the typed
                // code and also opens in a fresh task.
                intent.putExtra(EXTRA_CODE, code.getText().toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            // The server message is shown in upper case in the error text and logged as it
            // arrived.
            codeError.setText(responseCheckCode.getMsg().toUpperCase());
            showHideError(true);
            // logs error
            Log.e("Error", responseCheckCode.getMsg());
        }
    }

    protected void showCodeError(String msg){
        codeError.setText(msg);
    }

    private void checkLiveRoomAccessCode() {
        /*
         * Calls the service to unlock the live rooms
         */
        Repository repository = Repository.get();
        // The unlock request sends only the typed code, without the user id.
        SimpleResponsePayload response = repository.forLiveStream().unlockLiveRooms(code.getText().toString());
    /*
         * Check.error
         */
        if (response == null) {
            showToast(R.string.connection_error);
        } else if (response.isResult()) {
            updateUser();
            Intent liveStreamIntent = LiveStreamActivity_.intent(RestrictedAccessActivity.this).get();
            // The session is forwarded under the same key it arrived with, and this screen then
            // finishes so back does not return to it.
            liveStreamIntent.putExtra(EXTRA_SESSION, session);
            startActivity(liveStreamIntent);
            finish();
        } else {
            showCodeError(response.getMsg().toUpperCase());
            showHideError(true);
            Log.e("Error", response.getMsg());
        }
    }

    /**
     * Called only after the server confirms the unlock, before the live stream screen starts.
     */
    private void updateUser() {
        // marks the live stream rooms as unlocked in preferences
        new UserPrefs_(this).edit().livestreamRoomUnlocked().put(true).apply();

    }

}
