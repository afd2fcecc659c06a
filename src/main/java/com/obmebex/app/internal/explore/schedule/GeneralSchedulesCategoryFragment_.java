/*
 * The view is created in onCreateView, falling back to schedules_category_fragment when the
 * superclass returns none, and kept for internalFindViewById. onViewCreated then fires the
 * notifier registered in onCreate, so onViewChanged binds categoriesList and calls loadData; this
 * repeats every time the view is recreated. getCategories and fetchScheduleForFilter are moved to
 * a background thread and showCategories to the UI thread, so results fetched off the UI thread
 * are shown on it. onDestroyView drops the view references until the next onCreateView.
 */
package com.obmebex.app.internal.explore.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;

import java.util.Calendar;
import java.util.Set;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the categories layout, binds the list and loads the categories, fetching
 * in the background and showing them on the UI thread.
 */
public final class GeneralSchedulesCategoryFragment_
    extends GeneralSchedulesCategoryFragment
    implements HasViews , OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this fragment's notifier
        // is swapped in and the previous one restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; the layout is inflated only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Attach is false because the fragment manager adds the view to the container itself.
            contentView_ = inflater.inflate(R.layout.schedules_category_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no reference to a destroyed view between onDestroyView and
        // the next onCreateView.
        contentView_ = null;
        categoriesList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view exists, so onViewChanged can find categories_list inside
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GeneralSchedulesCategoryFragment_.FragmentBuilder_ builder() {
        return new GeneralSchedulesCategoryFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before loadData runs, so the categories have a layout to go into.
        categoriesList = ((LinearLayout) hasViews.internalFindViewById(R.id.categories_list));
        loadData();
    }

    @Override
    protected void showCategories(final GeneralCategoriesPayLoad payLoad) {
        // Posts to the UI thread, since the categories arrive from a background fetch and touch
        // categoriesList.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GeneralSchedulesCategoryFragment_.super.showCategories(payLoad);
            }

        }
        , 0);
    }

    @Override
    protected void getCategories() {
        // Runs the superclass's fetch on a background thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    GeneralSchedulesCategoryFragment_.super.getCategories();
                } catch (Throwable e) {
                    // Errors from the fetch go to the default uncaught exception handler, not back
                    // to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void fetchScheduleForFilter(final Set<Calendar> dates) {
        // The filter's date set is captured and handed unchanged to the superclass's method on a
        // background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    GeneralSchedulesCategoryFragment_.super.fetchScheduleForFilter(dates);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GeneralSchedulesCategoryFragment_.FragmentBuilder_, GeneralSchedulesCategoryFragment>
    {


        @Override
        public GeneralSchedulesCategoryFragment build() {
            // Builds the subclass, so the binding and threading above apply, though the declared
            // return type is the base class.
            GeneralSchedulesCategoryFragment_ fragment_ = new GeneralSchedulesCategoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
