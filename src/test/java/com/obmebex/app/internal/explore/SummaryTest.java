/*
 * Drives the abstract list and details screens under Robolectric against a stub server seeded with
 * two abstracts. One test opens an abstract from the list, votes on it, checks the vote is stored
 * and the stars lock, reopens it to see the stored score, and then votes on the other abstract
 * after stopping the server to get the connection-error toast. The other adds a restricted-session
 * entry for abstracts, so the list hands off to a code screen that stays open on a wrong code and,
 * on the right one, finishes and starts a list that loads normally.
 */
package com.obmebex.app.internal.explore;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.summary.RestrictedAccessSummaryActivity_;
import com.obmebex.app.internal.explore.summary.SummaryListActivity_;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obmebex.app.testsupport.Screens.clickItem;
import static com.obmebex.app.testsupport.Screens.next;
import static com.obmebex.app.testsupport.Screens.open;
import static com.obmebex.app.testsupport.Screens.row;
import static com.obmebex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    /**
     * A JSON fragment rather than a whole document; the rule below wraps it in braces after a
     * users array. The second abstract has an empty keywords string and no description.
     */
    private static final String ABSTRACTS = """
             "abstracts": [
              {"id": 5, "title": "Sono e memória", "authors": "L. Prado", "keywords": "sono", "description": "Um estudo."},
              {"id": 6, "title": "Dieta e esporte", "authors": "M. Reis", "keywords": ""}]
            """;

    @Rule
    public StubServerRule server = new StubServerRule("{\"users\": [{\"id\": 1, \"name\": \"Ana Costa\"}]," + ABSTRACTS + "}");

    @Before
    public void signIn() {
        SignedIn.as("token-1", 1);
    }

    @Test
    public void abstractsListDetailsAndRatingStored() throws Exception {
        SummaryListActivity_ list = open(SummaryListActivity_.class, null);
        ListView rows = list.findViewById(R.id.summary_list);
        assertEquals(2, rows.getAdapter().getCount());
        // The label text keeps its trailing space so the keywords value can follow it.
        assertEquals("Palavras-chave: ", text(row(rows, 0), R.id.keywords_label));
        clickItem(rows, 0);
        // The intent is kept so the same abstract can be reopened after voting.
        Intent intent = next(list);
        SummaryDetailsActivity_ details = open(SummaryDetailsActivity_.class, intent);
        assertEquals("Sono e memória", text(details, R.id.summary_title));
        assertEquals("L. Prado", text(details, R.id.summary_author));
        assertEquals("sono", text(details, R.id.summary_keywords));

        RatingBar stars = details.findViewById(R.id.summary_stars_rating);
        // The stars start editable because this user has not voted on abstract 5.
        assertFalse(stars.isIndicator());
        // Setting the rating in code is enough here to bring up the confirm dialog.
        stars.setRating(4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackgroundWork.finish();
        // After a successful vote the bar turns read-only, so no second vote can be cast from this
        // screen.
        assertTrue(stars.isIndicator());
        assertEquals("Seu voto foi realizado com sucesso.", ShadowToast.getTextOfLatestToast());
        // The vote is stored under abstract id 5 with the score as a number.
        assertEquals(4, server.server().store().find("abstractVotes", "abstract", 5).get("score").getAsInt());

        RatingBar again = open(SummaryDetailsActivity_.class, intent).findViewById(R.id.summary_stars_rating);
        // The reopened screen reads the stored score back into the bar.
        assertEquals(4, again.getProgress());

        // Abstract 6 is opened with an explicit id extra rather than from the list.
        SummaryDetailsActivity_ other = open(SummaryDetailsActivity_.class, new Intent().putExtra("id", 6L));
        // The server stops after this screen has loaded, so only the vote fails.
        server.server().stop();
        ((RatingBar) other.findViewById(R.id.summary_stars_rating)).setRating(3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackgroundWork.finish();
        // Here the failed vote is reported by toast.
        assertEquals("Erro de conexão", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restrictedAbstractsAskForTheCode() throws Exception {
        // Adding the entry to the store before any screen opens marks the abstracts session as
        // restricted under the code RESUMOS.
        server.server().store().root().add("restrictedSessions",
                com.google.gson.JsonParser.parseString("[{\"session\": \"abstracts\", \"code\": \"RESUMOS\"}]"));
        SummaryListActivity_ list = open(SummaryListActivity_.class, null);
        // Instead of loading rows, the list finishes itself and starts the code screen.
        assertTrue(list.isFinishing());
        Intent intent = next(list);
        assertEquals(RestrictedAccessSummaryActivity_.class.getName(), intent.getComponent().getClassName());

        RestrictedAccessSummaryActivity_ restricted = open(RestrictedAccessSummaryActivity_.class, intent);
        EditText code = restricted.findViewById(R.id.code);
        code.setText("ERRADO");
        restricted.findViewById(R.id.send).performClick();
        BackgroundWork.finish();
        // A wrong code shows the error view and keeps the screen open.
        assertEquals(View.VISIBLE, restricted.findViewById(R.id.code_error).getVisibility());
        assertFalse(restricted.isFinishing());

        code.setText("RESUMOS");
        restricted.findViewById(R.id.send).performClick();
        BackgroundWork.finish();
        // The right code finishes the code screen and starts the list again.
        assertTrue(restricted.isFinishing());
        SummaryListActivity_ unlocked = open(SummaryListActivity_.class, next(restricted));
        // The list opened from the code screen stays open and loads both abstracts.
        assertFalse(unlocked.isFinishing());
        assertEquals(2, ((ListView) unlocked.findViewById(R.id.summary_list)).getAdapter().getCount());
    }
}
