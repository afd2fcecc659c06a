package com.obmebex.app.internal.explore.matchmaking;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.obmebex.app.internal.messages.FirebaseChatActivity;
import com.obmebex.app.internal.messages.UserMessage;

/**
 * Adapter over UserMessage items with the chat message holder. Rows bind nothing, so items render
 * only what the layout gives them.
 */
public class MatchmakingChatListAdapter extends FirebaseRecyclerAdapter<UserMessage, FirebaseChatActivity.MessageViewHolder> {

    /**
     * @param modelClass      Firebase will marshall the data at a location into an instance of a class that you provide
     * @param modelLayout     This is the layout used to represent a single item in the list. You will be responsible for populating an
     *                        instance of the corresponding view with the data from an instance of modelClass.
     * @param viewHolderClass The class that hold references to all sub-views in an instance modelLayout.
     * @param ref             The Firebase location to watch for data changes.
     */

    public MatchmakingChatListAdapter(Class<UserMessage> modelClass, int modelLayout, Class<FirebaseChatActivity.MessageViewHolder> viewHolderClass, DatabaseReference ref) {
        // The modelClass, modelLayout and viewHolderClass arguments are passed straight to
        // FirebaseRecyclerAdapter, which watches ref for changes.
        super(modelClass, modelLayout, viewHolderClass, ref);
    }

    @Override
    protected void populateViewHolder(FirebaseChatActivity.MessageViewHolder viewHolder, UserMessage userMessage, int position) {

    }
}
