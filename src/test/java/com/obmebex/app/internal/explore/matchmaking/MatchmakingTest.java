/*
 * Robolectric tests for the matchmaking screens, run against a stub server seeded from DATA and
 * against the Firebase database. They cover the choice between a personal and a business profile,
 * profile creation through picker screens, the card list with likes and dislikes, profile editing,
 * the filtered search list, and chats. The setup method resets Firebase, keeps the server's store
 * in a field and signs in as user 1, so every test reads back through that store what the app
 * wrote. Tests that need an existing profile call anaHasAProfile first. Picker and profile screens
 * are started for a result, and answer hands each result back to the screen that started it.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.MatchmakingExhibitorPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.Screens;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;
import com.obmebex.stubserver.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obmebex.app.testsupport.Screens.next;
import static com.obmebex.app.testsupport.Screens.open;
import static com.obmebex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchmakingTest {

    /**
     * Bruno and Carla already liked Ana's personal profile; Bruno shares two of her interests, Carla
     * shares nothing and gave no company or position. Neither has a photo.
     */
    private static final String DATA = """
            {"users": [{"id": 1, "name": "Ana Costa", "email": "ana@example.org", "company": "Obmebex"},
                       {"id": 2, "name": "Bruno Lima"}, {"id": 3, "name": "Carla Dias"}],
             "mmCodes": [{"code": "ACME-1", "exhibitor": {"id": 50, "name": "Acme", "image_url": ""}}],
             "mmUsers": [
              {"api_id": 2, "user_id": 2, "user_type": 0, "name": "Bruno Lima", "country": "Brasil", "state": "PE", "city": "Recife",
               "company": "Acme", "line_business": "", "position": "Dev", "sectors": ["Saúde"], "interests": ["Robótica", "Medicina"],
               "description": "", "profile_pic": "", "date_of_birth": "", "gender": "", "likes": ["1_0"], "dislikes": []},
              {"api_id": 3, "user_id": 3, "user_type": 0, "name": "Carla Dias", "country": "", "state": "", "city": "",
               "line_business": "", "sectors": ["Varejo"], "interests": ["Política"],
               "description": "", "date_of_birth": "", "gender": "", "likes": ["1_0"], "dislikes": []}]}
            """;

    /**
     * User 1's profile. Against it, user 2 shares one interest and one sector, which the card
     * labels in the main-screen test expect, and user 3 shares neither.
     */
    private static final String ANA = """
            {"api_id": 1, "user_id": 1, "user_type": 0, "name": "Ana Costa", "country": "Brasil", "state": "", "city": "",
             "company": "Obmebex", "line_business": "", "position": "PM", "sectors": ["Saúde"], "interests": ["Robótica"],
             "description": "", "date_of_birth": "", "gender": "", "likes": [], "dislikes": []}
            """;

    /**
     * The app's requests go to this stub server, and its store is what the assertions read.
     */
    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    private Store store;

    @Before
    public void signIn() {
        FirebaseDatabase.reset();
        // Kept so the tests can read and change the server's records directly.
        store = server.server().store();
        // Picasso asks the stub server for the photo, which it lacks, and shows the placeholder.
        store.find("users", "id", 1).addProperty("image_url", server.server().url() + "/ana.png");
        SignedIn.as("t1", 1);
    }

    /** Ana's personal profile on the server, in use on the device. */
    private void anaHasAProfile() {
        // Parsed from ANA and added to mmUsers, so the server holds the profile that later likes,
        // dislikes and edits change.
        JsonObject ana = com.google.gson.JsonParser.parseString(ANA).getAsJsonObject();
        store.list("mmUsers").add(ana);
        // The same JSON is also saved as text under matchmakingLoggedUser, the preference these
        // tests fill to make the profile the one in use on the device.
        new UserPrefs_(RuntimeEnvironment.getApplication()).edit().matchmakingLoggedUser().put(ana.toString()).apply();
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    private static void answer(Activity opener, Activity opened) {
        // Takes the opener's pending for-result intent and delivers the opened screen's result
        // code and data. It must therefore run after the opened screen has set its result, and
        // each call consumes one pending for-result start.
        shadowOf(opener).receiveResult(shadowOf(opener).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /**
     * Looks up the list by id and returns the view at the given position through Screens.row.
     */
    private static View row(Activity activity, int listId, int position) {
        return Screens.row((RecyclerView) activity.findViewById(listId), position);
    }

    /**
     * Counts the adapter's items, not the child views laid out on screen.
     */
    private static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void withoutAProfileTheUserIsLedToCreateOneOrToRedeemABusinessCode() throws Exception {
        // Built directly because this test starts at this screen; setup runs it through create,
        // start and resume.
        MatchmakingActivity_ chooser = Robolectric.buildActivity(MatchmakingActivity_.class).setup().get();
        chooser.findViewById(R.id.personal_bt).performClick();
        // The personal button goes straight to the profile form.
        assertEquals(MatchmakingProfileActivity_.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        chooser.findViewById(R.id.business_bt).performClick();
        // The business button starts the code screen, which open takes from the chooser's next
        // started activity.
        MatchmakingBusinessCodeActivity_ business = open(chooser, MatchmakingBusinessCodeActivity_.class);
        ((EditText) business.findViewById(R.id.code)).setText("ERRADO");
        business.findViewById(R.id.send).performClick();
        BackgroundWork.finish();
        // An unknown code fills the error text once the request has finished.
        assertEquals("Código inválido.", text(business, R.id.code_error));

        ((EditText) business.findViewById(R.id.code)).setText("ACME-1");
        business.findViewById(R.id.send).performClick();
        BackgroundWork.finish();
        Intent form = shadowOf(business).getNextStartedActivity();
        assertEquals(MatchmakingProfileActivity_.class.getName(), form.getComponent().getClassName());
        // A redeemed code opens the form as a company profile, with IS_COMPANY true and the
        // exhibitor from mmCodes in EXHIBITOR, and the code screen finishes.
        assertTrue(form.getBooleanExtra("IS_COMPANY", false));
        assertEquals("Acme", ((MatchmakingExhibitorPayload) form.getSerializableExtra("EXHIBITOR")).getName());
        assertTrue(business.isFinishing());
    }

    @Test
    public void aProfileIsCreatedWithItsInterestsAndSectorsAndOpensTheMainScreen() throws Exception {
        // Opened with no intent, so the form starts in personal mode with nothing chosen.
        MatchmakingProfileActivity_ form = open(MatchmakingProfileActivity_.class, null);
        form.findViewById(R.id.send).performClick();
        // Send checks the sector first and the interests next, with one toast for each.
        assertEquals("Escolha ao menos um setor.", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.sector).performClick();
        BaseFormSearchActivity_ sectors = open(form, BaseFormSearchActivity_.class);
        row(sectors, R.id.search_list, 3).performClick();   // Saúde
        sectors.findViewById(R.id.send).performClick();
        // Send sets the picker's result, and answer hands it to the form, which then shows the
        // chosen sector.
        answer(form, sectors);
        assertEquals("Saúde", text(form, R.id.sector));
        form.findViewById(R.id.send).performClick();
        assertEquals("Escolha ao menos um interesse.", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.add_interests).performClick();
        InterestsSelectionActivity_ interests = open(form, InterestsSelectionActivity_.class);
        ViewGroup chips = interests.findViewById(R.id.interests_list);
        chips.getChildAt(9).performClick();   // Robótica
        interests.findViewById(R.id.send).performClick();
        answer(form, interests);
        // The form holds one chip for the single chosen interest.
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.interests_list)).getChildCount());

        ((EditText) form.findViewById(R.id.company)).setText("Obmebex");
        // With the permission granted, tapping the photo shows the source dialog, whose first item
        // starts the camera for a result.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // Câmera
        // The camera result carries a 4 by 4 bitmap in the "data" extra.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        form.findViewById(R.id.send).performClick();
        BackgroundWork.finish();
        JsonObject created = store.find("mmUsers", "api_id", 1);
        JsonObject user = store.find("users", "id", 1);
        // The uploaded photo becomes the user's image_url under /photos/1-, the same value is
        // saved as profile_pic, and the email in the user record is unchanged.
        assertTrue(user.get("image_url").getAsString().contains("/photos/1-"));   // the new photo
        assertEquals(user.get("image_url"), created.get("profile_pic"));
        assertEquals("ana@example.org", user.get("email").getAsString());
        assertEquals("Obmebex", created.get("company").getAsString());
        // Interests and sectors are stored as JSON arrays of the chosen names.
        assertEquals("[\"Robótica\"]", created.get("interests").toString());
        assertEquals("[\"Saúde\"]", created.get("sectors").toString());
        // After saving, the form starts the main screen.
        assertEquals(MatchmakingMainActivity_.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMainScreenListsTheOthersAndALikeOrDislikeChangesTheList() throws Exception {
        anaHasAProfile();
        MatchmakingMainActivity_ main = open(MatchmakingMainActivity_.class, null);
        // Two cards, for users 2 and 3; user 1 is not listed.
        assertEquals(2, rows(main, R.id.users_list));
        View bruno = row(main, R.id.users_list, 0);
        assertEquals("Bruno Lima", text(bruno, R.id.name));
        // The labels count shared items. User 2 has two interests and one sector, and one of each
        // is also in ANA, so both labels read 1.
        assertEquals("1 interesses em comum", text(bruno, R.id.interests_label));
        assertEquals("1 setores em comum", text(bruno, R.id.sector_label));
        // Bruno's card, recycled for Carla, shows neither his location nor his photo.
        RecyclerView cards = main.findViewById(R.id.users_list);
        // A red drawable is put into the card's image before the card is bound again to position
        // 1, which is user 3.
        ImageView photo = bruno.findViewById(R.id.profile_pic);
        Drawable brunosPhoto = new ColorDrawable(Color.RED);
        photo.setImageDrawable(brunosPhoto);
        ((MatchmakingUsersAdapter) cards.getAdapter()).onBindViewHolder((MatchmakingUsersAdapter.MatchMakingUsersViewHolder) cards.getChildViewHolder(bruno), 1);
        // Binding user 3, whose country, state and city are empty, clears the location text, and
        // the image no longer holds the drawable set above.
        assertEquals("", text(bruno, R.id.location));
        assertNotSame(brunosPhoto, photo.getDrawable());
        // notifyDataSetChanged makes the list bind its rows again, so row 0 is read afresh for
        // user 2.
        cards.getAdapter().notifyDataSetChanged();
        bruno = row(main, R.id.users_list, 0);

        bruno.findViewById(R.id.card_body).performClick();
        MatchmakingViewProfile_ profile = open(main, MatchmakingViewProfile_.class);
        // Like on the profile screen. The list is checked only after the result has been handed
        // back with answer and the background work has ended.
        profile.findViewById(R.id.like).performClick();
        BackgroundWork.finish();
        answer(main, profile);
        BackgroundWork.finish();
        // A like is stored in user 1's likes as the user id and user type joined by an underscore,
        // here "2_0", and the liked card leaves the list.
        assertEquals("[\"2_0\"]", store.find("mmUsers", "api_id", 1).get("likes").toString());
        assertEquals(1, rows(main, R.id.users_list));

        // Dislike on the card itself stores "3_0" in dislikes; with no cards left, the empty view
        // shows.
        row(main, R.id.users_list, 0).findViewById(R.id.dislike).performClick();
        BackgroundWork.finish();
        assertEquals("[\"3_0\"]", store.find("mmUsers", "api_id", 1).get("dislikes").toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_wrapper).getVisibility());

        // Tapping the empty view loads the list again, and the test expects user 3's card back at
        // the top.
        main.findViewById(R.id.empty_wrapper).performClick();
        BackgroundWork.finish();
        assertEquals("Carla Dias", text(row(main, R.id.users_list, 0), R.id.name));
        row(main, R.id.users_list, 0).findViewById(R.id.card_body).performClick();
        // User 3 gave neither company nor position, so the company_role line is hidden.
        assertEquals(View.GONE, open(main, MatchmakingViewProfile_.class).findViewById(R.id.company_role).getVisibility());
    }

    @Test
    public void editingTheProfileChangesItOnTheServer() throws Exception {
        anaHasAProfile();
        MatchmakingMainActivity_ main = open(MatchmakingMainActivity_.class, null);
        // The profile menu item starts the edit screen, which is filled from the stored profile.
        shadowOf(main).clickMenuItem(R.id.profile);
        MatchmakingEditProfileActivity_ edit = open(main, MatchmakingEditProfileActivity_.class);
        assertEquals("Ana Costa", text(edit, R.id.name));
        ((EditText) edit.findViewById(R.id.description)).setText("Procuro parceiros em robótica");
        edit.findViewById(R.id.send).performClick();
        BackgroundWork.finish();
        // Only the description changed; company and position keep the values from ANA.
        JsonObject ana = store.find("mmUsers", "api_id", 1);
        assertEquals("Procuro parceiros em robótica", ana.get("description").getAsString());
        assertEquals("Obmebex", ana.get("company").getAsString());
        assertEquals("PM", ana.get("position").getAsString());
        assertEquals("Perfil atualizado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSearchFormFiltersItsListAsTheUserTypes() throws Exception {
        MatchmakingProfileActivity_ form = open(MatchmakingProfileActivity_.class, null);
        form.findViewById(R.id.country).performClick();
        BaseFormSearchActivity_ countries = open(form, BaseFormSearchActivity_.class);
        // The unfiltered country list has five rows.
        assertEquals(5, rows(countries, R.id.search_list));
        ((SearchView) countries.actionSearch).setQuery("U", false);
        // Matching ignores case: "U" finds a lowercase u in one name and a capital U in the other,
        // and "bra" finds a name starting with a capital B.
        assertEquals(2, rows(countries, R.id.search_list));   // Portugal, Uruguai
        ((SearchView) countries.actionSearch).setQuery("bra", false);
        assertEquals(1, rows(countries, R.id.search_list));
        row(countries, R.id.search_list, 0).performClick();
        ((SearchView) countries.actionSearch).setQuery("", false);
        // The choice made at filtered position 0 is still highlighted at position 1 once the
        // filter is cleared, so the selection follows the item, not the position.
        assertTrue(row(countries, R.id.search_list, 1).isSelected());   // Brasil stays the one highlighted
        answer(form, countries);
        assertEquals("Brasil", text(form, R.id.country));
    }

    @Test
    public void theChatListShowsTheMatchesAndAChatSendsAndShowsMessages() throws Exception {
        anaHasAProfile();
        // User 2 already liked "1_0" in DATA, so this like completes a match; user 3 did as well,
        // which gives a second match.
        Repository.get().forMatchmaking().likeUser(1, 0, "2_0");   // Bruno liked Ana before: a match
        Repository.get().forMatchmaking().likeUser(1, 0, "3_0");
        MatchmakingMainActivity_ main = open(MatchmakingMainActivity_.class, null);
        shadowOf(main).clickMenuItem(R.id.message);
        MatchmakingChatListActivity_ chats = open(main, MatchmakingChatListActivity_.class);
        View bruno = row(chats, R.id.list, 0);
        // The info line joins position and company with "na", and it is empty for user 3, who gave
        // neither.
        assertEquals("Dev na Acme", text(bruno, R.id.info));
        assertEquals("", text(row(chats, R.id.list, 1), R.id.info));   // Carla

        bruno.performClick();
        MatchmakingChatActivity_ chat = open(chats, MatchmakingChatActivity_.class);
        ((EditText) chat.findViewById(R.id.message)).setText("Oi, Bruno!");
        chat.findViewById(R.id.send).performClick();
        BackgroundWork.finish();
        assertEquals("Oi, Bruno!", text(row(chat, R.id.list, 0), R.id.myself_text));
        // Sending produces one push in mmChatPushes, addressed to user 2, and writes nothing to
        // the general chat lists.
        assertEquals(1, store.list("mmChatPushes").size());
        JsonObject push = store.list("mmChatPushes").get(0).getAsJsonObject();
        assertEquals("2", push.get("receiver_id").getAsString());
        assertEquals("Oi, Bruno!", push.get("message").getAsString());
        assertEquals(0, store.list("chatPushes").size() + store.list("chatMessages").size());
    }

    @Test
    public void aChatOpensBeforeTheFriendsSideOfTheMatchAndClosedChatsFollowNoMore() throws Exception {
        anaHasAProfile();
        Repository.get().forMatchmaking().likeUser(1, 0, "2_0");
        // Deleting the match record for "2_0" under event 140 leaves the chat without the friend's
        // side of the match.
        FirebaseDatabase.getInstance().getReference().child("event/140/matches/2_0").removeValue();   // not there yet
        // The controllers are kept so both screens can be destroyed later.
        ActivityController<MatchmakingChatListActivity_> chats = Robolectric.buildActivity(MatchmakingChatListActivity_.class).setup();
        BackgroundWork.finish();
        row(chats.get(), R.id.list, 0).performClick();
        // next gives the intent that the chat list started, and the chat screen is built from it.
        ActivityController<MatchmakingChatActivity_> chat = Robolectric.buildActivity(MatchmakingChatActivity_.class, next(chats.get())).setup();
        BackgroundWork.finish();

        // Both screens are destroyed before a message and a new match are written, and the
        // assertions expect neither list to change: the chat keeps zero rows and the chat list
        // keeps one.
        chat.pause().stop().destroy();
        chats.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("event/140/mm_chat/mm_1_0_2_0/1700000000_2_0").setValue("Oi, Ana!");
        Repository.get().forMatchmaking().likeUser(1, 0, "3_0");   // a new match
        BackgroundWork.finish();
        assertEquals(0, rows(chat.get(), R.id.list));
        assertEquals(1, rows(chats.get(), R.id.list));
    }
}
