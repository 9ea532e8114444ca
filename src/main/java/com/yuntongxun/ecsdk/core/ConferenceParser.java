/*
 * Turns JSON response strings from the conference service into SDK model objects: conferences,
 * members, voice abstracts, summaries, record files, room info and app settings. Most methods
 * first build an empty result and copy each key only when it is present. They catch JSON errors,
 * so the caller gets a partly filled or empty object rather than an exception. List methods turn
 * each array element back into a string and pass it to the single-item parser: getConferList goes
 * through getConference into parseConf, which calls getMember for its member arrays. Member ids of
 * the form "id@type" are split by parseMemberIdByString. No state is shared between calls beyond
 * the log tag.
 */
package com.yuntongxun.ecsdk.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConfAbstract;
import com.yuntongxun.ecsdk.ECConfRecordFile;
import com.yuntongxun.ecsdk.ECConfRoomInfo;
import com.yuntongxun.ecsdk.ECConfSummary;
import com.yuntongxun.ecsdk.ECConferenCeRoomInfoNew;
import com.yuntongxun.ecsdk.ECConferenceAppSettingInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECConferenceRoomInfo;
import com.yuntongxun.ecsdk.conference.ConfRoomInfo;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.AndroidDeviceIdFactory;
import com.yuntongxun.ecsdk.core.utils.ConferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceParser {

	private static final String TAG = ECLogger.getLogger(ConferenceParser.class);

	/**
	 * 获取语音摘要
	 */
	public static ECConfAbstract getAbstract(String content) {
		// The result exists before parsing starts, so malformed input returns a blank abstract,
		// never null, and keys read before a failure keep their values.
		ECConfAbstract abs = new ECConfAbstract();
		ECLogger.i(TAG , "getAbstract json is " + content);
		try {
			JSONObject json = new JSONObject(content);
			if (json.has("confId")) {
				abs.setConfId(json.getString("confId"));
			}
			if (json.has("abstractId")) {
				abs.setAbstractId(json.getString("abstractId"));
			}
			if (json.has("abstractData")) {
				abs.setAbstractData(json.getString("abstractData"));
			}
			if (json.has("createTime")) {
				abs.setCreateTime(json.getString("createTime"));
			}
			if (json.has("updateTime")) {
				abs.setUpdateTime(json.getString("updateTime"));
			}
			if (json.has("abstractType")) {
				// getInt throws when the value is not numeric; the catch below then ends parsing,
				// so the member block after it is skipped.
				abs.setType(ConferenceHelper.getAbstractType(json.getInt("abstractType")));
			}
			// The account id comes from the "memberId" string, split by parseMemberIdByString;
			// "idType" then sets the account type, separate from the device type taken from the
			// id's suffix.
			ECAccountInfo member = new ECAccountInfo();
			parseMemberId(json, member);
			if (json.has("idType")) {
				member.setEcAccountType(ConferenceHelper.getMemberType(json.getInt("idType")));
			}
			abs.setMember(member);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return abs;
	}
	
	/**
	 * 获取语音摘要列表
	 */
	public static List<ECConfAbstract> getConfAbstractsList(String content) {
		List<ECConfAbstract> list = new ArrayList<ECConfAbstract>();
		try {
			JSONObject json = new JSONObject(content);
			if (json.has("confAbstracts")) {
				JSONArray acs = json.getJSONArray("confAbstracts");
				for(int i = 0; i < acs.length(); i++) {
					// Each element is serialized and reparsed by getAbstract, which swallows its
					// own errors; a non-object element makes getJSONObject throw, ending the loop
					// while keeping the items already added.
					ECConfAbstract abs = getAbstract(acs.getJSONObject(i).toString());
					list.add(abs);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取会议app配置信息
	 */
	public static ECConferenceAppSettingInfo getConfAppSetting(String result) {
		
		ECLogger.d(TAG, "getConfAppSetting  result: " + result);
		
		ECConferenceAppSettingInfo info = new ECConferenceAppSettingInfo();
		// A null or empty result skips parsing and returns the default-constructed settings
		// object.
		if(!ECSDKUtils.isNullOrNil(result)) {
			try {
				// Uses fastjson data binding instead of org.json; if binding throws, the empty
				// object from above is returned.
				info = JSON.parseObject(result, ECConferenceAppSettingInfo.class);
			}catch (com.alibaba.fastjson.JSONException e) {
				ECLogger.printErrStackTrace(TAG , e , "getConfAppSetting info: " + e.toString());
			}
			
		}
		return info;
		
	}
	
	/**
	 * 根据内容类型值获取 ECConferenceContentType 类型
	 */
	public static ECConferenceEnums.ECConferenceContentType getConfType(int confType) {
		ECConferenceEnums.ECConferenceContentType conferenceContentType ;
		// Only 0 to 3 map to distinct types; any other value, for example 7, falls to the default
		// and gives Common, the same as 0.
		switch (confType) {
		case 0:
			conferenceContentType = ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeCommon;
			break;
		case 1:
			conferenceContentType = ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeEntity;
			break;
		case 2:
			conferenceContentType = ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeEnterpriseCloud;
			break;
		case 3:
			conferenceContentType = ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeEnterpriseEntity;
			break;
		default:
			conferenceContentType = ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeCommon;
			break;
		}
		return conferenceContentType ;
	}
	
	/**
	 * 获取全部会议列表
	 */
	public static List<ECConferenceInfo> getConferList(String content) {

		List<ECConferenceInfo> list = new ArrayList<ECConferenceInfo>();

		try {
			JSONObject json = new JSONObject(content);
			if (json.has("confs")) {
				JSONArray jsonArray = json.getJSONArray("confs");
				for (int i = 0 ;i < jsonArray.length() ;i++) {
					// getConference catches its own errors, so a bad conference body yields an
					// empty ECConferenceInfo in the list instead of stopping the loop.
					ECConferenceInfo info = getConference(jsonArray.getJSONObject(i).toString());
					list.add(info);
				}
			}
		} catch (JSONException e) {
			ECLogger.e(TAG , "[getConferList] parser conferences error : "+ e.getMessage());
		}

		return list;
	}
	
	/**
	 * 该方法解析会议信息
	 */
	public static ECConferenceInfo getConference(String content) {
		ECConferenceInfo meetingInfo = new ECConferenceInfo();
		// Null or empty content returns a blank conference object without logging an error.
		if(!ECSDKUtils.isNullOrNil(content)) {
			try {
				JSONObject json = new JSONObject(content);
				parseConf(meetingInfo, json);
			} catch (JSONException e) {
				ECLogger.printErrStackTrace(TAG , e , "get Exception on getConference");
			}	
		}
		return meetingInfo;
	}
	
	/**
	 * 该方法解析加入会议的返回数据
	 */
	public static ECConferenceInfo getJoinInfo(String result) {
		ECConferenceInfo meetingInfo = new ECConferenceInfo();
		try {
			JSONObject json = new JSONObject(result);
			// The conference body sits under "conf"; the top-level "joinState" goes to
			// setMemberJoinState, which differs from the setJoinState that parseConf fills from
			// the conf body's own "joinState".
			if (json.has("conf")) {
				JSONObject jsonConf = json.getJSONObject("conf");
				//加载会议信息
				parseConf(meetingInfo, jsonConf);
			}
			if (json.has("joinState")) {
				meetingInfo.setMemberJoinState(json.getInt("joinState"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}					
		return meetingInfo;
	}
	
	/**
	 * 音视频会议成员
	 */
	public static ECConferenceMemberInfo getMember(String result) {

		ECConferenceMemberInfo member = new ECConferenceMemberInfo();
		// Null or empty input returns an empty member whose account object is never set.
		if(!ECSDKUtils.isNullOrNil(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("userName")) {
					member.setUserName(json.getString("userName"));
				}
				ECAccountInfo memberIdObj = new ECAccountInfo();
				// Fills account id and device type from "memberId"; if the key is absent the
				// account id stays unset.
				parseMemberId(json, memberIdObj);
				
				if (json.has("idType")) {
					memberIdObj.setEcAccountType(ConferenceHelper.getMemberType(json.getInt("idType")));
				}
				// When both keys are present, "memberIdType" is applied second and so overrides
				// the type from "idType".
				if(json.has("memberIdType")) {
					memberIdObj.setEcAccountType(ConferenceHelper.getMemberType(json.getInt("memberIdType")));
				}
				if(json.has("version")) {
					// "version" is stored twice: mapped through ConferenceHelper on the account
					// here, and as the raw int on the member further down.
					memberIdObj.setAccountVersion(ConferenceHelper.getAccountVersion((json.getInt("version"))));
				}
				if (json.has("phoneNumber")) {
					memberIdObj.setPhoneNumber(json.getString("phoneNumber"));
				}
				if (json.has("inviteResult")) {
					memberIdObj.setInviteResult(json.getString("inviteResult"));
				}
				if (json.has("roleId")) {
					memberIdObj.setRoleId(json.getInt("roleId"));
				}
				if (json.has("videoSsrc")) {
					memberIdObj.setVideoSsrc(json.getString("videoSsrc"));
				}
				if (json.has("deviceType")) {
					memberIdObj.setDeviceType(AndroidDeviceIdFactory.getDeviceType(json.getInt("deviceType")));
				}
				// The account is attached before the remaining keys are read; "actionTime" below
				// is still written to this same account object, so it shows up on the member.
				member.setMember(memberIdObj);
				if (json.has("version")) {
					member.setVersion(json.getInt("version"));
				}
				if (json.has("myLayoutIdx")) {
					member.setMyLayoutIdx(json.getString("myLayoutIdx"));
				}
				if (json.has("myLayoutPos")) {
					member.setMyLayoutPos(json.getString("myLayoutPos"));
				}
				if (json.has("myMainVenue")) {
					member.setMyMainVenue(json.getString("myMainVenue"));
				}
				if (json.has("state")) {
					member.setState(json.getInt("state"));
				}
				if (json.has("actionTime")) {
					memberIdObj.setActionTime(json.getString("actionTime"));
				}
				
				if (json.has("appData")) {
					member.setAppData(json.getString("appData"));
				}
				
				if (json.has("joinTime")) {
					member.setJoinTime(json.getString("joinTime"));
				}
				if (json.has("leaveTime")) {
					member.setLeaveTime(json.getString("leaveTime"));
				}
				
				if (json.has("deviceUserId")) {
					member.setDeviceUserId(json.getString("deviceUserId"));
				}
				
				if(json.has("masterUserId")) {
					ECAccountInfo masterInfo = new ECAccountInfo();
					// The master user id uses the same "id@type" splitting into its own account
					// object; no account type is set on it.
					parseMemberIdByString(json.getString("masterUserId"), masterInfo);
					member.setMasterInfo(masterInfo);
				
				}
				
				
				
			} catch (JSONException e) {
				ECLogger.printErrStackTrace(TAG , e , "get Exception on getMember");
			}
		}
		return member;
	}
	
	
	/**
	 * 获取会议成员列表
	 */
	public static List<ECConferenceMemberInfo> getMembers(String content) {
		List<ECConferenceMemberInfo> list = new ArrayList<ECConferenceMemberInfo>();
		try {
			JSONObject json = new JSONObject(content);
			if (json.has("members")) {
				JSONArray members = json.getJSONArray("members");
				for(int i = 0; i < members.length(); i++) {
					// Same pattern as getConferList: getMember swallows its own errors, but a
					// non-object element throws here and ends the list early.
					ECConferenceMemberInfo member = getMember(members.getJSONObject(i).toString());
					list.add(member);
				}
			}
		} catch (JSONException e) {
			ECLogger.e(TAG , "[getConferList] parser conferencesMembers error : "+ e.getMessage());
		}

		return list;
	}
	
	/**
	 * 会议室信息
	 */
	public static List<ECConferenceRoomInfo> getRoomId(String result) {		
		List<ECConferenceRoomInfo> roomInfos = new ArrayList<ECConferenceRoomInfo>();
		try {
			// fastjson binds the whole response and the rooms come from its "confRooms" list; on a
			// binding error the empty list created above is returned.
			ECConferenCeRoomInfoNew roomNew = JSON.parseObject(result, ECConferenCeRoomInfoNew.class);
			if(roomNew != null) {
				roomInfos = roomNew.getConfRooms();
			}
				
		}catch (com.alibaba.fastjson.JSONException e) {
			ECLogger.printErrStackTrace(TAG , e , " getRoomId fastjson error ");
		}
		return roomInfos;
	}
	
	/**
	 * 获取会议纪要列表
	 */		
	public static List<ECConfSummary> getSummary(String content) {
		List<ECConfSummary> list = new ArrayList<ECConfSummary>();
		try {
			JSONObject json = new JSONObject(content);
			if (json.has("confSummarys")) {
				JSONArray summarys = json.getJSONArray("confSummarys");
				for(int i = 0; i < summarys.length(); i++) {
					// Built inline rather than through a helper; unlike getAbstract, "memberId" is
					// kept as the raw string and "idType" as the raw int.
					ECConfSummary summary = new ECConfSummary();
					JSONObject jo = summarys.getJSONObject(i);
					if (jo.has("confId")) {
						summary.setConfId(jo.getString("confId"));
					}
					if (jo.has("confSummaryId")) {
						summary.setConfSummaryId(jo.getString("confSummaryId"));
					}
					if (jo.has("memberId")) {
						summary.setMemberId(jo.getString("memberId"));
					}
					if (jo.has("summaryText")) {
						summary.setSummaryText(jo.getString("summaryText"));
					}
					if (jo.has("startTimestamp")) {
						summary.setStartTimestamp(jo.getString("startTimestamp"));
					}
					if (jo.has("endTimestamp")) {
						summary.setEndTimestamp(jo.getString("endTimestamp"));
					}
					if (jo.has("idType")) {
						summary.setIdType(jo.getInt("idType"));
					}
					list.add(summary);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取会议录制文件信息列表
	 */
	public static List<ECConfRecordFile> getFiles(String content) {
		List<ECConfRecordFile> list = new ArrayList<ECConfRecordFile>();
		try {
			JSONObject json = new JSONObject(content);
			if (json.has("confRecordFiles")) {
				JSONArray confRecordFiles = json.getJSONArray("confRecordFiles");
				for(int i = 0; i < confRecordFiles.length(); i++) {
					JSONObject jo = confRecordFiles.getJSONObject(i);
					// Every field is read as a string except "recordType"; a type mismatch on any
					// key ends the loop with the files parsed so far.
					ECConfRecordFile file = new ECConfRecordFile();
					if (jo.has("confId")) {
						file.setConfId(jo.getString("confId"));
					}
					if (jo.has("fileUrl")) {
						file.setFileUrl(jo.getString("fileUrl"));
					}
					if (jo.has("startTime")) {
						file.setStartTime(jo.getString("startTime"));
					}
					if (jo.has("endTime")) {
						file.setEndTime(jo.getString("endTime"));
					}
					if (jo.has("fileSize")) {
						file.setFileSize(jo.getString("fileSize"));
					}
					if (jo.has("fileStatus")) {
						file.setFileStatus(jo.getString("fileStatus"));
					}
					if(jo.has("recordType")) {
						file.setRecordType(jo.getInt("recordType"));
					}
					list.add(file);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Fills the caller's object in place; json must be non-null because it is logged first. One
	 * try wraps every key, so a type mismatch stops all later keys and leaves earlier ones set.
	 */
	public static void parseConf(ECConferenceInfo meetingInfo, JSONObject json) {
		try {
			ECLogger.d(TAG, "parseConf meeting info: " + json.toString());
			if (json.has("confId")) {
				meetingInfo.setConferenceId(json.getString("confId"));
			}
			if (json.has("suggestMaxMember")) {
				meetingInfo.setSuggestMaxMember(json.getInt("suggestMaxMember"));
			}
			if (json.has("comment")) {
				meetingInfo.setConfComment(json.getString("comment"));
			}
			if (json.has("place")) {
				meetingInfo.setConfPlace(json.getString("place"));
			}
			if(json.has("inviteMembers")) {
				
				List<ECConferenceMemberInfo> memberList = new ArrayList<ECConferenceMemberInfo>();
				// optJSONArray returns null for a non-array value, so an empty invite list is
				// still set in that case.
				JSONArray members = json.optJSONArray("inviteMembers");
				if(members != null && members.length() >= 0) {
					
					// This inner try means a bad invite element only cuts the invite list short;
					// parsing of the rest of the conference continues.
					try {
						for(int i = 0; i < members.length(); i++) {
							ECConferenceMemberInfo member = getMember(members.getJSONObject(i).toString());
							memberList.add(member);
						}	
					}catch (JSONException e) {
						ECLogger.e(TAG , "parseConf method parse  inviteMembers is error");
					}
									
				}
				meetingInfo.setInviteMembers(memberList);
				
			}
			
			
			if (json.has("confName")) {
				meetingInfo.setConfName(json.getString("confName"));
			}
			if (json.has("confType")) {
				meetingInfo.setConfType(ConferenceHelper.getConfType(json.getInt("confType")));
			}
			if (json.has("voiceMode")) {
				meetingInfo.setVoiceMode(ConferenceHelper.getVoiceMode(json.getInt("voiceMode")));
			}
			if (json.has("autoLive")) {
				meetingInfo.setAutoLive(ConferenceHelper.getAutoLive(json.getInt("autoLive")));
			}
			if (json.has("ownerPassword")) {
				meetingInfo.setOwnerPassword(json.getString("ownerPassword"));
			}
			// "confId" is copied to the room id as well, so both fields hold the same value.
			if (json.has("confId")) {
				meetingInfo.setConfRoomId(json.getString("confId"));
			}
			if (json.has("password")) {
				meetingInfo.setPassword(json.getString("password"));
			}
			if (json.has("maxPublishVoiceMember")) {
				meetingInfo.setMaxPublishVoiceMember(json.getInt("maxPublishVoiceMember"));
			}
			if (json.has("createTime")) {
				meetingInfo.setCreateTime(json.getString("createTime"));
			}
			if (json.has("updateTime")) {
				meetingInfo.setUpdateTime(json.getString("updateTime"));
			}
			if (json.has("maxMember")) {
				meetingInfo.setMaxMember(json.getInt("maxMember"));
			}
			if (json.has("contentType")) {
				// Content type is mapped by this class's getConfType, while "confType" above goes
				// through ConferenceHelper.
				meetingInfo.setContentType(getConfType(json.getInt("contentType")));
			}
			if (json.has("state")) {
				meetingInfo.setState(json.getInt("state"));
			}
			if (json.has("reserveEnable")) {
				meetingInfo.setReserveEnable(json.getInt("reserveEnable"));
			}
			if (json.has("duration")) {
				meetingInfo.setDuration(json.getLong("duration"));
			}
			if (json.has("remindBefore")) {
				meetingInfo.setRemindBefore(json.getInt("remindBefore"));
			}
			if (json.has("shareUrl")) {
				meetingInfo.setShareUrl(json.getString("shareUrl"));
			}
			if (json.has("reserveStartTime")) {
				meetingInfo.setReserveStartTime(json.getString("reserveStartTime"));
			}
			
			if (json.has("appData")) {
				meetingInfo.setAppData(json.getString("appData"));
			}
			if (json.has("mediaType")) {
				meetingInfo.setMediaType(json.getLong("mediaType"));
			}
			if (json.has("layoutIdx")) {
				meetingInfo.setLayoutIdx(json.getString("layoutIdx"));
			}
			if (json.has("layoutPos")) {
				meetingInfo.setLayoutPos(json.getString("layoutPos"));
			}
			if (json.has("mainVenue")) {
				meetingInfo.setMainVenue(json.getString("mainVenue"));
			}
			if (json.has("memberCount")) {
				meetingInfo.setMemberCount(json.getInt("memberCount"));
			}
			
			if (json.has("members")) {
				List<ECConferenceMemberInfo> mis = new ArrayList<ECConferenceMemberInfo>();
				// Unlike the invite list, there is no inner try here, so a non-object member
				// element ends the whole parse via the outer catch.
				JSONArray members = json.getJSONArray("members");
				for (int i = 0; i < members.length(); i++) {
					ECConferenceMemberInfo member = getMember(members.getJSONObject(i).toString());
					mis.add(member);
				}
				meetingInfo.setMemberInfos(mis);
			}
			if (json.has("startTime")) {
				meetingInfo.setStartTime(json.getString("startTime"));
			}
			if (json.has("endTime")) {
				meetingInfo.setEndTime(json.getString("endTime"));
			}
			if (json.has("confTopic")) {
				meetingInfo.setConfTopic(json.getString("confTopic"));
			}
			if (json.has("joinState")) {
				meetingInfo.setJoinState(json.getInt("joinState"));
			}

			if (json.has("wbInfo")) {
				meetingInfo.setWbInfo(json.getString("wbInfo"));
			}
			
			if(json.has("allowCallOut")) {
				meetingInfo.setAllowCallOut(json.getInt("allowCallOut"));
			}

			if(json.has("confRoomType")){
				meetingInfo.setConfRoomType(json.getInt("confRoomType"));
			}

			if(json.has("confRoomInfo")){
				// parseInfo throws when the value is not a JSON object string; the outer catch
				// then skips every key after this one.
				meetingInfo.setRoomInfo(parseInfo(json.getString("confRoomInfo")));
			}
			
			if(json.has("autoLivePlayerUrls")) {
				meetingInfo.setAutoLiveUrlInfo(json.getString("autoLivePlayerUrls"));
			}

			if(json.has("autoLiveChannelId")){
				meetingInfo.setAutoLiveChannelId(json.getString("autoLiveChannelId"));
			}

			if(json.has("backupLinkNode")) {
				meetingInfo.setBackupLinkNode(json.getString("backupLinkNode"));
			}

			if(json.has("confAbstractCount")) {
				meetingInfo.setConfAbstractCount(json.getInt("confAbstractCount"));
			}

			if(json.has("confFileCount")) {
				meetingInfo.setConfFileCount(json.getInt("confFileCount"));
			}

			if(json.has("multiTerminal")) {
				meetingInfo.setMultiTerminal(json.getInt("multiTerminal"));
			}
			if(json.has("telNum")) {
				List<String> telNums = new ArrayList<String>();
				JSONArray numList = json.getJSONArray("telNum");
				for(int i = 0; i < numList.length(); i++) {
					// getString turns each element into text, so numeric phone entries come back
					// as their string form.
					String num = numList.getString(i);
					telNums.add(num);
				}
				meetingInfo.setTelNums(telNums);
			}
			
			if(json.has("chatGroupId")) {
				meetingInfo.setChatGroupId(json.getString("chatGroupId"));
			}
			
			if(json.has("liveStartTime")) {
				meetingInfo.setLiveStartTime(json.getString("liveStartTime"));
			}
			
	

			// Absent keys leave the empty string; TextUtils.isEmpty then treats them the same as
			// present but empty values.
			String subtitle = "";
			if (json.has("subtitle")) {
				subtitle = json.getString("subtitle");
			}
			String turnType = "";
			if(json.has("turnType")) {
				turnType = json.getString("turnType");
			}
			// Only non-empty values go into this object, so with neither key the stored content is
			// "{}"; with only subtitle "abc" it is {"subtitle":"abc"}.
			JSONObject jsonContent = new JSONObject();
			if(!TextUtils.isEmpty(subtitle)) {
				jsonContent.put("subtitle", subtitle);
			}

			if(!TextUtils.isEmpty(turnType)) {
				jsonContent.put("turnType", turnType);
			}


			meetingInfo.setJsonContent(jsonContent.toString());

			
			
			//解析创建者信息
			ECAccountInfo creatorInfo = new ECAccountInfo();
			if(json.has("creatorName")) {
				meetingInfo.setConfCreatorName(json.getString("creatorName"));
				creatorInfo.setUserName(json.getString("creatorName"));
			}

			if(json.has("creator")) {
				meetingInfo.setConfCreatorId(json.getString("creator"));
				parseMemberIdByString(json.getString("creator"), creatorInfo);
				// Whenever "creator" is present the account type is fixed to AppNumber, regardless
				// of any suffix in the id.
				creatorInfo.setEcAccountType(ECConferenceEnums.ECAccountType.ECAccountType_AppNumber);
			}
			meetingInfo.setCreator(creatorInfo);
			
			
			//是否为历史会议
			if (json.has("historyConf")) {
				meetingInfo.setHistoryConf(json.getInt("historyConf"));
			}
			
			if(json.has("bookIds")) {
				// A non-array value is ignored here; a non-numeric element makes getInt throw,
				// ending parseConf with bookIds unset.
				JSONArray array = json.optJSONArray("bookIds");
				if(array != null) {
					int len = array.length();
					int[] bookIds = new int[len];
					for(int i = 0 ;i < len;i++) {
						bookIds[i] = array.getInt(i);
					}
					meetingInfo.setBookIds(bookIds);
				}
			}

			if(json.has("confRoomInfoList")) {
				JSONArray array = json.optJSONArray("confRoomInfoList");
				if(array != null) {
					List<ConfRoomInfo> infoList = new ArrayList<ConfRoomInfo>();
					for(int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						if(object != null) {
							// fastjson binds each room; its exception type is not org.json's
							// JSONException, so a binding failure is not handled by the catch
							// below.
							ConfRoomInfo info = JSON.parseObject(object.toString(), ConfRoomInfo.class);
							infoList.add(info);
						}
					}
					meetingInfo.setConfRoomInfoList(infoList);
				}
			}
			
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG , e ," parseConf is error ");
		}
	}
	
	/**
	 * Unlike the other parsers, this method lets JSONException reach the caller; every key is
	 * optional and missing ones leave defaults.
	 */
	public static ECConfRoomInfo parseInfo(String result) throws JSONException {

		JSONObject json = new JSONObject(result);

		ECConfRoomInfo roomInfo = new ECConfRoomInfo();
		if(json.has("city")) {
			roomInfo.setCity(json.getString("city"));
		}
		
		if(json.has("position")) {
			roomInfo.setPosition(json.getString("position"));
		}

		if(json.has("deviceUserId")) {
			roomInfo.setDeviceUserId(json.getString("deviceUserId"));
		}

		if(json.has("confRoomType")) {
			roomInfo.setConfRoomType(json.getInt("confRoomType"));
		}
		
		if(json.has("memberId")) {
			roomInfo.setMemberId(json.getString("memberId"));
		}
		
		if(json.has("confRoomName")) {
			roomInfo.setConfRoomName(json.getString("confRoomName"));
		}
		
		if(json.has("idType")) {
			roomInfo.setIdType(json.getInt("idType"));
		}
		
		if(json.has("capacity")) {
			roomInfo.setCapacity(json.getInt("capacity"));
		}
		
		if(json.has("photoUrl")) {
			roomInfo.setPhotoUrl(json.getString("photoUrl"));
		}

		return roomInfo;
		
	}
	
	/**
	 * Does nothing when "memberId" is absent, leaving the given account untouched; a non-string
	 * value is coerced by getString.
	 */
	public static void parseMemberId(JSONObject json, ECAccountInfo memberId) {
		try {
			if (json.has("memberId")) {
				String oldVoipId = json.getString("memberId");				
				parseMemberIdByString(oldVoipId, memberId);				
			}		
		} catch (JSONException e) {
			e.printStackTrace();
			ECLogger.printErrStackTrace(TAG , e , "parseMemberId error ");
		}
	}

	/**
	 * Null or empty input sets nothing; without "@" the whole string becomes the account id.
	 */
	public static void parseMemberIdByString(String memberIdStr , ECAccountInfo memberId) {

		try {
			ECLogger.d(TAG, "parseMemberIdByString memberid is " + memberIdStr);
			if(!TextUtils.isEmpty(memberIdStr)) {
				if(memberIdStr.contains("@")) {

					// For "1001@2" the parts are "1001" and "2": the id becomes 1001 and the
					// device type comes from 2; extra parts, as in "1001@2@5", are ignored.
					String[] memberInfo = memberIdStr.split("@");

					// "1001@" splits to a single part, so neither id nor device type is set.
					if(memberInfo.length > 1) {
						memberId.setAccountId(memberInfo[0]);
						// A non-numeric suffix such as "1001@x" throws here after the id is
						// already set; the catch below keeps that id and leaves the device type
						// unset.
						int memberType = Integer.parseInt(memberInfo[1]);
						memberId.setDeviceType(AndroidDeviceIdFactory.getDeviceType(memberType));
					}

				}else {
					memberId.setAccountId(memberIdStr);
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
			ECLogger.printErrStackTrace(TAG , e , "parseMemberIdByString error ");
		}

	}
}
