/*
 * Reports a settings change as an integer type code plus the full ConferenceSetting.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.plugin.conference.bean.ConferenceSetting;

public interface OnConfSettingListener {
    void onConfSetting(int settingType, ConferenceSetting conferenceSetting);
}
