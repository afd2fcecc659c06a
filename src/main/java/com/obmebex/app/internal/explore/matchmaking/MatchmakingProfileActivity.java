/*
 * Collects a matchmaking profile, with sectors, interests, location, company and photo, and
 * registers it with the matchmaking backend. The profile belongs either to the signed-in user or,
 * when the activity is launched with IS_COMPANY, to an exhibitor. setupViews reads the launch
 * extras and fills the name and photo from the user stored in UserPrefs_. send validates the form,
 * and createUser posts it, saves the resulting profile as JSON in preferences and opens the main
 * matchmaking screen. A freshly taken photo is uploaded through updateUserPhoto, which edits the
 * general profile and caches the returned user; isCompany, exhibitor, sectors, interests and
 * photoTaken are shared with ProfileBaseActivity.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingExhibitorPayload;
import com.obmebex.app.api.payloads.MatchmakingResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Interest;
import com.obmebex.app.values.MatchmakingSearch;
import com.obmebex.app.values.User;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;

import java.util.ArrayList;

public class MatchmakingProfileActivity extends ProfileBaseActivity {
    /**
     * Signed-in user parsed from the userObject preference in setupUserData; createUser reads it
     * in both modes, so setupUserData must run first.
     */
    private User user;
    /**
     * Exhibitor code from the CODE extra; it stays empty for personal profiles and is sent as the
     * last createUser argument.
     */
    private String code = "";
    /**
     * URL of an existing profile image; an empty value means none, which send treats as missing
     * unless a new photo was taken.
     */
    private String imgUrl = "";

    @Override
    protected void onResume() {
        // Runs on every resume, so the title and setupClicks are reapplied each time the activity
        // returns to the foreground.
        super.onResume();
        setTitle(R.string.matchmaking_profile_title);
        setupClicks();
    }

    @AfterViews
    protected void setupViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen is treated as a personal profile, so the company-only reads
        // below are skipped.
        isCompany = bundle != null && bundle.getBoolean("IS_COMPANY");

        if (isCompany) {
            exhibitor = (MatchmakingExhibitorPayload) bundle.getSerializable("EXHIBITOR");
            // Personal-only fields are hidden for exhibitors, but createUser still reads and sends
            // their text.
            role.setVisibility(View.GONE);
            company.setVisibility(View.GONE);
            birthDate.setVisibility(View.GONE);
            gender.setVisibility(View.GONE);
            code = bundle.getString("CODE");
        }

        // setupUserData depends on isCompany and exhibitor, so it runs after the extras are read.
        setupUserData();
        refreshInterests();
    }

    protected void send() {
        // Checks run in the order sectors, interests, photo; only the first failure is toasted,
        // and createUser starts only when all of them pass. A photo counts if an image URL is
        // already known or a new one was taken.
        if (sectors.size() == 0)
            Toast.makeText(getBaseContext(), R.string.empty_sectors, Toast.LENGTH_LONG).show();
        else if (interests.size() == 0)
            Toast.makeText(getBaseContext(), R.string.empty_interests, Toast.LENGTH_LONG).show();
        else if (imgUrl.equals("") && photoTaken == null)
            Toast.makeText(getBaseContext(), R.string.empty_photo, Toast.LENGTH_LONG).show();
        else
            createUser();
    }

    @Background
    protected void createUser() {
        int id, type;
        String sectorsString = "", interestsString = "", userName, photoImg;
        ArrayList<String> sectorsAux = new ArrayList<>();
        ArrayList<String> interestsAux = new ArrayList<>();

        if (photoTaken != null)
            updateUserPhoto();

        for (MatchmakingSearch sector : sectors) {
            // Builds a comma-joined string alongside a plain list; for sectors A and B,
            // sectorsString becomes "A,B" and sectorsAux holds both entries.
            sectorsString += sectorsString == "" ? sector.getText() : "," + sector.getText();
            sectorsAux.add(sector.getText());
        }

        for (Interest interest : interests) {
            interestsString += interestsString == "" ? interest.getTitle() : "," + interest.getTitle();
            interestsAux.add(interest.getTitle());
        }

        // Type 1 marks an exhibitor profile and 0 a personal one. The id, name and image come from
        // the matching source, while user.id is passed as the second argument in both cases.
        if (isCompany) {
            type = 1;
            id = exhibitor.getId();
            userName = exhibitor.getName();
            photoImg = exhibitor.getImageUrl();
        } else {
            type = 0;
            id = user.id;
            userName = user.name;
            photoImg = user.imageUrl;
        }

        MatchmakingResponsePayload response = Repository.get().forMatchmaking().createUser(
                id,
                user.id,
                type,
                userName,
                0,
                country.getText().toString(),
                state.getText().toString(),
                city.getText().toString(),
                company.getText().toString(),
                branch.getText().toString(),
                role.getText().toString(),
                sectorsString,
                interestsString,
                description.getText().toString(),
                photoImg,
                birthDate.getText().toString(),
                gender.getText().toString(),
                code
        );

        // The server message is shown whether or not the call succeeded; the subclass reposts
        // showToast to the main thread.
        showToast(response.getMsg());

        if (response.isSuccess()) {
            // Built from the same form values that were just sent, using lists instead of joined
            // strings, so the stored profile matches the submission.
            MatchmakingUserDataPayload userData = new MatchmakingUserDataPayload(
                    id,
                    city.getText().toString(),
                    company.getText().toString(),
                    country.getText().toString(),
                    description.getText().toString(),
                    interestsAux,
                    null,
                    branch.getText().toString(),
                    userName,
                    role.getText().toString(),
                    photoImg,
                    sectorsAux,
                    null,
                    state.getText().toString(),
                    user.id,
                    type,
                    birthDate.getText().toString(),
                    gender.getText().toString()
            );

            UserPrefs_.UserPrefsEditor_ editor = new UserPrefs_(this).edit();
            String userJson = new Gson().toJson(userData);

            // The profile is stored under the slot for its type and always under
            // matchmakingLoggedUser, which therefore holds the latest profile of either type.
            if (userData.getUserType() == 0)
                editor.matchmakingUser().put(userJson);
            else
                editor.matchmakingEnterpriseUser().put(userJson);

            editor.matchmakingLoggedUser().put(userJson);
            editor.apply();

            Intent in = MatchmakingMainActivity_.intent(getBaseContext()).get();
            // FLAG_ACTIVITY_SINGLE_TOP reuses a main screen already at the top of the stack
            // instead of adding another one, and finish then removes this form.
            in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(in);
            finish();
        }
    }

    private void setupUserData() {
        UserPrefs_ userPrefs = new UserPrefs_(this);
        // Parses the stored userObject JSON into the field that createUser later reads.
        user = new Gson().fromJson(userPrefs.userObject().get(), User.class);

        if (isCompany) {
            imgUrl = exhibitor.getImageUrl();
            name.setText(exhibitor.getName());
        } else {
            // An empty URL leaves imgUrl as "", so send still asks for a photo.
            if (user.imageUrl != null && !user.imageUrl.isEmpty())
                imgUrl = user.imageUrl;

            name.setText(user.name);
        }

        if (!imgUrl.equals("")) {
            Picasso.get()
                    .load(imgUrl)
                    .placeholder(R.drawable.speaker_placeholder)
                    .into(photo);
        }
    }

    @Click({R.id.photo})
    protected void photo() {
        // Only personal profiles can change the photo, and only after verifyStoragePermissions
        // returns true.
        if (!isCompany && verifyStoragePermissions()) {
            final CharSequence[] items = {
                    getString(R.string.camera),
                    getString(R.string.gallery),
                    getString(R.string.cancel)
            };

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.select_photo));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // The choice is matched by its label text, so the three labels must stay
                    // distinct.
                    if (items[item].equals(getString(R.string.camera))) {
                        captureFromCamera();
                    } else if (items[item].equals(getString(R.string.gallery))) {
                        pickFromGallery();
                    } else if (items[item].equals(getString(R.string.cancel))) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Runs within createUser's background work, so the profile is registered with the new photo.
     */
    protected void updateUserPhoto() {
        // Reloaded from preferences so the stored profile values are sent back as they are and
        // only the photo changes.
        User user = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);

        final AuthenticationResponsePayload response = Repository.get().forProfile()
                .editProfile(
                        user.name,
                        null,
                        user.email,
                        user.phone,
                        0,
                        user.company,
                        user.role,
                        null,
                        null,
                        user.location,
                        photoTaken
                );

        // On success the returned user replaces the cached one; otherwise the server error is
        // toasted.
        if (response.wasSuccess())
            updateUser(response.getUser());
        else
            showToast(response.getError());
    }

    protected void updateUser(User user) {
        this.user = user;
        UserPrefs_.UserPrefsEditor_ editor = (new UserPrefs_(this)).edit();

        // Both the new remote URL and the local camera file are evicted from the Picasso cache, so
        // the next load shows the new image instead of a stale bitmap.
        Picasso.get().invalidate(user.imageUrl);
        Picasso.get().invalidate("file:///" + cameraFilePath);

        String userStr = new Gson().toJson(user);
        // Persisted with apply, which writes asynchronously.
        editor.userObject().put(userStr).apply();
    }
}
