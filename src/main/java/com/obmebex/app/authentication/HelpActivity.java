/*
 * Explains where the access code comes from. The toolbar's up arrow closes the screen.
 */
package com.obmebex.app.authentication;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.help)
public class HelpActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * Runs only after the toolbar has been bound. The toolbar has to become the action bar before
     * its title and up arrow can be set.
     */
    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.help_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Matches the id the up arrow reports as a menu item.
     */
    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
