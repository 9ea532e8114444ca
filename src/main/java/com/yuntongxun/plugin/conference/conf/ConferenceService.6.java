package com.yuntongxun.plugin.conference.conf;

import android.content.Intent;
import android.text.TextUtils;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceCondition;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceFilterInfo;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.helper.TimePickerUtil;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.OnMembersChangeListener;
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDConfActivity;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.conference.view.widget.VoipSmallWindow;
import com.yuntongxun.plugin.live.R;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Single shared instance, created eagerly; the static helpers below read and write its fields
 * directly.
 */
public class ConferenceService {

    private static ConferenceService instance = new ConferenceService();


    /**
     * 会议号
     */
    public String mMeetingNo;

    public VoipSmallWindow mVoipSmallWindow;


    private NetMeetingMember self;

    /**
     * Members of the current conference. upDateMeetingMembers merges entries into this list and
     * clearExitMembers prunes it.
     */
    public ArrayList<NetMeetingMember> mMembers = new ArrayList<>();

    private OnMembersChangeListener listener;

    public IConferenceView mUIStub;


    private boolean allowOutCall;

    private int joinState;


    /**
     * 将传入的参数转换成im组成的ECConferenceMemberInfo
     */
    private static List<ECConferenceMemberInfo> getEcConferenceMembers(List<YHCConfMember> members) {
        // Skips null entries, entries without an account, and the entry whose account equals the
        // local mobile number. Each member that remains carries the invite notice text as its app
        // data.
        List<ECConferenceMemberInfo> conferenceMemberInfos = new ArrayList<>();
        for (YHCConfMember member : members) {
            if (member == null) {
                continue;
            }
            if (TextUtil.isEmpty(member.getAccount())) {
                continue;
            }
            if (member.getAccount().equals(AppMgr.getMobile())) {
                continue;
            }
            ECConferenceMemberInfo memberInfo = new ECConferenceMemberInfo();
            ECAccountInfo accountInfo = buildAccountInfo(member);
            memberInfo.setMember(accountInfo);
            memberInfo.setAppData(RongXinApplicationContext.getContext().getString(R.string.yhc_str_invite_notice));
            memberInfo.setUserName(member.getName());
            conferenceMemberInfos.add(memberInfo);
        }
        return conferenceMemberInfos;
    }


    /**
     * 初始化参加的成员
     */
    public static ECAccountInfo buildAccountInfo(NetMeetingMember member) {
        ECAccountInfo accountInfo = new ECAccountInfo();
        String landNumber ;
        // For a mobile member with a land number, that number is the account id. Otherwise the
        // account is used.
        if(member.isMobile() && !TextUtil.isEmpty(member.getLandNum())){
            landNumber = member.getLandNum();
        }else{
            landNumber = member.getAccount();
        }
        accountInfo.setAccountId(landNumber);
        ECConferenceEnums.ECAccountType accountType =
                ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
        if (member.isMobile()) {
            // Mobile members are sent as phone-number accounts, even when the land number is
            // empty.
            accountInfo.setPhoneNumber(member.getLandNum());
            accountType = ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber;
        }
        accountInfo.setUserName(member.getNickName());
        accountInfo.setEcAccountType(accountType);
        accountInfo.setDeviceType(member.getDeviceType());
        accountInfo.setRoleId(-1);
        return accountInfo;
    }


    public static ECAccountInfo buildAccountInfo(YHCConfMember member) {
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(member.getAccount());
        ECConferenceEnums.ECAccountType accountType =
                ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
        if (member.isOutCall()) {
            accountInfo.setPhoneNumber(member.getPhoneNum());
            accountType = ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber;
        }
        accountInfo.setUserName(member.getName());
        // Only a positive role id is passed on. Zero or a negative value becomes -1.
        if(member.getRoleId() > 0){
            accountInfo.setRoleId(member.getRoleId());
        }else {
            accountInfo.setRoleId(-1);
        }
        accountInfo.setEcAccountType(accountType);
        return accountInfo;
    }


    private static ECConferenceMemberInfo buildECConferenceMemberInfo(final NetMeetingMember member, String userName) {
        if (member == null) {
            return null;
        }
        final ECConferenceMemberInfo memberInfo = new ECConferenceMemberInfo();
        // A null or empty app data is sent as an empty string. The user name is set only when a
        // non-empty one is given.
        memberInfo.setAppData(BackwardSupportUtil.isNullOrNil(member.getAppData()) ? "" : member.getAppData());
        if (!BackwardSupportUtil.isNullOrNil(member.getAccount())) {
            ECAccountInfo accountInfo = new ECAccountInfo();
            accountInfo.setAccountId(member.getAccount());
            ECConferenceEnums.ECAccountType accountType = member.isMobile() ? ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber : ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
            accountInfo.setEcAccountType(accountType);
            if (!BackwardSupportUtil.isNullOrNil(userName)) {
                accountInfo.setUserName(userName);
                memberInfo.setUserName(userName);
            }
            accountInfo.setDeviceType(member.getDeviceType());
            memberInfo.setMember(accountInfo);
        }
        return memberInfo;
    }

    private static ECConferenceMemberInfo buildECConferenceMemberInfo(final YHCConfMember member) {
        if (member == null) {
            return null;
        }

        final ECConferenceMemberInfo memberInfo = new ECConferenceMemberInfo();
        // Without an account, the returned info carries no member account at all.
        if (!BackwardSupportUtil.isNullOrNil(member.getAccount())) {
            ECAccountInfo accountInfo = new ECAccountInfo();
            accountInfo.setAccountId(member.getAccount());
            ECConferenceEnums.ECAccountType accountType = member.isOutCall() ? ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber : ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
            accountInfo.setEcAccountType(accountType);
            if(member.getRoleId() > 0){
                accountInfo.setRoleId(member.getRoleId());
            }else {
                accountInfo.setRoleId(-1);
            }
            memberInfo.setMember(accountInfo);
        }
        return memberInfo;
    }

    private static Intent buildIntent(boolean isCreate, String group, int otherJoinState, int selfJoinState, int conftype, String netName, boolean isUpInvite, int maxJoinNum, String... creatorStr) {
        // Uses a default duration of 30.
        return buildIntent(isCreate, group, otherJoinState, selfJoinState, conftype, netName, isUpInvite, 30, maxJoinNum, creatorStr);
    }

    private static Intent buildIntent(boolean isCreate, String group, int otherJoinState, int selfJoinState, int conftype, String netName, boolean isUpInvite, int duration, int maxJoinNum, String... creatorStr) {

        final Intent intent = new Intent();
        final Class intentClz = getLayout();
        intent.setClass(RongXinApplicationContext.getContext(), intentClz);
        intent.putExtra("confrunningactivity_conf_name", group);
        intent.putExtra("confrunningactivity_other_join_state", otherJoinState);
        intent.putExtra("confrunningactivity_self_join_state", selfJoinState);
        intent.putExtra("confrunningactivity_conftype", conftype);
        intent.putExtra("confrunningactivity_conf_max_members", maxJoinNum);
        intent.putExtra("confrunningactivity_join_name", netName);
        intent.putExtra("confrunning_is_up_invite", isUpInvite);
        intent.putExtra("confrunning_is_conf_create", isCreate);
        intent.putExtra("confrunningactivity_conf_duration", duration);
        // Only the first creatorStr value is used; any others are ignored.
        if (creatorStr.length > 0) {
            intent.putExtra("confrunningactivity_is_creator", creatorStr[0]);
        }
        // Only a non-create launch gets FLAG_ACTIVITY_NEW_TASK. A start from the application
        // context needs it, so create launches rely on the caller's context instead.
        if (!isCreate) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Class<?> getLayout() {
        // 读取布局模式，目前所有模式都使用同一个界面
        ECPreferences.getSharedPreferences().getInt("com.yuntongxun.conf.layout_mode", 1);
        return AVDConfActivity.class;
    }

    public void onMiniWindow() {
        onMiniWindow(-1);
    }

    public void onMiniWindow(long callTime) {
        if (null != instance) {
            instance.getWin(callTime);
        } else {
            return;
        }
    }

    public static void onGroupMeetMiniWindow(NetMeetingMember meetData) {
        if (null != instance) {
            instance.getMeetWin(meetData);
        } else {
            return;
        }
    }

    public void getMeetWin(NetMeetingMember meetData) {
        mVoipSmallWindow = getVoipSmallWindow();
        mVoipSmallWindow.showSmallWindow(200, 263, meetData, -1);

    }


    public static void queryMeetingMember(String group, ECConferenceManager.OnGetMembersListener listener) {
        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (null == ecConferenceManager) {
            if (null != listener) {
                ECError error = new ECError();
                // With no conference manager, a given listener gets errorCode 816001 and a null
                // list. Without a listener the call does nothing.
                error.errorCode = 816001;
                listener.onGetMember(error, null);
            }
            return;
        }
        // A null or empty group falls back to the current meeting number.
        if (BackwardSupportUtil.isNullOrNil(group)) {
            group = instance.mMeetingNo;
        }
        ECConferenceFilterInfo filterInfo = new ECConferenceFilterInfo();
        // Fetches the first page of up to 2000 members in a single request.
        filterInfo.setNumber(0);
        filterInfo.setSize(2000);
        ecConferenceManager.getMemberListOfConference(group, filterInfo, listener == null ? new ECConferenceManager.OnGetMembersListener() {

            @Override
            public void onGetMember(ECError ecError, List<ECConferenceMemberInfo> list) {
                // The default listener dismisses the progress dialog and may raise the init event
                // before checking the error code, so both happen even when the query fails.
                if (null != instance && instance.mUIStub != null) {
                    instance.mUIStub.onDisPostingDialog();
                }

                if (!TextUtil.isEmpty(instance.mMeetingNo) && instance.mMeetingNo.startsWith("0") && ConferenceService.isInComing()) {
                    if (null != instance && instance.mUIStub != null) {//主动触发
                        instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CONFERENCE_INIT, instance.mMeetingNo);
                    }
                }

                if (ecError.errorCode != 200) {
                    return;
                }
                // An empty or null member list leaves the UI untouched.
                if (!(list == null || list.isEmpty())) {
                    if (instance == null || instance.mMembers == null) {
                        return;
                    }
                    if (instance.mUIStub != null) {
                        instance.mUIStub.onUpdataMeetingMembers(true, list, true);
                    }

                    if (ConferenceService.isInComing()) {
                        if (null != instance && instance.mUIStub != null) {//主动触发
                            instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CONFERENCE_INIT, instance.mMeetingNo);
                        }
                    }
                }
            }
        } : listener);

    }


    public static void queryConference(String group, ECConferenceManager.OnGetConferenceListener listener) {

        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (null == ecConferenceManager) {
            return;
        }
        if (BackwardSupportUtil.isNullOrNil(group)) {
            group = instance.mMeetingNo;
        }
        ecConferenceManager.getConference(group, listener == null ? new ECConferenceManager.OnGetConferenceListener() {
            @Override
            public void onGetConference(ECError ecError, ECConferenceInfo ecConferenceInfo) {
                // The allow-call-out flag and join state are only updated on code 200; otherwise
                // the previous values stay.
                if (ecError.errorCode == 200) {
                    instance.allowOutCall = (ecConferenceInfo.getAllowCallOut() == 1 ? true : false);
                    instance.joinState = ecConferenceInfo.getMemberJoinState();
                    LogUtil.e("ConferenceService", "queryConference result is " + ecError.errorCode);
                }

            }
        } : listener);
    }


    /**
     * 处理服务端返回的时间
     *
     * @return
     */
    public static String handlerTime(String time) {
        if (TextUtil.isEmpty(time)) {
            return "";
        }
        // Keeps the text between the first space and the last colon: " 09:30:15" after a date
        // gives "09:30". The input must contain a colon. With no space, the cut starts at index 0.
        time = time.substring(time.indexOf(" ") + 1, time.lastIndexOf(":"));
        return time;
    }

    public static long handlerDuration(ECConferenceInfo ecConferenceInfo) {
        // Returns the start time in epoch milliseconds, parsed with the pattern yyyy-MM-dd
        // HH:mm:ss, not a length of time.
        Date date1 = TimePickerUtil.parse(ecConferenceInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        return date1.getTime();
    }


    /**
     * Converts server member infos into NetMeetingMember entries, then merges them into mMembers.
     */
    public static void updateMembers(List<ECConferenceMemberInfo> _list, boolean isSync, boolean isMaster) {
        List<NetMeetingMember> meetingMembers = new ArrayList<NetMeetingMember>();
        for (ECConferenceMemberInfo memberInfo : _list) {
            if (memberInfo != null) {
                ECAccountInfo account = memberInfo.getMember();
                // Entries without an account, or with version 13, never reach the member list.
                if (account == null || memberInfo.version == 13) {
                    continue;
                }
                LogUtil.d("ConferenceService", "onUpdataMeetingMembers  = " + account.getAccountId());
                // For the master, the own account is never added as a member. Only a visitor's own
                // nickname is refreshed on self().
                if (isMaster && AppMgr.getUserId().equals(account.getAccountId())) {
                    NetMeetingMember member = self();
                    if (account.getAccountId().contains("vistor") && member != null) {
                        member.setNickName(!TextUtil.isEmpty(memberInfo.getUserName()) ? memberInfo.getUserName() : account.getAccountId());
                    }
                    continue;
                }
                // An existing entry with the same account and device type is reused and updated in
                // place. Otherwise a new member is created.
                NetMeetingMember member = getMemberUser(account.getAccountId(), account.getDeviceType());
                if (null == member) {
                    member = new NetMeetingMember();
                    member.setAccount(account.getAccountId());
                }
                // These flags are only ever set to true, so a reused member keeps any flag set
                // earlier.
                if (account.getEcAccountType() == ECConferenceEnums.ECAccountType.ECAccountType_AppNumber) {
                    member.setNotify(true);
                } else {
                    member.setMobile(true);
                }
                member.setActionTime(TextUtil.isEmpty(account.getActionTime()) ? "" : account.getActionTime());
                member.setJoinTime(TextUtil.isEmpty(memberInfo.getJoinTime()) ? "" : memberInfo.getJoinTime());
                member.setLandNum(account.getPhoneNumber());
                //角色处理
                if(account.getRoleId() > 0){
                    member.setRoleId(account.getRoleId());
                }
                member.setDeviceType(account.getDeviceType());

                String remarkName = "";
                // Remark lookup runs only for app-number members that are neither the local user
                // nor seen while a visitor is logged in. Phone-number members go straight to the
                // nickname branch.
                if (account.getEcAccountType() != ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber
                        && !AppMgr.getUserId().equals(member.getAccount())
                        && !AppMgr.getUserId().contains("vistor")) {
                    remarkName = YHCConferenceHelper.getNickName(RongXinApplicationContext.getContext(),
                            "just_remark", member.getAccount(), !member.isMobile() ? MEMBER_TYPE.MEMBER_APP_NUM : MEMBER_TYPE.MEMBER_PHONE_NUM);
                }
                if (!TextUtil.isEmpty(remarkName)) {
                    member.setRemark(remarkName);
                } else {
                    // When there is no remark, the server user name wins. Otherwise the name is
                    // looked up by account.
                    member.setNickName(!TextUtil.isEmpty(memberInfo.getUserName()) ? memberInfo.getUserName() : YHCConferenceHelper.getNickName(RongXinApplicationContext.getContext(),
                            member.getAccount(), member.getAccount(), !member.isMobile() ? MEMBER_TYPE.MEMBER_APP_NUM : MEMBER_TYPE.MEMBER_PHONE_NUM));
                }
                member.setVideoSsrc(account.getVideoSsrc());
                member.setMasterInfo(memberInfo.getMasterInfo());
                member.setDeviceUserId(memberInfo.getDeviceUserId());
                instance.handlerMemberState(memberInfo.getState(), member, memberInfo.getMember().getInviteResult(), null, isSync);
                //获取到会议的主持人
                if (member.active() && (member.getRoleId() == 1 || member.getRoleId() == 2)) {
                    instance.confHost = memberInfo.getMember();
                }
                meetingMembers.add(member);
            }
        }
        upDateMeetingMembers(meetingMembers);
    }


    /**
     * 更新会议成员列表
     */
    public static void upDateMeetingMembers(List<NetMeetingMember> members) {
        // A null or empty list leaves mMembers unchanged.
        if (members == null || members.size() < 1) {
            return;
        }
        for (NetMeetingMember member : members) {
            // Matching uses NetMeetingMember.equals. A matched entry keeps its identity and only
            // the fields below are copied over.
            if (instance.mMembers.contains(member)) {
                NetMeetingMember _item = instance.mMembers.get(instance.mMembers.lastIndexOf(member));
                _item.markSpeaker(member.canSpeaker());
                _item.type = member.type;
                _item.setVideoSsrc(member.getVideoSsrc());
                _item.setMasterInfo(member.getMasterInfo());
                _item.setMemberState(member.getMemberState());
                //角色处理
                if(member.getRoleId() > 0){
                    _item.setRoleId(member.getRoleId());
                }
                // An existing nickname is never overwritten. It is filled only when still null.
                if (_item.getNickName() == null) {
                    _item.setNickName(member.getNickName());
                }
                // The remark is copied only when the account differs from the land number. A
                // phone-only entry whose account is its number keeps its remark.
                if (!TextUtil.isEmpty(_item.getAccount())
                        && !_item.getAccount().equals(_item.getLandNum())) {
                    _item.setRemark(member.getRemark());
                }
                instance.mMembers.set(instance.mMembers.lastIndexOf(member), _item);
            } else {
                instance.mMembers.add(member);
            }
        }

    }

    /**
     * 清除退出的成员
     */
    public void clearExitMembers(List<ECConferenceMemberInfo> users) {
        // Pruning runs only when both lists are non-empty and the server list is strictly shorter
        // than the local one. With 5 local members and 3 reported, at most 2 are removed.
        if (users == null) {
            return;
        }
        int nSize = instance.mMembers.size();
        if (nSize <= 0) {
            return;
        }
        int size = users.size();
        if (size <= 0) {
            return;
        }
        if (size >= nSize) {
            return;
        }

        List<ECAccountInfo> out = new ArrayList<ECAccountInfo>();
        Iterator<NetMeetingMember> iterator = instance.mMembers.iterator();
        while (iterator.hasNext()) {
            NetMeetingMember temp = iterator.next();
            if (temp == null) {
                continue;
            }
            // The desktop-share entry is never removed here.
            if ("&*PC桌面共享*&".equals(temp.getNickName())/*pc 端共享屏幕*/) {
                continue;
            }
            // Stops once the local list has shrunk to the size of the server list.
            if (size >= instance.mMembers.size()) {
                break;
            }
            // A member is removed only when the scan reaches the last server entry without a
            // match. If that last entry is null or has no account, the scan skips it and the
            // member stays.
            for (int i = 0; i < users.size(); i++) {
                if (null == users.get(i)) {
                    continue;
                }
                ECAccountInfo am = users.get(i).getMember();
                if (null == am) {
                    continue;
                }
                if (temp.equals(am)) {
                    break;
                } else if (i == users.size() - 1) {
                    ECAccountInfo accountInfo = new ECAccountInfo();
                    // The exited account id follows the same rule as buildAccountInfo: the land
                    // number for mobile members that have one, otherwise the account.
                    String landNumber ;
                    if(temp.isMobile() && !TextUtil.isEmpty(temp.getLandNum())){
                        landNumber = temp.getLandNum();
                    }else{
                        landNumber = temp.getAccount();
                    }
                    accountInfo.setAccountId(landNumber);
                    accountInfo.setPhoneNumber(temp.getLandNum());
                    accountInfo.setDeviceType(temp.getDeviceType());
                    out.add(accountInfo);
                    iterator.remove();
                }
            }
        }

        if (out.size() > 0) {
            // The UI gets an array and the listener gets the list, both holding the same removed
            // accounts.
            instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_EXIT, out.toArray(new ECAccountInfo[out.size()]));
            if (this.listener != null) {
                this.listener.onMembersChange(ConferenceEvent.VAR_EXIT, out);
            }
        }
    }


    public static void getConferenceListByAccount(String account, int pageIndex, int pageSize, ECConferenceManager.OnGetConferenceListWithCondition listener) {
        getConferenceListByAccount(account, pageIndex, pageSize, "", "", "", listener);
    }

    /**
     * 根据账号获取相关业务的会议列表
     */
    public static void getConferenceListByAccount(String account, int pageIndex, int pageSize, String roomId, String startTime, String endTime, ECConferenceManager.OnGetConferenceListWithCondition listener) {
        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (null == ecConferenceManager || BackwardSupportUtil.isNullOrNil(account)) {
            ECError smsError = new ECError();
            smsError.errorCode = 404;
            LogUtil.e("ConferenceService", "getConferenceListByAccount manager or userid is null");
            // The listener must be non-null. It receives errorCode 404 and a null list when the
            // manager or account is missing.
            listener.OnGetConferenceListWithCondition(smsError, null);
            return;
        }
        ECConferenceCondition condition = new ECConferenceCondition();
        ECConferenceFilterInfo filterInfo = new ECConferenceFilterInfo();

        // With a room id, the query filters by room only. Without one, it searches by member id.
        if (!TextUtils.isEmpty(roomId)) {
            filterInfo.setConfRoomId(roomId);
        } else {
            condition.setMemberId(account);
            condition.setIdType(2);
            condition.setConfType(null);
            condition.setSearchType(ECConferenceEnums.ECSearchType.ABOUT);
        }
        if (!TextUtil.isEmpty(startTime)) {
            condition.setCreateTimeBegin(startTime);
        }
        if (!TextUtil.isEmpty(endTime)) {
            condition.setCreateTimeEnd(endTime);
        }
        // A value of -1 leaves the paging field unset.
        if (pageIndex != -1) {
            filterInfo.setNumber(pageIndex);
        }
        if (pageSize != -1) {
            filterInfo.setSize(pageSize);
        }
        ecConferenceManager.getConferenceListWithCondition(condition, filterInfo, listener);
    }


    public static void getHistoryConfListByAccount(int pageIndex, int pageSize, String memberId, ECConferenceManager.OnGetConferenceListWithCondition listener) {
        getHistoryConfListByAccount(pageIndex, pageSize, memberId, "", "", "", listener);
    }

    /**
     * 查询历史会议列表
     *
     * @param pageIndex 条目数起始值
     * @param pageSize  每页显示条目大小
     */
    public static void getHistoryConfListByAccount(int pageIndex, int pageSize, String memberId, String roomId, String startTime, String endTime, ECConferenceManager.OnGetConferenceListWithCondition listener) {

        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (null == ecConferenceManager) {
            ECError ecError = new ECError();
            ecError.errorCode = 404;
            // The listener must be non-null. It receives errorCode 404 and a null list when no
            // manager is available.
            listener.OnGetConferenceListWithCondition(ecError, null);
            return;
        }
        ECConferenceFilterInfo ecConferenceFilterInfo = new ECConferenceFilterInfo();
        if (!TextUtils.isEmpty(roomId)) {
            ecConferenceFilterInfo.setConfRoomId(roomId);
        }
        if (pageIndex != -1) {
            ecConferenceFilterInfo.setNumber(pageIndex);
        }
        if (pageSize != -1) {
            ecConferenceFilterInfo.setSize(pageSize);
        }
        // The value 3 is passed only when no room id is given, and -1 otherwise.
        ecConferenceManager.getHistoryConferenceListWithCondition(startTime, endTime, -1
                , TextUtils.isEmpty(roomId) ? 3 : -1, ecConferenceFilterInfo, memberId, listener);
    }

}
