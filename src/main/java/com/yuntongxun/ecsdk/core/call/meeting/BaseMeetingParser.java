/*
 * Shared helpers for meeting push-message parsers. Subclasses build message objects from JSON,
 * fill in the sender, receiver and meeting number through parseBaseMsg or parseBaseScreenMsg, and
 * report membership changes through the isWhetherMeeting overloads. Those overloads reach the
 * over-meeting callback held by the MeetingMessageProcessor passed in at construction. Static
 * helpers normalise account strings and split a meeting number from its listen suffix. Every
 * notification path checks that the processor is non-null, so a parser built with a null processor
 * still parses but notifies nobody.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.CallHelper;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.core.storgemeeting.MeetingInner;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议消息解析基类
 *
 */
public class BaseMeetingParser {

	private static final String TAG = ECLogger.getLogger(BaseMeetingParser.class);

	/**
	 * Supplies the current user id and the over-meeting callback used by the exit, join and over
	 * notifications; it may be null.
	 */
	protected MeetingMessageProcessor mMessageProcessor;


	protected BaseMeetingParser(MeetingMessageProcessor manager) {
		this.mMessageProcessor = manager;
	}

	public static CallHelper.MobileFilter filterMobileNumber(String number) {
		CallHelper.MobileFilter mobileFilter = new CallHelper.MobileFilter(number, true);
		// A "$" splits an app prefix from the account. For "abc$1001" the number becomes "1001",
		// not mobile, and "abc" is stored as the app prefix only while UserAgent has none. Strings
		// without "$" are marked non-mobile only when they are VoIP accounts; otherwise the filter
		// keeps the values it was constructed with.
		if(!ECSDKUtils.isNullOrNil(number) && number.contains("$")) {
			mobileFilter.isMobile = false;
			mobileFilter.number = number.substring(number.indexOf("$") + 1);
			if (!UserAgent.isPrefixInit()) {
				MeetingMsgLogic.setAppPrefix(number.substring(0, number.indexOf("$")));
			}
		} else if(ECSDKUtils.isVoIPAccount(number)) {
			mobileFilter.isMobile = false;
			mobileFilter.number = number;
		}
		return mobileFilter;
	}

	/**
	 * 解析会议号，超过30位的部分为收听标记
	 * @param meetingNo
	 * @return
	 */
	public static MeetingInner getMeetingNo(String meetingNo) {
		MeetingInner meetingInner = new MeetingInner();
		meetingInner.meetingNo = meetingNo;
		// The first 30 characters are the bare meeting number and the rest is read as the listen
		// flag. For example, 30 characters followed by "12" gives listen 12. getInt receives 11,
		// the same value used for numbers of 30 characters or fewer, including null.
		if (!ECSDKUtils.isNullOrNil(meetingNo) && meetingNo.length() > 30) {
			meetingInner.meetingNoUnListen = meetingNo.substring(0, 30);
			meetingInner.listen = ECSDKUtils.getInt(meetingNo.replace(meetingInner.meetingNoUnListen, ""), 11);
		} else {
			meetingInner.meetingNoUnListen = meetingNo;
			meetingInner.listen = 11;
		}
		return meetingInner;
	}

	/**
	 * 退出会议
	 * @param roomId
	 * @param who
	 * @param type
	 */
	protected void exitMeeting(String roomId, String who, ECMeetingManager.ECMeetingType type) {
		if(mMessageProcessor != null && mMessageProcessor.mOverMeetingCallback != null) {
			mMessageProcessor.mOverMeetingCallback.onMemberExitMeeting(roomId, who, type);
		}
	}

	/**
	 * 解析全员禁言消息
	 * @param base
	 * @return
	 * @throws JSONException
	 */
	protected ECMeetingMsg.ForbidOptions getForbidOptions(JSONObject base) throws JSONException {
		ECMeetingMsg.ForbidOptions options =  new ECMeetingMsg.ForbidOptions();
		if(base == null) {
			return options;
		}
		if(base.has("forbid")) {
			int forbid = base.getInt("forbid");
			// The forbid field packs two digits: the tens digit is the listen setting and the ones
			// digit is the speak setting, so 21 gives inListen 2 and inSpeak 1.
			int listen = forbid / 10;
			int speak = forbid % 10;
			options.inListen = listen;
			options.inSpeak = speak;
		}
		return options;
	}

	/**
	 * Logs the empty content and returns true; every parse method in the subclass then returns
	 * null instead of building a message.
	 */
	protected boolean isMsgNullOrNil(String content) {
		if(ECSDKUtils.isNullOrNil(content)) {
			ECLogger.e(TAG,"Meeting push msg error %s", content);
			return true;
		}
		return false;
	}

	/**
	 * 判断会议是否结束
	 * @param msgType
	 * @param who
	 * @param roomId
	 * @param type
	 */
	protected void isWhetherMeeting(String msgType , String who, String roomId, ECMeetingManager.ECMeetingType type) {
		// "meeting_over" is forwarded with the sentinel "meeting_over" as who, so the overload
		// always treats it as a meeting end. "meeting_remove" forwards the real who, so it ends
		// the meeting only when the current user was removed and otherwise reports a member exit.
		if("meeting_over".equals(msgType) || "meeting_remove".equals(msgType)) {
			isWhetherMeeting(roomId, !"meeting_remove".equals(msgType) ? "meeting_over" : who, type);
		}else if ("meeting_exit".equals(msgType)) {
			exitMeeting(roomId, who, type);
		}
		// This is a separate check rather than part of the else-if chain, but the message types
		// are mutually exclusive, so at most one branch runs.
		if("meeting_join".equals(msgType)) {
			joinMeeting(roomId, who, type);
		}
	}

	/**
	 * 成员加入会议
	 * @param roomId
	 * @param who
	 * @param type
	 */
	protected void joinMeeting(String roomId, String who, ECMeetingManager.ECMeetingType type) {
		if(mMessageProcessor != null && mMessageProcessor.mOverMeetingCallback != null) {
			mMessageProcessor.mOverMeetingCallback.onJoinMeeting(who, roomId, type);
		}
	}

	/**
	 * 判断会议是否结束
	 * @param who
	 * @param roomId
	 * @param type
	 */
	protected void isWhetherMeeting(String roomId, String who, ECMeetingManager.ECMeetingType type) {
		if(mMessageProcessor != null) {
			// Another member leaving produces onMemberExitMeeting. The current user's own id or
			// the "meeting_over" sentinel produces onMeetingOver instead.
			if(!mMessageProcessor.getUserId().equals(who) && !"meeting_over".equals(who)) {
				exitMeeting(roomId, who, type);
			} else if(mMessageProcessor.mOverMeetingCallback != null) {
				mMessageProcessor.mOverMeetingCallback.onMeetingOver(roomId, type);
			}
		}
	}

	/**
	 * Parse the {@link ECMeetingMsg} base param
	 * @param msg
	 * @param base
	 * @throws JSONException
	 */
    protected void parseBaseMsg(ECMeetingMsg msg, JSONObject base) throws JSONException {
    	if(base == null || msg == null) {
    		return ;
    	}
		if(base.has("sender")) {
    		msg.setSender(base.getString("sender"));
    	}
    	if(base.has("receiver")) {
    		msg.setReceiver(base.getString("receiver"));
    	}
   		// The meeting number is taken from the first key present: chatroomid (cut to its first 30
   		// characters), then interphoneid (used as-is), then roomid.
   		if(base.has("chatroomid")) {
    		msg.setMeetingNo(getMeetingNo(base.getString("chatroomid")).meetingNoUnListen);
    	}else if(base.has("interphoneid")){
			msg.setMeetingNo(base.getString("interphoneid"));
		}else if(base.has(getMeetingNo("roomId".toLowerCase()).meetingNoUnListen)) {
			msg.setMeetingNo(base.getString("roomId".toLowerCase()));
		}

    }

	/**
	 * Parse the screenMeeting {@link ECMeetingMsg} base param
	 * @param msg
	 * @param base
	 * @throws JSONException
	 */
	protected void parseBaseScreenMsg(ECMeetingMsg msg, JSONObject base) throws JSONException {
		if(base == null || msg == null) {
			return ;
		}
		if(base.has("sender")) {
			msg.setSender(base.getString("sender"));
		}
		if(base.has("receiver")) {
			msg.setReceiver(base.getString("receiver"));
		}
		// Screen messages carry the meeting number only under roomid, and it is cut to 30
		// characters like chatroomid.
		String sid = base.has("roomid") ? base.getString("roomid") : null;
		if(sid != null) {
			msg.setMeetingNo(getMeetingNo(sid).meetingNoUnListen);
		}
	}


}
