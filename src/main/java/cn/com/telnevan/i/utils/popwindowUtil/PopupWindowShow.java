/*
 * Wraps a focusable PopupWindow that drops down below an anchor view. The constructor detaches the
 * content view from any old parent and then builds the window; showView and dismissPop check
 * isShowing first, so calling either one twice does nothing more.
 */
package cn.com.telnevan.i.utils.popwindowUtil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 显示在目标控件下方的弹窗, 点击外部关闭
 */
public class PopupWindowShow {

    private View mTargetView;
    private PopupWindow mPopupWindow;

    PopupWindowShow(View targetView, View showView, int width, int height) {
        mTargetView = targetView;
        // 内容view可能还挂在上一次的弹窗上
        if (showView.getParent() instanceof ViewGroup) {
            ((ViewGroup) showView.getParent()).removeView(showView);
        }
        // Focusable is true; together with outside touchable and a background, this makes a tap
        // outside dismiss the popup.
        mPopupWindow = new PopupWindow(showView, width, height, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showView() {
        // With no anchor view, the popup is never shown.
        if (mTargetView != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(mTargetView);
        }
    }

    public void dismissPop() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface PopupWindowShowCallBack {
        void onDismiss();
    }
}
