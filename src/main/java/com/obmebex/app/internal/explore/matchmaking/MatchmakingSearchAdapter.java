/*
 * Shows a sorted list of MatchmakingSearch entries in a RecyclerView and records which ones the
 * user picks. Callers feed entries through add, remove and replaceAll. These go into a SortedList
 * whose callback orders the entries with the given comparator and passes each insert, move, change
 * and removal on to the adapter's notify methods. Binding marks a row selected by comparing it
 * with selectedModel in single-selection mode, or by searching selectedModels ignoring case
 * otherwise. The view holder's click handler updates that selection state and then rebinds every
 * row.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.obmebex.app.R;
import com.obmebex.app.values.MatchmakingSearch;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MatchmakingSearchAdapter extends RecyclerView.Adapter<MatchmakingSearchAdapter.MatchMakingSearchViewHolder> {

    private Context ctx;
    private final LayoutInflater mInflater;
    /**
     * Set only by a click in single-selection mode and null until then, so no row starts
     * highlighted.
     */
    MatchmakingSearch selectedModel;
    /**
     * True means one pick is made, and a click can close the host screen; false means clicks
     * toggle entries in and out of selectedModels.
     */
    Boolean isSingleSelection = true;
    /**
     * Picks in multi-selection mode, starting empty; entries are matched by text ignoring case
     * rather than by identity.
     */
    ArrayList<MatchmakingSearch> selectedModels;

    /**
     * Sets the row order; it is read only through the SortedList callback's compare.
     */
    private final Comparator<MatchmakingSearch> mComparator;

    public MatchmakingSearchAdapter(Context ctx, Comparator<MatchmakingSearch> comparator, Boolean isSingleSelection){

        mInflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.mComparator = comparator;
        this.isSingleSelection = isSingleSelection;
        this.selectedModels = new ArrayList<>();
    }



    @NonNull
    @Override
    public MatchMakingSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = mInflater.inflate (R.layout.matchmaking_search_row,parent,false);
        return new MatchMakingSearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchMakingSearchViewHolder holder, int position) {

        // Positions index the sorted list, so row order follows the comparator, not the order of
        // insertion.
        MatchmakingSearch model = this.mSortedList.get(position);
        TextView text = holder.itemView.findViewById(R.id.title);
        Boolean isMatchmakingSearchSelected = false;
        if(isSingleSelection){
            // The selected row is found by its text, so it keeps its highlight when the sorted
            // list changes.
            isMatchmakingSearchSelected = selectedModel != null && selectedModel.getText().equals(model.getText());
            holder.itemView.setSelected(isMatchmakingSearchSelected);
            text.setSelected(isMatchmakingSearchSelected);
        }else{
            // A row counts as picked when any stored pick has the same text ignoring case, so a
            // row "Retail" matches a stored "RETAIL".
            isMatchmakingSearchSelected = checkIfContainsString(model);
            holder.itemView.setSelected(isMatchmakingSearchSelected);
            text.setSelected(isMatchmakingSearchSelected);
        }
        holder.bind(model);
    }


    /**
     * Matches by text ignoring case, as onClick does when it removes an entry.
     */
    private boolean checkIfContainsString(MatchmakingSearch item) {

        // Streams are available only from API level 24 (N); older devices take the loop below,
        // which gives the same answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            return selectedModels.stream().anyMatch(i -> i.getText().toLowerCase().equals(item.getText().toLowerCase()));

        } else {

            for (MatchmakingSearch str: selectedModels){

                if(str.getText().toLowerCase().equals(item.getText().toLowerCase())){
                    return true;
                }
            }

            return false;
        }

    }

    @Override
    public int getItemCount() {

        return mSortedList.size();
    }

    /**
     * compare reads mComparator only when entries are added, and the constructor has assigned it
     * by then.
     */
    private final SortedList<MatchmakingSearch> mSortedList = new SortedList<> (MatchmakingSearch.class, new SortedList.Callback<MatchmakingSearch> (){
        @Override
        public int compare(MatchmakingSearch o1, MatchmakingSearch o2) {
            return mComparator.compare(o1,o2);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public boolean areContentsTheSame(MatchmakingSearch oldItem, MatchmakingSearch newItem) {
            // Contents and identity are both plain text equality, with case counted. Two entries
            // with the same text count as one item, so re-adding one updates the row instead of
            // duplicating it.
            return oldItem.getText().equals(newItem.getText());
        }

        @Override
        public boolean areItemsTheSame(MatchmakingSearch item1, MatchmakingSearch item2) {
            return item1.getText().equals(item2.getText());
        }
    });


    public void add(MatchmakingSearch model) {
        mSortedList.add(model);
    }

    public void remove(MatchmakingSearch model) {
        mSortedList.remove(model);
    }

    /**
     * addAll merges the whole list in one pass, and the callback reports the insertions.
     */
    public void add(List<MatchmakingSearch> models) {
        mSortedList.addAll(models);
    }

    public void remove(List<MatchmakingSearch> models) {
        // Batching gathers the removals, so the RecyclerView gets combined notifications when
        // endBatchedUpdates runs.
        mSortedList.beginBatchedUpdates();
        for (MatchmakingSearch model : models) {
            mSortedList.remove(model);
        }
        mSortedList.endBatchedUpdates();
    }

    public void replaceAll(List<MatchmakingSearch> models) {
        mSortedList.beginBatchedUpdates();
        // Walks from the end so that removing index i does not shift the indices still to be
        // visited. A row stays only if models.contains finds it through MatchmakingSearch's
        // equals.
        for (int i = mSortedList.size() - 1; i >= 0; i--) {
            final MatchmakingSearch model = mSortedList.get(i);
            if (!models.contains(model)) {
                mSortedList.remove(model);
            }
        }
        // Rows that are still present are added again, and areItemsTheSame lets them match their
        // existing rows, all inside the same batch.
        mSortedList.addAll(models);
        mSortedList.endBatchedUpdates();
    }


    /**
     * Class ViewHolder for SerchBar
     */
    public class MatchMakingSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;
        private LinearLayout view;

        public MatchMakingSearchViewHolder(@NonNull View itemView) {

            super(itemView);
            textView = itemView.findViewById(R.id.title);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            TextView text = v.findViewById(R.id.title);
            Log.d("MM", text.getText().toString());
            if(isSingleSelection) {
                // getLayoutPosition gives the row as it is currently drawn, which is the model the
                // user tapped.
                selectedModel = mSortedList.get(getLayoutPosition());
                // The check compares the exact class, so a context of any other class, subclasses
                // included, leaves the screen open.
                if (ctx.getClass().equals(BaseFormSearchActivity_.class)) {
                    ((BaseFormSearchActivity_)ctx).finishForResult();
                }
            } else {
                // The view still shows its state from the last bind, so a selected row means this
                // tap deselects it.
                if(v.isSelected()){

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        // Drops every stored pick whose text matches the tapped row ignoring case,
                        // so copies that differ only in casing all go.
                        selectedModels.removeIf(item -> item.getText().toLowerCase().equals(mSortedList.get(getLayoutPosition()).getText().toLowerCase()));

                    }else {

                        Iterator<MatchmakingSearch> iterator = selectedModels.iterator();

                        while(iterator.hasNext()){
                            MatchmakingSearch str = iterator.next();
                            if(str.getText().toLowerCase().equals(mSortedList.get(getLayoutPosition()).getText().toLowerCase())){
                                iterator.remove();
                            }
                        }
                    }
                }else{
                    selectedModels.add(mSortedList.get(getLayoutPosition()));
                }

            }

            // Flips the tapped row at once. notifyDataSetChanged then rebinds every row from the
            // selection fields, which in single mode also clears the old highlight.
            v.setSelected(!v.isSelected());
            text.setSelected(!text.isSelected());
            notifyDataSetChanged();

        }

        public void bind(final MatchmakingSearch model) {

            textView.setText(model.getText());
        }
    }


}
