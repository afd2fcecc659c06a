/*
 * SearchActivity_ extends this class and supplies the view binding and threading that the
 * annotations ask for. Submitting a query calls search, which fetches results off the main thread
 * and hands them to showResult on the UI thread. A tap on a result opens its details.
 */
package com.obmebex.app.internal.search;

import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.summary.SummaryAdapter;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * Searches the event's abstracts on the server. A submitted query lists what was found, and a
 * tapped result opens its details; no result (or an unsuccessful search) shows the empty notice,
 * and a connection failure a toast.
 */
@EActivity(R.layout.search)
public class SearchActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById(R.id.search_view)
    protected SearchView searchView;
    @ViewById
    protected ListView list;
    @ViewById
    protected TextView empty;

    /**
     * Runs after the views are bound. Leaving the search view un-iconified shows the query field
     * open instead of as an icon.
     */
    @AfterViews
    protected void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                return false;
            }
        });
    }

    @Background
    protected void search(String query) {
        // The repository's result goes straight to showResult, which treats a null result as a
        // connection error.
        showResult(Repository.get().forSearch().searchFor(query));
    }

    @UiThread
    protected void showResult(SearchResult result) {
        // On a null result the list keeps whatever it showed before.
        if (result == null) {
            Toast.makeText(this, R.string.connection_error, Toast.LENGTH_LONG).show();
            return;
        }
        // A null content becomes an empty list, so the adapter has zero items and the list shows
        // the empty view instead.
        list.setEmptyView(empty);
        list.setAdapter(new SummaryAdapter(result.content != null ? result.content : new ArrayList<Summary>(), this));
    }

    @ItemClick(R.id.list)
    protected void resultClicked(Summary summary) {
        // Each field of the tapped Summary goes to the details screen as a separate extra.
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

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
