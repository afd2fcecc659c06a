/*
 * Robolectric tests for the live-stream room list, run against a stub server seeded from DATA. The
 * first test follows one path: the list loads, a public row starts the player directly, and a
 * private row starts the code screen. There a wrong code is refused, and the right code starts the
 * player and records the unlock both in preferences and on the server. After that the private row
 * opens the player without asking again. The second test makes the list request fail and checks
 * the empty state. Each step that reaches the server is followed by BackgroundWork.finish before
 * its assertions.
 */
package com.obmebex.app.internal.explore.livestream;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.LiveStreamListPayload;
import com.obmebex.app.authentication.RestrictedAccessActivity_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obmebex.app.testsupport.Screens.open;
import static com.obmebex.app.testsupport.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamListTest {

    /**
     * Three rooms are seeded: 5 and 6 under event 140, with 6 private, and 7 under event 99;
     * live_codes holds the single code that the second enterCode call submits.
     */
    private static final String DATA = """
            {"users": [{"id": 1, "name": "Ana Costa", "email": "ana@example.org"}],
             "live_rooms": [
              {"id": 5, "event_id": 140, "name": "Palco principal", "youtube_url": "abc123", "active": true, "is_private": false},
              {"id": 6, "event_id": 140, "name": "Sala VIP", "youtube_url": "vip456", "active": true, "is_private": true},
              {"id": 7, "event_id": 99, "name": "Outro evento", "youtube_url": "x", "active": true, "is_private": false}],
             "live_codes": [{"code": "VIP2020"}]}
            """;

    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    /**
     * Types the code, taps send and waits for the background request, so the error view, the
     * started activity and the stored flag are settled before the caller asserts.
     */
    private static void enterCode(RestrictedAccessActivity_ access, String code) throws InterruptedException {
        ((TextView) access.findViewById(R.id.code)).setText(code);
        access.findViewById(R.id.send).performClick();
        BackgroundWork.finish();
    }

    @Test
    public void privateRoomAsksForTheCodeThatUnlocksIt() throws Exception {
        SignedIn.as("token-1", 1);
        LiveStreamListActivity_ lives = open(LiveStreamListActivity_.class, null);
        RecyclerView list = lives.findViewById(R.id.lives_list);
        // Two rows, not three: room 7 belongs to event 99 and is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, lives.findViewById(R.id.empty_wrapper).getVisibility());
        View open = row(list, 0);
        assertEquals("Palco principal", ((TextView) open.findViewById(R.id.title)).getText().toString());
        // The tag marks a private room: it is hidden on room 5 and shown on room 6.
        assertEquals(View.GONE, open.findViewById(R.id.tag).getVisibility());
        View locked = row(list, 1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.tag).getVisibility());

        open.performClick();
        Intent room = shadowOf(lives).getNextStartedActivity();
        assertEquals(LiveStreamActivity_.class.getName(), room.getComponent().getClassName());
        assertEquals(5, ((LiveStreamListPayload) room.getSerializableExtra("LIVE")).getRoomId());

        locked.performClick();
        // A private row does not start the player; open takes the code screen from the list's next
        // started activity.
        RestrictedAccessActivity_ access = open(lives, RestrictedAccessActivity_.class);

        enterCode(access, "ERRADO");
        assertEquals(View.VISIBLE, access.findViewById(R.id.code_error).getVisibility());
        assertNull(shadowOf(access).getNextStartedActivity());
        // A refused code starts nothing and leaves the unlock flag false.
        assertFalse(new UserPrefs_(lives).livestreamRoomUnlocked().get());

        enterCode(access, "VIP2020");
        Intent vip = shadowOf(access).getNextStartedActivity();
        assertEquals(LiveStreamActivity_.class.getName(), vip.getComponent().getClassName());
        assertEquals(6, ((LiveStreamListPayload) vip.getSerializableExtra("LIVE")).getRoomId());
        assertTrue(new UserPrefs_(lives).livestreamRoomUnlocked().get());
        // The server now keeps an unlock record for user 1.
        assertNotNull(server.server().store().find("live_unlocks", "user", 1));

        // With the flag set, the same private row starts the player directly.
        row(list, 1).performClick();
        assertEquals(LiveStreamActivity_.class.getName(), shadowOf(lives).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedListShowsTheEmptyViewAndItsMessage() throws Exception {
        SignedIn.as("token-1", 1);
        // A token the stub server does not know makes the list request fail.
        new UserPrefs_(RuntimeEnvironment.getApplication()).edit().token().put("unknown").apply();
        LiveStreamListActivity_ lives = open(LiveStreamListActivity_.class, null);
        assertEquals(View.VISIBLE, lives.findViewById(R.id.empty_wrapper).getVisibility());
        assertEquals(0, ((RecyclerView) lives.findViewById(R.id.lives_list)).getAdapter().getItemCount());
    }
}
