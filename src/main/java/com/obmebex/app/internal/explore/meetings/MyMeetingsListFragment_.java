/*
 * Extends the meetings list fragment to inflate its layout, bind its views, and move its data work
 * off the main thread and back. After onViewCreated, the notifier calls onViewChanged, which binds
 * the empty text and the list, wires item clicks, and calls setupScheduleClick to start a fetch.
 * fetchMyMeetings then runs the parent's fetch on a background thread, and renderMyMeetings posts
 * the parent's render to the UI thread. onDestroyView clears the view fields, so a render that
 * arrives later finds no list and returns.
 */
package com.obmebex.app.internal.explore.meetings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Meeting;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyMeetingsListFragment_
    extends MyMeetingsListFragment
    implements HasViews , OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As in the activity, init_ registers this fragment on its own notifier while it is
        // current, and the earlier notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no view, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. Only when it returns null is
        // mymeetings_list_fragment inflated, with attach set to false so the container is used
        // just for layout parameters.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.mymeetings_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling meetingsList is what the parent's render checks in order to skip work for a view
        // that no longer exists.
        contentView_ = null;
        empty = null;
        meetingsList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs as soon as the view exists. Each recreated view binds its fields again and
        // starts a new fetch.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyMeetingsListFragment_.FragmentBuilder_ builder() {
        return new MyMeetingsListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        empty = ((TextView) hasViews.internalFindViewById(R.id.empty));
        meetingsList = ((ListView) hasViews.internalFindViewById(R.id.meetings_list));
        if (meetingsList!= null) {
            meetingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i,long id) {
                    // The clicked row is the adapter's item at that position, cast to Meeting, so
                    // the adapter must hold Meeting items.
                    meetingsListItemClicked(((Meeting) adapterView.getAdapter().getItem(i)));
                }

            }
            );
        }
        // This call is unconditional, so a fetch starts even when the list view was not found.
        setupScheduleClick();
    }

    @Override
    protected void renderMyMeetings(final List<Meeting> meetingsList) {
        // Rendering touches views, so it is posted to the UI thread with no delay, carrying the
        // list that was passed in.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyMeetingsListFragment_.super.renderMyMeetings(meetingsList);
            }

        }
        , 0);
    }

    @Override
    protected void fetchMyMeetings() {
        // The parent's fetch reads preferences and calls the repository synchronously, so it runs
        // on the background executor. Any Throwable is handed to the default uncaught handler
        // instead of being lost inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    MyMeetingsListFragment_.super.fetchMyMeetings();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyMeetingsListFragment_.FragmentBuilder_, MyMeetingsListFragment>
    {


        @Override
        public MyMeetingsListFragment build() {
            // The builder's collected arguments are set on this subclass, so that the lifecycle
            // overrides here apply to the built fragment.
            MyMeetingsListFragment_ fragment_ = new MyMeetingsListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
