/*
 * Runs RoomsListActivity: sets the rooms_list layout, binds the toolbar and the list, wires the
 * My meetings button, a room's click and the Up arrow, then sets up the toolbar and shows the
 * rooms. IntentBuilder_ starts it.
 */
package com.obmebex.app.internal.explore.meetings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Room;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomsListActivity_
    extends RoomsListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; the setContentView overrides fire it, so it must exist
     * before onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ and the parent's onCreate run, this notifier is the current one, so the
        // listener registered in init_ joins it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after the swap is undone, fires onViewChanged through the override
        // below, so the views are bound and the rooms shown as part of onCreate.
        setContentView(R.layout.rooms_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload rebinds the fields after the content changes, so the lookups see the views
        // now on screen.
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
     * The builders launch this subclass, so the bindings and wiring here take effect.
     */
    public static RoomsListActivity_.IntentBuilder_ intent(Context context) {
        return new RoomsListActivity_.IntentBuilder_(context);
    }

    public static RoomsListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RoomsListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups give null when the layout lacks the id, and listeners are attached only to
        // the views that were found.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        roomsList = ((ListView) hasViews.internalFindViewById(R.id.rooms_list));
        View myMeetings = hasViews.internalFindViewById(R.id.my_meetings);
        if (myMeetings!= null) {
            myMeetings.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    myMeetings();
                }

            }
            );
        }
        if (roomsList!= null) {
            roomsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The adapter's items are cast to Room, so the list must be fed Room objects
                    // or a tap throws ClassCastException.
                    roomsListItemClicked(((Room) adapterView.getAdapter().getItem(position)));
                }

            }
            );
        }
        // Runs after the fields are bound, with the toolbar first, since both calls use those
        // fields; a later setContentView runs them again.
        setupToolbar();
        showRoomList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here; it goes to homeSelected and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RoomsListActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the result goes to the fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RoomsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RoomsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch goes to the fragment first, then to an Activity context with its launch
            // options; a plain context loses the request code and gets no result.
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
