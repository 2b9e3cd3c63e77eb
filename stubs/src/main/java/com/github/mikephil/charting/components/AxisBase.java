// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * An axis: its range, the positions of its labels and grid lines, and how they look.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected int mGridColor = Color.GRAY;
    protected int mAxisLineColor = Color.GRAY;
    protected DashPathEffect mGridDashPathEffect;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    protected float mAxisMinimum;
    protected float mAxisMaximum;

    /** Label positions in axis values, filled by computeAxis(). */
    public float[] mEntries = new float[0];
    public int mDecimals;
    public float mMin;
    public float mMax;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /**
     * Draws the grid lines dashed: lineLength on, spaceLength off, starting at phase.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = false;
    }

    /**
     * force: exactly count labels spread evenly from the axis minimum to its maximum.
     */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void removeAllLimitLines() {
        // This app draws no limit lines, so there are none to remove.
    }

    /**
     * Sets the axis range from the data range (keeping a custom minimum or maximum) and works out
     * where the labels go.
     */
    public void calculate(float dataMin, float dataMax, float spacePercent) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            if (!mCustomAxisMin) {
                min = min - 1f;
            }
            range = Math.abs(max - min);
        }
        // One spacePercent pads both ends here; the library's y axis pads top and bottom by
        // separate percentages, 10% each unless set.
        mMin = mCustomAxisMin ? min : min - range * spacePercent;
        mMax = mCustomAxisMax ? max : max + range * spacePercent;
        computeAxisValues(mMin, mMax);
    }

    protected void computeAxisValues(float min, float max) {
        int labelCount = mLabelCount;
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mEntries = new float[0];
            mDecimals = 0;
            return;
        }
        double interval;
        if (mForceLabels) {
            interval = range / (labelCount - 1);
            mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                mEntries[i] = (float) (min + i * interval);
            }
        } else {
            interval = roundToNextSignificant(range / labelCount);
            double intervalMagnitude = roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
            int intervalSigDigit = (int) (interval / intervalMagnitude);
            // The library's renderer also raises the interval to the axis granularity when
            // granularity is on; this stub has no granularity.
            if (intervalSigDigit > 5) {
                interval = Math.floor(10 * intervalMagnitude);
            }
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            double last = interval == 0.0 ? 0.0 : Math.nextUp(Math.floor(max / interval) * interval);
            int n = 0;
            if (interval != 0.0) {
                for (double f = first; f <= last; f += interval) {
                    ++n;
                }
            }
            mEntries = new float[n];
            double f = first;
            for (int i = 0; i < n; f += interval, ++i) {
                mEntries[i] = f == 0.0 ? 0f : (float) f;
            }
        }
        mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    private static double roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        float magnitude = (float) Math.pow(10, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /**
     * The label text for the value at a label position.
     */
    public String getFormattedLabel(float value) {
        // The library's version takes a label index and looks the value up in mEntries; this stub
        // takes the value itself.
        if (mAxisValueFormatter != null) {
            return mAxisValueFormatter.getFormattedValue(value, this);
        }
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (mDecimals > 0) {
            pattern.append('.');
            for (int i = 0; i < mDecimals; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
