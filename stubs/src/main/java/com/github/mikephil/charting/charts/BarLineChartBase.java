// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Chart with an x axis and a left and a right y axis: works out the axis ranges and the content
 * area, draws the grid, axis lines, labels and legend, and lets a tap select the nearest value.
 * Subclasses draw the data itself.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDrawGridBackground = false;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected int mMaxVisibleCount = 100;
    protected Highlight mHighlight;

    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridBackgroundPaint = new Paint();
    /**
     * This serves as the margin round the content area and as the gap next to labels and legend
     * entries. The library instead keeps a minimum offset of 15 dp round its content.
     */
    protected final float mOffset = Utils.convertDpToPixel(5f);
    private float mDownX;
    private float mDownY;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * This is stored but never read, since this chart does not zoom. In the library it lets pinch
     * zoom act along x.
     */
    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /**
     * This is stored but never read. In the library it lets pinch zoom act along y.
     */
    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /**
     * Value texts are drawn only while the chart holds fewer entries than this.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    protected boolean isDrawingValuesAllowed() {
        return mData.getEntryCount() < mMaxVisibleCount;
    }

    /**
     * true when x runs bottom to top and y left to right.
     */
    protected boolean isHorizontal() {
        return false;
    }

    /**
     * Extra x range on both sides of the data.
     */
    protected float getXRangePadding() {
        return 0f;
    }

    /**
     * Pixel position of a value, measured against the left axis.
     */
    protected float[] toPixel(float x, float y) {
        // Data sets that depend on the right axis are placed by the left axis range here too. The
        // library maps each data set through the axis it depends on.
        RectF c = mViewPortHandler.getContentRect();
        float xr = mXAxis.mMax - mXAxis.mMin;
        float yr = mAxisLeft.mMax - mAxisLeft.mMin;
        float fx = (x - mXAxis.mMin) / xr;
        float fy = (y - mAxisLeft.mMin) / yr;
        if (isHorizontal()) {
            return new float[]{c.left + fy * c.width(), c.bottom - fx * c.height()};
        }
        return new float[]{c.left + fx * c.width(), c.bottom - fy * c.height()};
    }

    private float labelHeight(AxisBase axis) {
        mLabelPaint.setTextSize(axis.getTextSize());
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float maxLabelWidth(AxisBase axis) {
        mLabelPaint.setTextSize(axis.getTextSize());
        float max = 0f;
        for (float v : axis.mEntries) {
            max = Math.max(max, mLabelPaint.measureText(axis.getFormattedLabel(v)));
        }
        return max;
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private boolean xLabelsAtStart() {
        return mXAxis.getPosition() != XAxis.XAxisPosition.TOP && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
    }

    private float legendHeight() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled()) {
            return 0f;
        }
        mLabelPaint.setTextSize(mLegend.getTextSize());
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        return Math.max(mLegend.getFormSize(), fm.descent - fm.ascent) + 2 * mOffset;
    }

    private void calculateOffsets() {
        float left = mOffset;
        float top = mOffset;
        float right = mOffset;
        float bottom = mOffset;
        if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            top += legendHeight();
        } else {
            bottom += legendHeight();
        }
        float xLabels = 0f;
        if (showsLabels(mXAxis)) {
            xLabels = isHorizontal() ? maxLabelWidth(mXAxis) + mOffset : labelHeight(mXAxis) + mOffset;
        }
        float leftLabels = showsLabels(mAxisLeft) ? (isHorizontal() ? labelHeight(mAxisLeft) : maxLabelWidth(mAxisLeft)) + mOffset : 0f;
        float rightLabels = showsLabels(mAxisRight) ? (isHorizontal() ? labelHeight(mAxisRight) : maxLabelWidth(mAxisRight)) + mOffset : 0f;
        if (isHorizontal()) {
            if (xLabelsAtStart()) {
                left += xLabels;
            } else {
                right += xLabels;
            }
            top += leftLabels;
            bottom += rightLabels;
        } else {
            if (xLabelsAtStart()) {
                bottom += xLabels;
            } else {
                top += xLabels;
            }
            left += leftLabels;
            right += rightLabels;
        }
        mViewPortHandler.getContentRect().set(left, top, getWidth() - right, getHeight() - bottom);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (!hasData()) {
            return;
        }
        float pad = getXRangePadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad, 0f);
        // Both y axes take their range from all data sets here. The library ranges each axis over
        // only the data sets that depend on it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax(), 0.1f);
        mAxisRight.calculate(mData.getYMin(), mData.getYMax(), 0.1f);
        calculateOffsets();
        RectF c = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            canvas.drawRect(c, mGridBackgroundPaint);
        }
        drawGrid(canvas, mXAxis, true);
        drawGrid(canvas, mAxisLeft, false);
        drawGrid(canvas, mAxisRight, false);
        // Only the left axis gets a zero line here. The library also draws one for the right axis
        // when that axis enables it.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawZeroLineEnabled() && mAxisLeft.mMin < 0 && mAxisLeft.mMax > 0) {
            mGridPaint.setPathEffect(null);
            mGridPaint.setColor(mAxisLeft.getZeroLineColor());
            float[] p = toPixel(mXAxis.mMin, 0f);
            float[] q = toPixel(mXAxis.mMax, 0f);
            canvas.drawLine(p[0], p[1], q[0], q[1], mGridPaint);
        }
        canvas.save();
        canvas.clipRect(c);
        drawData(canvas);
        if (mHighlight != null) {
            drawHighlighted(canvas, mHighlight);
        }
        canvas.restore();
        drawAxisLines(canvas, c);
        drawLabels(canvas, c);
        drawLegend(canvas);
    }

    private void drawGrid(Canvas canvas, AxisBase axis, boolean isX) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setPathEffect(axis.getGridDashPathEffect());
        Path path = new Path();
        for (float v : axis.mEntries) {
            float[] a = isX ? toPixel(v, mAxisLeft.mMin) : toPixel(mXAxis.mMin, v);
            float[] b = isX ? toPixel(v, mAxisLeft.mMax) : toPixel(mXAxis.mMax, v);
            path.reset();
            path.moveTo(a[0], a[1]);
            path.lineTo(b[0], b[1]);
            canvas.drawPath(path, mGridPaint);
        }
        mGridPaint.setPathEffect(null);
    }

    private void drawAxisLines(Canvas canvas, RectF c) {
        boolean horizontal = isHorizontal();
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
            if (horizontal) {
                float x = xLabelsAtStart() ? c.left : c.right;
                canvas.drawLine(x, c.top, x, c.bottom, mAxisLinePaint);
            } else {
                float y = xLabelsAtStart() ? c.bottom : c.top;
                canvas.drawLine(c.left, y, c.right, y, mAxisLinePaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(mAxisLeft.getAxisLineColor());
            if (horizontal) {
                canvas.drawLine(c.left, c.top, c.right, c.top, mAxisLinePaint);
            } else {
                canvas.drawLine(c.left, c.top, c.left, c.bottom, mAxisLinePaint);
            }
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(mAxisRight.getAxisLineColor());
            if (horizontal) {
                canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mAxisLinePaint);
            } else {
                canvas.drawLine(c.right, c.top, c.right, c.bottom, mAxisLinePaint);
            }
        }
    }

    private void drawLabels(Canvas canvas, RectF c) {
        boolean horizontal = isHorizontal();
        if (showsLabels(mXAxis)) {
            setupLabelPaint(mXAxis);
            for (float v : mXAxis.mEntries) {
                float[] p = toPixel(v, mAxisLeft.mMin);
                String text = mXAxis.getFormattedLabel(v);
                if (horizontal) {
                    boolean start = xLabelsAtStart();
                    mLabelPaint.setTextAlign(start ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(text, start ? c.left - mOffset : c.right + mOffset, centerBaseline(p[1]), mLabelPaint);
                } else {
                    mLabelPaint.setTextAlign(Paint.Align.CENTER);
                    float y = xLabelsAtStart() ? c.bottom + mOffset - mLabelPaint.ascent() : c.top - mOffset - mLabelPaint.descent();
                    canvas.drawText(text, p[0], y, mLabelPaint);
                }
            }
        }
        drawYLabels(canvas, c, mAxisLeft, true);
        drawYLabels(canvas, c, mAxisRight, false);
    }

    private void drawYLabels(Canvas canvas, RectF c, YAxis axis, boolean left) {
        if (!showsLabels(axis)) {
            return;
        }
        setupLabelPaint(axis);
        for (float v : axis.mEntries) {
            float[] p = toPixel(mXAxis.mMin, v);
            String text = axis.getFormattedLabel(v);
            if (isHorizontal()) {
                mLabelPaint.setTextAlign(Paint.Align.CENTER);
                float y = left ? c.top - mOffset - mLabelPaint.descent() : c.bottom + mOffset - mLabelPaint.ascent();
                canvas.drawText(text, p[0], y, mLabelPaint);
            } else {
                mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(text, left ? c.left - mOffset : c.right + mOffset, centerBaseline(p[1]), mLabelPaint);
            }
        }
    }

    private void setupLabelPaint(AxisBase axis) {
        mLabelPaint.setTextSize(axis.getTextSize());
        mLabelPaint.setColor(axis.getTextColor());
    }

    protected float centerBaseline(float centerY) {
        return centerY - (mLabelPaint.ascent() + mLabelPaint.descent()) / 2f;
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(mLegend.getTextSize());
        mLabelPaint.setColor(mLegend.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = mLegend.getFormSize();
        float total = 0f;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet set = mData.getDataSetByIndex(i);
            total += formSize + mOffset + mLabelPaint.measureText(set.getLabel() == null ? "" : set.getLabel()) + mLegend.getXEntrySpace();
        }
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            case RIGHT:
                x = getWidth() - total - mOffset;
                break;
            default:
                x = mOffset;
                break;
        }
        float height = legendHeight() - 2 * mOffset;
        float centerY = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? mOffset + height / 2f : getHeight() - mOffset - height / 2f;
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet set = mData.getDataSetByIndex(i);
            formPaint.setColor(set.getColor());
            // Every legend form is drawn as a filled square here, whatever form the legend is set
            // to. The library draws the configured form, which is a square by default.
            canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, formPaint);
            x += formSize + mOffset;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, centerBaseline(centerY), mLabelPaint);
            x += mLabelPaint.measureText(label) + mLegend.getXEntrySpace();
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlighted(Canvas canvas, Highlight highlight);

    /**
     * Only taps are handled here: a move of 8 dp or more drops the tap, and nothing drags or zooms
     * the chart. The library pans the chart on drag and zooms it on pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = Utils.convertDpToPixel(8f);
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    performClick();
                    selectNearest(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Selects the entry nearest to the tap along the x direction, or clears the selection when the
     * same entry is tapped again.
     */
    private void selectNearest(float px, float py) {
        if (!mData.isHighlightEnabled()) {
            return;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] p = toPixel(e.getX(), e.getY());
                float distance = isHorizontal() ? Math.abs(p[1] - py) : Math.abs(p[0] - px);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = i;
                }
            }
        }
        if (best == null || (mHighlight != null && mHighlight.getDataSetIndex() == bestSet
                && mHighlight.getX() == best.getX() && mHighlight.getY() == best.getY())) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = new Highlight(best.getX(), best.getY(), bestSet);
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(best, mHighlight);
            }
        }
        invalidate();
    }
}
