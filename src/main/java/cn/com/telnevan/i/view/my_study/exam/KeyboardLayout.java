/*
 * Infers soft-keyboard visibility from this view's height. It tracks the tallest height seen for
 * the current width and flags the keyboard as shown while the height is below three quarters of
 * that maximum. The listener is called only on transitions, never for a repeated state.
 */
package cn.com.telnevan.i.view.my_study.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 根据自身高度变化判断软键盘弹出/收起(窗口需 adjustResize)
 */
public class KeyboardLayout extends FrameLayout {

    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    private OnKeyBoardStateChangeListener mListener;
    private int mMaxHeight = 0;
    private boolean mKeyboardShown = false;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyBoardStateChangeListener(OnKeyBoardStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // No event is sent on a width change, and mKeyboardShown is left as it was.
        if (w != oldw) {
            // 宽度变化(如旋转屏幕)时重新记录最大高度
            mMaxHeight = h;
            return;
        }
        mMaxHeight = Math.max(mMaxHeight, h);
        // 高度比最大高度少 1/4 以上认为键盘弹出
        boolean shown = h < mMaxHeight * 3 / 4;
        if (shown != mKeyboardShown) {
            mKeyboardShown = shown;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(shown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
            }
        }
    }

    public interface OnKeyBoardStateChangeListener {
        /**
         * @param state KEYBOARD_STATE_SHOW(-3) 或 KEYBOARD_STATE_HIDE(-2)
         */
        void onKeyBoardStateChange(int state);
    }
}
