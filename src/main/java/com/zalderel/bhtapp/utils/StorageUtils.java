package com.zalderel.bhtapp.utils;

import android.content.Context;

import java.io.File;

/**
 * Where downloads go: the app's external cache folder, or its internal cache when there is no external storage.
 */
public class StorageUtils {

    public static File getExternalCacheCustomDirectory(Context context) {
        File directory = context.getExternalCacheDir();
        if (directory == null) {
            directory = context.getCacheDir();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }
}
