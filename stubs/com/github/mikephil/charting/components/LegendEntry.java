/*
 * Stand-in for MPAndroidChart's LegendEntry: a legend line's label and swatch colour.
 */
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;
}
