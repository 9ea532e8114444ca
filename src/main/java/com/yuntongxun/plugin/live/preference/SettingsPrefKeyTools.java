/*
 * Holds string constants used as preference keys for settings screens, loosely grouped: watch
 * restrictions, the personal page, live setup and assorted items. They carry no behaviour. The
 * string value, not the constant name, is what callers receive, so changing a value changes the
 * key, while renaming a constant does not.
 */
package com.yuntongxun.plugin.live.preference;

/**
 * Holds only static constants, so no instance is ever needed.
 */
public class SettingsPrefKeyTools {
    public static final String SETTINGS_IWP_ZHAOHUI = "settings_iwp_zhaohui";
    public static final String SETTINGS_IWP_ZHAOHUI_LINE = "settings_iwp_zhaohui_line";

    /**
     * These three keys use dots as separators, unlike the underscores used elsewhere.
     */
    public static final String SETTINGS_WATCH_PASSWORD = "settings.watch.password";
    public static final String SETTINGS_WATCH_LIMIT = "settings.watch.limit"; //设置-- 观看限制
    public static final String SETTINGS_WATCH_AMOUNT = "settings.watch.amount"; //设置-- 观看人数
    //我的页面的设置项
    public static final String SETTINGS_PERSONAL_INFO = "settings_personal_info";
    public static final String SETTINGS_LOGIN_ACCOUNT = "settings_login_account";
    public static final String SETTINGS_COMPANY = "settings_company";
    public static final String SETTINGS_DEPARTMENT = "settings_department";
    public static final String SETTINGS_POSITION = "settings_position";
    public static final String SETTINGS_CHANGE_AVATAR = "settings_change_avatar";
    public static final String SETTINGS_EXIT = "settings_exit";

    public static final String SETTINGS_LIVE_COVER = "settings_live_cover";
    public static final String SETTINGS_LIVE_TITLE = "settings_live_title";
    public static final String SETTINGS_LIVE_START = "settings_live_start";
    public static final String SETTINGS_LIVE_WAIT = "settings_live_wait";
    public static final String SETTINGS_STUDY_PROJECT_LIVE_SAFE = "settings_study_project_live_safe";
    public static final String SETTINGS_LIVE_PARTICIPANT = "settings_live_participant"; // 课堂参与者
    public static final String SETTINGS_STUDY_PROJECT_LIVE_SAFE_BHT = "settings_study_project_live_safe_bht";
    public static final String SETTINGS_RECORD_STATUS = "settings_record_status"; // 录制功能
    public static final String SETTINGS_LIVE_SIGN_COUNT = "settings_live_sign_count";

    public static final String SETTINGS_LIVE_TIME = "settings_live_time";
    public static final String SETTINGS_LIVE_FILE = "settings_live_file"; //直播文档

    public static final String SETTINGS_LIVE_LIMIT_WATCH = "settings_live_limit_watch";
    public static final String SETTINGS_IWP_CHUQIN = "settings_iwp_chuqin";
    public static final String SETTINGS_IWP_CHUQIN_LINE = "settings_iwp_chuqin_line";
    public static final String SETTINGS_LIVE_LIMIT_CHAT = "settings_live_limit_chat";
    public static final String SETTINGS_LIVE_LIKE_COUNT = "settings_live_like_count";// 点赞
    public static final String SETTINGS_STUDY_PROJECT_PLAN = "settings_study_project_plan";
    public static final String SETTINGS_LIVE_SELECT_DOC = "settings_live_select_doc";
    /**
     * This value keeps mixed case, unlike the other keys.
     */
    public static final String SETTINGS_ISEXTERNALDEVICE = "settings_IsExternalDevice";
    public static final String SETTINGS_LIVE_QUESTION = "settings_live_question";// 问答

    /**
     * The value, settings_title_tip, does not follow the constant name.
     */
    public static final String SETTINGS_LIVE_TITLE_TIPS = "settings_title_tip";
    public static final String SETTINGS_REWARD = "settings_reward";
    public static final String SETTINGS_REWARD_TIP = "settings_reward_tip";
    public static final String SETTINGS_WATCH_LIVE_NUM = "settings_watch_live_num";

    public static final String SETTINGS_LIVE_DESC = "settings_live_desc";
    public static final String SETTINGS_LIVE_TIME_LENGTH = "settings_live_time_length";
    public static final String SETTINGS_LIVE_CLASSIFY = "settings_live_classify";
    public static final String SETTINGS_LIVE_MODE = "settings_live_mode";
    public static final String SETTINGS_LIVE_TYPE = "settings_live_type";
    public static final String SETTINGS_LIVE_WARM_UP = "settings_live_warm_up";
    public static final String SETTINGS_LIVE_DATA = "settings_live_data";
    public static final String SETTINGS_LIVE_STATUS = "settings_live_status";//直播进入状态

    public static final String SETTINGS_USERNAME = "settings_username"; // 用户名
    public static final String SETTINGS_VERSION = "settings_version";

    /**
     * Both values leave out the word "show" that appears in their constant names.
     */
    public static final String SETTINGS_SHOW_PINGJIA_SETTING_TYPE = "settings_pingjia_setting_type";
    public static final String SETTINGS_SHOW_PINGJIA_SETTING_TYPE_TIPS = "settings_pingjia_setting_type_tips";
    public static final String SETTINGS_SHOW_USER_LIST_TYPE = "settings_show_user_list_type";
    public static final String SETTINGS_INDEPENDENT_PASSWORD="settings_independent_password";

}
