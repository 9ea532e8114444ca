/*
 * Turns timestamps into chat labels whose form depends on how far the moment is from today: a time
 * of day, a yesterday or tomorrow word, a weekday, or a full date, often with a part-of-day word
 * from getDayPrefixByMills or getDayPrefixByHour. getChattingItemTime works either through
 * java.text.DateFormat or, when hasToday is set, through android Time values expanded by
 * getDateTimeFormat. getChattingTime builds its labels from resource patterns via
 * formatTimeUnZero. getDateTimeFormat rewrites pattern letters in place and relies on getIndex to
 * strip quotes, while secToTime and unitFormat give zero-padded durations from a count of seconds.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.live.common.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class RongXinTimeUtils {


    /**
     * One hour is 3,600,000 ms and one day is 86,400,000 ms; the day windows below measure days
     * with this fixed length.
     */
    public static final long HOUR_MILLIS = 60 * 60 * 1000;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;


    /**
     * The result comes from a new TimeUtils's getNewChatTime for the timestamp.
     */
    public static String getChattingItemTime(Context ctx, long timestamp,boolean isOld)
    {
        TimeUtils time = new TimeUtils();
        return time.getNewChatTime(timestamp);
    }

    /**
     * When isTime is set, the clock part is dropped and only the day label (yesterday, weekday or
     * date) is kept. hasToday chooses between the DateFormat path and the Time-based path further
     * down.
     */
    public static CharSequence getChattingItemTime(Context ctx, long millisTime, boolean hasToday,boolean isTime) {
        if(!hasToday){
            Locale locale = Locale.CHINA;

            GregorianCalendar curGC = new GregorianCalendar();
            // Values under one hour after the epoch, such as 0, are shown only as a weekday, plus
            // a short time unless isTime is set.
            if (millisTime < HOUR_MILLIS) {
                SimpleDateFormat todaySdf = new SimpleDateFormat("E", locale);
                String time =  todaySdf.format(millisTime);
                if(isTime){

                    return time;
                }
                else {

                    time += " "+ DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(millisTime);
                    return time;
                }

            }
            // offset is the distance from local midnight at the start of today, so 0 < offset <=
            // one day means today; at 09:30 it is 34,200,000.
            long offset = millisTime - new GregorianCalendar(
                    curGC.get(Calendar.YEAR), curGC.get(Calendar.MONTH),
                    curGC.get(Calendar.DAY_OF_MONTH))
                    .getTimeInMillis();
            if (offset > 0 && offset <= DAY_MILLIS) {
                return DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(
                        millisTime);
            }
            // This test holds for offset in (-DAY_MILLIS, 0], so exactly midnight today is labeled
            // yesterday, as is any moment of the previous day.
            if(offset + DAY_MILLIS > 0 && offset + DAY_MILLIS<=DAY_MILLIS){
                if(isTime){
                    return ctx.getString(R.string.fmt_pre_yesterday);
                }
                return ctx.getString(R.string.fmt_pre_yesterday)+" "+ DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(
                        millisTime);
            }
            GregorianCalendar inGC = new GregorianCalendar();
            inGC.setTimeInMillis(millisTime);

            // The same calendar year and the same WEEK_OF_YEAR give the weekday name. Here the
            // short time uses Locale.CANADA while the weekday uses Locale.CHINA.
            if (curGC.get(Calendar.YEAR) == inGC.get(Calendar.YEAR)) {
                if (curGC.get(Calendar.WEEK_OF_YEAR) == inGC
                        .get(Calendar.WEEK_OF_YEAR)) {
                    SimpleDateFormat weekSdf = new SimpleDateFormat("E",
                            locale);
                    if(isTime){
                        return weekSdf.format(millisTime);
                    }else {
                        String time =  weekSdf.format(millisTime) + " "
                                + DateFormat
                                .getTimeInstance(DateFormat.SHORT, Locale.CANADA)
                                .format(millisTime);
                        return time;
                    }

                }
                // Older dates in this year get date and time, unless isTime is set, which keeps
                // only the CHINA short date.
                if(!isTime){
                    return DateFormat.getDateTimeInstance(
                            DateFormat.SHORT, DateFormat.SHORT, Locale.CANADA)
                            .format(millisTime);
                }
                return DateFormat
                        .getDateInstance(DateFormat.SHORT, Locale.CHINA)
                        .format(millisTime);
            }

            // Other years use the same two forms as the branch above.
            if(!isTime){
                return DateFormat.getDateTimeInstance(
                        DateFormat.SHORT, DateFormat.SHORT, Locale.CANADA)
                        .format(millisTime);
            }
            return DateFormat
                    .getDateInstance(DateFormat.SHORT, Locale.CHINA)
                    .format(millisTime);
        }

        // time is the moment to show and inTime is now; both are android Time values, so the
        // comparisons below use their year, yearDay and week number.
        Time time = new Time();
        time.set(millisTime);

        Time inTime = new Time();
        inTime.setToNow();

        String todayFormat = ctx.getString(R.string.fmt_patime);
        CharSequence sc = null;
        String ret = "";

        // The same day gives only the fmt_patime pattern expanded by getDateTimeFormat, with no
        // yesterday or weekday word.
        if ((time.year == inTime.year) && (time.yearDay == inTime.yearDay)) {
            sc = getDateTimeFormat(todayFormat, time);
            ret += sc;
            return ret;
        }

        // Yesterday is found by yearDay difference within one year, so the last day of the
        // previous year, seen on the first day of a new year, falls through to the later checks.
        if (time.year == inTime.year) {
            int days = inTime.yearDay - time.yearDay;
            if (days == 1) {
                if(isTime){
                    return ctx.getString(R.string.fmt_pre_yesterday);
                }
                // The non-isTime form joins the yesterday word, a part-of-day word from the hour
                // and the today pattern.
                return ctx.getString(R.string.fmt_pre_yesterday)+" "+ getDayPrefixByHour(ctx, time.hour)
                        + getDateTimeFormat(todayFormat, time);
            }
        }

        // The same year and the same Time week number give the weekday via the E pattern, plus the
        // today pattern unless isTime is set.
        if (time.year == inTime.year
                && (time.getWeekNumber() == inTime.getWeekNumber())) {
            sc = "E";
            String weekday = "";
            weekday += getDateTimeFormat(sc, time);
            if(isTime){
                return weekday;
            }else {

            String weekFormat =  weekday + " "
                    + getDateTimeFormat(todayFormat, time);
            return weekFormat;
            }
        }

        // type is date & time format.
        String newFormat = "";
        // fmt_datetime receives the part-of-day word as its format argument. hour * HOUR_MILLIS
        // maps the hour into getDayPrefixByMills, so hour 14 gives 50,400,000 and the afternoon
        // word.
        if (time.year == inTime.year) {
            if(!isTime){
                String dateFormat = ctx
                        .getString(R.string.fmt_datetime, getDayPrefixByMills(
                                ctx, time.hour * HOUR_MILLIS)
                                .toString());
                 newFormat = dateFormat;
                 return getDateTimeFormat(newFormat, time);
            }
            String dateFormat = ctx.getString(R.string.fmt_date);
            newFormat = dateFormat;
            return getDateTimeFormat(newFormat, time);
        }
        // Earlier years use the long patterns, again with the part-of-day word only when isTime is
        // false.
        if (!isTime) {

            String longTimeFormat = ctx
                    .getString(R.string.fmt_longtime, getDayPrefixByMills(
                            ctx, time.hour * HOUR_MILLIS)
                            .toString());
            return getDateTimeFormat(longTimeFormat, time);
        }
        String longTimeFormat = ctx.getString(R.string.fmt_longdate);
        String strFormat = longTimeFormat;
        CharSequence ms = getDateTimeFormat(strFormat, time);
        newFormat += ms;
        return newFormat;
    }

    /**
     * Checks one-day windows in the order today, yesterday, two days ago, tomorrow and two days
     * ahead, each measured from today's local midnight, before falling back to week and year
     * comparisons.
     */
    public static CharSequence getChattingTime(Context ctx, long millisTime) {
        GregorianCalendar curGC = new GregorianCalendar();
        final String weekday;
        // Values under one hour after the epoch give an empty label.
        if (millisTime < HOUR_MILLIS) {
            return "";
        } else {
            // oneDayAgoGC holds local midnight at the start of today, since only year, month and
            // day are set.
            GregorianCalendar oneDayAgoGC = new GregorianCalendar(curGC.get(Calendar.YEAR), curGC.get(Calendar.MONTH),
                    curGC.get(Calendar.DAY_OF_MONTH));
            long offset = millisTime - oneDayAgoGC.getTimeInMillis();
            // offset is then the time since that midnight and picks the part-of-day word; 15:30
            // gives 55,800,000 and the afternoon word.
            if (offset >= 0 && offset < DAY_MILLIS) {
                return getDayPrefixByMills(ctx, offset) + " " +
                        formatTimeUnZero(ctx.getString(R.string.fmt_normal_time), millisTime);
            }

            // Shifting the base back by one day tests for yesterday, and the offset is again
            // measured from that day's midnight.
            offset = millisTime - (oneDayAgoGC.getTimeInMillis() - DAY_MILLIS);
            if (offset >= 0 && offset < DAY_MILLIS) {
                return ctx.getString(R.string.fmt_pre_yesterday) + " " + getDayPrefixByMills(ctx, offset) + " " +
                        formatTimeUnZero(ctx.getString(R.string.fmt_normal_time), millisTime);
            }

            // Two days before today gets a weekday label from getWeekday rather than a
            // yesterday-style word.
            offset = millisTime - (oneDayAgoGC.getTimeInMillis() - 2 * (DAY_MILLIS));
            if (offset >= 0 && offset < DAY_MILLIS) {
                return getWeekday(ctx, offset, millisTime);
            }
            // Tomorrow, and after it the day after tomorrow, use windows shifted forward by one
            // and by two days.
            offset = millisTime - (oneDayAgoGC.getTimeInMillis() + DAY_MILLIS);
            if (offset >= 0 && offset < DAY_MILLIS) {
                return ctx.getString(R.string.fmt_pre_tomorrow) + " " + getDayPrefixByMills(ctx, offset) + " " +
                        formatTimeUnZero(ctx.getString(R.string.fmt_normal_time), millisTime);
            }
            offset = millisTime - (oneDayAgoGC.getTimeInMillis() + 2 * DAY_MILLIS);
            if (offset >= 0 && offset < DAY_MILLIS) {

                return getWeekday(ctx, offset, millisTime);
            }
            GregorianCalendar inGC = new GregorianCalendar();
            inGC.setTimeInMillis(millisTime);
            final int hour = inGC.get(Calendar.HOUR_OF_DAY);
            // The same year and the same WEEK_OF_YEAR give the this-week weekday string, followed
            // by the hour's part-of-day word and the time.
            if (curGC.get(Calendar.YEAR) == inGC.get(Calendar.YEAR) && curGC.get(Calendar.WEEK_OF_YEAR) == inGC
                    .get(Calendar.WEEK_OF_YEAR)) {
                switch (inGC.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        weekday = ctx.getString(R.string.fmt_pre_week_sunday);
                        break;
                    case Calendar.MONDAY:
                        weekday = ctx.getString(R.string.fmt_pre_week_monday);
                        break;
                    case Calendar.TUESDAY:
                        weekday = ctx.getString(R.string.fmt_pre_week_tuesday);
                        break;
                    case Calendar.WEDNESDAY:
                        weekday = ctx.getString(R.string.fmt_pre_week_wednesday);
                        break;
                    case Calendar.THURSDAY:
                        weekday = ctx.getString(R.string.fmt_pre_week_thursday);
                        break;
                    case Calendar.FRIDAY:
                        weekday = ctx.getString(R.string.fmt_pre_week_friday);
                        break;
                    case Calendar.SATURDAY:
                        weekday = ctx.getString(R.string.fmt_pre_week_saturday);
                        break;
                    default:
                        weekday = "";
                        break;
                }
                return weekday + " " + getDayPrefixByHour(ctx, hour) + " "
                        + formatTimeUnZero(ctx.getString(R.string.fmt_normal_time), millisTime);
            }
            // The following WEEK_OF_YEAR in the same year uses the next-week strings. A date in
            // the next calendar year matches neither week test and reaches the date branches.
            if (curGC.get(Calendar.YEAR) == inGC.get(Calendar.YEAR) && curGC
                    .get(Calendar.WEEK_OF_YEAR) + 1 == inGC.get(Calendar.WEEK_OF_YEAR)) {
                switch (inGC.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        weekday = ctx.getString(R.string.fmt_pre_next_week_sunday);
                        break;
                    case Calendar.MONDAY:
                        weekday = ctx.getString(R.string.fmt_pre_next_week_monday);
                        break;
                    case Calendar.TUESDAY:
                        weekday = ctx.getString(R.string.fmt_pre_next_week_tuesday);
                        break;
                    case Calendar.WEDNESDAY:
                        weekday = ctx.getString(R.string.fmt_pre_next_week_wednesday);
                        break;
                    case Calendar.THURSDAY:
                        weekday = ctx.getString(R.string.fmt_pre_next_week_thursday);
                        break;
                    case Calendar.FRIDAY:
                        weekday = ctx.getString(R.string.fmt_pre_next_week_friday);
                        break;
                    case Calendar.SATURDAY:
                        weekday = ctx.getString(R.string.fmt_pre_next_week_saturday);
                        break;
                    default:
                        weekday = "";
                        break;
                }
                return weekday + " " + getDayPrefixByHour(ctx, hour) + " "
                        + formatTimeUnZero(ctx.getString(R.string.fmt_normal_time), millisTime);
            }
            // Remaining dates show fmt_date in the same year and fmt_longdate otherwise, each
            // followed by the part of day and the time.
            if (curGC.get(Calendar.YEAR) == inGC.get(Calendar.YEAR)) {
                return android.text.format.DateFormat.format(ctx.getString(R.string.fmt_date), millisTime) + " "
                        + getDayPrefixByHour(ctx, hour) + " "
                        + formatTimeUnZero(ctx.getString(R.string.fmt_normal_time), millisTime);
            }
            return android.text.format.DateFormat.format(ctx.getString(R.string.fmt_longdate), millisTime) + " "
                    + getDayPrefixByHour(ctx, hour) + " "
                    + formatTimeUnZero(ctx.getString(R.string.fmt_normal_time), millisTime);
        }
    }

    /**
     * Gives the weekday word for millisTime, with the part-of-day word taken from offset, which
     * callers pass as the time since that day's midnight.
     */
    private static String getWeekday(Context ctx, long offset, long millisTime) {
        final String weekday;
        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(millisTime);
        switch (gc.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekday = ctx.getString(R.string.fmt_pre_week_sunday);
                break;
            case Calendar.MONDAY:
                weekday = ctx.getString(R.string.fmt_pre_week_monday);
                break;
            case Calendar.TUESDAY:
                weekday = ctx.getString(R.string.fmt_pre_week_tuesday);
                break;
            case Calendar.WEDNESDAY:
                weekday = ctx.getString(R.string.fmt_pre_week_wednesday);
                break;
            case Calendar.THURSDAY:
                weekday = ctx.getString(R.string.fmt_pre_week_thursday);
                break;
            case Calendar.FRIDAY:
                weekday = ctx.getString(R.string.fmt_pre_week_friday);
                break;
            case Calendar.SATURDAY:
                weekday = ctx.getString(R.string.fmt_pre_week_saturday);
                break;
            default:
                weekday = "";
                break;
        }
        return weekday + " " + getDayPrefixByMills(ctx, offset) + " " +
                formatTimeUnZero(ctx.getString(R.string.fmt_normal_time), millisTime);
    }

    /**
     * Boundaries are in milliseconds since midnight: below 6h is dawn, below 12h morning, below
     * 13h noon, below 18h afternoon, and anything later evening. Negative values give an empty
     * string.
     */
    public static CharSequence getDayPrefixByMills(Context ctx, long millis) {
        if (millis < 0) {
            return "";
        } else if (millis < 6 * HOUR_MILLIS) {
            return ctx.getString(R.string.fmt_dawn);
        } else if (millis < 12 * HOUR_MILLIS) {
            return ctx.getString(R.string.fmt_morning);
        } else if (millis < (12 * HOUR_MILLIS + 60 * 60 * 1000)) {
            return ctx.getString(R.string.fmt_noon);
        } else if (millis < 18 * HOUR_MILLIS) {
            return ctx.getString(R.string.fmt_afternoon);
        } else {
            return ctx.getString(R.string.fmt_evening);
        }
    }

    /**
     * Uses the same bands as getDayPrefixByMills but in whole hours, so hour 12 is noon and hour
     * 13 is afternoon.
     */
    public static CharSequence getDayPrefixByHour(Context ctx, int hour) {
        if (hour < 0) {
            return "";
        } else if (hour < 6) {
            return ctx.getString(R.string.fmt_dawn);
        } else if (hour < 12) {
            return ctx.getString(R.string.fmt_morning);
        } else if (hour < 13) {
            return ctx.getString(R.string.fmt_noon);
        } else if (hour < 18) {
            return ctx.getString(R.string.fmt_afternoon);
        } else {
            return ctx.getString(R.string.fmt_evening);
        }
    }

    /**
     * sec is in seconds and is scaled by 1000 before formatting, so 90 formats the moment 90,000
     * ms after the epoch, in the default locale and time zone.
     */
    public static String formatTime(String format, long sec) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(sec * 1000L));
    }

    /**
     * Removes only a single leading zero, so a pattern yielding 09:05 returns 9:05 and 00:30
     * returns 0:30.
     */
    public static String formatTimeUnZero(String format, long millis) {
        CharSequence time = android.text.format.DateFormat.format(format, millis);
        String timeStr = time.toString();

        if (TextUtils.isEmpty(timeStr)) {
            return "";
        } else if (timeStr.startsWith("0")) {
            return timeStr.substring(1);
        } else {
            return timeStr;
        }
    }

    /**
     * Expands the pattern letters handled below inside a copy of inFormat. Each run of one letter
     * is replaced with its value, then the loop skips past the inserted text so it is not scanned
     * again, and unknown characters stay as they are. Values come from t, and weekday names come
     * from the application context's resources.
     */
    public static CharSequence getDateTimeFormat(CharSequence inFormat, Time t) {
        SpannableStringBuilder b = new SpannableStringBuilder(inFormat);

        int lenght = b.length();
        int count;

        for (int i = 0; i < lenght; i += count) {
            char c = b.charAt(i);

            // quoted text is copied literally
            if (c == '\'') {
                // getIndex strips the quotes from b and returns how many literal characters to
                // skip, so the stored length must be read again.
                count = getIndex(b, i, lenght);
                lenght = b.length();
                continue;
            }

            // length of the run of the same pattern letter
            count = 1;
            // The run length sets the padding width for numeric fields, as in mm versus m.
            while (i + count < lenght && b.charAt(i + count) == c) {
                count++;
            }

            String rep;
            // The letter a
            if (c == 'A' || c == 'a') {
                boolean isPm = (t.hour >= 12);
                rep = DateUtils.getAMPMString(isPm ? 1 : 0);
            }
            // Time: E
            else if (c == 'E') {
                // Time.weekDay counts from 0 for Sunday, so adding one makes 1 Sunday through 7
                // Saturday.
                int wDay = t.weekDay + 1;
                switch (wDay) {
                    case 1:
                        rep = RongXinApplicationContext.getContext().getString(R.string.fmt_pre_week_sunday);
                        break;
                    case 2:
                        rep = RongXinApplicationContext.getContext().getString(R.string.fmt_pre_week_monday);
                        break;
                    case 3:
                        rep = RongXinApplicationContext.getContext().getString(R.string.fmt_pre_week_tuesday);
                        break;
                    case 4:
                        rep = RongXinApplicationContext.getContext().getString(R.string.fmt_pre_week_wednesday);
                        break;
                    case 5:
                        rep = RongXinApplicationContext.getContext().getString(R.string.fmt_pre_week_thursday);
                        break;
                    case 6:
                        rep = RongXinApplicationContext.getContext().getString(R.string.fmt_pre_week_friday);
                        break;
                    case 7:
                        rep = RongXinApplicationContext.getContext().getString(R.string.fmt_pre_week_saturday);
                        break;
                    default:
                        rep = "";
                        break;
                }
            }
            // Day: d
            else if (c == 'd') {
                rep = format(t.monthDay, count);
            }
            // Time: h
            else if (c == 'h') {
                // Maps 24-hour values to 12-hour ones: 0 becomes 12, and 13 to 23 become 1 to 11.
                int h = t.hour;
                if (h == 0) {
                    h = 12;
                }
                if (h > 12) {
                    h -= 12;
                }
                rep = format(h, count);
            }
            // k - hours: 0-23
            else if (c == 'k') {
                rep = format(t.hour, count);
            }
            // Time: m
            else if (c == 'm') {
                rep = format(t.minute, count);
            }
            // Time: s
            else if (c == 's') {
                rep = format(t.second, count);
            }
            // Month: L or M
            else if (c == 'L' || c == 'M') {
                // Four or more letters give the long month name and three the medium one. Fewer
                // give a number from 1 to 12, since Time months start at 0.
                if (count >= 4) {
                    rep = DateUtils.getMonthString(t.month,
                            DateUtils.LENGTH_LONG);
                } else if (count == 3) {
                    rep = DateUtils.getMonthString(t.month,
                            DateUtils.LENGTH_MEDIUM);
                } else {
                    rep = format(t.month + 1, count);
                }
            }
            // Year: y
            else if (c == 'y') {
                int year = t.year;
                // One or two letters give the last two digits, padded to two whatever the run
                // length; three or more give the full year.
                if (count <= 2) {
                    rep = format(year % 100, 2);
                } else {
                    rep = String.format(Locale.getDefault(), "%d", year);
                }
            }
            // Time: z
            else if (c == 'z') {
                TimeZone tz = TimeZone.getDefault();
                tz.inDaylightTime(new Date(t.toMillis(false)));
                // A single z gives a signed hours-and-minutes offset built from the zone's offset
                // in seconds: 19800 s gives 5 and 30, so +0530. Two or more letters give the
                // zone's short display name, daylight or not per isDst.
                if (count < 2) {
                    long gmtoff = tz.getOffset(t.toMillis(false)) / 1000;
                    StringBuilder zoneOffset = new StringBuilder();
                    if (gmtoff < 0) {
                        zoneOffset.insert(0, "-");
                        gmtoff = -gmtoff;
                    } else {
                        zoneOffset.insert(0, "+");
                    }
                    int offsetHours = (int) (gmtoff / 3600L);
                    int offsetMinutes = (int) (gmtoff % 3600L / 60L);
                    rep = zoneOffset.append(format(offsetHours, 2))
                            .append(format(offsetMinutes, 2)).toString();
                } else {
                    rep = tz.getDisplayName(t.isDst != 0, TimeZone.SHORT);
                }
            }
            // Everything else is kept as it is
            else {
                rep = null;
            }

            // After a replacement, count becomes the inserted text's length so the loop skips past
            // it, and lenght follows the changed buffer.
            if (rep != null) {
                b.replace(i, i + count, rep);
                count = rep.length();
                lenght = b.length();
            }
        }
        // A Spanned input yields a SpannedString; any other input yields a plain String.
        if (inFormat instanceof Spanned) {
            return new SpannedString(b);
        } else {
            return b.toString();
        }
    }

    /**
     * i is the index of an opening quote. Returns the number of literal characters left in place
     * after the quotes are removed, so the caller can skip them; text with no closing quote is
     * literal up to the end.
     */
    public static int getIndex(SpannableStringBuilder b, int i, int len) {
        int next = i + 1;
        // A doubled quote collapses to one literal quote, which is the single character to skip.
        if (next < len && b.charAt(next) == '\'') {
            // "''" --> "'"
            b.delete(i, next);
            return 1;
        }

        int count = 0;
        // delete the opening "'"
        b.delete(i, next);
        // len tracks the buffer after each deletion, since b shrinks as quotes are removed; for
        // 'at' h the buffer becomes at h and 2 is returned.
        len = len - 1;
        while (i < len) {
            if (b.charAt(i) == '\'') {
                int sTmp = i + 1;
                // A doubled quote inside quoted text keeps one quote as a literal character, and
                // scanning continues after it.
                if (sTmp < len && b.charAt(sTmp) == '\'') {
                    // "''" --> "'"
                    b.delete(i, sTmp);
                    len--;
                    count++;
                    i = sTmp;
                    continue;
                }
                // delete the closing "'"
                b.delete(i, sTmp);
                return count;
            }
            i++;
            count++;
        }
        return count;
    }

    /**
     * Zero-pads number to count digits with a %0Nd pattern, so format(5, 2) gives 05; wider
     * numbers are not truncated.
     */
    private static String format(int number, int count) {
        StringBuilder b = new StringBuilder();
        String fmt = "%0" + count + "d";
        b.append(String.format(Locale.getDefault(), fmt, number));
        return b.toString();
    }

    /**
     * Non-positive input gives 00:00. Under 3600 seconds gives mm:ss, so 125 gives 02:05;
     * otherwise hh:mm:ss, so 3725 gives 01:02:05.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Above 99 hours, that is from 360,000 seconds on, the result is capped at
                // 99:59:59.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads only 0 to 9 with a leading zero; negatives and larger values print as they are.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }


}
