/*
 * Lets the user choose between a personal and a business matchmaking profile. Each button parses
 * the JSON stored for that kind in UserPrefs_. If it yields a user with a non-zero id, the same
 * JSON is copied into matchmakingLoggedUser, the main matchmaking screen opens and this one
 * finishes. Otherwise the user is sent to create a profile, or to enter a business code, and this
 * screen stays open. Both buttons are disabled on tap and re-enabled in onResume.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;
import com.obmebex.app.authentication.UserPrefs_;

public class MatchmakingActivity extends AppCompatActivity {

    UserPrefs_.UserPrefsEditor_ editor;

    private boolean loading;

    protected Toolbar toolbar;

    protected LinearLayout personalBt;

    protected LinearLayout businessBt;

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables both buttons when the user comes back from a screen opened without finishing
        // this one.
        personalBt.setClickable(true);
        businessBt.setClickable(true);
    }

    protected void personalBt() {
        personalBt.setClickable(false);
        businessBt.setClickable(false);

        UserPrefs_ userPrefs = new UserPrefs_(this);
        String user = userPrefs.matchmakingUser().get();
        Gson gson = new Gson();
        MatchmakingUserDataPayload loggedUser = gson.fromJson(user, MatchmakingUserDataPayload.class);

        UserPrefs_.UserPrefsEditor_ editor = new UserPrefs_(this).edit();

        // A missing or unparseable profile (null) and a profile with id 0 both count as no
        // existing profile.
        if (loggedUser != null && loggedUser.getUserId() != 0) {
            // Stores the same raw JSON under the shared key, whichever of the two profiles was
            // chosen.
            editor.matchmakingLoggedUser().put(user);
            editor.apply();

            Intent intent = MatchmakingMainActivity_.intent(MatchmakingActivity.this).get();
            // SINGLE_TOP reuses the main screen instead of stacking a new copy when that screen is
            // already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // Finishing removes this chooser from the back stack once a profile is in use.
            finish();
        } else {
            Intent intent = MatchmakingProfileActivity_.intent(getBaseContext()).get();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Not finished here, so returning from profile creation lands back on this chooser
            // with its buttons re-enabled.
            startActivity(intent);
        }
    }

    protected void businessBt() {
        personalBt.setClickable(false);
        businessBt.setClickable(false);

        UserPrefs_ userPrefs = new UserPrefs_(this);
        String user = userPrefs.matchmakingEnterpriseUser().get();
        Gson gson = new Gson();
        MatchmakingUserDataPayload loggedUser = gson.fromJson(user, MatchmakingUserDataPayload.class);

        UserPrefs_.UserPrefsEditor_ editor = new UserPrefs_(this).edit();

        if (loggedUser != null && loggedUser.getUserId() != 0) {
            editor.matchmakingLoggedUser().put(user);
            editor.apply();

            Intent intent = MatchmakingMainActivity_.intent(MatchmakingActivity.this).get();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            // Unlike the personal path, this intent is started without the SINGLE_TOP flag.
            Intent intent = MatchmakingBusinessCodeActivity_.intent(getBaseContext()).get();
            startActivity(intent);
        }
    }

    protected void homeSelected() {
        finish();
    }
}
