// Stand-in for XPopup 2.x (com.lxj.xpopup), written from this app's calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * The options an XPopup.Builder collects for one popup.
 */
public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public boolean isCenterHorizontal = false;
    public boolean hasShadowBg = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoOpenSoftInput = false;
    public boolean isClickThrough = false;
    public boolean isRequestFocus = true;
    public boolean isViewMode = false;
    public int offsetY;
    public int maxWidth;
    public View atView;
    public XPopupCallback xPopupCallback;
}
