/*
 * Binds the presentation screen's views and clicks and offers an intent builder that starts the
 * screen. onCreate registers this activity with its own view-change notifier, restores the
 * previous notifier, then sets the layout. Every setContentView overload fires the notifier, so
 * onViewChanged assigns the view fields, attaches the click handlers and starts the animation, all
 * within onCreate. The builder starts the activity from a context or from a fragment.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PresentationActivity_
        extends PresentationActivity
        implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier only around init_ and super.onCreate, so the
        // registration in init_ lands on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; binding still happens because the
        // overridden setContentView fires this instance's notifier directly.
        setContentView(R.layout.presentation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's content view, so lookups before setContentView return null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place so onViewChanged can find the views; the
        // other overloads follow the same order.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        logo = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        // termsOfUse is both a bound view and a click target that opens the terms screen.
        termsOfUse = ((TextView) hasViews.internalFindViewById(R.id.terms_of_use));
        buttonsWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.buttons_wrapper));
        View view_login = hasViews.internalFindViewById(R.id.login);
        View view_sign_up = hasViews.internalFindViewById(R.id.sign_up);
        if (termsOfUse!= null) {
            termsOfUse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PresentationActivity_.this.termsOfUse();
                }

            }
            );
        }
        if (view_login!= null) {
            view_login.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PresentationActivity_.this.login();
                }

            }
            );
        }
        if (view_sign_up!= null) {
            view_sign_up.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PresentationActivity_.this.signUp();
                }

            }
            );
        }
        // Runs last, after the four view fields are assigned, because setupAnimation uses all of
        // them.
        setupAnimation();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, startForResult goes through the
         * fragment so the result is delivered to it.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PresentationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), PresentationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // Passes lastOptions, the start options kept by the builder, along with the
                    // request.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an activity cannot receive a result, so the request
                    // code is dropped and the activity is started plainly.
                    context.startActivity(intent);
                }
            }
            // Returned whichever path was taken, bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
