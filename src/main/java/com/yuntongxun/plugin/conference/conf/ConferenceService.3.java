package com.yuntongxun.plugin.conference.conf;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.YHCConfig;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.ConfLayout;
import com.yuntongxun.plugin.conference.bean.ConfRoom;
import com.yuntongxun.plugin.conference.bean.ConferenceSetting;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfInfo;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.helper.TimePickerUtil;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener;
import com.yuntongxun.plugin.conference.manager.inter.OnMembersChangeListener;
import com.yuntongxun.plugin.conference.manager.inter.OnReserResultListener;
import com.yuntongxun.plugin.conference.manager.inter.OnSearchRoomListListener;
import com.yuntongxun.plugin.conference.request.ConfRequestUtils;
import com.yuntongxun.plugin.conference.request.ConfResponse;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.live.R;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Eagerly created shared instance plus static helpers. The reserve and update requests all send
 * the same static confMode, autoClose and moderator values.
 */
public class ConferenceService {

    public String mMeetingNo;

    public IConferenceView mUIStub;

    private NetMeetingMember self;

    private static ConferenceService instance = new ConferenceService();

    /**
     * Media type sent when a conference is reserved, unless hands-up speaking is on (see
     * reserveMeeting).
     */
    public int mediaType = 1;

    private static int confMode = 1;

    private static int autoClose = 0;

    private static String moderator = "";

    public ConfLayout confLayout;

    public OnConferenceMembersActionListener membersActionListener;

    private OnMembersChangeListener listener;

    public String playerUrls;

    /**
     * Creates a reserved conference. The caller's member list is changed in place: the current
     * user is inserted at index 0 unless an equal member is already there. info must not be null.
     */
    public static void reserveMeeting(final List<YHCConfMember> members, String confName,
                                      String confRoomId,
                                      long startTime, final int duration,
                                      int type, final YHCConfInfo info,final String password,
                                      final OnReserResultListener onReserResultListener) {

        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) {

            if (onReserResultListener != null) {

                onReserResultListener.onCreateResult(816002, null);

            }

            return;
        }

        List<YHCConfMember> meetingMembers = members;

        // A null list is replaced so the current user is still added and a member JSON is always
        // sent.
        if (meetingMembers == null) {

            meetingMembers = new ArrayList<>();

        }

        checkReserveMemberList(meetingMembers);

        JSONObject json = handlerJsonObject(meetingMembers);

        int typeInt = YHCConferenceMgr.getManager().getTypeIntByConfType(info.getConfType());

        // A type value of 20 turns auto live on; any other value leaves it off.
        boolean isAutoLive = typeInt == 20;

        ECConferenceEnums.ECConferenceAutoLive autoLive = isAutoLive ? ECConferenceEnums.ECConferenceAutoLive.KAutoLiveEnable : ECConferenceEnums.ECConferenceAutoLive.KAutoLiveDisable;

        ECConferenceInfo conferenceInfo = buildConferenceInfoParams(confName, null, type, info.getConfTopics(),autoLive);

        conferenceInfo.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Temporary);

        conferenceInfo.setReserveEnable(1);

        conferenceInfo.setPassword(TextUtil.isEmpty(password) ? "" : password );

        String startTimeStr = TimePickerUtil.format(new Date(startTime), "yyyy-MM-dd HH:mm:ss");

        conferenceInfo.setConfRoomId(TextUtil.isEmpty(confRoomId) ? "" : confRoomId);

        // Order matters. A room id first sets the member limit to -1 (except in the Rongshi
        // project), then a positive limit from info overrides it. Example: room id given and info
        // max 50 gives 50; info max 0 leaves -1.
        if (!TextUtil.isEmpty(confRoomId) && !YHCConfig.isRongshiProject()) {

            conferenceInfo.setMaxMember(-1);

        }

        if (info.getMaxMember() > 0) {

            conferenceInfo.setMaxMember(info.getMaxMember());

        }

        conferenceInfo.setConfRoomType(info.getConfRoomType());

        // Room type 3 selects the entity content type and an isFull value of 2; every other room
        // type gives the common content type and 1.
        conferenceInfo.setContentType(info.getConfRoomType() == 3 ?
                ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeEntity
                : ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeCommon);

        int isFull = info.getConfRoomType() == 3 ? 2 : 1;

        // Type 18 sends no app data.
        if (typeInt != 18) {

            conferenceInfo.setAppData(getConfTypeData(type, typeInt, info));

        }

        // Hands-up speaking forces media type 105; otherwise the shared mediaType (default 1) is
        // used.
        conferenceManager.createConference(conferenceInfo, confMode, autoClose,
                moderator, startTimeStr, json != null ? json.toString() : "", duration,
                isFull, 0, 3, 10, info.isPutHandsSpeaking() ? 105 : instance.mediaType,1, new ECConferenceManager.OnCreateConferenceListener() {

            @Override
            public void onCreateConference(ECError error, ECConferenceInfo conferenceInfo) {

                if (onReserResultListener != null) {

                    // The listener runs before playerUrls is updated, so reading playerUrls inside
                    // the callback gives the previous value.
                    onReserResultListener.onCreateResult(error.errorCode, conferenceInfo);

                }

                // Updated on every response, not only when errorCode is 200.
                instance.playerUrls = LiveMeetingUtil.getRtmpUrl(conferenceInfo.getAutoLiveUrlInfo());

                if (error.errorCode == 200) {

                    LogUtil.e("ConferenceService", error.toString() + "   " + conferenceInfo.getConfName() + "  " + conferenceInfo.getConferenceId() + "  starttime " + conferenceInfo.getReserveStartTime() + " duration " + conferenceInfo.getDuration());

                }
            }
        });
    }

    /**
     * Duplicates are found with YHCConfMember.equals. Reassigning a null argument does not reach
     * the caller, so for null nothing is added anywhere.
     */
    private static void checkReserveMemberList(List<YHCConfMember> meetingMembers) {

        if (meetingMembers == null) {

            meetingMembers = new ArrayList<>();

        }

        YHCConfMember member = new YHCConfMember();

        member.setPhoneNum(AppMgr.getMobile());

        member.setAccount(AppMgr.getUserId());

        member.setName(AppMgr.getUserName());

        if (!meetingMembers.contains(member)) {

            meetingMembers.add(0, member);

        }

    }


    /**
     * Toggles the main venue. Choosing the member who is already the main venue clears it, because
     * the MainVenue key is then left out of the request. Nothing is sent and no listener is called
     * when the conference manager is missing.
     */
    public void setConfLayout(NetMeetingMember member) {

        if (member == null) {

            LogUtil.e("ConferenceService", "setConfLayout error, member is null.");

            return;

        }

        LogUtil.i("ConferenceService", "setConfLayout call, member: %s", member);

        boolean isCanceled = false;

        if (member.equals(getInstance().getMainVenueInfo())) {

            LogUtil.i("ConferenceService", "setConfLayout cancel main venue.");

            isCanceled = true;

        }

        JSONObject mainVenueJson = new JSONObject();

        try {

            mainVenueJson.put("confId", getInstance().mMeetingNo);

            if (!isCanceled) {

                // The venue id is the account followed by the device-type character.
                mainVenueJson.put("MainVenue", member.getAccount() + YHCConferenceHelper.getAccountDeviceChar(member.getDeviceType()));
            }

            // The layout index is always "1_1".
            mainVenueJson.put("LayoutIdx", "1_1");

        } catch (JSONException e) {

            // On a JSON error the request is still sent with whatever fields were added before it.
            e.printStackTrace();

        }

        LogUtil.e("ConferenceService", "mainVenueJson: %s", mainVenueJson.toString());

        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager != null) {

            // Final copy so the anonymous callback can read the flag.
            final boolean finalCancelMainVenue = isCanceled;

            conferenceManager.conferenceCommonByPath("/REST/Conference/SetConfLayout?source=SDK",
                    mainVenueJson.toString(), new ECConferenceManager.OnConferenceCommonListener() {
                        @Override
                        public void onConferenceCommon(ECError reason, String json) {

                            LogUtil.i("ConferenceService", "setConfLayout reason: %s, json: %s, finalCancelMainVenue:%b",
                                    reason, json, finalCancelMainVenue);

                            boolean isSuccess = reason.errorCode == 200;

                            String appData = "";

                            if (!finalCancelMainVenue) {

                                // The message text depends on both the action (set or cancel) and
                                // whether errorCode is 200.
                                appData = isSuccess ? RongXinApplicationContext.getContext().getString(R.string.ytx_conf_set_main_venue_success) : RongXinApplicationContext.getContext().getString(R.string.ytx_conf_set_main_venue_failure);

                            } else {

                                appData = isSuccess ? RongXinApplicationContext.getContext().getString(R.string.ytx_conf_cancel_main_venue_success) : RongXinApplicationContext.getContext().getString(R.string.ytx_conf_cancel_main_venue_failure);

                            }

                            if (instance != null && instance.mUIStub != null) {
                            }

                            if (instance.membersActionListener != null) {

                                instance.membersActionListener.OnConferenceMembersActionListener(appData);

                            }

                        }
                    });

        }

    }

    public NetMeetingMember getMainVenueInfo() {

        if (confLayout == null) {

            return null;

        }

        return confLayout.getMainVenue();

    }

    /**
     * Compares accounts only, not device type. Returns false when either side has no account.
     */
    public boolean isMainVenueSelf() {

        if (getMainVenueInfo() == null || TextUtils.isEmpty(getMainVenueInfo().getAccount())) {

            return false;

        }

        if (self == null || TextUtils.isEmpty(self.getAccount())) {

            return false;

        }

        return getMainVenueInfo().getAccount().equals(self.getAccount());

    }

    public static void getSelfConfRoom() {

        // The lock covers only starting the lookup. The response arrives later, outside the lock,
        // and is ignored here.
        synchronized (ConferenceService.class) {

            getConfRoomListByAccount(new OnSearchRoomListListener() {

                @Override
                public void onSearchRoomList(boolean isSuccess, List<ConfRoom> response, String errorMsg) {

                }
            });
        }
    }

    /**
     * True when there is no setting or its member limit is -1.
     */
    private static boolean isUpdateAppInfo(ConferenceSetting setting) {

        boolean isAdd = false;

        if (setting == null || setting.getMaxMember() == -1) {

            isAdd = true;

        }

        LogUtil.e("ConferenceService", "conferenceGetAppSetting  isAdd is " + isAdd);

        return isAdd;
    }


    /**
     * Leaves the member limit unchanged (-1) and sends an empty password.
     */
    public static void updateMeeting(String conferenceId,
                                     final List<YHCConfMember> reserveMembers, String confName,
                                     final List<String> confTopics,
                                     int type,
                                     long startTime,
                                     int duration,
                                     final OnReserResultListener onReserResultListener) {

        updateMeeting(conferenceId, reserveMembers, confName, confTopics, type,
                startTime, duration, -1, "", onReserResultListener);

    }

    public static void updateMeeting(String conferenceId,
                                     final List<YHCConfMember> reserveMembers, String confName,
                                     final List<String> confTopics,
                                     int type,
                                     long startTime,
                                     int duration,String password,

                                     final OnReserResultListener onReserResultListener) {

        updateMeeting(conferenceId, reserveMembers, confName, confTopics, type,
                startTime, duration, -1, password, onReserResultListener);

    }

    /**
     * A maxMember of -1 or lower is not sent. A startTime of -1 is sent as an empty string. A null
     * reserveMembers list is not filled in, so the member JSON is sent as an empty string.
     */
    public static void updateMeeting(String conferenceId,
                                     final List<YHCConfMember> reserveMembers, String confName,
                                     final List<String> confTopics,
                                     int type,
                                     long startTime,
                                     int duration,
                                     int maxMember, String password, final OnReserResultListener onReserResultListener) {

        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) {

            if (onReserResultListener != null) {

                // The error code here differs from the one reserveMeeting reports for the same
                // missing-manager case.
                onReserResultListener.onCreateResult(171139, null);

            }

            return;
        }

        checkReserveMemberList(reserveMembers);

        JSONObject json = handlerJsonObject(reserveMembers);

        ECConferenceInfo conferenceInfo = buildConferenceInfoParams(confName, conferenceId, type, confTopics);

        conferenceInfo.setPassword(TextUtil.isEmpty(password) ? "" : password );

        if (maxMember > -1) {

            conferenceInfo.setMaxMember(maxMember);

        }

        String startTimeStr = startTime == -1 ? "" : TimePickerUtil.format(new Date(startTime), "yyyy-MM-dd HH:mm:ss");

        // The listener reports only the error code; conference info is always null.
        conferenceManager.updateConference(conferenceInfo, confMode,
                autoClose, moderator, startTimeStr, json != null ? json.toString() : "", duration, -1, -1, -1, -1, -1, new ECConferenceManager.OnUpdateConferenceListener() {
                    @Override
                    public void onUpdateConference(ECError error) {

                        if (onReserResultListener != null) {

                            onReserResultListener.onCreateResult(error.errorCode, null);

                        }
                    }
                });

    }

    /**
     * 修改会议议题
     *
     * @param conferenceId
     * @param issueNameList
     * @param onReserResultListener
     */
    public static void updeIssueList(String conferenceId, final List<String> issueNameList, final OnReserResultListener onReserResultListener) {

        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) {

            if (onReserResultListener != null) {

                onReserResultListener.onCreateResult(171139, null);

            }

            return;
        }

        ECConferenceInfo conferenceInfo = new ECConferenceInfo();
        // Only the id and topic are meant to change; the limit and the other numeric arguments are
        // passed as -1.
        conferenceInfo.setMaxMember(-1);
        if (!BackwardSupportUtil.isNullOrNil(conferenceId)) {
            conferenceInfo.setConferenceId(conferenceId);
        }
        // Only the first entry of issueNameList is sent as the topic. A null first entry sends no
        // topic.
        if (issueNameList != null && issueNameList.size() > 0) {
            String topic = issueNameList.get(0);
            if (topic != null) {
                conferenceInfo.setConfTopic(topic);
            }
        }

        conferenceManager.updateConference(conferenceInfo, -1, -1, "", "", "", -1, -1, -1, -1, -1, -1,
                new ECConferenceManager.OnUpdateConferenceListener() {
                    @Override
                    public void onUpdateConference(ECError reason) {

                        if (null != onReserResultListener) {

                            onReserResultListener.onCreateResult(reason.errorCode, null);

                        }
                    }
                });
    }

    /**
     * 历史会议议题
     *
     * @param conferenceId
     * @param issueNameList
     * @param onReserResultListener
     */
    public static void updateHistoryConference(String conferenceId, final List<String> issueNameList, final OnReserResultListener onReserResultListener) {

        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) {

            if (onReserResultListener != null) {

                onReserResultListener.onCreateResult(400, null);

            }

            return;
        }

        // A null list gives checkReserveMemberList nothing to keep, so this call has no effect on
        // the request.
        checkReserveMemberList(null);

        ECConferenceInfo conferenceInfo = new ECConferenceInfo();

        if (!BackwardSupportUtil.isNullOrNil(conferenceId)) {
            conferenceInfo.setConferenceId(conferenceId);
        }
        // As in updeIssueList, only the first non-null topic is used.
        if (issueNameList != null && issueNameList.size() > 0) {
            String topic = issueNameList.get(0);
            if (topic != null) {
                conferenceInfo.setConfTopic(topic);
            }
        }

        conferenceManager.updateHistoryConference(conferenceInfo, new ECConferenceManager.OnUpdateiHistoryConferenceListener() {
            @Override
            public void onUpdateiHistoryConference(ECError error) {

                if (null != onReserResultListener) {

                    onReserResultListener.onCreateResult(error.errorCode, null);

                }

            }

        });

    }

    /**
     * An empty meetingNo sends nothing and never calls the listener. listener must be non-null
     * when the conference manager is missing.
     */
    public static void rejectMeeting(String meetingNo, ECConferenceManager.OnRejectInvitationListener listener) {

        LogUtil.i("ConferenceService", "rejectMeeting meetingNo:%s", meetingNo);

        if (!TextUtil.isEmpty(meetingNo)) {

            ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

            if (conferenceManager == null) {

                ECError error = new ECError();

                error.errorCode = 400;

                listener.onRejectResult(error);

                return;
            }

            conferenceManager.rejectConferenceInvitation(meetingNo, "107781", listener);

        }


    }

    /**
     * Nothing is sent and callBack is never called when confid is empty or fileList is null.
     */
    public static void dumpConfFile(String confid, List<String> fileList, boolean special, String specialName, boolean keepResource, final OnActionResultCallBack callBack) {

        if (!TextUtil.isEmpty(confid) && fileList != null) {

            ConfRequestUtils.dumpFileToConf(confid, fileList, special, specialName, keepResource, new Callback<ConfResponse>() {

                @Override
                public void onResponse(Call<ConfResponse> call, Response<ConfResponse> response) {

                    // Only a status code of "000000" counts as success. A missing body or any
                    // other code reports 400, and the toast appends the server's status message
                    // when there is one.
                    if (response == null || response.body() == null || !response.body().getStatusCode().equals("000000")) {

                        String otherMsg = (response == null || response.body() == null) ? "" : response.body().getStatusMsg();

                        ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_file_save_fail) + otherMsg);

                        callBack.onActionResult(400);

                        return;
                    }

                    callBack.onActionResult(200);

                }

                @Override
                public void onFailure(Call<ConfResponse> call, Throwable t) {

                    // Network failures are only logged; callBack is not invoked.
                    LogUtil.e("ConferenceService", "dumpConfFile error confid is " + confid + " msg is " + (t == null ? "" : t.getMessage()));

                }
            });

        }


    }

    /**
     * Builds {"members":[...]} in list order. Returns null for a null list, and a partial object
     * if a JSONException stops the loop.
     */
    private static JSONObject handlerJsonObject(List<YHCConfMember> meetingMembers) {

        if (null == meetingMembers) {

            return null;

        }

        JSONObject mainJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {

            for (int i = 0; i < meetingMembers.size(); i++) {

                JSONObject json = new JSONObject();

                YHCConfMember member = meetingMembers.get(i);

                // App-number members are identified by account with idType 2; the rest by phone
                // number with idType 1.
                boolean isAppNum = YHCConferenceHelper.isAppNum(member);

                json.put("memberId", isAppNum ? member.getAccount() : member.getPhoneNum());

                json.put("idType", isAppNum ? 2 : 1);

                // When the name is empty, a nickname is looked up by the same id used for
                // memberId.
                json.put("userName", !TextUtil.isEmpty(member.getName()) ? member.getName() : YHCConferenceHelper.getNickName(YHCConferenceMgr.getManager().ctx, isAppNum ? member.getAccount() : member.getPhoneNum(), isAppNum ? member.getAccount() : member.getPhoneNum(), isAppNum ? MEMBER_TYPE.MEMBER_APP_NUM : MEMBER_TYPE.MEMBER_PHONE_NUM));

                // Only app-number members marked as outgoing calls carry a phone number.
                if (isAppNum && member.isOutCall()) {

                    json.put("phoneNumber", member.getPhoneNum());

                }

                jsonArray.put(json);

            }

            mainJson.put("members", jsonArray);

            LogUtil.e("ConferenceService", "json is " + mainJson.toString());

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return mainJson;
    }

    /**
     * Builds a one-element array for a single member. Any exception is logged and may leave the
     * array empty.
     */
    private static JsonArray handlerJsonObject(NetMeetingMember netMeetingMember) {

        JsonArray array = new JsonArray();

        try {

            JsonObject json = new JsonObject();

            boolean isAppNum = YHCConferenceHelper.isAppNum(netMeetingMember);

            // Non-app members are identified by land number rather than phone number.
            String memberId = isAppNum ? netMeetingMember.getAccount() : netMeetingMember.getLandNum();

            int type = YHCConferenceHelper.getDeviceTypeNum(netMeetingMember.getDeviceType());

            // A positive device-type number is appended after "@", for example account "1001" with
            // type 2 gives "1001@2". Otherwise the bare id is used.
            json.addProperty("memberId", type > 0 ? memberId + "@" + type : memberId);

            json.addProperty("idType", isAppNum ? 2 : 1);

            json.addProperty("userName", !TextUtil.isEmpty(netMeetingMember.getNickName()) ? netMeetingMember.getNickName() : YHCConferenceHelper.getNickName(YHCConferenceMgr.getManager().ctx, isAppNum ? netMeetingMember.getAccount() : netMeetingMember.getLandNum(), isAppNum ? netMeetingMember.getAccount() : netMeetingMember.getLandNum(), isAppNum ? MEMBER_TYPE.MEMBER_APP_NUM : MEMBER_TYPE.MEMBER_PHONE_NUM));

            // App-number members on mobile also carry the land number as phoneNumber.
            if (isAppNum && netMeetingMember.isMobile()) {

                json.addProperty("phoneNumber", netMeetingMember.getLandNum());

            }

            array.add(json);

            LogUtil.e("ConferenceService", "json is " + array.toString());

        } catch (Exception e) {

            e.printStackTrace();

        }

        return array;
    }

    /**
     * Delegates with null and an empty string for the two extra arguments.
     */
    public static void joinConference(String meetingNo, String name, int videoRotate, OnActionResultCallBack callBack) {

        joinConference(meetingNo, name, videoRotate, null, "", callBack);
    }
}
