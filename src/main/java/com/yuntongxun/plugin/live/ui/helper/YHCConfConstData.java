/*
 * Holds the Intent extra keys under which photo, local file and network file selection results are
 * passed back.
 */
package com.yuntongxun.plugin.live.ui.helper;

public class YHCConfConstData {
    // 从本地相册选择图片回来的参数标识
    public static final String PLUGIN_SELECT_PHOTO_DATA = "plugin_select_photo_result";

    // 从本地文件系统选择文件回来传递的参数
    public static final String PLUGIN_SELECT_FILE_DATA = "plugin_select_file_result";

    // 选择网络文件返回传递参数
    public static final String PLUGIN_SELECT_NETWORK_FILE_DATA = "plugin_select_network_file_result";

}
