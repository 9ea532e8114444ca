package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;

/**
 * The language of the plugin screens: they follow the system's, so the context is used as it is.
 */
public class LanguageSettingUtil {

    public static Context attachBaseContext(Context context) {
        return context;
    }
}
