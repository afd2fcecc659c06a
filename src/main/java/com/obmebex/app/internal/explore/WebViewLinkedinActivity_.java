/*
 * Adds view binding and launching to WebViewLinkedinActivity: the webview_linkedin layout is set
 * in onCreate, the web view is bound and loadSignInPage runs, and IntentBuilder_ starts the screen
 * for its result.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewLinkedinActivity_
    extends WebViewLinkedinActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * init_ registers this activity on this notifier, and each setContentView override below fires
     * it, which calls onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is swapped in so that init_ registers on this instance's notifier. It is restored
        // after super.onCreate so the previous notifier is current again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This comes after the restore. Setting the layout is what triggers the web view lookup
        // and the sign-in load, so the view is looked up only once the layout exists.
        setContentView(R.layout.webview_linkedin);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the layout has no view with this id.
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

    public static WebViewLinkedinActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewLinkedinActivity_.IntentBuilder_(context);
    }

    public static WebViewLinkedinActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new WebViewLinkedinActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup must come before loadSignInPage, which sets the client on this field and
        // loads into it.
        webView = ((WebView) hasViews.internalFindViewById(R.id.webview));
        loadSignInPage();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WebViewLinkedinActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewLinkedinActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), WebViewLinkedinActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The sign-in result (code 20 with authorizationToken) reaches the fragment when one
            // built the intent, or else the starting Activity. A non-Activity context cannot
            // receive a result, so the request code is dropped there.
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
