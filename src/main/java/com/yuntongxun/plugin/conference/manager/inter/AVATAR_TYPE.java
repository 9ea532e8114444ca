/*
 * Screen contexts for avatar binding, passed as viewType to the avatar-binding callback.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public enum AVATAR_TYPE {
    CONF_RUNNING_MEMBER,       // 会议中
    CONF_CONTROL_HARDWARE_MEMBER,  // 中控和硬件显示
    CONF_CONTROL_MEMBER,       // 中控显示
    CONF_HARDWARE_MEMBER,      // 硬件显示
    CONF_NOW_LIST               // 当前列表
}
