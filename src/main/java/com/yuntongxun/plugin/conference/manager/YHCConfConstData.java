/*
 * Holds the conference module's global switches and fixed codes. The boolean fields are public
 * static but not final, so any code in the process can reassign them at runtime and every later
 * reader sees the new value. The int and String fields are final constants.
 */
package com.yuntongxun.plugin.conference.manager;

/**
 * 会议常量
 */

public class YHCConfConstData {

    /**
     * These defaults apply until host code reassigns a switch. Nothing here resets them, so a
     * changed value persists for the life of the process.
     */
    public static boolean SHOW_CONF_RECORD = false;
    public static boolean SHOW_FILE_LIBRARY = false;
    public static boolean USE_CONF_ROOM = false;
    public static boolean SHOW_CONF_LIVE = false;
    public static boolean SHOW_CONF_SUMMARY = false;//会议结束，是否显示概要
    public static boolean SHOW_CONF_GROUP_MESSAGE = false;//是否显示群消息
    public static boolean SHOW_DURATION_ROOT = true;//是否群成员入会时显示时长
    public static boolean SHOW_PARTICIPANT_STYTLE = true;//入会时显示与会人控制
    public static boolean SHOW_CONF_IM = false;
    public static boolean USE_REMARK = false;//使用备注控制个人显示
    public static boolean USE_WBSS_SHARE = true;//白板+共享+会控
    public static boolean WBSS_SHARE_USE_FILE = false;//是否使用文件上传
    public static boolean SHOW_WBSS_OPERATE_LOCK = false;// 是否展示互动操作锁
    public static boolean SHOW_SHARE_TEL = true;// 是否展示会控分享号码
    public static boolean USE_FREE_DISCUSS = false;//使用自由讨论
    public static boolean SHOW_JOIN_NAME = false;//对方端名称是否显示入会名称

    public static boolean SHOW_PRIVATE_ROOMS_TIPS = true; //是否开启企业 视频会议管理的 单屏展示提示

    /* 是否展示重新发起会议*/
    public static boolean SHOW_RE_START_CONF = false;

    /**
     * 音视频会议默认使用企业会议室接口
     */
    public static boolean DEFAULT_USE_ENTERPRISE_CONF_ROOM = true;
    /**
     * (第三方硬件联动)SDK内部检测为PC端是否全屏显示(使用企业会议室会根据关联的硬件类型选取是否全屏显示)
     */
    public static boolean SHOW_ENTERPRISE_CONF_ROOM = false;

    /**
     * Final, unlike the switches around it, so it cannot be adjusted at runtime the way the
     * boolean flags can.
     */
    public static final int MAX_CREATE_CONF_DURATION = 12;

    public static boolean USE_RAISE_HANDS_SPEAK = false; //举手发言

    public static boolean USE_CONF_PASSWORD = false; // 会议密码

    public static boolean Can_Start_Early = false;//是否允许提前发起会议

    public static boolean USE_HARD_WARE_MODE_SWITCH = true;


    public static final String SafeConf = "SafeConf";
    public static final String PLUGIN_SELECT_FILE_DATA = "plugin_select_file_result";
    public static final String PLUGIN_SELECT_NETWORK_FILE_DATA = "plugin_select_network_file_result";
    public static final String PLUGIN_SELECT_PHOTO_DATA = "plugin_select_photo_result";
    public static final String REFRESH_CONF_LIST_TAG = "CONFLIST";


    /**
     * Five distinct integer codes in the range 16 to 20. Any new code added beside them should
     * stay distinct from these values.
     */
    public static final int SAFE_CONF = 19;
    public static final int LIVE_CONF = 20;
    public static final int NORMAL_CONF = 18;
    public static final int GROUP_CONF = 17;

    public static final int VOIP_CONF = 16;

    public static final int CONF_MIN_NUM = 1;

    /**
     * Defaults to true, unlike most of the feature switches in this class, which start false.
     */
    public static boolean FORCE_USE_RESER_CONF = true;
    public static final String LiveConf = "LiveConf";

    public static boolean OPEN_PUSH_CLICK_ACTION = true;

    public static boolean USE_ENTITY_MEETING = true;


    /**
     * Held as Strings rather than ints, so leading zeros such as the one in "010" are kept.
     */
    public static final String TRIPARTITE_DOCKING_NUM = "0";
    public static final String TRIPARTITE_CISCO = "010";
    public static final String TRIPARTITE_POLYCOM = "020";
    public static final String TRIPARTITE_AVAYA = "030";
    public static final String TRIPARTITE_HUAWEI = "040";

    public static boolean ALLOW_OUT_CALL = false; // 是否开启外呼
    public static boolean ALLOW_CALL_IN_COMING = false; // 是否允许呼入相关

}
