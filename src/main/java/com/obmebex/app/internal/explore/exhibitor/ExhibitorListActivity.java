/*
 * Paged grid of exhibitors, or of sponsors when the sponsors extra is true, with an optional
 * category filter. After views are bound, showExhibitorList starts a background category fetch,
 * builds an adapter over the shared loadedExhibitors list, installs a scroll listener and asks for
 * the first page. Each page request passes the number of rows already loaded as its offset, and
 * renderExhibitor appends the result on the UI thread to the list it was asked for, while that
 * list is still shown. The loading flag blocks scroll-triggered
 * requests until a non-empty page arrives, and isFiltered picks the plain or filtered fetch. The
 * filter dialog turns chosen category names into a comma-joined id string.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.DialogInterface;
import android.view.Menu;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.exhibitor_list)
@OptionsMenu(R.menu.people)
public class ExhibitorListActivity extends AppCompatActivity {
    @Extra
    protected boolean sponsors;

    @ViewById
    protected GridView exhibitorList;

    @ViewById
    protected Toolbar toolbar;

    private ExhibitorAdapter exhibitorsAdapter;
    /**
     * Backing list shared with the adapter; its size is the offset of the next page, and applying
     * a filter replaces it with a new list.
     */
    private List<Exhibitor> loadedExhibitors;

    /**
     * Set while a page is being fetched and left set after an empty page, so scrolling stops
     * requesting once no more rows come back.
     */
    private boolean loading;
    private boolean isFiltered = false;

    /**
     * Category names ticked in the filter dialog; kept across openings so earlier choices show as
     * checked.
     */
    private List<String> selectedFields;

    private String categoryId;

    /**
     * Names shown in the dialog; the index passed to the dialog callbacks refers to this array.
     */
    private String[] positionNames;

    /**
     * Filled by the background category fetch and null until it completes, in which case the
     * dialog shows no choices.
     */
    private List<BussinessCategoryPayload> categoryPayloads;

    private static final String NO_FILTER = "no_filter";

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(sponsors ? R.string.sponsor_title : R.string.exhibitor_title);
    }

    @Background
    protected void fetchCategories() {
        categoryPayloads = Repository.get().forExhibitor().fetchBussinessCategories();
    }

    @AfterViews
    protected void showExhibitorList() {
        fetchCategories();
        loadedExhibitors = new ArrayList<>();

        exhibitorsAdapter = new ExhibitorAdapter(loadedExhibitors, this);
        exhibitorList.setAdapter(exhibitorsAdapter);

        loading = true;
        setupScroll();
        fetchExhibitorList(loadedExhibitors);
    }

    @Background
    protected void fetchExhibitorList(List<Exhibitor> list) {
        List<Exhibitor> exhibitors;
        if (sponsors) {
            // The offset is the count already held, e.g. with 20 rows loaded the next call passes
            // 20.
            exhibitors = Repository.get().forSponsor().fetchAll(list.size());
        } else {
            exhibitors = Repository.get().forExhibitor().fetchAll(list.size());
        }
        // After an empty page loading stays true, so the scroll listener makes no further
        // requests.
        if (!exhibitors.isEmpty()) {
            renderExhibitor(exhibitors, list);
        }
    }

    @Background
    protected void fetchFilteredExhibitorList(List<Exhibitor> list) {
        // Always queries the exhibitor repository with the applied categories, with the offset
        // counted from the list as it stands.
        List<Exhibitor> exhibitors = Repository.get().forExhibitor().fetchFiltered(categoryId, list.size());

        if (!exhibitors.isEmpty()) {
            renderExhibitor(exhibitors, list);
        }
    }

    /**
     * Joins the ids of the selected names in selection order, e.g. names A and B with ids 3 and 7
     * give "3,7"; a name with no matching category adds an empty entry, as in "3,".
     */
    private String getCategoryId() {
        StringBuilder positions = new StringBuilder();

        for (int i = 0; i < selectedFields.size(); i++) {
            if (i > 0) positions.append(",");
            positions.append(getCategoryId(selectedFields.get(i)));
        }

        return positions.toString();
    }


    /**
     * Linear search by exact name that returns the first match, or an empty string when no
     * category has that name.
     */
    private String getCategoryId(String name) {
        for (BussinessCategoryPayload payload : categoryPayloads) {
            if (payload.getName().equals(name)) {
                return payload.getCategoryId();
            }
        }

        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // For sponsors the toolbar's menu is cleared, so it shows no options items.
        if (sponsors) {
            toolbar.getMenu().clear();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @OptionsItem(R.id.filter)
    protected void filter() {
        // Created once and kept, so selections persist between dialog openings.
        if (selectedFields == null)
            selectedFields = new ArrayList<>();

        // Rebuilt on each opening so categories that arrived after an earlier opening are listed.
        positionNames = getCategoryNames();


        DialogInterface.OnMultiChoiceClickListener multiChoiceListener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                // Ticking adds the name and unticking removes it, so the list follows the dialog's
                // checked items.
                if (isChecked) {
                    selectedFields.add(positionNames[which]);
                } else {
                    selectedFields.remove(positionNames[which]);
                }
            }
        };

        DialogInterface.OnClickListener positiiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A new list goes to the adapter so either fetch starts at offset 0 instead of
                // adding its rows after the ones shown. With nothing ticked, isFiltered is cleared
                // and the plain list is fetched again from its start.
                loadedExhibitors = new ArrayList<>();
                exhibitorsAdapter.setExhibitors(loadedExhibitors);
                exhibitorsAdapter.notifyDataSetChanged();
                loading = true;
                if (selectedFields.size() == 0) {
                    isFiltered = false;
                    fetchExhibitorList(loadedExhibitors);
                } else {
                    isFiltered = true;
                    categoryId = getCategoryId();
                    fetchFilteredExhibitorList(loadedExhibitors);
                    dialogInterface.dismiss();
                }
            }
        };

        // Cancel has no listener, so ticks made before cancelling remain in selectedFields; the
        // pages keep to categoryId, which only a confirmed choice sets.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.filter_by))
                .setMultiChoiceItems(positionNames, getSelectedArray(), multiChoiceListener)
                .setPositiveButton(getString(R.string.filter_msg), positiiveListener)
                .setNegativeButton(getString(R.string.cancel), null)
                .create().show();
    }

    private String[] getCategoryNames() {
        if (categoryPayloads != null) {
            String[] categoryNames = new String[categoryPayloads.size()];
            for (int i = 0; i < categoryPayloads.size(); i++) {
                categoryNames[i] = categoryPayloads.get(i).getName();
            }
            return categoryNames;
        }
        return new String[0];
    }

    /**
     * Checked state for each shown name, e.g. names A, B, C with A and C selected give true,
     * false, true; positionNames must be set first.
     */
    public boolean[] getSelectedArray() {
        boolean[] selectedArray = new boolean[positionNames.length];
        for (int i = 0; i < positionNames.length; i++) {
            selectedArray[i] = selectedFields.contains(positionNames[i]);
        }
        return selectedArray;
    }

    private void setupScroll() {
        exhibitorList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visible, int total) {
                if (!isFiltered) {
                    // The third count argument is the total item count, so this fires when the
                    // final item is visible and no fetch is pending.
                    if (exhibitorList.getLastVisiblePosition() == total - 1 && !loading) {
                        // Set on this thread before each fetch, so the next scroll callback asks
                        // for no page at the same offset.
                        loading = true;
                        fetchExhibitorList(loadedExhibitors);
                    }
                } else {
                    if (exhibitorList.getLastVisiblePosition() == total - 1 && !loading) {
                        loading = true;
                        fetchFilteredExhibitorList(loadedExhibitors);
                    }
                }
            }
        });
    }

    @UiThread
    protected void renderExhibitor(List<Exhibitor> exhibitors, List<Exhibitor> list) {
        // Each fetch is given the list shown when it was asked for, so a page asked for before a
        // filter replaced that list is dropped.
        if (list != loadedExhibitors) {
            return;
        }
        // Appends to the list the adapter holds, then notifies, so the grid grows by the new page.
        loadedExhibitors.addAll(exhibitors);
        exhibitorsAdapter.notifyDataSetChanged();
        // Cleared only once the page is in the list, so a scroll before that asks for no page at
        // the same offset again.
        loading = false;
    }

    @ItemClick(R.id.exhibitor_list)
    protected void exhibitorListItemClicked(Exhibitor exhibitor) {
        // The details screen receives the tapped entry's id and name plus the sponsors flag.
        ExhibitorDetailsActivity_.intent(this).id(exhibitor.id).name(exhibitor.name).sponsor(sponsors).start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
