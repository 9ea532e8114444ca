package com.zalderel.bhtapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates and durations of the payment screen.
 */
public class DataUtil {

    public static final String Y_M_D_HMS = "yyyy-MM-dd HH:mm:ss";

    /** The time stamp (ms) of a date written in the given pattern; 0 when it can't be read. */
    public static long getTimeStampByString(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A duration in ms as minutes and seconds, e.g. 299000 → "04:59". */
    public static String convertTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
