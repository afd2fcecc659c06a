/*
 * Extends SignUpFragment with the wiring its annotations ask for. It inflates the sign_up layout,
 * binds the view fields and click listeners once the view exists, and moves the annotated methods
 * onto the right threads. Network calls run as BackgroundExecutor tasks, and result handlers are
 * posted to the main thread through UiThreadExecutor; each then calls the superclass body. View
 * references live only between onViewCreated and onDestroyView. FragmentBuilder_ always builds
 * this subclass, so that wiring is always present.
 */
package com.obmebex.app.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.LoginAuthenticationResponsePayload;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpFragment_
    extends SignUpFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: it collects this fragment as a listener in onCreate and fires in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; internalFindViewById relies on it being null before that call
     * and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this fragment's own while init_ registers the
        // listener, then restored, so the registration lands on onViewChangedNotifier_ and not on
        // whichever notifier was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no view exists.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    @SuppressWarnings("all")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating sign_up when the base class supplies no view; attachToRoot
            // is false because the fragment manager adds the view to the container itself.
            contentView_ = inflater.inflate(R.layout.sign_up, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every bound reference lets the destroyed views be collected; the fields stay
        // null until the next onViewCreated rebinds them, so code running in between must not
        // touch them.
        contentView_ = null;
        fbButton = null;
        linkedinButton = null;
        socialDivider = null;
        toolbar = null;
        name = null;
        email = null;
        password = null;
        passwordRepeat = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    @SuppressWarnings("all")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged once contentView_ holds the root.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in contentView_; an id missing from the layout leaves its field
        // null.
        fbButton = ((LinearLayout) hasViews.internalFindViewById(R.id.fb_button));
        linkedinButton = ((LinearLayout) hasViews.internalFindViewById(R.id.linkedin_button));
        socialDivider = hasViews.internalFindViewById(R.id.social_divider);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        password = ((EditText) hasViews.internalFindViewById(R.id.password));
        passwordRepeat = ((EditText) hasViews.internalFindViewById(R.id.password_repeat));
        View view_send = hasViews.internalFindViewById(R.id.send);
        // Listeners go only on views that were found, so a missing button simply has no click
        // handler.
        if (fbButton!= null) {
            fbButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpFragment_.this.FbButton();
                }

            });
        }
        if (linkedinButton!= null) {
            linkedinButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpFragment_.this.linkedinButton();
                }

            });
        }
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpFragment_.this.send();
                }

            });
        }
        // Called last, after every field and listener is bound.
        setupButtons();
    }

    @Override
    protected void handleLoginResult(final AuthenticationResponsePayload response) {
        // Posting with delay 0 lets background tasks call this from any thread; the superclass
        // body runs later on the main thread, so the dialog is not yet dismissed when this
        // returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SignUpFragment_.super.handleLoginResult(response);
            }

        }, 0);
    }

    @Override
    protected void handleLoginResult(final LoginAuthenticationResponsePayload response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SignUpFragment_.super.handleLoginResult(response);
            }

        }, 0);
    }

    @Override
    protected void handleLoginResult(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SignUpFragment_.super.handleLoginResult(success);
            }

        }, 0);
    }

    @Override
    protected void handleFbLoginResult(final int result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SignUpFragment_.super.handleFbLoginResult(result);
            }

        }, 0);
    }

    @Override
    protected void sendFbToServer(final String accessToken) {
        // Queued with an empty id, no delay and an empty serial, so the call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
        {


            @Override
            public void execute() {
                try {
                    SignUpFragment_.super.sendFbToServer(accessToken);
                } catch (Throwable e) {
                    // Exceptions from the blocking call go to the default uncaught handler instead
                    // of being lost in the executor; no result handler runs in that case.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void sendLinkedinToServer(final String accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
        {


            @Override
            public void execute() {
                try {
                    SignUpFragment_.super.sendLinkedinToServer(accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void registerNewUser(final String name, final String email, final String password) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
        {


            @Override
            public void execute() {
                try {
                    SignUpFragment_.super.registerNewUser(name, email, password);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SignUpFragment>
    {


        @Override
        public SignUpFragment build() {
            // Builds the subclass rather than SignUpFragment, and attaches the arguments collected
            // on the builder.
            SignUpFragment_ fragment_ = new SignUpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
