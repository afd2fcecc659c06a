/*
 * Subclass of ProximityActivity that wires its views and click handlers and keeps uri and
 * pageNumber across configuration changes, using the AndroidAnnotations runtime helpers. onCreate
 * swaps in its own OnViewChangedNotifier while init_ and the parent onCreate run, so this activity
 * registers as a listener, then restores the previous notifier and sets the layout. Each
 * setContentView variant fires notifyViewChanged, which calls onViewChanged to look up views,
 * attach click handlers and call setupImage. Retained state travels in
 * NonConfigurationInstancesHolder, which wraps the parent's own retained object. IntentBuilder_
 * starts the screen from a Context or a support Fragment.
 */
package com.obmebex.app.internal.explore.proximity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProximityActivity_
    extends ProximityActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds listeners registered during init_, and is notified only from the setContentView
     * overrides, so view lookup happens only after a layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listener registration goes to whichever notifier is current, so the swap must happen
        // before init_ and be undone after super.onCreate to put the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means onViewChanged runs only after init_ has restored uri and
        // pageNumber, so setupImage sees the retained values.
        setContentView(R.layout.activity_proximity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Calls the parent's method directly, because this class's override unwraps the holder and
        // would return only the parent's object.
        NonConfigurationInstancesHolder nonConfigurationInstances_ = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        // Null on a first launch, and then uri and pageNumber keep their defaults.
        if (nonConfigurationInstances_!= null) {
            this.uri = nonConfigurationInstances_.uri;
            this.pageNumber = nonConfigurationInstances_.pageNumber;
        }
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

    public static ProximityActivity_.IntentBuilder_ intent(Context context) {
        return new ProximityActivity_.IntentBuilder_(context);
    }

    public static ProximityActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ProximityActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view absent from the layout comes back null, and the click wiring below is skipped for
        // such a button.
        proximity_image = ((ImageView) hasViews.internalFindViewById(R.id.proximity_image));
        closeBt = ((ImageButton) hasViews.internalFindViewById(R.id.closeBt));
        modal_title = ((TextView) hasViews.internalFindViewById(R.id.modal_title));
        download_button = ((ImageButton) hasViews.internalFindViewById(R.id.download_button));
        pdfView = ((PDFView) hasViews.internalFindViewById(R.id.pdfView));
        if (closeBt!= null) {
            closeBt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProximityActivity_.this.closeBt();
                }

            }
            );
        }
        if (download_button!= null) {
            download_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProximityActivity_.this.downloadButton();
                }

            }
            );
        }
        // Runs on every setContentView call, after the view fields above are assigned.
        setupImage();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        ProximityActivity_.NonConfigurationInstancesHolder nonConfigurationInstances = ((ProximityActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurationInstances == null) {
            return null;
        }
        // Unwraps the holder so callers get back exactly what the parent's
        // onRetainCustomNonConfigurationInstance returned.
        return nonConfigurationInstances.superNonConfigurationInstance;
    }

    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        ProximityActivity_.NonConfigurationInstancesHolder nonConfigurationInstancesHolder_ = new ProximityActivity_.NonConfigurationInstancesHolder();
        // Keeps the parent's retained value inside the holder so it is not lost when this class
        // returns its own object instead.
        nonConfigurationInstancesHolder_.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        nonConfigurationInstancesHolder_.uri = this.uri;
        nonConfigurationInstancesHolder_.pageNumber = this.pageNumber;
        return nonConfigurationInstancesHolder_;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home/up item is handled here; every other item goes to the parent.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * pageNumber is an Integer, so a null stored here is copied back as null by init_.
     */
    private static class NonConfigurationInstancesHolder {
        public Object superNonConfigurationInstance;
        public Uri uri;
        public Integer pageNumber;
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProximityActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; startForResult uses it to choose whether the
         * fragment or the context launches the activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProximityActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), ProximityActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // A non-Activity context cannot receive a result, so it falls back to
                // startActivity and requestCode and lastOptions go unused.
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
