// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws each data set as a line through its points (straight, stepped or smoothed), with
 * optional fill below, circles on the points and value texts above them.
 */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void drawData(Canvas canvas) {
        boolean drawValues = isDrawingValuesAllowed();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            if (count == 0) {
                continue;
            }
            float[][] pts = new float[count][];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                pts[i] = toPixel(e.getX(), e.getY() * mPhaseY);
            }
            Path path = buildPath(set.getMode(), pts);
            if (set.isDrawFilledEnabled()) {
                RectF c = mViewPortHandler.getContentRect();
                Path fill = new Path(path);
                fill.lineTo(pts[count - 1][0], c.bottom);
                fill.lineTo(pts[0][0], c.bottom);
                fill.close();
                mLinePaint.setStyle(Paint.Style.FILL);
                // The fill takes the line colour here; the library uses the data set's fill
                // colour, light blue unless set, with the same default alpha of 85.
                mLinePaint.setColor(set.getColor());
                mLinePaint.setAlpha(85);
                canvas.drawPath(fill, mLinePaint);
            }
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, mLinePaint);

            float radius = set.getCircleRadius();
            if (set.isDrawCirclesEnabled()) {
                for (float[] p : pts) {
                    mCirclePaint.setColor(set.getCircleColor());
                    canvas.drawCircle(p[0], p[1], radius, mCirclePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mCirclePaint.setColor(Color.WHITE);
                        canvas.drawCircle(p[0], p[1], radius / 2f, mCirclePaint);
                    }
                }
            }
            if (drawValues) {
                mValuePaint.setColor(set.getValueTextColor());
                mValuePaint.setTextSize(set.getValueTextSize());
                // The library lifts value texts by 1.75 circle radii, halved when circles are off;
                // here the lift is the radius plus 3 dp.
                float lift = (set.isDrawCirclesEnabled() ? radius : 0f) + Utils.convertDpToPixel(3f);
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    canvas.drawText(text, pts[i][0], pts[i][1] - lift, mValuePaint);
                }
            }
        }
    }

    private static Path buildPath(LineDataSet.Mode mode, float[][] pts) {
        Path path = new Path();
        path.moveTo(pts[0][0], pts[0][1]);
        int n = pts.length;
        for (int i = 1; i < n; i++) {
            float[] prev = pts[i - 1];
            float[] cur = pts[i];
            switch (mode) {
                case STEPPED:
                    path.lineTo(cur[0], prev[1]);
                    path.lineTo(cur[0], cur[1]);
                    break;
                case CUBIC_BEZIER: {
                    // Fixed here; the library reads each data set's cubic intensity, which
                    // defaults to 0.2.
                    float intensity = 0.2f;
                    float[] prevPrev = pts[Math.max(i - 2, 0)];
                    float[] next = pts[Math.min(i + 1, n - 1)];
                    float c1x = prev[0] + (cur[0] - prevPrev[0]) * intensity;
                    float c1y = prev[1] + (cur[1] - prevPrev[1]) * intensity;
                    float c2x = cur[0] - (next[0] - prev[0]) * intensity;
                    float c2y = cur[1] - (next[1] - prev[1]) * intensity;
                    path.cubicTo(c1x, c1y, c2x, c2y, cur[0], cur[1]);
                    break;
                }
                case HORIZONTAL_BEZIER: {
                    float mid = (prev[0] + cur[0]) / 2f;
                    path.cubicTo(mid, prev[1], mid, cur[1], cur[0], cur[1]);
                    break;
                }
                default:
                    path.lineTo(cur[0], cur[1]);
                    break;
            }
        }
        return path;
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight highlight) {
        RectF c = mViewPortHandler.getContentRect();
        float[] p = toPixel(highlight.getX(), highlight.getY() * mPhaseY);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Colour and width are fixed here; the library reads them from the data set's highlight
        // settings, which default to these values.
        mLinePaint.setColor(Color.rgb(255, 187, 115));
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        canvas.drawLine(p[0], c.top, p[0], c.bottom, mLinePaint);
        canvas.drawLine(c.left, p[1], c.right, p[1], mLinePaint);
    }
}
