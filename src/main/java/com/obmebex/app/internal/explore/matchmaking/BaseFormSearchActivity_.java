/*
 * Concrete activity for the base search screen, wiring its views through the AndroidAnnotations
 * view-change notifier. onCreate installs this activity's own notifier and registers itself with
 * it, then restores the previous notifier. The later setContentView call fires notifyViewChanged,
 * which runs onViewChanged. That binds the toolbar, list, button container and send click, and
 * only then runs setupToolbar and setupSearch. The options menu is inflated here before the base
 * class looks up the search view. IntentBuilder_ starts the screen for a result from either a
 * fragment or an activity.
 */
package com.obmebex.app.internal.explore.matchmaking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseFormSearchActivity_ extends BaseFormSearchActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active, so init_ registers this listener
        // with this activity's own notifier and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate and after the notifier is restored. The overridden
        // setContentView below then calls onViewChanged on this activity.
        setContentView(R.layout.matchmaking_base_form_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return(T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the content view again re-binds the
        // views and re-runs setupToolbar and setupSearch.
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

    public static BaseFormSearchActivity_.IntentBuilder_ intent(Context context) {
        return new BaseFormSearchActivity_.IntentBuilder_(context);
    }

    public static BaseFormSearchActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new BaseFormSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null for an id that is not in the layout, and these fields
        // are assigned without a check.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        searchList = (RecyclerView) hasViews.internalFindViewById(R.id.search_list);
        buttonContainer = (LinearLayout) hasViews.internalFindViewById(R.id.button_container);
        View view_send = hasViews.internalFindViewById(R.id.send);
        // The click listener is attached only when the layout contains the send view.
        if (view_send != null) {
            view_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BaseFormSearchActivity_.this.send();
                }

            });
        }
        // Must come after the bindings above, because setupToolbar uses toolbar, and setupSearch
        // uses the action bar, buttonContainer and searchList.
        setupToolbar();
        setupSearch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates before calling super, which is the base onCreateOptionsMenu that looks up
        // R.id.action_search in this menu.
        getMenuInflater().inflate(R.menu.matchmaking_menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home, and homeSelected finishes the
            // screen.
            case android.R.id.home:
                homeSelected();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<BaseFormSearchActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;
        public IntentBuilder_(Context context) {
            super(context, BaseFormSearchActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BaseFormSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When built from a fragment, the fragment starts the activity, so the result goes
            // back to that fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // With a non-Activity context there is nowhere to deliver a result, so the
                    // request code is dropped and the screen starts normally.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
