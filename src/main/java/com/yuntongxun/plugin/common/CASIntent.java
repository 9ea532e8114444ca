/*
 * Collects the string identifiers that parts of the app pass to one another through Android
 * intents: action names for broadcasts and screen launches, plus a few bare keys and values. No
 * logic runs here except two download-result actions, which are built from the application package
 * name when the class is first initialized. Intent filters match actions by exact string, so
 * senders and receivers stay connected only while both read the same field. Changing a value
 * disconnects any code that still holds the old text.
 */
package com.yuntongxun.plugin.common;

/**
 * 构造自定义intent类
 *
 */
public class CASIntent {
	/**
	 * Each action is compared character for character when the platform matches an intent filter,
	 * so the field name is only a handle. Where a name and its value disagree in wording, only the
	 * value takes part in matching.
	 */
	public static final String ACTION_ACCOUNT_LOGOUT = "com.yuntongxun.laidian.intent.CASIntent.ACTION_ACCOUNT_LOGOUT";
	public static final String ACTION_COMMON_DIAL_CALL = "com.yuntongxun.laidian.intent.CASIntent.ACTION_COMMON_DIAL_CALL";
	public static final String ACTION_VOIP_INCALL = "com.yuntongxun.laidian.intent.CASIntent.ACTION_VOIP_INCALL";
	public static final String ACTION_VOIP_OUTCALL = "com.yuntongxun.laidian.intent.CASIntent.ACTION_VOIP_OUTCALL";
	public static final String ACTION_VIDEO_INCALL = "com.yuntongxun.laidian.intent.CASIntent.ACTION_VIDEO_INCALL";
	public static final String ACTION_VIDEO_OUTCALL = "com.yuntongxun.laidian.intent.CASIntent.ACTION_VIDEO_OUTCALL";
	public static final String ACTION_VIDEO_INTCALL = "com.yuntongxun.laidian.intent.CASIntent.ACTION_VIDEO_INTCALL";
	/**
	 * The value ends in QUERY_USER_INFO rather than the field's ACCOUNT wording, so code comparing
	 * received actions by text must use the value.
	 */
	public static final String ACTION_QUERY_ACCOUNT_INFO = "com.yuntongxun.laidian.intent.ACTION_QUERY_USER_INFO";
	/**
	 * Carries exactly the same string as the next constant. A broadcast sent under either name
	 * reaches receivers registered under either one, and a receiver cannot tell on arrival which
	 * name the sender used.
	 */
	public static final String ACTION_INIT_CLIENT_ACCOUNT_INFO = "com.yuntongxun.laidian.intent.ACTION_INIT_CLIENT_USER_INFO";
	public static final String ACTION_INIT_CLIENT_USER_INFO = "com.yuntongxun.laidian.intent.ACTION_INIT_CLIENT_USER_INFO";
	public static final String ACTION_UPDATE_CURRENT_ACCOUNT_INFO = "com.yuntongxun.laidian.intent.ACTION_UPDATE_CURRENT_ACCOUNT_INFO";
	/**
	 * Uses a different namespace from the actions around it. This does not affect matching as long
	 * as both sides take the string from this field.
	 */
	public static final String ACTION_CONTACT_SYNC = "com.yuntongxun.rongxin.ACTION_CONTACT_SYNC";
	public static final String ACTION_CONTACT_SYNC_COMPLETE = "com.yuntongxun.rongxin.ACTION_CONTACT_SYNC_COMPLETE";
	public static final String ACTION_INIT_BATCH_EMEPLOYEE_INFO = "com.yuntongxun.laidian.intent.ACTION_INIT_BATCH_EMEPLOYEE_INFO";
	public static final String ACTION_INIT_GROUPMEMBER_INFO = "com.yuntongxun.laidian.intent.ACTION_INIT_GROUPMEMBER_INFO";
	public static final String ACTION_SYNC_GROUP = "com.yuntongxun.rongxin.ACTION_SYNC_GROUP";
	public static final String ACTION_QUERY_MEMBERS_INFO = "com.yuntongxun.action.intent.ACTION_QUERY_MEMBERS_INFO";
	public static final String ACTION_INIT_EMEPLOYEE_INFO = "com.yuntongxun.laidian.intent.ACTION_INIT_EMEPLOYEE_INFO";
	public static final String ACTION_OFFICIAL_ACCOUNT_INIT = "com.yuntongxun.laidian.intent.ACTION_OFFICIAL_ACCOUNT_INIT";
	public static final String ACTION_FRIEND_INIT = "com.yuntongxun.laidian.intent.ACTION_FRIEND_INIT";
	public static final String ACTION_ACCOUT_INIT_CONTACTS = "com.yuntongxun.laidian.intent.CASIntent.ACCOUT_INIT_CONTACTS";
	public static final String INTETN_CHATTING_CALL = "com.yuntongxun.laidian.intent.CASIntent.INTETN_CHATTING_CALL";
	/**
	 * The value repeats the INTETN_ segment, and receivers must filter on this exact text.
	 */
	public static final String INTETN_KICKOFF = "com.yuntongxun.laidian.intent.CASIntent.INTETN_INTETN_KICKOFF";
    public static final String ACTION_STICKY_ON_TOP = "com.yuntongxun.action.intent.action_sticky_on_top";
    public static final String ACTION_SET_STICKY_ON_TOP = "com.yuntongxun.action.intent.action_set_sticky_on_top";
    /**
     * Declared without final, so it is not a compile-time constant. It cannot serve as a switch
     * case label, and reading it forces this class to initialize, which also runs the package-name
     * lookups further down.
     */
    public static String ACTION_KICK_FROM_WAITTINGROOM = "com.yuntongxun.action_kick_from_waittingroom";

	public static final String INTENT_JOIN_GROUP_SUCCESS = "com.yuntongxun.laidian.intent.CASIntent.INTENT_JOIN_GROUP_SUCCESS";
	public static final String INTENT_CONNECT_CCP = "com.yuntongxun.laidian.intent.CASIntent.INTENT_CONNECT_CCP";
    public static final String INTENT_DISCONNECT_CCP = "com.yuntongxun.laidian.intent.CASIntent.INTENT_DISCONNECT_CCP";
    public static final String INTENT_DISMISS_GROUP = "com.yuntongxun.laidian.intent.CASIntent.INTENT_DISMISS_GROUP";
    public static final String INTENT_IM_RECIVE = "com.yuntongxun.laidian.intent.CASIntent.INTENT_IM_RECIVE";
    public static final String INTENT_RECIVE_CHAT_ROOM = "com.yuntongxun.laidian.intent.CASIntent.INTENT_RECIVE_CHAT_ROOM";
    public static final String INTENT_RECIVE_INTER_PHONE = "com.yuntongxun.laidian.intent.CASIntent.INTENT_RECIVE_INTER_PHONE";
    public static final String INTENT_INIT_PRIVATE_GROUP_LIST = "com.yuntongxun.laidian.intent.CASIntent.INTENT_INIT_PRIVATE_GROUP_LIST";
    public static final String INTENT_ENTERPRISE_INVITE = "com.yuntongxun.laidian.intent.CASIntent.INTENT_ENTERPRISE_INVITE";
    public static final String INTENT_DELETE_GROUP_MESSAGE = "com.yuntongxun.laidian.intent.CASIntent.INTENT_DELETE_GROUP_MESSAGE";
    public static final String INTENT_CHAT_ROOM_INVITE = "com.yuntongxun.laidian.intent.CASIntent.INTENT_CHAT_ROOM_INVITE";
	public static final String INTENT_VIDEO_CONFERENCE_DISMISS = "com.yuntongxun.laidian.intent.CASIntent.INTENT_VIDEO_CONFERENCE_DISMISS";
	public static final String INTENT_TEL_CONFERENCE_DISMISS = "com.yuntongxun.laidian.intent.CASIntent.INTENT_TEL_CONFERENCE_DISMISS";
	public static final String INTENT_CHAT_ROOM_DISMISS = "com.yuntongxun.laidian.intent.CASIntent.INTENT_CHAT_ROOM_DISMISS";
	public static final String INTENT_KICKEDOFF = "com.yuntongxun.laidian.intent.CASIntent.INTENT_KICKEDOFF";
	public static final String INTENT_INVALIDPROXY = "com.yuntongxun.laidian.intent.CASIntent.INTENT_INVALIDPROXY";
	public static final String INTENT_P2P_ENABLED = "com.yuntongxun.laidian.intent.CASIntent.INTENT_P2P_ENABLED";
	public static final String INTENT_REMOVE_FROM_GROUP = "com.yuntongxun.laidian.intent.CASIntent.INTENT_REMOVE_FROM_GROUP";
	public static final String INTENT_VOICE_PALY_COMPLETE = "com.yuntongxun.laidian.intent.CASIntent.INTENT_VOICE_PALY_COMPLETE";
	public static final String INTENT_RECEIVE_SYSTEM_MESSAGE = "com.yuntongxun.laidian.intent.CASIntent.INTENT_RECEIVE_SYSTEM_MESSAGE";
	public static final String INTENT_OVER_INTER_PHONE = "com.yuntongxun.laidian.intent.CASIntent.INTENT_OVER_INTER_PHONE";

	/**
	 * These two refresh actions differ only by the now segment, so a filter registered for one
	 * does not catch the other.
	 */
	public static final String PHONE_CONF_REFRESH_NOW_LIST = "com.yuntongxun.action.intent.refresh_conf_now_list";
	public static final String PHONE_CONF_REFRESH_LIST = "com.yuntongxun.action.intent.refresh_conf_list";
	public static final String ACTION_MSG_COUNT_NOTICE_SET_MUTE = "com.yuntongxun.action.intent.ACTION_MSG_COUNT_NOTICE_SET_MUTE";
	public static final String ACTION_MSG_NOTICE_SET_MUTE = "com.yuntongxun.action.intent.ACTION_MSG_NOTICE_SET_MUTE";
	public static final String ACTION_MSG_GROUP_NOTICE_NEWS = "com.yuntongxun.action.intent.ACTION_MSG_GROUP_NOTICE_NEWS";
	/**
	 * These group and session actions use a prefix spelled differently from the rest. Typing the
	 * common prefix by hand would give a string that does not equal these values.
	 */
	public static final String ACTION_GROUP_DEL = "com.yuntonxun.ecdemo.ACTION_GROUP_DEL";
	public static final String ACTION_SESSION_DEL = "com.yuntonxun.ecdemo.ACTION_SESSION_DEL";
	public static final String ACTION_SESSION_CHANGE = "com.yuntonxun.ecdemo.ACTION_SESSION_CHANGE";
	public static final String ACTION_CALL_LOG_INIT = "com.yuntongxun.laidian.intent.CASIntent.ACTION_CALL_LOG_INIT";
	public static final String ACTION_IM_CALL_LOG_INIT = "com.yuntongxun.laidian.intent.CASIntent.ACTION_IM_CALL_LOG_INIT";
	public static final String ACTION_IM_VIDEO_CALL_LOG_INIT = "com.yuntongxun.laidian.intent.CASIntent.ACTION_IM_VIDEO_CALL_LOG_INIT";
	public static final String ACTION_IM_GROUP_NOTICE_LOG_INIT = "com.yuntongxun.laidian.intent.CASIntent.ACTION_IM_GROUP_NOTICE_LOG_INIT";
	public static final String ACTION_ENTERPRISE_INIT = "com.yuntongxun.laidian.intent.CASIntent.ACTION_ENTERPRISE_INIT";
	public static final String ACTION_ENTERPRISE_BOOK = "com.yuntongxun.laidian.intent.CASIntent.ACTION_ENTERPRISE_BOOK";
	public static final String ACTION_EXPERT_MAIN = "com.yuntongxun.laidian.intent.CASIntent.ACTION_EXPERT_MAIN";
	public static final String ACTION_EXPERT_LIST_VIEW = "com.yuntongxun.laidian.intent.CASIntent.ACTION_EXPERT_LIST_VIEW";
	public static final String ACTION_EXPERT_DETAIL_VIEW = "com.yuntongxun.laidian.intent.CASIntent.ACTION_EXPERT_DETAIL_VIEW";
	public static final String ACTION_EXPERT_CONMUI = "com.yuntongxun.laidian.intent.CASIntent.ACTION_EXPERT_CONMUI";
	public static final String ACTION_EXPERT_ORDER = "com.yuntongxun.laidian.intent.CASIntent.ACTION_EXPERT_ORDER";
	public final static String ACTION_VOIP_NOTIFICATION_FINISH = "com.yuntongxun.action.intent.ACTION_VOIP_NOTIFICATION_FINISH";
	public final static String ACTION_FORCE_DEACTIVE = "com.yuntongxun.laidian.intent.CASIntent.ACTION_FORCE_DEACTIVE";
	public final static String ACTION_NULL_CONTACTS_NUMBER = "com.yuntongxun.laidian.intent.CASIntent.ACTION_NULL_CONTACTS_NUMBER";
	public final static String ACTION_SPECIAL_FOCUS_CONTACT_INIT = "com.yuntongxun.laidian.intent.ACTION_SPECIAL_FOCUS_CONTACT_INIT";
	public final static String ACTION_PUSH_CIRCLE_NEWS = "com.yuntongxun.laidian.intent.ACTION_PUSH_CIRCLE_NEWS";
	public final static String ACTION_NEW_CIRCLE_NEWS = "com.yuntongxun.laidian.intent.ACTION_NEW_CIRCLE_NEWS";
	public final static String ACTION_UPDATE_CIRCLE_NEWS_PRAISE = "com.yuntongxun.laidian.intent.ACTION_UPDATE_CIRCLE_NEWS_PRAISE";
	public final static String ACTION_UPDATE_CIRCLE_NEWS_COMMENT = "com.yuntongxun.laidian.intent.ACTION_UPDATE_CIRCLE_NEWS_COMMENT";
	public final static String ACTION_MOMENT_DELETE = "com.yuntongxun.laidian.intent.ACTION_MOMENT_DELETE";
	public final static String ACTION_DELETE_CIRCLE_NEWS = "com.yuntongxun.laidian.intent.ACTION_DELETE_CIRCLE_NEWS";
	public final static String ACTION_WORK_UNREAD_HIDE = "com.yuntongxun.laidian.intent.ACTION_WORK_UNREAD_HIDE";
	public final static String ACTION_WORK_UNREAD_SHOW = "com.yuntongxun.laidian.intent.ACTION_WORK_UNREAD_SHOW";
	/**
	 * The sync-start action and the two receiver actions below are three separate strings. A
	 * component listening for one does not hear the others unless it registers for each.
	 */
	public final static String ACTION_START_GROUP_SYNC = "com.yuntongxun.plugin.im.intent.StartGroupSync";
	public final static String ACTION_START_GROUP_SYNC_RECEIVER = "com.yuntongxun.plugin.im.action.group_sync";
	public final static String ACTION_START_GROUPMEMBER_SYNC_RECEIVER = "com.yuntongxun.plugin.im.action.groupmember_sync";
	public final static String ACTION_HOUSEKEEPER_MSG_SYNC = "com.yuntongxun.plugin.im.intent.ACTION_HOUSEKEEPER_MSG_SYNC";
    public final static String ACTION_HOUSEKEEPER_READ_STATU_SYNC = "com.yuntongxun.plugin.im.intent.ACTION_HOUSEKEEPER_READ_STATU_SYNC";
	public final static String ACTION_TRANSFER_MESSAGE = "com.yuntongxun.laidian.intent.ACTION_TRANSFER_MESSAGE";
	public final static String ACTION_SAVE_DRAFT = "com.yuntongxun.laidian.intent.ACTION_SAVE_DRAFT";
	/**
	 * Equals the platform's system connectivity broadcast action. A receiver filtering on it is
	 * therefore woken by the system on network changes, not only by senders inside the app.
	 */
	public static final String ACTION_NET_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * Shares the platform connectivity prefix but is a distinct string, so the system connectivity
	 * broadcast does not match it.
	 */
	public static final String ACTION_MSG_CHANGE = "android.net.conn.MSG_CHANGEE";

	/**
	 * These four share another dotted prefix. The user-activated action's value ends in different
	 * words from its field name, and only the value is used in matching.
	 */
	public static final String ACTION_SERVICE_DESTORY = "com.yuntongxun.phone.intent.HisunIntent.ACTION_SERVICE_DESTORY";
	public static final String ACTION_ALARM_TRRIGER = "com.yuntongxun.phone.intent.HisunIntent.ACTION_ALARM_TRRIGER";
	public static final String ACTION_USER_ACTIVED = "com.yuntongxun.phone.intent.HisunIntent.ACTION_SYS_ACTIVED_RECEIVER";
	public static final String ACTION_ALARM_AT_TIME = "com.yuntongxun.phone.intent.HisunIntent.ACTION_ALARM_AT_TIME";
	public static final String ACTION_GROUP_MEMBER_CHANGE = "com.yuntongxun.plugin.im.ACTION_GROUP_MEMBER_CHANGE";
	public static final String ACTION_GROUP_STATUS_CHANGE = "com.yuntongxun.action.intent.ACTION_GROUP_STATUS_CHANGE";
	public final static String ACTION_WX_RESPONSE = "com.yuntongxun.action.intent.action_wx_response";
	public final static String ACTION_EXIT_CONFERENCE = "com.yuntongxun.action.intent.ACTION_EXIT_CONFERENCE";
	public static final String ACTION_FIRST_USER = "com.examplecorp.chatapp_action_firstuser";
	
	public static final String SPPED_ATTEN_DANCE ="com.examplecorp.chatapp_spped_atten_dance";

	/**
	 * The update strings below share one prefix and differ only in their suffix. Being literal
	 * static final strings, they are inlined into any class that reads them, so changing one
	 * requires rebuilding every class that uses it.
	 */
	public static final String UPDATE_URL ="com.examplecorp.chatapp_UPDATER_URI";
	public static final String UPDATER_DESC ="com.examplecorp.chatapp_UPDATER_DESC";
	public static final String UPDATE_VER ="com.examplecorp.chatapp_UPDATER_VER";
	public static final String UPDATE_SIZE ="com.examplecorp.chatapp_UPDATER_SIZE";
	public static final String UPDATER_TAG ="com.examplecorp.chatapp_UPDATER_TAG";
	public static final String UPDATER_FORCED ="com.examplecorp.chatapp_UPDATER_FORCED";
	public static final String UPDATE_REDPACKET ="com.examplecorp.chatapp_update_redpacket";
	public final static String ACTION_APP_UPDATE_RECEIVER = "com.yuntongxun.action.intent.app_update";
	//doc
	public final static String DOC_CONVERT_PROCESS = "com.yuntongxun.action.intent.doc_convert_process";
	public final static String DOC_DOWN_LOAD_PROCESS = "com.yuntongxun.action.intent.doc_down_load_process";
	public final static String CHATTING_CONTENT_ANIM = "com.yuntongxun.action.intent.chatting_content_anim";
	public final static String DOWNLOAD_ENTERPRISE = "com.yuntongxun.action.intent.downloadenterprise";
	public final static String DOWNLOAD_WARTER_SUCCESS = "com.yuntongxun.action.intent.downloadwarter.success";
	/**
	 * Built at class initialization by appending a suffix to the application package name. The
	 * text therefore differs per installed package and stays whatever getPackageName returned when
	 * this class was first initialized. For a package named a.b the value is
	 * a.b.action.downloadenterprise.success. Unlike the literals, it is not inlined, cannot be a
	 * case label, and reading it triggers that initialization.
	 */
	public static final String DOWNLOAD_ENTERPRISE_SUCCESS = RongXinApplicationContext.getPackageName()+".action.downloadenterprise.success";
	/**
	 * Built the same way with a failure suffix. Success and failure always share the same package
	 * part and differ only at the end.
	 */
	public static final String DOWNLOAD_ENTERPRISE_FAILURE = RongXinApplicationContext.getPackageName()+".action.downloadenterprise.failure";
	/**
	 * Named after a screen rather than an event, which works because an action is just a string.
	 * Only its text has to equal the action declared in the matching filter.
	 */
	public static final String ACTION_ENTERPRISE_CONTACT_DETAIL = "com.yuntongxun.plugin.rxcontacts.intent.EnterpriseContactDetailUI";

	//会议提醒
	public final static String CONF_REMIND_BEFORE_NOTIFY = "com.yuntongxun.action.intent.conf_remind_before_notify";
	public final static String CONF_SELF_RESERVE_CONF_NOTIFY = "com.yuntongxun.action.intent.conf_self_reserve_conf_notify";
	public final static String ACTION_SUN_FLOWER_CONTROL = "com.yuntongxun.action.intent.ACTION_SUN_FLOWER_CONTROL";
	public final static String ACTION_SUN_FLOWER_SYNC = "com.yuntongxun.action.intent.ACTION_SUN_FLOWER_SYNC";
	public final static String ACTION_SUN_FLOWER_CODE = "com.yuntongxun.action.intent.ACTION_SUN_FLOWER_CODE";
	public final static String ACTION_MESSAGE_REVOKE = "com.yuntongxun.action.intent.action_message_revoke";
	public final static String ACTION_SCAN_QRCODE_LOGIN = "com.yuntongxun.action.intent.ACTION_SCAN_QRCODE_LOGIN";
	public final static String WBSS_OPERATE_LOCK = "com.yuntongxun.action.intent.wbss_operate_lock";
	/**
	 * Lock and unlock differ only in their last segment. Action matching is case-sensitive, and
	 * the mixed case in the field name has no effect on the lowercase value.
	 */
	public final static String WBSS_OPERATE_UnLOCK = "com.yuntongxun.action.intent.wbss_operate_unlock";
	public final static String ACTION_CHATROOM_MULTIL_KICK_OUT = "com.yuntongxun.action.intent.chatroom_multil_kick_out";

	public final static String ACTION_KICK_OFF_CONF = "com.yuntongxun.action.intent.conf_kick_off_conf";
	public final static String ACTION_CURRENT_CONF_DEL = "com.yuntongxun.action.intent.current_conf_del";

	/**
	 * Bare words rather than dotted actions. Like the KEY_ and VALUE_ strings further down, each
	 * is matched by exact text, so both sides must take it from this field.
	 */
	public static final String GROUP_ID = "group_id";
	public static final String MESSAGE_ID = "msg_id";

	public final static String ACTION_USER_STATE = "com.yuntongxun.action.intent.ACTION_USER_STATE";
	public final static String ACTION_MULTI_DEVICE_STATE = "com.yuntongxun.action.intent.ACTION_MULTI_DEVICE_STATE";
	/**
	 * The field says ONOFFLINE but the value ends in ONLINE, and the next value drops the DEVICE
	 * segment. Code that compares received actions must use these fields, not text rebuilt from
	 * their names.
	 */
	public final static String ACTION_MULTI_DEVICE_ONOFFLINE = "com.yuntongxun.action.intent.ACTION_MULTI_DEVICE_ONLINE";
	public final static String ACTION_MULTI_DEVICE_LOGIN_OUT = "com.yuntongxun.action.intent.ACTION_MULTI_LOGIN_OUT";
	public final static String ACTION_SHOWManageDrawOverlays = "com.yuntongxun.action.intent.ACTION_SHOWManageDrawOverlays";

	public final static String ACTION_IMFILTER_VIDYO_MESSAGE = "com.yuntongxun.action.intent.imfilter.vidyo.message";
	public final static String ACTION_START_VIDYO_OFF = "com.yuntongxun.action.intent.vidyo.startoff";
	public final static String UPDATE_MEETING_NEWS = "com.yuntongxun.action.intent.UPDATE_MEETING_NEWS";
	public final static String RECEIVE_MEETING_NEWS = "com.yuntongxun.action.intent.meetingNewsReceiver";
	public final static String PHONE_CONF_MEETING_NOTIFY = "com.yuntongxun.action.intent.phone_conf_meeting_notify";
	public final static String UPDATE_CONTACT_RECOMMEND = "com.yuntongxun.action.intent.UPDATE_CONTACT_RECOMMEND";
	public final static String RECEIVE_CONTACT_RECOMMEND = "com.yuntongxun.action.intent.contactRecommendReceiver";
	public final static String REGIST_OR_RESET_PWD_RE_LOGIN = "com.yuntongxun.action.intent.regist_or_reset_pwd_re_login";
	public final static String UPDATE_CLIENT_INFO = "com.yuntongxun.action.intent.update_client_info";
	/**
	 * The value keeps its mixed-case letters, and action matching is case-sensitive, so the
	 * capital C is part of the string that must match.
	 */
	public final static String ACTION_INCOMING_VOICE_VIDEO = "com.yuntongxun.action.intent.action_inComing_voice_video";

	/**
	 * From here on the strings are short keys and values rather than action names.
	 */
	public static final String KEY_SUBSCRIBE_USER_STATE = "user_state_subscribe";
	public static final String KEY_VOIP_CHATTING = "voip_chatting";
	public static final String KEY_PHONE_NUMBER = "phoneNumber";
	/**
	 * The VALUE_ strings sit among the KEY_ strings with no link between them in this class. Which
	 * key each value belongs with is decided only by the code that uses them.
	 */
	public static final String VALUE_DIAL_VOIP_INPUT = "VoIPInput";
	public static final String KEY_LOCAL_PHONE_NUMBER = "local_phone";
	public static final String KEY_RAW_CONTACT_ID = "rawContactId";
	public static final String VALUE_DIAL_SOURCE_PHONE = "srcPhone";
	public static final String VALUE_DIAL_MODE_FREE = "voip_talk";
	/**
	 * The four dial-mode values are all different strings, so callers can tell the modes apart by
	 * equality. This one reads vedio_talk, and any comparison must use that exact text.
	 */
	public static final String VALUE_DIAL_MODE_VEDIO = "vedio_talk";
	public static final String VALUE_DIAL_MODE_BACK = "back_talk";
	public static final String VALUE_DIAL_MODE_DIRECT = "direct_talk";
	public static final String KEY_NET_DIAL_MODE = "dial_mode";
	/**
	 * Last of the bare keys. Like every literal here, it is inlined at compile time, so code built
	 * against an older value keeps the older text until it is rebuilt.
	 */
	public static final String KEY_SIP_ACCOUNT = "sip_account";
	
}
