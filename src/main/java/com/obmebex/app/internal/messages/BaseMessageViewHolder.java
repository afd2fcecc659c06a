/*
 * Base row view for messages that loads a user's photo into an ImageView and keeps the bitmap for
 * reuse. loadUserImage shows the kept bitmap at once if there is one; otherwise it loads the URL
 * through Picasso into a Target that stores the bitmap on success and shows a placeholder before
 * loading and on failure.
 */
package com.obmebex.app.internal.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obmebex.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BaseMessageViewHolder extends LinearLayout {


    /**
     * Set only when a load succeeds; later calls reuse it whatever URL they pass.
     */
    protected Bitmap photo;

    /** Held here because the image library holds a load's target only weakly. */
    protected Target target;

    public BaseMessageViewHolder(Context context) {
        super(context);
    }

    protected void loadUserImage(String photoUrl, final ImageView image) {

        if (photo != null) {
            image.setImageBitmap(photo);
        } else {

            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    photo = bitmap;
                    image.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // photo stays null on failure, so the next call tries the load again.
                    image.setImageDrawable(getResources().getDrawable(R.drawable.speaker_placeholder, null));
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    image.setImageDrawable(placeHolderDrawable);
                }
            };

            Picasso.get()
                    .load(photoUrl).placeholder(R.drawable.speaker_placeholder).error(R.drawable.speaker_placeholder)
                    .into(target);
        }
    }
}
