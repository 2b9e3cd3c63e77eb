/*
 * Detects horizontal swipes on a LinearLayout and reports them as left or right flips.
 * onInterceptTouchEvent records the touch-down point and steals the gesture from children once the
 * sideways movement dominates. This layout's own touch listener feeds every event to a
 * GestureDetector. The detector's onFling compares the end point with the recorded down point and
 * calls the listener. A toast appears for each detected swipe.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 自定义左右滑动监听
 */

public class FlipOverLinearLayout extends LinearLayout implements View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * Measured in raw pixels, not dp. The same value serves as the intercept threshold and the
     * fling distance.
     */
    private static final int FLING_MIN_DISTANCE = 100; // 移动最小距离

    private static final int FLING_MIN_VELOCITY = 200; // 移动最小速度

    /**
     * Built as a field initializer, which runs after the super constructor, so getContext is
     * already set.
     */
    private GestureDetector mygesture = new GestureDetector(getContext(), this);

    public FlipOverLinearLayout(Context context) {
        this(context, null);
    }

    public FlipOverLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipOverLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //使组件可以捕获事件
        setOnTouchListener(this);
        // onDown returns false, so the touch listener does not claim ACTION_DOWN. Being
        // long-clickable lets the view's own touch handling claim it, so the later events of the
        // gesture still arrive.
        setLongClickable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //把触发的事件交给 GestureDetector 处理
        return mygesture.onTouchEvent(event);
    }

    float downX;
    float downY;
    float upX;
    float upY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                upX = ev.getX();
                upY = ev.getY();
                float disy = Math.abs(upY - downY);
                float disx = Math.abs(upX - downX);

                // Steals the gesture only when the move is more horizontal than vertical and
                // longer than 100px. Shorter or mostly vertical moves stay with the children.
                if (disx > disy && disx > FLING_MIN_DISTANCE) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Uses downX from the intercept step, not e1. For example, a down at x=500 ending at x=350
        // with velocityX of -800 gives 150 > 100 and 800 > 200, which counts as a left swipe.
        if (downX - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            // 向左滑动

            Toast.makeText(getContext(), "向左手势", Toast.LENGTH_SHORT).show();
            if (mListener != null)
                mListener.leftFlipOver();
        } else if (e2.getX() - downX > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            // 向右滑动

            Toast.makeText(getContext(), "向右手势", Toast.LENGTH_SHORT).show();
            if (mListener != null)
                mListener.rightFlipOver();
        }
        // Returns false whether or not a swipe was detected.
        return false;
    }

    private FlipOverLinearLayoutListener mListener;

    public void setFlipOverListener(FlipOverLinearLayoutListener listener) {
        this.mListener = listener;
    }

    public interface FlipOverLinearLayoutListener {
        void leftFlipOver();

        void rightFlipOver();
    }
}
