/*
 * Shows the signed-in matchmaking user's name and photo above a live list of their matches, read
 * from the Firebase Realtime Database. Once the views are bound, setupToolbar configures the up
 * button and calls setupViews, which decodes the stored user from preferences. fetchMatchesList
 * then builds the database reference off the main thread, and setupList attaches a
 * FirebaseRecyclerAdapter on the UI thread. Each row shows the other person's details, unread
 * count and photo, and a tap opens their chat. The adapter is cleaned up in onDestroy and rebound
 * in onResume.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.values.Matches;
import com.obmebex.app.values.MatchmakingUserdata;
import com.obmebex.app.views.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.matches_list)
public class MatchmakingChatListActivity extends AppCompatActivity {

    @ViewById(R.id.list)
    protected RecyclerView list;

    @ViewById(R.id.empty)
    protected TextView empty;

    @ViewById(R.id.update)
    protected TextView update;

    @ViewById(R.id.empty_wrapper)
    protected LinearLayout emptyWrapper;

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.user_name)
    protected TextView userName;

    @ViewById(R.id.profile_pic)
    protected RoundedImageView profilePic;

    /**
     * Set by setupViews from preferences. startUnreadObserver builds the database key from it, so
     * it must be set before fetchMatchesList runs.
     */
    protected MatchmakingUserdata mmUser;

    @Pref
    UserPrefs_ userPrefs;

    /**
     * Created on the UI thread in setupList after the background step, so it is null until then;
     * onDestroy and onResume check for that.
     */
    private FirebaseRecyclerAdapter<Matches, MatchmakingChatListViewHolder> mFirebaseAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Written by startUnreadObserver on the background thread and read by setupList once that runs
     * on the UI thread.
     */
    private DatabaseReference mFirebaseDatabaseReference;

    @AfterViews
    protected void setupToolbar()
    {
        // The toolbar must be installed as the action bar before getSupportActionBar can return
        // the bar that the next two calls configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setupViews();
    }

    @Override
    public void onBackPressed() {
        // Back acts like the toolbar up button, opening the parent declared for this activity
        // instead of just finishing. SINGLE_TOP lets a parent instance already on top be reused
        // rather than stacked again.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // When this screen is the root of its task there is nothing below it to return to, so the
        // parent stack is built as well.
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
            // This activity is NOT part of this app's task, so create a new task
            // when navigating up, with a synthesized back stack.
            TaskStackBuilder.create(this)
                    // Add all of this activity's parents to the back stack
                    .addNextIntentWithParentStack(upIntent)
                    // Navigate up to the closest parent
                    .startActivities();
        } else {
            // This activity is part of this app's task, so simply
            // navigate up to the logical parent activity.
            NavUtils.navigateUpTo(this, upIntent);
        }
    }

    @OptionsItem({android.R.id.home})
    protected void homeSelected() {
        // Same up navigation as onBackPressed, reached from the home item of the options menu.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
            // This activity is NOT part of this app's task, so create a new task
            // when navigating up, with a synthesized back stack.
            TaskStackBuilder.create(this)
                    // Add all of this activity's parents to the back stack
                    .addNextIntentWithParentStack(upIntent)
                    // Navigate up to the closest parent
                    .startActivities();
        } else {
            // This activity is part of this app's task, so simply
            // navigate up to the logical parent activity.
            NavUtils.navigateUpTo(this, upIntent);
        }
    }

    private void setupViews() {

        // Expects matchmakingLoggedUser to hold a MatchmakingUserdata JSON, because mmUser and its
        // name are used without a null check.
        String response = new UserPrefs_(this).matchmakingLoggedUser().get();
        final Gson gson = new Gson();
        mmUser = gson.fromJson(response, MatchmakingUserdata.class);

        userName.setText(mmUser.getName());

        // No load starts for a null or empty URL, so profilePic keeps whatever the layout gives
        // it.
        if (mmUser.getProfile_pic() != null && !mmUser.getProfile_pic().equals("")) {
            Picasso.get().load(mmUser.getProfile_pic()).into(profilePic, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                    // After a failed download the local placeholder is loaded with the offline
                    // policy, so the fallback does not wait on the network.
                    Picasso.get().load(R.drawable.speaker_placeholder)
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .into(profilePic);
                }
            });
        }

        fetchMatchesList();
    }

    /**
     * Runs on a background thread. The chain of calls ends in setupList, which moves the work back
     * to the UI thread.
     */
    @Background
    protected void fetchMatchesList() {
        startUnreadObserver();
    }

    private void startUnreadObserver()
    {
        // The path is event/140/matches/<api_id>_<user_type>. For api_id 12 and user_type 2, the
        // last key is "12_2".
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance()
                .getReference()
                .child("event")
                .child(String.valueOf(140))
                .child("matches")
                .child(String.valueOf(mmUser.getApi_id()) + "_" + String.valueOf(mmUser.getUser_type()));

        // Called only after the reference is assigned, so the adapter's query is built on a set
        // reference.
        setupList();
    }

    @UiThread
    protected void setupList()
    {
        // reverseLayout puts adapter position 0 at the bottom. The query sorts by updated_at
        // ascending, so the match with the latest updated_at is drawn at the top.
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        mLinearLayoutManager.setStackFromEnd(true);

        // Binds the list to the query: each Matches child is mapped into one row, and rows follow
        // the children as they are added, changed or removed.
        mFirebaseAdapter = new FirebaseRecyclerAdapter<Matches, MatchmakingChatListViewHolder>(
                Matches.class,
                R.layout.matchmaking_friend_view,
                MatchmakingChatListViewHolder.class,
                mFirebaseDatabaseReference.orderByChild("updated_at")) {

            @Override
            protected void populateViewHolder(MatchmakingChatListViewHolder viewHolder, final Matches model, int position) {

                // A null model leaves the row showing whatever an earlier bind put there.
                if (model == null)
                    return;

                viewHolder.name.setText(model.getUserData().getName());

                // user_type 1 shows the location, which an empty country leaves blank. Any other
                // type shows position and company.
                if (model.getUserData().getUser_type() == 1) {
                    if (model.getUserData().getCountry() != null && !model.getUserData().getCountry().equals("")) {
                        // Example: country "Spain", city "Madrid" and an empty state give "Spain,
                        // Madrid". A state "M" makes it "Spain, Madrid - M".
                        String location = "";
                        location += model.getUserData().getCountry();
                        if (model.getUserData().getCity() != null && !model.getUserData().getCity().equals(""))
                            location += ", " + model.getUserData().getCity();
                        if (model.getUserData().getState() != null && !model.getUserData().getState().equals(""))
                            location += " - " + model.getUserData().getState();
                        viewHolder.info.setText(location);
                    } else {
                        // Cleared explicitly because a recycled row still holds the text from its
                        // previous bind.
                        viewHolder.info.setText("");
                    }
                } else {
                    String text = "";
                    // A missing position or company counts as empty. The at_label word is
                    // inserted only when both are present.
                    if(model.getUserData().getPosition() != null && !model.getUserData().getPosition().equals("")){
                        text = model.getUserData().getPosition();
                    }
                    if(model.getUserData().getCompany() != null && !model.getUserData().getCompany().equals("")){
                        // Position "P" with company "C" gives "P <at_label> C". Only "C" gives
                        // "C", and neither gives an empty string.
                        if(!text.equals("")){
                            text += " " + getString(R.string.at_label) + " ";
                        }
                        text +=model.getUserData().getCompany();
                    }
                    viewHolder.info.setText(text);
                }

                if (model.getNew_messages() > 0) {
                    // Counts above 99 show as "+99": 150 shows "+99", while 99 shows "99".
                    String str = model.getNew_messages() > 99 ? "+99" : Integer.toString(model.getNew_messages());
                    viewHolder.txtCount.setVisibility(View.VISIBLE);
                    viewHolder.txtCount.setText(str);
                } else {
                    viewHolder.txtCount.setVisibility(View.GONE);
                    // Hidden and reset so a recycled row does not show an earlier count.
                    viewHolder.txtCount.setText("0");
                }

                // Without a picture URL the placeholder is shown. On error it is loaded offline.
                if (model.getUserData().getProfile_pic() != null && !model.getUserData().getProfile_pic().equals("")) {
                    Picasso.get().load(model.getUserData().getProfile_pic()).into(viewHolder.photo, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                            Picasso.get().load(R.drawable.speaker_placeholder)
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(viewHolder.photo);
                        }
                    });
                } else {
                    // The placeholder is loaded even without a URL, so a recycled row does not
                    // keep another person's photo.
                    Picasso.get().load(R.drawable.speaker_placeholder).into(viewHolder.photo);
                }

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Passes the match's chat token and the other user's data to the chat
                        // screen.
                        Intent mmChatIntent = MatchmakingChatActivity_.intent(MatchmakingChatListActivity.this).get();
                        mmChatIntent.putExtra("CHAT_TOKEN", model.chat_token);
                        mmChatIntent.putExtra("PERSON_MM", model.getUserData());
                        // Any pending chat notification for this token is cleared before the chat
                        // opens.
                        NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.MM_CHAT, model.chat_token);
                        startActivity(mmChatIntent);
                    }
                });
            }
        };

        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onChanged() {
                super.onChanged();

            }
        });
        list.setLayoutManager(mLinearLayoutManager);
        list.setAdapter(mFirebaseAdapter);
    }

    @Override
    public void onDestroy() {
        // The adapter is still null if the screen closes before setupList has run. cleanup stops
        // its database listener.
        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.cleanup();
        }
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFirebaseAdapter != null) {
            // Rebinds every visible row on return, so unread counts and details are redrawn.
            mFirebaseAdapter.notifyDataSetChanged();
        }
    }
}
