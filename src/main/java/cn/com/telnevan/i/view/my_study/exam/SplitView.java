/*
 * Vertical layout whose first and third children share the available height, with the second child
 * as a drag handle between them. Dragging the handle or calling a maximize method sets fixed pixel
 * heights on both panes and clears their weights. A touch that starts on a visible handle is
 * intercepted, and each move then drives setPrimaryHeight until the gesture ends.
 */
package cn.com.telnevan.i.view.my_study.exam;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 上下分屏: 第 0 个子view为主内容(题干), 第 1 个为可拖动的分隔条, 第 2 个为次内容(小题).
 * 拖动分隔条改变两部分的高度
 */
public class SplitView extends LinearLayout {

    /**
     * 底部计时条占用的高度, 分屏时从可用高度中扣除
     */
    public int timerHeight = 0;

    private boolean mDragging = false;
    /**
     * Distance from the finger to the handle's top at touch-down, so the handle does not jump to
     * the finger.
     */
    private int mDragOffset;
    private Rect mHandleRect = new Rect();

    public SplitView(Context context) {
        this(context, null);
    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void maximizePrimaryContent(final int handleHeight) {
        // Before the first layout the height is 0, so the call posts itself and retries after
        // layout.
        if (getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    maximizePrimaryContent(handleHeight);
                }
            });
            return;
        }
        setPrimaryHeight(getAvailableHeight() - handleHeight, handleHeight);
    }

    public void maximizeSecondaryContent(final int handleHeight) {
        if (getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    maximizeSecondaryContent(handleHeight);
                }
            });
            return;
        }
        // A primary height of 0 gives all the remaining space to the secondary pane.
        setPrimaryHeight(0, handleHeight);
    }

    private int getAvailableHeight() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom() - timerHeight);
    }

    private void setPrimaryHeight(int height, int handleHeight) {
        // Needs the primary pane, the handle and the secondary pane; with fewer children nothing
        // changes.
        if (getChildCount() < 3) {
            return;
        }
        int available = getAvailableHeight();
        // Clamped to the range 0 through available minus handle. Example: with 1000 available and
        // a 40 px handle, a request of 1200 becomes 960 and the secondary pane gets 0.
        height = Math.max(0, Math.min(height, available - handleHeight));
        View primary = getChildAt(0);
        View secondary = getChildAt(2);
        LayoutParams lp = (LayoutParams) primary.getLayoutParams();
        lp.height = height;
        // Weight is cleared so LinearLayout uses the fixed height instead of sharing the leftover
        // space.
        lp.weight = 0;
        primary.setLayoutParams(lp);
        LayoutParams lp2 = (LayoutParams) secondary.getLayoutParams();
        lp2.height = Math.max(0, available - handleHeight - height);
        lp2.weight = 0;
        secondary.setLayoutParams(lp2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getChildCount() >= 3) {
            View handle = getChildAt(1);
            handle.getHitRect(mHandleRect);
            if (handle.getVisibility() == VISIBLE && mHandleRect.contains((int) ev.getX(), (int) ev.getY())) {
                mDragging = true;
                mDragOffset = (int) ev.getY() - handle.getTop();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                View handle = getChildAt(1);
                // Converts the finger's Y into the handle's new top, then into a primary height
                // measured from the top padding.
                setPrimaryHeight((int) event.getY() - mDragOffset - getPaddingTop(), handle.getHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        // Any other action during a drag is consumed so it does not reach the default handling.
        return true;
    }
}
