package com.obmebex.app.internal.explore.matchmaking;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.SendMessageAction;
import com.obmebex.app.internal.messages.MessageTimePolicy;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Matches;
import com.obmebex.app.values.MatchmakingChatMessages;
import com.obmebex.app.values.MatchmakingUserdata;
import com.obmebex.app.values.wrappers.PersonWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;

public class MatchmakingChatActivity extends AppCompatActivity {

    protected PersonWrapper wrapper;
    UserPrefs_ userPrefs;
    protected Toolbar toolbar;
    protected EditText message;
    protected RecyclerView list;
    protected ImageView send;
    private DatabaseReference mFirebaseDatabaseReference;
    private DatabaseReference mFirebaseDatabaseReferenceUpdateMatchList;
    private DatabaseReference mFirebaseDatabaseReferenceMyMatchList;
    private FirebaseRecyclerAdapter<String, MessageViewHolder> mFirebaseAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private MatchmakingUserdata person;
    private MatchmakingUserdata me;
    private String chatToken;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int firendUnreadMessages = 0;
    private ValueEventListener friendMatchListener;

    public MatchmakingChatActivity() {
        super();
    }

    protected void setupToolbar() {
        Bundle bundle = getIntent().getExtras();
        person = (MatchmakingUserdata) bundle.getSerializable("PERSON_MM");
        chatToken = bundle.getString("CHAT_TOKEN");
        Gson gson = new Gson();
        me = new MatchmakingUserdata(gson.fromJson(new UserPrefs_(this).matchmakingLoggedUser().get(), MatchmakingUserDataPayload.class));

        if (person == null || me.getApi_id() == 0) {
            return;
        }

        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference()
                .child("event")
                .child(String.valueOf(140))
                .child("mm_chat")
                .child(chatToken);

        mFirebaseDatabaseReferenceUpdateMatchList = FirebaseDatabase.getInstance().getReference()
                .child("event")
                .child(String.valueOf(140))
                .child("matches")
                .child(person.getApi_id() + "_" + person.getUser_type())
                .child(me.getApi_id() + "_" + me.getUser_type());

        mFirebaseDatabaseReferenceMyMatchList = FirebaseDatabase.getInstance().getReference()
                .child("event")
                .child(String.valueOf(140))
                .child("matches")
                .child(me.getApi_id() + "_" + me.getUser_type())
                .child(person.getApi_id() + "_" + person.getUser_type());

        HashMap<String, Object> messageCounterMap = new HashMap<>();
        messageCounterMap.put("new_messages", 0);
        mFirebaseDatabaseReferenceMyMatchList.updateChildren(messageCounterMap);

        friendMatchListener = mFirebaseDatabaseReferenceUpdateMatchList.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Matches match = snapshot.getValue(Matches.class);
                firendUnreadMessages = match != null ? match.new_messages : 0;
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(person.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.register(this);
        setupList();
        setupListeners();
        ObmebexApplication_.applicationContext.startService(new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class));
    }

    private void clearNotifications() {

        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String chatTokenNumbersFromSocketIo = chatToken.replaceAll("\\D+",""); //Remove all no digits

        long id = Long.parseLong(chatTokenNumbersFromSocketIo);
        nMgr.cancel((int)id);
    }

    private void setupList() {

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setStackFromEnd(true);

        mFirebaseAdapter = new FirebaseRecyclerAdapter<String, MessageViewHolder>(
                String.class,
                R.layout.firebase_messages,
                MessageViewHolder.class,
                mFirebaseDatabaseReference) {


            @Override
            protected void populateViewHolder(MessageViewHolder viewHolder,
                                              String model, int position) {

                if(model == null) {
                    return;
                }

                MatchmakingChatMessages m = new MatchmakingChatMessages(getRef(position).getKey(), model);

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis((long) (Double.parseDouble(m.getTime()) * 1000.0));

                if (m.getId() == me.getApi_id()) {
                    viewHolder.friendView.setVisibility(View.GONE);
                    viewHolder.myselfView.setVisibility(View.VISIBLE);
                    viewHolder.myselfMessage.setText(m.getMessage());
                    viewHolder.myselfTime.setText(MessageTimePolicy.displayTime(c));
                    loadUserImage(me.getProfile_pic(), viewHolder.myselfPhoto);

                } else {
                    viewHolder.myselfView.setVisibility(View.GONE);
                    viewHolder.friendView.setVisibility(View.VISIBLE);
                    viewHolder.friendMessage.setText(m.getMessage());
                    viewHolder.friendTime.setText(MessageTimePolicy.displayTime(c));
                    loadUserImage(person.getProfile_pic(), viewHolder.friendPhoto);
                }
            }
        };

        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);

                int friendlyMessageCount = mFirebaseAdapter.getItemCount();
                int lastVisiblePosition =
                        mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                // If the recycler view is initially being loaded or the
                // user is at the bottom of the list, scroll to the bottom
                // of the list to show the newly added message.
                if (lastVisiblePosition == -1 ||
                        (positionStart >= (friendlyMessageCount - 1) &&
                                lastVisiblePosition == (positionStart - 1))) {
                    list.scrollToPosition(positionStart);
                }
            }
        });

        list.setLayoutManager(mLinearLayoutManager);
        list.setAdapter(mFirebaseAdapter);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }

    public void setupListeners() {
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.toString().trim().length() > 0) {
                    send.setEnabled(true);
                } else {
                    send.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    protected void send() {
        if (message.getText().length() <= 0) {
            return;
        }

        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SendMessageAction(
                chatToken,
                person.getApi_id(),
                message.getText().toString(),
                me.getName()));

        String time = new DecimalFormat("0")
                .format((System.currentTimeMillis() / 1000.0))
                .replace(',', '.');

        mFirebaseDatabaseReference.child(
                time + "_" + me.getApi_id() + "_" + me.getUser_type())
                .setValue(message.getText().toString());

        HashMap<String, Object> messageCounterMap = new HashMap<>();
        messageCounterMap.put("updated_at", Long.parseLong(time));
        messageCounterMap.put("new_messages", firendUnreadMessages + 1);
        mFirebaseDatabaseReferenceUpdateMatchList.updateChildren(messageCounterMap);

        sendPush(message.getText().toString(), chatToken);

        message.setText("");
    }

    protected void sendPush(String message, String chatToken) {
        Repository.get().forMatchmaking().sendMMChatPush(person.getApi_id(), person.getUser_type(), me.getApi_id(), me.getName(), me.getProfile_pic(), message, chatToken);
    }

    @Override
    protected void onDestroy() {
        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.cleanup();
            mFirebaseDatabaseReferenceUpdateMatchList.removeEventListener(friendMatchListener);
        }
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        NavUtils.navigateUpFromSameTask(this);
    }

    protected void addContactSelected() {
        new AlertDialog.Builder(this)
                .setTitle("Salvar contato")
                .setMessage("Deseja salvar o contato na sua agenda do telefone?")
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    protected void loadUserImage(String url, ImageView imageView) {
        if (url == null || url.isEmpty()) return;
        // Picasso holds a Target weakly, so the view keeps it until the load is done.
        Target target = getPicassoTarget(imageView);
        imageView.setTag(target);
        Picasso.get().load(url).placeholder(R.drawable.speaker_placeholder).error(R.drawable.speaker_placeholder).into(target);
    }

    public Target getPicassoTarget(final ImageView image) {
        return new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                image.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                image.setImageDrawable(getResources().getDrawable(R.drawable.speaker_placeholder, null));
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                image.setImageDrawable(getResources().getDrawable(R.drawable.speaker_placeholder, null));
            }
        };
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView myselfMessage;
        public TextView friendMessage;
        public TextView myselfTime;
        public TextView friendTime;
        public ImageView myselfPhoto;
        public ImageView friendPhoto;
        public LinearLayout myselfView = itemView.findViewById(R.id.myself_message_view);
        public LinearLayout friendView = itemView.findViewById(R.id.friend_message_view);

        public MessageViewHolder(View v) {
            super(v);
            myselfMessage = itemView.findViewById(R.id.myself_text);
            friendMessage = itemView.findViewById(R.id.friend_text);

            myselfTime = itemView.findViewById(R.id.myself_time);
            friendTime = itemView.findViewById(R.id.friend_time);

            myselfPhoto = itemView.findViewById(R.id.myself_image);
            friendPhoto = itemView.findViewById(R.id.friend_image);
        }
    }
}
