/*
 * A single float, mOffset, drives both the track colour, blended from the off colour to the on
 * colour, and the thumb's position. setToggle stores the new state at once, then either jumps
 * mOffset to 0 or 1 or animates it there over 200 ms. performClick toggles with animation before
 * any click listener runs.
 */
package cn.com.telnevan.i.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.utils.DensityUtils;

/**
 * 开关按钮: 圆角轨道 + 圆形滑块. 设为 clickable 时点击切换
 */
public class SwitchButton extends View {

    private boolean mToggleOn = false;
    /**
     * 滑块位置 0(关) ~ 1(开)
     */
    private float mOffset = 0f;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private int mOnColor;
    private int mOffColor;
    private ValueAnimator mAnimator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnColor = ContextCompat.getColor(context, R.color.primary);
        mOffColor = ContextCompat.getColor(context, R.color.divider);
    }

    /**
     * The no-argument forms change state without animation.
     */
    public void setToggleOn() {
        setToggleOn(false);
    }

    public void setToggleOff() {
        setToggleOff(false);
    }

    public void setToggleOn(boolean animate) {
        setToggle(true, animate);
    }

    public void setToggleOff(boolean animate) {
        setToggle(false, animate);
    }

    public boolean isToggleOn() {
        return mToggleOn;
    }

    private void setToggle(boolean on, boolean animate) {
        mToggleOn = on;
        // Cancelling the old animator stops two animators from writing mOffset. The new one starts
        // from the current offset, so reversing midway continues from wherever the thumb is.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float target = on ? 1f : 0f;
        if (animate) {
            mAnimator = ValueAnimator.ofFloat(mOffset, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mOffset = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mOffset = target;
            invalidate();
        }
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so a click listener reading isToggleOn sees
        // the new value.
        setToggle(!mToggleOn, true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The switch asks for 50 by 30 dp; resolveSize lets an exact size win and caps the request
        // at an AT_MOST limit.
        int width = resolveSize(DensityUtils.dp2px(50), widthMeasureSpec);
        int height = resolveSize(DensityUtils.dp2px(30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the height makes both ends of the track full semicircles.
        float radius = height / 2f;
        mRect.set(left, top, left + width, top + height);
        mPaint.setColor(blend(mOffColor, mOnColor, mOffset));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = DensityUtils.dp2px(2);
        // The thumb centre runs from left plus radius to the right end minus radius. For example,
        // width 150 and height 90 give radius 45, so offset 0.5 gives cx = left + 45 + 60 × 0.5 =
        // left + 75.
        float cx = left + radius + (width - 2 * radius) * mOffset;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }

    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        // Each channel is mixed linearly and truncated: red going from 0 to 200 at ratio 0.5 gives
        // 100.
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
