/*
 * Hosts two tabs: the user's meetings and the meetings they are invited to. setupPager builds both
 * list fragments, hands them to a MyMeetingsTabAdapter on the support fragment manager, sets that
 * adapter on the pager and links the tab strip to it. setupToolbar and setupPager need toolbar,
 * meetingsTabs and meetingsPager to be bound first, since each dereferences them.
 */
package com.obmebex.app.internal.explore.meetings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.meetings.adapters.MyMeetingsTabAdapter;
import com.obmebex.app.internal.explore.schedule.ScheduleListFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyMeetingsActivity extends AppCompatActivity
{

    TabLayout meetingsTabs;

    Toolbar toolbar;

    ViewPager meetingsPager;

    private MyMeetingsTabAdapter tabsAdapter;

    private ScheduleListFragment schedFrag;

    private SimpleDateFormat dateFormat;


    /**
     * Enables the Up arrow with the myMeetings title; homeSelected closes the screen when Up is
     * chosen.
     */
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.myMeetings);
    }

    private String[] getDatesNames(Calendar start, Calendar end) {
        List<String> res = new ArrayList<>();

        Calendar dateIndex = Calendar.getInstance();
        dateIndex.setTimeInMillis(start.getTimeInMillis());

        while(dateIndex.compareTo(end) <= 0) {
            res.add(dateFormat.format(dateIndex.getTime()));

            dateIndex.add(Calendar.DATE, 1);
        }

        String[] array = new String[res.size()];

        res.toArray(array);

        return array;
    }

    private Calendar parseDate(String date) {
        String[] dateParts = date.split("-");

        Calendar res = Calendar.getInstance();
        res.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]) -1 , Integer.parseInt(dateParts[2]));

        return  res;
    }


    protected void setupPager() {

        // The adapter owns no fragments until the two setters below supply them, so it must be
        // filled before it is set on the pager.
        tabsAdapter = new MyMeetingsTabAdapter(getSupportFragmentManager(), this );

        MyMeetingsListFragment meetingsFrag  = new MyMeetingsListFragment_.FragmentBuilder_().build();

        // The builder returns the MyInvitesListFragment_ subclass, which binds its views and
        // starts its own fetch once its view is created.
        MyInvitesListFragment invitesFrag = new MyInvitesListFragment_.FragmentBuilder_().build();

        tabsAdapter.setMyMeetingsFrag(meetingsFrag);
        tabsAdapter.setMyInvitesFrag(invitesFrag);

        meetingsPager.setAdapter(tabsAdapter);

        // Creates one tab per page of the pager's adapter and keeps tab selection and swipes in
        // step, so it needs the adapter set above.
        meetingsTabs.setupWithViewPager(meetingsPager);

    }

    protected void homeSelected(){
        this.finish();
    }

}
