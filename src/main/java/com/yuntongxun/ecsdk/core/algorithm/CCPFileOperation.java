package com.yuntongxun.ecsdk.core.algorithm;

import android.content.Context;

import com.yuntongxun.ecsdk.core.storage.ConstantsStorage;

import java.io.File;
import java.io.IOException;

/**
 * The SDK's folders and files on the device.
 */
public final class CCPFileOperation {

    private CCPFileOperation() {
    }

    private static String ensure(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /** The folder of the trace and log files. */
    public static String getLogPathName() {
        return ensure(ConstantsStorage.ECSDK_LOG_DIR_ROOT);
    }

    public static String getSDKLogFolder() {
        return getLogPathName();
    }

    /** The SDK's folder in the app's external files. */
    public static String getECSDKPathName(Context context) {
        return ensure(ConstantsStorage.ECSDK_DIR_ROOT);
    }

    /** The app's own folder on the external store (the files folder's parent). */
    public static File getMyAppExternalStoreFile(Context context) {
        File files = context.getExternalFilesDir(null);
        return files == null ? new File(ConstantsStorage.APP_FOLDER) : files.getParentFile();
    }

    /** The file that remembers the last account used, created empty when absent. */
    public static File getLocalAccountFile(Context context) {
        File file = new File(ensure(ConstantsStorage.SDK_DATA_PATH_PARENT), "account.dat");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }
        return file;
    }

    /** Deletes everything inside the folder (the folder stays). */
    public static void clearFolder(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearFolder(f);
            }
            f.delete();
        }
    }
}
