/*
 * Holds int codes that label SDK callback events: messages, group operations, personal info,
 * contact-top settings, presence and more. They are compile-time constants, so callers compare or
 * switch on them directly. Values are unique only within loose groups, and several repeat across
 * groups.
 */
package com.yuntongxun.ecsdk.core.base;

/**
 * SDK事件
 */
public class ImCallbackEventConstant {

    /**
     * Message codes start at 0, which also equals EVENT_CREATE_GROUP below, so comparing against a
     * constant from another group can match by accident.
     */
    public static final int EVENT_MESSAGE = 0;// 消息事件
    public static final int EVENT_SEND_MCM_MESSAGE = 1;// IM发送消息
    public static final int EVENT_RECEIVE_MCM_MESSAGE = 2;// IM接收消息
    public static final int EVENT_RECEIVE_MCM_CMD_MESSAGE = 3;// 接收IM命令消息
    public static final int EVENT_MESSAGE_REPORT = 7;// IM 消息状态上报
    public static final int EVENT_MESSAGE_VER_REPORT = 29; // 消息编辑
    public static final int EVENT_REPLY_INVITE_JOIN_GROUP = 6; //回复加入群组
    public static final int EVENT_FORBID_MEMBER_SPEAK_GROUP = 17;// 禁言
    public static final int EVENT_FORBID_MEMBERS_SPEAK_GROUP = 21;//全员禁言
    public static final int EVENT_ALARM_NOTIFY = 35;
    public static final int EVENT_REPORT_DEVICE = 32; // 上报设备小类型
    public static final int EVENT_DELETE_MESSAGE = 33; // 删除消息

    // 群组回调
    public static final int EVENT_CREATE_GROUP = 0;//创建群组 
    /**
     * Group callback codes reuse the small range 0 to 20. For example, 1 is shared by
     * EVENT_DISMISS_GROUP, EVENT_SEND_MCM_MESSAGE and EVENT_CONNECT.
     */
    public static final int EVENT_DISMISS_GROUP = 1;//解散群组
    public static final int EVENT_JOIN_GROUP = 3;//申请加入群组
    public static final int EVENT_REPLY_REQUEST_JOIN_GROUP = 4;//回复申请加入群组
    public static final int EVENT_QUIT_GROUP = 2;//退出群组
    public static final int EVENT_QUERY_GROUP_DETAIL = 8;//查询群组详情
    public static final int EVENT_QUERY_OWN_GROUP = 7;//查询我加入的群组
    public static final int EVENT_MODIFY_GROUP = 9;//修改群信息
    public static final int EVENT_SEARCH_PUBLIC_GROUP = 11;//群组搜索
    public static final int EVENT_GET_PUBLIC_GROUPS = 10;//获取公开群
    public static final int EVENT_QUERY_GROUP_MEMBER = 12;//查询群成员
    public static final int EVENT_DELETE_GROUP_MEMBER = 14;//删除群成员
    public static final int EVENT_QUERY_GROUP_MEMBER_CARD = 15;//获取群成员名片
    public static final int EVENT_MODIFY_GROUP_MEMBER_CARD = 16;//修改群成员名片
    public static final int EVENT_SET_GROUP_MEMBER_ROLE = 19;//设置群成员角色
    public static final int EVENT_SET_GROUP_MEMBERS_ROLE = 20;//设置列表群成员角色
    public static final int EVENT_SET_GROUP_MESSAGE_RULE = 18;// 设置群消息规则
    public static final int EVENT_INVITE_JOIN_GROUP = 5;//邀请加入群组
    public static final int EVENT_CONNECT = 1;//SDK连接状态变化事件
    /**
     * EVENT_MUTE and KEEP_ALIVE (1304) sit far above the small ranges, so neither equals any other
     * constant here.
     */
    public static final int EVENT_MUTE = 98002; //mute

    public static final int EVENT_SET_PERSON_INFO = 22;//修改个人信息
    public static final int EVENT_GET_PERSON_INFO = 23;//查询个人信息

    public static final int EVENT_RATEO_FPROGRESS_ATTACH = 25;   // 富文本图片下载进度回调

    public static final int EVENT_RECEIVE_SERVER_ENABLE_TRACE = 26; // IM消息解密失败版本上报过滤

    public static final int EVENT_LVS_DOWNLOAD = 27; // LVS上下载文件

    /**
     * This shares 27 with EVENT_LVS_DOWNLOAD, so one Java switch cannot list both as case labels,
     * because a duplicate case label fails to compile.
     */
    public static final int EVENT_MESSAGE_FILE_DOWNLOAD_VTMFILE_REPORT = 27; //消息附件vtm文件上报事件

    /**
     * This value, 22, also equals EVENT_SET_PERSON_INFO.
     */
    public static final int EVENT_RECEIVE_NO_VERSION_MESSAGE = 22; //游客版本向下兼容

    /**
     * Codes 19 to 21 here repeat EVENT_SET_GROUP_MEMBER_ROLE, EVENT_SET_GROUP_MEMBERS_ROLE and
     * EVENT_FORBID_MEMBERS_SPEAK_GROUP.
     */
    public static final int EVENT_LOGOUT = 19;//主动停止接收平台点到点消息

    public static final int EVENT_MESSAGE_UPLOAD_REPORT = 20;//录音消息上报

    public static final int EVENT_MESSAGE_SYNC_MESSAGE = 21;// 消息同步

    public static final int EVENT_USER_STATE = 30;//用户消息通知

    public static final int KEEP_ALIVE = 1304;//网络检测

    /**
     * Contact-top and receipt codes are written in hex: 0x0101 to 0x0105 are 257 to 261, above
     * every small code, so they overlap none of them.
     */
    public static final int EVENT_SET_CONTACT_TOP = 0x0101;//设置联系人置顶

    public static final int EVENT_GET_CONTACT_TOP = 0x0102;//获取联系人置顶
    public static final int EVENT_QUERY_MESSAGE_RECEIPT = 0x0104;//查询消息已读结果
    public static final int EVENT_SET_DISPLAY_DETAIL_RESULT = 0x0105;//设置群消息查阅详情结果

    public static final int EVENT_PUBLISH_PRESENCE = 34;//自定制状态标识

    public static final int EVENT_MULTI_DEVICE = 36;//多端在线

    public static final int EVENT_MESSAGE_FILE_DOWNLOAD_REPORT = 28;//消息附件文件下载上报
    
    /**
     * 0x0220 is 544, distinct from every other value here.
     */
    public static final int EVENT_RED_PACKET = 0x0220;//红包直播
}
