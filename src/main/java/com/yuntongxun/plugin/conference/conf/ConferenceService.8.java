package com.yuntongxun.plugin.conference.conf;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceFilterInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.YHCConfig;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener;
import com.yuntongxun.plugin.conference.manager.inter.OnIssueMembersChangeListener;
import com.yuntongxun.plugin.conference.manager.inter.OnMembersChangeListener;
import com.yuntongxun.plugin.conference.manager.inter.OnSpeakCloudMemberListener;
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener;
import com.yuntongxun.plugin.conference.manager.inter.StopWbssCallback;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceService {
	/*是否为自己主动共享*/
	public boolean selfShare;
	/* 共享的PC设备号*/
	public static String pcShareId;
	/*PC共享设备类型*/
	public static ECDeviceType pcShareType;
	private static ConferenceService instance = new ConferenceService();
	public IConferenceView mUIStub;
	public String mMeetingNo;
	/**
	 * 成员列表
	 */
	public ArrayList<NetMeetingMember> mMembers = new ArrayList<NetMeetingMember>();
	private boolean mSpeakerOn = false;

	private NetMeetingMember self;
	private ECAccountInfo confHost;

	private OnMembersChangeListener listener;

	private OnIssueMembersChangeListener changeListener;

	public OnSpeakCloudMemberListener cloudMemberListener;

	public OnConferenceMembersActionListener membersActionListener;
	public OnWbssShareStateListener wbssShareStateListener; // wbss分享状态监听
	private ECVoIPSetupManager mSetupMgr;


	/**
	 * true starts capture and false stops it. isUpdateCamera is passed through to both.
	 */
	public static void MuteCamera(boolean isCameraOpen, boolean isUpdateCamera){
		if (isCameraOpen) {
			ConferenceService.startCapture(false, true, isUpdateCamera);
		}else{
			ConferenceService.stopCapture(isUpdateCamera);
		}
	}


	/**
	 * true publishes voice and false cancels it. Without a manager, the listener gets 400 and a
	 * network toast is shown.
	 */
	public static void MuteVoice(boolean isCancel, OnActionResultCallBack listener) {
		ECConferenceManager manager = ECDevice.getECConferenceManager();
		if (manager == null) {
			listener.onActionResult(400);
			ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_check_network));
			return ;
		}

		if(isCancel){
			ConferenceService.publishVoice(manager, 0, listener);
		}else {
			ConferenceService.cancelVoice(manager, 0, listener);
		}

	}
	/**
	 * 举手状态
	 */
	public static void setRaiseHandsModeStatus() {
		boolean isPublish = true;
		int type = 2;
		LogUtil.e("点击举手");
		// Role 111 toggles its request. If flag 131072 is already set in its member state, the
		// call withdraws with type 6, otherwise it raises with type 2. Other roles withdraw with
		// type 5 only while confState carries flag 256, and otherwise raise with type 2.
		if (ConferenceService.self().getRoleId() == 111) {
			isPublish = !checkState(ConferenceService.self().getMemberState(), 131072);
			type = isPublish ? 2 : 6;
		} else {
			if(checkState(ConferenceService.getInstance().confState, 256)) {
				isPublish = false;
				type = 5;
			}
		}

		if (isPublish) {
			publishVoice(ECDevice.getECConferenceManager(), type, errorCode -> {
				// Code 814047 counts as success together with 200, so both show the success toast.
				if(errorCode == 814047 || errorCode==200) {
					ConfToasty.success(RongXinApplicationContext.getContext().getString(R.string.yhc_str_sucess_raise_hands));
				} else {
					ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_failed_raise_hands));
				}
			});
		} else {
			// 关闭上麦
			int tempType = type;
			// For type 5 the engine microphone is turned off locally before the cancel request is
			// sent, so it stays off whatever that request returns.
			if(tempType==5){
				ECDevice.getECVoIPSetupManager().getV3RtcEngine().setAudioMicEnabled(false);
			}
			// The lambda uses tempType because type is reassigned above, and a lambda may only
			// capture an effectively final local. A null manager is passed here, and the failure
			// text depends on the type: 6 means lowering the hand, anything else means closing the
			// statement.
			cancelVoice(null, type, errorCode -> {
				if(errorCode!=200){
					ConfToasty.error(RongXinApplicationContext.getContext().getString(tempType == 6 ? R.string.yhc_str_failed_lift_hands : R.string.yhc_str_closing_statement_failed));
				}
			});

		}
	}

	/**
	 * 开播/关播 切换 52 / 50 布局
	 */
	private void change52or50Layout(boolean is52) {
		LogUtil.e("ConferenceService" , "change52or50Layout type == " + is52 + "====is Anchor："+isCreator());
		// Only the creator switches the layout, and the size is sent as the string "52" or "50".
		if	(isCreator()) {
			if (is52) {
				//52*52
				ConferenceService.switchMember(LiveService.getInstance().getMeetingNo(), "auto",
						"52", null);
			} else {
				//50*50
				ConferenceService.switchMember(LiveService.getInstance().getMeetingNo(), "auto",
						"50", null);
			}
		}
	}

	private void marrMemberOffline(ECAccountInfo accountInfo) {
		// An account that is not in the member list is ignored.
		NetMeetingMember member = getMemberUser(accountInfo);
		if(member==null) {
			return ;
		}

		member.type = NetMeetingMember.Type.OFF_LINE;
		instance.mUIStub.onUpdateConfLog(
				new ConferenceLog(member.getNickName() + RongXinApplicationContext.getContext().getString(R.string.yhc_str_media_disconnected_by_moderator)));
	}

	private void dealMemberSpokesInfo(ECAccountInfo accountInfo, ECConferenceEnums.ECControlMediaAction action, int state) {
		NetMeetingMember member = getMemberUser(accountInfo);
		if(member == null) {
			return ;
		}

		// State is applied before any log is written, so the UI sees the new role and state first.
		if(accountInfo.getRoleId()>0) {
			member.setRoleId(accountInfo.getRoleId());
		}

		handlerMemberState(state, member, "", null, false);

		if(action == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceByModerator) {// 主持人拒绝发言
			if(self().equals(member)) { // 自己被拒绝发言

				instance.mUIStub.onUpdateConfLog(new ConferenceLog(RongXinApplicationContext.getContext().getString(R.string.yhc_str_host_refuse_you_speak)));
			}
		} else if(action == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceBySelf) { // 自己拒绝发言
			if(isCreator()) {
				//主持人刷新界面

				instance.mUIStub.onUpdateConfLog(
						new ConferenceLog(RongXinApplicationContext.getContext().getString(R.string.yhc_str_attendee) + member.getNickName()
								+ RongXinApplicationContext.getContext().getString(R.string.yhc_str_refuse_speak)));
			}
		} else if(action == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceBySelf) { // 自己申请发言
			ConferenceLog conferenceLog = new ConferenceLog(member.getNickName() + RongXinApplicationContext.getContext().getString(R.string.yhc_str_conf_raise_hands));
			conferenceLog.setMeetingMember(member);
			instance.mUIStub.onUpdateConfLog(conferenceLog);
		} else if(action == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceByModerator) { // 被主持人标记为申请发言
		} else if(action == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceBySelf ||
				action == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator) { // 接受上麦受邀
			if(self == member) {
				instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_str_you_become_speak));
			} else {
				instance.mUIStub.onUpdateConfLog(
						new ConferenceLog(RongXinApplicationContext.getContext().getString(R.string.yhc_str_attendee) + member.getNickName() + RongXinApplicationContext.getContext().getString(R.string.yhc_str_become_speak)));
			}
		}
	}

	public static void setConfLockAction(int action, ECConferenceManager.OnLockConferenceListener listener) {

		// An empty meeting number returns without calling the listener. A missing manager reports
		// error code 400 to it.
		if(TextUtil.isEmpty(instance.mMeetingNo)) {
			return ;
		}

		ECConferenceManager manager = ECDevice.getECConferenceManager();
		if(manager == null) {
			ECError error = new ECError();
			error.errorCode = 400;
			listener.onLockConference(error);
			return ;
		}
		manager.lockConference(instance.mMeetingNo , action, listener);
	}

	public void enterWbss(ConfWbInfo confWbInfo) {
		// A roomId of -1 or a missing userId marks the info as unusable, and nothing is stored.
		if(confWbInfo == null ||confWbInfo.getRoomId() == -1
				|| confWbInfo.getUserId() == null) { // 无效的数据
			return ;
		}
		// Share state and info are stored before any member or UI check, so they are set even when
		// the sharer is not found in mMembers.
		CustomWbssManager.getInstance().setCurrentShareState(1);

		CustomWbssManager.getInstance().setWbInfo(confWbInfo);

		//文案提示

		NetMeetingMember shareMember = getMemberUser(confWbInfo.getUserId(), confWbInfo.getDeviceType());

		if(!TextUtil.isEmpty(confWbInfo.getUserName())) {
			instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_str_launch_wbss_share,
					confWbInfo.getUserName()));
		}

		if(shareMember==null || instance.mUIStub == null) {
			return ;
		}

		instance.mUIStub.onMeetingMsg(TextUtil.isEmpty(shareMember.getNickName()) ? "" : RongXinApplicationContext.getContext().getString(R.string.yhc_str_launch_wbss_share,
				shareMember.getNickName()));


		// The host is matched by both account id and device type, so the same account on another
		// device gets the generic share log.
		if(confHost != null && confWbInfo.getUserId().equals(confHost.getAccountId())
				&& confWbInfo.getDeviceType()==confHost.getDeviceType()) { // 共享为主持人共享
			instance.mUIStub.onUpdateConfLog(new ConferenceLog(
					RongXinApplicationContext.getContext().getString(R.string.yhc_str_host_launch_wbss_share)));
		} else {
			instance.mUIStub.onUpdateConfLog(new ConferenceLog(
					TextUtil.isEmpty(shareMember.getNickName()) ? "" : RongXinApplicationContext.getContext().getString(R.string.yhc_str_launch_wbss_share,
							shareMember.getNickName())));
		}
	}

	/**
	 * Only keys that are present are copied. On a JSON error the partly filled object is still
	 * returned, never null, so callers see default values for anything missing.
	 */
	public ConfWbInfo parseWbInfo(String body) {
		ConfWbInfo confWbInfo = new ConfWbInfo();
		try {
			JSONObject jsonObject = new JSONObject(body);
			if(jsonObject.has("roomId")) {
				confWbInfo.setRoomId(jsonObject.getInt("roomId"));
			}

			if(jsonObject.has("pwd")) {
				confWbInfo.setPassWord(jsonObject.getString("pwd"));
			}

			if(jsonObject.has("userid")) {
				confWbInfo.setUserId(jsonObject.getString("userid"));
			}


			if(jsonObject.has("roomtype")) {
				confWbInfo.setRoomType(jsonObject.getInt("roomtype"));
			}


			if(jsonObject.has("boardtype")) {
				confWbInfo.setBoardType(jsonObject.getInt("boardtype"));
			}

			if(jsonObject.has("userName")) {
				confWbInfo.setUserName(jsonObject.getString("userName"));
			}

			if(jsonObject.has("deviceType")) {
				confWbInfo.setDeviceType(YHCConferenceHelper.getDeviceType(jsonObject.getInt("deviceType")));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return confWbInfo;
	}

	/**
	 * Builds the body that parseWbInfo reads back, with the same keys. Numbers are written as
	 * strings, which getInt there accepts when they parse as numbers. deviceType is left out when
	 * type is null.
	 */
	private static String readyWbInfo(int roomid, String userid, ECDeviceType type, String userName) {
		JSONObject json = new JSONObject();
		try {
			json.put("roomId" , roomid + "");
			json.put("pwd" , "123456");
			json.put("userid" , userid);
			json.put("roomtype", "1");
			json.put("boardtype", "1");
			json.put("userName", userName);

			if(type!=null) {
				json.put("deviceType", YHCConferenceHelper.getDeviceTypeNum(type) + "");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}


	public static void startShareWbss() {
		ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
		if(conferenceManager==null || TextUtil.isEmpty(instance.mMeetingNo)) {
			return ;
		}
		// Room, user, device and name come from the info last stored in CustomWbssManager, as
		// enterWbss does.
		ConfWbInfo confWbInfo = CustomWbssManager.getInstance().getWbInfo();
		LogUtil.i("ConferenceService", "startShareWbss wbInfo:%s", confWbInfo);
		conferenceManager.startWhiteboardSharing(instance.mMeetingNo,
				readyWbInfo(confWbInfo.getRoomId(), confWbInfo.getUserId(),
						confWbInfo.getDeviceType(), confWbInfo.getUserName()), new ECConferenceManager.OnStartOrStopWhiteboardListener() {

					@Override
					public void onStartOrStop(ECError ecError) {
						LogUtil.e("ConferenceService", "startShareWbss ecerror is " + ecError.errorCode);

					}
				});
	}

	public static void stopShareWbss(StopWbssCallback callback) {
		ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
		if(conferenceManager==null || TextUtil.isEmpty(instance.mMeetingNo)) {
			return ;
		}
		LogUtil.i("ConferenceService", "stopShareWbss");

	}

	public static void stopShareWbss() {
		ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
		if(conferenceManager==null || TextUtil.isEmpty(instance.mMeetingNo)) {
			return ;
		}
		LogUtil.i("ConferenceService", "stopShareWbss");
		conferenceManager.stopWhiteboardSharing(instance.mMeetingNo ,
				"stop",
				new ECConferenceManager.OnStartOrStopWhiteboardListener() {
					@Override
					public void onStartOrStop(ECError ecError) {
						LogUtil.e("ConferenceService", "stopShareWbss ecerror is " + ecError.errorCode);

					}
				});
	}
	private void updateRole(ECAccountInfo accountInfo, int state) {
		if(mMembers == null) {
			return ;
		}

		if(accountInfo != null) {
			for (NetMeetingMember member :
					mMembers) {
				if(member != null) {
					if(!member.equals(accountInfo)){
						continue;
					}

					// A role of zero or less in the event never overwrites the member's current
					// role.
					if(accountInfo.getRoleId()>0) {
						member.setRoleId(accountInfo.getRoleId());
					}

					// The host notice is only logged for an active member whose incoming role is
					// 2, and the account is kept as confHost for the whiteboard checks.
					if (YHCConfig.isThreeTeeProject() && member.getAccount().equals(AppMgr.getUserId()) && accountInfo.getRoleId() == 111) {
						checkState(state, 64);
					}
					instance.handlerMemberState(state, member, "", null,  false);

					if(member.active() && accountInfo.getRoleId() == 2) {
						instance.confHost = accountInfo;
						ECAccountInfo accountInfo1 = new ECAccountInfo();
						accountInfo1.setAccountId(member.isMobile() && !TextUtil.isEmpty(member.getLandNum()) ? member.getLandNum() : member.getAccount());
						accountInfo1.setDeviceType(member.getDeviceType());
						instance.mUIStub.onUpdateConfLog(new ConferenceLog(
								RongXinApplicationContext.getContext().getString(R.string.yhc_str_become_host, member.getNickName())));
					}
					break;
				}
			}
		}
	}

	private void updateMemberState(ECAccountInfo accountInfo,int state){

		if(mMembers == null) {
			return ;
		}

		if(accountInfo != null) {
			for (NetMeetingMember member :
					mMembers) {
				if(member != null) {
					if(!member.equals(accountInfo)){
						continue;
					}
					instance.handlerMemberState(state, member, "", null,  false);
					break;
				}
			}
		}

	}

	private void updateMemberInfo(ECAccountInfo accountInfo , String nickName, int state, ECConferenceEnums.ECControlMediaAction action) {
		if(mMembers == null) {
			return ;
		}

		if(accountInfo != null) {
			for (NetMeetingMember member :
					mMembers) {
				if(member != null) {
					if(!member.equals(accountInfo)){
						continue;
					}

					// 如果有备注名称，不覆盖
					if (TextUtil.isEmpty(member.getRemark())) {
						member.setNickName(nickName);
					}
					// This path passes null where the other updates pass an empty string.
					handlerMemberState(state, member, null, action, false);

					break;
				}
			}
		}
	}

	public void setOnMembersChangeListener(OnMembersChangeListener listener) {
		this.listener = listener;
	}


	public void setChangeListener(OnIssueMembersChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setOnSpeakCloudMemberListener(OnSpeakCloudMemberListener cloudMemberListener) {
		this.cloudMemberListener = cloudMemberListener;
	}

	public void setMembersActionListener(OnConferenceMembersActionListener membersActionListener) {
		this.membersActionListener = membersActionListener;
	}

	public void setWbssShareStateListener(OnWbssShareStateListener wbssShareStateListener) {
		this.wbssShareStateListener = wbssShareStateListener;
	}

	public static void trySwitchMute() {
		initCall();

		if (instance == null || instance.mSetupMgr == null) {
			LDLogger.e("ConferenceService", "set mute error : CallSetInterface null");
			return;
		}

		// Toggles by writing the inverse of the current SDK mute status.
		boolean newState = !instance.mSetupMgr.getMuteStatus();
		instance.mSetupMgr.setMute(newState);

	}

	public static void trySwitchSpeaker() {
		trySwitchSpeaker(!getSpeakerStatus());
	}

	public static void trySwitchSpeaker(boolean isChecked) {
		initCall();

		if (instance == null || instance.mSetupMgr == null) {
			LDLogger.e("ConferenceService", "set hand free error : CallSetInterface null");
			return;
		}

		instance.mSpeakerOn = isChecked;
		instance.mSetupMgr.enableLoudSpeaker(isChecked);
		if (instance.mUIStub != null) {
			instance.mUIStub.onUpdateHandFree(isChecked);
		}
	}

	/**
	 * The UI shows the microphone as on when the SDK reports not muted, so the SDK value is
	 * inverted.
	 */
	public static boolean getMuteStatus() {
		initCall();
		if (instance != null && instance.mSetupMgr != null) {
			// 界面上的麦克风静音状态与底层相反，以UI为准
			return (!instance.mSetupMgr.getMuteStatus());
		}
		LDLogger.e("ConferenceService","get mute error : CallSetInterface null");
		return false;
	}

	public static boolean getSpeakerStatus() {
		initCall();
		if (instance != null && instance.mSetupMgr != null) {
			return instance.mSetupMgr.getLoudSpeakerStatus();
		}

		LDLogger.e("ConferenceService","get hand free error : CallSetInterface null");
		return false;
	}

	/**
	 * The setup manager is fetched on every call rather than cached once, so each call uses the
	 * SDK's current manager.
	 */
	private static void initCall() {
		if (instance == null) {
			return;
		}
		instance.mSetupMgr = ECDevice.getECVoIPSetupManager();
	}

	/**
	 * With no manager or an empty conference number, the listener is never called.
	 */
	public static void getHistoryMembersByConfId(String conferenceNO, int page, int pageSize, ECConferenceManager.OnGetMembersListener listener) {
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            return;
        }
		if(BackwardSupportUtil.isNullOrNil(conferenceNO)) {
			return;
		}

        ECConferenceFilterInfo filterInfo = new ECConferenceFilterInfo();

		// A value of -1 for page or pageSize leaves that filter field unset.
		if(page!=-1) {
			filterInfo.setNumber(page);
		}

		if(pageSize!=-1) {
			filterInfo.setSize(pageSize);
		}

		cm.getHistoryMemberListOfConference(conferenceNO, "" , -1, filterInfo, listener);
    }

	private boolean equalsNo(String compareNo) {
		if(BackwardSupportUtil.isNullOrNil(mMeetingNo) || BackwardSupportUtil.isNullOrNil(compareNo)) {
			return false;
		}

		// A match is any of: compareNo starts with mMeetingNo, contains it, or is a suffix of it.
		// With mMeetingNo "1234", the values "1234-01", "x1234" and "34" all match. Null or empty
		// on either side gives false.
		return (compareNo.startsWith(mMeetingNo) || mMeetingNo.endsWith(compareNo) || compareNo.contains(mMeetingNo));
	}

	/**
	 * Flag 512 is tested first, so it wins over 256 and 2048. For example, type 768 (512 + 256)
	 * gives 2. Text in screen containing the accepted string returns 3 before any flag is read,
	 * and type 0 gives 1.
	 */
	public static int dealMemberState(int type, String screen){
		int state = 1;

		if(!BackwardSupportUtil.isNullOrNil(screen)
				&& screen.contains(RongXinApplicationContext.getContext().getString(R.string.yhc_accepted))) {
			return 3;
		}

		if(type == 0) {
			return state;
		}

		if(checkState(type, 512)) {
			state = 2;
		} else {

			if(checkState(type, 256)){
				state = 3;
			} else if(checkState(type, 2048)) {
				state = 3;
			}
		}

		return state;
	}


	/**
	 * State is only cleared when the current screen-share member is the given account. That member
	 * entry is removed from mMembers, and the static PC share id and type are reset.
	 */
	private void handlerStopScreenShare(ECAccountInfo accountInfo) {
		NetMeetingMember meetingMember = getScreenShareMember();
		if(meetingMember!=null && meetingMember.equals(accountInfo)) {
			instance.screenSharingState = 0;
			selfShare = false;

			if(mMembers != null) {
				mMembers.remove(meetingMember);
			}
			pcShareId = null;
			pcShareType = null;
		}
	}
}
