/*
 * Reads five boolean notification and conference settings from ECPreferences' shared preferences,
 * each keyed and defaulted by an ECPreferenceSettings entry. Each method uses the same key and
 * default as its same-named counterpart in YHCSettingUtils, so both classes return the same stored
 * values.
 */
package com.yuntongxun.plugin.common.common.utils;

public class YHSettingUtils {

    public static boolean getSoundNotify(){
        // The stored value wins; the entry's Boolean default applies only when the key has never
        // been written.
        return ECPreferences.getSharedPreferences().getBoolean(
                ECPreferenceSettings.SETTINGS_NEW_MSG_SOUND.getId(),
                (Boolean) ECPreferenceSettings.SETTINGS_NEW_MSG_SOUND.getDefaultValue());
    }

    public static boolean getVibrateNotify(){
        return ECPreferences.getSharedPreferences().getBoolean(
                ECPreferenceSettings.SETTINGS_NEW_MSG_SHAKE.getId(),
                (Boolean) ECPreferenceSettings.SETTINGS_NEW_MSG_SHAKE.getDefaultValue());
    }

    public static boolean getConfNotify(){
        return ECPreferences.getSharedPreferences().getBoolean(
                ECPreferenceSettings.SETTINGS_CONF_NOTIFY.getId(),
                (Boolean) ECPreferenceSettings.SETTINGS_CONF_NOTIFY.getDefaultValue());
    }

    public static boolean getConfSsrc(){
        return ECPreferences.getSharedPreferences().getBoolean(
                ECPreferenceSettings.SETTINGS_CONF_SSRC.getId(),
                (Boolean) ECPreferenceSettings.SETTINGS_CONF_SSRC.getDefaultValue());
    }

    public static boolean getConfReport(){
        return ECPreferences.getSharedPreferences().getBoolean(
                ECPreferenceSettings.SETTINGS_CONF_REPORT.getId(),
                (Boolean) ECPreferenceSettings.SETTINGS_CONF_REPORT.getDefaultValue());
    }
}
