// Stand-in for XPopup 2.x (com.lxj.xpopup), written from this app's calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup shown as a full-window layer over the activity's content: an optional dim shadow with
 * the content (getImplLayoutId()) placed on it by the subclass. Taps outside the content and the
 * back key dismiss it unless the PopupInfo says otherwise.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private ContentFrame contentFrame;
    private boolean created;
    private boolean showing;
    private boolean outsideDown;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * Largest content width in pixels; 0 means no limit.
     */
    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    /**
     * Fixed content width in pixels; 0 means the content's own width.
     */
    protected int getPopupWidth() {
        return 0;
    }

    /**
     * Where the content sits on the layer; the subclasses set gravity, size and offsets here.
     */
    protected abstract void placeContent(FrameLayout.LayoutParams lp, View content);

    /**
     * Where the layer sits in the activity content; the default covers all of it.
     */
    protected void placeLayer(FrameLayout.LayoutParams lp, ViewGroup root) {
    }

    private PopupInfo info() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        return popupInfo;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void create() {
        contentFrame = new ContentFrame(getContext());
        contentFrame.setClickable(true);
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentFrame, true);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        placeContent(lp, contentFrame);
        addView(contentFrame, lp);
        created = true;
        onCreate();
        XPopupCallback callback = info().xPopupCallback;
        if (callback != null) {
            callback.onCreated(this);
        }
    }

    /**
     * Adds the popup and runs every callback at once, with no animation, unlike XPopup, which
     * animates the popup in after it is attached.
     */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing()) {
            return this;
        }
        PopupInfo info = info();
        if (!created) {
            create();
        }
        contentFrame.maxWidth = getMaxWidth();
        contentFrame.fixedWidth = getPopupWidth();
        // The shadow appears at full strength here; XPopup fades it in with the show animation.
        setBackgroundColor(info.hasShadowBg ? 0x7F000000 : 0);
        if (info.xPopupCallback != null) {
            info.xPopupCallback.beforeShow(this);
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        placeLayer(lp, root);
        root.addView(this, lp);
        showing = true;
        if (info.isRequestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        if (info.autoOpenSoftInput) {
            EditText editText = findEditText(contentFrame);
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                post(() -> imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT));
            }
        }
        onShow();
        if (info.xPopupCallback != null) {
            info.xPopupCallback.onShow(this);
        }
        return this;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Removes the popup at once with no animation; XPopup animates it out before it calls
     * onDismiss.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        PopupInfo info = info();
        if (info.xPopupCallback != null) {
            info.xPopupCallback.beforeDismiss(this);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (info.xPopupCallback != null) {
            info.xPopupCallback.onDismiss(this);
        }
        if (info.isDestroyOnDismiss) {
            removeAllViews();
            contentFrame = null;
            created = false;
        }
    }

    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, delay);
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                XPopupCallback callback = info().xPopupCallback;
                if (callback == null || !callback.onBackPressed(this)) {
                    if (info().dismissOnBackPressed) {
                        // This stub dismisses straight away; XPopup first only hides the soft
                        // keyboard when it is open.
                        dismiss();
                    }
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isInContent(MotionEvent event) {
        if (contentFrame == null) {
            return false;
        }
        Rect rect = new Rect();
        contentFrame.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PopupInfo info = info();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                outsideDown = !isInContent(event);
                if (outsideDown && info.isClickThrough) {
                    clickOutside();
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (outsideDown && !isInContent(event)) {
                    clickOutside();
                }
                outsideDown = false;
                return true;
            default:
                return true;
        }
    }

    private void clickOutside() {
        PopupInfo info = info();
        if (info.xPopupCallback != null) {
            info.xPopupCallback.onClickOutside(this);
        }
        if (info.dismissOnTouchOutside) {
            dismiss();
        }
    }

    /**
     * Content holder that keeps its width within maxWidth, or at fixedWidth when that is set.
     */
    static class ContentFrame extends FrameLayout {
        int maxWidth;
        int fixedWidth;

        ContentFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            if (fixedWidth > 0) {
                int width = mode == MeasureSpec.UNSPECIFIED ? fixedWidth : Math.min(fixedWidth, size);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else if (maxWidth > 0 && mode != MeasureSpec.EXACTLY) {
                int width = mode == MeasureSpec.UNSPECIFIED ? maxWidth : Math.min(maxWidth, size);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
