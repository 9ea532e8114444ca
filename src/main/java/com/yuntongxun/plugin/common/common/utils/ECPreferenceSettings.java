/*
 * Names each plugin setting with a fixed preference key and a default value. The default's runtime
 * type (Boolean, Integer, Long or String) shows which typed getter and setter match that key.
 * getId gives the key, and getDefaultValue gives the fallback when nothing is stored. Every key
 * shares the same com.yuntongxun prefix, and renaming a key leaves any value stored under the old
 * name unread.
 */
package com.yuntongxun.plugin.common.common.utils;

/**
 * The settings kept in the plugins' shared preferences: each has its preference key and a default
 * whose type (Boolean, Integer, Long or String) is the type stored under that key.
 */
public enum ECPreferenceSettings {

    /**
     * The Boolean settings come first, and most of them default to false, so a setting not yet
     * stored reads as off.
     */
    APP_PASSWORD_LOCK("com.yuntongxun.app_password_lock", Boolean.FALSE),
    SETTINGS_APP_BACKGROUND_TAG("com.yuntongxun.settings_app_background_tag", Boolean.FALSE),
    SETTINGS_APP_OVERLAY_DIALOG("com.yuntongxun.settings_app_overlay_dialog", Boolean.FALSE),
    SETTINGS_CONFIRM_START_TIME_API("com.yuntongxun.settings_confirm_start_time_api", Boolean.FALSE),
    /**
     * This entry, the two SETTINGS_CONF_OTHER entries and the two SETTINGS_CONF_SELF entries
     * default to true, so they read as on until false is stored.
     */
    SETTINGS_CONF_NOTIFY("com.yuntongxun.settings_conf_notify", Boolean.TRUE),
    SETTINGS_CONF_OTHER_OPEN_VIDEO("com.yuntongxun.settings_conf_other_open_video", Boolean.TRUE),
    SETTINGS_CONF_OTHER_VOICE("com.yuntongxun.settings_conf_other_voice", Boolean.TRUE),
    SETTINGS_CONF_REPORT("com.yuntongxun.settings_conf_report", Boolean.FALSE),
    SETTINGS_CONF_SELF_OPEN_VIDEO("com.yuntongxun.settings_conf_self_open_video", Boolean.TRUE),
    SETTINGS_CONF_SELF_VOICE("com.yuntongxun.settings_conf_self_voice", Boolean.TRUE),
    SETTINGS_CONF_SSRC("com.yuntongxun.settings_conf_ssrc", Boolean.FALSE),
    /**
     * Also defaults to true, so a fresh install reads true here until something stores false.
     */
    SETTINGS_FIRST_USE("com.yuntongxun.settings_first_use", Boolean.TRUE),
    SETTINGS_FULLY_EXIT("com.yuntongxun.settings_fully_exit", Boolean.FALSE),
    SETTINGS_HAS_COMMENT_SWITCH("com.yuntongxun.settings_has_comment_switch", Boolean.FALSE),
    SETTINGS_HAS_DATA_SUMMARY_PRIVILEGE("com.yuntongxun.settings_has_data_summary_privilege", Boolean.FALSE),
    SETTINGS_HAS_SUPERVISION_PRIVILEGE("com.yuntongxun.settings_has_supervision_privilege", Boolean.FALSE),
    SETTINGS_HAS_WRITE_PRIVILEGE("com.yuntongxun.settings_has_write_privilege", Boolean.FALSE),
    SETTINGS_IS_ENTER_LAUNUI("com.yuntongxun.settings_is_enter_launui", Boolean.FALSE),
    SETTINGS_IS_LIFE_INSURANCE_STAFF("com.yuntongxun.settings_is_life_insurance_staff", Boolean.FALSE),
    SETTINGS_IS_SHOW_TALK_OR_VIDEO_SMALLWINDOW("com.yuntongxun.settings_is_show_talk_or_video_smallwindow", Boolean.FALSE),
    SETTINGS_IS_SMART_STAFF("com.yuntongxun.settings_is_smart_staff", Boolean.FALSE),
    SETTINGS_KICKOFF("com.yuntongxun.settings_kickoff", Boolean.FALSE),
    /**
     * Despite the word time in its name, the default is a Boolean, so this key is stored and read
     * as a boolean.
     */
    SETTINGS_LIVING_GUIDE_TIME("com.yuntongxun.settings_living_guide_time", Boolean.FALSE),
    /**
     * The two new-message settings are the last Booleans that default to true.
     */
    SETTINGS_NEW_MSG_SHAKE("com.yuntongxun.settings_new_msg_shake", Boolean.TRUE),
    SETTINGS_NEW_MSG_SOUND("com.yuntongxun.settings_new_msg_sound", Boolean.TRUE),
    SETTINGS_NO_DISTURB_MODE("com.yuntongxun.settings_no_disturb_mode", Boolean.FALSE),
    SETTINGS_REGIST_ISACTIVE("com.yuntongxun.settings_regist_isactive", Boolean.FALSE),
    SETTINGS_ZONE_STATUS("com.yuntongxun.settings_zone_status", Boolean.FALSE),
    /**
     * Boolean as well, not a numeric value, and the same holds for the entry after it.
     */
    SETTINGS_ZOOM_SCALE("com.yuntongxun.settings_zoom_scale", Boolean.FALSE),
    SETTINGS_ZOOM_SCALE_API("com.yuntongxun.settings_zoom_scale_api", Boolean.FALSE),
    /**
     * The Integer settings start here. SharedPreferences throws ClassCastException when a key is
     * read with a getter of another type than it was stored with.
     */
    SETTINGS_LAYOUTSTATE("com.yuntongxun.settings_layoutstate", Integer.valueOf(0)),
    SETTINGS_SEARCHMODE("com.yuntongxun.settings_searchmode", Integer.valueOf(0)),
    /**
     * Defaults to 1, unlike the two Integer entries before it, which default to 0.
     */
    SETTINGS_WEBVIEW_SIZE("com.yuntongxun.settings_webview_size", Integer.valueOf(1)),
    /**
     * The only Long setting, so it needs the long getter and setter rather than the int ones.
     */
    INTEGRAL_TASK_TIP("com.yuntongxun.integral_task_tip", Long.valueOf(0L)),
    /**
     * The String settings follow. Most default to empty, so an unset value reads as an empty
     * string, not null.
     */
    MAP_FUNCTION("com.yuntongxun.map_function", ""),
    SETTINGS_ASPECT_RATION("com.yuntongxun.settings_aspect_ration", ""),
    SETTINGS_CODEC("com.yuntongxun.settings_codec", ""),
    SETTINGS_HISTORY_LOGINED_ACCOUNT("com.yuntongxun.settings_history_logined_account", ""),
    SETTINGS_HISTORY_LOGINED_TYPE("com.yuntongxun.settings_history_logined_type", ""),
    SETTINGS_HISTORY_LOGIN_URL("com.yuntongxun.settings_history_login_url", ""),
    SETTINGS_KICKOFF_TEXT("com.yuntongxun.settings_kickoff_text", ""),
    SETTINGS_LOGINED_FULL_NAME("com.yuntongxun.settings_logined_full_name", ""),
    SETTINGS_LOGINED_NAME("com.yuntongxun.settings_logined_name", ""),
    SETTINGS_LOGINED_PASSWORD("com.yuntongxun.settings_logined_password", ""),
    SETTINGS_LOGINED_USER("com.yuntongxun.settings_logined_user", ""),
    SETTINGS_LOGINED_USER_PHONE("com.yuntongxun.settings_logined_user_phone", ""),
    SETTINGS_MY_PERSON_LEVEL("com.yuntongxun.settings_my_person_level", ""),
    /**
     * The no-disturb start and end default to 23:00 and 8:00; the end is earlier than the start,
     * so the default range crosses midnight, and the end's hour has a single digit.
     */
    SETTINGS_NO_DISTURB_MODE_START_TIME("com.yuntongxun.settings_no_disturb_mode_start_time", "23:00"),
    SETTINGS_NO_DISTURB_MODE_END_TIME("com.yuntongxun.settings_no_disturb_mode_end_time", "8:00"),
    /**
     * Empty like the other Strings, so code that checks for a stored value must test for
     * emptiness, not null.
     */
    SETTINGS_REGIST_AUTO("com.yuntongxun.settings_regist_auto", ""),
    SETTINGS_RESOLUTION("com.yuntongxun.settings_resolution", ""),
    SETTINGS_SAVE_ACCOUNT("com.yuntongxun.settings_save_account", ""),
    SETTINGS_SERVERIP("com.yuntongxun.settings_serverip", ""),
    SETTINGS_SPB_CATEGORY("com.yuntongxun.settings_spb_category", ""),
    SETTINGS_SPB_USER_LABEL("com.yuntongxun.settings_spb_user_label", ""),
    SETTINGS_YUNTONGXUN_CONFIG("com.yuntongxun.settings_yuntongxun_config", ""),
    SETTING_AUTH_TAG("com.yuntongxun.setting_auth_tag", "");

    /**
     * The preference key under which the value is stored.
     */
    private final String mId;
    /**
     * Typed only as Object, so whoever reads it casts it to the type that matches the setting.
     */
    private final Object mDefaultValue;

    ECPreferenceSettings(String id, Object defaultValue) {
        this.mId = id;
        this.mDefaultValue = defaultValue;
    }

    public String getId() {
        return mId;
    }

    /**
     * Returns the boxed default held by the constant; cast it to Boolean, Integer, Long or String
     * to match the key's stored type.
     */
    public Object getDefaultValue() {
        return mDefaultValue;
    }
}
