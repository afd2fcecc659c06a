/*
 * Exercises the schedule screens against a stub server holding two venues, two categories, one
 * speaker and four sessions. It covers the venue-grouped list with its day filter, category
 * shortcuts, favourites under My Schedule, session details with rating, reminders and questions,
 * coupon generation, and the path for an unknown session. Every test runs as signed-in user 1 with
 * the default time zone forced to UTC, so dates formatted from the Unix seconds in DATA are
 * predictable. Background work is drained with BackgroundWork.finish after each action that
 * reaches the server, and dialogs are reached through the latest one Robolectric recorded.
 */
package com.obmebex.app.internal.explore.schedule;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.session.AskSpeakerActivity_;
import com.obmebex.app.internal.explore.schedule.session.AskSpeakerConfirmationActivity_;
import com.obmebex.app.internal.explore.schedule.session.CoupomGeneratorActivity_;
import com.obmebex.app.internal.explore.schedule.session.MyCoupomActivity_;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;
import com.obmebex.app.values.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import static com.obmebex.app.testsupport.Screens.clickItem;
import static com.obmebex.app.testsupport.Screens.inFragment;
import static com.obmebex.app.testsupport.Screens.open;
import static com.obmebex.app.testsupport.Screens.remakePages;
import static com.obmebex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    // Times are Unix seconds in UTC: 1 October 2020 09:00-10:00, 2 October 14:00-15:00, and two
    // sessions far in the future so that reminders can still be set.
    private static final String DATA = """
            {"users": [{"id": 1, "name": "Ana Costa", "email": "ana@example.org"}],
             "venues": [{"id": 2, "name": "Sala B"}, {"id": 1, "name": "Auditório"}],
             "categories": [{"id": "10", "name": "Tecnologia", "size": "2"}, {"id": "20", "name": "Negócios", "size": "1"}],
             "speakers": [{"id": 7, "name": "Carla Dias"}],
             "sessions": [
              {"id": 1, "title": "Abertura", "start": 1601542800, "finish": 1601546400, "venue": 1, "category": "10",
               "type": "Palestra", "speakers": [7], "description": "Boas-vindas"},
              {"id": 2, "title": "Painel de negócios", "start": 1601647200, "finish": 1601650800, "venue": 2, "category": "20",
               "type": "Painel", "speakers": []},
              {"id": 3, "title": "O futuro", "start": 4070944800, "finish": 4070948400, "venue": 1, "category": "10",
               "type": "Palestra", "speakers": [7]},
              {"id": 4, "title": "Encerramento", "start": 4071031200, "finish": 4071034800, "venue": 2, "category": "10",
               "type": "Palestra", "speakers": []}]}
            """;

    /**
     * The rule serves DATA for the test's duration, and tests read back what the app wrote through
     * server.server().store().
     */
    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    /**
     * JUnit creates the test instance before signIn runs, so this field holds the zone in effect
     * before the test, and restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void signIn() {
        // With UTC, session 1 at 1601542800 shows as 01/10/2020 09:00 - 10:00 whatever the
        // machine's zone is.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The database is reset before signing in, so each test starts from a freshly reset
        // database.
        FirebaseDatabase.reset();
        SignedIn.as("token-1", 1);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Every details intent names Auditório as the venue, even for session 4, whose venue is Sala
     * B; only session 3's venue text is asserted.
     */
    private static Intent details(long id) {
        return SessionDetailsActivity_.intent(RuntimeEnvironment.getApplication())
                .id(id).venueName("Auditório").get();
    }

    /**
     * Looks up schedule_list inside the given fragment type, so one helper reads both the full
     * list and My Schedule.
     */
    private static ExpandableListView list(FragmentActivity activity, Class<?> fragmentType) {
        return inFragment(activity, fragmentType, R.id.schedule_list);
    }

    /** "Venue: title, title | Venue: ..." as the list's adapter holds it. */
    private static String shown(ExpandableListView list) {
        // Returns an empty string both when there is no adapter and when it has no groups; after
        // the only favourite is removed, for example, My Schedule reads as "".
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            // Groups are cast to Venue and children to Session, so the helper only fits adapters
            // built from those values.
            text.append(g > 0 ? " | " : "").append(((com.obmebex.app.values.Venue) adapter.getGroup(g)).name).append(":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                text.append(" ").append(((Session) adapter.getChild(g, c)).title);
        }
        return text.toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }


    @Test
    public void scheduleListsSessionsByVenueAndFiltersByDay() throws Exception {
        ScheduleActivity_ schedule = open(ScheduleActivity_.class, new Intent());
        ExpandableListView list = list(schedule, ScheduleListFragment.class);
        // Auditório comes before Sala B, the reverse of their order in DATA, and each venue is
        // followed by its own sessions.
        assertEquals("Auditório: Abertura O futuro | Sala B: Painel de negócios Encerramento", shown(list));

        // Builds child 0 of group 0 straight from the adapter without attaching it, which is
        // enough to read its texts; presenters joins the session type and the speaker name.
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("Abertura", text(row, R.id.title));
        assertEquals("01/10/2020", text(row, R.id.date));
        assertEquals("09:00 - 10:00", text(row, R.id.time));
        assertEquals("Palestra: Carla Dias", text(row, R.id.presenters));

        // Flat position 1 is the first child of the first expanded group, since position 0 is that
        // group's header; the click must open details for session 1 with its venue name.
        list.performItemClick(row, 1, 1);
        Intent opened = shadowOf(schedule).getNextStartedActivity();
        assertEquals(SessionDetailsActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(1L, opened.getLongExtra(SessionDetailsActivity_.ID_EXTRA, 0));
        assertEquals("Auditório", opened.getStringExtra(SessionDetailsActivity_.VENUE_NAME_EXTRA));

        // The filter dialog's second option, confirmed with the positive button, must leave only
        // session 2, the one held on 2 October.
        shadowOf(schedule).clickMenuItem(R.id.filter);
        clickItem(dialog().getListView(), 1);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BackgroundWork.finish();
        assertEquals("Sala B: Painel de negócios", shown(list));
    }

    @Test
    public void categoriesOpenTheirSessions() throws Exception {
        ScheduleCategoryActivity_ categories = open(ScheduleCategoryActivity_.class, new Intent());
        LinearLayout rows = categories.findViewById(R.id.categories_list);
        // Two rows stand for the two categories in DATA; the first child of row 1 is Negócios, and
        // clicking it passes category id "20" to the schedule.
        assertEquals(2, rows.getChildCount());
        View business = ((LinearLayout) rows.getChildAt(1)).getChildAt(0);
        assertEquals("Negócios", ((TextView) business.findViewById(R.id.category_name)).getText().toString());

        business.performClick();
        Intent opened = shadowOf(categories).getNextStartedActivity();
        assertEquals("20", opened.getStringExtra(ScheduleActivity.CATEGORY_ID));
        // Opening the schedule with that intent keeps only category 20's sessions, which is
        // session 2 alone.
        ScheduleActivity_ schedule = open(ScheduleActivity_.class, opened);
        assertEquals("Sala B: Painel de negócios", shown(list(schedule, ScheduleListFragment.class)));
    }

    @Test
    public void favouriteShowsUnderMySchedule() throws Exception {
        // This first details screen is set up, allowed to finish loading and then destroyed before
        // the second screen changes the schedule.
        ActivityController<SessionDetailsActivity_> closed = Robolectric.buildActivity(SessionDetailsActivity_.class, details(1)).setup();
        BackgroundWork.finish();
        closed.pause().stop().destroy();
        // A closed details screen no longer follows the user's schedule.
        SessionDetailsActivity_ details = open(SessionDetailsActivity_.class, details(1));
        details.findViewById(R.id.add).performClick();
        BackgroundWork.finish();
        assertEquals(details.getString(R.string.agenda_added_msg), ShadowToast.getTextOfLatestToast());
        // The destroyed screen's add button is read afterwards and must show the primary colour.
        assertEquals(details.getColor(R.color.primary), ((ColorDrawable) closed.get().findViewById(R.id.add).getBackground()).getColor());

        ScheduleActivity_ schedule = open(ScheduleActivity_.class, new Intent());
        ExpandableListView mine = list(schedule, MySchedulesFragment.class);
        // Only session 1 was added, so My Schedule holds just the Auditório group with Abertura.
        assertEquals("Auditório: Abertura", shown(mine));
        ExpandableListView all = list(schedule, ScheduleListFragment.class);
        // In the full list the tag marks the added session: it is visible on Abertura (child 0)
        // and invisible on O futuro (child 1).
        assertEquals(View.VISIBLE, all.getExpandableListAdapter().getChildView(0, 0, false, null, all).findViewById(R.id.tag).getVisibility());
        assertEquals(View.INVISIBLE, all.getExpandableListAdapter().getChildView(0, 1, false, null, all).findViewById(R.id.tag).getVisibility());

        // The pager's fragments get new views, as when it detaches and attaches them again.
        remakePages(schedule, false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Auditório: Abertura O futuro | Sala B: Painel de negócios Encerramento", shown(list(schedule, ScheduleListFragment.class)));
        mine = list(schedule, MySchedulesFragment.class);

        // Tapping add on a session that is already added brings up a dialog; its positive button
        // removes the session, and My Schedule empties.
        details.findViewById(R.id.add).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BackgroundWork.finish();
        assertEquals("", shown(mine));
    }

    @Test
    public void detailsShowSessionKeepRatingAndRemind() throws Exception {
        // Session 3 starts at 4070944800, which formats in UTC as 01/01/2099 10:00.
        SessionDetailsActivity_ details = open(SessionDetailsActivity_.class, details(3));
        assertEquals("O futuro", text(details, R.id.session_title));
        assertEquals("01/01/2099", text(details, R.id.date));
        assertEquals("10:00 - 11:00", text(details, R.id.time));
        assertEquals("Auditório", text(details, R.id.venue));
        assertEquals("Carla Dias", text(details, R.id.presenters));

        ((RatingBar) details.findViewById(R.id.stars_rating)).setRating(4);
        // Setting the rating brings up a dialog, and the score is stored only after its positive
        // button, together with the signed-in user's id 1.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BackgroundWork.finish();
        // Ratings are looked up by the number 3, while the question test below looks up talk by
        // the string "3".
        JsonObject stored = server.server().store().find("ratings", "talk", 3);
        assertEquals(4, stored.get("score").getAsInt());
        assertEquals(1, stored.get("user").getAsInt());
        // A fresh details screen for the same session reads the stored rating back.
        RatingBar again = open(SessionDetailsActivity_.class, details(3)).findViewById(R.id.stars_rating);
        assertEquals(4, again.getProgress());

        details.findViewById(R.id.remember).performClick();
        // Option 0 of the reminder dialog is picked for sessions 3 and 4, so two alarms must be
        // scheduled.
        clickItem(dialog().getListView(), 0);
        SessionDetailsActivity_ later = open(SessionDetailsActivity_.class, details(4));
        later.findViewById(R.id.remember).performClick();
        clickItem(dialog().getListView(), 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) details.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The earliest alarm belongs to session 3 and fires 15 minutes before its start, in
        // milliseconds: (4070944800 - 900) * 1000 = 4070943900000.
        assertEquals((4070944800L - 15 * 60) * 1000, alarm.triggerAtTime);
        // Sending the alarm's PendingIntent runs what the alarm would trigger; the notification is
        // then found under id 3, the same number as the session id, with a title built from the
        // session type.
        alarm.operation.send();
        BackgroundWork.finish();
        NotificationManager notifications = (NotificationManager) details.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(3);
        assertEquals("Lembrete de Palestra", posted.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void askTheSpeakerNeedsAQuestion() throws Exception {
        SessionDetailsActivity_ details = open(SessionDetailsActivity_.class, details(3));
        details.findViewById(R.id.askCard).performClick();
        AskSpeakerActivity_ ask = open(AskSpeakerActivity_.class, shadowOf(details).getNextStartedActivity());

        // Sending an empty question only shows a toast and starts nothing.
        ask.findViewById(R.id.sendBt).performClick();
        BackgroundWork.finish();
        assertEquals("Digite uma pergunta ao palestrante.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ask).getNextStartedActivity());

        ((TextView) ask.findViewById(R.id.questionText)).setText("Quando sai o livro?");
        ask.findViewById(R.id.sendBt).performClick();
        BackgroundWork.finish();
        assertEquals(AskSpeakerConfirmationActivity_.class.getName(),
                shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        JsonObject question = server.server().store().find("questions", "talk", "3");
        assertEquals("Quando sai o livro?", question.get("question").getAsString());
    }

    @Test
    public void couponGeneratorShowsTheUsersCode() throws Exception {
        Intent intent = CoupomGeneratorActivity_.intent(RuntimeEnvironment.getApplication())
                .speakerId("7").get();
        CoupomGeneratorActivity_ generator = open(CoupomGeneratorActivity_.class, intent);
        ((TextView) generator.findViewById(R.id.cpfTxt)).setText("52998224724");
        // The first number typed leaves a dialog showing and opens no screen; the second, which
        // differs only in its last digit, leads on to the coupon screen.
        generator.findViewById(R.id.generatebt).performClick();
        BackgroundWork.finish();
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(generator).getNextStartedActivity());

        ((TextView) generator.findViewById(R.id.cpfTxt)).setText("52998224725");
        generator.findViewById(R.id.generatebt).performClick();
        BackgroundWork.finish();
        // The code the server stored for speaker "7" must be the one the coupon screen displays.
        String code = server.server().store().find("coupons", "speaker", "7").get("code").getAsString();
        MyCoupomActivity_ coupon = open(MyCoupomActivity_.class, shadowOf(generator).getNextStartedActivity());
        assertEquals(code, text(coupon, R.id.coupom_value));
    }

    @Test
    public void unknownSessionClosesDetails() throws Exception {
        // Id 99 matches no session in DATA, so details finishes at once with the connection error
        // toast.
        SessionDetailsActivity_ details = open(SessionDetailsActivity_.class, details(99));
        assertTrue(details.isFinishing());
        assertEquals(details.getString(R.string.connection_error_data), ShadowToast.getTextOfLatestToast());
    }
}
