/*
 * AndroidAnnotations subclass that brings SpeakerListActivity to life: it binds views, wires
 * callbacks and moves work onto the right threads, and it is the class to launch through intent().
 * onCreate registers this instance as a view listener under a temporary notifier. Then
 * setContentView inflates speaker_list and triggers onViewChanged, which binds the grid and
 * toolbar, attaches the item click handler and runs setupToolbar and showSpeakerList.
 * fetchSpeakerList runs on a background executor and renderSpeakers is posted to the UI thread, so
 * a background fetch can hand its results to rendering.
 */
package com.obmebex.app.internal.explore.speakers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Speaker;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeakerListActivity_ extends SpeakerListActivity implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier the current one while init_ and the parent's onCreate run, so
    // the listener registered in init_ attaches to it; the previous notifier is restored right
    // after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Content is set only after the swap is undone, and the overridden setContentView then fires
    // onViewChanged, which needs the layout's views to exist.
    setContentView(R.layout.speaker_list);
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
    // Every setContentView overload notifies after inflating, so view fields are rebound whenever
    // the content is replaced.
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

  /**
   * Returns a builder whose start methods launch this subclass, not the parent.
   */
  public static SpeakerListActivity_.IntentBuilder_ intent(Context context) {
    return new SpeakerListActivity_.IntentBuilder_(context);
  }

  public static SpeakerListActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new SpeakerListActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup returns null if the current layout lacks that id.
    speakerList = (GridView) hasViews.internalFindViewById(R.id.speaker_list);
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    if (speakerList != null) {
      speakerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The tapped position's adapter item is cast to Speaker, so the grid's adapter must hold
          // Speaker objects.
          SpeakerListActivity_.this.speakerListItemClicked(((Speaker) parent.getAdapter().getItem(position)));
        }
      }
      );
    }
    // Toolbar setup runs before the list is shown, and both rely on the fields bound just above.
    setupToolbar();
    showSpeakerList();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      homeSelected();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void renderSpeakers(final List<Speaker> speakers) {
    // Posts the parent's rendering to the UI thread with no delay, so it may be called from a
    // background thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SpeakerListActivity_.super.renderSpeakers(speakers);
      }
    }
    , 0L);
  }

  @Override
  protected void fetchSpeakerList() {
    // Runs the parent's fetch on a background thread and returns at once; any throwable is handed
    // to the default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          SpeakerListActivity_.super.fetchSpeakerList();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SpeakerListActivity_.IntentBuilder_>
  {

    /**
     * Set only by the fragment constructor; when present, the result goes to the fragment instead
     * of the activity.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SpeakerListActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SpeakerListActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The fragment is tried first, then an Activity context with the builder's launch options;
      // any other context gets a plain startActivity, where the request code is dropped and no
      // result comes back.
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
