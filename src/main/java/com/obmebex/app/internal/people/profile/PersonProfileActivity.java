/*
 * Shows a person's profile from the wrapper extra and offers one action button plus social and
 * email links. setupToolbar shows a progress dialog and fetches fresh details in the background;
 * showPersonDetails then closes the dialog and fills the views, the button label and the icon
 * tints. addToContacts picks its action by comparing the button's current label, so the strings in
 * selectButtonText, changeButtonLabel calls and addToContacts must match exactly. Friendship
 * requests and accepts run in the background and end on the UI thread in changeButtonLabel or
 * showRequestErrorMessage. Both of those close the dialog that showLoadingDialog opened before the
 * request.
 */
package com.obmebex.app.internal.people.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.FirebaseChatActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;
import com.obmebex.app.values.wrappers.PersonWrapper;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;

@EActivity(R.layout.activity_person_profile)
public class PersonProfileActivity extends AppCompatActivity {

    @Extra
    protected PersonWrapper wrapper;

    /**
     * Starts as the wrapper's person and is replaced by fetched details; every click handler reads
     * it.
     */
    private Person person;

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.photo)
    protected ImageView photo;

    @ViewById(R.id.name)
    protected TextView name;

    @ViewById(R.id.role_and_company)
    protected TextView roleAndCompany;

    @ViewById(R.id.location)
    protected TextView location;

    @ViewById(R.id.facebook_button)
    protected LinearLayout facebookButton;

    @ViewById(R.id.twitter_button)
    protected LinearLayout twitterButton;

    @ViewById(R.id.linkedin_button)
    protected LinearLayout linkedinButton;

    @ViewById(R.id.instagram_button)
    protected LinearLayout instagramButton;

    @ViewById(R.id.email_button)
    protected LinearLayout emailButton;

    @ViewById(R.id.texto_botao)
    protected TextView buttonText;

    @ViewById(R.id.divider_email)
    protected View emailDivider;

    /**
     * Set by showLoadingDialog and nulled when closed; changeButtonLabel and
     * showRequestErrorMessage close it without a null check and are reached only after
     * addToContacts has shown it.
     */
    private ProgressDialog progressDialog;

    @AfterViews
    protected void setupToolbar() {

        // Needs the wrapper extra; the details fetch below uses this person's id.
        person = wrapper.get();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(person.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Stays open until showPersonDetails closes it after the fetch.
        showLoadingDialog();
        updateUserInfo();

        emailDivider.setVisibility(View.VISIBLE);
        emailButton.setVisibility(View.VISIBLE);
    }

    @UiThread
    protected void showPersonDetails() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Unlike the list row, an empty path leaves the photo view unchanged.
        if (person.photoPath != null && !person.photoPath.isEmpty()) {
            Picasso.get().load(person.photoPath).placeholder(R.drawable.speaker_placeholder).into(photo);
        }

        name.setText(person.name);
        String role = person.role != null && !person.role.isEmpty() ? person.role : "";
        String company = person.company != null && !person.company.isEmpty() ? person.company : "";
        String div = !role.isEmpty() && !company.isEmpty() ? " na " : "";
        roleAndCompany.setText(role + div + company);
        location.setText(person.location);
        selectButtonText();
        highlightCorrectSocialButtons();
    }

    /**
     * Each icon is tinted the primary color when its field is non-empty and the secondary text
     * color otherwise, which matches the click handlers that act only on non-empty fields.
     */
    private void highlightCorrectSocialButtons() {
        ((ImageView) facebookButton.getChildAt(0)).setImageResource(R.drawable.ic_facebook_white);
        if (person.facebookUrl != null && !person.facebookUrl.isEmpty()) {
            ((ImageView) facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView) twitterButton.getChildAt(0)).setImageResource(R.drawable.ic_twitter_highlighted);
        if (person.twitterUrl != null && !person.twitterUrl.isEmpty()) {
            ((ImageView) twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView) linkedinButton.getChildAt(0)).setImageResource(R.drawable.ic_linkedin_highlighted);
        if (person.linkedinUrl != null && !person.linkedinUrl.isEmpty()) {
            ((ImageView) linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView) instagramButton.getChildAt(0)).setImageResource(R.drawable.ic_instagram_highlighted);
        if (person.instagramUrl != null && !person.instagramUrl.isEmpty()) {
            ((ImageView) instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView) emailButton.getChildAt(0)).setImageResource(R.drawable.ic_email_highlighted);
        if (person.email != null && !person.email.isEmpty()) {
            ((ImageView) emailButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) emailButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }
    }

    private void selectButtonText() {


        // Order matters: a chat token starting with "140_" wins over both friendship flags, and
        // friendshipTo is checked before friendshipFrom.
        if (person.chatToken != null && !person.chatToken.isEmpty() && person.chatToken.startsWith("140_")) {
            buttonText.setText("Enviar mensagem");
        } else if (person.friendshipTo) {
            buttonText.setText("Aguardando solicitação");
        } else if (person.friendshipFrom) {
            buttonText.setText("Aceitar solicitação");
        } else {
            buttonText.setText("Solicitar contato");
        }
    }

    @Click(R.id.facebook_button)
    protected void facebookButton() {
        if (person.facebookUrl != null && !person.facebookUrl.isEmpty()){
            Intent fbIntent;
            try {
                // getPackageInfo throws NameNotFoundException when that package isn't installed,
                // which falls back to opening the plain URL.
                getPackageManager().getPackageInfo("com.facebook.katana", 0);
                fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + person.facebookUrl));
            } catch (PackageManager.NameNotFoundException e) {
                fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(person.facebookUrl));
            }
            startActivity(fbIntent);
        }
    }

    @Click(R.id.twitter_button)
    protected void twitterButton() {
        if (person.twitterUrl != null && !person.twitterUrl.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://twitter.com/" + person.twitterUrl)));
        }
    }

    @Click(R.id.linkedin_button)
    protected void linkedinButton() {
        if (person.linkedinUrl != null && !person.linkedinUrl.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(person.linkedinUrl)));
        }
    }

    @Click(R.id.instagram_button)
    protected void instagramButton() {
        if (person.instagramUrl != null && !person.instagramUrl.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://instagram.com/" + person.instagramUrl)));
        }
    }

    @Click(R.id.email_button)
    protected void emailButton() {
        if (person.email != null && !person.email.isEmpty()) {

            // Create Intent
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", person.email, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sinnapse contato");
            startActivity(Intent.createChooser(intent, "Enviar email"));
        }
    }

    @Click(R.id.button_add_to_contacts)
    protected void addToContacts() {

        Gson gson = new Gson();
        // The signed-in user is parsed from the JSON stored in UserPrefs_; its id and name go into
        // the analytics parameters and the friendship request.
        User user = gson.fromJson(new UserPrefs_(this).userObject().get(), User.class);
        // The waiting label falls through to an empty branch, so tapping does nothing while a
        // request is pending.
        if (buttonText.getText().toString().equals("Enviar mensagem")) {
            FirebaseChatActivity_.intent(this).wrapper(new PersonWrapper(person)).start();
        } else if (buttonText.getText().toString().equals("Aguardando solicitação")) {

        } else if (buttonText.getText().toString().equals("Aceitar solicitação")) {
            showLoadingDialog();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_id",String.valueOf(user.id));
            params.put("user_name",user.name);
            params.put("friend_id",String.valueOf(person.id));
            params.put("friend_name",person.name);
            AnalyticsHolder.registerEvent("accept_friend",params);
            // Accepts using the person's chat token; success switches the label to "Enviar
            // mensagem".
            acceptFriendRequest(person.chatToken);
        } else {
            showLoadingDialog();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_id",String.valueOf(user.id));
            params.put("user_name",user.name);
            params.put("friend_id",String.valueOf(person.id));
            params.put("friend_name",person.name);
            AnalyticsHolder.registerEvent("friend_request",params);
            requestFriendship(user.id, person.id, user.name);

        }
    }

    @Background
    protected void requestFriendship(int userId, int personId, String name) {

        Log.e("REQUEST_FRIENDSHIP", name);
        // On failure the payload's error text is shown in the toast.
        ResultWithMessagePayload result = Repository.get().forPeople().requestFriendship(userId, personId, name);

        if (result.isResult()) {
            // Passing false means no refetch: the label is set directly and stays until the screen
            // is reopened.
            changeButtonLabel("Aguardando solicitação", false);

        } else {
            showRequestErrorMessage(result.getError());
        }

        // The channel service starts whatever the outcome.
        getChatList();
    }

    @Background
    protected void acceptFriendRequest(String chatToken) {

        boolean result = Repository.get().forPeople().acceptInvitation(chatToken);

        if (result) {
            changeButtonLabel("Enviar mensagem", true);
        } else {
            showRequestErrorMessage("Erro ao aceitar a solicitação, tente novamente.");
        }

        getChatList();
    }

    @UiThread
    protected void showLoadingDialog() {
        // Not cancelable, so only showPersonDetails, changeButtonLabel or showRequestErrorMessage
        // close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @UiThread
    protected void changeButtonLabel(String buttonText, boolean reloadUser) {
        progressDialog.dismiss();
        progressDialog = null;
        this.buttonText.setText(buttonText);
        // After an accept a new dialog opens and the details are fetched again, so
        // selectButtonText reruns on the updated person.
        if (reloadUser) {
            showLoadingDialog();
            updateUserInfo();
        }

    }

    @Background
    protected void updateUserInfo() {

        Person p = Repository.get().forPeople().fetchDetails(person.id);
        // A null result keeps the current person, so a failed fetch still shows the wrapper's data
        // and closes the dialog.
        person = p == null ? person : p;

        showPersonDetails();
    }

    @UiThread
    protected void showRequestErrorMessage(String message) {
        progressDialog.dismiss();
        progressDialog = null;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    @Background
    protected void getChatList() {
        ObmebexApplication_.applicationContext.startService(new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class));
    }

}
