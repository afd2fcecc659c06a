/*
 * Adds view binding, item clicks, thread dispatch and launching to SelectPositionActivity. The
 * select_position layout is set in onCreate; onViewChanged binds the toolbar and the list, wires
 * the list's item clicks and runs setupViews. The load and save run on BackgroundExecutor, and
 * their results are posted to the main thread.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Position;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class SelectPositionActivity_
    extends SelectPositionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView variant below fires this notifier once the content is in place, so
     * onViewChanged runs again on every content change, not only on the first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: replaceNotifier makes this activity's notifier the current static one
        // so init_ registers into it, super.onCreate runs with it in place, and the previous
        // notifier is then restored so other components keep theirs; setContentView comes after,
        // which still works because it calls the instance field directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.select_position);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged its lookups through the HasViews interface; it returns null when the
        // id is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_; called outside that window it would attach to another notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView has inflated the layout is what lets the
        // lookups in onViewChanged find the views.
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

    public static SelectPositionActivity_.IntentBuilder_ intent(Context context) {
        return new SelectPositionActivity_.IntentBuilder_(context);
    }

    public static SelectPositionActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SelectPositionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when the layout lacks that id; only the list is checked before use,
        // so the toolbar must be present in select_position.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        positionsList = ((ListView) hasViews.internalFindViewById(R.id.positions));
        if (positionsList!= null) {
            positionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes only the row index; the row id is ignored.
                    SelectPositionActivity_.this.positionSelected(position);
                }

            }
            );
        }
        // Runs after both fields are bound, so setupViews can use them; a second setContentView
        // would run it again.
        setupViews();
    }

    @Override
    protected void showPositions(final List<Position> positions) {
        // Posted with no delay and an empty id, so the list is filled on the main thread whatever
        // thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SelectPositionActivity_.super.showPositions(positions);
            }

        }
        , 0L);
    }

    @Override
    protected void handleSaveResult(final boolean saved) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SelectPositionActivity_.super.handleSaveResult(saved);
            }

        }
        , 0L);
    }

    @Override
    protected void loadPositions() {
        // An empty serial means the task is not queued behind other background tasks, so repeated
        // calls can run at the same time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SelectPositionActivity_.super.loadPositions();
                } catch (Throwable e) {
                    // A failure reaches the default handler as an uncaught exception would,
                    // instead of ending silently on the executor's thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void savePosition(final Position position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SelectPositionActivity_.super.savePosition(position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectPositionActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when present, startForResult goes through the
         * fragment so the result returns to it.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectPositionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectPositionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three routes: through the fragment, through the activity with any options set on the
            // builder, or a plain startActivity when the context is not an activity, where the
            // request code is dropped and no result comes back.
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
