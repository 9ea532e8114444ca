/*
 * Permission bit flags for a conference member: camera sharing is bit 2 (4), speaking is bit 6
 * (64) and listen-only is bit 7 (128). Because the bits are distinct, addition acts as OR, so
 * ALL_CAN is 0 + 4 + 64 = 68.
 */
package com.yuntongxun.plugin.conference.bean;

public class JoinStateCode {

    /**
     * 无权限
     */
    public static final int ALL_NO = 0x00;

    /**
     * 允许摄像头共享
     */
    public static final int USER_STATE_CAMERA_SHARING = 0x01 << 2;

    /**
     * 允许发言
     */
    public static final int USER_STATE_ALLOW_SPEAK = 0x01 << 6;

    /**
     * 全体静音，不能发言
     */
    public static final int ECConferenceMemberState_Listen = 0x01 << 7;

    /**
     * 只有视频权限
     */
    public static final int JUST_VIDEO = ALL_NO + USER_STATE_CAMERA_SHARING;

    /**
     * 只有音频权限
     */
    public static final int JUST_VOICE = ALL_NO + USER_STATE_ALLOW_SPEAK;

    /**
     * 全部权限都有
     */
    public static final int ALL_CAN = ALL_NO + USER_STATE_CAMERA_SHARING + USER_STATE_ALLOW_SPEAK;
}
