/*
 * Groups the conference enums that are exchanged with the server. Enums built with an int keep
 * that code in a field set by the constructor, and most of them expose it through getValue. The
 * others carry no code, so only their declaration order, given by ordinal(), tells them apart. For
 * example, ECConferenceType runs from Temporary at 0 to Sudoku at 3, and these positions shift if
 * constants are inserted or reordered.
 */
package com.yuntongxun.ecsdk;

/**
 * 会议相关枚举类
 */
public class ECConferenceEnums {
	// ====== 预约会议动作 ===================================================

	/**
	 * 预约会议动作
	 */
	public static  enum ECAction {
		/** 开启提醒 */
		Open_Sign(10),
		/** 关闭提醒 */
		Off_Sign(11);
		/**
		 * The = 0 initializer runs first and the constructor then overwrites it, so each constant
		 * ends up with its declared code: Open_Sign 10, Off_Sign 11.
		 */
		private int value = 0;

		/**
		 * Enum constructors are implicitly private, so the constants listed above are the only
		 * instances.
		 */
		ECAction(int value) {
			this.value = value;
		}
	};
	
	// ====== 预约会议顺呼标志 ===================================================

	/**
	 * 预约会议顺呼标志
	 */
	public static enum ECSeqCall {
		/** 默认顺呼 */
		Default_Seq_Call(0),
		/** 是否使用标识呼叫选项 */
		Identical_Seq_Call(1);
		private int value = 0;

		ECSeqCall(int value) {
			this.value = value;
		}
	};

	// ====== 会议相关枚举变量定义======================
	// 值定义需与服务器一致。 
	
	/*
	 * 会议类型
	 */
	public static enum ECConferenceType {
		/** 临时会议 */
		ECConferenceType_Temporary,
		/** 永久会议 */
		ECConferenceType_Permanent,
		/** 预约会议 */
		ECConferenceType_Reservation,
		/** 数独会议 */
		ECConferenceType_Sudoku,  
	};

	/**
	 * 直播观看资源类型
	 */
	public static enum ECConferenceSourceType {
		/** 视频源 */
		ECConferenceSourceType_Video,
		/** 屏幕共享源 */
		ECConferenceSourceType_Screen,
	};
	
	/**
	 * 会议类容标识
	 */
	public static enum ECConferenceContentType {
		/** 普通 */
		ECConference_ContentTypeCommon,
		/** 视频会议 */
		ECConference_ContentTypeEntity,
		/** 企业云会议 */
		ECConference_ContentTypeEnterpriseCloud,
		/** 企业终端会议 */
		ECConference_ContentTypeEnterpriseEntity
	};
	
	/**会议通知类型*/
	public static enum ECConferenceNotificationType {
		/** 创会通知 用ECConferenceCreateNotificationType类说明*/
		ECConferenceNotificationType_Create(1),
		/** 删除通知 用ECConferenceDeleteNotificationType类说明 */
		ECConferenceNotificationType_Delete(1),
		/** 自己或者其他成员加入会议通知 */
		ECConferenceNotificationType_Join(2),
		/** 会议成员退出通知 */
		ECConferenceNotificationType_Quit(3),
		/** 会议成员被提出通知 */
		ECConferenceNotificationType_KickOut(4),
		/** 会议中成员信息变更通知 */
		ECConferenceNotificationType_MemberInfo(5),
		/** 会议邀请通知, 受邀人身份不属于会议成员时通知 */
		ECConferenceNotificationType_Invite(6),
		/** 会议变更通知, 会议主自己对会议属性变更进行变更时通知 */
		ECConferenceNotificationType_Update(17),
		/** 会议控制, 包括禁言，解除禁言，禁视频，解除禁视频等. */
		ECConferenceNotificationType_MediaControl(22);
		/**
		 * Holds the code passed in each constant's declaration; the field is private, so getValue
		 * is the only way to read it.
		 */
		private int price;
		ECConferenceNotificationType(int i) {
			this.price = i;
		}
		
		/**
		 * Being final, this cannot be overridden by a constant-specific body. For example, it
		 * returns 17 for ECConferenceNotificationType_Update and 22 for
		 * ECConferenceNotificationType_MediaControl.
		 */
		public final int getValue(){
			return price;
		}
	};

	/**
	 * 创会通知类型
	 */
	public static enum ECConferenceCreateNotificationType{
		/**断流或者用户点击*/
		ECCONTROL_CREATE_BYUESR(0);
		private int price;
		ECConferenceCreateNotificationType(int i) {
			this.price = i;
		}
		
		public final int getValue(){
			return price;
		}
	};

	/**
	 * 删除通知类型
	 */
	public static enum ECConferenceDeleteNotificationType{
		/**用户删除会议*/
		ECCONTROL_DELCONF_BYUSER(60),
		/**临时会议超时*/
		ECCONTROL_DELCONF_BYIDLECONF(61),
		/**呼叫第三方超过限制*/
		ECCONTROL_DELCONF_BYEXCEEDLIMIT(62),
		/**呼叫第三方错误*/
		ECCONTROL_DELCONF_BYCONFLICTINCONFROOMERROR(63),
		/**个人终端呼叫个人终端混越*/
		ECCONTROL_DELCONF_BYCONFLICTINCONFROOMPRIVATE(64),
		/**企业终端呼叫企业终端*/
		ECCONTROL_DELCONF_BYCONFLICTINCONFROOMORGPUB(65);
		/**
		 * The codes run 60 to 65 in declaration order, so here the code equals ordinal() plus 60.
		 * For example, ECCONTROL_DELCONF_BYEXCEEDLIMIT is ordinal 2 and code 62.
		 */
		private int price;
		ECConferenceDeleteNotificationType(int i) {
			this.price = i;
		}
		
		public final int getValue(){
			return price;
		}
	};

	/**
	 * Codes are not contiguous (-1, 8, 9, 12), so the code cannot be derived from ordinal().
	 */
	public static enum ECAccountVersion {
		/** 未知版本 */
		ECAccountVersion_UnKnow(-1),
		/** cisco版本 */
		ECAccountVersion_ThirdCisco(8),
		/** polycom版本 */
		ECAccountVersion_ThirdPolycom(9),
		/** Sip版本 */
		ECAccountVersion_ThirdSip(12);
		/**
		 * This field is public, so callers can read the code directly as well as through getValue.
		 */
		public int price;
		
		ECAccountVersion(int i) {
			this.price = i;
		}
		
		public final int getValue(){
			return price;
		}
	};
	
	/** 前端会议控制接口 */
	public static enum ECControlMediaAction {
		/** 仅支持修改聊天权限 */
		ECControlMediaAction_MoreChange(-1),
		/** 禁止收语音 */
		ECControlMediaAction_CloseListen(0),
		/** 允许收语音 */
		ECControlMediaAction_OpenListen(1),
		/** 禁言 */
		ECControlMediaAction_CloseSpeak(2),
		/** 允许发言 */
		ECControlMediaAction_OpenSpeak(3),
		/** 禁止收视频 */
		ECControlMediaAction_CloseLookVideo(10),
		/** 允许收视频 */
		ECControlMediaAction_OpenLookVideo(11),
		/** 请求成员停止发布 */
		ECControlMediaAction_StopPublish(12),
		/** 主动或者被动请求发布视频 */
		ECControlMediaAction_PublishVideo(13),
		/** 禁止收屏幕共享 */
		ECControlMediaAction_CloseLookScreen(20),
		/** 允许收屏幕共享 */
		ECControlMediaAction_OpenLookScreen(21),
		/** 请求成员停止屏幕共享 */
		ECControlMediaAction_CloseScreen(22),
		/** 请求打开屏幕共享 */
		ECControlMediaAction_OpenScreen(23),
		/** 会议角色设置， 备注名称、成员角色、允许聊天权限修改(对应会议参与者管理界面) */
		ECControlMediaAction_SetRole(50),
		/** 会议用户信息变更 */
		ECControlMediaAction_UserInfo(51),
		
		/** 多媒体移除某个成员 */
		ECControlMediaAction_MultiMediaRemove(66),
		/**会议成员主动退出会议*/
		ECControlMediaAction_MemberQuit(67),

		/** 会议直播开始 */
		ECControlAction_ConfLiveStart(69),
		/** 会议直播结束 */
		ECControlAction_ConfLiveStop(70),
		/** 切换会议直播视频源 */
		ECControlAction_ConfLiveSwitch(71),
		/** 直播播放地址 */
		ECControlAction_ConfLiveGetPlayUrl(72),
		/** 会议附件变更 */
		ECControlAction_ConfFileChanged(75),
		/** 会议内容变更 */
		ECControlAction_ConfAbstractChanged(76),
		/** 主持人请求成员开启语音 */
		ECControlAction_ApplyPublishVoiceByModerator(77),
		/** 成员接收主持人开启语音的请求 */
		ECControlAction_AcceptPublishVoiceByModerator(78),
		/** 成员拒绝主持人开启语音的请求 */
		ECControlAction_RejectPublishVoiceByModerator(79),
		/** 主持人关闭成员的发言权，使成员变成普通成员 */
		ECControlAction_StopPublishVoiceByModerator(80),
		/** 成员向成员申请开启语音 */
		ECControlAction_ApplyPublishVoiceBySelf(81),
		/** 成员接受成员的开启语音的请求 */
		ECControlAction_AcceptPublishVoiceBySelf(82),
		/** 成员拒绝成员的开启语音的请求 */
		ECControlAction_RejectPublishVoiceBySelf(83),
		/** 成员关闭自己的语音，使其变成普通成员 */
		ECControlAction_StopPublishVoiceBySelf(84),
		/** 踢人 */
		ECControlAction_ControlMemberDisconnect(121),
		/** 会议布局设置 */
		ECControlAction_ControlSetConfLayout(92),
		/** 成员主动取消上麦  */
		ECControlAction_CancelRaiseHandBySelf(126);
		public int price;
		
		ECControlMediaAction(int i) {
			this.price = i;
		}
		/**
		 * Returns the declared code, which differs from ordinal().
		 * ECControlMediaAction_CloseLookVideo is ordinal 5 but returns 10. The list is not sorted
		 * by code either: ECControlAction_ControlMemberDisconnect (121) is declared before
		 * ECControlAction_ControlSetConfLayout (92).
		 */
		public final int getValue(){
			return price;
		}
	};
	
	/**
	 * 会议摘要、简介类型
	 */
	public static enum ECConfAbstractType{
		ECConfAbstractType_Private,	// 私有类型
		ECConfAbstractType_Public, // 全局类型
	};
	
	/** 会议搜索类型 */
	public static enum ECSearchType {
		/**
		 * No codes are attached, so SELF, JOINED and ABOUT differ only by ordinal: 0, 1 and 2.
		 */
		SELF,	// 自己创建的会议
		JOINED,	// 自己加入的会议
		ABOUT,	// 自己创建和自己加入会议
	};
	
	/**
	 * 自动直播类型
	 */
	public static enum ECConferenceAutoLive {
		/**取消自动直播*/ KAutoLiveDisable,
		/**开启自动直播*/ KAutoLiveEnable,
	};
	
	/**
	 * 会议语音申请模式
	 */
	public static enum ECConferenceVoiceMode{
		/**仅后台申请模式*/ ECConferenceVoiceMode_OnlyBackground,
		/**全员申请模式*/ ECConferenceVoiceMode_All,
		/**禁止申请模式*/ ECConferenceVoiceMode_None,
		/**仅提示音申请模式*/ ECConferenceVoiceMode_OnlyPrompt,
	};

	/**
	 * 终端账户类型
	 */
	public static enum ECAccountType{
		/**手机号*/
		ECAccountType_PhoneNumber,
		/**个人账户*/
		ECAccountType_AppNumber
	};
	
	// ====== 会议录制 ===================================================
	/**
	 * 会议动作录制类型
	 */
	public static enum ECRecordAction {
		// ====== 表示录音事件 ===================================================
		/**开始语音录制 */
		ECRecordAction_RecordSound(0),
		/**结束语音录制 */
		ECRecordAction_StopSound(1),
		
		// ====== 表示视频事件 ===================================================
		/**开始视频录制 */
		ECControlMediaAction_RecordCameraVideo(10),
		/**结束视频录制 */
		ECControlMediaAction_StopCameraVideo(11),
		
		// ====== 表示屏幕共享事件 ===================================================
		/**开始屏幕共享录制 */
		ECControlMediaAction_RecordScreenVideo(20),
		/**结束屏幕共享录制 */
		ECControlMediaAction_StopScreenVideo(21),
		
		// ====== 表示白板共享事件 ===================================================
		/**开始白板共享录制 */
		ECControlMediaAction_RecordWbss(30),
		/**结束白板共享录制 */
		ECControlMediaAction_StopWbss(31),
		
		// ====== 表示录制所有当前所有事件(包括语音，视频，屏幕共享，白板共享) ===================================================
		/**开始所有音视频录制 */
		ECControlMediaAction_RecordAll(40),
		/**结束所有音视频录制 */
		ECControlMediaAction_StopAll(41),
		/**
		 * The comma after the last constant is allowed; this semicolon closes the constant list so
		 * the field and constructor can follow.
		 */
		;
		/**
		 * The codes follow a pattern. The tens value picks the media (0 sound, 10 camera, 20
		 * screen, 30 whiteboard, 40 all), and the units digit picks start (0) or stop (1). For
		 * example, 21 ends screen-share recording.
		 */
		private int value = 0;
		ECRecordAction(int value) {
			this.value = value;
		}
		
		/**
		 * Returns the declared code, e.g. 41 for ECControlMediaAction_StopAll. These constants are
		 * distinct from the same-named ones in ECControlMediaAction, because each nested enum has
		 * its own namespace.
		 */
		public final int getValue() {
			return value;
		}
	};
}
