/*
 * Gathers width, height, anchor view and content view through chained setters, then hands them to
 * PopupWindowShow. Width and height default to WRAP_CONTENT; the anchor may stay null, but the
 * content view has to be set first, because PopupWindowShow reads its parent.
 */
package cn.com.telnevan.i.utils.popwindowUtil;

import android.view.View;
import android.view.ViewGroup;

/**
 * PopupWindowShow 的构建器
 */
public class PopWindowBuilder {

    /**
     * Pixel sizes or LayoutParams constants such as MATCH_PARENT.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View mTargetView;
    private View mShowView;

    public static PopWindowBuilder createBuilder() {
        return new PopWindowBuilder();
    }

    public PopWindowBuilder setWidth(int width) {
        mWidth = width;
        return this;
    }

    public PopWindowBuilder setHeight(int height) {
        mHeight = height;
        return this;
    }

    /**
     * 弹窗显示在这个控件下方
     */
    public PopWindowBuilder setTargetView(View targetView) {
        mTargetView = targetView;
        return this;
    }

    /**
     * 弹窗的内容
     */
    public PopWindowBuilder setShowView(View showView) {
        mShowView = showView;
        return this;
    }

    public PopupWindowShow createPopupWindow() {
        // Each call builds a fresh popup from the current values, so the builder can be reused.
        return new PopupWindowShow(mTargetView, mShowView, mWidth, mHeight);
    }
}
