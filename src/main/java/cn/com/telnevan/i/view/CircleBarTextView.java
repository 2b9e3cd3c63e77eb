/*
 * Draws a stroked ring with a gap at the bottom and a single text string centred inside it.
 * Colours, stroke width, text size and text come from XML attributes, with hard-coded fallbacks.
 * The constructor reads those attributes first and then calls init, which bakes them into two
 * Paint objects. onDraw sizes the ring from the measured bounds on every draw. setContent is the
 * only way to change the text at runtime, and it triggers a redraw.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;

/**
 * 自定义视图绘制
 * 圆环加数字
 */


public class CircleBarTextView extends View {

    private int circleColor = Color.parseColor("#f57e11");
    private int textColor = Color.parseColor("#f57e11");
    private float circleWidth = DensityUtils.dp2px(5);
    private float textSize = DensityUtils.dp2px(40);
    private String text = "";

    private Paint circlePaint;
    private Paint rPaint;

    public CircleBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleBarTextView);
        if (typedArray != null) {
            circleColor = typedArray.getColor(R.styleable.CircleBarTextView_circleColor, circleColor);
            textColor = typedArray.getColor(R.styleable.CircleBarTextView_textColor, textColor);
            circleWidth = typedArray.getDimension(R.styleable.CircleBarTextView_circleWidth, circleWidth);
            textSize = typedArray.getDimension(R.styleable.CircleBarTextView_textSize, textSize);
            // getString returns null when the attribute is absent. onDraw copes with that through
            // TextUtils.isEmpty.
            text = typedArray.getString(R.styleable.CircleBarTextView_text);
            typedArray.recycle();
        }
        // Must come after the attribute reads, because the paints copy the field values at this
        // point and never re-read them.
        init();
    }

    private void init() {
        rPaint = new Paint();
        rPaint.setColor(textColor);
        rPaint.setTextSize(textSize);
        rPaint.setTypeface(Typeface.SANS_SERIF);
        rPaint.setAntiAlias(true);
        // This custom font from assets replaces the SANS_SERIF typeface set just above.
        rPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"iconfont/DIN-Regular.ttf"));

        circlePaint = new Paint();
        // 圆环
        circlePaint.setStyle(Paint.Style.STROKE);
        // 边缘颜色
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // 线宽
        circlePaint.setStrokeWidth(circleWidth);
        // 去除锯齿
        circlePaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float radius = 0;

        if (getMeasuredWidth() > getMeasuredHeight()) {
            // Takes half the shorter side minus half the stroke, so the stroke stays inside the
            // view. For 200x150 with a 10px stroke, 150/2 - 5 gives a radius of 70, centred at
            // (100, 75).
            radius = getMeasuredHeight() / 2 - circleWidth / 2;
        } else {
            radius = getMeasuredWidth() / 2 - circleWidth / 2;
        }

        float centerX = getMeasuredWidth() / 2;
        float centerY = getMeasuredHeight() / 2;



        Paint.FontMetrics fm = rPaint.getFontMetrics();
        if (!TextUtils.isEmpty(text)) {

            // The baseline is moved down by half the font box height less its descent, which
            // centres the glyph box vertically on centerY.
            canvas.drawText(text,
                    centerX - rPaint.measureText(text) / 2,
                    centerY + (fm.bottom - fm.top) / 2 - fm.bottom,
                    rPaint);
        }

        RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Starts at 130° clockwise from three o'clock and sweeps 275°, ending at 45°. This leaves
        // an 85° gap centred near the bottom.
        canvas.drawArc(rect, 130, 275, false, circlePaint);

    }

    public void setContent(String content) {
        this.text = content;
        invalidate();
    }
}
