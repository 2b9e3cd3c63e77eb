/*
 * A click saves the text into mButtonText and blanks it. onDraw then paints a 270-degree arc in
 * the current text colour and schedules its own next frame, so the spin lasts only while mLoading
 * stays true and stops once showButtonText puts the saved text back.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 点击后隐藏文字并转圈, 直到 showButtonText 恢复; 转圈期间不响应点击
 */
public class LoadingButton extends AppCompatButton {

    private boolean mLoading = false;
    private CharSequence mButtonText;
    private Paint mPaint;
    private RectF mRect = new RectF();
    private float mAngle = 0;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp: density times 2, which is 6 px on a density-3 screen.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    @Override
    public boolean performClick() {
        // Returning before super.performClick means the click listener does not run again while
        // the arc spins.
        if (mLoading) {
            return false;
        }
        // This runs before super.performClick, so the click listener already sees empty text from
        // getText.
        showLoading();
        return super.performClick();
    }

    private void showLoading() {
        mLoading = true;
        mButtonText = getText();
        setText("");
        invalidate();
    }

    public void showButtonText() {
        if (!mLoading) {
            return;
        }
        mLoading = false;
        setText(mButtonText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoading) {
            float radius = Math.min(getWidth(), getHeight()) / 4f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            mPaint.setColor(getCurrentTextColor());
            canvas.drawArc(mRect, mAngle, 270, false, mPaint);
            // The angle advances 10 degrees a frame and wraps, so 350 becomes 0; the self-posted
            // repaint ends as soon as mLoading is false.
            mAngle = (mAngle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
