/*
 * Exercises the signed-in main screen and the screens reached from it, against a stub server
 * seeded with DATA. Before each test the user is signed in as Ana. The tests cover the explore
 * tiles, a friend-request push, the error case without event details, the map from a tile and from
 * an exhibitor, the web tiles, the sent-notification history and the summary search. Screens are
 * reached through the launcher or opened from the intent the previous screen started.
 */
package com.obmebex.app.internal;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.google.firebase.messaging.RemoteMessage;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.NotificationPayload;
import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.internal.explore.AreaCreator;
import com.obmebex.app.internal.explore.ExploreArea;
import com.obmebex.app.internal.explore.MapActivity;
import com.obmebex.app.internal.explore.MapActivity_;
import com.obmebex.app.internal.explore.WebViewActivity_;
import com.obmebex.app.internal.explore.WebViewCustomActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleCategoryActivity_;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.internal.explore.notifications.NotificationHistoryActivity_;
import com.obmebex.app.internal.explore.summary.SummaryListActivity_;
import com.obmebex.app.internal.search.SearchActivity_;
import com.obmebex.app.services.MyFirebaseMessagingService;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;
import com.obmebex.app.values.NotificationAction;
import com.obmebex.app.values.Summary;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static com.obmebex.app.testsupport.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Event 140 has categories set, which sends the schedule tile to the category screen.
     * Exhibitor 3's marker is drawn in blue on the map test. Only notification 1 is marked sent.
     * The abstract's keyword is what the search test finds.
     */
    private static final String DATA = """
            {"users": [{"id": 1, "name": "Ana Costa", "email": "ana@example.org",
               "position": {"positionID": 1, "positionDescription": "Participante"}}],
             "events": [{"id": 140, "event-name": "Simpósio", "categories": true, "rooms": []}],
             "exhibitors": [{"id": 3, "name": "Estande Azul", "marker": {"x": "200", "y": "150", "color": "#0000FF"}}],
             "notifications": [
              {"id": 1, "eventid": 140, "title": "Bem-vindos", "message": "O simpósio começou", "sent": true,
               "notifydate": "01/10/2020 09:00"},
              {"id": 2, "eventid": 140, "title": "Amanhã", "message": "Ainda por enviar", "sent": false}],
             "abstracts": [{"id": 5, "title": "Atividade física na escola", "authors": "Rita Lima", "keywords": "saúde"}]}
            """;

    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    @Before
    public void signIn() {
        // Each test starts signed in as user 1 with token-1.
        SignedIn.as("token-1", 1);
    }

    private static MainActivity mainScreen() throws Exception {
        // Goes through the launcher, as a real start does, instead of building the main screen
        // directly.
        Activity launcher = Robolectric.buildActivity(LaunchChooserActivity.class).setup().get();
        return open(launcher, MainActivity_.class);
    }

    /**
     * Looks tiles up by event name and fails the test with that name when none matches.
     */
    private static ExploreArea tile(List<ExploreArea> tiles, String eventName) {
        for (ExploreArea tile : tiles) {
            if (tile.eventName.equals(eventName))
                return tile;
        }
        throw new AssertionError("no tile " + eventName);
    }

    /**
     * Picasso loads the map and the pin on its own threads and hands them over in batches after a
     * delay, so the clock moves on too.
     */
    private static void waitForTheMap(MapActivity map) throws InterruptedException {
        // Polls for at most 10 seconds of wall-clock time. Each round sleeps 10 ms of real time so
        // Picasso's threads can run, then moves the main looper's simulated clock 100 ms so its
        // delayed hand-over is delivered. The loop ends once the map view is visible.
        for (long end = System.currentTimeMillis() + 10_000; map.map.getVisibility() != View.VISIBLE; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the map did not show");
            shadowMainLooper().idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aSignedInUserLandsOnTheEventsTilesAndOpensThem() throws Exception {
        MainActivity main = mainScreen();
        // The people section is hidden on a normal start; the push test below shows it.
        assertEquals(View.GONE, main.findViewById(R.id.people_section).getVisibility());
        ListView tiles = main.findViewById(R.id.explore_list);
        // Nine tiles in all, with the schedule tile at position 1.
        assertEquals(9, tiles.getAdapter().getCount());
        assertEquals("PROGRAMAÇÃO", ((ExploreArea) tiles.getAdapter().getItem(1)).title);

        // The server says that the schedule has categories.
        tiles.performItemClick(null, 1, 1);
        assertEquals(ScheduleCategoryActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFriendRequestPushOpensThePeoplePages() throws Exception {
        // Delivers a friend-request message straight to the messaging service, which posts a
        // system notification.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("m1", Map.of(),
                new RemoteMessage.Notification("Pedido de contato", "Bruno Lima", NotificationAction.REQUEST_RECEIVED)));
        Notification pushed = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The notification's content intent carries a stack of intents. The last one is the screen
        // on top when the user taps it.
        Intent[] stack = shadowOf(pushed.contentIntent).getSavedIntents();
        MainActivity main = open(MainActivity_.class, stack[stack.length - 1]);
        assertEquals(View.VISIBLE, main.findViewById(R.id.people_section).getVisibility());
    }

    @Test
    public void withoutTheEventsDetailsTheMainScreenShowsNoTiles() throws Exception {
        // Without event 140 the main screen has no event details. It shows the connection error
        // toast and never builds the tile list, so the lookup returns null.
        server.server().store().list("events").remove(0);
        MainActivity main = mainScreen();
        assertEquals(main.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(main.findViewById(R.id.explore_list));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMapOpensFromItsTileAndFromAnExhibitorsMarker() throws Exception {
        MainActivity main = mainScreen();
        // The Mapa tile's intent is built directly with AreaCreator for that event name.
        Intent fromTile = tile(AreaCreator.createFor("showSafra2020", main), "Mapa").target;
        MapActivity plain = Robolectric.buildActivity(MapActivity_.class, fromTile).setup().get();
        waitForTheMap(plain);

        Activity exhibitor = open(ExhibitorDetailsActivity_.class, ExhibitorDetailsActivity_.intent(main).id(3).name("Estande Azul").get());
        // The exhibitor's location button opens the map with its marker.
        exhibitor.findViewById(R.id.view_location).performClick();
        MapActivity map = open(exhibitor, MapActivity_.class);
        waitForTheMap(map);
        Bitmap shown = ((BitmapDrawable) map.map.getDrawable()).getBitmap();
        // The pixel just above the marker point (200, 150) is the blue of the marker's colour. A
        // corner pixel keeps the map's own colour.
        assertEquals(Color.BLUE, shown.getPixel(200, 145));
        assertEquals(Color.rgb(224, 236, 214), shown.getPixel(20, 20));
    }

    @Test
    public void theWebTilesOpenTheirPagesOnThisMachine() throws Exception {
        MainActivity main = mainScreen();
        ListView tiles = main.findViewById(R.id.explore_list);
        // Tile 5 opens the custom web screen, which loads the webview_custom_url string.
        tiles.performItemClick(null, 5, 5);
        Activity custom = open(main, WebViewCustomActivity_.class);
        assertEquals(main.getString(R.string.webview_custom_url), shadowOf((WebView) custom.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent news = tile(AreaCreator.createFor("obmebexTourDev", main), "News").target;
        Activity page = Robolectric.buildActivity(WebViewActivity_.class, news).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(main.getString(R.string.webview_url), url);
        // The News page URL comes from a string resource that must point at the loopback address.
        assertTrue(url.startsWith("http://127.0.0.1:"));
    }

    @Test
    public void theExploreMenuOpensTheSentNotifications() throws Exception {
        MainActivity main = mainScreen();
        // Only sent notifications are listed, so the unsent one is left out.
        shadowOf(main).clickMenuItem(R.id.notifications);
        Activity history = open(main, NotificationHistoryActivity_.class);
        ListView list = history.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bem-vindos", ((NotificationPayload) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void theSummarySearchShowsTheServersMatches() throws Exception {
        Activity summaries = open(SummaryListActivity_.class, null);
        shadowOf(summaries).clickMenuItem(R.id.action_search);
        Activity search = open(summaries, SearchActivity_.class);
        SearchView field = search.findViewById(R.id.search_view);
        ListView results = search.findViewById(R.id.list);

        // An upper-case query still finds the abstract whose keyword is saúde. Passing true
        // submits it, and the request is then finished.
        field.setQuery("SAÚDE", true);
        BackgroundWork.finish();
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Atividade física na escola", ((Summary) results.getAdapter().getItem(0)).title);

        field.setQuery("robótica", true);
        BackgroundWork.finish();
        // A query with no match empties the list and shows the empty view.
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty).getVisibility());
    }
}
