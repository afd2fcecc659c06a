/*
 * Adds to PersonProfileActivity the view binding, click wiring, extra reading and thread switching
 * that its base methods rely on. onCreate registers the activity with its own notifier and reads
 * the wrapper extra before the base onCreate runs. setContentView then fires the notifier, and
 * onViewChanged binds every view, hooks the social, email and add-to-contacts buttons to the base
 * handlers, and finally calls setupToolbar. The methods overridden further down run their base
 * version either queued to the main thread or on a background thread. IntentBuilder_ builds the
 * launching intent and stores the wrapper under the same key that injectExtras_ reads.
 */
package com.obmebex.app.internal.people.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.wrappers.PersonWrapper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonProfileActivity_
    extends PersonProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This key is shared: IntentBuilder_.wrapper writes the PersonWrapper under it and
     * injectExtras_ reads it back.
     */
    public final static String WRAPPER_EXTRA = "wrapper";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is static and goes to the current notifier, so this activity's notifier is
        // swapped in around init_ and the base onCreate, and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the wrapper field is already set when the base class
        // starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This comes after the notifier is restored. The setContentView override below fires this
        // activity's own notifier, which binds the views and calls setupToolbar.
        setContentView(R.layout.activity_person_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each of the three setContentView forms notifies after the base call, so the views are bound
     * whichever form is used, and only once the content exists.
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
     * Callers usually chain wrapper(...) before starting the activity.
     */
    public static PersonProfileActivity_.IntentBuilder_ intent(Context context) {
        return new PersonProfileActivity_.IntentBuilder_(context);
    }

    /**
     * Launching from a fragment lets a result requested with startForResult come back to that
     * fragment.
     */
    public static PersonProfileActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PersonProfileActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        photo = ((ImageView) hasViews.internalFindViewById(R.id.photo));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        roleAndCompany = ((TextView) hasViews.internalFindViewById(R.id.role_and_company));
        location = ((TextView) hasViews.internalFindViewById(R.id.location));
        facebookButton = ((LinearLayout) hasViews.internalFindViewById(R.id.facebook_button));
        twitterButton = ((LinearLayout) hasViews.internalFindViewById(R.id.twitter_button));
        linkedinButton = ((LinearLayout) hasViews.internalFindViewById(R.id.linkedin_button));
        instagramButton = ((LinearLayout) hasViews.internalFindViewById(R.id.instagram_button));
        emailButton = ((LinearLayout) hasViews.internalFindViewById(R.id.email_button));
        buttonText = ((TextView) hasViews.internalFindViewById(R.id.texto_botao));
        // The divider stays a plain View. The add-to-contacts button is kept only as a local,
        // because nothing but its listener needs it.
        emailDivider = hasViews.internalFindViewById(R.id.divider_email);
        View addToContacts = hasViews.internalFindViewById(R.id.button_add_to_contacts);
        // A lookup returns null when the layout lacks the id, so a listener is attached only to
        // views that were found. Each listener just forwards the click to the matching base
        // method.
        if (facebookButton != null) {
            facebookButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PersonProfileActivity_.this.facebookButton();
                }
            });
        }
        if (twitterButton != null) {
            twitterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PersonProfileActivity_.this.twitterButton();
                }
            });
        }
        if (linkedinButton != null) {
            linkedinButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PersonProfileActivity_.this.linkedinButton();
                }
            });
        }
        if (instagramButton != null) {
            instagramButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PersonProfileActivity_.this.instagramButton();
                }
            });
        }
        if (emailButton != null) {
            emailButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PersonProfileActivity_.this.emailButton();
                }
            });
        }
        if (addToContacts != null) {
            addToContacts.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PersonProfileActivity_.this.addToContacts();
                }
            });
        }
        // Called last, once the toolbar and every other field are bound.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled by homeSelected and the event is consumed. Every other
        // item falls through to the base handling.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves wrapper as it was when there are no extras or the key is absent, so an intent without
     * the extra does not clear an earlier value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(WRAPPER_EXTRA)) {
                wrapper = ((PersonWrapper) extras_.getParcelable(WRAPPER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so a replacement intent updates wrapper. The views already on screen
        // are not refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void showPersonDetails() {
        // Queues the base method on the main thread via UiThreadExecutor, so it may be called from
        // any thread, including the background tasks below. This call returns before the base
        // method runs. The loading dialog, button label and error message use the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PersonProfileActivity_.super.showPersonDetails();
            }
        }, 0L);
    }

    @Override
    protected void showLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PersonProfileActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void changeButtonLabel(final String buttonText, final boolean reloadUser) {
        // The parameters are final so the queued Runnable can capture them, and the base method
        // receives the same values later.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PersonProfileActivity_.super.changeButtonLabel(buttonText, reloadUser);
            }
        }, 0L);
    }

    @Override
    protected void showRequestErrorMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PersonProfileActivity_.super.showRequestErrorMessage(message);
            }
        }, 0L);
    }

    @Override
    protected void requestFriendship(final int userId, final int personId, final String name) {
        // Runs the base method on a BackgroundExecutor thread and returns at once, so the caller
        // does not wait for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                // A failure in the base method is passed to the default uncaught-exception handler
                // instead of being lost on the executor thread. Accepting requests, updating the
                // user and fetching chats are wrapped the same way.
                try {
                    PersonProfileActivity_.super.requestFriendship(userId, personId, name);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void acceptFriendRequest(final String chatToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PersonProfileActivity_.super.acceptFriendRequest(chatToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void updateUserInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PersonProfileActivity_.super.updateUserInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void getChatList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PersonProfileActivity_.super.getChatList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects extras for launching this activity. The context given to the base builder is also
     * the one used to start it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PersonProfileActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PersonProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment itself is kept
            // so a result can be delivered to it.
            super(fragment.getActivity(), PersonProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three routes. With a fragment, the start goes through it. Otherwise an
            // activity context starts it with the stored options. Any other context falls back to
            // plain startActivity, which drops requestCode and the options, so no result returns.
            if (fragmentSupport_ != null) {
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

        public PersonProfileActivity_.IntentBuilder_ wrapper(PersonWrapper wrapper) {
            // Stores the wrapper under WRAPPER_EXTRA and returns the builder for chaining.
            return super.extra(WRAPPER_EXTRA, wrapper);
        }
    }

}
