package com.yuntongxun.plugin.common.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small helpers for empty values, number parsing, list/string conversion and screen sizes.
 */
public class BackwardSupportUtil {

    public static boolean isNullOrNil(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrNil(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isNullOrNil(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String nullAsNil(String str) {
        return str == null ? "" : str;
    }

    /** The string as an int, or {@code def} when it is empty or not a number. */
    public static int getInt(String str, int def) {
        return ECSDKUtils.getInt(str, def);
    }

    /** The string as a long, or {@code def} when it is empty or not a number. */
    public static long getLong(String str, long def) {
        return ECSDKUtils.getLong(str, def);
    }

    public static int fromDPToPix(Context context, int dp) {
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Joins the items with the separator; null or empty gives "". */
    public static String listToString(List<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /** Splits the string at the separator, leaving out empty parts; null or empty gives an empty list. */
    public static List<String> stringtoList(String str, String separator) {
        List<String> list = new ArrayList<>();
        if (isNullOrNil(str)) {
            return list;
        }
        for (String s : str.split(java.util.regex.Pattern.quote(separator))) {
            if (s.length() > 0) {
                list.add(s);
            }
        }
        return list;
    }

    /** Dark navigation-bar icons (light bar) on Android 8 and later. */
    public static void setLightNavigationBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
