/*
 * Tests the live stream screen under Robolectric, with the Firebase database reset before each
 * test and a room reference at event 140, stream 5, matching the payload the intent carries. Tests
 * write ads, surveys, chat and the active flag into that room, run queued work with
 * BackgroundWork.finish, and then read the screen: video and title, sending chat, closing the ad,
 * answering a survey with a pie chart of results, and finishing when the room closes. The last
 * test destroys the screen first and checks that later writes leave its views untouched. The
 * stored helper reads values back from the database through a listener.
 */
package com.obmebex.app.internal.explore.livestream;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.LiveStreamListPayload;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.Screens;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private static final String DATA = """
            {"users": [{"id": 1, "name": "Ana Costa", "email": "ana@example.org"}]}
            """;

    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    /**
     * Taken again in setUp after FirebaseDatabase.reset; its path must match the event and stream
     * ids in the payload built by intent.
     */
    private DatabaseReference room;

    @Before
    public void setUp() {
        FirebaseDatabase.reset();
        SignedIn.as("token-1", 1);
        room = FirebaseDatabase.getInstance().getReference().child("event/140/livestream/5");
    }

    /**
     * Builds the launch intent with a LIVE payload for stream 5 of event 140, titled for the main
     * stage, carrying the given video id.
     */
    private static Intent intent(String video) {
        Intent intent = LiveStreamActivity_.intent(RuntimeEnvironment.getApplication()).get();
        intent.putExtra("LIVE", new LiveStreamListPayload(5, 140, "Palco principal", video, true, false));
        return intent;
    }

    private static LiveStreamActivity_ open(String video) throws InterruptedException {
        return Screens.open(LiveStreamActivity_.class, intent(video));
    }

    /** The value now stored at the path below the room. */
    private Object stored(String path) throws InterruptedException {
        // Collects every value the listener delivers and returns the last once queued work has
        // run, so the newest value wins if several arrive; values.get throws
        // IndexOutOfBoundsException if none was delivered.
        List<Object> values = new ArrayList<>();
        room.child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                values.add(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        BackgroundWork.finish();
        return values.get(values.size() - 1);
    }

    /**
     * Reads the slice values in the order of the chart's single data set, so chart data must
     * already be set.
     */
    private static List<Float> slices(PieChart chart) {
        List<Float> values = new ArrayList<>();
        for (PieEntry entry : chart.getData().getDataSet().getValues())
            values.add(entry.getValue());
        return values;
    }

    @Test
    public void roomPlaysItsVideoChatsShowsAdAndTakesSurveyAnswer() throws Exception {
        // The ad image is served by the stub server, and the ad sits at the top with an empty
        // link.
        room.child("ads/ad1").setValue(Map.of("active", true, "image_url", server.server().url() + "/ad.png",
                "link", "", "position", "top"));
        // Answer a already holds one entry in user_ids, user 2 under key p1; answer b has none.
        room.child("surveys/s1").setValue(Map.of("active", true, "enabled", true, "show_results", true, "title", "Gostou?",
                "answers", Map.of("a", Map.of("title", "Sim", "user_ids", Map.of("p1", 2)), "b", Map.of("title", "Não"))));
        LiveStreamActivity_ live = open("abc123");

        assertEquals("abc123", ((YouTubePlayerView) live.findViewById(R.id.youtube_player_view)).getVideoId());
        assertEquals("Palco principal", ((TextView) live.findViewById(R.id.talk_title)).getText().toString());
        View panel = live.findViewById(R.id.survey_container);
        // The survey panel starts collapsed at zero height while the chat list has room.
        assertEquals(0, panel.getHeight());
        assertTrue(live.findViewById(R.id.list).getHeight() > 0);

        ((TextView) live.findViewById(R.id.message)).setText("  Olá a todos ");
        // Sending trims the surrounding spaces, prefixes the signed-in user's name from the users
        // data and clears the input.
        live.findViewById(R.id.send).performClick();
        BackgroundWork.finish();
        RecyclerView chat = live.findViewById(R.id.list);
        assertEquals(1, chat.getAdapter().getItemCount());
        // The message lands in the row's own-message text view; endsWith allows any text before
        // the name.
        assertTrue(Screens.text(Screens.row(chat, 0), R.id.myself_text).endsWith("Ana Costa: Olá a todos"));
        assertEquals("", ((TextView) live.findViewById(R.id.message)).getText().toString());

        assertEquals(View.VISIBLE, live.findViewById(R.id.ads).getVisibility());
        live.findViewById(R.id.ads_close_container).performClick();
        // Closing the ad hides it entirely rather than making it invisible.
        assertEquals(View.GONE, live.findViewById(R.id.ads).getVisibility());

        // The button shows because an active, enabled survey exists; with no survey, as in
        // closingTheRoomEndsTheScreen, it stays gone.
        assertEquals(View.VISIBLE, live.findViewById(R.id.survey_button).getVisibility());
        live.findViewById(R.id.survey_button).performClick();
        BackgroundWork.finish();
        // Opening the survey expands the panel.
        assertTrue(panel.getHeight() > 0);
        live.findViewById(R.id.answer_bt).performClick();
        // Submitting with no choice gives the same minimum-selection toast as the survey screen.
        assertEquals(live.getString(R.string.select_minimum), ShadowToast.getTextOfLatestToast());
        ListView answers = live.findViewById(R.id.survey_list);
        // Answer a comes first in the list.
        assertEquals("Sim", ((com.obmebex.app.values.Answer) answers.getAdapter().getItem(0)).answer);
        Screens.clickItem(answers, 0);
        live.findViewById(R.id.answer_bt).performClick();
        BackgroundWork.finish();

        // The vote is added under answer a's user_ids as the signed-in user id, which the database
        // returns as a Long.
        assertTrue(((Map<?, ?>) stored("surveys/s1/answers/a/user_ids")).containsValue(1L));
        PieChart chart = live.findViewById(R.id.result_chart);
        // Slices count user_ids per answer: a had one entry and gains this user's, giving 2, while
        // b has none, giving 0.
        assertEquals(List.of(2f, 0f), slices(chart));
        // The highlighted slice is at x 0, answer a, the one this user picked.
        assertEquals(0f, chart.getHighlighted()[0].getX(), 0f);
        assertEquals("Gostou?", ((TextView) live.findViewById(R.id.survey_results_question)).getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.survey_results_container).getVisibility());
        live.findViewById(R.id.close_survey_bt).performClick();
        BackgroundWork.finish();
        // Closing the results slides the panel down by its own height, so its y equals its height.
        assertEquals(panel.getHeight(), panel.getY(), 0f);
    }

    @Test
    public void closingTheRoomEndsTheScreen() throws Exception {
        LiveStreamActivity_ live = open("abc123");
        // No survey is written in this test, so the button is hidden and the panel collapsed.
        assertEquals(View.GONE, live.findViewById(R.id.survey_button).getVisibility());
        assertEquals(0, live.findViewById(R.id.survey_container).getHeight());
        // An empty flag, a new string as the database hands it over, leaves the room open.
        room.child("active").setValue(new String(""));
        BackgroundWork.finish();
        assertFalse(live.isFinishing());
        // A false flag finishes the screen.
        room.child("active").setValue(false);
        BackgroundWork.finish();
        assertTrue(live.isFinishing());
    }

    @Test
    public void surveyWithMoreAnswersThanColorsListsThemAll() throws Exception {
        Map<String, Object> answers = new HashMap<>();
        // Eight answers, keys a through h, each with only a title.
        for (char key = 'a'; key <= 'h'; key++)
            answers.put(String.valueOf(key), Map.of("title", "Resposta " + key));
        room.child("surveys/s1").setValue(Map.of("active", true, "enabled", true, "title", "Qual?", "answers", answers));
        LiveStreamActivity_ live = open("abc123");
        live.findViewById(R.id.survey_button).performClick();
        // Every one of the eight answers is listed.
        assertEquals(8, ((ListView) live.findViewById(R.id.survey_list)).getAdapter().getCount());
    }

    @Test
    public void leftRoomNoLongerFollowsTheDatabase() throws Exception {
        // setup drives the activity through create, start and resume; running queued work next
        // lets its database listeners attach before it is destroyed.
        ActivityController<LiveStreamActivity_> controller = Robolectric.buildActivity(LiveStreamActivity_.class, intent("abc123")).setup();
        BackgroundWork.finish();
        // Each write below, chat, survey, ad and the active flag, changed a live screen in the
        // other tests.
        controller.pause().stop().destroy();
        room.child("chat/m1").setValue(Map.of("message", "Olá", "name", "Bia", "id", 2, "timestamp", 1));
        room.child("surveys/s1").setValue(Map.of("active", true, "enabled", true, "title", "Gostou?", "answers", Map.of("a", Map.of("title", "Sim"))));
        room.child("ads/ad1").setValue(Map.of("active", true, "image_url", server.server().url() + "/ad.png", "position", "top"));
        room.child("active").setValue(false);
        BackgroundWork.finish();

        LiveStreamActivity_ live = controller.get();
        assertEquals(0, ((RecyclerView) live.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(View.GONE, live.findViewById(R.id.survey_button).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ads).getVisibility());
        // No toast appears either, so nothing reacted to the writes after destroy.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
