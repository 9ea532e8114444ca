package com.yuntongxun.plugin.live.core;
import android.content.Context;
import android.text.TextUtils;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECLiveEnums;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.OnConferenceListener;
import com.yuntongxun.ecsdk.OnLiveChatRoomListener;
import com.yuntongxun.ecsdk.conference.ECConferenceCmdNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceDeleteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceJoinNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceKickOutNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMediaControlNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMemberInfoNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceQuitNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceSpeakingMembersNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.YHCConferenceHelper;
import com.yuntongxun.plugin.live.model.ConfCmdData;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

public class LiveService {

    private Context mActivity;

    private List<RLLiveUser> mLiveUsers;


    private RLLiveUser mScreenAccount;


    /**
     * True while the local user is muted, either personally or by an all-member mute.
     */
    private boolean isCurrentBand = false;


    private RLChannel mRLChannel;


    private RLLiveUser previousSpeaker;


    /**
     * True between an all-mute notice and its cancellation.
     */
    private boolean isAllBand = false;

    public interface OnLiveListener {

        /**
         * 频道事件回调
         *
         * @param state   频道状态、或动作
         * @param message 附加数据
         */
        void onLiveEvent(int state, String message);
    }

    public interface OnPushLiveListener {
        void onPushLiveEvent(int state);
    }

    /**
     * Routes live chat-room messages and notices to the UI and keeps the mute flags and viewer
     * count in step.
     */
    private class InnerOnLiveChatRoomListener implements OnLiveChatRoomListener {

        @Override
        public void OnReceiveLiveChatRoomMessage(ECMessage ecMessage) {
            // Intercepted messages are dropped before any filtering or UI delivery.
            if (onInterceptArrivedMsg(ecMessage)) {
                LogUtil.d("RLYTXLive.LiveService", "onInterceptArrivedMsg true");
                return;
            }
            if (ecMessage.getBody() instanceof ECTextMessageBody) {
                ECTextMessageBody ecTextMessageBody = (ECTextMessageBody) ecMessage.getBody();
                // Text bodies that are empty, or exactly the text "null", are dropped. Non-text
                // bodies always pass.
                if (BackwardSupportUtil.isNullOrNil(ecTextMessageBody.getMessage()) || "null".equals(ecTextMessageBody.getMessage())) {
                    return;
                }
            }

            if(mLiveUIView != null) {
                mLiveUIView.OnReceiveLiveChatRoomMessage(ecMessage);
            }
        }

        @Override
        public void OnReceiveLiveChatRoomNotification(ECLiveChatRoomNotification notification) {
            if (mLiveUIView != null) {
                mLiveUIView.OnReceiveLiveChatRoomNotification(notification);
            }

            // The UI receives every notice first, whatever its type. Type-specific handling
            // follows.
            if (notification.noticeType == ECLiveEnums.ECNoticeType.KickMember) {
                String kickAccount = notification.getMember();
                if (mRLChannel != null) {
                    // The viewer count is reduced by one but never passed below 1. For example, 5
                    // becomes 4, while 1 or 0 gives 1.
                    notifyChatRoomMemberChange(mRLChannel.getViewerNum() - 1 > 0 ? mRLChannel.getViewerNum() - 1 : 1);
                }

                // Only a kick aimed at the current user produces the exit events. Kicks of others
                // only adjust the count.
                if (!BackwardSupportUtil.isNullOrNil(kickAccount) && kickAccount.equals(AppMgr.getUserId())) {
                    String tips = null;
                    if (mActivity != null) {
                        tips = mActivity.getString(R.string.rlytx_by_remove_room);
                    }
                    if (mLiveUIView != null) {
                        // Event 23 is sent before -1. The tip may be null when no context is set.
                        mLiveUIView.onLiveEvent(23, null);
                        mLiveUIView.onLiveEvent(-1, tips);
                    }
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.MultiportKickOut) {
                String kickAccount = notification.getMember();
                if (!BackwardSupportUtil.isNullOrNil(kickAccount) && kickAccount.equals(AppMgr.getUserId())) {
                    String tips = null;
                    if (mActivity != null) {
                        tips = mActivity.getString(R.string.rlytx_by_multiport_kick_out);
                    }
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(38, tips);
                    }
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.MemberMute) {//您被禁言了
                // nullAsNil lets equals run safely when the notice has no member.
                String isBandAccount = BackwardSupportUtil.nullAsNil(notification.getMember());
                if (isBandAccount.equals(AppMgr.getUserId())) {
                    ToastUtil.show(R.string.rlytx_net_banned_words);
                    isCurrentBand = true;
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(22, null);
                    }
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.CancelMemberMute) {//您被取消禁言了
                String isBandAccount = BackwardSupportUtil.nullAsNil(notification.getMember());
                if (isBandAccount.equals(AppMgr.getUserId())) {
                    ToastUtil.show(R.string.rlytx_net_cancel_banned_words);
                    isCurrentBand = false;
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(22, null);
                    }
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.AllMute) { //全员禁言
                isAllBand = true;
                // All-mute also sets isCurrentBand. Cancelling all-mute clears both flags,
                // including a personal mute set earlier.
                isCurrentBand = true;
                ToastUtil.show(R.string.rlytx_net_all_banned_words);
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(22, null);
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.CancelAllMute) { //取消全员禁言
                isAllBand = false;
                isCurrentBand = false;
                ToastUtil.show(R.string.rlytx_net_cancel_all_banned_words);
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(22, null);
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.Exit) {//其他人退出通知
                String account = BackwardSupportUtil.nullAsNil(notification.getMember());
                if (mRLChannel != null) {
                    account.equals(mRLChannel.getUid());
                }

                notifyChatRoomMemberChange(notification.memberCount);
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.Join) {
                if (mRLChannel == null) {
                    return;
                }

                if (notification.getMember().equals(mRLChannel.getUid())) {
                    return;
                }
                String notifyExt = notification.getNotifyExt();
                // The member count is refreshed only when notifyExt is present. It is skipped when
                // isPreview equals "YES" exactly, and comparison is case-sensitive, so "yes" still
                // refreshes. Unparsable JSON falls through to a refresh, while an empty notifyExt
                // refreshes nothing.
                if (!TextUtils.isEmpty(notifyExt)) {
                    try {
                        JSONObject json = new JSONObject(notifyExt);
                        String preview = json.optString("isPreview", "no");
                        if (!preview.equals("YES")) {
                            notifyChatRoomMemberChange(notification.memberCount);
                        }
                    } catch (Exception e) {
                        notifyChatRoomMemberChange(notification.memberCount);
                    }
                }
                String account = BackwardSupportUtil.nullAsNil(notification.getMember());
                if (account.equals(mRLChannel.getUid())) {
                    //如果是主播的ID,并且自己的ID不为主播ID,并且不是在推流的ing的time中,主播ID加入---就要通知观众播放主播视频
                    if (account.equals(AppMgr.getUserId())) {
                        return;
                    }
                    if (!isConnectMic()) {
                        if (mLiveUIView != null) {
                            mLiveUIView.onLiveEvent(2, null);//主播已经推流
                        }
                        startRTMPPull();
                    }
                }
            }
        }
    }


    /**
     * Reports true when the VoIP setup manager is unavailable. Otherwise it returns the manager's
     * loudspeaker status.
     */
    public static boolean getSpeakerStatus() {
        ECVoIPSetupManager vsm = ECDevice.getECVoIPSetupManager();
        if (vsm == null) {
            return true;
        }
        return vsm.getLoudSpeakerStatus();

    }

    public boolean isLandscape() {
        return true;
    }

    public void initAudioDeviceSelector() {
    }


    private ILiveUIView mLiveUIView;


    public void trySwitchSpeakerPreStatus() {


    }


    /**
     * Shows the given tip as a toast each time it runs.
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


    private void notifyNetBadNetwork(long netState) {
    }

    /**
     * Only the four listed codes return true.
     */
    private boolean isShowToastTips(int state) {
        if (state == 1113
                || state == 611
                || state == 552
                || state == 401
        ) {
            return true;
        }
        return false;
    }

    public enum InteractMode {

        NORMAL,

        CONNECT_MIC,

        PLAYBACK,

        PUSH_LIVE,

        ON_DEMAND,

        INFO,

        WARM_UP_VIDEO
    }


    public enum MemberOperation {
        BANNED, CANCEL_BANNED, BLACKLIST, CANCEL_BLACKLIST
    }


    public interface Listener {

        void onParticipantConnected(RLLiveUser... user);

        void onParticipantMediaInfoChange(RLLiveUser user);

        void onParticipantDisconnected(RLLiveUser user);
    }

    /**
     * The constructor registers this instance with SDKCoreHelper as the conference listener. The
     * service reference can later be replaced through setService.
     */
    private static class ConfListenerImpl implements OnConferenceListener {

        private LiveService mService;

        long mVoiceIncentiveTime;


        ConfListenerImpl(LiveService service) {
            this.mService = service;
            SDKCoreHelper.setOnConferenceListener(this);
        }

        public void setService(LiveService service) {
            this.mService = service;
        }

        @Override
        public void onReceivedConferenceNotification(final ECConferenceNotification notification) {
            // With no service or no channel attached, notifications are dropped.
            if (mService == null) {
                LogUtil.e("RLYTXLive.LiveService", "onReceivedConferenceNotification mService nil");
                return;
            }

            if (mService.mRLChannel == null) {
                LogUtil.e("RLYTXLive.LiveService", "onReceivedConferenceNotification Channel nil");
                return;
            }
            String receiveId = notification.conferenceId;
            String currentID = mService.mRLChannel.getMeetingNo();
            LogUtil.d("RLYTXLive.LiveService", "onReceivedConferenceNotification receive %s , current %s , %s", receiveId, currentID, notification);

            // Either ID being null or empty ends handling quietly. This also guarantees endsWith
            // below never runs on a null value.
            if (BackwardSupportUtil.isNullOrNil(receiveId) || BackwardSupportUtil.isNullOrNil(currentID)) {
                return;
            }
            // The ID is accepted when it merely ends with the current meeting number, so an ID
            // with any prefix before that number still counts as this meeting. Every other ID is
            // dropped here.
            if (!notification.conferenceId.endsWith(mService.mRLChannel.getMeetingNo())) {
                LogUtil.e("RLYTXLive.LiveService", "Not the current line ID");
                return;
            }
            if (notification instanceof ECConferenceJoinNotification) {
                ECConferenceJoinNotification joinNotification = (ECConferenceJoinNotification) notification;
                final List<ECConferenceMemberInfo> members = joinNotification.getMembersList();
                if (members == null || members.isEmpty()) {
                    return;
                }

                RLLiveUser liveUser;
                for (ECConferenceMemberInfo infos : members) {
                    liveUser = new RLLiveUser(infos);
                    // Members not media-online are neither stored nor dispatched.
                    if (!liveUser.isMediaOnline()) {
                        continue;
                    }

                    // A known member keeps its existing list entry and only receives the new
                    // member info. Unknown members are appended.
                    int index = mService.mLiveUsers.indexOf(liveUser);
                    if (index >= 0) {
                        RLLiveUser liveUser1 = mService.mLiveUsers.get(index);
                        liveUser1.setMemberInfo(infos);
                    } else {
                        mService.mLiveUsers.add(liveUser);
                    }
                    mService.removeRespond(liveUser);

                    if (mService != null) {
                        mService.dispatchParticipantConnected(liveUser);
                    }
                }

                // This reads the singleton through getInstance() rather than mService. The switch
                // is attempted only when a screen account is set and the local user is the anchor.
                if (LiveService.getInstance().mScreenAccount != null && LiveService.getInstance().isAnchor()) {

                    RLChannel channel = LiveService.getInstance().getChannel();
                    // && binds tighter than ||, so this reads as: whiteboard room in use, OR a
                    // wbUserId that is non-empty and not "0". Only when neither holds does the
                    // member switch below run.
                    if (channel != null
                            && (channel.isWbRoomUse() || !TextUtil.isEmpty(channel.getWbUserId()) && !"0".equals(channel.getWbUserId()))) {

                    } else {
                        ConferenceService.switchMember(LiveService.getInstance().getMeetingNo(), "auto", "52", null);
                    }
                }
            } else if (notification instanceof ECConferenceQuitNotification) {
                ECConferenceQuitNotification quitNotification = (ECConferenceQuitNotification) notification;
                RLLiveUser liveUser = new RLLiveUser(quitNotification.member);
                List<RLLiveUser> liveUsers = mService.getUsers();
                if (liveUsers != null) {
                    int index = liveUsers.indexOf(liveUser);
                    if (index >= 0) {
                        // The stored instance, not the freshly built one, receives the quit info
                        // and is the one passed to listeners.
                        liveUser = liveUsers.get(index);
                        liveUser.setAccountInfo(quitNotification.member);
                        liveUsers.remove(liveUser);
                        if (mService != null) {
                            mService.dispatchParticipantDisconnected(liveUser);
                        }
                    }
                }
            } else if (notification instanceof ECConferenceDeleteNotification) {
                mService.onLiveStopByAnchor();
            } else if (notification instanceof ECConferenceKickOutNotification) {
                ECConferenceKickOutNotification kickOutNotification = (ECConferenceKickOutNotification) notification;
                final List<ECConferenceMemberInfo> members = kickOutNotification.kickedMembers;
                List<RLLiveUser> kickMembers = new ArrayList<>();
                List<RLLiveUser> liveUsers = mService.getUsers();
                if (members != null && !members.isEmpty()) {
                    for (ECConferenceMemberInfo infos : members) {
                        RLLiveUser user1 = new RLLiveUser(infos);
                        if (liveUsers != null) {
                            int index = liveUsers.indexOf(user1);
                            if (index >= 0) {
                                RLLiveUser user2 = liveUsers.get(index);
                                user2.setMemberInfo(infos);
                                kickMembers.add(user2);

                            }
                        }
                    }
                }
                if (kickMembers.size() > 0) {
                    if (liveUsers != null) {
                        liveUsers.removeAll(kickMembers);
                    }
                }
                // Kicked members have already been removed from the list. If self is among them,
                // the beauty filter is torn down, connect-mic is exited and the loop returns.
                // Kicked members listed after self then get no disconnected callback.
                for (RLLiveUser tmpUser : kickMembers) {
                    if (tmpUser.equals(mService.self())) {
                        ToastUtil.show(R.string.rlytx_disconnect_mic_by_anchor);
                        // The beauty instance is destroyed before its reference is cleared, so the
                        // destroyed object is never left reachable through ConferenceService.
                        ConferenceService.getInstance().getTeBeauty().onDestroy();
                        ConferenceService.getInstance().setTeBeauty(null);
                        mService.exitConnectMic();
                        return;
                    } else {
                        if (mService != null) {
                            mService.dispatchParticipantDisconnected(tmpUser);
                        }
                    }
                }

            } else if (notification instanceof ECConferenceSpeakingMembersNotification) {//语音激励
                ECConferenceSpeakingMembersNotification membersNotification
                        = (ECConferenceSpeakingMembersNotification) notification;
                List<ECAccountInfo> speakMembers = membersNotification.speakMembers;
                if (speakMembers == null || speakMembers.size() < 1) {
                    return;
                }
                // Only the first entry of speakMembers is considered. Any other speakers in the
                // same notification are ignored.
                RLLiveUser user = new RLLiveUser(speakMembers.get(0));

                if (mService.self().equals(user)) {
                    LogUtil.e("RLYTXLive.LiveService", "The speaker is himself, ignore");
                    return;
                }

                if (mService.previousSpeaker != null && mService.previousSpeaker.equals(user)) {
                    LogUtil.e("RLYTXLive.LiveService", "There is no change in the current speaker %s ", user.getAccount());
                    return;
                }
                // The user list is updated before the throttle check. A speaker who is suppressed
                // below is still refreshed with UpTime, or appended if new.
                List<RLLiveUser> users = mService.getUsers();
                int index = users.indexOf(user);
                if (index >= 0) {
                    user = users.get(index);
                    user.UpTime();
                } else {
                    users.add(user);
                }

                // Speaker switches are throttled to one per 5 seconds (1000 * 5 = 5000 ms). If a
                // switch happened at t, a new speaker at t+3s is recorded in the list but gets no
                // event. previousSpeaker stays unchanged, so the same speaker can switch in once
                // the window has passed. mVoiceIncentiveTime starts at 0, so the first switch
                // always passes.
                if (System.currentTimeMillis() - mVoiceIncentiveTime < 1000 * 5) {
                    LogUtil.e("RLYTXLive.LiveService", "The speech excitation switching interval must not be less than 5 seconds");
                    return;
                }
                mVoiceIncentiveTime = System.currentTimeMillis();
                mService.previousSpeaker = user;

                LogUtil.d("RLYTXLive.LiveService", "The current member %s is speaking", user.getAccount());
                if (mService.mLiveUIView != null) {
                    mService.mLiveUIView.onLiveEvent(9, user);
                }
            } else if (notification instanceof ECConferenceMemberInfoNotification) {
                ECConferenceMemberInfoNotification infoNotification = (ECConferenceMemberInfoNotification) notification;
                ECConferenceEnums.ECControlMediaAction action = infoNotification.getAction();
                List<RLLiveUser> noOnlineUsers = new ArrayList<>();
                List<RLLiveUser> liveUsers = mService.getUsers();

                LogUtil.d("RLYTXLive.LiveService", "");
                for (ECConferenceMemberInfo infos : infoNotification.members) {
                    // Entries without a member, or with an unknown device type, are skipped before
                    // any flag checks or list changes.
                    if (infos.getMember() == null || infos.getMember().getDeviceType() == ECDeviceType.UN_KNOW) {
                        continue;
                    }
                    RLLiveUser user = new RLLiveUser(infos);

                    // State bits tested as flags: 256 as media online, 4 video, 64 mic and 8
                    // screen share, as the variable names say. These locals feed only the log
                    // line; the list logic uses RLLiveUser.isMediaOnline().
                    boolean isMediaOnline = RLListUtils.isContain(infos.state, 256);
                    boolean isVideoOn = RLListUtils.isContain(infos.state, 4);
                    boolean isMicOn = RLListUtils.isContain(infos.state, 64);
                    boolean isScreenShare = RLListUtils.isContain(infos.state, 8);

                    LogUtil.d("RLYTXLive.LiveService", "MemberInfo --> Account %s ,\n isVideoOn %b , \n isMicOn %b  ,\n isScreenShare %b \n isMediaOnline %b"
                            , infos.getMember().getAccountId(), isVideoOn, isMicOn, isScreenShare, isMediaOnline);
                    LogUtil.d("RLYTXLive.LiveService", "Action %s ", action != null ? action.name() : "");
                    //处理屏幕分享问题，单独处理
                    if (action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenScreen
                            || action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen) {
                        mService.dealWithScreenShare(action, user);
                        continue;
                    }

                    int index = liveUsers.indexOf(user);
                    if (index >= 0) {
                        RLLiveUser user1 = liveUsers.get(index);
                        user1.setMemberInfo(infos);

                        // Without a listener, known members still get their new info, but none are
                        // dispatched or collected as offline. Offline members then stay in the
                        // list.
                        if (mService.getListener() != null) {
                            if (!user1.isMediaOnline()) {
                                noOnlineUsers.add(user1);
                            } else {
                                mService.dispatchParticipantMediaInfoChange(user1);
                            }
                        }
                    } else {
                        if (user.isMediaOnline()) {
                            liveUsers.add(user);
                            if (mService != null) {
                                mService.dispatchParticipantConnected(user);
                            }
                        }
                    }
                }
                //处理不在线的人
                if (noOnlineUsers.size() > 0) {
                    liveUsers.removeAll(noOnlineUsers);
                    for (RLLiveUser tmpUser : noOnlineUsers) {
                        if (mService != null) {
                            mService.dispatchParticipantDisconnected(tmpUser);
                        }
                    }
                }
            } else if (notification instanceof ECConferenceMediaControlNotification) {
                ECConferenceMediaControlNotification switchNotification = (ECConferenceMediaControlNotification) notification;
                ECAccountInfo operatorInfos = switchNotification.getOperator();
                RLLiveUser user = mService.self();

                if (operatorInfos == null) {
                    return;
                }
                if (user == null) {
                    return;
                }

                // Actions whose operator is the local user are ignored, so the user gets no prompt
                // for their own change.
                if (user.equals(new RLLiveUser(operatorInfos))) {
                    return;
                }
                //主播邀请你发言
                if (switchNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo) {
                    if (mService.mLiveUIView != null) {
                        mService.mLiveUIView.onLiveEvent(14, operatorInfos);
                    }
                } else if (switchNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish) {
                    //因为关闭摄像头被强制切换主屏
                    if (switchNotification.getAllMember() == 2) {
                        mService.callOnTips(R.string.rlytx_close_look);
                    } else {
                        mService.callOnTips(R.string.rlytx_close_vedio);
                    }
                    mService.cancelPublishVideo(false);
                } else if (switchNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak) {
                    //主播关闭我的语音
                    mService.callOnTips(R.string.rlytx_you_have_been_muted_by_the_host);
                    mService.cancelPublishVoice(false);
                } else if (switchNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak) {
                    mService.callOnTips(R.string.rlytx_you_have_been_silenced_by_the_host);
                    mService.publishVoice(false);
                }

            } else if (notification instanceof ECConferenceUpdateNotification) {
                ECConferenceUpdateNotification updateNotification = (ECConferenceUpdateNotification) notification;
                if (updateNotification.getAction() == 2) {//全员禁言
                    // The tip is shown only to members whose role id is not 111 and who are not
                    // the anchor.
                    if (mService.self().getRoleId() != 111 && !mService.isAnchor()) {
                        ToastUtil.show(R.string.rlytx_str_host_open_mute);
                    }
                } else if (updateNotification.getAction() == 3) {//取消全员禁言
                    if (mService.self().getRoleId() != 111 && !mService.isAnchor()) {
                        ToastUtil.show(R.string.rlytx_str_host_close_mute);
                    }
                } else if (updateNotification.getAction() == 32) {//true共享，false 主屏
                    // Action 32 passes no whiteboard info with false. Action 33 below passes the
                    // whiteboard info with true.
                    mService.notifyWhiteboardEvent(null, false, true);
                } else if (updateNotification.getAction() == 33) {//共享白板
                    mService.notifyWhiteboardEvent(updateNotification.getWbInfo(), true, true);
                } else if (updateNotification.getAction() == 53) {
                    mService.dealWithConference(updateNotification.getState());
                }

            } else if (notification instanceof ECConferenceCmdNotification) {
                //自定义消息
                ECConferenceCmdNotification cmdNotification = (ECConferenceCmdNotification) notification;
                ConfCmdData confCmdData = YHCConferenceHelper.parseCmdData(cmdNotification.getCmdData());
                // Only action 12 is forwarded, as event 21. Every other command action is ignored.
                if (confCmdData.getAction() == 12) {//询问主播是否同意
                    if (mService.mLiveUIView != null) {
                        mService.mLiveUIView.onLiveEvent(21, confCmdData);
                    }
                }
            }
        }

        @Override
        public void onReceiveSharePosition(String s) {

        }

        @Override
        public void onHandleThreeNotification(String s, int i, int i1) {

        }
    }

}
