/*
 * Feeds the invite list with the user's guests, one InviteGuestsPreviewItem a row; the screen's
 * click handler casts the row back to that type.
 */
package com.obmebex.app.internal.explore.meetings.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.internal.explore.meetings.InviteGuestsPreviewItem;
import com.obmebex.app.internal.explore.meetings.InviteGuestsPreviewItem_;
import com.obmebex.app.values.Guest;

import java.util.ArrayList;

public class GuestsAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; the count and rows follow whatever this list holds at each
     * call.
     */
    private final ArrayList<Guest> guests;
    private final Context context;

    public GuestsAdapter(ArrayList<Guest> guests, Context context) {
        this.guests = guests;
        this.context = context;
    }

    @Override
    public int getCount() {
        return guests.size();
    }

    @Override
    public Guest getItem(int position) {
        return guests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a guest when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast back to InviteGuestsPreviewItem, which assumes the list only
        // hands back rows this adapter built; bind runs every time, so a reused row shows the new
        // guest.
        InviteGuestsPreviewItem item = convertView == null ? InviteGuestsPreviewItem_.build(context) : (InviteGuestsPreviewItem) convertView;
        item.bind(getItem(position));
        return item;
    }
}
