/*
 * Shows one summary's details once its views are bound: it sends an analytics event, fetches the
 * summary by id off the main thread, and renders the title, authors, description, keywords, email,
 * file and video links on the main thread. Rendering also starts a background lookup of the
 * current user's rating. If no rating exists, the star bar becomes editable, and each change asks
 * for confirmation before a background call records the score. A null fetch result shows a toast
 * and closes the screen.
 */
package com.obmebex.app.internal.explore.summary.summarydetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;

@EActivity(R.layout.summary_details)
public class SummaryDetailsActivity extends AppCompatActivity{

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected TextView summary_title;

    @ViewById
    protected TextView summary_author;

    @ViewById
    protected TextView summary_description;


    @ViewById
    protected TextView summary_keywords;

    @ViewById
    protected LinearLayout download_button;

    @ViewById
    protected TextView button_text;

    @ViewById
    protected LinearLayout layout_summary_video;

    @ViewById
    protected View venue_divider_keywords;

    @ViewById
    protected TextView keywords_header;





    /**
     * Key of the summary to show, filled from the id extra before the views are bound; both
     * sendEvent and fetchSummaryDetails read it, and it stays 0 when the extra is absent.
     */
    @Extra("id")
    protected long id;

    @Extra("title")
    protected String title;

    @Extra("authors")
    protected String authors;

    @Extra("authorEmail")
    protected String authorEmail;

    @Extra("keywords")
    protected String keywords;

    @Extra("description")
    protected String description;

    @Extra("fileUrl")
    protected String fileUrl;

    @ViewById
    protected ImageView has_email_img;

    @ViewById
    protected TextView text_rating;

    @ViewById
    protected LinearLayout layout_summary_rating;

    @ViewById
    protected RatingBar summary_stars_rating;

    @ViewById
    protected View view_from_rating;


    /**
     * Last rendered summary, assigned at the end of renderSummary. The rating confirmation reads
     * its id, and by then it is set, because that dialog only opens from a user event after
     * renderSummary has returned on the UI thread.
     */
    private Summary summary;

    /**
     * When true, the next rating change skips the confirmation and just clears the flag. It is set
     * right before the stars are reset to 0 after a cancel or "Não", so if that reset fires the
     * listener, no second dialog opens.
     */
    private boolean resetStars = false;


    @AfterViews
    protected void setupToolbar() {
        // Installs the toolbar as the action bar so that the title and the up button configured
        // below apply to it; the up click then arrives as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(
                getResources().getString(R.string.summary_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void showSummaryDetails() {
        // The event uses only the id and title extras, so it goes out before, and regardless of,
        // the fetch result.
        sendEvent();
        fetchSummaryDetails();
    }

    private void sendEvent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", String.valueOf(this.id));
        params.put("item_name", this.title);
        AnalyticsHolder.registerEvent("summary_selected", params);
    }

    @Background
    protected void fetchSummaryDetails() {
        // A blocking repository call; this body runs on a background thread and passes results to
        // the UI-thread methods below instead of touching views.
        Summary summary = Repository.get().forSummary().fetchDetails(id);

        // A null result counts as a failed fetch: an error toast is shown and the activity
        // finishes rather than rendering empty fields.
        if (summary == null) {
            closeAndShowErrorMessage();
            return;
        }

        System.out.println(summary.authorEmail);

        renderSummary(summary);

    }

    @UiThread
    protected void closeAndShowErrorMessage() {
        Toast.makeText(this, "Erro ao buscar os dados, verifique a conexão e tente novamente", Toast.LENGTH_SHORT).show();
        finish();
    }

    @UiThread
    protected void renderSummary(final Summary summary) {

        // The email icon is highlighted and clickable only when authorEmail is non-null and
        // non-empty; otherwise the plain icon is shown and no listener is attached.
        if(! (summary.authorEmail == null) && !summary.authorEmail.isEmpty()  ) {
            has_email_img.setImageResource(R.drawable.ic_email_highlighted);
            has_email_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_SEND with text/plain and the address in an EXTRA_EMAIL array, opened
                    // through a chooser so the user picks the composing app.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{summary.authorEmail});
                    i.putExtra(Intent.EXTRA_SUBJECT, "");
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(i, "Send email..."));
                }
            });

        }else{
            has_email_img.setImageResource(R.drawable.ic_email);
        }

        layout_summary_rating.setVisibility(View.VISIBLE);
        text_rating.setVisibility(View.VISIBLE);

        // The rating lookup needs the logged-in user's id from preferences; it runs in the
        // background and may then enable the star bar.
        UserPrefs_ userPrefs = new UserPrefs_(this);
        getRatingSummary(summary.id, userPrefs.userId().get());


        // Null, empty and a single space all count as no file, so the button is greyed, relabelled
        // no_summary and given no listener. Any other string, such as "a b", is parsed as a URI
        // and opened with ACTION_VIEW.
        if (summary.fileUrl!= null && !summary.fileUrl.equals("") && !summary.fileUrl.equals(" ")) {
            download_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(summary.fileUrl));

                    startActivity(intent);
                }
            });
        }else{
            download_button.setBackgroundColor(Color.LTGRAY);
            button_text.setText(R.string.no_summary);

        }

        // Both null and empty keywords hide the text together with its divider and header;
        // otherwise all three are shown.
        if (summary.keywords == "" || summary.keywords == null || summary.keywords.isEmpty() ) {
            summary_keywords.setVisibility(View.GONE);
            venue_divider_keywords.setVisibility(View.GONE);
            keywords_header.setVisibility(View.GONE);
        }else{
            summary_keywords.setVisibility(View.VISIBLE);
            venue_divider_keywords.setVisibility(View.VISIBLE);
            keywords_header.setVisibility(View.VISIBLE);
            summary_keywords.setText(summary.keywords);
        }


        // The video row appears only with a non-empty videoUrl; tapping it hands the URL to
        // whichever app handles ACTION_VIEW.
        if (summary.videoUrl == "" || summary.videoUrl == null || summary.videoUrl.isEmpty() ) {
            layout_summary_video.setVisibility(View.GONE);
        }else {
            layout_summary_video.setVisibility(View.VISIBLE);
            layout_summary_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(summary.videoUrl)));
                    Log.i("Video", "Video Playing....");
                }
            });
        }


        summary_title.setText(summary.title);
        summary_author.setText(summary.authors);
        summary_description.setText(summary.description);
        this.summary = summary;
    }



    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }


    /**
     * Sends the score on a background thread. A true result turns the bar into an indicator so it
     * cannot be rated again; otherwise the server's message, or with no answer the connection
     * error, is toasted.
     */
    @Background
    protected void ratingSummary(int id, long userId, int score){
        RatingPayload payload = Repository.get().forSummary().ratingSummary(id, userId, score);
        if(payload != null && payload.isResult()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    summary_stars_rating.setIsIndicator(true);
                }
            });
            showMessage("Seu voto foi realizado com sucesso.");
        }else {
            showMessage(payload == null ? getString(R.string.connection_error) : payload.getMsg());
        }
    }

    @Background
    protected void getRatingSummary(int id, long userId){
        // A true result means the user already rated this summary, so the stored score is shown;
        // otherwise rating is enabled on the UI thread.
        GetRatingPayload payload = Repository.get().forSummary().getRatingSummary(id, userId);
        if(payload.isResult()){
            summary_stars_rating.setProgress(payload.getScore());
        }else {
            // Habilita a avaliação pelo usuário na thread da UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    summary_stars_rating.setIsIndicator(false);
                    summary_stars_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {

                            // Every change not flagged by resetStars opens a confirmation; a
                            // flagged change, the one caused by resetting to 0, only clears the
                            // flag.
                            if (!resetStars) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SummaryDetailsActivity.this);

                                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        resetStars = true;
                                        summary_stars_rating.setProgress(0);

                                    }
                                });

                                // The float rating is cast to int both for the message and for the
                                // score sent, so 3.5 stars reads and is sent as 3.
                                alert.setMessage("Gostaria de confirmar a nota de: " + (int) rating + " estrelas?");

                                alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        resetStars = true;
                                        summary_stars_rating.setProgress(0);
                                    }
                                });

                                alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The score is submitted through ratingSummary in the
                                        // background, and resetStars is cleared so that later
                                        // changes ask again.
                                        ratingSummary(summary.id, new UserPrefs_(SummaryDetailsActivity.this).userId().get(), (int)rating);
                                        resetStars = false;
                                    }
                                });

                                alert.show();
                            } else {
                                resetStars = false;
                            }
                        }
                    });
                }
            });
        }
    }

    @UiThread
    protected void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
