/*
 * Presents a venue as a group row by showing its name; name must be assigned before bind is
 * called.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.values.Venue;

public class VenueViewHolder extends RelativeLayout {

    protected TextView name;

    public VenueViewHolder(Context context) {
        super(context);
    }

    public void bind(Venue venue) {
        name.setText(venue.name);
    }

}
