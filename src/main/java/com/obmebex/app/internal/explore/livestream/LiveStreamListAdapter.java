/*
 * Recycler adapter that shows each live session's title and, for private sessions, a lock or
 * unlock icon chosen from the stored unlock flag. A tap opens the stream screen for public
 * sessions and for unlocked private ones, and the restricted-access screen for locked private
 * ones. Each branch passes the session under the live-room extra. The list is the caller's own
 * reference, and the list activity builds a new adapter after each fetch.
 */
package com.obmebex.app.internal.explore.livestream;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.LiveStreamListPayload;
import com.obmebex.app.authentication.RestrictedAccessActivity_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.utils.Constants;

import java.util.ArrayList;

public class LiveStreamListAdapter extends RecyclerView.Adapter<LiveStreamListAdapter.LiveStreamListViewHolder> {

    private Context ctx;

    private final LayoutInflater mInflater;

    /**
     * Not copied, so getItemCount and binding follow the list the caller passed in.
     */
    private ArrayList<LiveStreamListPayload> sessions;

    public LiveStreamListAdapter(Context context, ArrayList<LiveStreamListPayload> sessions) {
        mInflater = LayoutInflater.from(context);
        this.ctx = context;
        this.sessions = sessions;
    }

    @NonNull
    @Override
    public LiveStreamListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.livestream_list_item, parent, false);
        return new LiveStreamListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveStreamListViewHolder holder, int position) {

        final LiveStreamListPayload session = sessions.get(position);
        holder.title.setText(session.getTitle());

        // The unlock flag is read from preferences on every bind, so the icon reflects the state
        // at the moment the row is drawn.
        if (session.isPrivate()) {
            UserPrefs_ userPrefs = new UserPrefs_(ctx);
            Boolean isLivestreamRoomUnlocked = userPrefs.livestreamRoomUnlocked().get();
            holder.tag.setVisibility(View.VISIBLE);
            if (isLivestreamRoomUnlocked) {
                holder.tag.setImageDrawable(ctx.getDrawable(R.drawable.ic_unlock));
            } else {
                holder.tag.setImageDrawable(ctx.getDrawable(R.drawable.ic_lock));
            }
        } else {
            // Hidden explicitly because holders are recycled; a row reused from a private session
            // would otherwise keep its icon.
            holder.tag.setVisibility(View.GONE);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is read again at tap time, so a room unlocked after the row was bound
                // opens the stream directly.
                if (session.isPrivate()) {
                    UserPrefs_ userPrefs = new UserPrefs_(ctx);
                    Boolean isLivestreamRoomUnlocked = userPrefs.livestreamRoomUnlocked().get();
                    holder.tag.setVisibility(View.VISIBLE);
                    if (isLivestreamRoomUnlocked) {
                        Intent intent = LiveStreamActivity_.intent(ctx).get();
                        // The session goes under Constants.LIVE_ROOM_EXTRA on every branch, so
                        // either target screen receives it under the same key.
                        intent.putExtra(Constants.LIVE_ROOM_EXTRA, session);
                        ctx.startActivity(intent);
                    } else {
                        Intent intent = RestrictedAccessActivity_.intent(ctx).get();
                        intent.putExtra(Constants.LIVE_ROOM_EXTRA, session);
                        ctx.startActivity(intent);
                    }
                } else {
                    Intent intent = LiveStreamActivity_.intent(ctx).get();
                    intent.putExtra(Constants.LIVE_ROOM_EXTRA, session);
                    ctx.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    public class LiveStreamListViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's root view, used as the tap target for the whole row.
         */
        private View view;
        private TextView title;
        private ImageView tag;

        public LiveStreamListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            this.title = itemView.findViewById(R.id.title);
            this.tag = itemView.findViewById(R.id.tag);
        }
    }
}
