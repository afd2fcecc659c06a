/*
 * Gathers a matchmaking profile in one form and holds the picked values in its views and in the
 * interests, sectors and photoTaken fields. Each picker field starts a chooser with
 * startActivityForResult under a request code, handing over the current list where there is one.
 * onActivityResult routes each answer by that code back into the matching view and field. The
 * camera and the gallery answer with RESULT_OK under this class's own codes. The choosers must
 * answer with their request code as the result code, or their answer is dropped. setupClicks and
 * refreshInterests carry no annotation, so they act only when called.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.MatchmakingExhibitorPayload;
import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;
import com.obmebex.app.utils.Codes;
import com.obmebex.app.values.Interest;
import com.obmebex.app.values.MatchmakingSearch;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Form of a matchmaking profile, shared by its creation and its edit: the interests come from
 * InterestsSelectionActivity, the country, state, city, sectors and line of business from
 * BaseFormSearchActivity (each answers with its request code from Codes), and the photo
 * from the camera or the gallery.
 */
@EActivity(R.layout.matchmaking_profile)
public class ProfileBaseActivity extends AppCompatActivity {

    /**
     * Request code of the camera intent; onActivityResult tests it, together with RESULT_OK,
     * before the chooser codes.
     */
    private static final int CAMERA_CODE = 30;
    /**
     * Request code of the gallery intent, and also of the storage permission request in
     * verifyStoragePermissions.
     */
    private static final int GALLERY_CODE = 31;

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected ImageView photo;
    @ViewById
    protected TextView name;
    @ViewById
    protected TextView addInterests;
    @ViewById
    protected FlexboxLayout interestsList;
    @ViewById
    protected TextView birthDate;
    @ViewById
    protected TextView gender;
    @ViewById
    protected TextView country;
    @ViewById
    protected TextView state;
    @ViewById
    protected TextView city;
    @ViewById
    protected TextView sector;
    @ViewById
    protected EditText company;
    @ViewById
    protected TextView branch;
    @ViewById
    protected TextView role;
    @ViewById
    protected EditText description;

    protected MatchmakingUserDataPayload mmUser;
    protected MatchmakingExhibitorPayload exhibitor;
    protected boolean isCompany = false;
    /**
     * Current interest selection: sent to the chooser as INTERESTS and replaced whole by its
     * answer.
     */
    protected ArrayList<Interest> interests = new ArrayList<>();
    /**
     * Current sector selection: sent to the search as SELECTIONS and replaced whole by its answer.
     */
    protected ArrayList<MatchmakingSearch> sectors = new ArrayList<>();

    /**
     * The photo taken or picked here, to be uploaded with the profile; null while there is none.
     */
    protected Bitmap photoTaken;
    protected String cameraFilePath;

    /**
     * Runs once the views are bound, since toolbar is null before that; setSupportActionBar must
     * come first, or getSupportActionBar has no bar to configure.
     */
    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    /**
     * Each of these fields opens the search of its list.
     */
    protected void setupClicks() {
        searchClick(country, R.array.matchmaking_countries, Codes.COUNTRY_CODE);
        searchClick(state, R.array.matchmaking_states, Codes.STATE_CODE);
        searchClick(city, R.array.matchmaking_cities, Codes.CITY_CODE);
        searchClick(sector, R.array.matchmaking_sectors, Codes.SECTOR_CODE);
        searchClick(branch, R.array.matchmaking_branches, Codes.BRANCH_CODE);
    }

    /**
     * The list is rebuilt from the string array on each click, with every entry unselected, so the
     * chooser always gets the array's items in their order. code is both the CODE extra and the
     * request code that onActivityResult matches.
     */
    private void searchClick(TextView field, final int listId, final int code) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<MatchmakingSearch> list = new ArrayList<>();
                for (String s : getResources().getStringArray(listId)) {
                    list.add(new MatchmakingSearch(s, false));
                }

                Intent intent = BaseFormSearchActivity_.intent(ProfileBaseActivity.this).get();
                intent.putExtra("LIST", list);
                intent.putExtra("CODE", code);
                // Only the sectors are chosen several at a time, starting from those chosen before.
                if (code == Codes.SECTOR_CODE) {
                    intent.putExtra("SELECTIONS", sectors);
                }
                startActivityForResult(intent, code);
            }
        });
    }

    @Click
    protected void addInterests() {
        selectInterests();
    }

    @Click
    protected void interestsList() {
        selectInterests();
    }

    /**
     * Passes the current selection, so the chooser starts from it.
     */
    private void selectInterests() {
        Intent intent = InterestsSelectionActivity_.intent(this).get();
        intent.putExtra("INTERESTS", interests);
        startActivityForResult(intent, Codes.INTERESTS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without an answer can return no intent; stopping here keeps the casts
        // and extras below from reading null and leaves every field as it was.
        if (data == null) {
            return;
        }

        if (requestCode == CAMERA_CODE && resultCode == RESULT_OK) {
            // No output uri was given to the camera, so it returns only a small thumbnail bitmap
            // in the data extra.
            showPhoto((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == GALLERY_CODE && resultCode == RESULT_OK) {
            try {
                // Decodes the full image behind the picked content uri; on an IOException the
                // message is toasted and the previous photo stays.
                showPhoto(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
            } catch (IOException e) {
                showToast(e.getLocalizedMessage());
            }
        } else if (requestCode == resultCode) {
            // The choosers answer with their request code as the result code.
            switch (resultCode) {
                case Codes.INTERESTS_CODE:
                    // An answer without the extra clears the selection: interests becomes an empty
                    // list, and refreshInterests shows the add invitation again.
                    interests = data.hasExtra("INTERESTS")
                            ? (ArrayList<Interest>) data.getSerializableExtra("INTERESTS")
                            : new ArrayList<Interest>();
                    refreshInterests();
                    break;
                case Codes.COUNTRY_CODE:
                    showSelection(country, data);
                    break;
                case Codes.STATE_CODE:
                    showSelection(state, data);
                    break;
                case Codes.CITY_CODE:
                    showSelection(city, data);
                    break;
                case Codes.SECTOR_CODE:
                    sectors = (ArrayList<MatchmakingSearch>) data.getSerializableExtra("SELECTIONS");
                    String sectorVal = "";
                    for (MatchmakingSearch s : sectors) {
                        // Joins the texts with commas and puts none before the first: Food then
                        // Retail give "Food, Retail". An empty selection empties the field.
                        sectorVal += sectorVal.equals("") ? s.getText() : ", " + s.getText();
                    }
                    sector.setText(sectorVal);
                    break;
                case Codes.BRANCH_CODE:
                    showSelection(branch, data);
                    break;
            }
        }
    }

    private void showSelection(TextView field, Intent data) {
        // An answer without SELECTION leaves the field's text unchanged.
        MatchmakingSearch selection = (MatchmakingSearch) data.getSerializableExtra("SELECTION");
        if (selection != null) {
            field.setText(selection.getText());
        }
    }

    private void showPhoto(Bitmap bitmap) {
        // The bitmap is kept as well as shown, so the upload uses the same bitmap the user sees.
        photoTaken = bitmap;
        photo.setImageBitmap(bitmap);
    }

    /**
     * Shows the interests as chips, or the invitation to add some when there are none.
     */
    protected void refreshInterests() {
        // Exactly one of the two is visible: with 0 interests the invitation shows and the chips
        // are hidden, and with 2 interests it is the reverse.
        addInterests.setVisibility(interests.size() > 0 ? View.GONE : View.VISIBLE);
        interestsList.setVisibility(interests.size() > 0 ? View.VISIBLE : View.GONE);
        // Cleared first, so a repeated refresh does not pile the old chips under the new ones.
        interestsList.removeAllViews();
        for (Interest i : interests) {
            // The themed context applies the InterestItem style to a view built in code, where
            // there are no layout attributes.
            final TextView txtTag = new TextView(new ContextThemeWrapper(this, R.style.InterestItem));
            txtTag.setText(i.getTitle());
            interestsList.addView(txtTag);
        }
    }

    /**
     * Turns plain interest titles into Interest values, each built with true as its first
     * argument, keeping their order.
     */
    protected ArrayList<Interest> interestsStringToInterest(ArrayList<String> interests) {
        ArrayList<Interest> interestsList = new ArrayList<>();
        for (String s : interests) {
            interestsList.add(new Interest(true, s));
        }
        return interestsList;
    }

    /**
     * Does the same for sectors: each text becomes a MatchmakingSearch with true as the flag that
     * searchClick sets to false for the entries it offers.
     */
    protected ArrayList<MatchmakingSearch> stringsToMatchmakingSearch(ArrayList<String> sectors) {
        ArrayList<MatchmakingSearch> sectorList = new ArrayList<>();
        for (String s : sectors) {
            sectorList.add(new MatchmakingSearch(s, true));
        }
        return sectorList;
    }

    /**
     * True when the gallery may be read; otherwise asks for it, and the user taps again once it
     * is granted.
     */
    protected boolean verifyStoragePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Asks for the permission under GALLERY_CODE and returns false, so the caller does not
        // open the gallery on this tap.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_CODE);
        return false;
    }

    protected void captureFromCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_CODE);
    }

    protected void pickFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_CODE);
    }

    /**
     * The UiThread annotation lets background work call it; msg here is a string resource id,
     * unlike the overload below.
     */
    @UiThread
    protected void showToast(int msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }

    @UiThread
    protected void showToast(String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }
}
