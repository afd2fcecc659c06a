/*
 * Connects RestrictedAccessActivity to its layout and to its threads. onCreate sets the
 * restricted_access layout, and the setContentView override fires onViewChanged, which looks up
 * the views, attaches the click handlers and then runs setupToolbar and setupEnterButton.
 * loadTexts and checkCode run the base code on BackgroundExecutor; showHideError, showToast,
 * updateTexts and showCodeError post the base code to the main thread. The static intent methods
 * return a builder that launches this subclass.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that the app launches; it binds the restricted-access views and moves the
 * base class's annotated methods onto the background or main thread.
 */
public final class RestrictedAccessActivity_ extends RestrictedAccessActivity implements HasViews, OnViewChangedListener {
    /**
     * Collects this activity's view listeners; each setContentView variant notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed while init_ and super.onCreate run, so the
        // registration in init_ goes to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; the setContentView override then calls onViewChanged, which
        // binds the views and runs the setup methods.
        setContentView(R.layout.restricted_access);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each inflation rebinds the fields whenever the layout is replaced.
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
     * Returns a builder; the screen starts only when start or startForResult is called.
     */
    public static RestrictedAccessActivity_.IntentBuilder_ intent(Context context) {
        return new RestrictedAccessActivity_.IntentBuilder_(context);
    }

    public static RestrictedAccessActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RestrictedAccessActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before setupToolbar and setupEnterButton, which run at the end
        // and can use them.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        codeError = ((TextView) hasViews.internalFindViewById(R.id.code_error));
        needHelp = ((TextView) hasViews.internalFindViewById(R.id.need_help));
        codeTitle = ((TextView) hasViews.internalFindViewById(R.id.code_title));
        View view_send = hasViews.internalFindViewById(R.id.send);
        // A layout without a send view gets no click listener, and no error is raised.
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Calls the base send through this activity, so any override in the subclass
                    // applies.
                    RestrictedAccessActivity_.this.send();
                }

            }
            );
        }
        if (needHelp!= null) {
            needHelp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RestrictedAccessActivity_.this.needHelp();
                }

            }
            );
        }
        // Setup runs after every bind, so it runs again each time the content view is set.
        setupToolbar();
        setupEnterButton();
    }

    @Override
    protected void showHideError(final boolean show) {
        // Posts the work to the main thread with no delay, so callers on a background thread can
        // update views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // super calls the base body; calling showHideError on this instance would only
                // post the same task again.
                RestrictedAccessActivity_.super.showHideError(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showToast(final int message) {
        // Also posted to the main thread, because a toast has to be shown there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessActivity_.super.showToast(message);
            }

        }
        , 0L);
    }

    @Override
    protected void showCodeError(final String msg) {
        // Shows the code error on the main thread; the super call reaches the base body and avoids
        // posting the same task again.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessActivity_.super.showCodeError(msg);
            }

        }
        , 0L);
    }

    @Override
    protected void updateTexts(final RestrictedAccessTextPayload texts) {
        // The texts loaded in the background are applied on the main thread through the base
        // implementation.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessActivity_.super.updateTexts(texts);
            }

        }
        , 0L);
    }

    @Override
    protected void loadTexts() {
        // Queues the base loadTexts on a background thread, so the method returns at once and the
        // result has to come back through a main-thread method such as updateTexts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RestrictedAccessActivity_.super.loadTexts();
                } catch (Throwable e) {
                    // Any failure in the background code is passed to the process's default
                    // uncaught-exception handler, so it is reported the way a crash on that thread
                    // would be.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    protected void checkCode() {
        // Runs the base code check on a background thread and reports failures the same way as
        // loadTexts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RestrictedAccessActivity_.super.checkCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds the intent for RestrictedAccessActivity_ and starts it from a context or from a
     * fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<RestrictedAccessActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;


        public IntentBuilder_(Context context) {
            super(context, RestrictedAccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so it can
            // receive the result.
            super(fragment.getActivity(), RestrictedAccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start sends the result to the fragment; an Activity context uses
            // ActivityCompat with the options set on the builder.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity starts the screen without a result, so
                    // requestCode is dropped.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
