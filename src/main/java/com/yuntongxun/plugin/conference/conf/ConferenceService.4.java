package com.yuntongxun.plugin.conference.conf;
import android.text.TextUtils;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceJoinInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.YHCConfig;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.MediaPlayTools;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.ConfLayout;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.conference.helper.TimePickerUtil;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import java.util.Date;
import java.util.List;

public class ConferenceService {

    /**
     * The instance is created eagerly, and every static method works on this single instance.
     */
    private static ConferenceService instance = new ConferenceService();

    public String mMeetingNo;

    public IConferenceView mUIStub;

    /**
     * The default is 1. A successful join replaces it with the server's media type.
     */
    public int mediaType = 1;

    public int joiningTag = 0;

    private ECAccountInfo confHost;

    public List<String> telNums;
    /**
     * 会议开始时间
     */
    private String startTime;

    /**
     * 会议结束时间
     */
    public String confEndTime;

    private int mRetryCounts;

    private String realStarttime;

    public String chatGroupId;

    public long confDuration;

    public ConfLayout confLayout;

    public long confLiveStartTime;

    public int confLiveState;

    public String confName;

    public int confState;

    public boolean inComing;

    private int joinState;

    private ECTextureViewRenderer mCaptureView;

    private NetMeetingMember self;

    private List<String> topicList;

    public String topics;

    /**
     * This stays -1 until a successful join fills it in.
     */
    public long mDuration = -1L;

    /**
     * This stays -1 until a successful join fills it in.
     */
    public int maxMembers = -1;

    /**
     * 调用SDK接口入会
     *
     * @param meetingNo
     * @param nickName
     * @param listener
     */
    public static void joinConference(String meetingNo, String nickName, int joinState, String account, String password, final OnActionResultCallBack listener) {
        LogUtil.i("ConferenceService", "joinConference meetingNo:%s, joinState:%s,mNickName:%s", meetingNo, Integer.toBinaryString(joinState), nickName);
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        // A missing SDK manager or an empty number fails fast with 400 before any UI or state
        // change.
        if (manager == null || TextUtil.isEmpty(meetingNo)) {
            if (null != listener) {
                listener.onActionResult(400);
            }
            return;
        }
        onUIStart();
        // This runs before inComing is set to true below, so the dialog shows only if a previous
        // join already set it.
        if (isInComing()) {
            instance.mUIStub.onShowPostingDialog(R.string.yh_join_ing, true);
        }
        instance.inComing = true;

        ECConferenceJoinInfo joinInfoBean = new ECConferenceJoinInfo();
        joinInfoBean.setConferenceId(meetingNo);
        joinInfoBean.setPassword(TextUtil.isEmpty(password) ? "" : password);
        if (joinState != -1) {
            // -1 leaves the join state unset. Any other value is sent with bit 0x80 added, e.g. 4
            // becomes 0x84.
            joinInfoBean.setJoinState(joinState | 0x80);
        }
        String userName;
        if (TextUtil.isEmpty(AppMgr.getFullName())) {
            userName = TextUtil.isEmpty(nickName) ? AppMgr.getUserName() : nickName;
        } else {
            // With a full name "F" and nickname "N", the name sent is "F N". With no nickname, the
            // user name takes its place.
            userName = AppMgr.getFullName() + " " + (TextUtil.isEmpty(nickName) ? AppMgr.getUserName() : nickName);
        }
        joinInfoBean.setUserName(userName);
        // This is set before the join. Only the Rongshi project clears it in the callback.
        instance.joiningTag = 1;
        // 设置会议类型
        if (meetingNo.startsWith("020")) {
            manager.setConferenceCallType(6);
        } else {
            manager.setConferenceCallType(7);
        }
        if (!TextUtil.isEmpty(account)) {
            joinInfoBean.setDeviceUserId(account);
        }

        // This forces an audio-only request for this project. A successful join then overwrites
        // mediaType with the server value.
        if (YHCConfig.isThreeTeeProject()) {
            instance.mediaType = 0;
        }
        // This user data is set before joining so the join carries it.
        IVoIPNative.setUserData(2, "live_name=" + AppMgr.getUserName());
        //调用入会接口
        manager.joinConference(joinInfoBean, -1, instance.mediaType, (ecError, confInfo) -> {

            if (YHCConfig.isRongshiProject()) {
                instance.joiningTag = 0;
            }
            // && binds tighter than ||, so this reads (code is neither 200 nor 0) or confInfo is
            // null. A 0 code with a null confInfo still fails.
            if (ecError.errorCode != 200 && ecError.errorCode != 0 || confInfo == null) {
                String errUtip = RongXinApplicationContext.getContext().getString(R.string.rlytx_start_live_fail);
                if (ecError.errorCode == 814006) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_ended);
                } else if (ecError.errorCode == 814011) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_overpopulation);
                } else if (ecError.errorCode == 814012) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_locking);
                } else if (ecError.errorCode == 814052) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_maximum_concurrency_exceeded);
                } else if (ecError.errorCode == 814007) {
                    // keeps the default failure text
                } else if (ecError.errorCode == 814054) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_ended);
                } else if (ecError.errorCode == 814053) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_deactivate);
                } else if (ecError.errorCode == 814055) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_window);
                } else if (ecError.errorCode == 814056) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_Cross_Enterprise);
                } else {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_join_conf_error_finish) + ": " + ecError.errorCode;
                }
                // Code 814007 keeps the default failure text. Unlisted codes append the numeric
                // code to the message.
                instance.mUIStub.onConferenceEvent(99999, errUtip);
            } else {
                instance.maxSpokesMembers = confInfo.getMaxPublishVoiceMember();
                instance.mediaType = (int) confInfo.getMediaType();
                instance.confState = confInfo.getState();
                NetMeetingMember self = self();
                if (null != self) {

                    self.setDeviceType(confInfo.getMultiTerminal() == 1 ? ECDeviceType.ANDROID_PHONE : null);
                    String creator = confInfo.getCreator().getAccountId();
                    // Only the part after the first "$" is compared with our account, e.g. "x$u1"
                    // becomes "u1". This requires getCreator() to be non-null.
                    if (creator.contains("$")) {
                        creator = creator.substring(creator.indexOf("$") + 1);
                    }
                    if (self.getAccount().equals(creator)) {
                        self.setRoleId(1);
                    }
                }
                instance.confDuration = confInfo.getDuration();
                instance.confLayout = YHCConferenceHelper.getConfLayout(confInfo.getConferenceId(), confInfo.getLayoutPos(), confInfo.getLayoutIdx(), confInfo.getMainVenue());
                // Returning here skips storing conference info, member updates and the listener
                // call, so the caller hears nothing.
                if (isInComing()) {
                    if (null == instance || null == instance.mUIStub) {
                        LogUtil.e("ConferenceService", "inviter join instance is null or mUIStab is null");
                        return;
                    }
                    instance.mUIStub.onCreateConference(true);
                }
                // confLiveState is read below, after handlerConfState has run.
                handlerConfState(confInfo.getState(), false);
                if (instance.confLiveState == 1) {
                    // Unparsable text leaves the previous confLiveStartTime unchanged.
                    Date date = TimePickerUtil.parse(confInfo.getLiveStartTime(), "yyyy-MM-dd HH:mm:ss");
                    if (date != null) {
                        instance.confLiveStartTime = date.getTime();
                    }
                }
                if (null == instance || null == instance.mUIStub) {
                    return;
                }
                String wbInfo = confInfo.getWbInfo();
                // Whiteboard info containing "stop" is treated as no active share.
                if (!TextUtil.isEmpty(wbInfo) && !wbInfo.contains("stop")) {
                    ConfWbInfo confWbInfo = instance.parseWbInfo(wbInfo);
                    instance.enterWbss(confWbInfo);
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_START_SHARE_WBSS);
                }
                instance.confEndTime = confInfo.getEndTime();
                instance.confHost = confInfo.getCreator();
                // If the server returns an empty id, the caller's meetingNo is kept.
                instance.mMeetingNo = !TextUtil.isEmpty(confInfo.getConferenceId()) ? confInfo.getConferenceId() : meetingNo;
                instance.chatGroupId = confInfo.getChatGroupId();
                instance.allowOutCall = confInfo.getAllowCallOut() == 1;
                instance.maxMembers = confInfo.getMaxMember();
                // The creation time is used when reservation is off (0). Otherwise the reserved
                // start time is used.
                instance.startTime = handlerTime(confInfo.getReserveEnable() == 0 ? confInfo.getCreateTime() : confInfo.getReserveStartTime());
                // This is set only once, so a rejoin keeps the first start time.
                if (TextUtil.isEmpty(instance.realStarttime)) {
                    instance.realStarttime = confInfo.getStartTime();
                }
                // joinState must be stored before handlerCaptureAfterJoin, because that method
                // reads instance.joinState to choose voice and video.
                instance.joinState = confInfo.getMemberJoinState();
                handlerCaptureAfterJoin(false);
                instance.confName = confInfo.getConfName();
                instance.telNums = confInfo.getTelNums();
                instance.mDuration = handlerDuration(confInfo);

                instance.mUIStub.onConferenceEvent(MeetingEvent.UPDATE_MEETING_INFO, "");
                instance.topicList = null;
                instance.topics = confInfo.getConfTopic();
                LogUtil.i("ConferenceService", "joinConference topics:%s", instance.topics);

                //监听入会回调
                if (null != listener) {
                    listener.onActionResult(ecError.errorCode);
                }
                updateMembers(confInfo.getMemberInfos(), true, true);
                if (YHCConferenceMgr.getManager().syncGroupLister != null && !TextUtils.isEmpty(instance.chatGroupId)) {
                    YHCConferenceMgr.getManager().syncGroupLister.onConfSyncGroup(getInstance().chatGroupId);
                }
                LogUtil.i("ConferenceService", "onJoinConference code:%d", ecError.errorCode);
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_JOIN_CONF_SUCCESS, RongXinApplicationContext.getContext().getString(R.string.yhc_join_conf_success));
            }

            // With an account, onJoinMeeting receives both outcomes, and the method returns before
            // the audio focus branch. Here only 200 counts as success.
            if (!TextUtil.isEmpty(account)) {
                instance.mUIStub.onJoinMeeting(ecError.errorCode == 200, ecError.errorCode);

                if (ecError.errorCode == 200) {
                    if (isCreator()) {
                        LiveService.getInstance().pushConferenceLive(new RLLiveHelper.OnResponseListener<RLChannel>() {
                            @Override
                            public void onRequestResult(RLChannel rlChannel) {
                                instance.mUIStub.onConferenceEvent(9999999, "入会成功");
                            }

                            @Override
                            public boolean onRequestFailure(int i, String s) {
                                instance.mUIStub.onConferenceEvent(99999, "入会失败，数据异常");
                                return false;
                            }
                        });
                    }
                    instance.startLiveTimer();
                }
                return;
            }
            // Without an account, onJoinMeeting is called only on success.
            if (!YHCConfig.isThreeTeeProject() && instance != null && instance.mUIStub != null) {
                MediaPlayTools.getInstance().requestAudioFocus();

                boolean isSucc = ecError.errorCode == 200;
                if (isSucc) {

                    instance.mUIStub.onJoinMeeting(isSucc, ecError.errorCode);
                    if (isCreator()) {
                        LiveService.getInstance().pushConferenceLive(new RLLiveHelper.OnResponseListener<RLChannel>() {
                            @Override
                            public void onRequestResult(RLChannel rlChannel) {
                                instance.mUIStub.onConferenceEvent(9999999, "入会成功");
                            }

                            @Override
                            public boolean onRequestFailure(int i, String s) {
                                instance.mUIStub.onConferenceEvent(99999, "入会失败，数据异常");
                                return false;
                            }
                        });
                    }
                    instance.startLiveTimer();
                }
            }
        });
    }

    /**
     * Clears the incoming flag, tells the view creation is over, and marks the meeting as deleted.
     */
    public static void quitPage() {
        if (null != instance) {
            instance.setInComing(false);
            IConferenceView conferenceView = instance.mUIStub;
            if (conferenceView != null) {
                conferenceView.onCreateConference(false);
            }
            instance.markMeetingDel();
        }
    }

    private boolean allowOutCall;

    private static void handlerJoinStateTip(int joinState) {
        // Both bits clear shows a combined toast. Otherwise one toast names whichever single bit
        // is clear, shown for 2000 ms.
        if (!checkState(joinState, 4) && !checkState(joinState, 64)) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_the_host_banned_audio_video), 2000, false);
        } else if (!checkState(joinState, 4)) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_the_host_banned_video), 2000, false);
        } else if (!checkState(joinState, 64)) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_the_host_banned_audio), 2000, false);
        }
    }


    /**
     * 开始采集
     */
    private static void handlerCaptureAfterJoin(boolean isRestart) {
        if (YHCConfig.isThreeTeeProject()) {
            return;
        }
        // Bit value 4 drives video and 64 drives voice, the same values handlerJoinStateTip
        // checks.
        boolean openVideo = checkState(instance.joinState, 4);
        boolean openVoice = checkState(instance.joinState, 64);
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if (openVoice) {
            publishVoice(manager, 0, null);
        } else {
            cancelVoice(manager, 0, null);
        }
        if (openVideo) {
            publishVideo(manager, openVideo, isRestart);
        } else {
            cancelVideo(manager, isRestart);
        }
        // Meeting numbers starting with "0" skip the capture status reporting.
        if (!TextUtil.isEmpty(instance.mMeetingNo) && !instance.mMeetingNo.startsWith("0")) {
            LogUtil.e("ConferenceService", "startCapture");
            if (null == instance) {
                return;
            }
            if (openVoice == false && openVideo == false) {
                LogUtil.e("ConferenceService", "video & voice all close ");
                if (null != instance.mUIStub) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_STOP, "donot");
                }
                return;
            }
            // A fourth attempt reports failure and resets the counter, so the next call starts a
            // fresh cycle of three.
            if (instance.mRetryCounts >= 3) {
                LDLogger.e("ConferenceService", "startCapture retryCounts " + instance.mRetryCounts);
                instance.mRetryCounts = 0;
                if (null != instance.mUIStub) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_START, "fail");
                }
                return;
            }
            instance.mRetryCounts++;
            if (null != instance.mUIStub) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_START, "fail");
            }
        }
    }

    private static void handlerCapture(boolean isRestart) {
        if (YHCConfig.isThreeTeeProject()) {
            return;
        }
        boolean openVideo = checkState(instance.joinState, 4);
        boolean openVoice = checkState(instance.joinState, 64);
        if (!TextUtil.isEmpty(instance.mMeetingNo) && !instance.mMeetingNo.startsWith("0")) {
            startCapture(openVoice, openVideo, isRestart);
        }
    }

    public static void startCapture(boolean openVoice, boolean openVideo, boolean isRestart) {
        LogUtil.e("ConferenceService", "startCapture");
        if (null == instance) {
            return;
        }
        if (openVoice == false && openVideo == false) {
            LogUtil.e("ConferenceService", "video & voice all close ");
            if (null != instance.mUIStub) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_STOP, "donot");
            }
            return;
        }
        // The retry cycle works the same way as in handlerCaptureAfterJoin: three attempts, then
        // failure is reported and the counter resets.
        if (instance.mRetryCounts >= 3) {
            LDLogger.e("ConferenceService", "startCapture retryCounts " + instance.mRetryCounts);
            instance.mRetryCounts = 0;
            if (null != instance.mUIStub) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_START, "fail");
            }
            return;
        }
        // The counter is incremented before the manager check, so a missing manager still uses up
        // an attempt.
        instance.mRetryCounts++;
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if (manager == null) {
            if (null != instance.mUIStub) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_START, "fail");
            }
            return;
        }

        if (openVoice) {
            publishVoice(manager, 0, null);
        }
        // This is called even with video off, so the self-video state is still reported as closed.
        publishVideo(manager, openVideo, isRestart);
    }

    private int mVoiceRetryCounts;

    public static void publishVoice(final ECConferenceManager manager, int memberType, final OnActionResultCallBack listener) {
        if (null == manager) {
            if (null != listener) {
                listener.onActionResult(400);
            }
            return;
        }
        manager.publishVoiceInConference(instance.mMeetingNo, memberType, new ECConferenceManager.OnPublishVoiceInConferenceListener() {
            @Override
            public void onPublishVoiceInConference(ECError ecError) {
                LogUtil.e("ConferenceService", "publishVoiceInConference  code is " + ecError.errorCode);
                if (instance.mUIStub == null) {
                    return;
                }
                if (ecError.errorCode == 200) {
                    instance.mVoiceRetryCounts = 0;
                } else if (ecError.errorCode == 814047) {
                    instance.mVoiceRetryCounts = 0;
                } else {
                    // Up to three re-publishes run through recursion with the same listener. A
                    // result code of 200 or 814047 resets the counter and ends the cycle.
                    if (instance.mVoiceRetryCounts < 3) {
                        instance.mVoiceRetryCounts++;
                        publishVoice(manager, memberType, listener);
                    } else {
                        // On this path the counter stays at 3. The listener below is then not
                        // called, and later failures come straight here without retrying.
                        if (ecError.errorCode == 814005 && instance.mediaType == 105) {
                            if (instance.mUIStub.getContext() != null) {
                                instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_not_permissions));
                            }
                        } else {
                            instance.mVoiceRetryCounts = 0;
                        }
                    }
                }

                // 重试结束后才回调结果
                if (null != listener && instance.mVoiceRetryCounts == 0) {
                    listener.onActionResult(ecError.errorCode);
                }
            }
        });
    }

    /**
     * 开始采集视频
     */
    private static void publishVideo(ECConferenceManager manager, boolean openVideo, boolean isRestart) {
        LogUtil.i("ConferenceService", "publishVideo isOpenVideo:%b, isSelf:%b", openVideo, isRestart);
        if (null == manager) {
            return;
        }
        if (openVideo) {
            // 没有采集布局或打开采集布局返回失败
            if (instance.mCaptureView == null && !instance.setCaptureView()) {
                return;
            }
            manager.publishVideoInConference(instance.mMeetingNo, (ecError) -> {
                LogUtil.e("ConferenceService", "publishVideoInConference  code is " + ecError.errorCode);
                if (ecError.errorCode == 200) {
                    // The camera preview starts before the UI check. It runs even when no view is
                    // attached.
                    dealWithCamera(true);
                } else {
                    // The toast shows only on the first attempt of a capture cycle, not on every
                    // retry.
                    if (instance.mRetryCounts == 1) {
                        ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.open_camera_failure));
                    }
                }
                if (instance.mUIStub == null) {
                    return;
                }
                obtainOnSelfVideoFrameChanged(true, ecError.errorCode, isRestart);
            });
        } else {
            obtainOnSelfVideoFrameChanged(false, 200, isRestart);
        }
    }

    /**
     * 摄像头相关处理
     *
     * @param open
     */
    public static void dealWithCamera(boolean open) {
        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        // Nothing happens when the setup manager or its engine is missing.
        if (null != manager && null != manager.getV3RtcEngine()) {
            if (open) {
                // The preview is requested at a fixed 1920x1080.
                manager.getV3RtcEngine().startPreview(1920, 1080);
            } else {
                manager.getV3RtcEngine().stopPreview(false);
            }
        }
    }

    public int maxSpokesMembers;

}
