package cn.com.telnevan.i.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // Width in the current orientation, so it changes when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sets the view's height to the screen width divided by the factor, e.g. 3.5 on a 1080 px
     * wide screen gives 308 px.
     */
    public static void resetHeight(View view, float factor) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view with no layout params yet is left unchanged.
        if (lp == null) return;
        // The cast truncates: 1080 / 3.5 = 308.57 gives 308. A factor of 0 gives
        // Integer.MAX_VALUE.
        lp.height = (int) (getScreenWidth(view.getContext()) / factor);
        view.setLayoutParams(lp);
    }

    /**
     * Sets the view's width to the screen width divided by the factor.
     */
    public static void resetWidth(View view, float factor) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return;
        lp.width = (int) (getScreenWidth(view.getContext()) / factor);
        view.setLayoutParams(lp);
    }
}
