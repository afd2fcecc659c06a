/*
 * Connects RestrictedAccessSummaryActivity to its layout and to its threads. onCreate sets the
 * restricted_access layout, and the setContentView override fires onViewChanged. onViewChanged
 * looks up the views, attaches the click handlers and then runs setupToolbar and setupEnterButton.
 * loadTexts and checkCode are overridden to run the base code on BackgroundExecutor.
 * showHideError, showToast and updateTexts are overridden to post the base code to the main
 * thread, so the base class can call them from the worker. The static intent methods return a
 * builder that launches this subclass.
 */
package com.obmebex.app.internal.explore.summary;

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

public final class RestrictedAccessSummaryActivity_ extends RestrictedAccessSummaryActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this activity; it forwards each content-view change to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier resolve view ids through this activity's own findViewById.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while init_ and super.onCreate run, so the
        // registration in init_ lands on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate has finished. The override below then notifies, which triggers
        // view binding and setup.
        setContentView(R.layout.restricted_access);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the views are rebound whichever form of
        // content is set.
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
     * Returns a builder for an explicit intent to this subclass; callers finish with start() or
     * startForResult.
     */
    public static RestrictedAccessSummaryActivity_.IntentBuilder_ intent(Context context) {
        return new RestrictedAccessSummaryActivity_.IntentBuilder_(context);
    }

    public static RestrictedAccessSummaryActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RestrictedAccessSummaryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. The send button and help link get
        // click handlers only when they are found.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        codeError = ((TextView) hasViews.internalFindViewById(R.id.code_error));
        needHelp = ((TextView) hasViews.internalFindViewById(R.id.need_help));
        codeTitle = ((TextView) hasViews.internalFindViewById(R.id.code_title));
        View view_send = hasViews.internalFindViewById(R.id.send);
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RestrictedAccessSummaryActivity_.this.send();
                }

            }
            );
        }
        if (needHelp!= null) {
            needHelp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RestrictedAccessSummaryActivity_.this.needHelp();
                }

            }
            );
        }
        // These calls come last, so the toolbar and code field are already assigned;
        // setupEnterButton also starts loading the texts.
        setupToolbar();
        setupEnterButton();
    }

    @Override
    protected void showHideError(final boolean show) {
        // Posts the base method to the main thread with no delay, because the base checkCode calls
        // this from its background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessSummaryActivity_.super.showHideError(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showToast(final int message) {
        // Same hand-off to the main thread as showHideError. The message id travels into the
        // Runnable through the final parameter.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessSummaryActivity_.super.showToast(message);
            }

        }
        , 0L);
    }

    @Override
    protected void updateTexts(final RestrictedAccessTextPayload texts) {
        // loadTexts calls this from the worker thread, so the base method's view setters are
        // posted here to run on the main thread instead.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessSummaryActivity_.super.updateTexts(texts);
            }

        }
        , 0L);
    }

    @Override
    protected void loadTexts() {
        // The base loadTexts calls the repository directly, so it runs here as a
        // BackgroundExecutor task with an empty id, no delay and an empty serial, keeping the main
        // thread free.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RestrictedAccessSummaryActivity_.super.loadTexts();
                } catch (Throwable e) {
                    // Any throwable from the task goes to the thread's default uncaught-exception
                    // handler instead of ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    protected void checkCode() {
        // Runs the code check on a worker thread. handleClickSend has already opened the dialog
        // and cleared the error before this task is queued.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RestrictedAccessSummaryActivity_.super.checkCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<RestrictedAccessSummaryActivity_.IntentBuilder_> {

        /**
         * Set only by the Fragment constructor; when it is present, the result of startForResult
         * is delivered to that fragment.
         */
        private Fragment fragmentSupport_;


        public IntentBuilder_(Context context) {
            super(context, RestrictedAccessSummaryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context used to build the intent.
            super(fragment.getActivity(), RestrictedAccessSummaryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three launch paths. A fragment starts the activity itself and receives the
            // result. An Activity context goes through ActivityCompat with the request code and
            // any stored options. Any other Context can only start the activity plainly, without a
            // result.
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
