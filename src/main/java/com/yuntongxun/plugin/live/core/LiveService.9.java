package com.yuntongxun.plugin.live.core;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECLiveChatRoomManager;
import com.yuntongxun.ecsdk.ECLiveEnums;
import com.yuntongxun.ecsdk.ECLiveNotifyWrapper;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.PluginUser;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.SortedList;
import com.yuntongxun.plugin.live.common.YHCConferenceHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.StreamType;
import com.yuntongxun.plugin.live.model.WbssRoomStatus;
import com.yuntongxun.plugin.live.net.model.DocRoom;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LiveService {
    private Context mActivity;
    private ILiveUIView mLiveUIView;
    public Integer interactiveStatus;

    private View mSurfaceView;
    private RLLiveUser previousSpeaker;//之前上次说话的人

    public boolean isWarmUpPlayer = false;

    public interface Listener {
        /**
         * Called when a participant from this Conference has been disconnected
         */
        void onParticipantDisconnected(RLLiveUser participant);

        /**
         * Called whenever the media info of a participant changes
         *
         * @param participant
         */
        void onParticipantMediaInfoChange(RLLiveUser participant);


        void onParticipantConnected(RLLiveUser... onlineUsers);
    }

    private RLChannel mRLChannel;
    private List<RLLiveUser> mLiveUsers;

    /**
     * The listener can be swapped at any time; getListener returns whichever one is current.
     */
    private final AtomicReference<Listener> listenerReference;
    private RLLiveUser mScreenAccount;

    private InteractMode mInteractMode;

    /**
     * The numbers in these comments equal ordinal(); adding or reordering constants shifts them.
     */
    public enum InteractMode {
        NORMAL, // 讲播,则 0
        CONNECT_MIC, // 连麦模式, 打开摄像头和麦克风,则1
        PLAYBACK, // 回放模式,则2
        PUSH_LIVE, // PUSH模式,则3
        ON_DEMAND, // 点播模式,则4
        INFO, // 信息模式,则5
        WARM_UP_VIDEO // 暖场视频模式,则6
    }

    public int state_refresh_stream;

    private void publishVideo(boolean isShowError) {
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager != null && mRLChannel != null) {
            ecConferenceManager.publishVideoInConference(mRLChannel.getMeetingNo(), error -> {
                LogUtil.d("RLYTXLive.LiveService", "publishVideo errorCode %d ", error.errorCode);
                if (error.errorCode != 200) {
                    if (mActivity != null && isShowError) {
                        ToastUtil.show(mActivity.getString(R.string.rlytx_operation_failed,
                                error.errorCode));
                    }
                    LogUtil.e("RLYTXLive.LiveService", "publishVideo fail ,code %d ", error.errorCode);
                    return;
                }
                // The local camera is enabled only after the server accepts the publish with 200;
                // on failure it is left as it was.
                setLocalVideoEnabled(true);
            });
        } else {
            LogUtil.e("RLYTXLive.LiveService", "publishVideo fail , mgr nil.");
        }
    }

    public void cancelPublishVideo() {
        cancelPublishVideo(true);
    }

    private void cancelPublishVideo(boolean isShowError) {
        cancelPublishVideo(mRLChannel, isShowError);
    }

    /**
     * The channel is taken as a parameter so that exitConference can cancel for a channel other
     * than the current one.
     */
    private void cancelPublishVideo(RLChannel channel, boolean isShowError) {
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager != null && channel != null) {
            ecConferenceManager.cancelVideoInConference(channel.getMeetingNo(), error -> {
                if (error.errorCode != 200) {
                    // The cancel was rejected, so the video is still published; the local camera
                    // is re-enabled to match it.
                    setLocalVideoEnabled(true);
                    if (mActivity != null && isShowError) {
                        ToastUtil.show(mActivity.getString(R.string.rlytx_operation_failed,
                                error.errorCode));
                    }
                    LogUtil.e("RLYTXLive.LiveService", "cancelPublishVideo fail ,code %d ", error.errorCode);
                    return;
                }
                setLocalVideoEnabled(false);

            });
        } else {
            LogUtil.e("RLYTXLive.LiveService", "cancelPublishVideo fail , mgr nil.");
        }
    }

    private void setLocalVideoEnabled(boolean open) {

        ECVoIPSetupManager setupManager = ECDevice.getECVoIPSetupManager();
        // This does nothing when no V3 engine exists.
        if (setupManager != null && setupManager.getV3RtcEngine() != null) {
            setupManager.getV3RtcEngine().setLocalVideoEnabled(open);
        }
    }

    public void publishVoice() {
        publishVoice(true);
    }

    private void publishVoice(boolean isShowError) {
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager != null && mRLChannel != null) {
            ecConferenceManager.publishVoiceInConference(mRLChannel.getMeetingNo(), 0, error -> {

                // 200 is success and falls through to the log line. 814005 shows the permission
                // toast and returns without logging. Any other code shows the generic failure
                // toast with the code.
                if (error.errorCode == 200) {

                } else if (error.errorCode == 814005) {
                    if (isShowError) {
                        ToastUtil.show(R.string.rlytx_without_permission);
                    }
                    return;
                } else {
                    if (mActivity != null && isShowError) {
                        ToastUtil.show(mActivity.getString(R.string.rlytx_operation_failed,
                                error.errorCode));
                    }
                }
                LogUtil.e("RLYTXLive.LiveService", "publishVoiceInConference ,code %d ", error.errorCode);
            });
        } else {
            LogUtil.e("RLYTXLive.LiveService", "requestMemberVideo fail , mgr nil.");
        }
    }

    public void cancelPublishVoice() {
        cancelPublishVoice(true);
    }

    private void cancelPublishVoice(boolean isShowError) {
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager != null && mRLChannel != null) {
            ecConferenceManager.cancelVoiceInConference(mRLChannel.getMeetingNo(), 0, error -> {
                if (error.errorCode != 200) {
                    if (mActivity != null && isShowError) {
                        ToastUtil.show(mActivity.getString(R.string.rlytx_operation_failed,
                                error.errorCode));
                    }
                }
                LogUtil.e("RLYTXLive.LiveService", "cancelVoiceInConference ,code %d ", error.errorCode);
            });
        } else {
            LogUtil.e("RLYTXLive.LiveService", "requestMemberVideo fail , mgr nil.");
        }
    }

    public void callOnTips(int messageId) {
        ToastUtil.showMessage(messageId);
    }

    public void exitConference() {
        exitConference(mRLChannel);
    }

    public void exitConference(RLChannel channel) {
        if (channel == null || BackwardSupportUtil.isNullOrNil(channel.getMeetingNo())) {
            return;
        }
        // Leaving is done only in connect-mic mode and only when isWarmUpPlayer is false; in every
        // other case this returns without touching the conference.
        if (!isConnectMic() || isWarmUpPlayer) {
            LogUtil.e("RLYTXLive.LiveService", "Current non - line wheat mode");
            return;
        }
        // Video publishing is cancelled for the given channel, silently, before capture stops and
        // before the conference is quit.
        cancelPublishVideo(channel, false);
        stopCapture(true);
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager == null) {
            LogUtil.e("RLYTXLive.LiveService", "exitConference fail , mgr nil.");
            return;
        }

        // The local member list is cleared whatever error the quit reports.
        ecConferenceManager.quitConference(channel.getMeetingNo(), (error, conferenceId) -> {
            if (mLiveUsers != null) {
                mLiveUsers.clear();
            }
        });
    }

    public int getJoinState(boolean video, boolean voice) {
        int state = 0;
        if (video && voice) {
            // Video alone gives 64, voice alone gives 4 and neither gives 0. Both together combine
            // the flags through RLListUtils.setFlags.
            state = RLListUtils.setFlags(128, 64, 4);
            LogUtil.d("RLYTXLive.LiveService", "getJoinState %d ", state);
        } else if (video) {
            state = 64;
        } else if (voice) {
            state = 4;
        }
        return state;
    }

    public void removeMemberFromConference(RLLiveUser member, final RLLiveHelper.OnResponseListener<RLLiveUser> listener) {
        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "removeMemberFromConference fail , mgr nil.");
            if (listener != null) {
                listener.onRequestFailure(-1, null);
            }
            return;
        }

        // Each precondition failure reports -1 with a null message. Only this one member is
        // kicked.
        if (member == null || member.getMemberInfo() == null) {
            LogUtil.e("RLYTXLive.LiveService", "The disconnected person is empty.");
            if (listener != null) {
                listener.onRequestFailure(-1, null);
            }
            return;
        }
        List<ECConferenceMemberInfo> users = new ArrayList<>();
        users.add(member.getMemberInfo());
        ecConferenceManager.kickMembers(users, mRLChannel.getMeetingNo(), "", new ECConferenceManager.OnKickMemberListener() {
            @Override
            public void onKickMembers(ECError error) {
                if (error.errorCode == 200) {
                    LogUtil.e("RLYTXLive.LiveService", "Disconnection failed %s ", member.getNickName());
                    if (listener != null) {
                        listener.onRequestResult(member);
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestFailure(error.errorCode, error.errorMsg);
                    }
                }
            }
        });

    }

    public void kickMember(String account) {
        ECLiveChatRoomManager liveChatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (liveChatRoomManager == null) {
            LogUtil.e("RLYTXLive.LiveService", "kickMember fail , mgr nil.");
            return;
        }
        // The kick is sent with notification on and the current user id attached.
        ECLiveNotifyWrapper notifyWrapper = new ECLiveNotifyWrapper(AppMgr.getUserId(), ECLiveEnums.ECNotifyOption.ECNotifyOption_ON);

        liveChatRoomManager.kickLiveChatRoomMember(account, mRLChannel.getChatRoom(),
                notifyWrapper, error -> LogUtil.d("RLYTXLive.LiveService", "kickMember code %d", error.errorCode));
    }

    public void changeMedia(int mediaQuality) {
        // The quality is stored on the shared instance. The source is rebuilt only when the
        // current view is an AliyunVodPlayerView.
        LiveService.getInstance().mediaQuality = mediaQuality;
        if (mSurfaceView != null && mSurfaceView instanceof AliyunVodPlayerView) {
            createTopLevelMediaSource();
        }
    }

    public void refreshLiveStream() {
        // The flag is set before reload so that it can be read while the stream reloads.
        state_refresh_stream = 1;
        if (mSurfaceView != null) {
            ((AliyunVodPlayerView) mSurfaceView).reload();
        }
    }

    /**
     * 当前的互动状态是否开启
     *
     * @return
     */
    public boolean isInteractiveOn() {
        // interactiveStatus is an Integer, so this comparison unboxes it; it must be set before
        // the call, or a NullPointerException is thrown. Only status 2 counts as on.
        return interactiveStatus == 2;
    }

    /**
     * 设置活动等候室状态
     *
     * @param enable
     * @param listener
     */
    public static void setConfWaitRoomStatus(int enable, final RLLiveHelper.OnResponseListener<String> listener) {
        // The flag is sent as its decimal string, so 1 becomes "1". A failure is passed on, and
        // false is always returned.
        RLLiveHelper.getInstance().setWaitRoomStatus(
                getInstance().getChannel().getLive_id(),
                String.valueOf(enable), new RLLiveHelper.OnResponseListener<String>() {
                    @Override
                    public void onRequestResult(String result) {
                        if (listener != null) {
                            listener.onRequestResult(result);
                        }
                    }

                    @Override
                    public boolean onRequestFailure(int err, String result) {
                        if (listener != null) {
                            listener.onRequestFailure(err, result);
                        }
                        return false;
                    }
                });
    }

    /**
     * 判断当前登录人身份是否为指定类型
     *
     * @param userCategory
     * @return
     */
    public boolean compareLiveUserCategory(PluginUser.LiveUserCategory userCategory) {
        PluginUser pluginUser = AppMgr.getPluginUser();
        return pluginUser != null && pluginUser.getLiveUserCategory() == userCategory;
    }
    public List<RLLiveUser> getUsers() {
        if (mLiveUsers == null) {
            // Created on first use and kept ordered by RLLiveUser.compareTo, so insertion order is
            // not preserved.
            mLiveUsers = new SortedList<>(RLLiveUser::compareTo);
        }
        return mLiveUsers;
    }

    private List<String> mMicUser;

    public void putLiveRespond(String account) {
        if (mMicUser == null) {
            mMicUser = new ArrayList<>();
        }
        mMicUser.add(account);
    }

    public void removeRespond(RLLiveUser user) {
        // The connect-mic message is sent only when the account was in the pending list.
        // putLiveRespond allows duplicates, and remove drops only the first copy, so an account
        // added twice must be removed twice.
        if (mMicUser != null && user != null
                && !BackwardSupportUtil.isNullOrNil(user.getAccount())
                && mMicUser.remove(user.getAccount())) {
            sendOnConnectMicMessage(user);
        }
    }

    /**
     * check 当前登录人的角色ID是否为 1、2、4、5、7、8 之一
     *
     * @return
     */
    public static boolean isCreator() {
        RLLiveUser user = getInstance().self();
        // Keep this role list identical to the one in isCreator(RLLiveUser).
        return user != null && (user.getRoleId() == 1 || user.getRoleId() == 2 ||
                user.getRoleId() == 4 || user.getRoleId() == 5 ||
                user.getRoleId() == 7 || user.getRoleId() == 8);
    }

    /**
     * check 指定用户的角色ID是否为 1、2、4、5、7、8 之一
     *
     * @param user
     * @return
     */
    public static boolean isCreator(RLLiveUser user) {
        return user != null && (user.getRoleId() == 1 || user.getRoleId() == 2 ||
                user.getRoleId() == 4 || user.getRoleId() == 5 ||
                user.getRoleId() == 7 || user.getRoleId() == 8);
    }

    /**
     * @return 是否是实际白板持有者
     */
    public static boolean isWbHost() {
        return isWbHost(getInstance().self());
    }

    /**
     * 指定user是否是实际白板持有者
     *
     * @param user
     * @return 是否是实际白板持有者
     */
    public static boolean isWbHost(RLLiveUser user) {
        return isWbHost(user, CustomWbssManager.getInstance().getWbInfo());
    }
    public static boolean isWbHostNotNil() {
        // True when any whiteboard holder is recorded, whoever it is.
        ConfWbInfo info = CustomWbssManager.getInstance().getWbInfo();
        return info != null && !BackwardSupportUtil.isNullOrNil(info.getUserId());
    }
    /**
     * @param wbInfo
     * @return 是否是实际白板持有者
     */
    public static boolean isWbHost(ConfWbInfo wbInfo) {
        return isWbHost(getInstance().self(), wbInfo);
    }

    /**
     * 白板持有者或主播，且处于连麦状态
     *
     * @param user
     * @param wbInfo
     * @return 是否是实际白板持有者
     */
    public static boolean isWbHost(RLLiveUser user, ConfWbInfo wbInfo) {
        // isAnchor() and isConnectMic() are read from the current instance, not from user. So when
        // the local user is the anchor and connected, any non-null user passes, provided the board
        // has a holder.
        return wbInfo != null && user != null && !TextUtil.isEmpty(wbInfo.getUserId())
                && (isOnlyWbHost(user, wbInfo) || getInstance().isAnchor())
                && getInstance().isConnectMic();
    }

    /**
     * @return 是否是实际白板持有者
     */
    public static boolean isOnlyWbHost() {
        return isOnlyWbHost(CustomWbssManager.getInstance().getWbInfo());
    }

    /**
     * @param wbInfo
     * @return 是否是实际白板持有者
     */

    public static boolean isOnlyWbHost(ConfWbInfo wbInfo) {
        return isOnlyWbHost(getInstance().self(), wbInfo);
    }

    /**
     * 账号与设备类型都匹配，或设备用户ID匹配
     *
     * @param user
     * @param wbInfo
     * @return 是否是实际白板持有者
     */

    public static boolean isOnlyWbHost(RLLiveUser user, ConfWbInfo wbInfo) {
        // An empty holder id never matches. A holder recorded by account also needs the same
        // device type, so one account on two devices counts once.
        return wbInfo != null
                && user != null
                && !TextUtil.isEmpty(wbInfo.getUserId())
                && ((wbInfo.getUserId().equals(user.getAccount())
                && user.getDeviceType() == wbInfo.getDeviceType())
                || wbInfo.getUserId().equals(user.getDeviceUserId())
        );
    }

    public boolean startShareWbss() {
        return startShareWbss(null);
    }

    /**
     * 启动白板共享的流程
     */
    public boolean startShareWbss(RLLiveHelper.OnResponseListener<WbssRoomStatus> listener) {
        // A screen share in progress blocks starting the whiteboard.
        if(mScreenAccount != null) {
            ToastUtil.show(R.string.rlytx_cur_screen_share);
            return false;
        }
        if (mRLChannel != null
                && !mRLChannel.isWbRoomUse()) {
            switchWhiteboardStatus(1, listener);
            // The request is sent with status 1 (open). The value returned is isWbssRoomIn() as it
            // stands once wbSwitch returns, not the result passed to listener.
            return isWbssRoomIn();
        }
        return false;
    }


    /**
     * 结束白板共享的流程
     */
    public void stopShareWbss() {
        // Closing uses status 2, and the server result is ignored.
        switchWhiteboardStatus(2, new RLLiveHelper.OnResponseListener<WbssRoomStatus>() {
            @Override
            public void onRequestResult(WbssRoomStatus response) {

            }

            @Override
            public boolean onRequestFailure(int err, String result) {
                return false;
            }
        });
    }

    /**
     * 服务端白板开启/关闭请求
     *
     * @param status 1开启 2关闭
     */
    private void switchWhiteboardStatus(int status, RLLiveHelper.OnResponseListener<WbssRoomStatus> l) {
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().wbSwitch(mRLChannel.getLive_id(), status, l);
    }

    /**
     * The keys written here are the ones parseWbInfo reads. roomID is written as a string, and
     * org.json getInt converts it back, so 42 becomes "42" and is read as 42 again. deviceType is
     * left out when null, and parsing then leaves the default.
     */
    private String readyWbInfo(int roomId, String account, ECDeviceType deviceType,
                               String nickname) {
        org.json.JSONObject roomObj = new org.json.JSONObject();
        try {
            roomObj.put("roomID", roomId + "");
            roomObj.put("password", "123456");
            roomObj.put("userid", account);
            roomObj.put("roomtype", "1");
            roomObj.put("boardtype", "1");
            roomObj.put("userName", nickname);
            if (deviceType != null) {
                roomObj.put("deviceType", YHCConferenceHelper.getDeviceTypeNum(deviceType) + "");
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return roomObj.toString();
    }

    public void enterWbss(ConfWbInfo wbInfo) {
        // A room id of -1 or a null holder id is ignored. Otherwise the share state is set to 1
        // before the info is stored.
        if (wbInfo != null
                && wbInfo.getRoomId() != -1
                && wbInfo.getUserId() != null
        ) {
            CustomWbssManager.getInstance().setCurrentShareState(1);
            CustomWbssManager.getInstance().setWbInfo(wbInfo);
            RLLiveUser wbUser = getUserByAccount(wbInfo.getUserId(), wbInfo.getDeviceType());
            if (!TextUtil.isEmpty(wbInfo.getUserName()) && wbUser != null) {
            }
        }
    }

    public ConfWbInfo parseWbInfo(String wbInfoStr) {
        ConfWbInfo info = new ConfWbInfo();
        // On a JSONException the fields read before the failure are kept and the rest stay at
        // their defaults. This method never returns null.
        try {
            org.json.JSONObject wbObject = new org.json.JSONObject(wbInfoStr);
            if (wbObject.has("roomID")) {
                info.setRoomId(wbObject.getInt("roomID"));
            }
            if (wbObject.has("password")) {
                info.setPassWord(wbObject.getString("password"));
            }
            if (wbObject.has("userid")) {
                info.setUserId(wbObject.getString("userid"));
            }
            if (wbObject.has("roomtype")) {
                info.setRoomType(wbObject.getInt("roomtype"));
            }
            if (wbObject.has("boardtype")) {
                info.setBoardType(wbObject.getInt("boardtype"));
            }
            if (wbObject.has("userName")) {
                info.setUserName(wbObject.getString("userName"));
            }
            if (wbObject.has("deviceType")) {
                info.setDeviceType(YHCConferenceHelper.getDeviceType(wbObject.getInt("deviceType")));
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
    /**
     * 切换文件
     */
    public void updateDocRoom(RLLiveFile docID, RLLiveHelper.OnResponseListener<JSONObject> l) {
        // Without a channel or whiteboard id this returns without ever calling l.
        if (mRLChannel == null
                || BackwardSupportUtil.isNullOrNil(mRLChannel.getWhiteboardId())) {
            return;
        }
        DocRoom room = new DocRoom();
        room.setFileInfo(docID);
        room.setUserId(AppMgr.getUserId());
        room.setRoomId(mRLChannel.getWhiteboardId());
        RLLiveHelper.getInstance().updateDocRoom(room, l);
    }

    /**
     * 设置直播间锁定状态
     *
     * @param lockAction
     * @param listener
     */
    public void setConfLockAction(int lockAction, ECConferenceManager.OnLockConferenceListener listener) {
        String meetingNo = getMeetingNo();
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        // A missing manager or meeting number is reported to listener as error 400. listener is
        // called directly, so it must not be null.
        if (conferenceManager == null || TextUtil.isEmpty(meetingNo)) {
            ECError error = new ECError();
            error.errorCode = 400;
            listener.onLockConference(error);
            LogUtil.e("RLYTXLive.LiveService", "setConfLockAction fail , lockAction %d , meetingNo %s .",
                    lockAction, meetingNo);
            return;
        }
        conferenceManager.lockConference(meetingNo, lockAction, listener);
    }

    /**
     * 点播回放下直播主播点击连麦
     */
    public void onLiveHostConnectMic() {
        // The preview starts before joining. On success the playback is paused, the speed timer
        // stopped and the player released before mInteractMode becomes CONNECT_MIC.
        // initHostLiveView and setLiveMode run after that, so they see the new mode.
        startPreview();
        joinConference(code -> {
            if (code == 200) {
                //加入房间成功后(暂停点播，网络监听也需要释放)
                pauseLive();
                stopNetSpeedTimer();
                releaseMediaPlayer();
                mInteractMode = InteractMode.CONNECT_MIC;
                if (mLiveUIView != null) {
                    initHostLiveView(mLiveUIView.getContext());
                    if (mSurfaceView != null) {
                        mLiveUIView.setHostLiveView(mSurfaceView);
                    }
                    mLiveUIView.onLiveEvent(5, null);
                    mLiveUIView.setLiveMode(isAnchor(), getInteractMode());
                }
                // Voice is published with error toasts off, and self() is announced only after the
                // join returned 200.
                publishVoice(false);
                sendOnConnectMicMessage(self());
            } else {
                // 连麦人数已满
                if (code == 814011) {
                    ToastUtil.showMessage(R.string.rlytx_mic_num_limit);
                }
                LogUtil.e("RLYTXLive.LiveService", "Connect mic fail,");
            }
        });
    }

    public void setListener(Listener listener) {
        this.listenerReference.set(listener);
    }

    protected Listener getListener() {
        return this.listenerReference.get();
    }

    public void setPrimaryMember(String account) {
        if (BackwardSupportUtil.isNullOrNil(account)) {
            return;
        }
        // Only the first member with a matching account is taken. An unknown account leaves
        // previousSpeaker unchanged.
        for (RLLiveUser member : getUsers()) {
            if (member.getAccount().equals(account)) {
                setPrimaryMember(member);
                break;
            }
        }
    }

    public void setPrimaryMember(RLLiveUser member) {
        this.previousSpeaker = member;
    }
    public void dealWithScreenShare(ECConferenceEnums.ECControlMediaAction action, final RLLiveUser user) {
        // The stream type is set before the action is checked, so an action other than open or
        // close still leaves user marked as a screen stream.
        user.setStreamType(StreamType.STREAM_TYPE_SCREEN);
        int e;
        if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenScreen) {
            mScreenAccount = user;
            // Event 16 reports a screen share opening and 17 a screen share closing, to
            // onLiveEvent.
            e = 16;
        } else if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen) {
            mScreenAccount = null;
            e = 17;
        } else {
            return;
        }
        RLLiveUser oldUser = getUserByAccount(user.getAccount());
        if (oldUser != null){
            // The nickname from the known member list replaces the one carried by user.
            user.setNickName(oldUser.getNickName());
        }

        if(mLiveUIView != null) {
            mLiveUIView.onLiveEvent(e, user);
        }
    }
}
