/*
 * Wraps the schedule list fragment so that its views are looked up once its layout exists, and so
 * that its fetches and rendering run on the right threads. onCreate registers this instance as a
 * view listener, and onCreateView supplies the root view. onViewCreated then fires onViewChanged,
 * which binds the list and empty-state views and calls the parent's setup and display methods.
 * fetchSchedule and fetchScheduleForFilter return at once and run the parent's work on a
 * background executor, while renderSchedule posts the parent's rendering to the UI thread, so a
 * background fetch can hand its results to it.
 */
package com.obmebex.app.internal.explore.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Venue;

import java.util.Calendar;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the schedule list layout, binds its views, sets up the clicks and
 * favourites and shows the list, loading in the background and rendering on the UI thread.
 */
public final class ScheduleListFragment_
    extends ScheduleListFragment
    implements HasViews , OnViewChangedListener
{

    /**
     * Root view returned from onCreateView and cleared in onDestroyView; lookups return null while
     * it is unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ and the parent's onCreate
        // run, so the listener registered in init_ attaches to it, then restores the previous
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent is kept; only a null result falls back to inflating
        // schedule_list_fragment, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.schedule_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // View references are dropped along with the view hierarchy, and they are bound again on
        // the next onViewChanged.
        scheduleList = null;
        empty = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set contentView_, so the lookups in onViewChanged can find
        // the layout's views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ScheduleListFragment_.FragmentBuilder_ builder() {
        return new ScheduleListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scheduleList = ((ExpandableListView) hasViews.internalFindViewById(R.id.schedule_list));
        empty = ((TextView) hasViews.internalFindViewById(R.id.empty));
        setupScheduleClick();
        // Click setup comes before the list is shown, and both come after the two fields above are
        // bound.
        showScheduleList();
    }

    @Override
    protected void renderSchedule(final List<Venue> sourceVenues) {
        // Posts with zero delay, so this may be called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScheduleListFragment_.super.renderSchedule(sourceVenues);
            }

        }
        , 0);
    }

    @Override
    protected void fetchSchedule() {
        // Returns at once; any throwable from the parent's fetch is handed to the default uncaught
        // exception handler instead of ending silently on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ScheduleListFragment_.super.fetchSchedule();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void fetchScheduleForFilter(final List<Calendar> filterDates, final String categoryId) {
        // Same background pattern as fetchSchedule, with the filter dates and category id captured
        // for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ScheduleListFragment_.super.fetchScheduleForFilter(filterDates, categoryId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ScheduleListFragment_.FragmentBuilder_, ScheduleListFragment>
    {


        @Override
        public ScheduleListFragment build() {
            // Creates this subclass, not the parent, so the view binding and thread wrapping above
            // apply; the arguments collected by the builder become the fragment's arguments.
            ScheduleListFragment_ fragment_ = new ScheduleListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
