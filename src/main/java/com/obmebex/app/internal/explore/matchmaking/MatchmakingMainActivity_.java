/*
 * Subclass of MatchmakingMainActivity that binds its views and menu and moves selected methods
 * onto the right thread, using AndroidAnnotations. onCreate registers this activity with its own
 * OnViewChangedNotifier and sets the matchmaking_main layout. Every setContentView overload then
 * fires onViewChanged, which looks up the views, attaches the empty-state click and runs
 * setupToolbar and setupViews. Methods that touch the UI are reposted to the main thread, while
 * scoring, user loading and like or dislike calls run on BackgroundExecutor. IntentBuilder_ builds
 * intents that launch this subclass rather than the base class, from either a Context or a
 * Fragment.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;
import com.obmebex.app.views.RoundedImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MatchmakingMainActivity_
    extends MatchmakingMainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered while it is swapped in during onCreate
     * land here and are told about every content-view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener, which
        // targets the current notifier, attaches this activity to onViewChangedNotifier_; the
        // previous notifier is restored after super.onCreate so other instances keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate; the setContentView override below then triggers onViewChanged,
        // so views are bound and setupViews runs only once the layout exists.
        setContentView(R.layout.matchmaking_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through HasViews; it returns null for ids that are not in
        // the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the layout is in place, so the fields are rebound whenever
        // the content view is replaced.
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

    public static MatchmakingMainActivity_.IntentBuilder_ intent(Context context) {
        return new MatchmakingMainActivity_.IntentBuilder_(context);
    }

    public static MatchmakingMainActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MatchmakingMainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can yield null if the layout lacks the id, which is why the click hookup
        // below is guarded.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        usersList = ((RecyclerView) hasViews.internalFindViewById(R.id.users_list));
        userName = ((TextView) hasViews.internalFindViewById(R.id.user_name));
        profilePic = ((RoundedImageView) hasViews.internalFindViewById(R.id.profile_pic));
        emptyWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.empty_wrapper));
        if (emptyWrapper != null) {
            emptyWrapper.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchmakingMainActivity_.this.emptyWrapper();
                }

            });
        }
        // Runs only after every field is assigned, so setupToolbar and setupViews can use toolbar,
        // usersList and the other bound views.
        setupToolbar();
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The menu is inflated before the super call so the base class sees the populated menu,
        // and its return value decides whether the menu is shown.
        menuInflater.inflate(R.menu.matchmaking, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised id is handled and consumed by returning true; any other id falls through
        // to the default handling.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            homeSelected();
            return true;
        }
        if (id == R.id.profile) {
            profileSelected();
            return true;
        }
        if (id == R.id.message) {
            messageSelected();
            return true;
        }
        if (id == R.id.switch_profile) {
            switchProfileSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateHotCount(final int number) {
        // Posted to the main thread with no delay, so callers on a background thread, such as the
        // work methods below, can still update the view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingMainActivity_.super.updateHotCount(number);
            }

        }, 0L);
    }

    @Override
    protected void setupList() {
        // Rebuilding the list touches views, so it is likewise posted to the main thread, and the
        // caller does not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingMainActivity_.super.setupList();
            }

        }, 0L);
    }

    @Override
    public void toastMessage(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingMainActivity_.super.toastMessage(msg);
            }

        }, 0L);
    }

    @Override
    protected void showLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingMainActivity_.super.showLoadingDialog();
            }

        }, 0L);
    }

    @Override
    protected void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingMainActivity_.super.hideLoadingDialog();
            }

        }, 0L);
    }

    @Override
    protected void generateScore(final boolean resetDislikes) {
        // The call returns at once; the scoring work runs on a BackgroundExecutor thread with no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MatchmakingMainActivity_.super.generateScore(resetDislikes);
                } catch (Throwable e) {
                    // Any failure, including unchecked errors, is handed to the default
                    // uncaught-exception handler, so it is reported as it would be on an ordinary
                    // thread instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void getUsers() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Loading users runs off the main thread in the same way, and any UI update
                    // must go through the reposted methods above.
                    MatchmakingMainActivity_.super.getUsers();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void likeUser(final MatchmakingUserDataPayload likedUser, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The liked user and its list position are captured as finals so the task sees
                    // the values passed at call time.
                    MatchmakingMainActivity_.super.likeUser(likedUser, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void dislikeUser(final MatchmakingUserDataPayload dislikedUser, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MatchmakingMainActivity_.super.dislikeUser(dislikedUser, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds intents aimed at MatchmakingMainActivity_; the Fragment constructor keeps the
     * fragment so a result can be delivered back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MatchmakingMainActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MatchmakingMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context; getActivity returns null when
            // the fragment is not attached.
            super(fragment.getActivity(), MatchmakingMainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result delivery picks the most specific caller: the fragment first, then an Activity
            // context with any stored lastOptions. Otherwise it falls back to plain startActivity,
            // where requestCode is dropped because a non-activity context cannot receive a result.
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
