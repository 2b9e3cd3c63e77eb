/*
 * Dismisses the soft keyboard through the input method service, using the view only for its window
 * token.
 */
package cn.com.telnevan.i.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyboardUtils {

    /**
     * Hides the soft keyboard opened for the given view's window.
     */
    public static void hideSoftInput(View view, Context context) {
        if (view == null || context == null) return;
        // The context only supplies the system service, so any context works.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
