// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;

public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        // Works without Utils.init, unlike the library.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Formatter showing values with one decimal.
     */
    public static IValueFormatter getDefaultValueFormatter() {
        return new DefaultValueFormatter(1);
    }
}
