/*
 * Member account kinds, passed as the type argument to the avatar, nickname and avatar-click
 * callbacks.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public enum MEMBER_TYPE {
    MEMBER_PHONE_NUM,
    MEMBER_APP_NUM
}
