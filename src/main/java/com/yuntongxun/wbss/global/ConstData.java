/*
 * Holds shared constants: the app key and secret used to connect to the server, a default connect
 * timeout of 5, a whiteboard-creation timeout of 300, a success status of 200, and the string keys
 * for plugin file, network-file and photo selection results.
 */
package com.yuntongxun.wbss.global;

/**
 * 数据的常量集合
 */

public class ConstData {

    //连接服务器的APPKEY
    public final static String DEFAULT_APP_KEY = "YOUR_APP_KEY";

    //连接服务器的APPSECRET
    public final static String DEFAULT_APP_PSD = "YOUR_APP_SECRET";
    // 默认连接服务器超时时间
    public final static int DEFAULT_OUT_TIME = 5;

    //创建白板超时时间
    public final static int DEFAULT_OUT_TIME_ALL = 300;

    public final static int CODE_STATE_SUCESS = 200;

    public static final String PLUGIN_SELECT_FILE = "PLUGIN_SELECT_FILE";
    public static final String PLUGIN_SELECT_FILE_DATA = "plugin_select_file_result";
    public static final String PLUGIN_SELECT_NETWORK_FILE_DATA = "plugin_select_network_file_result";
    public static final String PLUGIN_SELECT_PHOTO_DATA = "plugin_select_photo_result";

}
