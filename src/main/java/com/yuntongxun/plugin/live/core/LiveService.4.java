package com.yuntongxun.plugin.live.core;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECLiveCallBack;
import com.yuntongxun.ecsdk.ECLiveChatRoom;
import com.yuntongxun.ecsdk.ECLiveChatRoomManager;
import com.yuntongxun.ecsdk.ECLiveChatRoomMember;
import com.yuntongxun.ecsdk.ECLiveChatRoomMemberInfoBuilder;
import com.yuntongxun.ecsdk.ECLiveEnums;
import com.yuntongxun.ecsdk.ECLiveNotifyWrapper;
import com.yuntongxun.ecsdk.ECLiveStreamManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.LuckTrophy;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.RLSpecialEffects;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.utils.WbssConfiguration;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import org.json.JSONObject;
import java.util.HashMap;
import java.util.List;

/**
 * This holds the state of one live session: channel, player view, chat room and conference stream.
 * releaseConferenceMedia returns these fields to their defaults.
 */
public class LiveService {


    public HashMap<String, LuckTrophy> trophyMap = new HashMap<>();


    //是否准备播放
    public boolean isWarmUpPlayer = false;

    private boolean mCanPlayer = false;

    // 默认为外放
    private boolean mSpeakerPhone = true;


    private InteractMode mInteractMode;

    private Context mActivity;

    private AliyunVodPlayerView aliPlayer;

    private long mLiveStreamId;

    private ECLiveStreamManager mLiveStreamManager;

    private boolean isAllBand;

    private boolean isAllMute;

    private boolean isCurrentBand;

    private boolean isPreview;

    public boolean isShareWbss;

    private ECLiveChatRoomManager mChatRoomManager;

    private ConfListenerImpl mConfListenerImpl;

    private ILiveUIView mLiveUIView;

    private String mPlayUrl;

    private String mPushUrl;

    private RLChannel mRLChannel;

    private RLSpecialEffects mSpecialEffect;

    private View mSurfaceView;

    private String signId;

    public RLLiveFile videoShare;

    public int state_refresh_stream;

    public boolean isVideoSharer;

    public enum InteractMode {
        NORMAL,
        CONNECT_MIC,
        PLAYBACK,
        PUSH_LIVE,
        ON_DEMAND,
        INFO,
        WARM_UP_VIDEO
    }

    /**
     * This sets a source only when the surface view is an AliyunVodPlayerView. Pull live with a
     * play URL takes the quality-suffixed FLV stream; otherwise a playback URL is picked from the
     * channel.
     */
    private void createTopLevelMediaSource() {
        if (mSurfaceView instanceof AliyunVodPlayerView) {
            AliyunVodPlayerView sv = (AliyunVodPlayerView) mSurfaceView;
            LogUtil.d("RLYTXLive.LiveService", "createTopLevelMediaSource %s ", getInteractMode());
            if ((isPullLive() && !BackwardSupportUtil.isNullOrNil(mPlayUrl))) {
                LogUtil.d("RLYTXLive.LiveService", "MediaSource %s mediaQuality %s", mPlayUrl , getInstance().mediaQuality);
                UrlSource mediaSource = new UrlSource();
                // A mediaQuality of 0 plays the "_SD.flv" stream and any other value plays
                // "_HD.flv". For example, a play URL "abc" becomes "abc_HD.flv" after
                // releaseConferenceMedia resets quality to 1. Before that reset the int field
                // starts at 0, so it becomes "abc_SD.flv".
                if(getInstance().mediaQuality == 0){
                    LogUtil.d("RLYTXLive.LiveService", "MediaSource :" + mPlayUrl + "_SD.flv");
                    mediaSource.setUri(mPlayUrl + "_SD.flv");
                }else{
                    LogUtil.d("RLYTXLive.LiveService", "MediaSource :" + mPlayUrl + "_HD.flv");
                    mediaSource.setUri(mPlayUrl + "_HD.flv");
                }
                mediaSource.setCoverPath(mRLChannel.getCoverImg());
                sv.setLocalSource(mediaSource);
            } else {
                if (mRLChannel == null) {
                    return;
                }
                String path = null;
                if (isPlayback() || isVodDemand()) {
                    // Warm-up playback takes only the first hot video URL. Other playback and
                    // on-demand use the record URL. If neither yields a path, no source is set.
                    if (isPlayback() && isWarmUpPlayer) {
                        List<String> infos = mRLChannel.getHotVideoUrls();

                        LogUtil.i("RLYTXLive.LiveService", "player url:[%s]", BackwardSupportUtil.listToString(infos, ","));
                        if (infos != null && !infos.isEmpty()) {
                            path = infos.get(0);
                            LogUtil.d("RLYTXLive.LiveService", "MediaSource %s ", path);
                        }
                    } else {
                        if (!BackwardSupportUtil.isNullOrNil(mRLChannel.getRecordUrl())) {
                            LogUtil.d("RLYTXLive.LiveService", "MediaSource %s ", mRLChannel.getRecordUrl());
                            path = mRLChannel.getRecordUrl();
                        }
                    }
                }
                //判断视频源是否存在
                if (!BackwardSupportUtil.isNullOrNil(path)) {
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(path);
                    urlSource.setCoverPath(mRLChannel.getCoverImg());
                    sv.setLocalSource(urlSource);
                }
            }

        }
    }

    public interface OnPushLiveListener {
        void onPushLiveEvent(int i);
    }

    public void changePlaySpeedNofiy(float speed) {
        // 倍速
        if (mLiveUIView != null) {
            // UI event 10001 carries the new playback speed as its argument.
            mLiveUIView.onLiveEvent(10001, speed);
        }
    }

    /**
     * 0 selects the SD stream and any other value selects HD. The field starts at 0 and
     * releaseConferenceMedia sets it back to 1.
     */
    public int mediaQuality;

    public int getMediaQuality() {
        return mediaQuality;
    }

    /**
     * Only a value of 1 shows "高清". Every other value, including 0, shows "标清".
     */
    public String getMediaQualityString(){
        return mediaQuality == 1 ? "高清" : "标清";
    }

    /**
     * This joins the chat room unless chat is limited, then for playable non-INFO modes marks the
     * player allowed, initialises it and sends UI event 200.
     */
    public void startRTMPPull() {
        if (mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "startRTMPPull fail , Channel nil ");
            return;
        }
        LogUtil.d("RLYTXLive.LiveService", "startRTMPPull InteractMode %s ", getInteractMode());
        // Only playback, on-demand, pull-live, or INFO mode with channel status "2" may go
        // further. Every other mode returns without joining the chat room.
        boolean canPlays = isPlayback() || isVodDemand() || isPullLive()
                || (mInteractMode == InteractMode.INFO && "2".equals(mRLChannel.getStatus()));
        if (!canPlays) {
            return;
        }

        if (!mRLChannel.isChatLimit()) {
            joinChatRoom();
        }
        // INFO mode stops here, after the chat room join, so it joins chat but never sets
        // mCanPlayer or starts a player.
        if (mInteractMode == InteractMode.INFO) {
            return;
        }

        mCanPlayer = true;
        initializePlayer();
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(200, null);
        }
    }

    // 进入直播
    private void joinConferenceAndPushLive(OnPushLiveListener liveListener) {
        if(mRLChannel == null){
            if (liveListener != null) {
                liveListener.onPushLiveEvent(404);
            }
            return;
        }
        if (BackwardSupportUtil.isNullOrNil(mRLChannel.getMeetingNo())) {
            createConference(new OnPushLiveListener() {
                @Override
                public void onPushLiveEvent(int i) {
                    LogUtil.e("RLYTXLive.LiveService", "onPushLiveEvent errorCode %d", i);
                    if (i == 200) {
                        pushConferenceLive(new PushLiveImpl() {
                            @Override
                            public void pushSuccess() {
                                if (liveListener != null) {
                                    liveListener.onPushLiveEvent(200);
                                }
                            }

                            @Override
                            public void pushError(String msg, int error) {

                            }
                        });
                    } else {
                        if (liveListener != null) {
                            liveListener.onPushLiveEvent(i);
                        }
                    }
                }
            });
        } else {
            joinConference(new OnPushLiveListener() {
                @Override
                public void onPushLiveEvent(int i) {
                    LogUtil.e("RLYTXLive.LiveService", "onPushLiveEvent errorCode %d", i);
                    if (i == 200) {
                        pushConferenceLive(new PushLiveImpl() {
                            @Override
                            public void pushSuccess() {
                                if (liveListener != null) {
                                    liveListener.onPushLiveEvent(200);
                                }
                            }

                            @Override
                            public void pushError(String msg, int error) {

                            }
                        });
                    } else {
                        if (liveListener != null) {
                            liveListener.onPushLiveEvent(i);
                        }
                    }
                }
            });
        }
        // This log runs as soon as the asynchronous create or join is started, not after it
        // completes.
        LogUtil.d("RLYTXLive.LiveService", "The host opens the live stream of the meeting %s", mRLChannel.getMeetingNo());
    }

    public String getMeetingNo() {
        return mRLChannel != null ? mRLChannel.getMeetingNo() : null;
    }



    public void initWhiteboardConfig() {
        RLUserAgent clientInfo = UserManager.getClientInfo();
        if (clientInfo == null) {
            Log.w("RLYTXLive.LiveService", "init white borad config ,client is null");
        }

        // With no client info the whiteboard is still initialised, using an empty server URL and
        // an empty app key.
        WbssConfiguration configuration = new WbssConfiguration.Builder(mActivity)
                .serverUrl(clientInfo == null ? "" : clientInfo.getRestServer()) // 服务器地址
                .appKey(clientInfo == null ? "" : clientInfo.getAppid())
                .timeOut(15)
                .docBackgroundColor(Color.WHITE)
                .build();

        WbssManagerUtil.getInstance().init(configuration);
    }

    public String getWhiteboard() {
        return mRLChannel != null ? mRLChannel.getWhiteboardId() : null;
    }

    /**
     * Without a channel the id is dropped silently.
     */
    public void setWhiteboard(String whiteboardId) {
        if (mRLChannel != null) {
            mRLChannel.setWhiteboardId(whiteboardId);
        }
    }

    private Point mSmallViewLastPoint = null;

    public void setSmallViewPoint(Point pointF) {
        this.mSmallViewLastPoint = pointF;
    }

    public Point getSmallViewPoint() {
        return mSmallViewLastPoint;
    }


    private RLLruCacheList<ECMessage> mChatDataList;

    /**
     * The list is created lazily with 200 and a per-delete size of 1. The callback only logs.
     * releaseConferenceMedia nulls the list, so the next call builds a fresh one.
     */
    public RLLruCacheList<ECMessage> getChatRoomMsgList() {
        if (mChatDataList == null) {
            RLLruCacheList.PreRemoveCallback<ECMessage> callback =
                    new RLLruCacheList.PreRemoveCallback<ECMessage>() {
                        @Override
                        public void preRemoveCallback(ECMessage target) {
                            if (mChatDataList != null) {
                                LogUtil.d("RLYTXLive.LiveService", "preRemoveCallback size %d ", mChatDataList.size());
                            }
                        }
                    };
            mChatDataList = new RLLruCacheList<ECMessage>(200, callback);
            mChatDataList.setPerDeleteSize(1);
        }
        return mChatDataList;
    }

    public void clearChatRoomMsg() {
        if (mChatDataList != null) {
            mChatDataList.clear();
        }
    }



    private boolean mEnteredChatRoom = false;

    /**
     * This joins the channel's chat room once per entry. It returns early when already entered, in
     * warm-up mode, or when the channel, manager, UI view or room id is missing.
     */
    public void joinChatRoom() {
        LogUtil.i("RLYTXLive.LiveService", "joinChatRoom");
        if (mEnteredChatRoom) {
            LogUtil.w("RLYTXLive.LiveService", "joinChatRoom mEnteredChatRoom is %b.", mEnteredChatRoom);
            return;
        }
        if (isWarmUpPlayer) { //准备情况下不进聊天室
            LogUtil.w("RLYTXLive.LiveService", "joinChatRoom mEnteredChatRoom is %b.", mEnteredChatRoom);
            return;
        }
        mChatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (mRLChannel == null || mChatRoomManager == null || mLiveUIView == null) {
            LogUtil.e("RLYTXLive.LiveService", "joinChatRoom need params is null.");
            return;
        }
        LogUtil.d("RLYTXLive.LiveService", "joinChatRoom mChatRoomManager:" + mChatRoomManager + ",mRoomId:" +
                mRLChannel.getChatRoom());
        if (mChatRoomManager == null || TextUtil.isEmpty(mRLChannel.getChatRoom())) {
            return;
        }
        // The room listener is registered before joinLiveChatRoom is called, so notifications sent
        // right after entry already have a receiver.
        mChatRoomManager.setOnLiveChatRoomListener(new InnerOnLiveChatRoomListener());

        mLiveUIView.showPostingDialog(R.string.ytx_live_str_join_live_chat_loading);
        String jsonString = null;
        try{
            JSONObject jsonObject = new JSONObject();
            if(isPreview()){
                jsonObject.put("isPreview", "YES");
            }else{
                jsonObject.put("isPreview", "NO");
            }
            jsonObject.put("userId",AppMgr.getUserId());
            jsonString = jsonObject.toString();
        }catch (Exception e){
            if(isPreview()){
                jsonString = "{\"isPreview\":\"YES\"}";
            }else{
                jsonString = "{\"isPreview\":\"NO\"}";
            }
        }
        ECLiveChatRoomMemberInfoBuilder memberInfoBuilder = new ECLiveChatRoomMemberInfoBuilder(AppMgr.getUserName(), jsonString);
        // 个人备注信息
        ECLiveNotifyWrapper wrapper = new ECLiveNotifyWrapper(jsonString, ECLiveEnums.ECNotifyOption.ECNotifyOption_ON);
        mChatRoomManager.joinLiveChatRoom(mRLChannel.getChatRoom(), memberInfoBuilder, wrapper, new ECLiveCallBack.OnEnterLiveChatRoomListener() {
            @Override
            public void onEnterResult(ECError error, ECLiveChatRoom liveChatRoom, ECLiveChatRoomMember selfInfo) {
                LogUtil.d("RLYTXLive.LiveService", "onEnterResult error:" + error + ",liveChatRoom:" + liveChatRoom);
                int code = error.errorCode;
                if (error.errorCode == 200) {
                    // mEnteredChatRoom becomes true only on result code 200. Until then, further
                    // calls to joinChatRoom are not blocked by it.
                    mEnteredChatRoom = true;
                    if (mLiveUIView != null && liveChatRoom != null) {
                        notifyChatRoomMemberChange(liveChatRoom.onLineCount);
                        mLiveUIView.onJoinChatRoomSuccess(liveChatRoom.roomId);
                    }
                }
                // The empty-message flag reset and the message timer start run on every enter
                // result, including failures.
                setHasEmptyMsg(false);
                startMsgTimer();
            }
        });
    }

    public void sendErrorRecord(){
        if(mRLChannel != null){
            RLLiveHelper.getInstance().sendErrorRecord(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<String>() {
                @Override
                public boolean onRequestFailure(int event, String msg) {
                    return false;
                }

                @Override
                public void onRequestResult(String data) {

                }
            });
        }

    }

    public void exitChatRoom() {
        LogUtil.i("RLYTXLive.LiveService", "exitChatRoom mEnteredChatRoom:" + mEnteredChatRoom);
        // No exit is requested while in warm-up mode or before a successful enter. This matches
        // joinChatRoom, which never joins in warm-up.
        if (!mEnteredChatRoom || isWarmUpPlayer) {
            LogUtil.w("RLYTXLive.LiveService", "exitChatRoom , not in the chat room. because mEnteredChatRoom is false");
            return;
        }
        mChatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (mRLChannel == null || mChatRoomManager == null) {
            LogUtil.e("RLYTXLive.LiveService", "exitChatRoom need params is null.");
            return;
        }
        LogUtil.d("RLYTXLive.LiveService", "exitChatRoom mChatRoomManager:" + mChatRoomManager + ",mRoomId:" +
                mRLChannel.getChatRoom());
        if (mChatRoomManager == null || TextUtil.isEmpty(mRLChannel.getChatRoom())) {
            return;
        }
        // Cached messages are cleared before the exit request, not in its callback.
        clearChatRoomMsg();
        mChatRoomManager.exitLiveChatRoom(mRLChannel.getChatRoom(),
                new ECLiveNotifyWrapper(AppMgr.getUserId(),
                        ECLiveEnums.ECNotifyOption.ECNotifyOption_ON),
                new ECLiveCallBack.OnExitLiveChatRoomListener() {
                    @Override
                    public void onResult(ECError error) {
                        LogUtil.i("RLYTXLive.LiveService", "exitChatRoom onResult " + error);
                        // The entered flag is cleared and the timer cancelled whatever error the
                        // exit result carries.
                        mEnteredChatRoom = false;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                });
    }

    /**
     * Unlike exitChatRoom(), this overload sends the exit request without checking
     * mEnteredChatRoom or warm-up mode. It also leaves countDownTimer running.
     */
    public void exitChatRoom(ExitChatRoomCallback callback) {
        LogUtil.i("RLYTXLive.LiveService", "exitChatRoom mEnteredChatRoom:" + mEnteredChatRoom);
        mChatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (mRLChannel == null || mChatRoomManager == null) {
            LogUtil.e("RLYTXLive.LiveService", "exitChatRoom need params is null.");
            return;
        }
        LogUtil.d("RLYTXLive.LiveService", "exitChatRoom mChatRoomManager:" + mChatRoomManager + ",mRoomId:" +
                mRLChannel.getChatRoom());
        if (mChatRoomManager == null || TextUtil.isEmpty(mRLChannel.getChatRoom())) {
            return;
        }
        clearChatRoomMsg();
        mChatRoomManager.exitLiveChatRoom(mRLChannel.getChatRoom(),
                new ECLiveNotifyWrapper(AppMgr.getUserId(),
                        ECLiveEnums.ECNotifyOption.ECNotifyOption_ON),
                new ECLiveCallBack.OnExitLiveChatRoomListener() {
                    @Override
                    public void onResult(ECError error) {
                        LogUtil.i("RLYTXLive.LiveService", "exitChatRoom onResult " + error);
                        mEnteredChatRoom = false;
                        // exitSuccess is called for any exit result, including one carrying an
                        // error.
                        if (callback != null) {
                            callback.exitSuccess();
                        }
                    }
                });
    }


    // 发送消息节点
    public void sendTextToChatRoom(String text, final ECLiveCallBack.OnSendLiveChatRoomMessageListener listener) {
        LogUtil.i("RLYTXLive.LiveService", "sendTextToChatRoom text:" + text + ",mChannel:" + mRLChannel);
        if (TextUtil.isEmpty(text) || mRLChannel == null ||
                TextUtil.isEmpty(mRLChannel.getChatRoom())) {
            LogUtil.e("RLYTXLive.LiveService", "sendTextToChatRoom error,because params null.");
            return;
        }
        // A text of 2048 characters or more only shows a toast. The listener is not called in that
        // case, and 2047 characters is the longest text sent.
        if (text.length() >= 2048) {
            ToastUtil.showMessage(R.string.ytx_live_str_input_text_limit);
            return;
        }
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setFrom(AppMgr.getUserId());
        message.setTo(mRLChannel.getChatRoom());
        message.setNickName(AppMgr.getUserName());
        message.setBody(new ECTextMessageBody(text));
        RLLiveHelper.getInstance().sendMsg(mRLChannel.getLive_id(), mRLChannel.getChatRoom(), text, new RLLiveHelper.OnResponseListener<ECError>() {
            @Override
            public void onRequestResult(ECError data) {
                // listener is dereferenced in both callbacks, so it must not be null when the text
                // passes the checks above.
                listener.onSendResult(data, null);
            }

            @Override
            public boolean onRequestFailure(int event, String msg) {
                ECError error = new ECError(event, msg);
                listener.onSendResult(error, null);
                return false;
            }
        });
    }


    /**
     * Both the surface view player and aliPlayer are destroyed, and only the surface view
     * reference is dropped here.
     */
    public void releaseMediaPlayer() {
        LogUtil.d("RLYTXLive.LiveService", "releaseExoPlayer");
        if (mSurfaceView != null) {
          if(mSurfaceView instanceof  AliyunVodPlayerView){
              ((AliyunVodPlayerView) mSurfaceView).onDestroy();
          }
            mSurfaceView = null;
        }

        if(aliPlayer !=null){
            aliPlayer.onDestroy();
        }
    }

    //情况聊天室和数据
    public void releaseLive() {
        SDKCoreHelper.getInstance().setPlayPageIsOpen(false,"releaseLive");
        releaseChatRoom();
        releaseLiveData();
    }

    //情况聊天室
    public void releaseChatRoom() {
        exitChatRoom();
    }

    //清空所有的数据(讨论组、文档共享、音视频)
    public void releaseConferenceMedia() {
        LogUtil.i("RLYTXLive.LiveService", "releaseLive mMediaPlayer:" + mSurfaceView);

        // 代表进入白板
        if (CustomWbssManager.getInstance().getRoomId() > 0) {
            FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
        }
        // 释放白板上
        CustomWbssManager.getInstance().release();

        mSpeakerPhone = true;
        liveHeart();

        // The stream is stopped before it is released. Zeroing the id makes a second release call
        // skip this block.
        if (mLiveStreamManager != null && mLiveStreamId != 0) {
            mLiveStreamManager.stopLiveStream(mLiveStreamId);
            mLiveStreamManager.releaseLiveStream(mLiveStreamId);
            mLiveStreamId = 0;
        }

        if (mLiveUsers != null) {
            mLiveUsers.clear();
            mLiveUsers = null;
        }
        if (mConfListenerImpl != null) {
            // The listener's back reference is cleared before the field is dropped, so it no
            // longer points at this service.
            mConfListenerImpl.setService(null);
            mConfListenerImpl = null;
        }
        cancelAllMemberVideo();

        stopNetSpeedTimer();

        // The conference is exited before the media player is destroyed.
        exitConference();

        releaseMediaPlayer();


        isWarmUpPlayer = false;

        mSpecialEffect = null;
        isShareWbss = false;
        isAllBand = false;
        isAllMute = false;
        isCurrentBand = false;

        mSurfaceView = null;
        mPushUrl = null;
        mPlayUrl = null;
        videoShare = null;
        isVideoSharer = false;
        mChatDataList = null;
        mLiveStreamManager = null;
        mChatRoomManager = null;
        mLiveUIView = null;
        signId = null;
        mSmallViewLastPoint = null;
        mCanPlayer = false;
        // This resets quality to HD, which is the value createTopLevelMediaSource maps to
        // "_HD.flv".
        mediaQuality = 1;
        // The map is emptied rather than replaced, so callers holding trophyMap see the cleared
        // instance.
        trophyMap.clear();
        state_refresh_stream = 0;
    }


    private List<RLLiveUser> mLiveUsers;

    private CountDownTimer countDownTimer;

}
