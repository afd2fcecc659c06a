/*
 * Exercises the speaker screens under Robolectric against a stub server seeded from DATA, with
 * user 1 signed in before each test. The main test walks from the speaker grid into a details
 * screen, checks its talks, social link and rating, then votes once while the server runs and once
 * after stopping it. Other tests cover a social tap before details load, Java serialization of a
 * fetched speaker payload, and the custom list opening details by id. Screen changes are checked
 * by reading the next started intent through the Screens helpers, after BackgroundWork.finish has
 * run queued work.
 */
package com.obmebex.app.internal.explore;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.obmebex.app.R;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.SpeakerPayload;
import com.obmebex.app.internal.explore.custom.enredes.CustomEnredesListActivity_;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.internal.explore.speakers.SpeakerListActivity_;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;
import com.obmebex.app.values.Speaker;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obmebex.app.testsupport.Screens.clickItem;
import static com.obmebex.app.testsupport.Screens.next;
import static com.obmebex.app.testsupport.Screens.open;
import static com.obmebex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpeakersTest {

    /**
     * Speaker 7 is the only one linked to session 3 and the only one with a social entry, speaker
     * 8 is linked only to session 4, and speaker 32 has just a role. The one stored score comes
     * from user 2, so the signed-in user has not yet rated speaker 7.
     */
    private static final String DATA = """
            {"users": [{"id": 1, "name": "Ana Costa"}, {"id": 2, "name": "Bruno Lima"}],
             "speakers": [
              {"id": 7, "name": "Carla Dias", "role": "Pesquisadora", "company": "UFMG", "location": "Belo Horizonte",
               "bio": "Estuda redes.", "social": [{"type": "Twitter", "value": "carladias"}]},
              {"id": 8, "name": "Davi Souza"},
              {"id": 32, "name": "Clara Mendes", "role": "Designer"}],
             "sessions": [{"id": 3, "title": "Redes abertas", "speakers": [7]}, {"id": 4, "title": "Outro tema", "speakers": [8]}],
             "scores": [{"speaker": "7", "user": 2, "score": 2}]}
            """;

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule built
     * from DATA.
     */
    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    @Before
    public void signIn() {
        // The second argument, 1, is the first user id in DATA, so the existing score from user 2
        // counts as another user's.
        SignedIn.as("token-1", 1);
    }

    /**
     * Joins the name of each adapter item, in adapter order, with a comma and a space; an empty
     * adapter gives an empty string. Each item is cast to Speaker, so the grid must hold Speaker
     * values.
     */
    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.append(i > 0 ? ", " : "").append(((Speaker) grid.getAdapter().getItem(i)).name);
        return names.toString();
    }

    @Test
    public void speakersListDetailsTalksAndScore() throws Exception {
        SpeakerListActivity_ list = open(SpeakerListActivity_.class, null);
        GridView grid = list.findViewById(R.id.speaker_list);
        // The order follows the speakers array in DATA, not the names sorted alphabetically.
        assertEquals("Carla Dias, Davi Souza, Clara Mendes", names(grid));

        clickItem(grid, 0);
        // The details screen is started from the intent the click queued, so it sees only what the
        // list put in it.
        SpeakerDetailsActivity_ details = open(SpeakerDetailsActivity_.class, next(list));
        assertEquals("Carla Dias", text(details, R.id.speaker_name));
        // Speaker 7 also has a company in DATA, yet only the role is expected in this field.
        assertEquals("Pesquisadora", text(details, R.id.role_and_company));
        LinearLayout talks = details.findViewById(R.id.talks_wrapper);
        // Only session 3 lists speaker 7, so exactly one talk row is built.
        assertEquals(1, talks.getChildCount());
        assertEquals("Redes abertas", text(talks.getChildAt(0), R.id.title));
        details.findViewById(R.id.twitter_button).performClick();
        // The handle from the Twitter social entry is appended to a twitter.com URL.
        assertEquals("http://twitter.com/carladias", next(details).getDataString());
        talks.getChildAt(0).performClick();
        Intent talk = next(details);
        assertEquals(SessionDetailsActivity_.class.getName(), talk.getComponent().getClassName());
        // The session id travels as a long extra; the default of 0 makes a missing extra fail this
        // check.
        assertEquals(3L, talk.getLongExtra("id", 0));

        // The other user's 2 is the score shown; a 5 from this user makes the mean 3.5, shown as 4.
        RatingBar stars = details.findViewById(R.id.stars_rating);
        assertEquals(2f, stars.getRating(), 0f);
        long now = SystemClock.uptimeMillis();
        // A touch-up at 90 percent of the bar's width picks a high rating and brings up a confirm
        // dialog, whose positive button sends the vote.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * 0.9f, 1, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued upload so the store holds the new score before it is counted.
        BackgroundWork.finish();
        // Speaker 7 now has two scores: user 2's from DATA and this user's.
        assertEquals(2, server.server().store().where("scores", "speaker", "7").size());
        // Reopening from the same intent loads the speaker again, so the bar shows the mean of
        // both stored scores.
        RatingBar again = open(SpeakerDetailsActivity_.class, details.getIntent()).findViewById(R.id.stars_rating);
        assertEquals(4f, again.getRating(), 0f);

        // With the server stopped, the next vote cannot reach it.
        server.server().stop();
        again.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, again.getWidth() * 0.9f, 1, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackgroundWork.finish();
        // The failure is reported in a dialog message, read from the dialog's window.
        assertEquals("Erro de conexão", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // Loading details with no server finishes the screen.
        assertTrue(open(SpeakerDetailsActivity_.class, details.getIntent()).isFinishing());
    }

    @Test
    public void socialTapBeforeTheDetailsArriveOpensNothing() throws Exception {
        // Queued work is held while the block runs, so the details never arrive before the tap.
        BackgroundWork.held(() -> {
            SpeakerDetailsActivity_ details = Robolectric.buildActivity(SpeakerDetailsActivity_.class).setup().get();
            details.findViewById(R.id.twitter_button).performClick();
            // No intent is started, since there is no handle to link to yet.
            assertNull(next(details));
        });
    }

    @Test
    public void speakerWithTalksSerializes() throws Exception {
        // Fetches speaker 7, the one with a talk, directly through the API services.
        SpeakerPayload carla = SinnapseApi.getServices(false).fetchSpeakerDetails(7);
        // Writing to a byte stream throws NotSerializableException if any object reachable from
        // the payload is not serializable, and that exception fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(carla);
    }

    @Test
    public void customListShowsItsSpeakersAndOpensDetails() throws Exception {
        CustomEnredesListActivity_ list = open(CustomEnredesListActivity_.class, null);
        GridView grid = list.findViewById(R.id.speaker_list);
        assertEquals("Clara Mendes, Paulo Teixeira", names(grid));

        clickItem(grid, 0);
        Intent intent = next(list);
        // The first item's id, 32, is carried as a long extra and matches the third speaker in
        // DATA.
        assertEquals(32L, intent.getLongExtra("id", 0));
        SpeakerDetailsActivity_ details = open(SpeakerDetailsActivity_.class, intent);
        assertEquals("Clara Mendes", text(details, R.id.speaker_name));
        assertEquals("Designer", text(details, R.id.role_and_company));
    }
}
