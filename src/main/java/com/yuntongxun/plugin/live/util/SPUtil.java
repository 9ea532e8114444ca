package com.yuntongxun.plugin.live.util;

import android.content.Context;

/**
 * Small values kept across starts in a named SharedPreferences file.
 */
public class SPUtil {

    public static void setInt(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1);
    }
}
