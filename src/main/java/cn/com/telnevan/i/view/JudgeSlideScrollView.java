/*
 * A NestedScrollView that takes over the touch stream as soon as the finger has moved vertically
 * further than the system touch slop. While such a drag is in progress it sets the public isScroll
 * flag, which is cleared on down and on up. Every scroll-offset change is forwarded to an optional
 * listener as the new and old top positions.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 可判断是否在纵向滑动的ScrollView
 */

public class JudgeSlideScrollView extends NestedScrollView {
    public boolean isScroll = false;
    private int mTouchSlop;
    private OnScrollListener onScrollListener;
    private int downX;
    private int downY;

    public JudgeSlideScrollView(Context context) {
        this(context, null);
    }

    public JudgeSlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the measured distance does not depend on
                // where this view sits.
                downX = (int) e.getRawX();
                downY = (int) e.getRawY();
                isScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) e.getRawY();
                // Only vertical travel is compared. A mostly horizontal drag that also moves more
                // than the slop vertically is still intercepted.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    isScroll = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                isScroll = false;
                break;
        }
        // Reached on down, on up, and on moves still under the slop, so the normal scroll logic
        // keeps working in those cases.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes only the vertical offsets, t as the new top and oldt as the previous one.
        if (null != onScrollListener)
            onScrollListener.onScroll(t, oldt);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int y, int oldY);
    }
}
