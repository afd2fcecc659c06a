/*
 * Same two-page layout as the category adapter, but with a ScheduleListFragment on page 0. The
 * caller stores that fragment with setSchedFrag before the pager is shown, and getItem hands it
 * back for position 0. Any other position gets a newly built MySchedulesFragment_.
 */
package com.obmebex.app.internal.explore.schedule.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.MySchedulesFragment_;
import com.obmebex.app.internal.explore.schedule.ScheduleListFragment;

public class SchedulesListTabAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * Null until setSchedFrag runs, and page 0 comes back null in that case.
     */
    private ScheduleListFragment schedFrag;

    public ScheduleListFragment getSchedFrag() {
        return schedFrag;
    }

    public void setSchedFrag(ScheduleListFragment schedFrag) {
        this.schedFrag = schedFrag;
    }



    public SchedulesListTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        if(position ==0){
            return getSchedFrag();
        } else {
            return new MySchedulesFragment_.FragmentBuilder_().build();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if(position == 0){
            return mContext.getString(R.string.general);
        } else {
            return mContext.getString(R.string.my_agenda);
        }
    }



    @Override
    public int getCount() {
        // Must match the positions getItem and getPageTitle handle, because anything past 0 is
        // treated as the agenda page.
        return 2;
    }
}
