package com.obmebex.app.testsupport;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** Lets the app's @Background work and the @UiThread work it posts run to the end. */
public final class BackgroundWork {

    private BackgroundWork() {
    }

    /** Idles the main looper until it and BackgroundExecutor have had nothing to do twice in a row. */
    public static void finish() throws InterruptedException {
        ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 2; ) {
            shadowMainLooper().idle();
            boolean idle = background.getActiveCount() == 0 && background.getQueue().isEmpty() && shadowMainLooper().isIdle();
            quiet = idle ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("background work still running after 10 s");
            Thread.sleep(10);
        }
    }

    /** Runs the action and hands back, not yet run, the background work that it starts. */
    public static List<Runnable> held(Runnable action) {
        List<Runnable> held = new ArrayList<>();
        BackgroundExecutor.setExecutor(held::add);
        try {
            action.run();
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        return held;
    }

    /**
     * Does what the user does while the background work that it starts waits; then that work runs
     * in the order it was asked for, and what it posts after it.
     */
    public static void meanwhile(Runnable user) throws InterruptedException {
        held(user).forEach(Runnable::run);
        finish();
    }
}
