/*
 * Wires MeetingDetailsActivity to its layout and threads. onCreate reads the Meeting extra into
 * meeting and registers this activity as a view-changed listener, then sets meeting_details_list.
 * Every setContentView variant fires the notifier, whose onViewChanged binds the list, toolbar and
 * button views, attaches click handlers and sets up the toolbar. fetchMyMeeting runs as a
 * background task, while renderTable and showToast are posted to the UI thread, so the repository
 * call stays off the main thread and view changes stay on it.
 */
package com.obmebex.app.internal.explore.meetings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Guest;
import com.obmebex.app.values.Meeting;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeetingDetailsActivity_
    extends MeetingDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The key under which the Meeting travels in the Intent. injectExtras_ and
     * IntentBuilder_.meeting both rely on it, so they agree.
     */
    public final static String MEETING_EXTRA = "meeting";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate, so listeners registered then
        // go to this activity's notifier. It is restored before setContentView fires it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set here, before onResume, so the view fields that setupViews uses are
        // already bound.
        setContentView(R.layout.meeting_details_list);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T
        extends View > T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static MeetingDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new MeetingDetailsActivity_.IntentBuilder_(context);
    }

    public static MeetingDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MeetingDetailsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        guestList = ((ListView) hasViews.internalFindViewById(R.id.guest_list));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        buttonContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.button_container));
        buttonText = ((TextView) hasViews.internalFindViewById(R.id.button_text));
        {
            // The container is looked up again so a click listener is attached only when the id
            // exists. Clicks run buttonContainer.
            View view = hasViews.internalFindViewById(R.id.button_container);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        buttonContainer();
                    }

                }
                );
            }
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) hasViews.internalFindViewById(R.id.guest_list));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(final AdapterView<?>adapterView, View view, int p, long id) {
                        // adapterView.getAdapter() is the list's own adapter. Once a header is
                        // added it wraps MeetingDetailsAdapter, so p counts the header row as
                        // well.
                        guestListItemClicked(((Guest) adapterView.getAdapter().getItem(p)));
                    }

                }
                );
            }
        }
        // Called after toolbar is bound, because setupToolbar passes it to setSupportActionBar.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        {
            final int itemId_ = item.getItemId();
            // The Up arrow enabled in setupToolbar arrives as android.R.id.home and closes the
            // screen via homeSelected.
            if (itemId_ == android.R.id.home) {
                homeSelected();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Leaves meeting unchanged when there are no extras or no MEETING_EXTRA key.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MEETING_EXTRA)) {
                meeting = ((Meeting) extras_.getSerializable(MEETING_EXTRA));
            }
        }
    }

    /**
     * Re-reads the extra, so a new Intent given to this activity also replaces meeting.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void renderTable() {
        // Posted to the UI thread because the inherited fetchMyMeeting calls renderTable from its
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeetingDetailsActivity_.super.renderTable();
            }

        }
        , 0);
    }

    @Override
    protected void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeetingDetailsActivity_.super.showToast(msg);
            }

        }
        , 0);
    }

    @Override
    protected void fetchMyMeeting() {
        // The inherited fetch runs on a background thread, including the repository call and the
        // call to renderTable. renderTable then returns to the UI thread through the override
        // above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MeetingDetailsActivity_.super.fetchMyMeeting();
                } catch (Throwable e) {
                    // Any failure is passed to the default uncaught-exception handler rather than
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MeetingDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MeetingDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), MeetingDetailsActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * From a fragment, the result goes back to that fragment. From an Activity context, the
         * start uses ActivityCompat with any stored options. From any other context no result can
         * be delivered, so it is a plain start.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The Meeting must be Serializable, because injectExtras_ reads it back with
         * getSerializable.
         */
        public MeetingDetailsActivity_.IntentBuilder_ meeting(Meeting meeting) {
            return super.extra(MEETING_EXTRA, meeting);
        }

    }

}
