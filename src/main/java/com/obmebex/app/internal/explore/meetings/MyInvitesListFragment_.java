/*
 * Adds view binding and threading to MyInvitesListFragment. onCreate registers this fragment with
 * its notifier. onCreateView inflates mymeetings_list_fragment unless the parent returned a view.
 * onViewCreated fires the notifier, whose onViewChanged binds empty, meetingsList and toolbar and
 * then calls setup. Fetches and updates run as background tasks while rendering is posted to the
 * UI thread.
 */
package com.obmebex.app.internal.explore.meetings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.values.Meeting;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyInvitesListFragment_
    extends MyInvitesListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The root view from onCreateView. It is null before that call and after onDestroyView, and
     * then internalFindViewById returns null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this fragment's notifier, and the notifier that was
        // current before is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T
        extends View > T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class takes precedence. Only when it is null is the layout
        // inflated, without attaching it to container, since the framework attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.mymeetings_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the bound views releases the old view tree while the fragment instance itself
        // may live on. onViewChanged binds them again for a new view.
        contentView_ = null;
        empty = null;
        meetingsList = null;
        toolbar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyInvitesListFragment_.FragmentBuilder_ builder() {
        return new MyInvitesListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        empty = ((TextView) hasViews.internalFindViewById(R.id.empty));
        meetingsList = ((ListView) hasViews.internalFindViewById(R.id.meetings_list));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        setup();
    }

    @Override
    protected void renderMyMeetings(final List<Meeting> meetings) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // meetings is final so the runnable can capture it. fetchMyMeetings calls this
                // from its background thread.
                MyInvitesListFragment_.super.renderMyMeetings(meetings);
            }

        }
        , 0);
    }

    @Override
    protected void fetchMyMeetings() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Runs the inherited repository call and the render request away from the UI
                    // thread.
                    MyInvitesListFragment_.super.fetchMyMeetings();
                } catch (Throwable e) {
                    // Any failure is passed to the default uncaught-exception handler rather than
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void updateMeetings() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Same background handling as fetchMyMeetings, but only invitesLoadedList is
                    // refreshed and nothing is rendered.
                    MyInvitesListFragment_.super.updateMeetings();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyInvitesListFragment_.FragmentBuilder_, MyInvitesListFragment>
    {


        @Override
        public MyInvitesListFragment build() {
            // The builder's collected arguments are set on the new MyInvitesListFragment_ before
            // it is returned.
            MyInvitesListFragment_ fragment_ = new MyInvitesListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
