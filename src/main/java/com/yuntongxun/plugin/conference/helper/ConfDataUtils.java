/*
 * Static date helpers for conference times. They report whether a time string falls today,
 * tomorrow, yesterday or in the last week, parse fixed patterns and compare two timestamps.
 * Per-thread SimpleDateFormat instances are kept in ThreadLocals, so each thread formats with its
 * own copy. The day tests all go through computTime, which returns a day-of-year difference, or
 * 100 when no difference applies.
 */
package com.yuntongxun.plugin.conference.helper;

import com.yuntongxun.plugin.common.common.utils.DateUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;


public class ConfDataUtils {
    /**
     * Filled lazily for each thread by getDateFormat with a yyyy-MM-dd format in Locale.CHINA.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * One formatter per thread, since a SimpleDateFormat instance must not be shared between
     * threads.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    /**
     * Parses dateStr in the style DateUtil detects for it, then compares it with the current day
     * as yyyy-MM-dd strings. Empty input or a null parse result gives false.
     */
    public static boolean isToday(String dateStr) {
        if(TextUtil.isEmpty(dateStr)){
            return false;
        }
        Date date = DateUtil.StringToDate(dateStr, DateUtil.getDateStyle(dateStr));
        boolean sameDay = false;

        Date today = new Date();
        if (date != null) {
            if (dateFormater2.get().format(today).equals(
                    dateFormater2.get().format(date))) {
                sameDay = true;
            }
        }
        return sameDay;
    }

    public static boolean isToday(Date date) {

        Date today = new Date();
        if (date != null) {
            if (dateFormater2.get().format(today).equals(
                    dateFormater2.get().format(date))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects yyyy-MM-dd HH:mm:ss and returns null when the text does not parse.
     */
    public static Date toDate(String sdate) {
        try {
            return dateFormater.get().parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Unlike isToday, this goes through computTime, so only the leading yyyy-MM-dd part is read.
     */
    public static boolean IsToday(String createTime){
        return computTime(createTime) == 0;
    }

    public static boolean isTomorrow(String createTime){
        int compareDate = computTime(createTime);
        return compareDate == 1;
    }

    /**
     * True for today and the six days before it, a difference from -6 to 0. Future dates and other
     * years are excluded.
     */
    public static boolean isThisWeek(String createTime){
        int compareDate = computTime(createTime);
        return compareDate > -7 && compareDate <= 0;
    }

    public static boolean IsYesterday(String createTime){
        return computTime(createTime) == -1;
    }

    /**
     * Returns createTime's day of the year minus today's: yesterday gives -1 and tomorrow 1. When
     * the years differ or parsing fails it returns 100, which matches none of the day tests. So 31
     * December checked on 1 January gives 100, not -1.
     */
    private static int computTime(String createTime){
        Calendar nowcal = Calendar.getInstance();
        nowcal.setTime(new Date(System.currentTimeMillis()));

        Calendar thecal = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 100;
        }
        thecal.setTime(date);

        if(thecal.get(Calendar.YEAR) == nowcal.get(Calendar.YEAR)){
            return thecal.get(Calendar.DAY_OF_YEAR) - nowcal.get(Calendar.DAY_OF_YEAR);
        }
        return 100;
    }

    /**
     * Each thread gets its own instance on its first call.
     */
    public static SimpleDateFormat getDateFormat(){
        if(DateLocal.get()==null){
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Parses both strings as yyyy-MM-dd HH:mm:ss and returns a negative, zero or positive value
     * when departureTime is before, equal to or after now. If either string fails to parse, the
     * exception is printed and 0 is returned, the same as equal.
     */
    public static int compareToDate(String departureTime, String now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int value = 0;
        try {
            Date departureDate = format.parse(departureTime);
            Date nowDate = format.parse(now);
            value = departureDate.compareTo(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }
}
