/*
 * Shows the pre-start notice page for a scheduled live channel or conference that arrives in the
 * launching Intent: cover, title, open time, introduction, a countdown to the open time, an
 * optional warm-up video button, and share and sign-up controls. On create it registers with the
 * LiveService singleton in preview and INFO mode. It joins the channel's chat room in onResume,
 * leaves it in onPause, and asks for the current status on every resume. Start and stop signals
 * come from onLiveEvent, from chat room messages or from that status query, and they meet in
 * showLiveStartWarning. That method either closes the page for an ended or replayed channel, or
 * exits the chat room and starts the conference. Clearing needReleaseOnDestroy on that hand-off
 * keeps onDestroy from calling releaseLive.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.bar.StatusBarCompat;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.ExitChatRoomCallback;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.core.RLStatusBarUtil;
import com.yuntongxun.plugin.live.model.IChannel;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.plugin.live.widget.ShareDialog;
import com.yuntongxun.plugin.live.widget.countdown.CountdownView;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements ILiveUIView and OnLiveListener so LiveService can call back into the page; the
 * player, mic and host-view callbacks are left empty because this page only shows a notice and a
 * cover.
 */
public class LiveAdvanceNoticeUI extends AbsRongXinActivity implements ILiveUIView, LiveService.OnLiveListener{

    private static final String TAG = "LiveAdvanceNoticeUI";

    private ImageView mPlayerView;
    private CountdownView mTimerDown;

    /**
     * Starts as the "extra_channel" Parcelable, is replaced by LiveService's channel on
     * EVENT_LIVE_INFO and EVENT_OPEN_SIGN_UP, and has its status and sign-up fields changed
     * locally by the event handlers.
     */
    RLChannel mChannel;
    RXAlertDialog mAlertDialog;
    private ShareDialog shareFragment;
    private View mSignUpLayout;
    private Button mSignUpView;
    private Animation bottomInAnimation;
    private Animation bottomOutAnimation;
    /**
     * True only between onResume and onPause, so a start signal that arrives while the page is in
     * the background is dropped by showLiveStartWarning; the status check in the next onResume
     * picks it up.
     */
    private AtomicBoolean isUserShow = new AtomicBoolean(false);
    private TextView mTypeTitle;
    private TextView mTimeTitle;
    private TextView mDescTitle;
    /**
     * Cleared once the page hands off to startConference, so onDestroy stops calling releaseLive
     * after a hand-off.
     */
    boolean needReleaseOnDestroy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rlytx_live_advance_notice_layout);

        RLStatusBarUtil.setTranslucentForImageView(this, findViewById(R.id.rlytx_content));
        StatusBarCompat.setLightStatusBar(getWindow(), !RLYuntxUtils.isDarkMode(this));
        RLYuntxUtils.setLightNavigationBar(this, true);

        mChannel = getIntent().getParcelableExtra("extra_channel");
        Uri coverUri = getIntent().getParcelableExtra("extra_cover");
        // The intent cover is drawn before the channel check, and initView later redraws the same
        // ImageView with the channel's own cover image.
        if (coverUri != null) {
            RLGlideHelper.displayImage(this, coverUri.toString(), (ImageView) findViewById(R.id.rlytx_cover), R.drawable.rlytx_live_cover_default);
        }
        // Everything after this line dereferences mChannel, so a missing channel closes the page
        // at once.
        if(mChannel == null) {
            finish();
            return;
        }

        initAppToolBars();

        initView();

        // Preview mode is set before onUICreate registers this page in INFO mode; each path that
        // leaves for the live room sets preview back to false.
        LiveService.getInstance().setPreview(true);

        LiveService.getInstance().onUICreate(LiveAdvanceNoticeUI.this, LiveService.InteractMode.INFO);
    }

    private void initAppToolBars() {
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.rlytx_collapsing_toolbar_layout);
        final int color = getResources().getColor(R.color.black);
        collapsingToolbar.setCollapsedTitleTextColor(color);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.rlytx_app_bar);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.title_bar_back);
        toolbar.setTitle(mChannel.getTitle());
        // Closes the live session before finishing, which matches the back-key handling in
        // onKeyDown.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveService.getInstance().closeLive();
                finish();
            }
        });
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // The status bar is made translucent in onCreate and content draws under it, so the
        // toolbar is pushed down by the status bar height.
        layoutParams.topMargin = RLStatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);


        final int statusBarHeight = RLStatusBarUtil.getStatusBarHeight(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.d(TAG, "onOffsetChanged i - verticalOffset %d - TotalScrollRange %d , statusBar height %d",
                        verticalOffset, appBarLayout.getTotalScrollRange(), statusBarHeight);

                ColorStateList colorStateList = getResources().getColorStateList(R.color.black);

                // Fade the expanded title in as the bar collapses
                int alpha = Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange();
                LogUtil.d(TAG, "onOffsetChanged alpha %d ", alpha);
                // Integer math: with a total scroll range of 300, an offset of -150 gives
                // 150*255/300 = 127, and a fully collapsed offset of -300 gives 255.
                colorStateList = colorStateList.withAlpha(alpha);

                collapsingToolbar.setExpandedTitleTextColor(colorStateList);
                // An offset of 0 means the bar is fully expanded over the cover, which uses the
                // white back icon; any scroll at all switches to the dark one.
                if (verticalOffset == 0) {
                    toolbar.setNavigationIcon(R.drawable.title_bar_white_back);
                } else {
                    toolbar.setNavigationIcon(R.drawable.title_bar_back);
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key closes the live session; the event is still passed to the default
        // handling afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            LiveService.getInstance().closeLive();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mTimerDown = (CountdownView) findViewById(R.id.rlytx_timer_count_down);
        mSignUpLayout = findViewById(R.id.rlytx_sign_up_ll);
        mSignUpView = (Button) findViewById(R.id.rlytx_sign_up);
        mSignUpView.setOnClickListener(mSignUpClickListener);
        // The sign-up bar starts hidden on every initView call and appears only through
        // showSignUpView on EVENT_OPEN_SIGN_UP.
        mSignUpLayout.setVisibility(View.GONE);

        mPlayerView = (ImageView) findViewById(R.id.rlytx_player);
        mTypeTitle = (TextView) findViewById(R.id.type_title);
        mTimeTitle = (TextView) findViewById(R.id.time_title);
        mDescTitle = (TextView) findViewById(R.id.ad_desc_title);

        // Conference channels swap the three section headings for conference wording; other modes
        // keep the layout's default text.
        if (mChannel.getLiveMode() == RLLiveMode.RX_CONFERENCE) {
            mTypeTitle.setText(R.string.ytx_conference_ad_title);
            mTimeTitle.setText(R.string.ytx_conference_ad_time);
            mDescTitle.setText(R.string.ytx_conference_ad_desc);
        }

        // initView can run a second time from EVENT_OPEN_SIGN_UP, so this re-applies the warm-up
        // button, restarts the countdown and reassigns the listeners.
        initWarpVideo();

        setStartTime();

        ((TextView) findViewById(R.id.ytx_live_ad_title)).setText(mChannel.getTitle());
        ((TextView) findViewById(R.id.ytx_live_ad_time)).setText(RLYuntxUtils.getTime(mChannel.getOpenTime()));
        ((TextView) findViewById(R.id.ytx_live_ad_desc)).setText(mChannel.getIntroduce());
        RLGlideHelper.displayImage(this, mChannel.getCoverImg(), (ImageView) findViewById(R.id.rlytx_cover), R.drawable.rlytx_live_cover_default);

        findViewById(R.id.rlytx_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareWindow(null);
            }
        });

        // Loaded once per initView and shared by showSignUpView and hideSignUpView.
        bottomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rlytx_push_bottom_in);
        bottomOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rlytx_push_bottom_out);


    }

    private void setStartTime() {
        // The countdown length is the open time minus now: an open time ten minutes ahead gives
        // 600000 ms. If the open time cannot be parsed to a Date, no countdown is started.
        Date date = RLYuntxUtils.formatDate(mChannel.getOpenTime());
        if (date != null) {
            long diff = date.getTime() - System.currentTimeMillis();
            mTimerDown.start(diff);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "onActivityResult="+requestCode);
        if (resultCode == RESULT_OK) {
            // 17: returned from the warm-up video player
            if (17 == requestCode) {
                // Returning from the warm-up player re-attaches this page as LiveService's UI
                // view.
                LiveService.getInstance().setLiveUIView(this);
            }

            if (null == data) {
                LogUtil.e(TAG, "onActivityResult data nil");
                return;
            }


            // 1: sign-up page, 200 means signed up
            if (requestCode == 1) {
                int code = data.getIntExtra("code", -1);
                if (code == 200) {
                    mChannel.setQuest_status("0");
                    hideSignUpView();
                }
            }
        } else {
            LogUtil.e(TAG, "onActivityResult="+resultCode);
            if (17 == requestCode) {
                // When the player returns without RESULT_OK, the hot videos are dropped, so
                // initWarpVideo hides the warm-up button before the page re-attaches to
                // LiveService.
                mChannel.setHotVideos(null);
                initWarpVideo();
                LiveService.getInstance().setLiveUIView(this);
            }
        }

    }

    private View.OnClickListener mSignUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LiveService.getInstance().startWebView(LiveAdvanceNoticeUI.this, mChannel.getLive_id(), 1);
        }
    };

    @Override
    public void closeLiveComplete(boolean success, IChannel channel) {

    }

    @Override
    public void onLiveEvent(int behavior, Object extra) {
        LogUtil.d(TAG, "onLiveEvent=====event："+behavior);
        // A channel that is now live goes straight to the hand-off; a replay channel only shows
        // the ended toast here and the page stays open.
        if(behavior == LiveEvent.EVENT_LIVE_INFO) { // channel updated
            mChannel = LiveService.getInstance().getChannel();
            if(mChannel == null ) {
                return;
            }
            initWarpVideo();
            setStartTime();
            if(mChannel.isLiving()) {
                showLiveStartWarning();
            } else if(mChannel.isTheBroadcast()) {
                ToastUtil.showMessage(mChannel != null && mChannel.getLiveMode() == RLLiveMode.RX_CONFERENCE ? R.string.rlytx_join_conference_end : R.string.rlytx_join_live_end);
            }

        } else if(behavior == LiveEvent.EVENT_OPEN_SIGN_UP) { // live data changed
            this.mChannel = LiveService.getInstance().getChannel();
            // initView sets the sign-up bar to GONE first, so the showSignUpView call that follows
            // always animates it in.
            initView();
            showSignUpView();

        } else if(behavior == LiveEvent.EVENT_LIVE_START) { // 直播开始
            if(mChannel != null) {
                // The local status is set to "1" before showLiveStartWarning reads mChannel's live
                // state.
                mChannel.setStatus("1");
            }
            showLiveStartWarning();

        } else if(behavior == LiveEvent.EVENT_LIVE_STOP) { // 直播结束
            mChannel.setStatus("0");
            // A stop signal closes any open alert dialog and shows a toast; the page itself stays
            // open.
            if(mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            ToastUtil.showMessage(R.string.rlytx_live_stop_tips);
        }
    }

    @Override
    public void onLiveEvent(int behavior, String data) {

    }

    @Override
    public void onPlayerError(int errorCode) {

    }

    @Override
    public void setLiveMode(boolean b, LiveService.InteractMode interactMode) {

    }

    @Override
    public View buildHostLiveView() {
        return null;
    }

    @Override
    public void setHostLiveView(View surfaceView) {

    }

    @Override
    public void changeVideoType(boolean isRequest, int videoType) {

    }

    @Override
    public void OnReceiveLiveChatRoomNotification(ECLiveChatRoomNotification notification) {

    }

    @Override
    public void OnReceiveLiveChatRoomMessage(ECMessage notification) {
        // Only CMD or TXT messages whose user data names both "sMsgType" and "channelId" are
        // parsed; a JSON parse failure is logged and the message is ignored.
        if (notification != null && (notification.getType() == ECMessage.Type.CMD
                || notification.getType() == ECMessage.Type.TXT)) {
            String userData = notification.getUserData();
            if (!BackwardSupportUtil.isNullOrNil(userData)
                    && userData.contains("sMsgType") && userData.contains("channelId")) {

                try {
                    JSONObject object = JSONObject.parseObject(userData);

                    int msgType = object.getInteger("sMsgType");
                    // Message types 103 and 104 get the same handling as EVENT_LIVE_START and
                    // EVENT_LIVE_STOP in onLiveEvent.
                    if (msgType == 103){ // 直播开始
                        if(mChannel != null){
                            mChannel.setStatus("1");
                        }
                        showLiveStartWarning();
                    } else if (msgType == 104){ // 直播结束
                        mChannel.setStatus("0");
                        if(mAlertDialog != null && mAlertDialog.isShowing()){
                            mAlertDialog.dismiss();
                        }
                        ToastUtil.showMessage(R.string.rlytx_live_stop_tips);
                    }
                } catch (JSONException e) {
                    LogUtil.printErrStackTrace(TAG, e, "getJSONException");
                }
            }
        }
    }

    @Override
    public void onJoinChatRoomSuccess(String s) {
        // in the chat room: the "joining" dialog that joinChatRoom showed closes
        dismissDialog();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which initView uses as the context for loading the
        // animations.
        return LiveAdvanceNoticeUI.this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void finish() { super.finish(); }

    @Override
    protected void onResume() {
        super.onResume();
        isUserShow.set(true);
        // Each resume joins the chat room and each pause exits it, so the page is in the room only
        // while it is visible.
        LiveService.getInstance().joinChatRoom();

        // Runs after isUserShow is set, so a status that is already live or ended can act right
        // away in showLiveStartWarning.
        checkLiveStatus();
    }

    private void checkLiveStatus() {
        if (mChannel == null) {
            return;
        }
        // Only the status field of the answer is copied into the local channel; a null answer
        // shows a toast and nothing else changes.
        RLLiveHelper.getInstance().getLiveInfo(mChannel.getLive_id(), "0", new RLLiveHelper.OnResponseListener<RLChannel>() {
                    @Override
                    public void onRequestResult(RLChannel data) {
                        if(data == null) {
                            ToastUtil.show("未查到数据");
                            return;
                        } else {
                            mChannel.setStatus(data.getStatus());
                        }
                        LogUtil.d(TAG, "checkLiveStatus=====status："+mChannel.getStatus());
                        // 直播结束
                        if(mChannel.isLiveClose()) {
                            LiveService.getInstance().setPreview(false);
                            showLiveStartWarning();
                        } else if(mChannel.isTheBroadcast()) { // 直播回放
                            LiveService.getInstance().setPreview(false);
                            showLiveStartWarning();
                        } else if(mChannel.isLiving()) { // 直播中
                            LiveService.getInstance().setPreview(false);
                            showLiveStartWarning();
                        }
                    }

                    @Override
                    public boolean onRequestFailure(int errorId, String msg) {
                        return false;
                    }
                }
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        isUserShow.set(false);
        LiveService.getInstance().exitChatRoom();
    }

    @Override
    protected void onDestroy() {
        // LiveService.onDestroy always runs; releaseLive runs only when the page closed without
        // handing off to a conference.
        LiveService.getInstance().onDestroy();
        if (needReleaseOnDestroy) {
            LiveService.getInstance().releaseLive();
        }
        super.onDestroy();
    }

    @Override
    public void onReceiveConnectMicToMember(String memberId, String roomId, String sdkAppId) {

    }

    @Override
    public void onReceiveConnectMic(String memberId, String extra) {

    }
    private void showSignUpView() {
        // A missing view or an already visible bar returns early, so the slide-in animation does
        // not replay.
        if(mSignUpLayout == null || mSignUpLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        mSignUpLayout.startAnimation(bottomInAnimation);
        mSignUpLayout.setVisibility(View.VISIBLE);
    }

    private void hideSignUpView() {
        if(mSignUpLayout == null || mSignUpLayout.getVisibility() == View.GONE) {
            return;
        }
        mSignUpLayout.startAnimation(bottomOutAnimation);
        mSignUpLayout.setVisibility(View.GONE);
    }

    /**
     * 显示直播开始提示
     */
    private void showLiveStartWarning() {
        // Visibility is checked before the channel, so while paused neither toast shows and
        // nothing is started.
        if(!isUserShow.get()) {
            LogUtil.d(TAG, "showLiveStartWarning=====isShow User："+isUserShow.get());
            return;
        }

        if(mChannel == null) {
            LogUtil.d(TAG, "showLiveStartWarning=====mChannel null");
            return;
        }

        // For a live channel this shows the start toast and then continues on to the hand-off
        // below.
        if(mChannel.isLiving()) {
            ToastUtil.showMessage(mChannel != null && mChannel.getLiveMode() == RLLiveMode.RX_CONFERENCE ? R.string.rlytx_join_conference_start : R.string.rlytx_join_live_start);
        }
        // Ended and replay channels show the ended toast and close the page without starting
        // anything; needReleaseOnDestroy stays true, so onDestroy still releases the live session.
        if(mChannel.isTheBroadcast() || mChannel.isLiveClose()) { // 直播回放
            ToastUtil.showMessage(mChannel != null && mChannel.getLiveMode() == RLLiveMode.RX_CONFERENCE ? R.string.rlytx_join_conference_end : R.string.rlytx_join_live_end);
            finish();
            return;
        }

        if (needReleaseOnDestroy) {
            needReleaseOnDestroy = false;
        }

        LiveService.getInstance().setPreview(false);
        // The conference starts only after the chat room exit succeeds, and the page finishes
        // whether startConference reports a result or a failure.
        LiveService.getInstance().exitChatRoom(new ExitChatRoomCallback() {
                @Override
                public void exitSuccess() {
                    // 进入直播
                    RLLive.getEngine().startConference(LiveAdvanceNoticeUI.this, mChannel, new RLLiveHelper.OnResponseListener<String>() {
                        @Override
                        public void onRequestResult(String s) {
                            finish();
                        }

                        @Override
                        public boolean onRequestFailure(int i, String s) {
                            finish();
                            return false;
                        }
                    });

                }
            });
    }

    private void initWarpVideo() {
        // A null or empty hot-video list hides the warm-up button and clears its listener, so a
        // hidden button never keeps an old click handler.
        if (mChannel.getHotVideos() == null || mChannel.getHotVideos().isEmpty()) {
            mPlayerView.setVisibility(View.GONE);
            mPlayerView.setOnClickListener(null);
        } else {
            mPlayerView.setVisibility(View.VISIBLE);
            mPlayerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the warm-up player for the current channel; the page handles the
                    // player's result in onActivityResult.
                    LiveService.getInstance().startLiveWarmUpVideoPlayer(LiveAdvanceNoticeUI.this, mChannel);
                }
            });
        }
    }

    public void showShareWindow(Bundle bundle) {
        // One ShareDialog is reused for the page's lifetime, and its arguments change only for a
        // non-null bundle; the share button passes null, so any arguments set earlier are kept.
        if(shareFragment == null) {
            shareFragment = new ShareDialog();
        }
        if(bundle != null) {
            shareFragment.setArguments(bundle);
        }
        showFragment(shareFragment, "IntegralExceptionalFragment");
    }
}
