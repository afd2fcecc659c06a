/*
 * Gates the summaries section behind an access code. It fills the title and hint from server
 * texts, then sends the typed code together with the stored user id. When the code is accepted, it
 * opens the summary list and closes itself. Setup begins in setupToolbar and setupEnterButton once
 * the views are bound, and setupEnterButton immediately loads the texts behind a loading dialog.
 * loadTexts and checkCode each end by hiding the dialog their caller opened, so every
 * showLoadingDialog is matched by one hideLoadingDialog. RestrictedAccessSummaryActivity_ moves
 * the repository calls to a worker thread and posts the view updates back to the main thread.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.ProgressDialog;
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
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.TextStructurePayload;
import com.obmebex.app.authentication.HelpActivity_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;

public class RestrictedAccessSummaryActivity extends AppCompatActivity {

    /**
     * The view fields below stay null until RestrictedAccessSummaryActivity_.onViewChanged assigns
     * them from the layout, which happens before setupToolbar and setupEnterButton run.
     */
    protected Toolbar toolbar;

    protected EditText code;

    protected TextView codeError;

    protected TextView needHelp;

    protected TextView codeTitle;

    /**
     * Holds the dialog from the latest showLoadingDialog call. hideLoadingDialog dismisses it and
     * resets the field to null, so each hide must follow a show.
     */
    private ProgressDialog progressDialog;

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.summary_restricted_access_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow is handled here, and it behaves like the back key; every
        // other item goes to the superclass.
        switch(item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void setupEnterButton() {

        // The dialog opened here is closed at the end of loadTexts, whether or not the texts
        // arrived.
        showLoadingDialog();
        loadTexts();

        code.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // The keyboard's "done" action sends the code and hides the keyboard
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returns true only for the done action, so other editor actions keep their
                // default handling.
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    handleClickSend();
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's visibility; the user has just been
                    // typing, so the keyboard is open and this closes it.
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                    handled = true;
                }

                return handled;
            }
        });
    }

    protected void loadTexts() {

        RestrictedAccessTextPayload texts = Repository.get().forLogin().getRestrictedAccessText();

        // A null payload only adds the connection-error toast. Execution still reaches
        // updateTexts, which shows the built-in title and hint when given null.
        if (texts == null) {
            showToast(R.string.connection_error);
        }

        updateTexts(texts);
        hideLoadingDialog();
    }

    protected void checkCode() {

        // The user id comes from stored preferences, and the code is checked against the fixed
        // scope "abstracts", the same scope that SummaryListActivity.checkCode queries.
        UserPrefs_ userPrefs = new UserPrefs_(this);

        CheckCodePayload checkCodePayload = Repository.get().forLogin()
                .checkCode(userPrefs.userId().get(), code.getText().toString(),"abstracts");

        // There are three outcomes: no payload means a connection problem, a true result means the
        // code is accepted, and false means it was rejected.
        if (checkCodePayload == null) {
            showToast(R.string.connection_error);
        } else if (checkCodePayload.getResult()) {
            // Finishing after starting the list keeps this prompt off the back stack, so pressing
            // back in the list does not return here.
            SummaryListActivity_.intent(this).start();
            finish();
        } else {
            // A rejected code shows the inline error and logs the server's message, and the typed
            // text stays in the field so it can be corrected.
            showHideError(true);
            Log.e("Error", checkCodePayload.getMsg());
        }

        // All three paths reach this line, closing the dialog opened by handleClickSend.
        hideLoadingDialog();
    }

    protected void send() {
        handleClickSend();
    }

    protected void needHelp() {
        Intent intent = HelpActivity_.intent(this).get();
        startActivity(intent);
    }

    /**
     * INVISIBLE rather than GONE keeps the error's space in the layout, so the form does not shift
     * when the error appears.
     */
    protected void showHideError(boolean show) {
        if (show) {
            codeError.setVisibility(View.VISIBLE);
        } else {
            codeError.setVisibility(View.INVISIBLE);
        }
    }

    protected void showToast(int messageId) {
        Toast.makeText(getBaseContext(), messageId, Toast.LENGTH_LONG).show();
    }

    protected void updateTexts(RestrictedAccessTextPayload texts) {

        // Title and hint each fall back on their own. An entry that is present prefers value over
        // def; for example, value null and def "Code" shows "Code". A missing payload, texts block
        // or entry uses the local default string.
        if (texts != null && texts.getTexts() != null && texts.getTexts().getCodeDesc() != null) {
            TextStructurePayload codeDesc = texts.getTexts().getCodeDesc();
            codeTitle.setText(codeDesc.getValue() != null ? codeDesc.getValue() : codeDesc.getDef());
        } else {
            codeTitle.setText(R.string.default_access_code_message);
        }

        if (texts != null && texts.getTexts() != null && texts.getTexts().getCodeHint() != null) {
            TextStructurePayload codeHint = texts.getTexts().getCodeHint();
            code.setHint(codeHint.getValue() != null ? codeHint.getValue() : codeHint.getDef());
        } else {
            code.setHint(R.string.default_access_code_placeholder);
        }
    }

    /**
     * The order is: open the dialog, clear any earlier error, then run the check, which later
     * hides the dialog and may show the error again.
     */
    protected void handleClickSend() {
        showLoadingDialog();
        showHideError(false);
        checkCode();
    }

    protected void showLoadingDialog() {

        // Each call builds a new non-cancelable dialog and overwrites the field, so the user
        // cannot dismiss it; only hideLoadingDialog closes it.
        progressDialog = new ProgressDialog(RestrictedAccessSummaryActivity.this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideLoadingDialog() {
        progressDialog.dismiss();
        progressDialog = null;
    }
}
