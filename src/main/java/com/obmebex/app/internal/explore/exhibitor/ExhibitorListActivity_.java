/*
 * AndroidAnnotations subclass that brings ExhibitorListActivity to life: it reads the sponsors
 * extra, binds the grid and toolbar, wires item and menu clicks and moves fetch and render calls
 * onto the right threads. onCreate injects extras before the parent's onCreate. Then
 * setContentView inflates exhibitor_list and triggers onViewChanged, which runs setupToolbar and
 * showExhibitorList with sponsors already known. The three fetch methods run the parent's logic on
 * BackgroundExecutor, and renderExhibitor posts back to the UI thread, so the shared row list is
 * only changed there. Launch it through intent(), whose builder can also set the sponsors extra.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.values.Exhibitor;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExhibitorListActivity_ extends ExhibitorListActivity implements HasViews, OnViewChangedListener
{
  /**
   * Intent extra key read by injectExtras_ and written by the builder's sponsors method.
   */
  public static final String SPONSORS_EXTRA = "sponsors";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this instance's notifier while init_ and the parent's onCreate run, then restores
    // the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating last means sponsors is already set when onViewChanged calls showExhibitorList,
    // which uses it for the title and the repository choice.
    setContentView(R.layout.exhibitor_list);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before any view exists, so the first fetch sees the right sponsors value.
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies after inflating, which rebinds view fields and reruns
    // toolbar and list setup.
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

  public static ExhibitorListActivity_.IntentBuilder_ intent(Context context) {
    return new ExhibitorListActivity_.IntentBuilder_(context);
  }

  public static ExhibitorListActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ExhibitorListActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Either lookup returns null if the current layout lacks that id.
    exhibitorList = (GridView) hasViews.internalFindViewById(R.id.exhibitor_list);
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    if (exhibitorList != null) {
      exhibitorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Adapter items are cast to Exhibitor, so the adapter must hold Exhibitor objects.
          ExhibitorListActivity_.this.exhibitorListItemClicked(((Exhibitor) parent.getAdapter().getItem(position)));
        }
      }
      );
    }
    setupToolbar();
    // setupToolbar installs the action bar before showExhibitorList starts fetching.
    showExhibitorList();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflates the people menu first; the parent's override may then clear the toolbar menu for
    // sponsors.
    getMenuInflater().inflate(R.menu.people, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // Filter and home are handled here and consume the event; other items go to the superclass.
    if (itemId == R.id.filter) {
      filter();
      return true;
    }
    if (itemId == android.R.id.home) {
      homeSelected();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // Without extras, or without the key, sponsors keeps its current value, which is false on
    // first creation.
    if (extras_!= null) {
      if (extras_.containsKey(SPONSORS_EXTRA)) {
        sponsors = extras_.getBoolean(SPONSORS_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A replaced intent re-reads the extra and updates sponsors; nothing else is rebuilt here.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  protected void renderExhibitor(final List<Exhibitor> exhibitors, final List<Exhibitor> list) {
    // Posted with zero delay, so the parent appends to the shared list on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ExhibitorListActivity_.super.renderExhibitor(exhibitors, list);
      }
    }
    , 0L);
  }

  @Override
  protected void fetchCategories() {
    // Runs the parent's body on BackgroundExecutor and returns at once; any throwable is handed to
    // the default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          ExhibitorListActivity_.super.fetchCategories();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void fetchExhibitorList(final List<Exhibitor> list) {
    // Same wrapping for the first page and for every later scroll-triggered plain page.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          ExhibitorListActivity_.super.fetchExhibitorList(list);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void fetchFilteredExhibitorList(final List<Exhibitor> list) {
    // Same wrapping for filtered pages.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          ExhibitorListActivity_.super.fetchFilteredExhibitorList(list);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ExhibitorListActivity_.IntentBuilder_>
  {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ExhibitorListActivity_.class);
    }

    /**
     * Uses the fragment's activity as context and keeps the fragment so a result can be delivered
     * to it.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ExhibitorListActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The fragment is tried first, then an Activity context with the builder's launch options;
      // any other context gets a plain startActivity with no result.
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

    /**
     * Stores the flag under SPONSORS_EXTRA; if this is never called, the started screen lists
     * exhibitors.
     */
    public ExhibitorListActivity_.IntentBuilder_ sponsors(boolean sponsors) {
      return super.extra(SPONSORS_EXTRA, sponsors);
    }

  }

}
