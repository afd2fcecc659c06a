/*
 * Plays the entry animation of the presentation screen and opens the terms, login or sign-up
 * screens. The view fields must be assigned before setupAnimation runs. Each navigation method
 * starts another activity through its intent builder.
 */
package com.obmebex.app.authentication;

import android.text.Html;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obmebex.app.R;

public class PresentationActivity extends AppCompatActivity {

    /*
     * Views
     */
    protected ImageView logo;
    protected TextView message;
    protected LinearLayout buttonsWrapper;
    protected TextView termsOfUse;

    /*
     * Actions
     */
    protected void setupAnimation(){
        // The string is parsed as HTML so its markup shows as formatted text.
        termsOfUse.setText(Html.fromHtml(getString(R.string.automatic_accept_terms_of_use)));
        // logo and message fade in while sliding down
        AlphaAnimation animFade = new AlphaAnimation(0.0f, 1.0f);
        animFade.setDuration(900);
        // Y moves from -100 to 0, so the views start 100 pixels above their place and slide down
        // into it over 900 ms.
        TranslateAnimation animTranslate = new TranslateAnimation(0.0f, 0.0f, -100.0f, 0.0f);
        animTranslate.setDuration(900);
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(animFade);
        animSet.addAnimation(animTranslate);
        // Keeps the final state, fully visible and in place, after the animation ends instead of
        // snapping back.
        animSet.setFillAfter(true);
        // terms and buttons fade in while sliding up, after a delay
        TranslateAnimation animTranslate2 = new TranslateAnimation(0.0f, 0.0f, 100.0f, 0.0f);
        animTranslate2.setDuration(900);
        AlphaAnimation animFade2 = new AlphaAnimation(0.0f, 1.0f);
        animFade2.setDuration(900);
        AnimationSet animSet2 = new AnimationSet(false);
        // The second set starts 2000 ms after being started and ends at 2900 ms, so the terms and
        // buttons appear only after the logo and message have settled at 900 ms.
        animSet2.setStartOffset(2000);
        animSet2.addAnimation(animFade2);
        animSet2.addAnimation(animTranslate2);
        animSet2.setFillAfter(true);
        logo.startAnimation(animSet);
        // Logo and message share one set object, so they move together.
        message.startAnimation(animSet);
        termsOfUse.startAnimation(animSet2);
        buttonsWrapper.startAnimation(animSet2);
    }

    /*
     * Internal methods
     */
    protected void termsOfUse(){
        TermsOfUseActivity_.intent(this).start();
    }

    protected void login(){
        LoginActivity_.intent(this).start();
    }

    protected void signUp(){
        SignUpActivity_.intent(this).start();
    }
}
