package cn.com.telnevan.newpage.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Screen sizes and dp conversion for the one-key login page.
 */
public class AbScreenUtils {

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 is
        // 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The screen width in dp when isDp is true, otherwise in pixels.
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        if (isDp) {
            // The same rounding: 1080 px at density 2.75 is 392.7 + 0.5, which gives 393 dp.
            return (int) (widthPixels / context.getResources().getDisplayMetrics().density + 0.5f);
        }
        return widthPixels;
    }

    public static void showToast(Context context, String msg) {
        // The application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
