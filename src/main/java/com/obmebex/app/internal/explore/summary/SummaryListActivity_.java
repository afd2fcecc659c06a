/*
 * Connects SummaryListActivity to its layout, menu and threads. onCreate sets the summary_list
 * layout, and the setContentView override fires onViewChanged. onViewChanged binds the list and
 * toolbar, attaches the row click handler and then runs setupToolbar and showSummaryList.
 * fetchSummary and checkCode are overridden to run the base code on BackgroundExecutor.
 * renderSummary and showToast are posted back to the main thread, so the shared list and the
 * dialog are touched there. The static intent methods return a builder that launches this
 * subclass.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Summary;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryListActivity_ extends SummaryListActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this activity; it forwards content-view changes to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ and super.onCreate run, so the listener
        // registration lands on it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the setContentView override below.
        setContentView(R.layout.summary_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the views are rebound whichever form of
        // content is set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder for an explicit intent to this subclass, as used by the access-code
     * screen.
     */
    public static SummaryListActivity_.IntentBuilder_ intent(Context context) {
        return new SummaryListActivity_.IntentBuilder_(context);
    }

    public static SummaryListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SummaryListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; the click handler is attached only when the list is
        // found.
        summaryList = ((ListView) hasViews.internalFindViewById(R.id.summary_list));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        if (summaryList!= null) {
            summaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the item from the adapter, which serves the filtered list, so the
                    // tapped row opens the right summary even while a search is active.
                    SummaryListActivity_.this.summaryListItemClicked(((Summary) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        // The toolbar is set up first, then the list setup that opens the dialog and starts the
        // first fetch.
        setupToolbar();
        showSummaryList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu before calling super, whose findItem and expandActionView need the
        // search item to exist.
        inflater.inflate(R.menu.summary_search, menu);
        menuSearch = menu.findItem(R.id.action_search);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The search item opens the separate search screen, and the up arrow closes this screen.
        if (itemId == R.id.action_search) {
            search();
            return true;
        }
        if (itemId == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void renderSummary(final List<Summary> newSummaries) {
        // fetchSummary calls this from the worker. Posting it keeps the list append, the adapter
        // refresh and the dialog dismissal on the main thread, where the ListView reads the list.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SummaryListActivity_.super.renderSummary(newSummaries);
            }

        }
        , 0L);
    }

    @Override
    protected void showToast(final String message) {
        // Error messages come from the background checkCode, so the dialog dismissal and the toast
        // are posted to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SummaryListActivity_.super.showToast(message);
            }

        }
        , 0L);
    }

    @Override
    protected void fetchSummary() {
        // The repository fetch runs as a BackgroundExecutor task with an empty id, no delay and an
        // empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SummaryListActivity_.super.fetchSummary();
                } catch (Throwable e) {
                    // Any throwable from the task goes to the thread's default uncaught-exception
                    // handler instead of ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    protected void checkCode() {
        // Runs the access check on a worker thread; its outcomes reach the views through the
        // posted renderSummary and showToast.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SummaryListActivity_.super.checkCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SummaryListActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;


        public IntentBuilder_(Context context) {
            super(context, SummaryListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SummaryListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three launch paths. A fragment starts the activity and receives the
            // result. An Activity context goes through ActivityCompat with the request code and
            // options. Any other Context starts the activity plainly, without a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
