/*
 * The launcher: sends a user who has not signed in to the presentation screen, a signed-in user
 * with a position to the main screen and one without a position to the position choice.
 */
package com.obmebex.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obmebex.app.authentication.PresentationActivity_;
import com.obmebex.app.authentication.SelectPositionActivity_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.MainActivity_;

public class LaunchChooserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectScreenToGo();
        finish();
    }

    private void selectScreenToGo() {
        UserPrefs_ userPrefs = new UserPrefs_(this);
        if (userPrefs.token().get().isEmpty()) {
            PresentationActivity_.intent(this).start();
        } else if (userPrefs.hasPosition().get()) {
            MainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
        } else {
            SelectPositionActivity_.intent(this).start();
        }
    }
}
