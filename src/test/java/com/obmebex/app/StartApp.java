/*
 * The README's start command (mvn -q test -Dtest=StartApp): starts the stub server on the sample
 * data, starts the app from its launcher, prints the screen it reaches and saves a screenshot of
 * it as target/start-screen.png.
 */
package com.obmebex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obmebex.app.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode gives real rendering, so drawing into the bitmap produces actual pixels for
 * the screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public StubServerRule server = new StubServerRule(sampleData());

    /**
     * The path is relative to the working directory, so the test must run from the project root.
     * Failures are rethrown unchecked because a field initializer cannot throw a checked
     * exception.
     */
    private static String sampleData() {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/sample-data.json")), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume. The launcher's choice of next screen is only
        // recorded by its shadow, not launched.
        Activity launcher = Robolectric.buildActivity(LaunchChooserActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Builds whichever activity the launcher asked for, by class name, with that same intent
        // so any extras reach it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("The app reached " + screen.getClass().getSimpleName());

        View root = screen.getWindow().getDecorView();
        // In the test the window has no real size, so the root is measured and laid out at 480 by
        // 800 to match the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Runs the main looper's queued and delayed work for 5 seconds of simulated time, so
        // replies from the stub server and posted UI updates land before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the screen as it stands once its entry animations have ended
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        Files.createDirectories(Paths.get("target"));
        // try-with-resources closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    /**
     * Walks the whole view tree depth-first. clearAnimation cancels animations set with
     * startAnimation; it does not stop property animators.
     */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
