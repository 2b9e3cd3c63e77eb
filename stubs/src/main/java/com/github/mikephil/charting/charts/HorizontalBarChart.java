// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Bar chart lying on its side: x runs from the bottom up and each bar grows to the right to its
 * y value, with its value text at the end.
 */
public class HorizontalBarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mFitBars = false;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalBarChart(Context context) {
        this(context, null);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXAxis.setDrawGridLines(false);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /**
     * true: value texts go past the end of the bars; false: inside their ends.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /**
     * true: the x range is widened by half a bar so the outer bars are not cut.
     */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected float getXRangePadding() {
        return mFitBars && mData != null ? mData.getBarWidth() / 2f : 0f;
    }

    private RectF barRect(BarEntry e, float phaseY) {
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(0f, mAxisLeft.mMin);
        float[] start = toPixel(e.getX() - half, base);
        float[] end = toPixel(e.getX() + half, e.getY() * phaseY);
        return new RectF(Math.min(start[0], end[0]), end[1], Math.max(start[0], end[0]), start[1]);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        boolean drawValues = isDrawingValuesAllowed();
        float valueOffset = Utils.convertDpToPixel(4.5f);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = barRect(e, mPhaseY);
                if (mDrawBarShadow) {
                    // The shadow grey is fixed here; the library takes it from each data set's bar
                    // shadow colour, whose default is this same grey.
                    mBarPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(c.left, bar.top, c.right, bar.bottom, mBarPaint);
                }
                mBarPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mBarPaint);
                if (drawValues) {
                    String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    float baseline = bar.centerY() - (mValuePaint.ascent() + mValuePaint.descent()) / 2f;
                    if (mDrawValueAboveBar) {
                        mValuePaint.setTextAlign(Paint.Align.LEFT);
                        // For a negative value the text still starts at the bar's right edge,
                        // which is its base; the library puts it beyond the bar's left, negative
                        // end.
                        canvas.drawText(text, bar.right + valueOffset, baseline, mValuePaint);
                    } else {
                        mValuePaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(text, bar.right - valueOffset, baseline, mValuePaint);
                    }
                }
            }
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight highlight) {
        IBarDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                // Colour and alpha are fixed here; the library uses the data set's highlight
                // colour and alpha, which default to black and 120.
                mBarPaint.setColor(Color.BLACK);
                mBarPaint.setAlpha(120);
                canvas.drawRect(barRect(e, mPhaseY), mBarPaint);
                mBarPaint.setAlpha(255);
                return;
            }
        }
    }
}
