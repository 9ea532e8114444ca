/*
 * Formats counts for display. Values below 10000 print as plain digits, and larger ones are
 * divided by 10000 and shown with at most two decimals and the 万 suffix. format puts an underscore
 * between number and suffix; formatWithoutSeparator does not. Negative values are formatted by
 * their magnitude with a leading minus.
 */
package com.yuntongxun.plugin.live.common;

import java.math.BigDecimal;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class RLNumberFormat {
    public static final String SEPARATOR = "_";

    /**
     * Ordered thresholds searched with floorEntry. Both formatters return early below 10000, so
     * the lookup always lands on the 10000 entry.
     */
    private final static NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(10_000L, "万");
    }

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);

        if (value < 0) return "-" + format(-value);

        if (value < 10000) return Long.toString(value); //deal with easy case

        // For example, 123456 finds 10000, divides to 12.3456, rounds half up to 12.35 and returns
        // "12.35_万". 20000 gives 2.0, which has no fraction and prints as "2_万".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();

        String suffix = e.getValue();
        suffix = SEPARATOR + suffix;

        double result = (value / (divideBy / 1.0d));
        double numObject = new BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP).
                doubleValue();

        // A whole result is cast to int to drop the trailing ".0" that a double's string form
        // would add.
        if (numObject - Math.floor(numObject) == 0.0) {
            return (int) numObject + suffix;
        }
        return numObject + suffix;
    }

    public static String formatWithoutSeparator(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatWithoutSeparator(Long.MIN_VALUE + 1);

        if (value < 0) return "-" + formatWithoutSeparator(-value);

        if (value < 10000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();

        String suffix = e.getValue();

        double result = (value / (divideBy / 1.0d));
        double numObject = new BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP).
                doubleValue();

        if (numObject - Math.floor(numObject) == 0.0) {
            return (int) numObject + suffix;
        }
        return numObject + suffix;
    }

    /**
     * Counts a value as whole when its fractional part is under 1e-10. So 3.00000000001 passes,
     * but 2.99999999999 does not, since its fraction is near 1.
     */
    public static boolean isIntegerForDouble(double obj) {
        double eps = 1e-10;  // 精度范围
        return obj - Math.floor(obj) < eps;
    }

}
