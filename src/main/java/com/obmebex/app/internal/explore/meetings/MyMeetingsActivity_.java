/*
 * Extends the meetings screen activity to bind its views and to start it through intents. onCreate
 * installs this instance's notifier while init_ and the parent's onCreate run, then restores the
 * previous notifier and sets the my_meetings layout. Each setContentView variant fires the
 * notifier, which calls onViewChanged to look up the toolbar, tabs and pager and then run
 * setupToolbar and setupPager. IntentBuilder_ starts the screen from either a Context or a support
 * Fragment.
 */
package com.obmebex.app.internal.explore.meetings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyMeetingsActivity_
    extends MyMeetingsActivity
    implements HasViews , OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so that the static registration call attaches this activity to
        // onViewChangedNotifier_ and not to whatever notifier was current. Restoring it afterwards
        // leaves the outer notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The notifier has already been restored here, but the override below notifies
        // onViewChangedNotifier_ directly, so the view lookup still runs, after super.onCreate has
        // finished.
        setContentView(R.layout.my_meetings);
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
        // Notifying only after the parent has attached the layout lets the findViewById calls in
        // onViewChanged resolve the ids.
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

    public static MyMeetingsActivity_.IntentBuilder_ intent(Context context) {
        return new MyMeetingsActivity_.IntentBuilder_(context);
    }

    public static MyMeetingsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MyMeetingsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks that id. All three fields are assigned before
        // the two setup calls, so those calls see them filled.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        meetingsTabs = ((TabLayout) hasViews.internalFindViewById(R.id.meetings_tabs));
        meetingsPager = ((ViewPager) hasViews.internalFindViewById(R.id.meetings_pager));
        setupToolbar();
        setupPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up/home button goes to homeSelected and is reported as handled. Every
        // other item falls through to the parent.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyMeetingsActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyMeetingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context used to build the intent. The fragment
            // is kept so that a result is delivered to it.
            super(fragment.getActivity(), MyMeetingsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result is routed to that fragment. From an Activity context,
            // ActivityCompat also passes any stored options. Any other context cannot receive a
            // result, so it starts the activity plainly and the request code is dropped.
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
