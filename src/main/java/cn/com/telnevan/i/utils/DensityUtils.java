package cn.com.telnevan.i.utils;

import android.content.res.Resources;

/**
 * dp/px conversion with the system display metrics, so no Context is needed.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 to round: 10 dp at density 2.75 gives 28 px.
        return (int) (dp * scale + 0.5f);
    }
}
