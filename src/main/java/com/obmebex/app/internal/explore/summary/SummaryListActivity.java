/*
 * Shows the summaries in a searchable list. showSummaryList creates an empty list and adapter,
 * opens a loading dialog and checks access, which starts the fetch. renderSummary appends the
 * fetched items and reruns an empty filter so the adapter shows them. checkCode asks whether
 * access to the "abstracts" scope is enabled, then either fetches or hands over to the access-code
 * screen. Tapping a row opens the details screen, and the search view filters the adapter as the
 * user types.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.ProgressDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.internal.search.SearchActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

public class SummaryListActivity extends AppCompatActivity {

    /**
     * The adapter shares this list as its full list, and each fetch appends to it in place.
     */
    private List<Summary> loadedSummaries;
    private ProgressDialog progressDialog;

    /**
     * Assigned by SummaryListActivity_ when the menu is inflated.
     */
    MenuItem menuSearch;

    protected ListView summaryList;

    protected Toolbar toolbar;

    private SummaryAdapter summaryAdapter;

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    protected void showSummaryList() {

        summaryList = findViewById(R.id.summary_list);
        summaryList.setAdapter(summaryAdapter);
        // The adapter keeps a reference to this list, so renderSummary only has to add to it.
        loadedSummaries = new ArrayList<>();
        summaryAdapter = new SummaryAdapter(loadedSummaries, this);
        summaryList.setAdapter(summaryAdapter);
        summaryList.setTextFilterEnabled(true);
        showLoadingDialog();
        checkCode();
    }

    protected void fetchSummary() {
        // Passes the number of summaries already loaded, which is 0 on the first call.
        List<Summary> newSummaries = Repository.get().forSummary().fetchAll(loadedSummaries.size());
        renderSummary(newSummaries);
    }

    protected void checkCode() {

        UserPrefs_ userPrefs = new UserPrefs_(this);

        RestrictedAccessCheckPayload checkPayload = Repository.get().forSummary()
                .checkRestrictedAccess(userPrefs.userId().get(), "abstracts");

        // No payload shows the connection-error toast, and a failed check shows the server's
        // error. A successful check either fetches, or, when access is not enabled, closes this
        // screen and opens the code prompt.
        if (checkPayload != null) {

            if (checkPayload.isSuccess()) {

                if (checkPayload.isEnabled()) {
                    fetchSummary();
                } else {
                    hideLoadingDialog();
                    // Finishing first keeps this list off the back stack; after a correct code,
                    // the prompt starts a new list.
                    finish();
                    RestrictedAccessSummaryActivity_.intent(this).start();
                }

            } else {
                showToast(checkPayload.getError());
            }

        } else {
            showToast(null);
        }
    }

    protected void renderSummary(List<Summary> newSummaries) {
        loadedSummaries.addAll(newSummaries);
        // An empty filter resets the adapter's filtered list to the whole list and refreshes the
        // rows, which is how the new items appear.
        summaryAdapter.getFilter().filter("");
        hideLoadingDialog();
    }

    protected void showToast(String message) {
        // Every error path ends the loading state here, before its message is shown.
        hideLoadingDialog();
        if (message == null) {
            Toast.makeText(getBaseContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public void summaryListItemClicked(Summary summary) {
        // The details screen receives the summary's fields one by one as extras, not the Summary
        // object itself.
        SummaryDetailsActivity_.intent(this)
                .id(summary.id)
                .title(summary.title)
                .authors(summary.authors)
                .authorEmail(summary.authorEmail)
                .keywords(summary.keywords)
                .description(summary.description)
                .fileUrl(summary.fileUrl)
                .start();
    }

    protected void search() {
        SearchActivity_.intent(this).start();
    }

    protected void homeSelected() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        final MenuItem item = menu.findItem(R.id.action_search);
        // Expands the search field straight away, without a tap on the icon. The menu must already
        // be inflated, and SummaryListActivity_ does that before calling this.
        MenuItemCompat.expandActionView(item);

        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(querySendListener());

        return super.onCreateOptionsMenu(menu);
    }

    private SearchView.OnQueryTextListener querySendListener() {

        return new SearchView.OnQueryTextListener() {

            public boolean onQueryTextChange(String text) {
                summaryAdapter.getFilter().filter(text);
                // Each change filters live and is consumed. Submit returns false, so the search
                // view still performs its default submit handling.
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                summaryAdapter.getFilter().filter(query);
                return false;
            }
        };
    }

    protected void showLoadingDialog() {

        // Each call builds a new non-cancelable dialog and overwrites the field; hideLoadingDialog
        // must follow exactly once.
        progressDialog = new ProgressDialog(SummaryListActivity.this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideLoadingDialog() {
        progressDialog.dismiss();
        progressDialog = null;
    }
}
