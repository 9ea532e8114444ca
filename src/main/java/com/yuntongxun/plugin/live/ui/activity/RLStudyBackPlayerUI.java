/*
 * Plays back a recorded channel and keeps a tips-style controller bar, bullet comments, question
 * windows and study files in step with the player. onCreate validates the channel passed in the
 * intent and registers this screen with LiveService in PLAYBACK mode. Service events then arrive
 * in onLiveEvent, which feeds tips, question state, play state, speed and progress into
 * mControllerView. Controller callbacks flow back to mPlayerView for play, pause, seek and speed.
 * Bullets are fetched in pages of 20 into bulletList, and a handler loop pops one every 1.5
 * seconds while playState is true. onCreate relies on mControllerView already being assigned by
 * initViews.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.view.function.PlayerDanmakuView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.alivcplayerexpand.widget.CustomGestureLayout;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.cherry.lib.doc.bean.DocEngine;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLBullet;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.model.RLVideoLabel;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.plugin.live.ui.dialog.RLPanFailedDialog;
import com.yuntongxun.plugin.live.ui.dialog.RLPanSuccDialog;
import com.yuntongxun.plugin.live.ui.fragment.LiveInputFragmentDialog;
import com.yuntongxun.plugin.live.ui.fragment.QuestionBrowserFragment;
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment;
import com.yuntongxun.plugin.live.widget.PlayBackTipsControllerView;
import com.yuntongxun.plugin.live.widget.RrootGestureDispatcherLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 回放播放界面
 */

public class RLStudyBackPlayerUI extends RLBaseLiveActivity implements ILiveUIView,
        CustomGestureLayout.CustomGestureScaledListener, StudyFileBrowserFragment.OnFileBrowserListener, PlayBackTipsControllerView.SeekToInterface {

    private static final String TAG = "RLStudyBackPlayerUI";
    private PlayBackTipsControllerView mControllerView;
    private CustomGestureLayout gestureLayout;
    private ImageView ivGestureBack;
    /**
     * Captured in initViews and read again on every back press, so it reflects the rotation at
     * that moment.
     */
    private int mOrientation;
    /**
     * Last CurrentPosition value reported by the player, mirrored into the controller.
     */
    private long mCurrentPosition;
    /**
     * Incremented before each request, so the first bullet request asks for page 1, the next for
     * page 2, and so on.
     */
    private int pageNo = 0;
    private TextView tvSpeedShow;

    private QuestionBrowserFragment mQuestionBrowserFragment;
    private LiveInputFragmentDialog mInputFragmentDialog1;

    private PlayerDanmakuView danmakuView;
    private BulletHandler bulletHandler;
    /**
     * Created in initViews and refilled by initTips; it must exist before any EVENT_INIT_TIPS
     * arrives.
     */
    private List<RLVideoLabel> tipsDate;

    /**
     * Accumulates bullet pages in arrival order; startPopDanmaku walks it by index.
     */
    private List<RLBullet> bulletList;

    private StudyFileBrowserFragment studyFileBrowserFragment;

    /**
     * Becomes true once a non-empty page comes back with fewer than 20 items; after that
     * loadChannelList sends no more requests.
     */
    private boolean loadEnd;
    /**
     * Fixed once in onCreate and passed unchanged with every page request, so all pages are
     * fetched against the same time value.
     */
    private long endTime;
    /**
     * Position of the next bullet to display; it only grows, so each bullet is shown at most once.
     */
    private int index;
    /**
     * Starts true and is flipped by the play and pause callbacks; startPopDanmaku shows and loads
     * bullets only while it is true.
     */
    private AtomicBoolean playState = new AtomicBoolean(true);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a channel or a live id the screen finishes here, before registering with
        // LiveService or touching the controller.
        mRLChannel = getIntent().getParcelableExtra("extra_channel");
        if (mRLChannel == null || BackwardSupportUtil.isNullOrNil(mRLChannel
                .getLive_id())) {

            // 合法性判断
            LogUtil.e(TAG, "mDemandMedia playUrl params is null.");
            finish();
            return;
        }

        LogUtil.i(TAG, "player url:" + mRLChannel.getRecordUrl());

        setProfileChannel(mRLChannel);

        // Registers this screen as the playback UI; service events come back through onLiveEvent.
        LiveService.getInstance().onUICreate(this,
                LiveService.InteractMode.PLAYBACK);

        bulletList = new ArrayList<>();
        bulletHandler = new BulletHandler(this);
        endTime = System.currentTimeMillis();
        mControllerView.setSeekToInterface(this);
        // The comment entry appears only when is_spb is exactly 1, while getPlusMenuType treats
        // any value of 1 or more the same way.
        if (mRLChannel != null) {
            int spb = mRLChannel.getIs_spb();
            mControllerView.setShowCommentView(spb == 1);
        }
        mControllerView.setShowBulletView(false);

    }

    /**
     * Requests the next page of 20 bullets for this channel and does nothing once loadEnd is set.
     * Three calls ask for pages 1, 2 and 3.
     */
    protected void loadChannelList(){
        if (loadEnd){
            return;
        }

        RLLiveListBean option = new RLLiveListBean();
        String channelId = mRLChannel.getLive_id();
        option.setChannelId(channelId);
        option.setPageSize(20);
        pageNo ++;
        option.setPage(pageNo);
        onLoadData(option);
    }

    /**
     * Replaces the tips rather than appending, then hands the list to the controller so it can
     * place them on the progress bar.
     */
    public void initTips(List<RLVideoLabel> date){
        tipsDate.clear();
        tipsDate.addAll(date);
        mControllerView.setTipsDate(this, tipsDate);
    }

    /**
     * A full page of 20 is appended and more pages may follow. A shorter non-empty page is
     * appended and ends loading with a toast. With pages of 20, 20 and 7, bulletList holds 47
     * items and loadEnd becomes true after the third response. A null or empty response changes
     * nothing, so loadEnd stays false.
     */
    private void onLoadData( final RLLiveListBean option) {
        RLLiveHelper.getInstance().getBulletList(option, endTime, new RLLiveHelper.OnResponseListener<List<RLBullet>>() {
            @Override
            public boolean onRequestFailure(int businessType, String errorMsg) {
                return false;
            }

            @Override
            public void onRequestResult(List<RLBullet> response) {
                if (response != null && response.size() > 0) {
                    if (response.size() == 20){
                        bulletList.addAll(response);
                    }else {
                        bulletList.addAll(response);
                        loadEnd = true;
                        ToastUtil.show("弹幕加载完毕");
                    }
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_study_playback_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mOrientation = getResources().getConfiguration().orientation;
        mPlayerView = (AliyunVodPlayerView) findViewById(R.id.rlytx_exo_play_view);
        tvSpeedShow = findViewById(R.id.tv_speed_show);

        setProfileChannel(mRLChannel);

        mControllerView = (PlayBackTipsControllerView) findViewById(R.id.control_bottom);
        gestureLayout = (CustomGestureLayout) findViewById(R.id.video_gesture);
        // The root dispatcher receives the zoomable layout only when the root view is that type;
        // otherwise gestures stay with gestureLayout alone.
        if (mRootView instanceof RrootGestureDispatcherLayout) {
            ((RrootGestureDispatcherLayout) mRootView).setScaleView(gestureLayout);
        }
        gestureLayout.setOnGestureScaled(this);
        gestureLayout.setVideoView(mPlayerView);
        ivGestureBack = (ImageView) findViewById(R.id.ytx_gesture_back);
        // Resets the zoom; the button is visible only while the video is scaled, as toggled in
        // onGestureScaled.
        ivGestureBack.setOnClickListener(view -> {
            if(gestureLayout != null){
                gestureLayout.setScaleReset();
            }
        });

        tipsDate = new ArrayList<>();

        danmakuView = (PlayerDanmakuView) findViewById(R.id.view_bullet);
        // The bullet view is started with show() but stays GONE, so no bullets are visible until
        // its visibility changes.
        danmakuView.setVisibility(View.GONE);
        danmakuView.show();

    }

    /**
     * Acts as a toggle: if the input dialog is already added or visible it is dismissed and
     * nothing else happens. Otherwise one dialog instance is reused, its listener is set again,
     * and entered text goes out as a chat message only when danmakuView exists.
     */
    protected void showSoftInputKeyboard1() {
        if (null != mInputFragmentDialog1 && (mInputFragmentDialog1.isAdded() || mInputFragmentDialog1.isVisible())) {
            mInputFragmentDialog1.dismiss();
            return;
        }

        switchSoftInputMode(true);

        if (null == mInputFragmentDialog1) {
            mInputFragmentDialog1 = new LiveInputFragmentDialog();
        }
        mInputFragmentDialog1.setOnEditTextListener(text -> {
            LogUtil.d(TAG, text.toString());
            if(danmakuView != null){
                sendLiveChatMessage(text);
            }

        });
        showFragment(mInputFragmentDialog1, "land_input_text_fragment_dialog");
    }

    @Override
    public void onMenuClick(int type) {
        switch (type) {
            // study files
            case 18:
                // Created once and reused until onFileOpen drops it, after which the next menu
                // click builds a fresh browser.
                if(studyFileBrowserFragment == null){
                    studyFileBrowserFragment = new StudyFileBrowserFragment();
                    studyFileBrowserFragment.setOnFileBrowserListener(RLStudyBackPlayerUI.this);
                }
                showFragment(studyFileBrowserFragment, "studyFileBrowserFragment");

                break;
            // judgement result
            case 19:
                // The judgement screen receives only the live id of this channel.
                Intent intent = new Intent(this, JudgeResultActivity.class);
                intent.putExtra("extra_channel_live_id", mRLChannel.getLive_id());
                startActivity(intent);
                if(mPlayerView != null){
                    playState.get();
                }
                break;
                // Menu types not handled here fall through to the base activity.
                default:
                    super.onMenuClick(type);
                    break;
        }
    }

    /**
     * Closes and forgets the file browser first, then opens the chosen file's URL in the document
     * viewer with the internal engine.
     */
    @Override
    public void onFileOpen(RLLiveFile file) {
        dismissFragment(studyFileBrowserFragment);
        studyFileBrowserFragment = null;
        DocViewerActivity.launchDocViewer(this, 1, file.getFile_url(),
                -1, DocEngine.INTERNAL, 0);
    }

    @Override
    public void onCloseChannelPress() {
        finish();
    }

    @Override
    public View buildHostLiveView() {
        return mPlayerView;
    }

    @Override
    public void changeVideoType(boolean isVertical, int status) {
    }

    @Override
    protected boolean isLiveBroadcast() {
        return false;
    }

    @Override
    public boolean isPlayBack() {
        return true;
    }

    @Override
    public void onJoinChatRoomSuccess(String chatroomId) {

    }

    @Override
    public void OnReceiveLiveChatRoomMessage(ECMessage message) {
        
    }

    @Override
    public void OnReceiveLiveChatRoomNotification(ECLiveChatRoomNotification notification) {
        
    }

    @Override
    public void onSwitchClearScreen(boolean isSwitch) {

    }

    /**
     * Shows the zoom reset button only while the video is scaled.
     */
    @Override
    public void onGestureScaled(boolean isScaled) {
        ivGestureBack.setVisibility(isScaled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerError(int errorCode) {
        
    }

    /**
     * The dialog text embeds the intent's "type" extra and has a single button that only dismisses
     * it; errors while showing it are printed and otherwise ignored.
     */
    @Override
    public void comeFromShareLink(Intent intent) {
        try {
            RXDialogMgr.showDialog(this, "提示", "若要加入新" + intent.getStringExtra("type") + "，请退出当前页面。", 3, Gravity.NO_GRAVITY, false, null, "我知道了", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any configuration change, such as a rotation, clears the zoom so a scaled view does not
     * carry over into the new layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(gestureLayout != null){
            gestureLayout.setScaleReset();
        }

    }

    @Override
    public void onKeyboardStateChanged(boolean show, int softInputHeight) {
       
    }

    /**
     * After the base reload, a visible question browser is dismissed, dropped and opened again, so
     * it is rebuilt rather than reused.
     */
    @Override
    protected void reloadSheetFragment() {
        super.reloadSheetFragment();
        if (null != mQuestionBrowserFragment && mQuestionBrowserFragment.isVisible()) {
            mQuestionBrowserFragment.dismissAllowingStateLoss();
            mQuestionBrowserFragment = null;
            displayLiveQuestionWindows();
        }

    }

    /**
     * Only the first back event of a press is handled. In landscape it rotates to portrait and
     * stays; in portrait it finishes. Landscape then two presses: the first rotates, the second
     * closes the screen. Repeated events and other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                mOrientation = getResources().getConfiguration().orientation;
                LogUtil.e(TAG, "keyDown back, mOrientation:" + mOrientation);
                if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetWorkChange(int netStatus) {

    }

    @Override
    public void onReceiveConnectMic(String memberId, String memberName) {

    }

    @Override
    public void onReceiveConnectMicToMember(String memberId, String devId, String memberName) {

    }

    /**
     * Only an AliyunVodPlayerView replaces the current player; any other view is ignored and the
     * existing reference kept.
     */
    @Override
    public void setHostLiveView(View view) {
        if (view instanceof AliyunVodPlayerView) {
            mPlayerView = (AliyunVodPlayerView) view;
        }
    }

    /**
     * Checks in priority order: is_spb of 1 or more gives 6, otherwise a commentable channel gives
     * 7, otherwise 5. With is_spb 0 and comments allowed the result is 7; a null channel gives 5.
     */
    @Override
    public int getPlusMenuType(boolean isAnchor) {
        if(mRLChannel != null && mRLChannel.getIs_spb() >= 1){
            return 6;
        }
        if(mRLChannel != null && mRLChannel.isCanComment()){
            return 7;
        }
        return 5;
    }

    @Override
    protected void setListener() {
        super.setListener();
        if (mControllerView != null) {
            mControllerView.setOnControllerListener(new PlayBackTipsControllerView.OnPlayBackTipsControllerViewListener() {
                @Override
                public void onExceptionalClick() {
                }

                @Override
                public void onGiftClick() {

                }

                @Override
                public void sendBulletMessage() {

                }

                @Override
                public void jumpToComment() {
                    gotoComment();
                }

                @Override
                public void showQuestionView() {
                    displayLiveQuestionWindows();
                }

                @Override
                public void onChangePlayStatePlay() {
                    // Play and pause both call the same toggle on the player, so playState records
                    // which direction was asked for; it is updated only when danmakuView exists.
                    mPlayerView.switchPlayerState();
                    if(danmakuView != null){
                        playState.set(true);
                    }
                }

                @Override
                public void onChangePlayStatePause() {
                    mPlayerView.switchPlayerState();
                    if(danmakuView != null){
                        playState.set(false);
                    }
                }

                @Override
                public void changeSeekBar(int progress) {
                    // The seek-bar progress goes to the player as is, unlike the seekTo interface
                    // method, which scales its value by 1000.
                    mPlayerView.seekTo(progress);
                }

                @Override
                public void onShowChangePlaySpeed(View siteView) {
                    controlPlaySpeedView(siteView);
                }

                @Override
                public void onMoreClick(View siteView, boolean isFullScreen) {
                    // The full-screen flag from the controller is not forwarded; the menu is
                    // always built with false.
                    controlPlusSubMenu(siteView, false);
                }
            });
        }
    }

    /**
     * Passes the whole channel parcelable so the comment screen sees the same channel data.
     */
    private void gotoComment(){
        Intent intent = new Intent(RLStudyBackPlayerUI.this, StudyProjectCommentDetailsActivity.class);
        intent.putExtra("extra_channel", mRLChannel);
        startActivity(intent);
    }

    @Override
    public void onServiceConnect(int state) {
    }

    private void initializePlayer() {
    }

    /**
     * Buffered position updates only the buffer bar. Current position updates progress and
     * duration, is stored in mCurrentPosition, and is also pushed as the play position. Both
     * values are cast to int.
     */
    private void sourceVideoPlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mControllerView.setBufferProgress((int) infoBean.getExtraValue());
        }
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            mControllerView.setProgressAndDuration((int) infoBean.getExtraValue(),mPlayerView.getDuration());
        }

        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            mCurrentPosition = infoBean.getExtraValue();
            if (null != mControllerView) {
                mControllerView.setVideoPlayPosition(mCurrentPosition);
            }
        }
    }

    @Override
    public void onLiveEvent(int event, Object msg) {
        LogUtil.d(TAG, "=====event:" +event + "======msg:" + msg);
        // The base activity handles the event first, then the branches below react to the
        // playback-specific ones.
        super.onLiveEvent(event, msg);

        if (event == LiveEvent.EVENT_INIT_TIPS) {
            // video tips
            if(msg instanceof List){
                // The cast is unchecked, so every element of the list is assumed to be an
                // RLVideoLabel.
                List<RLVideoLabel> date = (List<RLVideoLabel>) msg;
                initTips(date);
            }
        }else if(event == LiveEvent.EVENT_QUESTION_PUSH){
            // question view
            if(mControllerView != null){
                // The question entry is shown whenever the event carries any non-null payload.
                mControllerView.setQuestionView(msg != null);
            }

        } else if (event == LiveEvent.EVENT_ERROR) {
            // The message is shown only when it is a non-empty string, but the screen finishes in
            // every case.
            String tips = null;
            if (msg instanceof String) {
                tips = (String) msg;
            }
            if (!BackwardSupportUtil.isNullOrNil(tips)) {
                ToastUtil.showMessage(tips);
            }
            finish();
        } else if (event == LiveEvent.EVENT_READY) {
            // The channel is refreshed from the service copy before the player hook runs.
            setProfileChannel(LiveService.getInstance().getChannel());
            initializePlayer();
        } else if(event == LiveEvent.EVENT_PREPARE_JOIN){
            initLiveCover();
            String tips = null;
            if (msg instanceof String) {
                tips = (String) msg;
            }
            showPlayerTips(true, tips);
        } else if (event == LiveEvent.EVENT_START_LIVE_SUC) {
            dismissDialog();
            if(mPlayerView != null){
                mPlayerView.setBackgroundColor(Color.BLACK);
            }
        } else if (event == LiveEvent.EVENT_PLAYER_PLAY_STATE){
            // player info
            if (msg instanceof Integer) {
                // Only states 3 and 4 change the controller, to play state 1 and 0 respectively;
                // other values are ignored.
                int videoState = (int) msg;
                if (videoState == 3) {
                    mControllerView.changeStatePlay(1);
                } else if (videoState == 4) {
                    mControllerView.changeStatePlay(0);
                }
            }
            if (msg instanceof InfoBean) {
                sourceVideoPlayerInfo((InfoBean) msg);
            }
        } else if (event == LiveEvent.EVENT_PLAYER_PLAY_SPEED_STATE && msg instanceof Float){
            // current speed
            mControllerView.setTvSpeed((Float)msg);
        }
        // Checked outside the else-if chain, so it runs in addition to whichever branch above
        // matched.
        if (event == 35) {
            // playback completed
            mControllerView.changeStatePlay(0);

        }
    }

    /**
     * Each run shows at most one bullet and then schedules itself again 1.5 seconds later, so it
     * keeps polling even while paused or out of bullets. With 20 bullets loaded, showing the one
     * at index 14 moves index to 15, and 15 + 5 >= 20 triggers the next page load.
     */
    private void startPopDanmaku() {
        try {
            bulletHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(playState.get() && bulletList != null && bulletList.size() > 0){
                        if(index < bulletList.size()){
                            RLBullet bullet = bulletList.get(index++);
                            if(danmakuView != null){
                                LogUtil.d("startPopDanmaku send a danmu");
                                danmakuView.addDanmaku(bullet.getContent());
                            }
                        }
                        if ((index + 5) >= bulletList.size() && !loadEnd){
                            LogUtil.d("startPopDanmaku load more");
                            loadChannelList();
                        }
                    }
                    LogUtil.d("startPopDanmaku running");
                 startPopDanmaku();
                }
            },1500);

        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
    }

    /**
     * The fragment is built once with the activity's intent extras as arguments, but its listener
     * is set on every call. Viewing opens the questionnaire with mode 0, writing with mode 1, and
     * publishing only closes the browser.
     */
    private void displayLiveQuestionWindows() {
        if (mQuestionBrowserFragment == null) {
            mQuestionBrowserFragment = new QuestionBrowserFragment();
            mQuestionBrowserFragment.setArguments(getIntent().getExtras());
        }
        mQuestionBrowserFragment.setAnchor(false);
        mQuestionBrowserFragment.setOnQuestionBrowserListener(new QuestionBrowserFragment.OnQuestionBrowserListener() {
            @Override
            public void onQuestionView(RLQuestion question) {
                dismissFragment(mQuestionBrowserFragment);
                QuestionActivity.start(RLStudyBackPlayerUI.this, question.getChannelId(),
                        question.getQuestionnaire_id(), 0);
            }

            @Override
            public void onQuestionPublish(RLQuestion question) {
                dismissFragment(mQuestionBrowserFragment);
            }

            @Override
            public void onQuestionWrite(RLQuestion question) {
                dismissFragment(mQuestionBrowserFragment);
                QuestionActivity.start(RLStudyBackPlayerUI.this, question.getChannelId(),
                        question.getQuestionnaire_id(), 1);
            }
        });
        showFragment(mQuestionBrowserFragment, "QuestionBrowserFragment");
    }

    /**
     * Only request 4097 with a non-null result whose "code" is 200 leads to a result dialog; any
     * other request or code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "onActivityResult=" + requestCode);
        switch (requestCode) {
            // judgement result
            case 4097:
                if (data != null) {
                    int isCode = data.getIntExtra("code", -1);
                    if (isCode == 200) {
                        String panCode = data.getStringExtra("pan_code");
                        String score = data.getStringExtra("score");
                        showQuestionRes(panCode, score);
                    }
                }
                break;
        }

    }

    /**
     * An empty panCode shows nothing. "0" shows the failure dialog; any other value shows the
     * success dialog with the score, which must be a decimal integer string. Neither dialog can be
     * cancelled by back or outside touch.
     */
    private void showQuestionRes(String panCode, String score){
        if(TextUtil.isEmpty(panCode)){
            return;
        }
        if(!panCode.equalsIgnoreCase("0")){
            RLPanSuccDialog dialog = new RLPanSuccDialog(getContext(), R.style.luck_custom_dialog2, Integer.parseInt(score));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else {
            RLPanFailedDialog dialog = new RLPanFailedDialog(getContext(), R.style.luck_custom_dialog2);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Every resume puts the controller in play state 0 and asks the service to refresh the
     * published question list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mControllerView != null) {
            mControllerView.changeStatePlay(0);
        }
        LiveService.getInstance().getPublishQuestionList();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The service is told to destroy and then to release the live session, in that order, after
     * the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveService.getInstance().onDestroy();
        LiveService.getInstance().releaseLive();
    }

    @Override
    protected int getBottomControllerViewMargin() {
        return super.getBottomControllerViewMargin();
    }

    /**
     * The incoming value is multiplied by 1000 before reaching the player, so 90 seeks to 90000;
     * the controller is then put in play state 0.
     */
    @Override
    public void seekTo(Long seekValue) {
        int seekIntValue = seekValue.intValue() * 1000;
        mPlayerView.seekTo(seekIntValue);
        if(mControllerView != null){
            mControllerView.changeStatePlay(0);
        }
    }

    /**
     * Holds the activity only through a weak reference and adds no message handling; in this class
     * it serves only as the post target for startPopDanmaku.
     */
    public static class BulletHandler extends Handler {
        private WeakReference<Activity> activity;

        public BulletHandler(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
