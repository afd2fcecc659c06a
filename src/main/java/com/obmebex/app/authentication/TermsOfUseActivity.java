/*
 * Shows the terms of use. After the views are bound, the toolbar becomes the action bar with an up
 * arrow, and the web view loads the terms page bundled in the app's assets. Pressing up finishes
 * the activity.
 */
package com.obmebex.app.authentication;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.terms_of_use)
public class TermsOfUseActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.terms_of_use)
    protected WebView termsOfUse;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Termos de uso");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        termsOfUse.loadUrl("file:///android_asset/terms.html");
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
