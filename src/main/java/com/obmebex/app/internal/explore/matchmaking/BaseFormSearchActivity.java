/*
 * Shows a list of options passed in by the caller, filters it as the user types, and returns the
 * chosen entries with a result code equal to the code it was given. The bound views and the
 * options menu with the search item must exist before setupToolbar, setupSearch and
 * onCreateOptionsMenu run. setupSearch reads the "LIST", "CODE" and "SELECTIONS" extras, titles
 * the screen by code and builds an alphabetically sorted adapter. The adapter holds the selection
 * state. send returns the adapter's multiple selections under "SELECTIONS", and finishForResult
 * returns its single selection under "SELECTION".
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;
import com.obmebex.app.utils.Codes;
import com.obmebex.app.values.MatchmakingSearch;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BaseFormSearchActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    protected RecyclerView searchList;

    protected LinearLayout buttonContainer;

    protected SearchView actionSearch;

    /**
     * Full, unfiltered option list from the "LIST" extra; every search filters this list, never
     * the adapter's current contents.
     */
    ArrayList<MatchmakingSearch> list;
    /**
     * Request code from the "CODE" extra. It stays 0 when there are no extras, so no case below
     * matches and the title is left unchanged.
     */
    private int code;

    MatchmakingSearchAdapter adapter;

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void homeSelected() {
        finish();
    }

    protected void setupSearch() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            list = (ArrayList<MatchmakingSearch>) extras.getSerializable("LIST");
            code = extras.getInt("CODE");
        }

        // The request code tells which form field is being searched
        switch (code) {
            case Codes.COUNTRY_CODE:
                getSupportActionBar().setTitle(R.string.country);
                break;
            case Codes.STATE_CODE:
                getSupportActionBar().setTitle(R.string.state);
                break;
            case Codes.CITY_CODE:
                getSupportActionBar().setTitle(R.string.city);
                break;
            case Codes.SECTOR_CODE:
                getSupportActionBar().setTitle(R.string.sector);
                buttonContainer.setVisibility(View.VISIBLE);
                break;
            case Codes.BRANCH_CODE:
                getSupportActionBar().setTitle(R.string.branch);
                break;
        }

        this.searchList.setLayoutManager(new LinearLayoutManager(this));
        // The last argument is false only for the sector search and true for every other code, including 0.
        this.adapter = new MatchmakingSearchAdapter(this, ALPHABETICAL_COMPARATOR, this.code != Codes.SECTOR_CODE);

        adapter.add(list);

        // Earlier selections are applied only when the list is non-empty; otherwise the adapter
        // keeps its own initial selection state.
        ArrayList<MatchmakingSearch> selections = extras != null
                ? (ArrayList<MatchmakingSearch>) extras.getSerializable("SELECTIONS")
                : null;

        if (selections != null && selections.size() > 0) {
            adapter.selectedModels = selections;
        }

        searchList.setAdapter(adapter);
    }

    protected void send() {
        Intent intent = new Intent();
        intent.putExtra("SELECTIONS", adapter.selectedModels);
        // The result code echoes the incoming request code (for example 13 for the city search),
        // so the caller can tell which field the result belongs to.
        setResult(code, intent);
        finish();
    }

    /**
     * Plain String.compareTo, so ordering is case-sensitive: "Zambia" sorts before "angola"
     * because uppercase letters come before lowercase.
     */
    private static final Comparator<MatchmakingSearch> ALPHABETICAL_COMPARATOR = new Comparator<MatchmakingSearch>() {
        @Override
        public int compare(MatchmakingSearch a, MatchmakingSearch b) {
            return a.getText().compareTo(b.getText());
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Expects R.id.action_search to be already inflated into the menu, since the lookup
        // happens before super is called.
        actionSearch = (SearchView) menu.findItem(R.id.action_search).getActionView();

        actionSearch.setOnQueryTextListener(querySendListener());

        return super.onCreateOptionsMenu(menu);
    }

    private SearchView.OnQueryTextListener querySendListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does nothing extra because filtering already happens on every
                // keystroke; returning true consumes the event.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters the original list rather than the displayed one, so deleting characters
                // widens the results again.
                final List<MatchmakingSearch> filteredModelList = filter(list, s);
                adapter.replaceAll(filteredModelList);
                return true;
            }
        };
    }

    /**
     * Unlike send, this returns the adapter's single selected model under "SELECTION".
     */
    public void finishForResult() {
        Intent intent = new Intent();
        intent.putExtra("SELECTION", adapter.selectedModel);
        setResult(code, intent);
        finish();
    }

    /**
     * Case-insensitive substring match that keeps the input order. For example, query "BRA" is
     * lowered to "bra" and matches "Brasil" and "Gibraltar". An empty query matches every model,
     * because contains("") is always true.
     */
    private static List<MatchmakingSearch> filter(List<MatchmakingSearch> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final List<MatchmakingSearch> filteredModelList = new ArrayList<>();
        for (MatchmakingSearch model : models) {
            final String text = model.getText().toLowerCase();
            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}
