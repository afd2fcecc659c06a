/*
 * Robolectric tests for meeting rooms and meetings, run against a stub server seeded from DATA,
 * with user 1 signed in before each test. Booking goes from the rooms list to the schedule screen,
 * where pick fills the date and time through the dialogs and book sends the request. The result is
 * then read back from the server's meetings and from the my-meetings list. The my-meetings screen
 * holds two fragments, one for the user's meetings and one for open invitations; list finds either
 * fragment's list, and shown turns its adapter items into one string to compare. Later tests open
 * meeting details and invite guests up to the room's capacity.
 */
package com.obmebex.app.internal.explore.meetings;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;
import com.obmebex.app.values.Meeting;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obmebex.app.testsupport.Screens.clickItem;
import static com.obmebex.app.testsupport.Screens.inFragment;
import static com.obmebex.app.testsupport.Screens.open;
import static com.obmebex.app.testsupport.Screens.remakePages;
import static com.obmebex.app.testsupport.Screens.row;
import static com.obmebex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

    // Ana (1) booked Sala Azul on 10 May and invited Bruno, who accepted, and Carla, who has not
    // answered; Bruno invited Ana on 11 May, Carla on 9 May, which Ana accepted.
    private static final String DATA = """
            {"users": [{"id": 1, "name": "Ana Costa"}, {"id": 2, "name": "Bruno Lima"}, {"id": 3, "name": "Carla Dias"},
              {"id": 4, "name": "Davi Reis"}, {"id": 5, "name": "Eva Rocha"}],
             "events": [{"id": 140, "event-name": "Congresso", "categories": false, "rooms": [
              {"roomid": "1", "eventid": "140", "name": "Sala Azul", "owner": "Empresa Alfa", "capacity": 3, "active": true},
              {"roomid": "2", "eventid": "140", "name": "Sala Verde", "owner": "Empresa Beta", "capacity": 4, "active": true}]}],
             "friendships": [{"from": 1, "to": 2, "status": 1}, {"from": 3, "to": 1, "status": 1},
              {"from": 1, "to": 4, "status": 1}, {"from": 1, "to": 5, "status": 1}],
             "meetings": [
              {"id": 1, "user": 1, "room": "1", "when": "2030-05-10 09:00:00", "accepted": 1,
               "invites": [{"user": 2, "accepted": 1}, {"user": 3, "accepted": 0}]},
              {"id": 2, "user": 2, "room": "2", "when": "2030-05-11 10:00:00", "accepted": 1, "invites": [{"user": 1, "accepted": 0}]},
              {"id": 3, "user": 3, "room": "2", "when": "2030-05-09 15:00:00", "accepted": 1, "invites": [{"user": 1, "accepted": 1}]}]}
            """;

    /**
     * The app's requests go to this stub server, and the tests read and change its store directly.
     */
    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    @Before
    public void signIn() {
        SignedIn.as("token-1", 1);
    }

    /**
     * Returns the meetings list inside the fragment of the given type on the activity.
     */
    private static ListView list(FragmentActivity activity, Class<?> fragmentType) {
        return inFragment(activity, fragmentType, R.id.meetings_list);
    }

    /** "room when, room when" as the list's adapter holds the meetings. */
    private static String shown(ListView list) {
        // Reads the meetings from the adapter rather than from the rows, so items not laid out
        // also count. Two items give "R1 W1, R2 W2", and an empty adapter gives the empty string,
        // which the tests expect for the invitations tab once nothing is pending.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Meeting meeting = (Meeting) list.getAdapter().getItem(i);
            text.append(i > 0 ? ", " : "").append(meeting.room.name).append(" ").append(meeting.when);
        }
        return text.toString();
    }

    /**
     * Clicks the row at the given position in the my-meetings fragment and opens the details
     * screen that the click started.
     */
    private static MeetingDetailsActivity_ details(MyMeetingsActivity_ meetings, int position) throws InterruptedException {
        clickItem(list(meetings, MyMeetingsListFragment.class), position);
        return open(MeetingDetailsActivity_.class, shadowOf(meetings).getNextStartedActivity());
    }

    /** 12 May 2030 at 16:30, through the screen's date and time dialogs. */
    private static void pick(RoomsScheduleActivity_ schedule) {
        schedule.findViewById(R.id.date).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is the fifth month, which the screen later shows
        // as 05.
        day.updateDate(2030, 4, 12);
        day.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper after each positive button runs the dialog's callback, so the
        // screen's date and time fields are set before the next step.
        shadowMainLooper().idle();
        schedule.findViewById(R.id.time).performClick();
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(16, 30);
        hour.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
    }

    private static void book(RoomsScheduleActivity_ schedule) throws InterruptedException {
        // Taps schedule and waits for the booking request to finish.
        schedule.findViewById(R.id.schedule).performClick();
        BackgroundWork.finish();
    }

    @Test
    public void roomIsBookedAndShowsUnderMyMeetings() throws Exception {
        // The event's details as the main screen keeps them.
        new UserPrefs_(RuntimeEnvironment.getApplication()).edit()
                .hasCateg().put(new Gson().toJson(Repository.get().forCategory().getHasCategories())).apply();
        // Opened with an empty intent after the category flag has been saved.
        RoomsListActivity_ rooms = open(RoomsListActivity_.class, new Intent());
        ListView roomsList = rooms.findViewById(R.id.rooms_list);
        // Both active rooms of event 140 are listed, and the second row shows its owner in the
        // name field.
        assertEquals(2, roomsList.getAdapter().getCount());
        assertEquals("Sala Azul", text(row(roomsList, 0), R.id.room_title));
        assertEquals("Empresa Beta", text(row(roomsList, 1), R.id.name));

        // Row 1 is room 2, whose schedule screen is checked next.
        clickItem(roomsList, 1);
        RoomsScheduleActivity_ schedule = open(RoomsScheduleActivity_.class, shadowOf(rooms).getNextStartedActivity());
        assertEquals("Sala Verde", text(schedule, R.id.room_title));
        pick(schedule);
        // The date shows day, month and year, and the time is in 24-hour form.
        assertEquals("12/05/2030", text(schedule, R.id.date));
        assertEquals("16:30", text(schedule, R.id.time));
        book(schedule);
        // A successful booking shows the meeting_scheduled toast and finishes the screen.
        assertEquals(schedule.getString(R.string.meeting_scheduled), ShadowToast.getTextOfLatestToast());
        assertTrue(schedule.isFinishing());
        // The stored booking is found by its time; its room id is the string "2" and its owner is
        // user 1.
        JsonObject stored = server.server().store().find("meetings", "when", "2030-05-12 16:30:00");
        assertEquals("2", stored.get("room").getAsString());
        assertEquals(1, stored.get("user").getAsInt());

        // The hour is taken now: the booking is refused and the screen stays.
        clickItem(roomsList, 1);
        RoomsScheduleActivity_ again = open(RoomsScheduleActivity_.class, shadowOf(rooms).getNextStartedActivity());
        pick(again);
        // Booking the same room and hour a second time is refused: the toast is
        // meeting_not_scheduled and the screen stays open.
        book(again);
        assertEquals(again.getString(R.string.meeting_not_scheduled), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        rooms.findViewById(R.id.my_meetings).performClick();
        MyMeetingsActivity_ meetings = open(MyMeetingsActivity_.class, shadowOf(rooms).getNextStartedActivity());
        // My meetings holds the meetings the user booked and those whose invitation the user
        // accepted, ordered by time. Meeting 2, whose invitation is still open, is absent.
        assertEquals("Sala Verde 2030-05-09 15:00:00, Sala Azul 2030-05-10 09:00:00, Sala Verde 2030-05-12 16:30:00",
                shown(list(meetings, MyMeetingsListFragment.class)));
    }

    @Test
    public void myMeetingsAndInvitationsTabs() throws Exception {
        // The pager drops both pages' views before their first fetches have come back.
        MyMeetingsActivity_ meetings = Robolectric.buildActivity(MyMeetingsActivity_.class).setup().get();
        remakePages(meetings, true);
        ListView mine = list(meetings, MyMeetingsListFragment.class);
        ListView invites = list(meetings, MyInvitesListFragment.class);
        // Meeting 3 counts as the user's because its invitation was accepted, while meeting 2
        // stays under invitations.
        assertEquals("Sala Verde 2030-05-09 15:00:00, Sala Azul 2030-05-10 09:00:00", shown(mine));
        assertEquals("Sala Verde 2030-05-11 10:00:00", shown(invites));

        View meeting = row(mine, 1);
        assertEquals("Sala Azul", text(meeting, R.id.room_title));
        assertEquals("Empresa Alfa", text(meeting, R.id.name));
        assertEquals("10/05/2030", text(meeting, R.id.date));
        assertEquals("09:00", text(meeting, R.id.time));
        // Invitation buttons are hidden on the user's own meetings and shown on a pending
        // invitation.
        assertEquals(View.GONE, meeting.findViewById(R.id.invite_buttons).getVisibility());
        assertEquals(View.VISIBLE, row(invites, 0).findViewById(R.id.invite_buttons).getVisibility());

        // Ana accepts Bruno's invitation elsewhere, and the pages' views are made again.
        server.server().store().find("meetings", "id", 2).getAsJsonArray("invites").get(0).getAsJsonObject().addProperty("accepted", 1);
        // After the store changes, the pages are made again and fetch afresh, so meeting 2 moves
        // into my meetings and the invitations tab is empty.
        remakePages(meetings, false);
        assertEquals("Sala Verde 2030-05-09 15:00:00, Sala Azul 2030-05-10 09:00:00, Sala Verde 2030-05-11 10:00:00",
                shown(list(meetings, MyMeetingsListFragment.class)));
        assertEquals("", shown(list(meetings, MyInvitesListFragment.class)));
    }

    @Test
    public void detailsShowTheMeetingAndAnInvitationIsAccepted() throws Exception {
        MyMeetingsActivity_ meetings = open(MyMeetingsActivity_.class, new Intent());
        // Position 1 is meeting 1, booked by user 1.
        MeetingDetailsActivity_ details = details(meetings, 1);
        ListView guests = details.findViewById(R.id.guest_list);
        // Row 0 of the guest list is the meeting header, and the guests follow from row 1.
        View header = row(guests, 0);
        assertEquals("Sala Azul", text(header, R.id.room_title));
        assertEquals("10/05/2030", text(header, R.id.date));
        assertEquals("09:00", text(header, R.id.time));
        assertEquals("Bruno Lima", text(row(guests, 1), R.id.title));
        // An accepted guest's name uses the primary color; user 3, who has not answered, is the
        // next row.
        assertEquals(details.getResources().getColor(R.color.primary), ((TextView) row(guests, 1).findViewById(R.id.title)).getCurrentTextColor());
        assertEquals("Carla Dias", text(row(guests, 2), R.id.title));
        // The invite button shows on the user's own meeting and is hidden on meeting 3, which
        // belongs to user 3.
        assertEquals(View.VISIBLE, details.findViewById(R.id.button_container).getVisibility());
        // Carla's meeting, whose invitation Ana accepted, is not hers to invite to.
        assertEquals(View.GONE, details(meetings, 0).findViewById(R.id.button_container).getVisibility());

        ListView invites = list(meetings, MyInvitesListFragment.class);
        // Accepting in the invitations tab updates the server and removes the row from the same
        // adapter.
        row(invites, 0).findViewById(R.id.accept).performClick();
        BackgroundWork.finish();
        assertEquals("Convite  aceito  com sucesso", ShadowToast.getTextOfLatestToast());
        assertEquals(0, invites.getAdapter().getCount());
        JsonObject invite = server.server().store().find("meetings", "id", 2).getAsJsonArray("invites").get(0).getAsJsonObject();
        assertEquals(1, invite.get("accepted").getAsInt());

        // A new screen reads the server again and lists meeting 2 under my meetings.
        MyMeetingsActivity_ reopened = open(MyMeetingsActivity_.class, new Intent());
        assertEquals("Sala Verde 2030-05-09 15:00:00, Sala Azul 2030-05-10 09:00:00, Sala Verde 2030-05-11 10:00:00",
                shown(list(reopened, MyMeetingsListFragment.class)));
        assertEquals("", shown(list(reopened, MyInvitesListFragment.class)));
    }

    @Test
    public void chosenGuestsAreInvitedUpToTheRoomsCapacity() throws Exception {
        // An android.resource URI pointing to the app's logo gives user 2 a photo that loads
        // without the network.
        server.server().store().find("users", "id", 2).addProperty("image_url", "android.resource://com.obmebex.app/" + R.drawable.ic_logo);
        MeetingDetailsActivity_ details = details(open(MyMeetingsActivity_.class, new Intent()), 1);
        details.findViewById(R.id.button_container).performClick();
        InviteGuestListActivity_ invite = open(InviteGuestListActivity_.class, shadowOf(details).getNextStartedActivity());
        ListView guests = invite.findViewById(R.id.guest_list);
        ListAdapter adapter = guests.getAdapter();
        // Four rows: the users with a friendship to user 1 in either direction, users 2 to 5.
        assertEquals(4, adapter.getCount());
        assertEquals("Carla Dias", text(row(guests, 1), R.id.name));
        // Bruno's photo leaves his row when the list reuses the row for Carla, who has none.
        ImageView photo = guests.getChildAt(0).findViewById(R.id.photo);
        // Polls for up to ten seconds, idling the main looper 100 ms on each pass, until user 2's
        // photo replaces the placeholder; the assertion fails the test when the time runs out.
        for (long end = System.currentTimeMillis() + 10_000; shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.speaker_placeholder; Thread.sleep(10)) {
            assertTrue("Bruno's photo did not show", System.currentTimeMillis() < end);
            shadowMainLooper().idleFor(Duration.ofMillis(100));
        }
        // Rebinding row 0's view for position 1, which is user 3 with no photo, must put the
        // placeholder back.
        adapter.getView(1, guests.getChildAt(0), guests);
        assertEquals(R.drawable.speaker_placeholder, shadowOf(photo.getDrawable()).getCreatedFromResId());

        // Bruno and Carla are invited already, so the room of three takes only one more.
        clickItem(guests, 2);
        clickItem(guests, 3);
        shadowMainLooper().idle();
        assertEquals(invite.getString(R.string.maxGuestNumber), ShadowToast.getTextOfLatestToast());
        // Sending asks for confirmation, and the positive button sends the invitations and
        // finishes the screen.
        invite.findViewById(R.id.button_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BackgroundWork.finish();
        assertTrue(invite.isFinishing());
        // User 4 is appended after the existing invites with accepted 0, and user 5 is not added.
        assertEquals("[{\"user\":2,\"accepted\":1},{\"user\":3,\"accepted\":0},{\"user\":4,\"accepted\":0}]",
                server.server().store().find("meetings", "id", 1).get("invites").toString());

        // Signed in as user 4, the meeting appears among that user's invitations.
        SignedIn.as("token-4", 4);
        MyMeetingsActivity_ davi = open(MyMeetingsActivity_.class, new Intent());
        assertEquals("Sala Azul 2030-05-10 09:00:00", shown(list(davi, MyInvitesListFragment.class)));
    }
}
