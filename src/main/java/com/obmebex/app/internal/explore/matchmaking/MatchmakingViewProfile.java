/*
 * Shows one matchmaking user's profile and lets the logged-in user like or dislike them. After
 * views are injected, setupToolbar calls setupViews. setupViews reads the logged-in user from
 * preferences as JSON and the shown user from the "USER" extra, then fills the screen through
 * setupUserData and fillUserData. Like and dislike show a blocking dialog and call the repository
 * on a background thread. On success the screen returns the shown user with RESULT_OK; otherwise
 * it shows the server message and stays open. Without extras it finishes with RESULT_CANCELED.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.MatchmakingExhibitorPayload;
import com.obmebex.app.api.payloads.MatchmakingResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Interest;
import com.obmebex.app.values.MatchmakingSearch;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

@EActivity(R.layout.matchmaking_view_profile)
public class MatchmakingViewProfile extends AppCompatActivity {


    @ViewById
    protected TextView sector;
    @ViewById
    protected TextView name;
    @ViewById
    protected TextView location;
    @ViewById
    protected TextView state;
    @ViewById
    protected TextView city;
    @ViewById
    protected TextView birthDate;
    @ViewById
    protected TextView branch;
    @ViewById
    protected TextView companyRole;
    @ViewById
    protected TextView description;
    @ViewById
    protected TextView gender;

    @ViewById
    protected ImageView photo;
    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected FlexboxLayout interestsList;
    @ViewById
    protected LinearLayout descriptionContainer;
    @ViewById
    protected LinearLayout dislike;
    @ViewById
    protected LinearLayout like;

    /**
     * Null whenever no dialog is up; showLoadingDialog and hideLoadingDialog both keep to that.
     */
    private ProgressDialog progressDialog;


    protected MatchmakingUserDataPayload mmUser;
    protected MatchmakingExhibitorPayload exhibitor;

    /**
     * Parsed in setupViews; likeUser and dislikeUser read its id and type.
     */
    protected MatchmakingUserDataPayload loggedUser;
    /**
     * True when the shown user's type is 1, and then companyRole stays hidden.
     */
    protected boolean isCompany = false;
    protected ArrayList<Interest> interests = new ArrayList<>();
    protected ArrayList<MatchmakingSearch> sectors = new ArrayList<>();
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the title is reset to the profile_menu string
        // each time.
        CharSequence title = getResources().getString(R.string.profile_menu);
        setTitle(title);
    }

    @AfterViews
    protected void setupToolbar() {
        // The toolbar becomes the action bar first, so the getSupportActionBar calls below have a
        // bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setupViews();
    }


    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }


    @UiThread
    protected void setupViews() {

        UserPrefs_ userPrefs = new UserPrefs_(this);
        String jsonUser = userPrefs.matchmakingLoggedUser().get();
        Gson gson = new Gson();
        loggedUser = gson.fromJson(jsonUser, MatchmakingUserDataPayload.class);

        final Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // The caller must put a MatchmakingUserDataPayload under "USER", because the next line
            // reads it without a null check.
            mmUser = (MatchmakingUserDataPayload) extras.getSerializable("USER");
            isCompany = (mmUser.getUserType() == 1);

            if (isCompany) {
                // fillUserData keeps it hidden too.
                companyRole.setVisibility(View.GONE);
            }

            setupUserData();


        } else {

            setResult(RESULT_CANCELED);
            finish();
        }
    }


    @Click
    protected void like(){
        // The dialog goes up on the UI thread; the request then runs in the background.
        showLoadingDialog();
        likeUser();
    }

    @Click
    protected void dislike(){
        showLoadingDialog();
        dislikeUser();
    }


    @Background
    protected void likeUser(){

        Repository repo = Repository.get();
        // The target id is the API id, an underscore and the user type, so id 42 with type 1 gives
        // "42_1". The logged-in user's id and type go as separate arguments.
        MatchmakingResponsePayload response = repo.forMatchmaking().likeUser(loggedUser.getApiId(), loggedUser.getUserType(), mmUser.getApiId()+"_"+mmUser.getUserType());

        if(response.isSuccess()){

            Intent i = new Intent();
            // Returns the shown user so the caller can tell which card was acted on.
            i.putExtra("USER", mmUser);
            setResult(Activity.RESULT_OK, i);
            // hideLoadingDialog is @UiThread, so this call from the background is posted to the
            // main thread.
            hideLoadingDialog();
            finish();

        } else {
            toastMessage(response.getMsg());
            hideLoadingDialog();
        }
    }


    @Background
    protected void dislikeUser(){

        Repository repo = Repository.get();
        MatchmakingResponsePayload response = repo.forMatchmaking().dislikeUser(loggedUser.getApiId(), loggedUser.getUserType(), mmUser.getApiId()+"_"+mmUser.getUserType());

        if(response.isSuccess()){
            Intent i = new Intent();
            i.putExtra("USER", mmUser);
            setResult(Activity.RESULT_OK, i);
            hideLoadingDialog();
            finish();

        } else {
            toastMessage(response.getMsg());
            hideLoadingDialog();
        }
    }

    /**
     * show
     */
    @UiThread
    protected void showLoadingDialog() {
        // check if the dialog is already showing
        if (progressDialog != null && progressDialog.isShowing()) {
            // Stops repeated taps from stacking dialogs.
            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so the user waits until the request ends and the dialog
        // is hidden.
        progressDialog.setCancelable(false);

        progressDialog.show();
    }


    /**
     * hide
     */
    @UiThread
    protected void hideLoadingDialog() {
        // check is the dialog was already instantiate
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Reset to null so that the next showLoadingDialog builds a fresh dialog.
            progressDialog = null;
        }
    }


    /**
     * Call a toast message in the current activity
     *
     * @param msg into toast
     */
    @UiThread
    public void toastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void setupUserData() {

        String photoUrl = mmUser.getProfilePic();
        name.setText(mmUser.getName());
        // The interests field is rebuilt here before fillUserData calls refreshInterests to draw
        // it.
        interests = interestsStringToInterest(mmUser.getInterests());
        sectors = stringsToMatchmakingSearch(mmUser.getSectors());

        if (photoUrl != null && !photoUrl.equals("")) {
            // Without a URL the layout's own image stays in place.
            Picasso.get().load(photoUrl).placeholder(R.drawable.speaker_placeholder).into(photo);
        }

        fillUserData();

    }


    private void fillUserData() {

        refreshInterests();

        // The text uses the same order as the cards: country alone gives "Brazil", and adding a
        // city and state gives "Brazil, Recife - PE". Empty text hides the view.
        final String[] locationStr = {""};

        if (mmUser.getCountry() != null && !mmUser.getCountry().equals("")) {
            locationStr[0] += mmUser.getCountry();

            if (mmUser.getCity() != null && !mmUser.getCity().equals("")) {
                locationStr[0] += ", " + mmUser.getCity();
            }

            if (mmUser.getState() != null && !mmUser.getState().equals("")) {
                locationStr[0] += " - " + mmUser.getState();
            }

            location.setText(locationStr[0]);
        }

        if (locationStr[0].equals("")) {
            location.setVisibility(View.GONE);
        }

        String sectorsStr = "";
        // Sectors are joined with ", ", so ["Retail", "Health"] gives "Retail, Health" and an
        // empty list gives "".
        for(String s: mmUser.getSectors()) {

            if (sectorsStr.equals("")) {
                sectorsStr += s;
            } else {
                sectorsStr += ", " + s;
            }
        }
        sector.setText(sectorsStr);

        branch.setText(mmUser.getLineBusiness());

        String companyRoleStr = "";

        String userPosition = "";

        // A missing position or company counts as empty. The description is used without a null
        // check, so the payload must supply at least an empty string for it.
        if (mmUser.getPosition() != null && !mmUser.getPosition().equals("")) {
            userPosition = mmUser.getPosition();
        }

        // Position P with company C gives "P", then the at_label string, then "C". A company alone
        // gives just the company name.
        if (mmUser.getCompany() != null && !mmUser.getCompany().equals("")) {
            if (!userPosition.equals("")) {
                userPosition += " " + getString(R.string.at_label) + " ";
            }
            userPosition += mmUser.getCompany();
        }

        companyRoleStr = userPosition;

        // Hidden for companies and whenever both position and company are empty.
        if (companyRoleStr.equals("") || isCompany) {
            companyRole.setVisibility(View.GONE);
        } else {
            companyRole.setText(companyRoleStr);
            companyRole.setVisibility(View.VISIBLE);

        }


        branch.setText(mmUser.getLineBusiness());

        if (!mmUser.getDescription().equals("")) {
            description.setText(mmUser.getDescription());
        } else {
            descriptionContainer.setVisibility(View.GONE);
        }

    }


    @UiThread
    protected void refreshInterests() {
        // Cleared first so that repeated calls don't add duplicate tags.
        interestsList.removeAllViews();
        for (Interest i : interests) {
            // The themed context gives each tag the InterestItem style.
            final ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.InterestItem);
            final TextView txtTag = new TextView(context);
            txtTag.setText(i.getTitle());
            interestsList.addView(txtTag);
        }


    }

    protected ArrayList<Interest> interestsStringToInterest(ArrayList<String> interests) {
        ArrayList<Interest> interestsList = new ArrayList<>();
        for (String s : interests) {
            // Each string becomes an Interest with its flag set to true.
            interestsList.add(new Interest(true, s));
        }
        return interestsList;

    }


    protected ArrayList<MatchmakingSearch> stringsToMatchmakingSearch(ArrayList<String> sectors) {
        ArrayList<MatchmakingSearch> sectorList = new ArrayList<>();
        for (String s : sectors) {
            sectorList.add(new MatchmakingSearch(s, true));
        }
        return sectorList;

    }



    @UiThread
    protected void showToast(int message) {
        // Takes a string resource id and uses the long duration, unlike toastMessage.
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG)
                .show();
    }
}
