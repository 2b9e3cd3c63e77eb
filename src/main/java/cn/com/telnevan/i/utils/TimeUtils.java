package cn.com.telnevan.i.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类
 */
public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats a millisecond time; a null or empty pattern means {@link #DEFAULT_PATTERN}.
     */
    public static String format(String pattern, long time) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        // Default time zone and locale; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * The same moment one day later, formatted as by {@link #format(String, long)}.
     */
    public static String formatNextDay(String pattern, long time) {
        // Adds exactly 24 hours, so across a daylight-saving change the clock time shifts by an
        // hour.
        return format(pattern, time + 24L * 60 * 60 * 1000);
    }

    /**
     * Milliseconds as whole minutes, rounded, e.g. 150400 gives "3".
     */
    public static String formatTimeMinute(long time) {
        // Rounds half up, e.g. 90000 gives "2" and 29999 gives "0".
        return String.valueOf(Math.round(time / 60000.0));
    }
}
