/*
 * Stand-in for MPAndroidChart's Legend: holds the custom entries it is given; layout settings are
 * taken and ignored, as the stand-in chart draws nothing.
 */
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend {

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    private LegendEntry[] entries = new LegendEntry[0];

    public void setCustom(List<LegendEntry> custom) {
        entries = custom.toArray(new LegendEntry[0]);
    }

    public LegendEntry[] getEntries() {
        return entries;
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setTextSize(float size) {
    }
}
