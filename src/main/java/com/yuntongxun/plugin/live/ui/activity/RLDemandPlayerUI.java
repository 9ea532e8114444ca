/*
 * Plays back a recorded channel. onCreate reads the channel from the launching intent and
 * registers this screen with LiveService in PLAYBACK mode; LiveService then drives the screen
 * through onLiveEvent. Error events close the screen, play-state and position events update the
 * bottom controller, and the controller's buttons and seek bar call back into the player view. A
 * gesture layout zooms the player, shows a reset icon while zoomed and is reset on every
 * configuration change. onDestroy tears the service down.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.alivcplayerexpand.widget.CustomGestureLayout;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.plugin.live.widget.AbsControllerView;
import com.yuntongxun.plugin.live.widget.PlayBackControllerView;
import com.yuntongxun.plugin.live.widget.RrootGestureDispatcherLayout;

/**
 * <p>点播播放界面</p>
 */

@Deprecated
public class RLDemandPlayerUI extends RLBaseLiveActivity implements ILiveUIView , CustomGestureLayout.CustomGestureScaledListener {


    private static final String TAG = "RLDemandPlayerUI";

    /**
     * Cached in initViews and re-read on each back press, where it is compared with portrait.
     */
    private int mOrientation;
    /**
     * Bottom bar that receives play state, buffer, progress and speed updates and reports user
     * actions through the listener set in setListener.
     */
    private PlayBackControllerView mControllerView;

    /**
     * Scales the player view; its zoom is reset from the back icon and on configuration changes.
     */
    private CustomGestureLayout gestureLayout;
    private ImageView ivGestureBack;
    private TextView tvSpeedShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A channel is required, with a non-empty live id; otherwise the screen finishes and
        // returns before onUICreate is called.
        mRLChannel = getIntent().getParcelableExtra("extra_demand_media");
        if(mRLChannel == null || BackwardSupportUtil.isNullOrNil(mRLChannel.getLive_id())) {
            LogUtil.e(TAG, "mDemandMedia playUrl params is null.");
            finish();
            return;
        }
        LogUtil.i(TAG, "player url:" + mRLChannel.getRecordUrl());
        setProfileChannel(mRLChannel);
        // After this call the service reports progress through onLiveEvent.
        LiveService.getInstance().onUICreate(this , LiveService.InteractMode.PLAYBACK);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_playback_layout;
    }

    @Override
    public void onCloseChannelPress() {
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Only reads the current orientation; it does not request one.
        mOrientation = getResources().getConfiguration().orientation;
        mPlayerView = findViewById(R.id.rlytx_exo_play_view);
        tvSpeedShow = findViewById(R.id.tv_speed_show);

        setProfileChannel(mRLChannel);

        mControllerView = findViewById(R.id.control_bottom);

        gestureLayout = findViewById(R.id.video_gesture);

        // Only a RrootGestureDispatcherLayout root gets the gesture layout as its scale target;
        // other root types skip this step.
        if(mRootView instanceof RrootGestureDispatcherLayout) {
            ((RrootGestureDispatcherLayout) mRootView).setScaleView(gestureLayout);
        }
        // The player config is read, its referrer field is set, and the changed config is passed
        // back to the player.
        PlayerConfig playerConfig = mPlayerView.getPlayerConfig();
        playerConfig.mReferrer = "https://mts.cn-beijing.aliyuncs.com";
        mPlayerView.setPlayerConfig(playerConfig);

        // This activity is the scale listener, and the player is the view being scaled.
        gestureLayout.setOnGestureScaled(this);
        gestureLayout.setVideoView(mPlayerView);

        ivGestureBack = findViewById(R.id.ytx_gesture_back);
        // The icon undoes the zoom; onGestureScaled controls whether it is visible.
        ivGestureBack.setOnClickListener(v -> {
            if(gestureLayout != null) {
                gestureLayout.setScaleReset();
            }
        });

    }


    @Override
    public void onGestureScaled(boolean isBackShow) {
        // GONE, not INVISIBLE, so the hidden icon takes no layout space.
        ivGestureBack.setVisibility(isBackShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHostLiveView(View v) {
        // Only an AliyunVodPlayerView is accepted; any other view is ignored and the previous
        // player stays.
        if (v instanceof AliyunVodPlayerView) {
            mPlayerView = (AliyunVodPlayerView) v;
        }
    }

    @Override
    public void comeFromShareLink(Intent intent) {
        try {
            // The message includes the intent's "type" extra, and its single button only dismisses
            // the dialog. Exceptions are printed and swallowed so the current page stays open.
            RXDialogMgr.showDialog(this, "提示", "若要加入新"+intent.getStringExtra("type")+"，请退出当前页面。", 3,0, false, null, "我知道了", null, new DialogInterface.OnClickListener() {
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
    public void OnReceiveLiveChatRoomMessage(ECMessage message) {

    }

    @Override
    public void OnReceiveLiveChatRoomNotification(ECLiveChatRoomNotification notice) {

    }

    @Override
    public void onNetWorkChange(int state) {

    }

    @Override
    public void onJoinChatRoomSuccess(String roomNo) {

    }

    @Override
    public void onReceiveConnectMic(String roomNo, String fromId) {

    }

    @Override
    public void onReceiveConnectMicToMember(String roomNo, String fromId, String voIPId) {

    }

    @Override
    public void onServiceConnect(int state) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(gestureLayout != null) {
            gestureLayout.setScaleReset();
        }

    }

    @Override
    public void changeVideoType(boolean isScale, int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Service teardown runs after the activity's own onDestroy: first onDestroy, then
        // releaseLive.
        LiveService.getInstance().onDestroy();
        LiveService.getInstance().releaseLive();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled here; repeats from a held key go
        // to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mOrientation = getResources().getConfiguration().orientation;
            LogUtil.e(TAG, "keyDown back, mOrientation:" + mOrientation);
            // Outside portrait, back requests portrait and consumes the key. In portrait it closes
            // the screen, so from landscape the first press rotates and the second closes.
            if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
                return true;
            } else {
                // 竖屏时按返回键关闭界面
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLiveEvent(int status, Object obj) {
        LogUtil.d(TAG, "=====event:" + status + "======msg:" + obj);
        // The base class sees every status before the playback-specific branches below.
        super.onLiveEvent(status, obj);
        String msg = null;
        // The toast appears only when obj is a non-empty String, but the screen finishes on any
        // error.
        if (status == LiveEvent.EVENT_ERROR) {
            if (obj instanceof String) {
                msg = (String) obj;
            }
            if (!BackwardSupportUtil.isNullOrNil(msg)) {
                ToastUtil.showMessage(msg);
            }
            finish();
        }else if(status == LiveEvent.EVENT_READY){
            // The channel is refreshed from the service; initializePlayer has an empty body.
            setProfileChannel(LiveService.getInstance().getChannel());
            initializePlayer();
        } else if (status == LiveEvent.EVENT_PREPARE_JOIN) {
            initLiveCover();
            if (obj instanceof String) {
                msg = (String) obj;
            }
            // msg stays null when obj is not a String.
            showPlayerTips(true, msg);
        } else if (status == LiveEvent.EVENT_START_LIVE_SUC) {
            dismissDialog();
            if (mPlayerView != null) {
                // Only when a player view exists does it get a black background.
                mPlayerView.setBackgroundColor(Color.BLACK);
            }
        } else if (status == LiveEvent.EVENT_PLAYER_PLAY_STATE) {
            // Integer 3 sets play state 1 and Integer 4 sets play state 0; other integers are
            // ignored. InfoBean payloads carry buffer and position data instead.
            if (obj instanceof Integer) {
                Integer notificationCode = (Integer) obj;
                if (notificationCode == 3) {
                    mControllerView.changeStatePlay(1);
                } else if (notificationCode == 4) {
                    mControllerView.changeStatePlay(0);
                }
            } else if (obj instanceof InfoBean) {
                sourceVideoPlayerInfo((InfoBean) obj);
            }
        }else if (status == LiveEvent.EVENT_PLAYER_PLAY_SPEED_STATE) {
            // Speed is applied only for a Float payload; other types are ignored.
            if(obj instanceof Float) {
                mControllerView.setTvSpeed((float )obj);
            }
        }else if (status == 35){
            // Sets the same play state, 0, as notification code 4.
            mControllerView.changeStatePlay(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mControllerView != null) {
            // On every resume the controller shows play state 0, the same state that code 4 sets.
            mControllerView.changeStatePlay(0);
        }
    }
    /**
     * AutoPlayStart is a no-op. The buffered position updates the buffer bar, and the current
     * position is sent together with the player's full duration. Both extra values are narrowed to
     * int.
     */
    private void sourceVideoPlayerInfo(InfoBean infoBean) {
        if(infoBean.getCode() == InfoCode.AutoPlayStart) {

        }else if(infoBean.getCode() == InfoCode.BufferedPosition) {
            mControllerView.setBufferProgress((int) infoBean.getExtraValue());
        }else if(infoBean.getCode() == InfoCode.CurrentPosition) {
            mControllerView.setProgressAndDuration((int) infoBean.getExtraValue() , mPlayerView.getDuration());
        }
    }

    private void initializePlayer() {
    }


    @Override
    protected void setListener() {
        super.setListener();
        if (mControllerView != null) {
            mControllerView.setOnControllerListener(new AbsControllerView.OnBaseControllerListener() {

                @Override
                public void onExceptionalClick() {

                }

                @Override
                public void onGiftClick() {

                }

                // The play and pause callbacks both toggle, so each call flips the player
                // whichever button fired; the controller's state must match the player's for the
                // labels to stay correct.
                @Override
                public void onChangePlayStatePlay() {
                    /**
                     * 切换播放状态
                     */
                    mPlayerView.switchPlayerState();
                }

                @Override
                public void onChangePlayStatePause() {
                    /**
                     * 切换暂停状态
                     */
                    mPlayerView.switchPlayerState();
                }

                @Override
                public void changeSeekBar(int progress) {
                    // The seek bar value is passed to the player unchanged.
                    mPlayerView.seekTo(progress);
                }

                @Override
                public void onShowChangePlaySpeed(View parent) {
                    controlPlaySpeedView(parent);
                }

                @Override
                public void onMoreClick(View anchor, boolean isFullScreen) {
                    // isFullScreen is ignored and false is always passed.
                    controlPlusSubMenu(anchor , false);
                }


            });
        }
    }



    @Override
    protected int getBottomControllerViewMargin() {
        return super.getBottomControllerViewMargin();
    }

    @Override
    public boolean isPlayBack() {
        // Returning true here, together with isLiveBroadcast returning false, marks the screen as
        // playback rather than live.
        return true;
    }

    @Override
    public void onPlayerError(int errorType) {

    }

    @Override
    public View buildHostLiveView() {
        // Returns whatever view initViews or setHostLiveView last stored, which may be null before
        // initViews runs.
        return mPlayerView;
    }

    @Override
    public void onSwitchClearScreen(boolean beginSwitch) {

    }

    @Override
    public int getPlusMenuType(boolean isFullScreen) {
        // The same menu type, 5, is returned whether or not the screen is full screen.
        return 5;
    }

    @Override
    protected boolean isLiveBroadcast() {
        return false;
    }
}
