/*
 * Feeds the summary ListView from two lists: the full list passed in, and a filtered list that
 * getCount, getItem and getView read. The full list is kept by reference, so items the caller adds
 * to it appear after the next filter pass. Each filter pass replaces the filtered list and
 * refreshes the view. Filtering is a case-insensitive substring match over title, authors and
 * keywords.
 */
package com.obmebex.app.internal.explore.summary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

public class SummaryAdapter extends BaseAdapter implements Filterable {

    /**
     * Starts as the same list object as summaries and is reassigned each time a filter result is
     * published.
     */
    private List<Summary> summariesFiltered;
    private List<Summary> summaries;
    private final Context context;
    private Filter summaryFilter;

    public SummaryAdapter(List<Summary> summaries, Context context) {
        this.summaries = summaries;
        this.summariesFiltered = summaries;
        this.context = context;
    }

    public int getCount() {
        return summariesFiltered.size();
    }

    public Summary getItem(int position) {
        return summariesFiltered.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions in the filtered list, so the same summary can get a different id after
        // a search.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        SummaryPreviewItem summaryPreviewItem = null;

        if (summariesFiltered == null) {
            summariesFiltered = summaries;
        }

        // A recycled row is cast back to a preview item and only rebound, so a new row is built
        // only when there is nothing to reuse.
        if (convertView == null) {
            summaryPreviewItem = SummaryPreviewItem_.build(context);
        } else {
            summaryPreviewItem = (SummaryPreviewItem) convertView;
        }

        Summary summary = summariesFiltered.get(position);
        summaryPreviewItem.bind(summary);

        return summaryPreviewItem;
    }

    public Filter getFilter() {

        // One filter for all queries, so a later query cancels an earlier one still pending.
        return summaryFilter != null ? summaryFilter : (summaryFilter = new Filter() {

            // In the Filter class this method runs on a worker thread, while publishResults runs
            // on the main thread.
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                String filter = constraint.toString().toLowerCase();
                List<Summary> tempList=new ArrayList<Summary>();

                if (summariesFiltered == null) {
                    summariesFiltered=new ArrayList<Summary>(summaries);
                }

                // For example, the query "LEARN" becomes "learn", and a summary titled "Deep
                // Learning" is kept because "deep learning" contains it. Null fields are treated
                // as empty text.
                if (constraint != null && constraint.length() != 0) {

                    for (Summary summary: summaries) {

                        String title = summary.title == null ? "" : summary.title.toLowerCase();
                        String authors = summary.authors == null ? "" : summary.authors.toLowerCase();
                        String keywords = summary.keywords == null ? "" : summary.keywords.toLowerCase();

                        if (title.contains(filter) || authors.contains(filter) || keywords.contains(filter)) {
                            tempList.add(summary);
                        }
                    }

                    results.values = tempList;
                    results.count = tempList.size();

                } else {

                    // An empty query returns the full list object itself, so later additions to it
                    // remain visible without another search.
                    results.values = summaries;
                    results.count = summaries.size();

                }

                return results;
            }

            protected void publishResults(CharSequence constraint, FilterResults results) {

                summariesFiltered = (List<Summary>) results.values;

                // The no-results toast appears only when the search found nothing while there were
                // summaries to search.
                if (summariesFiltered.size() == 0 && summaries.size() > 0 && summaries != null) {
                    Toast.makeText(context, "Sua busca não retornou resultados!", Toast.LENGTH_SHORT).show();
                }

                notifyDataSetChanged();
            }
        });
    }
}
