/*
 * Feeds a meeting's guest list, one GuestsPreviewItem a row, from the meeting's invites.
 */
package com.obmebex.app.internal.explore.meetings.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.internal.explore.meetings.GuestsPreviewItem;
import com.obmebex.app.internal.explore.meetings.GuestsPreviewItem_;
import com.obmebex.app.values.Guest;
import com.obmebex.app.values.Meeting;

public class MeetingDetailsAdapter extends BaseAdapter {

    /**
     * Rows are read live from meeting.invites at each call, so changes to that list appear on the
     * next redraw.
     */
    private final Meeting meeting;
    private final Context context;

    public MeetingDetailsAdapter(Meeting meeting, Context context) {
        this.meeting = meeting;
        this.context = context;
    }

    @Override
    public int getCount() {
        return meeting.invites.size();
    }

    @Override
    public Guest getItem(int position) {
        return meeting.invites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when invites change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast to GuestsPreviewItem, valid only for rows this adapter built;
        // bind always runs, so a reused row never keeps an earlier guest.
        GuestsPreviewItem item = convertView == null ? GuestsPreviewItem_.build(context) : (GuestsPreviewItem) convertView;
        item.bind(getItem(position));
        return item;
    }
}
