/*
 * Wraps one SharedPreferences file, opened private to the app.
 */
package com.zalderel.bhtapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences in one named file.
 */
public class SPUtil {

    private final SharedPreferences preferences;

    public SPUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background. It does
        // not block, and it reports no write failure.
        preferences.edit().putString(key, value).apply();
    }
}
