/*
 * Wires AskSpeakerActivity into the AndroidAnnotations runtime. onCreate registers this object
 * with a notifier, reads the talkId extra, runs the parent onCreate and then inflates ask_speaker.
 * The setContentView overrides fire onViewChanged, which binds the toolbar, question field and
 * send button, hooks the click to sendBt and calls setupToolbar. fetchResponse is rerouted to a
 * background thread, and IntentBuilder_ builds the intent that starts this screen with a talkId.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskSpeakerActivity_ extends AskSpeakerActivity implements HasViews, OnViewChangedListener {

    /**
     * Key used both when IntentBuilder_ puts the talk id and when injectExtras_ reads it back, so
     * the two always match.
     */
    public final static String TALK_ID_EXTRA = "talkId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ registers the listener and
        // the parent onCreate runs. The previous notifier is then restored, so screens built
        // afterwards are not attached to this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating goes through the overridden setContentView, which triggers onViewChanged and
        // so the view binding and setupToolbar.
        setContentView(R.layout.ask_speaker);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so talkId is already set for any code in the
        // parent lifecycle.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the views are rebound whenever the content is
        // replaced.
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

    public static AskSpeakerActivity_.IntentBuilder_ intent(Context context) {
        return new AskSpeakerActivity_.IntentBuilder_(context);
    }

    public static AskSpeakerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AskSpeakerActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        questionText = ((EditText) hasViews.internalFindViewById(R.id.questionText));
        sendBt = ((TextView) hasViews.internalFindViewById(R.id.sendBt));
        // If the layout has no send button, the click is simply left unhooked rather than failing.
        if (sendBt!= null) {
            sendBt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AskSpeakerActivity_.this.sendBt();
                }

            }
            );
        }
        // setupToolbar runs last, after all fields are bound, because it uses toolbar.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes the screen. Other items fall through to the default handling.
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no talkId key, talkId keeps whatever value it already had.
        if (extras_!= null) {
            if (extras_.containsKey(TALK_ID_EXTRA)) {
                talkId = extras_.getString(TALK_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps talkId in step with an intent that is replaced later.
        injectExtras_();
    }

    @Override
    protected void fetchResponse() {
        // Runs the parent's fetchResponse on BackgroundExecutor, so the repository call and the
        // confirmation start leave the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                                       @Override
                                       public void execute() {
                                           try {
                                               AskSpeakerActivity_.super.fetchResponse();
                                           } catch (Throwable e) {
                                               // Any throwable is handed to the default
                                               // uncaught-exception handler instead of dying
                                               // silently inside the executor.
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }

                                   }
        );
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<AskSpeakerActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AskSpeakerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AskSpeakerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An intent built from a fragment starts through that fragment, so its
            // onActivityResult gets the result. Otherwise an Activity context starts for result.
            // Any other context can only start plainly, and requestCode is unused.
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

        public AskSpeakerActivity_.IntentBuilder_ talkId(String talkId) {
            return super.extra(TALK_ID_EXTRA, talkId);
        }

    }

}
