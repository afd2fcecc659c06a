/*
 * Tests one-to-one chat between two users who are already friends, against a stub server holding
 * both users and their accepted friendship with its chat token. The chat is reached the way a user
 * would reach it: the person's details are fetched, their profile is opened and its button, which
 * reads as send-message for a friend, is pressed. The first test sends from user 1 and checks the
 * bubble, the stored message and the push record. It then signs in as user 2 and checks the same
 * message from the other side. The second test checks how message times are worded relative to
 * today.
 */
package com.obmebex.app.internal.messages;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.obmebex.app.R;
import com.obmebex.app.internal.people.profile.PersonProfileActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;
import com.obmebex.app.values.wrappers.PersonWrapper;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obmebex.app.testsupport.Screens.open;
import static com.obmebex.app.testsupport.Screens.row;
import static com.obmebex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The single friendship has status 1 and a token; the stored messages and pushes are later
     * found by that token.
     */
    private static final String DATA = """
            {"users": [{"id": 1, "name": "Ana Costa"}, {"id": 2, "name": "Bruno Lima"}],
             "friendships": [{"id": 1, "from": 2, "to": 1, "status": 1, "token": "140_2_1"}]}
            """;

    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    @Before
    public void emptyChats() {
        FirebaseDatabase.reset();
    }

    /** The chat with the given person, opened from their profile's button. */
    private static FirebaseChatActivity_ chatWith(int personId) throws Exception {
        Intent profileIntent = PersonProfileActivity_.intent(RuntimeEnvironment.getApplication())
                .wrapper(new PersonWrapper(Repository.get().forPeople().fetchDetails(personId))).get();
        PersonProfileActivity_ profile = open(PersonProfileActivity_.class, profileIntent);
        assertEquals("Enviar mensagem", text(profile, R.id.texto_botao));
        profile.findViewById(R.id.button_add_to_contacts).performClick();
        return open(profile, FirebaseChatActivity_.class);
    }

    private static View message(FirebaseChatActivity_ chat, int position) {
        return row((RecyclerView) chat.findViewById(R.id.list), position);
    }

    @Test
    public void aMessageSentShowsInTheChatAndReachesTheFriendAndTheServer() throws Exception {
        SignedIn.as("t1", 1);
        FirebaseChatActivity_ chat = chatWith(2);
        EditText text = chat.findViewById(R.id.message);
        // A message of only spaces is sent first, and the single item in the list afterwards shows
        // it was not added.
        text.setText("   ");
        chat.findViewById(R.id.send).performClick();
        text.setText("Olá, Bruno");
        // The expected time is taken just before and just after the send, so the check still
        // passes if the minute turns during it.
        String before = MessageTimePolicy.displayTime(Calendar.getInstance());
        chat.findViewById(R.id.send).performClick();
        BackgroundWork.finish();
        String after = MessageTimePolicy.displayTime(Calendar.getInstance());

        RecyclerView list = chat.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        View mine = message(chat, 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.myself_message_view).getVisibility());
        assertEquals("Olá, Bruno", text(mine, R.id.myself_text));
        String shown = text(mine, R.id.myself_time);
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        // The input must be cleared once the message is sent.
        assertEquals("", text.getText().toString());

        // The stored message names the friend as receiver, and exactly one push record is written,
        // addressed to user "2" and titled with the sender's name.
        List<JsonObject> stored = server.server().store().where("chatMessages", "chat_token", "140_2_1");
        assertEquals(1, stored.size());
        assertEquals("Olá, Bruno", stored.get(0).get("message").getAsString());
        assertEquals(2, stored.get(0).get("receiver_id").getAsInt());
        assertEquals(1, server.server().store().list("chatPushes").size());
        JsonObject push = server.server().store().find("chatPushes", "chatid", "140_2_1");
        assertEquals("2", push.get("user").getAsString());
        assertEquals("Ana Costa", push.get("title").getAsString());

        // After switching user, the chat opened from the other side must show the same message in
        // the friend's bubble, with the own-message view gone.
        SignedIn.as("t2", 2);
        FirebaseChatActivity_ friendSide = chatWith(1);
        View theirs = message(friendSide, 0);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.friend_message_view).getVisibility());
        assertEquals(View.GONE, theirs.findViewById(R.id.myself_message_view).getVisibility());
        assertEquals("Olá, Bruno", text(theirs, R.id.friend_text));
        assertEquals(1, Repository.get().forChat().loadMessages("140_2_1", 0).size());
    }

    @Test
    public void timesAreWordedByDay() {
        // Fixed at 09:05, the same clock time is worded three ways: plain time for today, Ontem
        // plus the time for yesterday, and full date plus time for an older day such as 7 March
        // 2020.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        assertEquals("09:05", MessageTimePolicy.displayTime(today));
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("Ontem 09:05", MessageTimePolicy.displayTime(yesterday));
        Calendar older = (Calendar) today.clone();
        older.set(2020, Calendar.MARCH, 7);
        assertEquals("07/03/2020 09:05", MessageTimePolicy.displayTime(older));
    }
}
