/*
 * Tests the exhibitor and sponsor screens against a stub server seeded with DATA. They cover the
 * category filter dialog, page loading on scroll without duplicates, the details screen's social
 * links and map pin, payload parsing, the sponsor list, and an unknown id. BackgroundWork.held and
 * meanwhile let a test decide when background results reach a screen, to check taps and filter
 * changes that happen before data arrives.
 */
package com.obmebex.app.internal.explore;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.ExhibitorPayload;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.SignedIn;
import com.obmebex.app.testsupport.StubServerRule;
import com.obmebex.app.values.Exhibitor;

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

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.obmebex.app.testsupport.BackgroundWork.held;
import static com.obmebex.app.testsupport.BackgroundWork.meanwhile;
import static com.obmebex.app.testsupport.Screens.clickItem;
import static com.obmebex.app.testsupport.Screens.next;
import static com.obmebex.app.testsupport.Screens.open;
import static com.obmebex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExhibitorsTest {

    /**
     * Category ids are strings. Fazenda Boa has a marker and two social links, a full Facebook URL
     * and a bare Instagram handle; Tratores Sul has neither. The single sponsor has no marker.
     */
    private static final String DATA = """
            {"users": [{"id": 1, "name": "Ana Costa"}],
             "businessCategories": [{"id": "3", "name": "Alimentos"}, {"id": "4", "name": "Máquinas"}],
             "exhibitors": [
              {"id": 11, "name": "Fazenda Boa", "category": "Alimentos", "categoryID": "3", "description": "Queijos",
               "marker": {"x": "0.25", "y": "0.5", "color": "#FF0000"},
               "social": [{"type": "Facebook", "value": "http://127.0.0.1/fazendaboa"}, {"type": "instagram", "value": "fazendaboa"}]},
              {"id": 12, "name": "Tratores Sul", "category": "Máquinas", "categoryID": "4"}],
             "sponsors": [{"id": 21, "name": "Banco Verde", "category": "Ouro", "description": "Patrocinador master"}]}
            """;

    @Rule
    public StubServerRule server = new StubServerRule(DATA);

    @Before
    public void signIn() {
        SignedIn.as("token-1", 1);
    }

    /**
     * Joins the adapter's names with commas; an empty grid gives the empty string.
     */
    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.append(i > 0 ? ", " : "").append(((Exhibitor) grid.getAdapter().getItem(i)).name);
        return names.toString();
    }

    @Test
    public void exhibitorsFilteredByCategoryAndDetailsWithLinksAndMapPin() throws Exception {
        // The unfiltered list shows both exhibitors in server order.
        ExhibitorListActivity_ list = open(ExhibitorListActivity_.class, null);
        GridView grid = list.findViewById(R.id.exhibitor_list);
        assertEquals("Fazenda Boa, Tratores Sul", names(grid));

        shadowOf(list).clickMenuItem(R.id.filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView categories = dialog.getListView();
        // Dialog rows follow the category order, so row 1 is Máquinas.
        assertEquals("Máquinas", categories.getAdapter().getItem(1).toString());
        clickItem(categories, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackgroundWork.finish();
        // With only category 4 ticked and confirmed, just its exhibitor is left.
        assertEquals("Tratores Sul", names(grid));

        ExhibitorListActivity_ all = open(ExhibitorListActivity_.class, null);
        // A fresh, unfiltered list; its first item is Fazenda Boa.
        clickItem(all.findViewById(R.id.exhibitor_list), 0);
        Intent toDetails = next(all);
        // Taps that come before the record is shown do nothing.
        ActivityController<ExhibitorDetailsActivity_> early = Robolectric.buildActivity(ExhibitorDetailsActivity_.class, toDetails);
        // setup runs while background results are held back. The returned held results are dropped
        // here, so the record never arrives on this screen.
        held(early::setup);
        // Every link button and the location button are tapped while nothing is shown.
        for (int button : new int[]{R.id.facebook_button, R.id.twitter_button, R.id.linkedin_button, R.id.instagram_button, R.id.view_location})
            early.get().findViewById(button).performClick();
        assertEquals(null, next(early.get()));

        ExhibitorDetailsActivity_ details = open(ExhibitorDetailsActivity_.class, toDetails);
        assertEquals("Fazenda Boa", text(details, R.id.exhibitor_name));
        assertEquals("Queijos", text(details, R.id.description));
        details.findViewById(R.id.facebook_button).performClick();
        // The Facebook value is opened as given.
        assertEquals("http://127.0.0.1/fazendaboa", next(details).getDataString());
        details.findViewById(R.id.instagram_button).performClick();
        // The bare Instagram handle is turned into a profile URL.
        assertEquals("https://www.instagram.com/fazendaboa", next(details).getDataString());
        details.findViewById(R.id.twitter_button).performClick();
        // No Twitter link exists, so the button starts nothing.
        assertEquals(null, next(details));

        details.findViewById(R.id.view_location).performClick();
        Intent map = next(details);
        assertEquals(MapActivity_.class.getName(), map.getComponent().getClassName());
        // The marker values go to the map as the same strings the server sent.
        assertEquals("0.25", map.getStringExtra("markerX"));
        assertEquals("0.5", map.getStringExtra("markerY"));
        assertEquals("#FF0000", map.getStringExtra("color"));
    }

    /** Opens the filter dialog, clicks these category rows and then the button. */
    private static void filter(ExhibitorListActivity_ list, int button, int... rows) throws InterruptedException {
        shadowOf(list).clickMenuItem(R.id.filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each click toggles that row's tick before the chosen button closes the dialog.
        for (int row : rows)
            clickItem(dialog.getListView(), row);
        dialog.getButton(button).performClick();
        BackgroundWork.finish();
    }

    /** Shows every row, as a scroll to the end does, and calls the scroll listener once more. */
    private static void scrollToEnd(GridView grid) {
        // A 9000-pixel-tall layout makes every row a child view.
        grid.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(9000, EXACTLY));
        grid.layout(0, 0, 480, 9000);
        // The visible count passed equals the child count, which with every row laid out is the
        // total, so the listener sees the end on screen.
        shadowOf(grid).getOnScrollListener().onScroll(grid, 0, grid.getChildCount(), grid.getCount());
    }

    @Test
    public void filterChangesAndScrollingShowEachExhibitorOnce() throws Exception {
        // Adds 19 exhibitors in category 4, ids 30 to 48. Category 4 then holds exactly 20 and the
        // full list 21.
        for (int id = 30; id < 49; id++)
            server.server().store().list("exhibitors").add(JsonParser.parseString("{\"id\": " + id + ", \"name\": \"E" + id + "\", \"categoryID\": \"4\"}"));

        // The first page comes back only after a filter has been applied.
        ActivityController<ExhibitorListActivity_> controller = Robolectric.buildActivity(ExhibitorListActivity_.class);
        // The test runs the first held result, applies the filter, and only then releases the
        // second.
        List<Runnable> first = held(controller::setup);
        first.get(0).run();
        ExhibitorListActivity_ list = controller.get();
        filter(list, DialogInterface.BUTTON_POSITIVE, 1);
        first.get(1).run();
        BackgroundWork.finish();
        GridView grid = list.findViewById(R.id.exhibitor_list);
        // A first page of 20: every category-4 exhibitor.
        assertEquals(20, grid.getCount());

        // A category ticked and then cancelled takes no part in the next page.
        filter(list, DialogInterface.BUTTON_NEGATIVE, 0);
        scrollToEnd(grid);
        BackgroundWork.finish();
        // Had the cancelled tick on category 3 applied, Fazenda Boa would make 21; the count stays
        // 20.
        assertEquals(20, grid.getCount());

        // Unticking every category lists all exhibitors again from the first.
        filter(list, DialogInterface.BUTTON_POSITIVE, 0, 1);
        // The unfiltered first page again holds 20 of the 21 exhibitors, starting with Fazenda
        // Boa.
        assertEquals(20, grid.getCount());
        assertEquals("Fazenda Boa", ((Exhibitor) grid.getItemAtPosition(0)).name);

        // Scroll calls that come before the next page's fetch has started ask for it once.
        meanwhile(() -> scrollToEnd(grid));
        // One more page adds the single exhibitor left, giving 21 and not more.
        assertEquals(21, grid.getCount());
    }

    @Test
    public void exhibitorWithAPresentationButNoSocialLinksHasNoLinks() {
        // A payload with a presentation URL and no social entries still yields a Facebook URL of
        // the empty string.
        Exhibitor exhibitor = new Gson().fromJson("{\"exhibitorID\": 13, \"exhibitorPresentationUrl\": \"http://127.0.0.1/13.pdf\"}",
                ExhibitorPayload.class).getExhibitor();
        assertEquals("http://127.0.0.1/13.pdf", exhibitor.presentationPath);
        assertEquals("", exhibitor.facebookUrl);
    }

    @Test
    public void sponsorsListAndDetails() throws Exception {
        // The sponsors flag switches the list to sponsors and sets the sponsor title.
        Intent intent = ExhibitorListActivity_.intent(RuntimeEnvironment.getApplication()).sponsors(true).get();
        ExhibitorListActivity_ list = open(ExhibitorListActivity_.class, intent);
        GridView grid = list.findViewById(R.id.exhibitor_list);
        assertEquals("Banco Verde", names(grid));
        assertEquals(list.getString(R.string.sponsor_title), list.getSupportActionBar().getTitle());

        clickItem(grid, 0);
        ExhibitorDetailsActivity_ details = open(ExhibitorDetailsActivity_.class, next(list));
        assertEquals("Banco Verde", text(details, R.id.exhibitor_name));
        assertEquals("Patrocinador master", text(details, R.id.description));
        // A sponsor has no marker, so the location button is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.view_location).getVisibility());
    }

    @Test
    public void unknownExhibitorClosesWithTheErrorToast() throws Exception {
        // Id 99 is not in the store, so the details screen shows the error toast and finishes
        // itself.
        Intent intent = ExhibitorDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(99).name("Sumiu").get();
        ExhibitorDetailsActivity_ details = open(ExhibitorDetailsActivity_.class, intent);
        assertTrue(details.isFinishing());
        assertEquals("Erro ao buscar os dados, verifique a conexão e tente novamente", ShadowToast.getTextOfLatestToast());
    }
}
