/*
 * Plays a recorded broadcast in an Aliyun VOD player view, with a paged list of chat messages
 * beside it. onCreate reads the channel from the intent and registers the screen with LiveService
 * in on-demand mode. LiveService then drives the screen through onLiveEvent: on ready it loads the
 * first chat page, on play start it reports one view, and it forwards play state, position and
 * speed to the bottom controller. Chat pages are fetched 20 at a time into three nested adapters,
 * whose load modes decide whether another request may start. Vertical drags reported by the root
 * layout change window brightness and stream volume.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.alivcplayerexpand.widget.CustomGestureLayout;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.base.RXPullDownView;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.VodMsgType;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.ChatDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.ChatDataRefreshAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveChatAdapter;
import com.yuntongxun.plugin.live.ui.gift.Gift;
import com.yuntongxun.plugin.live.widget.PlayerControllerView;
import com.yuntongxun.plugin.live.widget.RrootGestureDispatcherLayout;
import com.yuntongxun.plugin.live.widget.gesture.GestureDialogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 点播播放视频
 */
public class OnDemandUI extends RLBaseLiveActivity implements SwipeRefreshLayout.OnRefreshListener, CustomGestureLayout.CustomGestureScaledListener, RrootGestureDispatcherLayout.RootGestureListener {
    private static final String TAG = "OnDemandUI";

    /**
     * Zoom-reset button, shown only while the gesture layout reports a scaled video.
     */
    private ImageView ivGestureBack;

    //点播底部控制栏
    private PlayerControllerView mControllerView;
    /**
     * Created only when the root view is a RrootGestureDispatcherLayout, so the brightness and
     * volume handlers check it for null.
     */
    private GestureDialogManager mGestureDialogManager;
    private ChatDataRefreshAdapter mRefreshAdapter;
    private ChatDataLoadMoreAdapter mMoreAdapter;
    private RXPullDownView mPullDownView;
    /**
     * Same list instance handed to LiveChatAdapter, and also cleared and prepended to in step with
     * that adapter when pages arrive.
     */
    private List<ECMessage> mDataList = new ArrayList<>();
    /**
     * Number of the last chat page requested: a refresh resets it to 0 before incrementing, a
     * failed older-page load rolls it back by one.
     */
    protected int pageNo = 0;
    //播放器双击、缩放视频区域
    private CustomGestureLayout gestureLayout;
    private int mOrientation;
    /**
     * Set only when the watch-count request succeeds, so a failed report is retried on the next
     * play-start event.
     */
    private boolean mStartVodWatchNumPlay = false;
    private TextView tvSpeedShow;
    /**
     * -1 means the window brightness has not been read yet. After the first drag it keeps the last
     * value set here instead of re-reading the window.
     */
    private int currentBrightness = -1;
    @Override
    public int getLayoutId() {
        return R.layout.rlytx_on_demand_layout;
    }

    @Override
    public void setHostLiveView(View hostView) {
        LogUtil.d(TAG,"=========setHostLiveView");
        // Only an AliyunVodPlayerView is accepted as the host view; any other view leaves
        // mPlayerView unchanged.
        if ( hostView instanceof AliyunVodPlayerView){
            this.mPlayerView = (AliyunVodPlayerView)hostView;
        }
    }

    @Override
    public View buildHostLiveView() {
        LogUtil.d(TAG,"=========buildHostLiveView");
        return mPlayerView ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen needs a channel with a live id, because every chat, message and watch-count
        // request is keyed by that id; without one it closes before registering with LiveService.
        mRLChannel = (RLChannel)getIntent().getParcelableExtra("extra_demand_media");
        if ( mRLChannel == null || BackwardSupportUtil.isNullOrNil(mRLChannel.getLive_id())) {
            LogUtil.e(TAG, "mDemandMedia playUrl params is null.");
            finish();
            return;
        }
        LogUtil.i(TAG, "player url:" + mRLChannel.getRecordUrl());
        setProfileChannel(mRLChannel);
        LogUtil.d(TAG, "===onCreate==>LiveService.getInstance().onUICreate");
        LiveService.getInstance().onUICreate(this, LiveService.InteractMode.ON_DEMAND);
    }

    @Override
    public void setLiveMode(boolean isHorizontal, LiveService.InteractMode liveMode) {
        super.setLiveMode(isHorizontal,liveMode);
        // After every mode change the bottom controller's controlView is called with false.
        mControllerView.controlView(false);
    }

    protected void initViews() {
        LogUtil.d(TAG,"=========initView");
        // The pull-down view is assigned before the base initialization runs.
        mPullDownView = (RXPullDownView) findViewById(R.id.rlytx_pull_down_view);//下拉刷新
        super.initViews();
        mOrientation = getResources().getConfiguration().orientation;
        mPlayerView = (AliyunVodPlayerView) findViewById(R.id.rlytx_exo_play_view);
        gestureLayout = (CustomGestureLayout) findViewById(R.id.video_gesture);
        // Gesture dispatch is wired only if the layout's root is the dispatcher type; otherwise no
        // drag callbacks arrive and mGestureDialogManager stays null.
        if ( mRootView instanceof  RrootGestureDispatcherLayout) {
            ((RrootGestureDispatcherLayout)mRootView).setScaleView(gestureLayout);
            ((RrootGestureDispatcherLayout)mRootView).setOnGestureListener(this);
            mGestureDialogManager = new GestureDialogManager(this);
        }
        gestureLayout.setOnGestureScaled(this);
        gestureLayout.setVideoView(mPlayerView);
        tvSpeedShow = (TextView) findViewById(R.id.tv_speed_show);
        setProfileChannel(mRLChannel);
        mControllerView = (PlayerControllerView) findViewById(R.id.control_bottom);
        mPullDownView.setTopViewVisibility(false);//隐藏顶部加载视图
            mPullDownView.setIsTopShowAll(true);
        mPullDownView.setIsBottomShowAll(false);

        // Pulling past the bottom puts the load-more adapter in mode 2 and reloads page 1 of the
        // chat.
        mPullDownView.setOnStartBottomRefreshListener(new RXPullDownView.OnStartBottomRefreshListener() {
            @Override
            public boolean onPreBottomRefresh() {
                mMoreAdapter.switchMode(2);
                loadChatMessage(true);
                return true;
            }
        });
        mPullDownView.setOnViewScrollBottomListener(new RXPullDownView.OnViewScrollBottomListener() {
            @Override
            public boolean isToBottomScroll() {
                RecyclerView.LayoutManager manager = mBarrageRecyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    // The list counts as scrolled to the end only when the last visible position
                    // equals the chat item count plus one, e.g. position 21 with 20 messages.
                    int visiblePosition = layoutManager.findLastVisibleItemPosition();
                    return (visiblePosition == mChatAdapter.getItemCount() + 1);
                }
                return false;
            }
        });
        ivGestureBack = (ImageView) findViewById(R.id.ytx_gesture_back);
        ivGestureBack.setOnClickListener(v -> {
            if ( gestureLayout != null ){
                gestureLayout.setScaleReset();
            }
        });
    }

    @Override
    protected void setPatchOnTouchEnabled(boolean enabled) {
        super.setPatchOnTouchEnabled(enabled);
        if ( gestureLayout != null ) {
            gestureLayout.setPatchOnTouchEnabled(enabled);
        }
    }

    @Override
    public void onGestureScaled(boolean scaled) {
        // The zoom-reset button follows the scaled state, so it hides again once setScaleReset
        // returns the video to normal size.
        ivGestureBack.setVisibility(scaled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any zoom is cleared on each configuration change, such as a rotation, so a scaled view
        // does not carry over into the new layout.
        if ( gestureLayout != null ){
            gestureLayout.setScaleReset();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        if (mControllerView != null) {
            mControllerView.setOnControllerListener(new PlayerControllerView.OnPlayerControllerViewListener() {
                @Override
                public void onLeaveMsg() {
                    showSoftInputKeyboard();
                }

                @Override
                public void onChangePlayStatePlay() {
                    // Both the play and pause callbacks call the same toggle, so the player flips
                    // its current state whichever button fired.
                    mPlayerView.switchPlayerState();
                }

                @Override
                public void onChangePlayStatePause() {
                    mPlayerView.switchPlayerState();
                }

                @Override
                public void changeSeekBar(int time) {
                    mPlayerView.seekTo(time);
                }

                @Override
                public void onShowChangePlaySpeed(View view) {
                    controlPlaySpeedView(view);
                }

                @Override
                public void onExceptionalClick() {
                    showExceptionalWindow(null);
                }

                @Override
                public void onGiftClick() {
                    showGifWindow();
                }

                @Override
                public void onMoreClick(View v, boolean showOrHide) {
                    // The showOrHide flag is ignored; the plus menu is always opened with false.
                    controlPlusSubMenu(v, false);
                }
            });
        }
    }

    @Override
    public RecyclerView.Adapter initRecycleViewAdapter() {
        //点播回放里初始化聊天数据
        mChatAdapter = new LiveChatAdapter(this, 2, mDataList,new LiveChatAdapter.OnChatAdapterListener() {

            @Override
            public void onLoadComplete() {
                // When the chat adapter reports a finished load, the refresh adapter goes back to
                // mode 2, the state that lets the next older-page request start.
                mRefreshAdapter.switchMode(2);
            }
        });
        mRefreshAdapter = new ChatDataRefreshAdapter(this, mChatAdapter);
        mMoreAdapter = new ChatDataLoadMoreAdapter(this, mRefreshAdapter);
        mRefreshAdapter.setOnRefreshMoreListener(new ChatDataRefreshAdapter.OnRefreshMoreListener() {
            @Override
            public void onRefreshMore() {
                // Only mode 2 starts a load. Switching to 1 first blocks repeated triggers until
                // the request ends, with success or failure setting the mode again.
                if (mRefreshAdapter.getLoadMode() == 2) {
                    //设置下拉刷新的状态, 并重新加载数据
                    mRefreshAdapter.switchMode(1);
                    loadChatMessage(false);
                }
            }
        });
        return mMoreAdapter;
    }

    @Override
    protected void sendLiveChatMessage(CharSequence content) {
        // A null message is dropped silently, while blank text shows a toast; only non-empty text
        // is posted.
        if (content == null) {
            return;
        }
        if (TextUtil.isEmpty(content.toString())) {
            ToastUtil.showMessage(R.string.ytx_live_str_send_vod_text_null);
            return;
        }
        // The message is stored on the server under the channel id. On success the first page is
        // reloaded so the new message appears, and on failure nothing changes locally.
        RLLiveHelper.getInstance().addMsg(mRLChannel.getLive_id(), content.toString(), VodMsgType.MESSAGE, new RLLiveHelper.OnResponseListener<String>() {

            @Override
            public void onRequestResult(String result) {
                loadChatMessage(true);
            }

            @Override
            public boolean onRequestFailure(int code, String msg) {
                return false;
            }
        });
    }

    @Override
    public void onCloseChannelPress() {
        finish();
    }

    @Override
    protected int getBottomControllerViewMargin() {
        // The controller's measured height is used as the margin; the base value is the fallback
        // before the controller is found.
        if (mControllerView == null) {
            return super.getBottomControllerViewMargin();
        }

        return mControllerView.getHeight();
    }

    @Override
    public void comeFromShareLink(Intent intent) {
        try {
            // Opening a shared link while on this screen only shows a notice to leave first; the
            // dialog's single button just dismisses it.
            RXDialogMgr.showDialog(this, "提示", "若要加入新" + intent.getStringExtra("type") + "，请退出当前页面。", 3, 0, false,
                    null, "我知道了", null, new RXDialogMgr.OnDialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
        } catch (Exception e) {
            // A failure building the dialog is printed and the link is ignored.
            e.printStackTrace();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before LiveService is torn down and its live session released.
        mStartVodWatchNumPlay = false;
        LiveService.getInstance().onDestroy();
        LiveService.getInstance().releaseLive();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not auto-repeats, is handled here. Landscape returns to
        // portrait, portrait closes the screen, and both cases consume the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mOrientation = getResources().getConfiguration().orientation;
            LogUtil.e(TAG, "keyDown back, mOrientation:" + mOrientation);
            if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLiveEvent(int what, Object arg) {
        super.onLiveEvent(what, arg);
        // An error closes the screen, first showing the cause as a toast when it is a non-empty
        // string.
        if ( what == LiveEvent.EVENT_ERROR ) {
            String cause = null;
            if ( arg instanceof String ) {
                cause = (String) arg;
            }
            if ( !BackwardSupportUtil.isNullOrNil(cause) ) {
                ToastUtil.showMessage(cause);
            }
            finish();
        }else if (what == LiveEvent.EVENT_READY) {//显示控制栏
            if (mControllerView != null) {
                RLYuntxUtils.fadeIn(mControllerView);
            }
            setProfileChannel(LiveService.getInstance().getChannel());
            loadChatMessage(true);
            if ( mRLChannel.isMediaAudio() && mPlayerView != null ) {
                //点播音频时隐藏播放器视图
                mPlayerView.setVisibility(View.GONE);
            }
        }else if ( what == LiveEvent.EVENT_PREPARE_JOIN ){
            initLiveCover();
            String cause = null;
            if ( arg instanceof String ) {
                cause = (String) arg;
            }
            // A string argument is shown as the tip text; any other argument gives a null cause.
            showPlayerTips(true, cause);
        }else if (what == LiveEvent.EVENT_START_LIVE_SUC) {
            dismissDialog();
            if ( mPlayerView != null ){
                // Once playback starts the player background is set to opaque black.
                mPlayerView.setBackgroundColor(0xFF000000);
            }
        } else if (what == LiveEvent.EVENT_START_PLAY_VOD) {
            // Each play-start event asks to count a view; startVodWatchNum skips the call once one
            // has succeeded.
            startVodWatchNum();
        }
        // The checks from here on are separate ifs, not part of the else-if chain above, so they
        // run for every event after it.
        if ( what == LiveEvent.EVENT_PLAYER_PLAY_STATE ){
            if ( arg instanceof Integer ) {
                Integer stateChange = (Integer) arg;
                // An Integer argument is a play state: 3 shows the playing state on the controller
                // (1) and 4 the paused state (0); other values are ignored.
                if (stateChange == 3) {//开始播放
                    mControllerView.changeStatePlay(1);
                }else if (stateChange == 4) {//暂停播放
                    mControllerView.changeStatePlay(0);
                }
            }else if ( arg instanceof InfoBean){
                sourceVideoPlayerInfo((InfoBean)arg);
            }
        }
        if ( what == LiveEvent.EVENT_PLAYER_PLAY_SPEED_STATE && arg instanceof Float ){
            mControllerView.setTvSpeed((Float) arg);
        }
        // Event code 35 also puts the controller into state 0.
        if ( what == 35 ){
            mControllerView.changeStatePlay(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resets the controller to state 0, whatever the player was doing before the
        // pause.
        if (mControllerView != null)
            mControllerView.changeStatePlay(0);

    }

    private void sourceVideoPlayerInfo(InfoBean arg) {
             // Auto-play-start info is skipped. Buffered and current position values are truncated
             // to int, and position updates also pass the player's duration to size the seek bar.
             if ( arg.getCode() != InfoCode.AutoPlayStart ){
                 if (arg.getCode() == InfoCode.BufferedPosition){//缓存进度
                     mControllerView.setBufferProgress((int) arg.getExtraValue());
                 }else if (arg.getCode() == InfoCode.CurrentPosition){//当前播放位置
                     mControllerView.setProgressAndDuration((int) arg.getExtraValue(),mPlayerView.getDuration());
                 }
             }
    }

    private void startVodWatchNum() {
        // Once a view has been counted for this screen, later play-start events return here
        // without a request.
        if (mStartVodWatchNumPlay) {
            LogUtil.e(TAG, "this vod has set watch num.");
            return;
        }

        RLLiveHelper.getInstance().vodWatchNum(mRLChannel.getLive_id()
                , new RLLiveHelper.OnResponseListener<String>() {

                    @Override
                    public void onRequestResult(String result) {
                        // The flag is set only in the callback, so it stays false until the server
                        // confirms the view.
                        mStartVodWatchNumPlay = true;
                    }

                    @Override
                    public boolean onRequestFailure(int code, String msg) {
                        mStartVodWatchNumPlay = false;
                        return false;
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadChatMessage(true);
    }

    private void loadChatMessage(final boolean isRefresh) {
        RLLiveListBean pageBean = new RLLiveListBean();
        // Pages hold 20 messages. A refresh requests page 1, while each older-page load requests
        // the next number, e.g. 2 after 1, then 3.
        pageBean.setPageSize(20);
        if (isRefresh) {
            pageNo = 0;
        }
        pageNo += 1;
        pageBean.setPage(pageNo);
        pageBean.setChannelId(mRLChannel.getLive_id());
        RLLiveHelper.getInstance().getVoidMsgList(pageBean, new RLLiveHelper.OnResponseListener<List<ECMessage>>() {
            @Override
            public void onRequestResult(List<ECMessage> list) {
                // With no chat adapter the response is dropped entirely, and no load mode is
                // reset.
                if (mChatAdapter != null) {
                    if (isRefresh) {
                        // A refresh replaces the list, so both the shared list and the adapter are
                        // emptied before the new page is added.
                        mDataList.clear();
                        if (mChatAdapter != null) {
                            mChatAdapter.clear();
                        }
                    }

                    if (list == null || list.isEmpty()) {
                        // An empty page sets mode 1 for an older-page load, so onRefreshMore
                        // starts no further requests.
                        switchMode(isRefresh, 1);
                        return;
                    }

                    // Messages are sorted oldest first by send time and inserted at index 0, so
                    // each older page sits above the messages already shown.
                    Collections.sort(list, (lhs, rhs) -> Long.compare(lhs.getMsgTime(), rhs.getMsgTime()));

                    mDataList.addAll(0, list);
                    if (mChatAdapter != null) {
                        mChatAdapter.addAll(0, list);
                    }

                    //没有更多数据了
                    if (list.size() < 20) {
                        mPullDownView.setIsTopShowAll(true);
                        mPullDownView.setTopViewVisibility(false);
                        switchMode(isRefresh, 1);
                        return;
                    }

                    switchMode(isRefresh, 2);
                }

            }

            @Override
            public boolean onRequestFailure(int code, String msg) {
                // A failed refresh only hides the bottom loader. A failed older-page load rolls
                // the page back, e.g. failing page 3 sets pageNo to 2 so the next pull asks for 3
                // again, and restores mode 2 to allow that retry.
                if (isRefresh) {
                    mPullDownView.setBottomViewVisibility(false);
                } else {
                    pageNo -= 1;
                    mRefreshAdapter.switchMode(2);
                }
                return false;
            }
        });
    }

    private void switchMode(boolean isRefresh, int mode) {
        // After a refresh the mode argument is ignored: the load-more adapter goes to mode 1, the
        // list scrolls to the newest message and the bottom loader hides. Otherwise the refresh
        // adapter takes the given mode.
        if (isRefresh) {
            mMoreAdapter.switchMode(1);
            super.smoothScrollToLast();
            mPullDownView.setBottomViewVisibility(false);

        } else {
            mRefreshAdapter.switchMode(mode);
        }
        if (mMoreAdapter != null) {
            // The outermost adapter is notified because it is the one attached to the list and it
            // wraps the other two.
            mMoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setOrientation(boolean land, RLChannel mediaBean) {
    }

    @Override
    public int getPlusMenuType(boolean pin) {
        // The plus menu type is always 5, whatever the pin flag.
        return 5;
    }


    @Override
    protected void handleOnIntegral(int value) {
        // A point reward is announced as an ordinary chat message built from the user name and
        // amount, so it takes the same send path and reload as typed text.
        sendLiveChatMessage(getString(R.string.rlytx_someone_reward_integral, AppMgr.getUserName(), String.valueOf(value)));
    }

    @Override
    protected void handleOnGif(Gift gift) {
        // A gift is posted the same way, with the gift name and count put into the message string.
        sendLiveChatMessage(getString(R.string.rlytx_someone_gif, AppMgr.getUserName(), gift.getGiftName(), String.valueOf(gift.getCount())));
    }

    @Override
    public void onLeftVerticalDistance(int ditance) {
        if ( currentBrightness == -1 ){
            // The window brightness is read only on the first drag; after that the stored value is
            // the starting point.
            currentBrightness = getWindowBrightValue();
        }
        if ( mGestureDialogManager != null ) {
            mGestureDialogManager.showBrightnessDialog(mRootView, currentBrightness);
            // The dialog turns the drag distance into a new brightness, which is stored and then
            // applied to the window.
            int brightnessProgress = (int) mGestureDialogManager.updateBrightnessDialog(ditance);
            currentBrightness = brightnessProgress;
            setWindowBrightness(brightnessProgress);
        }
    }

    @Override
    public void onRightVerticalDistance(int ditance) {
        if ( mGestureDialogManager != null ) {
            //手势
            int streamCurrentVolume = getStreamCurrentVolume();
            int streamMaxVolume = getStreamMaxVolume();
            // The current volume is shown as a percentage of the maximum, e.g. 5 of 15 shows about
            // 33.3.
            mGestureDialogManager.showVolumeDialog(mRootView, ((float)streamCurrentVolume/streamMaxVolume)*100);
            float volumeProgress = mGestureDialogManager.updateVolumeDialog(ditance);//百分比
            float floatMaxVolume = 1f*streamMaxVolume;
            // The dialog's percentage is scaled back to stream steps and truncated, e.g. 50
            // percent of 15 gives 7.5 and sets volume 7.
            int progressVolume = (int) ((volumeProgress/100.0f) * floatMaxVolume);
            setStreamCurrentVolume(progressVolume);
        }
    }

    @Override
    public void onNetWorkChange(int state) {

    }

    @Override
    public void onServiceConnect(int errorCode) {

    }

    @Override
    public void changeVideoType(boolean isMediaAudio, int channelType) {
    }

    @Override
    public boolean isPlayBack() {
        // Always reports playback mode, as this screen only plays recordings.
        return true;
    }

    @Override
    public void onReceiveConnectMic(String callId, String memberId) {

    }

    @Override
    public void onReceiveConnectMicToMember(String memberId, String callId, String adminNickName) {

    }

    @Override
    public void onPlayerError(int errorCode) {

    }

    @Override
    public void onSwitchClearScreen(boolean isSwitchClear) {

    }


    @Override
    public void onGestureEnd() {
        // When a drag ends, both the brightness and the volume dialogs are closed, since only one
        // of them may have been shown.
        if ( mGestureDialogManager != null ) {
            mGestureDialogManager.dismissBrightnessDialog();
            mGestureDialogManager.dismissVolumeDialog();
        }
    }

}
