// Stand-in for XPopup 2.x (com.lxj.xpopup), written from this app's calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.XPopupUtils;

/**
 * Popup whose content sits in the middle of the screen, at most 80% of the app width unless the
 * builder or a subclass says otherwise.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        if (popupInfo != null && popupInfo.maxWidth != 0) {
            return popupInfo.maxWidth;
        }
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.8f);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp, View content) {
        lp.gravity = Gravity.CENTER;
        if (popupInfo != null) {
            content.setTranslationY(popupInfo.offsetY);
        }
    }
}
