/*
 * Implements the live plugin engine: it sets up shared context, config and file access, and login
 * stores the server URL, authenticates, then saves the returned user profile and preferences
 * before starting the SDK core in force-login mode. Opening content runs from deep link or channel
 * through a server lookup into onRLChannelItemClick or startConference, then enterRoom and enter,
 * which branch on the channel's live mode. Checks against ConferenceService stop the user from
 * opening other content while a meeting is running. The chat dispatcher exists only in the main
 * app process, and incoming chat is routed through it.
 */
package com.yuntongxun.plugin.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.magic.demo.TEApp;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.dialog.RXProgressDialog;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx;
import com.yuntongxun.plugin.common.common.utils.FileAccessor;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.PermissionActivity;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.conf.OnInnerLogoutListener;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLFileAccessor;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLZone;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.UserAuthUtils;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.ui.ILiveUIView.LiveEvent;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.activity.ZoneDataListActivity;
import com.yuntongxun.plugin.live.ui.fragment.InputPasswordFragment;
import com.yuntongxun.plugin.live.ui.fragment.NoPermissionTipsFragment;
import com.yuntongxun.wbsssdk.ECWbss;
import com.yuntongxun.wbsssdk.core.tools.ECHandlerHelper;

import java.util.regex.Pattern;

public class LiveImpl extends RLLive {

    /**
     * Context given at construction; it is used for text scale, conference entry and SDK core
     * init, rather than the context passed to each call.
     */
    private Context mContext;
    private static final String TAG = "LiveImpl";
    /**
     * Created only when the constructor runs in the main app process; otherwise it stays null, so
     * setOnChatReceiveListener does nothing and getInnerDispatcher returns null.
     */
    private InnerDispatcher mDispatcher;

    protected LiveImpl(Context context, String name) {
        LogUtil.d(TAG, "LiveImpl INSTANCE \n Build [ Live %s - Platform SDK %s ]", name, "Android 1.0.９.2 rev 1", "5.6.2.0");
        mContext = context;
        RongXinApplicationContext.setContext(context);

        // These steps run before the process check, so file paths, config and text scale are ready
        // in every process, not just the main one.
        RLFileAccessor.initFileAccess();
        RXConfig.init("");
        ResourceHelper.initTextScaleValue(mContext);

        // Secondary processes stop here and skip the whiteboard SDK, the chat dispatcher and the
        // logout listener.
        if (!RongXinApplicationContext.isAppProcess()) {
            return;
        }
        ECWbss.init(context);
        FileAccessor.initFileAccess();
        if (mDispatcher == null) {
            mDispatcher = new InnerDispatcher();
        }
        // Incoming chat goes to the dispatcher first; an app listener is attached to it later
        // through setOnChatReceiveListener.
        SDKCoreHelper.setOnChatReceiveListener(mDispatcher);
        SDKCoreHelper.setOnInnerLogoutListener(new OnInnerLogoutListener());
        TEApp.init(context);
    }

    /**
     * Validates in a fixed order: builder, account, server URL. Each failure logs, reports its own
     * code (401, 402, 403) with a message, and returns before any network request. Example: a
     * builder with an empty account gets 402 and no request is sent.
     */
    @Override
    public void login(final Builder builder, final OnLoginResultListener listener) {
        if (builder == null) {
            LogUtil.e(TAG, "Builder can't be nil.");
            if (listener != null) {
                listener.onLoginResult(401, "登录参数错误");
            }
            return;
        }

        if (BackwardSupportUtil.isNullOrNil(builder.getAccount())) {
            LogUtil.e(TAG, "Account can't be nil.");
            if (listener != null) {
                listener.onLoginResult(402, "账号不能为空");
            }
            return;
        }

        if (BackwardSupportUtil.isNullOrNil(builder.getUrl())) {
            LogUtil.e(TAG, "Server Url can't be nil.");
            if (listener != null) {
                listener.onLoginResult(403, "服务器地址不能为空");
            }
            return;
        }

        // The server URL must be saved before RXConfig.init re-reads config, so the auth request
        // below goes to the newly given server.
        RXConfig.setConfig(ECPreferenceSettings.SETTINGS_SERVERIP.getId(), builder.getUrl());
        RXConfig.init(""); //初始化关联信息

        // The account is passed as both of the first two arguments, and the access token goes
        // along as the builder holds it.
        UserAuthUtils.doUserAuth(builder.getAccount(), builder.getAccount(), builder.getAccessToken(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(final JSONObject response) {
                // With a null response the method logs and returns without calling the listener,
                // so the caller gets no result in that case.
                if (response == null) {
                    LogUtil.e(TAG, "client account exception");
                    return;
                }
                // The user is saved and SDK init is started before the listener hears 200, so a
                // caller reacting to success already sees the logged-in state.
                handleAuthResult(builder, response.toString());

                if (listener != null) {
                    listener.onLoginResult(200, "Login Success.");
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                super.onRequestFailure(errorCode, errorMsg);
                LogUtil.e(TAG, "onRequestFailure errorCode %d , errorMsg %s", errorCode, errorMsg);
                // Server error code and message are forwarded unchanged, so they can overlap the
                // 401–403 validation codes above.
                if (listener != null) {
                    listener.onLoginResult(errorCode, errorMsg);
                }
            }
        });

    }

    /**
     * Looks up the channel on the server before opening it. Live type "5" is fetched as on-demand
     * video and everything else as live info; meeting guards run first.
     */
    @Override
    public void openLiveByChannel(final Context context, final RLChannel channel) {

        if (channel == null) {
            LogUtil.e(TAG, "channel is nil");
            return;
        }

        // Blocks only when a meeting is running and the channel names a different meeting number.
        // Example: current meeting "123" and channel "456" shows the error; channel "123" or an
        // empty number passes.
        if (ConferenceService.isInMeeting() && channel != null && !TextUtil.isEmpty(channel.getMeetingNo())
                && !channel.getMeetingNo().equals(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }

        // On-demand video is blocked whenever a meeting number is recorded, even one matching the
        // channel.
        if (channel != null && channel.getPiccType() == PiccType.VOD && !TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }
        if ("5".equals(channel.getLive_type())) {
            RLLiveHelper.getInstance().getVodInfo(channel.getLive_id(), new RLLiveHelper.OnResponseListener<RLChannel>() {
                @Override
                public void onRequestResult(RLChannel serverChannel) {
                    if (serverChannel == null) {
                        ToastUtil.show("未查到数据");
                        return;
                    }
                    // Playback starts with the caller's channel object; the server copy is only
                    // checked for existence.
                    LiveService.getInstance().startVod(context, channel, false);
                }

                @Override
                public boolean onRequestFailure(int errorCode, String errorMsg) {
                    ToastUtil.show(errorMsg);
                    return false;
                }
            });
        } else {
            // The server copy, not the caller's, is used for routing from here.
            RLLiveHelper.getInstance().getLiveInfo(channel.getLive_id(), "0", new RLLiveHelper.OnResponseListener<RLChannel>() {
                @Override
                public void onRequestResult(RLChannel serverChannel) {
                    if (serverChannel == null) {
                        ToastUtil.show("未查到数据");
                        return;
                    }
                    //预告
                    if (serverChannel.isAdvanceNotice()) {
                        // Advance-notice channels open the preview page for every user here;
                        // otherwise onRLChannelItemClick runs the meeting guards again on the
                        // fresh server data.
                        LiveService.getInstance().gotoLiveAdvance(context, serverChannel);
                    } else {
                        onRLChannelItemClick(context, serverChannel);
                    }
                }

                @Override
                public boolean onRequestFailure(int errorCode, String errorMsg) {
                    ToastUtil.show(errorMsg);
                    return false;
                }
            });
        }

    }

    /**
     * Routes a channel by state in priority order: on-demand video, advance notice for non-owners
     * (owners fall through so they can start it), living goes to startConference, playback goes to
     * live demand, and any other state also goes to startConference.
     */
    public void onRLChannelItemClick(Context context, RLChannel channel) {
        if (ConferenceService.isInMeeting() && channel != null && !TextUtil.isEmpty(channel.getMeetingNo())
                && !channel.getMeetingNo().equals(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }

        if (channel != null && channel.getPiccType() == PiccType.VOD && !TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
            ConfToasty.error(context.getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
            return;
        }
        // From here the channel must be non-null.
        if (channel.getPiccType() == PiccType.VOD) {
            LiveService.getInstance().startVod(context, channel, false);
        } else if (channel.isAdvanceNotice() && !channel.isOwner()) {
            LiveService.getInstance().gotoLiveAdvance(context, channel);
        } else {
            if (channel.isLiving()) {
                RLLive.getEngine().startConference(context, channel);
            } else if (channel.isPlayback()) {
                LiveService.getInstance().startLiveDemand(context, channel);
            } else {
                RLLive.getEngine().startConference(context, channel);
            }
        }
    }

    /**
     * 直播SDK 深度链接 短链接映射
     */
    @Override
    public void openLiveByChannelFromDeepLink(final Context context, final RLChannel channel) {
        // When a play page is already open (either flag; state 1 means open), the link is not
        // opened; an interrupt broadcast carries a type label instead.
        if (SDKCoreHelper.getInstance().getPlayPageIsOpen() || LiveService.getInstance().getPlayPageState() == 1/*是否开了播放页面*/) {
            final Intent intent = new Intent(SDKCoreHelper.ACTION_SHARE_LINK_INTERRUPT);

            // Default label for unrecognised types. Mapping: "1"–"3" live, "4" meeting, "5"
            // on-demand; e.g. "2" gives "直播". The switch needs a non-null live type.
            String type = "视频";

            switch (channel.getLive_type()) {
                case "1":
                case "2":
                case "3":
                    type = "直播";
                    break;
                case "4":
                    type = "会议";
                    break;
                //点播
                case "5":
                    type = "点播";
                    break;
            }
            intent.putExtra("type", type);
            //延迟发送中断广播
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    RongXinApplicationContext.sendBroadcast(intent);
                }
            }, 500L);
        } else {
            // Types "1" and "4" need camera and external permissions first. If they are missing, a
            // tips fragment is shown and the channel is not opened, so the link must be followed
            // again after granting. Other types open directly.
            if (channel.getLive_type().equalsIgnoreCase("1") || channel.getLive_type().equalsIgnoreCase("4")) {
                if (!EasyPermissionsEx.hasPermissions(context, PermissionActivity.needPermissionsCameraExternal)) {
                    final NoPermissionTipsFragment TipsFragment = new NoPermissionTipsFragment();
                    TipsFragment.setOnAttachListener(new NoPermissionTipsFragment.OnAttachListener() {
                        @Override
                        public void onPositiveClick() {
                            TipsFragment.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onCancelClick() {
                            ToastUtil.showMessage("请授权蓝牙、相机、摄像头以及麦克风权限");
                        }
                    });
                    // The tips fragment can only be shown from a FragmentActivity; with any other
                    // context nothing visible happens.
                    if (context instanceof FragmentActivity) {
                        TipsFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "liveNoPermissionFragment");
                    }
                } else {
                    openLiveByChannel(context, channel);
                }
            } else {
                openLiveByChannel(context, channel);
            }
        }
    }

    @Override
    public void startConference(Context context, RLChannel channel) {
        // Same as the three-argument overload with no listener to notify.
        startConference(context, channel, null);
    }

    /**
     * Validates like startConference, then routes on-demand and playback the same way. Other
     * channels are started only when they are not shut, the context is an Activity, the mode is
     * THIRD_LIVE and the status is "2"; any other case returns with no listener callback.
     */
    @Override
    public void startThirdLive(final Context context, final RLChannel channel, final RLLiveHelper.OnResponseListener<String> listener) {
        if (channel == null) {
            return;
        }
        if (BackwardSupportUtil.isNullOrNil(channel.getLive_id())) {
            ToastUtil.show(R.string.rlytx_live_id_not_nil);
            LogUtil.e(TAG, "The live ID can't be nil.");
            return;
        }
        // "[0-9]*" requires the whole ID to be digits; the empty case was already rejected above.
        // Example: "1024" passes, "10a" shows the number toast.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(channel.getLive_id()).matches()) {
            ToastUtil.show(R.string.rlytx_live_id_number);
            LogUtil.e(TAG, "Live ID must be a number.");
            return;
        }
        if (channel.getPiccType() == PiccType.VOD) {
            LiveService.getInstance().startVod(context, channel, false);
        } else if (channel.isPlayback()) {
            LiveService.getInstance().startLiveDemand(context, channel);
        } else {
            if (channel.isLiveShut()) {
                ToastUtil.showMessage(R.string.rlytx_live_close);
                return;
            }

            // getStatus must be non-null here, since equals is called on it.
            if (context instanceof Activity && channel.getLiveMode() == RLLiveMode.THIRD_LIVE
                    && channel.getStatus().equals("2")) {

                RLLiveHelper.getInstance().startLive(channel, new RLLiveHelper.OnResponseListener<RLChannel>() {
                    @Override
                    public void onRequestResult(RLChannel channel) {
                        ToastUtil.show("开播成功");
                        if (listener != null) {
                            // Success reaches the listener as the string "200", not as the
                            // returned channel.
                            listener.onRequestResult("200");
                        }

                    }

                    @Override
                    public boolean onRequestFailure(int errorCode, final String errorMsg) {
                        // The failure is broadcast for the error dialog receiver and then
                        // forwarded to the listener with the server code.
                        showDialog999(context, errorMsg, null);
                        if (listener != null) {
                            listener.onRequestFailure(errorCode, errorMsg);
                        }
                        return false;
                    }
                });
            }
        }

    }

    /**
     * After validating the live ID (non-empty, all digits), on-demand and playback channels go to
     * their players; everything else enters a room through enterRoom with the listener.
     */
    @Override
    public void startConference(Context context, RLChannel channel, RLLiveHelper.OnResponseListener<String> listener) {

        if (channel == null) {
            return;
        }
        if (BackwardSupportUtil.isNullOrNil(channel.getLive_id())) {
            ToastUtil.show(R.string.rlytx_live_id_not_nil);
            LogUtil.e(TAG, "The live ID can't be nil.");
            return;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(channel.getLive_id()).matches()) {
            ToastUtil.show(R.string.rlytx_live_id_number);
            LogUtil.e(TAG, "Live ID must be a number.");
            return;
        }
        if (channel.getPiccType() == PiccType.VOD) {
            LiveService.getInstance().startVod(context, channel, false);
        } else if (channel.isPlayback()) {
            LiveService.getInstance().startLiveDemand(context, channel);
        } else {
            enterRoom(context, channel, listener);
        }
    }

    /**
     * The listener is told "200" before entry is tried, so it means entry has begun, not that a
     * room was joined. Both branches behave the same.
     */
    private void enterRoom(final Context context, final RLChannel channel, final RLLiveHelper.OnResponseListener<String> listener) {
        if (context instanceof Activity) {
            if (listener != null) {
                listener.onRequestResult("200");
            }
            enter(context, channel);
        } else {
            if (listener != null) {
                listener.onRequestResult("200");
            }
            enter(context, channel);
        }

    }

    /**
     * Shows a progress dialog, then branches on live mode; each branch must dismiss the dialog on
     * its own exit paths, because the dialog is never dismissed at the end.
     */
    private void enter(final Context context, final RLChannel channel) {
        LogUtil.i(TAG, "startConference start run,channel is %s", channel.getLiveMode());
        // May be null; it is only read for the conference name below.
        final RLUserAgent clientInfo = UserManager.getClientInfo();
        final RXProgressDialog mPostingDialog = RXDialogMgr.showProgress(context, "请稍后", null);

        if (channel.getLiveMode() == RLLiveMode.RX_CONFERENCE) {
            // Handles conference entry events: a password request or wrong password opens a
            // password prompt; any other non-200 code shows its message as a toast.
            final LiveService.OnLiveListener callback = new LiveService.OnLiveListener() {
                @Override
                public void onLiveEvent(int code, String msg) {
                    if (mPostingDialog != null) {
                        mPostingDialog.dismiss();
                    }
                    if (code == LiveEvent.EVENT_INPUT_PASSWORD || code == LiveEvent.EVENT_INPUT_PASSWORD_ERROR) {
                        //弹出窗口 解锁 输入密码
                        if (context instanceof FragmentActivity) {
                            /**会议二次验证输入密码*/
                            final InputPasswordFragment inputPasswordFragment = new InputPasswordFragment();
                            // Keeps this listener so that entry after a password check reports
                            // back here, and a wrong password opens the prompt again.
                            final LiveService.OnLiveListener onLiveCallback = this;
                            inputPasswordFragment.setOnAttachListener(new InputPasswordFragment.OnAttachListener() {
                                @Override
                                public void onPositiveClick(final String content) {
                                    // Shows again the progress dialog that onLiveEvent dismissed
                                    // on entry.
                                    mPostingDialog.show();
                                    //检查会议密码是否正确
                                    RLLiveHelper.getInstance().checkRoomPwd(channel.getLive_id(), content, new RLLiveHelper.OnResponseListener<Integer>() {
                                        @Override
                                        public void onRequestResult(Integer integer) {
                                            inputPasswordFragment.hideKeyBoard();
                                            if (channel != null) {
                                                channel.setPassword(content);
                                            }
                                            LiveService.getInstance().enterRXConf(content, mContext, channel, onLiveCallback);
                                        }

                                        @Override
                                        public boolean onRequestFailure(int errorCode, String errorMsg) {
                                            mPostingDialog.dismiss();
                                            // Re-enters this callback as a password error, which
                                            // dismisses the dialog again and opens a fresh prompt
                                            // with the server's message.
                                            onLiveEvent(LiveEvent.EVENT_INPUT_PASSWORD_ERROR, errorMsg);
                                            return false;
                                        }
                                    });
                                    // The prompt closes as soon as the check is sent, without
                                    // waiting for the result.
                                    inputPasswordFragment.dismissAllowingStateLoss();
                                }

                                @Override
                                public void onCancelClick() {
                                    inputPasswordFragment.dismissAllowingStateLoss();
                                }
                            });
                            inputPasswordFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "conferencePasswordFragment");
                        }
                        return;
                    }
                    if (code != 200) {
                        ToastUtil.showMessage(msg);
                    }
                }
            };
            // Nickname if present, else account SID; it stays empty when no client info is stored.
            String conferenceName = "";
            if (clientInfo != null) {
                if (!TextUtil.isEmpty(clientInfo.getNickName())) {
                    conferenceName = clientInfo.getNickName();
                } else {
                    conferenceName = clientInfo.getAccountSid();
                }
            }
            // An empty or "0" meeting number means no meeting exists yet. Owners create one with
            // createConf and enter with the returned channel; others enter with the channel as
            // given. Example: number "0" and owner, server returns "8801", enterRXConf runs with
            // that channel.
            if (TextUtil.isEmpty(channel.getMeetingNo()) || "0".equals(channel.getMeetingNo())) {
                RLLiveHelper.OnResponseListener<RLChannel> callback2 = new RLLiveHelper.OnResponseListener<RLChannel>() {
                    @Override
                    public void onRequestResult(RLChannel channel) {
                        if (mPostingDialog != null) {
                            mPostingDialog.dismiss();
                        }
                        // This channel parameter is the server's reply and shadows the outer
                        // channel; entry needs a real meeting number in it.
                        if (!TextUtil.isEmpty(channel.getMeetingNo()) && !"0".equals(channel.getMeetingNo())) {
                            LiveService.getInstance().enterRXConf(null, mContext, channel, callback);
                        } else {
                            ToastUtil.showMessage("失败");
                        }
                    }

                    @Override
                    public boolean onRequestFailure(int errorCode, String errorMsg) {
                        if (mPostingDialog != null) {
                            mPostingDialog.dismiss();
                        }
                        showDialog999(context, errorMsg, null);
                        return false;
                    }
                };
                if (channel.isOwner()) {
                    RLLiveHelper.getInstance().createConf(channel, callback2);
                } else {
                    LiveService.getInstance().enterRXConf(null, mContext, channel, callback);
                }
            } else {
                LiveService.getInstance().enterRXConf(null, mContext, channel, callback);
            }
            // Return so the other live-mode branches below are skipped.
            return;


        } else if (channel.getLiveMode() == RLLiveMode.INTERACTIVE || channel.getLiveMode() == RLLiveMode.SINGLE_LIVE) {

            // Interactive and single live are refused while any meeting runs, whatever its number.
            if (ConferenceService.isInMeeting()) {
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
                if (mPostingDialog != null) {
                    mPostingDialog.dismiss();
                }
                return;
            }
            LiveService.getInstance().startLiveChat(context, channel);
            if (mPostingDialog != null) {
                mPostingDialog.dismiss();
            }

        } else if (channel.getLiveMode() == RLLiveMode.THIRD_LIVE) {
            //第三方直播：当前用户是主播时只提示推流状态，否则进入观看
            if (AppMgr.getUserId().equals(channel.getUid())) {
                if (mPostingDialog != null) {
                    mPostingDialog.dismiss();
                }
                if (channel.getStatus().equals("1")) {
                    ToastUtil.show("推流进行中...");
                }
            } else {
                if (ConferenceService.isInMeeting()) {
                    ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
                    if (mPostingDialog != null) {
                        mPostingDialog.dismiss();
                    }
                    return;
                }
                LiveService.getInstance().startLiveChat(context, channel);
                if (mPostingDialog != null) {
                    mPostingDialog.dismiss();
                }
            }

        } else {
            // Unrecognised live mode: only the dialog is closed.
            mPostingDialog.dismiss();
        }
    }

    /**
     * Shows no dialog itself; it sends a broadcast with action "ACTION_ERROR_CODE_999" carrying
     * the message under "msg".
     */
    private void showDialog999(Context context, String msg, Runnable runnable) {
        Intent intent = new Intent("ACTION_ERROR_CODE_999");
        intent.putExtra("msg", msg);
        context.sendBroadcast(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the launcher;
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing launcher forward, removing activities above it.
     * Failures such as a missing activity are logged, not thrown.
     */
    @Override
    public void openLiveLauncherUI(Context context) {
        try {
            Intent intent = new Intent();
            intent.putExtra("launcher_from", 1);
            intent.setClassName(context, LiveLauncherUI.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.printErrStackTrace(TAG, e, "getException on");
        }
    }

    @Override
    public void openLiveLauncherUI(Context context, int type) {
        try {
            Intent intent = new Intent();
            intent.putExtra("launcher_from", 1);
            intent.putExtra("jump_type", type);
            intent.setClassName(context, LiveLauncherUI.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.printErrStackTrace(TAG, e, "getException on");
        }
    }

    @Override
    public void gotoZoneDetail(Context context, RLZone zoneInfo) {
        if (zoneInfo == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, ZoneDataListActivity.class);
            intent.putExtra(ZoneDataListActivity.EXTRA_ZONE_INFO, zoneInfo);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.printErrStackTrace(TAG, e, "getException on");
        }
    }

    @Override
    public void setFileSharePath(String fileSharePath) {
        RLFileAccessor.setFileSharePath(fileSharePath);
    }

    @Override
    public void logout(OnLogoutResultListener listener1) {
        // NOT_NOTIFY mode is used, and the listener is called whatever code and message the SDK
        // returns.
        ECDevice.logoutForResult(ECDevice.NotifyMode.NOT_NOTIFY, (code, msg) -> {
            if (listener1 != null) {
                listener1.onLogout();
            }
        });
    }

    @Override
    public void setOnChatReceiveListener(OnChatReceiveListener listener) {
        // Does nothing in processes where the dispatcher was never created.
        if (mDispatcher != null) {
            mDispatcher.setOnChatReceiveListener(listener);
        }
    }

    @Override
    protected InnerDispatcher getInnerDispatcher() {
        return mDispatcher;
    }

    /**
     * Parses the auth response into a JSON object and maps it to RLUserAgent. Builder overrides
     * are merged into both before anything is saved, so the stored JSON includes them. Then it
     * sets URLs, the user record, the app user and preferences, and starts the SDK core.
     */
    public void handleAuthResult(Builder builder, String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        JSONObject data = JSON.parseObject(response);
        RLUserAgent clientInfo = JSON.parseObject(data.toJSONString(), RLUserAgent.class);
        handleCompleteUserInfo(builder, clientInfo, data);
        LogUtil.d("saveAccount " + clientInfo.toString());
        // The connector value is used for all three URL configurations.
        UserAuthUtils.initURLConfig(clientInfo.getConnector(), clientInfo.getConnector(), clientInfo.getConnector());
        UserManager.updateClientInfo(clientInfo, data.toJSONString());
        AppMgr.setAppUser(clientInfo.getUid(), clientInfo.getUsertoken(), clientInfo.getPhone(), clientInfo.getNickName(), clientInfo.getAccount());
        AppMgr.savePreference(ECPreferenceSettings.SETTINGS_REGIST_ISACTIVE, true);
        AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LOGINED_USER_PHONE, clientInfo.getWholePhone());
        // Each try block guards one group of preferences, so a missing field only skips its own
        // group. Example: a null guide makes the zoom and start-time flags throw, be logged and be
        // skipped, while the later groups are still saved.
        try {
            // Saved as true only when the value equals "1", ignoring case.
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_ZOOM_SCALE_API, clientInfo.getGuide().getZoomScale().equalsIgnoreCase("1"));
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_CONFIRM_START_TIME_API, clientInfo.getGuide().getConfirm_starttime().equalsIgnoreCase("1"));
        } catch (Exception e) {
            LogUtil.e("savePreference " + e.toString());
        }

        try {
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_SPB_CATEGORY, clientInfo.getSpb_category());
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_SPB_USER_LABEL, clientInfo.getSpb_user_label());
        } catch (Exception e) {
            LogUtil.e("savePreference " + e.toString());
        }

        try {
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_HAS_DATA_SUMMARY_PRIVILEGE, clientInfo.isHasDataSummaryPrivilege());
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_HAS_SUPERVISION_PRIVILEGE, clientInfo.isHasSupervisionPrivilege());
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_HAS_WRITE_PRIVILEGE, clientInfo.isHasWritePrivilege());
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_IS_SMART_STAFF, clientInfo.isSmartStaff());
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_ZONE_STATUS, clientInfo.isZoneStatus());
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_IS_LIFE_INSURANCE_STAFF, clientInfo.isLifeInsuranceStaff());
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_HAS_COMMENT_SWITCH, clientInfo.isHasCommentSwitch());
        } catch (Exception e) {
            LogUtil.e("savePreference " + e.toString());
        }

        // The plugin user is built from the merged info; if AppMgr still has none, login stops
        // here without starting the SDK core.
        clientInfo.initPluginUser();

        if (AppMgr.getPluginUser() == null) {
            return;
        }
        AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LOGINED_PASSWORD, builder.getAccount());
        // The SDK core starts in force-login mode, only after all user data above is saved.
        SDKCoreHelper.init(mContext, ECInitParams.LoginMode.FORCE_LOGIN);
    }

    /**
     * Non-empty builder fields replace the server values in both the object and its JSON, so the
     * two stay in step. Example: builder nickname "A" over server "B" gives "A" in both. The
     * access token is filled from the builder only when the server returned none, so a server
     * token wins.
     */
    private void handleCompleteUserInfo(Builder builder, RLUserAgent clientInfo, JSONObject object) {
        if (builder == null || clientInfo == null) {
            return;
        }
        if (!BackwardSupportUtil.isNullOrNil(builder.getUserName())) {
            clientInfo.setName(builder.getUserName());
            object.put("name", builder.getUserName());
        }
        if (!BackwardSupportUtil.isNullOrNil(builder.getNickName())) {
            clientInfo.setNickName(builder.getNickName());
            object.put("nickName", builder.getNickName());
        }
        if (!BackwardSupportUtil.isNullOrNil(builder.getMobile())) {
            clientInfo.setPhone(builder.getMobile());
            object.put("phone", builder.getMobile());
        }
        if (!BackwardSupportUtil.isNullOrNil(builder.getOrgCode())) {
            clientInfo.setOrgId(builder.getOrgCode());
            object.put("orgId", builder.getOrgCode());
        }
        if (!BackwardSupportUtil.isNullOrNil(builder.getOrgName())) {
            clientInfo.setSimpleName(builder.getOrgName());
            object.put("simpleName", builder.getOrgName());
        }
        if (!BackwardSupportUtil.isNullOrNil(builder.getOrgFullName())) {
            clientInfo.setFullName(builder.getOrgFullName());
            object.put("fullName", builder.getOrgFullName());
        }
        if (!BackwardSupportUtil.isNullOrNil(builder.getAccessToken())
                && BackwardSupportUtil.isNullOrNil(clientInfo.getAccessToken())) {
            clientInfo.setAccessToken(builder.getAccessToken());
            object.put("accessToken", builder.getAccessToken());
        }
    }
}
