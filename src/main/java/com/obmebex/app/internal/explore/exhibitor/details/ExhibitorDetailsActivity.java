/*
 * Shows one exhibitor or sponsor. The id and sponsor flag choose which repository to query and
 * which record to load. showExhibitorDetails logs the selection and starts the fetch, and
 * fetchExhibitorDetails then either renders the record or shows a toast and closes. Rendering
 * fills a header image, texts, a description block, four tinted social buttons and a map link, and
 * the button handlers open those links. The view fields are assigned by a subclass before
 * setupToolbar and showExhibitorDetails run, and the loaded record is kept in exhibitor only after
 * renderExhibitor has filled the views.
 */
package com.obmebex.app.internal.explore.exhibitor.details;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.internal.explore.MapActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class ExhibitorDetailsActivity extends AppCompatActivity {

    /**
     * Set from the launch request. id and sponsor together pick the repository and the record, and
     * name titles the toolbar and goes into every analytics event.
     */
    protected long id;
    protected String name;
    protected boolean sponsor;

    /**
     * View references stay null until a subclass looks them up from the layout, so every method
     * below that touches them needs that lookup done first.
     */
    protected Toolbar toolbar;
    protected ImageView photo;
    protected TextView exhibitorName;
    protected TextView category;
    protected TextView exponent;
    protected LinearLayout facebookButton;
    protected LinearLayout twitterButton;
    protected LinearLayout linkedinButton;
    protected LinearLayout instagramButton;
    protected LinearLayout descriptionView;
    protected TextView description;
    protected LinearLayout viewLocation;
    protected LinearLayout socialContainer;

    /**
     * Last rendered record; it stays null until renderExhibitor finishes, and the click handlers
     * read their links from it.
     */
    private Exhibitor exhibitor;


    /**
     * Needs toolbar already assigned, because getSupportActionBar returns the bar that
     * setSupportActionBar installs from it.
     */
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Analytics is sent before the fetch starts, so the selection is logged even when the fetch
     * later fails.
     */
    protected void showExhibitorDetails() {
        sendEvent();
        if (sponsor) {
            category.setVisibility(View.GONE);
        }
        if (!sponsor) {
            category.setVisibility(View.GONE);
        }

        fetchExhibitorDetails();
    }

    /**
     * Both branches send item_id and item_name; only the event name differs. For example, id 12
     * with sponsor true logs sponsor_selected with item_id "12".
     */
    private void sendEvent() {
        String event;

        HashMap<String, String> parameters = new HashMap<>();
        if (!sponsor) {
            parameters.put("item_id", String.valueOf(id));
            parameters.put("item_name", name);
            event = "exhibitor_selected";
        } else {
            parameters.put("item_id", String.valueOf(id));
            parameters.put("item_name", name);
            event = "sponsor_selected";
        }
        AnalyticsHolder.registerEvent(event, parameters);
    }

    /**
     * Asks the sponsor repository or the exhibitor repository for the same id, and treats a null
     * result as a failed fetch.
     */
    protected void fetchExhibitorDetails() {
        Exhibitor exhibitor;
        if (this.sponsor) {
            exhibitor = Repository.get().forSponsor().fetchDetails(this.id);
        } else {
            exhibitor = Repository.get().forExhibitor().fetchDetails(this.id);
        }
        if (exhibitor == null) {
            closeAndShowErrorMessage();
        } else {
            renderExhibitor(exhibitor);
        }
    }

    /**
     * Shows the error toast and closes the screen. Because it creates a Toast and finishes the
     * activity, it is meant to run on the main thread.
     */
    protected void closeAndShowErrorMessage() {
        Toast.makeText(this, "Erro ao buscar os dados, verifique a conexão e tente novamente", Toast.LENGTH_SHORT).show();
        ExhibitorDetailsActivity.this.finish();
    }

    /**
     * Fills every view from the record and only then stores it for the click handlers; since it
     * touches views, it must run on the main thread.
     */
    protected void renderExhibitor(Exhibitor exhibitor) {
        // With no image path, the photo view keeps whatever the layout shows. If loading fails,
        // the placeholder drawable is loaded instead, with an OFFLINE network policy.
        if (exhibitor.imagePath != null && !exhibitor.imagePath.isEmpty()) {
            Picasso.get()
                    .load(exhibitor.imagePath)
                    .into(photo, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            Picasso.get()
                                    .load(R.drawable.speaker_placeholder)
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(photo);
                        }
                    });
        }
        exhibitorName.setText(exhibitor.name);
        category.setText(exhibitor.category);
        // exponent is always cleared, never taken from the record.
        exponent.setText("");

        // A null or empty description hides the whole block rather than showing an empty label.
        if (exhibitor.description != null && !exhibitor.description.equals("")) {
            description.setText(exhibitor.description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }


        ((ImageView) facebookButton.getChildAt(0)).setImageResource(R.drawable.ic_facebook_white);
        // Each button's first child is cast to ImageView, so another child type would throw
        // ClassCastException. The icon is tinted primary when the link exists and secondary_text
        // when it does not, and the button stays clickable either way.
        if (exhibitor.facebookUrl != null && !exhibitor.facebookUrl.isEmpty()) {
            ((ImageView) facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView) twitterButton.getChildAt(0)).setImageResource(R.drawable.ic_twitter_highlighted);
        if (exhibitor.twitterUrl != null && !exhibitor.twitterUrl.isEmpty()) {
            ((ImageView) twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView) linkedinButton.getChildAt(0)).setImageResource(R.drawable.ic_linkedin_highlighted);
        if (exhibitor.linkedinUrl != null && !exhibitor.linkedinUrl.isEmpty()) {
            ((ImageView) linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView) instagramButton.getChildAt(0)).setImageResource(R.drawable.ic_instagram_highlighted);
        if (exhibitor.instagramUrl != null && !exhibitor.instagramUrl.isEmpty()) {
            ((ImageView) instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        // The map link is shown only when the record has a marker position, the same condition
        // viewLocation checks.
        if (exhibitor.markerPosition == null) {
            viewLocation.setVisibility(View.GONE);
        } else {
            viewLocation.setVisibility(View.VISIBLE);
        }

        // Stored last, after all views are filled.
        this.exhibitor = exhibitor;
    }

    /**
     * Opens the stored Facebook value unchanged with ACTION_VIEW; a null or empty value does
     * nothing.
     */
    protected void facebookButton() {
        if (exhibitor == null || exhibitor.facebookUrl == null || exhibitor.facebookUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(exhibitor.facebookUrl));
        startActivity(intent);
    }

    protected void twitterButton() {
        if (exhibitor == null || exhibitor.twitterUrl == null || exhibitor.twitterUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://twitter.com/" + exhibitor.twitterUrl));
        startActivity(intent);
    }

    /**
     * Opens the stored LinkedIn value unchanged; a null or empty value does nothing.
     */
    protected void linkedinButton() {
        if (exhibitor == null || exhibitor.linkedinUrl == null || exhibitor.linkedinUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(exhibitor.linkedinUrl));
        startActivity(intent);
    }

    protected void instagramButton() {
        if (exhibitor == null || exhibitor.instagramUrl == null || exhibitor.instagramUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.instagram.com/" + exhibitor.instagramUrl));
        startActivity(intent);
    }

    /**
     * Like the social and location handlers, this first checks exhibitor for null, so a tap before
     * a record has been rendered is ignored.
     */
    protected void presentation() {
        if (exhibitor == null || exhibitor.presentationPath == null || exhibitor.presentationPath.isEmpty()) {
            return;
        }
        sendPresentationOpenedEvent();
        Log.e("SITE", exhibitor.presentationPath);
        String url;
        url = exhibitor.presentationPath;
        if (!exhibitor.presentationPath.toLowerCase().startsWith("http")) {
            url = "http://" + exhibitor.presentationPath;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Logs the presentation-opened event, then opens the map screen with the marker's x, y and
     * colour passed as the extras markerX, markerY and color.
     */
    protected void viewLocation() {
        if (exhibitor == null || exhibitor.markerPosition == null) {
            return;
        }
        sendPresentationOpenedEvent();
        Intent intent = MapActivity_.intent(this).get();
        intent.putExtra("markerX", exhibitor.markerPosition.getX());
        intent.putExtra("markerY", exhibitor.markerPosition.getY());
        intent.putExtra("color", exhibitor.markerPosition.getColor());
        startActivity(intent);
    }

    /**
     * Always sends exhibitor_presentation_opened with the same id and name fields, whether the
     * screen shows a sponsor or an exhibitor.
     */
    private void sendPresentationOpenedEvent() {
        String event;
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("item_id", String.valueOf(id));
        parameters.put("item_name", name);
        event = "exhibitor_presentation_opened";
        AnalyticsHolder.registerEvent(event, parameters);
    }

    /**
     * The toolbar up arrow simply closes this screen.
     */
    protected void homeSelected() {
        finish();
    }
}
