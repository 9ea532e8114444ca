package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.os.Environment;

import com.yuntongxun.plugin.common.RongXinApplicationContext;

import java.io.File;

/**
 * The plugins' folders under the app's external files folder (or its internal one when there is no
 * external storage).
 */
public class FileAccessor {

    /** Saved images. */
    public static String IMESSAGE_IMAGE;
    /** Downloaded files. */
    public static String IMESSAGE_FILE;

    /** Creates the folders and sets their paths. */
    public static void initFileAccess() {
        Context context = RongXinApplicationContext.getContext();
        if (context == null) {
            return;
        }
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File image = new File(root, "image");
        File file = new File(root, "file");
        image.mkdirs();
        file.mkdirs();
        IMESSAGE_IMAGE = image.getAbsolutePath();
        IMESSAGE_FILE = file.getAbsolutePath();
    }

    public static boolean isExistExternalStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder of downloaded files. */
    public static String getFilePathName() {
        if (IMESSAGE_FILE == null) {
            initFileAccess();
        }
        return IMESSAGE_FILE;
    }
}
