package cn.pelrorio.facelib.util;

import android.content.Context;

/**
 * Small key-value store of the face library, kept in the app's SharedPreferences.
 */
public class ValueUtil {
    private static final String PREFS = "pelrorio_facelib";

    public static void putValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
