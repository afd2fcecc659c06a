/*
 * Runs InviteGuestListActivity on the AndroidAnnotations runtime. Before super.onCreate it
 * registers itself on its own notifier and copies the intent extras into appointmentID, capacity,
 * invitedUsers and rejectedUsers. setContentView then triggers onViewChanged, which finds the
 * views, hooks the confirm button and calls setupToolbar and showGuestList. Overrides move
 * fetchGuests and sendInvites onto a background executor, and renderGuests and showToast back onto
 * the UI thread, so the base class's repository calls stay off the main thread. IntentBuilder_
 * writes the same extra keys that injectExtras_ reads.
 */
package com.obmebex.app.internal.explore.meetings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Guest;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteGuestListActivity_
    extends InviteGuestListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra keys read by injectExtras_; the builder setters write the same literal strings, so
     * both must change together.
     */
    public final static String APPOINTMENT_ID_EXTRA = "appointmentID";
    public final static String CAPACITY_EXTRA = "capacity";
    public final static String INVITED_USERS_EXTRA = "invitedUsers";
    public final static String REJECTED_USERS_EXTRA = "rejectedUsers";

    /**
     * Extras are injected inside init_, before super.onCreate and before the layout is set, so
     * showGuestList already sees capacity and invitedUsers when onViewChanged calls it.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.invite_guests_list);
    }

    /**
     * Lookup hook for onViewChanged; ids missing from the current layout give null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each overload lets the framework build the views, then notifies, which reruns onViewChanged
     * and with it setupToolbar and showGuestList.
     */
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

    public static InviteGuestListActivity_.IntentBuilder_ intent(Context context) {
        return new InviteGuestListActivity_.IntentBuilder_(context);
    }

    public static InviteGuestListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InviteGuestListActivity_.IntentBuilder_(fragment);
    }

    /**
     * All three views are assigned before setupToolbar and showGuestList, which use toolbar and
     * guestList. showGuestList starts the background fetch, so rows appear only after renderGuests
     * is posted back.
     */
    public void onViewChanged(HasViews hasViews) {
        guestList = ((ListView) hasViews.internalFindViewById(R.id.guest_list));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        buttonContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.button_container));
        if (buttonContainer!= null) {
            buttonContainer.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    buttonContainer();
                }

            }
            );
        }
        setupToolbar();
        showGuestList();
    }

    /**
     * The up item goes to homeSelected, which finishes the activity; other items fall through.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only keys present in the extras are copied, so a missing key leaves its field unchanged,
     * which is null on a fresh activity. capacity and both guest lists travel as Serializable and
     * are cast back here.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(APPOINTMENT_ID_EXTRA)) {
                appointmentID = ((String) extras_.getString(APPOINTMENT_ID_EXTRA));
            }
            if (extras_.containsKey(CAPACITY_EXTRA)) {
                capacity = ((Integer) extras_.getSerializable(CAPACITY_EXTRA));
            }
            if (extras_.containsKey(INVITED_USERS_EXTRA)) {
                invitedUsers = ((ArrayList<Guest> ) extras_.getSerializable(INVITED_USERS_EXTRA));
            }
            if (extras_.containsKey(REJECTED_USERS_EXTRA)) {
                rejectedUsers = ((ArrayList<Guest> ) extras_.getSerializable(REJECTED_USERS_EXTRA));
            }
        }
    }

    /**
     * Keeps the fields in step with a replacing intent; views already on screen are not refreshed
     * here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * fetchGuests calls this from a worker thread, so setting the adapter is posted to the UI
     * thread.
     */
    protected void renderGuests(final ArrayList<Guest> guests) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                InviteGuestListActivity_.super.renderGuests(guests);
            }

        }
        , 0);
    }

    /**
     * Posted to the UI thread so background code can call it; the toast appears after this method
     * returns.
     */
    protected void showToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                InviteGuestListActivity_.super.showToast(message);
            }

        }
        , 0);
    }

    /**
     * Runs the repository load, prepareData and renderGuests off the main thread. Any Throwable is
     * handed to the default uncaught exception handler instead of being swallowed.
     */
    protected void fetchGuests() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    InviteGuestListActivity_.super.fetchGuests();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The dialog calls this and then dismisses at once, without waiting. The request and the
     * following finish run on the worker thread.
     */
    protected void sendInvites() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    InviteGuestListActivity_.super.sendInvites();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent: chain the extra setters, then start it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InviteGuestListActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InviteGuestListActivity_.class);
        }

        /**
         * Takes the fragment's host activity as context, so the fragment must be attached when the
         * builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InviteGuestListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * With a fragment, the result is delivered to that fragment. With an Activity context,
         * ActivityCompat passes any stored options. Any other context only starts the activity and
         * never receives a result.
         */
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Typed extra setters; each returns this builder cast back to its own type, so calls
         * chain.
         */
        public InviteGuestListActivity_.IntentBuilder_ appointmentID(String appointmentID) {
            return ((InviteGuestListActivity_.IntentBuilder_) super.extra("appointmentID", appointmentID));
        }

        public InviteGuestListActivity_.IntentBuilder_ capacity(Integer capacity) {
            return ((InviteGuestListActivity_.IntentBuilder_) super.extra("capacity", capacity));
        }

        public InviteGuestListActivity_.IntentBuilder_ invitedUsers(ArrayList<Guest> invitedUsers) {
            return ((InviteGuestListActivity_.IntentBuilder_) super.extra("invitedUsers", invitedUsers));
        }

        public InviteGuestListActivity_.IntentBuilder_ rejectedUsers(ArrayList<Guest> rejectedUsers) {
            return ((InviteGuestListActivity_.IntentBuilder_) super.extra("rejectedUsers", rejectedUsers));
        }

    }

}
