/*
 * Starts LoginActivity: the intent builder launches this subclass from a context or a fragment.
 * The activity sets no layout, so there are no views to bind.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Generated subclass of LoginActivity that callers launch through intent().
 */
public final class LoginActivity_
    extends LoginActivity
{

    /**
     * Returns a builder; nothing is started until start or startForResult is called on it.
     */
    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Builds the intent for LoginActivity_ and chooses how to start it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, and the fragment is kept to receive the
         * result.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start sends the result back to the fragment, and an Activity context uses
            // ActivityCompat with the builder's options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context starts the screen without a result, so requestCode is
                    // ignored.
                    context.startActivity(intent);
                }
            }
            // Returned so that calls such as a transition can be chained after the start.
            return new PostActivityStarter(context);
        }

    }

}
