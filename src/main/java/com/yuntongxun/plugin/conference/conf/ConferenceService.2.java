package com.yuntongxun.plugin.conference.conf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.YHCConfig;
import com.yuntongxun.plugin.common.common.AppManager;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.utils.ThreadManager;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfInfo;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnCreateConfResultListener;
import com.yuntongxun.plugin.conference.view.activity.ConfCallDialogOfMeeting;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.conference.view.widget.VoipSmallWindow;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.VideoFrame;

public class ConferenceService {

	public static String pcShareId;
	private static ConferenceService instance = new ConferenceService();
	private static int confMode = 1;
	private static int autoClose = 0;
	private static String moderator = "";
	public String confName; //	会议名称
	public String mMeetingNo; // 会议号
	private boolean isMagicPreview = false;
	public boolean inComing; // 是否是被叫状态
	public ArrayList<NetMeetingMember> mMembers = new ArrayList<NetMeetingMember>(); // 会议成员
	public int confState; // 会议状态
	private String confRoomId;  // 房间id
	public int mediaType = 1;
	private List<String> topicList;
	public boolean isGridConfMeeting = false; // 是否是宫格会议
	private boolean isAllMute;
	private int selfJoinState;
	public OnCreateConfResultListener createConfResultListener;
	public List<String> fileIds;
	public IConferenceView mUIStub;
	public VoipSmallWindow mVoipSmallWindow;
	public String confPassword = "";

	/**
	 * PC sharing counts as active whenever pcShareId is non-empty; clearing it to null or "" ends
	 * the shared state.
	 */
	public static boolean isPCSharing() {
		return !TextUtil.isEmpty(ConferenceService.pcShareId);
	}

	/**
	 * Runs the cancels on the IO pool, so the caller returns before any frame request is
	 * cancelled. Meeting numbers starting with "0" are skipped entirely.
	 */
	public void cancelAllFrame() {
		if (instance == null || instance.mMembers == null || TextUtil.isEmpty(instance.mMeetingNo)) {
			return;
		}
		if (instance.mMeetingNo.startsWith("0")) {
			return;
		}
		ThreadManager.getIO().execute(new Runnable() {
			@Override
			public void run() {
				// Index 0 is never cancelled; only members from the second entry on are checked,
				// and only those that are active and have a frame activated.
				for (int i = 0; i < instance.mMembers.size(); i++) {
					if (i == 0) {
						continue;
					}
					NetMeetingMember netMeetingMember = instance.mMembers.get(i);
					if (netMeetingMember != null && netMeetingMember.active() && netMeetingMember.isFrameActivated()) {
						// The member whose nickname is the PC desktop-share marker is cancelled
						// with the last flag set to true; all others get false.
						if ("&*PC桌面共享*&".equals(netMeetingMember.getNickName())) {
							cancelRequestFrameOnMain(netMeetingMember, false, true);
						} else {
							cancelRequestFrameOnMain(netMeetingMember, false, false);
						}
					}
				}
			}
		});
	}

	public void setInComing(boolean inComing) {
		this.inComing = inComing;
	}

	public static boolean isInComing() {
		return ConferenceService.instance != null && ConferenceService.instance.inComing;
	}

	public void setEcPreView(boolean preView) {
		this.isMagicPreview = preView;
	}

	public boolean getEcPreView() {
		return this.isMagicPreview;
	}

	/**
	 * Starts the live timer first, then tears down the small floating window only if one exists.
	 */
	public void onEnterWatingRoom() {
		instance.startLiveTimer();
		if (mVoipSmallWindow != null) {
			ConferenceService.getInstance().unInitWinAndNofity();
		}
	}

	public static boolean isHaveScreenSharing() {
		return ConferenceService.getInstance().screenSharingState == 1;
	}

	public static void changeArtistuid(String livId) {
		LiveChatRoomMember sendUser = new LiveChatRoomMember();
		sendUser.setAccount(livId);
		sendUser.setNickname(RongXinApplicationContext.getContext().getString(R.string.name_chatroom_send_to_host));
		ConferenceService.getInstance().setSendTo(sendUser);
	}

	// 无 uri 时按本地画面处理
	private Runnable renderRunnable(final String uri, final ECDeviceType type, final VideoFrame frame) {
		return new Runnable() {
			@Override
			public void run() {
				if (ConferenceService.instance != null && ConferenceService.instance.mUIStub != null) {
					if (BackwardSupportUtil.isNullOrNil(uri)) {
						ConferenceService.instance.mUIStub.onSelfVideoFrameEvent(AppMgr.getUserId(), frame);
						return;
					}
					ConferenceService.instance.mUIStub.onRemoteVideoFrameEvent(uri, type, frame);
				}
			}
		};
	}

	/**
	 * Types 19 and 20 write only a confType key and return early, so they never carry voipType or
	 * groupId. For example, confType 17 with checkState false and group "g1" gives
	 * {"voipType":"groupVoice","groupId":"g1"}.
	 */
	private static String getConfTypeData(int selfJoinState, int confType, YHCConfInfo infoBean) {
		JSONObject obj = new JSONObject();
		try {
			if (confType == 19) {
				obj.put("confType", "SafeConf");
				return obj.toString();
			}
			if (confType == 20) {
				obj.put("confType", "LiveConf");
				return obj.toString();
			}
			// The video check on selfJoinState wins over confType, so a type-17 conference with
			// that state is still tagged "video".
			obj.put("voipType", ConferenceService.checkState(selfJoinState, 4) ? "video" : confType == 17 ? "groupVoice" : "voice");
			if (infoBean != null) {
				obj.put("groupId", infoBean.getGroupId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String confTypeData = obj.toString();
		return confTypeData;
	}

	/**
	 * The result listener is one-shot. Every path that reports to it clears it afterwards, so a
	 * second create needs a new listener.
	 */
	private static void createConf(final String confName, int startState, int initType, final int createMode, final boolean isEnterConf, int memberMaxNum,
								   final String password, YHCConfInfo infoBean) {

		final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
		if (ecConferenceManager == null) {
			// The toast shows 816001, but the listener receives 816002.
			String create_conf_fail = RongXinApplicationContext.getContext().getString(R.string.create_conf_fail)+"816001";
			ConfToasty.error(create_conf_fail);
			if (instance.mUIStub != null) {
				instance.mUIStub.onCreateConference(false);
			}
			if (instance.createConfResultListener != null) {
				instance.createConfResultListener.onCreateResult(816002, null);
				instance.createConfResultListener = null;
			}
			return;
		}
		// This path returns with only a toast. Neither mUIStub nor createConfResultListener is
		// told, so a pending listener stays set.
		if (memberMaxNum < 1) {
			String hint = RongXinApplicationContext.getContext().getResources().getString(R.string.yhc_create_conference_fail);
			ConfToasty.error(hint);
			return;
		}
		JSONObject phoneMember = handlerJsonObject(getPhoneMembers());
		final ECConferenceInfo conferenceInfo = buildConferenceInfoParams(confName, null, startState, instance.topicList);
		conferenceInfo.setPassword(TextUtil.isEmpty(password) ? "" : password);
		// AppData is only written for init types 16 and 17; other types send no voipType or
		// groupId.
		if (initType == 17 || initType == 16) {
			conferenceInfo.setAppData(getConfTypeData(startState, initType, infoBean));          //设置Appdata
		}
		conferenceInfo.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Temporary);         //设置会议类型
		conferenceInfo.setConfRoomId(TextUtil.isEmpty(instance.confRoomId) ? "" : instance.confRoomId);
		// A room id outside the Rongshi project lifts the member cap to -1. Otherwise memberMaxNum
		// is used.
		if (!TextUtil.isEmpty(conferenceInfo.getConfRoomId()) && !YHCConfig.isRongshiProject()) {
			conferenceInfo.setMaxMember(-1);
		} else {
			conferenceInfo.setMaxMember(memberMaxNum);
		}

		// A group id overrides the earlier cap and type: max members become 9 and the type becomes
		// Sudoku, even when a room id was set.
		if (infoBean != null && !TextUtil.isEmpty(infoBean.getGroupId())) {
			conferenceInfo.setChatGroupId(infoBean.getGroupId());//设置讨论组
			conferenceInfo.setMaxMember(9);
			conferenceInfo.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Sudoku);//设置会议类型
		}
		//创建会议
		ecConferenceManager.createConference(conferenceInfo
				, ConferenceService.confMode
				, ConferenceService.autoClose
				, ConferenceService.moderator
				, "", phoneMember != null ? phoneMember.toString() : "", createMode
				, -1, 0, 3, 10,
				instance.mediaType, YHCConfig.isRongshiProject() ? 2 : TextUtils.isEmpty(instance.confRoomId) ? 1 : 0,
				new ECConferenceManager.OnCreateConferenceListener() {

					@Override
					public void onCreateConference(ECError error, ECConferenceInfo createdConfInfo) {
						// On success the list refresh is broadcast even when isEnterConf is false
						// or a meeting is already running. The auto-join only happens when neither
						// is true.
						if (error.errorCode == 200) {
							RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_now_list");
							if (ConferenceService.instance != null && !ConferenceService.isInMeeting() && isEnterConf) {

								NetMeetingMember netMeetingMember = ConferenceService.self();
								if (netMeetingMember != null) {
									// The creator becomes the conference host with role 1, so
									// getCreator reports the local user right after creation.
									if (ConferenceService.instance.confHost == null) {
										ConferenceService.instance.confHost = new ECAccountInfo();
									}
									ConferenceService.instance.confHost.setAccountId(netMeetingMember.getAccount());
									ConferenceService.instance.confHost.setEcAccountType(ECConferenceEnums.ECAccountType.ECAccountType_AppNumber);
									netMeetingMember.setRoleId(1);
								}
								ConferenceService.instance.creatorName = AppMgr.getUserName();
								// mMeetingNo must be set before joining, because dumpConfFile and
								// the join use it as the current meeting.
								ConferenceService.instance.mMeetingNo = createdConfInfo.getConferenceId();
								if (instance.fileIds != null) {
									// With fileIds present, the join waits for the dump callback
									// and runs whatever state it reports.
									dumpConfFile(instance.lastConfId, instance.fileIds, true, instance.mMeetingNo, false, new OnActionResultCallBack() {
										@Override
										public void onActionResult(int state) {
											joinConference(conferenceInfo.getConferenceId(), null, instance.selfJoinState, null);
										}
									});
								} else {
									joinConference(conferenceInfo.getConferenceId(), null, instance.selfJoinState, null, password, null);
								}
							}
							String create_conf_success = RongXinApplicationContext.getContext().getString(R.string.yhc_create_conf_success);
							ConfToasty.success(create_conf_success);
						} else {
							if (error.errorCode == 814053) {//个人账号已被停用
								ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_create_error_deactivate));
							} else if (error.errorCode == 814055) {//window登陆已被停用
								ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_window));
							} else if (error.errorCode == 814056) {//跨企业用户限制
								ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_Cross_Enterprise));
							} else if (!TextUtil.isEmpty(error.errorMsg)) {
								ConfToasty.error(error.errorMsg);
							} else {
								LogUtil.e("ConferenceService","创建失败 " + error.errorCode);
								String create_conf_error = RongXinApplicationContext.getContext().getString(R.string.yhc_create_conf_error);
								ConfToasty.error(create_conf_error);
							}
						}
						// The listener hears about every outcome, success or failure, before the
						// isEnterConf check. Callers that do not enter still get the result.
						if (instance.createConfResultListener != null) {
							instance.createConfResultListener.onCreateResult(error.errorCode, createdConfInfo);
							instance.createConfResultListener = null;
						}
						if (!isEnterConf) {
							return;
						}
						// Error 814028 reaches the listener but never triggers onCreateConference
						// on the UI.
						if (instance.mUIStub != null && error.errorCode != 814028) {
							instance.mUIStub.onCreateConference(error.errorCode == 200);
						}
					}
				}
		);
	}


	public String creatorName;

	private String mCaller;
	private ECAccountInfo confHost;

	public String lastConfId;

	private NetMeetingMember self;
	private String queryConfTag;
	private String cancelConfTag;
	public static boolean isInMainActivity = true;

	public static void chageMemberName(NetMeetingMember bean, String changeName) {
		ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
		if (conferenceManager == null) {
			LogUtil.e("ConferenceService","chageMemberName  updatemember name  ecConferenceManager is null");
			return;
		}
		ECConferenceMemberInfo member = buildECConferenceMemberInfo(bean, changeName);
		conferenceManager.updateMember(member, ConferenceService.instance.mMeetingNo, new ECConferenceManager.OnUpdateMemberListener() {
			@Override
			public void onUpdateMember(ECError error) {
				LogUtil.e("ConferenceService","chageMemberName code is " + error.errorCode);
				if (error.errorCode == 200) {
					String string = RongXinApplicationContext.getContext().getString(R.string.yhc_str_rename_success);
					ConfToasty.success(string);
				}
			}
		});
	}

	public static boolean getMeeting() {
		return isInMeeting() && isInMainActivity;
	}

	public static void goToConfMeetingPage(String confId, boolean isJoinFailNotTip, int joinState, String caller, boolean isUpInvite) {
		goToConfMeetingPage(confId, isJoinFailNotTip, joinState, caller, isUpInvite, false, null);
	}

	private static Intent buildIntent(boolean fromHeadsetMic, String confId, String caller) {
		return new Intent();
	}

	/**
	 * 已在会议中时回到会议页面，否则查询会议后进入
	 */
	public static synchronized void goToConfMeetingPage(final String confId, final boolean isJoinFailNotTip, final int joinState, final String caller, final boolean isUpInvite, boolean autoJoinConf, OnActionResultCallBack callBack, String... confmember) {
		if (instance == null) {
			return;
		}
		if (BackwardSupportUtil.isNullOrNil(confId)) {
			return;
		}
		if (ConferenceService.isInMeeting() && !confId.equals(ConferenceService.getInstance().mMeetingNo)) {
			ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
			return;
		}
		// A stored meeting number alone is enough to reopen the page here, even when isInMeeting
		// is false because mDuration is still -1.
		if (!TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
			Intent i = new Intent();
			i.putExtra("confrunningactivity_is_min_win", true);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Class<?> aClass = ConferenceService.getInstance().isGridConfMeeting ? null : ConferenceService.getLayout();
			i.setClass(RongXinApplicationContext.getContext(), aClass);
			RongXinApplicationContext.getContext().startActivity(i);
			return;
		}
		LogUtil.e("ConferenceService","goToConfMeetingPagemeetingno is " + confId);
		LogUtil.e("ConferenceService","goToConfMeetingPagejoinState " + joinState);
		// Marks this query so that a cancel arriving before the reply can be matched against it.
		instance.queryConfTag = confId;

		queryConference(confId, new ECConferenceManager.OnGetConferenceListener() {
			@Override
			public void onGetConference(ECError error, ECConferenceInfo conferenceInfo) {
				LogUtil.e("ECConferenceCancelInviteNotification","no is " + conferenceInfo.getConferenceId());
				// When a cancel for the same conference arrived first, the reply is dropped, both
				// tags are reset and the callback is not invoked.
				if (!TextUtil.isEmpty(instance.cancelConfTag) && instance.cancelConfTag.equals(instance.queryConfTag)) {

					instance.cancelConfTag = "";
					instance.queryConfTag = "";
					return;
				}
				instance.queryConfTag = "";
				if (error.errorCode == 200) {
					if (isUpInvite) {
						RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_now_list");
					}
					ECAccountInfo confCallAccount = conferenceInfo.getCreator();
					int confState = 0;
					if (confCallAccount != null && !TextUtil.isEmpty(confCallAccount.getAccountId())) {
						String account = YHCConferenceHelper.parser$Account(confCallAccount.getAccountId());
						instance.mMeetingNo = confId;
						instance.mCaller = account;
						instance.inComing = false;
						confCallAccount.setAccountId(account);
						instance.confHost = confCallAccount;
					}
					checkState(conferenceInfo.getState(), 512);
					instance.confPassword = conferenceInfo.getPassword();
					instance.confState = conferenceInfo.getState();
					instance.confName = conferenceInfo.getConfName();
					int meetingChatType = 18;
					String groupId = null;
					// Mapping: "video" and "voice" give chat type 16, "groupVoice" gives 17, and
					// anything else keeps 18. Any present voipType sets confState to 68 for video
					// and 64 otherwise.
					if (!TextUtil.isEmpty(conferenceInfo.getAppData()) && conferenceInfo.getAppData().contains("voipType")) {
						meetingChatType = 18;
						try {
							JSONObject jsonObject = new JSONObject(conferenceInfo.getAppData());
							if (jsonObject.has("voipType")) {
								String voipType = jsonObject.getString("voipType");
								meetingChatType = "video".equals(voipType) || "voice".equals(voipType)
										? 16
										: "groupVoice".equals(voipType) ? 17 : 18;
								confState = "video".equals(voipType) ? 68 : 64;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (!TextUtils.isEmpty(conferenceInfo.getAppData()) && conferenceInfo.getAppData().contains("groupId")) {
						try {
							JSONObject jsonObject = new JSONObject(conferenceInfo.getAppData());
							if (jsonObject.has("groupId")) {
								groupId = jsonObject.getString("groupId");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Chat type 18 ignores the AppData state and uses the caller's joinState. A
					// joinState of -100 means the server's join state is taken instead.
					if (meetingChatType == 18) {
						confState = joinState;
						if (confState == -100) {
							confState = conferenceInfo.getJoinState();
						}
					}
					Intent intent = buildIntent(false, null, -1, confState, meetingChatType, caller, isUpInvite, conferenceInfo.getMaxMember(), confmember);

					// With a group id and isUpInvite both set, no page or dialog is opened; only
					// the refresh broadcast and callback happen.
					if (TextUtils.isEmpty(groupId) || !isUpInvite) {
						Activity activity = AppManager.getAppManager().currentActivity();
						if (activity != null && "VoipVideoActivity".equals(activity.getClass().getSimpleName())) {
							//已有VoIP通话进行中时，显示对话框警告用户
							ConfCallDialogOfMeeting.showWarningDialog(RongXinApplicationContext.getContext(), intent, "VoipVideoActivity");
						} else if (AppMgr.getIsshowTalkOrVideoSmallWindow()) {
							ConfCallDialogOfMeeting.showWarningDialog(RongXinApplicationContext.getContext(), intent, "showTalkOrVideoSmallWindow");
						} else {
							RongXinApplicationContext.getContext().startActivity(intent);
						}
					}
				} else if (error.errorCode == 814054 || isJoinFailNotTip) {

					// 会议结束提示
					String meeting_ended = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_ended);
					ConfToasty.error(meeting_ended);
					// 会议结束后刷新会议列表
					RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_list");
				} else {
					if (!isUpInvite && error.errorCode == 814006) {
						String id_error = RongXinApplicationContext.getContext().getResources().getString(R.string.yh_str_id_error);
						ConfToasty.error(id_error);
					} else if (error.errorCode == 814053) {//个人账号已被停用
						ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_deactivate));
					} else if (error.errorCode == 814056) {//跨企业用户限制
						ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_Cross_Enterprise));
					}
				}
				// The callback receives the raw error code on every path except a matched cancel.
				if (callBack != null) {
					callBack.onActionResult(error.errorCode);
				}
			}
		});
	}


	/**
	 * 是否在会议中
	 */
	public static boolean isInMeeting() {
		// Being in a meeting needs both a meeting number and mDuration other than -1. Each call
		// also overwrites the global RongXinApplicationContext.isMeeting flag.
		boolean isInconfere = ConferenceService.instance != null && !BackwardSupportUtil.isNullOrNil(ConferenceService.instance.mMeetingNo) && ConferenceService.instance.mDuration != -1;

		RongXinApplicationContext.isMeeting = isInconfere;
		return RongXinApplicationContext.isMeeting;
	}

	public static boolean isAllMute() {
		return instance.isAllMute;
	}

	private static void setAllMute(boolean allMute) {
		instance.isAllMute = allMute;
	}

	/**
	 * Fills a missing user name from the matching member in place, so the stored host object keeps
	 * the nickname for later calls.
	 */
	public ECAccountInfo getCreator() {
		if (instance != null && instance.confHost != null) {
			if (TextUtil.isEmpty(instance.confHost.getUserName())) {
				NetMeetingMember netMeetingMember = getMemberUser(instance.confHost);
				if (netMeetingMember != null) {
					instance.confHost.setUserName(netMeetingMember.getNickName());
				}
			}
			return instance.confHost;
		}
		return null;
	}

	private static void setCreator(ECAccountInfo creator) {
		instance.confHost = creator;
	}

	private List<ConferenceLog> logList;

	public long mDuration = -1;

	public static String getStartTime() {
		return instance.startTime;
	}

	public static String getRealStartTime() {
		return instance.realStarttime;
	}

	public static List<ConferenceLog> getLogList() {
		return instance.logList;
	}

	public static void setLogList(List<ConferenceLog> logList) {
		instance.logList = logList;
	}


}
