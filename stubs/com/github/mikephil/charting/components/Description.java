/*
 * Stand-in for MPAndroidChart's Description, the chart's caption, which the stand-in chart does
 * not draw: whether it is shown is taken and ignored.
 */
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
