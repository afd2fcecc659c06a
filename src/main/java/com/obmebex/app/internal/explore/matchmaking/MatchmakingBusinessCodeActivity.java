/*
 * Collects a business code, redeems it off the main thread, and then either opens the business
 * profile form or shows the server's message. send locks the button and clears the old error
 * before the background call. showError unlocks it, while success finishes this screen instead.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.MatchmakingReedemResponsePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.User;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Asks for the code that gives access to an exhibitor's business profile. The server checks the
 * code; a valid one opens the profile form for that exhibitor (user type 1), a wrong one shows
 * the server's message.
 */
@EActivity(R.layout.matchmaking_business_code)
public class MatchmakingBusinessCodeActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected EditText code;
    @ViewById
    protected TextView codeError;
    @ViewById
    protected View send;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    @Click
    protected void send() {
        // Stops repeat taps from sending a second request while one is pending. Only showError
        // turns clicks back on.
        send.setClickable(false);
        codeError.setVisibility(View.GONE);
        // Surrounding spaces are trimmed, so padding typed around the code is not sent to the
        // server.
        reedemCode(code.getText().toString().trim());
    }

    @Background
    protected void reedemCode(String value) {
        // The signed-in user is read as JSON from the stored preferences to supply the id sent
        // with the code.
        User user = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);
        MatchmakingReedemResponsePayload response = Repository.get().forMatchmaking().reedemCode(user.id, 0, 1, value);

        if (response.isSuccess()) {
            // On success this screen finishes, so the profile form replaces it and back does not
            // return to the code entry.
            Intent intent = MatchmakingProfileActivity_.intent(this).get();
            intent.putExtra("IS_COMPANY", true);
            intent.putExtra("EXHIBITOR", response.getExhibitor());
            intent.putExtra("CODE", value);
            startActivity(intent);
            finish();
        } else {
            showError(response.getMsg());
        }
    }

    @UiThread
    protected void showError(String msg) {
        codeError.setText(msg);
        codeError.setVisibility(View.VISIBLE);
        send.setClickable(true);
    }
}
