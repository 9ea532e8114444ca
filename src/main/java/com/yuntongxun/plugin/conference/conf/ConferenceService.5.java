package com.yuntongxun.plugin.conference.conf;

import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.GetConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.YHCConfig;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.ConferenceSetting;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.YHCConfConstData;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnSearchEntityRoomListListener;
import com.yuntongxun.plugin.conference.manager.inter.OnSearchRoomListListener;
import com.yuntongxun.plugin.conference.manager.inter.OnSearchRoomListener;
import com.yuntongxun.plugin.conference.request.ConfRequestUtils;
import com.yuntongxun.plugin.conference.request.SearchEntityRoomResponse;
import com.yuntongxun.plugin.conference.request.SearchRoomResponse;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.live.R;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * Holds conference state in one eagerly created instance that the static methods read and write.
 * mRetryCounts is shared by stopCapture and cancelVideo(callBack), so only one of these retry
 * loops should run at a time.
 */
public class ConferenceService {

    public IConferenceView mUIStub;

    private ECTextureViewRenderer mCaptureView;

    private static ConferenceService instance = new ConferenceService();

    private int groupMaxNum = 0;
    public String mMeetingNo;

    private int mRetryCounts;

    /**
     * 取消视频（停止采集本地摄像头数据）
     */
    public static void stopCapture(final boolean self) {
        // Third consecutive failure: the counter is reset so the next call starts fresh, and the
        // UI gets VAR_CAPTURE_STOP with "fail" instead of another attempt.
        if (instance.mRetryCounts >= 3) {
            LDLogger.e("ConferenceService", "stopCapture retryCounts " + instance.mRetryCounts);
            instance.mRetryCounts = 0;
            if (instance.mUIStub != null) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_STOP, "fail");
            }
            return;
        }

        // Counted before the manager check, so a missing manager also uses up an attempt. The
        // counter is reset just below anyway.
        instance.mRetryCounts++;
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) {
            instance.mRetryCounts = 0;
            if (instance.mUIStub != null) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_STOP, "fail");
            }
            return;
        }

        cancelVideo(conferenceManager, self);
    }

    /**
     * Sends one cancel request. On a non-200 result, obtainOnSelfVideoFrameChanged calls
     * stopCapture again, which is what forms the retry loop.
     */
    private static void cancelVideo(ECConferenceManager conferenceManager, final boolean self) {
        conferenceManager.cancelVideoInConference(instance.mMeetingNo, (ECError error) -> {
                    if (error.errorCode == 200) {
                        dealWithCamera(false);
                        instance.mRetryCounts = 0;
                        instance.releaseCaptureView();
                    } else if (instance.mRetryCounts == 1) {
                        LogUtil.e("ConferenceService", RongXinApplicationContext.getContext().getString(R.string.close_camera_failure));
                    }
                    // Runs for success and failure alike. A 200 reports the stop to the UI, and
                    // any other status triggers a retry.
                    obtainOnSelfVideoFrameChanged(false, error.errorCode, self);
                }
        );

    }


    /**
     * 取消视频，失败时重试，最多三次
     */
    public static void cancelVideo(OnActionResultCallBack callBack) {

        if (instance.mRetryCounts >= 3) {

            instance.mRetryCounts = 0;
            if (callBack != null)
                callBack.onActionResult(400);

            return;
        }


        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) {
            instance.mRetryCounts = 0;

            if (callBack != null)
                callBack.onActionResult(400);

            return;
        }

        // Counted only after the manager check, unlike stopCapture.
        instance.mRetryCounts++;


        conferenceManager.cancelVideoInConference(instance.mMeetingNo, (ECError error) -> {
                    if (error.errorCode == 200) {
                        instance.mRetryCounts = 0;
                        instance.releaseCaptureView();
                        if (callBack != null)
                            callBack.onActionResult(error.errorCode);
                    } else {
                        cancelVideo(callBack);
                    }
                }
        );

    }


    /**
     * A null manager falls back to the global one. If there is still none, the callback gets 400
     * and no request is sent.
     */
    public static void cancelVoice(ECConferenceManager conferenceManager, final int type, OnActionResultCallBack callBack) {
        if (conferenceManager == null) {
            conferenceManager = ECDevice.getECConferenceManager();
        }

        if (conferenceManager == null) {
            if (callBack != null)
                callBack.onActionResult(400);
            return;
        }


        conferenceManager.cancelVoiceInConference(instance.mMeetingNo, type, new ECConferenceManager.OnCancelPublishVoiceInConferenceListener() {
                    @Override
                    public void onCancelPublishVoiceInConference(ECError error) {
                        // The mute state in the UI changes only on success. The callback receives
                        // the raw error code in every case.
                        if (error.errorCode == 200 && instance.mUIStub != null) {
                            instance.mUIStub.onUpdateMute(false);
                        }

                        if (callBack != null)
                            callBack.onActionResult(error.errorCode);
                    }
                }
        );

    }


    /**
     * 释放本地采集 TextureView
     */
    private void releaseCaptureView() {

        // Releases and nulls the renderer first, then passes that null to setCaptureView so the
        // SDK drops its reference too.
        if (mCaptureView != null) {
            mCaptureView.release();
            mCaptureView = null;
        }

        ECVoIPSetupManager voipSetupManager = ECDevice.getECVoIPSetupManager();
        if (voipSetupManager != null) {
            voipSetupManager.setCaptureView(mCaptureView);
        }

    }


    /**
     * 释放 ECVoIPCallManager 多路视频画面回调
     */
    private void releaseFrameChange() {

        // Nulled before use, so the SDK listener is cleared, not set again.
        mOnFrameCallBack = null;
        ECVoIPCallManager voipCallManager = ECDevice.getECVoIPCallManager();

        if (voipCallManager != null) {
            voipCallManager.setOnMultiFrameChangeListener(mOnFrameCallBack);
        }

    }


    public static void resetMicCapture(boolean on) {
        ECVoIPCallManager voipCallManager = ECDevice.getECVoIPCallManager();
        if (voipCallManager != null) {
            LogUtil.e("ConferenceService", "resetMicCapture:" + "%b", on);
            voipCallManager.resetMicCapture("", on);
        }
    }

    private OnFrameCallBack mOnFrameCallBack;


    /**
     * Any non-200 status is treated as a failed attempt and goes back into the capture flow: a
     * failed start goes to handlerCapture, a failed stop goes to stopCapture. The UI is not told
     * here.
     */
    private static void obtainOnSelfVideoFrameChanged(boolean available, int status, boolean self) {
        LogUtil.e("ConferenceService", "obtainOnSelfVideoFrameChanged");

        if (status != 200) {
            if (available) {
                handlerCapture(self);
            } else {
                stopCapture(self);
            }
            return;
        }

        if (instance == null) return;

        if (instance.mUIStub != null) {
            // The payload is the status plus the origin, e.g. 200 with self true gives "200self",
            // and with self false gives "200other".
            instance.mUIStub.onConferenceEvent(available ? ConferenceEvent.VAR_CAPTURE_START : ConferenceEvent.VAR_CAPTURE_STOP, "" + status + (self ? "self" : "other"));
        }

        instance.mRetryCounts = 0;

    }


    /**
     * update the information of member reference ECConferenceMemberInfo class
     */
    public static void updateMemeberInfo(NetMeetingMember member, String displayName, ECConferenceManager.OnUpdateMemberListener listener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        // Without a conference manager the listener is never called, so callers get no result at
        // all.
        if (conferenceManager == null) return;
        ECConferenceMemberInfo ecConferenceMemberInfo = buildECConferenceMemberInfo(member, "");
        conferenceManager.updateMember(ecConferenceMemberInfo, displayName, listener);
    }

    public static void updateMemeberInfo(YHCConfMember member, String displayName, ECConferenceManager.OnUpdateMemberListener listener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) return;
        ECConferenceMemberInfo ecConferenceMemberInfo = buildECConferenceMemberInfo(member);
        conferenceManager.updateMember(ecConferenceMemberInfo, displayName, listener);
    }

    public static void setMemberRole(YHCConfMember member, String role, ECConferenceManager.OnSetMemberRoleListener listener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) return;
        conferenceManager.setMemberRole(buildAccountInfo(member), role, listener);
    }


    public String getStatusReports() {


        ECVoIPSetupManager voipSetupManager = ECDevice.getECVoIPSetupManager();
        if (voipSetupManager == null)
            return null;
        else
            return voipSetupManager.getStatsReports();
    }


    /**
     * Same as the full overload, with auto live disabled.
     */
    private static ECConferenceInfo buildConferenceInfoParams(String confName, String password, int joinState, List<String> argList) {
        return buildConferenceInfoParams(confName, password, joinState, argList, ECConferenceEnums.ECConferenceAutoLive.KAutoLiveDisable);
    }

    private static ECConferenceInfo buildConferenceInfoParams(String confName, String password, int joinState,
                                                              List<String> argList, ECConferenceEnums.ECConferenceAutoLive fVisibility) {


        ECConferenceInfo conferenceInfo = new ECConferenceInfo();
        // An empty name is replaced by the default meeting-name string formatted with the current
        // user name.
        if (TextUtil.isEmpty(confName)) {
            confName = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_name, AppMgr.getUserName());
        }
        conferenceInfo.setConfName(confName);
        conferenceInfo.setOwnerPassword("");

        // The password argument, when present, is written as the conference id, not as a password.
        // The password fields are always set to "".
        if (!BackwardSupportUtil.isNullOrNil(password)) {
            conferenceInfo.setConferenceId(password);
        }

        // -1 leaves the join state unset. Any other value is offset by 0x80, e.g. 1 becomes 129.
        if (joinState != -1) {
            conferenceInfo.setJoinState(joinState + 0x80);
        }
        conferenceInfo.setReserveEnable(YHCConfig.isRongshiProject() ? 2 : 0);
        conferenceInfo.setPassword("");

        if (YHCConfConstData.SHOW_CONF_IM) {
            conferenceInfo.setChatInConf(true);
        }

        if (argList != null && argList.size() > 0) {
            String conferenceTopics;
            // A first entry containing "haveDone" is taken as an already built topic string and
            // used as is. Otherwise the whole list is turned into topics. A null result leaves the
            // topic unset.
            if (argList.get(0).contains("haveDone")) {
                conferenceTopics = argList.get(0);
            } else {
                conferenceTopics = YHCConferenceHelper.createTopics(argList);
            }

            if (conferenceTopics != null) {
                conferenceInfo.setConfTopic(conferenceTopics);
            }
        }

        conferenceInfo.setAutoLive(fVisibility);
        conferenceInfo.setAppData("");
        conferenceInfo.setConfRoomId(TextUtil.isEmpty(instance.companyID) ? "" : instance.companyID);  // 会议室Id
        // A group limit of 0 means none was set, so the configured maximum from getMaxNum is used.
        conferenceInfo.setMaxMember(instance.groupMaxNum == 0 ? getMaxNum() : instance.groupMaxNum);// 群会议最大会议人数
        conferenceInfo.setVoiceMode(YHCConferenceHelper.getVoiceModeSet());
        conferenceInfo.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Permanent);
        // 17 for the three-tee project, otherwise -1.
        conferenceInfo.setVersion(YHCConfig.isThreeTeeProject() ? 17 : -1);


        return conferenceInfo;
    }

    /**
     * Defaults to 20 when there is no app config or no configured value. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int getMaxNum() {
        GetConfig getConfig = AppMgr.getAppConfig();
        if (getConfig != null) {
            String confSettingMaxmember = getConfig.getConfsetting().getConfsettingmaxmember();
            if (confSettingMaxmember != null) {
                return Integer.parseInt(confSettingMaxmember);
            }
        }

        return 20;
    }


    /**
     * 240 when there is no local setting. A configured -1 is returned as 0.
     */
    public static int getMaxDuration() {
        if (YHCConferenceHelper.getLocalConfSetting() == null) {
            return 240;
        }

        return YHCConferenceHelper.getLocalConfSetting().getMaxDuration() == -1 ? 0 : YHCConferenceHelper.getLocalConfSetting().getMaxDuration();
    }

    /**
     * 是否支持跨终端
     */
    public static boolean isSupportMultiTerminal() {
        ConferenceSetting confSetting = YHCConferenceHelper.getLocalConfSetting();
        if (confSetting == null) {
            return false;
        } else {
            return confSetting.getMultiTerminal() == 1;
        }
    }

    public static int getNowMaxNum() {
        return instance.maxMembers;
    }

    public static boolean getAllowOutCall() {
        return instance.allowOutCall;
    }

    /**
     * Setting 0 makes new conference info fall back to getMaxNum again.
     */
    public static int setGroupMaxNum(int num) {
        instance.groupMaxNum = num;
        return num;
    }

    public int getGroupMaxNum() {
        return groupMaxNum;
    }

    public static String setCompanyID(String id) {
        instance.companyID = id;
        return id;
    }

    /**
     * 3 when there is no local setting or the setting holds -1.
     */
    public static int getMinNum() {
        ConferenceSetting confSetting = YHCConferenceHelper.getLocalConfSetting();
        if (confSetting == null) {
            return 3;
        } else {
            return YHCConferenceHelper.getLocalConfSetting().getMinMember() == -1 ? 3 : YHCConferenceHelper.getLocalConfSetting().getMinMember();
        }
    }


    /**
     * limitInvite runs before the null and empty checks, so its toasts can appear even when
     * nothing is sent. This path passes 1 to inviteMembers, while inviteConfMember passes 0.
     */
    public static void doInvitePhoneMember(List<NetMeetingMember> list, final String MeetingNo, boolean isInvite, boolean needCheck) {

        if (limitInvite(list, isInvite, needCheck))
            return;


        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null)
            return;

        if (list == null || list.size() == 0 || BackwardSupportUtil.isNullOrNil(MeetingNo))
            return;


        // Null entries are dropped. If every entry was null the list is empty and nothing is sent.
        List<ECConferenceMemberInfo> infos = getEcConferenceMemberInfos(list);

        if (infos.isEmpty())
            return;

        conferenceManager.inviteMembers(infos, MeetingNo, 1, "", new ECConferenceManager.OnInviteMemberListener() {
            @Override
            public void onInviteMembers(ECError error) {
                LogUtil.e("ConferenceService", "doInviteMobileMember Net" + error.errorCode);
                // VAR_RE_INVITE is sent whatever the result. A failure also adds a
                // re-invite-failed entry to the conference log.
                if (instance != null && instance.mUIStub != null) {
                    instance.mUIStub.onConferenceEvent(MeetingEvent.VAR_RE_INVITE, MeetingNo);
                }
                if (error.errorCode != 200) {
                    if (instance != null && instance.mUIStub != null) {
                        instance.mUIStub.onUpdateConfLog(new ConferenceLog(RongXinApplicationContext.getContext().getString(R.string.phone_menu_reInvite_fail)));
                    }
                }
            }
        });
    }

    /**
     * Wraps a single member so it goes through the list path and its checks.
     */
    public static void inviteConfMember(YHCConfMember member, final String MeetingId, ECConferenceManager.OnInviteMemberListener onInviteMemberListener) {
        List<YHCConfMember> list = new ArrayList<>();
        list.add(member);
        inviteConfMember(list, MeetingId, onInviteMemberListener);
    }

    public static void inviteConfMember(List<YHCConfMember> list, final String meetingId, ECConferenceManager.OnInviteMemberListener onInviteMemberListener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null)
            return;

        if (list == null || list.size() == 0 || BackwardSupportUtil.isNullOrNil(meetingId))
            return;


        List<ECConferenceMemberInfo> infos = getEcConferenceMembers(list);

        if (infos.isEmpty())
            return;

        conferenceManager.inviteMembers(infos, meetingId, 0, "", onInviteMemberListener);
    }


    /**
     * Returns true, after showing a toast, when the invite must be stopped. With isInvite set, the
     * meeting counts as full once the current member count reaches getNowMaxNum.
     */
    private static boolean limitInvite(List<NetMeetingMember> members, boolean isInvite, boolean needCheck) {

        if (isInvite && getMembers().size() >= getNowMaxNum()) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_full));
            return true;
        }

        if (needCheck) {

            for (NetMeetingMember newMember : members) {

                for (NetMeetingMember member : getMembers()) {
                    if(member == null)
                        continue;

                    // For an invite, any matching existing member blocks it. Otherwise only a
                    // match that is active blocks it.
                    if (member.equals(newMember) && (isInvite || member.active())) // 根据 isInvite 判断有效性
                    {
                        // Uses the nickname if there is one, otherwise the account. Returns on the
                        // first duplicate found, so at most one toast is shown.
                        ConfToasty.error(new StringBuilder().append(TextUtil.isEmpty(newMember.getNickName()) ? newMember.getAccount() : newMember.getNickName())
                                .append(RongXinApplicationContext.getContext().getString(R.string.yhc_str_already_invite)).toString());
                        return true;
                    }
                }

            }
        }

        return false;
    }


    private static List<ECConferenceMemberInfo> getEcConferenceMemberInfos(List<NetMeetingMember> mList) {
        List<ECConferenceMemberInfo> infos = new ArrayList<>();

        for (NetMeetingMember member : mList) {

            if(member == null) continue;

            ECConferenceMemberInfo ecConferenceMemberInfo = new ECConferenceMemberInfo();
            ecConferenceMemberInfo.setMember(buildAccountInfo(member));
            ecConferenceMemberInfo.setAppData("");
            infos.add(ecConferenceMemberInfo);
        }
        return infos;
    }


    /**
     * 根据关键字查询会议室 号码，用于校验用户输入的会议号码
     *
     * @param pageNum  页码
     * @param pageSize 每一页的显示个数
     * @param orderby  对于涉及到排序的字段
     * @param qStr     关键字
     * @param listener 回调
     */
    public static void matchConfRoom(Integer pageNum, Integer pageSize, String orderby, String qStr, final OnSearchRoomListener listener) {
        // Always searches with type 2. searchConfRoom takes pageSize before pageNum, so the
        // arguments are swapped on purpose. listener must not be null, because every path calls
        // it.
        ConfRequestUtils.searchConfRoom(2, pageSize, pageNum, orderby, qStr, new Callback<SearchRoomResponse>() {
            @Override
            public void onResponse(Call<SearchRoomResponse> call, Response<SearchRoomResponse> response) {
                if (response == null || response.body() == null) {
                    listener.onSearchRoom(false, null);
                    return;
                }

                SearchRoomResponse data = response.body();

                if (data.getStatusCode() == null) {
                    listener.onSearchRoom(false, null);
                    return;
                }

                // Only status code "000000" counts as success. A null body or status, a
                // non-success code, or a transport failure all give (false, null).
                if ("000000".equals(data.getStatusCode())) {
                    listener.onSearchRoom(true, data.getRecommendConfRoomId());
                } else {
                    listener.onSearchRoom(false, null);
                }
            }

            @Override
            public void onFailure(Call<SearchRoomResponse> call, Throwable t) {
                listener.onSearchRoom(false, null);
            }
        });
    }

    /**
     * 根据关键字查询会议室
     *
     * @param pageNum  页码
     * @param pageSize 每一页的显示个数
     * @param orderby  对于涉及到排序的字段
     * @param qStr     关键字
     * @param listener 回调
     */
    public static void getConfRoomList(Integer pageNum, Integer pageSize, String orderby, String qStr, final OnSearchRoomListListener listener) {
        // Same as the typed overload with type 2.
        getConfRoomList(2, pageNum, pageSize, orderby, qStr, listener);
    }

    /**
     * 根据关键字查询会议室
     *
     * @param type     类别
     * @param pageNum  页码
     * @param pageSize 每一页的显示个数
     * @param orderby  对于涉及到排序的字段
     * @param qStr     关键字
     * @param listener 回调
     */
    public static void getConfRoomList(int type, Integer pageNum, Integer pageSize, String orderby, String qStr,
                                       final OnSearchRoomListListener listener) {
        // searchConfRoom takes pageSize before pageNum. Every failure path reports (false, null,
        // "").
        ConfRequestUtils.searchConfRoom(type, pageSize, pageNum, orderby, qStr, new Callback<SearchRoomResponse>() {
            @Override
            public void onResponse(Call<SearchRoomResponse> call, Response<SearchRoomResponse> response) {

                if (response == null || response.body() == null) {
                    listener.onSearchRoomList(false, null, "");
                    return;
                }

                SearchRoomResponse data = response.body();

                if (data.getStatusCode() == null) {
                    listener.onSearchRoomList(false, null, "");
                    return;
                }

                if ("000000".equals(data.getStatusCode())) {
                    listener.onSearchRoomList(true, data.getConfRoomList(), data.getRecommendConfRoomId());
                } else {
                    listener.onSearchRoomList(false, null, "");
                }
            }

            @Override
            public void onFailure(Call<SearchRoomResponse> call, Throwable t) {
                listener.onSearchRoomList(false, null, "");
            }
        });
    }

    /**
     * 查询单点会议
     *
     * @param type     类别
     * @param roomType 会议室类别
     * @param pageNum  页码
     * @param pageSize 每一页的显示个数
     * @param orderby  对于涉及到排序的字段
     * @param qStr     关键字
     * @param listener 回调
     */
    public static void getEntityConfRoom(int type, int roomType, Integer pageNum, Integer pageSize, String orderby, String qStr, final OnSearchEntityRoomListListener listener) {
        // Same search with no sysDomains filter.
        getEntityConfRoom(null, type, roomType, pageNum, pageSize, orderby, qStr, listener);
    }

    /**
     * 查询单点会议
     *
     * @param sysDomains 关键字段对象集合
     * @param type       类别
     * @param roomType   会议室类别
     * @param pageNum    页码
     * @param pageSize   每一页的显示个数
     * @param orderby    对于涉及到排序的字段
     * @param qStr       关键字
     * @param listener   回调
     */
    public static void getEntityConfRoom(List<String> sysDomains, int type, int roomType, Integer pageNum, Integer pageSize,
                                         String orderby, String qStr, final OnSearchEntityRoomListListener listener) {
        ConfRequestUtils.searchEntityConfRoom(sysDomains, type, roomType, pageNum, pageSize, orderby, qStr,
                new Callback<SearchEntityRoomResponse>() {
                    @Override
                    public void onResponse(Call<SearchEntityRoomResponse> call, Response<SearchEntityRoomResponse> response) {
                        if (response == null || response.body() == null) {
                            listener.onSearchRoomList(false, null, "");
                            return;
                        }

                        SearchEntityRoomResponse data = response.body();

                        if (data.getStatusCode() == null) {
                            listener.onSearchRoomList(false, null, "");
                            return;
                        }
                        // Only "000000" counts as success. Every other outcome gives (false, null,
                        // "").
                        if ("000000".equals(data.getStatusCode())) {
                            listener.onSearchRoomList(true, data.getConEntityfRoomBeans(), data.getRecommendConfRoomId());
                        } else {
                            listener.onSearchRoomList(false, null, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchEntityRoomResponse> call, Throwable t) {
                        listener.onSearchRoomList(false, null, "");
                    }
                });
    }

    /**
     * 根据关键字查询会议室
     *
     * @param sysDomains 关键字段对象集合
     * @param size       每一页的显示个数
     * @param listener   回调
     */
    public static void getConfRoom(List<String> sysDomains, int size, OnSearchRoomListListener listener) {
        ConfRequestUtils.searchConfRoom(sysDomains, size, new Callback<SearchRoomResponse>() {
            @Override
            public void onResponse(Call<SearchRoomResponse> call, Response<SearchRoomResponse> response) {
                if (response == null || response.body() == null) {
                    listener.onSearchRoomList(false, null, "");
                    return;
                }

                SearchRoomResponse data = response.body();

                if (data.getStatusCode() == null) {
                    listener.onSearchRoomList(false, null, "");
                    return;
                }

                // Only "000000" counts as success. listener must not be null, because every path
                // calls it.
                if ("000000".equals(data.getStatusCode())) {
                    listener.onSearchRoomList(true, data.getConfRoomList(), data.getRecommendConfRoomId());
                } else {
                    listener.onSearchRoomList(false, null, "");
                }
            }

            @Override
            public void onFailure(Call<SearchRoomResponse> call, Throwable t) {
                listener.onSearchRoomList(false, null, "");
            }
        });
    }

}
