package cn.com.telnevan.i.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额计算与格式化工具类. Sums use BigDecimal so that, e.g., 0.1 + 0.2 gives 0.3.
 */
public class MathUtils {

    public static double add(double v1, double v2) {
        // Going through Double.toString keeps the short decimal, so 0.1 is exactly 0.1 rather than
        // its binary expansion.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static BigDecimal sub(BigDecimal v1, BigDecimal v2) {
        return v1.subtract(v2);
    }

    /**
     * Thousands separators and two decimals, e.g. 12345.6 gives "12,345.60". Takes any number or
     * a numeric string; null counts as 0.
     */
    public static String formatCommaAnd2Point(Object value) {
        // DecimalFormat rounds half-even, e.g. 2.345 gives "2.34", and uses the default locale's
        // separators.
        return new DecimalFormat("#,##0.00").format(toBigDecimal(value));
    }

    /**
     * Thousands separators and no decimals, e.g. 1200.0 gives "1,200".
     */
    public static String formatCommaAndNoPoint(Object value) {
        return new DecimalFormat("#,##0").format(toBigDecimal(value));
    }

    /**
     * Reads a formatted amount back, e.g. "1,234.50" gives 1234.50; empty text gives 0.
     */
    public static BigDecimal formatComma2BigDecimal(Object value) {
        return toBigDecimal(value);
    }

    private static BigDecimal toBigDecimal(Object value) {
        if (value == null) return BigDecimal.ZERO;
        if (value instanceof BigDecimal) return (BigDecimal) value;
        String text = value.toString().replace(",", "").trim();
        if (text.length() == 0) return BigDecimal.ZERO;
        // Text that is not a number once commas are removed throws NumberFormatException, e.g.
        // "abc" or "NaN".
        return new BigDecimal(text);
    }
}
