/*
 * Shows the confirmation screen after a question is sent. It only sets the toolbar as the action
 * bar with an up arrow, and the up arrow closes the screen.
 */
package com.obmebex.app.internal.explore.schedule.session;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ask_speaker_confirmation)
public class AskSpeakerConfirmationActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;



    /**
     * Must run after the toolbar view is bound, since setSupportActionBar receives it and the
     * action bar calls below depend on it.
     */
    @AfterViews
    protected void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected(){
        finish();
    }

}
