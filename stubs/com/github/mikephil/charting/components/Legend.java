/*
 * Stand-in for MPAndroidChart's Legend: its custom entries and layout settings are taken and
 * ignored, as the stand-in chart draws nothing.
 */
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend {

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public void setCustom(List<LegendEntry> custom) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setTextSize(float size) {
    }
}
