/*
 * Wires the matchmaking profile screen onto ProfileBaseActivity using the AndroidAnnotations
 * runtime. onCreate registers this activity on its own OnViewChangedNotifier and then sets the
 * layout. That fires onViewChanged, which looks up every view field, attaches the click handlers
 * and calls setupToolbar. The toast helpers post to the UI thread, so base-class code may call
 * them from any thread. IntentBuilder_ builds the launch intent and chooses how to start it,
 * depending on whether it was made from a fragment, an activity or another context.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.obmebex.app.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileBaseActivity_ extends ProfileBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; each setContentView pushes the new view tree to the
     * listeners registered on it, which is this activity alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Order matters. The notifier is swapped in before init_ so the registration lands on this
     * instance's notifier, and the previous one is restored after super.onCreate. The layout is
     * set last, so onViewChanged runs only once the base class has finished its own onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.matchmaking_profile);
    }

    /**
     * Lookup hook used by onViewChanged; it searches this activity's current view tree, so an id
     * missing from the layout gives null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload lets the framework build the views first, then notifies, which
     * reassigns every view field from the new hierarchy.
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

    /**
     * Launch entry points; the fragment variant lets startForResult deliver the result back to
     * that fragment.
     */
    public static ProfileBaseActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileBaseActivity_.IntentBuilder_(context);
    }

    public static ProfileBaseActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProfileBaseActivity_.IntentBuilder_(fragment);
    }

    /**
     * Runs after every setContentView. A field whose id is absent from the layout stays null, and
     * the null checks stop that from crashing when listeners are attached. setupToolbar runs last
     * so that toolbar is already assigned.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        photo = ((ImageView) hasViews.internalFindViewById(R.id.photo));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        addInterests = ((TextView) hasViews.internalFindViewById(R.id.add_interests));
        interestsList = ((FlexboxLayout) hasViews.internalFindViewById(R.id.interests_list));
        birthDate = ((TextView) hasViews.internalFindViewById(R.id.birth_date));
        gender = ((TextView) hasViews.internalFindViewById(R.id.gender));
        country = ((TextView) hasViews.internalFindViewById(R.id.country));
        state = ((TextView) hasViews.internalFindViewById(R.id.state));
        city = ((TextView) hasViews.internalFindViewById(R.id.city));
        sector = ((TextView) hasViews.internalFindViewById(R.id.sector));
        company = ((EditText) hasViews.internalFindViewById(R.id.company));
        branch = ((TextView) hasViews.internalFindViewById(R.id.branch));
        role = ((TextView) hasViews.internalFindViewById(R.id.role));
        description = ((EditText) hasViews.internalFindViewById(R.id.description));
        if (addInterests != null) {
            addInterests.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    addInterests();
                }

            }
            );
        }
        if (interestsList!= null) {
            interestsList.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    interestsList();
                }

            }
            );
        }
        setupToolbar();
    }

    /**
     * The toolbar's up item (android.R.id.home) is consumed here and sent to homeSelected; every
     * other item falls through to the base handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the base toast to the UI thread with no delay, so worker threads may call it; it
     * returns before the toast appears.
     */
    protected void showToast(final int msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProfileBaseActivity_.super.showToast(msg);
            }

        }
        , 0);
    }

    protected void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProfileBaseActivity_.super.showToast(msg);
            }

        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileBaseActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, startForResult goes through the
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProfileBaseActivity_.class);
        }

        /**
         * Takes the fragment's host activity as context, so the fragment must be attached when the
         * builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProfileBaseActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Three cases. With a fragment, the result returns to that fragment. With an Activity
         * context, ActivityCompat starts it for a result, passing any stored options. Any other
         * context cannot receive a result, so the activity is simply started and requestCode is
         * ignored.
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

    }

}
