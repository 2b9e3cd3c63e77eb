// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A y axis, on the left or the right of the chart.
 */
public class YAxis extends AxisBase {
    private boolean mDrawZeroLine = false;
    private final AxisDependency mAxisDependency;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /**
     * Draws an extra line at value 0.
     */
    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    /**
     * Fixed gray; the library's zero-line colour is settable.
     */
    public int getZeroLineColor() {
        return Color.GRAY;
    }
}
