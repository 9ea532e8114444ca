/*
 * Holds notification settings in private fields read through getters, with the quiet window kept
 * as separate start and end hours and minutes.
 */
package com.yuntongxun.ecsdk;

import android.net.Uri;

/**
 * How new-message notifications are shown: icons, sound, vibration and a quiet time
 * (23:00 to 08:00 by default, off unless enabled).
 */
public class ECNotifyOptions {
    private int icon;
    private int largeIcon;
    private boolean silenceTimeEnable;
    /**
     * The defaults 23:00 and 08:00 give a window whose end falls earlier in the day than its
     * start, so it spans midnight.
     */
    private int startHourOfDay = 23;
    private int startMinute;
    private int endHourOfDay = 8;
    private int endMinute;
    private boolean soundEnable = true;
    private boolean shakeEnable = true;
    private boolean newMsgNotify = true;
    /**
     * Starts null; no ringtone is set by default.
     */
    private Uri ringtoneUri;

    public int getIcon() {
        return icon;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public boolean isSilenceTimeEnable() {
        return silenceTimeEnable;
    }

    public int getStartHourOfDay() {
        return startHourOfDay;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHourOfDay() {
        return endHourOfDay;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public boolean isSoundEnable() {
        return soundEnable;
    }

    public boolean isShakeEnable() {
        return shakeEnable;
    }

    public boolean isNewMsgNotify() {
        return newMsgNotify;
    }

    public Uri getRingtoneUri() {
        return ringtoneUri;
    }
}
