/*
 * Runs RoomsScheduleActivity: reads the room extra, sets the rooms_schedule layout, binds the
 * views, wires the date, time and schedule clicks and the Up arrow, then sets up the toolbar and
 * the views. schedule runs in the background and showToast on the UI thread. IntentBuilder_ writes
 * the room extra that injectExtras_ reads.
 */
package com.obmebex.app.internal.explore.meetings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Room;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomsScheduleActivity_
    extends RoomsScheduleActivity
    implements HasViews, OnViewChangedListener
{

    public final static String ROOM_EXTRA = "room";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ adds the listener to whichever notifier is current, so
        // this instance's notifier is swapped in first and the earlier one is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so room is already read from the intent when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which binds the views and runs setupToolbar
        // and setupViews; nothing is bound before this line.
        setContentView(R.layout.rooms_schedule);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged after each layout change, so a second setContentView rebinds the
        // fields, rewires the clicks and runs both setup methods again.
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

    public static RoomsScheduleActivity_.IntentBuilder_ intent(Context context) {
        return new RoomsScheduleActivity_.IntentBuilder_(context);
    }

    /**
     * Fragment variant: startForResult then routes the launch through this fragment.
     */
    public static RoomsScheduleActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RoomsScheduleActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when the lookup returns null, so a layout without one of these
        // ids leaves that field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        roomTitle = ((TextView) hasViews.internalFindViewById(R.id.room_title));
        date = ((TextView) hasViews.internalFindViewById(R.id.date));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        {
            // The date view is looked up a second time only to attach its click; when it is
            // missing, no listener is set and no error is raised.
            View view = hasViews.internalFindViewById(R.id.date);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        date();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.time);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        time();
                    }

                }
                );
            }
        }
        {
            // schedule has no field of its own; its click calls the overridden schedule below, so
            // the click handler returns at once.
            View view = hasViews.internalFindViewById(R.id.schedule);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        schedule();
                    }

                }
                );
            }
        }
        // Setup comes last, after every field is bound and every click wired, so setupToolbar and
        // setupViews can use them.
        setupToolbar();
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow arrives as android.R.id.home; returning true marks it handled, so
        // the superclass never sees it.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // With no extras, or no room key, room keeps its current value, including one taken from
        // an earlier intent when this runs from setIntent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROOM_EXTRA)) {
                room = ((Room) extras_.getSerializable(ROOM_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras, so room follows the intent the activity was handed last.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void showToast(final String msg) {
        // The posted Runnable is what lets schedule, running off the UI thread, call showToast.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RoomsScheduleActivity_.super.showToast(msg);
            }

        }
        , 0);
    }

    @Override
    protected void schedule() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RoomsScheduleActivity_.super.schedule();
                } catch (Throwable e) {
                    // Any error thrown by schedule goes to the default uncaught exception handler
                    // for the background thread, not back to the click.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RoomsScheduleActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, startForResult launches through that
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RoomsScheduleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must already be
            // attached when the builder is made.
            super(fragment.getActivity(), RoomsScheduleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three cases: through the fragment; through an Activity context with the options held
            // in lastOptions; or, for any other context, a plain startActivity in which the
            // request code is dropped and no result comes back.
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

        public RoomsScheduleActivity_.IntentBuilder_ room(Room room) {
            // Stored under ROOM_EXTRA, the key injectExtras_ reads back with getSerializable.
            return super.extra(ROOM_EXTRA, room);
        }

    }

}
