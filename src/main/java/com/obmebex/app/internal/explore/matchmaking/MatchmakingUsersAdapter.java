/*
 * Shows matchmaking candidate cards in a RecyclerView, backed by the caller's list of
 * MatchmakingIndexDataPayload, and binds each entry's nested user. Each view holder fills in the
 * name, location, mutual counts and photo. Like and dislike go to the hosting
 * MatchmakingMainActivity together with the card's adapter position. A tap on the card body opens
 * the profile screen for a result. The adapter keeps the caller's list by reference, so removeAt
 * edits that same list and outside changes need a notify call.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.MatchmakingIndexDataPayload;
import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;
import com.obmebex.app.views.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MatchmakingUsersAdapter extends RecyclerView.Adapter<MatchmakingUsersAdapter.MatchMakingUsersViewHolder> {

    private Context ctx;
    private final LayoutInflater mInflater;
    /**
     * The constructor's caller shares this list.
     */
    ArrayList<MatchmakingIndexDataPayload> usersList;

    public MatchmakingUsersAdapter(Context ctx, ArrayList<MatchmakingIndexDataPayload> usersList){

        mInflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.usersList = usersList;
    }

    @NonNull
    @Override
    public MatchMakingUsersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = mInflater.inflate (R.layout.matchmaking_card,parent,false);
        return new MatchMakingUsersViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchMakingUsersViewHolder holder, int position) {
        // Only the nested user is bound; no other field of the index entry is read here.
        MatchmakingUserDataPayload model = this.usersList.get(position).getUser();

        holder.bind(model);
    }


    @Override
    public int getItemCount() {

        return usersList.size();
    }


    /**
     * ViewHolder for a matchmaking user card
     */
    public class MatchMakingUsersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView name;
        private TextView location;
        private TextView interestsLabel;
        private TextView sectorLabel;

        private RoundedImageView profilePic;
        private LinearLayout dislike;
        private LinearLayout like;
        private LinearLayout cardBody;
        /**
         * Set in bind, so the listeners always act on the user shown in this recycled holder.
         */
        private MatchmakingUserDataPayload user;



        public MatchMakingUsersViewHolder(@NonNull View itemView) {

            super(itemView);
            name = itemView.findViewById(R.id.name);
            location = itemView.findViewById(R.id.location);
            interestsLabel = itemView.findViewById(R.id.interests_label);
            profilePic = itemView.findViewById(R.id.profile_pic);
            sectorLabel = itemView.findViewById(R.id.sector_label);
            dislike = itemView.findViewById(R.id.dislike);
            like = itemView.findViewById(R.id.like);
            cardBody = itemView.findViewById(R.id.card_body);
            // Only the card body opens the profile, because like and dislike have their own
            // listeners.
            cardBody.setOnClickListener(this);

            // ctx must be a MatchmakingMainActivity for the cast. getAdapterPosition reflects
            // pending list changes and can be -1 if the card was just removed.
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                ((MatchmakingMainActivity) ctx).dislikeUser(user, getAdapterPosition());

                }
            });

            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                ((MatchmakingMainActivity) ctx).likeUser(user, getAdapterPosition());

                }
            });

        }


        @Override
        public void onClick(View v) {

            TextView text = v.findViewById(R.id.name);
            Log.d("MM", text.getText().toString());

            // Sends the user under "USER", the key MatchmakingViewProfile reads and hands back on
            // like or dislike. VIEW_CODE routes that result to the host activity.
            Intent i = MatchmakingViewProfile_.intent(ctx).get();
            i.putExtra("USER", user);
            ((MatchmakingMainActivity_) ctx).startActivityForResult(i, ((MatchmakingMainActivity_) ctx).VIEW_CODE);

        }

        public void bind(final MatchmakingUserDataPayload mmUser) {
            this.user = mmUser;

            String locationStr = "";

            // The city and state appear only when a country is present; example: "Brazil, Recife -
            // PE". Without a country the text is empty.
            if(user.getCountry() != null && !user.getCountry().equals("")){
                // Same rule as the profile screen: city and state appear only after a country.
                locationStr += user.getCountry();

                if(user.getCity() != null && !user.getCity().equals("")) {
                    locationStr += ", " + user.getCity();
                }

                if(user.getState() != null && !user.getState().equals("")) {
                    locationStr += " - " + user.getState();
                }
            }

            location.setText(locationStr);

            name.setText(user.getName());

            // Shows counts only; three common interests give "3 " followed by the mutual_interests
            // string.
            String interestsString = user.getCommonInterests().size() + " " + ctx.getString(R.string.mutual_interests);
            interestsLabel.setText(interestsString);
            String sectorsString = user.getCommonSectors().size() + " " + ctx.getString(R.string.mutual_sectors);
            sectorLabel.setText(sectorsString);

            // With no picture URL the placeholder is shown.
            if (user.getProfilePic() != null && !user.getProfilePic().equals("")) {

                Picasso.get().load(user.getProfilePic()).into(profilePic, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // On a load failure the card falls back to the placeholder drawable.
                        Picasso.get().load(R.drawable.speaker_placeholder).
                                networkPolicy(NetworkPolicy.OFFLINE).into(profilePic);
                    }
                });
            } else {
                Picasso.get().load(R.drawable.speaker_placeholder).into(profilePic);
            }


        }


        // Removes the selected item on its position
        public void removeAt(int position) {

            // remove shifts later entries down one place. The range change rebinds the cards from
            // that position on, so their adapter positions follow the shift.
            usersList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, usersList.size());
        }


    }
}
