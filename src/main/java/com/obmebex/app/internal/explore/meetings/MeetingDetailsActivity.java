/*
 * Shows one meeting. On every onResume, setupViews hides or disables the invite button based on
 * the meeting passed in. fetchMyMeeting then loads the full details into loadedMeeting, keyed by
 * the stored user id and the appointment id. renderTable puts a room, date and time header and a
 * MeetingDetailsAdapter on the guest list. The invite button passes loadedMeeting's guests, split
 * by acceptance state, to InviteGuestListActivity_. The subclass shown runs fetchMyMeeting off the
 * UI thread and renderTable on it, so loadedMeeting is handed between threads.
 */
package com.obmebex.app.internal.explore.meetings;

import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.meetings.adapters.MeetingDetailsAdapter;
import com.obmebex.app.internal.presenters.DatePresenter;
import com.obmebex.app.internal.presenters.TimePresenter;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Guest;
import com.obmebex.app.values.Meeting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MeetingDetailsActivity extends AppCompatActivity
{


    private MeetingDetailsAdapter meetingDetailsAdapter;

    /**
     * Written by fetchMyMeeting and read by renderTable and buttonContainer. Both readers need a
     * completed fetch, since the field stays null until then.
     */
    protected Meeting loadedMeeting;

    protected void setupToolbar()
    {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.meetingDetails);

    }

    protected void fetchMyMeeting() {
          int userID = new UserPrefs_(this).userId().get();

          loadedMeeting = Repository.get().forMeetings().getMeetingDetails(Integer.toString(userID), this.meeting.appointmentID);

        renderTable();
}

    protected void setupViews() {

        // Only the meeting's owner gets the invite button; for anyone else the container is
        // removed from the layout entirely.
        if(!this.meeting.mine) {
            buttonContainer.setVisibility(View.GONE);
        }

        // When accepted is 0, an owner still sees the button, but it is made unclickable, greyed
        // with secondary_text and relabelled.
        if(this.meeting.accepted == 0) {
            buttonContainer.setClickable(false);
            buttonContainer.setBackgroundColor(getResources().getColor(R.color.secondary_text));
            buttonText.setText(getResources().getText(R.string.notAccepteSchedule));
        }

        fetchMyMeeting();

    }

    protected Meeting meeting;

    protected void renderTable() {

        // The header is added only once. On later resumes only the adapter is replaced, so the
        // header keeps the room, date and time from the first load.
        if(guestList.getHeaderViewsCount() == 0) {

            View view = getLayoutInflater().inflate(R.layout.meeting_details_list_header, null);

            if(view != null)
            {

                TextView roomName = view.findViewById(R.id.room_title);
                TextView date = view.findViewById(R.id.date);
                TextView time = view.findViewById(R.id.time);

                roomName.setText(this.loadedMeeting.room.name);

                // loadedMeeting.when must be a date, a space and a 24-hour time in this pattern. A
                // mismatch is only logged and leaves the date and time texts as the layout defines
                // them.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    Date when = sdf.parse(this.loadedMeeting.when);
                    date.setText(DatePresenter.present(when));
                    time.setText(TimePresenter.present(when));
                } catch (ParseException e) {
                    Log.v("DATAERRADA",e.getLocalizedMessage() );
                }
            }

            view.setClickable(false);

            guestList.addHeaderView(view);
            guestList.setHeaderDividersEnabled(false);
        }

        // A new adapter is built on each call, so every resume shows the freshly fetched
        // loadedMeeting.
        meetingDetailsAdapter = new MeetingDetailsAdapter(this.loadedMeeting, this);

        guestList.setAdapter(meetingDetailsAdapter);

        meetingDetailsAdapter.notifyDataSetChanged();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    protected void buttonContainer(){

        // Passes rejected guests and all other guests as separate lists, plus the room capacity
        // and appointment id, so the invite screen starts from the current guest list.
        InviteGuestListActivity_.intent(this)
                .rejectedUsers(getRejectedGuests(this.loadedMeeting.invites))
                .invitedUsers(getNonRejectedGuests(this.loadedMeeting.invites))
                .capacity(this.loadedMeeting.room.capacity)
                .appointmentID(this.loadedMeeting.appointmentID)
              .start();

    }

    protected void homeSelected(){
        this.finish();
    }

    protected ListView guestList;

    protected Toolbar toolbar;

    protected LinearLayout buttonContainer;

    protected TextView buttonText;



    protected void guestListItemClicked(Guest item) {
        return;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupViews();
    }

    /**
     * An accepted value of -1 marks a rejected guest, and getNonRejectedGuests takes every value
     * above -1. For guests with -1, 0 and 1, this list gets the first and the other list gets the
     * last two.
     */
    public ArrayList<Guest> getRejectedGuests(ArrayList<Guest> guests) {
        ArrayList<Guest> rejectedGuests = new ArrayList<>();

        for(Integer i = 0; i < guests.size(); i++) {
            if(guests.get(i).getAccepted() == -1) {
                rejectedGuests.add(guests.get(i));
            }
        }

        return rejectedGuests;
    }

    public ArrayList<Guest> getNonRejectedGuests(ArrayList<Guest> guests) {
        ArrayList<Guest> nonRejectedGuests = new ArrayList<>();
        for(Integer i = 0; i < guests.size(); i++) {
            if(guests.get(i).getAccepted() > -1) {
                nonRejectedGuests.add(guests.get(i));
            }
        }
        return nonRejectedGuests;
    }
}
