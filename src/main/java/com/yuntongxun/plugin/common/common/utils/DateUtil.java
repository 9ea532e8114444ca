package com.yuntongxun.plugin.common.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The live plugin's name for {@link YHCDateUtil}: it holds every member of that class and adds the
 * calendar-field getters and day bounds that the live screens use.
 */
public class DateUtil extends YHCDateUtil {

    /** Date only, as the study-data requests send it. */
    public static final SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd");

    public static int getYear(Date date) {
        return get(date, Calendar.YEAR);
    }

    /** Zero-based, as {@link Calendar#MONTH}. */
    public static int getMonth(Date date) {
        return get(date, Calendar.MONTH);
    }

    /** Day of the month (not of the year, as {@link YHCDateUtil#getDay}), as the live screens set it in calendars. */
    public static int getDay(Date date) {
        return get(date, Calendar.DAY_OF_MONTH);
    }

    public static int getSecond(Date date) {
        return get(date, Calendar.SECOND);
    }

    /** Today at 00:00:00.000 in the default zone, in ms. */
    public static long getCurrentDayTimeZone() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Today at 23:59:59.999 in the default zone, in ms. */
    public static long getCurrentDayTime23() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    /** A time (ms since the epoch, or a date string in one of the {@link DateStyle}s) as yyyy-MM-dd HH:mm. */
    public static String getTimeByMinute(String time) {
        return format(time, FORMAT_YMDHM);
    }

    /** A time (ms since the epoch, or a date string in one of the {@link DateStyle}s) as yyyy-MM-dd HH:mm:ss. */
    public static String getTimeBySecond(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(String time, String pattern) {
        if (TextUtil.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = new Date(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            date = StringToDate(time);
        }
        return date == null ? time : new SimpleDateFormat(pattern).format(date);
    }

    private static int get(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
