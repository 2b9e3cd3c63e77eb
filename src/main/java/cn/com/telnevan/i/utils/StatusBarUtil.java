/*
 * Edge-to-edge helpers: one makes the status bar transparent by API level, one reads its height
 * from the platform resource, and one grows a toolbar by that height.
 */
package cn.com.telnevan.i.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * Makes the status bar transparent and lets the content draw under it.
     */
    public static void setTransparentForWindow(Activity activity) {
        // From Lollipop the bar colour is set directly; KitKat only has the translucent flag, and
        // older versions change nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect when system bar backgrounds are drawn and the
            // translucent flag is cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // These layout flags let content extend under the bar, which setNeedOffsetView then
            // compensates for.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 让自定义toolbar的高度增加状态栏的高度. Only a fixed height grows; a wrap_content view grows
     * with its own status-bar spacer.
     */
    public static void setNeedOffsetView(Activity activity, View needOffsetView) {
        if (needOffsetView == null) return;
        ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
        // wrap_content and match_parent are negative constants, so the height > 0 test skips them;
        // calling twice adds the height twice.
        if (lp != null && lp.height > 0) {
            lp.height += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
