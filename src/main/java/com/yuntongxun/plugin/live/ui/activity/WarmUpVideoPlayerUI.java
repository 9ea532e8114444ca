/*
 * Plays a channel's warm-up video in playback mode before the live session starts, and offers to
 * join once the live begins. onCreate takes the channel from the intent and uses its first hot
 * video's id to query one hot-video entry. On a non-empty result it keeps that entry and registers
 * the activity with LiveService in PLAYBACK mode. After that, onLiveEvent drives the screen: the
 * info event puts the fetched video URL on the service channel, and the ready, play-state and
 * speed events update the bottom controller. When the live starts, a dialog can start the
 * conference through the engine, and onDestroy releases the LiveService player.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLHotVideo;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.plugin.live.widget.AbsControllerView;
import com.yuntongxun.plugin.live.widget.PlayBackControllerView;

import java.util.ArrayList;
import java.util.List;

public class WarmUpVideoPlayerUI extends RLBaseLiveActivity implements ILiveUIView {


    private static final String TAG = "WarmUpVideoPlayerUI";
    private PlayBackControllerView mControllerView;
    /**
     * Read in initViews and read again on each back press.
     */
    private int mOrientation;
    /**
     * Holds the live-start dialog created by showLiveStartWarning.
     */
    RXAlertDialog mAlertDialog;
    /**
     * Cleared when the user accepts joining from the live-start dialog.
     */
    boolean needReleaseOnDestroy = true;
    /**
     * First entry of the hot-video response. It stays null until the request succeeds, and
     * EVENT_LIVE_INFO reads its video URL.
     */
    RLHotVideo mRLHotVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing channel or an empty live id ends the activity without calling setResult.
        mRLChannel = getIntent().getParcelableExtra("extra_demand_media");
        if (mRLChannel == null || BackwardSupportUtil.isNullOrNil(mRLChannel.getLive_id())) {
            LogUtil.e(TAG, "mDemandMedia playUrl params is null.");
            finish();
            return;
        }

        List<RLHotVideo> hotVideos = mRLChannel.getHotVideos();
        if (hotVideos == null || hotVideos.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Only the first hot video is used. Its id becomes the channel id filter of the hot-list
        // query.
        RLHotVideo mediaVideo = hotVideos.get(0);
        String playUrl = mediaVideo.getId();

        LogUtil.i(TAG, "player url:[%s]", playUrl);

        setProfileChannel(mRLChannel);
        // The loading dialog is dismissed in both callbacks of the request started below.
        showPostingDialog(R.string.ytx_live_str_loading);
        initHotVideoUrls(playUrl);

    }

    private void initHotVideoUrls(String playUrl) {
        if (BackwardSupportUtil.isNullOrNil(playUrl)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }


        // Page 1 with page size 1, so at most one entry is expected back.
        RLLiveListBean listBean = new RLLiveListBean();
        listBean.setPageSize(1);
        listBean.setPage(1);
        listBean.setChannelId(playUrl);


        RLLiveHelper.getInstance().getHotLiveList(listBean, new RLLiveHelper.OnResponseListener<List<RLHotVideo>>() {
            @Override
            public void onRequestResult(List<RLHotVideo> hotVideoList) {
                dismissDialog();
                // The isFinishing check keeps a late response from registering a screen the user
                // already left. A null or empty list cancels the screen instead.
                if (!isFinishing() && hotVideoList != null && !hotVideoList.isEmpty()) {
                    mRLHotVideo = hotVideoList.get(0);

                    LiveService.getInstance().onUICreate(WarmUpVideoPlayerUI.this, LiveService.InteractMode.PLAYBACK);
                    return;
                }
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public boolean onRequestFailure(final int code, final String msg) {
                // Failure dismisses the loader and finishes without setting a result.
                dismissDialog();
                finish();
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_playback_layout;
    }

    @Override
    public void onCloseChannelPress() {
        // Closing the channel counts as a normal exit and reports RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
    @Override
    protected void initViews() {
        super.initViews();
        mOrientation = getResources().getConfiguration().orientation;


        // setHostLiveView may later replace this player view.
        mPlayerView = findViewById(R.id.rlytx_exo_play_view);

        mControllerView = findViewById(R.id.control_bottom);

        setProfileChannel(mRLChannel);
    }

    @Override
    protected int getBottomControllerViewMargin() {
        // The base margin is used only when no controller view was found. getHeight returns 0
        // until the controller has been laid out.
        if (mControllerView == null) {
            return super.getBottomControllerViewMargin();
        }
        return mControllerView.getHeight();
    }

    @Override
    protected void setListener() {
        super.setListener();

        if (null != mControllerView) {
            mControllerView.setOnControllerListener(new AbsControllerView.OnBaseControllerListener() {
                @Override
                public void onChangePlayStatePlay() {
                    // Play and pause both call switchPlayerState, so the player toggles its own
                    // state and no target state is passed.
                    mPlayerView.switchPlayerState();
                }

                @Override
                public void onChangePlayStatePause() {
                    mPlayerView.switchPlayerState();
                }

                @Override
                public void changeSeekBar(int progress) {
                    mPlayerView.seekTo(progress);
                }

                @Override
                public void onShowChangePlaySpeed(View view) {
                    controlPlaySpeedView(view);
                }

                @Override
                public void onMoreClick(View view, boolean show) {
                    // The show flag is not forwarded; false is passed on every call.
                    controlPlusSubMenu(view, false);
                }

                @Override
                public void onExceptionalClick() {

                }

                @Override
                public void onGiftClick() {

                }
            });
        }
    }


    @Override
    public void comeFromShareLink(Intent intent) {
        try {
            // Tells the user to leave this page before joining what the shared link points to,
            // with the link's type extra inserted into the text. Exceptions from showing the
            // dialog are only printed.
            RXDialogMgr.showDialog(this, "提示", "若要加入新" + intent.getStringExtra("type") + "，请退出当前页面。", 3, 0, false, null,
                    "我知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is shut down first, then its media player is released, then the warm-up flag
        // is cleared.
        LiveService.getInstance().onDestroy();
        LiveService.getInstance().releaseMediaPlayer();
        LiveService.getInstance().setWarmUpPlayer(false);
    }

    @Override
    protected boolean isLiveBroadcast() {
        return false;
    }

    /**
     * Together with isLiveBroadcast and hasSpecialEffect, this tells the base activity that the
     * screen shows recorded playback without special effects.
     */
    @Override
    public boolean isPlayBack() {
        return true;
    }

    @Override
    protected boolean hasSpecialEffect() {
        return false;
    }

    @Override
    public void OnReceiveLiveChatRoomMessage(ECMessage msg) {
    }

    @Override
    public void OnReceiveLiveChatRoomNotification(ECLiveChatRoomNotification msg) {
    }

    @Override
    public void onJoinChatRoomSuccess(String roomID) {

    }

    @Override
    public void onReceiveConnectMicToMember(String memberId, String memberName, String voipAccount) {

    }

    @Override
    public void onReceiveConnectMic(String rtcServer, String communicationID) {
    }

    @Override
    public void onServiceConnect(int reason) {

    }

    @Override
    public void onNetWorkChange(int networkType) {

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // A repeat count of 0 makes a held back key act only once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mOrientation = getResources().getConfiguration().orientation;
            LogUtil.e(TAG, "keyDown back, mOrientation:" + mOrientation);
            // When not in portrait, the first press only rotates to portrait. A second press in
            // portrait finishes the activity with RESULT_OK, and the event is consumed either way.
            if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void setHostLiveView(final View view) {
        // Any other kind of view is ignored, and the current player is kept.
        if (view instanceof AliyunVodPlayerView) {
            mPlayerView = (AliyunVodPlayerView) view;
        }
    }

    @Override
    public void setLiveMode(final boolean isMediaVideo, LiveService.InteractMode interactMode) {
        // Both arguments are ignored; the profile is refreshed from the service's channel rather
        // than the intent's channel.
        setProfileChannel(LiveService.getInstance().getChannel());
    }

    @Override
    protected void setProfileChannel(RLChannel channel) {
        super.setProfileChannel(channel);
        if (mProfile != null) {
            mProfile.setOnLineLayoutVisibility(View.GONE);
        }
    }

    @Override
    public void onSwitchClearScreen(boolean clear) {

    }

    @Override
    public View buildHostLiveView() {
        // Returns whichever player view initViews or setHostLiveView stored last.
        return (View) mPlayerView;
    }


    @Override
    public void changeVideoType(boolean isMedia, int type) {
    }

    @Override
    public void onPlayerError(int vp) {

    }

    @Override
    public void onLiveEvent(int type, final Object object) {
        super.onLiveEvent(type, object);

        // Replaces the service channel's hot-video URL list with the one fetched URL. Nothing
        // changes if either the channel or the fetched video is missing.
        if (type == LiveEvent.EVENT_LIVE_INFO) {
            // 回放直播信息

            final RLChannel channel = LiveService.getInstance().getChannel();

            if (channel != null && mRLHotVideo != null) {
                List<String> urls = new ArrayList<>();
                urls.add(mRLHotVideo.getVideoUrl());
                channel.setHotVideoUrls(urls);
            }
            return;
        }
        // An optional String payload is shown as a toast, and the screen finishes in every case.
        if (type == LiveEvent.EVENT_ERROR) {
            String message = null;
            if (object instanceof String) {
                message = (String) object;
            }
            if (!BackwardSupportUtil.isNullOrNil(message)) {
                ToastUtil.showMessage(message);
            }

            finish();

            return;
        }

        // The controller fades in, and the profile is refreshed from the service channel.
        if (type == LiveEvent.EVENT_READY) {

            if (mControllerView != null) {
                RLYuntxUtils.fadeIn(mControllerView);
            }

            setProfileChannel(LiveService.getInstance().getChannel());

            initializePlayer();
            return;
        }


        if (type == LiveEvent.EVENT_PREPARE_JOIN) {

            // The String payload, if any, becomes the player tip text.
            initLiveCover();
            String message = null;
            if (object instanceof String) {
                message = (String) object;
            }
            showPlayerTips(true, message);
            return;
        }

        if (LiveEvent.EVENT_START_LIVE_SUC == type) {
            // Start success dismisses the loading dialog and gives the player a black background.
            dismissDialog();
            if (null != mPlayerView) {
                mPlayerView.setBackgroundColor(Color.BLACK);
            }
            return;
        }

        if (type == LiveEvent.EVENT_LIVE_START) {
            // Marks the local channel with status "1" before offering to join.
            if (mRLChannel != null) {
                mRLChannel.setStatus("1");
            }
            showLiveStartWarning();

            return;
        }
        if (LiveEvent.EVENT_PLAYER_PLAY_STATE == type) {
            if (null != object) {
                if (object instanceof Integer) {
                    int status = (int) object;
                    // Only the integer states 3 and 4 change the controller's play icon, to 1 and
                    // 0 respectively; other integers are ignored. An InfoBean payload carries
                    // progress data instead.
                    if (status == 3) {
                        mControllerView.changeStatePlay(1);
                    } else if (status == 4) {
                        mControllerView.changeStatePlay(0);
                    }
                } else if (object instanceof InfoBean) {
                    InfoBean infoBean = (InfoBean) object;

                    sourceVideoPlayerInfo(infoBean);
                }
            }
        }
        // A Float payload updates the controller's speed label, for example 1.5 for one and a half
        // times speed.
        if (LiveEvent.EVENT_PLAYER_PLAY_SPEED_STATE == type && object instanceof Float) {
            float speed = (float) object;
            mControllerView.setTvSpeed(speed);
        }


    }

    private void sourceVideoPlayerInfo(InfoBean infoBean) {

        // AutoPlayStart needs no controller update. For the other two codes the extra value is
        // cast to int, and the current position is paired with the player's duration.
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {

        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {//缓冲位置
            mControllerView.setBufferProgress((int) infoBean.getExtraValue());
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {//当前播放位置
            mControllerView.setProgressAndDuration((int) infoBean.getExtraValue(), mPlayerView.getDuration());
        }
    }

    private void showLiveStartWarning() {


        // The message uses the conference wording when the live mode is RX_CONFERENCE and the
        // trailer wording otherwise. Confirming starts the conference only if the channel is
        // living, and the screen finishes whether that start succeeds or fails; otherwise a join
        // error is toasted. Cancel has no listener.
        mAlertDialog = RXDialogMgr.showIOSRedDialog(this, getString(R.string.rlytx_live_start_title),
                getString((mRLChannel != null && mRLChannel.getLiveMode() == RLLiveMode.RX_CONFERENCE) ? R.string.rlytx_conference_start_trailer_tips : R.string.rlytx_live_start_trailer_tips),
                getString(R.string.rlytx_in_live),
                getString(R.string.app_cancel),
                (dialog, which) -> {
                    if (mRLChannel != null && mRLChannel.isLiving()) {
                        if (needReleaseOnDestroy) {
                            needReleaseOnDestroy = false;
                        }

                        RLLive.getEngine().startConference(this, mRLChannel, new RLLiveHelper.OnResponseListener<String>() {
                            @Override
                            public void onRequestResult(String str) {
                                finish();
                            }

                            @Override
                            public boolean onRequestFailure(final int code, final String msg) {
                                finish();
                                return false;
                            }
                        });
                    } else {
                        ToastUtil.showMessage(R.string.rlytx_join_live_error);
                    }
                },
                null);
    }

    @Override
    public int getPlusMenuType(boolean isMediaVideo) {
        // Returns the same menu type whatever isMediaVideo is.
        return 5;
    }

    private void initializePlayer() {


    }


}
