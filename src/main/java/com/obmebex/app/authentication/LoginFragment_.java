/*
 * Wraps the login fragment with view binding, click wiring and thread dispatch. During onCreate
 * the fragment registers itself as a listener on its own view-change notifier. onCreateView keeps
 * the layout root, and onViewCreated fires the notifier, which calls onViewChanged to look up the
 * views, attach the click handlers and run setupButtons. The three send methods run their
 * inherited work on a background thread, and the three handle methods run theirs on the main
 * thread. Instances come from builder(), which passes the builder's arguments to the new fragment.
 */
package com.obmebex.app.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.LoginAuthenticationResponsePayload;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragment_
    extends LoginFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it holds the listener registered in init_ and is fired once
     * the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the fragment's layout, set in onCreateView and cleared in onDestroyView; every view
     * lookup goes through it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ goes to it,
        // then puts the previous notifier back after super.onCreate so other components keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no layout to search, so every lookup
        // yields null; onViewChanged then leaves all fields null and attaches no listeners.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout returned by the superclass takes precedence; the login layout is inflated only
        // when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the container only supplies layout parameters, and the
            // fragment machinery attaches the returned view.
            contentView_ = inflater.inflate(R.layout.login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references after the view is destroyed keeps a fragment that stays alive,
        // for example on the back stack, from holding a dead view hierarchy; the next onCreateView
        // and onViewCreated fill them again.
        contentView_ = null;
        fbButton = null;
        linkedinButton = null;
        socialDivider = null;
        email = null;
        password = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the superclass sees the view first, then triggers
        // onViewChanged on this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null when the id is absent from the layout, which is why every
        // listener below is attached only behind a null check.
        fbButton = ((LinearLayout) hasViews.internalFindViewById(R.id.fb_button));
        linkedinButton = ((LinearLayout) hasViews.internalFindViewById(R.id.linkedin_button));
        socialDivider = hasViews.internalFindViewById(R.id.social_divider);
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        password = ((EditText) hasViews.internalFindViewById(R.id.password));
        // forgot_password, register and send are needed only for their click handlers, so they are
        // held in locals rather than fields.
        View view_forgot_password = hasViews.internalFindViewById(R.id.forgot_password);
        View view_register = hasViews.internalFindViewById(R.id.register);
        View view_send = hasViews.internalFindViewById(R.id.send);
        if (fbButton!= null) {
            fbButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginFragment_.this.FbButton();
                }

            }
            );
        }
        if (linkedinButton!= null) {
            linkedinButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginFragment_.this.linkedinButton();
                }

            }
            );
        }
        if (view_forgot_password!= null) {
            view_forgot_password.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginFragment_.this.forgotPassword();
                }

            }
            );
        }
        if (view_register!= null) {
            view_register.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginFragment_.this.register();
                }

            }
            );
        }
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginFragment_.this.send();
                }

            }
            );
        }
        // Called last, after every field has been assigned and every listener attached.
        setupButtons();
    }

    @Override
    protected void handleLoginResult(final boolean result) {
        // Posts the inherited handling to the main thread with no delay, so this method can be
        // called from any thread while the view work still runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginFragment_.super.handleLoginResult(result);
            }

        }
        , 0);
    }

    @Override
    protected void handleLoginByEmailResult(final LoginAuthenticationResponsePayload result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginFragment_.super.handleLoginByEmailResult(result);
            }

        }
        , 0);
    }

    @Override
    protected void handleFbLoginResult(final int result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginFragment_.super.handleFbLoginResult(result);
            }

        }
        , 0);
    }

    @Override
    protected void sendEmailAndPasswordToServer(final String email, final String password) {
        // Runs the inherited request on a background thread so the network call does not block the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoginFragment_.super.sendEmailAndPasswordToServer(email, password);
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler for the
                    // current thread, so a failed request is reported the same way as any other
                    // uncaught exception.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void sendFbToServer(final String accessCode) {
        // Same background dispatch and error forwarding as the email request, here with the access
        // code.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoginFragment_.super.sendFbToServer(accessCode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void sendLinkedinToServer(final String accessCode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoginFragment_.super.sendLinkedinToServer(accessCode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LoginFragment>
    {


        @Override
        public LoginFragment build() {
            // Always builds the subclass rather than LoginFragment itself, so the binding and
            // thread dispatch above apply; args holds whatever was put into the builder.
            LoginFragment_ fragment_ = new LoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
