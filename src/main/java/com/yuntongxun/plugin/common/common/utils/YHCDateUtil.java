/*
 * Converts between epoch milliseconds, Date objects and text in several fixed patterns, and turns
 * timestamps into display labels such as today, yesterday, minutes ago or days ago, using string
 * resources from RongXinApplicationContext. Most methods share the static SimpleDateFormat
 * instances declared at the top, which format in the zone they were created with, while
 * getDateString reads its calendar fields in the GMT+8 zone held by tz. Strings of unknown layout
 * go through getDateStyle or StringToDate, which try every DateStyle pattern and let
 * getAccurateDate pick one of the parsed instants. The class also decides whether the current
 * minute lies in the no-disturb window stored in SharedPreferences, and formats call durations.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.yhc.common.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Only static members; every method is called on the class and keeps no state between calls apart
 * from the shared format instances.
 */
public class YHCDateUtil {

    /**
     * Milliseconds in one day (86,400,000), used as the width of the yesterday band in
     * getDateString and as the seven-day window in isThisWeek.
     */
    private static final long ONEDAY = 1000 * 60 * 60 * 24L;
    
    /**
     * 设置时区
     * */
    public static final TimeZone tz = TimeZone.getTimeZone("GMT+8:00");

    /**
     * Date-only pattern; formatting a Date with it and parsing the text back drops the time of
     * day, which getCurrentDayTime relies on.
     */
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Hours in 24-hour form and minutes, used by getDateHour.
     */
    public static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");

    /**
     * Fourteen digits with no separators, year first and seconds last.
     */
    public static final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    
    /**
     * Month and day separated by a slash, used by the two getDataMonthAndDay methods.
     */
    public static final SimpleDateFormat monthAndDayFormat = new SimpleDateFormat("MM/dd");

    
    /**
     * Full date and time to the second; the format behind getDefaultFormat, getDataFormat and
     * toStringData.
     */
    public static final SimpleDateFormat sequenceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * The pattern ends with a space, so text formatted with it ends with a space as well.
     */
    public static final SimpleDateFormat noSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm ");
    
    /**
     * Date and time joined by a literal T and followed by a zone offset field; parseZone,
     * getNowZoneData and the formatZoneData methods all use this one instance.
     */
    public static final SimpleDateFormat zoneFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

    /**
     * Not final, so any caller can change it; parse(String) reads it on every call.
     */
    public static String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";

    /**
     * Same pattern text as zoneFormat, for callers that need the pattern string and not the format
     * object.
     */
    public static String ZONE_FORMAT_YMDHM = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    
    /**
     * Time only for today, labels without a time for yesterday, month and day for this year.
     */
    public static final int SHOW_TYPE_SIMPLE = 0;
    /**
     * Adds the today or yesterday label in front of the time.
     */
    public static final int SHOW_TYPE_COMPLEX = 1;
    /**
     * 带时分秒的显示
     */
    public static final int SHOW_TYPE_ALL = 2;
    
    /**
     * Like SHOW_TYPE_COMPLEX for today and yesterday, and adds hours and minutes to dates in the
     * current year.
     */
    public static final int SHOW_TYPE_CALL_LOG = 3;
    
    /**
     * 通话详情，只到天
     */
    public static final int SHOW_TYPE_CALL_DETAIL = 4;

    /**
     * Gives local midnight of today in milliseconds: the current time is formatted as yyyy-MM-dd
     * and parsed back, which sets hours, minutes, seconds and milliseconds to zero. Returns 0 only
     * if that parse fails.
     */
    public static long getCurrentDayTime() {
        long currTime = System.currentTimeMillis();
        Date currDate = new Date(currTime);
        String str = yearFormat.format(currDate);
        try {
            Date date = yearFormat.parse(str);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Picks one of four bands and then a layout by showType. Today means the time is in the past
     * and closer than the last midnight; yesterday means it is closer than that midnight plus
     * ONEDAY. Otherwise the year field decides between current year and other years. Example: at
     * 10:00, a time 3 hours old is today, a time 20 hours old is yesterday (20 < 10 + 24), and a
     * time 40 hours old falls to the year check. Future times fail both checks because the
     * difference is not positive.
     */
    public static String getDateString(long dateLong, int showType) {
        Calendar curCalendar = Calendar.getInstance();
        Calendar calendar = GregorianCalendar.getInstance(tz);
        calendar.setTimeInMillis(dateLong);
        long currTime = System.currentTimeMillis();
        curCalendar = Calendar.getInstance();
        // The current year for the year band is read from a calendar in the GMT+8 zone, the same
        // zone as the fields of dateLong.
        Calendar currCal = GregorianCalendar.getInstance(tz);
        currCal.setTimeInMillis(currTime);

        // Month is stored from 0, hence the +1; all fields are padded to two digits by hand with
        // the ternaries below.
        int currYear = currCal.get(Calendar.YEAR);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);

        String dateString = "";
        // The midnight boundary comes from getCurrentDayTime, which uses the zone of yearFormat,
        // while hour and minute come from the GMT+8 calendar.
        if ((currTime - dateLong) < (currTime - getCurrentDayTime()) && (currTime - dateLong) > 0) {
            // SHOW_TYPE_SIMPLE shows only HH:mm for today.
            if (SHOW_TYPE_SIMPLE == showType)
                dateString = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
            else if (SHOW_TYPE_COMPLEX == showType)
                dateString = RongXinApplicationContext.getContext()
                        .getResources().getString(R.string.str_today) + "  " + (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
            else if(SHOW_TYPE_CALL_LOG == showType){
                // SHOW_TYPE_CALL_LOG gives the same text as SHOW_TYPE_COMPLEX for today.
                dateString = RongXinApplicationContext.getContext()
                        .getResources().getString(R.string.str_today) + "  " + (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
            } else if(SHOW_TYPE_CALL_DETAIL == showType){
                // SHOW_TYPE_CALL_DETAIL shows only the today label and two spaces, no time; the
                // final else covers SHOW_TYPE_ALL and any other value with HH:mm:ss.
                dateString = RongXinApplicationContext.getContext()
                        .getResources().getString(R.string.str_today) + "  ";
            } else
                dateString = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        } else if ((currTime - dateLong) < (currTime - getCurrentDayTime() + ONEDAY) && (currTime - dateLong) > 0) {
            // SIMPLE and CALL_DETAIL show the yesterday label and two spaces without a time;
            // COMPLEX and CALL_LOG add HH:mm, and any other type adds HH:mm:ss.
            if (SHOW_TYPE_SIMPLE == showType || SHOW_TYPE_CALL_DETAIL == showType) {
                dateString = RongXinApplicationContext.getContext()
                        .getResources().getString(R.string.str_yesterday) + "  ";
            } else if (SHOW_TYPE_COMPLEX == showType) {
                dateString = RongXinApplicationContext.getContext()
                        .getResources().getString(R.string.str_yesterday) + "  " + (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
            }else if(SHOW_TYPE_CALL_LOG == showType){
                dateString = RongXinApplicationContext.getContext()
                        .getResources().getString(R.string.str_yesterday) + "  " + (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
            } else
                dateString = RongXinApplicationContext.getContext()
                        .getResources().getString(R.string.str_yesterday) + "  " + (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        } else if (year == currYear) {
            // Current year: SIMPLE and COMPLEX give MM-dd, CALL_LOG adds HH:mm, CALL_DETAIL gives
            // the full yyyy-MM-dd, and any other type gives MM-dd HH:mm:ss.
            if (SHOW_TYPE_SIMPLE == showType)
                dateString = (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
            else if (SHOW_TYPE_COMPLEX == showType)
                dateString = (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
            else if(SHOW_TYPE_CALL_LOG == showType || SHOW_TYPE_COMPLEX == showType)
                dateString = (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day) + " " + (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
            else if(SHOW_TYPE_CALL_DETAIL == showType){
                dateString = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
            } else
                dateString = (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day) + " " + (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        } else {
            // Other years always include the year; SIMPLE uses a slash after the year and a dash
            // between month and day, and CALL_LOG ends with two spaces and no time.
            if (SHOW_TYPE_SIMPLE == showType)
                dateString = year + "/" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
            else if (SHOW_TYPE_COMPLEX == showType)
                dateString = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
            else if(SHOW_TYPE_CALL_LOG == showType || SHOW_TYPE_COMPLEX == showType)
                dateString = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day) + "  ";
            else if(SHOW_TYPE_CALL_DETAIL == showType){
                dateString = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);;
            } else
                dateString = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day) + " " + (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        }
        // Every branch assigns a string, so the result is never null.
        return dateString;
    }
    
    /**
     * Uses whatever FORMAT_YMDHM holds at call time; the empty and unparseable cases follow the
     * two-argument overload.
     */
    public static Date parse(String dateTime) {
        return parse(dateTime, FORMAT_YMDHM);
    }
    
    /**
     * Returns null for empty text and for text that zoneFormat cannot parse.
     */
    public static Date parseZone(String dateTime) {
        if (TextUtil.isEmpty(dateTime)) {
            return null;
        }
        try {
            return zoneFormat.parse(dateTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return null;
        }
    }
    
    /**
     * Empty text or an empty pattern returns the current time, while text that does not parse
     * returns null, so callers must handle both.
     */
    public static Date parse(String dateTime, String dateFormat) {
        if (TextUtil.isEmpty(dateTime) || TextUtil.isEmpty(dateFormat)) {
            return new Date();
        }
        // A new formatter per call, so the pattern can vary; an invalid pattern throws here,
        // outside the try.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        try {
            return df.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns null for empty text and for any exception, including an invalid pattern, because the
     * formatter is built inside the try.
     */
    public static Date parseByPattern(String sourceTime, String pattern) {
        if (TextUtil.isEmpty(sourceTime)) {
            return null;
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            return dateFormat.parse(sourceTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Whole seconds since the epoch; integer division drops the milliseconds.
     */
    public static long getCurrentTime() {
        long time = System.currentTimeMillis()/1000;//获取系统时间的10位的时间戳
        return time;
    }
    
    /**
     * Parses yyyy-MM-dd text to midnight of that day in milliseconds; text that does not parse
     * gives the current time instead.
     */
    public static long getActiveTimelong(String time) {
        try {
            Date date = yearFormat.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }
    
    /**
     * Same as getActiveTimelong but expects date, hours and minutes; unparseable text also gives
     * the current time.
     */
    public static long getReserveTimelong(String time) {
        try {
            Date date = noSecondFormat.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }
    
    /**
     * Current time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDefaultFormat() {
        return getDateFormat(sequenceFormat);
    } 
    
    /**
     * Current time in the fourteen-digit compact form.
     */
    public static String getDefaultFormatNew() {
        return getDateFormat(defaultFormat);
    } 
    
    public static String getDateFormat(DateFormat fmt) {
        return getDateFormat(System.currentTimeMillis(), fmt);
    }
    
    public static String getDataFormat(long time) {
        return getDateFormat(time, sequenceFormat);
    }
    
    /**
     * All the format helpers in this class end here; the pattern and zone come from the DateFormat
     * passed in.
     */
    public static String getDateFormat(long time, DateFormat fmt) {
        Date date = new Date(time);
        return fmt.format(date);
    }
    
    /**
     * Renders time in the zone layout of zoneFormat.
     */
    public static String getZoneDateFormat(long time) {
        return getDateFormat(time, zoneFormat);
    }
    
    /**
     * Formats time as day, abbreviated month, year and time in GMT, followed by the literal GMT.
     */
    public static String toGMTString(long time) {
        String pattern = "d MMM y HH:mm:ss 'GMT'";  

        // Locale.US keeps the month abbreviation in English whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);  

        TimeZone gmt = TimeZone.getTimeZone("GMT");  
        // Setting the formatter to GMT makes the fields match the literal GMT in the pattern
        // instead of the device zone.
        sdf.setTimeZone(gmt);  

        //Use Calendar.getInstance(TimeZone) or Calendar.setTimeZone(TimeZone) to associate a time zone with a GregorianCalendar object.
        GregorianCalendar c = new GregorianCalendar(gmt);  

        c.setTimeInMillis(time);  
        
        return sdf.format(new Date(time));
    }
    
    /**
     * Empty or unparseable input gives "".
     */
    public static String toStringData(String time) { 
        // Parses the zone layout and re-renders it as yyyy-MM-dd HH:mm:ss in the zone
        // sequenceFormat was created with.
        Date zoneDate = parseZone(time);
        if (zoneDate == null) {
            return "";
        }
        return sequenceFormat.format(zoneDate);
    }
    
    /**
     * Zone-layout text to MM/dd; empty or unparseable text gives an empty string.
     */
    public static String getDataMonthAndDay(String time) {
        if (TextUtil.isEmpty(time)) {
            return "";
        }
        Date date = parseZone(time);
        return date == null ? "" : monthAndDayFormat.format(date);
    }
    
    /**
     * Reads text with FORMAT_YMDHM instead of the zone layout; the empty check here means the
     * current-time fallback of parse is never reached, so bad text gives an empty string.
     */
    public static String getDataMonthAndDayNormal(String time) {
        if (TextUtil.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        return date == null ? "" : monthAndDayFormat.format(date);
    }

    /**
     * Zone-layout text to HH:mm; empty or unparseable text gives an empty string.
     */
    public static String getDateHour(String time) {
        if (TextUtil.isEmpty(time)) {
            return "";
        }
        Date date = parseZone(time);
        return date == null ? "" : hourFormat.format(date);
    }

    /**
     * Treats timeSeconds as a duration and shows it as a clock time. Subtracting the default
     * zone's raw offset cancels the offset the formatter adds back. Example: 3725 seconds prints
     * 01:02:05. Durations of a day or more wrap, since only HH:mm:ss is printed.
     */
    public static String parseDate(long timeSeconds) {
        long t =  timeSeconds * 1000  - TimeZone.getDefault().getRawOffset();
        SimpleDateFormat fmt =  new SimpleDateFormat("HH:mm:ss");
        return fmt.format(t);
    }

    /**
     * Gives the same result as toStringData: zone-layout text re-rendered through getDataFormat,
     * or an empty string when it does not parse.
     */
    public static String zoneToNormal(String time) {
        Date zoneDate = parseZone(time);
        if (zoneDate == null) {
            return "";
        }
        return getDataFormat(zoneDate.getTime());
    }
    
    /**
     * Current time in the zone layout.
     */
    public static String getNowZoneData() {
        return zoneFormat.format(new Date());
    }
    
    public static String formatZoneData(long time) {
        return zoneFormat.format(new Date(time));
    }
    
    /**
     * Takes text of any DateStyle layout, detects the layout with getDateStyle, parses it, and
     * re-renders it in the zone layout; the result is also logged.
     */
    public static String formatZoneData(String date) {
        if (TextUtil.isEmpty(date)) {
            return "";
        }
        Date now = StringToDate(date, getDateStyle(date));
        
        String cacheTime = formatZoneData(now);
        LogUtil.e("ZoneTime", "time is " + cacheTime);
        
        return cacheTime;
    }
    
    
    /**
     * Hours and minutes of time, formatted with the HH_MM style.
     */
    public static String getHourOfDay(long time) {
        Date date = new Date(time);
        return getDate(date, DateStyle.HH_MM);
    }
    
    /**
     * Expects text in the YYYY_MM_DD_HH_MM_SS_ZONE style only; other layouts are not detected
     * here.
     */
    public static String getHourOfDay(String date) {
        Date newDate = StringToDate(date, DateStyle.YYYY_MM_DD_HH_MM_SS_ZONE);
        
        return getDate(newDate, DateStyle.HH_MM);
    }
    
    public static String formatZoneData(Date date) {
        return zoneFormat.format(date);
    }
    
    /**
     * Returns false at once when no-disturb mode is off. Otherwise it turns now, start and end
     * into minutes since midnight and checks whether now lies between start and end, both ends
     * included.
     */
    public static boolean checkIsInNoDisturbPeriod() {
        SharedPreferences mSharedPreferences = ECPreferences.getSharedPreferences();

        boolean noDisturb = mSharedPreferences.getBoolean(
                ECPreferenceSettings.SETTINGS_NO_DISTURB_MODE.getId(),
                (Boolean) ECPreferenceSettings.SETTINGS_NO_DISTURB_MODE
                        .getDefaultValue());
        if (!noDisturb) {
            return false;
        }
        
        Calendar c = Calendar.getInstance();
        // Minutes since midnight, from 0 to 1439, in the device's default zone.
        int nowTime = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        String start = mSharedPreferences.getString(
                ECPreferenceSettings.SETTINGS_NO_DISTURB_MODE_START_TIME
                        .getId(),
                (String) ECPreferenceSettings.SETTINGS_NO_DISTURB_MODE_START_TIME
                        .getDefaultValue());

        // The stored start and end must look like H:mm; a value without a colon or with
        // non-numeric parts throws here and below.
        String[] spStart = start.split(":");
        int startTime = Integer.parseInt(spStart[0]) * 60
                + Integer.parseInt(spStart[1]);
        String end = mSharedPreferences.getString(
                ECPreferenceSettings.SETTINGS_NO_DISTURB_MODE_END_TIME.getId(),
                (String) ECPreferenceSettings.SETTINGS_NO_DISTURB_MODE_END_TIME
                        .getDefaultValue());

        String[] spEnd = end.split(":");
        int endTime = Integer.parseInt(spEnd[0]) * 60
                + Integer.parseInt(spEnd[1]);

        // 开始时间比结束时间大，比如说23:00--7:00
        boolean crossDay = endTime < startTime;
        // Moving the start back one day turns an overnight window into one that ends today.
        // Example: 23:00 to 07:00 gives start 1380 and end 420, so start becomes -60; at 02:00
        // (120) the first test passes, and at 23:30 (1410) the second test passes because 1410 >=
        // -60 + 1440.
        if (crossDay) {
            startTime -= (60 * 24);
        }

        // When start equals end the window is not treated as overnight and matches only that
        // single minute.
        return (nowTime >= startTime && nowTime <= endTime)
                || (crossDay && nowTime >= startTime + 60 * 24);// 返回是否在这个区间
    }
    
    /**
     * ts is in seconds. One hour or more gives H:MM:SS, for example 3725 gives 1:02:05; less gives
     * M:SS, for example 125 gives 2:05. Locale.US keeps the digits ASCII.
     */
    public static String formatCallTime(long ts) {
        if (ts >= 3600L) {
            return String.format(Locale.US, "%d:%02d:%02d",
                    ts / 3600L, (ts % 3600L) / 60L, ts % 60L);
        } else {
            return String.format(Locale.US, "%d:%02d", ts / 60L, ts % 60L);
        }
    }

    /**
     * items_time must be decimal milliseconds, or Long.parseLong throws. The calendar-day gap from
     * differentDays picks the label: 0 today, 1 yesterday, 2 to 7 the days-ago text, and anything
     * else, including future times with a negative gap, the YYYY_MM_DD_EN style.
     */
    public static String getFavoriteTime(String items_time) {
        long nowTime = System.currentTimeMillis();
        Date date = new Date(Long.parseLong(items_time));
        Date now = new Date(nowTime);
        int ret = differentDays(now, date);
        String time = "";
        if (ret == 0) {
            time = RongXinApplicationContext.getContext().getResources().getString(R.string.str_today);
        } else if (ret == 1) {
            time = RongXinApplicationContext.getContext().getResources().getString(R.string.str_yesterday);
        } else if (ret > 1 && ret < 8) {
            time = String.format(RongXinApplicationContext.getContext().getResources().getString(R.string.days_ago),ret);
        } else {
            time = getDate(date, DateStyle.YYYY_MM_DD_EN);
        }
        return time;
    }

    /**
     * Counts calendar days, not 24-hour periods, from date2 to date1, so the result is positive
     * when date1 is later. Within one year it is the difference of day-of-year values. Across
     * years the lengths of the years between are added or subtracted. Example: the last day of a
     * common year (day 365) to the first day of the next year (day 1) gives 365 + (1 - 365) = 1.
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date2);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date1);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR); //得到日期是一年的第几天
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2)
        {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                // Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) //闰年
                {
                    timeDistance += 366;
                } else //不是闰年
                {
                    timeDistance += 365;
                }
            }
            // When date2's year is later, the year lengths are subtracted instead.
            for (int i = year2; i < year1; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance -= 366;
                } else {
                    timeDistance -= 365;
                }
            }
            return timeDistance + (day2 - day1);
        } else
        {
            return day2 - day1;
        }
      }

    /**
     * Same as DateToString with a DateStyle.
     */
    public static java.lang.String getDate(java.util.Date aDate, DateStyle dateStyle)
    {
        return DateToString(aDate, dateStyle);
    }

    /**
     * A null style gives null.
     */
    public static String DateToString(Date dateDate, DateStyle dateStyle) {
        String dateString = null;
        if (dateStyle != null) {
            dateString = DateToString(dateDate, dateStyle.getValue());
        }
        return dateString;
    }

    /**
     * A null date, an invalid pattern or any formatting error gives null; the exception is
     * swallowed.
     */
    public static String DateToString(Date dateDate, String dateFormat) {
        String dateString = null;
        if (dateDate != null) {
            try {
                SimpleDateFormat formatter = getDateFormat(dateFormat);
                dateString = formatter.format(dateDate);
            } catch (Exception e) {
            }
        }
        return dateString;
    }
    
    /**
     * Pads values below 10 with one leading zero, for example 7 gives 07.
     */
    public static String formatDateItem(int item) {
        return (item < 10) ? "0"+item:""+item;
    }

    /**
     * Picks by calendar-day gap: 0 gives HH:mm, 1 the yesterday label and the time, 2 to 6 the
     * Week value's getChineseName text and the time, and anything else, including future times,
     * the YYYY_MM_DD_HH_MM_CN style.
     */
    public static String getNormalTime(long timeLong) {
        long nowTime = System.currentTimeMillis();
        Date date = new Date(timeLong);
        Date now = new Date(nowTime);

        int hour = getHour(date);
        int minutes = getMinute(date);
        int ret = differentDays(now, date);

        String time = formatDateItem(hour) + ":" + formatDateItem(minutes);
        if (ret == 0) {
            return time;
        } else if (ret == 1) {
            return RongXinApplicationContext.getContext().getResources().getString(R.string.str_yesterday) + " " + time;
        } else if (ret < 7 && ret > 1) {
            return getWeek(date).getChineseName() + " " + time;
        } else {
            return getDate(date, DateStyle.YYYY_MM_DD_HH_MM_CN);
        }
    }
    
    public static String getCurrentHourTime() {
        long nowTime = System.currentTimeMillis();
        Date now = new Date(nowTime);

        int hour = getHour(now);
        int minutes = getMinute(now);

        return formatDateItem(hour) + ":" + formatDateItem(minutes);
    }
    
    /**
     * 返回相对当前时间的描述，如刚刚、几分钟前、几小时前、昨天、几天前
     */
    public static String getCircleTime(long timeLong, boolean needDetail) {
        // The labels come from comparing the hour, minute and day fields, not only the elapsed
        // time.
        long nowTime = System.currentTimeMillis();
        Date date = new Date(timeLong);
        Date now = new Date(nowTime);

        int curhour = getHour(now);
        int curminutes = getMinute(now);
        int hour = getHour(date);
        int minutes = getMinute(date);
        int hourDiff = curhour - hour;
        int minDiff = curminutes - minutes;
        int ret = differentDays(now, date);
        
        Date n = new Date(nowTime);
        Date d = new Date(timeLong);

        long diff = n.getTime() - d.getTime();
        // The absolute value means a future time within the hour also counts.
        long l = Math.abs(diff);

        //剩余的分钟
        long min = l / (1000 * 60);
        
        // Catches a time less than an hour old in the previous clock hour, which the field checks
        // below would label one hour ago. Example: at 10:05 a time of 09:50 gives 15 minutes ago.
        if (min < 60 && hourDiff == 1) {
            return String.format(RongXinApplicationContext.getContext().getResources().getString(R.string.minutes_ago),min);
        }
        
        // Same day, hour and minute gives just now; same day and hour gives the minute difference;
        // same day otherwise gives the hour difference. Example: 08:50 seen at 10:05 gives 2 hours
        // ago, although only 75 minutes passed.
        if (ret == 0 && hourDiff == 0 && minDiff == 0) {
            return RongXinApplicationContext.getContext().getResources().getString(R.string.just_now);
        } else if (ret == 0 && hourDiff == 0) {
            return String.format(RongXinApplicationContext.getContext().getResources().getString(R.string.minutes_ago),minDiff);
        } else if (ret == 0) {
            return String.format(RongXinApplicationContext.getContext().getResources().getString(R.string.hours_ago),hourDiff);
        } else if (ret == 1) {
            return RongXinApplicationContext.getContext().getResources().getString(R.string.str_yesterday);
        } else if(ret <= 31 ) {
            return String.format(RongXinApplicationContext.getContext().getResources().getString(R.string.days_ago),ret);
        } else if (needDetail) {
            return getDate(date, DateStyle.YYYY_MM_DD_HH_MM_CN);
        } else {
            return getDate(date, DateStyle.YYYY_MM_DD_CN);
        }
    }
    
    
    
    /**
     * Returns null when no DateStyle parses the text.
     */
    public static Week getWeek(String dateString) {
        Week week = null;
        DateStyle dateStyle = getDateStyle(dateString);
        if (dateStyle != null) {
            Date date = StringToDate(dateString, dateStyle);
            week = getWeek(date);
        }
        return week;
    }

    /**
     * Returns the week field of the Week found for the text, or null when no DateStyle parses it.
     */
    public static String getDayOfWeek(String dateString) {
        DateStyle dateStyle = getDateStyle(dateString);
        String dayOfWeek = null;
        if (dateStyle != null) {
            Date date = StringToDate(dateString, dateStyle);
            dayOfWeek = getWeek(date).week;
        }
        return dayOfWeek;
    }
    
    /**
     * Tries every DateStyle on the string. Styles that parse to the same instant overwrite each
     * other in the map, and the later enum constant wins. If no style parses, null is returned.
     */
    public static DateStyle getDateStyle(String dateString) {
        DateStyle dateStyle = null;
        Map<Long, DateStyle> map = new HashMap<Long, DateStyle>();
        List<Long> dateStyleCount = new ArrayList<Long>();

        // DateFormat.parse(String) only needs a prefix of the text to match, so several styles can
        // succeed on one string with different instants.
        for (DateStyle style : DateStyle.values()) {
            Date date1 = StringToDate(dateString, style.getValue());
            if (date1 != null) {
                dateStyleCount.add(date1.getTime());
                map.put(date1.getTime(), style);
            }
        }

        // getAccurateDate returns one of the collected instants, so the lookup finds a style; it
        // returns null when nothing parsed or the instant is zero.
        Date date2 = getAccurateDate(dateStyleCount);
        if (date2 != null) {
            dateStyle = map.get(date2.getTime());
        }

        return dateStyle;
    }
    
    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting 1 gives 0 to 6, and each
     * of those values has a case, so week is set for any date.
     */
    public static Week getWeek(Date date) {
        Week week = null;

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        switch (c.get(Calendar.DAY_OF_WEEK) - 1) {
        case 1:
            week = Week.MONDAY;
            break;
        case 2:
            week = Week.TUESDAY;
            break;
        case 3:
            week = Week.WEDNESDAY;
            break;
        case 4:
            week = Week.THURSDAY;
            break;
        case 5:
            week = Week.FRIDAY;
            break;
        case 6:
            week = Week.SATURDAY;
            break;
        case 0:
            week = Week.SUNDAY;
            break;
        }

        return week;
    }
    
    /**
     * Builds a new formatter on each call; an invalid pattern throws IllegalArgumentException,
     * which the StringToDate overloads catch.
     */
    private static SimpleDateFormat getDateFormat(String dateFormat) throws RuntimeException {
        return new SimpleDateFormat(dateFormat);
    }

    public static int getHour(java.util.Date date) {
        return getInteger(date, Calendar.HOUR_OF_DAY);
    }
    
    /**
     * Detects the layout of the text with getDateStyle, then reads the hour of day.
     */
    public static int getHour(String date) {
        java.util.Date date1 = StringToDate(date, getDateStyle(date));
        return getInteger(date1, Calendar.HOUR_OF_DAY);
    }

    /**
     * Both times must be yyyy-MM-dd HH:mm:ss. The millisecond gap is divided by 60000 and
     * truncated toward zero, so 10:00:00 to 10:02:59 gives 2. When a parse fails, that value and
     * any after it stay 0 and the gap is taken against 0.
     */
    public static int getGapMinutes(String startTime, String endTime) {
        long startTimeLong = 0, endTimeLong = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date d1 = simpleDateFormat.parse(startTime);
            startTimeLong = d1.getTime();
            java.util.Date d2 = simpleDateFormat.parse(endTime);
            endTimeLong = d2.getTime();

        } catch (Exception e) {

        }
        return (int) ((endTimeLong - startTimeLong) / 60000);
    }

    /**
     * Day of the year (1 to 366), not day of the month.
     */
    public static int getDay(java.util.Date date) {
        return getInteger(date, Calendar.DAY_OF_YEAR);
    }

    public static int getDay(String date) {
        java.util.Date realDate = StringToDate(date, getDateStyle(date));
        return getInteger(realDate, Calendar.DAY_OF_YEAR);
    }

    /**
     * Detects the layout automatically through StringToDate with a null style.
     */
    public static int getMinute(String date) {
        return getMinute(StringToDate(date));
    }
    public static int getMinute(java.util.Date date) {
        return getInteger(date, Calendar.MINUTE);
    }

    /**
     * The typed null chooses the DateStyle overload, which tries every style.
     */
    public static java.util.Date StringToDate(String dateString) {
        DateStyle dateStyle = null;
        return StringToDate(dateString, dateStyle);
    }

    /**
     * Any exception, from the pattern or from parsing, gives null.
     */
    public static java.util.Date StringToDate(String dateString, String pattern) {
        Date date = null;
        try {
            DateFormat dateFormat = getDateFormat(pattern);
            date = dateFormat.parse(dateString);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * With no style, every DateStyle pattern is tried and getAccurateDate picks among the instants
     * that parsed; with a style, only its pattern is used.
     */
    public static Date StringToDate(String dateString, DateStyle dateStyle) {
        Date date = null;
        if (dateStyle == null) {
            List<Long> dateStyleCount = new ArrayList<Long>();
            for (DateStyle style : DateStyle.values()) {
                Date date1 = StringToDate(dateString, style.getValue());
                if (date1 != null) {
                    dateStyleCount.add(date1.getTime());
                }
            }

            date = getAccurateDate(dateStyleCount);
        }
        else {
            date = StringToDate(dateString, dateStyle.getValue());
        }

        return date;
    }

    /**
     * 从多种格式解析出的时间中挑选最合适的一个
     */
    private static Date getAccurateDate(List<Long> dateStyleCount) {
        // A result of 0 means nothing was picked, so a candidate at the epoch itself is also
        // reported as null.
        long resultTime = 0;
        long time = 0;
        Map<Long, long[]> map = new HashMap<Long, long[]>();
        List<Long> timeDistance = new ArrayList<Long>();
        if (dateStyleCount != null && dateStyleCount.size() > 0) {
            // A single candidate is returned as it is, without distance checks.
            if (dateStyleCount.size() <= 1) {
                resultTime = dateStyleCount.get(0);
            }
            else {
                int j = 0;
                int k = 0;
                // For every pair of candidates, records the absolute gap and maps the gap to that
                // pair; a later pair with the same gap replaces the earlier one in the map.
                for (int i = 0; i < dateStyleCount.size(); i++) {
                    j = i + 1;
                    if (j < dateStyleCount.size()) {
                        for (k = j; k < dateStyleCount.size(); k++) {
                            time = Math.abs(dateStyleCount.get(i) - dateStyleCount.get(k));
                            timeDistance.add(time);
                            long[] times = { dateStyleCount.get(i), dateStyleCount.get(k) };
                            map.put(time, times);
                        }
                    }
                }

                long comparisonTime = -1;
                if (!timeDistance.isEmpty()) {
                    // The list holds at least one gap here, because there are two or more
                    // candidates, so comparisonTime starts as a real gap and never stays -1.
                    comparisonTime = timeDistance.get(0);
                }
                k = 0;
                // Keeps the smallest distance seen over all comparisons.
                for (int i = 0; i < timeDistance.size(); i++) {
                    k = i + 1;
                    if (k < timeDistance.size()) {
                        for (; k < timeDistance.size(); k++) {
                            if (timeDistance.get(i) > timeDistance.get(k)) {
                                comparisonTime = Math.min(comparisonTime, timeDistance.get(k).longValue());
                            }
                            else {
                                comparisonTime = Math.min(comparisonTime, timeDistance.get(i).longValue());
                            }
                        }
                    }
                }

                if (comparisonTime != -1) {
                    // The smallest gap is a key of the map, so newTimes is the pair that produced
                    // it.
                    long[] newTimes = map.get(comparisonTime);
                    if (timeDistance.size() > 1) {
                        // With three or more candidates the later instant of the closest pair
                        // wins.
                        resultTime = Math.max(newTimes[0], newTimes[1]);
                    }
                    else if (timeDistance.size() == 1) {
                        // With exactly two candidates, the later one wins when they are under
                        // 100,000,000,000 ms apart; otherwise the one nearer the current time
                        // wins.
                        if (Math.abs(newTimes[0] - newTimes[1]) < 100000000000L) {
                            resultTime = Math.max(newTimes[0], newTimes[1]);
                        }
                        else {
                            Date date = new Date();
                            long systemTime = date.getTime();
                            if (Math.abs(newTimes[0] - systemTime) > Math.abs(newTimes[1] - systemTime)) {
                                resultTime = newTimes[1];
                            }
                            else {
                                resultTime = newTimes[0];
                            }
                        }
                    }
                }
            }
        }
        if (resultTime != 0) {
            return new Date(resultTime);
        }
        return null;
    }

    /**
     * Reads one Calendar field in the device's default zone.
     */
    private static int getInteger(Date date, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(type);
    }
    
    /**
     * Cuts the text at its last colon, so 12:30:45 gives 12:30 and 12:30 gives 12. Null, empty or
     * colon-free text, or a colon only at the start, is returned unchanged.
     */
    public static String dealTime(String date){
        if(!TextUtils.isEmpty(date) && date.contains(":")){
            int index = date.lastIndexOf(":");
            if(index > 0){
                date = date.substring(0,index);
            }
        }
        return date;
    }
    
    /**
     * Shifts today by day days (negative goes back); the calendar carries an overflowing day of
     * month into the next month. The date is printed with a trailing space, and 00:00:00 is
     * appended.
     */
    public static String getThreeDayDate(int day){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd ");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + day);
        date = calendar.getTime();
        try {
            date =sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return sdf.format(date)+"00:00:00";
    }
    
    /**
     * Same day shift as getThreeDayDate, but returns the Date at local midnight of that day, or
     * null if the round trip fails.
     */
    public static Date getThreeDay(int day){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd ");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + day);
        date = calendar.getTime();
        try {
            date =sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }
    
    /**
     * Despite the name, returns the full yyyy-MM-dd date of zone-layout text, or an empty string
     * when it does not parse.
     */
    public static String getYear( String time ) {
        Date zoneDate = parseZone(time);
        if (zoneDate == null) {
            return "";
        }
        return YHCDateUtil.getDateFormat(zoneDate.getTime(), YHCDateUtil.yearFormat);
    }

    public static boolean isToday(String date) {
        if (TextUtil.isEmpty(date)) {
            return false;
        }
        // Parses through DateUtil's auto-detection, not this class's, then compares only the
        // yyyy-MM-dd part with today.
        Date cacheDate = DateUtil.StringToDate(date, DateUtil.getDateStyle(date));
        Date curDate = new Date();
        if (cacheDate != null &&
                dateFormater2.get().format(curDate).equals(dateFormater2.get().format(cacheDate))) {
            return true;
        }
        return false;
    }

    /**
     * Each thread gets its own formatter instance from this ThreadLocal, created on first use.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Drops seconds and milliseconds from the current time through a format and parse round trip,
     * so 10:15:42.300 becomes 10:15:00.000; returns 0 if the parse fails.
     */
    public static long getCurrentTimeNoS() {
        final String s = noSecondFormat.format(new Date());
        Date d = null;
        try {
            d = noSecondFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d == null ? 0L : d.getTime();
    }

    /**
     *
     * @param time 以毫秒为单位的时间戳
     */
    public static boolean isToday(final long time) {
        // Same calendar day in the default zone.
        return isThisTime(time, "yyyy-MM-dd");
    }

    /**
     * WEEK_OF_YEAR must match and the time must lie within seven days of now. Week boundaries
     * follow the default locale.
     */
    public static boolean isThisWeek(long time) {
        // The current week is read before setTime overwrites the calendar. The seven-day test
        // excludes times from the same week number in another year.
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(new Date(time));
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        if (paramWeek == currentWeek && Math.abs(System.currentTimeMillis() - time) < 7 * ONEDAY) {
            return true;
        }
        return false;
    }

    /**
     * Compares year and month, so the same month of an earlier year does not count.
     */
    public static boolean isThisMonth(long time) {
        return isThisTime(time, "yyyy-MM");
    }

    /**
     * The pattern sets the precision: two times match when their formatted texts are equal in the
     * default zone.
     */
    public static boolean isThisTime(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);
        String now = sdf.format(new Date());
        if (param.equals(now)) {
            return true;
        }
        return false;
    }

    /**
     *
     * 获取上海时区的当前时间
     */
    public static String getDateTime() {
        Date defaultDate = new Date();
        // The explicit zone makes the output independent of the device zone; the pattern's
        // trailing space is kept in the result.
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        sdFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdFormatter.format(defaultDate);
    }
}
