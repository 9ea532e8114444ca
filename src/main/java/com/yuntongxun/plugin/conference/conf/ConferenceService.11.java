package com.yuntongxun.plugin.conference.conf;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.utils.ThreadManager;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.net.model.RLRecordStatus;
import com.yuntongxun.plugin.live.net.model.RequestChannel;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Title:ConferenceService</p>
 * <p>Description:会议服务<p/>
 */
public class ConferenceService {

    private static ConferenceService instance = new ConferenceService();
    public String mMeetingNo; //会议ID
    public String mChannelId; //频道ID
    public IConferenceView mUIStub;
    public boolean isExitIng;
    private boolean isAllMute;//全体禁言状态

    public ArrayList<NetMeetingMember> mMembers = new ArrayList<>(); // 成员列表
    public OnConferenceMembersActionListener membersActionListener;

    /**
     * 获取屏幕共享的用户
     */
    public NetMeetingMember getScreenShareMember(){
        List<NetMeetingMember> members = getMembers();
        if(members != null) {
            for (NetMeetingMember member : members) {
                // The screen-share stream is found by this exact nickname marker rather than by a
                // flag, so a renamed marker means null is returned.
                if (member != null && "&*PC桌面共享*&".equals(member.getNickName())) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * 根据用户账号和设备类型获取用户信息
     */
    public static NetMeetingMember getActiveMemberUser(String userId, ECDeviceType deviceType) {
        if (TextUtil.isEmpty(userId)) {
            return null;
        }

        List<NetMeetingMember> members = getActiveMembers();
        NetMeetingMember user = null;
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                NetMeetingMember member = members.get(i);
                // Members without an account, or whose role is hidden by memberShouldHide, can
                // never be returned even if account and device type match.
                if (member != null && !TextUtil.isEmpty(member.getAccount()) && !memberShouldHide(member.getRoleId())) {
                    // The loop does not stop at a match, so the last matching member wins. Its
                    // index is set to its position in the active list, counting hidden and null
                    // entries.
                    if (member.getAccount().equals(userId) && deviceType == member.getDeviceType()) {
                        member.setIndex(i);
                        user = member;
                    }
                }
            }
        }
        return user;
    }

    /**
     * 根据会议成员T3 id获取会议中的成员
     */
    public static NetMeetingMember getMemberUserByT3Id(String memberId) {
        if (TextUtil.isEmpty(memberId)) {
            return null;
        }

        // The id is read as "account@deviceTypeNumber". For "1001@2", account "1001" is looked up
        // with the device type built from 2. Text after a second "@" is ignored. A non-numeric
        // part after "@" makes Integer.parseInt throw NumberFormatException.
        String[] split = memberId.split("@");
        NetMeetingMember member = null;
        if (split.length > 1) {
            ECDeviceType deviceType = YHCConferenceHelper.getDeviceType(Integer.parseInt(split[1]));
            member = getMemberUser(split[0], deviceType);
        } else {
            member = getMemberUser(memberId);
        }
        return member;
    }

    public static int getCount() {
        // Returns 0 rather than throwing when there is no instance or no list.
        return (instance != null && instance.mMembers != null) ? instance.mMembers.size() : 0;
    }

    public void exitMeeting(boolean isDissolve) {
        exitMeeting(isDissolve, null);
    }

    public void exitMeeting(boolean isDissolve, OnActionResultCallBack callback) {
        //退出屏幕共享
        getInstance().stopScreenShare();
        LiveService.getInstance().setPlayPageState(0);
        // Only a creator with a known host and isDissolve false goes through disMeeting. Every
        // other case, including isDissolve true, quits through quitConference. The stopPreview
        // flag differs between the two paths.
        if (isDissolve || instance.confHost == null || !isCreator()) {
            ECDevice.getECVoIPSetupManager().getV3RtcEngine().stopPreview(false);
            quitConference(instance.mMeetingNo, callback);
        } else {
            ECDevice.getECVoIPSetupManager().getV3RtcEngine().stopPreview(true);
            disMeeting(instance.mMeetingNo, false, callback);
        }
    }

    public void quitConference(String inConfID, OnActionResultCallBack callBack) {
        quitConference(inConfID, true, callBack);
    }

    public void quitConferenceMedia(String inConfId, OnActionResultCallBack callBack) {
        quitConference(inConfId, false, true, callBack);
    }

    public void quitConference(String inConfID, boolean isNotify, OnActionResultCallBack callBack) {
        quitConference(inConfID, isNotify, false, callBack);
    }

    public void quitConference(String inConfID, final boolean isNotify, boolean quitMedia,
                               final OnActionResultCallBack callBack) {
        LogUtil.i("ConferenceService", "quitConference meetingNo:%s", inConfID);

        // A null id clears local meeting state before the guard below returns, so nothing is sent
        // to the server. An empty id returns without clearing anything.
        if (inConfID == null) {
            instance.markMeetingDel();
        }
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null || BackwardSupportUtil.isNullOrNil(inConfID)) {
            LogUtil.e("ConferenceService", "quitConference error, conferenceManager:%s", conferenceManager);
            return;
        }
        // The exiting flag and frame cancellation happen before the server call, so the UI is
        // already winding down while the quit request is in flight.
        instance.isExitIng = true;
        cancelAllFrame();
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> obser) {
                // The SDK result is pushed through an Observable so the request starts on the IO
                // pool and the result is handled on the main thread.
                conferenceManager.quitConference(inConfID, (error, conferenceInfo) -> {
                    obser.onNext(error.errorCode);
                    obser.onCompleted();
                });
            }
        }).subscribeOn(Schedulers.from(ThreadManager.getIO()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer errorCode) {
                if (instance != null) {
                    // Both 200 and 814006 count as a successful exit and take the same cleanup
                    // path.
                    if (errorCode == 200 || errorCode == 814006) { // 结束会议或退出会议成功
                        RLLiveHelper.getInstance().setUserOnline(instance.mChannelId, 0, null);
                        if (instance.mUIStub != null) {
                            RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_list");
                            instance.mUIStub.onConferenceEvent(quitMedia ? ConferenceEvent.VAR_EXIT_SELF_MEDIA :
                                    ConferenceEvent.VAR_EXIT_SELF, "");
                        }
                        // 只退出媒体，房间没有关闭
                        if (quitMedia) {
                            // A media-only quit leaves the room open, so only the conference part
                            // of local state is cleared.
                            instance.markMeetingDelConference();
                        } else {
                            instance.markMeetingDel();
                        }
                    } else if (isNotify) {
                        if (instance.mUIStub != null) {
                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_str_exit_meeting_fail));
                            //关闭页面
                            instance.mUIStub.onConferenceEvent(-1, "");
                        }
                        instance.markMeetingDel();
                    }
                }
                // The callback gets the error code in every onNext, even when instance is null.
                if (callBack != null) {
                    callBack.onActionResult(errorCode);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error only logs; the callback is not invoked in this case.
                LogUtil.e("ConferenceService", "quitConference error " + e.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 解散会议
     */
    public static void disMeeting(final String inConfID, final boolean notify, final OnActionResultCallBack callBack) {
        disMeeting(inConfID, true, notify, callBack);
    }

    public static void disMeeting(final String inConfID, final boolean forceExit, final boolean
            creatorQuit, final OnActionResultCallBack callBack) {
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        LogUtil.i("ConferenceService", "disMeeting meetingNo:%s", inConfID);
        // Unlike quitConference, a missing manager or empty id still clears local meeting state
        // before returning.
        if (conferenceManager == null || BackwardSupportUtil.isNullOrNil(inConfID)) {
            LogUtil.e("ConferenceService", "disMeeting error, conferenceManager:%s", conferenceManager);
            instance.markMeetingDel();
            return;
        }
        instance.isExitIng = true;
        RequestChannel channel = new RequestChannel();
        channel.setUid(AppMgr.getUserId());
        channel.setChannelId(instance == null ? "" : instance.mChannelId);
        RLRecordStatus rlRecordStatus = LiveService.getInstance().getChannel().getRecordStatus();
        // A record status value of 3 sends status 1 with the stop request. A response carrying
        // status 1 then shows the playback toast.
        if (rlRecordStatus != null && rlRecordStatus.getValue() == 3) {
            channel.setStatus(1);
        }
        RLLiveHelper.getInstance().stopChannel(channel, new RLLiveHelper.OnResponseListener<RequestChannel>() {
            @Override
            public void onRequestResult(RequestChannel channel) {
                if (channel.getStatus() == 1) {
                    ToastUtil.show(R.string.rlytx_playback_apply);
                }
                // The conference is deleted only after the channel stop succeeds. The reported
                // code is fixed at 200 whatever deleteConference later returns, since that result
                // is only logged.
                destroyConference(inConfID);
                int errorCode = 200;
                LogUtil.e("ConferenceService", "onDeleteConference:%s", errorCode);
                if (instance != null) {
                    // With creatorQuit false, the history list is refreshed. Local state is
                    // cleared only if this device is still in that same meeting, so a newer
                    // meeting is left alone.
                    if (!creatorQuit) {
                        RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_histroy_list");
                        if (isInMeeting() && inConfID.equals(getInstance().mMeetingNo)) {
                            instance.markMeetingDel();
                        }
                    }
                }
                if (callBack != null) {
                    callBack.onActionResult(errorCode);
                }
            }

            @Override
            public boolean onRequestFailure(final int errorCode, final String failedReason) {
                // Without forceExit, a failed stop leaves the page and local state untouched; only
                // the callback gets the code.
                if (forceExit) {
                    if (instance.mUIStub != null) {
                        instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().
                                getString(R.string.yhc_str_end_meeting_fail) + errorCode);
                        //关闭页面
                        instance.mUIStub.onConferenceEvent(-1, "");
                    }
                    if (isInMeeting() && inConfID.equals(getInstance().mMeetingNo)) {
                        instance.markMeetingDel();
                    }
                }
                if (callBack != null) {
                    callBack.onActionResult(errorCode);
                }
                // true is returned on every failure.
                return true;
            }
        });
    }

    public static void destroyConference(String inConfID) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || inConfID == null) {
            LogUtil.e("ConferenceService", "pushConferenceLive fail , mgr nil.");
            return;
        }
        // Capture is stopped before the delete request. The delete result is only logged, and no
        // caller is told about it.
        stopCapture(true);
        ECConferenceInfo info = new ECConferenceInfo();
        info.setConferenceId(inConfID);
        conferenceManager.deleteConference(info, new ECConferenceManager.OnDeleteConferenceListener() {
            @Override
            public void onDeleteConference(ECError error) {
                LogUtil.d("ConferenceService", "deleteConference:" + error.errorCode);
            }
        });
    }

    //控制会议成员功能

    public static void controlConferenceMedia(NetMeetingMember member, String inConfId,
                                              final ECConferenceEnums.ECControlMediaAction action, final int isAllMute) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || BackwardSupportUtil.isNullOrNil(inConfId) || member == null) {
            return;
        }
        // A single member is wrapped in a list so both overloads share one request path.
        List<NetMeetingMember> members = new ArrayList<>();
        members.add(member);
        controlConferenceMedia(members, inConfId, action, isAllMute);
    }

    public static void controlConferenceMedia(List<NetMeetingMember> members, String inConfId,
                                              final ECConferenceEnums.ECControlMediaAction action, final int isAllMute) {
        controlConferenceMedia(members, inConfId, action, isAllMute, 0);
    }

    public static void controlConferenceMedia(List<NetMeetingMember> members, String inConfId,
                                              final ECConferenceEnums.ECControlMediaAction action, final int isAllMute, int rollcall) {
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || BackwardSupportUtil.isNullOrNil(inConfId) || members == null) {
            return;
        }

        List<ECConferenceMemberInfo> memberInfos = new ArrayList<>();
        for (NetMeetingMember member : members) {
            ECConferenceMemberInfo memberInfo = buildECConferenceMemberInfo(member, null);
            memberInfos.add(memberInfo);
        }
        conferenceManager.conferenceMediaControl(action, inConfId, isAllMute, rollcall, memberInfos,
                ecError -> {
                        LogUtil.e("ConferenceService", "onConferenceMediaControl isall = "
                                + isAllMute + " ecerror " + ecError.errorCode);
                        if (ecError.errorCode == 200) {
                            // An isAllMute value above 0 takes the whole-meeting branch. The
                            // all-mute flag becomes true only for CloseSpeak; OpenSpeak and the
                            // video actions set it to false.
                            if (isAllMute > 0) { // 全体成员操作，更新全体禁言状态
                                setAllMute(action == ECConferenceEnums.
                                        ECControlMediaAction.ECControlMediaAction_CloseSpeak);
                                if (instance.mUIStub != null) {
                                    instance.mUIStub.onUpdateMute(instance.isAllMute);
                                }
                                if (instance.membersActionListener != null) {
                                    switch (action) {
                                        case ECControlMediaAction_CloseSpeak:
                                            if (instance.membersActionListener != null) {
                                                com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().getString(R.string.yhc_open_all_mute));
                                            }
                                            break;
                                        case ECControlMediaAction_OpenSpeak:
                                            if (instance.membersActionListener != null) {
                                                com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().getString(R.string.yhc_close_all_mute));
                                            }
                                            break;
                                        // 无提示
                                        case ECControlMediaAction_PublishVideo:
                                        case ECControlMediaAction_StopPublish:
                                            if (instance.membersActionListener != null) {
                                                com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener(null);
                                            }
                                            break;
                                    }
                                }
                            } else {
                                if (instance.mUIStub != null) {
                                    switch (action) {
                                        case ECControlMediaAction_OpenSpeak:
                                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().
                                                    getString(R.string.yhc_str_close_mute_success));
                                            if (instance.membersActionListener != null) {
                                                com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().
                                                                getString(R.string.yhc_str_close_mute_success));
                                            }
                                            break;
                                        case ECControlMediaAction_CloseSpeak:
                                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().
                                                    getString(R.string.yhc_str_open_mute_success));
                                            if (instance.membersActionListener != null) {
                                                com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().
                                                                getString(R.string.yhc_str_open_mute_success));
                                            }
                                            break;
                                        case ECControlMediaAction_PublishVideo:
                                            // Asking a device member to publish video returns
                                            // early with no message and no listener call.
                                            if (members != null && members.size() > 0 && memberIsDevice(members.get(0))) {
                                                return;
                                            }
                                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().
                                                    getString(R.string.yhc_str_wait_open_video));
                                            if (instance.membersActionListener != null) {
                                                com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().
                                                                getString(R.string.yhc_str_wait_open_video));
                                            }
                                            break;
                                        case ECControlMediaAction_StopPublish:
                                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.
                                                    getContext().getString(R.string.yhc_str_lose_video_success));
                                            if (instance.membersActionListener != null) {
                                                com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().
                                                                getString(R.string.yhc_str_lose_video_success));
                                            }
                                            break;
                                        case ECControlAction_ApplyPublishVoiceByModerator:
                                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().
                                                    getString(R.string.yhc_str_roll_call));
                                            if (instance.membersActionListener != null) {
                                                com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().
                                                                getString(R.string.yhc_str_roll_call));
                                            }
                                            break;
                                    }
                                }
                            }
                        } else {
                            // On failure, only the generic message is shown; the listener is not
                            // called.
                            if (instance != null && instance.mUIStub != null) {
                                instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_control_action_fail_str));
                            }
                        }
                });
    }

    /**
     * 设置与会人员禁言
     */
    public static void setMemberSpeak(NetMeetingMember member, boolean isOpenSpeak) {
        // isOpenSpeak true sends CloseSpeak and false sends OpenSpeak. The success message is
        // picked from the action in the control callback, not from this flag.
        ECConferenceEnums.ECControlMediaAction action = isOpenSpeak ? ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_CloseSpeak : ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_OpenSpeak;
        controlConferenceMedia(member, instance.mMeetingNo, action, 0);
    }

    /**
     * 关闭与会人员摄像头
     */
    public static void setMemberVideo(NetMeetingMember member, boolean isOpenVideo) {
        // isOpenVideo true sends StopPublish and false sends PublishVideo.
        ECConferenceEnums.ECControlMediaAction action = isOpenVideo ? ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_StopPublish : ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_PublishVideo;
        controlConferenceMedia(member, instance.mMeetingNo, action, 0);
    }

    /**
     * 全体禁言
     */
    public static void setAllMemberMute(boolean isOpenSpeak, int rollcall) {
        // false sends CloseSpeak, true sends OpenSpeak.
        ECConferenceEnums.ECControlMediaAction action = !isOpenSpeak ?
                ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak :
                ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak;
        // Only the first member is sent. An empty list throws IndexOutOfBoundsException here.
        NetMeetingMember member = getMembers().get(0);
        // rollcall is passed in the isAllMute position, so a value above 0 takes the whole-meeting
        // branch of the control callback.
        controlConferenceMedia(member, instance.mMeetingNo, action, rollcall);
    }

    /**
     * 全体禁言
     *
     * @param isOpenSpeak  false 将所有与会成员禁言
     */
    public static void setAllMemberMute(boolean isOpenSpeak, int rollcall, int exceptRoleId) {
        ECConferenceEnums.ECControlMediaAction action = !isOpenSpeak ?
                ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak :
                ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak;
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        // A null first entry returns early; an empty member list still throws on get(0).
        if (conferenceManager == null || BackwardSupportUtil.isNullOrNil(instance.mMeetingNo)
                || getMembers().get(0) == null) {
            return;
        }
        List<NetMeetingMember> members = new ArrayList<>();
        members.add(getMembers().get(0));
        // By position, rollcall goes into isAllMute and exceptRoleId into the rollcall argument of
        // the control request.
        controlConferenceMedia(members, instance.mMeetingNo, action, rollcall, exceptRoleId);
    }

    /**
     * 全体开启/关闭视频
     */
    public static void setAllMemberVideo(boolean isCancelAllMute, int rollcall) {
        ECConferenceEnums.ECControlMediaAction action = isCancelAllMute ? ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_PublishVideo : ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_StopPublish;
        List<NetMeetingMember> members = new ArrayList<>();
        members.add(getMembers().get(0));
        // rollcall is passed in the isAllMute position, so a value above 0 updates the all-mute
        // flag and takes the whole-meeting branch.
        controlConferenceMedia(members, instance.mMeetingNo, action, rollcall, 0);
    }

    /**
     * 踢出与会人员
     */
    public static void removeMember(NetMeetingMember member) {
        if (ECDevice.getECConferenceManager() == null) {
            return;
        }
        List<NetMeetingMember> members = new ArrayList<>();
        members.add(member);
        removeMember(members);
        // Screen sharing is stopped right after the kick request is issued, without waiting for
        // its result.
        instance.stopScreenShare();
    }

    public static void removeMember(final List<NetMeetingMember> members) {
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            return;
        }
        List<ECConferenceMemberInfo> memberInfos = new ArrayList<>();
        for (NetMeetingMember member : members) {
            // Kicking builds member info with "" where media control passes null.
            ECConferenceMemberInfo memberInfo = buildECConferenceMemberInfo(member, "");
            memberInfos.add(memberInfo);
        }
        // Success shows a toast; a failure logs the code and shows the remove-failed message with
        // an empty argument.
        conferenceManager.kickMembers(memberInfos, instance.mMeetingNo, "", "", new ECConferenceManager.OnKickMemberListener() {
            @Override
            public void onKickMembers(ECError error) {
                if (error.errorCode != 200) {
                    LogUtil.e("ConferenceService", "removeMember error , code is " + error.errorCode);
                    if (instance != null && instance.mUIStub != null) {
                        instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.phone_remove_member_fail, ""));
                    }
                } else {
                    ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_remove_success));
                }
            }
        });
    }
}
