package cn.com.telnevan.i.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * The basic CJK ideograph block only; CJK punctuation and extension characters do not count.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * True for null, "" and strings of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /**
     * The last path segment of a URL without its query, e.g. "http://a/b/c.pdf?x=1" gives "c.pdf".
     */
    public static String getUrlFileName(String url) {
        if (url == null) return "";
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        int slash = path.lastIndexOf('/');
        // A URL ending in '/' gives ""; text with no '/' is returned whole after dropping the
        // query.
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /**
     * A millisecond time as "yyyy-MM-dd HH:mm".
     */
    public static String timeString(long time) {
        // A new formatter each call because SimpleDateFormat is not thread-safe; uses the default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
