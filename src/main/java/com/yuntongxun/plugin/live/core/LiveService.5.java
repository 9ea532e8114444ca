package com.yuntongxun.plugin.live.core;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECLiveChatRoomManager;
import com.yuntongxun.ecsdk.ECLiveStreamManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.NetHelper;
import com.yuntongxun.plugin.live.model.LuckTrophy;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.RLSpecialEffects;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 直播服务，包含直播逻辑
 */
@SuppressWarnings("NullableProblems")
public class LiveService {

    /**
     * Single shared instance; stopWbssDoc reads the channel through this field rather than through
     * the current object.
     */
    private static LiveService mInstance;
    private AliyunVodPlayerView aliPlayer;
    private Context mActivity;
    private long mLiveStreamId;
    private ConfListenerImpl mConfListenerImpl;
    private ECLiveStreamManager mLiveStreamManager;
    private ECLiveChatRoomManager mChatRoomManager;
    private ILiveUIView mLiveUIView;
    /**
     * Default 120 s. startMsgTimer overwrites it with the channel's interval in seconds (30
     * becomes 30000 ms), and releaseLiveData does not restore it.
     */
    private long DELAY_MSG_MILLIS = 120 * 1000L;//120s
    private RLChannel mRLChannel;
    private RLSpecialEffects mSpecialEffect;
    private String mPushUrl;
    private String mPlayUrl;
    private View mSurfaceView;
    public boolean isShareWbss;// 是否开启白板共享
    private boolean isAllBand;// 所有人是否被禁言
    private boolean isAllMute;//是否全员禁视频
    private boolean isCurrentBand;// 当前成员是否被禁言
    public RLLiveFile videoShare;
    public boolean isVideoSharer;
    private RLLruCacheList<ECMessage> mChatDataList;
    /***
     * 直播的互动直播的签名
     */
    private String signId;
    //网速检测定时器
    private ScheduledExecutorService timer;
    private CountDownTimer countDownTimer;


    //获奖荣耀信息集合
    public HashMap<String, LuckTrophy> trophyMap = new HashMap<String, LuckTrophy>();
    private Point mSmallViewLastPoint = null;
    public boolean isWarmUpPlayer = false;//是否预热播放成功

    private boolean mCanPlayer = false;
    private boolean mSpeakerPhone = true;
    private List<RLLiveUser> mLiveUsers;
    public boolean showWarnGif;//是否显示预约提醒动画
    public boolean showWarnIntegral;//是否显示聚豆提醒
    public int state_refresh_stream;//视频流里是否有流
    private RLLiveUser mScreenAccount;

    public int mediaQuality;
    public RLLiveUser videoShareAccount; // 视频共享人信息

    //释放直播数据
    public void releaseLiveData() {
        LogUtil.i("RLYTXLive.LiveService", "releaseLive mMediaPlayer");
        // 释放课件数据
        if(CustomWbssManager.getInstance().getRoomId()>0){
            FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(),null);
        }
        CustomWbssManager.getInstance().release();
        mSpeakerPhone = true;

        if (timerHandler != null && !timerHandler.stopped()) {
            timerHandler.stopTimer();
            timerHandler = null;
        }
        liveHeart();
        // The stream is stopped before it is released. The id is then zeroed so the next playLive
        // or pushLive creates a fresh stream, because both treat 0 as "no stream".
        if (mLiveStreamManager != null && mLiveStreamId != 0) {
            mLiveStreamManager.stopLiveStream(mLiveStreamId);
            mLiveStreamManager.releaseLiveStream(mLiveStreamId);
            mLiveStreamId = 0;
        }
        if (mLiveUsers != null) {
            mLiveUsers.clear();
            mLiveUsers = null;
        }
        // Clears the listener's back-reference to this service before dropping it.
        if (mConfListenerImpl != null) {
            mConfListenerImpl.setService(null);
            mConfListenerImpl = null;
        }

        // Member video is cancelled before exitConference runs, while the conference is still
        // joined.
        cancelAllMemberVideo();
        stopNetSpeedTimer();
        exitConference();
        releaseMediaPlayer();
        isWarmUpPlayer = false;
        mSpecialEffect = null;
        isShareWbss = false;
        isAllBand = false;
        isAllMute = false;
        isCurrentBand = false;
        mSurfaceView = null;
        mRLChannel = null;
        mPushUrl = null;
        mPlayUrl = null;
        videoShare = null;
        isVideoSharer = false;
        mChatDataList = null;
        mLiveStreamManager = null;
        mChatRoomManager = null;
        mLiveUIView = null;
        signId = null;
        // These reset to true, not false, and mediaQuality resets to 1, so a new session starts
        // with the reminders shown.
        showWarnGif = true;
        showWarnIntegral = true;
        mSmallViewLastPoint = null;
        mCanPlayer = false;
        mediaQuality = 1;

        trophyMap.clear();
        state_refresh_stream = 0;
    }

    /**
     * 暂停播放
     */
    public void pauseLive() {
        LogUtil.i("RLYTXLive.LiveService", "pauseLive");
        // Both players are paused when both exist.
        if (mSurfaceView != null && mSurfaceView instanceof AliyunVodPlayerView) {
            ((AliyunVodPlayerView) mSurfaceView).pause();
        }
        if (aliPlayer != null) {
            aliPlayer.pause();
        }
    }

    /**
     * 连麦模式下取消除主播以外成员的视频流
     */
    private void cancelUnAnchorVideoStream() {
        // Only applies in connect-mic mode with a channel.
        if (mRLChannel == null || !isConnectMic()) {
            return;
        }
        List<RLLiveUser> liveUsers = getUsers();
        if (liveUsers == null || liveUsers.isEmpty()) {
            return;
        }
        for (RLLiveUser user : liveUsers) {
            // The anchor is matched by substring of the nickname inside the account. With an empty
            // nickname, no one is skipped and every member's video is cancelled.
            if (!BackwardSupportUtil.isNullOrNil(mRLChannel.getNickname()) && user.getAccount().contains(mRLChannel.getNickname())) {
                LogUtil.d("RLYTXLive.LiveService", "There is no need to cancel the anchor member video stream %s ", mRLChannel.getNickname());
                continue;
            }
            cancelMemberVideo(user);
        }
    }

    /**
     * 按账号查询直播中的成员
     */
    public RLLiveUser getUserByAccount(String account) {
        return getUserByAccount(account, null);
    }

    /**
     * A null or UN_KNOW device type matches any device. The first match in list order wins, and
     * every listed user must have a non-null account.
     */
    public RLLiveUser getUserByAccount(String account, ECDeviceType deviceType) {
        List<RLLiveUser> liveUsers = getUsers();
        if (liveUsers == null || liveUsers.isEmpty()) {
            return null;
        }
        for (RLLiveUser user : liveUsers) {
            if (user.getAccount().equals(account) && (deviceType == null || deviceType == ECDeviceType.UN_KNOW || deviceType == user.getDeviceType())) {
                return user;
            }
        }
        return null;
    }

    /**
     * 加入会议成功
     */
    public void onServiceConnected() {
        if (mRLChannel == null || BackwardSupportUtil.isNullOrNil(mRLChannel.getMeetingNo())) {
            LogUtil.e("RLYTXLive.LiveService", "The live broadcast is over.");
            return;
        }
        if (!isConnectMic()) {
            LogUtil.e("RLYTXLive.LiveService", "Non - Connect Mic mode, Ignore.");
            return;
        }
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if (manager != null && mRLChannel != null) {
            manager.getConference(
                    mRLChannel.getMeetingNo(),
                    (error, conferenceInfo) -> {
                        // Only code 200 proceeds; any other code leaves the member list untouched.
                        if (error.errorCode != 200) {
                            LogUtil.e("RLYTXLive.LiveService", "The live broadcast is over. Ignore");
                            return;
                        }

                        dealWithConference(conferenceInfo);

                        // 异常加入后，更新成员列表
                        List<RLLiveUser> lastList = new ArrayList<>(getUsers());
                        queryConferenceMembers(retCode -> {
                                    if (retCode != 200) {
                                        return;
                                    }

                                    if (mRLChannel != null) {
                                        lastList.removeAll(getUsers());
                                        if (lastList.size() > 0) {
                                            for (RLLiveUser user : lastList) {
                                                // If this user's own Android phone entry has
                                                // vanished, a join error 404 is raised. The
                                                // remaining members are not processed and event 18
                                                // is not sent.
                                                if (BackwardSupportUtil.nullAsNil(user.getAccount()).equals(AppMgr.getUserId()) && user.getDeviceType() == ECDeviceType.ANDROID_PHONE) {
                                                    postLiveJoinError(404);
                                                    return;
                                                }
                                                dispatchParticipantDisconnected(user);
                                            }
                                        }
                                        if (self().isFrameActivated()) {
                                            publishVideo(false);
                                        }
                                        // Every current member is dispatched as connected again,
                                        // including ones already known before the rejoin.
                                        for (RLLiveUser user : getUsers()) {
                                            dispatchParticipantConnected(user);
                                        }

                                    }
                                    // Sent for every successful query, even when the channel was
                                    // released meanwhile.
                                    if (mLiveUIView != null) {
                                        mLiveUIView.onLiveEvent(18, null);
                                    }

                                }
                        );
                    }
            );
            return;
        }
        LogUtil.e("RLYTXLive.LiveService", "pushConferenceLive fail , mgr nil.");
    }

    /**
     * 多个用户加入会议
     */
    private void dispatchParticipantConnected(RLLiveUser... users) {
        // Screen-share state is checked for each user before listeners hear of the connection.
        for (RLLiveUser user : users) {
            whetherTurnOffScreenShare(user);
        }
        if (getListener() != null) {
            getListener().onParticipantConnected(users);
        }
    }

    private void dispatchParticipantDisconnected(RLLiveUser user) {
        if (user == null) {
            return;
        }

        // Screen share and video share owned by the leaving user are closed before listeners are
        // told, and the whiteboard is handled last.
        if (mScreenAccount != null && mScreenAccount.equals(user)) {
            dealWithScreenShare(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen, mScreenAccount);
        }
        if(videoShareAccount != null && videoShareAccount.equals(user)){
            dealWithVideoShare(false,user);
        }
        if (getListener() != null) {
            getListener().onParticipantDisconnected(user);
        }
        stopWbssDoc(user);
    }

    /**
     * 课件共享人退出房间时停止白板共享
     */
    public void stopWbssDoc(RLLiveUser user) {
        if (LiveService.mInstance != null && LiveService.mInstance.mRLChannel != null && user.getAccount() != null) {
            // Stops sharing only when the whiteboard room is not in use and the leaving user is
            // the whiteboard user.
            if (!LiveService.mInstance.mRLChannel.isWbRoomUse() && user.getAccount().equals(LiveService.mInstance.mRLChannel.getWbUserId())) {// 课件共享人退出房间时停止白板共享
                getInstance().stopShareWbss();
            }
        }
    }

    private void dispatchParticipantMediaInfoChange(RLLiveUser user) {
        if (user == null) {
            return;
        }
        whetherTurnOffScreenShare(user);
        if (getListener() != null) {
            getListener().onParticipantMediaInfoChange(user);
        }
    }

    public boolean isPlaying() {
        LogUtil.i("RLYTXLive.LiveService", "isPlaying");
        // The player held as the surface view takes precedence over aliPlayer.
        if (mSurfaceView instanceof AliyunVodPlayerView) {
            return ((AliyunVodPlayerView) mSurfaceView).isPlaying();
        }
        if (aliPlayer != null) {
            return aliPlayer.isPlaying();
        }
        return false;
    }

    public int getPlayerState() {
        // Call only while the surface view is an AliyunVodPlayerView; any other view fails the
        // cast.
        return ((AliyunVodPlayerView) mSurfaceView).getPlayerState();
    }

    public AliyunVodPlayerView getALiPlayer() {
        if (mSurfaceView != null && mSurfaceView instanceof AliyunVodPlayerView) {
            return (AliyunVodPlayerView) mSurfaceView;
        }
        if (aliPlayer != null) {
            return aliPlayer;
        }
        return null;
    }


    public boolean isPushing() {
        // Reflects only that a view and a push URL are set, not the stream's actual state.
        return mSurfaceView != null && !TextUtil.isEmpty(mPushUrl);
    }

    public void stopLive() {
        LogUtil.i("RLYTXLive.LiveService", "stopLive mMediaPlayer:");

        // Stops the stream but keeps its id; releaseLiveData releases it.
        if (mLiveStreamManager != null && mLiveStreamId != 0) {
            mLiveStreamManager.stopLiveStream(mLiveStreamId);
        }
        if (isPlaying()) {
            pauseLive();
        }
    }

    public void playLive(ECOpenGlView view) {
        if (mLiveStreamManager != null && view != null) {
            // The stream is created lazily and shared by playing and pushing.
            if (mLiveStreamId == 0) {
                mLiveStreamId = mLiveStreamManager.createLiveStream();
            }
            // With an empty play URL the stream exists but nothing is played.
            if (!TextUtil.isEmpty(mPlayUrl)) {
                mLiveStreamManager.setLiveStream(mLiveStreamId, view);
                mLiveStreamManager.playLiveStream(mLiveStreamId, mPlayUrl);
            }
        }
    }

    /**
     * 允许播放时开始播放
     */
    public void playLive() {
        LogUtil.i("RLYTXLive.LiveService", "playLive, mCanPlayer:" + mCanPlayer);
        // Playback stays blocked until mCanPlayer is set; releaseLiveData clears it.
        if (!mCanPlayer) {
            return;
        }
        LogUtil.i("RLYTXLive.LiveService", "playView by mMediaPlayer");
        if (mSurfaceView != null && mSurfaceView instanceof AliyunVodPlayerView) {
            ((AliyunVodPlayerView) mSurfaceView).start();
        }
        trySwitchSpeakerPreStatus();
    }

    public void autoLive(ECOpenGlView view) {
        if (mRLChannel == null) {
            return;
        }
        // The channel owner pushes and everyone else plays. The channel uid must be non-null.
        if (mRLChannel.getUid().equals(AppMgr.getUserId())) {
            pushLive(view);
        } else {
            playLive(view);
        }
    }

    public void trySwitchSpeaker(Context activity) {
        AudioManager audioMgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (mSurfaceView != null) {
            Log.d("test", "=========mode:" + audioMgr.getMode());
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                try {
                    // The flag is flipped before the AudioManager calls, so it stays flipped even
                    // if they throw. Earpiece uses MODE_IN_COMMUNICATION and speaker uses
                    // MODE_NORMAL.
                    mSpeakerPhone = !mSpeakerPhone;
                    Log.d("test", "=========" +mSpeakerPhone  );
                    audioMgr.setSpeakerphoneOn(mSpeakerPhone);
                    if (!mSpeakerPhone) {
                        audioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else {
                        audioMgr.setMode(AudioManager.MODE_NORMAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mSurfaceView instanceof ECTextureViewRenderer) {
                // The VoIP path changes the flag only when the SDK reports success, so the toast
                // below shows the unchanged state on failure.
                trySwitchSpeaker(!mSpeakerPhone);
            }
        }

        // Shown even without a surface view, in which case nothing was switched.
        if (mSpeakerPhone) {
            ToastUtil.show(R.string.rlytx_play_via_speaker);
        } else {
            ToastUtil.show(R.string.rlytx_play_via_earpiece);
        }
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(501, null);
        }
    }

    /**
     * 是否是扬声器模式循环调用不消息
     */
    public void trySwitchSpeakerLoop(Context activity) {
        // Reapplies the current mode without toggling it on the player path and without a toast.
        // The renderer branch still passes the inverted flag.
        AudioManager audioMgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (mSurfaceView != null) {
            Log.d("test", "=========mode:" + audioMgr.getMode());
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                try {
                    Log.d("test", "=========" +mSpeakerPhone  );
                    audioMgr.setSpeakerphoneOn(mSpeakerPhone);
                    if (!mSpeakerPhone) {
                        audioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else {
                        audioMgr.setMode(AudioManager.MODE_NORMAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mSurfaceView instanceof ECTextureViewRenderer) {
                trySwitchSpeaker(!mSpeakerPhone);
            }
        }

        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(501, null);
        }
    }

    public boolean isSpeakerPhone() {
        return mSpeakerPhone;
    }

    public void trySwitchSpeaker(boolean isEnable) {
        ECVoIPSetupManager voipMgr = ECDevice.getECVoIPSetupManager();
        if (voipMgr == null) {
            return;
        }
        // A result of 0 means success; only then is the flag updated.
        int result = voipMgr.enableLoudSpeaker(isEnable);
        if (result == 0) {
            this.mSpeakerPhone = isEnable;
        }
    }


    /**
     * 通知后台开始推流
     */
    public void startLive() {
        // Event 3 is sent before the backend call, whatever its outcome.
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(3, null);
        }

        //调用后台“开始直播接口”
        RLLiveHelper.getInstance().startLive(mRLChannel, new RLLiveHelper.OnResponseListener<RLChannel>() {
            @Override
            public void onRequestResult(RLChannel result) {
                // A channel released during the request is reported as failure 404.
                if (mRLChannel == null) {
                    onRequestFailure(404, "");
                    return;
                }
                if (isConnectMic()) {
                    // In connect-mic mode, status becomes "1" only after the conference join
                    // returns 200. In single mode it is set at once.
                    joinConferenceAndPushLive(retCode -> {
                        if (retCode != 200) {
                            onRequestFailure(retCode, mRLChannel.getLive_id());
                            return;
                        }
                        mRLChannel.setStatus("1");
                        publishVoice(false);
                        startNetSpeedTimer();
                        getInstance().getInteractionStatus(null);
                        onPushLiveEvent(400, mRLChannel.getLive_id());
                    });
                    LogUtil.d("RLYTXLive.LiveService", "The host opens the live stream of the meeting %s", mRLChannel.getMeetingNo());
                } else {
                    mRLChannel.setStatus("1");
                    LogUtil.d("RLYTXLive.LiveService", "Single-phase live");
                    getInstance().getInteractionStatus(null);
                    // Uses the live id returned by the backend rather than the channel's.
                    onPushLiveEvent(400, result.getLive_id());
                }
            }

            @Override
            public boolean onRequestFailure(int statusCode, String liveId) {
                // The toast appears only when offline. Code 999 sends its own event and returns
                // true; any other code sends event 200, and the permission check decides the
                // result.
                if (!NetHelper.isConnected(mActivity)) {
                    ToastUtil.show(R.string.rlytx_start_live_fail);
                }
                if (statusCode == 999) {
                    onPushLiveEvent(999, liveId);
                    return true;
                }
                onPushLiveEvent(200, liveId);
                return dealWithAnchorPermission(statusCode, liveId);
            }
        });
    }

    private void onPushLiveEvent(int event, String id) {
        if (mLiveUIView == null) {
            return;
        }
        mLiveUIView.onLiveEvent(event, id);
    }

    LiveTimerHandler timerHandler;

    private void startLiveTimer() {
        timerHandler = new LiveTimerHandler(timerCallBack, true);
        // First tick after 3 s, then every 60 s.
        timerHandler.startTimer(3 * 1000L, 60 * 1000L);
    }


    private LiveTimerHandler.CallBack timerCallBack;

    private void startMsgTimer() {
        if (countDownTimer != null) {
            countDownTimer = null;
        }
        LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------start");
        if (mRLChannel != null) {
            // Only a positive interval overrides the delay; zero or less keeps the previous value.
            boolean isChangeMillis = mRLChannel.getImCheckTimeInterval() > 0;
            if (isChangeMillis) {
                DELAY_MSG_MILLIS = mRLChannel.getImCheckTimeInterval() * 1000L;
            }
            // 只有直播中才要判断，未开始和已结束状态不提示
            if (!mRLChannel.getStatus().equals("1")) {
                LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------return status");
                return;
            }
            // 只有打开的形态才显示提示框
            if (mRLChannel.getImCheckTimeState() == 0) {
                LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------return imCheckTimeState = 0");
                return;
            }

        }
        LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------contain");
        // Ticks every second only for logging; the work happens in onFinish.
        countDownTimer = new CountDownTimer(DELAY_MSG_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("RLYTXLive.LiveService", "startMsgTimer-----onTick:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------onFinish");
                // The timer is restarted first so the check repeats every period. A flagged period
                // only clears the flag; an unflagged one submits the record.
                startMsgTimer();
                if (getHasEmptyMsg()) {
                    // 重置聊天状态标记
                    setHasEmptyMsg(false);
                    LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------setHasEmptyMsg：" + getHasEmptyMsg());
                } else {
                    // 调用提交聊天记录的接口
                    sendErrorRecord();
                }
            }
        };
        countDownTimer.start();
    }

    private Runnable mNetSpeedCallBack;

    private void startNetSpeedTimer() {
        // Created once; repeated starts do nothing. The first run comes after 400 ms, then each
        // run starts 300 ms after the previous one ends.
        if (timer == null) {
            timer = Executors.newScheduledThreadPool(2);
            timer.scheduleWithFixedDelay(mNetSpeedCallBack, 400, 300, TimeUnit.MILLISECONDS);
        }
    }

    private void stopNetSpeedTimer() {
        // shutdown lets a running task finish but schedules no more. Nulling the field lets a
        // later start build a new pool.
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
            timer = null;
        }
    }

    public void pushLive(ECOpenGlView view) {
        if (mLiveStreamManager == null || view == null) {
            return;
        }
        if (mLiveStreamId == 0) {
            mLiveStreamId = mLiveStreamManager.createLiveStream();
        }
        ECDevice.getECVoIPSetupManager().setGlDisplayWindow(view, null);

        // With an empty push URL the display window is set but nothing is pushed.
        if (!TextUtils.isEmpty(mPushUrl)) {
            // The configuration is set before the view is bound and the push starts. The
            // 270-degree rotation is applied again after pushing.
            mLiveStreamManager.setLiveStreamConfig(mLiveStreamId, 1, 25, false, 2, ECLiveStreamManager.ECLiveStreamDegree.ECLiveFrameDegree_270);
            mLiveStreamManager.setLiveStream(mLiveStreamId, view);
            mLiveStreamManager.pushLiveStream(mLiveStreamId, mPushUrl);
            mLiveStreamManager.setLiveVideoFrameDegree(mLiveStreamId, ECLiveStreamManager.ECLiveStreamDegree.ECLiveFrameDegree_270);
        }
    }
}
