/*
 * Six conference audio and voice switches, each pairing a preference key with a Boolean default;
 * all default to on except the background voice.
 */
package com.yuntongxun.plugin.common.common.utils;

/**
 * The conference's audio and voice settings, kept beside {@link ECPreferenceSettings} in the same
 * shared preferences.
 */
public enum YHCECPreferenceSettings {

    SETTINGS_AUDIO_MODE("com.yuntongxun.settings_audio_mode", Boolean.TRUE),
    SETTINGS_AUDIO_AGC("com.yuntongxun.settings_audio_agc", Boolean.TRUE),
    SETTINGS_AUDIO_EC("com.yuntongxun.settings_audio_ec", Boolean.TRUE),
    SETTINGS_AUDIO_NS("com.yuntongxun.settings_audio_ns", Boolean.TRUE),
    SETTINGS_CONF_OPEN_BACKGROUND_VOICE("com.yuntongxun.settings_conf_open_background_voice", Boolean.FALSE),
    SETTINGS_CONF_OPEN_TIP_VOICE("com.yuntongxun.settings_conf_open_tip_voice", Boolean.TRUE);

    private final String mId;
    private final Object mDefaultValue;

    YHCECPreferenceSettings(String id, Object defaultValue) {
        this.mId = id;
        this.mDefaultValue = defaultValue;
    }

    public String getId() {
        return mId;
    }

    /**
     * The value to use when the key has not been stored; it is typed Object, so callers cast it,
     * here always to Boolean.
     */
    public Object getDefaultValue() {
        return mDefaultValue;
    }
}
