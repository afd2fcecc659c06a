/*
 * Stand-in for MPAndroidChart's PercentFormatter: labels a slice with its value and " %" when
 * the chart shows percentages, else with the plain value, one decimal place.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    public DecimalFormat mFormat = new DecimalFormat("0.0");
    private final PieChart pieChart;

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        return pieChart != null && pieChart.isUsePercentValuesEnabled()
                ? getFormattedValue(value) : mFormat.format(value);
    }
}
