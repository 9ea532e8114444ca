package com.yuntongxun.plugin.live.util;

import java.util.Calendar;

/**
 * Day and week bounds for picking a study plan's time.
 */
public class RLTimeUtils {

    /** The start (00:00) of the day of the given time. */
    public static long getCurrentDayOneTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The start (00:00) of the given time's day. */
    public static long getTime0Hour(long time) {
        return getCurrentDayOneTime(time);
    }

    /** The start of the day after the given time's day. */
    public static long getCurrentTimeTomorrow(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getCurrentDayOneTime(time));
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** The end of the week (Monday to Sunday) of the given time: the following Monday, 00:00. */
    public static long getCurrentTimeDelaySunday(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getCurrentDayOneTime(time));
        int daysFromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, 7 - daysFromMonday);
        return c.getTimeInMillis();
    }
}
