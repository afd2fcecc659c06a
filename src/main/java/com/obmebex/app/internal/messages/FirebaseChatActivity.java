/*
 * Shows a two-sided chat and sends messages into it. After views are bound, setupToolbar reads the
 * friend from the wrapper extra and the current user from preferences and builds the chat's
 * database reference; setupList and setupListeners come after it because they use that state. The
 * adapter draws each stored message on the mine or friend side by comparing sender ids, send
 * appends a new entry at the same reference, and onDestroy releases the adapter's listeners.
 */
package com.obmebex.app.internal.messages;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.SendPeopleMessageAction;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;
import com.obmebex.app.values.wrappers.PersonWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

import java.util.Calendar;

/**
 * Chat with a friend, kept in the chat's database under its chat token; a sent message is also
 * posted on the EVENT_DISPATCHER, which sends it on to the server and the friend's push.
 */
@EActivity(R.layout.firebase_messages_list)
public class FirebaseChatActivity extends AppCompatActivity {

    @Extra
    protected PersonWrapper wrapper;

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.message)
    protected EditText message;

    @ViewById(R.id.list)
    protected RecyclerView list;

    @ViewById(R.id.send)
    protected ImageView send;

    private Person person;
    private User me;
    private DatabaseReference mFirebaseDatabaseReference;
    /**
     * Created in setupList, so it stays null if the activity ends before its views are bound.
     */
    private FirebaseRecyclerAdapter<UserMessage, MessageViewHolder> mFirebaseAdapter;

    @AfterViews
    protected void setupToolbar() {
        // person and me must be set before setupList, since row binding reads me.id.
        person = wrapper.get();
        // The user is kept in preferences as JSON and parsed here with Gson.
        me = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);

        // The path is event/140/chat/<chatToken>; the chat token selects the message list, and
        // this one reference backs both the adapter and send.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference()
                .child("event")
                .child(String.valueOf(140))
                .child("chat")
                .child(person.chatToken);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(person.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setupList();
        setupListeners();
        ObmebexApplication_.applicationContext.startService(new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class));
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Filling from the bottom keeps the latest messages in view when the chat opens.
        layoutManager.setStackFromEnd(true);

        mFirebaseAdapter = new FirebaseRecyclerAdapter<UserMessage, MessageViewHolder>(
                UserMessage.class,
                R.layout.firebase_messages,
                MessageViewHolder.class,
                mFirebaseDatabaseReference) {

            @Override
            protected void populateViewHolder(MessageViewHolder viewHolder, UserMessage model, int position) {
                Calendar sentAt = Calendar.getInstance();
                sentAt.setTimeInMillis(model.timestamp);

                // Both sides are set on each bind because holders are recycled: a holder last
                // showing a friend's message, reused for one of mine, must hide friendView again.
                boolean mine = model.senderId == me.id;
                viewHolder.myselfView.setVisibility(mine ? View.VISIBLE : View.GONE);
                viewHolder.friendView.setVisibility(mine ? View.GONE : View.VISIBLE);
                (mine ? viewHolder.myselfMessage : viewHolder.friendMessage).setText(model.message);
                (mine ? viewHolder.myselfTime : viewHolder.friendTime).setText(MessageTimePolicy.displayTime(sentAt));
            }
        };

        list.setLayoutManager(layoutManager);
        list.setAdapter(mFirebaseAdapter);
    }

    private void setupListeners() {
        // Starts disabled; the watcher then enables it only when the trimmed text is non-empty, so
        // input of just spaces keeps it disabled.
        send.setEnabled(false);
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                send.setEnabled(charSequence.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Click(R.id.send)
    protected void send() {
        String text = message.getText().toString().trim();
        // Whitespace-only input trims to empty and sends nothing.
        if (text.isEmpty()) {
            return;
        }

        // The dispatcher action and the database write carry the same trimmed text; clearing the
        // field afterwards fires the watcher, which disables send.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SendPeopleMessageAction(person.chatToken, person.id, text, me.name));
        // push adds a child with a new generated key, so each message is its own entry and the
        // adapter shows it as a new row.
        mFirebaseDatabaseReference.push().setValue(new UserMessage(me.id, text, System.currentTimeMillis()));
        message.setText("");
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.cleanup();
        }
        super.onDestroy();
    }

    /**
     * Public with a View constructor so FirebaseRecyclerAdapter can create it from
     * MessageViewHolder.class; the views are looked up once per inflated firebase_messages row.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView myselfMessage;
        public TextView friendMessage;
        public TextView myselfTime;
        public TextView friendTime;
        public ImageView myselfPhoto;
        public ImageView friendPhoto;
        public LinearLayout myselfView;
        public LinearLayout friendView;

        public MessageViewHolder(View v) {
            super(v);
            myselfView = itemView.findViewById(R.id.myself_message_view);
            friendView = itemView.findViewById(R.id.friend_message_view);
            myselfMessage = itemView.findViewById(R.id.myself_text);
            friendMessage = itemView.findViewById(R.id.friend_text);
            myselfTime = itemView.findViewById(R.id.myself_time);
            friendTime = itemView.findViewById(R.id.friend_time);
            myselfPhoto = itemView.findViewById(R.id.myself_image);
            friendPhoto = itemView.findViewById(R.id.friend_image);
        }
    }
}
