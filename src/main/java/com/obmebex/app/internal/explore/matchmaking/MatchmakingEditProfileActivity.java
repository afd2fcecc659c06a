/*
 * Lets the signed-in matchmaking user edit their profile, starting from the copy stored in
 * preferences. setupViews decodes that copy, hides personal fields for user type 1, and fills the
 * form through setupUserData and fillUserData. send requires at least one sector and one interest
 * before updateUser runs. updateUser sends the form to the repository, shows the returned message
 * and writes the same data back to preferences as JSON. Form fields, lists and helpers such as
 * refreshInterests are inherited from ProfileBaseActivity.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Interest;
import com.obmebex.app.values.MatchmakingSearch;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MatchmakingEditProfileActivity extends ProfileBaseActivity {

    @Override
    protected void onResume() {
        super.onResume();

        // The title and click handlers are set again on every resume, not just once.
        setTitle(R.string.matchmaking_edit_profile_title);

        setupClicks();
    }

    protected void setupViews() {

        String response = new UserPrefs_(this).matchmakingLoggedUser().get();
        final Gson gson = new Gson();
        // Expects the stored JSON to decode into MatchmakingUserDataPayload, because its getters
        // are used without a null check.
        mmUser = gson.fromJson(response, MatchmakingUserDataPayload.class);

        // User type 1 is handled as a company account. isCompany also decides which preference key
        // updateUser writes.
        isCompany = mmUser.getUserType() == 1;

        if (isCompany) {

            role.setVisibility(View.GONE);
            company.setVisibility(View.GONE);
            birthDate.setVisibility(View.GONE);
            gender.setVisibility(View.GONE);
        }

        setupUserData();
    }

    protected void send() {
        // Sectors are checked first, so when both lists are empty only the sectors message shows.
        if(sectors.size() == 0) {
            Toast.makeText(getBaseContext(), R.string.empty_sectors, Toast.LENGTH_LONG).show();
        } else if (interests.size() == 0) {
            Toast.makeText(getBaseContext(), R.string.empty_interests, Toast.LENGTH_LONG).show();
        } else {
            updateUser();
        }
    }

    protected void updateUser() {
        // The request takes comma-joined text, while the stored copy keeps lists. For example,
        // sectors "A" and "B" become "A,B" for the request and ["A","B"] for the stored copy.
        String interestString = "";
        String sectorsString = "";

        ArrayList<String> sectorsList = new ArrayList<String>();
        ArrayList<String> interestsList = new ArrayList<String>();

        for(MatchmakingSearch sector : sectors) {
            sectorsString += sectorsString == "" ? sector.getText() : "," + sector.getText();
            sectorsList.add(sector.getText());
        }

        for(Interest interest : interests) {
            interestString += interestString == "" ? interest.getTitle() : "," + interest.getTitle();
            interestsList.add(interest.getTitle());
        }

        // The message returned by the update call is shown as a toast, and the preferences below
        // are written afterwards.
        showToast(Repository
                .get()
                .forMatchmaking().updateMatchmakingUser(
                        mmUser.getApiId(),
                        mmUser.getUserId(),
                        mmUser.getUserType(),
                        mmUser.getName(),
                        0,
                        country.getText().toString(),
                        state.getText().toString(),
                        city.getText().toString(),
                        company.getText().toString(),
                        branch.getText().toString(),
                        role.getText().toString(),
                        sectorsString,
                        interestString,
                        description.getText().toString(),
                        mmUser.getProfilePic(),
                        birthDate.getText().toString(),
                        gender.getText().toString()
                ).getMsg());

        MatchmakingUserDataPayload user = new MatchmakingUserDataPayload(
                mmUser.getApiId(),
                city.getText().toString(),
                company.getText().toString(),
                country.getText().toString(),
                description.getText().toString(),
                interestsList,
                null,
                branch.getText().toString(),
                mmUser.getName(),
                role.getText().toString(),
                mmUser.getProfilePic(),
                sectorsList,
                null,
                state.getText().toString(),
                mmUser.getUserId(),
                mmUser.getUserType(),
                birthDate.getText().toString(),
                gender.getText().toString());

        UserPrefs_.UserPrefsEditor_ editor = new UserPrefs_(this).edit();
        Gson gson = new Gson();
        String userJson = gson.toJson(user);

        // The JSON goes to the personal or the company key, and always to matchmakingLoggedUser.
        // That way the next setupViews here and the chat list header both read the edited profile.
        if(!isCompany)
            editor.matchmakingUser().put(userJson);
        else
            editor.matchmakingEnterpriseUser().put(userJson);

        editor.matchmakingLoggedUser().put(userJson);

        // apply saves the edits to preferences asynchronously.
        editor.apply();
    }

    private void setupUserData() {
        String photoUrl = mmUser.getProfilePic();

        name.setText(mmUser.getName());

        // Converts the stored lists into the Interest and MatchmakingSearch items that send
        // validates and updateUser serialises.
        interests = interestsStringToInterest(mmUser.getInterests());
        sectors = stringsToMatchmakingSearch(mmUser.getSectors());

        // The placeholder shows while the photo loads. With no URL, no load starts.
        if (photoUrl != null && !photoUrl.equals("")) {
            Picasso.get().load(photoUrl)
                .placeholder(R.drawable.speaker_placeholder)
                .into(photo);
        }

        fillUserData();
    }

    private void fillUserData() {
        // Shows either the add-interests prompt or the interests list, never both.
        if (interests.size() > 0) {
            addInterests.setVisibility(View.GONE);
            interestsList.setVisibility(View.VISIBLE);
        } else {
            addInterests.setVisibility(View.VISIBLE);
            interestsList.setVisibility(View.GONE);
        }

        refreshInterests();
        country.setText(mmUser.getCountry());
        state.setText(mmUser.getState());
        city.setText(mmUser.getCity());
        // Sectors are shown joined by a comma and a space, so ["A","B"] displays as "A, B".
        String sectorVal = "";
        for(String sector : mmUser.getSectors()) {
            if(sectorVal.equals(""))
                sectorVal += sector;
            else
                sectorVal += ", " + sector;
        }
        sector.setText(sectorVal);
        branch.setText(mmUser.getLineBusiness());
        company.setText(mmUser.getCompany());
        role.setText(mmUser.getPosition());
        description.setText(mmUser.getDescription());
        gender.setText(mmUser.getGender());

        // The birth date is set only when present, so otherwise the field keeps its current text.
        if (mmUser.getDateOfBirth() != null && !mmUser.getDateOfBirth().equals("")) {
            birthDate.setText(mmUser.getDateOfBirth());
        }
    }
}
