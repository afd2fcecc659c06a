/*
 * Wires FirebaseChatActivity: onCreate makes its own notifier current while registering itself and
 * reading the wrapper extra, then setContentView inflates firebase_messages_list and notifies, so
 * onViewChanged finds the views, hooks the send click and calls setupToolbar. Every setContentView
 * overload notifies, so the fields are bound again whichever one runs. IntentBuilder_ builds the
 * intent that carries the PersonWrapper under WRAPPER_EXTRA.
 */
package com.obmebex.app.internal.messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;
import com.obmebex.app.values.wrappers.PersonWrapper;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FirebaseChatActivity_
    extends FirebaseChatActivity
    implements HasViews, OnViewChangedListener
{

    public final static String WRAPPER_EXTRA = "wrapper";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only listeners registered
        // while this one is current attach to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate and before the layout is set, so wrapper is
        // ready when setupToolbar runs from onViewChanged.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.firebase_messages_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static FirebaseChatActivity_.IntentBuilder_ intent(Context context) {
        return new FirebaseChatActivity_.IntentBuilder_(context);
    }

    public static FirebaseChatActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new FirebaseChatActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        message = ((EditText) hasViews.internalFindViewById(R.id.message));
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        send = ((ImageView) hasViews.internalFindViewById(R.id.send));
        // send is null only if the layout lacks R.id.send; then no click handler is attached.
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FirebaseChatActivity_.this.send();
                }
            });
        }
        // setupToolbar runs after every field above is assigned, since it uses toolbar, list,
        // message and send.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            // Returning true marks the home press as handled, so the framework does nothing more
            // with it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no wrapper key, wrapper keeps its previous value, which is null on a
        // fresh instance.
        if (extras_ != null) {
            if (extras_.containsKey(WRAPPER_EXTRA)) {
                wrapper = ((PersonWrapper) extras_.getParcelable(WRAPPER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so wrapper follows the replacement intent; the views are not set up
        // again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FirebaseChatActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FirebaseChatActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FirebaseChatActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment starts the activity itself so its onActivityResult gets the result; an
            // Activity context uses ActivityCompat with any options set; any other context cannot
            // receive a result, so it only starts the activity.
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

        public FirebaseChatActivity_.IntentBuilder_ wrapper(PersonWrapper wrapper) {
            // Stored under WRAPPER_EXTRA, the same key injectExtras_ reads back.
            return super.extra(WRAPPER_EXTRA, wrapper);
        }
    }

}
