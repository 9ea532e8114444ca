/*
 * Turns voice-meeting push payloads, JSON text tagged with an integer message type, into typed
 * ECVoiceMeetingMsg objects. parseMeetingMsg picks one private parser per type. Each parser
 * returns null for null or empty text, builds a fresh message, hands the shared fields to the
 * inherited parseBaseMsg and then reads its own optional keys. Participant ids under "who" go
 * through CallHelper.filterMobileNumber, which yields the number to store and a mobile flag. For
 * dismiss and remove-member messages the dispatcher also calls the inherited isWhetherMeeting
 * before returning, and any JSON parse failure is logged and turned into null.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.CallHelper;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingDeleteMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingExitMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMemberForbidOpt;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingRejectMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingRemoveMemberMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingTransformMemberMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMeetingMsgParser extends BaseMeetingParser implements IMeetingMsgParser<ECVoiceMeetingMsg> {
	

	private static final String TAG = ECLogger.getLogger(VoiceMeetingMsgParser.class);
	

	protected VoiceMeetingMsgParser(MeetingMessageProcessor mMeetingMessageProcessor) {
		super(mMeetingMessageProcessor);
	}

	@Override
	public void release() {
		
	}
	
	/**
	 * A dismiss payload carries only the shared fields, so nothing is read beyond what
	 * parseBaseMsg handles.
	 */
	private ECVoiceMeetingDeleteMsg parseMeetingDelMsg(String dest) throws JSONException {
		if(isMsgNullOrNil(dest)) {
			return null ;
		}
		
		ECVoiceMeetingDeleteMsg delMsg = new ECVoiceMeetingDeleteMsg();
		// new JSONObject throws JSONException on text that is not a JSON object; the exception is
		// not caught here but in parseMeetingMsg, which logs it and returns null.
		JSONObject jsonObject = new JSONObject(dest) ;
		parseBaseMsg(delMsg , jsonObject) ;
		return delMsg;
	}
	
	private ECVoiceMeetingExitMsg parseMeetingExitMsg(String dest) throws JSONException {
		if(isMsgNullOrNil(dest)) {
			return null ;
		}
		ECVoiceMeetingExitMsg msg = new ECVoiceMeetingExitMsg();
		JSONObject jsonObject = new JSONObject(dest);
		parseBaseMsg(msg , jsonObject) ;
		
		// "who" is optional, and when it is absent the whos array and the mobile flag are left as
		// the message class sets them. A present value is stored as a one-element array holding
		// the filtered number.
		if(jsonObject.has("who")) {
			CallHelper.MobileFilter mobileFilter = CallHelper.filterMobileNumber(jsonObject.getString("who"));
			msg.setWhos(new String[]{mobileFilter.number});
			msg.setIsMobile(mobileFilter.isMobile);
		}
		
		return msg;
	}
	
	private ECVoiceMeetingJoinMsg parseMeetingJoinMsg(String dest) throws JSONException {
		if(isMsgNullOrNil(dest)) {
			return null ;
		}
		ECVoiceMeetingJoinMsg msg = new ECVoiceMeetingJoinMsg();
		JSONObject jsonObject = new JSONObject(dest);
		parseBaseMsg(msg , jsonObject) ;
		
		if(jsonObject.has("who")) {
			CallHelper.MobileFilter mobileFilter = CallHelper.filterMobileNumber(jsonObject.getString("who"));
			msg.setWhos(new String[]{mobileFilter.number});
			msg.setIsMobile(mobileFilter.isMobile);
		}
		
		// The forbid options are built from the whole object by the inherited getForbidOptions,
		// not from the "forbid" value alone.
		if(jsonObject.has("forbid")) {
			msg.setForbid(getForbidOptions(jsonObject));
		}
		
		if(jsonObject.has("inviter")) {
			msg.setInviter(jsonObject.getString("inviter"));
		}
		return msg;
	}
	
	private ECVoiceMeetingRemoveMemberMsg parseMeetingMemberDelMsg(String dest) throws JSONException {
		if(isMsgNullOrNil(dest)) {
			return null ;
		}
		ECVoiceMeetingRemoveMemberMsg msg = new ECVoiceMeetingRemoveMemberMsg() ;
		JSONObject jsonObject = new JSONObject(dest);
		parseBaseMsg(msg , jsonObject) ;
		
		if(jsonObject.has("who")) {
			CallHelper.MobileFilter mobileFilter = CallHelper.filterMobileNumber(jsonObject.getString("who"));
			// Unlike the join and exit messages, the removed member is stored as a single string
			// through setWho, not as an array.
			msg.setWho(mobileFilter.number);
			msg.setIsMobile(mobileFilter.isMobile);
		}
		
		return msg;
	}
	
	private ECVoiceMeetingMemberForbidOpt parseMeetingMemberOptMsg(String dest) throws JSONException {
		if(isMsgNullOrNil(dest)) {
			return null ;
		}
		
		ECVoiceMeetingMemberForbidOpt msg = new ECVoiceMeetingMemberForbidOpt();
		JSONObject jsonObject = new JSONObject(dest) ;
		parseBaseMsg(msg , jsonObject) ;
		
		if(jsonObject.has("who")) {
			CallHelper.MobileFilter mobileFilter = CallHelper.filterMobileNumber(jsonObject.getString("who"));
			msg.setMember(mobileFilter.number);
			msg.setIsMobile(mobileFilter.isMobile);
		}
		
		if(jsonObject.has("forbid")) {
			msg.setForbid(getForbidOptions(jsonObject));
		}
		
		return msg;
	}

	private ECVoiceMeetingRejectMsg parseMeetingRejectInviteMsg(String dest) throws JSONException {
		if(isMsgNullOrNil(dest)) {
			return null ;
		}
		
		ECVoiceMeetingRejectMsg ecVoiceMeetingRejectMsg = new ECVoiceMeetingRejectMsg();
		
		JSONObject jsonObject = new JSONObject(dest);
		parseBaseMsg(ecVoiceMeetingRejectMsg, jsonObject);
		
		if (jsonObject.has("who")) {
			CallHelper.MobileFilter mobileFilter = CallHelper.filterMobileNumber(jsonObject.getString("who"));
			ecVoiceMeetingRejectMsg.setWho(mobileFilter.number);
			ecVoiceMeetingRejectMsg.setIsMobile(mobileFilter.isMobile);
		}
		
		// "custom" holds a second JSON document encoded as a string; an empty string is skipped,
		// and malformed inner JSON throws just like the outer payload.
		if (jsonObject.has("custom")) {
			String slice = jsonObject.getString("custom");
			if (!TextUtils.isEmpty(slice)) {
				JSONObject subJO = new JSONObject(slice);
				// When both keys are present, "cause" wins and "errorCode" is ignored. For
				// example, {"cause":5,"errorCode":9} sets code to 5. When neither key is present,
				// code keeps its default.
				if (subJO.has("cause")) {
					ecVoiceMeetingRejectMsg.code = subJO.getInt("cause");
				} else if (subJO.has("errorCode")) {
					ecVoiceMeetingRejectMsg.code = subJO.getInt("errorCode");
				}
			}
		}
		return ecVoiceMeetingRejectMsg;
	}
	
	
	private ECVoiceMeetingTransformMemberMsg parseMeetingTransformMemberMsg(String dest) throws JSONException {
		
		if(isMsgNullOrNil(dest)) {
			return null ;
		}
		ECVoiceMeetingTransformMemberMsg ecVoiceMeetingTransformMemberMsg = new ECVoiceMeetingTransformMemberMsg() ;
		
		JSONObject jsonObject = new JSONObject(dest);
		parseBaseMsg(ecVoiceMeetingTransformMemberMsg, jsonObject) ;
		
		if (jsonObject.has("who")) {
			CallHelper.MobileFilter mobileFilter = CallHelper.filterMobileNumber(jsonObject.getString("who"));
			ecVoiceMeetingTransformMemberMsg.setWho(mobileFilter.number);
			ecVoiceMeetingTransformMemberMsg.setIsMobile(mobileFilter.isMobile);
		}
		
		// Each of these three fields is copied only when its key is present; missing keys leave
		// the setters uncalled.
		if (jsonObject.has("confRole")) {
			ecVoiceMeetingTransformMemberMsg.setConfRole(jsonObject.getString("confRole"));
		}
		
		if(jsonObject.has("userdate")) {
			ecVoiceMeetingTransformMemberMsg.setUserdate(jsonObject.getString("userdate"));
		}
		
		if(jsonObject.has("mem_type")) {
			ecVoiceMeetingTransformMemberMsg.setMem_type(jsonObject.getString("mem_type"));
		}
		
		return ecVoiceMeetingTransformMemberMsg ;
	}

	@Override
	public ECVoiceMeetingMsg parseMeetingMsg(int msgType, String dest) {
		
		try {
			
			// Each type constant maps to exactly one parser. A type that matches none of them
			// falls through to the final return null.
			if(msgType == MeetingMessageProcessor.VoiceMeetingPushVar.VAR_CHAT_ROOM_JOIN) {
				// 解析加入讨论组
				return parseMeetingJoinMsg(dest);
			} else if(msgType == MeetingMessageProcessor.VoiceMeetingPushVar.VAR_CHAT_ROOM_EXIT) {
				// 解析退出讨论组消息
				return parseMeetingExitMsg(dest);
			} else if(msgType == MeetingMessageProcessor.VoiceMeetingPushVar.VAR_CHAT_ROOM_DISMISS) {
				// 解析删除讨论组消息
				ECVoiceMeetingDeleteMsg voiceMeetingDeleteMsg = parseMeetingDelMsg(dest);
				// A null result from the parser is returned without any notification. Otherwise
				// "meeting_over" is reported with no member, keyed by the meeting number.
				if (voiceMeetingDeleteMsg != null) {
					isWhetherMeeting("meeting_over", null, voiceMeetingDeleteMsg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
				}
				return voiceMeetingDeleteMsg ;
				
			} else if(msgType == MeetingMessageProcessor.VoiceMeetingPushVar.VAR_CHAT_ROOM_REMOVE_MEMBER) {
				// 解析移除成员消息
				ECVoiceMeetingRemoveMemberMsg voiceMeetingDelMemberMsg = parseMeetingMemberDelMsg(dest);
				// The "meeting_remove" notification is sent only for non-mobile members. A removed
				// mobile member still gets its parsed message returned, but isWhetherMeeting is
				// not called.
				if (voiceMeetingDelMemberMsg != null && !voiceMeetingDelMemberMsg.isMobile()) {
					isWhetherMeeting("meeting_remove", voiceMeetingDelMemberMsg.getWho(), voiceMeetingDelMemberMsg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
				}
				return voiceMeetingDelMemberMsg ;
			} else if(msgType == MeetingMessageProcessor.VoiceMeetingPushVar.VAR_CHAT_ROOM_SPEAK_OPT) {
				// 解析成员禁言操作消息
				return parseMeetingMemberOptMsg(dest);
			} else if(msgType == MeetingMessageProcessor.VoiceMeetingPushVar.VAR_REJECT_INVITE) {
				return parseMeetingRejectInviteMsg(dest);
			} else if(msgType == MeetingMessageProcessor.VoiceMeetingPushVar.VAR_VOICE_TRANSFORM_MEMBER_STATE) {
				return parseMeetingTransformMemberMsg(dest);
			} 
			
		} catch (JSONException exception) {
			ECLogger.printErrStackTrace(TAG, exception, "get JSONException");
		}
		// Reached for an unmatched type or after a JSONException, so callers must handle null.
		return null;
	}

}
