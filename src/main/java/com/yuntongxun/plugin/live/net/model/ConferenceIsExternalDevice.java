/*
 * Maps the wire strings "0" and "1" to the two external-device choices for a conference. Each
 * constant also holds an Android string resource ID for its display label, and findByValue turns a
 * received value back into a constant.
 */
package com.yuntongxun.plugin.live.net.model;

import com.yuntongxun.plugin.live.R;

public enum  ConferenceIsExternalDevice {
    video("0", R.string.rlytx_is_external_device_video),
    videoWithExternal("1", R.string.rlytx_is_external_device_video_with_device)
    ;

    String value;
    int nameResID;

    ConferenceIsExternalDevice(String value, int nameResID) {
        this.value = value;
        this.nameResID = nameResID;
    }

    public String getValue() {
        return value;
    }

    public int getNameResID() {
        return nameResID;
    }

    /**
     * Scans both constants and compares with equals on the stored value. Any input that matches
     * neither, including null, falls back to video instead of returning null: "1" gives
     * videoWithExternal, while "2" or null gives video.
     */
    public static ConferenceIsExternalDevice findByValue(String value){
        ConferenceIsExternalDevice[] values = ConferenceIsExternalDevice.values();
        for(ConferenceIsExternalDevice c : values){
            if(c.value.equals(value)){
                return c;
            }
        }
        return ConferenceIsExternalDevice.video;
    }
}
