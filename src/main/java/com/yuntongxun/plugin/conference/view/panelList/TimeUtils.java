/*
 * Time helpers for the conference panel list: one lazily created instance records the start of the
 * current week and month, and static methods build a year-month key or count the minutes between
 * two times. The instance computes its values only once, so they do not advance after a week or
 * month boundary passes.
 */
package com.yuntongxun.plugin.conference.view.panelList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public long weekTime;
    public long monthTime;
    private static TimeUtils sInstance;
    private long curTime;

    /**
     * Builds the instance on the first call and returns that same one afterward.
     */
    public static TimeUtils getTimeUtils() {
        if (sInstance == null) {
            sInstance = new TimeUtils();
        }
        return sInstance;
    }

    private TimeUtils() {
        Calendar cd = Calendar.getInstance();//获取当前日期
        // Moves to Sunday of the week that holds today, under the default locale's week rules, and
        // then clears the time of day.
        cd.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cd.set(Calendar.HOUR_OF_DAY, 0);
        cd.set(Calendar.MINUTE, 0);
        cd.set(Calendar.SECOND, 0);
        cd.set(Calendar.MILLISECOND, 0);
        weekTime = cd.getTimeInMillis();


        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        monthTime = calendar.getTimeInMillis();

        curTime = Calendar.getInstance().getTimeInMillis();
    }

    public static long getInDate(Date date) {
        // Combines years since 1900 with the 0-based month; for example, year offset 124 and month
        // 2 give 12402.
        return (date.getYear() * 100) + date.getMonth();
    }

    public static int getTimeDifference(String start, String end) {
        int min = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date begin = simpleDateFormat.parse(start);
            java.util.Date endDate = simpleDateFormat.parse(end);
            long between = (endDate.getTime() - begin.getTime());
            long day1 = between / (24 * 3600 * 1000);

            long hour1 = between / (3600 * 1000);
            long min1 = between / (60 * 1000);

            long s1 = between / (1000);
            long hour = between / (3600 * 1000);
            long minute = between / (60 * 1000);
            // The hour terms cancel, leaving the whole minutes truncated toward zero. For example,
            // 10:00:00 to 11:01:30 gives between = 3690000, hour 1 and minute 61, so the result is
            // 61. An end before the start gives a negative count, and an unparsable string gives
            // -1.
            return (int) ((hour * 60) + (minute - (hour * 60)) + min);
        } catch (ParseException e) {
            e.printStackTrace();
            return min = -1;
        }
    }

    public static long getTimeDifference(long start, long end) {
        long min = 0;
        try {
            java.util.Date begin = new Date(start);
            java.util.Date endDate = new Date(end);
            long between = (endDate.getTime() - begin.getTime());
            long day1 = between / (24 * 3600 * 1000);

            long hour1 = between / (3600 * 1000);
            long min1 = between / (60 * 1000);

            long s1 = between / (1000);
            long hour = between / (3600 * 1000);
            long minute = between / (60 * 1000);
            // Uses the same minute arithmetic without the int cast; for example, 0 and 150000 give
            // 2.
            return (hour * 60) + (minute - (hour * 60)) + min;
        } catch (Exception e) {
            e.printStackTrace();
            return min = -1;
        }
    }
}
