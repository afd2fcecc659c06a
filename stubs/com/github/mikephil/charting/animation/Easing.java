/*
 * Stand-in for MPAndroidChart's Easing: the easing curve the code names, as a time interpolator.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    /** A quarter circle: slow at first, fast at the end. */
    public static final EasingFunction EaseInCirc =
            input -> (float) (1 - Math.sqrt(1 - input * input));
}
