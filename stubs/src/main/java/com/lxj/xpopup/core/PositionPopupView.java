// Stand-in for XPopup 2.x (com.lxj.xpopup), written from this app's calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Popup whose content sits at the top of the screen, moved down by offsetY and centred
 * horizontally when isCenterHorizontal is set.
 */
public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp, View content) {
        boolean center = popupInfo != null && popupInfo.isCenterHorizontal;
        lp.gravity = Gravity.TOP | (center ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        if (popupInfo != null) {
            content.setTranslationY(popupInfo.offsetY);
        }
    }
}
