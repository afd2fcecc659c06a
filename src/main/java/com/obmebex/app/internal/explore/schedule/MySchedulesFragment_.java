/*
 * contentView_ comes from the superclass's onCreateView or, when that returns none, from inflating
 * schedule_list_fragment, and internalFindViewById searches it. The notifier registered in
 * onCreate fires in each onViewCreated, so onViewChanged binds scheduleList and empty and then
 * calls AfterViews after every view creation. fetchSessions runs on a background thread and
 * renderSchedule on the UI thread, so loading stays off the UI thread while the list is drawn on
 * it. onDestroyView clears the view fields until the view is made again.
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

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the schedule list layout for the user's favourites, binds its views and
 * starts listening, loading sessions in the background and rendering on the UI thread.
 */
public final class MySchedulesFragment_
    extends MySchedulesFragment
    implements HasViews , OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ adds to the current notifier, so this fragment's own
        // notifier is made current for that call and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so lookups then return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view takes priority; inflation happens only when it gives none.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Attach is false because the fragment manager places the view in the container.
            contentView_ = inflater.inflate(R.layout.schedule_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Both bound views are cleared with the content view, so none of them outlives the
        // destroyed layout.
        scheduleList = null;
        empty = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only once the view exists, so onViewChanged finds the list and empty views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MySchedulesFragment_.FragmentBuilder_ builder() {
        return new MySchedulesFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scheduleList = ((ExpandableListView) hasViews.internalFindViewById(R.id.schedule_list));
        empty = ((TextView) hasViews.internalFindViewById(R.id.empty));
        // Runs after both fields are bound, and again each time the view is recreated.
        AfterViews();
    }

    @Override
    protected void renderSchedule(final List<Venue> venues) {
        // Posts rendering to the UI thread, since the venues arrive from the background fetch and
        // touch scheduleList and empty.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySchedulesFragment_.super.renderSchedule(venues);
            }

        }
        , 0);
    }

    @Override
    protected void fetchSessions() {
        // Moves the superclass's session loading to a background thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    MySchedulesFragment_.super.fetchSessions();
                } catch (Throwable e) {
                    // An error during loading goes to the default uncaught exception handler
                    // rather than back to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MySchedulesFragment_.FragmentBuilder_, MySchedulesFragment>
    {


        @Override
        public MySchedulesFragment build() {
            // Creates the subclass and hands it the builder's arguments, so the binding and
            // threading above take effect.
            MySchedulesFragment_ fragment_ = new MySchedulesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
