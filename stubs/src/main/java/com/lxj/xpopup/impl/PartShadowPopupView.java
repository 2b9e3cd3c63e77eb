// Stand-in for XPopup 2.x (com.lxj.xpopup), written from this app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Drop-down popup: full-width content opening just below the builder's atView, with the shadow
 * covering only the part of the screen under that view.
 */
public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp, View content) {
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
    }

    @Override
    protected void placeLayer(FrameLayout.LayoutParams lp, ViewGroup root) {
        View atView = popupInfo == null ? null : popupInfo.atView;
        if (atView == null) {
            return;
        }
        // Always below atView; XPopup may open it above instead.
        int[] at = new int[2];
        int[] base = new int[2];
        atView.getLocationInWindow(at);
        root.getLocationInWindow(base);
        lp.topMargin = Math.max(0, at[1] - base[1] + atView.getHeight());
    }
}
