/*
 * Row view for the invite list. bind shows the guest's name and picture and styles the row from
 * the invited and rejected flags that prepareData set. The view fields bind uses must be assigned
 * before it is called. The activity's click handler also recolours containerView directly when
 * selection changes.
 */
package com.obmebex.app.internal.explore.meetings;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Guest;
import com.squareup.picasso.Picasso;

public class InviteGuestsPreviewItem
    extends RelativeLayout
{

    protected LinearLayout containerView;
    protected ImageView photo;
    protected TextView role;
    protected TextView name;

    public InviteGuestsPreviewItem(Context context) {
        super(context);
    }

    /**
     * A null guest leaves the row as it was.
     */
    public void bind(Guest guest) {
        if (guest!= null) {
            name.setVisibility(VISIBLE);
            name.setText(guest.name);
            if (guest!= null) {
                // An empty picture drops the load of an earlier guest of the row and shows the
                // placeholder, and an exception while setting up the load is printed rather than
                // thrown.
                try {
                    if (!guest.picture.isEmpty()) {
                        Picasso.get()
                                .load(guest.picture)
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.speaker_placeholder)
                                .into(photo);
                    } else {
                        Picasso.get().cancelRequest(photo);
                        photo.setImageResource(R.drawable.speaker_placeholder);
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
            // invited is checked first, so a guest flagged as both invited and rejected shows as
            // invited. Every branch sets the background, the text colour and the strike-through
            // flag explicitly, clearing the flag with & ~ and adding it with |. A reused row
            // therefore never keeps styling from an earlier guest.
            if (guest.invited) {
                containerView.setBackgroundColor(getResources().getColor(R.color.light_gray_bg));
                name.setTextColor(getResources().getColor(R.color.primary));
                name.setPaintFlags((name.getPaintFlags()& ~Paint.STRIKE_THRU_TEXT_FLAG));
            } else {
                if (guest.rejected) {
                    containerView.setBackgroundColor(getResources().getColor(R.color.white));
                    name.setTextColor(getResources().getColor(R.color.meetings_text_gray));
                    name.setPaintFlags((name.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    containerView.setBackgroundColor(getResources().getColor(R.color.white));
                    name.setTextColor(getResources().getColor(R.color.meetings_text_gray));
                    name.setPaintFlags((name.getPaintFlags()& ~Paint.STRIKE_THRU_TEXT_FLAG));
                }
            }
        }
    }

}
