/*
 * Row view for one meeting guest: bind fills in the name, loads the picture with Picasso and marks
 * the name by the guest's accepted state. photo and title must already be assigned, which the
 * GuestsPreviewItem_ subclass does when it inflates its layout.
 */
package com.obmebex.app.internal.explore.meetings;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Guest;
import com.squareup.picasso.Picasso;

public class GuestsPreviewItem
    extends RelativeLayout
{

    protected ImageView photo;
    protected TextView title;

    public GuestsPreviewItem(Context context) {
        super(context);
    }

    /**
     * A null guest leaves the row untouched. getAccepted() of 1 gives the name the primary colour,
     * -1 adds a strike-through flag, and any other value leaves colour and flags as they were.
     */
    public void bind(Guest guest) {
        if (guest!= null) {
            title.setVisibility(VISIBLE);
            title.setText(guest.name);
            if (guest!= null) {
                // An empty picture skips loading, so the photo keeps its current image; an
                // exception while setting up the load is printed, so one bad row does not abort
                // bind.
                try {
                    if (!guest.picture.isEmpty()) {
                        Picasso.get()
                                .load(guest.picture)
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.speaker_placeholder)
                                .into(photo);
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
            if (guest.getAccepted() == 1) {
                title.setTextColor(getResources().getColor(R.color.primary));
            } else {
                if (guest.getAccepted() == -1) {
                    title.setPaintFlags((title.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG));
                }
            }
        }
    }

}
