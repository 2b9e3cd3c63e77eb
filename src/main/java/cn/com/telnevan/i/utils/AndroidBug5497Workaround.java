/*
 * Resizes an activity's content view when the on-screen keyboard appears or disappears.
 * assistActivity registers a global layout listener on the content frame's first child. On each
 * layout pass, the visible frame height is compared with the last one, and the child's height is
 * set from it. An optional callback shifts both measured heights.
 */
package cn.com.telnevan.i.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏activity 键盘弹出时 fixResize
 */
public class AndroidBug5497Workaround {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private AndroidBug5497WorkaroundCallback mCallback;

    /**
     * No reference is returned, so the instance is reachable only through the layout listener it
     * registers, and that listener stays for the view's lifetime.
     */
    public static void assistActivity(Activity activity, AndroidBug5497WorkaroundCallback callback) {
        new AndroidBug5497Workaround(activity, callback);
    }

    private AndroidBug5497Workaround(Activity activity, AndroidBug5497WorkaroundCallback callback) {
        mCallback = callback;
        // Needs the content frame to already hold a child with FrameLayout.LayoutParams, so call
        // this after setContentView.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * Example with heightOff 0 and a root height of 2000: a usable height of 1200 gives a
     * difference of 800, above 2000/4 = 500, so the child gets height 1200. A usable height of
     * 1900 gives 100, so the child gets the full 2000.
     */
    private void possiblyResizeChildOfContent() {
        int heightOff = 0;
        if(mCallback != null){
             heightOff = mCallback.heightOff();
        }
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass with a nonzero height always
        // resizes. Passes with an unchanged height do nothing, which keeps requestLayout from
        // triggering endless passes.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight() - heightOff;
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Height of the window's visible area, which shrinks when the keyboard covers part of it, plus
     * the callback's offset.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int off = 0;
        if(mCallback != null){
            off = mCallback.usableHeightNowOff();
        }
        return (r.bottom - r.top) + off;
    }

    /**
     * Both offsets default to 0; heightOff is subtracted from the root height and
     * usableHeightNowOff is added to the visible height.
     */
    public interface AndroidBug5497WorkaroundCallback {
        default int heightOff(){
            return 0;
        }
        default int usableHeightNowOff(){
            return 0;
        }
    }
}
