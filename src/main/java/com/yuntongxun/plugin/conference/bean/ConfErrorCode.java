/*
 * Table of integer error codes for conference operations, each a public static final int with a
 * Chinese note on its meaning. Fifteen values are in the 814xxx range and four are in 816xxx.
 * Three of the 816xxx codes sit under the section marker near the end, while 816004 is declared
 * among the 814xxx codes.
 */
package com.yuntongxun.plugin.conference.bean;

/**
 * All nineteen values are distinct, so they can serve as case labels in one switch. They are
 * compile-time constants and are inlined into calling code, which must be recompiled if a value
 * here changes.
 */
public class ConfErrorCode {

    /**
     * 取消 promoteSpeaker 错误的时候
     */
    public static final int                         CONF_APPLY_PUBLISH_VOICE_SUCCESS = 814047;
    
    /** 会议室锁定 */ 
    public static final int CONF_ALREADY_LOCK           =   814012;

    /** 会议已达到最大人数 */
    public static final int CONF_MEMBERS_COUNT_MAX      =   814011;

    /** 会议锁定密码错误 */
    public static final int CONF_LOCK_PASSWORD_ERROR    =   814007;

    /** 没有权限 */
    public static final int CONF_NOT_PERMISSIONS        =   814005;


    /** 不在会议中 */
    public static final int NOT_IN_CONF                 =   814008;

    /** 会议不存在 */
    public static final int CONF_NOT_EXIST                 =   814006;

    /** 会议室已被使用 */
    public static final int CONF_ROOM_USED                 =   814028;

    /**
     * 会议许可已过期，请购买新的 license
     */
    public static final int CONF_LICENSE_NOT_CAN_USE = 814031;
    /**
     *  预约时间错误,不满足预约条件的 bookTime或者duration
     */
    public static final int RESER_TIME_ERROR                =   814015;

    /**
     * 会议未开始，需等待
     */
    public static final int CONF_NOT_START_TO_WAIT = 816004;

    /**
     * 814052 is a separate code from CONF_MEMBERS_COUNT_MAX (814011), so a check against one of
     * them does not match the other.
     */
    public static final int CONF_FULL_LICENSE = 814052; //会议人满为患
    /**
     * 会议许可 license 已过期，请购买新的 license
     */
    public static final int CONF_CONFERENCE_DEACTIVATE = 814053;
    /**
     * 会议已经结束
     */
    public static final int CONF_CONFERENCE_END = 814054;
    /**
     * 传入的会议号不属于Windows平台
     */
    public static final int CONF_CONFERENCE_WINDOWS = 814055;
    /**
     * 跨企业会议中的主会议和子会议,子会议不能由子企业创建
     */
    public static final int CONF_CONFERENCE_Cross_Enterprise = 814056;


    // ----------------------一号通 16-01~16-20----------------------------------------------

    /**
     *管理类对象为空
     */
    public static final int YHC_CONFERENCE_MANAGER_NULL = 816001;


    /**
     *传入参数为空
     */
    public static final int YHC_PARAMETER_EMPTY = 816002;

    /**
     * 这个人未开启摄像头
     */
    public static final int YHC_NOT_CAN_OPEN_CAMERA = 816003;

}
