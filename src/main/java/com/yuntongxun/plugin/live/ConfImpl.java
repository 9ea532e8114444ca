/*
 * A single shared instance that answers the conference and whiteboard libraries' callbacks: it
 * supplies whiteboard setup, document-picking choices, nicknames, media settings and fixed feature
 * switches. Inviting works as a round trip. onConfInvite stores the caller's callback, and
 * inviteMember checks the member limit, builds a list from the current conference members and
 * hands it to the registered member listener. The chosen members come back through the static
 * returnMembers, which delivers them once and clears the stored callback. Notifications meant for
 * outside handling are rebroadcast inside the app package, and several callbacks are empty or
 * return constants.
 */
package com.yuntongxun.plugin.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.yuntongxun.ecsdk.conference.ECConferenceNotification;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.bean.YHCMediaConfig;
import com.yuntongxun.plugin.conference.bean.YHCShareInfo;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.manager.OnLandscapeOrPortraitListener;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.OnCallingListner;
import com.yuntongxun.plugin.conference.manager.inter.OnConfInviteListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConferBindViewListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConferFunCallback;
import com.yuntongxun.plugin.conference.manager.inter.OnGetMemberListener;
import com.yuntongxun.plugin.conference.manager.inter.OnNetWorkRequestInfoListener;
import com.yuntongxun.plugin.conference.manager.inter.OnReceiveConfNotifylistener;
import com.yuntongxun.plugin.conference.manager.inter.OnReturnMemberCallback;
import com.yuntongxun.plugin.conference.manager.inter.RETURN_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.ScreenTypeEnum;
import com.yuntongxun.plugin.live.core.RLFileAccessor;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.ui.activity.FileBrowserActivity;
import com.yuntongxun.wbss.beans.WBSS_SHOW_TYPE;
import com.yuntongxun.wbss.beans.YHCWbssSelectResult;
import com.yuntongxun.wbss.custom.OnConfWbssShowListener;
import com.yuntongxun.wbss.utils.WbssConfiguration;
import com.yuntongxun.wbss.utils.WbssManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfImpl implements OnConferBindViewListener, OnGetMemberListener, OnReceiveConfNotifylistener, OnNetWorkRequestInfoListener, OnConfInviteListener, OnLandscapeOrPortraitListener,
        OnConfWbssShowListener, OnCallingListner, OnConferFunCallback {
    private static final String TAG = "ConfImpl";
    /**
     * Set by onConfInvite and consumed by returnMembers, which clears it after one delivery; null
     * means no invitation is waiting for an answer.
     */
    private OnReturnMemberCallback onReturnMemberCallback;

    /**
     * Private, so the only instance is the one created by ConfImplHolder.
     */
    private ConfImpl() {
    }

    @Override
    public ScreenTypeEnum getScreenType() {
        return ScreenTypeEnum.SENSOR;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class ConfImplHolder {
        public static ConfImpl instance = new ConfImpl();
    }

    public static ConfImpl getInstance() {
        return ConfImplHolder.instance;
    }

    @Override
    public String onGetConferenceConfigUrl() {
        return null;
    }

    /**
     * Reads the server address and app id from the logged-in client info and initialises the
     * whiteboard manager with them, a timeout of 15 and an opaque white ARGB background; it always
     * answers true.
     */
    @Override
    public boolean onInitConfig(Context context) {
        RLUserAgent rlUserAgent = UserManager.getClientInfo();
        WbssConfiguration configuration = new WbssConfiguration.Builder(context)
                .serverUrl(rlUserAgent.getRestServer())
                .appKey(rlUserAgent.getAppid())
                .timeOut(15)
                /**
                 * 设置文档背景色
                 */
                .docBackgroundColor(0xffffffff)
                .build();
        WbssManagerUtil.getInstance().init(configuration);
        return true;
    }

    /**
     * smallpop answers true and conferDetail answers false, both fixed and independent of any
     * state.
     */
    @Override
    public boolean smallpop() {
        return true;
    }

    @Override
    public boolean conferDetail() {
        return false;
    }

    /**
     * The whiteboard is offered only the network-file selection entry.
     */
    @Override
    public WBSS_SHOW_TYPE[] onGetWbssShowTypes() {
        WBSS_SHOW_TYPE[] shows = new WBSS_SHOW_TYPE[]{
                WBSS_SHOW_TYPE.SELECT_ETONG_NETWORK_FILE, /** 选择文件 */
        };
        return shows;
    }

    /**
     * In the Fragment variant, a photo request does nothing and a file request only shows an error
     * toast from a string resource; other types fall through with no action.
     */
    @Override
    public void onWbssSelectDocument(Fragment fragment, WBSS_SHOW_TYPE type, int requestCode, String id) {
        if (type == WBSS_SHOW_TYPE.SELECT_PHOTO) {
            /** 选择照片 */
        } else if (type == WBSS_SHOW_TYPE.SELECT_FILE) {
            ConfToasty.error(RongXinApplicationContext.getContext().getResources().getString(R.string.comm_wait_developer_adapt));
        }
    }

    /**
     * In the Activity variant, a file request opens FileBrowserActivity on the shared folder in
     * edit mode, but only while the conference service holds a channel id.
     */
    @Override
    public void onWbssSelectDocument(Activity activity, WBSS_SHOW_TYPE type, int requestCode, String id) {
        if (type == WBSS_SHOW_TYPE.SELECT_PHOTO) {
            /** 选择照片 */
        } else if (type == WBSS_SHOW_TYPE.SELECT_FILE) {
            /** 选择文档 */
            Intent fileIntent = null;
            // Without a channel id the method returns here and no browser is started.
            if (!TextUtil.isEmpty(ConferenceService.getInstance().mChannelId)) {
                fileIntent = new Intent(activity, FileBrowserActivity.class);
                fileIntent.putExtra("file_uri" ,RLFileAccessor.SHARE_PATH);
                fileIntent.putExtra("edit_mode", true);
            } else {
                return;
            }
            activity.startActivity(fileIntent);
        }
    }

    /**
     * 文档选择的时候返回的数据
     */
    @Override
    public YHCWbssSelectResult onGetDocumentResult(WBSS_SHOW_TYPE type) {
        // Photo requests get a URI result tagged OUT_PUT and file requests get a string result
        // tagged select_file_result; any other type gets null.
        if (type == WBSS_SHOW_TYPE.SELECT_PHOTO) {
            return new YHCWbssSelectResult(YHCWbssSelectResult.RESULT_TYPE.URI_RESULT, "OUT_PUT");
        } else if (type == WBSS_SHOW_TYPE.SELECT_FILE) {
            return new YHCWbssSelectResult(YHCWbssSelectResult.RESULT_TYPE.STRING_RESULT, "select_file_result");
        }
        return null;
    }

    /**
     * Only logs the clicked account and member type; nothing else happens.
     */
    @Override
    public void OnAvatarClickListener(Context context, String UAccount, MEMBER_TYPE memberType) {
        LogUtil.e(TAG, "memberId is " + UAccount + " idType is " + memberType);
    }

    /**
     * 绑定头像
     *
     * @param context
     * @param imgView
     * @param avatarType
     * @param conferId
     * @param memberId
     * @param memberType
     */
    @Override
    public void onBindAvatar(Context context, ImageView imgView, AVATAR_TYPE avatarType, String conferId, String memberId, MEMBER_TYPE memberType) {
    }

    /**
     * 绑定邀请人员列表以及被邀请人员列表
     *
     * @param context
     * @param memberType
     * @param callback
     * @param list
     * @param maxNum
     */
    @Override
    public void onGetConfMember(Context context, RETURN_TYPE memberType, OnReturnMemberCallback callback, List<YHCConfMember> list, int maxNum) {

    }

    /**
     * The callback is stored before inviteMember runs, because inviteMember passes this field to
     * the member listener and returnMembers later delivers the picked members through it.
     */
    @Override
    public void onConfInvite(View viewForByFlow, Activity confimplActivity, YHCShareInfo shareInfo, OnReturnMemberCallback onReturnMemberCallback) {
        this.onReturnMemberCallback = onReturnMemberCallback;
        inviteMember(confimplActivity);
    }

    /**
     * The signed-in user's own id maps to the stored user name; any other non-empty id is shown as
     * itself, so member id 1001 displays as 1001.
     */
    @Override
    public String onBindNickName(Context context, String conferId, String memberId, MEMBER_TYPE idType) {
        if (memberId.equals(AppMgr.getUserId())) {
            return AppMgr.getUserName();
        }
        LogUtil.d(TAG, "onBindNickName " + memberId);
        if (TextUtils.isEmpty(memberId)) {
            return "";
        }
        return memberId;
    }

    /**
     * 收到未定义的通知，外部需要处理该通知
     *
     * @param msg
     */
    @Override
    public void onExternalDealNotify(ECConferenceNotification msg) {
        buildIntent(msg);
    }

    /**
     * 收到未定义的通知，Sdk内部需要处理该通知
     *
     * @param msg
     */
    @Override
    public void onInternalDealNotify(ECConferenceNotification msg) {

    }

    /**
     * Wraps the notification in a broadcast with a fixed action and data URI, limits it to this
     * app's package through setPackage, and sends it with the context helper so in-app receivers
     * can handle it.
     */
    private void buildIntent(ECConferenceNotification msg) {
        Intent intent = new Intent("com.yuntongxun.action.intent.meetingNewsReceiver");
        intent.setData(Uri.parse("download://com.yuntongxun.plugin.meeting/news?internal=true"));
        intent.setPackage(RongXinApplicationContext.getPackageName());
        intent.putExtra("ECConferenceNotification", msg);
        RongXinApplicationContext.sendImplicitBroadcast(RongXinApplicationContext.getContext(), intent);
    }

    /**
     * 返回会议的媒体地址
     *
     * @return region/access_key/secret_key
     */
    @Override
    public YHCMediaConfig onGetMediaConfigInfo() {
        // The media address falls back to a built-in default when its configured value is empty;
        // the access and secret keys are only the configured ones.
        String region = TextUtil.isEmpty(RXConfig.CONF_RONGSHI_URL) ? "https://conf-media.example:443" : RXConfig.CONF_RONGSHI_URL;
        String access_key = RXConfig.CONF_ACCESS_KEY;
        String secret_key = RXConfig.CONF_SECRET_KEY;
        return new YHCMediaConfig(region, access_key, secret_key);
    }

    /**
     * Shortcut that reports the members with return code 1.
     */
    public static void returnMembers(List<YHCConfMember> members) {
        returnMembers(members, 1);
    }

    /**
     * Delivers the members to the callback saved by onConfInvite and then clears it, so a second
     * call before the next invite does nothing; with no saved callback the call is dropped.
     */
    public static void returnMembers(List<YHCConfMember> members, int returnCode) {
        if (getInstance() == null) {
            return;
        }
        if (getInstance().onReturnMemberCallback == null) {
            return;
        }
        getInstance().onReturnMemberCallback.returnMembers(members, returnCode);
        // Clearing after delivery keeps an old callback from receiving a later result.
        getInstance().onReturnMemberCallback = null;
    }

    /**
     * Checks the member limit, then turns the conference's current members into YHCConfMember
     * entries and hands them, with the stored callback and a capacity, to the registered member
     * listener; if no listener is registered, nothing happens.
     */
    private void inviteMember(Activity activity) {
        // A maxMembers value of -1 means no limit; otherwise the invite is refused only when
        // active members exceed it, so a maximum of 10 with 11 active shows the over-limit toast,
        // while 10 active still proceeds.
        if (ConferenceService.getInstance().maxMembers != -1
                && ConferenceService.getActiveMembers().size() > ConferenceService.getInstance().maxMembers) {
            ConfToasty.error(activity.getString(R.string.yhc_str_over_maximum_number_people));
            return;
        }

        if (YHCConferenceMgr.getManager().onGetMemberListener != null) {

            List<NetMeetingMember> currentMembers = ConferenceService.getMembers();
            List<YHCConfMember> selectMembers = new ArrayList<>();
            int robotCount = 0;
            // A null member list still reaches the listener, as an empty selection.
            if (currentMembers != null) {
                for (int i = 0; i < currentMembers.size(); i++) {
                    NetMeetingMember mMember = currentMembers.get(i);
                    if (mMember == null) {
                        continue;
                    }
                    // The desktop-sharing placeholder member is left out of the selectable list.
                    if ("&*PC桌面共享*&".equals(mMember.getNickName())) {
                        continue;
                    }
                    YHCConfMember member = new YHCConfMember();
                    member.setAccount(mMember.getAccount());
                    member.setOutCall(mMember.isMobile());
                    member.setPhoneNum(mMember.getLandNum());
                    // Members with a hidden role stay in the list but are counted, so the capacity
                    // passed below grows to cover them.
                    if (ConferenceService.memberShouldHide(mMember.getRoleId())) {
                        // 需隐藏的成员
                        robotCount++;
                    }
                    selectMembers.add(member);
                }
            }

            // The capacity is the current maximum plus the hidden count; a maximum of 20 with 2
            // hidden members passes 22.
            YHCConferenceMgr.getManager().onGetMemberListener.onGetConfMember(activity,
                    RETURN_TYPE.INSTANT_CONFERENCE,
                    onReturnMemberCallback,
                    selectMembers,
                    ConferenceService.getNowMaxNum() + robotCount);
        }
    }


    private void showAnimation(View v) {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        v.startAnimation(animationSet);
    }

    /**
     * mainVenue, invitation, addContact and isCall all answer false, whatever the state.
     */
    @Override
    public boolean mainVenue() {
        return false;
    }

    @Override
    public boolean invitation() {
        return false;
    }

    @Override
    public boolean addContact() {
        return false;
    }

    @Override
    public boolean isCall() {
        return false;
    }
}
