package com.yuntongxun.plugin.live.core;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.tencent.magic.demo.convert.TextureConverter;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.V3Media;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.LiveTransCode;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLVideoLabel;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 直播服务
 * 控制业务逻辑代码
 */
public class LiveService {

    private Context mActivity;

    private Runnable mOnConnectMicNoOperation;

    /**
     * Pending per-member no-operation runnables, all cancelled and cleared in onDestroy.
     */
    HashMap<String, Runnable> mOnConnectMicNoOperationOnMemberMap;

    private RLChannel mRLChannel;

    private ILiveUIView mLiveUIView;

    private InteractMode mInteractMode;

    private boolean isAllBand;

    private boolean isCurrentBand;

    private View mSurfaceView;

    /**
     * When set, onLivePrepare refreshes channel info without entering the live room.
     */
    public boolean isWarmUpPlayer = false;

    /**
     * Starts true and is overwritten only when a whiteboard room is entered.
     */
    public boolean canIndicate = true;

    private boolean mCanPlayer = false;

    public interface OnLiveListener {

        void onLiveEvent(int event, String bag);
    }

    public enum InteractMode {
        /**
         * 初始化状态
         */
        NORMAL,
        /**
         * 连麦
         */
        CONNECT_MIC,
        /**
         * 回放
         */
        PLAYBACK,
        /**
         * 推流直播
         */
        PUSH_LIVE,
        /**
         * 点播
         */
        ON_DEMAND,
        /**
         * 视频详情界面
         */
        INFO,
        /**
         * WARM_UP_VIDEO 暖场视频状态
         */
        WARM_UP_VIDEO
    }

    private String mPlayUrl;
    private String mPushUrl;

    public void onLivePrepare(String password, OnLiveListener listener) {
        if (mRLChannel == null) {
            if (listener != null) {
                // No channel means nothing to prepare, so the listener gets 404 with an empty bag.
                listener.onLiveEvent(404, "");
            }
            return;
        }

        if (isVodDemand()) {

            RLLiveHelper.getInstance().getVodInfo(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<RLChannel>() {
                @Override
                public void onRequestResult(RLChannel result) {
                    // The server result replaces the channel before enterVodRoom runs, because
                    // enterVodRoom reads mRLChannel for the live id.
                    mRLChannel = result;
                    enterVodRoom(password, new OnLiveListener() {
                        @Override
                        public void onLiveEvent(int event, String bag) {
                            if (listener != null) {
                                listener.onLiveEvent(event, bag);
                            }
                        }
                    });
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    if (listener != null) {
                        listener.onLiveEvent(errorCode, msg);
                    }
                    return false;
                }
            });
            return;
        }

        RLLiveHelper.getInstance().getLiveInfo(mRLChannel.getLive_id(), "0", new RLLiveHelper.OnResponseListener<RLChannel>() {
            @Override
            public void onRequestResult(RLChannel result) {
                mRLChannel = result;

                // Warm-up and on-demand modes report 200 right after the info is refreshed. They
                // never fetch push or pull URLs, and the password is not copied onto the new
                // channel.
                if(isWarmUpPlayer || mInteractMode == InteractMode.ON_DEMAND){
                    if(listener != null){
                        listener.onLiveEvent(200,null);
                    }
                }else{
                    // The password must be set again here because mRLChannel was just replaced by
                    // the server object.
                    if(mRLChannel != null){
                        mRLChannel.setPassword(password);
                    }

                    enterLiveRoom(listener);
                    // 加载直播间标签
                    loadChannelLabel();
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onLiveEvent(errorCode, msg);
                }
                return false;
            }
        });
    }

    public void updateLiveInfo(OnUpdateLiveInfoListener listener) {
        String liveId = LiveService.getInstance().getChannel().getLive_id();
        RLLiveHelper.getInstance().getLiveInfo(liveId, "0", new RLLiveHelper.OnResponseListener<RLChannel>() {
            @Override
            public void onRequestResult(RLChannel result) {
                // Only the isIwp flag is copied from the refreshed info. The rest of the current
                // channel is left unchanged.
                getInstance().getChannel().setIsIwp(result.getIsIwp());
                if (listener != null) {
                    listener.onUpdateSuccess();
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onUpdateError();
                }
                return false;
            }
        });
    }

    /**
     * 加载直播间标签
     **/
    private void loadChannelLabel() {
        RLLiveListBean rlLiveListBean = new RLLiveListBean();
        // This reads mRLChannel, which onLivePrepare has already replaced with the server result.
        rlLiveListBean.setChannelId(mRLChannel.getLive_id());
        rlLiveListBean.setPlayBackId(mRLChannel.getPlayBackId());
        RLLiveHelper.getInstance().getVideoLabelList(rlLiveListBean, new RLLiveHelper.OnResponseListener<List<RLVideoLabel>>() {
            @Override
            public void onRequestResult(List<RLVideoLabel> result) {
                // Labels reach the UI as event 502 only when the list is non-empty and a UI is
                // attached. Failures are ignored.
                if (result != null && result.size() > 0 && mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(502, result);
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                return false;
            }
        });
    }

    public void getLiveInfo() {
        if (mRLChannel != null) {
            if (mRLChannel.getLive_id() == null) {
                return;
            }
            RLLiveHelper.getInstance().getLiveInfo(mRLChannel.getLive_id(), "0", new RLLiveHelper.OnResponseListener<RLChannel>() {
                @Override
                public void onRequestResult(RLChannel result) {
                    // Only the show-user-list setting is taken from the refreshed info, and event
                    // 40 tells the UI to update.
                    mRLChannel.setShowUserList(result.getShowUserList());
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(40, null);
                    }
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    return false;
                }
            });
        }

    }

    private void enterLiveRoom(OnLiveListener listener) {
        enterLiveRoom(mRLChannel, listener);
    }

    /**
     * 进入直播房间
     */
    private void enterLiveRoom(RLChannel channel, OnLiveListener listener) {
        RLLiveHelper.getInstance().getChannelPushUrl(channel, new RLLiveHelper.OnResponseListener<JSONObject>() {
            @Override
            public void onRequestResult(JSONObject result) {
                String streamId = channel.getStreamId();

                /** 获取 sign_id **/
                if (result.containsKey("sign_id")) {
                    setSignId(result.getString("sign_id"));
                } else {
                    // "-1" is stored when the response has no sign_id, so the sign id never keeps
                    // a value left over from an earlier room.
                    setSignId("-1");
                }

                // An empty stream id or "0" means there is no room to enter. The listener then
                // gets 404, and no URLs or ban flags are set. sign_id has already been stored by
                // this point.
                if (TextUtil.isEmpty(streamId) || "0".equals(streamId)) {
                    LogUtil.e("RLYTXLive.LiveService", "enter room streamid %s", streamId);
                    if (listener != null) {
                        listener.onLiveEvent(404, "");
                    }
                } else {
                    isAllBand = channel.isBannedWord();
                    // The current user counts as banned if the whole channel is banned or their
                    // own user info is banned. isAllBand covers only the channel-wide ban.
                    isCurrentBand = channel.isBannedWord() || channel.getUserInfo().isBannedWord();
                    mPushUrl = result.getString("push_url") + streamId;
                    mPlayUrl = result.getString("pull_url") + streamId;
                    if (result.containsKey("trans_codes")) {
                        LiveTransCode transCode = new LiveTransCode();
                        transCode.setCodecParam(result.getJSONArray("trans_codes"));
                        if (transCode.getDefaultCodec() != null) {
                            // The default codec code goes after the stream id on the push URL
                            // only. For example, push_url "base/", stream "123" and code "_hd"
                            // give "base/123_hd", while the play URL stays "base/123".
                            mPushUrl += transCode.getDefaultCodec().code;
                        }
                    }

                    // 如果直播间有白板
                    if (channel != null && !BackwardSupportUtil.isNullOrNil(channel.getWhiteboardId())
                            && mInteractMode != InteractMode.INFO) {


                        initWhiteboardConfig();
                        // canIndicate changes only when the room has a whiteboard outside info
                        // mode. It then follows the connect-mic state, and otherwise keeps its
                        // previous value.
                        canIndicate = isConnectMic();
                    }

                    // 主播以外

                    // 正常播放模式
                    if ((mInteractMode == InteractMode.NORMAL || mInteractMode == InteractMode.CONNECT_MIC || mInteractMode == InteractMode.PUSH_LIVE) && !isAnchor()) {
                        // Interaction status is fetched only for non-anchors in NORMAL,
                        // CONNECT_MIC or PUSH_LIVE mode.
                        LiveService.getInstance().getInteractionStatus(null);
                    }

                    if (listener != null) {
                        listener.onLiveEvent(200, null);
                    }
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onLiveEvent(errorCode, msg);
                }
                // The boolean returned here comes from isShowToastTips(errorCode). The info and
                // label requests in this class return false instead.
                return isShowToastTips(errorCode);
            }
        });
    }

    /**
     * 进入点播房间
     */
    private void enterVodRoom(String password, OnLiveListener listener) {
        // A missing channel is reported both to the UI, as a push-URL error, and to the listener
        // as 404.
        if (mRLChannel == null) {
            postLiveJoinError(404);
            listener.onLiveEvent(404, "");
        } else {
            RLLiveHelper.getInstance().vodAuth(mRLChannel.getLive_id(), password, new RLLiveHelper.OnResponseListener<Integer>() {
                @Override
                public void onRequestResult(Integer result) {

                    if (listener != null) {
                        listener.onLiveEvent(200, null);
                    }
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    if (listener != null) {
                        listener.onLiveEvent(errorCode, msg);
                    }
                    return isShowToastTips(errorCode);
                }
            });
        }
    }

    /**
     * 观看直播纯语音
     */
    public boolean isMediaAudio() {
        return mRLChannel != null && mRLChannel.isMediaAudio();
    }

    /**
     * 启动预览
     */
    public void startPreview() {
        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        if (manager == null) {
            return;
        }
        V3Media v3Media = manager.getV3RtcEngine();
        if (v3Media != null) {
            // The preview is always requested at 1920x1080.
            v3Media.startPreview(1920, 1080);
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        if (manager == null) {
            return;
        }
        V3Media v3Media = manager.getV3RtcEngine();
        if (v3Media != null) {
            v3Media.stopPreview(false);
        }
    }

    private TextureConverter textureFlip;
    private TextureConverter textureFlip2;

    public void setEcRenderTextureMagic() {
        // This only applies when the preview view is an ECTextureViewRenderer. Any other view
        // leaves the frame listener unchanged.
        if (null == mSurfaceView || !(mSurfaceView instanceof ECTextureViewRenderer)) {
            return;
        }
        final ECVoIPSetupManager setupManager = ECDevice
                .getECVoIPSetupManager();
        if (setupManager != null) {

            if (ConferenceService.getInstance().getTeBeauty() != null
                    && ConferenceService.getInstance().getTeBeauty()
                    .getIsOpenMagic()) {

                setupManager.getV3RtcEngine()
                        .setOnLocalVideoFrameListener(
                                new V3Media.OnVideoFrameListener() {

                                    @Override
                                    public void onGLContextCreated() {
                                        if (ConferenceService.getInstance().getTeBeauty() != null) {
                                            ConferenceService.getInstance().getTeBeauty()
                                                    .onResume();
                                        }
                                    }

                                    @Override
                                    public void onGLContextDestroy() {
                                        if (ConferenceService.getInstance().getTeBeauty() != null) {
                                            ConferenceService.getInstance().getTeBeauty()
                                                    .onPause();
                                        }
                                        // The converters belong to the GL context that is going
                                        // away. They are released and nulled so that
                                        // onProcessTexture creates fresh ones in the next context.
                                        if (textureFlip != null) {
                                            textureFlip.release();
                                            textureFlip = null;
                                        }
                                        if (textureFlip2 != null) {
                                            textureFlip2.release();
                                            textureFlip2 = null;
                                        }
                                    }

                                    @Override
                                    public int onProcessTexture(
                                            int textureId, int width,
                                            int height) { // * 当处于 OpenGL ES 环境中时，通过该回调处理纹理数据。
                                        // Converters are created lazily inside the texture
                                        // callback, so they are built on the thread that owns the
                                        // GL context.
                                        if (textureFlip == null) {
                                            textureFlip = new TextureConverter();
                                        }
                                        if (textureFlip2 == null) {
                                            textureFlip2 = new TextureConverter();
                                        }

                                        // Front-camera frames go through a 180 conversion before
                                        // preview or beauty handling, so both paths below get the
                                        // converted texture.
                                        if (setupManager.getV3RtcEngine()
                                                .isFrontCamera()) {
                                            textureId = textureFlip.convert(
                                                    textureId,
                                                    width,
                                                    height, 180,
                                                    false, true);
                                        }
                                        // When getEcPreView is true, beauty processing is skipped
                                        // and the possibly converted texture is returned as is.
                                        if (ConferenceService.getInstance()
                                                .getEcPreView()) {
                                            return textureId;
                                        }

                                        // The beauty object is checked again on every frame
                                        // because onDestroy can set it to null while the listener
                                        // is still installed.
                                        if (ConferenceService.getInstance().getTeBeauty() != null
                                                && ConferenceService.getInstance()
                                                .getTeBeauty().getIsOpenMagic()) {
                                            return ConferenceService
                                                    .getInstance()
                                                    .getTeBeauty()
                                                    .process(textureId,
                                                            width,
                                                            height);
                                        }

                                        return textureId;
                                    }

                                });
            } else {

                // Without an open beauty effect, any earlier frame listener is removed so frames
                // are no longer processed.
                setupManager.getV3RtcEngine().setOnLocalVideoFrameListener(
                        null);
            }
        }
    }

    /**
     * 是否是镜像。
     */
    public boolean isMirror() {
        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        if (manager == null) {
            return false;
        }
        V3Media v3Media = manager.getV3RtcEngine();
        // The view counts as mirrored only while the camera is previewing with the front camera.
        if (v3Media == null || !v3Media.isCameraPreviewing()) {
            return false;
        }
        return v3Media.isFrontCamera();
    }

    private void stopCapture() {
        stopCapture(false);
    }

    private void stopCapture(boolean clearLastFrame) {
        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        if (manager == null) {
            return;
        }
        V3Media v3Media = manager.getV3RtcEngine();
        // Preview is stopped only if it is running. clearLastFrame is passed through and defaults
        // to false.
        if (v3Media != null && v3Media.isCameraPreviewing()) {
            v3Media.stopPreview(clearLastFrame);
        }
    }

    public void onStart() {
        if (mInteractMode == InteractMode.INFO) {
            return;
        }

        //预约直播，不需要处理
        if (mRLChannel == null || mRLChannel.isOpenSignUp()) {
            return;
        }

        // In connect-mic mode the camera preview restarts at start, mirroring stopCapture in
        // onStop.
        if (isConnectMic()) {
            startPreview();
        }

        // onStart initialises the player only when the SDK is above 23 and mCanPlayer is true.
        // onResume handles the case where mCanPlayer is false.
        if (Build.VERSION.SDK_INT <= 23 || !mCanPlayer) {
            return;
        }
        initializePlayer();
        if (mSurfaceView != null) {
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                aliyunVodPlayerView.start();
            }
        }
    }

    public void onResume() {
        if (mInteractMode == InteractMode.INFO) {
            return;
        }

        //预约直播，不需要处理
        if (mRLChannel == null || mRLChannel.isOpenSignUp()) {
            return;
        }

        if (!mCanPlayer) {
            initializePlayer();
        }
        if (mSurfaceView != null) {
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                // Autoplay is turned on again at resume because onPause and onStop turn it off
                // before pausing.
                aliyunVodPlayerView.setAutoPlay(true);
                aliyunVodPlayerView.start();
                if (mLiveUIView != null) {
                    // Event 35 is sent only after an AliyunVodPlayerView has been restarted.
                    mLiveUIView.onLiveEvent(35, null);
                }
            }
        }
    }

    public void onPause() {
        // The null check comes before the other checks here, so a missing channel returns before
        // the mode is read.
        if (mRLChannel == null) {
            return;
        }

        if (mInteractMode == InteractMode.INFO) {
            return;
        }

        //预约直播，不需要处理
        if (mRLChannel.isOpenSignUp()) {
            return;
        }

        if (mSurfaceView != null) {
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                aliyunVodPlayerView.setAutoPlay(false);
                aliyunVodPlayerView.pause();
            }
        }
    }

    public void onStop() {
        if (mInteractMode == InteractMode.INFO) {
            return;
        }

        //预约直播，不需要处理
        if (mRLChannel == null || mRLChannel.isOpenSignUp()) {
            return;
        }

        stopCapture();

        if (mSurfaceView != null) {
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                aliyunVodPlayerView.setAutoPlay(false);
                aliyunVodPlayerView.pause();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if (mSurfaceView != null) {
                if (mSurfaceView instanceof AliyunVodPlayerView) {
                    AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                    int orientation = newConfig.orientation;
                }
            }
        } catch (Exception ex) {
            LogUtil.printErrStackTrace("RLYTXLive.LiveService", ex, "getException");
        }
    }

    public void onDestroy() {
        setPreview(false);
        setPlayPageState(0);

        setDaShang(true);


        if (mOnConnectMicNoOperation != null) {
            ECHandlerHelper.removeCallbacksRunnOnUI(mOnConnectMicNoOperation);
        }

        // Every pending per-member no-operation runnable is removed from the UI handler before the
        // map is cleared, so none can run after destroy.
        Collection<Runnable> runnables = mOnConnectMicNoOperationOnMemberMap.values();

        for (Runnable runnable : runnables) {
            ECHandlerHelper.removeCallbacksRunnOnUI(runnable);
        }
        mOnConnectMicNoOperationOnMemberMap.clear();

        // Any exception from the beauty teardown, including a missing beauty object, is caught
        // here. If onDestroy throws, setTeBeauty(null) is skipped.
        try {
            ConferenceService.getInstance().getTeBeauty().onDestroy();
            ConferenceService.getInstance().setTeBeauty(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void postLiveJoinError(int errorCode) {
        // The error code is formatted into the push-URL error string.
        postLiveJoinError(errorCode, RongXinApplicationContext.getContext().getString(R.string.ytx_live_str_get_push_url, errorCode));
    }

    private void postLiveJoinError(final int resultCode, String desc) {
        if (mLiveUIView != null) {
            // An empty description falls back to the stop-tips string, or to "" when there is no
            // activity.
            if (BackwardSupportUtil.isNullOrNil(desc)) {
                desc = mActivity != null ? mActivity.getString(R.string.rlytx_live_stop_tips) : "";
            }


            // Code 552 shows a non-cancelable dialog with only the OK button visible. Event -1
            // with a null bag is sent only after that button dismisses it. Other codes send -1
            // with the description at once.
            if (resultCode == 552) {
                RXAlertDialog.Builder builder = new RXAlertDialog.Builder(getInstance().mActivity);
                builder.setTitle(desc).setMessage(" ").setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mLiveUIView.onLiveEvent(-1, null);
                    }
                }).setNegativeButton("", null).setCancelable(false);
                RXAlertDialog dialog = builder.create();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
                dialog.show();
            } else {
                mLiveUIView.onLiveEvent(-1, desc);
            }
        }
    }

    /**
     * 校验房间密码
     */
    public void checkPassword(final String password) {
        if (mRLChannel == null) {
            return;
        }

        // An on-demand VOD skips the server password check and passes the password straight to
        // onUICreate.
        if (mRLChannel.isVod()) {
            if (isVodDemand()) {
                onUICreate(mLiveUIView, mInteractMode, password);
                return;
            }
        }
        RLLiveHelper.getInstance().checkRoomPwd(mRLChannel.getLive_id(), password, new RLLiveHelper.OnResponseListener<Integer>() {
            @Override
            public void onRequestResult(Integer result) {
                // The password is stored on the channel only after the server accepts it.
                if (mRLChannel != null) {
                    mRLChannel.setPassword(password);
                }
                onUICreate(mLiveUIView, mInteractMode, password);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (mLiveUIView != null) {
                    // A rejected password sends event 8 with the server message.
                    mLiveUIView.onLiveEvent(8, msg);
                }
                return false;
            }
        });
    }

    public void buyTickets() {
        if (mRLChannel == null) {
            return;
        }

        RLLiveHelper.getInstance().buyTicket(mRLChannel.getLive_id(), mRLChannel.getPiccType(), new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String result) {
                onUICreate(mLiveUIView, mInteractMode);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (mLiveUIView != null) {
                    // A failed purchase sends event 27 with the channel's ticket, or "" when there
                    // is no channel.
                    mLiveUIView.onLiveEvent(27, mRLChannel != null ? mRLChannel.getTicket() : "");
                }
                return isShowToastTips(errorCode);
            }
        });
    }

    /**
     * 直播结束
     */
    private boolean isTheLiveBroadcast() {
        // Info mode is never treated as ended, and a missing channel always is. An ended or shut
        // broadcast triggers onLiveStopByAnchor only in NORMAL or CONNECT_MIC mode.
        if (mInteractMode == InteractMode.INFO) {
            return false;
        }

        if (mRLChannel == null) {
            return true;
        }

        if ((mRLChannel.isTheBroadcast() || mRLChannel.isLiveShut()) && (mInteractMode == InteractMode.CONNECT_MIC || mInteractMode == InteractMode.NORMAL)) {
            onLiveStopByAnchor();
            LogUtil.d("RLYTXLive.LiveService", "The live broadcast is over.");
            return true;
        }
        return false;
    }

    public void initializePlayer() {
        // Only pull, playback and VOD on-demand modes use the player. Other modes log and return.
        if (isPullLive() || isPlayback() || isVodDemand()) {
            // Audio-only channels may go ahead without a preview view. Any other kind of media
            // needs one.
            if (mSurfaceView == null && !isMediaAudio()) {
                LogUtil.e("RLYTXLive.LiveService", "The preview control is not yet ready");
                return;
            }
            // The player is created first, then configured, and only then given its media source.
            initAliyunPlayer();


            initPlayerConfig();

            createTopLevelMediaSource();
        } else {
            LogUtil.e("RLYTXLive.LiveService", "Non-viewing side and non-playback mode, ignore");
        }
    }

}
