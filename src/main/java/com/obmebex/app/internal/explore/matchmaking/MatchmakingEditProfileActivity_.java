/*
 * onCreate first makes this instance's notifier current so init_ registers the activity. It
 * restores the previous notifier after super.onCreate, then sets the layout, and that call fires
 * onViewChanged through the setContentView override. Only after every form view is assigned do the
 * two setup methods run. The overridden updateUser and showToast wrap the parent bodies in
 * executor tasks. Their qualified super calls reach the parent code without re-entering the
 * wrappers.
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

import com.obmebex.app.R;
import com.google.android.flexbox.FlexboxLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires MatchmakingEditProfileActivity onto the matchmaking_profile layout as
 * MatchmakingProfileActivity_ does: views, clicks, setupToolbar then setupViews; the update runs
 * on BackgroundExecutor and its toasts on the main thread.
 */
public final class MatchmakingEditProfileActivity_
    extends MatchmakingEditProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * init_ registers this activity on this notifier, and every setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This must follow the restore of the previous notifier; this call is what binds the form.
        setContentView(R.layout.matchmaking_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id absent from the layout; the click hooks below check for that.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static MatchmakingEditProfileActivity_.IntentBuilder_ intent(Context context) {
        return new MatchmakingEditProfileActivity_.IntentBuilder_(context);
    }

    public static MatchmakingEditProfileActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MatchmakingEditProfileActivity_.IntentBuilder_(supportFragment);
    }

    @Override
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
        // The send button is kept only in this local, as nothing but its click is needed.
        View view_send = hasViews.internalFindViewById(R.id.send);
        if (addInterests != null) {
            addInterests.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchmakingEditProfileActivity_.this.addInterests();
                }

            });
        }
        if (interestsList != null) {
            // The interests container itself takes clicks too, alongside the add-interests text,
            // each with its own handler.
            interestsList.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchmakingEditProfileActivity_.this.interestsList();
                }

            });
        }
        if (view_send != null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MatchmakingEditProfileActivity_.this.send();
                }

            });
        }
        // Both run after all lookups, so every field is assigned before either starts.
        // setupToolbar comes first.
        setupToolbar();
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void showToast(final int msg) {
        // The resource-id toast is posted with no delay, so a call from a worker thread still
        // shows it on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingEditProfileActivity_.super.showToast(msg);
            }

        }, 0L);
    }

    @Override
    protected void showToast(final String msg) {
        // Same main-thread posting, for a plain text message.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MatchmakingEditProfileActivity_.super.showToast(msg);
            }

        }, 0L);
    }

    @Override
    protected void updateUser() {
        // Empty id, no delay and no serial key: the parent's update starts at once on a pooled
        // thread, unordered with other such tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The qualified super reaches the parent body. An unqualified call would land
                    // back in this override and queue another task.
                    MatchmakingEditProfileActivity_.super.updateUser();
                } catch (Throwable e) {
                    // Failures go to the default uncaught handler, so they surface rather than
                    // vanish in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MatchmakingEditProfileActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MatchmakingEditProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context for the intent.
            super(fragment.getActivity(), MatchmakingEditProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Intents built from a fragment deliver the result to that fragment. An Activity
            // context uses lastOptions, and any other context starts with no result.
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
