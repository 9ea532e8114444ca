package com.yuntongxun.plugin.live.core;

import android.content.Context;
import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceFilterInfo;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceJoinInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECConferenceVideoInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECLiveStreamManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.StreamType;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the conference manager and live-stream manager for one channel and keeps a cache of
 * conference members (mLiveUsers). Most operations return early, doing nothing, when the
 * conference manager or mRLChannel is null.
 */
public class LiveService {

    public interface OnPushLiveListener {
        public void onPushLiveEvent(int code);
    }

    private View mSurfaceView;

    private ECLiveStreamManager mLiveStreamManager;

    private ILiveUIView mLiveUIView;

    private RLChannel mRLChannel;

    private Context mActivity;

    private int mMaxMember = 0;
    public boolean isWarmUpPlayer =  false;
    public boolean canIndicate = true;

    private int mCurrentCameraIndex = 1;

    private boolean isAllMute;

    private ConfListenerImpl mConfListenerImpl;

    private List<RLLiveUser> mLiveUsers;

    // 音视频互动
    static public enum InteractMode {
        NORMAL,         // 初始化
        CONNECT_MIC,    // 连麦
        PLAYBACK,       // 回放模式
        PUSH_LIVE,      // 直播模式
        ON_DEMAND,      //点播模式
        INFO,
        WARM_UP_VIDEO   // 预热
    }

    private InteractMode mInteractMode;

    private RLLiveUser mScreenAccount;

    public RLLiveFile videoShare;
    public boolean isVideoSharer;

    private long mLiveStreamId;

    /**
     * Returns the cached entry for the current account only if it is interacting. Otherwise it
     * builds a placeholder with state flags 4 and 64 set and appends it to the cache. That is the
     * same bit pair dealWithConferenceMembers reads as video-on and publishing. Relies on
     * getUsers() leaving mLiveUsers non-null.
     */
    public synchronized RLLiveUser self() {
        getUsers();
        for (RLLiveUser user : mLiveUsers) {
            if (user.isInteract() && user.getAccount().equals(AppMgr.getUserId())) {
                return user;
            }
        }
        ECConferenceMemberInfo conferenceMemberInfo = new ECConferenceMemberInfo();
        conferenceMemberInfo.setState(RLListUtils.setFlags(conferenceMemberInfo.getState(), 4, 64));
        // The display name falls back to the user id when the user name is null or empty.
        conferenceMemberInfo.setUserName(BackwardSupportUtil.isNullOrNil(AppMgr.getUserName()) ? AppMgr.getUserId() : AppMgr.getUserName());
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(AppMgr.getUserId());
        accountInfo.setUserName(AppMgr.getUserName());
        accountInfo.setDeviceType(ECDeviceType.ANDROID_PHONE);
        conferenceMemberInfo.setMember(accountInfo);
        RLLiveUser liveUser = new RLLiveUser(conferenceMemberInfo);
        mLiveUsers.add(liveUser);
        return liveUser;
    }

    public RLLiveUser getLiveUserBySid(String sid) {
        sid = BackwardSupportUtil.nullAsNil(sid);
        if(mLiveUsers == null || mLiveUsers.size() == 0){
            return null;
        }
        for (RLLiveUser user : mLiveUsers) {
            if (BackwardSupportUtil.nullAsNil(user.getSid()).equals(sid)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Order matters: leave the conference, then set the mode to NORMAL before notifying the UI, so
     * setLiveMode at the end reports NORMAL. RTMP pull restarts even when no UI view is attached.
     */
    public void exitConnectMic() {
        exitConference();
        mInteractMode = InteractMode.NORMAL;
        if(mLiveUIView != null) {
            mLiveUIView.onLiveEvent(23, null);
            initHostLiveView(mLiveUIView.getContext());
            if (mSurfaceView != null) {
                mLiveUIView.setHostLiveView(mSurfaceView);
            }

            // State 8 has flag 32 clear, so a cached screen sharer is closed here.
            dealWithConference(8);

            // Only the device that started the video share stops it. The outcome of the stop
            // request is ignored.
            if(isVideoSharer && videoShare != null) {
                controlvideo("stop", videoShare, new RLLiveHelper.OnResponseListener<ECError>() {
                    @Override
                    public boolean onRequestFailure(int errorCode, String msg) {
                        return false;
                    }

                    @Override
                    public void onRequestResult(ECError ecError) {

                    }
                });
            }

            mLiveUIView.setLiveMode(isAnchor(), getInteractMode());
        }
        startRTMPPull();
    }

    /**
     * On success, the server-assigned conference id is written back into the channel before
     * joining, so joinConference uses it. Failures reach the listener as the server error code, or
     * 170000 when the manager or channel is missing.
     */
    protected void createConference(final OnPushLiveListener listener) {
        ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if(mgr == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "createConference fail , mgr nil.");
            if(listener != null) {
                listener.onPushLiveEvent(170000);
            }
            return ;
        }

        ECConferenceInfo mConference = new ECConferenceInfo();
        mConference.setConfName(mRLChannel.getTitle());
        mConference.setOwnerPassword("");

        // A preset meeting number is reused as the conference id; with none, the server assigns
        // one.
        if(!BackwardSupportUtil.isNullOrNil(mRLChannel.getMeetingNo())) {
            mConference.setConferenceId(mRLChannel.getMeetingNo());
        }

        mConference.setJoinState(getJoinState(true, true));
        mConference.setChatInConf(false);

        mConference.setAppData("网络会议");

        mConference.setMaxMember(25);

        mConference.setVoiceMode(ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_None);

        mConference.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Temporary);

        mConference.setVersion(-1);
        mgr.createConference(mConference, 1, 0
                , "", "", "", -1
                , -1, 0, 3, -1, 1, 0, new ECConferenceManager.OnCreateOrJoinConferenceListener() {
                    @Override
                    public void onCreateOrJoinConference(ECError error, ECConferenceInfo conferenceInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "createConference %d , %s ", error.errorCode, conferenceInfo.getConferenceId());
                        if (mRLChannel == null || error.errorCode != 200) {
                            if(listener != null) {
                                listener.onPushLiveEvent(error.errorCode);
                            }
                            return;
                        }
                        mRLChannel.setMeetingNo(conferenceInfo.getConferenceId());
                        joinConference(listener);
                    }
                });
    }

    /**
     * The listener object is created once and reused on later joins. Auto media and voice control
     * are switched on before joining.
     */
    public void joinConference(final OnPushLiveListener listener) {
        ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if(mgr == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "joinConference fail , mgr nil.");
            if(listener != null) {
                listener.onPushLiveEvent(170000);
            }
            return ;
        }

        if(mConfListenerImpl == null) {
            mConfListenerImpl = new ConfListenerImpl(this);
        }

        mgr.setConferenceListener(mConfListenerImpl);
        mgr.setConferenceAutoMediaControl(true);
        mgr.setConferenceAutoVoiceControl(true);
        ECConferenceJoinInfo info = new ECConferenceJoinInfo();
        info.setConferenceId(mRLChannel.getMeetingNo());
        info.setUserName(AppMgr.getUserName());
        // The join state is the one used at creation plus 128.
        info.setJoinState(getJoinState(true, true) + 128);
        // Publishes this member's display name and a host or guest label as native user data
        // before the join request.
        IVoIPNative.setUserData(2, "live_name=" + AppMgr.getUserNameMeasure(AppMgr.getUserName()) + ";live_role=" + (isAnchor() ? "(主播)" : "(嘉宾)"));
        mgr.joinConference(info, 2, 1, new ECConferenceManager.OnCreateOrJoinConferenceListener() {
            @Override
            public void onCreateOrJoinConference(ECError error, ECConferenceInfo conferenceInfo) {
                LogUtil.d("RLYTXLive.LiveService", "joinConference %d , %s ", error.errorCode, mRLChannel != null ? mRLChannel.getMeetingNo() : "");
                // On success: apply the conference state, publish video, then refresh members; the
                // listener hears the result of the member query. On failure, mMaxMember is reset
                // to 0.
                if(error.errorCode == 200){
                    dealWithConference(conferenceInfo);
                    publishVideo(false);
                    queryConferenceMembers(listener);
                    mMaxMember = conferenceInfo.getMaxMember();
                }else {
                    onPushLiveEvent(9999, null);
                    LogUtil.e("RLYTXLive.LiveService", "joinConference failed");
                    mMaxMember = 0;
                    if(listener != null) {
                        listener.onPushLiveEvent(error.errorCode);
                    }
                }

            }
        });
    }

    public void queryConferenceMembers(final OnPushLiveListener listener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if(conferenceManager == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "queryConferenceMembers fail , mgr nil.");
            if(listener != null) {
                listener.onPushLiveEvent(170000);
            }
            return ;
        }
        queryConferenceMembers(new ECConferenceManager.OnGetMembersListener() {
            @Override
            public void onGetMember(ECError error, List<ECConferenceMemberInfo> list) {
                LogUtil.d("RLYTXLive.LiveService", "queryConferenceMembers " + error.errorCode);
                if (error.errorCode == 200) {
                    // An empty member list clears the cache and returns without calling the
                    // listener.
                    if(list == null || list.isEmpty()) {
                        if(mLiveUsers != null) {
                            mLiveUsers.clear();
                        }
                       return;
                    }
                    dealWithConferenceMembers(list);
                    if(listener != null) {
                        listener.onPushLiveEvent(200);
                    }
                } else {
                    if(listener != null) {
                        listener.onPushLiveEvent(error.errorCode);
                    }
                }
            }
        });
    }

    /**
     * Without a manager or channel, the callback still fires, with error 170000 and an empty list,
     * so callers always get an answer.
     */
    public void queryConferenceMembers(ECConferenceManager.OnGetMembersListener onGetMembersListener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if(conferenceManager == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "queryConferenceMembers fail , mgr nil.");
            if(onGetMembersListener != null) {
                onGetMembersListener.onGetMember(new ECError(170000, ""), new ArrayList<ECConferenceMemberInfo>());
            }
            return;
        }
        ECConferenceFilterInfo conferenceFilterInfo = new ECConferenceFilterInfo();
        // Requests members with number 0 and size 2000 in a single call.
        conferenceFilterInfo.setNumber(0);
        conferenceFilterInfo.setSize(2000);
        conferenceManager.getMemberListOfConference(mRLChannel.getMeetingNo(), conferenceFilterInfo, onGetMembersListener);
    }


    private void dealWithConference(ECConferenceInfo conferenceInfo) {
        if (conferenceInfo == null) {
            return;
        }
        dealWithConference(conferenceInfo.getState());
    }

    /**
     * If flag 32 is clear in the conference state, any cached screen share is closed.
     */
    private void dealWithConference(int state) {
        if (!RLListUtils.isContain(state, 32)
                && mScreenAccount != null) {
            dealWithScreenShare(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen, mScreenAccount);
        }

        if(!RLListUtils.isContain(state, 8)){
            if(!canIndicate) {
                canIndicate = true;
            }
        } else {
            if(canIndicate) {
                canIndicate = false;
            }
        }

        // Whatever the flag-8 branch set, canIndicate ends up equal to isConnectMic().
        canIndicate = isConnectMic();

        RongXinApplicationContext.sendBroadcast(isRoomCanIndicate() ? "com.yuntongxun.action.intent.wbss_operate_unlock"
                : "com.yuntongxun.action.intent.wbss_operate_lock");
    }

    /**
     * Rebuilds the cache from scratch on every call. Only members with flag 256 (media online) and
     * a known device type are kept; the rest are logged and dropped.
     */
    private synchronized void dealWithConferenceMembers(List<ECConferenceMemberInfo> list) {
        getUsers();
        mLiveUsers.clear();
        for (ECConferenceMemberInfo info : list) {
            boolean isMediaOnLine = RLListUtils.isContain(info.state, 256);

            if(isMediaOnLine && info.getMember()!= null && info.getMember().getDeviceType() != null &&
                    info.getMember().getDeviceType() != ECDeviceType.UN_KNOW) {
                boolean isFrameActivated = RLListUtils.isContain(info.state, 4);
                boolean isPublish = RLListUtils.isContain(info.state, 64);
                boolean isScreenShare = RLListUtils.isContain(info.state, 8);
                // 角色 9 表示视频共享者
                boolean isVideoShareRole = info.getMember() != null && info.getMember().getRoleId() == 9;

                LogUtil.d("RLYTXLive.LiveService", "MemberInfo --> Account %s , isVideoOn %b , isMicOn %b  ,isScreenShare %b ， isMediaOnLine %b"
                        , info.getMember().getAccountId(), isFrameActivated, isPublish, isScreenShare,isMediaOnLine);

                // A screen sharer with a different sid closes the previous screen before the new
                // one opens. The same member is still added below as an ordinary entry.
                if (isScreenShare) {
                    RLLiveUser screenAccount = new RLLiveUser(info);
                    screenAccount.setStreamType(StreamType.STREAM_TYPE_SCREEN);
                    if (mScreenAccount != null && !mScreenAccount.getSid().equals(screenAccount.getSid())) {
                        dealWithScreenShare(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen, mScreenAccount);
                    }
                    dealWithScreenShare(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenScreen, screenAccount);
                }
                if(isVideoShareRole) {
                    dealWithVideoShare(true, new RLLiveUser(info));
                }
                mLiveUsers.add(new RLLiveUser(info));
            }else {
                LogUtil.e("RLYTXLive.LiveService", "The members have left the meeting, ignore %s "
                        , info.getMember().getAccountId());
            }

        }

    }

    /**
     * 请求拉取成员的视频
     * @param memberInfo Account-账号，DeviceType-成员的设备类型
     */
    public void requestMemberVideo(RLLiveUser memberInfo) {
        requestMemberVideo(memberInfo, false);
    }

    /**
     * Requests are skipped for your own account. Camera video requires isFrameActivated; screen
     * video requires isScreenShare. The view is attached only when mSurfaceView exists.
     */
    public void requestMemberVideo(RLLiveUser memberInfo, boolean isScreenShare) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if(conferenceManager == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "requestMemberVideo fail , mgr nil.");
            return;
        }

            if(memberInfo.getAccount().equals(AppMgr.getUserId())) {
                return;
            }

            if(!isScreenShare && !memberInfo.isFrameActivated()) {
                LogUtil.e("RLYTXLive.LiveService", "Member not publish video. %s ", memberInfo.getNickName());
                return;
            }

            if (isScreenShare && !memberInfo.isScreenShare()) {
                LogUtil.e("RLYTXLive.LiveService", "Member not publish ScreenShare video. %s ", memberInfo.getNickName());
                return;
            }

            ECConferenceVideoInfo conferenceVideoInfo = new ECConferenceVideoInfo();
            conferenceVideoInfo.setConferenceId(mRLChannel.getMeetingNo());
            conferenceVideoInfo.multiple = 1;
            if(mSurfaceView != null) {
                conferenceVideoInfo.setView(mSurfaceView);
            }


            ECAccountInfo account = new ECAccountInfo();
            account.setAccountId(memberInfo.getAccount());
            account.setDeviceType(memberInfo.getDeviceType());
            conferenceVideoInfo.setSourceType(isScreenShare ? ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen
                    : ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
            conferenceVideoInfo.setMember(account);
            int ret = conferenceManager.requestMemberVideoSSRC(conferenceVideoInfo);
            // When requestMemberVideoSSRC returns 171557, the same request is passed to
            // resetMemberVideoSSRC.
            if(ret == 171557){
                conferenceManager.resetMemberVideoSSRC(conferenceVideoInfo);
            }
            LogUtil.d("RLYTXLive.LiveService", "requestMemberVideo ret %d , member %s  , isScreenShare %b", ret, memberInfo.getNickName(), isScreenShare);
    }

    /**
     * 根据account从cache中获取成员对象，并中断视频拉取
     */
    public void cancelMemberVideo(String account) {
        // Only the first cached member with a matching account is cancelled. Null or empty
        // accounts are ignored.
        if(BackwardSupportUtil.isNullOrNil(account)) {
            return;
        }
        List<RLLiveUser> users = getUsers();
        if (users == null || users.size() <= 0) {
            return;
        }

        for (RLLiveUser member : users) {
            if (member.getAccount().equals(account)) {
                cancelMemberVideo(member);
                return;
            }
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // While connected to the mic, the RTC engine switches the camera. Otherwise the live
        // stream switches it, and only when mLiveStreamId is 0.
        if (isConnectMic()) {
            ECVoIPSetupManager voipManager = ECDevice.getECVoIPSetupManager();
            if (voipManager != null && voipManager.getV3RtcEngine() != null) {
                voipManager.getV3RtcEngine().switchCamera();
            }
        } else {
            if (mLiveStreamManager != null && mLiveStreamId == 0) {
                // The index toggles between 0 and 1, and the frame degree is set before switching.
                // Going 0→1 uses 270 degrees; going 1→0 uses 90.
                if (mCurrentCameraIndex == 0) {
                    mCurrentCameraIndex = 1;
                    mLiveStreamManager.setLiveVideoFrameDegree(mLiveStreamId,
                            ECLiveStreamManager.ECLiveStreamDegree.ECLiveFrameDegree_270);
                } else if (mCurrentCameraIndex == 1) {
                    mCurrentCameraIndex = 0;
                    mLiveStreamManager.setLiveVideoFrameDegree(mLiveStreamId,
                            ECLiveStreamManager.ECLiveStreamDegree.ECLiveFrameDegree_90);
                }

                mLiveStreamManager.switchLiveStreamCamera(mLiveStreamId, mCurrentCameraIndex);
            }
        }
    }

    /**
     * Only the anchor reports camera status; the status int is sent as its decimal string. The
     * server reply is only logged.
     */
    public void updateCameraStatus(int status) {
        if (!isAnchor()) {
            LogUtil.e("RLYTXLive.LiveService", "Non-hosts do not need to update their studio media status");
            return;
        }
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().updateCameraStatus(mRLChannel.getLive_id(), String.valueOf(status), new RLLiveHelper.OnResponseListener<JSONObject>() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                LogUtil.d("RLYTXLive.LiveService", jsonObject != null ? jsonObject.toJSONString() : "");
            }

            @Override
            public boolean onRequestFailure(int errorCode, String description) {
                LogUtil.d("RLYTXLive.LiveService", "errorCode %d , errorMsg %s ", errorCode, description);
                return false;
            }
        });
    }

    /**
     * 根据{@link ECConferenceEnums.ECControlMediaAction}动作对成员进行媒体控制
     * @param action    客户端对成员做媒体控制的类型
     * @param isAll     大于0时对所有成员操作
     * @param changeable    是否允许被控制成员自行恢复媒体
     * @param members   需要被控制的成员集合，为NULL时传入空集合
     */
    public void startMediaControlMember(ECConferenceEnums.ECControlMediaAction action
            , int isAll
            , int changeable
            , List<ECConferenceMemberInfo> members) {
        ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if(mgr == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "startMediaControlMember fail , mgr nil.");
            return;
        }

        // A null member list is sent as an empty list.
        List<ECConferenceMemberInfo> muteMembers = members;

        if(muteMembers == null) {
            muteMembers = new ArrayList<ECConferenceMemberInfo>();
        }
        LogUtil.d("RLYTXLive.LiveService", "startMediaControlMember action %s , isAll %d  , changable %d "
                                                                , action, isAll, changeable);

        mgr.conferenceMediaControl(action, mRLChannel.getMeetingNo(), isAll, changeable, muteMembers, error -> {
                if(error.errorCode == 200) {
                    // Only whole-room actions touch isAllMute: it becomes true for CloseSpeak, and
                    // any other whole-room action clears it.
                    if(isAll > 0) {
                        isAllMute = action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak;
                        if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak){
                            ToastUtil.show(R.string.rlytx_all_mute_suc);
                        }else if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak) {
                            ToastUtil.show(R.string.rlytx_all_cancel_mute_suc);
                        }
                    } else {
                        if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak){
                            ToastUtil.show(R.string.rlytx_mute_suc);
                        }else if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak) {
                            ToastUtil.show(R.string.rlytx_cancel_mute_suc);
                        }else  if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish){
                            ToastUtil.show(R.string.rlytx_mute_video_suc);
                        }else if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo) {
                            ToastUtil.show(R.string.rlytx_invite_open_video_suc);
                        }
                    }
                } else {
                    // The failure toast needs mActivity for the formatted string; without it, the
                    // failure is only logged.
                    if(mActivity != null) {
                        ToastUtil.show(mActivity.getString(R.string.rlytx_operation_failed, error.errorCode));
                    }
                    LogUtil.d("RLYTXLive.LiveService", "startMuteAllMembers isMute %b , result %d ", changeable, error.errorCode);
                }
        });
    }

    /**
     * 中断所有成员的视频拉取
     */
    public void cancelAllMemberVideo() {
        // Nothing is cancelled while the warm-up player runs or during playback.
        if(isWarmUpPlayer || isPlayback()) {
            return;
        }
        List<RLLiveUser> users = getUsers();
        if (users == null || users.isEmpty()) {
            return;
        }
        for (RLLiveUser member : users) {
            cancelMemberVideo(member);
        }
    }

    public void publishVideo() {
        publishVideo(true);
    }

    /**
     * 停止拉取成员的视频
     * @param memberInfo Account-账号，DeviceType-成员的设备类型
     */
    public void cancelMemberVideo(RLLiveUser memberInfo) {
        cancelMemberVideo(memberInfo, false);
    }

    /**
     * 中断成员的视频拉取，isShare为true时中断屏幕共享流
     */
    public void cancelMemberVideo(RLLiveUser member, boolean isShare) {
        // Stops the camera stream, or the screen stream when isShare is true, for this member in
        // the current meeting. This mirrors the request built in requestMemberVideo.
        ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if(mgr == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "cancelMemberVideo fail , mgr nil.");
            return;
        }
        if (member == null) {
            return;
        }
        ECConferenceVideoInfo videoInfo = new ECConferenceVideoInfo();
        videoInfo.setConferenceId(mRLChannel.getMeetingNo());
        videoInfo.multiple = 1;
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(member.getAccount());
        accountInfo.setDeviceType(member.getDeviceType());
        videoInfo.setSourceType(isShare ? ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen : ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        videoInfo.setMember(accountInfo);
        mgr.stopRequestMemberVideoSSRC(videoInfo);
        LogUtil.d("RLYTXLive.LiveService", "cancelMemberVideo %s ", member.getNickName());
    }
}
