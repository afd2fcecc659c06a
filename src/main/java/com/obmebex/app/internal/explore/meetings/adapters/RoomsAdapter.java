/*
 * Feeds the rooms list, one row a room with its name and its owner.
 */
package com.obmebex.app.internal.explore.meetings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Room;

import java.util.List;

public class RoomsAdapter extends BaseAdapter {

    private final List<Room> rooms;
    private final Context context;

    public RoomsAdapter(List<Room> rooms, Context context) {
        this.rooms = rooms;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Room getItem(int position) {
        // Rooms are read by position from the list held by reference.
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when rooms are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating against the parent with attach false gives the row its layout params while
        // leaving the attaching to the list.
        View row = convertView == null ? LayoutInflater.from(context).inflate(R.layout.room_item, parent, false) : convertView;
        ((TextView) row.findViewById(R.id.room_title)).setText(getItem(position).name);
        ((TextView) row.findViewById(R.id.name)).setText(getItem(position).owner);
        // Both text fields are set on every call, so a recycled row never shows a previous room.
        return row;
    }
}
