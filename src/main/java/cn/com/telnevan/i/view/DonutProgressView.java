/*
 * Draws a square ring with a grey track and a coloured arc for progress/max, plus two centred
 * lines of text inside it. Each setter stores its value and calls invalidate; onDraw works out
 * every size from the view's smaller side.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;

/**
 * 环形进度, 圆环内部上下两行文字(如 "得分" / "85")
 */
public class DonutProgressView extends View {

    private int mMax = 100;
    private int mProgress = 0;
    private String mInnerTopText = "";
    private String mInnerBottomText = "";
    private Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    /**
     * The ring's stroke width; onDraw insets the ring by half of it.
     */
    private float mRingWidth = DensityUtils.dp2px(4);

    public DonutProgressView(Context context) {
        this(context, null);
    }

    public DonutProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRingWidth);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        // A value of zero or less becomes 1, so the division in onDraw never divides by zero.
        mMax = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..mMax, using the max in force at the time of this call.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public void setInnerTopText(String text) {
        mInnerTopText = text == null ? "" : text;
        invalidate();
    }

    public void setInnerBottomText(String text) {
        mInnerBottomText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 60dp; resolveSize honours exact and at-most specs, and the smaller result is
        // then used for both sides so the view stays square.
        int size = DensityUtils.dp2px(60);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float half = mRingWidth / 2f;
        // Inset by half the stroke so the stroke is not clipped at the view's edges.
        mRect.set(half, half, size - half, size - half);
        mRingPaint.setColor(ContextCompat.getColor(getContext(), R.color.divider));
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        mRingPaint.setColor(ContextCompat.getColor(getContext(), R.color.primary));
        // Starts at -90°, which is 12 o'clock, and sweeps clockwise; for example, progress 85 of
        // 100 sweeps 306°.
        canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mRingPaint);

        float center = size / 2f;
        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.secondary_text));
        mTextPaint.setTextSize(size / 6f);
        // Baselines sit size/12 above and size/5 below the centre; the text sizes are size/6 and
        // size/4.5, so a 60px view gives 10px and about 13.3px.
        canvas.drawText(mInnerTopText, center, center - size / 12f, mTextPaint);
        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.primary));
        mTextPaint.setTextSize(size / 4.5f);
        canvas.drawText(mInnerBottomText, center, center + size / 5f, mTextPaint);
    }
}
