/*
 * Builds the SDK's file-system paths once, when the class is initialized: a data folder in the
 * app's private directory, and camera, video, config and log folders under external app storage.
 * Static fields initialize in textual order, so FILE_DIR is set before the static block reads it.
 */
package com.yuntongxun.ecsdk.core.storage;

import android.content.Context;

import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

/**
 * 存储常量
 */
public class ConstantsStorage {

    /**
     * The result names the folder under the external root, for example
     * <external>/yuntongxun/ECSDK_Msg/ when the fallback is used.
     */
    public static String getPath() {
        String path = YuntxPushCore.getFilePath();
        if (ECSDKUtils.isNullOrNil(path)) {
            path = "yuntongxun";
        }
        return path;
    }

    /**
     * Like SERVER_XML_FILENAME, this is a compile-time constant, so reading it does not run the
     * static block below.
     */
    public static final String SDK_FOLDER = "ECSDK_Msg";

    /**
     * 根目录
     */
    public static String FILE_DIR = getPath();

    /**
     * 内存卡根目录
     */
    public static String EXTERNAL_STORAGE_ROOT;

    /**
     * 文件存储根目录
     */
    public static String ECSDK_DIR_ROOT;

    /**
     * 应用文件存储目录
     */
    public static final String APP_FOLDER;
    /**
     * 数据文件夹目录
     */
    public static final String SDK_DATA_PATH;
    /**
     * 数据文件夹目录
     */
    public static final String SDK_DATA_PATH_PARENT;

    /**
     * 手机内存卡拍照文件目录
     */
    public static final String ECSDK_CAMERA_DIR_ROOT;
    /**
     * 手机内存卡视频文件目录
     */
    public static final String ECSDK_VIDEO_DIR_ROOT;
    /**
     * 手机内存卡配置文件目录
     */
    public static final String ECSDK_CONFIG_DIR_ROOT;
    /**
     * 手机内存卡日志文件目录
     */
    public static final String ECSDK_LOG_DIR_ROOT;

    static {
        Context context = YuntxPushCore.getContext();
        // The context must be set before any non-constant field is first read; otherwise class
        // initialization fails with this exception and the class cannot be used afterwards.
        if(context == null){
            throw new RuntimeException("ECApplicationContext not initialized.");
        }

        EXTERNAL_STORAGE_ROOT = context.getExternalFilesDir("root").getAbsolutePath();

        ECSDK_DIR_ROOT = EXTERNAL_STORAGE_ROOT + "/" + FILE_DIR + "/ECSDK_Msg/";

        APP_FOLDER = context.getFilesDir().getParentFile().getAbsolutePath() + "/";
        // 以下路径依赖于APP_FOLDER
        SDK_DATA_PATH = APP_FOLDER + SDK_FOLDER + "/";
        // Same folder without the trailing slash; ConfigFileStorage appends a file name to
        // SDK_DATA_PATH and creates the directory from this form.
        SDK_DATA_PATH_PARENT = APP_FOLDER + SDK_FOLDER;

        ECSDK_CAMERA_DIR_ROOT = ECSDK_DIR_ROOT + "Camera/";
        ECSDK_VIDEO_DIR_ROOT = ECSDK_DIR_ROOT + "Video/";
        ECSDK_CONFIG_DIR_ROOT = ECSDK_DIR_ROOT + "config/";
        ECSDK_LOG_DIR_ROOT = ECSDK_DIR_ROOT + "log/";
    }

    /**
     * 指定解析server地址的xml文件名
     */
    public static final String SERVER_XML_FILENAME = "sdk_server_config";
}
