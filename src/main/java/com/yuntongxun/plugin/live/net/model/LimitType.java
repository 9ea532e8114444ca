/*
 * Enumerates the ways entry to a live room can be restricted. The constants hold no fields, so any
 * wire form must come from their name or ordinal.
 */
package com.yuntongxun.plugin.live.net.model;

public enum  LimitType {

    /**
     * 普通，用户无限制的进入直播间。
     */
    NORMAL,
    /**
     * 输入密码后才能进入直播间
     */
    PASSWORD,
    /**
     * 在白名单中的用户可以进入直播间
     */
    WHITELIST,
    /**
     * 点播
     */
    TICKET,
    /**
     * 在有组织关系中的用户可以进入直播间
     */
    GROUP,

    /**
     * 分享的直播间专用的类型
     */
    TITLE
}
