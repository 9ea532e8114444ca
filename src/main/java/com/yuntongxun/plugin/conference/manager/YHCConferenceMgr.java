/*
 * Acts as the single entry point of the conference plugin: a lazily created singleton keeps the
 * host app's context and listeners, checks requests to start, reserve, update or join meetings,
 * then hands them to ConferenceService. init must run first. It fills ctx and most listeners from
 * a YHCConferenceConfig and registers the whiteboard listener and MeetingCallback with the SDK;
 * the later reserve, update and join calls read ctx. Starting and reserving share one room rule.
 * With USE_CONF_ROOM off and no room id given, the room id is empty; otherwise a given id, a
 * per-user cached id or the first room from an asynchronous lookup is used. The voice and video
 * switches for self and others are stored as shared preference settings.
 */
package com.yuntongxun.plugin.conference.manager;

import android.content.Context;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.AppInfoSetting;
import com.yuntongxun.plugin.conference.bean.ConfRoom;
import com.yuntongxun.plugin.conference.bean.YHCConfInfo;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.conf.MeetingCallback;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.CONF_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.ConfOnTouchListener;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnCallingListner;
import com.yuntongxun.plugin.conference.manager.inter.OnConfAddContactListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfDocFragmentListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfExpandListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfIMClickListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfInviteListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfSettingListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfShareListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfSyncGroupLister;
import com.yuntongxun.plugin.conference.manager.inter.OnConfToInsterIMListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConferBindViewListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConferFunCallback;
import com.yuntongxun.plugin.conference.manager.inter.OnControlDeviceListener;
import com.yuntongxun.plugin.conference.manager.inter.OnCreateConfResultListener;
import com.yuntongxun.plugin.conference.manager.inter.OnGetMemberListener;
import com.yuntongxun.plugin.conference.manager.inter.OnGetMembersInfoListener;
import com.yuntongxun.plugin.conference.manager.inter.OnGetNameOnlineListener;
import com.yuntongxun.plugin.conference.manager.inter.OnIssueSummaryDocChangeListener;
import com.yuntongxun.plugin.conference.manager.inter.OnLoginModuleListener;
import com.yuntongxun.plugin.conference.manager.inter.OnMsgOperateListener;
import com.yuntongxun.plugin.conference.manager.inter.OnNetWorkRequestInfoListener;
import com.yuntongxun.plugin.conference.manager.inter.OnReadConfListener;
import com.yuntongxun.plugin.conference.manager.inter.OnReceiveConfNotifylistener;
import com.yuntongxun.plugin.conference.manager.inter.OnRecordDownloadListener;
import com.yuntongxun.plugin.conference.manager.inter.OnReserResultListener;
import com.yuntongxun.plugin.conference.manager.inter.OnSearchRoomListListener;
import com.yuntongxun.plugin.conference.manager.inter.OnSelfContactCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnStartChatListener;
import com.yuntongxun.plugin.conference.manager.inter.OnUnReadCountListener;
import com.yuntongxun.plugin.conference.manager.inter.OnUploadRecordFileListener;
import com.yuntongxun.plugin.conference.view.widget.Voip;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.custom.OnConfWbssShowListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 实时音视频业务
 */

public class YHCConferenceMgr {
    /**
     * Single instance; volatile so the double-checked locking in getManager publishes a fully
     * built object to other threads.
     */
    private static volatile YHCConferenceMgr conferenceMgr;
    private String TAG = "Conf." + "YHCConferenceMgr";

    /**
     * Application context taken in init, not a context passed to the start methods; it stays null
     * until init runs, and reserveConference, updateConference, joinConference and getConfSetting
     * read it.
     */
    public Context ctx;
    /**
     * Number settings copied from the config in init through getNumSetting.
     */
    public AppInfoSetting setting;

    /**监听登录账号返回*/
    public OnLoginModuleListener loginModuleListener;
    /**会议获取用户列表*/
    public OnGetMemberListener onGetMemberListener;
    /**
     * init does not fill this one; only setOnGetMembersInfoListener assigns it.
     */
    public OnGetMembersInfoListener onGetMembersInfoListener;
    /**根据会议Id 查询会议是否存在*/
    public OnReadConfListener readConfListener;
    /**多个IM中为选择联系人监听*/
    public OnConfAddContactListener contactListener;
    /**判断是自己号码*/
    public OnSelfContactCallBack selfContactCallBack;
    /**绑定View*/
    public OnConferBindViewListener onConferBindViewListener;


    /**
     * Never filled by init; only setConfOnTouchListener assigns it.
     */
    public ConfOnTouchListener touchListener;
    /**跳转到IM相关*/
    public OnMsgOperateListener msgListener;
    /**「创建群组」同步群成员*/
    public OnConfSyncGroupLister syncGroupLister;
    public OnReceiveConfNotifylistener receiveConfNotifylistener;
    public OnConfShareListener confShareListener;
    public OnConfInviteListener confInviteListener;
    /**RTC页面扩展 监听*/
    public OnConfExpandListener confExpandListener;
    //白板监听 显示关闭 显示成功失败等
    public OnConfWbssShowListener confWbssShowListener;
    /**会议功能扩充*/
    public OnConferFunCallback onConferFunCallback;
    /**点击录音文件上传事件、key 地址<参数>*/
    public OnUploadRecordFileListener recordFileListener;
    /**点击录音文件下载事件、key、file<参数>*/
    public OnRecordDownloadListener onRecordDownloadListener;
    /**开始聊天*/
    public OnStartChatListener startChatListener;
    /**文件助手<参数>*/
    public OnConfDocFragmentListener fragmentListener;
    /**会控设备管理*/
    public OnControlDeviceListener deviceListener;
    /**截图 转发IM中*/
    public OnConfToInsterIMListener onConfToInsterIMListener;
    /**获取网络请求的信息*/
    public OnNetWorkRequestInfoListener onNetWorkRequestInfoListener;
    /**横竖屏监听<参数>*/
    public OnLandscapeOrPortraitListener onLandscapeOrPortraitListener;
    /**离线消息未读数*/
    public OnUnReadCountListener onUnReadCountListener;
    /**
     * Registered listeners are appended in order; duplicates are kept and this class never removes
     * or clears entries.
     */
    public List<OnGetNameOnlineListener> onlineListeners = new ArrayList<>();
    /**会议整理 实时音视频 相关的Summary文档更新回调*/
    public OnIssueSummaryDocChangeListener issueSummaryDocChangeListener;
    /**是否正在通话*/
    public OnCallingListner onCallingListner;
    /**点击语音图标*/
    public OnConfIMClickListener confIMClickListener;

    /**
     * The unsynchronized null test skips the lock once the instance exists. The second test inside
     * the lock stops two threads that both saw null from each building an instance.
     */
    public static YHCConferenceMgr getManager() {
        if (conferenceMgr == null) {
            synchronized (YHCConferenceMgr.class) {
                if (conferenceMgr == null) {
                    conferenceMgr = new YHCConferenceMgr();
                }
            }
        }
        return conferenceMgr;
    }

    /**
     * Private, so getManager is the only way to obtain the instance.
     */
    private YHCConferenceMgr() {

    }

    /**
     * 初始化监听回调
     * @param confConfig
     */
    public void init(YHCConferenceConfig confConfig) {
        // Every field assigned below is overwritten, with null too when the config leaves a getter
        // unset, so a second init replaces the earlier values; onGetMembersInfoListener,
        // touchListener and issueSummaryDocChangeListener are left as they were.
        this.ctx = RongXinApplicationContext.getContext();
        this.onConferBindViewListener = confConfig.getOnConferBindViewListener();
        this.onGetMemberListener = confConfig.getOnGetMemberListener();
        this.selfContactCallBack = confConfig.getOnSelfContactCallBack();
        this.readConfListener = confConfig.getOnReadConfListener();
        this.contactListener = confConfig.getOnConfAddContactListener();
        this.setting = confConfig.getNumSetting();
        this.msgListener = confConfig.getOnMsgOperateListener();
        this.syncGroupLister = confConfig.getOnConfSyncGroupLister();
        this.loginModuleListener = confConfig.getOnLoginModuleListener();
        this.receiveConfNotifylistener = confConfig.getOnReceiveConfNotifylistener();
        this.confShareListener = confConfig.getOnConfShareListener();
        this.confInviteListener = confConfig.getOnConfInviteListener();
        this.confExpandListener = confConfig.getConfExpandListener();
        this.confWbssShowListener = confConfig.getConfWbssShowListener();
        this.onConferFunCallback = confConfig.getOnConferFunCallback();
        this.recordFileListener = confConfig.getRecordFileListener();
        this.startChatListener = confConfig.getStartChatListener();
        this.fragmentListener = confConfig.getFragmentListener();
        this.deviceListener = confConfig.getDeviceListener();
        this.onConfToInsterIMListener = confConfig.getIMListener();
        this.onRecordDownloadListener = confConfig.getOnRecordDownloadListener();
        this.onNetWorkRequestInfoListener = confConfig.getOnNetWorkRequestInfoListener();
        this.onLandscapeOrPortraitListener = confConfig.getOnLandscapeOrPortraitListener();
        this.onUnReadCountListener = confConfig.getOnUnReadCountListener();
        this.confIMClickListener = confConfig.getConfIMClickListener();
        this.onCallingListner = confConfig.getOnCallingListner();

        // Besides being stored above, the whiteboard listener is handed to the CustomWbssManager
        // singleton, and MeetingCallback's shared instance becomes the SDK conference listener, so
        // SDK conference events reach it from here on.
        CustomWbssManager.getInstance().setOnConfWbssShowListener(confConfig.getConfWbssShowListener());
        SDKCoreHelper.setOnConferenceListener(MeetingCallback.getInstanse());
    }

    public void setOnGetMembersInfoListener(OnGetMembersInfoListener onGetMembersInfoListener) {
        this.onGetMembersInfoListener = onGetMembersInfoListener;
    }

    public OnGetMembersInfoListener getOnGetMembersInfoListener() {
        return onGetMembersInfoListener;
    }
    /**
     *  当前是否正在通话
     * */
    public boolean getVoipCurrentState() {
        // The answer comes straight from the host's OnCallingListner that init stored.
        return onCallingListner.isCall();
    }

    /**
     * 调用插件发起会议
     * @param ctx
     * @param confInfo
     */
    public void startConference(Context ctx, YHCConfInfo confInfo){
        // Chains down to the five-argument form with no result listener, not a device conference,
        // and an empty password.
        startConference(ctx,confInfo,null);
    }


    /**
     * 调用插件发起会议
     * @param ctx
     * @param confInfo
     */
    public void startConference(Context ctx,YHCConfInfo confInfo,OnCreateConfResultListener createConfResultListener){
        // Fills in a non-device conference and an empty password.
        startConference(ctx,confInfo,false,"",createConfResultListener);
    }

    /**
     * 调用插件发起会议
     * @param ctx
     * @param confInfo
     */
    public void startConference(Context ctx,YHCConfInfo confInfo,String meetingPassword,OnCreateConfResultListener createConfResultListener){
        startConference(ctx,confInfo,false,meetingPassword,createConfResultListener);
    }

    /**
     *
     * @param ctx
     * @param confInfo
     * @param isDevicesConf 是否是设备会议
     */
    public void startConference(Context ctx, YHCConfInfo confInfo, boolean isDevicesConf, String meetingPassword, OnCreateConfResultListener createConfResultListener){
        // Each early return below shows an error toast and leaves before createConfResultListener
        // is stored, so a listener passed in is never registered on these failures.
        if(confInfo == null){
            ConfToasty.error(ctx.getString(R.string.yhc_str_conference_information_empty));
            return;
        }

        if (!Voip.isConnected(ctx)) {
            ConfToasty.error(ctx.getString(R.string.yhc_str_network_not_connected));
            return;
        }

        // Only one meeting at a time: a non-empty current meeting number or an existing small call
        // window both count as a meeting in progress.
        if(!TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo) || ConferenceService.getInstance().mVoipSmallWindow != null){
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_conf_running_tips));
            return;
        }

        // A null member list is treated as empty, so the self-filtering and size check work for a
        // call with no invitees.
        List<YHCConfMember> memberList = confInfo.getMemberList();
        if(memberList == null){
            memberList = new ArrayList<>();
        }

        final List<YHCConfMember> finalMemberlist = memberList;
        if(finalMemberlist.size() > 0){
            // Drops the current user's own entry so the user is not invited to their own meeting.
            // The break stops after the first match, so a second entry with the same account
            // stays. Removal acts on the list object getMemberList returned.
            Iterator<YHCConfMember> iterator = finalMemberlist.iterator();
            while (iterator.hasNext()) {
                YHCConfMember member = iterator.next();
                if(member != null && !TextUtil.isEmpty(member.getAccount()) && member.getAccount().equals(AppMgr.getUserId())) {
                    iterator.remove();
                    break;
                }
            }
        }
        // Takes the larger of the two service limits, less one seat for the caller who was just
        // removed from the list. Example: limits 9 and 6 give 8, so 9 invitees are refused. The
        // cap applies only when no group id is set.
        int confPersonNum = Math.max(ConferenceService.getMaxNum(), ConferenceService.getInstance().getGroupMaxNum() ) - 1;
        if (finalMemberlist.size() > confPersonNum
                && TextUtil.isEmpty(confInfo.getGroupId())) {
            ConfToasty.error(ctx.getString(R.string.yhc_str_meeting_number_max)
                    + ctx.getString(R.string.str_person_number, ConferenceService.getMaxNum()));
            return;
        }

        // Folds the voice and video flags into one join state through YHCConferenceHelper.
        int joinState = YHCConferenceHelper.getJoinState(confInfo.isOpenVoice(),confInfo.isOpenVideo());
        String confRoomId = confInfo.getConfRoomId();
        // Stored on the ConferenceService singleton before any path runs, where the next
        // startConference replaces it; the failed room lookup below sets it back to null.
        ConferenceService.getInstance().createConfResultListener = createConfResultListener;
        // Room choice. With the room feature off and no room id given, an empty id is passed.
        // Otherwise a given id wins, then the id cached in shared preferences under the user id
        // followed by "confRoomId" (user 1001 gives key 1001confRoomId), then the first room of
        // the account's room list.
        if(!YHCConfConstData.USE_CONF_ROOM
                && TextUtil.isEmpty(confInfo.getConfRoomId())){
            startConf(ctx, finalMemberlist,confInfo.getConfName(),joinState,getTypeIntByConfType(confInfo.getConfType()),
                    "", confInfo.getDuration(), confInfo.getConfTopics(), confInfo.getConfFileIds(), confInfo.getOldConfId(), confInfo.isPutHandsSpeaking(), confInfo.isEnterDirectly(), isDevicesConf, confInfo.getMaxMember(), meetingPassword, confInfo);
        }else{
            if(TextUtil.isEmpty(confInfo.getConfRoomId())){
                String tempConfRoomId = AppMgr.getSharePreference().getString(AppMgr.getUserId() + "confRoomId", "");
                if(TextUtil.isEmpty(tempConfRoomId)){
                    // Asynchronous: startConference returns before the room list arrives, and
                    // startConf runs later inside the callback with the captured member list and
                    // join state. This method only reads the cache key and never writes it.
                    ConferenceService.getConfRoomListByAccount(new OnSearchRoomListListener() {
                        @Override
                        public void onSearchRoomList(boolean isSuccess, List<ConfRoom> rooms, String msg) {
                            // A failed lookup or a null or empty room list ends with a toast. Only
                            // the first room of a successful result is used.
                            if(isSuccess && rooms != null && rooms.size() > 0){
                                startConf(ctx, finalMemberlist, confInfo.getConfName(),joinState, getTypeIntByConfType(confInfo.getConfType()),
                                        rooms.get(0).getConfRoomId(), confInfo.getDuration(), confInfo.getConfTopics(), confInfo.getConfFileIds(), confInfo.getOldConfId(), confInfo.isPutHandsSpeaking(), confInfo.isEnterDirectly(),isDevicesConf, confInfo.getMaxMember(), meetingPassword, confInfo);
                            }else{
                                ConfToasty.error(ctx.getString(R.string.yhc_str_create_fail));
                                ConferenceService.getInstance().createConfResultListener = null;
                            }
                        }
                    });

                }else{
                    // A cached room id is used directly, without a network lookup.
                    startConf(ctx, finalMemberlist,confInfo.getConfName(),joinState,getTypeIntByConfType(confInfo.getConfType()),
                            tempConfRoomId,confInfo.getDuration(), confInfo.getConfTopics(), confInfo.getConfFileIds(), confInfo.getOldConfId(), confInfo.isPutHandsSpeaking(), confInfo.isEnterDirectly(),isDevicesConf, confInfo.getMaxMember(), meetingPassword, confInfo);
                }
            }else{
                // An explicit room id skips both the cache and the lookup.
                startConf(ctx, finalMemberlist,confInfo.getConfName(),joinState,getTypeIntByConfType(confInfo.getConfType()),
                        confRoomId,confInfo.getDuration(), confInfo.getConfTopics(), confInfo.getConfFileIds(), confInfo.getOldConfId(), confInfo.isPutHandsSpeaking(), confInfo.isEnterDirectly(),isDevicesConf, confInfo.getMaxMember(), meetingPassword, confInfo);
            }
        }

    }

    /**
     * Sets fileIds and lastConfId on the ConferenceService singleton before prepareCreateConf, so
     * they are in place when creation starts; each start overwrites both, even with null.
     */
    private void startConf(Context mContext, List<YHCConfMember> memberList,String confName, int joinState,
                           int confType,String confRoomId, int duration, List<String> confTopics, List<String> fileIds, String lastConfId, boolean isPutHandsSpeaking, boolean isEnterDirectly, boolean isDevicesConf, int maxMember, String meetingPassword, YHCConfInfo confInfo){
        ConferenceService.getInstance().fileIds = fileIds;
        ConferenceService.getInstance().lastConfId = lastConfId;
        ConferenceService.prepareCreateConf(mContext, memberList,confName,joinState, confType, confRoomId, duration, confTopics, isPutHandsSpeaking, isEnterDirectly, isDevicesConf, maxMember, meetingPassword, confInfo);
    }

    /**
     * 会议结束 释放 会议所有 资源与服务<br>
     * 通知 SDK 通知其他页面等多个通知
     */
    public void releasePluginConf(Context ctx) {
        // The passed context is only logged; the teardown does not use it.
        LogUtil.d(TAG, "[releasePluginConf] ctx is " +ctx);
        // Window and notification teardown runs before the meeting is marked deleted.
        ConferenceService.getInstance().unInitWinAndNofity();

        //通知语音会议通知后台服务 释放会议
        ConferenceService.getInstance().markMeetingDel();
    }

    /**
     * 获取会议设置
     * @param mListener
     */
    public void getConfSetting(OnConfSettingListener mListener){
        // Uses the context stored by init, so it needs init to have run.
        YHCConferenceHelper.getPluginInfoSetting(ctx,false);
    }

    public boolean isSelfContact(String phone){
        // With no callback registered, every number counts as the user's own.
        if(selfContactCallBack == null){
            return true;
        }
        return selfContactCallBack.onSelfContact(phone);
    }

    /**
     *  开始通话
     * @param mContext
     * @param member
     * @param confName
     * @param conf_type
     */
    public void startVoipConf(Context mContext,YHCConfMember member,String confName,CONF_TYPE conf_type){
        // A null member shows a toast and starts nothing.
        if(member == null){
            ConfToasty.error(mContext.getString(R.string.yhc_str_member_error));
            return;
        }

        List<YHCConfMember> memberList = new ArrayList<>();
        memberList.add(member);
        YHCConfInfo confInfo = new YHCConfInfo();
        confInfo.setConfName(confName);
        confInfo.setConfType(conf_type);
        // Only the voice type turns video off; other types keep whatever default YHCConfInfo gives
        // the video flag.
        if (conf_type == CONF_TYPE.CONF_VOICE) {

            confInfo.setOpenVideo(false);
        }
        // One-to-one call: two places, the caller plus the single member, and a duration of 480.
        // Checks, self removal and room choice then happen in startConference; if the member is
        // the current user, it is removed there and the call starts with no invitees.
        confInfo.setMaxMember(2);
        confInfo.setDuration(480);//默认8小时
        confInfo.setMemberList(memberList);
        startConference(mContext, confInfo);
    }

    /**
     *  开始通话
     * @param mContext
     * @param memberList
     * @param confName
     * @param conf_type
     */
    public void startGroupConf(Context mContext,List<YHCConfMember> memberList,String confName,CONF_TYPE conf_type){
        // Returns silently on a null list or context, unlike startVoipConf, which shows a toast.
        // No maximum or duration is set, so YHCConfInfo's own values apply.
        if(memberList == null || mContext == null){
            return;
        }
        YHCConfInfo confInfo = new YHCConfInfo();
        confInfo.setConfName(confName);
        confInfo.setConfType(conf_type);
        confInfo.setMemberList(memberList);
        startConference(mContext, confInfo);
    }

    /**
     * 创建会议
     * @param confInfo             创建会议信息
     * @param reserResultListener  结果
     */
    public void reserveConference(final YHCConfInfo confInfo, final OnReserResultListener reserResultListener){
        // Reserves with an empty meeting password.
        reserveConference(confInfo,"", reserResultListener);
    }

    /**
     * 创建会议
     * @param confInfo             创建会议信息
     * @param meetingPassword      会议密码
     * @param reserResultListener  结果
     */
    public void reserveConference(final YHCConfInfo confInfo,String meetingPassword, final OnReserResultListener reserResultListener){
        // Each rejection shows a toast and then reports a fixed result code with null data through
        // onCreateResult.
        if(confInfo == null){
            ConfToasty.error(ctx.getString(R.string.yhc_str_conference_information_empty));
            reserResultListener.onCreateResult(170002,null);
            return;
        }

        if (!Voip.isConnected(ctx)) {
            ConfToasty.error(ctx.getString(R.string.yhc_str_network_not_connected));
            reserResultListener.onCreateResult(171139,null);
            return;
        }

        // The start time is compared with System.currentTimeMillis and must be strictly later; a
        // start equal to the current millisecond is refused.
        long current = System.currentTimeMillis();
        if(confInfo.getReserStartTime()<= current){
            ConfToasty.error(ctx.getString(R.string.yhc_str_selected_time_not_earlier_current_time));
            reserResultListener.onCreateResult(814015,null);
            return;
        }


        // Unlike startConference, this path neither removes the current user from the list nor
        // checks the member cap.
        List<YHCConfMember> memberList = confInfo.getMemberList();
        if(memberList == null){
            memberList = new ArrayList<>();
        }
        final List<YHCConfMember> finalList = memberList;
        final int joinState = YHCConferenceHelper.getJoinState(confInfo.isOpenVoice(), confInfo.isOpenVideo());
        // Same room selection as startConference, but the chosen id goes to reserveMeeting along
        // with the start time and duration.
        if(!YHCConfConstData.USE_CONF_ROOM
                && TextUtil.isEmpty(confInfo.getConfRoomId())){
            ConferenceService.reserveMeeting(finalList, confInfo.getConfName(),"", confInfo.getReserStartTime(), confInfo.getDuration(),
                    joinState, confInfo, meetingPassword, reserResultListener);
        }else{
            if(TextUtil.isEmpty(confInfo.getConfRoomId())){
                String tempConfRoomId = AppMgr.getSharePreference().getString(AppMgr.getUserId() + "confRoomId", "");
                if(TextUtil.isEmpty(tempConfRoomId)){
                    ConferenceService.getConfRoomListByAccount(new OnSearchRoomListListener() {
                        @Override
                        public void onSearchRoomList(boolean isSuccess, List<ConfRoom> rooms,String msg) {
                            if(isSuccess && rooms != null && rooms.size() > 0){
                                ConferenceService.reserveMeeting(finalList, confInfo.getConfName(), rooms.get(0).getConfRoomId(), confInfo.getReserStartTime(), confInfo.getDuration(),
                                        joinState, confInfo, meetingPassword,reserResultListener);
                            }else{
                                // On lookup failure the listener, when present, gets its own
                                // result code before the toast appears.
                                if(reserResultListener != null){
                                    reserResultListener.onCreateResult(816002,null);
                                }
                                ConfToasty.error(ctx.getString(R.string.yhc_str_create_fail));
                            }
                        }
                    });

                }else{
                    ConferenceService.reserveMeeting(finalList, confInfo.getConfName(), tempConfRoomId, confInfo.getReserStartTime(), confInfo.getDuration(),
                            joinState, confInfo, meetingPassword, reserResultListener);
                }
            }else{
                ConferenceService.reserveMeeting(finalList, confInfo.getConfName(),confInfo.getConfRoomId(), confInfo.getReserStartTime(), confInfo.getDuration(),
                        joinState, confInfo, meetingPassword, reserResultListener);
            }
        }
    }

    /**
     * 更新会议
     * @param confInfo             更新会议信息
     * @param reserResultListener  结果
     */
    public void updateConference(final YHCConfInfo confInfo, final OnReserResultListener reserResultListener){
        // Checks run in order: missing info, missing conference id, then the network, each with
        // its own result code.
        if(confInfo == null){
            ConfToasty.error(ctx.getString(R.string.yhc_str_conference_information_empty));
            reserResultListener.onCreateResult(170002,null);
            return;
        }

        if(TextUtil.isEmpty(confInfo.getConferenceId())){
            ConfToasty.error(ctx.getString(R.string.yhc_str_conference_id_empty));
            reserResultListener.onCreateResult(170002,null);
            return;
        }

        if (!Voip.isConnected(ctx)) {
            ConfToasty.error(ctx.getString(R.string.yhc_str_network_not_connected));
            reserResultListener.onCreateResult(171139,null);
            return;
        }

        // Sends a null room id and passes the member list exactly as given, which may be null;
        // there is no room lookup, self filtering or start-time check here.
        final int joinState = YHCConferenceHelper.getJoinState(confInfo.isOpenVoice(), confInfo.isOpenVideo());
        ConferenceService.updateMeeting(confInfo.getConferenceId(), confInfo.getMemberList(), confInfo.getConfName(), null, joinState, confInfo.getReserStartTime(),confInfo.getDuration(), reserResultListener);

    }

    /**
     * 加入会议
     * @param channelId       加入会议需要 插件中会话Id
     * @param meetingNo       会议Id
     * @param password        加入需要的密码
     * @param isOpenMic       是否打开麦克风
     * @param isOpenCamera    是否打开摄像头
     */
    public void joinConference(String channelId,String meetingNo,String password,boolean isOpenMic,boolean isOpenCamera) {
        // An empty meeting number or the literal "0" is refused.
        if(TextUtil.isEmpty(meetingNo) || "0".equals(meetingNo)){
            ConfToasty.error(ctx.getString(R.string.yhc_str_conference_id_empty));
            return;
        }

        // The channel id is saved on the service only inside the callback, whatever code arrives,
        // so mChannelId keeps its old value until the callback fires.
        ConferenceService.goToConfMeetingPage(meetingNo, false, -100, password, false,false, new OnActionResultCallBack() {
            @Override
            public void onActionResult(int code) {
                ConferenceService.getInstance().mChannelId = channelId;
            }
        });
    }
    /**
     * Maps the enum to the int passed on creation: voice and video both give 16, group 17, safe 19
     * and live 20. Any other value, null included, falls through to 18.
     */
    public int getTypeIntByConfType(CONF_TYPE conf_type){
        if(conf_type == CONF_TYPE.CONF_VOICE){
            return 16;
        }else if(conf_type == CONF_TYPE.CONF_VIDEO){
            return 16;
        }else if(conf_type == CONF_TYPE.CONF_GROUP){
            return 17;
        }else if(conf_type == CONF_TYPE.CONF_SAFE){
            return 19;
        }else if(conf_type ==CONF_TYPE.CONF_LIVE){
            return 20;
        }else{
            return 18;
        }

    }

    /**
     * Adds rather than replaces; registering the same listener twice stores it twice.
     */
    public void setOnGetNameOnlineListener(OnGetNameOnlineListener onlineListener){
        this.onlineListeners.add(onlineListener);
    }

    public void setConfOnTouchListener(ConfOnTouchListener listener){
        this.touchListener = listener;
    }

    /**
     * Replaces the upload listener that init took from the config.
     */
    public void setRecordFileListener(OnUploadRecordFileListener recordFileListener) {
        this.recordFileListener = recordFileListener;
    }

    /**
     * init never sets this listener; this setter is the only place that does.
     */
    public void setIssueSummaryDocChangeListener(OnIssueSummaryDocChangeListener listener) {
        this.issueSummaryDocChangeListener = listener;
    }

    public void setSelfConfVoice(boolean isOpen){
        // Each setter writes its switch through YHCConferenceHelper.updateSettingState, and the
        // matching getter below reads the same setting id.
        YHCConferenceHelper.updateSettingState(ECPreferenceSettings.SETTINGS_CONF_SELF_VOICE,isOpen);
    }

    public void setSelfConfVideo(boolean isOpen){
        YHCConferenceHelper.updateSettingState(ECPreferenceSettings.SETTINGS_CONF_SELF_OPEN_VIDEO,isOpen);
    }

    public void setOtherConfVoice(boolean isOpen){
        YHCConferenceHelper.updateSettingState(ECPreferenceSettings.SETTINGS_CONF_OTHER_VOICE,isOpen);
    }

    public void setOtherConfVideo(boolean isOpen){
        YHCConferenceHelper.updateSettingState(ECPreferenceSettings.SETTINGS_CONF_OTHER_OPEN_VIDEO,isOpen);
    }

    public boolean getSelfConfVoice(){
        // Reads by the setting's id and falls back to the setting's default cast to Boolean when
        // nothing has been stored yet.
        return ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_CONF_SELF_VOICE.getId(), (Boolean) ECPreferenceSettings.SETTINGS_CONF_SELF_VOICE.getDefaultValue());
    }

    public boolean getSelfConfVideo(){
        return ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_CONF_SELF_OPEN_VIDEO.getId(), (Boolean) ECPreferenceSettings.SETTINGS_CONF_SELF_OPEN_VIDEO.getDefaultValue());
    }

    public boolean getOtherConfVoice(){
        return ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_CONF_OTHER_VOICE.getId(), (Boolean) ECPreferenceSettings.SETTINGS_CONF_OTHER_VOICE.getDefaultValue());
    }

    public boolean getOtherConfVideo(){
        return ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_CONF_OTHER_OPEN_VIDEO.getId(), (Boolean) ECPreferenceSettings.SETTINGS_CONF_OTHER_OPEN_VIDEO.getDefaultValue());
    }

    public void initAVDEngine(final OnActionResultCallBack callBack) {
        // Without a logged-in plugin user it only logs and returns before the listener checks, so
        // a missing user never throws.
        if (AppMgr.getPluginUser() == null) {
            LogUtil.e(TAG, "AVDManager getInstance initAVDEngine ,but user is null ");
            return;

        }
        // Both the network-info listener and its media config must be present; either one missing
        // throws IllegalArgumentException.
        if (getManager().onNetWorkRequestInfoListener == null) throw new java.lang.IllegalArgumentException("Please Set OnNetWorkRequestInfoListener()");
        if (getManager().onNetWorkRequestInfoListener.onGetMediaConfigInfo() == null) throw new java.lang.IllegalArgumentException("Please Set MediaConfigInfo");
    }
}
