package com.yuntongxun.plugin.live.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.conference.bean.AppInfoSetting;
import com.yuntongxun.plugin.conference.conf.MeetingCallback;
import com.yuntongxun.plugin.conference.manager.YHCConferenceConfig;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.OnConfShareListenerIml;
import com.yuntongxun.plugin.live.ConfImpl;
import com.yuntongxun.plugin.live.model.LuckTrophyQueryResult;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.RLSpecialEffects;
import com.yuntongxun.plugin.live.net.SessionInfoRsp;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.ScreenMode;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.plugin.live.ui.activity.LiveAdvanceNoticeUI;
import com.yuntongxun.plugin.live.ui.activity.OnDemandUI;
import com.yuntongxun.plugin.live.ui.activity.RLLiveUI;
import com.yuntongxun.plugin.live.ui.activity.RLStudyBackPlayerUI;
import com.yuntongxun.plugin.live.ui.activity.SignUpActivity;
import com.yuntongxun.plugin.live.ui.activity.WarmUpVideoPlayerUI;
import com.yuntongxun.plugin.live.ui.live.ChannelVodInfoUI;
import com.yuntongxun.plugin.live.ui.live.PiccStartStudyProjectUI;
import com.yuntongxun.plugin.live.ui.live.StartConferenceUI;
import com.yuntongxun.plugin.live.ui.live.StartLivingUI;
import com.yuntongxun.plugin.live.ui.live.StartStudyProjectUI;

/**
 * 活动对外接口
 */
public class LiveService {

    /**
     * 创建报名活动默认URL
     */
    private static final String SIGN_UP_URL = UserManager.getClientInfo() == null ? "" :
            UserManager.getClientInfo().getH5url() + "/appAppactionForm?usertoken=%s&liveId=%s";

    public boolean isWarmUpPlayer = false;
    private RLChannel mRLChannel;
    private InteractMode mInteractMode;
    private String mPushUrl;
    private RLLiveUser mScreenAccount;
    private ILiveUIView mLiveUIView;
    public boolean isVideoSharer;
    /**
     * 特效
     */
    private RLSpecialEffects mSpecialEffect;

    /**
     * 活动交互模式
     */
    public enum InteractMode {
        /**
         * INFO mode turns off the password prompt in enterRXConf.
         */
        NORMAL , CONNECT_MIC , PLAYBACK, PUSH_LIVE  , ON_DEMAND , INFO , WARM_UP_VIDEO;
    };


    /**
     *
     *以旁路直播模式进入会议直播。这种模式下只需云通信SDK joinConference传递参数即可
     */
    public void enterRXConf(final String password , final Context context, RLChannel channel, final OnLiveListener listener) {
        // A missing channel is reported as 404 with empty text, and nothing is prepared.
        if (null == channel) {
            listener.onLiveEvent(404, "");
            return;
        }

        this.mRLChannel = channel;

        if (channel != null && channel.getPiccType() == PiccType.VOD) {
            // A VOD channel enters in ON_DEMAND mode and every other channel in NORMAL.
            this.mInteractMode = InteractMode.ON_DEMAND;
        } else {
            this.mInteractMode = InteractMode.NORMAL;
        }
        this.onLivePrepare(password, new OnLiveListener() {
            @Override
            public void onLiveEvent(int errorCode, String error) {
                YHCConferenceConfig conferenceConfig = new YHCConferenceConfig.ConferenceConfigBuilder(context.getApplicationContext())
                        .setOnConferBindViewListener(ConfImpl.getInstance())
                        .setOnGetMemberListener(ConfImpl.getInstance())
                        .setOnNetWorkRequestInfoListener(ConfImpl.getInstance())
                        .setOnConfShareListener(OnConfShareListenerIml.getInstance())
                        .setOnConfInviteListener(ConfImpl.getInstance())
                        .setOnReceiveConfNotifylistener(ConfImpl.getInstance())
                        .setOnCallingListner(ConfImpl.getInstance())
                        .setAppInfo(new AppInfoSetting.InfoBuilder()
                                .setDefaultConfDuration(60)
                                .setDefaultMaxMemberCount(100)
                                .setDefaultSelectMemberCount(20).build())
                        .setOnLandscapeOrPortraitListener(ConfImpl.getInstance())
                        .setOnConferFunCallback(ConfImpl.getInstance())
                        .setOnConfWbssShowListener(ConfImpl.getInstance()).build();
                // This runs before the result code is checked, so the conference manager and its
                // listeners are set up on every outcome, failures included.
                YHCConferenceMgr.getManager().init(conferenceConfig);
                //会议回调监听
                ECDevice.getECConferenceManager().setConferenceListener(MeetingCallback.getInstanse());
                // The join uses the mRLChannel field as it stands when the callback fires, not the
                // channel argument. If another call replaces the field first, the join uses that
                // newer channel.
                if (errorCode == 200) {
                    YHCConferenceMgr.getManager().joinConference(
                            mRLChannel.getLive_id(), mRLChannel.getMeetingNo(), UserManager.getClientInfo() == null ? "" : UserManager.getClientInfo().getNickName(), true, true);
                    listener.onLiveEvent(errorCode, error);
                } else if (errorCode == 401) {
                    if(null != listener){
                        listener.onLiveEvent(errorCode , error);
                    }
                } else if ((errorCode == 611 || (null != mRLChannel && mRLChannel.isCheckPassword())) && mInteractMode != InteractMode.INFO) {
                    // 需要输入密码
                    if (listener != null) {
                        // Code 7 asks for a password. With no password supplied yet, the text is
                        // null, so the prompt carries no message. With a password already tried,
                        // the server text is passed on.
                        listener.onLiveEvent(7, BackwardSupportUtil.isNullOrNil(password) ? null : error);
                    }
                } else {
                    if (listener != null) {
                        listener.onLiveEvent(errorCode, error);
                    }
                }
            }
        });
    }

    public interface OnLiveListener {
        void onLiveEvent(int errorCode, String data);
    }


    public void getSessionId(String channelid, RLLiveHelper.OnResponseListener<SessionInfoRsp> l) {
        RLLiveHelper.getInstance().getSessionId(channelid, l);
    }


    public void pushConferenceLive(final PushLiveImpl push) {
        pushConferenceLive(new RLLiveHelper.OnResponseListener<RLChannel>() {

            @Override
            public void onRequestResult(RLChannel data) {
                push.pushSuccess();
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                onPushLiveEvent(9999, "加入直播失败，数据异常");
                return false;
            }

        });
    }

    public void pushConferenceLive(final RLLiveHelper.OnResponseListener<RLChannel> callback) {
        final ECConferenceManager mgr = ECDevice.getECConferenceManager();
        // With no manager or channel this returns without calling the callback, so the caller gets
        // no result at all.
        if (null == mgr || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "pushConferenceLive fail , mgr nil.");
            return;
        }

        // The session id is fetched first because the start payload must carry it.
        getSessionId(mRLChannel.getLive_id() , new RLLiveHelper.OnResponseListener<SessionInfoRsp>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                callback.onRequestFailure(errorCode , errorMsg);
                return false;
            }

            @Override
            public void onRequestResult(SessionInfoRsp data) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("confId", mRLChannel.getMeetingNo());
                    jsonObject.put("userId", AppMgr.getUserId());
                    jsonObject.put("appId", AppMgr.getPluginUser().getAppKey());
                    jsonObject.put("model", "auto");
                    jsonObject.put("pushUrl", mPushUrl);
                    //sessionid
                    jsonObject.put("sessionId", data.getSessionId());

                    if (mRLChannel.getScreenMode() == ScreenMode.PORTRAIT) {
                        jsonObject.put("resolutionIdx", "51");
                        jsonObject.put("layoutIdx", "51");
                    } else {
                        jsonObject.put("resolutionIdx", "50");
                        jsonObject.put("layoutIdx", "50");
                    }
                    // This overrides the layoutIdx set just above, so it must stay after it.
                    // resolutionIdx keeps its screen-mode value. For example, portrait with a
                    // secondary stream sends resolutionIdx 51 and layoutIdx 52.
                    if(null != LiveService.getInstance().mScreenAccount) {//有辅流的场景
                        jsonObject.put("layoutIdx", "52");
                    }
                    jsonObject.put("deviceType", "1");

                } catch (JSONException exception) {
                    LogUtil.printErrStackTrace("RLYTXLive.LiveService", exception, "getJSONException");
                }
                // Only 200 counts as success. On success the same callback is handed to
                // modifyStatus, so its result comes from that request. On failure the server text
                // is replaced by a fixed message.
                mgr.conferenceCommonByPath("/REST/Conference/Live/Start?source=SDK", jsonObject.toString(), (ecError, s) -> {

                    LogUtil.d("RLYTXLive.LiveService", "旁路直播 %d %s , \n%s", ecError.errorCode, s, jsonObject.toString());
                    if (ecError.errorCode==200) {
                        RLLiveHelper.getInstance().modifyStatus(mRLChannel , callback);
                        return;
                    }

                    callback.onRequestFailure(ecError.errorCode , "数据异常");
                });

            }
        });
    }

    public void controlvideo(String action , RLLiveFile rLliveFile, final RLLiveHelper.OnResponseListener<ECError> l) {

        final ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if (null == mgr || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "pushConferenceLive fail , mgr nil.");
            return;
        }

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", AppMgr.getPluginUser().getAppKey());
            jsonObject.put("userId", AppMgr.getUserId());
            jsonObject.put("confId", mRLChannel.getMeetingNo());
            JSONObject params = new JSONObject();
            jsonObject.put("params", params);
            params.put("recycle", 1);
            params.put("action", action);
            params.put("roleName", "broadcast");
            params.put("video", "resources/b424e7c78c238fbb93725f3eb9fb80f0.mp4");

        } catch (JSONException exception) {
            LogUtil.printErrStackTrace("RLYTXLive.LiveService", exception, "getJSONException");
        }
        mgr.conferenceCommonByPath("/REST/Conference/vcs/broadcast?source=SDK", jsonObject.toString(), (ecError, s) -> {
            LogUtil.i("/REST/Conference/vcs/broadcast result %s %s", ecError.errorCode+"" , s);
            if (ecError.errorCode == 200) {
                // The shared file is recorded only on a 200 reply. Start and pause both mark this
                // client as sharer, stop clears it, and any other action changes neither.
                switch (action) {
                    case "start":
                    case "pause":
                       getInstance().videoShare= rLliveFile;
                       isVideoSharer = true;
                        break;
                    case "stop":
                       getInstance().videoShare= null;
                       isVideoSharer = false;
                        break;
                }
                if (null != l) {
                    l.onRequestResult(ecError);
                }
                return;
            }
            if (null != l) {
                l.onRequestFailure(ecError.errorCode , ecError.errorMsg);
            }

        });
    }

    public void destroyConference() {
       destroyConference( mRLChannel);
    }
    public void destroyConference(RLChannel channel) {
        final ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if (null == mgr || null == channel) {
            LogUtil.e("RLYTXLive.LiveService", "pushConferenceLive fail , mgr nil.");
            return;
        }
        stopCapture(true);
        ECConferenceInfo conferenceInfo = new ECConferenceInfo();
        conferenceInfo.setConferenceId(channel.getMeetingNo());
    }

    /**
     * 打开活动详情
     *
     */
    public void gotoLiveAdvance(Context context, RLChannel channel) {
        gotoLiveAdvance(context , channel , null);
    }
    /**
     * 打开活动详情
     *
     */
    public void gotoLiveAdvance(Context context, RLChannel channel,Uri coverUri) {
        LogUtil.d("RLYTXLive.LiveService", "startLiveChat===== has Permissions");
        if (null == context) {
            return;
        }
        // The channel is stored only when a context is given. coverUri may be null, in which case
        // the extra is null.
        mRLChannel = channel;
        Intent intent = new Intent(context, LiveAdvanceNoticeUI.class);
        intent.putExtra("extra_channel", channel);
        intent.putExtra("extra_cover",coverUri);
        context.startActivity(intent);
    }

    public void gotoInfoDetail(Context context, RLChannel channel) {
        if (channel == null) {
            Log.i("RLYTXLive.LiveService" , "gotoInfoDetail  arg:channel is null");
            return;
        }
        // is_spb is checked before the live mode. A channel with is_spb 1 or 2 opens a study
        // project page even if its mode is RX_CONFERENCE.
        if (channel.getIs_spb() == 1) {
            gotoStudyProjectDetail(context, channel);
        } else if (channel.getIs_spb() == 2) {
            gotoSXStudyProjectDetail(context, channel);
        } else if (channel.getLiveMode() == RLLiveMode.RX_CONFERENCE) {
            gotoConferenceInfo(context, channel);
        } else {
            gotoLiveInfo(context, channel);
        }
    }

    /**
     * 打开直播/活动
     */
    public void gotoLiveInfo(Context context, RLChannel channel) {
        if (null == context) return;
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), StartLivingUI.class.getName());

        if (channel != null) {
            intent.putExtra("extra_channel", channel);
        }
        context.startActivity(intent);
    }

    /**
     * 打开会议信息/活动
     */
    public void gotoConferenceInfo(Context context, RLChannel channel) {
        if (null == context) return;
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), StartConferenceUI.class.getName());

        if (channel != null) {
            intent.putExtra("extra_channel", channel);
        }
        context.startActivity(intent);
    }

    /**
     * 打开学习项目详情
     */
    public void gotoStudyProjectDetail(Context context, RLChannel channel) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), StartStudyProjectUI.class.getName());

        if (channel != null) {
            intent.putExtra("extra_channel", channel);
        }
        context.startActivity(intent);
    }

    /**
     * 打开另一类学习项目详情
     */
    public void gotoSXStudyProjectDetail(Context context, RLChannel channel) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), PiccStartStudyProjectUI.class.getName());

        if (channel != null) {
            intent.putExtra("extra_channel", channel);
        }
        context.startActivity(intent);
    }


    public void startWebView(Activity activity) {
        if (mRLChannel == null) {
            return;
        }
        // The current channel is opened with request code 0x01.
        startWebView(activity, mRLChannel.getLive_id(), 0x01);
    }

    public void startWebView(Activity activity, String channelid, int requestCode) {

        RLUserAgent userAgent = UserManager.getClientInfo();
        if (userAgent == null) {
            return;
        }

        // The arguments fill the two placeholders in order, token first and then channel id. With
        // token T and channel 42 the result is "<h5url>/appAppactionForm?usertoken=T&liveId=42".
        // SIGN_UP_URL is fixed when the class loads, so if no client info existed then it stays ""
        // and so does this URL.
        String url = String.format(SIGN_UP_URL, userAgent.getUsertoken(), channelid);

        Intent intent = new Intent(activity, SignUpActivity.class);
        intent.putExtra("com.yuntongxun.live.EXTRA_URL", url);
        activity.startActivityForResult(intent, requestCode);
    }


    public void startLiveChat(Context context, RLChannel channel) {
        startLiveChat(context, channel, false);
    }

    public void startLiveChat(Context context, RLChannel channel, boolean startLiveNow) {
        if (null == channel) {
            return;
        }

        // The previous live is released before mRLChannel is overwritten with the new channel.
        releaseLive();

        this.mRLChannel = channel;
        setPreview(false);

        Intent intent = new Intent(context, RLLiveUI.class);
        intent.putExtra("extra_channel", channel);
        intent.putExtra("extra_live_start_now", startLiveNow);

        context.startActivity(intent);
    }

    public void startLiveDemand(Context context, RLChannel channel) {
        if (null == channel) {
            return;
        }

        releaseLive();

        this.mRLChannel = channel;
        LogUtil.d("RLYTXLive.LiveService", "startLiveDemand %s", channel);
        Intent intent = new Intent(context, RLStudyBackPlayerUI.class);
        intent.putExtra("extra_channel", channel);

        context.startActivity(intent);
    }

    public void startStudyPlayerBack(Context context, RLChannel channel) {
        if (null == channel) {
            return;
        }

        releaseLive();

        this.mRLChannel = channel;
        LogUtil.d("RLYTXLive.LiveService", "startStudyPlayerBack %s", channel);
        Intent intent = new Intent(context, RLStudyBackPlayerUI.class);
        // Same screen as startLiveDemand, but the channel goes under "extra_demand_media" instead
        // of "extra_channel". The key tells the screen which mode it is in.
        intent.putExtra("extra_demand_media", channel);

        context.startActivity(intent);
    }

    public void startLiveWarmUpVideoPlayer(Activity context, RLChannel channel) {
        if (null == channel) {
            return;
        }

        // Unlike the other start methods, this one keeps the previous live and does not call
        // releaseLive. The result comes back under request code 0x11.
        this.mRLChannel = channel;

        // Only this method sets the flag, and nothing in this class resets it.
        isWarmUpPlayer = true;
        setPreview(false);
        LogUtil.d("RLYTXLive.LiveService", "startLiveWarmUpVideoPlayer %s", channel);
        Intent intent = new Intent(context, WarmUpVideoPlayerUI.class);
        intent.putExtra("extra_demand_media", channel);


        context.startActivityForResult(intent, 0x11);

    }

    /**
     * 打开点播列表
     */
    public void startVod(Context context, RLChannel channel, boolean isPlayBack) {
        if (null == channel) {
            return;
        }

        releaseLive();
        this.mRLChannel = channel;
        setPreview(false);
        LogUtil.d("RLYTXLive.LiveService", "startVod %s", channel);

        Intent intent = new Intent(context, OnDemandUI.class);
        // Playback opens the channel info screen with "extra_channel". Otherwise the on-demand
        // list receives the channel as "extra_demand_media".
        if (isPlayBack) {
            intent = new Intent(context, ChannelVodInfoUI.class);
            intent.putExtra("extra_channel", channel);
        } else {
            intent.putExtra("extra_demand_media", channel);
        }
        context.startActivity(intent);
    }

    /**
     * 从小窗口恢复到全屏
     */
    public void startLiveChatFromSmallView() {
        if (mLiveUIView == null) {
            return;
        }
        ILiveUIView illUIView = mLiveUIView;
        //回到聊天界面
        if (illUIView != null && illUIView.getContext() != null && mRLChannel != null) {
            Intent intent = new Intent(illUIView.getContext(), RLLiveUI.class);
            intent.putExtra("extra_channel", mRLChannel);
            illUIView.getContext().startActivity(intent);
        }
    }

    /**
     * Returns true when the code is an anchor-permission code and has been handled. With no UI
     * view attached, nothing is handled and the anchor state is left unchanged.
     */
    private boolean dealWithAnchorPermission(int errorCode, String error) {
        if (null == mLiveUIView) {
            return false;
        }

        switch (errorCode) {

            case 800:
            case 802:
            case 804:
            case 805: {
                // 800 and 802 set anchor state 2, 804 sets 3 and 805 sets 0. All four report event
                // 402 to the view.
                if (errorCode == 800 || errorCode == 802) {
                    UserManager.updateAnchor(2);
                } else if (errorCode == 804) {
                    UserManager.updateAnchor(3);
                } else {
                    UserManager.updateAnchor(0);
                }

                mLiveUIView.onLiveEvent(402, error);
            }
            return true;
            case 801:
            case 803:
                // 801 and 803 set anchor state 1 and report event 400.
                UserManager.updateAnchor(1);
                mLiveUIView.onLiveEvent(400, error);
                return true;
            default:
                break;
        }

        return false;
    }

    public RLSpecialEffects getSpecialEffect() {
        return this.mSpecialEffect;
    }

    //获取配置信息
    public void startSpecialEffect() {
        if (mRLChannel == null || BackwardSupportUtil.isNullOrNil(mRLChannel.getAnchorOrgId())) {
            LogUtil.e("RLYTXLive.LiveService", "startSpecialEffect fail , userAgent nil.");
            return;
        }

        // The effects are fetched once and then cached. A null reply leaves the field null, so a
        // later call tries again. A cached value returns here before the whiteboard step below is
        // reached.
        if (mSpecialEffect != null) {
            return;
        }

        RLLiveHelper.getInstance().getVwatermark(mRLChannel.getAnchorOrgId(), new RLLiveHelper.OnResponseListener<RLSpecialEffects>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                LogUtil.e("RLYTXLive.LiveService", "startSpecialEffect fail , errorCode %d , errorMsg %s .", errorCode, errorMsg);
                return false;
            }

            @Override
            public void onRequestResult(RLSpecialEffects data) {
                if (data == null) {
                    LogUtil.e("RLYTXLive.LiveService", "startSpecialEffect fail , No configuration.");
                    return;
                }
                mSpecialEffect = data;

                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(11, null);
                }
            }
        });
        //白板房间已启用时处理白板推送
        if (mRLChannel.isWbRoomUse() && !BackwardSupportUtil.isNullOrNil(mRLChannel.getWhiteboardId())) {
            dealWithWhiteboardPush(false);
        }
    }

    public void getTrophyStatus() {
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().getTrophyStatus(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                return true;
            }

            @Override
            public void onRequestResult(String islook) {
                boolean isLook = true;
                // An empty reply hides the trophy for viewers by sending event 29 with null, and
                // sends nothing at all for the anchor. A non-empty reply is passed through as is.
                if (BackwardSupportUtil.isNullOrNil(islook)) {
                    if (!isAnchor()) {
                        isLook = false;
                    } else {
                        return;
                    }
                }
                if (isLook) {
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(29, islook);
                    }
                } else {
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(29, null);
                    }
                }
            }
        });
    }

    public void checkdraw(String draw_id) {
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().checkdraw(mRLChannel.getLive_id(), draw_id, new RLLiveHelper.OnResponseListener<LuckTrophyQueryResult>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                LuckTrophyQueryResult result = new LuckTrophyQueryResult();
                result.setErroCode(errorCode);
                result.setErroMsg(errorMsg);
                result.setDrawId(draw_id);
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(29, result);
                }
                return true;
            }

            @Override
            public void onRequestResult(LuckTrophyQueryResult data) {
                // Success is tagged 200 with an empty message, so the view tells success from
                // failure by the code inside the same event 29. Event 29 also carries a String or
                // null from getTrophyStatus, so receivers must check the payload type.
                data.setErroCode(200);
                data.setErroMsg("");
                data.setDrawId(draw_id);
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(29, data);
                }
            }
        });
    }

}
