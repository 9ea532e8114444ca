/*
 * Bit flags for a conference state word. Except for NOT_START_STATE (0), each constant is a
 * distinct single bit from 0x1 to 0x200, so flags can be combined with OR and tested with AND. For
 * example, UNDER_WAY_STATE | SCREEN_SHARING gives 0x21.
 */
package com.yuntongxun.plugin.conference.bean;

public class ConferenceState {
    /**
     * Zero sets no bit, so a mask test cannot detect this state. It can only be found by comparing
     * the whole value with 0.
     */
    public final static int NOT_START_STATE = 0x0;   //未开启
    public final static int UNDER_WAY_STATE = 0x1;   //进行中
    public final static int LOCK_STATE = 0x2;        //锁定中
    public final static int SCREEN_SHARING = 0x20;  //会议共享屏幕操作锁
    public final static int WHITE_SHARING = 0x10;   //会议内共享白板操作锁
    public final static int WHITE_OPERATE_LOCK = 0x8;   //会议内白板编辑锁
    public final static int WHITE_SHARE_LOCK = 0x4;   //会议白板共享锁
    public final static int CONF_RECORDING = 0x40;   //会议录制锁
    public final static int CONF_LIVEING = 0x80;   //会议实况锁
    public final static int CONF_LOCK_PUBLISH_VOICE = 0x100;  //会议禁言锁
    public final static int CONF_Lock_Password_Protected = 0x200;  //会议密码保护锁


}
