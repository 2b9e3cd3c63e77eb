// Stand-in for the vendor video player com.edu.videoplayer_lib, written from this app's calls.
package com.edu.videoplayer_lib.util;

import java.util.Locale;

public class PlayerUtils {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour; "00:00" for zero, negative or a day or
     * more.
     */
    public static String stringForTime(long timeMs) {
        if (timeMs <= 0 || timeMs >= 24L * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
