/*
 * Read-only accessors for notification, conference, audio and network settings, each read fresh
 * from ECPreferences' shared preferences on every call. Boolean settings take their key and
 * default from ECPreferenceSettings or YHCECPreferenceSettings entries via getId and
 * getDefaultValue. The network address and port use literal keys and defaults instead.
 */
package com.yuntongxun.plugin.common.common.utils;

public class YHCSettingUtils {

    public static boolean getSoundNotify(){
        // The default is cast from getDefaultValue's result and unboxed. A non-Boolean default
        // would throw ClassCastException, and a null one would throw NullPointerException. The
        // stored value is used whenever the key exists.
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

    /**
     * Audio settings come from YHCECPreferenceSettings rather than ECPreferenceSettings, but are
     * stored in the same preferences.
     */
    public static boolean getAudioMode(){
        return ECPreferences.getSharedPreferences().getBoolean(
                YHCECPreferenceSettings.SETTINGS_AUDIO_MODE.getId(),
                (Boolean) YHCECPreferenceSettings.SETTINGS_AUDIO_MODE.getDefaultValue());
    }

    public static boolean getAudioAgc(){
        return ECPreferences.getSharedPreferences().getBoolean(
                YHCECPreferenceSettings.SETTINGS_AUDIO_AGC.getId(),
                (Boolean) YHCECPreferenceSettings.SETTINGS_AUDIO_AGC.getDefaultValue());
    }

    public static boolean getAudioEC(){
        return ECPreferences.getSharedPreferences().getBoolean(
                YHCECPreferenceSettings.SETTINGS_AUDIO_EC.getId(),
                (Boolean) YHCECPreferenceSettings.SETTINGS_AUDIO_EC.getDefaultValue());
    }

    public static boolean getAudioNS(){
        return ECPreferences.getSharedPreferences().getBoolean(
                YHCECPreferenceSettings.SETTINGS_AUDIO_NS.getId(),
                (Boolean) YHCECPreferenceSettings.SETTINGS_AUDIO_NS.getDefaultValue());
    }

    /**
     * The stored net_set_ip string, or a built-in default, goes through YHCCheckUtil.splitIp, so
     * the caller receives splitIp's result rather than the raw stored text.
     */
    public static String getNetIP(){
            String ip_str = ECPreferences.getSharedPreferences().getString(
                    "net_set_ip",
                    "203.0.113.10");
            String endIP=YHCCheckUtil.splitIp(ip_str);
            return endIP;
    }

    /**
     * The port stays a String under net_set_port, with default "4010"; no parsing or range check
     * happens here.
     */
    public static String getNetPort(){
        return ECPreferences.getSharedPreferences().getString(
                "net_set_port",
                "4010");
    }

    /**
     * Same keyed-boolean pattern as the audio settings, using YHCECPreferenceSettings entries.
     */
    public static boolean isOpenBackgroundVoice(){
        return ECPreferences.getSharedPreferences().getBoolean(
                YHCECPreferenceSettings.SETTINGS_CONF_OPEN_BACKGROUND_VOICE.getId(),
                (Boolean) YHCECPreferenceSettings.SETTINGS_CONF_OPEN_BACKGROUND_VOICE.getDefaultValue());
    }

    public static boolean isOpenTipVoice(){
        return ECPreferences.getSharedPreferences().getBoolean(
                YHCECPreferenceSettings.SETTINGS_CONF_OPEN_TIP_VOICE.getId(),
                (Boolean) YHCECPreferenceSettings.SETTINGS_CONF_OPEN_TIP_VOICE.getDefaultValue());
    }
}
