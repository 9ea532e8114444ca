/*
 * Converts meeting numbers and meeting-list JSON into SDK objects and keeps the account's meeting
 * cache in step. getMeetingNo splits a number longer than 30 characters into a 30-character base
 * and a trailing listen value. dealWithMeetingNo stores one split number, while getMeetings first
 * clears the cache for a type and then stores every parsed entry of that type in one batch. Only
 * voice, shared and video types are split and stored; other types pass through unchanged. All
 * storage goes through the account storage reached via getMeetingStorage.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.core.CallHelper;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.storgemeeting.MeetingInner;
import com.yuntongxun.ecsdk.core.storgemeeting.MeetingStorage;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingLogic {
	
	private static final String TAG = ECLogger.getLogger(MeetingLogic.class);
	
	
	/**
	 * 指定群组类型
	 * @param meetingType ECMeetingType
	 * @return 是否为语音、视频或共享群组
	 */
	private static boolean check(ECMeetingType meetingType) {
		// True for exactly MEETING_MULTI_VOICE, MEETING_SHARED and MEETING_MULTI_VIDEO; only these
		// types are split and cached by the methods below.
		return meetingType == ECMeetingType.MEETING_MULTI_VOICE 
								|| meetingType == ECMeetingType.MEETING_SHARED
								|| meetingType == ECMeetingType.MEETING_MULTI_VIDEO;
	}
	
	/**
	 * 解析群组号码
	 * @param meetingType ECMeetingType 群组类型
	 * @param meetingNo String 群组号码
	 * @return 去掉收听标识后的群组号码
	 */
	public static String dealWithMeetingNo(ECMeetingType meetingType, String meetingNo) {
		if(check(meetingType)) {
			MeetingInner meeting = getMeetingNo(meetingNo);
			if(meeting != null) {
				// The enum ordinal is stored as the type, with empty content. The returned number
				// has the suffix removed, so a 32-character number comes back as its first 30
				// characters.
				meeting.type = meetingType.ordinal();
				meeting.content = "";
				getMeetingStorage().insertMeeting(meeting);
				return meeting.meetingNoUnListen;
			}
		}		
		return meetingNo;
	}
	
	/**
	 * 解析群组信息
	 * @param entry String
	 * @return 群组信息
	 */
	private static ECMeeting getMeeting(String entry) {
		ECMeeting meeting = new ECMeeting();
		if(!ECSDKUtils.isNullOrNil(entry)) {
			try {
				JSONObject meetingEl = new JSONObject(entry);
				// The key looked up is "meetingid", all in lower case.
				if(meetingEl.has("meetingId".toLowerCase())) {
					meeting.setMeetingNo(meetingEl.getString("meetingId".toLowerCase()));
				}
				if(meetingEl.has("name")) {
					meeting.setMeetingName(meetingEl.getString("name"));
				}
				if(meetingEl.has("creator")) {
					meeting.setCreator(CallHelper.filterMobileNumber(meetingEl.getString("creator")).number);
				}
				if(meetingEl.has("square")) {
					meeting.setSquare(meetingEl.getInt("square"));
				}
				if(meetingEl.has("validate")) {
					// Only a validate value of 2 maps to true; any other integer gives false.
					meeting.setValidate(meetingEl.getInt("validate") == 2);
				}
				if(meetingEl.has("keywords")) {
					meeting.setKeywords(meetingEl.getString("keywords"));
				}
				if(meetingEl.has("joined")) {
					meeting.setJoined(meetingEl.getInt("joined"));
				}
				if(meetingEl.has("creatornickname")) {
					meeting.setCreatorNickName(meetingEl.getString("creatornickname"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// A null or empty entry yields an empty ECMeeting. On malformed JSON, the fields set
		// before the failure stay set and the object is still returned.
		return meeting;
	}
	
	public static MeetingInner getMeetingNo(String originalMeetingNo) {
		MeetingInner meeting = new MeetingInner();
		meeting.meetingNo = originalMeetingNo;
		// Null or empty numbers, and numbers of 30 characters or fewer, are kept whole with listen
		// set to 0xb (11).
		if(ECSDKUtils.isNullOrNil(originalMeetingNo) || originalMeetingNo.length() <= 0x1e) {
			meeting.meetingNoUnListen = originalMeetingNo;
			meeting.listen = 0xb;
		} else {
			meeting.meetingNoUnListen = originalMeetingNo.substring(0, 0x1e);
			// For a 32-character number, the first 30 characters become meetingNoUnListen and the
			// remaining two characters go to ECSDKUtils.getInt, with 0xb as its second argument.
			meeting.listen = ECSDKUtils.getInt(originalMeetingNo.replace(meeting.meetingNoUnListen, "")	, 0xb);
		}
		return meeting;
	}
	
	
	public static MeetingStorage getMeetingStorage() {
		return CCPSDKCore.getAccountStorage().getMeetingStorage();
	}
	
	
	public static String getOriginalMeetingNo(String meetingNo) {
		return getMeetingStorage().getOriginalMeetingNo(meetingNo);
	}
	/**
	 * 批量群组
	 *  @param meetingType ECMeetingType 群组类型
	 * @param meetingNo String 群组列表JSON内容
	 * @return 群组列表，内容为空时返回null
	 */
	public static List<ECMeeting> getMeetings(ECMeetingType meetingType, String meetingNo) {
		// The cache for this type is cleared before the empty check. So empty content still leaves
		// that type with no cached meetings, and the method returns null.
		long delResult = getMeetingStorage().delMeetings(meetingType.ordinal());
		ECLogger.d(TAG, "del meeting cache meetingType %s  result %b", meetingType, delResult);
		if(TextUtils.isEmpty(meetingNo)) {
			return null;
		}
		List<ECMeeting> meetings = new ArrayList<ECMeeting>();
		List<MeetingInner> meetingList = new ArrayList<MeetingInner>();
		try {
			JSONObject el = new JSONObject(meetingNo);
			if(el.has("meetings")) {
				JSONArray arr = el.getJSONArray("meetings");
				for(int i = 0; i < arr.length(); i++) {
					String entry = arr.getJSONObject(i).toString();
					ECMeeting meeting = getMeeting(entry);
					if(check(meetingType)) {
						MeetingInner meetingInner = getMeetingNo(meeting.getMeetingNo());
						meeting.setMeetingNo(meetingInner.meetingNoUnListen);
						meetingInner.type = meetingType.ordinal();
						// Each stored entry keeps the whole list JSON as its content, not just its
						// own element.
						meetingInner.content = meetingNo;
						meetingList.add(meetingInner);
					}
					meetings.add(meeting);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ECLogger.e(TAG, "[getMeetings] parser meetings error : "+e.getMessage());
		}
		
		// If a JSON error happens midway, the meetings parsed before it are still stored and
		// returned.
		if(!meetingList.isEmpty()) {
			getMeetingStorage().onBatchMeeting(meetingList);
		}
		
		return meetings;
	}
	
	
	
	
}
