/*
 * Holds the network and feature settings. The server URLs are built once, when the class is first
 * loaded, from the IP and port in YHCSettingUtils and the current user id. The whiteboard address
 * is read from shared preferences each call and falls back to WBSS_IP. The UI flags are mutable
 * statics, and the two project checks return fixed values.
 */
package com.yuntongxun.plugin.common;

import com.yuntongxun.plugin.common.common.utils.YHCSettingUtils;

/**
 * 直播项目使用的网络配置
 */
public class YHCConfig {

    public final static String DEFAULT_PORT = "4010";
    public final static String DEFAULT_IP = "203.0.113.10";

    public final static String CONFIG_WBSS_IP = "config_wbss_ip";

    /**
     * Fallback whiteboard address, used by getWbssIp when no stored value exists.
     */
    public static String WBSS_IP = "203.0.113.11:5001";


    /**
     * 服务基础网址
     */
    public static String BASE_URL = "https://" + YHCSettingUtils.getNetIP() + ":" + YHCSettingUtils.getNetPort() + "/";

    /**
     * 企业云盘资料上传接口
     */
    public static String SKYDRIVE_UPLOAD_URL = YHCConfig.BASE_URL + "disk/file/upload?UserId=" + AppMgr.getUserId();

    /**
     * Built once at class load from the configured IP and a fixed port, as are the base and upload
     * URLs, so a later IP change needs these fields reassigned.
     */
    public static String LIVE_SHARE_URL ="http://"+YHCSettingUtils.getNetIP() +":4012/";

    /**
     * Reads the stored address on every call, so a value saved later takes effect without a
     * restart.
     */
    public static String getWbssIp() {
        return AppMgr.getSharePreference().getString(CONFIG_WBSS_IP, WBSS_IP);
    }

    //image server
    public static String defaultAccessKey = "demo_access";
    public static String defaultsecretKey = "demo_secret";
    public static String defaultserverUrl = "http://imageserver.example";
    /**
     * 界面横屏
     */
    public static boolean ORIENTATION_LANDSCAPE = true;

    /**
     * 是否可以设置IP以及端口
     */
    public static boolean CAN_IP_PORT_SET = true;

    /**
     * 是否显示会议信息
     */
    public static boolean SHOW_CONF_INFO = true;

    /**
     * 是否显示分辨率和帧率设置
     */
    public static boolean SHOW_RESOLUTION_FRAME_RATE = true;

    /**
     * 是否显示音频设置
     */
    public static boolean SHOW_AUDIO_SET = false;

    /**
     * 是否显示直播相关UI
     */
    public static boolean SHOW_CONF_LIVE = false;

    /**
     * 判断是否为 Rongshi 项目
     *
     * @return
     */
    public static boolean isRongshiProject() {
        // Returns a fixed value, so every branch that checks it always takes the same path.
        return true;
    }

    /**
     * 判断是否为 ThreeTee 项目
     *
     * @return
     */
    public static boolean isThreeTeeProject() {
        return false;
    }

}
