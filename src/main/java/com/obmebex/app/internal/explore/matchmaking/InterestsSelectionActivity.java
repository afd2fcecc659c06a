/*
 * Shows a fixed catalogue of interests as tappable chips in a FlexboxLayout and returns the chosen
 * ones with result code 10. setupToolbar also calls setupViews, so send, interestsList and toolbar
 * must be bound before it runs. On load, catalogue entries whose titles match the "INTERESTS"
 * extra (ignoring case) are marked selected. Selection state then lives on the Interest objects in
 * interests. Each tap restyles its chip and flips that object's flag, and send collects the
 * flagged objects.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.obmebex.app.R;
import com.obmebex.app.utils.Codes;
import com.obmebex.app.values.Interest;

import java.util.ArrayList;

public class InterestsSelectionActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    protected ImageView photo;

    protected TextView name;

    protected FlexboxLayout interestsList;

    protected LinearLayout send;

    private boolean loading;

    /**
     * Used as the result extra key; setupViews reads the incoming extra through the identical
     * literal "INTERESTS".
     */
    public final String INTERESTS = "INTERESTS";
    protected ArrayList<Interest> interests = new ArrayList<>();
    /**
     * Interests passed in by the caller and used only to pre-mark catalogue entries; it is null
     * when the extra is absent.
     */
    protected ArrayList<Interest> selectedInterests = new ArrayList<>();

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setupViews();
    }

    /**
     * Builds new, unselected objects on every call, so any selection comes only from matching
     * against selectedInterests.
     */
    protected ArrayList<Interest> getInterestsList() {
        ArrayList<Interest> temp = new ArrayList<>();
        temp.add(new Interest(false, "Tecnologia"));
        temp.add(new Interest(false, "Medicina"));
        temp.add(new Interest(false, "Ciência"));
        temp.add(new Interest(false, "Astronomia"));
        temp.add(new Interest(false, "Política"));
        temp.add(new Interest(false, "Negócios"));
        temp.add(new Interest(false, "Relações públicas"));
        temp.add(new Interest(false, "Meio ambiente"));
        temp.add(new Interest(false, "Comércio exterior"));
        temp.add(new Interest(false, "Robótica"));
        temp.add(new Interest(false, "Automação"));
        temp.add(new Interest(false, "Pesquisa"));
        temp.add(new Interest(false, "Engenharia"));
        temp.add(new Interest(false, "Construção civil"));
        temp.add(new Interest(false, "Arquitetura"));
        temp.add(new Interest(false, "Urbanismo"));
        temp.add(new Interest(false, "Paisagismo"));

        return temp;
    }

    protected void homeSelected() {
        finish();
    }

    private void setupViews() {
        this.send.setClickable(true);

        if (getIntent().getExtras() != null) {
            // Replaces the empty default with the extra's value, which is null if the key is
            // missing; refreshInterests checks for null before using it.
            selectedInterests = (ArrayList<Interest>) getIntent().getExtras().getSerializable("INTERESTS");
        }

        interests = getInterestsList();

        refreshInterests();
    }

    private void refreshInterests() {
        // Clears existing chips first so that calling this again rebuilds the list instead of
        // adding duplicates.
        this.interestsList.removeAllViews();
        for (final Interest interest : interests) {
            TextView txtView = null;

            if (selectedInterests != null) {
                if (selectedInterests.size() > 0) {
                    // Only ever marks an entry selected and never clears it, so an
                    // already-selected entry stays selected here.
                    if (checkIfContainsInterest(interest)) {
                        interest.setSelected(true);
                    }
                }
            }

            // The initial look comes from the theme the chip is created with; later toggles
            // restyle it through changeInterestStyle instead.
            if (interest.isSelected()) {
                Context wrapper = new ContextThemeWrapper(this, R.style.InterestItemSelected);
                txtView = new TextView(wrapper);
            } else {
                Context wrapper = new ContextThemeWrapper(this, R.style.InterestItemUnselected);
                txtView = new TextView(wrapper);
            }
            txtView.setText(interest.getTitle());
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    TextView textView = (TextView) view;

                    // Reads the flag before it is flipped, so a selected chip gets the unselected
                    // look and the reverse. Running it after the flip would show the opposite of
                    // the new state.
                    changeInterestStyle(interest, textView);

                    interest.setSelected(!interest.isSelected());
                }
            });

            this.interestsList.addView(txtView);
        }
    }

    /**
     * Applies the style opposite to the current flag. The left icon is tinted with the primary
     * colour when switching to unselected, and white when switching to selected.
     */
    public void changeInterestStyle(Interest interest, TextView txtView) {
        if (interest.isSelected()) {
            txtView.setTextAppearance(R.style.InterestItemUnselected);
            txtView.setBackgroundResource(R.drawable.interest_item_unselected);
            txtView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.interest_left_icon_unselected, 0, 0, 0);
            // Index 0 of getCompoundDrawables is the left drawable set on the line above.
            DrawableCompat.setTint(txtView.getCompoundDrawables()[0], getColor(R.color.primary));

        } else {
            txtView.setTextAppearance(R.style.InterestItemSelected);
            txtView.setBackgroundResource(R.drawable.interest_item_selected);
            txtView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.interest_left_icon_selected, 0, 0, 0);
            DrawableCompat.setTint(txtView.getCompoundDrawables()[0], getColor(R.color.white));
        }
    }

    public void send() {
        // Disabled so a second tap cannot send a second result before finish takes effect.
        this.send.setClickable(false);
        ArrayList<Interest> list = new ArrayList<>();

        for (Interest interest : interests) {
            if (interest.isSelected()) {
                list.add(interest);
            }
        }

        Intent intent = new Intent();
        // When nothing is selected the extra is left out entirely, so the caller sees no INTERESTS
        // key rather than an empty list. Selected items keep catalogue order.
        if (list.size() > 0) {
            intent.putExtra(INTERESTS, list);
        }
        setResult(Codes.INTERESTS_CODE, intent);
        finish();
    }

    /**
     * Compares titles ignoring case, so "tecnologia" matches the catalogue's "Tecnologia". Both
     * branches give the same answer; the stream form is used only on API 24 and above.
     */
    private boolean checkIfContainsInterest(Interest interest) {
        boolean found = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            found = selectedInterests.stream()
                    .anyMatch(item -> item.getTitle().toLowerCase().equals(interest.getTitle().toLowerCase()));
        } else {
            for (Interest item : selectedInterests) {
                if (item.getTitle().toLowerCase().equals(interest.getTitle().toLowerCase())) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }
}
