package com.obmebex.app.internal.explore.matchmaking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.MatchmakingIndexDataPayload;
import com.obmebex.app.api.payloads.MatchmakingIndexPayload;
import com.obmebex.app.api.payloads.MatchmakingResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Matches;
import com.obmebex.app.views.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * Main matchmaking screen of the profile in use (matchmakingLoggedUser): the server scores the
 * other users against it, and their cards are listed best first, to be liked, disliked or opened.
 * The menu leads to the profile edit, the chats and the choice of profile.
 */
@EActivity(R.layout.matchmaking_main)
@OptionsMenu(R.menu.matchmaking)
public class MatchmakingMainActivity extends AppCompatActivity {

    /**
     * Request code of a profile opened from a card; a RESULT_OK brings back the user that was
     * liked or disliked there.
     */
    public final int VIEW_CODE = 20;

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected RecyclerView usersList;
    @ViewById
    protected TextView userName;
    @ViewById
    protected RoundedImageView profilePic;
    @ViewById
    protected LinearLayout emptyWrapper;

    protected MatchmakingUserDataPayload mmUser;
    /**
     * Replaced, never changed in place, so the adapter showing the old list is not disturbed from
     * a background thread.
     */
    protected ArrayList<MatchmakingIndexDataPayload> users = new ArrayList<>();

    private ProgressDialog progressDialog;
    private MenuItem messageItem;
    private int hotCount;
    private DatabaseReference matchesReference;
    private ValueEventListener matchesListener;

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void setupViews() {
        mmUser = new Gson().fromJson(new UserPrefs_(this).matchmakingLoggedUser().get(), MatchmakingUserDataPayload.class);
        userName.setText(mmUser.getName());

        if (mmUser.getProfilePic() != null && !mmUser.getProfilePic().equals("")) {
            Picasso.get().load(mmUser.getProfilePic()).placeholder(R.drawable.speaker_placeholder).into(profilePic);
        }

        usersList.setLayoutManager(new LinearLayoutManager(this));

        // The menu's message item counts the new messages of all the chats of this profile.
        matchesReference = FirebaseDatabase.getInstance().getReference()
                .child("event")
                .child(String.valueOf(140))
                .child("matches")
                .child(mmUser.getApiId() + "_" + mmUser.getUserType());
        matchesListener = matchesReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                int count = 0;
                for (DataSnapshot match : snapshot.getChildren()) {
                    Matches m = match.getValue(Matches.class);
                    if (m != null)
                        count += m.getNew_messages();
                }
                updateHotCount(count);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        generateScore(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        messageItem = menu.findItem(R.id.message);
        updateHotCount(hotCount);
        return super.onCreateOptionsMenu(menu);
    }

    @UiThread
    public void updateHotCount(int number) {
        hotCount = number;
        if (messageItem != null) {
            String title = getString(R.string.matchmaking_messages);
            messageItem.setTitle(number > 0 ? title + " (" + (number > 99 ? "+99" : number) + ")" : title);
        }
    }

    /**
     * Scores the other users again (and, with resetDislikes, brings back the disliked ones), then
     * lists them.
     */
    @Background
    protected void generateScore(boolean resetDislikes) {
        showLoadingDialog();
        MatchmakingResponsePayload response = Repository.get().forMatchmaking()
                .generateScore(mmUser.getApiId(), mmUser.getUserType(), resetDislikes);

        if (response.isSuccess()) {
            getUsers();
        } else {
            hideLoadingDialog();
            toastMessage(response.getMsg());
        }
    }

    @Background
    protected void getUsers() {
        MatchmakingIndexPayload response = Repository.get().forMatchmaking()
                .getUsersIndex(mmUser.getApiId(), mmUser.getUserType());
        hideLoadingDialog();

        if (response.isSuccess()) {
            users = response.getIndexData() == null
                    ? new ArrayList<MatchmakingIndexDataPayload>()
                    : new ArrayList<>(response.getIndexData().values());
            setupList();
        } else {
            toastMessage(response.getMsg());
        }
    }

    @UiThread
    protected void setupList() {
        usersList.setAdapter(new MatchmakingUsersAdapter(this, users));
        usersList.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
        emptyWrapper.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Background
    protected void likeUser(MatchmakingUserDataPayload likedUser, int position) {
        MatchmakingResponsePayload response = Repository.get().forMatchmaking()
                .likeUser(mmUser.getApiId(), mmUser.getUserType(), likedUser.getApiId() + "_" + likedUser.getUserType());
        afterChoice(response, likedUser);
    }

    @Background
    protected void dislikeUser(MatchmakingUserDataPayload dislikedUser, int position) {
        MatchmakingResponsePayload response = Repository.get().forMatchmaking()
                .dislikeUser(mmUser.getApiId(), mmUser.getUserType(), dislikedUser.getApiId() + "_" + dislikedUser.getUserType());
        afterChoice(response, dislikedUser);
    }

    private void afterChoice(MatchmakingResponsePayload response, MatchmakingUserDataPayload user) {
        if (response.getMsg() != null && !response.getMsg().equals(""))
            toastMessage(response.getMsg());
        if (response.isSuccess())
            removeUser(user);
    }

    /**
     * Drops the user's card; a user is known by its api id and user type.
     */
    private void removeUser(MatchmakingUserDataPayload user) {
        ArrayList<MatchmakingIndexDataPayload> left = new ArrayList<>();
        for (MatchmakingIndexDataPayload item : users) {
            if (item.getUser().getApiId() != user.getApiId() || item.getUser().getUserType() != user.getUserType())
                left.add(item);
        }
        users = left;
        setupList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIEW_CODE && resultCode == RESULT_OK && data != null)
            removeUser((MatchmakingUserDataPayload) data.getSerializableExtra("USER"));
    }

    /**
     * The empty list's tap scores again with the dislikes reset, so the disliked users come back.
     */
    @Click
    protected void emptyWrapper() {
        generateScore(true);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    @OptionsItem(R.id.profile)
    protected void profileSelected() {
        startActivity(MatchmakingEditProfileActivity_.intent(this).get());
    }

    @OptionsItem(R.id.message)
    protected void messageSelected() {
        startActivity(MatchmakingChatListActivity_.intent(this).get());
    }

    /**
     * Back to the choice between the personal and the business profile.
     */
    @OptionsItem(R.id.switch_profile)
    protected void switchProfileSelected() {
        startActivity(MatchmakingActivity_.intent(this).get());
        finish();
    }

    @UiThread
    public void toastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @UiThread
    protected void showLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @UiThread
    protected void hideLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (matchesReference != null)
            matchesReference.removeEventListener(matchesListener);
        super.onDestroy();
    }
}
