/*
 * Feeds the exhibitor grid from the list it is given, kept by reference, so rows the screen adds
 * to that list show after notifyDataSetChanged; setExhibitors swaps in another list.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.values.Exhibitor;

import java.util.List;

public class ExhibitorAdapter extends BaseAdapter {

    private List<Exhibitor> exhibitors;
    private final Context context;

    public ExhibitorAdapter(List<Exhibitor> exhibitors, Context context) {
        this.exhibitors = exhibitors;
        this.context = context;
    }

    public void setExhibitors(List<Exhibitor> exhibitors) {
        this.exhibitors = exhibitors;
    }

    @Override
    public int getCount() {
        return exhibitors.size();
    }

    @Override
    public Exhibitor getItem(int position) {
        return exhibitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExhibitorPreviewItem item = convertView == null ? ExhibitorPreviewItem_.build(context) : (ExhibitorPreviewItem) convertView;
        item.bind(getItem(position));
        return item;
    }
}
