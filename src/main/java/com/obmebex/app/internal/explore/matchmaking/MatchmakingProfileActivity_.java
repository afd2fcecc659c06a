/*
 * Subclass of MatchmakingProfileActivity that binds the profile form, wires its clicks and moves
 * work between threads with AndroidAnnotations. onCreate registers this activity with its own
 * notifier and sets the matchmaking_profile layout. Every setContentView then triggers
 * onViewChanged, which finds the views, attaches listeners for interests, send and photo, and
 * calls setupToolbar and setupViews. Both showToast overloads are reposted to the main thread so
 * that createUser and updateUserPhoto, which run on BackgroundExecutor, can report results.
 * IntentBuilder_ starts this subclass from a Context or a Fragment.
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MatchmakingProfileActivity_
    extends MatchmakingProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listeners registered while it is swapped in during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in before init_ makes registerOnViewChangedListener add this
        // activity to onViewChangedNotifier_, and restoring it afterwards leaves other notifiers
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so view binding through onViewChanged happens once the base
        // setup has finished.
        setContentView(R.layout.matchmaking_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is absent from the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets onViewChanged rebind every field to the new
        // views.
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

    public static MatchmakingProfileActivity_.IntentBuilder_ intent(Context context) {
        return new MatchmakingProfileActivity_.IntentBuilder_(context);
    }

    public static MatchmakingProfileActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MatchmakingProfileActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before any listener or setup runs, so setupViews can fill the
        // name, the photo and the form fields.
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
        // The send button is needed only for its click, so it is kept in a local variable instead
        // of a field.
        View view_send = hasViews.internalFindViewById(R.id.send);
        // Each hookup is null-guarded because a layout without the id leaves the field null.
        if (addInterests != null) {
            addInterests.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchmakingProfileActivity_.this.addInterests();
                }

            });
        }
        if (interestsList != null) {
            interestsList.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchmakingProfileActivity_.this.interestsList();
                }

            });
        }
        // Tapping send runs the validation in send, which may then start the background
        // createUser.
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchmakingProfileActivity_.this.send();
                }

            });
        }
        if (photo!= null) {
            photo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchmakingProfileActivity_.this.photo();
                }

            });
        }
        // setupViews reads the launch extras and hides fields, so it runs only after every field
        // is bound.
        setupToolbar();
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home button is handled here; other items go to the default handling.
        if (id == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void showToast(final int msg) {
        // Posted to the main thread because showToast is called from background work such as
        // createUser and updateUserPhoto.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingProfileActivity_.super.showToast(msg);
            }

        }, 0L);
    }

    @Override
    protected void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingProfileActivity_.super.showToast(msg);
            }

        }, 0L);
    }

    @Override
    protected void createUser() {
        // createUser returns immediately; the request, the preference writes and the navigation
        // happen on a BackgroundExecutor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MatchmakingProfileActivity_.super.createUser();
                } catch (Throwable e) {
                    // Failures are passed to the default uncaught-exception handler, so they are
                    // reported as on an ordinary thread instead of being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds intents aimed at MatchmakingProfileActivity_; the IS_COMPANY, EXHIBITOR and CODE
     * extras that setupViews reads must be added to the built intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MatchmakingProfileActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MatchmakingProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, which is null if the fragment is
            // detached.
            super(fragment.getActivity(), MatchmakingProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the fragment when one was given, otherwise to an Activity context
            // with lastOptions. A non-activity context falls back to startActivity, and the
            // requestCode is lost.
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

    }

}
