package com.yuntongxun.plugin.live.core;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECCmdMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.model.RLSpecialEffects;
import com.yuntongxun.plugin.live.model.ShareData;
import com.yuntongxun.plugin.live.net.ScoreTaskListData;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.RequestChannel;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议服务管理服务对象
 */

public class LiveService {

	public enum InteractMode {
		NORMAL,
		CONNECT_MIC,
		PLAYBACK,
        PUSH_LIVE,
	    ON_DEMAND,
        INFO, //资讯类
        WARM_UP_VIDEO
    }

	//region Fields

    private ILiveUIView mLiveUIView;

	private Context mActivity;

	private RLChannel mRLChannel;

	private List<RLLiveUser> mLiveUsers;

	private InteractMode mInteractMode;

	private RLSpecialEffects mSpecialEffect;


    //加入连麦的时间戳
    private long mMicTimeMillis;
    //操作连麦时间处理任务
    private Runnable mOnConnectMicNoOperation;


	private HashMap<String, Long> mMicToMTimeMillis;

	HashMap<String, Runnable> mOnConnectMicNoOperationOnMemberMap;

    //白板是否已推送
	public boolean isShareWbss;


	/**
	 * Shows its tip as a toast when run. Posted with a delay as the notice that a member has not
	 * acted on an apply.
	 */
	public static class MsgRunnable implements Runnable {
        String tip;
        public MsgRunnable(String tip) {
            this.tip = tip;
        }

        @Override
        public void run() {
            ToastUtil.showMessage(tip);
        }
    }


	public void getPublishQuestionList() {
		// Anchors never receive the question list.
		if (mRLChannel == null || isAnchor()) {
			return;
		}
		RLLiveHelper.getInstance().getUserQuestionList(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<List<RLQuestion>>() {
			@Override
			public void onRequestResult(List<RLQuestion> result) {
				// 全部已填写（或无结果）时不再下发问题列表
				boolean isAllWrite = true;
				if (result != null) {
					for (RLQuestion rlQuestion : result) {
						if (!rlQuestion.isWrite()) {
							isAllWrite = false;
							break;
						}
					}
				}
				if (mLiveUIView != null) {
					mLiveUIView.onLiveEvent(32, isAllWrite ? null : result);
				}
			}

			@Override
			public boolean onRequestFailure(int errorCode, String msg) {
				return false;
			}
		});
	}

    public void getWhiteboardStatus() {
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().getChannelPushUrl(mRLChannel, new RLLiveHelper.OnResponseListener<JSONObject>() {

            @Override
            public void onRequestResult(JSONObject object) {
                // A missing sign_id is stored as "-1".
                if (object.containsKey("sign_id")) {
                    setSignId(object.getString("sign_id"));
                } else {
                    setSignId("-1");
                }

                // This brings the whiteboard in line with the room. If the room uses a whiteboard
                // that is not yet pushed, it is configured and pushed, but only when a whiteboard
                // id exists. If isShareWbss is still set but the room no longer uses one, the call
                // passes true.
                if (mRLChannel.isWbRoomUse()
                    && !isShareWbss) {
                    if (!BackwardSupportUtil.isNullOrNil(mRLChannel.getWhiteboardId())) {
                        initWhiteboardConfig();
                        dealWithWhiteboardPush(false);
                    }
                } else if (!mRLChannel.isWbRoomUse() && isShareWbss) {
                    dealWithWhiteboardPush(true);
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                return true;
            }
        });
    }

	//endregion

	//region 申请合麦
	/**
	 * 观众加入连麦
	 */
	public boolean sendApplyConnectMicLiveMsg(Context context) {
		if (context == null || mRLChannel == null) {
			return false;
		}
        long currentTimeMillis = System.currentTimeMillis();
        long diffMillis = currentTimeMillis - mMicTimeMillis;
        // The apply cooldown is 31 s from the last successful send. mMicTimeMillis starts at 0, so
        // the first apply always passes. The time is only stamped in the callback when errorCode
        // is 200, so failed sends never start the cooldown.
        long connectDelect = 31 * 1000;
        if (diffMillis <= connectDelect) {
            // The tip counts down from 30 s while the gate above uses 31 s. At 5000 ms after a
            // send it shows (30000 - 5000) / 1000 = 25, and at 30500 ms it shows 0.
            String btn_title = mActivity.getString(R.string.rlytx_mic_frequent_tips, ("" + Math.abs(30 * 1000L - diffMillis) / 1000));
            ToastUtil.showMessage(btn_title);
            return false;
        }

		ECChatManager chatMgr = ECDevice.getECChatManager();
		if (chatMgr == null) {
			LogUtil.e("RLYTXLive.LiveService", "apply connect mic failed ,mgr nil");
			return false;
		}

		RLChannel channel = mRLChannel;

		// The CMD userdata sMsgType values are 100 for an apply sent to the channel account, 200
		// for an apply to a member, 101 for the anchor's reply and 201 for a member's reply.
		ECMessage message = ECMessage.createECMessage(ECMessage.Type.CMD);
		message.setFrom(AppMgr.getUserId());

		String account = channel.getAccount();
		message.setTo(account);

		//消息userdata内容
		try {
			JSONObject json = new JSONObject();
			json.put("sMsgType", "100");
			json.put("uid", AppMgr.getUserId());
			json.put("channelId", channel.getLive_id());
			json.put("nickName", AppMgr.getUserName());
			message.setUserData(json.toString());
		} catch (JSONException e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getJSONException");
		}

		//消息内容
		ECCmdMessageBody msgBody = new ECCmdMessageBody(
				context.getString(R.string.ytx_live_str_apply_connect_mic_live, AppMgr.getUserName()));

		message.setBody(msgBody);

		chatMgr.sendMessage(message, new ECChatManager.OnSendMessageListener() {

			@Override
			public void onSendMessageComplete(ECError error, ECMessage ecMessage) {
				if (error.errorCode == 200) {
                    mMicTimeMillis = System.currentTimeMillis();
                    ECHandlerHelper.postDelayedRunnOnUI(mOnConnectMicNoOperation,
                            31 * 1000);

					ToastUtil.showMessage(R.string.ytx_live_str_apply_success);
				} else if (mActivity != null) {
					ToastUtil.showMessage(mActivity.getString(R.string.ytx_live_str_apply_fail, error.errorCode));
				}
			}

			@Override
			public void onProgress(String msgId, long totalByte, long progressByte) {
			}

		});


		// true only means the message was handed to the SDK. The send result arrives later through
		// the toast in the callback.
		return true;
	}

	/**
	 * 观众加入连麦同麦下所有成员
	 */
	public boolean sendApplyConnectMicLiveMsgToMember(Context context, final LiveChatRoomMember member) {
		if (context == null || mRLChannel == null) {
			return false;
		}
		// The cooldown is kept per target account. An account with no entry is treated as time 0,
		// so its first apply passes. member must be non-null, because its account is read before
		// any check.
		Long aLong = mMicToMTimeMillis.get(member.getAccount());
		if (aLong == null) {
			aLong = 0L;
		}
		long currentTimeMillis = System.currentTimeMillis();
		long diffMillis = currentTimeMillis - aLong;
		long connectDelect = 31 * 1000;
		if (diffMillis <= connectDelect) {
			String btn_title = mActivity.getString(R.string.rlytx_mic_frequent_tips, ("" + Math.abs(30 * 1000L - diffMillis) / 1000));
			ToastUtil.showMessage(btn_title);
			return false;
		}

		ECChatManager chatMgr = ECDevice.getECChatManager();
		if (chatMgr == null) {
			LogUtil.e("RLYTXLive.LiveService", "apply connect mic failed ,mgr nil");
			return false;
		}

		RLChannel channel = mRLChannel;

		ECMessage message = ECMessage.createECMessage(ECMessage.Type.CMD);
		message.setFrom(AppMgr.getUserId());

		String account = member.getAccount();
		message.setTo(account);

		//消息userdata内容
		try {
			JSONObject json = new JSONObject();
			json.put("sMsgType", String.valueOf(200));
			json.put("uid", member.getAccount());
			json.put("channelId", channel.getLive_id());
			json.put("nickName", member.getNickname());
			json.put("confNo", channel.getMeetingNo());
			message.setUserData(json.toString());
		} catch (JSONException e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getJSONException");
		}

		//消息内容
		ECCmdMessageBody msgBody = new ECCmdMessageBody(
				context.getString(R.string.ytx_live_str_apply_connect_mic_live, AppMgr.getUserName()));

		message.setBody(msgBody);

		chatMgr.sendMessage(message, new ECChatManager.OnSendMessageListener() {

			@Override
			public void onSendMessageComplete(ECError error, ECMessage ecMessage) {
				if (error.errorCode == 200) {
					long currentTimeMillis = System.currentTimeMillis();
					mMicToMTimeMillis.put(member.getAccount(), currentTimeMillis);
					String noOperation = member.getNickname();
					// If the nickname is empty, the generic label "观众" is used in the notice.
					if (TextUtil.isEmpty(noOperation)) {
						noOperation = "观众";
					}
					noOperation = mActivity.getString(R.string.rlytx_guest_not_operating, noOperation);
					MsgRunnable runnable = new MsgRunnable(noOperation);
					// A new send replaces this account's runnable in the map, and the new runnable
					// is posted again. The no-operation notice shows 31 s after a successful
					// apply.
					mOnConnectMicNoOperationOnMemberMap.put(member.getAccount(), runnable);
					ECHandlerHelper.postDelayedRunnOnUI(runnable,
							31 * 1000);

					ToastUtil.showMessage(R.string.ytx_live_str_apply_success);
				} else if (mActivity != null) {
					ToastUtil.showMessage(mActivity.getString(R.string.ytx_live_str_apply_fail, error.errorCode));
				}
			}

			@Override
			public void onProgress(String msgId, long totalByte, long progressByte) {
			}

		});


		return true;
	}

	/**
	 * 主持人回复连麦信令
	 */
	public void replyConnectMic(Context context, String fromUser, int statu) {
		ECChatManager chatMgr = ECDevice.getECChatManager();
		if (chatMgr == null) {
			LogUtil.e("RLYTXLive.LiveService", "apply connect mic failed ,mgr nil");
			return;
		}

		if (context == null) {
			return;
		}

		RLChannel channel = mRLChannel;
		if (channel == null) {
			return;
		}

		ECMessage message = ECMessage.createECMessage(ECMessage.Type.CMD);
		message.setFrom(AppMgr.getUserId());

		String account = fromUser;
		message.setTo(account);

		//消息userdata内容
		try {
			// putLiveRespond runs before the JSON is built, and it runs inside the try. The reply
			// is sent with a null listener, so its result is never reported.
			putLiveRespond(fromUser);
			JSONObject json = new JSONObject();
			json.put("sMsgType", "101");
			// uid here is the channel's uid. The 201 reply uses the current user's id instead.
			json.put("uid", channel.getUid());
			json.put("channelId", channel.getLive_id());
			json.put("confNo", channel.getMeetingNo());
			json.put("status", statu);
			message.setUserData(json.toString());
		} catch (JSONException e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getJSONException");
		}

		//消息内容
		ECCmdMessageBody msgBody = new ECCmdMessageBody(
				context.getString(R.string.ytx_live_str_reply_connect_mic_live));

		message.setBody(msgBody);

		chatMgr.sendMessage(message, null);
	}

	/**
	 * 同麦下所有主持人回复连麦信令
	 */
	public void replyConnectMicTOMember(Context context, String fromUser, int statu) {
		ECChatManager chatMgr = ECDevice.getECChatManager();
		if (chatMgr == null) {
			LogUtil.e("RLYTXLive.LiveService", "apply connect mic failed ,mgr nil");
			return;
		}

		if (context == null) {
			return;
		}

		RLChannel channel = mRLChannel;
		if (channel == null) {
			return;
		}

		ECMessage message = ECMessage.createECMessage(ECMessage.Type.CMD);
		message.setFrom(AppMgr.getUserId());

		String account = fromUser;
		message.setTo(account);

		//消息userdata内容
		try {
			putLiveRespond(fromUser);
			JSONObject json = new JSONObject();
			json.put("sMsgType", "201");
			json.put("uid", AppMgr.getUserId());
			json.put("channelId", channel.getLive_id());
			json.put("confNo", channel.getMeetingNo());
			json.put("status", statu);
			json.put("nickName", AppMgr.getUserName());
			message.setUserData(json.toString());
		} catch (JSONException e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getJSONException");
		}

		//消息内容
		ECCmdMessageBody msgBody = new ECCmdMessageBody(
				context.getString(R.string.ytx_live_str_reply_connect_mic_live));

		message.setBody(msgBody);

		chatMgr.sendMessage(message, null);
	}

	//endregion

	//region 分享

	public void shareTo(Context context, int type) {
		// Only link, WeChat friend and WeChat timeline are handled, and other types do nothing. If
		// createShareData returns null for a null context or channel, the exception is caught
		// here.
		try {
			if(type == ShareData.TYPE_LINK) {
				shareTo(context, mRLChannel);
			}else if(type == ShareData.TYPE_WX_FRIEND) {
				ShareData shareData = createShareData(context, mRLChannel);
				shareData.setType(type);
				EventBus.getDefault().post(shareData);
			}else if(type == ShareData.TYPE_WX_TIME_LINE) {
				ShareData shareData = createShareData(context, mRLChannel);
				shareData.setType(type);
				EventBus.getDefault().post(shareData);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	//完成日常赚积分任务
	public void finishTask() {
		//邀请好友
		RLLiveHelper.getInstance().finishTask(String.valueOf(ScoreTaskListData.TaskItem.taskType_invate_friend), String.valueOf(ScoreTaskListData.TaskItem.TASKCATEGORY_EVERYDAY), new RLLiveHelper.OnResponseListener<ScoreTaskListData>() {

			@Override
			public void onRequestResult(ScoreTaskListData result) {
			}

			@Override
			public boolean onRequestFailure(int errorCode, String msg) {
				return true;
			}
		});

		//分享直播
		RLLiveHelper.getInstance().finishTask(String.valueOf(ScoreTaskListData.TaskItem.taskType_share_live), String.valueOf(ScoreTaskListData.TaskItem.TASKCATEGORY_EVERYDAY), new RLLiveHelper.OnResponseListener<ScoreTaskListData>() {

			@Override
			public void onRequestResult(ScoreTaskListData result) {
			}

			@Override
			public boolean onRequestFailure(int errorCode, String msg) {
				return true;
			}
		});
	}

	public void shareTo(Context context, RLChannel channel) {
		ShareData shareData = createShareData(context, channel);
		String shareText = shareData.getContent();

		try {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Label", shareText);
			clipboard.setPrimaryClip(clip);
			ToastUtil.show(R.string.rlytx_copy_to_share);
			// Daily points tasks are reported only when sharing a channel that is live or in
			// playback.
			if (channel != null &&(channel.isLiving() || channel.isPlayback())) {
				finishTask();
			}
		} catch (Exception e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getException");
		}
	}

	public ShareData createShareData(Context context, RLChannel channel) {
		// Returns null when context or channel is null, and callers must handle that.
		if (context == null || channel == null) {
			LogUtil.e("RLYTXLive.LiveService", "shareTo fail.");
			return null;
		}
		ShareData shareData = new ShareData();
		RLUserAgent useagent = UserManager.getClientInfo();
		String shareText = null;
		String link = null;
		// The isVod check comes before isPlayback, so a channel that is both is shared as VOD.
		// Without a user agent the link is "" and the text embeds "" as the URL.
		if (channel.isVod()) {
			link = useagent == null ? "" : (useagent.getShareurl() + "/vodLive/" + channel.getLive_id() + "&type=card");
			shareText = context.getString(R.string.rlytx_copy_to_share_vod_content,
					AppMgr.getUserName(), channel.getTitle(), (useagent != null ? useagent.getShareurl() : ""), channel.getLive_id());
		} else if (channel.isPlayback()) {
			if(channel.getLiveMode() == RLLiveMode.RX_CONFERENCE) {
				// Playback links end in "/2" for conference mode and "/1" otherwise.
				link = useagent == null ? "" : (useagent.getShareurl() + "/userLive/" + channel.getLive_id() + "/2&type=card");
				shareText = context.getString(R.string.rlytx_copy_to_share_playback_content_conference,
						AppMgr.getUserName(), channel.getTitle(), (useagent != null ? useagent.getShareurl() : ""), channel.getLive_id());
			}else{
				link = useagent == null ? "" : (useagent.getShareurl() + "/userLive/" + channel.getLive_id() + "/1&type=card");
				shareText = context.getString(R.string.rlytx_copy_to_share_playback_content,
						AppMgr.getUserName(), channel.getTitle(), (useagent != null ? useagent.getShareurl() : ""), channel.getLive_id());
			}
		} else {
			if (channel.getLiveMode() == RLLiveMode.RX_CONFERENCE) {
				// Live conference links use the conference share URL with live_id passed as a
				// query after the hash route.
				link = useagent == null ? "" : (useagent.getConfShareUrl() + "#/login?live_id=" + channel.getLive_id());
				shareText = context.getString(R.string.rlytx_copy_to_share_content_conference,
						AppMgr.getUserName(), channel.getTitle(), RLYuntxUtils.getTime(channel.getOpenTime()),
						(useagent != null ? useagent.getConfShareUrl() : ""), channel.getLive_id());
			}else {
				link = useagent == null ? "" : (useagent.getShareurl() + "/userLive/" + channel.getLive_id() + "/1&type=card");
				shareText = context.getString(R.string.rlytx_copy_to_share_content,
						AppMgr.getUserName(), channel.getTitle(), RLYuntxUtils.getTime(channel.getOpenTime()),
						(useagent != null ? useagent.getShareurl() : ""), channel.getLive_id());
			}
		}
		shareData.setContent(shareText);
		shareData.setDestUrl(link);
		shareData.setTitle(channel.getTitle());
		shareData.setDes("在你身后，助你向前");
		return shareData;
	}

	/**
	 * PC端分享连接
	 */
	public void sharePcLink(Context context) {
		try {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// Always copies the same fixed PC address.
			ClipData clip = ClipData.newPlainText("Label", "https://pc-share.example");
			clipboard.setPrimaryClip(clip);
			ToastUtil.show(R.string.rlytx_copy_to_share);
		} catch (Exception e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getException");
		}
	}

	//endregion

	//region 退出直播间

	public void closeLive() {
		closeLive(false, false);
	}

	public boolean isStartNow(RLChannel channel) {
		// true only when channel is non-null and living.
		return channel != null
				&& channel.isLiving();
	}

	public boolean isStartNow() {
		return mRLChannel != null
				&& mRLChannel.isLiving();
	}

	public void closeLive(boolean isGoToWaitPlayback, boolean isStop) {
		closeLive(mRLChannel, isGoToWaitPlayback, isStop, null);
	}

	public void closeLive(final RLChannel channel, final boolean isGoToWaitPlayback, final boolean isStop,
						  final RLLiveHelper.OnResponseListener<RequestChannel> listener) {
		LogUtil.i("RLYTXLive.LiveService", "closeLive mChannel:" + channel);
		if (mLiveUIView != null) {
			mLiveUIView.showPostingDialog(R.string.ytx_live_str_close_live_loading);
		}
        // Local teardown runs before the server request, whatever its result. The net speed timer
        // stops, the conference is left, users and effects are cleared, and the mode goes back to
        // NORMAL.
        stopNetSpeedTimer();
		//退出直播间
        exitConference(channel);
		if (mLiveUsers != null) {
			mLiveUsers.clear();
		}
		mSpecialEffect = null;
		mInteractMode = InteractMode.NORMAL;
		// Only an anchor stopping a channel that is live goes through stopChannel on the server.
		// Every other case just marks the user offline (0) and reports success at once. The
		// listener is never called on this early path.
		if (!isAnchor(channel) || !isStop || !isStartNow(channel)) {
			if (channel != null) {
				RLLiveHelper.getInstance().setUserOnline(channel.getLive_id(), 0, null);
			}
			if (mLiveUIView != null) {
				mLiveUIView.closeLiveComplete(true, channel);
			}
			return;
		}
		if (channel == null) {
			return;
		}
		final RequestChannel requestChannel = new RequestChannel();
		requestChannel.setUid(AppMgr.getUserId());
		// Status 1 asks the server to move the channel to waiting for playback. A result that
		// comes back with status 1 shows the playback toast.
		if (isGoToWaitPlayback) {
			requestChannel.setStatus(1);
		}
		requestChannel.setChannelId(channel.getLive_id());
		RLLiveHelper.getInstance().stopChannel(requestChannel, new RLLiveHelper.OnResponseListener<RequestChannel>() {

			@Override
			public void onRequestResult(RequestChannel result) {
				if (result.getStatus() == 1) {
					ToastUtil.show(R.string.rlytx_playback_apply);
				}
				RLLiveHelper.getInstance().setUserOnline(channel.getLive_id(), 0, null);
				if (channel != null) {
					// Only a successful stop sets the channel status to "0" and destroys the
					// conference. On failure the UI is told false, but the local teardown above
					// has already happened.
					channel.setStatus("0");
					destroyConference(channel);
					if (mLiveUIView != null) {
						mLiveUIView.closeLiveComplete(true, channel);
					}

					if (listener != null) {
						listener.onRequestResult(result);
					}
				}
			}

			@Override
			public boolean onRequestFailure(int errorCode, String msg) {
				if (channel != null) {
					RLLiveHelper.getInstance().setUserOnline(channel.getLive_id(), 0, null);
				}
				if (mLiveUIView != null) {
					mLiveUIView.closeLiveComplete(false, channel);
				}

				if (listener != null) {
					listener.onRequestFailure(errorCode, msg);
				}
                return true;
            }
		});
	}

	//endregion

	//region 视图功能

	//切换麦克风静音
	public void startMuteVoice() {

        // Toggles based on the current state: an active mic is unpublished, otherwise it is
        // published.
        if (self().isMicActivated()) {
            cancelPublishVoice();
        } else {
            publishVoice();
        }
	}

	//切换摄像头开关
	public void startPublishCamera() {
        if (self().isFrameActivated()) {
            cancelPublishVideo();
        } else {
            publishVideo();
        }
	}

	/**
	 * 主持人同麦下 全体静音与取消
	 */
	public void startMuteAllMembers(boolean type, boolean isDismiss) {
		// true closes speaking for everyone and false opens it.
		ECConferenceEnums.ECControlMediaAction action = type ? ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak : ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak;
		startMuteAllMembers(action, isDismiss);
	}

	public void startMuteAllMembers(ECConferenceEnums.ECControlMediaAction action, boolean isDismiss) {

		List<ECConferenceMemberInfo> infos = new ArrayList<>();
		// Only the local member's info is passed, and isDismiss chooses 0 instead of 1 for the
		// third argument.
		infos.add(self().getMemberInfo());
		startMediaControlMember(action, 2, isDismiss ? 0 : 1, infos);
	}

	//切换成员的语音和视频
	public void switchMuteMediaMembers(ECConferenceEnums.ECControlMediaAction action, RLLiveUser member) {
		List<ECConferenceMemberInfo> infos = new ArrayList<>();
		// member must be non-null. Exactly one member is controlled.
		infos.add(member.getMemberInfo());
		startMediaControlMember(action, 0, 1, infos);
	}


	//endregion
}
