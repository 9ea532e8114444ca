/*
 * Holds the plugin's storage paths as static fields, rooted in the application cache directory
 * that is computed when the class loads. initFileAccess derives the root and share folders and
 * creates them. setFileSharePath lets callers override the share folder, and getSharePath returns
 * it, creating it on demand.
 */
package com.yuntongxun.plugin.live.core;

import android.os.Environment;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;

import java.io.File;

public class RLFileAccessor {
    public static String APPS_ROOT_DIR;//文件路径

    public static String EXTERNAL_STORE_PATH;

    public static String SHARE_PATH;

    private static final String TAG = "RLFileAccessor";

    public static void setFileSharePath(String sharePath) {
        LogUtil.d(TAG, "setFileSharePath %s ", sharePath);
        SHARE_PATH = sharePath;
        if (BackwardSupportUtil.isNullOrNil(SHARE_PATH)) {
            return;
        }
        File folder = new File(SHARE_PATH);
        if (!folder.exists() && !folder.mkdirs()) {
            LogUtil.e(TAG, "SharePath init fail .");
        }
    }

    static{
        // Runs on the first use of the class, so RongXinApplicationContext must already hold a
        // context by then.
        EXTERNAL_STORE_PATH = RLFileAccessor.getExternalStorePath();
    }

    /**
     * Overwrites SHARE_PATH, so a path set earlier through setFileSharePath is replaced; call
     * setFileSharePath afterwards to keep a custom one.
     */
    public static void initFileAccess() {
        initFilePath();
        File file = new File(APPS_ROOT_DIR);
        if (!file.exists()) file.mkdirs();
        File shareFile = new File(SHARE_PATH);
        if (!shareFile.exists()) shareFile.mkdirs();
    }



    private static void initFilePath() {
        // With cache dir <cache>, this yields <cache>/RLYuntxLive as the root and
        // <cache>/RLYuntxLive/file as the share folder.
        APPS_ROOT_DIR = EXTERNAL_STORE_PATH + File.separator + getAppRootDir();
        SHARE_PATH = APPS_ROOT_DIR + File.separator + "file";
    }

    /**
     * Shows a toast and returns null if the folder is missing and cannot be created.
     */
    public static File getSharePath() {
        File sharePath = new File(SHARE_PATH);
        if (!sharePath.exists()) {
            if (!sharePath.mkdirs()) {
                ToastUtil.showMessage("Path to file could not be created");
                return null;
            }
        }
        return sharePath;
    }

    /**
     * 获取应用缓存目录路径
     *
     * @return
     */
    public static String getExternalStorePath() {
        return RongXinApplicationContext.getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * 是否已挂载外部SD卡
     *
     * @return
     */
    public static boolean isExistExternalStore() {
        String sdStatus = Environment.getExternalStorageState();
        return sdStatus.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getAppRootDir() {
        return "RLYuntxLive";
    }


}
