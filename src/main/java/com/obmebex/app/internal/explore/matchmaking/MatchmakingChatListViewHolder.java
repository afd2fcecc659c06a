/*
 * Row holder for the matches list. It looks up the photo, name, info and unread-count views once
 * per inflated row, so MatchmakingChatListActivity can fill them on each bind without searching
 * the view tree again.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;

public class MatchmakingChatListViewHolder extends RecyclerView.ViewHolder {

    public ImageView photo;
    public TextView name;
    public TextView info;
    public TextView txtCount;

    public MatchmakingChatListViewHolder(final View itemView) {

        super(itemView);

        photo = itemView.findViewById(R.id.photo);
        name = itemView.findViewById(R.id.name);
        info = itemView.findViewById(R.id.info);
        txtCount = itemView.findViewById(R.id.txt_count);
    }
}
