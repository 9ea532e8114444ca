/*
 * Receives conference notifications from the SDK listener and routes each one by its concrete
 * type. Invitations open a meeting page or raise a broadcast. Contact-recommendation and
 * profile-change notices update contacts and client info, reminders and delete/update notices
 * refresh lists, and any other type goes to ConferenceService.handlerReceiveConfMsg. Handling is
 * serialized on the class lock and skipped entirely while a VoIP call is in progress. Several
 * branches also pass the notification to the registered receiveConfNotifylistener through
 * buildIntent, which for deletions first queries the conference history and drops the forward for
 * SafeConf conferences.
 */
package com.yuntongxun.plugin.conference.conf;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceProfile;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnConferenceListener;
import com.yuntongxun.ecsdk.conference.ECConferenceDeleteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceInviteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceNotification;
import com.yuntongxun.ecsdk.conference.ECConferencePersonInfoChangeNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceRecomContactNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceRemindBeforeNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.YHCAppMgr;
import com.yuntongxun.plugin.common.YHCDynamicConfig;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.YHSettingUtils;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingCallback implements OnConferenceListener {

    private String TAG = "MeetingCallback";
    /**
     * Created eagerly when the class loads, so getInstanse always returns this one listener.
     */
    private static MeetingCallback meetingCallback = new MeetingCallback();

    public static MeetingCallback getInstanse() {
        return meetingCallback;
    }

    @Override
    public void onReceivedConferenceNotification(ECConferenceNotification notification) {
        // Holds the class-wide lock for the whole dispatch, so two notifications are handled one
        // after the other rather than interleaving their updates to ConferenceService fields.
        synchronized (MeetingCallback.class) {
            // This early return covers every notification type, including deletes and updates,
            // which are dropped rather than queued while the VoIP call lasts.
            if (YHCConferenceMgr.getManager().getVoipCurrentState()) {
                //voip在通话中，会议不进行通知
                return;
            }
            LogUtil.e(TAG, "MeetingCallback onReceivedConferenceNotification " + notification.toString());
            if (notification instanceof ECConferenceInviteNotification) {
                ECConferenceInviteNotification inviteNotification = (ECConferenceInviteNotification) notification;
                // Invitations more than 24 hours old (86,400,000 ms) are ignored; one sent 25
                // hours ago returns here with no effect.
                if (System.currentTimeMillis() - inviteNotification.getInviteTime() > 24 * 60 * 60 * 1000) {
                    return;
                }
                // A callImmediately of 0 only refreshes the current-conference list and hands the
                // invite to the external listener; no meeting page is opened.
                if (((ECConferenceInviteNotification) notification).callImmediately == 0) {
                    //预约会议 callImmediately ==0
                    RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_now_list");
                    {
                        buildIntent(inviteNotification);
                    }
                } else {
                    // Already in a different meeting, the invite becomes a broadcast instead of a
                    // page switch. Only when reservation is enabled and the current user is the
                    // creator does it go through dealInternalNotify and the self-reserve action.
                    if (ConferenceService.isInMeeting() && !inviteNotification.getConferenceId().equals(ConferenceService.getInstance().mMeetingNo)) {
                        Intent intent = new Intent();
                        //当前会议和预约会议id不同，自己主动邀请自己，跳转到预约会议弹窗，否则跳转到二次拨号弹窗
                        if (inviteNotification.reserveEnable == 1 && inviteNotification.getCreator() != null && AppMgr.getUserId().equals(inviteNotification.getCreator().getAccountId())) {
                            YHCConferenceHelper.dealInternalNotify(notification);
                            intent.setAction("com.yuntongxun.action.intent.conf_self_reserve_conf_notify");//外部处理
                        } else {
                            intent.setAction("com.yuntongxun.action.intent.conf_other_running_conf_re_notify");
                        }
                        intent.putExtra("ECConferenceNotification", inviteNotification);
                        RongXinApplicationContext.sendBroadcast(intent);
                    } else if (!ConferenceService.isInMeeting() && !inviteNotification.getConferenceId().equals(ConferenceService.getInstance().mMeetingNo)) {
                        // A non-null mMeetingNo while not in a meeting also blocks the invite, so
                        // the page opens only when no meeting number is recorded.
                        if (ConferenceService.getInstance().mMeetingNo != null) {
                            return;
                        }
                        YHCConferenceHelper.dealInternalNotify(notification);
                        // For room type 3 with entity content, the invite only refreshes the
                        // current-conference list and stops before any ConferenceService state is
                        // touched.
                        if (((ECConferenceInviteNotification) notification).getInfo() != null
                                && ((ECConferenceInviteNotification) notification).getInfo().getConfRoomType() == 3) {
                            //用户自行处理
                            if (inviteNotification.getContentType() == ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeEntity) {
                                RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_now_list");
                                return;
                            }
                        }
                        // The creator name, caller name, inviter id and conference id are stored
                        // on the service before goToConfMeetingPage runs, which receives the
                        // creator's account, or null when there is no creator.
                        if (inviteNotification.getCreator() != null){
                            ConferenceService.getInstance().creatorName = inviteNotification.getCreator().getUserName();
                        }
                        String inviteId = inviteNotification.getInviter().getAccountId();
                        ConferenceService.getInstance().mCallerName = inviteNotification.getInviter().getUserName();
                        ConferenceService.getInstance().setInviteId(inviteId);
                        ConferenceService.getInstance().mMeetingNos.add(inviteNotification.getConferenceId());
                        ConferenceService.goToConfMeetingPage(inviteNotification.getConferenceId(), false, -100, null, true, true, null, inviteNotification.getCreator() != null ? inviteNotification.getCreator().getAccountId() : null);
                    }
                }
            } else if (notification instanceof ECConferenceRecomContactNotification) {
                // Recommendation notices are discarded unless contact upload is enabled in the
                // dynamic config.
                if (!YHCDynamicConfig.UPLOAD_CONTACT) {
                    return;
                }
                Intent intent = new Intent("com.yuntongxun.action.intent.contactRecommendReceiver");
                intent.setData(Uri.parse("download://com.yuntongxun.plugin.contact/recommend?internal=true"));
                // setPackage limits delivery of this broadcast to receivers in the app's own
                // package.
                intent.setPackage(RongXinApplicationContext.getPackageName());
                intent.putExtra("ECConferenceNotification", notification);
                RongXinApplicationContext.sendBroadcast(intent);
            } else if (notification instanceof ECConferencePersonInfoChangeNotification) {
                ECConferencePersonInfoChangeNotification profileNotification = (ECConferencePersonInfoChangeNotification) notification;
                // Only inner type 2 is handled; other profile-change notices pass through with no
                // effect.
                if (profileNotification.getInnerType() == 2) {
                    // Read before onUpdateClientInfo runs, so it holds the company id from before
                    // the update and checkEnterpriseContacts can compare it with the value read
                    // afterwards.
                    String accountId = AppMgr.getCompanyId();
                    List<ECConferenceProfile> profiles = profileNotification.getProfiles();
                    // Only the first profile is examined. Client info and contacts are updated
                    // only when it belongs to the current user, while the external forward and the
                    // broadcast happen for any first profile.
                    if (profiles != null && profiles.size() > 0) {
                        ECConferenceProfile profile = profiles.get(0);
                        if (profile.getUserId().equals(AppMgr.getUserId())) {
                            if (YHCConferenceMgr.getManager().loginModuleListener != null) {
                                YHCConferenceMgr.getManager().loginModuleListener.onUpdateClientInfo(profile);
                            }
                            checkEnterpriseContacts(accountId, AppMgr.getCompanyId());
                        }
                        buildIntent(profileNotification);
                        RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.conf_person_info_change");
                    }
                }
            } else if (notification instanceof ECConferenceRemindBeforeNotification) {
                // With conference notifications switched off in settings, reminders produce no
                // forward and no broadcast.
                if (!YHSettingUtils.getConfNotify()) {
                    //会议通知
                    return;
                }
                ECConferenceRemindBeforeNotification remindBeforeNotification = (ECConferenceRemindBeforeNotification) notification;
                buildIntent(remindBeforeNotification);

                // The extra reminder broadcast goes out only while the user is in a meeting and
                // only when the current user created the reminded conference.
                if (ConferenceService.isInMeeting() && remindBeforeNotification.getCreator() != null && AppMgr.getUserId().equals(remindBeforeNotification.getCreator().getAccountId())) {
                    //接收创建者在会议内的延期提醒
                    Intent intent = new Intent("com.yuntongxun.action.intent.conf_remind_before_notify");
                    RongXinApplicationContext.sendBroadcast(intent);
                }
            } else if (notification instanceof ECConferenceDeleteNotification
                    || notification instanceof ECConferenceUpdateNotification) {
                if (notification instanceof ECConferenceDeleteNotification) {
                    //会议删除通知
                    Intent intent = new Intent("com.yuntongxun.action.intent.delete_conf_notify");
                    // Delete handling does not return here. After telling the service and clearing
                    // the builder flag, it falls through to the list refresh and buildIntent
                    // below.
                    intent.putExtra("ConferenceService_delete_conf_no", ((ECConferenceDeleteNotification) notification).conferenceId);
                    RongXinApplicationContext.sendBroadcast(intent);
                    ConferenceService.getInstance().handlerReceiveConfMsg(notification);
                    ConferenceService.getInstance().setConfBuilder(false);
                }

                if (notification instanceof ECConferenceUpdateNotification) {
                    // When checkState matches state 1, the service handles the update and the
                    // method returns without refreshing the list or forwarding.
                    if (ConferenceService.checkState(((ECConferenceUpdateNotification) notification).getState(), 1)) {
                        ConferenceService.getInstance().handlerReceiveConfMsg(notification);
                        return;
                    } else {
                        int action = ((ECConferenceUpdateNotification) notification).getAction();
                        Log.e(TAG, "onReceivedConferenceNotification: action = " + action );
                        // Actions in this set are handled by the service and end the method there,
                        // so they skip the general refresh; only 52, 54 and 55 are also forwarded.
                        // Any other action, for example 4, reaches the refresh broadcast and
                        // buildIntent.
                        if (action == 2
                                || action == 3
                                || action == 33
                                || action == 32
                                || action == 53
                                || action == 49
                                || action == 54
                                || action == 111
                                || action == 112
                                || action == 121
                                || action == 122
                                || action == 123
                                || action == 52
                                || action == 55
                                || action == 92
                                || action == 58
                        ) {
                            ConferenceService.getInstance().handlerReceiveConfMsg(notification);
                            if(action == 54
                            || action == 52
                            || action == 55){
                                buildIntent(notification);//需要刷新列表
                            }
                            return;
                        }
                    }
                }
                //刷新会议列表
                RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_list");
                //处理删除逻辑

                buildIntent(notification);

            } else {
                // Any notification type not matched above goes straight to the service.
                ConferenceService.getInstance().handlerReceiveConfMsg(notification);
            }
        }
    }

    @Override
    public void onHandleThreeNotification(String who, int type, int action) {
        LogUtil.d(TAG, "onHandleThreeNotification who is " + who + " callType is " + type + " isOpen is " + action);
        // Passes share notifications unchanged to ConferenceService.
        ConferenceService.getInstance().handlerReceiveShareMsg(who, type, action);
    }

    @Override
    public void onReceiveSharePosition(String xml) {
    }

    /**
     * Compares company ids from before and after a profile update. Empty to non-empty downloads
     * the enterprise contacts, non-empty to empty asks contactListener to delete them, and two
     * different non-empty ids trigger a re-update. Both empty, or equal ids such as "A" and "A",
     * do nothing.
     */
    private void checkEnterpriseContacts(String oldAccountId, String newAccountId) {
        if(TextUtil.isEmpty(oldAccountId)&&!TextUtil.isEmpty(newAccountId)){
            //企业通讯录从无到有
            YHCAppMgr.downEnterpriseContacts(RongXinApplicationContext.getContext());
        }else if(!TextUtil.isEmpty(oldAccountId)&&TextUtil.isEmpty(newAccountId)){
            if(YHCConferenceMgr.getManager().contactListener!=null) {
                YHCConferenceMgr.getManager().contactListener.onDeleteContactDao();
            }
        }else if(!TextUtil.isEmpty(oldAccountId)&&!TextUtil.isEmpty(newAccountId)){
            if(!oldAccountId.equals(newAccountId)){
                YHCAppMgr.reUpdateEnterpriseContacts(RongXinApplicationContext.getContext());
            }
        }
    }

    //因公司通讯录改变而插入会话的消息
    private void insertMsg(ECConferencePersonInfoChangeNotification personInfo) {
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setSessionId("rx7");
        ECTextMessageBody body = new ECTextMessageBody();
        JSONObject object = new JSONObject();
        JSONObject systemObject = new JSONObject();
        try {
            systemObject.put("content", personInfo.getContent());
            systemObject.put("msgUrl", personInfo.getMsgUrl());
            object.put("systemInfo", systemObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body.setMessage(object.toString());
        message.setBody(body);
        if (YHCConferenceMgr.getManager().msgListener != null) {
            YHCConferenceMgr.getManager().msgListener.onInsertMsg(object.toString(),
                    personInfo.getProfiles().get(0).getUpdateAt());
        }
    }


    //外部提示处理，弹窗处理
    private void buildIntent(final ECConferenceNotification ecConferenceNotification) {
        // Deletions are forwarded only after querying history for that conference id with
        // arguments 0 and 5. The query must report errorCode 200 and a non-empty list whose first
        // entry's appData is not SafeConf. Any other type is forwarded immediately when a listener
        // is registered.
        if (ecConferenceNotification instanceof ECConferenceDeleteNotification) {
            ConferenceService.getHistoryConfListByAccount(0, 5, ecConferenceNotification.conferenceId, new ECConferenceManager.OnGetConferenceListWithCondition() {
                @Override
                public void OnGetConferenceListWithCondition(ECError error, List<ECConferenceInfo> conferenceInfos) {
                    if (error.errorCode == 200) {
                        if (conferenceInfos != null && conferenceInfos.size() > 0) {
                            //加密数据不需要处理
                            if (LiveMeetingUtil.handlerConferenceType(conferenceInfos.get(0).getAppData(), "SafeConf")) {
                                return;
                            }
                            if (YHCConferenceMgr.getManager().receiveConfNotifylistener != null) {
                                YHCConferenceMgr.getManager().receiveConfNotifylistener.onExternalDealNotify(ecConferenceNotification);
                            }
                        }
                    }
                }
            });
        } else {
            if (YHCConferenceMgr.getManager().receiveConfNotifylistener != null) {
                YHCConferenceMgr.getManager().receiveConfNotifylistener.onExternalDealNotify(ecConferenceNotification);
            }
        }
    }
}
