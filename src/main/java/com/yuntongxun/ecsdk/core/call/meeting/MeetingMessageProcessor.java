/*
 * Classifies numbered meeting push events, parses their content into typed messages and delivers
 * them to a registered IMeetingMessageCallback. onReceiveMeetingMessage tries the voice, video and
 * intercom handlers in turn. Each handler checks the number against its range, has its parser
 * build a message and passes it to postMeetingCallBack, which wraps it in a NoticeEntry tagged
 * with the type name. onReceiveMeetingCut builds an empty cut message for a type instead of
 * parsing. setOnMeetingListener must be called before delivery can succeed. release() nulls the
 * parsers and callbacks, after which every handler returns false.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.core.NoticeEntry;
import com.yuntongxun.ecsdk.core.call.NativeMeetingCoreServiceImpl;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.service.IMeetingMessageCallback;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneCutMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingCutMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingCutMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

/**
 * 群组事件解析辅助类（群组事件消息解析）
 *
 */
public class MeetingMessageProcessor {

	private static final String TAG = ECLogger.getLogger(MeetingMessageProcessor.class);
	
	
	/**
	 * Receiver for every message sent by postMeetingCallBack. setOnMeetingListener sets it and
	 * release clears it; delivery fails while it is null.
	 */
	private IMeetingMessageCallback mMeetingMsgCallback;
	
	/**
	 * 
	 * 视频群组事件推送消息状态
	 */
	public static class VideoMeetingPushVar {
//		 % 601 会议-加入多人视频会议
		public static int VAR_VIDEO_CONFERENCE_JOIN = 601;
		// % 602 会议-退出多人视频会议
		public static int VAR_VIDEO_CONFERENCE_EXIT = 602;
		// % 603 会议-解散多人视频会议
		public static int VAR_VIDEO_CONFERENCE_DISMISS = 603;
		// % 604 会议-开会时群主移除会议成员
		public static int VAR_VIDEO_CONFERENCE_REMOVE_MEMBER = 604;
		// % 606 会议-成员发言操作
		public static int VAR_VIDEO_SPEAK_OPT = 606;
		// % 607 会议-发布视频流
		public static int VAR_VIDEO_FRAME_PUBLISH = 607;
		// % 608 会议-取消发布视频流
		public static int VAR_VIDEO_FRAME_UN_PUBLISH = 608;
		// % 609 会议-拒绝会议邀请
		public static int VAR_REJECT_INVITE = 609;
		// % 807 会议-成员屏幕发布
		public static int VAR_VIDEO_TRANSFORM_MEMBER_SCREEN_PUBLISH = 807;
		// % 808 会议-成员屏幕取消发布
		public static int VAR_VIDEO_TRANSFORM_MEMBER_SCREEN_UNPUBLISH = 808;
		// % 610 会议-转移成员状态通知
		public static int VAR_VIDEO_TRANSFORM_MEMBER_STATE = 610;
	}
	
	
	/**
	 * 
	 * 语音群组事件推送消息状态
	 */
	public static class VoiceMeetingPushVar {
		// % 301 会议-加入语音群组
		public static int VAR_CHAT_ROOM_JOIN = 301;
		// % 302 会议-退出语音群组
		public static int VAR_CHAT_ROOM_EXIT = 302;
		// % 303 会议-解散语音群组
		public static int VAR_CHAT_ROOM_DISMISS = 303;
		// % 304 会议-开会时群主移除会议成员
		public static int VAR_CHAT_ROOM_REMOVE_MEMBER = 304;
		// % 305 会议-成员发言操作
		public static int VAR_CHAT_ROOM_SPEAK_OPT = 305;
		// % 306 会议-拒绝会议邀请
		public static int VAR_REJECT_INVITE = 306;
		// % 307 会议-转移成员状态通知
		public static int VAR_VOICE_TRANSFORM_MEMBER_STATE = 307;
	}
	
	
	/**
	 * 
	 * 对讲群组事件推送消息状态
	 */
	public static class InterPhonePushVar {
		// % 201 会议-邀请发起对讲
		public static int VAR_INTERCOM_INVITE = 201;
		// % 202 会议-加入对讲
		public static int VAR_INTERCOM_JOIN = 202;
		// % 203 会议-退出对讲
		public static int VAR_INTERCOM_EXIT = 203;
		// % 204 会议-对讲结束
		public static int VAR_INTERCOM_OVER = 204;
		// % 205 会议-控麦
		public static int VAR_INTERCOM_CONTROL_MIC = 205;
		// % 206 会议-释放麦序
		public static int VAR_INTERCOM_RELEASE_MIC = 206;
	}
	
	
	
	/**
	 * 是否是对讲群组事件
	 * @param var int 推送消息状态值
	 * @return 是否在对讲事件范围内
	 */
	private boolean isInterPhoneMeetingVar(final int var) {
		// Accepts 201 to 206 inclusive.
		return var >= InterPhonePushVar.VAR_INTERCOM_INVITE && var <= InterPhonePushVar.VAR_INTERCOM_RELEASE_MIC;
	}
	
	
	/**
	 * 是否是视频群组事件
	 * @param var int 推送消息状态值
	 * @return 是否属于视频群组事件
	 */
	private boolean isVideoMeetingVar(final int var) {
		// Accepts 601 to 610 inclusive, plus 807 and 808, which lie outside that range and are
		// listed one by one.
		return var == VideoMeetingPushVar.VAR_VIDEO_TRANSFORM_MEMBER_SCREEN_PUBLISH
				|| var == VideoMeetingPushVar.VAR_VIDEO_TRANSFORM_MEMBER_SCREEN_UNPUBLISH ? true : 
					var >= VideoMeetingPushVar.VAR_VIDEO_CONFERENCE_JOIN && var <= VideoMeetingPushVar.VAR_VIDEO_TRANSFORM_MEMBER_STATE;
	}
	
	
	/**
	 * 是否是语音群组事件
	 * @param var int 推送消息状态值
	 * @return 是否在语音群组事件范围内
	 */
	private boolean isVoiceMeetingVar(final int var) {
		// Accepts 301 to 307 inclusive.
		return var >= VoiceMeetingPushVar.VAR_CHAT_ROOM_JOIN && var <= VoiceMeetingPushVar.VAR_VOICE_TRANSFORM_MEMBER_STATE ;
	}
	
	
	// 会议接口处理
	protected NativeMeetingCoreServiceImpl mService;
	
	public MeetingMessageProcessor(NativeMeetingCoreServiceImpl service) {
		this.mService = service;
	}
	
	/**
	 * Falls back to an empty string when no service was given.
	 */
	protected String getUserId() {
		if (mService != null) {
			return mService.getUserid();
		}
		return "";
	}
	

	/**
	 * Each parser is handed this processor. release() sets them to null, so the null checks in the
	 * handlers only take effect after release.
	 */
	private VideoMeetingMsgParser sVideoMeetingParser = new VideoMeetingMsgParser(this);
	private VoiceMeetingMsgParser sVoiceMeetingParser = new VoiceMeetingMsgParser(this);
	private InterPhoneMeetingMsgParser sInterPhoneMeetingParser = new InterPhoneMeetingMsgParser(this);
	
	
	/**
	 * 处理对讲群组事件消息
	 * @param msg int 统一消息状态值
	 * @param content String 消息内容
	 * @return boolean 消息是否被处理
	 */
	public boolean handleInterPhoneMeetingMsgVar(int msg, String content) {
		if(sInterPhoneMeetingParser == null) {
			ECLogger.e(TAG, "parser inter phone meeting msg error InterPhoneMeetingParser null");
			return false;
		}
		if(isInterPhoneMeetingVar(msg)) {
			ECInterPhoneMeetingMsg meetingMsg = sInterPhoneMeetingParser.parseMeetingMsg(msg, content);
			if(meetingMsg == null) {
				ECLogger.d(TAG, "parse receive intercom meeting msg error.");
				return false;
			}
			// A failed delivery only skips the log. The method still returns true, because true
			// here means the event was recognised and parsed, not that it reached the listener.
			boolean result = postMeetingCallBack(ECMeetingType.MEETING_INTERCOM, meetingMsg);
			if(result) {
				ECLogger.d(TAG, "notify intercom meeting msg success.");
			}
			return true;
		}
		
		
		return false;
	}
	
	
	/**
	 * 处理视频群组事件消息
	 * @param msg int 统一消息状态值
	 * @param content String 消息内容
	 * @return boolean 消息是否被处理
	 */
	public boolean handleVideoMeetingMsgVar(int msg, String content) {
		
		if(sVideoMeetingParser == null) {
			ECLogger.e(TAG, "parser video meeting msg error VideoMeetingParser null");
			return false;
		}
		
		if(isVideoMeetingVar(msg)) {
			ECVideoMeetingMsg meetingMsg = sVideoMeetingParser.parseMeetingMsg(msg, content);
			if(meetingMsg == null) {
				ECLogger.d(TAG, "parse receive video meeting msg error.");
				return false;
			}
			// Shared meetings are not told apart here; every video-range event is sent as
			// MEETING_MULTI_VIDEO.
			boolean result = postMeetingCallBack(ECMeetingType.MEETING_MULTI_VIDEO, meetingMsg);
			if(result) {
				ECLogger.d(TAG, "notify video meeting msg success.");
			}
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * 处理语音群组事件消息
	 * @param msg int 统一消息状态值
	 * @param content String 消息内容
	 * @return boolean 消息是否被处理
	 */
	public boolean handleVoiceMeetingMsgVar(int msg, String content) {
		if(sVoiceMeetingParser == null) {
			ECLogger.e(TAG, "parser voice meeting msg error VoiceMeetingParser null");
			return false;
		}
		if(isVoiceMeetingVar(msg)) {
			
			ECVoiceMeetingMsg meetingMsg = sVoiceMeetingParser.parseMeetingMsg(msg, content);
			if(meetingMsg == null) {
				ECLogger.d(TAG, "parse receive voice meeting msg error.");
				return false;
			}
			
			boolean result = postMeetingCallBack(ECMeetingType.MEETING_MULTI_VOICE, meetingMsg);
			
			if(result) {
				ECLogger.d(TAG, "notify receive voice meeting msg success.");
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 会议被解散
	 * @param meetingType ECMeetingType
	 * @param meetingNo String
	 */
	public void onReceiveMeetingCut(ECMeetingType meetingType, String meetingNo) {
		ECMeetingMsg meetingMsg = null;
		// MEETING_SHARED gets a video cut message but keeps its own type when posted. Any type
		// outside the four listed leaves meetingMsg null and is only logged.
		if(meetingType == ECMeetingType.MEETING_INTERCOM) {
			meetingMsg = new ECInterPhoneCutMsg();
		} else if(meetingType == ECMeetingType.MEETING_MULTI_VOICE) {
			meetingMsg = new ECVoiceMeetingCutMsg();
		} else if(meetingType == ECMeetingType.MEETING_MULTI_VIDEO || meetingType == ECMeetingType.MEETING_SHARED) {
			meetingMsg = new ECVideoMeetingCutMsg();
		}
		if(meetingMsg != null) {
			meetingMsg.setMeetingNo(meetingNo);
			postMeetingCallBack(meetingType, meetingMsg);
		} else {
			ECLogger.e(TAG, "onReceiveMeetingCut has an error , msg is null");
		}
		
	}
	
	/**
	 * 群组事件通知接口
	 * @param msg int 群组事件标识（会有多个不同唯一标识来识别）
	 * @param content String 群组事件内容
	 */
	public void onReceiveMeetingMessage(int msg , String content) {
		// The ranges 301-307, 601-610 plus 807-808, and 201-206 do not overlap, so at most one
		// handler accepts a number. For example, 605 fails the voice check and goes to the video
		// parser, while 500 falls through to the error log.
		if(handleVoiceMeetingMsgVar(msg, content)) {
			ECLogger.d(TAG, "voice meeting msg var %d", msg);
		} else if(handleVideoMeetingMsgVar(msg, content)) {
			ECLogger.d(TAG, "video meeting msg var %d", msg);
		} else if(handleInterPhoneMeetingMsgVar(msg, content)){
			ECLogger.d(TAG, "inter phone meeting msg var %d", msg);
		} else {
			ECLogger.e(TAG, "find new msg var %d", msg);
		}
	}
	
	
	public boolean postMeetingCallBack(ECMeetingType meetingType, ECMeetingMsg msg) {
		
		
		if(meetingType == null) {
			ECLogger.e(TAG, "notify meeting msg fail , meetingType null");
			return false;
		}
		
		if(mMeetingMsgCallback != null) {
			try {
				// msg must not be null, since its runtime class is recorded as the entry's type.
				NoticeEntry entry  = new NoticeEntry<ECMeetingMsg>(msg.getClass(), msg);
				mMeetingMsgCallback.onReceiveMeetingMsg(meetingType.name(), entry);
				ECLogger.d(TAG, "notify meeting msg success.");
				return true;
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on notify meeting msg");
			}
		}
		
		ECLogger.e(TAG, "notify meeting msg fail , callback null");
		return false;
	}
	
	
	
	/**
	 * Later events are not parsed, because each handler returns false on a null parser. Cut
	 * notices fail in postMeetingCallBack.
	 */
	public void release() {
		
		sInterPhoneMeetingParser = null;
		sVoiceMeetingParser = null;
		sVideoMeetingParser = null;
		mMeetingMsgCallback = null;
		mOverMeetingCallback = null;
	}

	/**
	 * Meeting-level events for meeting end, member join and member exit, each carrying the meeting
	 * id and type.
	 */
	public interface OnMeetingEventListener {
		public void onMeetingOver(String meetingId, ECMeetingType meetingType);
		public void onJoinMeeting(String meetingId, String userNumber, ECMeetingType meetingType);
		public void onMemberExitMeeting(String meetingId, String userNumber, ECMeetingType meetingType);
	}
	
	protected OnMeetingEventListener mOverMeetingCallback;
	/**
	 * Replaces any earlier listener; release() clears it.
	 */
	public void setMeetingOperate(OnMeetingEventListener callback) {
		this.mOverMeetingCallback = callback;
	}
	
	
	/**
	 * Must be set before events arrive, or postMeetingCallBack logs an error and returns false.
	 */
	public void setOnMeetingListener(IMeetingMessageCallback callback) {
		this.mMeetingMsgCallback = callback;
	}
}
