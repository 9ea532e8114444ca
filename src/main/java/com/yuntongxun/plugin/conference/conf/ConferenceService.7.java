package com.yuntongxun.plugin.conference.conf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.conference.ECConferenceCancelInviteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceCmdNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceDeleteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceExtendNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceInviteResultNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceJoinNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceKickOutNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMediaControlNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMemberInfoNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceQuitNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceSpeakingMembersNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.YHCDateUtil;
import com.yuntongxun.plugin.common.ui.tools.AlertDialog;
import com.yuntongxun.plugin.conference.bean.CloseDelayDialogEvent;
import com.yuntongxun.plugin.conference.bean.ConfCmdData;
import com.yuntongxun.plugin.conference.bean.ConfLayout;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.helper.TimePickerUtil;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.YHCConfConstData;
import com.yuntongxun.plugin.conference.manager.inter.OnConfLiveListener;
import com.yuntongxun.plugin.conference.manager.inter.OnIssueMembersChangeListener;
import com.yuntongxun.plugin.conference.manager.inter.OnMembersChangeListener;
import com.yuntongxun.plugin.conference.view.activity.ConfCallDialogOfMeeting;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConferenceService {
    public int confJoinState;

    /**
     * A value of 1 makes the handler drop every notification except the start-time capture.
     */
    public int joiningTag = 0;//will be join the conference flag

    public int provincialMode = 0;

    public long confDuration;

    public String confEndTime;

    public boolean selfShare = false;

    public int confState = 0;
    public int recordingState = 0;
    public int screenSharingState = 0;
    public int maxMembers = -1;

    private String queryConfTag;
    private String cancelConfTag;

    public boolean isShareWbss = false;

    /**
     * An eagerly created singleton; the handler writes its state through this instance.
     */
    private static ConferenceService instance = new ConferenceService();
    private OnIssueMembersChangeListener changeListener;
    private AlertDialog alertDialog;
    /**
     * 当前会议 状态
     */
    private int joinState;

    public String confName;

    public String chatGroupId;
    public ConfLayout confLayout;
    public long confLiveStartTime;
    public int confLiveState;
    private OnMembersChangeListener listener;
    private OnConfLiveListener liveListener;
    public String mMeetingNo;
    /**
     * Some reads in the handler go through this and others through instance. They see the same
     * state only when the handler is called on the singleton.
     */
    public IConferenceView mUIStub;
    private String realStarttime;
    private NetMeetingMember self;
    private String startTime;
    public int mediaType = 1;

    /**
     * Turns one SDK conference notification into state changes and, at most, one event for the UI
     * stub and the members listener. Broadcasts and change-listener calls may happen before the
     * filters run.
     */
    public void handlerReceiveConfMsg(ECConferenceNotification notification) {

        // The start time from action 55 is stored even while joining.
        if (notification instanceof ECConferenceUpdateNotification) {
            ECConferenceUpdateNotification updateNotification = (ECConferenceUpdateNotification) notification;
            if (updateNotification.getAction() == 55)
                realStarttime = ((ECConferenceUpdateNotification) notification).getStartTime();
        }
        // While joiningTag is 1, every notification is dropped here. The only work done is the
        // action-55 start-time capture above, which is why that capture comes before this check.
        if (joiningTag == 1) {
            return;
        }
        // These four types refresh the conference list before any conference-id filter, so they
        // refresh it for any conference.
        if (notification instanceof ECConferenceCancelInviteNotification ||
                notification instanceof ECConferenceKickOutNotification ||
                notification instanceof ECConferenceJoinNotification ||
                notification instanceof ECConferenceDeleteNotification) {
            RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_list");
        }
        // 在界面检查之前通知会议信息监听
        if (notification instanceof ECConferenceJoinNotification) {
            List<ECConferenceMemberInfo> memberList = ((ECConferenceJoinNotification) notification).getMembersList();
            if (changeListener != null) {
                changeListener.onMembersChangeListener(memberList);
            }
        } else if (notification instanceof ECConferenceUpdateNotification) {
            ECConferenceUpdateNotification updateNotification = (ECConferenceUpdateNotification) notification;
            Log.e("ConferenceService", "\u5ef6\u8fdf\u7684action" + updateNotification.getAction());
            if (updateNotification.getAction() == 54) {
                if (changeListener != null) {
                    changeListener.onIssueChangeListener(updateNotification.getConfTopic());
                }
            } else if (updateNotification.getAction() == 52 || updateNotification.getAction() == 55) {
                instance.confName = updateNotification.confName;
                if (changeListener != null) {
                    changeListener.onConfInfoListener(updateNotification);
                }
                if (updateNotification.getAction() == 55) {
                    realStarttime = updateNotification.getStartTime();
                }
            } else if (updateNotification.action == 58) {
                ECConferenceEnums.ECConferenceNotificationType type = updateNotification.type;
                Log.e("ConferenceService", "handlerReceiveConfMsg: type.getValue() = " + type.getValue());
                // Type value 17 only closes the delay dialog. Otherwise the end time and duration
                // in minutes are refreshed, but only when both start and end times are non-empty.
                if (type.getValue() == 17) {
                    EventBus.getDefault().post(new CloseDelayDialogEvent());
                } else {
                    String endTime = updateNotification.getEndTime();
                    if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(updateNotification.getStartTime())) {
                        instance.confEndTime = endTime;
                        instance.confDuration = YHCDateUtil.getGapMinutes(updateNotification.startTime, endTime);
                    }
                }
            }
        }
        // Cancel-invite and invite-result notifications skip both filters. Every other type needs
        // a UI stub, and a conference id that is empty or matches equalsNo. A null notification
        // also returns here, so the log line below never sees null.
        if (!(notification instanceof ECConferenceCancelInviteNotification)
                && !(notification instanceof ECConferenceInviteResultNotification)) {
            if (instance.mUIStub == null) {
                return;
            }
            if (notification == null || !BackwardSupportUtil.isNullOrNil(notification.conferenceId)
                    && !equalsNo(notification.conferenceId)) {
                return;
            }
        }
        LogUtil.e("ConferenceService",
                "onReceivedConferenceNotification " + notification.conferenceId + notification.toString());
        // -1 means no event; it is checked before dispatch.
        int msgtype = -1;
        String param = null;
        List<ECAccountInfo> arguments = new ArrayList<>();
        if (notification instanceof ECConferenceJoinNotification) {// 有成员加入
            // The UI is updated only when the join list is non-empty. Every joined account is
            // still collected for the event.
            msgtype = ConferenceEvent.VAR_JOIN;
            List<ECConferenceMemberInfo> memberList = ((ECConferenceJoinNotification) notification).getMembersList();
            if (memberList != null && memberList.size() > 0) {
                instance.mUIStub.onUpdataMeetingMembers(true, memberList, false);
            }
            if (memberList != null) {
                for (ECConferenceMemberInfo ecConferenceMemberInfo : memberList) {
                    arguments.add(ecConferenceMemberInfo.getMember());
                }
            }
        } else if (notification instanceof ECConferenceQuitNotification) {
            ECConferenceQuitNotification quitNotification = (ECConferenceQuitNotification) notification;
            ECAccountInfo member = quitNotification.member;// 有人退出
            markMemberExit(member, quitNotification.action);
            msgtype = ConferenceEvent.VAR_EXIT;
            arguments.add(member);
            YHCConferenceHelper.cancelDialog(member, false, msgtype);
            ConfCallDialogOfMeeting.cancelDialog(member, false, msgtype);
        } else if (notification instanceof ECConferenceExtendNotification) {
            // 延时
            Log.e("ConferenceService", "handlerReceiveConfMsg: ECConferenceExtendNotification");
            ECConferenceExtendNotification extendNotification = (ECConferenceExtendNotification) notification;
            param = extendNotification.getNextEndTime();
            msgtype = 18644;
            // Only the end time changes here; confDuration is not recalculated.
            instance.confEndTime = param;
        } else if (notification instanceof ECConferenceDeleteNotification) {
            ECConferenceDeleteNotification deleteNotification = (ECConferenceDeleteNotification) notification;
            // Only a delete for the current meeting is handled. For any other id, msgtype stays -1
            // and nothing is dispatched, although the list-refresh broadcast has already gone out
            // above.
            if (deleteNotification.conferenceId != null && deleteNotification.conferenceId.equals(instance.mMeetingNo)) {
                msgtype = ConferenceEvent.VAR_DELETE;
                YHCConferenceHelper.cancelDialog(deleteNotification.getOperator(), false, msgtype);
                ConfCallDialogOfMeeting.cancelDialog(deleteNotification.getOperator(), false, msgtype);
                RongXinApplicationContext.sendBroadcast(new Intent("com.yuntongxun.action.intent.current_conf_del"));
                RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_list");
                // A delete whose operator has role id 22 also triggers the show_dialog_by_host
                // broadcast.
                if (null != deleteNotification.getOperator() && deleteNotification.getOperator().getRoleId() == 22) {
                    RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.show_dialog_by_host");
                }
                // The disband toast stays for 5000 ms. It appears only when private-room tips are
                // enabled and the delete was caused by exceeding the limit.
                if (YHCConfConstData.SHOW_PRIVATE_ROOMS_TIPS && deleteNotification.getAction().equals(ECConferenceEnums.ECConferenceDeleteNotificationType.ECCONTROL_DELCONF_BYEXCEEDLIMIT)) {
                    ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_meeting_timeout_disband), 5000);
                }
            }
        } else if (notification instanceof ECConferenceKickOutNotification) {
            // 踢人
            ECConferenceKickOutNotification kickOutNotification = (ECConferenceKickOutNotification) notification;
            // Dialogs are cancelled for the notification's member. Each kicked member is then
            // reported to changeListener, added to arguments, and has its screen share stopped.
            msgtype = ConferenceEvent.VAR_REMOVE_MEMBER;
            YHCConferenceHelper.cancelDialog(kickOutNotification.member, false, msgtype);
            ConfCallDialogOfMeeting.cancelDialog(kickOutNotification.member, false, msgtype);
            List<ECConferenceMemberInfo> memberList = kickOutNotification.kickedMembers;

            markMemberRemove(memberList);

            for (ECConferenceMemberInfo ecConferenceMemberInfo : memberList) {
                if (changeListener != null) {
                    changeListener.onKickOutListener(ecConferenceMemberInfo.getMember());
                }
                arguments.add(ecConferenceMemberInfo.getMember());

                handlerStopScreenShare(ecConferenceMemberInfo.getMember());
            }

        } else if (notification instanceof ECConferenceMemberInfoNotification) {// 成员信息变更, 只有用户角色, 状态等变化
            ECConferenceMemberInfoNotification memberInfoNotification = (ECConferenceMemberInfoNotification) notification;
            LogUtil.i("ConferenceService", "memberInfoNotification action:%s", memberInfoNotification.getAction());
            List<ECConferenceMemberInfo> infoList = memberInfoNotification.getMembers();
            if (infoList != null && infoList.size() > 0) {
                // msgtype is overwritten for each member, so the event sent is the one chosen for
                // the last member processed.
                for (ECConferenceMemberInfo memberInfo : infoList) {
                    ECAccountInfo ecAccountInfo = memberInfo.getMember();
                    if (ecAccountInfo != null) {
                        NetMeetingMember self = self();
                        if (memberInfo.getMasterInfo() != null) {
                            if (!TextUtil.isEmpty(self.getDeviceUserId())
                                    && self.getDeviceUserId().equals(ecAccountInfo.getAccountId())) {
                                if (!self.equals(memberInfo.getMasterInfo())) {

                                    // If the entry is this user but its master info differs, the
                                    // loop stops with 18638. That member, and any after it, is not
                                    // added to arguments.
                                    msgtype = 18638;
                                    break;
                                }
                            }
                            NetMeetingMember meetingMember = getMemberUser(ecAccountInfo);
                            if (meetingMember != null) {
                                meetingMember.setMasterInfo(memberInfo.getMasterInfo());
                            }
                        }
                    }
                    if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_SetRole) {// 角色或状态变更
                        instance.updateRole(ecAccountInfo, memberInfo.getState());
                        msgtype = ConferenceEvent.VAR_SET_ROLE;
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_UserInfo) {// 成员信息变更
                        instance.updateMemberInfo(ecAccountInfo, memberInfo.getUserName(), memberInfo.getState(), memberInfoNotification.getAction());
                        msgtype = ConferenceEvent.VAR_UPDATE_USER_INFO;
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenScreen) {//开启屏幕共享
                        // State and layout change before the self check, so the user's own share
                        // still updates them. The self case then returns without dispatching any
                        // event.
                        instance.screenSharingState = 1;
                        change52or50Layout(true);
                        if (ConferenceService.self().equals(ecAccountInfo)) {
                            LogUtil.e("ConferenceService", "ignore receive self open screen notification.");
                            instance.selfShare = true;
                            return;
                        }
                        msgtype = ConferenceEvent.VAR_START_SCREEN_SHARE;
                        arguments.add(ecAccountInfo);
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen) {//关闭屏幕共享
                        instance.screenSharingState = 0;
                        change52or50Layout(false);
                        if (ConferenceService.self().equals(ecAccountInfo)) {
                            LogUtil.e("ConferenceService", "ignore receive self close screen notification.");
                            instance.selfShare = false;
                            return;
                        }
                        msgtype = ConferenceEvent.VAR_STOP_SCREEN_SHARE;
                        handlerStopScreenShare(ecAccountInfo);
                        arguments.add(ecAccountInfo);
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_MoreChange) {// 成员状态/角色变化
                        // The isActive flag passed on comes from checkState applied to joinState
                        // and 4.
                        boolean isActive = checkState(instance.joinState, 4);
                        instance.markMemberSpkOpt(ecAccountInfo, memberInfo.getMember().getVideoSsrc(), memberInfo.getState(), memberInfoNotification.getAction(), isActive);
                        // A member whose role id is 1 or 2 is reported as a role change rather
                        // than a speak change.
                        if (memberInfo.getMember().getRoleId() == 1 || memberInfo.getMember().getRoleId() == 2) {
                            instance.updateRole(ecAccountInfo, memberInfo.getState());
                            msgtype = ConferenceEvent.VAR_SET_ROLE;
                        } else {
                            msgtype = ConferenceEvent.VAR_SPEAK_OPT;
                        }
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceBySelf
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceByModerator
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceByModerator
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceBySelf
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceByModerator
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceBySelf
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceBySelf
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_CancelRaiseHandBySelf) {
                        dealMemberSpokesInfo(ecAccountInfo, memberInfoNotification.getAction(), memberInfo.getState());
                        // Raw event codes for each action. StopPublishVoiceBySelf and
                        // RejectPublishVoiceByModerator fall through to VAR_ABOUT_SPOKES_EVENT.
                        msgtype = memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceByModerator ?
                                80
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceByModerator ?
                                18635
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceBySelf ?
                                83
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator ?
                                78
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceBySelf ?
                                82
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceBySelf ?
                                84
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_CancelRaiseHandBySelf ?
                                85 :
                                ConferenceEvent.VAR_ABOUT_SPOKES_EVENT;
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak) { // 邀请发言
                        boolean isActive = checkState(instance.joinState, 4);
                        instance.markMemberSpkOpt(ecAccountInfo, memberInfo.getMember().getVideoSsrc(), memberInfo.getState(), memberInfoNotification.getAction(), isActive);
                        msgtype = 18674;
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_ControlMemberDisconnect) {// 成员离线
                        instance.marrMemberOffline(ecAccountInfo);
                        msgtype = ConferenceEvent.VAR_DISCONNECT;
                    } else {
                        // Any other action is treated as a speak change and is always marked
                        // active.
                        instance.markMemberSpkOpt(ecAccountInfo, memberInfo.getMember().getVideoSsrc(), memberInfo.getState(), memberInfoNotification.getAction(), true);
                        msgtype = ConferenceEvent.VAR_SPEAK_OPT;
                    }
                    arguments.add(ecAccountInfo);
                }
            }

        } else if (notification instanceof ECConferenceMediaControlNotification) {
            ECConferenceMediaControlNotification memberInfoNotification = (ECConferenceMediaControlNotification) notification;
            ECAccountInfo operator = memberInfoNotification.getOperator();
            final NetMeetingMember self = self();
            if (self == null) {
                return;
            }
            // Media-control requests are acted on only when they come from another member. A
            // missing self or operator, or a self-issued request, ends handling with no event.
            if (operator == null || self.equals(operator)) {
                return;
            }
            if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo) {
                if (mUIStub == null || mUIStub.getContext() == null) {
                    return;
                }
                // The dialog is built once and reused. Title, message and buttons are set again on
                // every request.
                if (alertDialog == null) {
                    alertDialog = new AlertDialog(mUIStub.getContext()).builder();
                }
                alertDialog.setTitle(RongXinApplicationContext.getContext().getString(R.string.conf_prompt));
                if (provincialMode == 1) {
                    alertDialog.setMsg(RongXinApplicationContext.getContext().getString(R.string.conf_is_open_muteCamera_provincialmode));
                } else {
                    alertDialog.setMsg(RongXinApplicationContext.getContext().getString(R.string.conf_is_open_muteCamera));
                }

                alertDialog.setNegativeButton(RongXinApplicationContext.getContext().getString(R.string.yhc_str_talk_later),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining sends cmd action 12 back to the operator unless
                                // mediaType is 105. On the receiving side, action 12 is turned
                                // into event 18636 in the cmd branch below.
                                if (instance.mediaType != 105) {
                                    NetMeetingMember member1 = getMemberUser(operator);
                                    if (member1 != null) {
                                        List<NetMeetingMember> cmdReceivers = new ArrayList<>();
                                        cmdReceivers.add(member1);
                                        ConferenceService.sendConfCmdMsg(false, cmdReceivers,
                                                (YHCConferenceHelper.getCmdData(12, instance.mMeetingNo, self())),
                                                null);
                                    }
                                }
                            }
                        });
                alertDialog.setPositiveButton(RongXinApplicationContext.getContext().getString(R.string.app_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In provincial mode, accepting leaves that mode instead of unmuting the
                        // camera.
                        if (ConferenceService.this.provincialMode == 1) {
                            ConferenceService.instance.mUIStub.onExitProvincialMode();
                        } else {
                            ConferenceService.MuteCamera(true, false);
                        }
                    }
                });
                // mUIStub.getContext() must be an Activity for this cast. The dialog is not shown
                // again while it is already visible.
                if (!((Activity) mUIStub.getContext()).isFinishing() && !alertDialog.isShow()) {
                    alertDialog.show();
                }
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish) {
                ConferenceService.MuteCamera(false, false);
                instance.mUIStub.onVideoPublish(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish);
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak) {
                ConferenceService.MuteVoice(false, null);
                instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.you_have_been_muted_by_the_host));
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak) {
                // 语音邀请
                ConferenceService.MuteVoice(true, null);
                instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.You_have_been_silenced_by_the_host));
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceByModerator) {
                // 请求发言
                instance.mUIStub.onShowAlertDialog(77, null);
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator) {
                // 同意发言
                ConferenceService.MuteVoice(true, null);
                msgtype = ConferenceEvent.VAR_MODERATOR_ACCEPT_TO_SPOKES;
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceByModerator) {
                // 终止发言
                ConferenceService.MuteVoice(false, null);
                msgtype = ConferenceEvent.VAR_MODERATOR_Stop_Publish_SPOKES;
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceByModerator) {
                //拒绝
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_moderator_reject_raise_hands));
            }

        } else if (notification instanceof ECConferenceInviteResultNotification) {
            ECConferenceInviteResultNotification memberInfoNotification =
                    (ECConferenceInviteResultNotification) notification;
            String resultText = memberInfoNotification.getResult();
            // An empty result is recorded as "404" before the member is marked as rejected.
            if (TextUtil.isEmpty(resultText)) {
                resultText = "404";
            }
            ECAccountInfo member = memberInfoNotification.getInviter();
            // The reported member defaults to the inviter. It is replaced by the entry whose
            // account id equals AppMgr.getUserId(). getMembers() must be non-null.
            for (int i = 0; i < memberInfoNotification.getMembers().size(); i++) {
                if (AppMgr.getUserId().equals(((ECConferenceMemberInfo) memberInfoNotification.getMembers().get(i)).getMember().getAccountId())) {
                    member = ((ECConferenceMemberInfo) memberInfoNotification.getMembers().get(i)).getMember();
                    break;
                }
            }
            markMemberReject(member, resultText);
            arguments.add(member);
            msgtype = ConferenceEvent.VAR_REJECT_INVITE;
            YHCConferenceHelper.cancelDialog(member, true, msgtype);
            ConfCallDialogOfMeeting.cancelDialog(member, true, msgtype);
        } else if (notification instanceof ECConferenceCancelInviteNotification) {
            ECConferenceCancelInviteNotification memberInfoNotification =
                    (ECConferenceCancelInviteNotification) notification;
            LogUtil.e("ECConferenceCancelInviteNotification", "no is " + memberInfoNotification.conferenceId);
            // The cancelled conference id is kept only while a query tag is set.
            if (!TextUtil.isEmpty(queryConfTag)) {
                instance.cancelConfTag = memberInfoNotification.conferenceId;
            }

            msgtype = ConferenceEvent.VAR_CANCEL_INVITE;
            if (memberInfoNotification.getAnswerMembers() != null) {
                // Only the first answer member is checked, so the list must be non-empty when it
                // is non-null. A cancel answered by this same account and device type is not
                // dispatched.
                ECAccountInfo ecAccountInfo = ((ECConferenceMemberInfo) memberInfoNotification.getAnswerMembers().get(0)).getMember();
                NetMeetingMember self = self();
                if (self != null && ecAccountInfo != null) {
                    if (self.getAccount().equals(ecAccountInfo.getAccountId())
                            && self.getDeviceType() == ecAccountInfo.getDeviceType()) {

                        return;
                    }
                }
            }
        } else if (notification instanceof ECConferenceUpdateNotification) {
            ECConferenceUpdateNotification updateNotification = (ECConferenceUpdateNotification) notification;
            if (updateNotification.getAction() == 2) {
                // 开始全员静音
                if (self().getRoleId() != 111) {
                    instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_str_host_open_mute));
                    RXConfig.ALL_MUTE_VOICE = true;
                }
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_open_mute)));
                msgtype = 18672;
                instance.mediaType = updateNotification.getMediaType();
                instance.confState = updateNotification.getState();
                instance.confJoinState = updateNotification.getJoinState();
            } else if (updateNotification.getAction() == 3) {
                // 取消全员静音
                if (self.getRoleId() != 111) {
                    instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_close_all_mute));
                }
                instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_str_host_close_mute));
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_close_mute)));
                // Unlike action 2, the flag is cleared whatever the user's role is.
                RXConfig.ALL_MUTE_VOICE = false;
                msgtype = 18673;
                instance.mediaType = updateNotification.getMediaType();
                instance.confState = updateNotification.getState();
                instance.confJoinState = updateNotification.getJoinState();
            } else if (updateNotification.getAction() == 33) {
                String wbInfo = updateNotification.getWbInfo();
                if (TextUtil.isEmpty(wbInfo)) {
                    return;
                }
                final ConfWbInfo confWbInfo = parseWbInfo(wbInfo);
                // A notification for the room already entered is ignored.
                if (CustomWbssManager.getInstance().getRoomId() != -1 && CustomWbssManager.getInstance().getRoomId() == confWbInfo.getRoomId()) {
                    return;
                }

                if (CustomWbssManager.getInstance().getRoomId() != -1 && instance.isShareWbss && CustomWbssManager.getInstance().getRoomId() != confWbInfo.getRoomId()) {
                    instance.mUIStub.onExitCurrentRoom();
                    // In this path msgtype stays -1, so the shared dispatch at the end sends
                    // nothing. The delayed runnable raises VAR_START_SHARE_WBSS itself after the
                    // current room is exited, passing no argument list to the listener.
                    ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                        @Override
                        public void run() {
                            enterWbss(confWbInfo);
                            instance.isShareWbss = true;
                            int msgtype = ConferenceEvent.VAR_START_SHARE_WBSS;
                            if (mUIStub != null) {
                                mUIStub.onConferenceEvent(msgtype);
                            }
                            if (listener != null) {
                                listener.onMembersChange(msgtype, null);
                            }
                        }
                    }, 300);
                } else {
                    // A room entered without sharing is left before the shared room is entered.
                    if (!instance.isShareWbss && CustomWbssManager.getInstance().getRoomId() != -1) {
                        FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
                    }
                    enterWbss(confWbInfo);
                    instance.isShareWbss = true;
                    msgtype = ConferenceEvent.VAR_START_SHARE_WBSS;
                }

            } else if (updateNotification.getAction() == 32) {
                msgtype = ConferenceEvent.VAR_STOP_SHARE_WBSS;
                instance.isShareWbss = false;
                CustomWbssManager.getInstance().setCurrentShareState(0);
                // The room is left and released only if one was entered, with -1 meaning none.
                if (CustomWbssManager.getInstance().getRoomId() != -1) {
                    FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
                    CustomWbssManager.getInstance().release();
                }
            } else if (updateNotification.getAction() == 53) {

                // Action 53 updates the conference state only and raises no event.
                handlerConfState(updateNotification.getState(), true);
            } else if (updateNotification.getAction() == 52 || updateNotification.getAction() == 55) {
                instance.confName = updateNotification.confName;
                OnIssueMembersChangeListener changeListener = ConferenceService.this.changeListener;
                if (changeListener != null) {

                    changeListener.onConfInfoListener(updateNotification);
                }
            } else if (updateNotification.getAction() == 54) {
                msgtype = ConferenceEvent.VAR_ISSUE_CHANGER;
                param = updateNotification.getConfTopic();
                if (changeListener != null) {

                    changeListener.onIssueChangeListener(updateNotification.getConfTopic());
                }
            } else if (updateNotification.getAction() == 69) {
                instance.confLiveState = 1;

                Date startTime = TimePickerUtil.parse(updateNotification.getLiveStartTime(), "yyyy-MM-dd HH:mm:ss");
                // If parsing fails, the previous live start time is kept.
                if (startTime != null) {
                    instance.confLiveStartTime = startTime.getTime();
                }
                msgtype = ConferenceEvent.VAR_STATR_CONF_LIVE;
                if (liveListener != null) {

                    liveListener.onStartConfLiveListener();
                }
            } else if (updateNotification.getAction() == 70) {
                instance.confLiveState = 0;
                // -1 marks that no live session is running.
                instance.confLiveStartTime = -1;
                msgtype = ConferenceEvent.VAR_STOP_CONF_LIVE;
                if (liveListener != null) {

                    liveListener.onStopConfLiveListener();
                }
            } else if (updateNotification.action == 75) {
                msgtype = 18637;
            } else if (updateNotification.action == 49) {
                // maxMembers stays -1 until an action-49 update arrives.
                instance.maxMembers = updateNotification.getMaxMember();
                msgtype = 18639;
            } else if (updateNotification.action == 111) {
                // recordingState values: actions 111 and 123 set 1, 112 sets 0, 122 sets 2.
                instance.recordingState = 1;
                msgtype = 18642;
            } else if (updateNotification.action == 112) {
                instance.recordingState = 0;
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_video_end));
                msgtype = 18643;
            } else if (updateNotification.action == 122) {
                instance.recordingState = 2;
                msgtype = 18646;
            } else if (updateNotification.action == 123) {
                instance.recordingState = 1;
                msgtype = 18647;
            } else if (updateNotification.action == 92) {
                ConferenceService.instance.confLayout = YHCConferenceHelper.getConfLayout(instance.mMeetingNo, updateNotification.getLayoutPos(), updateNotification.getLayoutIdx(), updateNotification.getMainVenue());
                LogUtil.e("setConfLayout  notification LayoutPos is " + updateNotification.getLayoutPos() + " LayoutIds is " + updateNotification.getLayoutIdx());
                // The main-venue message shows the nickname, or the account when the nickname is
                // empty.
                if (ConferenceService.instance.confLayout.getMainVenue() != null) {
                    ConferenceService.instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_become_main_position, ConferenceService.instance.confLayout.getMainVenue() == null ? "" :
                            TextUtils.isEmpty(ConferenceService.instance.confLayout.getMainVenue().getNickName()) ? ConferenceService.instance.confLayout.getMainVenue().getAccount() : ConferenceService.instance.confLayout.getMainVenue().getNickName()));
                    msgtype = 18669;
                } else {
                    ConferenceService.instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_main_venue_cancelled));
                    msgtype = 18671;
                }
            }
        } else if (notification instanceof ECConferenceSpeakingMembersNotification) {
            //正在发言的人
            if (instance != null && instance.mUIStub != null && instance.mUIStub.memberCanSwitch()) {
                List<ECAccountInfo> speakMembers = ((ECConferenceSpeakingMembersNotification) notification).getSpeakMembers();
                if (speakMembers != null && speakMembers.size() > 0) {
                    msgtype = ConferenceEvent.VAR_SPEAKING_MEMBER;
                    arguments.addAll(speakMembers);
                }
            }
        } else if (notification instanceof ECConferenceCmdNotification) {
            ECConferenceCmdNotification cmdNotification = (ECConferenceCmdNotification) notification;
            ConfCmdData confCmdData = YHCConferenceHelper.parseCmdData(cmdNotification.getCmdData());
            // A command that fails to parse yields null and no event. Action 12 carries the
            // accounts to report, and cmd type 1 raises 18675.
            if (confCmdData != null && confCmdData.getAction() == 12) {
                msgtype = 18636;
                arguments.addAll(confCmdData.getAccountInfoList());
            } else if (confCmdData != null && confCmdData.getCmdType() == 1) {
                msgtype = 18675;
            }
        }
        // Branches that set no event end here without notifying the UI or the listener.
        if (msgtype == -1) {
            return;
        }
        LogUtil.e("ConferenceService", "msgtype == " + msgtype);
        // The UI receives the accounts as an array, and the listener receives the same list.
        if (mUIStub != null)
            mUIStub.onConferenceEvent(msgtype, param,
                    arguments.toArray(new ECAccountInfo[arguments.size()]));

        if (listener != null) {
            listener.onMembersChange(msgtype, arguments);
        }
    }
}
