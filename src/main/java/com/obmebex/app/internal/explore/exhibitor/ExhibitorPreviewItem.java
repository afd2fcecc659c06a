/*
 * Grid cell for one exhibitor, showing its image and, when present, its sponsor category; bind
 * fills both views from an Exhibitor.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Exhibitor;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.exhibitor_preview)
public class ExhibitorPreviewItem extends RelativeLayout {
    @ViewById
    protected ImageView photo;
    @ViewById
    protected TextView sponsorCategory;

    public ExhibitorPreviewItem(Context context) {
        super(context);
    }

    public void bind(Exhibitor exhibitor) {
        // A null or empty image path skips image loading entirely.
        if (exhibitor.imagePath != null && !exhibitor.imagePath.isEmpty()) {
            // Memory and disk caches are both bypassed, so each bind downloads the image again; on
            // failure the bundled placeholder is loaded instead.
            Picasso.get().load(exhibitor.imagePath).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(photo, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    // OFFLINE keeps Picasso off the network, since this placeholder is a bundled
                    // drawable.
                    Picasso.get().load(R.drawable.speaker_placeholder).networkPolicy(NetworkPolicy.OFFLINE).into(photo);
                }
            });
        }

        // The label is only ever made visible here, never hidden, and shows the category's
        // toString text.
        if (exhibitor.category != null && !exhibitor.category.toString().isEmpty()) {
            sponsorCategory.setVisibility(VISIBLE);
            sponsorCategory.setText(exhibitor.category.toString());
        }
    }
}
