package com.yuntongxun.plugin.conference.conf;
import android.view.View;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECConferenceVideoInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.utils.ThreadManager;
import com.yuntongxun.plugin.conference.bean.ConfCommonBean;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.live.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConferenceService {
    /**
     * Created eagerly, and every static method works on this single instance.
     */
    private static ConferenceService instance = new ConferenceService();

	public String mMeetingNo;
	private NetMeetingMember self;
    public int defaultScreenWidth;

    public IConferenceView mUIStub;

    public ArrayList<NetMeetingMember> mMembers = new ArrayList<>();

    /**
     * 移除与会人员
     * @param member 待移除的成员
     * @param confId 群组id
     * @param listener 回调
     */
    public static void removeMember(YHCConfMember member, String confId, ECConferenceManager.OnKickMemberListener listener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        // Without a manager or conference id this returns without calling the listener.
        if (conferenceManager == null || TextUtil.isEmpty(confId)) {
            return;
        }
        List<ECConferenceMemberInfo> infos = new ArrayList<ECConferenceMemberInfo>();
        infos.add(buildECConferenceMemberInfo(member));
        conferenceManager.kickMembers(infos, confId,"","" , listener);
        LogUtil.e("ConferenceService" , "removeMember member is " + member.getName());
    }

    public static void inviteMember(NetMeetingMember member, boolean isCalled) {
        inviteMember(member, isCalled, true);
    }

    /** 添加并邀请与会人员
     * @param member 点击添加的成员
     */
    public static void inviteMember(NetMeetingMember member, boolean isCalled, boolean isAdd) {
        if (member == null) {
            return;
        }
        // Invited members start with their frame deactivated until they join.
        member.setFrameActivated(false);
        List<NetMeetingMember> members = new ArrayList<>();
        members.add(member);
        // Lookup matches on account and device type. An existing entry is only re-marked as INVITE
        // and the passed member is not added, so mMembers never holds two entries for that pair
        // from this path. The invite itself always uses the passed object.
        NetMeetingMember user = getMemberUser(member.getAccount() ,member.getDeviceType());
        if (user == null) {
            member.type = NetMeetingMember.Type.INVITE;
            instance.mMembers.add(member);
        } else {
            user.type = NetMeetingMember.Type.INVITE;
        }
        doInvitePhoneMember(members, instance.mMeetingNo, isCalled,isAdd);
    }

    /** 邀请多个成员到会议中
     * @param members 点击添加的成员列表
     */
    public static void inviteMembers(List<NetMeetingMember> members) {
        if (instance == null) {
            return;
        }
        if (members == null || members.size() == 0) {
            return;
        }

        // Recreated if it was cleared to null, so the merge below always has a list.
        if (instance.mMembers == null) {
            instance.mMembers = new ArrayList<>();
        }
        // Merging into mMembers is left to upDateMeetingMembers. The invite is then sent with
        // isCalled and isAdd both false.
        upDateMeetingMembers(members);
        doInvitePhoneMember(members, instance.mMeetingNo, false,false);
    }

    /**
     * Matches on account alone and ignores device type, unlike getMemberUser.
     */
    private static boolean opinionMember (String account ){
        List<NetMeetingMember> members = getMembers();
        for (NetMeetingMember member : members){
            if (member != null && member.getAccount().equals(account)){
                return true;
            }
        }
        return false;
    }

    /**
     * 启动视频监控，订阅指定与会人员视频流
     * @param member 待订阅的成员
     * @param view 渲染视频的视图
     * @param isRequest 订阅成功后是否通知视频画面变化
     * @param isScreenShare 屏幕分享
     */
    public static void startRequestFrame(final NetMeetingMember member, final View view, final boolean isRequest , final boolean isScreenShare) {
        if (view == null) {
            LogUtil.e("ConferenceService" , " requestMemberVideoSSRC view is null ");
            return;
        }
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        // Calling self() here can create the local member and insert it into mMembers as a side
        // effect.
        if (conferenceManager == null || member == null ||member.equals(self())) { // 判断当前与会对象是否为自已
            return;
        }
        // The width check, the subscribe call and any UI stub callbacks run on the IO thread, not
        // on the caller's thread.
        ThreadManager.getIO().execute(new Runnable() {
            @Override
            public void run() {
                // Size class threshold is half the default screen width plus 50 dp. For example,
                // with defaultScreenWidth 1080 and dip2px(50f) giving 150 px, the limit is 540 +
                // 150 = 690. A 600 px view is SMALL and a 720 px view is BIG. A view narrower than
                // the limit is SMALL.
                if (view.getWidth() < (instance.defaultScreenWidth / 2  + DensityUtil.dip2px(50f))) {
                    member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.SMALL);
                } else {
                    member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.BIG);
                }
                ECConferenceVideoInfo videoInfo = buildConferenceVideoInfo(member, view);
                if (isScreenShare) {
                    videoInfo.setVideoTag(member.getAccount() + "screenShare"); // 设置本次订阅视频标识
                    videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen);
                } else {
                    videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
                }
                int requestMemberVideoSSRC = conferenceManager.requestMemberVideoSSRC(videoInfo); // 订阅指定与会人员视频流
                if (requestMemberVideoSSRC == 0 && isRequest) {
                    obtainOnMemberVideoFrameChanged(true, member, true);
                } else if (requestMemberVideoSSRC == 171557) { //已订阅该视频流
                    resetMemberVideoSSRC(member, view , isScreenShare);
                } else {
                    obtainOnMemberVideoFrameChanged(false, member, true);
                }
                LogUtil.e("ConferenceService" , requestMemberVideoSSRC + "  requestMemberVideoSSRC"
                        + member.getNickName() + " account" + member.getAccount() +  " width is " + DensityUtil.px2dip(RongXinApplicationContext.getContext(), videoInfo.getView().getWidth())
                        + " height is "  + DensityUtil.px2dip(RongXinApplicationContext.getContext(), videoInfo.getView().getHeight()));
            }
        });
    }

    /**
     * 启动视频监控，订阅指定与会人员视频流
     * @param member 待订阅的成员
     * @param view 渲染视频的视图
     * @param isRequest 订阅成功后是否通知视频画面变化
     * @param isScreenShare 屏幕分享
     */
    public static int startRequestFrameOnMain(NetMeetingMember member, final View view, boolean isRequest , final boolean isScreenShare) {
        if (view == null) {
            LogUtil.e("ConferenceService" , " requestMemberVideoSSRC view is null ");
            return -1;
        }
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || member == null ||member.equals(self())) { // 判断当前与会对象是否为自已
            return -1;
        }

        if (view.getWidth() < (instance.defaultScreenWidth / 2  + DensityUtil.dip2px(50f))) {
            member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.SMALL);
        } else {
            member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.BIG);
        }
        ECConferenceVideoInfo videoInfo = buildConferenceVideoInfo(member, view);
        if (isScreenShare) {
            videoInfo.setVideoTag(member.getAccount() + "screenShare"); // 设置本次订阅视频标识
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen);
        } else {
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        }
        int requestMemberVideoSSRC = conferenceManager.requestMemberVideoSSRC(videoInfo); // 订阅指定与会人员视频流
        if (requestMemberVideoSSRC == 0 && isRequest) {
            obtainOnMemberVideoFrameChanged(true, member, true);
        } else if (requestMemberVideoSSRC == 171557) { //已订阅该视频流
            // On this synchronous path an existing subscription counts as success, so the caller
            // gets 0 and no frame-change notification is sent.
            requestMemberVideoSSRC = 0;
        }
        LogUtil.d("ConferenceService" , "requestMemberVideoSSRC requestCode %d ,SourceType %s , [%s , %s ] -[width %d , height %d ] "
                , requestMemberVideoSSRC ,videoInfo.getSourceType() , member.getNickName() , member.getAccount() , DensityUtil.px2dip(RongXinApplicationContext.getContext(), videoInfo.getView().getWidth())
                , DensityUtil.px2dip(RongXinApplicationContext.getContext(), videoInfo.getView().getHeight()) );
        return requestMemberVideoSSRC;
    }

    /**
     * 通知结果码
     * @param result 结果
     * @param member 与会人员
     * @param isRequest 是否订阅
     */
    public static void obtainOnMemberVideoFrameChanged(boolean result, NetMeetingMember member, boolean isRequest) {
        LDLogger.i("ConferenceService", "onMemberVideoFrameChanged isRequest " + isRequest + " mConferenceId " + instance.mMeetingNo + " account " + member.getAccount());
        if (instance == null) {
            return;
        }
        // Notifications go out only when equalsNo accepts the current meeting number and a UI stub
        // is attached. Otherwise they are dropped without a callback.
        if (!instance.equalsNo(instance.mMeetingNo)) {
            return;
        }
        if (instance.mUIStub == null) {
            return;
        }
        instance.mUIStub.obtainVideoFrameChange(isRequest, result, member);
        // obtainVideoFrameChange fires for every outcome, but onRemoteSourceChanged fires only on
        // success.
        if (result) { // 设置当前绘制视频与会对象成功
            instance.mUIStub.onRemoteSourceChanged(isRequest, member);
        }
    }

    /**
     * 重新订阅视频流
     * @param member 与会人员
     * @param view 渲染视频的视图
     * @param isScreenShare 屏幕分享
     * @return 订阅的请求码
     */
    public static int resetMemberVideoSSRC(NetMeetingMember member, View view , boolean isScreenShare) {
        if (view == null) {
            LogUtil.e("ConferenceService" , " resetMemberVideoSSRC view is null ");
            return -1;
        }
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || member.equals(self())) {
            return -1;
        }
        if (view.getWidth() < (instance.defaultScreenWidth / 2 + DensityUtil.dip2px(50f))) {
            member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.SMALL);
        } else {
            member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.BIG);
        }
        ECConferenceVideoInfo videoInfo = buildRestConferenceVideoInfo(member, view);
        if (isScreenShare) {
            videoInfo.setVideoTag(member.getAccount() + "screenShare"); // 设置本次订阅视频标识
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen);
        } else {
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        }
        // A view that has not been laid out yet reports 0, so fixed 390 x 660 defaults are set on
        // the info for that case only.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            videoInfo.defaultWidth = 390;
            videoInfo.defaultHeight = 660;
        }
        int resetMemberVideoSSRC = conferenceManager.resetMemberVideoSSRC(videoInfo); // 重新订阅视频流
        if (resetMemberVideoSSRC == 0) {
            obtainOnMemberVideoFrameChanged(true, member, true);
        } else if (resetMemberVideoSSRC == 171558) { //用户未订阅该视频流，重新订阅
            // The fallback always asks for camera video without a frame-change notification
            // (isRequest and isScreenShare both false), whatever isScreenShare was on entry. Its
            // return code replaces the reset code returned to the caller.
            resetMemberVideoSSRC = startRequestFrameOnMain(member, view, false , false);
        }
        LogUtil.e("ConferenceService" , resetMemberVideoSSRC + "  resetMemberVideoSSRC" + member.getNickName() +  " account"
                + " width is " + DensityUtil.px2dip(RongXinApplicationContext.getContext(), view.getWidth())
                + " height is "  + DensityUtil.px2dip(RongXinApplicationContext.getContext(), view.getHeight()));
        return resetMemberVideoSSRC;
    }



    public static ECConferenceVideoInfo buildConferenceVideoInfo(NetMeetingMember member, View surfaceView) {
        ECConferenceVideoInfo info = new ECConferenceVideoInfo();
        info.setConferenceId(instance.mMeetingNo);
        info.setView(surfaceView);
        // The multiple depends on the size state just set by the caller. NONE is treated like
        // SMALL here.
        if (member.getVideoSizeState() == NetMeetingMember.VIDEO_SIZE.BIG) {
            info.multiple = 50;
        } else {
            info.multiple = 1;
        }
        ECAccountInfo eCAccountInfo = new ECAccountInfo();
        eCAccountInfo.setAccountId(member.getAccount());
        eCAccountInfo.setDeviceType(member.getDeviceType());
        info.setMember(eCAccountInfo);
        return info;
    }

    public static ECConferenceVideoInfo buildRestConferenceVideoInfo(NetMeetingMember member, View surfaceView) {
        ECConferenceVideoInfo info = new ECConferenceVideoInfo();
        info.setConferenceId(instance.mMeetingNo);
        info.setView(surfaceView);
        info.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        if (member.getVideoSizeState() == NetMeetingMember.VIDEO_SIZE.BIG) {
            info.multiple = 50;
        } else {
            // Only the reset path sets divisor, and only for non-BIG members. BIG uses multiple
            // 50, every other size uses 1.
            info.divisor = 20;
            info.multiple = 1;
        }
        ECAccountInfo eCAccountInfo = new ECAccountInfo();
        eCAccountInfo.setAccountId(member.getAccount());
        eCAccountInfo.setDeviceType(member.getDeviceType());
        info.setMember(eCAccountInfo);
        return info;
    }

    /** 取消指定与会人员的视频数据订阅
     * @param employee 待移除的与会人员
     */
    public static void cancelRequestFrame(final NetMeetingMember employee , final boolean isReST , final boolean isSrceenShare) {
        LogUtil.i("ConferenceService", "cancelRequestFrame employee:%s", employee);
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || employee == null || employee.equals(self())) { // 判断当前与会对象是否为自已
            return;
        }
        ThreadManager.getIO().execute(new Runnable() {
            @Override
            public void run() {
                ECConferenceVideoInfo videoInfo = buildConferenceVideoInfo(employee, null);
                if (isSrceenShare) {
                    videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen);
                } else {
                    videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
                }
                // Size state becomes NONE before the stop call, whether or not the call succeeds.
                employee.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.NONE);
                int codeStatus = conferenceManager.stopRequestMemberVideoSSRC(videoInfo);
                // Listeners hear about the cancel only when isReST is set and the stop returned 0.
                // The notification carries isRequest false.
                if (codeStatus == 0 && isReST ) {
                    obtainOnMemberVideoFrameChanged(true, employee, false);
                }
                LogUtil.e("ConferenceService" , codeStatus + "  stopRequestMemberVideoSSRC " + employee.getNickName());
            }
        });
    }

    /** 取消指定与会人员的视频数据订阅
     * @param conferenceMemberInfo 待移除的与会人员
     */
    public static int cancelRequestFrameOnMain(NetMeetingMember conferenceMemberInfo , boolean isReST , boolean isSrceenShare) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || conferenceMemberInfo == null
                || conferenceMemberInfo.equals(self())) { // 判断当前与会对象是否为自已
            return -1;
        }
        ECConferenceVideoInfo videoInfo = buildConferenceVideoInfo(conferenceMemberInfo, null);
        if (isSrceenShare) {
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen);
        } else {
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        }
        conferenceMemberInfo.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.NONE);
        int codeStatus = conferenceManager.stopRequestMemberVideoSSRC(videoInfo);
        // The code 2 is used for screen share and 4 otherwise. It is removed from the member even
        // when the stop call failed.
        int code = isSrceenShare ? 2 : 4;
        conferenceMemberInfo.remove(code);
        if (codeStatus == 0 && isReST ) {
            obtainOnMemberVideoFrameChanged(true, conferenceMemberInfo, false);
        }
        LogUtil.e("ConferenceService" , codeStatus + "  stopRequestMemberVideoSSRC " + conferenceMemberInfo.getNickName());
        return codeStatus;
    }

    /**
     * Built only once. The speaker and frame flags depend on mMeetingNo at first call, so a later
     * change of meeting number does not update them.
     */
    public static synchronized NetMeetingMember self() {
        if (instance.self == null) {
            instance.self = new NetMeetingMember();
            instance.self.setAccount(AppMgr.getUserId());
            instance.self.type = NetMeetingMember.Type.IN;
            if (!TextUtil.isEmpty(instance.mMeetingNo) && instance.mMeetingNo.startsWith("0")) {
                instance.self.markSpeaker(true);
                instance.self.setFrameActivated(true);
            } else {
                instance.self.markSpeaker(false);
                instance.self.setFrameActivated(false);
            }
            instance.self.setNickName(AppMgr.getUserName());
            LogUtil.e("ConferenceService" , "instance.mMembers add self meetingno is " +instance.mMeetingNo);
            // Self is kept at index 0 of mMembers, and only when not already present.
            if (!instance.mMembers.contains(instance.self)) {
                instance.mMembers.add(0, instance.self);
            }
            // Tablets and phones pass different codes to getDeviceType.
            if (DeviceUtils.isTabletDevice(RongXinApplicationContext.getContext())) {
                instance.self.setDeviceType(YHCConferenceHelper.getDeviceType(11));
            } else {
                instance.self.setDeviceType(YHCConferenceHelper.getDeviceType(1));
            }
        }
        return instance.self;
    }
    public static void startConfLiveShare(ECConferenceManager.OnConferebceStartLiveListener listener){
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            // Without a manager the listener still gets a result: an ECError with code 400 and
            // empty strings. The same pattern is used by the other live and duration calls.
            ECError error = new ECError();
            error.errorCode = 400;
            listener.onResult(error , "" , "");
            return;
        }
        conferenceManager.conferenceStartLive(instance.mMeetingNo , false , true , listener);
    }

    public static void stopConfLiveShare(ECConferenceManager.OnConferenceStopLiveListener listener){
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            ECError error = new ECError();
            error.errorCode = 400;
            listener.onResult(error , "");
            return;
        }
        conferenceManager.conferenceStopLive(instance.mMeetingNo , listener);
    }
    public static void getConfLivePlayUrl(ECConferenceManager.OnConferenceGetPlayUrlListener listener){
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            ECError error = new ECError();
            error.errorCode = 400;
            listener.onResult(error , "" , "");
            return;
        }
        conferenceManager.conferenceGetPlayUrl(instance.mMeetingNo, listener);
    }

    /**
     * 延长会议时长
     */
    public static void confDelayDuration(int duration, ECConferenceManager.OnExtendDurationInConferenceListener listener){
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            ECError error = new ECError();
            error.errorCode = 400;
            listener.onExtendDurationInConference(error, null);
            return;
        }
        // The same duration is passed for both duration arguments.
        conferenceManager.extendDurationInConference(instance.mMeetingNo, duration , duration ,listener);
    }

    /**
     * 断开成员
     * @param member 成员
     */
    public static void disConnectConfMember(final NetMeetingMember member , final OnActionResultCallBack onActionResultCallBack){
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            onActionResultCallBack.onActionResult(400);
            return;
        }
        ConfCommonBean commonBean = new ConfCommonBean();
        commonBean.setConfId(ConferenceService.getInstance().mMeetingNo);
        commonBean.setMembers(handlerJsonObject(member));
        String data = YHCConferenceHelper.toJson(commonBean);
        LogUtil.d("ConferenceService" , "disConnectConfMember data is " + data);
        // The result is only shown as a toast. The callback is used only when the manager is
        // missing.
        conferenceManager.conferenceCommonByPath("/REST/Conference/Member/Disconnect?source=SDK", data, (error, json) -> {
            if (error.errorCode == 200) {
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_disconnect_success));
            } else {
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_disconnect_fail));
            }
        });
    }

    /**
     * 转让主持人
     * @param member 成员
     * @param onActionResultCallBack 回调
     */
    public static void transferModerator(final NetMeetingMember member, final OnActionResultCallBack onActionResultCallBack) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            onActionResultCallBack.onActionResult(400);
            return;
        }
        ConfCommonBean commonBean = new ConfCommonBean();
        commonBean.setConfId(ConferenceService.getInstance().mMeetingNo);
        commonBean.setMembers(handlerJsonObject(member));
        // The callback fires only on failure or a missing manager. Success is reported by toast
        // alone.
        conferenceManager.conferenceCommonByPath("/REST/Conference/Member/TransferModerator?source=SDK", YHCConferenceHelper.toJson(commonBean), (error, s) -> {
            if (error.errorCode == 200) {
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_become_host, member.getNickName()));
            } else {
                onActionResultCallBack.onActionResult(error.errorCode);
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_failed_set_host));
            }
        });
    }

    /**
     * 开启录制
     */
    public static void startConferenceRecord(final OnActionResultCallBack back) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager == null) {
            back.onActionResult(400);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        // The meeting number serves as both the output path and the conference id. The file name
        // is the start time down to the second, so two starts within one second share a name.
        bean.setOutputPath(instance.mMeetingNo);
        bean.setRecordType("mp4");
        bean.setOutputFilename(formatter.format(new Date()));
        bean.setModel("auto");
        bean.setConfId(instance.mMeetingNo);
        String json = YHCConferenceHelper.toJson(bean);
        LogUtil.d("ConferenceService" , "startConferenceRecord data is " + json);
        ecConferenceManager.conferenceCommonByPath("/REST/Conference/Record/Start?source=SDK", json, (error, result) -> {
            LogUtil.e("start record json is " + result);
            if (error.errorCode == 200) {
                // Recording state is set to 1 only on a 200 response. The callback receives the
                // error code in every case.
                instance.recordingState = 1;
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_open_record));
            } else {
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_open_record_fail) + error.errorCode);
            }
            back.onActionResult(error.errorCode);
        });
    }

}
