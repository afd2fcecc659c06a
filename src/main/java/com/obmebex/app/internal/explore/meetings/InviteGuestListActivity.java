/*
 * Lets the user invite guests to a meeting, up to a capacity. showGuestList seeds the selection
 * count from the already invited guests, installs a row click handler and calls fetchGuests.
 * fetchGuests loads guests from the repository, flags each one in prepareData and hands them to
 * the adapter. Tapping a row toggles that guest's selected flag. Confirming through
 * buttonContainer calls sendInvites, which joins the ids of newly selected guests and sends them
 * with appointmentID. appointmentID, capacity, invitedUsers and rejectedUsers must be set before
 * showGuestList runs.
 */
package com.obmebex.app.internal.explore.meetings;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.meetings.adapters.GuestsAdapter;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Guest;

import java.util.ArrayList;

public class InviteGuestListActivity
    extends AppCompatActivity
{

    protected ListView guestList;
    private GuestsAdapter guestsAdapter;
    protected LinearLayout buttonContainer;
    protected Toolbar toolbar;

    /**
     * Number of selected guests, including already invited ones, compared against capacity
     * whenever a row is tapped.
     */
    private Integer selectedGuests = 0;
    protected String appointmentID;
    protected Integer capacity;
    protected ArrayList<Guest> invitedUsers;
    protected ArrayList<Guest> rejectedUsers;

    /**
     * Filled by fetchGuests and passed to the adapter; getUsersToInvite later reads the selected
     * flags on these objects.
     */
    private ArrayList<Guest> loadedGuests;

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.meetings_title);
    }

    /**
     * Loads guests for the signed-in user id stored in UserPrefs_. prepareData must run before
     * renderGuests so rows are drawn with their invited and rejected flags already set.
     */
    protected void fetchGuests() {
        Integer userID = new UserPrefs_(this).userId().get();
        loadedGuests = Repository.get().forMeetings().getGuests(Integer.toString(userID));
        prepareData();
        renderGuests(loadedGuests);
    }

    protected void showGuestList() {
        // Starting from invitedUsers.size() makes existing invitations count against capacity:
        // with capacity 5 and 3 invited, only 2 more rows can be selected.
        selectedGuests = invitedUsers.size();
        guestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
                Guest item = (Guest) parent.getAdapter().getItem(position);
                InviteGuestsPreviewItem previewItem = (InviteGuestsPreviewItem) container;
                // Invited and rejected guests cannot be toggled. Deselecting always works, while
                // selecting works only below capacity; otherwise a toast shows the limit. The row
                // background is changed here directly to mirror the new flag.
                if (!item.invited && !item.rejected) {
                    if (item.selected) {
                        selectedGuests = selectedGuests - 1;
                        previewItem.containerView.setBackgroundColor(getResources().getColor(R.color.white));
                        item.selected = false;
                    } else if (capacity>selectedGuests) {
                        selectedGuests = selectedGuests + 1;
                        previewItem.containerView.setBackgroundColor(getResources().getColor(R.color.light_gray_bg));
                        item.selected = true;
                    } else {
                        showToast(getResources().getString(R.string.maxGuestNumber));
                    }
                }
            }
        });
        fetchGuests();
    }

    protected void renderGuests(ArrayList<Guest> guests) {
        guestsAdapter = new GuestsAdapter(guests, this);
        guestList.setAdapter(guestsAdapter);
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    protected void homeSelected() {
        finish();
    }

    protected void buttonContainer() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.attention))
                .setMessage(getResources().getString(R.string.inviteGuestsMessage))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendInvites();
                        dialog.dismiss();
                    }

                })
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show();
    }

    protected void sendInvites() {
        ArrayList<String> selectedGuests = getUsersToInvite();
        if (selectedGuests.size()>0) {
            // ArrayList.toString gives "[12, 34]"; removing the brackets yields "12, 34", which is
            // sent with appointmentID. With nothing selected, no request is made but the screen
            // still closes.
            String guests = selectedGuests.toString()
                    .replace("[", "").replace("]", "");
            Repository.get().forMeetings().inviteGuests(guests, appointmentID);
        }
        finish();
    }

    /**
     * Invited guests also have selected set to true by prepareData, so the invited and rejected
     * checks are what keep them out. Only the user ids of newly selected guests are returned.
     */
    protected ArrayList<String> getUsersToInvite() {
        ArrayList<String> invitationsGuests = new ArrayList<>();
        for(Guest user : loadedGuests) {
            if (!isUserRejected(user)&&!isUserInvited(user)) {
                if (user.selected) {
                    invitationsGuests.add(user.user);
                }
            }
        }
        return invitationsGuests;
    }

    /**
     * Matches on the user field with equals and scans the whole list; a null list means nobody is
     * rejected.
     */
    public boolean isUserRejected(Guest user) {
        boolean isRejected = false;
        if (rejectedUsers!= null) {
            for (Integer index = 0; index < rejectedUsers.size(); index++) {
                if (rejectedUsers.get(index).user.equals(user.user)) {
                    isRejected = true;
                }
            }
        }
        return isRejected;
    }

    /**
     * Same linear match as isUserRejected, checked against invitedUsers.
     */
    public boolean isUserInvited(Guest user) {
        boolean isInvited = false;
        if (invitedUsers!= null) {
            for (Integer index = 0; index < invitedUsers.size(); index++) {
                if (invitedUsers.get(index).user.equals(user.user)) {
                    isInvited = true;
                }
            }
        }
        return isInvited;
    }

    /**
     * Recomputes both flags for every loaded guest, overwriting earlier values. Invited guests
     * start out selected so their rows show as chosen, and a guest found in both lists gets both
     * flags.
     */
    public void prepareData() {
        for(Guest guest : loadedGuests) {
            if (isUserRejected(guest)) {
                guest.rejected = true;
            } else {
                guest.rejected = false;
            }
            if (isUserInvited(guest)) {
                guest.selected = true;
                guest.invited = true;
            } else {
                guest.selected = false;
                guest.invited = false;
            }
        }
    }

}
