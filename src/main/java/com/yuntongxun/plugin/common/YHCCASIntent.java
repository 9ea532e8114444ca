/*
 * Holds the broadcast action strings shared by the conference, document, whiteboard and account
 * screens. It contains only constants, so senders and receivers must use the same field to match.
 * Most values share one common prefix, and a sender and a receiver agree only when the strings are
 * equal.
 */
package com.yuntongxun.plugin.common;

public class YHCCASIntent {
    /**
     * 关闭正在进行的会议
     */
    public static final String ACTION_CLOSE_RUNNING_CONF = "com.yuntongxun.action.intent.ACTION_CLOSE_RUNNING_CONF";

    /**
     * 提示是否存在正在进行的会议
     */
    public static final String ACTION_MEET_TIP = "com.yuntongxun.action.intent.ACTION_MEET_TIP";

    /**
     * 从最小化恢复显示会议
     */
    public static final String ACTION_MIN_TO_SHOW_CONF = "com.yuntongxun.action.min_to_show_conf";

    /**
     * 更新历史列表
     */
    public static final String PHONE_CONF_REFRESH_HISTROY_LIST = "com.yuntongxun.action.intent.refresh_conf_histroy_list";

    /**
     * 显示dialog
     */
    public static final String SHOW_CONTROL_MEMBER_CHANGE_DIALOG = "com.yuntongxun.action.show_dialog";

    /**
     * 显示dialog（管理员删除关闭会议）
     */
    public static final String SHOW_DELETE_CONF_BY_HOST = "com.yuntongxun.action.show_dialog_by_host";

    /**
     * 重新被通知某一方正在通话中
     */
    public static final String CONF_OTHER_RUNNING_CONF_RE_NOTIFY = "com.yuntongxun.action.intent.conf_other_running_conf_re_notify";

    /**
     * 创建会议结果
     */
    public static final String CREATE_CONF_RESULT = "com.yuntongxun.action.intent.create_conf_result";

    /**
     ** 刷新当前界面的发言人
     */
    public static final String REFRESH_CONF_SPOKES_MANS = "com.yuntongxun.action.intent.refresh_conf_spokes_mans";

    /**
     * 删除会议通知
     */
    public static final String DELETE_CONF_NOTIFY = "com.yuntongxun.action.intent.delete_conf_notify";

    /**
     * 会议用户信息改变
     */
    public static final String CONF_PERSON_INFO_CHANGE = "com.yuntongxun.action.intent.conf_person_info_change";

    /**
     * 修改密码
     */
    public static final String UPDATE_PASSWORD = "com.yuntongxun.action.update_password";


    /**
     * Like the other actions, matched by exact string, so changing a value here changes every
     * sender and receiver that uses the field.
     */
    public static final String SHOW_UNREAD_NEW_DOT = "com.yuntongxun.action.show_unread_new_dot";

    /**
     * Uses a different prefix from the other actions; a receiver filtering by prefix would not see
     * it.
     */
    public static final String UPDATE_USER_AVATAR = "com.egfbank.imhengxin_update_user_avatar";

    /**
     * The download and convert progress actions are separate strings, so a receiver that handles
     * both must register each one.
     */
    public static final String DOC_DOWN_LOAD_PROCESS = "com.yuntongxun.action.intent.doc_down_load_process";
    public static final String DOC_CONVERT_PROCESS = "com.yuntongxun.action.intent.doc_convert_process";

    /**
     * Lock and unlock are distinct actions that differ only in the last word; each needs its own
     * filter entry.
     */
    public static final String WBSS_OPERATE_LOCK = "com.yuntongxun.action.intent.wbss_operate_lock";
    public static final String WBSS_OPERATE_UnLOCK = "com.yuntongxun.action.intent.wbss_operate_unlock";
}
