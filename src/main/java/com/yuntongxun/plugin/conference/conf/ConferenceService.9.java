package com.yuntongxun.plugin.conference.conf;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.MediaPlayTools;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.ui.tools.AlertDialog;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener;
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.conference.view.widget.VoipSmallWindow;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import java.util.ArrayList;
import java.util.List;

public class ConferenceService {
    /**
     * Created eagerly when the class loads. The reset methods clear and reuse this one object
     * rather than replacing it.
     */
    private static ConferenceService instance = new ConferenceService();


    public String speakingMember;      //当前发言人
    public String chatGroupId;
    public int maxSpokesMembers = 0;    //最大发言人数
    /**
     * Each reset method restores this to 1, the same as its initial value.
     */
    public int requesConfImLayout = 1;  //请求的会议布局
    public int orientation = 0;
    public int pageTagOrientation = 0;
    public List<String> telNums;

    //会议成员列表
    public List<YHCConfMember> YHCConfMember_list;

    //会议录制状态
    public int recordingState;

    public boolean selfShare;
    public boolean isShareWbss;
    public int joiningTag;
    public int usedCamaraIndex;
    public int provincialMode;
    public String confName;
    public IConferenceView mUIStub;
    public VoipSmallWindow mVoipSmallWindow;
    public int screenSharingState;//0:未共享，1:共享
    public boolean isExitIng;
    private AlertDialog alertDialog;

    /**
     * 当前用户自己
     */
    private NetMeetingMember self;
    private int mRetryCounts;
    private List<String> topicList;

    private List<ConferenceLog> logList;

    public OnWbssShareStateListener wbssShareStateListener;

    public String mMeetingNo;
    public String playerUrls;
    public boolean orientation_landscape = true;
    /**
     * -1 means no duration is known yet, and each reset method restores it.
     */
    public long mDuration = -1;
    public ArrayList<NetMeetingMember> mMembers = new ArrayList<>();
    public OnConferenceMembersActionListener membersActionListener;
    /**
     * -1 means no member limit is known yet, and each reset method restores it.
     */
    public int maxMembers = -1;
    /**
     * is invite me to this meeting
     */
    public boolean inComing;
    /**
     * Each reset method restores this to 1.
     */
    public int mediaType = 1;

    private ECAccountInfo confHost;

    public long confLiveStartTime;  //会议直播开始时间戳

    public int confLiveState;  //会议现场直播状态 0:未开启 1:开启

    public int wbSharingState; //1.标注白板开启

    public int wbShareState;  //共享锁 0:未加锁，1：已加锁

    public int wbOperateState; //0:未加锁，1：已加锁

    public int lockState;//0:未加锁，1：已加锁

    /**
     * Static, so it outlives the instance fields. The reset methods clear it together with
     * pcShareType.
     */
    public static String pcShareId;  //pc屏幕共享uri标识

    public static ECDeviceType pcShareType;  //pc屏幕共享使用的设备类型

    private String mCallId;

    private boolean allowOutCall;
    private boolean isAllMute;
    public String topics;
    public boolean canRaiseHands;
    private String startTime;
    private String realStarttime;
    public List<String> fileIds;
    public String lastConfId;   //记录上一个会议id

    /**
     * Static, so it is shared by every ConferenceService. All three reset methods put it back to
     * -1 together with mDuration.
     */
    private static int durationTag = -1;
    public int modeDisplay = 1;

    private boolean isOpenVideoOfHost = false; //是否打开视频功能

    /**
     * Ends the meeting and resets the shared per-meeting state to its defaults. While
     * RongXinApplicationContext.isHoldingCall is true, the call layer is left running: onDestroy,
     * unInitCallEvent, the frame and capture release and the whiteboard room release are all
     * skipped.
     */
    public void markMeetingDel() {
        if (RongXinApplicationContext.isMeeting) RongXinApplicationContext.isMeeting = false;

        if (instance != null) {
            LogUtil.e("ConferenceService", " meetingNo is " + instance.mMeetingNo + " makeDel");
            // Skipped during a held call so the running call is not torn down.
            if (!RongXinApplicationContext.isHoldingCall)
                onDestroy();
            if (instance.mVoipSmallWindow != null) {
                instance.mVoipSmallWindow.unInit();
                instance.mVoipSmallWindow = null;
            }
            if (!RongXinApplicationContext.isHoldingCall) {
                unInitCallEvent();
            }

            if (instance.mMembers != null) {
                instance.mMembers.clear();
            }
            LiveService.getInstance().releaseLive();

            instance.isShareWbss = false;
            instance.mMeetingNo = null;
            instance.playerUrls = null;
            instance.isExitIng = false;
            instance.mCallId = null;
            if (!RongXinApplicationContext.isHoldingCall) {
                instance.releaseFrameChange();
                instance.releaseCaptureView();
            }
            // mDuration and the static durationTag are reset as a pair so that no stale timer
            // value carries into the next meeting.
            instance.mDuration = -1;
            durationTag = -1;
            instance.maxMembers = -1;
            instance.inComing = false;
            instance.allowOutCall = false;
            instance.mUIStub = null;
            // The group sync callback must run before chatGroupId is cleared a few lines below, or
            // it would receive null.
            if (!TextUtil.isEmpty(instance.chatGroupId))
                if (YHCConferenceMgr.getManager().syncGroupLister != null) {
                    YHCConferenceMgr.getManager().syncGroupLister.onConfSyncGroup(instance.chatGroupId);
                }
            instance.chatGroupId = null;
            instance.confHost = null;
            instance.topicList = null;
            instance.topics = null;
            instance.isAllMute = false;
            instance.mRetryCounts = 0;
            instance.screenSharingState = 0;
            instance.logList = null;
            instance.requesConfImLayout = 1;
            instance.self = null;
            instance.confLiveStartTime = -1;
            pcShareId = null;
            pcShareType = null;
            instance.YHCConfMember_list = null;
            instance.orientation_landscape = true;
            instance.startTime = null;
            instance.realStarttime = null;
            instance.confName = null;
            instance.speakingMember = null;
            instance.recordingState = 0;
            instance.lockState = 0;
            instance.wbOperateState = 0;
            instance.wbShareState = 0;
            instance.confLiveState = 0;
            instance.wbSharingState = 0;
            instance.fileIds = null;
            instance.lastConfId = null;
            instance.orientation = 0;
            instance.provincialMode = 0;
            instance.usedCamaraIndex = 0;
            instance.selfShare = false;
            instance.joiningTag = 0;
            instance.pageTagOrientation = 0;
            instance.telNums = null;
            instance.mediaType = 1;
            instance.canRaiseHands = false;
            instance.maxSpokesMembers = 0;
            instance.modeDisplay = 0;
            // alertDialog and isOpenVideoOfHost are reset on the receiver, while the other fields
            // are reset through the static instance.
            alertDialog = null;

            if (!RongXinApplicationContext.isHoldingCall) {
                FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
                CustomWbssManager.getInstance().release();
            }
            isOpenVideoOfHost=false;
            // Puts the saved layout state back to 0 so the next meeting starts from the default
            // layout.
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LAYOUTSTATE, 0);
        }
    }

    /**
     * Same reset as markMeetingDel, but isMeeting, mMeetingNo, isExitIng, mUIStub and chatGroupId
     * are kept. Only the conference media is released, not the whole live session. Unless a call
     * is held, the camera preview is stopped and audio focus is given up.
     */
    public void markMeetingDelConference() {
        if (instance != null) {
            LogUtil.e("ConferenceService", " meetingNo is " + instance.mMeetingNo + " makeDel");
            if (!RongXinApplicationContext.isHoldingCall) {
                // The V3 engine is reached only when the VoIP setup manager exists.
                if (ECDevice.getECVoIPSetupManager() != null) {
                    ECDevice.getECVoIPSetupManager().getV3RtcEngine().stopPreview(true);
                }
                MediaPlayTools.getInstance().releaseAudioFocus();
            }
            if (instance.mVoipSmallWindow != null) {
                instance.mVoipSmallWindow.unInit();
                instance.mVoipSmallWindow = null;
            }
            if (!RongXinApplicationContext.isHoldingCall) {
                unInitCallEvent();
            }

            if (instance.mMembers != null) {
                instance.mMembers.clear();
            }
            LiveService.getInstance().releaseConferenceMedia();
            instance.isShareWbss = false;
            instance.playerUrls = null;
            instance.mCallId = null;
            if (!RongXinApplicationContext.isHoldingCall) {
                instance.releaseFrameChange();
                instance.releaseCaptureView();
            }
            instance.mDuration = -1;
            durationTag = -1;
            instance.maxMembers = -1;
            instance.inComing = false;
            instance.allowOutCall = false;
            instance.confHost = null;
            instance.topicList = null;
            instance.topics = null;
            instance.isAllMute = false;
            instance.mRetryCounts = 0;
            instance.screenSharingState = 0;
            instance.logList = null;
            instance.requesConfImLayout = 1;
            instance.self = null;
            instance.confLiveStartTime = -1;
            pcShareId = null;
            pcShareType = null;
            instance.YHCConfMember_list = null;
            instance.orientation_landscape = true;
            instance.startTime = null;
            instance.realStarttime = null;
            instance.confName = null;
            instance.speakingMember = null;
            instance.recordingState = 0;
            instance.lockState = 0;
            instance.wbOperateState = 0;
            instance.wbShareState = 0;
            instance.confLiveState = 0;
            instance.wbSharingState = 0;
            instance.fileIds = null;
            instance.lastConfId = null;
            instance.orientation = 0;
            instance.provincialMode = 0;
            instance.usedCamaraIndex = 0;
            instance.selfShare = false;
            instance.joiningTag = 0;
            instance.pageTagOrientation = 0;
            instance.telNums = null;
            instance.mediaType = 1;
            instance.canRaiseHands = false;
            instance.maxSpokesMembers = 0;
            instance.modeDisplay = 0;
            alertDialog = null;

            if (!RongXinApplicationContext.isHoldingCall) {
                FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
                CustomWbssManager.getInstance().release();
            }
            isOpenVideoOfHost=false;
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LAYOUTSTATE, 0);
        }
    }

    /**
     * A lighter reset for when the conference call dialog is showing. Frame and capture views are
     * released even during a held call. The call events, live service, whiteboard room, playerUrls
     * and the layout preference are left untouched.
     */
    public void markMeetingDelWhenConfCallDialogOfMeetingIsShowing() {
        if (RongXinApplicationContext.isMeeting) RongXinApplicationContext.isMeeting = false;

        if (instance != null) {
            LogUtil.e("ConferenceService", " meetingNo is " + instance.mMeetingNo + " makeDel");
            if (instance.mVoipSmallWindow != null) {
                instance.mVoipSmallWindow.unInit();
                instance.mVoipSmallWindow = null;
            }

            if (instance.mMembers != null) {
                instance.mMembers.clear();
            }
            instance.isShareWbss = false;
            instance.mMeetingNo = null;
            instance.isExitIng = false;
            instance.mCallId = null;
            instance.releaseFrameChange();
            instance.releaseCaptureView();
            instance.mDuration = -1;
            durationTag = -1;
            instance.maxMembers = -1;
            instance.inComing = false;
            instance.allowOutCall = false;
            instance.mUIStub = null;
            if (!TextUtil.isEmpty(instance.chatGroupId))
                if (YHCConferenceMgr.getManager().syncGroupLister != null) {
                    YHCConferenceMgr.getManager().syncGroupLister.onConfSyncGroup(instance.chatGroupId);
                }
            instance.chatGroupId = null;
            instance.confHost = null;
            instance.topicList = null;
            instance.topics = null;
            instance.isAllMute = false;
            instance.mRetryCounts = 0;
            instance.screenSharingState = 0;
            instance.logList = null;
            instance.requesConfImLayout = 1;
            instance.self = null;
            instance.confLiveStartTime = -1;
            pcShareId = null;
            pcShareType = null;
            instance.YHCConfMember_list = null;
            instance.orientation_landscape = true;
            instance.startTime = null;
            instance.realStarttime = null;
            instance.confName = null;
            instance.speakingMember = null;
            instance.recordingState = 0;
            instance.lockState = 0;
            instance.selfShare = false;
            instance.wbOperateState = 0;
            instance.wbShareState = 0;
            instance.confLiveState = 0;
            instance.wbSharingState = 0;
            instance.fileIds = null;
            instance.lastConfId = null;
            instance.orientation = 0;
            instance.provincialMode = 0;
            instance.usedCamaraIndex = 0;
            instance.joiningTag = 0;
            instance.pageTagOrientation = 0;
            instance.telNums = null;
            instance.mediaType = 1;
            instance.canRaiseHands = false;
            instance.maxSpokesMembers = 0;
            instance.modeDisplay = 0;
            alertDialog = null;
        }
    }

    /**
     * 标记成员退出会议
     *
     * @param member 退出的成员
     */
    private void markMemberExit(ECAccountInfo member, ECConferenceEnums.ECControlMediaAction action) {
        // Marks a member as exited and drops it from mMembers. Null entries, members with role id
        // 22 or 23, and the "&*PC桌面共享*&" entry are skipped and stay in the list. Nothing happens
        // for a null member or when no entry matches.
        if (member != null) {
            NetMeetingMember netMeetingMember = null;
            for (NetMeetingMember meetingMember : mMembers) {
                if (meetingMember == null || meetingMember.getRoleId() == 22 || meetingMember.getRoleId() == 23) {
                    continue;
                }
                if (meetingMember.equals(member)) {
                    if ("&*PC桌面共享*&".equals(meetingMember.getNickName())) {
                        continue;
                    }

                    meetingMember.type = NetMeetingMember.Type.EXIT;
                    meetingMember.setFrameActivated(false);
                    netMeetingMember = meetingMember;
                    // With the MultiMediaRemove action no exit line is logged, but the video-close
                    // event below is still sent.
                    if (mUIStub != null && action != ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_MultiMediaRemove) {
                        mUIStub.onUpdateConfLog(new ConferenceLog(chatGroupId, RongXinApplicationContext.getContext().getString(R.string.phone_msg_exit, meetingMember.getNickName())));
                    }

                    if (mUIStub != null) {
                        mUIStub.onConferenceEvent(ConferenceEvent.VAR_VIDEO_ClOSE_ACTION, member);
                    }
                    // Only the first matching entry is marked. The removal waits until after the
                    // loop, because removing from mMembers while iterating it would break the
                    // for-each.
                    break;
                }
            }

            if (netMeetingMember != null) {
                if (mMembers != null) {
                    mMembers.remove(netMeetingMember);
                }
                // Screen share is stopped only when a member was actually found and removed.
                handlerStopScreenShare(member);
            }
        }
    }


    /**
     * Applies a conference state value flag by flag through checkState: 2 is the meeting lock, 4
     * the share lock, 8 the whiteboard operate lock, 16 whiteboard sharing, 32 screen sharing, 128
     * the live stream and 256 the block on raising hands. A negative state is ignored and leaves
     * every field as it was.
     */
    public static void handlerConfState(int state, boolean hint) {
        if (state < 0) {
            return;
        }

        // The lock, share lock, screen share, operate lock and raise-hands flags act only when the
        // stored value changes. Repeating the same state shows no second toast, log line or
        // broadcast.
        if (checkState(state, 2)) {
            if (instance.lockState == 0) {
                instance.lockState = 1;
                ConfToasty.normal(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_open_lock));
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_conf_locked)));

            }
        } else {
            if (instance.lockState == 1) {
                ConfToasty.normal(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_close_lock));
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_conf_unlocked)));
                instance.lockState = 0;
            }
        }

        if (checkState(state, 4)) {
            if (instance.wbShareState == 0) {
                instance.wbShareState = 1;
                // hint only controls the toasts and the listener call. The log entry below is
                // written whether hint is true or not.
                if (hint && !isCreator()) {
                    if (instance.wbssShareStateListener != null) {
                        // A non-creator is told through the listener, which receives the whole
                        // state value rather than a single flag.
                        instance.wbssShareStateListener.onWbssLockStateListener(state);
                    }
                } else if (hint && isCreator()) {
                    ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_open_share_lock));
                }

                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_share_locked)));

            }
        } else {
            if (instance.wbShareState == 1) {
                instance.wbShareState = 0;
                if (hint && !isCreator()) {
                    ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_host_close_share_lock));
                } else if (hint && isCreator()) {
                    ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_close_share_lock));
                }
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_share_unlocked)));

            }
        }

        if (checkState(state, 32)) {
            if (instance.screenSharingState == 0) {
                instance.screenSharingState = 1;
            }
        } else {
            if (instance.screenSharingState == 1) {
                instance.screenSharingState = 0;
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_STOP_SCREEN_SHARE);
            }
        }

        if (checkState(state, 8)) {
            if (instance.wbOperateState == 0) {
                instance.wbOperateState = 1;
                RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.wbss_operate_lock");
            }
        } else {
            if (instance.wbOperateState == 1) {
                instance.wbOperateState = 0;
                RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.wbss_operate_unlock");
            }
        }

        // Whiteboard sharing and the live state are copied on every call, with no change detection
        // and no notification.
        if (checkState(state, 16)) {
            instance.wbSharingState = 1;
        } else {
            instance.wbSharingState = 0;
        }

        if (checkState(state, 128)) {
            instance.confLiveState = 1;
        } else {
            instance.confLiveState = 0;
        }

        // Flag 256 is inverted into canRaiseHands. canRaiseHands starts false, so the first state
        // without 256 turns it on and sends event 6 once.
        if (checkState(state, 256)) {
            if (instance.canRaiseHands) {
                instance.canRaiseHands = false;
                if (instance.mUIStub != null)
                    instance.mUIStub.onUpdateConference(7);//屏蔽举手功能
                if (instance.membersActionListener != null)
                    instance.membersActionListener.onConferenceUpdata(7);
            }
        } else {
            if (!instance.canRaiseHands) {
                instance.canRaiseHands = true;
                if (instance.mUIStub != null)
                    instance.mUIStub.onUpdateConference(6);//开启举手
                if (instance.membersActionListener != null)
                    instance.membersActionListener.onConferenceUpdata(6);

            }
        }
    }

}
