/*
 * Shows one speaker's profile, talks and social links, and lets the user send a 1 to 5 star score
 * for that speaker. The subclass binds the views and reads the id and name from the launching
 * intent, then calls setupToolbar followed by showSpeakerDetails. The fetch methods here call the
 * repository directly, so the subclass runs them off the main thread and hands each render method
 * back to it. The fetched speaker is kept in a field that the four social tap handlers read, and
 * the rating bar serves both as the input and as the display of the stored score.
 */
package com.obmebex.app.internal.explore.speakers.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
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
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Score;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class SpeakerDetailsActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    protected ImageView photo;

    protected TextView speakerName;

    protected TextView roleAndCompany;

    protected TextView location;

    protected TextView bio;

    protected TextView talksHeader;

    protected TextView ratingText;

    protected LinearLayout ratingView;

    protected LinearLayout talksWrapper;

    protected LinearLayout facebookButton;
    protected LinearLayout twitterButton;
    protected LinearLayout linkedinButton;
    protected LinearLayout instagramButton;

    protected RatingBar stars_rating;

    /**
     * Both come from the launching intent's extras: id stays 0 and name stays null when the extra
     * is absent.
     */
    protected String name;
    protected long id;
    protected LinearLayout socialContainer;

    /**
     * Needs toolbar and stars_rating already bound and name already injected; with no name extra
     * the toolbar title is null.
     */
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        stars_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
            }
        });

        // Consuming every touch keeps RatingBar's own drag handling from running, so the rating
        // changes only when the finger lifts, and the pressed look is set here by hand.
        stars_rating.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Worked example on a 500-pixel bar: a lift at x=230 gives (int)(5*0.46)+1 = 3,
                // and x=499 gives 4+1 = 5; a lift left of the bar floors to 1 or less, and
                // Math.max keeps it at 1.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    // Map the touch position across the bar to a star count
                    int stars = Math.max(1, (int)(5 * (event.getX()/stars_rating.getWidth()))+1);
                    // The rating has to be set before the dialog, because fetchAddScore reads the
                    // bar rather than the local stars value.
                    stars_rating.setRating(stars);
                    // Confirming sends the score; declining, or dismissing with back or an outside
                    // tap, puts the bar back to 0.
                    new AlertDialog.Builder(SpeakerDetailsActivity.this)
                            .setTitle("")
                            .setMessage("Deseja avaliar este restaurante com a nota " + (int)stars_rating.getRating() + "?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Reads the value shown on the bar when it runs, which is the
                                    // star count set just before the dialog.
                                    fetchAddScore();
                                }})
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    //cancela a operação
                                    stars_rating.setRating(0);
                                }})
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    //cancela a operação
                                    stars_rating.setRating(0);
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                    // Clears the pressed state that ACTION_DOWN set.
                    v.setPressed(false);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setPressed(true);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL){
                    v.setPressed(false);
                }
                // Returning true for every action, including moves, is what keeps the bar from
                // dragging.
                return true;
            }
        });
    }

    /**
     * The analytics event is sent at once. Details and stars are then requested as two separate
     * fetches that do not wait on each other, and each one renders only its own part of the
     * screen.
     */
    protected void showSpeakerDetails() {
        sendEvent();
        fetchSpeakerDetails();
        fetchUpdateStars();
    }

    /**
     * The event carries the speaker id and name as strings; name may be null when the intent had
     * no name extra.
     */
    private void sendEvent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", String.valueOf(id));
        params.put("item_name", name);
        AnalyticsHolder.registerEvent("speaker_selected", params);
    }

    /**
     * A null speaker from the repository is passed on unchanged, and renderSpeaker deals with it.
     */
    protected void fetchSpeakerDetails() {
        Speaker speaker = Repository.get().forSpeaker().fetchDetails(id);
        renderSpeaker(speaker);
    }

    /**
     * The score is looked up by the speaker id in its string form.
     */
    protected void fetchUpdateStars() {
        Score score = Repository.get().forScore().fetchAll(String.valueOf(id));
        renderStars(score);
    }

    /**
     * Sends the stored user id, the speaker id and the bar's rating truncated to a whole number,
     * and passes whatever the repository returns to afterAddScore.
     */
    protected void fetchAddScore() {
        Score response = Repository.get().forScore().fetchAddScore(new UserPrefs_(SpeakerDetailsActivity.this).userId().get(), String.valueOf(id), (int)stars_rating.getRating());
        afterAddScore(response);
    }

    /**
     * Resets the bar to 0 after the user confirms, so it shows no rating once submitted; a null
     * score, a rating that did not reach the server, shows the connection error.
     */
    protected void afterAddScore(Score score){
        new AlertDialog.Builder(SpeakerDetailsActivity.this)
                .setTitle("")
                .setMessage(score == null ? getString(R.string.connection_error) : "Sua avaliação foi enviada com sucesso, obrigado por participar!")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        stars_rating.setRating(0);
                    }})
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Must run on the main thread, as it touches views; the subclass posts it there. A null
     * speaker, a fetch that did not reach the server, shows the connection error and closes.
     */
    protected void renderSpeaker(Speaker speaker) {
        if (speaker == null) {
            Toast.makeText(this, R.string.connection_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The photo is requested only when a path is present. The placeholder shows while the
        // image loads and also when loading fails; with no path, the view keeps the image from the
        // layout.
        if (speaker.imagePath != null && !speaker.imagePath.isEmpty()) {
            Picasso.get()
                    .load(speaker.imagePath)
                    .placeholder(R.drawable.speaker_placeholder)
                    .error(R.drawable.speaker_placeholder)
                    .into(photo);
        }
        speakerName.setText(speaker.name);

        // INVISIBLE rather than GONE, so the line keeps its space in the layout.
        if ((speaker.role == null || speaker.role.isEmpty())
                && (speaker.company == null || speaker.company.isEmpty())){
            roleAndCompany.setVisibility(View.INVISIBLE);
        }

        // The text is the role alone, or empty when there is none; company is used only in the
        // visibility check above.
        roleAndCompany.setText((speaker.role == null)? "" : speaker.role);
        location.setText(speaker.location);
        bio.setText(speaker.bio);

        ((ImageView)facebookButton.getChildAt(0)).setImageResource(R.drawable.ic_facebook_white);
        // Each social button's first child is cast to ImageView. Its icon is tinted primary when
        // the matching URL is non-empty and secondary_text otherwise; the tap handlers repeat the
        // same check before opening anything.
        if (speaker.facebookUrl != null && !speaker.facebookUrl.isEmpty()){
            ((ImageView)facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)twitterButton.getChildAt(0)).setImageResource(R.drawable.ic_twitter_highlighted);
        if (speaker.twitterUrl != null && !speaker.twitterUrl.isEmpty()){
            ((ImageView)twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)linkedinButton.getChildAt(0)).setImageResource(R.drawable.ic_linkedin_highlighted);
        if (speaker.linkedinUrl != null && !speaker.linkedinUrl.isEmpty()){
            ((ImageView)linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)instagramButton.getChildAt(0)).setImageResource(R.drawable.ic_instagram_highlighted);
        if (speaker.instagramUrl != null && !speaker.instagramUrl.isEmpty()){
            ((ImageView)instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        // Each talk becomes a row that opens the session details with that talk's id and title.
        // Rows are appended to whatever talksWrapper already holds.
        if (speaker.talks != null) {
            for (final Session talk : speaker.talks) {
                SpeakerTalkView talkView = SpeakerTalkView_.build(this).bind(talk);
                talkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionDetailsActivity_.intent(SpeakerDetailsActivity.this)
                                .id(talk.id)
                                .title(talk.title)
                                .start();
                    }
                });
                talksWrapper.addView(talkView);
            }
        }

        // A null list and an empty list both hide the header and the wrapper.
        if (speaker.talks == null || speaker.talks.isEmpty()) {
            talksHeader.setVisibility(View.GONE);
            talksWrapper.setVisibility(View.GONE);
        }

        // Click handlers read this field; before rendering finishes it is null, and a social tap
        // then does nothing.
        this.speaker = speaker;
    }

    /**
     * Parses the score text and rounds it to whole stars: "3.6" gives 4 and "2.5" gives 3. The
     * score must not be null, and its text must be a number, or this throws.
     */
    protected void renderStars(Score score) {
        stars_rating.setRating(Math.round(Float.parseFloat(score.score)));
    }

    /**
     * Assigned last in renderSpeaker; the social handlers check it for null.
     */
    private Speaker speaker;

    /**
     * The Facebook and LinkedIn fields are opened as complete URLs.
     */
    protected void facebookButton() {
        if (speaker != null && speaker.facebookUrl != null && !speaker.facebookUrl.isEmpty()){
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(speaker.facebookUrl));
            startActivity(intent);
        }

    }

    protected void twitterButton() {
        if (speaker != null && speaker.twitterUrl != null && !speaker.twitterUrl.isEmpty()){
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://twitter.com/" + speaker.twitterUrl));
            startActivity(intent);
        }
    }

    protected void linkedinButton() {
        if (speaker != null && speaker.linkedinUrl != null && !speaker.linkedinUrl.isEmpty()){
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(speaker.linkedinUrl));
            startActivity(intent);
        }
    }

    protected void instagramButton() {
        if (speaker != null && speaker.instagramUrl != null && !speaker.instagramUrl.isEmpty()){
            // Like Twitter, the Instagram field is a handle added to the profile base URL.
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.instagram.com/" + speaker.instagramUrl));
            startActivity(intent);
        }
    }


    /**
     * Reached from the toolbar's home/up item.
     */
    protected void homeSelected() {
        finish();
    }

}
