/*
 * Supplies a two-page tab pager. Page 0 shows a GeneralSchedulesCategoryFragment handed in through
 * setCategoryFragment, and every other position builds a fresh MySchedulesFragment_. Titles come
 * from the general and my_agenda string resources, resolved through the stored Context.
 */
package com.obmebex.app.internal.explore.schedule.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.GeneralSchedulesCategoryFragment;
import com.obmebex.app.internal.explore.schedule.MySchedulesFragment_;

public class SchedulesCategoryTabAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * Set only through setCategoryFragment. It must be set before the pager first asks for page 0,
     * or getItem returns null.
     */
    private GeneralSchedulesCategoryFragment categoryFragment;

    public SchedulesCategoryTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        if(position ==0){
            return categoryFragment;
        } else {
            // FragmentPagerAdapter calls getItem only when a page is not already held by the
            // FragmentManager, so a new instance is built per missing page, not per swipe.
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

    public void setCategoryFragment(GeneralSchedulesCategoryFragment categoryFragment){
        this.categoryFragment = categoryFragment;
    }

    public GeneralSchedulesCategoryFragment getCategoryFragment() {
        return this.categoryFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
