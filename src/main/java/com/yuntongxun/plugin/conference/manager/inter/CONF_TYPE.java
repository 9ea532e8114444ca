/*
 * Conference categories; each constant carries only its name and ordinal, with no extra data.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public enum CONF_TYPE {
    CONF_NORMAL,                 // 多人会议,
    CONF_VOICE,                  //语音会议,
    CONF_VIDEO,                  //视频会议,
    CONF_GROUP,                  //群组会议,
    CONF_LIVE,                    // 直播会议
    CONF_SAFE
}
