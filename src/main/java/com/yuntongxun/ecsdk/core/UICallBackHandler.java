/*
 * Turns native conference results and server pushes into SDK objects and delivers them to
 * application listeners on the UI thread through ECHandlerHelper.postRunnOnUI. A reply to a single
 * request carries a serial number. Most such handlers look the number up in CallBackMgr, check the
 * stored listener's interface, convert the result code with ECSDKUtils.buildError and, for some
 * replies, parse the JSON content with ConferenceParser. Unsolicited events arrive through
 * onHandleNotification with a numeric type, or through callBackContent with a noteType inside the
 * JSON. Private logic and parse methods then build notification objects for the one
 * OnConferenceListener set by setConferenceListener. The org.json parsers work best-effort: a JSON
 * error stops the field copying, but the partly filled object is still sent, and no notification
 * is posted while the listener is null.
 */
package com.yuntongxun.ecsdk.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECConferenceProfile;
import com.yuntongxun.ecsdk.OnConferenceListener;
import com.yuntongxun.ecsdk.conference.ECConferenceBeforeCloseNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceCancelInviteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceCmdNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceCreateNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceDeleteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceExtendNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceInviteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceInviteResultNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceJoinNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceKickOutNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMediaControlNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMemberInfoNotification;
import com.yuntongxun.ecsdk.conference.ECConferencePersonInfoChangeNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceQuitNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceRecomContactNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceRemindBeforeNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceRoomNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceSpeakingMembersNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceSubscribeNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.utils.ConferenceHelper;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both IMeeting and IUICallBack, so one instance serves two paths. The request-reply
 * handlers are keyed by serial number and answer the listener saved for that request. The
 * notification handlers all answer the single conference-wide listener field. Every listener call
 * is wrapped in a Runnable and posted, so it runs later on the UI thread, never on the thread that
 * called in.
 */
public class UICallBackHandler implements IMeeting, IUICallBack {

	
	/**
	 * Logger tag from ECLogger.getLogger that most log calls here use; onCreateMeeting's first log
	 * and the invite parser's room-info logs pass their own literal tags instead.
	 */
	private static final String TAG = ECLogger.getLogger(UICallBackHandler.class);

	/**
	 * Conference-wide listener for pushed notifications, replaced only through
	 * setConferenceListener. Each notification method checks it for null after parsing. The posted
	 * Runnables read the field again when they run on the UI thread, so they use whatever listener
	 * is set at that moment, not a copy taken at post time.
	 */
	OnConferenceListener listener;
	
	
	@Override
	public void onCreateMeeting(int serialNum, int code, String content) {
		// Request replies all follow this shape: fetch the entry saved under the request's serial
		// number, then reach the listener and any extra object stored with it.
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// The instanceof test covers both a missing entry and an entry saved with another listener
		// type. In either case this method only logs an error, and nothing is posted.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnCreateConferenceListener))
		{
			// This local listener shadows the field, so the reply goes to the callback registered
			// for this request and not to the conference-wide listener.
			final ECConferenceManager.OnCreateConferenceListener listener = (ECConferenceManager.OnCreateConferenceListener)callbackEntry.listener;
			// The ECConferenceInfo saved in the entry when the request was made is filled in place
			// and handed back to the listener. The caller therefore gets the same instance it
			// supplied, with the new id and parsed fields.
			final ECConferenceInfo info = (ECConferenceInfo)callbackEntry.obj;
			ECLogger.e("onCreateMeeting", "code is "+code);
			// The id is copied out of content when ConferenceHelper.isTrue accepts the code, or
			// when the code equals 814028 exactly. For example, code 814028 with content
			// {"confId":"abc"} sets the id to "abc". Any other failing code leaves the id as it
			// was.
			if(ConferenceHelper.isTrue(code)  || code == 814028)
			{
				info.setConferenceId(parseConferenceID(content));
			}

			// reason stays "" when content has no statusMsg or is not JSON.
			// ConferenceParser.parseConf runs for every code, including failures, as long as
			// content parses.
			String reason = "";
			try {
				JSONObject objectContent = new JSONObject(content);
				if(objectContent.has("statusMsg"))
					reason = objectContent.getString("statusMsg");
				ConferenceParser.parseConf(info, objectContent);
			} catch (JSONException e) {
				e.printStackTrace();
				ECLogger.printErrStackTrace(TAG, e, " onCreateMeeting parse is error ");
			}
			// The anonymous Runnable can only capture final locals. reason is reassigned inside
			// the try block, so its final value is frozen in mReason and code is copied into
			// macro.
			final int macro = code;
			final String mReason = reason;
			// postRunnOnUI only queues the Runnable. The success log below is therefore written
			// before the listener actually runs, and an exception inside the listener is not seen
			// here.
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onCreateConference(ECSDKUtils.buildError(macro, mReason), info);
				}
			});
			ECLogger.d(TAG, "notify onCreateMeeting  UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify onCreateMeeting UI error callback null");
		}
	}

	@Override
	public void onDeleteConferenceAbstract(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// The content string is ignored; only the result code reaches the listener.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnDeleteConferenceAbstractListener))
		{
			final ECConferenceManager.OnDeleteConferenceAbstractListener listener = (ECConferenceManager.OnDeleteConferenceAbstractListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onDeleteConferenceAbstract(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onDeleteConferenceRoomBook(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnDeleteConferenceRoomBookListener))
		{
			final ECConferenceManager.OnDeleteConferenceRoomBookListener listener = (ECConferenceManager.OnDeleteConferenceRoomBookListener)callbackEntry.listener;
			final int macro = code;
			// The raw reply text is forwarded unparsed as the listener's second argument, so the
			// application parses it. The debug log also records the full text.
			final String reason = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onDeleteConferenceRoomBook(ECSDKUtils.buildError(macro), reason);
				}
			});
			ECLogger.d(TAG, "deleteConferenceRoomBook notify UI success serialNum %d , return jsonString is %s",
					serialNum, content);
		}else{
			ECLogger.e(TAG, "deleteConferenceRoomBook notify UI error callback null");
		}
	}

	
	/**
	 * Pulls confId out of a JSON reply. If the text is not JSON, the exception is logged and id
	 * stays null. A missing key also leaves null. Either way the value goes through
	 * ECSDKUtils.nullAsNil before it is returned.
	 */
	private String parseConferenceID(String result)
	{
		String id = null;
		try {
			JSONObject object = new JSONObject(result);
			if(object.has("confId"))
			{
				id = object.getString("confId");
			}
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e, "get Exception on parseConferenceID");
		}
		return ECSDKUtils.nullAsNil(id);
	}
	@Override
	public void onDeleteMeeting(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Like the other delete replies, only the code is forwarded and content is not read.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnDeleteConferenceListener))
		{
			final ECConferenceManager.OnDeleteConferenceListener listener = (ECConferenceManager.OnDeleteConferenceListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onDeleteConference(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify onDeleteMeeting UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify onDeleteMeeting UI error callback null");
		}
	}

	@Override
	public void onExtendDurationInConference(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnExtendDurationInConferenceListener))
		{
			final ECConferenceManager.OnExtendDurationInConferenceListener listener = (ECConferenceManager.OnExtendDurationInConferenceListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// The second listener argument is always null here, whatever content holds;
					// the caller learns only the result code.
					listener.onExtendDurationInConference(ECSDKUtils.buildError(macro), null);
				}
			});
			ECLogger.d(TAG, "notify onExtendDurationInConference UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify onExtendDurationInConference UI error callback null");
		}
	}

	@Override
	public void onGetConferenceAppSetting(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnConferenceGetAppSettingListener))
		{
			final ECConferenceManager.OnConferenceGetAppSettingListener listener = (ECConferenceManager.OnConferenceGetAppSettingListener)callbackEntry.listener;
			final int macro = code;
			final String url = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// getConfAppSetting is called inside run(), so the JSON parsing happens on the
					// UI thread, after this method has returned.
					listener.onConferenceGetAppSetting(ECSDKUtils.buildError(macro), ConferenceParser.getConfAppSetting(url));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify onGetConferenceAppSetting UI error callback null");
		}
	}

	@Override
	public void onGetConferenceInfo(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetConferenceListener))
		{
			final ECConferenceManager.OnGetConferenceListener listener = (ECConferenceManager.OnGetConferenceListener)callbackEntry.listener;
			final int macro = code;
			final String info = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// The conference object is built from content inside the Runnable, so parsing
					// costs land on the UI thread. A new object is built for each reply.
					listener.onGetConference(ECSDKUtils.buildError(macro), ConferenceParser.getConference(info));
				}
			});
			ECLogger.d(TAG, "notify onGetConferenceInfo UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify  onGetConferenceInfo UI error callback null");
		}
	

	}
	@Override
	public void onGetConferenceInfoList(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetConferenceListWithCondition))
		{
			final ECConferenceManager.OnGetConferenceListWithCondition listener = (ECConferenceManager.OnGetConferenceListWithCondition)callbackEntry.listener;
			final int macro = code;
			final String info = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// The list is parsed by ConferenceParser.getConferList on the UI thread, when
					// the Runnable runs.
					listener.OnGetConferenceListWithCondition(ECSDKUtils.buildError(macro), ConferenceParser.getConferList(info));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d",  serialNum);
		}else{
			ECLogger.e(TAG, "notify  onGetConferenceInfoList UI error callback null");
		}
	}

	@Override
	public void onGetConferenceMemberInfo(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetMembersListener))
		{
			final ECConferenceManager.OnGetMembersListener listener = (ECConferenceManager.OnGetMembersListener)callbackEntry.listener;
			// A single member reply is wrapped in a one-element list so it fits the list-based
			// onGetMember callback. Unlike the list variants, parsing happens here on the calling
			// thread, before posting.
			List<ECConferenceMemberInfo> list = new ArrayList<ECConferenceMemberInfo>();
			list.add(ConferenceParser.getMember(content));
			final int macro = code;
			// A raw List alias of the same list, made final so the Runnable can capture it.
			final List l = list;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onGetMember(ECSDKUtils.buildError(macro), l);
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d",  serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onGetConferenceMemberInfoList(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Shares OnGetMembersListener with the single-member and history replies. The request that
		// registered the entry decides which of these three arrives, and getMembers runs inside
		// the posted Runnable.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetMembersListener))
		{
			final ECConferenceManager.OnGetMembersListener listener = (ECConferenceManager.OnGetMembersListener)callbackEntry.listener;
			final int macro = code;
			final String info = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// Same listener type as the single-member reply; here the JSON holds the list.
					listener.onGetMember(ECSDKUtils.buildError(macro), ConferenceParser.getMembers(info));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d",  serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onGetConferenceRecordList(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetConferenceRecordListener))
		{
			final int macro = code;
			final String url = content;
			final ECConferenceManager.OnGetConferenceRecordListener listener = (ECConferenceManager.OnGetConferenceRecordListener)callbackEntry.listener;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// ConferenceParser.getFiles builds the record list from content inside run();
					// the variable name url holds the whole reply text.
					listener.onOnGetConferenceRecord(ECSDKUtils.buildError(macro), ConferenceParser.getFiles(url));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d",  serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onGetConferenceSummaryList(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetConferenceSummaryListener))
		{
			final int macro = code;
			final String info = content;
			final ECConferenceManager.OnGetConferenceSummaryListener listener = (ECConferenceManager.OnGetConferenceSummaryListener)callbackEntry.listener;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// The summary list is parsed from the reply text on the UI thread by
					// ConferenceParser.getSummary.
					listener.onGetConferenceSummary(ECSDKUtils.buildError(macro), ConferenceParser.getSummary(info));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d",  serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onHandleNotification(String content, int confType) {
		ECLogger.d(TAG, "onHandleNotification===>\n content is %s, \n state is %d", content,confType);
		// confType picks the parser. For example, 17 goes to logicUpdateConfernece and 44 to
		// logicConferenceRoom. Types 2, 3, 5, 19 and 22 are handled only on this path;
		// callBackContent has no branch for them. Any other value is logged above and dropped.
		switch (confType) {
		case 0:
			logicConferenceCreate(content);
			break;
		case 1:
			logicDeleteMsg(content);
			break;
		case 2:
			logicJoinMsg(content);
			break;	
		case 3:
			logicQuitMsg(content);
			break;
		case 4:
			logicKickMsg(content);
			break;
		case 5:
			logicOthermsg(content);
			break;
		case 22:
			logicSelfMsg(content);
			break;
		case 7:
			parseConferenceInviteResult(content);
			break;
		case 17:
			logicUpdateConfernece(content);
			break;
		case 19:
			parseCmdMsg(content);
			break;
		case 26:
			logicExtendConferenceTime(content);
			break;
		case 43:
			logicBeforeConferenceClose(content);
			break;
		case 44:
			logicConferenceRoom(content);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onHandleThreeNotification(String content, int confType,
			int rest) {
		// The three values are forwarded unchanged, with no parsing. The finals let the Runnable
		// capture them.
		final String strContent = content;
		final int type = confType;
		final int rContent = rest;
		// With no conference listener the event is dropped after an error log; nothing is queued
		// for later.
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onHandleThreeNotification(strContent, type,rContent);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	private void logicQuitMsg(String content) {
		
		// The notification object exists before parsing. Content that is not JSON still produces a
		// notification, with default fields, as long as a listener is set.
		ECConferenceQuitNotification quitInfo = new ECConferenceQuitNotification();
		
		try {
			JSONObject myJsonObject = new JSONObject(content);
			
			if(myJsonObject.has("confId"))
			{
				quitInfo.conferenceId = myJsonObject.getString("confId");
			}
			
			// The raw action number is turned into the SDK's action type by
			// ConferenceHelper.getMediaAction, the same mapping logicSelfMsg and logicOthermsg
			// use.
			if(myJsonObject.has("action"))
				quitInfo.action =  ConferenceHelper.getMediaAction(myJsonObject.getInt("action"));
			
			// The member is built from the top-level member fields by
			// ConferenceParser.parseMemberId. The memberIdType and version keys then override its
			// type and version when present.
			ECAccountInfo member = new ECAccountInfo();
			ConferenceParser.parseMemberId(myJsonObject, member);
			
			if(myJsonObject.has("memberIdType"))
			{
				member.setEcAccountType(ConferenceHelper.getMemberType(
						myJsonObject.getInt("memberIdType")));
			}
			
			if(myJsonObject.has("version"))
			{
				member.setAccountVersion(ConferenceHelper.getAccountVersion(
						myJsonObject.getInt("version")));
			}
			
			// member is attached only after all member keys parse. A JSON error on memberIdType or
			// version leaves quitInfo.member unset, while conferenceId and action stay filled.
			quitInfo.member = member;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		// Copied to a final local because the anonymous Runnable cannot capture a plain local.
		final ECConferenceQuitNotification result = quitInfo;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}

	private void logicJoinMsg(String content) {
		// Built before parsing, so a partial parse still yields a notification with whatever
		// fields were copied before the error.
		ECConferenceJoinNotification myJoinReuslt = new ECConferenceJoinNotification();
		try {
			JSONObject myJsonObject = new JSONObject(content);
			
			if(myJsonObject.has("confId"))
			{
				myJoinReuslt.conferenceId =  myJsonObject.getString("confId");
				
			}
			
			if(myJsonObject.has("appData"))
			{
				myJoinReuslt.appData =  myJsonObject.getString("appData");
			}
			
			// memberInfo receives no field from the JSON; setMember below is given a freshly
			// constructed ECAccountInfo.
			ECAccountInfo memberInfo = new ECAccountInfo();
						
			if(myJsonObject.has("members"))
			{
				List<ECConferenceMemberInfo> memberArrlist = new ArrayList<ECConferenceMemberInfo>();
				
				// Each array element is turned back into text and parsed by
				// ConferenceParser.getMember. getJSONObject throws if an element is not an object,
				// which ends the loop and leaves setMembersList uncalled.
				JSONArray myJsonArray = myJsonObject.getJSONArray("members");
				
				for (int i = 0;i<myJsonArray.length();i++) 
				{
					String members = myJsonArray.getJSONObject(i).toString(); 
					ECConferenceMemberInfo conferenceMemberInfo = ConferenceParser.getMember(members);	
					memberArrlist.add(conferenceMemberInfo);
				}
				myJoinReuslt.setMembersList(memberArrlist);
			}
			
			myJoinReuslt.setMember(memberInfo);
				
			// The inviter stays null, and setInviter is never called, when the JSON has no inviter
			// key.
			ECAccountInfo inviterAccount = null;
			if(myJsonObject.has("inviter"))
			{
				 inviterAccount = new ECAccountInfo();
				 inviterAccount.setAccountId(myJsonObject.getString("inviter"));
				 
				 
				// The top-level memberIdType and version keys are applied to the inviter account,
				// not to the member set above.
				if(myJsonObject.has("memberIdType"))
				{
					inviterAccount.setEcAccountType(ConferenceHelper.getMemberType(
							myJsonObject.getInt("memberIdType")));
				}
				
				if(myJsonObject.has("version"))
				{
					inviterAccount.setAccountVersion(ConferenceHelper.getAccountVersion(
							myJsonObject.getInt("version")));
				}
				myJoinReuslt.setInviter(inviterAccount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceJoinNotification joinReuslt = myJoinReuslt;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(joinReuslt);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	private void logicDeleteMsg(String content) {
		
		// The same parser serves confType 1 from onHandleNotification and noteType 1 from
		// callBackContent.
		ECConferenceDeleteNotification deleteNoti  = new ECConferenceDeleteNotification();
		try {
			JSONObject myJsonObject = new JSONObject(content);	
			
			
			// confId goes to both the public conferenceId field and setConfId, so either accessor
			// returns it.
			if(myJsonObject.has("confId"))
			{
				deleteNoti.conferenceId = myJsonObject.getString("confId");
				deleteNoti.setConfId(myJsonObject.getString("confId"));
			}
			
			if(myJsonObject.has("sendTime"))
			{
				deleteNoti.sendTime = myJsonObject.getString("sendTime");
			}
			
			if(myJsonObject.has("startTime"))
			{
				deleteNoti.setStartTime( myJsonObject.getString("startTime"));
			}
			if(myJsonObject.has("state"))
			{
				deleteNoti.setState( myJsonObject.getInt("state"));
			}

			
			if(myJsonObject.has("confName"))
			{
				deleteNoti.setConfName( myJsonObject.getString("confName"));
			}
			if(myJsonObject.has("contentType"))
			{
				// contentType is mapped by ConferenceParser.getConfType, and action by
				// ConferenceHelper.getDelNotifyAction, a different mapping from the getMediaAction
				// used in the quit and media handlers.
				deleteNoti.setContentType(ConferenceParser.getConfType(myJsonObject.getInt("contentType")));
			}
			if(myJsonObject.has("action"))
			{
				deleteNoti.setAction(ConferenceHelper.getDelNotifyAction(myJsonObject.getInt("action")));
			}
			if(myJsonObject.has("creatorName"))
			{
				deleteNoti.setCreatorName(myJsonObject.getString("creatorName"));
			}
			
			// startTime is read a second time from the same key, so setStartTime receives the same
			// value again.
			if(myJsonObject.has("startTime"))
			{
				deleteNoti.setStartTime(myJsonObject.getString("startTime"));
			}
			
			if(myJsonObject.has("endTime"))
			{
				deleteNoti.setEndTime(myJsonObject.getString("endTime"));
			}
			
			// confRoomInfoList is stored as its raw string, while confRoomInfo below is parsed
			// into an object by ConferenceParser.parseInfo.
			if(myJsonObject.has("confRoomInfoList"))
			{
				deleteNoti.setConfRoomInfoList(myJsonObject.getString("confRoomInfoList"));
			}
			
			if(myJsonObject.has("comment"))
			{
				deleteNoti.setComment(myJsonObject.getString("comment"));
			}

			// An operator account is created only when memberId exists. Without it, memberIdType,
			// version, memberName and memberRoleId are not read at all.
			if(myJsonObject.has("memberId"))
			{
				ECAccountInfo account = new ECAccountInfo();
				// parseMemberIdByString takes the memberId string and fills the account. The
				// following keys then overlay type, version, user name and role id.
				ConferenceParser.parseMemberIdByString(myJsonObject.getString("memberId"),account);
				
				
				if(myJsonObject.has("memberIdType"))
				{
					account.setEcAccountType (ConferenceHelper.getMemberType(myJsonObject.getInt("memberIdType")));
				}
				
				if(myJsonObject.has("version"))
				{
					account.setAccountVersion(ConferenceHelper.getAccountVersion(myJsonObject.getInt("version")));
				}
				
				if(myJsonObject.has("memberName"))
				{
					account.setUserName(myJsonObject.getString("memberName"));
				}
				
				if(myJsonObject.has("memberRoleId"))
				{
					account.setRoleId(myJsonObject.getInt("memberRoleId"));
				}
				
				deleteNoti.setOperator(account);
				
			}
			
			if(myJsonObject.has("confRoomInfo"))
			{
				ECLogger.d(TAG,  "logicDeleteMsg parse confroominfo");
				
				deleteNoti.setInfo(ConferenceParser.parseInfo(myJsonObject.getString("confRoomInfo")));
			}
			
			// String concatenation turns a null room info into the text "null", so the log line
			// appears even without confRoomInfo.
			ECLogger.d(TAG, deleteNoti.getInfo()+"");
			
		} catch (JSONException e) {
			e.printStackTrace();
			ECLogger.printErrStackTrace(TAG, e, "logicDeleteMsg error ");
			
		}
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		final ECConferenceDeleteNotification result = deleteNoti; 
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});	
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	
	private void logicUpdateConfernece(String content )
	{
		ECConferenceUpdateNotification updateNoti = new ECConferenceUpdateNotification();
		
		try {
			// The whole incoming text is logged before parsing, so malformed pushes can still be
			// inspected in the log.
			ECLogger.d(TAG, "logicUpdateConfernece jsonString: " + content);
			JSONObject myJsonObject = new JSONObject(content);
			
		    
		    // The account comes from the top-level member fields. It is attached to
		    // updateNoti.member once its type and version have been applied.
		    ECAccountInfo account = new ECAccountInfo();
		    ConferenceParser.parseMemberId(myJsonObject, account);
			
			
			if(myJsonObject.has("memberIdType"))
			{
				account.setEcAccountType(ConferenceHelper.getMemberType(
						myJsonObject.getInt("memberIdType")));
			}
			
			if(myJsonObject.has("version"))
			{
				account.setAccountVersion(ConferenceHelper.getAccountVersion(
						myJsonObject.getInt("version")));
			}
			
			updateNoti.member = account;
		    if(myJsonObject.has("confId"))
		    	updateNoti.conferenceId =  myJsonObject.getString("confId");
		    
		    // noteType is mapped to the notification's type by ConferenceHelper.getNotifyAction.
		    // On this path it is always the key that routed the message here.
		    if(myJsonObject.has("noteType"))
		    	updateNoti.type = ConferenceHelper.getNotifyAction(myJsonObject.getInt("noteType"));
		   
		    
		    if(myJsonObject.has("confName"))
		    	updateNoti.setConfName(myJsonObject.getString("confName"));
		    
		    if(myJsonObject.has("contentType"))
			{
		    	updateNoti.setContentType(ConferenceParser.getConfType(myJsonObject.getInt("contentType")));
				
			}
		    
		    if(myJsonObject.has("mediaType"))
		    	updateNoti.setMediaType(myJsonObject.getInt("mediaType"));
		    
		    if(myJsonObject.has("creatorName"))
		    	updateNoti.setCreatorName(myJsonObject.getString("creatorName"));
		    
		    if(myJsonObject.has("startTime"))
		    	updateNoti.setStartTime(myJsonObject.getString("startTime"));
		    
		    if(myJsonObject.has("endTime"))
		    	updateNoti.setEndTime(myJsonObject.getString("endTime"));
		    
		    if(myJsonObject.has("confRoomInfoList"))
		    	updateNoti.setConfRoomInfoList(myJsonObject.getString("confRoomInfoList"));

		    if(myJsonObject.has("comment"))
		    	updateNoti.setComment(myJsonObject.getString("comment"));

		    
			// confId is copied again through setConfId and setConferenceId. These, plus the
			// conferenceId field set above, all carry the same id.
			if(myJsonObject.has("confId"))
			{
				updateNoti.setConfId(myJsonObject.getString("confId"));
				updateNoti.setConferenceId(myJsonObject.getString("confId"));
			}
			
			if(myJsonObject.has("joinState"))
			{
				updateNoti.setJoinState(myJsonObject.getInt("joinState"));
			}
			
		    // action defaults to 0 when the key is absent. The session and layout block below then
		    // does not run, and setAction is not called.
		    int action = 0;
			if(myJsonObject.has("action"))
			{
			    action = myJsonObject.getInt("action");
				updateNoti.setAction(myJsonObject.getInt("action"));
			}
			// Only an action of exactly 92 copies sessionId, mainVenue, layoutIdx and layoutPos.
			// For example, {"action":92,"layoutIdx":"2"} sets layoutIdx to "2", while the same key
			// with action 91 is ignored.
			if (action==92)
			{
				ECLogger.d(TAG, "logicUpdateConfernece found action =92");
				
				if(myJsonObject.has("sessionId"))
				{
					updateNoti.setSessionId(myJsonObject.getString("sessionId"));
				}
				if(myJsonObject.has("mainVenue"))
				{
					updateNoti.setMainVenue(myJsonObject.getString("mainVenue"));
				}
				if(myJsonObject.has("layoutIdx"))
				{
					updateNoti.setLayoutIdx(myJsonObject.getString("layoutIdx"));
				}
				if(myJsonObject.has("layoutPos"))
				{
					updateNoti.setLayoutPos(myJsonObject.getString("layoutPos"));
				}
			}
			
			if(myJsonObject.has("maxMember"))
			{
				updateNoti.setMaxMember(myJsonObject.getInt("maxMember"));
			}
			
			if(myJsonObject.has("state"))
			{
				updateNoti.setState( myJsonObject.getInt("state"));
			}
			if(myJsonObject.has("liveStartTime"))
			{
				updateNoti.setLiveStartTime(myJsonObject.getString("liveStartTime"));
			}
			if(myJsonObject.has("startTime"))
			{
				updateNoti.setStartTime(myJsonObject.getString("startTime"));
			}
			if(myJsonObject.has("endTime"))
			{
				updateNoti.setEndTime(myJsonObject.getString("endTime"));
			}
			if(myJsonObject.has("confTopic"))
			{
				updateNoti.setConfTopic(myJsonObject.getString("confTopic"));	
			}
			if(myJsonObject.has("sendTime"))
			{
				updateNoti.sendTime = myJsonObject.getString("sendTime");
			}
			if(myJsonObject.has("wbInfo"))
			{
				updateNoti.setWbInfo(myJsonObject.getString("wbInfo"));
			}
			
			
			// subtitle and turnType are not stored as fields. They are collected here and packed
			// into the JSON content string built below.
			String subtitle = "";
			if(myJsonObject.has("subtitle"))
			{
				subtitle = myJsonObject.getString("subtitle");
			}
			String turnType = "";
			if(myJsonObject.has("turnType"))
			{
				turnType = myJsonObject.getString("turnType");
			}
			
			
			if(myJsonObject.has("confRoomInfo"))
			{
				updateNoti.setInfo(ConferenceParser.parseInfo(myJsonObject.getString("confRoomInfo")));
			}
			
			// A fresh object holds only the non-empty extras. For example, subtitle "abc" with no
			// turnType gives {"subtitle":"abc"}. With neither present, or both empty, the content
			// is "{}".
			JSONObject jsonObject = new JSONObject();
			if(!TextUtils.isEmpty(subtitle))
			{
				jsonObject.put("subtitle", subtitle);	
			}
			if(!TextUtils.isEmpty(turnType))
			{
				jsonObject.put("turnType", turnType);
			}
			// setJsonContent is reached only if every earlier key parsed. A JSON error anywhere
			// above leaves the content unset.
			updateNoti.setJsonContent(jsonObject.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
			ECLogger.printErrStackTrace(TAG, e, "logicUpdateConfernece error ");
		}

		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceUpdateNotification result = updateNoti;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
		
	}
	
	private void logicKickMsg(String content )
	{
		// Reached through confType 4 of onHandleNotification and through noteType 4 of
		// callBackContent.
		ECConferenceKickOutNotification kickNoti = new ECConferenceKickOutNotification();
		
		try {
			JSONObject myJsonObject = new JSONObject(content);
			
			
			if(myJsonObject.has("confId"))
			{
				kickNoti.conferenceId = myJsonObject.getString("confId");
			}	
			
			// account holds the member described by the top-level fields, attached as
			// kickNoti.member. Each kicked member gets its own account inside the loop.
			ECAccountInfo account = new ECAccountInfo();
			if(myJsonObject.has("confName"))
			{
				kickNoti.confName = myJsonObject.getString("confName");
			}
			
			if(myJsonObject.has("startTime"))
			{
				kickNoti.startTime = myJsonObject.getString("startTime");
			}
			
			if(myJsonObject.has("state"))
			{
				kickNoti.state =myJsonObject.getInt("state");
			}
			
			if(myJsonObject.has("sendTime"))
			{
				kickNoti.sendTime = myJsonObject.getString("sendTime");
			}
			
			
			ConferenceParser.parseMemberId(myJsonObject, account);
			
			if(myJsonObject.has("memberIdType"))
			{
				account.setEcAccountType(ConferenceHelper.getMemberType(
						myJsonObject.getInt("memberIdType")));
			}
			
			if(myJsonObject.has("version"))
			{
				account.setAccountVersion(ConferenceHelper.getAccountVersion(
						myJsonObject.getInt("version")));
			}
			// An empty list, not null, is assigned when kickedMembers is absent. Both lists are
			// attached only after the whole parse succeeds.
			List<ECConferenceMemberInfo> memberlist = new ArrayList<ECConferenceMemberInfo>();
			if(myJsonObject.has("kickedMembers"))
			{

				ECConferenceMemberInfo memberinfo;
				
				JSONArray array = myJsonObject.getJSONArray("kickedMembers");
				
				for (int i = 0; i < array.length(); i++) {
					memberinfo = new ECConferenceMemberInfo();
					// Each element must be a JSON object. The cast is not covered by the
					// JSONException catch.
					JSONObject obj = (JSONObject) array.get(i);
					
					
					// The kicked member's account is built from that element's own memberId,
					// memberIdType and version, not from the top-level keys.
					ECAccountInfo accountinfo = new ECAccountInfo();
					ConferenceParser.parseMemberId(obj, accountinfo);
					
					if(obj.has("memberIdType"))
					{
						accountinfo.setEcAccountType(ConferenceHelper.getMemberType(
								obj.getInt("memberIdType")));
					}
					
					if(obj.has("version"))
					{
						accountinfo.setAccountVersion(ConferenceHelper.getAccountVersion(
								obj.getInt("version")));
					}
					
					memberinfo.setMember(accountinfo);
				
					memberlist.add(memberinfo);
				}
				
			}
			
			kickNoti.kickedMembers = memberlist;
			kickNoti.member = account;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceKickOutNotification result = kickNoti;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	private void logicSelfMsg(String content)
	{
		ECConferenceMediaControlNotification selfResult = new ECConferenceMediaControlNotification();
		
		try {
			JSONObject myJsonObject = new JSONObject(content);
			if(myJsonObject.has("action"))
			{
				selfResult.action = ConferenceHelper.getMediaAction(myJsonObject.getInt("action"));
			}
			
			
			if(myJsonObject.has("confId"))
			{
				selfResult.conferenceId = myJsonObject.getString("confId");
			}
			
			ECAccountInfo account = new ECAccountInfo();
			ConferenceParser.parseMemberId(myJsonObject, account);
			
			// operator takes the account id right after parseMemberId, before the type and version
			// are applied. It holds only the id string, while setOperator below receives the full
			// account.
			selfResult.operator = account.getAccountId();
			
			
			if(myJsonObject.has("memberIdType"))
			{
				account.setEcAccountType(ConferenceHelper.getMemberType(
						myJsonObject.getInt("memberIdType")));
				
				// The raw memberIdType integer is kept in operatorIdType alongside the mapped type
				// on the account.
				selfResult.operatorIdType = myJsonObject.getInt("memberIdType");
			}
			
			if(myJsonObject.has("version"))
			{
				account.setAccountVersion(ConferenceHelper.getAccountVersion(
						myJsonObject.getInt("version")));
			}
					
			
			selfResult.setOperator(account);
			if(myJsonObject.has("sendTime"))
			{
				selfResult.sendTime = myJsonObject.getString("sendTime");
			}
			
			if(myJsonObject.has("allMember"))
			{
				// allMember is copied only when present; the setter is not called otherwise.
				selfResult.setAllMember(myJsonObject.getInt("allMember"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
			
		final ECConferenceMediaControlNotification result = selfResult;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}

	private void logicOthermsg(String content)
	{

		ECConferenceMemberInfoNotification memberResult = new ECConferenceMemberInfoNotification();
		
		try {
			JSONObject myJsonObject = new JSONObject(content);
			
			
			if(myJsonObject.has("confId"))
			{
				memberResult.conferenceId = myJsonObject.getString("confId");
			}		
			if(myJsonObject.has("action"))
			{
				memberResult.action = ConferenceHelper.getMediaAction(myJsonObject.getInt("action"));
			}
			
			// Holds the last parsed member; the list is what reaches the notification.
			ECConferenceMemberInfo info = null;
			List<ECConferenceMemberInfo> memberList = new ArrayList<ECConferenceMemberInfo>();
			if(myJsonObject.has("members"))
			{
				JSONArray jsarray = myJsonObject.getJSONArray("members");
				// A missing or empty members array leaves memberList empty, and an empty list is
				// still attached below.
				if(jsarray!=null && jsarray.length()>0)
					for (int i = 0; i < jsarray.length(); i++) {
						// Elements are cast to JSONObject and re-serialized, because
						// ConferenceParser.getMember takes text.
						String jsMember = ((JSONObject)jsarray.get(i)).toString();
						
						info = ConferenceParser.getMember(jsMember);
						
						memberList.add(info);
					}
			}	
			
			memberResult.setMembers(memberList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		final ECConferenceMemberInfoNotification result = memberResult;
		
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	private void parseConferenceInviteResult(String content) {
		ECConferenceInviteResultNotification resultNoti = new ECConferenceInviteResultNotification();
		
		try {
	    	JSONObject myJsonObject = new JSONObject(content);
	    	
	    	if(myJsonObject.has("confId"))
			{
	    		resultNoti.conferenceId = myJsonObject.getString("confId");
			}
	    	
	    	// One account is built from invitee and inviteeIdType, and that same account is the
	    	// one passed to setInviter below.
	    	ECAccountInfo invite = new ECAccountInfo();
	    	
	    	if(myJsonObject.has("invitee"))
			{	    		
	    		ConferenceParser.parseMemberIdByString(myJsonObject.getString("invitee"), invite);
	    		// The invitee string is parsed by ConferenceParser.parseMemberIdByString first,
	    		// and the resulting account id, not the raw text, goes into resultNoti.invitee.
	    		resultNoti.invitee = invite.getAccountId();
			}
	    	
			// inviteeIdType is applied even when invitee is absent. The raw integer is also kept
			// in resultNoti.inviteeIdType.
			if(myJsonObject.has("inviteeIdType"))
			{
				invite.setEcAccountType(ConferenceHelper.getMemberType(
						myJsonObject.getInt("inviteeIdType")));
				resultNoti.inviteeIdType = myJsonObject.getInt("inviteeIdType");
			}
			
			resultNoti.setInviter(invite);
		
	    	if(myJsonObject.has("cause"))
	    	{
	    		resultNoti.setResult(myJsonObject.getString("cause"));
	    	}
	    	
	    	List<ECConferenceMemberInfo> memberList = new ArrayList<ECConferenceMemberInfo>();
			if(myJsonObject.has("members"))
			{
				JSONArray jsarray = myJsonObject.getJSONArray("members");
				if(jsarray!=null && jsarray.length()>0)
					for (int i = 0; i < jsarray.length(); i++) 
					{
						JSONObject jsMember = (JSONObject) jsarray.get(i);
						ECConferenceMemberInfo member = ConferenceParser.getMember(jsMember.toString());
						memberList.add(member);
					}
			}
			
			// A JSON error in this method is swallowed without a log. The notification is still
			// posted with the fields copied so far, and the members list may be unset.
			resultNoti.setMembers(memberList);	
		} catch (JSONException e) {
		}
		
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceInviteResultNotification resultn = resultNoti;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(resultn);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	private void parseCmdMsg(String content) {
		ECConferenceCmdNotification cmdResult = new ECConferenceCmdNotification();
		
		try {
			JSONObject myJsonObject = new JSONObject(content);
			
			if(myJsonObject.has("confId"))
			{
				cmdResult.conferenceId = myJsonObject.getString("confId");
			}
			
			// cmdData is passed on as an opaque string; its inner format is left to the listener.
			if(myJsonObject.has("cmdData"))
			{
				cmdResult.setCmdData(myJsonObject.getString("cmdData"));
			}
			
			// The sender account is built from the top-level member fields like the quit and
			// update handlers, then type and version are overlaid.
			ECAccountInfo sender = new ECAccountInfo();
			ConferenceParser.parseMemberId(myJsonObject, sender);	
			
			if(myJsonObject.has("memberIdType"))
			{
				sender.setEcAccountType(ConferenceHelper.getMemberType(
						myJsonObject.getInt("memberIdType")));
			}
			
			if(myJsonObject.has("version"))
			{
				sender.setAccountVersion(ConferenceHelper.getAccountVersion(
						myJsonObject.getInt("version")));
			}
			
			cmdResult.setSender(sender);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceCmdNotification noti = cmdResult;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(noti);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	private void parseSubscribeNotification(String response) {
		// Reached only from callBackContent for noteType 24.
		ECConferenceSubscribeNotification myInviteNotification = new ECConferenceSubscribeNotification();
		try {
			JSONObject roomjb = new JSONObject(response);
			if(roomjb.has("confId"))
			{
				myInviteNotification.conferenceId = roomjb.getString("confId");
			}
			if(roomjb.has("confName"))
			{
				myInviteNotification.confName = roomjb.getString("confName");
			}
			if(roomjb.has("password"))
			{
				myInviteNotification.password = roomjb.getString("password");
			}
			if(roomjb.has("appData"))
			{
				myInviteNotification.appData = roomjb.getString("appData");
			}
			if(roomjb.has("startTime"))
			{
				myInviteNotification.startTime = roomjb.getString("startTime");
			}
			if(roomjb.has("duration"))
			{
				myInviteNotification.duration = roomjb.getString("duration");	
			}
			
			// The inviter account is created before parsing and always attached at the end if no
			// JSON error occurs, even when no inviter key exists.
			ECAccountInfo subInviter = new ECAccountInfo();
			if(roomjb.has("sendTime"))
			{
				myInviteNotification.sendTime = roomjb.getString("sendTime");
			}
			
	    	if(roomjb.has("inviter"))
			{
	    		// Here the inviter string goes straight into setAccountId without
	    		// parseMemberIdByString, unlike the invite and invite-result parsers.
	    		subInviter.setAccountId(roomjb.getString("inviter"));
			}
	
			if(roomjb.has("inviterIdType"))
			{
				subInviter.setEcAccountType(ConferenceHelper.getMemberType(
						roomjb.getInt("inviterIdType")));
			}
			
			myInviteNotification.inviter = subInviter;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceSubscribeNotification result = myInviteNotification;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}

	@Override
	public void callBackContent(String content, long dateCreated) {
		ECLogger.d(TAG, "callBackContent===>\n content is %s", content);
		// Null or empty content returns before any parsing or logging of the type.
		if(ECSDKUtils.isNullOrNil(content))
			return;
		try {
			JSONObject jsonContent = new JSONObject(content);
			// A missing or non-numeric noteType throws JSONException, which the catch below logs.
			// Nothing is dispatched in that case.
			int noteType = jsonContent.getInt("noteType");
			if(noteType==6)
			{
				ECLogger.d(TAG, "onNotifyEvent for notetype 6 ");
				// dateCreated is used only for noteType 6, where it becomes the invite time. Any
				// noteType not listed here is ignored without a log.
				logicInviteMsg(dateCreated ,content);
			}else if( noteType == 24)
			{//预约推送
				ECLogger.d(TAG, "onNotifyEvent for notetype 24 ");
				parseSubscribeNotification(content);
				
			}else if( noteType == 17)
			{//更新推送
				ECLogger.d(TAG, "onNotifyEvent for notetype 17 ");
				logicUpdateConfernece(content);
			}else if( noteType == 1)
			{
				ECLogger.d(TAG, "onNotifyEvent for notetype 1 ");
				logicDeleteMsg(content);
			}else if( noteType == 30
					|| noteType == 31)	
			{
				ECLogger.d(TAG, "onNotifyEvent for notetype " + noteType);
				parseConfAppNofify(content);	
			}else if(noteType == 25){
				ECLogger.d(TAG, "onNotifyEvent for notetype 25");
				parseRemindBeforeStart(content);
			}else if(noteType == 4){
				ECLogger.d(TAG, "onNotifyEvent for notetype 4");
				logicKickMsg(content);
			}else if(noteType == 12){
				ECLogger.d(TAG, "onNotifyEvent for notetype 12");
				logicCancelInviteMsg( content);
			}else if(noteType == 7){
				ECLogger.d(TAG, "onNotifyEvent for notetype 7");
				parseConferenceInviteResult(content);
			}else if(noteType == 26){
				ECLogger.d(TAG, "onNotifyEvent for notetype 26");
				logicExtendConferenceTime(content);
			}else if(noteType == 43){
				ECLogger.d(TAG, "onNotifyEvent for notetype 43");
				logicBeforeConferenceClose(content);
			}else if(noteType == 0){
				ECLogger.d(TAG, "onNotifyEvent for notetype 0");
				logicConferenceCreate(content);
			}else if(noteType == 44){
				ECLogger.d(TAG, "onNotifyEvent for notetype 44");
				logicConferenceRoom(content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ECLogger.e(TAG, e.getMessage());
		}
	}

	
	private void logicCancelInviteMsg(String content) {
		// Reached only from callBackContent for noteType 12.
		ECConferenceCancelInviteNotification myInviteNotification = new ECConferenceCancelInviteNotification();
		try {
			JSONObject jb = new JSONObject(content);
			ECLogger.d(TAG, "logicCancelInviteMsg is "+jb.toString());
			if(jb.has("sendTime"))
			{
				myInviteNotification.sendTime = jb.getString("sendTime");
			}
			if(jb.has("confId"))
			{
				myInviteNotification.conferenceId = jb.getString("confId");
			}

			// The answer members are parsed one element at a time through
			// ConferenceParser.getMember. An absent or empty members array leaves the list empty.
			List<ECConferenceMemberInfo> arrlist = new ArrayList<ECConferenceMemberInfo>();
			if(jb.has("members"))
			{
				JSONArray jsarray = jb.getJSONArray("members");
				if(jsarray!=null && jsarray.length()>0)
					for (int i = 0; i < jsarray.length(); i++) {
						String json = ((JSONObject)jsarray.get(i)).toString();
						ECConferenceMemberInfo member = ConferenceParser.getMember(json);
						
						arrlist.add(member);
					}
			}
			// The catch takes any Exception, so a failed cast on a non-object element also ends
			// parsing. The notification is still posted.
			myInviteNotification.setAnswerMembers(arrlist);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceCancelInviteNotification result = myInviteNotification;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	

	

	private void logicBeforeConferenceClose( String content) {
		// Copies the same keys, with the same getInt and getString calls, as
		// logicExtendConferenceTime. Only the notification class differs.
		ECConferenceBeforeCloseNotification noti = new ECConferenceBeforeCloseNotification();
		
		try {
			JSONObject jb = new JSONObject(content);
			if(jb.has("confId"))
			{
				noti.conferenceId = jb.getString("confId");
			}
			if(jb.has("confName"))
			{
				noti.setConfName(jb.getString("confName"));
			}
			if(jb.has("sendTime"))
			{
				noti.sendTime = jb.getString("sendTime");
			}
			if(jb.has("startTime"))
			{
				noti.setStartTime(jb.getString("startTime"));
			}
			if(jb.has("nextEndTime"))
			{
				noti.setNextEndTime(jb.getString("nextEndTime"));
			}
			// reserveEnable, duration, remindBeforeEnd and state are read with getInt. A value
			// JSON cannot turn into an int throws and stops the remaining keys.
			if(jb.has("reserveEnable"))
			{
				noti.setReserveEnable(jb.getInt("reserveEnable"));
			}
			if(jb.has("duration"))
			{
				noti.setDuration(jb.getInt("duration"));
			}
			if(jb.has("remindBeforeEnd"))
			{
				noti.setRemindBeforeEnd(jb.getInt("remindBeforeEnd"));
			}
			if(jb.has("state"))
			{
				noti.setState(jb.getInt("state"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceBeforeCloseNotification result = noti;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	private void logicExtendConferenceTime(String content) {
		// Same field set as the before-close handler. Reached through confType 26 and noteType 26.
		ECConferenceExtendNotification extendNoti = new ECConferenceExtendNotification();
		
		try {
			JSONObject jb = new JSONObject(content);
			if(jb.has("confId"))
			{
				extendNoti.conferenceId = jb.getString("confId");
			}
			if(jb.has("confName"))
			{
				extendNoti.setConfName(jb.getString("confName"));
			}
			if(jb.has("sendTime"))
			{
				extendNoti.sendTime = jb.getString("sendTime");
			}
			if(jb.has("startTime"))
			{
				extendNoti.setStartTime(jb.getString("startTime"));
			}
			if(jb.has("nextEndTime"))
			{
				extendNoti.setNextEndTime(jb.getString("nextEndTime"));
			}
			if(jb.has("reserveEnable"))
			{
				extendNoti.setReserveEnable(jb.getInt("reserveEnable"));
			}
			if(jb.has("duration"))
			{
				extendNoti.setDuration(jb.getInt("duration"));
			}
			if(jb.has("remindBeforeEnd"))
			{
				extendNoti.setRemindBeforeEnd(jb.getInt("remindBeforeEnd"));
			}
			if(jb.has("state"))
			{
				extendNoti.setState(jb.getInt("state"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceExtendNotification result = extendNoti;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	private void logicConferenceCreate(String content) {
		ECLogger.d(TAG, "会议创建通知logicConferenceCreate===>\n content is %s", content);
		ECConferenceCreateNotification createInfo = null;
		
		try{
			// fastjson binds the JSON properties onto the notification's properties by name, so no
			// per-key code is needed here.
			createInfo = JSON.parseObject(content,ECConferenceCreateNotification.class);
		}catch(com.alibaba.fastjson.JSONException e){
			ECLogger.printErrStackTrace(TAG, e ,"logicConferenceCreate info: "+e.toString());
			
		}
		
		// A null result from a caught parse failure or an empty bind ends here with its own log.
		// It is checked before the listener, so a missing listener is only reported for parsed
		// content.
		if(createInfo == null){
			ECLogger.e(TAG, "notify logicConferenceCreate empty  ");
			return ;
		}
		if(listener == null){
			ECLogger.e(TAG, "notify logicConferenceCreate ui error listener is null");
			return ;
		}
		
		final ECConferenceCreateNotification result = createInfo;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		
		ECLogger.d(TAG, "notify logicConferenceCreate success  ");
	}
	
	
	
	
	
	
	private void logicConferenceRoom(String content) {
		ECConferenceRoomNotification createInfo = null;
		
		try{
			// Like logicConferenceCreate, the whole object is bound by fastjson. Only
			// com.alibaba.fastjson.JSONException is caught.
			createInfo = JSON.parseObject(content,ECConferenceRoomNotification.class);
		}catch(com.alibaba.fastjson.JSONException e){
			ECLogger.printErrStackTrace(TAG, e ,"logicConferenceRoom info: "+e.toString());
			
		}

		if(createInfo == null){
			ECLogger.e(TAG, "notify logicConferenceRoom empty  ");
			return ;
		}
		if(listener == null){
			ECLogger.e(TAG, "notify logicConferenceRoom ui error listener is null");
			return ;
		}

		final ECConferenceRoomNotification result = createInfo;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});

		ECLogger.d(TAG, "notify logicConferenceRoom success  ");
	}
	
	
	
	private void parseRemindBeforeStart(String content) {
		// Reached only from callBackContent for noteType 25.
		ECConferenceRemindBeforeNotification myInviteNotification = new ECConferenceRemindBeforeNotification();
		try {
			JSONObject roomjb = new JSONObject(content);
			if(roomjb.has("confId"))
			{
				myInviteNotification.conferenceId = roomjb.getString("confId");
			}
			if(roomjb.has("confName"))
			{
				myInviteNotification.setConfName(roomjb.getString("confName"));
			}
			if(roomjb.has("contentType"))
			{
				myInviteNotification.setContentType(ConferenceParser.getConfType(roomjb.getInt("contentType")));
			}
			if(roomjb.has("remindBeforeStart"))
			{
				// The remindBeforeStart key is an int here, and duration below is read as a
				// string, unlike the int duration in the close and extend handlers.
				myInviteNotification.setRemineBeforeStart(roomjb.getInt("remindBeforeStart"));
			}
			if(roomjb.has("sendTime"))
			{
				myInviteNotification.sendTime = roomjb.getString("sendTime");
			}
			if(roomjb.has("duration"))
			{
				myInviteNotification.setDuration(roomjb.getString("duration"));
			}
			if(roomjb.has("startTime"))
			{
				myInviteNotification.setStartTime(roomjb.getString("startTime"));
			}
			if(roomjb.has("confRoomInfo"))
			{			
				myInviteNotification.setInfo(ConferenceParser.parseInfo(roomjb.getString("confRoomInfo")));
			}
			
			// One account collects creator, creatorIdType and creatorName. The id, type and name
			// are also copied to the notification's plain fields.
			ECAccountInfo account = new ECAccountInfo();
			if(roomjb.has("creator"))
	    	{
				ConferenceParser.parseMemberIdByString(roomjb.getString("creator"),account);
				myInviteNotification.creator = account.getAccountId();
			}
			
	    	if(roomjb.has("creatorIdType"))
	    	{
	    		account.setEcAccountType(ConferenceHelper.getMemberType(
						roomjb.getInt("creatorIdType")));
	    		myInviteNotification.creatorIdType = roomjb.getInt("creatorIdType");
	    	}
			
	    	if(roomjb.has("creatorName"))
			{
	    		account.setUserName(roomjb.getString("creatorName"));
	    		myInviteNotification.creatorName = account.getUserName();
			}
	    	
	    	// setCreator is called even when none of the creator keys exist, so the listener
	    	// always gets a non-null, possibly empty, account if parsing succeeds.
	    	myInviteNotification.setCreator(account);
	    	

		} catch (JSONException e) {
			e.printStackTrace();
			ECLogger.e(TAG, "ECConferenceRemindBeforeNotification parse error "+e.getMessage());
		}


		if(listener == null){
			ECLogger.e(TAG,  " notify ui error listener is null");
			return ;
		}
	
		final ECConferenceRemindBeforeNotification result = myInviteNotification;
	
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	private void parseConfAppNofify(String content) {
		try {
			JSONObject roomjb = new JSONObject(content);
			// Everything this method reads lives in the nested confAppParam object; no top-level
			// keys other than that one are used.
			JSONObject appObj = null;
			
			if(roomjb.has("confAppParam"))
			{
				appObj = roomjb.getJSONObject("confAppParam");
			}
            // Without confAppParam nothing is dispatched and no log is written.
            if (appObj == null) { return; }
			
			// When InnerType is missing, neither notification is built and the push is dropped
			// without a log.
			if(appObj.has("InnerType"))
			{
				int innerType = appObj.getInt("InnerType");
				// InnerType 1 is a contact recommendation, anything else a profile change
				if(innerType == 1){
					parseContactRecom(appObj);
				}else{
					parsePersonInfoChange(appObj);
				}
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	private void parseContactRecom(JSONObject object){
		ECConferenceRecomContactNotification contactInfo = new ECConferenceRecomContactNotification();
		
		try {
			
			if(object.has("InnerType"))
			{
				contactInfo.setInnerType(object.getInt("InnerType"));
			}
			// parseProfiles throws on a malformed profile. Then setProfiles is skipped, but the
			// notification is still posted with only its inner type.
			contactInfo.setProfiles(parseProfiles(object));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceRecomContactNotification contactNofi = contactInfo;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(contactNofi);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
		
	}
	private void parsePersonInfoChange(JSONObject obj){
		ECConferencePersonInfoChangeNotification changeInfo = new ECConferencePersonInfoChangeNotification();
		try {
			
			if(obj.has("InnerType"))
			{
				changeInfo.setInnerType(obj.getInt("InnerType"));
			}
			
			// Profiles are parsed before the text fields. A profile parsing error therefore also
			// leaves content, message URL and client key unset.
			changeInfo.setProfiles(parseProfiles(obj));
			
			if(obj.has("Text"))
			{
				changeInfo.setContent(obj.getString("Text"));	
			}
			
			if(obj.has("Url"))
			{
				changeInfo.setMsgUrl(obj.getString("Url"));	
			}
			
			if(obj.has("ClientSecretKey"))
			{
				changeInfo.setClientSecretKey(obj.getString("ClientSecretKey"));	
			}
			
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferencePersonInfoChangeNotification result = changeInfo;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
		
	}

	/**
	 * Converts the Profiles array into ECConferenceProfile objects in array order, copying only
	 * the keys present in each entry. For example, two entries, one with just UserId, give two
	 * profiles, the second one all defaults. A missing Profiles key returns an empty list. JSON
	 * errors propagate to the caller.
	 */
	private List<ECConferenceProfile> parseProfiles(JSONObject object) throws JSONException{
		
		List<ECConferenceProfile> pList =  new ArrayList<ECConferenceProfile>();
		JSONArray profiles = null;
		if(object.has("Profiles"))
		{	
			profiles = object.getJSONArray("Profiles");		
			for(int i = 0 ; i < profiles.length() ; i++ )
			{
				ECConferenceProfile cProfile = new ECConferenceProfile();
				JSONObject obje = profiles.getJSONObject(i);
				if(obje.has("UserId"))
				{
					cProfile.setUserId(obje.getString("UserId"));
				}
				if(obje.has("NickName"))
				{
					cProfile.setNickName(obje.getString("NickName"));
				}
				if(obje.has("PhotoUrl"))
				{
					cProfile.setPhotoUrl(obje.getString("PhotoUrl"));
				}
				if(obje.has("Email"))
				{
					cProfile.setEmail(obje.getString("Email"));
				}
				if(obje.has("Mobile"))
				{
					cProfile.setMobile(obje.getString("Mobile"));
				}
				if(obje.has("Gender"))
				{
					cProfile.setGender(obje.getInt("Gender"));
				}
				if(obje.has("UpdatedAt"))
				{
					cProfile.setUpdateAt(obje.getString("UpdatedAt"));
				}
				if(obje.has("UserType"))
				{
					cProfile.setUserType(obje.getInt("UserType"));
				}
				if(obje.has("FirstLogin"))
				{
					cProfile.setFirstLogin(obje.getInt("FirstLogin"));
				}
				if(obje.has("CompanyUserId"))
				{
					cProfile.setCompanyUserId(obje.getString("CompanyUserId"));
				}
				pList.add(cProfile); 
				
			}
		}
		
		return pList;
	}
	
	/**
	 * Reached only through noteType 6 of callBackContent. dateCreated is stored unchanged as the
	 * invite time, and confId becomes both the conference id and the super conference id.
	 */
	private void logicInviteMsg(long dateCreated ,String content)
	{
		// Built before parsing; every key is optional, and each copy is guarded by has().
		ECConferenceInviteNotification myInviteNotification = new ECConferenceInviteNotification();
		try {
			JSONObject myJsonObject = new JSONObject(content);
			// confId feeds both the conferenceId field and the super conference id.
			if(myJsonObject.has("confId"))
			{
				myInviteNotification.conferenceId = myJsonObject.getString("confId");
				myInviteNotification.setSuperConferenceId(myJsonObject.getString("confId"));
			}
			
			if(myJsonObject.has("confName"))
			{
				myInviteNotification.confName = myJsonObject.getString("confName");
			}
			
			if(myJsonObject.has("password"))
			{
				myInviteNotification.password = myJsonObject.getString("password");
			}
			
			if(myJsonObject.has("appData"))
			{
				myInviteNotification.appData = myJsonObject.getString("appData");
			}
			
			if(myJsonObject.has("mediaType"))
			{
				myInviteNotification.mediaType = myJsonObject.getInt("mediaType");
			}
			
			if(myJsonObject.has("contentType"))
			{
				myInviteNotification.setContentType(ConferenceParser.getConfType(myJsonObject.getInt("contentType")));
				
			}
			
			if(myJsonObject.has("state"))
			{
				myInviteNotification.state = myJsonObject.getInt("state");
			}
			
			if(myJsonObject.has("startTime"))
			{
				myInviteNotification.startTime = myJsonObject.getString("startTime");
			}
			
			if(myJsonObject.has("sendTime"))
			{
				myInviteNotification.sendTime = myJsonObject.getString("sendTime");
			}
			
			if(myJsonObject.has("moderator"))
			{
				myInviteNotification.setModerator(myJsonObject.getString("moderator"));
			}
			
			if(myJsonObject.has("memberCount"))
			{
				myInviteNotification.setMemberCount(myJsonObject.getInt("memberCount"));
			}
			
			// The creator account gets its id from parseMemberIdByString and its type and name
			// from the IdType and Name keys. The id, raw type and name are also mirrored into
			// plain fields.
			ECAccountInfo myInfoCreator = new ECAccountInfo();
			
			if(myJsonObject.has("creator"))
			{
				ConferenceParser.parseMemberIdByString(myJsonObject.getString("creator"),myInfoCreator);
				myInviteNotification.creatorId = myInfoCreator.getAccountId();
			}
			
			if(myJsonObject.has("creatorIdType"))
			{
				myInfoCreator.setEcAccountType(ConferenceHelper.getMemberType(myJsonObject.getInt("creatorIdType")));
				myInviteNotification.creatorIdType = myJsonObject.getInt("creatorIdType");
			}
			if(myJsonObject.has("creatorName"))
			{
				myInfoCreator.setUserName(myJsonObject.getString("creatorName"));
				myInviteNotification.creatorName = myInfoCreator.getUserName();
			}
			myInviteNotification.setCreator(myInfoCreator);
			
			
			
			// The inviter is a separate account from the creator. Only the name is mirrored into a
			// plain field, and no raw inviter id type is kept.
			ECAccountInfo myInviter = new ECAccountInfo();
			
			
			if(myJsonObject.has("inviter"))
			{
				ConferenceParser.parseMemberIdByString(myJsonObject.getString("inviter"),myInviter);
				
			}
			
			if(myJsonObject.has("inviterIdType"))
			{
				myInviter.setEcAccountType(ConferenceHelper.getMemberType(myJsonObject.getInt("inviterIdType")));
			}
			if(myJsonObject.has("inviterName"))
			{
				myInviter.setUserName(myJsonObject.getString("inviterName"));
				myInviteNotification.inviterName = myInviter.getUserName();
			}
			myInviteNotification.setInviter(myInviter);
			

			if(myJsonObject.has("callImmediately"))
			{
				myInviteNotification.callImmediately =myJsonObject.getInt("callImmediately");
			}
			
			if(myJsonObject.has("reserveEnable"))
			{
				myInviteNotification.reserveEnable =myJsonObject.getInt("reserveEnable");
			}
			if(myJsonObject.has("confRoomInfo"))
			{
				ECLogger.d("conf", "parse ivitenotification");
				myInviteNotification.setInfo(ConferenceParser.parseInfo(myJsonObject.getString("confRoomInfo")));
				ECLogger.d("conf", "parse ivitenotification"+myInviteNotification.getInfo());
			}
			
			// The invite time is set last, so a JSON error on any earlier key leaves it unset even
			// though the notification is still posted.
			myInviteNotification.setInviteTime(dateCreated);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceInviteNotification result = myInviteNotification;
		
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}
	
	
	@Override
	public void call(ECPushMsgInner myCallBackBuffer) {
		
	}

	@Override
	public void pushConfEventUI(String callBackBuffer) {
		
		// The event buffer is forwarded verbatim to onReceiveEvent without parsing.
		final String callBuffer = callBackBuffer;
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceiveEvent(callBuffer);
			}
		});
		ECLogger.d(TAG, "notify UI success pushConfEventUI ");
	}

	@Override
	public void setConferenceListener(OnConferenceListener listener) {
		// Every notification handler reads this field. Replacing it, or setting null, affects all
		// later pushes and also Runnables already queued but not yet run.
		this.listener = listener;
	}


	@Override
	public void onUpdateConferenceMember(int serialNum, int code,
			String reason) {
		// The reason text is not read. The listener receives only the converted code.
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnUpdateMemberListener))
		{
			final ECConferenceManager.OnUpdateMemberListener listener = (ECConferenceManager.OnUpdateMemberListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onUpdateMember(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceInviteMember(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Only the code is forwarded; the content of the invite reply is not parsed.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnInviteMemberListener))
		{
			final ECConferenceManager.OnInviteMemberListener listener = (ECConferenceManager.OnInviteMemberListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onInviteMembers(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceKickoutMember(int serialNum, int code, String reason) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnKickMemberListener))
		{
			final ECConferenceManager.OnKickMemberListener listener = (ECConferenceManager.OnKickMemberListener)callbackEntry.listener;
			
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onKickMembers(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onLockConference(int serialNum, int code, String reason) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnLockConferenceListener))
		{
			final ECConferenceManager.OnLockConferenceListener listener = (ECConferenceManager.OnLockConferenceListener)callbackEntry.listener;
			
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onLockConference(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onMemberJoinConference(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnJoinOrQuitConferenceListener))
		{
			final ECConferenceManager.OnJoinOrQuitConferenceListener listener = (ECConferenceManager.OnJoinOrQuitConferenceListener)callbackEntry.listener;
			
			final int macro = code;
			final String reason = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// The join info is parsed from the reply text on the UI thread by
					// ConferenceParser.getJoinInfo.
					listener.onJoinOrQuitConference(ECSDKUtils.buildError(macro), ConferenceParser.getJoinInfo(reason));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}
	
	@Override
	public void onMemberQuitConference(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Join and quit replies share OnJoinOrQuitConferenceListener. A quit always delivers null
		// info, so a null second argument marks the quit path.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnJoinOrQuitConferenceListener))
		{
			final ECConferenceManager.OnJoinOrQuitConferenceListener listener = (ECConferenceManager.OnJoinOrQuitConferenceListener)callbackEntry.listener;
			
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onJoinOrQuitConference(ECSDKUtils.buildError(macro), null);
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceMediaControl(int serialNum, int code, String reason)
	{
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Only the code reaches the listener; reason is not read.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnConferenceMediaControlListener))
		{
			final ECConferenceManager.OnConferenceMediaControlListener listener = (ECConferenceManager.OnConferenceMediaControlListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onConferenceMediaControl(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceStartPublishVideo(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Start and stop video publishing use separate listener interfaces, each with a code-only
		// callback.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnPublishVideoInConferenceListener))
		{
			final ECConferenceManager.OnPublishVideoInConferenceListener listener = (ECConferenceManager.OnPublishVideoInConferenceListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onOnPublishVideoInConference(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceStopPublishVideo(int serialNum, int code,
			String reason) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnCancelPublishVideoInConferenceListener))
		{
			final ECConferenceManager.OnCancelPublishVideoInConferenceListener listener = (ECConferenceManager.OnCancelPublishVideoInConferenceListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onCancelPublishVideoInConference(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceStartScreenSharing(int serialNum, int code, String reason) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Screen sharing start and stop also use separate interfaces, and neither forwards any
		// content.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnShareScreenInConferenceListener))
		{
			final ECConferenceManager.OnShareScreenInConferenceListener listener = (ECConferenceManager.OnShareScreenInConferenceListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onShareScreenInConference(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceStopScreenSharing(int serialNum, int code, String reason) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnStopShareScreenInConferenceListener))
		{
			final ECConferenceManager.OnStopShareScreenInConferenceListener listener = (ECConferenceManager.OnStopShareScreenInConferenceListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onStopShareScreenInConference(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onReceiveSpeakingMembers(String content) {
		
		// Not tied to a serial number. The result goes to the conference-wide listener like the
		// pushed notifications.
		ECConferenceSpeakingMembersNotification speakNoti = new ECConferenceSpeakingMembersNotification();
		
		try {
			JSONObject myJsonObject = new JSONObject(content);
			if(myJsonObject.has("confId"))
			{
				// confId is set as both the conference id and the super conference id.
				speakNoti.setConfId(myJsonObject.getString("confId"));
				speakNoti.setSuperConferenceId(myJsonObject.getString("confId"));
			}
			
			List<ECAccountInfo> memberList = new ArrayList<ECAccountInfo>();
			List<String> accountId = new ArrayList<String>();
			
			if(myJsonObject.has("member"))
			{
				// member is a string holding JSON. It is parsed a second time to reach the inner
				// members array.
				String obj = myJsonObject.getString("member");
				JSONObject jsonObject = new JSONObject(obj);
				
				JSONArray memberArray = jsonObject.getJSONArray("members");
				
				// The two lists grow together, so index i of the account list matches index i of
				// the id list. An entry without memberId still adds an account and its default id.
				for (int i = 0; i < memberArray.length(); i++) 
				{
					ECAccountInfo member = new ECAccountInfo();
					JSONObject memberObj = memberArray.getJSONObject(i);
					if(memberObj.has("memberId"))
					{
						ConferenceParser.parseMemberIdByString(memberObj.getString("memberId"), member);
					}
					
					if(memberObj.has("memberIdType"))
					{
						member.setEcAccountType(ConferenceHelper.getMemberType(memberObj.getInt("memberIdType")));
					}
					
					memberList.add(member);	
					accountId.add(member.getAccountId());
				}
				speakNoti.setSpeakMembers(memberList);
				speakNoti.setMembers(accountId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(listener == null){
			ECLogger.e(TAG, "notify ui error listener is null");
			return ;
		}
		
		final ECConferenceSpeakingMembersNotification result = speakNoti;
		
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			public void run() {
				listener.onReceivedConferenceNotification(result);
			}
		});
		ECLogger.d(TAG, "notify UI success  ");
	}

	@Override
	public void onRejectInvite(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Only the code is forwarded to onRejectResult.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnRejectInvitationListener))
		{
			final ECConferenceManager.OnRejectInvitationListener listener = (ECConferenceManager.OnRejectInvitationListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onRejectResult(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onUpdateConference(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnUpdateConferenceListener))
		{
			final ECConferenceManager.OnUpdateConferenceListener listener = (ECConferenceManager.OnUpdateConferenceListener)callbackEntry.listener;
			
			// The reason shown to the listener is statusMsg from the reply, or "" when the reply
			// is not JSON or lacks that key.
			String response = "";
			try {
				JSONObject objectContent = new JSONObject(content);
				if(objectContent.has("statusMsg"))
					response = objectContent.getString("statusMsg");
			} catch (JSONException e) {
				e.printStackTrace();
				ECLogger.printErrStackTrace(TAG, e, " onCreateMeeting parse is error ");
			}
			
			final int macro = code;
			final String reason = response;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onUpdateConference(ECSDKUtils.buildError(macro, reason));
				}
			});
			ECLogger.d(TAG, "notify onUpdateConference UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify onUpdateConference UI error callback null");
		}
	}

	@Override
	public void onGetConferenceRoomList(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// The room list stays a raw JSON string, and the application parses it.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetConferenceRoomListListener))
		{
			final ECConferenceManager.OnGetConferenceRoomListListener listener = (ECConferenceManager.OnGetConferenceRoomListListener)callbackEntry.listener;
			final int mErrorMacro = code;
			final String jasonString = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onGetConferenceRoomList(ECSDKUtils.buildError(mErrorMacro), jasonString);
				}
			});
			ECLogger.d(TAG, "onGetConferenceRoomList notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "onGetConferenceRoomList notify UI error callback null");
		}
	}

	@Override
	public void onGetHistoryConferenceMemberInfoList(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// History members share OnGetMembersListener with the current-member replies. They are
		// parsed with getMembers inside the Runnable.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetMembersListener))
		{
			final ECConferenceManager.OnGetMembersListener listener = (ECConferenceManager.OnGetMembersListener)callbackEntry.listener;
			final int macro = code;
			final String info = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// The same listener type again, with the history members' list.
					listener.onGetMember(ECSDKUtils.buildError(macro), ConferenceParser.getMembers(info));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d",  serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}		
	}

	@Override
	public void onConferenceAudioPlay(int serialNum, int code,
			String content) {
		
	}

	@Override
	public void onConferenceLiveOperate(int serialNum, String operateImid,
			int code, String info, int type) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Only a missing entry is checked; the listener type is not tested with instanceof before
		// the casts below.
		if(callbackEntry == null)
		{		
			ECLogger.e(TAG, "notify UI error callback null");
			return;
		}
		
		// type is compared with LiveOperateType ordinals, so the native side must send values in
		// that enum's declaration order. The entry's listener must implement the interface
		// matching the operation type.
		if(type == ECConferenceManager.LiveOperateType.START.ordinal())
		{
			final ECConferenceManager.OnConferebceStartLiveListener listener = (ECConferenceManager.OnConferebceStartLiveListener)callbackEntry.listener;	
			final int macro = code;
			final String id = operateImid;
			final String info_url = info;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// Start and get-URLs replies pass the operate id and the info string. Stop
					// passes only the id, and switch-member only the code.
					listener.onResult(ECSDKUtils.buildError(macro), id, info_url);
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}
		else if(type == ECConferenceManager.LiveOperateType.STOP.ordinal())
		{
			final ECConferenceManager.OnConferenceStopLiveListener listener = (ECConferenceManager.OnConferenceStopLiveListener)callbackEntry.listener;	
			final int macro = code;
			final String id = operateImid;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onResult(ECSDKUtils.buildError(macro), id);
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}
		else if(type == ECConferenceManager.LiveOperateType.GET_URLS.ordinal())
		{
			final ECConferenceManager.OnConferenceGetPlayUrlListener listener = (ECConferenceManager.OnConferenceGetPlayUrlListener)callbackEntry.listener;	
			final int macro = code;
			final String id = operateImid;
			final String info_url = info;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onResult(ECSDKUtils.buildError(macro), id, info_url);
				}
			});
			// A type matching none of the four ordinals posts nothing and writes no log.
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else if(type == ECConferenceManager.LiveOperateType.SWITCH_MEMBER.ordinal())
		{
			final ECConferenceManager.OnConferenceSwitchMembersListener listener = (ECConferenceManager.OnConferenceSwitchMembersListener)callbackEntry.listener;		
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onResult(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}
		
		
	}

	@Override
	public void onConferenceCommon(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// The raw content is passed as the second argument without parsing.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnConferenceCommonListener))
		{
			final ECConferenceManager.OnConferenceCommonListener listener = (ECConferenceManager.OnConferenceCommonListener)callbackEntry.listener;
			final int macro = code;
			final String reason = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onConferenceCommon(ECSDKUtils.buildError(macro), reason);
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI onConferenceCommon error callback null");
		}
	}

	@Override
	public void onConferenceRecord(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Only the code reaches onConferenceRecord.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnConferenceRecordListener ))
		{
			final ECConferenceManager.OnConferenceRecordListener listener = (ECConferenceManager.OnConferenceRecordListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onConferenceRecord(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceStartPublishVoice(int serialNum, int code,
			String content) {
		
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Voice publish start and stop use separate interfaces, each given only the result code.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnPublishVoiceInConferenceListener))
		{
			final ECConferenceManager.OnPublishVoiceInConferenceListener listener = (ECConferenceManager.OnPublishVoiceInConferenceListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onPublishVoiceInConference(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceStopPublishVoice(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnCancelPublishVoiceInConferenceListener))
		{
			final ECConferenceManager.OnCancelPublishVoiceInConferenceListener listener = (ECConferenceManager.OnCancelPublishVoiceInConferenceListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onCancelPublishVoiceInConference(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceStartWhiteboardSharing(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Start and stop whiteboard sharing both call onStartOrStop on the same interface. The
		// listener registered for the request is what tells them apart.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnStartOrStopWhiteboardListener))
		{
			final ECConferenceManager.OnStartOrStopWhiteboardListener listener = (ECConferenceManager.OnStartOrStopWhiteboardListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onStartOrStop(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceStopWhiteboardSharing(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnStartOrStopWhiteboardListener))
		{
			final ECConferenceManager.OnStartOrStopWhiteboardListener listener = (ECConferenceManager.OnStartOrStopWhiteboardListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onStartOrStop(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onUpdateHistoryConference(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Only the code is forwarded to the history-update listener.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnUpdateiHistoryConferenceListener))
		{
			final ECConferenceManager.OnUpdateiHistoryConferenceListener listener = (ECConferenceManager.OnUpdateiHistoryConferenceListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onUpdateiHistoryConference(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceSendCmd(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// The content of the send-command reply is not read.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnConferenceSendCmdListener))
		{
			final ECConferenceManager.OnConferenceSendCmdListener listener = (ECConferenceManager.OnConferenceSendCmdListener)callbackEntry.listener;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onConferenceSendCmd(ECSDKUtils.buildError(macro));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onConferenceSharePhone(int serialNum,int code, String content) {
		
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// The reply is forwarded as a raw JSON string and also logged in full.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.onConferenceSharePhoneListener))
		{
			final ECConferenceManager.onConferenceSharePhoneListener listener = (ECConferenceManager.onConferenceSharePhoneListener)callbackEntry.listener;
			final String  jasonString= content;
			final int macro = code;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onConferenceSharePhone(ECSDKUtils.buildError(macro), jasonString);
				}
			});
			ECLogger.d(TAG, "onConferenceSharePhone notify UI success serialNum %d , return jsonString is %s",
					serialNum , content);
		}else{
			ECLogger.e(TAG, "onConferenceSharePhone notify UI error callback null");
		}
		
	}

	@Override
	public void onGetConferenceDeviceFromCode(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Device lookup, screen-code update, room booking and booking list replies below all share
		// this shape: the code is converted and the raw JSON string is forwarded untouched.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.onGetConferenceDeviceFromCodeListener))
		{
			final ECConferenceManager.onGetConferenceDeviceFromCodeListener listener = (ECConferenceManager.onGetConferenceDeviceFromCodeListener)callbackEntry.listener;
			final int mErrorMacro = code;
			final String jasonString = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onGetConferenceDeviceFromCode(ECSDKUtils.buildError(mErrorMacro), jasonString);
				}
			});
			ECLogger.d(TAG, "getConferenceDeviceFromCode notify UI success serialNum %d , return jsonString is %s",
			         serialNum , content);
		}else{
			ECLogger.e(TAG, "getConferenceDeviceFromCode notify UI error callback null");
		}
		
	}

	@Override
	public void onGetConferenceDeviceUserId(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.onGetConferenceDeviceUserIdListener))
		{
			final ECConferenceManager.onGetConferenceDeviceUserIdListener listener = (ECConferenceManager.onGetConferenceDeviceUserIdListener)callbackEntry.listener;
			final int mErrorMacro = code;
			final String jasonString = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onGetConferenceDeviceUserId(ECSDKUtils.buildError(mErrorMacro), jasonString);
				}
			});
			ECLogger.d(TAG, "getConferenceDeviceUserId notify UI success serialNum %d , return jsonString is %s",
			         serialNum , content);
		}else{
			ECLogger.e(TAG, "getConferenceDeviceUserId notify UI error callback null");
		}
		
	}

	@Override
	public void onUpdateConferenceDeviceScreenCode(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.onUpdateConferenceDeviceScreenCodeListener))
		{
			final ECConferenceManager.onUpdateConferenceDeviceScreenCodeListener listener = (ECConferenceManager.onUpdateConferenceDeviceScreenCodeListener)callbackEntry.listener;
			final int mErrorMacro = code;
			final String jasonString = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onUpdateConferenceDeviceScreenCode(ECSDKUtils.buildError(mErrorMacro), jasonString);
				}
			});
			ECLogger.d(TAG, "updateConferenceDeviceScreenCode notify UI success serialNum %d , return jsonString is %s",
			         serialNum , content);
		}else{
			ECLogger.e(TAG, "updateConferenceDeviceScreenCode notify UI error callback null");
		}
		
	}
	@Override
	public void onBookConferenceRoom(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// The booking reply is passed on unparsed; the listener receives the JSON text.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnBookConferenceRoomListener))
		{
			final ECConferenceManager.OnBookConferenceRoomListener listener = (ECConferenceManager.OnBookConferenceRoomListener)callbackEntry.listener;
			final int mErrorMacro = code;
			final String jasonString = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onBookConferenceRoom(ECSDKUtils.buildError(mErrorMacro), jasonString);
				}
			});
			ECLogger.d(TAG, "onBookConferenceRoom notify UI success serialNum %d , return jsonString is %s",
			         serialNum , content);
		}else{
			ECLogger.e(TAG, "onBookConferenceRoom notify UI error callback null");
		}
		
	}
	@Override
	public void onUpdateConferenceRoomBook(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Forwards the raw JSON of the booking update. The logs here reuse the
		// deleteConferenceRoomBook label.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnUpdateConferenceRoomBookListener))
		{
			final ECConferenceManager.OnUpdateConferenceRoomBookListener listener = (ECConferenceManager.OnUpdateConferenceRoomBookListener)callbackEntry.listener;
			final int mErrorMacro = code;
			final String jasonString = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onUpdateConferenceRoomBook(ECSDKUtils.buildError(mErrorMacro), jasonString);
				}
			});
			ECLogger.d(TAG, "deleteConferenceRoomBook notify UI success serialNum %d , return jsonString is %s",
			         serialNum , content);
		}else{
			ECLogger.e(TAG, "deleteConferenceRoomBook notify UI error callback null");
		}
		
	}
	@Override
	public void onGetConferenceRoomBookList(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetConferenceRoomBookListListener))
		{
			final ECConferenceManager.OnGetConferenceRoomBookListListener listener = (ECConferenceManager.OnGetConferenceRoomBookListListener)callbackEntry.listener;
			final int mErrorMacro = code;
			final String  jasonString= content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onGetConferenceRoomBookList(ECSDKUtils.buildError(mErrorMacro), jasonString);
				}
			});
			ECLogger.d(TAG, "onGetConferenceRoomBookList notify UI success serialNum %d , return jsonString is %s",
			         serialNum , content);
		}else{
			ECLogger.e(TAG, "onGetConferenceRoomBookList notify UI error callback null");
		}
		
	}
	@Override
	public void onGetConferenceRoomBookSetting(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// The booking settings reply is passed through as text without parsing.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetConferenceRoomBookSettingListener))
		{
			final ECConferenceManager.OnGetConferenceRoomBookSettingListener listener = (ECConferenceManager.OnGetConferenceRoomBookSettingListener)callbackEntry.listener;
			final int mErrorMacro = code;
			final String jasonString = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onGetConferenceRoomBookSetting(ECSDKUtils.buildError(mErrorMacro), jasonString);
				}
			});
			ECLogger.d(TAG, "onGetConferenceRoomBookSetting notify UI success serialNum %d , return jsonString is %s",
			         serialNum , content);
		}else{
			ECLogger.e(TAG, "onGetConferenceRoomBookSetting notify UI error callback null");
		}
		
	}
	@Override
	public void onGetConferenceRoomType(int serialNum, int code, String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// Room types arrive as a raw JSON string for the application to parse.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetConferenceRoomTypeListener))
		{
			final ECConferenceManager.OnGetConferenceRoomTypeListener listener = (ECConferenceManager.OnGetConferenceRoomTypeListener)callbackEntry.listener;
			final int mErrorMacro = code;
			final String jasonString = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onGetConferenceRoomType(ECSDKUtils.buildError(mErrorMacro), jasonString);
				}
			});
			ECLogger.d(TAG, "onGetConferenceRoomType notify UI success serialNum %d , return jsonString is %s",
			         serialNum , content);
		}else{
			ECLogger.e(TAG, "onGetConferenceRoomType notify UI error callback null");
		}
		
	}
	@Override
	public void onSearchConferenceRoomPlace(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// The place search result is forwarded as text.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnSearchConferenceRoomPlaceListener))
		{
			final ECConferenceManager.OnSearchConferenceRoomPlaceListener listener = (ECConferenceManager.OnSearchConferenceRoomPlaceListener)callbackEntry.listener;
			final int mErrorMacro = code;
			final String jasonString = content;
			
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onSearchConferenceRoomPlace(ECSDKUtils.buildError(mErrorMacro), jasonString);
				}
			});
			ECLogger.d(TAG, "onSearchConferenceRoomPlace notify UI success serialNum %d , return jsonString is %s",
			         serialNum , content);
		}else{
			ECLogger.e(TAG, "onSearchConferenceRoomPlace notify UI error callback null");
		}
		
	}
	@Override
	public void onGetConferenceAbstractList(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnGetConferenceAbstractListListener))
		{
			final ECConferenceManager.OnGetConferenceAbstractListListener listener = (ECConferenceManager.OnGetConferenceAbstractListListener)callbackEntry.listener;
			final int macro = code;
			final String summary = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// The abstract list is parsed by ConferenceParser.getConfAbstractsList inside
					// the Runnable, on the UI thread.
					listener.onGetConferenceAbstractList(ECSDKUtils.buildError(macro), ConferenceParser.getConfAbstractsList(summary));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}
	@Override
	public void onUpdateConferenceAbstract(int serialNum, int code,
			String content) {
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnUpdateConferenceAbstractListener))
		{
			final ECConferenceManager.OnUpdateConferenceAbstractListener listener = (ECConferenceManager.OnUpdateConferenceAbstractListener)callbackEntry.listener;

			final int macro = code;
			final String summary = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					// A single abstract object is parsed from the reply by
					// ConferenceParser.getAbstract when the Runnable runs.
					listener.onUpdateConferenceAbstract(ECSDKUtils.buildError(macro), ConferenceParser.getAbstract(summary));
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}

	@Override
	public void onSetMemberRole(int serialNum, int code, String content)
	{
		CallBackMgr.ServiceCallbackEntry  callbackEntry = CallBackMgr.getServiceCallback(serialNum);
		// The role reply text goes to the listener unparsed, together with the converted code.
		if(callbackEntry!=null && (callbackEntry.listener instanceof ECConferenceManager.OnSetMemberRoleListener))
		{
			final ECConferenceManager.OnSetMemberRoleListener listener = (ECConferenceManager.OnSetMemberRoleListener)callbackEntry.listener;
			final int macro = code;
			final String info = content;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				public void run() {
					listener.onSetMemberRoleResult(ECSDKUtils.buildError(macro), info);
				}
			});
			ECLogger.d(TAG, "notify UI success serialNum %d",  serialNum);
		}else{
			ECLogger.e(TAG, "notify UI error callback null");
		}
	}
	
}
