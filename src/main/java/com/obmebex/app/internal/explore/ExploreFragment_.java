/*
 * Subclass of ExploreFragment that carries out its AndroidAnnotations wiring. It inflates
 * R.layout.explore, looks up the list, routes item clicks and the notifications menu item to the
 * parent's methods, and calls loadExploreAreas once views exist. onCreate registers this fragment
 * on its own OnViewChangedNotifier, and onCreateView keeps the root view. onViewCreated then fires
 * onViewChanged, which performs the lookups. onDestroyView drops the view references, so lookups
 * return null until the next view is created.
 */
package com.obmebex.app.internal.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obmebex.app.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExploreFragment_ extends ExploreFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public ExploreFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so registerOnViewChangedListener
        // attaches this fragment to its own notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout itself when the parent returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.explore, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        exploreList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        setHasOptionsMenu(true);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExploreFragment_.FragmentBuilder_ builder() {
        return new ExploreFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs for every new view, so the list, click listener and adapter are rebuilt each time
        // the fragment's view is recreated, which re-reads the stored preferences through
        // AreaCreator.
        exploreList = ((ListView) hasViews.internalFindViewById(R.id.explore_list));
        if (exploreList!= null) {
            exploreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's item at the tapped position must be an ExploreArea, or the
                    // cast throws.
                    ExploreFragment_.this.exploreListItemClicked(((ExploreArea) parent.getAdapter().getItem(position)));
                }

            });
        }
        loadExploreAreas();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.explore, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.notifications) {
            openNotifications();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ExploreFragment_.FragmentBuilder_, ExploreFragment>
    {


        public ExploreFragment build() {
            ExploreFragment_ fragment_ = new ExploreFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
