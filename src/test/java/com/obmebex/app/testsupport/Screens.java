package com.obmebex.app.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Opens the app's screens as the app starts them and reads and clicks their views. */
public final class Screens {

    private Screens() {
    }

    /** Starts the screen with this intent and lets the work it starts finish. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        BackgroundWork.finish();
        return activity;
    }

    /** Opens the screen that this one started last, which must be of the expected type. */
    public static <T extends Activity> T open(Activity from, Class<T> expected) throws InterruptedException {
        Intent next = next(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** The intent that this screen started last, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The view with this id in the screen's fragment of this type. */
    public static <T extends View> T inFragment(FragmentActivity activity, Class<?> fragmentType, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentType.isInstance(fragment))
                return fragment.getView().findViewById(id);
        }
        throw new AssertionError("no " + fragmentType.getSimpleName());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row at this position, made by the list's adapter. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** The row at this position as the list lays it out. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Drops the views of the screen's pages and makes them again, as the pager does; early: drops
     * them before the work under way has ended.
     */
    public static void remakePages(FragmentActivity activity, boolean early) throws InterruptedException {
        FragmentManager manager = activity.getSupportFragmentManager();
        List<Fragment> pages = new ArrayList<>(manager.getFragments());
        for (Fragment page : pages)
            manager.beginTransaction().detach(page).commitNow();
        if (early)
            BackgroundWork.finish();
        for (Fragment page : pages)
            manager.beginTransaction().attach(page).commitNow();
        BackgroundWork.finish();
    }
}
