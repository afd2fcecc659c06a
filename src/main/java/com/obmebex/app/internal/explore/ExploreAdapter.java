package com.obmebex.app.internal.explore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Feeds the explore list with one ExploreAreaItem row per tile, in the order given.
 */
public class ExploreAdapter extends BaseAdapter {

    private final List<ExploreArea> areas;
    private final Context context;

    public ExploreAdapter(List<ExploreArea> areas, Context context) {
        this.areas = areas;
        this.context = context;
    }

    public int getCount() {
        return areas.size();
    }

    public ExploreArea getItem(int position) {
        return areas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ExploreAreaItem item = convertView == null ? ExploreAreaItem_.build(context) : (ExploreAreaItem) convertView;
        item.bind(getItem(position));
        return item;
    }
}
