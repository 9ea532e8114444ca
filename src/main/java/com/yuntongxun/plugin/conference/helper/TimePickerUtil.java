/*
 * Date parsing and formatting helpers for picking conference times, plus a singleton that records
 * the screen size. Patterns are given as strings. parse falls back to the current time and format
 * to an empty string when input is missing. The width and height are static, so every caller sees
 * the values measured by the first getInstance.
 */
package com.yuntongxun.plugin.conference.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.yuntongxun.plugin.common.common.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimePickerUtil {

    public final static SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");

    public static final String timePattern = "yyyy-MM-dd HH:mm";

    public static final String timePattern1 = "yyyy-MM-dd HH:mm:ss";

    private Context context;

    /**
     * Set by the constructor to the display's pixel size; 0 until getInstance has run once.
     */
    public static int width;

    public static int height;


    private static TimePickerUtil instance;

    private TimePickerUtil(Context context){
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
    }

    /**
     * Only the first call's context is kept; later contexts are ignored.
     */
    public static TimePickerUtil getInstance(Context context){
        if(instance == null) {
            instance = new TimePickerUtil(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return width;
    }

    /**
     * Falls back to the current time both for empty input and when parsing fails, so callers
     * cannot tell a bad string from now.
     */
    public static Date parse(String createTime, String format) {
        if(TextUtil.isEmpty(createTime)){
            return new Date();
        }
        SimpleDateFormat f = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = f.parse(createTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns an empty string for a null date.
     */
    public static String format(Date date, String pattern) {
        if(date!=null) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            return f.format(date);
        }
        return "";
    }

    /**
     * Uses yyyy-MM-dd HH:mm; a value that also has seconds still parses, and the seconds are
     * ignored.
     */
    public static Date parse(String createTime) {
        return parse(createTime, TimePickerUtil.timePattern);
    }
}
