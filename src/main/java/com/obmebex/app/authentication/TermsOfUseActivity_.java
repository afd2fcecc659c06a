/*
 * Adds view binding and launching to TermsOfUseActivity. onCreate registers this activity on its
 * own notifier and then sets the terms_of_use layout. Every setContentView variant fires that
 * notifier, which binds toolbar and termsOfUse and then runs setupToolbar. The home menu item goes
 * to homeSelected, and IntentBuilder_ starts the activity from a context or a support fragment.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TermsOfUseActivity_
    extends TermsOfUseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens while this activity's notifier is current; the previous one is
        // restored before setContentView, which notifies onViewChangedNotifier_ directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after registration, so the listener is in place when views are bound and
        // setupToolbar runs.
        setContentView(R.layout.terms_of_use);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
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

    public static TermsOfUseActivity_.IntentBuilder_ intent(Context context) {
        return new TermsOfUseActivity_.IntentBuilder_(context);
    }

    public static TermsOfUseActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new TermsOfUseActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        termsOfUse = ((WebView) hasViews.internalFindViewById(R.id.terms_of_use));
        // setupToolbar needs both fields, so it runs only after they are bound.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TermsOfUseActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the result goes to that fragment.
         */
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, TermsOfUseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TermsOfUseActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                // Starting through the fragment delivers the result to its own onActivityResult.
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if ((context)instanceof Activity) {
                    // lastOptions carries any activity options set on the builder.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-activity context cannot receive a result, so the request code is
                    // dropped and a plain start is used.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
