package com.yuntongxun.plugin.conference.conf;

import android.content.Intent;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.manager.inter.OnMembersChangeListener;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.ConferenceIsExternalDevice;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 当前已经加入会议的会议实例
 * 会议服务入口
 */
public class ConferenceService{

    private static ConferenceService instance = new ConferenceService();

    /**
     * 通话时长为负时的修正计数
     */
    private static int durationTag = -1;
    private static long amendTime = 0L;

    /**
     * 会议中的成员列表
     */
    public List<YHCConfMember> YHCConfMember_list;

    /**
     * 当前会议的聊天群组ID
     */
    public String chatGroupId;

    public boolean selfShare;
    public static String pcShareId;

    private NetMeetingMember self;
    public long mDuration = -1;

    /**
     * 会议成员列表
     */
    public ArrayList<NetMeetingMember> mMembers = new ArrayList<NetMeetingMember>();
    /**
     * 主持人发起的会议名字
     */
    public String mCallerName = RongXinApplicationContext.getContext().getString(R.string.yhc_str_network_meeting);
    /**
     * 当前会议的邀请者
     */
    private String mCallerId;
    private OnMembersChangeListener listener;

    public IConferenceView mUIStub;

    /**
     * 主持人是否开启视频
     */
    private boolean isOpenVideoOfHost = false;

    public void handlerMemberState(int state , NetMeetingMember member ,String code,
                                   ECConferenceEnums.ECControlMediaAction action, boolean isSpeaker) {
        // Members with hidden roles never get a state or type update. The only thing that can
        // happen for them is a screen-share start event, and only on a speaker update from someone
        // other than self.
        if (memberShouldHide(member.getRoleId())) {
            if (instance.mUIStub != null && isSpeaker) {
                if(checkState(state, 8)) {
                    instance.screenSharingState = 1;
                    ECAccountInfo accountInfo = new ECAccountInfo();
                    // The id is the land number for mobile members that have one, otherwise the
                    // account. Every event built in this method uses the same rule, so all events
                    // for one member carry the same id.
                    accountInfo.setAccountId(member.isMobile() && !TextUtil.isEmpty(member.getLandNum()) ? member.getLandNum() : member.getAccount());
                    accountInfo.setDeviceType(member.getDeviceType());
                    if (self().equals(accountInfo)) {
                        //自己的 截屏 忽略
                        LogUtil.e("ConferenceService" , "ignore checkState self open screen memberShouldHide.");
                        return;
                    }
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_START_SCREEN_SHARE , accountInfo);
                }
            }
            return;
        }
        LogUtil.e("ConferenceService" , "account = " + member.getAccount() + " state = " + state);
        if(TextUtil.isEmpty(member.getAccount())) {
            return;
        }
        // The raw state is stored before any branch runs, so it is recorded even when no type
        // change follows.
        member.setMemberState(state);

        // The branches are tested in a fixed order: 1024, then 512, then 256, then 2048. A state
        // matching several of them takes only the first matching branch.
        if (checkState(state, 1024)) {
            //正在邀请
            member.type = NetMeetingMember.Type.INVITE;
        }

        else if (checkState(state, 512)) {
            //拒绝邀请
            member.type = NetMeetingMember.Type.REJECT_INVITE;
            LogUtil.e("ConferenceService" , "handlerMemberState " + code);
            switchMemberRejectType(member, code);
        }

        else if (checkState(state, 256)) {

            ECAccountInfo accountInfo = new ECAccountInfo();
            accountInfo.setAccountId(member.isMobile() && !TextUtil.isEmpty(member.getLandNum())
                    ? member.getLandNum() : member.getAccount());
            accountInfo.setDeviceType(member.getDeviceType());

            // join is set only when the member was INVITE, OFF_LINE or EXIT and this is not a
            // speaker update. Repeated 256 states for a member already IN therefore log no second
            // join.
            boolean join = false;
            // For the local user, the log shows a localized string instead of the nickname.
            String nickName = member.getAccount().equals(AppMgr.getUserId()) ? RongXinApplicationContext.getContext().getString(R.string.yhc_str_already)
                    : member.getNickName();
            //邀请加入成员
            if (member.type == NetMeetingMember.Type.INVITE
                    || member.type == NetMeetingMember.Type.OFF_LINE
                    || member.type == NetMeetingMember.Type.EXIT) {
                if(!isSpeaker) {
                    join = true;
                    if (instance.mUIStub != null) {
                        instance.mUIStub.onUpdateConfLog(new ConferenceLog(chatGroupId, RongXinApplicationContext.getContext().getString(R.string.phone_msg_join, nickName)));
                    }
                }
            }

            //成员是否是会议发言成员
            boolean isAudio = false;
            if(checkState(state, 64)) {
                //会议发言者成员
                isAudio = true;
            }
            // The speaker mark follows flag 64 on every 256 state, so it is cleared when that flag
            // is absent.
            member.markSpeaker(isAudio);
            // The type becomes IN before the apply and to-spokes checks, so those checks can still
            // override it.
            member.type = NetMeetingMember.Type.IN;

            //视频开关状态
            if(isSpeaker
                    || ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo == action
                    || ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish == action) {
                //同步视频标记
                if(checkState(state, 4) ) {
                    member.setFrameActivated(true);
                    if(instance.mUIStub != null) {
                        instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_VIDEO_OPEN_ACTION , accountInfo);
                    }
                } else {
                    member.setFrameActivated(false);
                    if(instance.mUIStub != null) {
                        instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_VIDEO_ClOSE_ACTION , accountInfo);
                    }
                }
            }

            if(checkState(state, 131072)) {
                //成员申请上麦
                member.type = NetMeetingMember.Type.APPLY_SPOKES_SELF;
                // Only the creator is told about a request to speak.
                if(instance.mUIStub != null && isCreator()) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_MEMBER_REQUEST_TO_SPOKES , accountInfo);
                }
            } else {
                if(member.type == NetMeetingMember.Type.APPLY_SPOKES_SELF) {
                    member.type = NetMeetingMember.Type.IN;
                }
            }

           // Flags 131072 and 65536 can both be present. Because 65536 is tested after 131072,
           // TO_SPOKES_BY_OTHER overrides APPLY_SPOKES_SELF in that case.
           if(checkState(state, 65536)) {
               //被其他成员设置上麦中
               member.type = NetMeetingMember.Type.TO_SPOKES_BY_OTHER;
           } else {
               if(member.type == NetMeetingMember.Type.TO_SPOKES_BY_OTHER) {
                   member.type = NetMeetingMember.Type.IN;
               }
           }

            /* 屏幕共享 */
            if(instance.mUIStub != null && isSpeaker) {
                if(checkState(state, 8)) {
                    instance.screenSharingState = 1;
                    if (self().equals(accountInfo)) {
                        //自己的 截屏 忽略
                        LogUtil.e("ConferenceService" , "ignore checkState self open screen.");
                    } else {
                        instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_START_SCREEN_SHARE , accountInfo);
                    }
                }
            }

            if(join) {
                // The member is added once; a member already in the list is not added again. The
                // listener receives a one-element list holding this member.
                if (!getMembers().contains(member)) {
                    //添加新成员
                    this.getMembers().add(member);
                }
                if (instance.mUIStub != null) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_MEDIA_JOIN, accountInfo);
                }

                if (listener != null) {
                    List<ECAccountInfo> l = new ArrayList<>();
                    l.add(accountInfo);
                    listener.onMembersChange(ConferenceEvent.VAR_MEDIA_JOIN, l);
                }
            }

        }

        else if(checkState(state, 2048)) {
            //断开
            // 媒体连接已断开，则提示成员不能收听。
            boolean active = member.active();
            member.type = NetMeetingMember.Type.OFF_LINE;
            if(instance.mUIStub != null && active) {
                ECAccountInfo accountInfo = new ECAccountInfo();
                accountInfo.setAccountId(member.isMobile() && !TextUtil.isEmpty(member.getLandNum()) ?
                        member.getLandNum() : member.getAccount());
                accountInfo.setPhoneNumber(member.getLandNum());
                accountInfo.setDeviceType(member.getDeviceType());
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(String.format(RongXinApplicationContext.getContext().getString(R.string.yhc_str_media_disconnection), member.getNickName())));
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CUT, accountInfo);
            }
        }

        else if((state & 0) == 0){
            // 媒体连接已释放，则提示成员不能收听。
            boolean active = member.active();
            member.type = NetMeetingMember.Type.OFF_LINE;
            if(instance.mUIStub != null && active) {
                ECAccountInfo accountInfo = new ECAccountInfo();
                accountInfo.setAccountId(member.isMobile() && !TextUtil.isEmpty(member.getLandNum()) ?
                        member.getLandNum() : member.getAccount());
                accountInfo.setPhoneNumber(member.getLandNum());
                accountInfo.setDeviceType(member.getDeviceType());
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(String.format(RongXinApplicationContext.getContext().getString(R.string.yhc_str_media_disconnection), member.getNickName())));
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CUT, accountInfo);
            }
        }

        else {
            member.type = NetMeetingMember.Type.OFF_LINE;
        }
    }

    /**
     * The host camera flag is stored even when no member matches. Only the first matching member
     * is updated, and the PC desktop share entry is never matched. Because code is null and
     * isSpeaker is false, no reject reason or screen-share event comes from here.
     */
    private void markMemberSpkOpt(ECAccountInfo target, String ssrc, int state,
                                  ECConferenceEnums.ECControlMediaAction action,
                                  boolean isCameraOpen) {
        this.isOpenVideoOfHost = isCameraOpen;
        if(this.mMembers == null) {
            return;
        }

        if (target != null) {
            for (NetMeetingMember member : this.mMembers) {
                if (member != null && member.equals(target) && !"&*PC桌面共享*&".equals(member.getNickName())) {
                    // A role id of zero or below in the update keeps the member's existing role.
                    if(target.getRoleId() > 0) {
                        member.setRoleId(target.getRoleId());
                    }
                    member.setVideoSsrc(ssrc);
                    handlerMemberState(state, member, null , action, false);
                    return;
                }
            }
        }
    }

    /**
     * Only the first matching member gets a reject type and a log line.
     */
    private void markMemberReject(ECAccountInfo target, String reason) {
        if (target != null) {
            if(this.mMembers == null) {
                return;
            }
            for (NetMeetingMember member : this.mMembers) {
                if (member != null && member.equals(target) ) {
                    String str = switchMemberRejectType(member, reason);
                    if(this.mUIStub != null) {
                        this.mUIStub.onUpdateConfLog(new ConferenceLog(member.getNickName() + str));
                    }
                    return;
                }
            }
        }
    }

    /**
     * 根据拒绝码设置成员状态
     * @param code 拒绝码
     * @return 对应的原因描述
     */
    private static String switchMemberRejectType(NetMeetingMember member, String code) {
        String reason = null;
        if(TextUtil.isEmpty(code)) {
            return reason;
        }
        switch (code) {
            case "107771":// = 107771;// 暂离、不在电脑前
                member.type = NetMeetingMember.Type.HALT;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_halt);
                break;
            case "107770":// = 107770;// 关机
                member.type = NetMeetingMember.Type.POWER_OFF;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_shutdown);
                break;
            case "107774":// = 107774;// 号码错误、通知号码为空号
                member.type = NetMeetingMember.Type.ERROR_NUM;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_invalid_number);
                break;
            case "107775":// = 107775;// 未接
                member.type = NetMeetingMember.Type.MISS_CALLS;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_missed_calls);
                break;
            case "107773":// = 107773;// 通话中
                member.type = NetMeetingMember.Type.BUSY;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_on_call);
                break;
            case "107603":// = 107603;// 拒绝
            case "107781":// = 107781;// 拒绝
                member.type = NetMeetingMember.Type.REJECT_INVITE;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_refuse_an_invitation);
                break;
            default:
                member.type = NetMeetingMember.Type.UNABLE_CONNECT;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_not_available);
                break;
        }

        return reason;
    }

    /**
     * If self is among the removed members, the method shows a toast, broadcasts the kick-off
     * intent, exits the meeting and ignores the rest of the list.
     */
    private void markMemberRemove(List<ECConferenceMemberInfo> memberInfos) {
        if(memberInfos == null || memberInfos.size() <= 0) {
            return;
        }
         NetMeetingMember exitMember = null;
        for (ECConferenceMemberInfo memberInfo : memberInfos) {
            NetMeetingMember self = self();
            if(self != null && self.equals(memberInfo.getMember())) {
                ConfToasty.normal(RongXinApplicationContext.getContext().getString(R.string.yhc_str_please_out_meeting));
                RongXinApplicationContext.sendBroadcast(new Intent("com.yuntongxun.action.intent.conf_kick_off_conf"));
                exitMeeting(true);

                break;
            }
            for (NetMeetingMember member : this.mMembers) {
                if (member != null && member.equals(memberInfo.getMember())) {
                    member.type = NetMeetingMember.Type.KICK_OUT;
                    member.setFrameActivated(false);
                    exitMember = member;
                    if(this.mUIStub != null) {
                        this.mUIStub.onUpdateConfLog(new ConferenceLog(RongXinApplicationContext.getContext().getString(R.string.phone_msg_remove, member.getNickName())));
                        this.mUIStub.onUpdateConfLog(new ConferenceLog(chatGroupId, RongXinApplicationContext.getContext().getString(R.string.phone_msg_exit, member.getNickName())));
                    }
                    break;
                }
            }
        }
        if(this.mMembers != null) {
            // Only the last member matched in the loop is removed from the list; other matches
            // stay in it with type KICK_OUT. When nothing matched, exitMember is null and
            // ArrayList.remove changes nothing.
            this.mMembers.remove(exitMember);
        }
    }

    /**
     * Does nothing when there is no call manager. Otherwise it detaches the VoIP call listener.
     */
    private void unInitCallEvent() {
        ECVoIPCallManager callManage = ECDevice.getECVoIPCallManager();
        if(callManage == null) {
            return;
        }
        //移除通话事件监听
        callManage.setOnVoIPCallListener(null);
        ECDevice.getECVoIPSetupManager();
    }

    /**
     * 获取通话时间
     * @return 返回通话时间秒
     */
    public static long getDuration() {
        return getDuration(0);
    }

    /**
     * 获取通话时间
     * @return 返回通话时间秒
     */
    public static long getDuration(long confServerTime) {
        // Treats mDuration as a start time in milliseconds and returns whole seconds since it,
        // shifted back by confServerTime. Example: now 100000, confServerTime 0, mDuration 40000
        // gives 60. A value of zero or below, including the initial -1, means not started and
        // gives 0.
        if(instance == null
                || instance.mDuration <= 0
                ) {
            return 0;
        }
        long dur = System.currentTimeMillis() - confServerTime - instance.mDuration;
        // A negative difference does not return a negative number. Each such call increments the
        // static durationTag from -1, so successive negative readings return 0, 1, 2 and so on.
        // durationTag is only ever incremented here.
        if(dur < 0) {
            amendTime = (++durationTag) * 1000;
            return amendTime / 1000;
        }
        return dur / 1000;
    }

    /**
     * Stores the given value as the start time read by getDuration and returns it unchanged.
     */
    public static long setDuration(long duration) {
        if(instance == null) {
            return 0;
        }
        instance.mDuration = duration;
        return duration;
    }

    public static long getConferenceDuration(){
        return instance.confDuration;
    }
    /**
     * Parses realStarttime in the device's default time zone. Example: a start of 10:00:00 and a
     * current time of 10:01:30 give 90. A null or unparsable value gives 0.
     */
    public static long getRealDuration(){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff = 0;
        try {
            Date d = sdf.parse(instance.realStarttime);
            diff=new Date().getTime()-d.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }

        return diff/1000;
    }

    public static boolean isCreator() {
        NetMeetingMember self = self();
        if(self == null) {
            return false;
        }
        return isCreator(self.getRoleId());
    }

    /**
     * Returns false when LiveService has no instance or no channel.
     */
    public boolean isExternalDevice(){
        RLChannel channel = null;
        if (LiveService.getInstance() ==  null){
            channel = null;
        }else {
            channel = LiveService.getInstance().getChannel();
        }
        if (channel != null && channel.getIsExternalDevice() == ConferenceIsExternalDevice.videoWithExternal){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isHost() {
        return isCreator();
    }

    /**
     * Role ids 1, 2, 4, 5, 7 and 8 count as creator roles; a member with an empty account never
     * does.
     */
    public static boolean memberIsCreator(NetMeetingMember member) {
        if(member == null) {
            return false;
        }
        boolean ret = false;
        if(!TextUtil.isEmpty(member.getAccount())) {
            ret = member.getRoleId() == 1 || member.getRoleId() == 2
                    || member.getRoleId() == 4 || member.getRoleId() == 5
                    || member.getRoleId() == 7 || member.getRoleId() == 8;
        }
        return ret;
    }

    /**
     * A null member or one with an empty account is treated as hidden.
     */
    public static boolean memberShouldHide(NetMeetingMember member) {
        if(member == null || TextUtil.isEmpty(member.getAccount())) {
            return true;
        }
        return memberShouldHide(member.getRoleId());
    }

    /**
     * Role ids 4, 5 and 6 count as devices. Roles 4 and 5 also count as creator roles in
     * memberIsCreator.
     */
    public static boolean memberIsDevice(NetMeetingMember member) {
        if(member == null || TextUtil.isEmpty(member.getAccount())) {
            return false;
        }
        return member.getRoleId() == 4
                || member.getRoleId() == 5
                || member.getRoleId() == 6;
    }

    /**
     * 白板应用
     * @return
     */
    public static boolean isWbHost() {
        return isWbHost(self());
    }

    /**
     * 是否是白板创建者
     * @param self
     * @return
     */
    public static boolean isWbHost(NetMeetingMember self) {
        ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
        if(wbInfo == null) {
            return false;
        }
        String wbAccount = wbInfo.getUserId();
        // 去掉@及之后的部分
        if(wbAccount != null && wbAccount.contains("@")) {
            wbAccount = wbAccount .substring(0, wbAccount.indexOf("@"));
        }
        return // 白板信息
                wbInfo != null
                        // 待判断的成员
                        && self != null
                        // 信息需要完整
                        && !TextUtil.isEmpty(wbAccount)
                        // 判断帐号和设备类型
                        && (wbAccount.equals(self.getAccount()) && self.getDeviceType() == wbInfo.getDeviceType()
                        // 或只判断帐号
                        || wbAccount.equals(self.getAccount()));
    }

    /**
     * Here the whiteboard user id is compared whole, without cutting at "@". Returns "" when no
     * active member matches.
     */
    public static String getWbssCreaterName(){
        String name = "";
        ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
        List<NetMeetingMember> members = getActiveMembers();
        if (wbInfo != null && members != null) {
            for (NetMeetingMember member : getActiveMembers()) {
                if (wbInfo.getUserId().equals(member.getAccount())) {
                    name = member.getNickName();
                    break;
                }
            }
        }
        return name;
    }


    static String getCallName() {
        if(instance == null) {
            return null;
        }
        return instance.mCallerName;
    }

    /**
     * 当前会议的邀请者
     * @return
     */
    public String getInviteId() {
        if(instance == null) {
            return null;
        }
        return instance.mCallerId;
    }

    /**
     * 设置当前会议的邀请者
     */
    public void setInviteId(String inviteId) {
        if(instance == null) {
            return;
        }
        instance.mCallerId = inviteId;
    }

    /**
     * @return 返回会议成员列表
     */
    public static List<NetMeetingMember> getMembers() {
        if(instance == null) {
            return null;
        }
        return instance.mMembers;
    }

    /**
     * @return 返回已加入会议的成员列表
     */
    public static List<NetMeetingMember> getActiveMembers() {
        if(instance == null) {
            return null;
        }
        List<NetMeetingMember> activeMmbers = new ArrayList<>();
        for(NetMeetingMember m : instance.mMembers) {
            if(m == null
                    || "&*PC桌面共享*&".equals(m.getNickName())
                    || memberShouldHide(m.getRoleId())) {
                continue;
            }
            if(m.active()) {
                activeMmbers.add(m);
            }
        }
        return activeMmbers;
    }

    /**
     * @return 会议未加入的成员列表
     */
    public static List<NetMeetingMember> getNotJoinMembers() {
        if(instance == null) {
            return null;
        }
        List<NetMeetingMember> notJoinMembers = new ArrayList<>();
        for(NetMeetingMember m : instance.mMembers) {
            if(m == null
                    || "&*PC桌面共享*&".equals(m.getNickName())
                    || memberShouldHide(m.getRoleId())) {
                continue;
            }

            if(!m.active()) {
                notJoinMembers.add(m);
            }
        }
        return notJoinMembers;
    }

    /**
     * @return 返回可以发言的成员
     */
    public static List<NetMeetingMember> getCanSpeakerMembers() {
        List<NetMeetingMember> activeMmbers = getActiveMembers();
        List<NetMeetingMember> canSpeakerMembers = new ArrayList<>();
        for(NetMeetingMember m : activeMmbers) {
            if(m.canSpeaker()) {
                canSpeakerMembers.add(m);
            }
        }
        return canSpeakerMembers;
    }

    /**
     * 返回一个除自己之外的参会人员
     * @return
     */
    public static NetMeetingMember getRandomMember() {
        if(instance == null) {
            return null;
        }
        List<NetMeetingMember> activeMmbers = getActiveMembers();
        for(NetMeetingMember m : activeMmbers) {
            if(!self().equals(m)) {
                return m;
            }
        }
        return null;
    }

    public static List<YHCConfMember> getPhoneMembers(){
        if(instance == null){
            return null;
        }
        return instance.YHCConfMember_list;
    }

    /**
     * 检索当前与会者成员，返回与账号的成员对象
     * @param userName
     * @return
     */
    public static NetMeetingMember getMemberUser(String userName) {
        return getMemberUser(userName , null);
    }
    /**
     * 检索当前与会者成员，返回与账号的成员对象
     * @return
     */
    public static NetMeetingMember getMemberUser(NetMeetingMember member) {
        if(member == null) {
            return null;
        }
        return getMemberUser(member.getAccount() , member.getDeviceType());
    }
    /**
     * 检索当前与会者成员，返回与账号的成员对象
     * @return
     */
    public static NetMeetingMember getMemberUser(ECAccountInfo member) {
        if(member == null) {
            return null;
        }
        return getMemberUser(member.getAccountId() , member.getDeviceType());
    }

    /**
     * 检索当前与会者成员，返回与账号的成员对象
     * @param userName
     * @param deviceType 指定设备类型
     * @return
     */
    public static NetMeetingMember getMemberUser(String userName , ECDeviceType deviceType) {
        if(TextUtil.isEmpty(userName)) {
            return null;
        }
        List<NetMeetingMember> members = getMembers();
        NetMeetingMember member = null;
        if(members != null) {
            for (int i = 0 ; i < members.size() ; i++) {
                NetMeetingMember ele = members.get(i);
                // Entries with no account, and the PC desktop share entry, never match.
                if (ele == null || TextUtil.isEmpty(ele.getAccount()) || "&*PC桌面共享*&".equals(ele.getNickName())) {
                    continue;
                }
                if(ele.getAccount().equals(userName)) {
                    if(deviceType == ECDeviceType.UN_KNOW || deviceType == null || deviceType == ele.getDeviceType()) {
                        ele.setIndex(i);
                        member = ele;
                        break;
                    }
                }
            }
        }
        return member;
    }

    /**
     * 屏幕共享用户信息
     * @return
     */
    public NetMeetingMember getScreenShareMemberInfo() {
        List<NetMeetingMember> members = getMembers();
        if (members != null) {
            for (NetMeetingMember ele : members) {
                if (ele == null) {
                    continue;
                }
                if (isHaveScreenSharing()) {
                    if (selfShare) {
                        // 获取app分享的用户id
                        RLUserAgent clientInfo = UserManager.getClientInfo();
                        if (!TextUtil.isEmpty(ele.getAccount()) && ele.getAccount().equals(clientInfo.getUid())) {
                            return ele;
                        }
                    } else if (!TextUtil.isEmpty(ele.getAccount()) && ele.getAccount().equals(pcShareId)) {
                        return ele;
                    }
                }
            }
        }
        return null;
    }


}
