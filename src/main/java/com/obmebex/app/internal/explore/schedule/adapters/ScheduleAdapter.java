/*
 * Exposes a list of venues to an expandable list, with one group per venue and one child per entry
 * in that venue's sessions list. Row views come from the generated holders, and a recycled view is
 * reused when it has the right type; each row is bound to its item. A session row also shows its
 * tag when tags are enabled and the favourite id list contains the session id as a string.
 */
package com.obmebex.app.internal.explore.schedule.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.obmebex.app.internal.explore.schedule.SessionViewHolder;
import com.obmebex.app.internal.explore.schedule.SessionViewHolder_;
import com.obmebex.app.internal.explore.schedule.VenueViewHolder;
import com.obmebex.app.internal.explore.schedule.VenueViewHolder_;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.List;

/**
 * Venues as groups and their sessions as children. A session whose id is among the favourite ids
 * shows its tag, unless tags are disabled.
 */
public class ScheduleAdapter extends BaseExpandableListAdapter {

    private final List<Venue> venues;
    private final Context context;
    private final List<String> favoriteIds;
    /**
     * One-way switch: disableTags turns it off, and nothing here turns it back on.
     */
    private boolean showTags = true;

    public ScheduleAdapter(List<Venue> venues, Context context, List<String> favoriteIds) {
        this.venues = venues;
        this.context = context;
        this.favoriteIds = favoriteIds;
    }

    public void disableTags() {
        showTags = false;
    }

    @Override
    public int getGroupCount() {
        return venues.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return venues.get(groupPosition).sessions.size();
    }

    @Override
    public Venue getGroup(int groupPosition) {
        return venues.get(groupPosition);
    }

    @Override
    public Session getChild(int groupPosition, int childPosition) {
        return venues.get(groupPosition).sessions.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return venues.get(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).id;
    }

    /**
     * Declares ids stable, which relies on each venue and session id staying fixed for the same
     * item.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view of any other type is not reused; a fresh holder is built instead.
        VenueViewHolder view = convertView instanceof VenueViewHolder
                ? (VenueViewHolder) convertView : VenueViewHolder_.build(context);
        view.bind(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SessionViewHolder view = convertView instanceof SessionViewHolder
                ? (SessionViewHolder) convertView : SessionViewHolder_.build(context);
        Session session = getChild(groupPosition, childPosition);
        view.bind(session);
        // Ids are compared as decimal strings, so a session with id 42 matches the entry "42"; a
        // null favourite list shows no tags.
        if (showTags && favoriteIds != null && favoriteIds.contains(String.valueOf(session.id))) {
            view.showTag();
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
