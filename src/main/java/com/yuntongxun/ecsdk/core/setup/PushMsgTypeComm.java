/*
 * Integer codes that identify the kind of a pushed message, from plain text and media to revokes,
 * read receipts and login-state notices.
 */
package com.yuntongxun.ecsdk.core.setup;

/**
 * Values are neither in order nor contiguous: VOIP_CALL is 10, ANONYMITY is 22 and FEIEND_MESSAGE
 * is 100. Every code here is distinct, so check the whole list before adding one.
 */
public class PushMsgTypeComm {

    /** 普通文字消息 */
    public static final int TEXT = 1;
    /** 音频消息 */
    public static final int VOICE = 2;
    /** 视频消息 */
    public static final int VIDEO = 3;
    /** 图片消息 */
    public static final int PIC = 4;
    /** 地理位置 */
    public static final int LOCATION = 5;
    /** 一般文件消息 */
    public static final int FILE = 6;
    /** 特殊模板消息 */
    public static final int UN_COMPRESS = 7;
    /** 富文本消息 */
    public static final int RICH_TEXT = 8;
    /** 群组通知消息 */
    public static final int GROUP_NOTICE = 9;

    /** 阅后即焚 */
    public static final int ANONYMITY = 22;
    
    /** 语音留言 */
    public static final int MESSAGE_VOICE_PLAY_BACK = 69;

    /** 混音呼叫 */
    public static final int VOIP_CALL = 10;
    /** 消息撤回 */
    public static final int MESSAGE_REVOKE= 25;
    /** 消息是否已读 */
    public static final int MESSAGE_READ= 24;
    /** At通知用户 */
    public static final int AT_NOTICE= 11;
    /** 好友消息 */
    public static final int FEIEND_MESSAGE = 100;

    /** 新上班上会类型 */
    public static final int NEW_CONFERENCE = 50;
    
    /** 用户状态推送 */
    public static final int USERSTATE = 12;

    /** 聊天室指令 */
    public static final int MESSAGE_CMD = 26;

    /** 删除消息 */
    public static final int MESSAGE_DEL = 21;

    /**回复消息*/
    public static final int REPLY_MESSAGE = 61;
    
    /**
     * 用户同端登录状态, 强制用户终端下线通知
     */
    public static final int MESSAGE_LOGIN_STATE = 27;

    /** 其他消息 （系统消息） */
    public static final int OTHER = 30;

    /** 客服协作邀请 */
    public static final int COOPER_INVITE = 20;
}
