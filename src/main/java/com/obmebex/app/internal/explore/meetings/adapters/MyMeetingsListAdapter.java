/*
 * Feeds a meetings list, one MyMeetingsPreviewItem a row, with the accept and decline buttons when
 * it lists invitations. The list is kept by reference; removeItem takes a meeting out and reports
 * the change, which makes the screen's observer fetch again.
 */
package com.obmebex.app.internal.explore.meetings.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.internal.explore.meetings.MyMeetingsPreviewItem;
import com.obmebex.app.internal.explore.meetings.MyMeetingsPreviewItem_;
import com.obmebex.app.values.Meeting;
import com.obmebex.app.values.User;

import java.util.List;

public class MyMeetingsListAdapter extends BaseAdapter {

    private final List<Meeting> meetings;
    private final Context context;
    private final boolean showInviteButtons;

    public MyMeetingsListAdapter(List<Meeting> meetings, Context context, User user, boolean showInviteButtons) {
        this.meetings = meetings;
        this.context = context;
        this.showInviteButtons = showInviteButtons;
    }

    /** Takes the meetings of a later fetch, reporting no change; the list shows them once the adapter is set on it again. */
    public void setMeetings(List<Meeting> meetings) {
        this.meetings.clear();
        this.meetings.addAll(meetings);
    }

    public void removeItem(Meeting meeting) {
        meetings.remove(meeting);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return meetings.size();
    }

    @Override
    public Meeting getItem(int position) {
        return meetings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyMeetingsPreviewItem item = convertView == null ? MyMeetingsPreviewItem_.build(context) : (MyMeetingsPreviewItem) convertView;
        item.bind(getItem(position), showInviteButtons, this);
        return item;
    }
}
