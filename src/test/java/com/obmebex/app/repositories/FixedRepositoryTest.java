/*
 * Checks the app with the system property obmebex.fixed set to true, under which Repository.get()
 * returns a FixedRepositoryFactory and screens show built-in data without the stub server rule.
 * One test signs in through stored preferences and follows the explore tiles into the schedule and
 * the speakers. The other opens the sponsor list directly.
 */
package com.obmebex.app.repositories;

import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.explore.ExploreArea;
import com.obmebex.app.internal.explore.schedule.ScheduleActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleListFragment;
import com.obmebex.app.internal.explore.speakers.SpeakerListActivity_;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.repositories.fixed.FixedRepositoryFactory;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.Screens;
import com.obmebex.app.testsupport.StubServerRule;
import com.obmebex.app.values.Exhibitor;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FixedRepositoryTest {

    @After
    public void clearSetting() {
        // The property is cleared after each test, so later tests in the same JVM do not start
        // with it set.
        System.clearProperty("obmebex.fixed");
    }

    @Test
    public void signedInOnTheFixedSetTheTilesOpenItsSessionsAndSpeakers() throws Exception {
        System.setProperty("obmebex.fixed", "true");
        StubServerRule.offlineImages();
        // The test expects the launch chooser to open MainActivity_ once a token, hasPosition and
        // a user object are in preferences.
        new UserPrefs_(RuntimeEnvironment.getApplication()).edit().token().put("offline").hasPosition().put(true)
                .userObject().put("{\"id\": 1, \"name\": \"Ana Costa\"}").apply();
        MainActivity_ main = Screens.open(Robolectric.buildActivity(LaunchChooserActivity.class).setup().get(), MainActivity_.class);
        ListView tiles = main.findViewById(R.id.explore_list);
        // Tile 1 is the schedule tile; clicking it opens the schedule, and tile 2 opens the
        // speaker list, with no row view passed to either click.
        assertEquals("PROGRAMAÇÃO", ((ExploreArea) tiles.getAdapter().getItem(1)).title);

        tiles.performItemClick(null, 1, 1);
        ScheduleActivity_ schedule = Screens.open(main, ScheduleActivity_.class);
        ExpandableListView sessions = Screens.inFragment(schedule, ScheduleListFragment.class, R.id.schedule_list);
        // The first session of the first group comes from the fixed data set.
        assertEquals("This is a talk, simple talk", ((Session) sessions.getExpandableListAdapter().getChild(0, 0)).title);

        tiles.performItemClick(null, 2, 2);
        SpeakerListActivity_ speakers = Screens.open(main, SpeakerListActivity_.class);
        GridView grid = speakers.findViewById(R.id.speaker_list);
        assertEquals("John Dow", ((Speaker) grid.getAdapter().getItem(0)).name);
    }

    @Test
    public void fixedSettingShowsOfflineSponsorsWithNoServer() throws Exception {
        System.setProperty("obmebex.fixed", "true");
        StubServerRule.offlineImages();
        // With the property set and no server rule, Repository.get() must return the fixed
        // factory.
        assertTrue(Repository.get() instanceof FixedRepositoryFactory);

        ExhibitorListActivity_ sponsors = Robolectric.buildActivity(ExhibitorListActivity_.class,
                ExhibitorListActivity_.intent(RuntimeEnvironment.getApplication()).sponsors(true).get()).setup().get();
        BackgroundWork.finish();

        GridView list = sponsors.findViewById(R.id.exhibitor_list);
        // Once background work has finished, the sponsor grid must show 20 items from the fixed
        // set.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("Github", ((Exhibitor) list.getAdapter().getItem(0)).name);
    }
}
