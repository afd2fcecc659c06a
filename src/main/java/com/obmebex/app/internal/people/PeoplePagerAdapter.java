package com.obmebex.app.internal.people;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Two fixed tabs: index 0 is everyone, index 1 is pending invitations.
 */
public class PeoplePagerAdapter extends FragmentStatePagerAdapter {

    private final Fragment[] pages;

    public PeoplePagerAdapter(FragmentManager fm) {
        super(fm);

        // Both fragments are built once and kept, so getItem always returns the same instance for
        // a position.
        pages = new Fragment[2];
        pages[0] = PeopleListFragment_.builder().invitations(false).build();
        pages[1] = PeopleListFragment_.builder().invitations(true).build();
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 is titled as the invitations tab.
        return position == 0 ? "Todos" : "Convites";
    }
}
