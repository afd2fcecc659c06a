/*
 * The two pages of My meetings: the user's meetings on page 0 and the invitations on page 1, both
 * handed in by the screen before the pager is shown.
 */
package com.obmebex.app.internal.explore.meetings.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.meetings.MyInvitesListFragment;
import com.obmebex.app.internal.explore.meetings.MyMeetingsListFragment;

public class MyMeetingsTabAdapter extends FragmentPagerAdapter {

    private final Context context;
    /**
     * Null until the setter runs; getItem returns whatever is held, so both fragments must be set
     * before the pager first asks for a page.
     */
    private MyMeetingsListFragment myMeetingsFrag;
    private MyInvitesListFragment myInvitesFrag;

    public MyMeetingsTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setMyMeetingsFrag(MyMeetingsListFragment myMeetingsFrag) {
        this.myMeetingsFrag = myMeetingsFrag;
    }

    public void setMyInvitesFrag(MyInvitesListFragment myInvitesFrag) {
        this.myInvitesFrag = myInvitesFrag;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the invites page; getCount keeps positions to 0 and 1.
        return position == 0 ? myMeetingsFrag : myInvitesFrag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same split as getItem: page 0 titled myMeetings, page 1 my_invites.
        return context.getString(position == 0 ? R.string.myMeetings : R.string.my_invites);
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two-way choice in getItem and getPageTitle; adding a page
        // means changing all three.
        return 2;
    }
}
