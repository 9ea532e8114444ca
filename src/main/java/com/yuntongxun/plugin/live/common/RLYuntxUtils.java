/*
 * Static helpers used by the live screens, with no shared state apart from one date pattern
 * constant. Size helpers turn dp and sp into pixels and read display and window sizes. The date
 * helpers all pass through formatDate, which accepts either epoch digits or text dates. The file
 * helpers all pass through getExtensionName to pick icons and decide which files can be shared.
 * The divider getters differ only in colour and thickness and share one builder.
 */
package com.yuntongxun.plugin.live.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.TrafficStats;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.ui.view.LiveItemDecoration;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers of the live screens: sizes, dates, file names, dividers and fades.
 */
public class RLYuntxUtils {

    /**
     * The first pattern formatDate tries.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Adding 0.5 before the cast rounds positive results to the nearest pixel, e.g. 10 dp at
     * density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses scaledDensity, so the result also follows the user's font-size setting.
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Height of the window's visible area (the screen less the status bar). */
    public static int getWindowHeight(Activity activity) {
        android.graphics.Rect frame = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Falls back to the full display height when the visible frame is empty.
        return frame.height() > 0 ? frame.height() : getScreenHeight(activity);
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Walks by code point so a surrogate pair counts once; any character outside the Basic
            // Multilingual Plane, or in the 0x2600–0x27BF symbol and dingbat range, counts as an
            // emoji.
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static String encodeUri(String text) {
        try {
            // URLEncoder writes spaces as "+"; a literal plus has already become %2B, so only
            // spaces change, e.g. "a b+c" gives "a%20b%2Bc". A failure such as null input returns
            // the input unchanged.
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return text;
        }
    }

    public static void fadeIn(View view) {
        // Does nothing for a null view or one that is already visible, so an animation is not
        // restarted.
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public static void fadeOut(View view) {
        // Only acts on a currently visible view.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Parses a server time: "yyyy-MM-dd HH:mm:ss" (or a date alone), or epoch digits, seconds (up to 10 digits, as
     * the channels' open time) or milliseconds; null when it can't.
     */
    public static Date formatDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Digits only: up to 10 digits are read as seconds, e.g. "1234567890" is multiplied by
        // 1000, while 13 digits are taken as milliseconds.
        if (text.matches("\\d+")) {
            long time = Long.parseLong(text);
            return new Date(text.length() <= 10 ? time * 1000 : time);
        }
        // The patterns are tried from the longest to the shortest, and the first that parses wins.
        // A fresh SimpleDateFormat is used on each attempt, so no formatter is shared between
        // threads.
        for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String formatStartDate(Date date) {
        // A null date formats the current day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date == null ? new Date() : date);
    }

    public static String formatStartDate(long time) {
        // The long is epoch milliseconds.
        return formatStartDate(new Date(time));
    }

    public static String formatStartTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date == null ? new Date() : date);
    }

    public static String formatStartTime(long time) {
        return formatStartTime(new Date(time));
    }

    /** "yyyy-MM-dd HH:mm" of a server time; the text itself when it isn't one. */
    public static String getTime(String text) {
        Date date = formatDate(text);
        if (date == null) {
            // Null text gives "", and text that does not parse is returned as it is.
            return text == null ? "" : text;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    public static LiveItemDecoration getDivider(Context context) {
        return divider(context, Color.parseColor("#EEEEEE"), 1);
    }

    public static LiveItemDecoration getDivider1(Context context) {
        return divider(context, Color.parseColor("#F5F5F5"), 8);
    }

    public static LiveItemDecoration getDivider2(Context context) {
        return divider(context, Color.parseColor("#F5F5F5"), 1);
    }

    public static LiveItemDecoration getDividerJudge(Context context) {
        return divider(context, Color.parseColor("#F5F5F5"), 10);
    }

    public static LiveItemDecoration getDarkDivider(Context context) {
        return divider(context, Color.parseColor("#33FFFFFF"), 1);
    }

    public static LiveItemDecoration getColorDivider(Context context) {
        return divider(context, Color.parseColor("#DDDDDD"), 1);
    }

    /**
     * All dividers share this builder: a 1-pixel-wide drawable whose height, heightDp converted to
     * pixels, is the line thickness, e.g. 8 dp for getDivider1.
     */
    private static LiveItemDecoration divider(Context context, int color, int heightDp) {
        LiveItemDecoration decoration = new LiveItemDecoration(context, LiveItemDecoration.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setSize(1, dip2px(context, heightDp));
        decoration.setDrawable(drawable);
        return decoration;
    }

    public static String getExtension(String path) {
        return getExtensionName(path);
    }

    public static String getExtensionName(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot, e.g. "a.tar.gz" gives "gz"; a trailing dot or no dot
        // at all gives "".
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    public static String getFileNameNoEx(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // The condition dot > 0 keeps names that only start with a dot, such as ".nomedia", whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Icon of a file by its extension. */
    public static int getFileIcon(String name) {
        // Lower-cased with the root locale, so "Report.DOCX" gets the Word icon in any system
        // language.
        String ext = getExtensionName(name).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.ytx_file_icon_word;
            case "ppt":
            case "pptx":
                return R.drawable.ytx_file_icon_ppt;
            case "xls":
            case "xlsx":
                return R.drawable.ytx_file_icon_excel;
            case "pdf":
                return R.drawable.ytx_file_icon_pdf;
            default:
                return R.drawable.ytx_file_icon_other;
        }
    }

    /** Office files, PDFs and pictures can be shared to the whiteboard. */
    public static boolean isShareOffice(String name) {
        String ext = getExtensionName(name).toLowerCase(Locale.ROOT);
        // The regex must match the whole extension: doc, docx, ppt, pptx, xls, xlsx, pdf, jpg,
        // jpeg, png or bmp.
        return ext.matches("docx?|pptx?|xlsx?|pdf|jpe?g|png|bmp");
    }

    /** Bytes to megabytes. */
    public static double getM(long bytes) {
        // E.g. 5242880 bytes gives 5.0.
        return bytes / (1024d * 1024d);
    }

    public static long getTotalRxBytes(Context context) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        // Returns the kilobytes this app's uid has received since boot, or 0 where the platform
        // does not support the count.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes / 1024;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any lookup failure gives "".
            return "";
        }
    }

    public static boolean isDarkMode(Context context) {
        // Masks out the night bits of uiMode before comparing.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isInteger(String text) {
        // Allows an optional leading minus followed by digits only, so "+5", "" and "1.0" are
        // false.
        return text != null && Pattern.matches("-?\\d+", text);
    }

    public static void setElevation(View view, float elevation) {
        if (view != null) {
            view.setElevation(elevation);
        }
    }

    public static void setLightNavigationBar(Activity activity, boolean light) {
        // The light navigation-bar flag exists from API 26 on; earlier versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Narrows each tab's indicator by the given left and right margins (dp). */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs == null || tabs.getChildCount() == 0) {
            return;
        }
        // Treats the TabLayout's first child as the strip that holds the tab views, and each tab's
        // layout params as LinearLayout params; larger margins leave less width for each tab.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = dip2px(tabs.getContext(), leftDip);
        int right = dip2px(tabs.getContext(), rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
