/*
 * Tests the people area of the main screen against a stub server with 25 users and two pending
 * friendship requests to the signed-in user. It covers paging the participant list, the
 * invitations page, a profile that sends a request, and accepting and declining requests.
 * openPeople rebuilds the main activity, switches to the people tab and returns the pager's two
 * list views, so it must be called after SignedIn.as and again after each change of user.
 * meanwhile lets a test act while background loading is still under way, which is how it checks
 * the paging races and two answers given at once.
 */
package com.obmebex.app.internal.people;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.obmebex.app.R;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.people.profile.PersonProfileActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;
import com.obmebex.app.values.Person;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obmebex.app.testsupport.BackgroundWork.meanwhile;
import static com.obmebex.app.testsupport.Screens.open;
import static com.obmebex.app.testsupport.Screens.row;
import static com.obmebex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    @Rule
    public StubServerRule server = new StubServerRule(data());

    /** Ana (1) signed in, 24 other participants (2..25); 3 and 4 asked Ana for friendship. */
    private static String data() {
        // Builds one JSON object per user, with commas only between them; id 2, for example,
        // becomes an object named Pessoa 2 with the shared role and company.
        StringBuilder users = new StringBuilder();
        for (int id = 1; id <= 25; id++)
            users.append(id == 1 ? "" : ",").append("{\"id\": ").append(id).append(", \"name\": \"")
                    .append(id == 1 ? "Ana Costa" : "Pessoa " + id).append("\", \"role\": \"Dev\", \"company\": \"Acme\"}");
        // Both requests have status 0, the pending state that the invitations page lists.
        return "{\"users\": [" + users + "], \"events\": [{\"id\": 140, \"event-name\": \"Simpósio\", \"rooms\": []}],"
                + " \"friendships\": [{\"id\": 1, \"from\": 3, \"to\": 1, \"status\": 0, \"token\": \"req_1\"},"
                + " {\"id\": 2, \"from\": 4, \"to\": 1, \"status\": 0, \"token\": \"req_2\"}]}";
    }

    /**
     * Set by openPeople, so tests can press the update button and open screens started from the
     * lists.
     */
    private MainActivity_ main;

    /** The main screen's people pages: index 0 everyone, 1 the invitations. */
    private ListView[] openPeople() throws Exception {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_people);
        // Switching tabs starts the loading, and finishing background work here means both lists
        // are filled when they are returned.
        BackgroundWork.finish();
        ViewPager pager = main.findViewById(R.id.pager);
        PeoplePagerAdapter pages = (PeoplePagerAdapter) pager.getAdapter();
        return new ListView[]{pages.getItem(0).getView().findViewById(R.id.list), pages.getItem(1).getView().findViewById(R.id.list)};
    }

    private static String nameIn(ListView list, int position) {
        return ((Person) list.getAdapter().getItem(position)).name;
    }

    @Test
    public void listsTheParticipantsPageByPageAndTheInvitationsReceived() throws Exception {
        SignedIn.as("t1", 1);
        ListView[] people = openPeople();

        // The signed-in user is left out of everyone, so the 24 others are paged 20 at a time and
        // the first page starts at Pessoa 2; the role line joins role and company with na.
        assertEquals(20, people[0].getAdapter().getCount());
        assertEquals("Pessoa 2", nameIn(people[0], 0));
        assertEquals("Dev na Acme", text(row(people[0], 0), R.id.role));
        // Update, tapped while the next page loads, starts over without that page.
        meanwhile(() -> {
            people[0].setSelection(19);
            shadowMainLooper().idle();
            main.findViewById(R.id.update).performClick();
        });
        assertEquals(20, people[0].getAdapter().getCount());
        assertEquals("Pessoa 2", nameIn(people[0], 0));
        // The list scrolls to its end twice before the page starts to load.
        meanwhile(() -> {
            for (int i = 0; i < 2; i++) {
                people[0].setSelection(19);
                shadowMainLooper().idle();
            }
        });
        assertEquals(24, people[0].getAdapter().getCount());
        assertEquals("Pessoa 25", nameIn(people[0], 23));

        // The invitations page lists the two requesters, and only its rows show the accept button.
        assertEquals(2, people[1].getAdapter().getCount());
        assertEquals("Pessoa 3", nameIn(people[1], 0));
        assertEquals(View.VISIBLE, row(people[1], 0).findViewById(R.id.accept).getVisibility());
        assertEquals(View.GONE, row(people[0], 0).findViewById(R.id.accept).getVisibility());
    }

    @Test
    public void aProfileShowsThePersonAndSendsAFriendshipRequestThatTheOtherUserReceives() throws Exception {
        SignedIn.as("t1", 1);
        ListView everyone = openPeople()[0];
        // Position 3 of everyone is Pessoa 5, since the list starts at Pessoa 2.
        everyone.performItemClick(row(everyone, 3), 3, 0);
        PersonProfileActivity_ profile = open(main, PersonProfileActivity_.class);
        assertEquals("Pessoa 5", text(profile, R.id.name));
        assertEquals("Dev na Acme", text(profile, R.id.role_and_company));
        TextView button = profile.findViewById(R.id.texto_botao);
        assertEquals("Solicitar contato", button.getText().toString());

        // Requesting contact changes the button to the waiting text and stores a pending request
        // from user 1 to user 5.
        profile.findViewById(R.id.button_add_to_contacts).performClick();
        BackgroundWork.finish();
        assertEquals("Aguardando solicitação", button.getText().toString());
        JsonObject request = server.server().store().find("friendships", "to", 5);
        assertEquals(1, request.get("from").getAsInt());
        assertEquals(0, request.get("status").getAsInt());

        // As user 5, that request must appear as the only invitation, named after its sender.
        SignedIn.as("t5", 5);
        ListView invitations = openPeople()[1];
        assertEquals(1, invitations.getAdapter().getCount());
        assertEquals("Ana Costa", nameIn(invitations, 0));
    }

    @Test
    public void acceptingMakesFriendsAndDenyingRemovesTheRequest() throws Exception {
        SignedIn.as("t1", 1);
        ListView invitations = openPeople()[1];

        // Both are answered before either answer comes back.
        meanwhile(() -> {
            row(invitations, 0).findViewById(R.id.accept).performClick();
            row(invitations, 1).findViewById(R.id.decline).performClick();
        });
        // The accepted request becomes status 1 with token 140_3_1, the declined one is deleted,
        // and the invitations list empties.
        JsonObject accepted = server.server().store().find("friendships", "from", 3);
        assertEquals(1, accepted.get("status").getAsInt());
        assertEquals("140_3_1", accepted.get("token").getAsString());
        assertNull(server.server().store().find("friendships", "from", 4));
        assertEquals(0, invitations.getAdapter().getCount());

        // The repository's first page of friends must return the new friend with the same chat
        // token.
        List<Person> friends = Repository.get().forPeople().fetchFriends(0);
        assertEquals(1, friends.size());
        assertEquals("140_3_1", friends.get(0).chatToken);
    }
}
