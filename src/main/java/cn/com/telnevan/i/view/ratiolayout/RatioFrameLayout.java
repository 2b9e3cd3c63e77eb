/*
 * FrameLayout whose height is forced to its measured width times a ratio, read from the ratio XML
 * attribute when attributes are given.
 */
package cn.com.telnevan.i.view.ratiolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.com.telnevan.i.R;

/**
 * 按宽高比确定高度的 FrameLayout: 高 = 宽 * ratio(属性 ratio, 默认 0.5)
 */
public class RatioFrameLayout extends FrameLayout {

    private float mRatio = 0.5f;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
            mRatio = a.getFloat(R.styleable.RatioFrameLayout_ratio, mRatio);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to normal measuring when the ratio is not positive or the width is
        // unspecified, because no width is known then. Example: a width of 1080 with ratio 0.5
        // gives an exact height of 540.
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
