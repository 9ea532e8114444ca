/*
 * Defines the string and integer constants this SDK uses for Android broadcasts, permissions,
 * intent extras and numbered configuration keys. The action and permission names are built by
 * appending a suffix to YuntxPushCore.getPackageName(). Java evaluates those names once, when this
 * class is first initialized, so that call must already return the host package by then. Two
 * nested classes hold the integer keys for SDK-level and user-level configuration items.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.network.YuntxPushCore;

/**
 * Only holds constants and has no methods, so callers read these fields directly and never create
 * an instance.
 */
public class ECPacketDefineAction {
	// 接收消息权限
	public static final String PERMISSION_RECEIVE_MSG = YuntxPushCore.getPackageName()
			+ ".permission.RECEIVE_MSG";
	// 来电广播
	public static final String ACTION_CALL = YuntxPushCore.getPackageName()
			+ ".action.VOIP_CALL";
	// 来信广播
	public static final String ACTION_MESSAGE = YuntxPushCore.getPackageName()
			+ ".action.MESSAGE";
	
	
	// 版本信息广播
	public static final String ACTION_PERSON_VERSION = YuntxPushCore
			.getPackageName() + ".action.PERSON_VERSION";
	// 软件升级的广播
	public static final String ACTION_SOFT_UPDATE = "com.yuntongxun.eckuailiao.action.SOFT_UPDATER";
	
	// 通知点击广播
	public static final String ACTION_NOTIFICATION_CLICK = YuntxPushCore
			.getPackageName() + ".action.NOTIFICATION_CLICK";
	
	/**
	 * Unlike the package-prefixed actions above, this action is a fixed literal, so it is the same
	 * string in every host app.
	 */
	public static final String INTENT_ACTION_CONNECT = "com.yuntongxun.ecsdk.action.connect";
	
	/**
	 * Intent extra key names, kept as plain literals so the sender and the receiver of a broadcast
	 * use the same strings.
	 */
	public static final String EXTRA_IS_HISTORY_MESSAGE = "sdk_im_history_message";
	// 消息广播类型
	public static final String MESSAGE_SUB_TYPE = "sdk_notify_message_type";
	
	/**
	 * 版本信息
	 */
	public static final String EXTRA_PERSON_VERSION = "sdk_person_version";
	
	//通知操作类型
	public static final String NOTIFY_OPTION_TYPE="sdk_notify_option_type";
    //当前软件的版本号
    public static final String EXTRA_SOFT_VERSION = "sdk_softVersion_code";
    /**
     * Extra keys for the soft-update broadcast, alongside EXTRA_SOFT_VERSION.
     */
    public static final String EXTRA_UPDATE_MODE="sdk_softVersion";
    public static final String EXTRA_UPDATE_DESC="sdk_soft_desc";
	/**
	 * Option codes run 1 to 5, then 7 and 8, with no 6 defined here. A new code should pick a
	 * number not already listed.
	 */
	public static final int OPTION_CALL_TYPE=1;
	public static final int OPTION_MESSAGE_TYPE = 2;
	public static final int OPTION_PERSON_VERSION_TYPE = 3;
	public static final int OPTION_SOFT_VERSION_TYPE = 4;
	public static final int OPTION_GROUP_NOTICE_TYPE = 5;
	/** 点击消息通知 */
	public static final int OPTION_NOTIFICATION_CLICK_TYPE = 7;
	/** 连接状态变更 */
	public static final int OPTION_CONNECT_STATE = 8;
	
	/**
	 * This field is not final, so any class can reassign it at run time.
	 */
	public static String SDK_NULL_PARAMS = "CCP_NULL";
	
    //  连接状态
  	public static final String PERMISSION_CONNECT_STATE = ".action.CONNECT_STATE";
  	/**
  	 * Like the field above, this holds only a dot-led suffix with no package prefix, so a full
  	 * name needs a prefix added first.
  	 */
  	public static final String CONNECT_STATE = ".permission.CONNECT_STATE";
  	/**
  	 * Each entry has the form host:port. The array is not final and its elements can be changed,
  	 * so readers see whatever was last stored.
  	 */
  	public static String[] SERVER_CONFIG = {"203.0.113.1:8090",
  		"203.0.113.2:8090"};
	/**
	 * Its numbers repeat ones in UserConfigVar, for example 16 and 23, so a key only has meaning
	 * together with the class it belongs to. The values in this class are sparse but have no
	 * duplicates.
	 */
	public class SDKConfigVar {

		//apppre rest服务配置信息
		/**
		 * 企业id
		 */
		public static final int SDK_COMPANY_ID = 23;
		/**
		 * 企业密码
		 */
		public static final int SDK_COMPANY_PWD = 24;
		/**
		 * rest节点
		 */
		public static final int SDK_APP_PREFIX = 25;

		/** 是否开启0 服对对接 */
		public static final int EV_SANDBOX = 32;
		
		/** 注册帐号时系统返回的id */
		public static final int SDK_ACCOUNT_UIN = 16;
		
		 /**
		 * 版本自动拉起规则
		 */
		public static final int PULL_VERSION_RULE = 33;
		
		 //多平台要区分不同平台验证
		 //sdk登录的uin
		 public static final int SDK_USERID = 9;
		
		 //震动权限
		 public static final int SDK_NOTIFY_SHAKE = 17;
		 //声音权限
		 public static final int SDK_NOTIFY_SOUND = 18;
		 public static final int SDK_NOTIFY_ACTION = 19;
		 public static final int SDK_NOTIFY_CLASS = 20;
		 public static final int SDK_NOTIFY_ENABLE = 21;
		 public static final int SDK_SERVER_MD5 = 22;
		
		 /**
		  * At 64, this is the highest key in the class and sits out of numeric order.
		  */
		 public static final int SDK_IS_OPEN_BIG_GROUP = 64;
		 /** 连接终端类型 */
		 public static final int SDK_CONNECT_DEVICE_TYPE = 35;
		 /** 公司id */
		 public static final int SDK_COMP_ID = 36;
		 
		public static final int SDK_MODE_TYPE = 57;
	}
	
	
	
	/**
	 * 配置项 
	 */
	public class UserConfigVar {
		//配置项（UserConfigVar)
		/**
		 * 消息版本号
		 */
		public static final int MSG_VERSION = 1;
		/**
		 * 用户id
		 */
		public static final int USER_ID = 2;
		/**
		 * 应用id
		 */
		public static final int APPKEY = 3;
		/**
		 * 验证码
		 */
		public static final int TOKEN = 4;
		/**
		 * 服务器地址
		 */
		public static final int SERVER_IP = 5;
		/**
		 * 端口
		 */
		public static final int SERVER_PORT = 6;
		/**
		 * 服务器环境
		 */
		public static final int SERVER_MODE = 7;
		/**
		 * 密码
		 */
		public static final int PASSWORD = 8;
		/**
		 * 认证类型
		 */
		public static final int AUTHTYPE = 9;
		/**
		 * 日志等级
		 */
		public static final int LOG_LEVEL = 10;
		/**
		 * 是否开启日志文件
		 */
		public static final int LOG_ENABLED = 11;
		/**
		 * 日志记录策略(多文件 或者 单文件)
		 */
		public static final int LOG_POLICY = 12;
		/**
		 * 日志写入间隔时间
		 */
		public static final int LOG_TIMEOUT = 13;
		/**
		 * androidid
		 */
		public static final int ANDROID_DEVICE_ID = 14;
		/**
		 * 签名
		 */
		public static final int SIG = 15;		
		/**
		 * Keys in this class run from 1 to 29 with no gaps or duplicates, so the next free value
		 * is 30.
		 */
		public static final int TIMESTAMP = 16;
		public static final int SDK_LINK_ID = 17;
		
		// 呼入呼出等响铃配置项
		/**
		 * 呼入
		 */
		public static final int RING_INCOMING = 18;
		/**
		 * 呼入响铃是否打开
		 */
		public static final int RING_INCOMING_ENABLED = 19;
		/**
		 * 呼出
		 */
		public static final int RING_OUTGOING = 20;
		/**
		 * 呼出响铃是否打开
		 */
		public static final int RING_OUTGOING_ENABLED = 21;
		/**
		 * 忙音
		 */
		public static final int RING_DISCONNECT = 22;
		/**
		 * 忙音响铃是否打开
		 */
		public static final int RING_DISCONNECT_ENABLED = 23;
		/**
		 * 响铃设置
		 */
		public static final int RING_SETTINGS = 24;
		/**
		 * 挂机
		 */
		public static final int RING_HANGUP = 25;
		/**
		 * 挂机响铃是否打开
		 */
		public static final int RING_HANGUP_ENABLE = 26;
		/**
		 * 是否使用两个地址
		 */
		public static final int SDK_TWO_SERVER = 27;
		/**
		 * ip1地址
		 */
		public static final int IP = 28;
		/**
		 * 扩展参数
		 */
		public static final int EXTOPTS = 29;
	}
	
	
}
