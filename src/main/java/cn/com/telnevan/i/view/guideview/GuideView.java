/*
 * Builds a full-window dim overlay with an optional rounded hole over a target view, and places a
 * hint view at the target's top or bottom edge. Builder writes every setting into one private
 * instance before show(). show() posts to the target so the target's window position is known,
 * then attaches the overlay to the activity's decor view. hide() detaches it and clears the
 * showing flag, which also makes a still-pending post do nothing.
 */
package cn.com.telnevan.i.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导: 盖在整个页面上的半透明遮罩, 在目标控件附近放一个提示view.
 * 提示位置(setHintViewDirection): DIRECTION_BELOW 放在目标下方, DIRECTION_OVER 与目标顶部对齐
 */
public class GuideView extends RelativeLayout {

    /**
     * Any direction value other than DIRECTION_OVER is treated as below.
     */
    public static final int DIRECTION_BELOW = 40;
    public static final int DIRECTION_OVER = 43;

    private View mTargetView;
    private View mHintView;
    private int mDirection = DIRECTION_BELOW;
    private RelativeLayout.LayoutParams mHintParams;
    private boolean mShowTarget = true;
    private Paint mClearPaint;
    /**
     * Target bounds in decor-view coordinates, filled in by show() and used by onDraw to cut the
     * hole.
     */
    private RectF mTargetRect = new RectF();
    /**
     * Set before the post, so a second show() while one is pending returns early instead of
     * attaching twice.
     */
    private boolean mShowing = false;

    private GuideView(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; this makes the overlay draw its dim fill.
        setWillNotDraw(false);
        // A software layer lets the CLEAR paint erase only this view's own pixels, exposing the
        // page beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void show() {
        if (mShowing || mTargetView == null) {
            return;
        }
        final ViewGroup decor = getDecorView();
        if (decor == null) {
            return;
        }
        mShowing = true;
        // 目标还没有完成布局时, 等它布局后再放置提示
        mTargetView.post(new Runnable() {
            @Override
            public void run() {
                // hide() may have run before this post executes; in that case nothing is attached.
                if (!mShowing) {
                    return;
                }
                int[] target = new int[2];
                mTargetView.getLocationInWindow(target);
                int[] self = new int[2];
                decor.getLocationInWindow(self);
                // Both offsets are subtracted because the overlay lives in the decor view.
                // Example: a target at window (100, 300) with the decor at (0, 0) gives a rect
                // whose left is 100 and top is 300.
                float left = target[0] - self[0];
                float top = target[1] - self[1];
                mTargetRect.set(left, top, left + mTargetView.getWidth(), top + mTargetView.getHeight());
                if (mHintView != null) {
                    // Caller-supplied params are reused and mutated. Only topMargin is
                    // overwritten, so other rules and margins from setHintLayoutParams are kept.
                    RelativeLayout.LayoutParams lp = mHintParams != null ? mHintParams
                            : new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // OVER aligns the hint's top with the target's top; otherwise the hint starts
                    // at the target's bottom edge.
                    lp.topMargin = (int) (mDirection == DIRECTION_OVER ? mTargetRect.top : mTargetRect.bottom);
                    // A hint that already has a parent, for example from an earlier show, only
                    // gets new params instead of being added twice.
                    if (mHintView.getParent() == null) {
                        addView(mHintView, lp);
                    } else {
                        mHintView.setLayoutParams(lp);
                    }
                }
                // The overlay is attached only after the rect is set, so its first draw already
                // has the hole.
                decor.addView(GuideView.this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        });
    }

    public void hide() {
        mShowing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private ViewGroup getDecorView() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is found. For a non-activity context it
        // returns null, and show() then does nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dim fill covers the whole overlay first; the hole is then cleared out of it.
        canvas.drawColor(Color.parseColor("#B3000000"));
        if (mShowTarget) {
            // The corner radius of 8 is in pixels, not dp.
            canvas.drawRoundRect(mTargetRect, 8, 8, mClearPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Writes straight into the private GuideView fields. create() returns that same instance, so
     * calling a setter after create() still changes it.
     */
    public static class Builder {
        private GuideView mGuideView;

        public Builder(Context context) {
            mGuideView = new GuideView(context);
        }

        public Builder setTargetView(View targetView) {
            mGuideView.mTargetView = targetView;
            return this;
        }

        public Builder setHintView(View hintView) {
            mGuideView.mHintView = hintView;
            return this;
        }

        public Builder setHintViewDirection(int direction) {
            mGuideView.mDirection = direction;
            return this;
        }

        public Builder setHintLayoutParams(RelativeLayout.LayoutParams params) {
            mGuideView.mHintParams = params;
            return this;
        }

        /**
         * @param showTarget true 时在遮罩上挖空目标区域
         */
        public Builder setShowTarget(boolean showTarget) {
            mGuideView.mShowTarget = showTarget;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            mGuideView.setOnClickListener(listener);
            return this;
        }

        public GuideView create() {
            return mGuideView;
        }
    }
}
