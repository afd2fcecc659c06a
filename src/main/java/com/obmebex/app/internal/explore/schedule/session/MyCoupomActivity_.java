/*
 * Wires MyCoupomActivity to its layout, its intent extras and the toolbar's Up button. In
 * `onCreate`, the "code" and "used" extras are copied into the inherited fields before the layout
 * is set. Setting the content view fires `onViewChanged`, which looks up the toolbar and both text
 * views and then calls `setupToolbar`, so rendering starts there. `renderSession` is redirected
 * through `UiThreadExecutor`, so the inherited rendering runs as a queued main-thread task.
 * `IntentBuilder_` builds the Intent carrying both extras and starts the screen from a Context or
 * a support Fragment.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCoupomActivity_ extends MyCoupomActivity
    implements HasViews, OnViewChangedListener
{

    public final static String CODE_EXTRA = "code";
    public final static String USED_EXTRA = "used";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while `init_` and `super.onCreate` run, so the
        // listener registration in `init_` lands on `onViewChangedNotifier_`. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the extras were injected, so `code` and `used` are already
        // filled when `onViewChanged` triggers rendering.
        setContentView(R.layout.my_coupom);
    }

    /**
     * Lets `onViewChanged` resolve views through this activity when it receives it as `HasViews`.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Registration must precede any `setContentView`, otherwise `notifyViewChanged` would find
        // no listener and the views would stay unbound.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each `setContentView` variant notifies the listener, so replacing the content view
        // rebinds the fields and runs `setupToolbar` again.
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

    public static MyCoupomActivity_.IntentBuilder_ intent(Context context) {
        return new MyCoupomActivity_.IntentBuilder_(context);
    }

    public static MyCoupomActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MyCoupomActivity_.IntentBuilder_(supportFragment);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three views must be assigned before `setupToolbar`, because it calls
        // `renderSession`, which writes to `coupom_value` and `mycoupom_label`.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        mycoupom_label = hasViews.internalFindViewById(R.id.mycoupom_label);
        coupom_value = hasViews.internalFindViewById(R.id.coupom_value);
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in `setupToolbar` arrives as `android.R.id.home` and closes the
        // screen. Other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or a missing key, the matching field keeps its previous value, which is
        // null on first creation.
        if (extras_!= null) {
            if (extras_.containsKey(CODE_EXTRA)) {
                code = ((String) extras_.getString(CODE_EXTRA));
            }
            if (extras_.containsKey(USED_EXTRA)) {
                used = ((String) extras_.getString(USED_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reading extras keeps the fields in step with a new intent. The views are not
        // re-rendered by this call.
        injectExtras_();
    }

    @Override
    protected void renderSession() {
        // The inherited rendering is queued on the main thread with zero delay and an empty task
        // id, rather than run inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyCoupomActivity_.super.renderSession();
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyCoupomActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyCoupomActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity serves as the Intent's context, while the fragment is kept so a
            // result can be delivered to the fragment.
            super(fragment.getActivity(), MyCoupomActivity_.class);
            fragmentSupport_ = fragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Choice of launch path: a fragment starts the activity for its own result; an
            // Activity context uses `ActivityCompat` with any stored options; any other context
            // starts it plainly, so no result comes back.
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

        /**
         * The value is stored under the "used" key, which the screen reads as either "false" or a
         * GMT timestamp.
         */
        public MyCoupomActivity_.IntentBuilder_ used(String used) {
            return super.extra(USED_EXTRA, used);
        }

     public MyCoupomActivity_.IntentBuilder_ code(String code) {
            return super.extra(CODE_EXTRA, code);
        }

    }
}
