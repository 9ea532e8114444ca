/*
 * Base live-viewing screen that connects a shared layout to the LiveService singleton and forwards
 * lifecycle, configuration and connectivity changes to it. The layout holds a cover, profile bar,
 * speaker toggle, side drawer, marquee, watermark and loading tips. LiveService reports back
 * through onLiveEvent, which updates those views, shows the password dialog, starts special
 * effects and queues reward gifts. Each gift goes into one of two queues; showGiftAnimation takes
 * one only while no animation runs, and onShowGiftAnimation decodes its SVGA file into one of two
 * views. Each view's finish callback clears the playing flag and calls showGiftAnimation again, so
 * the queues drain one gift at a time. Subclasses supply the layout id and react to service
 * connection, close presses, network changes and clear-screen toggles.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGASoundManager;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.log.SVGALogger;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLStatusBarUtil;
import com.yuntongxun.plugin.live.core.ScreenUtils;
import com.yuntongxun.plugin.live.core.device.DeviceSpeakerChangeUtil;
import com.yuntongxun.plugin.live.model.IChannel;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLSpecialEffects;
import com.yuntongxun.plugin.live.net.model.ScreenMode;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.plugin.live.ui.fragment.InputPasswordFragment;
import com.yuntongxun.plugin.live.util.DownloadFileService;
import com.yuntongxun.plugin.live.util.SvgaUtil;
import com.yuntongxun.plugin.live.widget.ProfileTopBarView;
import com.yuntongxun.plugin.live.widget.RLMarqueeView;
import com.yuntongxun.plugin.live.widget.RLSpeakerView;
import com.yuntongxun.plugin.live.widget.SlipperyLayout;
import com.yuntongxun.plugin.live.widget.dialog.AudioDevicesSelectDialog;
import com.yuntongxun.plugin.live.widget.gifview.GiftModel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives live UI callbacks, the password dialog's confirm and cancel callbacks, and the profile
 * bar's height changes; subclasses must supply getLayoutId and the abstract event hooks.
 */
public abstract class RLAbsLiveActivity extends AbsRongXinActivity implements ILiveUIView,
        InputPasswordFragment.OnAttachListener, ProfileTopBarView.OnViewSizeChangedListener {

    private static final String TAG = "RLAbsLiveActivity";

    protected RelativeLayout mRootView;
    private ImageView mImageCover;
    protected ProfileTopBarView mProfile;
    protected RLSpeakerView mSpeakerView;
    private SlipperyLayout mSlipperyLayout;
    /**
     * Starts true, becomes false when the drawer menu opens and true again when it closes; the
     * value is passed to onSwitchClearScreen on each menu change and on each window-focus change.
     */
    private boolean isSlideMenuVisibility = true;
    private ImageView mLoadingView, watermarkView;
    private View mTipsContentView;
    private TextView mTextViewTips;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Text from the last showPlayerTips call; updateCenterTips shows it, or hides the text line
     * when it is null or empty.
     */
    private CharSequence mCenterTips = null;
    /**
     * Channel last passed to setProfileChannel; while it is null, isLiveBroadcast returns true.
     */
    protected RLChannel mRLChannel;
    private InputPasswordFragment mPasswordFragment;
    /**
     * Background drawables read once per orientation from the assets by getLiveCoverFormAssert,
     * then reused; onDestroy clears both.
     */
    private Drawable mCoverPortrait, mCoverLandscape;
    private RLMarqueeView marqueeView;// 跑马灯


    /**
     * Reward gifts whose weight is not 1, served first-in first-out; a head with count left stays
     * queued between replays.
     */
    private LinkedList<GiftModel> mGiftBigQueue = new LinkedList<>();
    /**
     * Reward gifts with weight 1; showGiftAnimation serves these before mGiftBigQueue unless a
     * repeat run of mGiftBigQueue's head is in progress.
     */
    private LinkedList<GiftModel> mGiftBigQueueFull = new LinkedList<>();
    /**
     * A gift priced at or above this value replays once per unit of its count before leaving its
     * queue; a cheaper gift plays once and leaves. Example: price 100, count 3 plays three times.
     */
    private int maxGiftMoney = 100; //送出礼物价格达到该值才连击弹出

    //礼物全屏动画widget
    private SVGAImageView mGifFrame0 = null;

    //礼物连击动画widget
    private SVGAImageView mGifFrame1 = null;

    /**
     * Set true when a decode starts, and false on animation finish, decode error or a thrown
     * exception; while it is true, showGiftAnimation starts nothing new.
     */
    private AtomicBoolean isGifPlaying = new AtomicBoolean(false);//是否正在播放礼物动画
    /**
     * True while mGiftBigQueue's head still has count left after a decrement, so showGiftAnimation
     * replays that head before any weight-1 gift.
     */
    private AtomicBoolean isGifLinkPop = new AtomicBoolean(false);//是否正在链接礼物


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * messages posted through getInnerHandler run there.
     */
    private InnerHandler mInnerHandler = new InnerHandler(this);

    /**
     * handleMessage maps WHAT_NETWORK_SPEED to dismissFragment; WHAT_SYSTEM_NOTIFY_WINDOWS is
     * accepted but has no action in this class.
     */
    public static final int WHAT_SYSTEM_NOTIFY_WINDOWS = 101;
    public static final int WHAT_NETWORK_SPEED = 100;

    // 网络可用时重新允许播放，否则提示网络断开
    private final View.OnClickListener mPlayerRegain = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Playback is allowed again only when an active network is connected; a missing
            // manager or no connected network shows the disconnected toast and leaves playback as
            // it was.
            if (mConnectivityManager != null) {
                NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    LiveService.getInstance().setCanPlayer(true);
                } else {
                    ToastUtil.showMessage(R.string.ytx_live_str_network_disconnected);
                }
            } else {
                ToastUtil.showMessage(R.string.ytx_live_str_network_disconnected);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Keeps the screen awake and lets the live view appear over the lock screen and wake the
        // display.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        int layoutId = getLayoutId();
        // The layout must be set before initViews, because every findViewById there looks inside
        // it.
        setContentView(layoutId);
        initViews();

        RLStatusBarUtil.setTranslucentForImageView(this, null);

        // The volume methods do nothing while this manager is null.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); // 遥控音量按键引用
        // setListener runs after initViews because it only attaches listeners to mProfile and
        // mSpeakerView when initViews has found them.
        setListener();
        Configuration config = getResources().getConfiguration();
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Starts fullscreen when created in landscape and with the status bar shown in portrait,
        // then sizes the combo gift view for the same orientation.
        requestStatusBars(landscape);
        requestGifOratationLP(getResources().getConfiguration().orientation);

        // The service is started only after the views exist, since its events update them through
        // onLiveEvent.
        LiveService.getInstance().onStart();
    }

    @Override
    public void onPermissionResult(int requestCode, String[] deniedPermissions, int[] grantResults) {
        super.onPermissionResult(requestCode, deniedPermissions, grantResults);
        // Only the Bluetooth-connect request is handled here. An empty result array returns at
        // once; when the first result is granted, the audio device selector is set up and the
        // earlier speaker state is applied again.
        if (EasyPermissionsEx.createPermissionRequestCode(this, android.Manifest.permission.BLUETOOTH_CONNECT)
                == requestCode) {
            if (grantResults == null || grantResults.length <= 0) {
                return;
            }
            if (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                LiveService.getInstance().initAudioDeviceSelector();
                LiveService.getInstance().trySwitchSpeakerPreStatus();
            }
        }
    }

    /**
     * Swaps the speaker icon between its open and closed drawables; does nothing when the layout
     * has no speaker view.
     */
    protected void onSwitchSpeakerView(boolean isSpeaker) {
        if (mSpeakerView != null) {
            if (isSpeaker) {
                mSpeakerView.setBackgroundResource(R.drawable.rlytx_speaker_open);
            } else {
                mSpeakerView.setBackgroundResource(R.drawable.rlytx_speaker_close);
            }
        }
    }

    public abstract int getLayoutId();

    /**
     * Finds and configures the shared views. Both SVGA views play one loop and, when it finishes,
     * clear isGifPlaying and call showGiftAnimation, which chains to the next queued gift. Any
     * exception in the SVGA setup is caught, so the views found after that block are still set up.
     */
    protected void initViews() {
        mRootView = findViewById(R.id.live_root_view);

        //全屏动画
        try {
            mGifFrame0 = findViewById(R.id.gif_svga0);
            mGifFrame0.setBackgroundColor(Color.TRANSPARENT);  //需要设置背景透明
            mGifFrame0.setLoops(1);  //循环1次，0代表无限循环
            mGifFrame0.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    LogUtil.e(TAG, "mGifFrame1.setCallback==> onFinished");
                    isGifPlaying.set(false);
                    showGiftAnimation();
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int frame, double percentage) {

                }
            });


            //连续动画
            mGifFrame1 = findViewById(R.id.gif_svga1);
            mGifFrame1.setBackgroundColor(Color.TRANSPARENT);  //需要设置背景透明
            mGifFrame1.setLoops(1);  //循环1次，0代表无限循环
            mGifFrame1.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    LogUtil.e(TAG, "mGifFrame1.setCallback==> onFinished");
                    isGifPlaying.set(false);
                    showGiftAnimation();
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int frame, double percentage) {

                }
            });


            //日志监听
            SVGALogger.INSTANCE.setLogEnabled(true);
            //加载音效文件
            SVGASoundManager.INSTANCE.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The root background comes from the asset that matches the orientation at creation time.
        setCoverBlurBackground();
        mImageCover = findViewById(R.id.rlytx_cover);
        // Does nothing if the channel or its cover URL is not known yet; EVENT_READY calls it
        // again later.
        initLiveCover();
        mProfile = findViewById(R.id.ytx_profile_view);
        mProfile.setOnViewSizeChangedListener(this);
        if (mProfile != null) {
            mProfile.setPlayback(isPlayBack());
            mProfile.setStatusBarPadding(getResources().getConfiguration());
            if (mRLChannel != null) {
                mProfile.setProfile(mRLChannel);
            }
            mProfile.setCloseView(findViewById(R.id.rlytx_close_ll));
        }
        mSlipperyLayout = findViewById(R.id.drawer_layout);
        mSlipperyLayout.setSlideGravity(2);

        mSlipperyLayout.setSlideListener(new SlideListener());

        mSpeakerView = findViewById(R.id.ytx_switch_speaker);
        if (mSpeakerView != null) {
            // A new speaker-view layout changes the speaker height that the watermark offset
            // depends on, so the margins are recomputed through onWindowFocusChanged.
            mSpeakerView.setOnSpeakerViewLayoutListener((boolean changed, int left, int top, int right, int bottom) -> {
                onWindowFocusChanged(true);
            });
        }
        marqueeView = findViewById(R.id.live_marquee);
        watermarkView = findViewById(R.id.live_watermark);
        initLoadingView();
    }

    /**
     * 初始化加载态组件
     */
    private void initLoadingView() {
        mTipsContentView = findViewById(R.id.rlytx_waiting);
        mLoadingView = findViewById(R.id.rlytx_anim);
        mTextViewTips = findViewById(R.id.tv_tips);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        mAnimationDrawable = (AnimationDrawable) mLoadingView.getDrawable();
    }

    /**
     * Keeps only a weak reference to the activity, so a queued message does not keep it reachable;
     * a message that arrives after the activity is collected is dropped.
     */
    private static class InnerHandler extends Handler {

        WeakReference<Activity> mActivityReference;

        InnerHandler(Activity activity) {
            this.mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity ref = this.mActivityReference.get();
            if (ref instanceof RLAbsLiveActivity) {
                ((RLAbsLiveActivity) ref).handleMessage(msg);
            }
        }
    }

    /**
     * Public so subclasses can add message codes; an overriding method should call this one to
     * keep WHAT_NETWORK_SPEED handling.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_NETWORK_SPEED: {
                dismissFragment();
            }
            break;
            case WHAT_SYSTEM_NOTIFY_WINDOWS: {

            }
            break;
        }
    }

    public Handler getInnerHandler() {
        return mInnerHandler;
    }

    public abstract void onServiceConnect(int error);

    /**
     * 手动结束直播按钮事件监听
     */
    public abstract void onCloseChannelPress();

    /**
     * 用户网络切换广播
     *
     * @param status
     */
    public abstract void onNetWorkChange(int status);

    /**
     * 侧滑菜单开关时切换清屏状态
     */
    public abstract void onSwitchClearScreen(boolean needFullScreen);

    /**
     * True when no channel has been set yet, or when the channel reports broadcast; showPlayerTips
     * returns early in both cases.
     */
    protected boolean isLiveBroadcast() {
        return mRLChannel == null || mRLChannel.isTheBroadcast();
    }

    protected void reloadSheetFragment() {

    }

    public abstract void showOrHideGuide(boolean isPlayerSuccess);

    /**
     * Shows the waiting overlay with the given text; loading set to true also shows and starts the
     * spinner animation. Null or empty text hides only the text line.
     */
    public void showPlayerTips(boolean loading, String text) {

        if (isLiveBroadcast()) {
            LogUtil.e(TAG, "The live broadcast is over.");
            return;
        }
        // The overlay views are looked up again when they have not been found yet.
        if (mTipsContentView == null) {
            initLoadingView();
        }

        mTipsContentView.setVisibility(View.VISIBLE);
        if (loading) {
            mLoadingView.setVisibility(View.VISIBLE);
            mAnimationDrawable.start();
        }

        mCenterTips = text;
        updateCenterTips();
    }

    /**
     * Stops the marquee and drops it, detaches the drawer listener, closes the password dialog and
     * releases the cached cover drawables.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissFragment();
        if (marqueeView != null) {
            marqueeView.stopScroll();
            marqueeView = null;
        }
        if (null != mSlipperyLayout) {
            mSlipperyLayout.removeSlideListener();
        }
        dismissFragment(mPasswordFragment);
        mCoverPortrait = null;
        mCoverLandscape = null;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (mTipsContentView != null) {
            if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
            mLoadingView.setVisibility(View.GONE);
            mTipsContentView.setVisibility(View.GONE);
            if (mTextViewTips.getText().toString().equals(getString(R.string.rlytx_pull_media_change))) {
                ToastUtil.showMessage(R.string.rlytx_pull_media_change_success);
                mTextViewTips.setText(R.string.rlytx_wait_moment);
            }
        }
    }

    /**
     * The text is always set; only the visibility depends on whether it is empty.
     */
    private void updateCenterTips() {
        if (mTextViewTips != null) {
            mTextViewTips.setText(mCenterTips);
            if (TextUtil.isEmpty(mCenterTips)) {
                mTextViewTips.setVisibility(View.GONE);
            } else {
                mTextViewTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View buildHostLiveView() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Passed to the profile bar in initViews; a playback subclass returns true here.
     */
    public boolean isPlayBack() {
        return false;
    }

    /**
     * Close presses go to onCloseChannelPress, and speaker taps ask LiveService to switch the
     * audio route.
     */
    protected void setListener() {
        if (mProfile != null) {
            mProfile.setOnCloseClickListener(view -> onCloseChannelPress());
        }

        if (mSpeakerView != null) {
            mSpeakerView.setOnClickListener(v -> {
                LiveService.getInstance().trySwitchSpeaker(RLAbsLiveActivity.this);
            });
        }
    }

    /**
     * Applies one visibility value to the profile bar, speaker toggle and watermark together,
     * skipping any view the layout lacks.
     */
    protected void setTopViewVisibility(int visibility) {
        if (mProfile != null) {
            mProfile.setVisibility(visibility);
        }
        if (mSpeakerView != null) {
            mSpeakerView.setVisibility(visibility);
        }
        if (watermarkView != null) {
            watermarkView.setVisibility(visibility);
        }
    }

    /**
     * When true, EVENT_START_LIVE_SUC starts the special effects (marquee and watermark).
     */
    protected boolean hasSpecialEffect() {
        return true;
    }

    /**
     * Stores the channel and refreshes the profile bar; a null channel makes isLiveBroadcast
     * return true.
     */
    protected void setProfileChannel(RLChannel channel) {
        mRLChannel = channel;
        if (mProfile != null) {
            mProfile.setProfile(channel);
        }
    }

    @Override
    public void setLiveMode(boolean isEnableLive, LiveService.InteractMode interactMode) {
        RLChannel channel = LiveService.getInstance().getChannel();
        setOrientation(isEnableLive, channel);
        setProfileChannel(channel);
    }

    /**
     * The orientation is locked only when live is enabled, and then the channel must be non-null.
     */
    protected void setOrientation(boolean isEnableLive, RLChannel channel) {
        if (!isEnableLive) {
            return;
        }

        if (channel.getScreenMode() == ScreenMode.LANDSCAPE) {
            // 设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returns 0 when the layout has no profile bar; before the first layout pass the view's height
     * is also 0.
     */
    protected int getProfileHeight() {
        return mProfile != null ? mProfile.getHeight() : 0;
    }

    protected void setPatchOnTouchEnabled(boolean isEnabled) {
        if (mSlipperyLayout != null) {
            mSlipperyLayout.setPatchOnTouchEnabled(isEnabled);
        }
    }

    /**
     * Requires initViews to have found the drawer layout.
     */
    protected void switchScreenMenuVisibility() {
        if (mSlipperyLayout.isMenuViewVisible()) {
            mSlipperyLayout.closeMenuView();
        } else {
            mSlipperyLayout.openMenuView();
        }
    }

    /**
     * The parent must be a RelativeLayout for this cast; the margin is changed on the existing
     * params object and takes effect at the next layout pass.
     */
    protected void setWatermarkViewTopMargin(int px) {
        if (watermarkView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) watermarkView.getLayoutParams();
            params.topMargin = px;
        }
    }

    protected int getWatermarkViewHeight() {
        return watermarkView != null ? watermarkView.getHeight() : 0;
    }

    protected void setMarqueeViewTopMargin(int px) {
        if (marqueeView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marqueeView.getLayoutParams();
            params.topMargin = px;
        }
    }

    /**
     * 输入密码板框点击确认回调接口
     *
     * @param password
     */
    @Override
    public void onPositiveClick(String password) {
        if (mPasswordFragment != null) {
            mPasswordFragment.dismissAllowingStateLoss();
            mPasswordFragment = null;
        }
        checkPassword(password);
    }

    /**
     * The answer arrives later as an event: a wrong password comes back as
     * EVENT_INPUT_PASSWORD_ERROR, which opens the dialog again.
     */
    public void checkPassword(String password) {
        LiveService.getInstance().checkPassword(password);
    }

    /**
     * 输入密码板框点击取消回调接口
     */
    @Override
    public void onCancelClick() {
        if (mPasswordFragment != null) {
            mPasswordFragment.dismissAllowingStateLoss();
            mPasswordFragment = null;
        }
        LiveService.getInstance().closeLive();
    }

    AudioManager mAudioManager;

    /**
     * Lowers the given stream one step and shows the system volume panel with its sound.
     */
    public final void adjustStreamVolumeDown(int streamType) {
        if (mAudioManager != null) {
            mAudioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Raises the given stream one step and shows the system volume panel with its sound.
     */
    public final void adjustStreamVolumeUo(int streamType) {
        if (mAudioManager != null) {
            mAudioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Each foreground and background change is forwarded to the service after the framework
        // call.
        super.onResume();
        LiveService.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveService.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LiveService.getInstance().onStop();
    }

    /**
     * Shows the dialog only when it is not yet added, visible or being removed; otherwise it calls
     * onStart on the existing one, because showing an already added fragment throws. Other
     * failures are logged and ignored.
     */
    @Override
    protected void showFragment(DialogFragment fragment, String tag) {
        if (fragment == null || BackwardSupportUtil.isNullOrNil(tag)) {
            return;
        }

        try {
            if (!fragment.isAdded() && !fragment.isVisible()
                    && !fragment.isRemoving()) {
                fragment.show(getSupportFragmentManager(), tag);
            } else {
                fragment.onStart();
            }
        } catch (Exception exptn) {
            LogUtil.printErrStackTrace("RLAbsLiveActivity", exptn, "getException");
        }
    }

    /**
     * Hook for subclasses to close their own dialogs; it is called from onDestroy and for
     * WHAT_NETWORK_SPEED.
     */
    protected void dismissFragment() {

    }

    protected void dismissWindows() {

    }

    @Override
    protected void dismissFragment(DialogFragment fragment) {
        // Only dismisses a fragment still attached to a manager; allowing state loss lets this run
        // after the state has been saved.
        if (fragment != null && fragment.getFragmentManager() != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * 关闭直播回调接口
     *
     * @param isSucceed
     * @param mRLChannel
     */
    @Override
    public void closeLiveComplete(boolean isSucceed, IChannel mRLChannel) {
        dismissDialog();
        finish();
    }

    /**
     * 直播事件回调
     *
     * @param type
     * @param event
     */
    @Override
    public void onLiveEvent(int type, Object event) {

        LogUtil.d("=========event==" + type);
        if (type == LiveEvent.EVENT_WARN_999) {
            showDialog999(String.valueOf(event), null);
        } else if (type == LiveEvent.EVENT_SPEAKER_STATE) {
            onSwitchSpeakerView(LiveService.getInstance().isSpeakerPhone());
        } else if (type == LiveEvent.EVENT_SPEAKER_SELECT_VIEW_STATE) {
            String deviceDisplayName = (String) event;
            AudioDevicesSelectDialog audioDevicesSelectDialog = new AudioDevicesSelectDialog(this, deviceDisplayName);
            audioDevicesSelectDialog.setAudioDevicesSelectListener(new AudioDevicesSelectDialog.AudioDevicesSelectListener() {
                @Override
                public void onSelectEar() {
                    //耳机
                    DeviceSpeakerChangeUtil.deviceChangeToHeadPhone(getContext());
                }

                @Override
                public void onSelectSound() {
                    //喇叭
                    DeviceSpeakerChangeUtil.changeToSpeaker(getContext());
                }

                @Override
                public void onSelectBluetooth() {
                    //蓝牙
                    DeviceSpeakerChangeUtil.changeToBlueTooth(getContext());
                }
            });
            audioDevicesSelectDialog.show();
        } else if (type == LiveEvent.EVENT_LIVE_MEMBER_CHANGE) {
            RLChannel channel = LiveService.getInstance().getChannel();
            if (mProfile != null) {
                boolean isPlayBack = mProfile.isPlayback();
                //更新观看人数
                if (channel != null && channel.isLiving()) {
                    mProfile.setViewCount(channel != null ?
                            isPlayBack ? channel.getWatchVideoNum() : channel.getViewerNum() : 1);
                } else if (channel != null) {
                    try {
                        mProfile.setViewCount(isPlayBack ? channel.getWatchVideoNum() : channel.getViewerNum());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        } else if (type == LiveEvent.EVENT_LIVE_INFO) {
            setProfileChannel(LiveService.getInstance().getChannel());

            RLYuntxUtils.fadeIn(mProfile);
            if (mSpeakerView != null) {
                RLYuntxUtils.fadeIn(mSpeakerView);
            }

        } else if (type == LiveEvent.EVENT_SPECIAL_EFFECT_READY) {
            RLSpecialEffects mRLSpecialEffect = LiveService.getInstance().getSpecialEffect();
            if (mRLSpecialEffect == null) {
                return;
            }
            initMarquee(mRLSpecialEffect.getMarquee());
            initWatermark(mRLSpecialEffect.getWatermark());
        } else if (type == LiveEvent.EVENT_INPUT_PASSWORD || type == LiveEvent.EVENT_INPUT_PASSWORD_ERROR) {
            if (mPasswordFragment == null) {
                mPasswordFragment = new InputPasswordFragment();
            }

            switchSoftInputMode(true);
            String tips = event instanceof String ? (String) event : null;
            if (!BackwardSupportUtil.isNullOrNil(tips)) {
                mPasswordFragment.setTips(tips);
            }
            showOrHideGuide(false); // 隐藏引导按钮
            showFragment(mPasswordFragment, "InputPasswordFragment");
        } else if (type == LiveEvent.EVENT_READY) {
            // By now the channel is known, so the cover can load; the guide button and profile bar
            // are then shown.
            initLiveCover();
            showOrHideGuide(true);
            if (mProfile != null) {
                RLYuntxUtils.fadeIn(mProfile);
            }
        } else if (type == LiveEvent.EVENT_START_LIVE_SUC) {
            // When the event's mode is "3" and the session is a pulled stream, playback or
            // on-demand video, the current configuration is sent to the service again.
            final String mode = (String) event;
            if ("3".equals(mode) && (LiveService.getInstance().isPullLive()
                    || LiveService.getInstance().isPlayback() || LiveService.getInstance().isVodDemand())) {
                Configuration configuration = getResources().getConfiguration();
                LiveService.getInstance().onConfigurationChanged(configuration);
            }
            if (hasSpecialEffect()) {
                LiveService.getInstance().startSpecialEffect();
            }

        } else if (type == LiveEvent.EVENT_FIRST_FRAME_RENDERED) {

            onRenderedFirstFrame();

        } else if (type == LiveEvent.EVENT_PUSH_MESSAGE) {

            // Only reward gifts are queued, and only while tipping is on. Weight 1 goes to
            // mGiftBigQueueFull and any other weight to mGiftBigQueue; showGiftAnimation is then
            // tried at once, and it returns if another gift is playing.
            if (null != this.mGiftBigQueue && null != this.mGiftBigQueueFull) {
                if (event instanceof GiftModel) {
                    GiftModel gBean = (GiftModel) event;
                    if (!LiveService.getInstance().isDaShang()) {
                        return;
                    }
                    if (gBean.getType() == LiveService.TYPE_REWARD_GIFT) {
                        if (gBean.getWeight() == 1) {
                            this.mGiftBigQueueFull.add(gBean);
                        } else {
                            this.mGiftBigQueue.add(gBean);
                        }
                        showGiftAnimation();
                    }
                }
            }

        }
    }

    /**
     * Once video shows, the static cover is hidden; subclasses can override to do more at that
     * moment.
     */
    protected void onRenderedFirstFrame() {
        setLiveCoverVisibility(View.GONE);
    }

    /**
     * True keeps the window size fixed when the keyboard opens, so the keyboard covers the video
     * instead of squeezing it; false lets the window resize for the keyboard.
     */
    protected void switchSoftInputMode(boolean isVideoPositions) {
        Window pWindow = getWindow();

        WindowManager.LayoutParams params = pWindow.getAttributes();
        int softInputMode;

        if (isVideoPositions) {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        } else {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }

        LogUtil.d(TAG, "switchSoftInputMode adjustNothing:" + isVideoPositions + " softInputMode:" + params.softInputMode);
        params.softInputMode = softInputMode;
        pWindow.setAttributes(params);
    }

    @Override
    public void showPostingDialog(int resId) {
    }

    @Override
    public void showPostingDialog(String tips) {

    }

    /**
     * Glide shows the default cover while loading and if loading fails; with no channel or no
     * cover URL the image view is left as it is.
     */
    protected void initLiveCover() {
        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel == null || BackwardSupportUtil.isNullOrNil(channel.getCoverImg())) {
            return;
        }
        Glide.with(this).load(channel.getCoverImg()).
                error(R.drawable.rlytx_live_cover_default).
                placeholder(R.drawable.rlytx_live_cover_default).into(mImageCover);
    }

    public void setLiveCoverVisibility(int visibility) {
        if (this.mImageCover != null) {
            this.mImageCover.setVisibility(visibility);
        }
    }

    /**
     * Sets the root background to the asset cover for the current orientation; a failed load sets
     * a null background.
     */
    private void setCoverBlurBackground() {
        Drawable drawable = getLiveCoverFormAssert(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (mRootView != null) {
            mRootView.setBackground(drawable);
        }
    }

    /**
     * Places the watermark below the profile bar, the speaker toggle and one normal padding, and
     * the marquee directly below the profile bar. Example: profile 120 px, speaker 40 px, padding
     * 16 px give a watermark top margin of 176 px and a marquee margin of 120.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int speakerHeight = mSpeakerView != null ? mSpeakerView.getHeight() : 0;
        setWatermarkViewTopMargin(getProfileHeight() + speakerHeight + ResourceHelper.getDimensionPixelSize(getContext(), R.dimen.NormalPadding));
        setMarqueeViewTopMargin(getProfileHeight());

        onSwitchClearScreen(isSlideMenuVisibility);
    }

    /**
     * Does nothing when the marquee settings are null or disabled. Otherwise it builds one text
     * view with the configured text and the user name, and queues it on the marquee before
     * starting the scroll.
     */
    public void initMarquee(RLSpecialEffects.Marquee marquee) {
        boolean notnull = marquee != null && marquee.isEnabled();
        if (!notnull) {
            LogUtil.e(TAG, "Marquee nil or not enabled.");
            return;
        }

        if (marqueeView != null) {
            TextView textView = new TextView(this);
            if (!BackwardSupportUtil.isNullOrNil(marquee.getColor())) {
                // The color must be a string Color.parseColor accepts, such as "#RRGGBB";
                // any other keeps the default text color, as an empty one does.
                try {
                    textView.setTextColor(Color.parseColor(marquee.getColor()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            int speedInt = BackwardSupportUtil.getInt(marquee.getSpeed(), 0);
            textView.setText(getString(R.string.ytx_live_str_msg, marquee.getText(), AppMgr.getUserName()));
            textView.setTextSize(BackwardSupportUtil.getInt(marquee.getSize(), 14));
            // Transparency is a percentage: 80 becomes alpha 0.8, and 0 makes the text fully
            // transparent.
            float alpha = BackwardSupportUtil.getInt(marquee.getTransparency(), 0) * 0.01f;
            textView.setAlpha(alpha);
            marqueeView.setVisibility(View.INVISIBLE);
            marqueeView.addViewInQueue(textView);
            marqueeView.setIntervalTime(BackwardSupportUtil.getInt(marquee.getIntervalTime(), 1));
            marqueeView.setScrollSpeed(speedInt);
            marqueeView.setScrollDirection(2);
            marqueeView.setViewMargin(15);
            marqueeView.startScroll();
        }
    }

    /**
     * Enabled settings show the watermark with its percent-based alpha and load its image, with
     * the built-in watermark as placeholder and on error; null or disabled settings hide it.
     */
    public void initWatermark(RLSpecialEffects.Watermark watermark) {
        boolean notnull = watermark != null && watermark.isEnabled();
        if (notnull) {
            int alphaInt = BackwardSupportUtil.getInt(watermark.getTransparency(), 0);
            float alphaFloat = alphaInt * 0.01f;
            if (watermarkView != null) {
                watermarkView.setVisibility(View.VISIBLE);
                watermarkView.setAlpha(alphaFloat);
                Glide.with(this).load(watermark.getImgurl()).
                        error(R.drawable.rlytx_picc_watermark).placeholder(R.drawable.rlytx_picc_watermark).into(watermarkView);
            }
        } else {
            if (watermarkView != null) {
                watermarkView.setVisibility(View.INVISIBLE);
            }
            LogUtil.e(TAG, "Watermark nil or not enabled.");
        }
    }

    /**
     * Each orientation's drawable is read once from the assets and cached; a later call returns
     * the cache. A failed read, including running out of memory, returns null and caches nothing,
     * so the next call tries again. The stream is always closed.
     */
    private Drawable getLiveCoverFormAssert(boolean isLandscapeScreen) {
        Drawable drawableCover = null;
        InputStream inputStream = null;
        try {
            String coverPath = "img/rlytx_cover_portrait.png";
            if (isLandscapeScreen) {
                if (mCoverLandscape != null) {
                    return mCoverLandscape;
                }
                coverPath = "img/rlytx_cover_landscape.png";
            } else {
                if (mCoverPortrait != null) {
                    return mCoverPortrait;
                }
            }
            inputStream = getAssets().open(coverPath);
            if (isLandscapeScreen) {
                mCoverLandscape = drawableCover = Drawable.createFromStream(inputStream, null);
                return drawableCover;
            }
            mCoverPortrait = drawableCover = Drawable.createFromStream(inputStream, null);
        } catch (Exception | OutOfMemoryError exptn) {
            LogUtil.printErrStackTrace(TAG, exptn, "getIOException");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return drawableCover;
    }

    @Override
    public void onSizeChanged(int h, int oldh) {
        LogUtil.e(TAG, "onSizeChanged h %d , oldh %d , height %d ", h, oldh, h - oldh);
        int speakerHeight = mSpeakerView != null ? mSpeakerView.getHeight() : 0;

        setWatermarkViewTopMargin(speakerHeight + h + ResourceHelper.getDimensionPixelSize(getContext(), R.dimen.NormalPadding));
        setMarqueeViewTopMargin(h);
    }

    @Override
    protected String[] getReceiverAction() {
        return new String[]{ConnectivityManager.CONNECTIVITY_ACTION, SDKCoreHelper.ACTION_SDK_CONNECT};
    }

    @Override
    protected void onHandleReceiver(Context contxt, Intent intent) {
        super.onHandleReceiver(contxt, intent);

        LogUtil.i(TAG, "onHandleReceiver action:" + intent.getAction());
        if (SDKCoreHelper.ACTION_SDK_CONNECT.equals(intent.getAction())) {
            // 连接状态
            int error = intent.getIntExtra("error", SDKCoreHelper.isConnected() ? 200 : 100);
            onServiceConnect(error);
        }
    }

    @Override
    public void onNetWorkConnected(int type) {
        super.onNetWorkConnected(type);
        if (!LiveService.getInstance().isAnchor()) {
            onNetWorkChange(type);
        }
    }

    /**
     * 隐藏或显示状态栏
     */
    public void requestStatusBars(boolean fullScreen) {
        if (fullScreen) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            LogUtil.d(TAG, "request custom title");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "isSlideMenuVisibility %b ", isSlideMenuVisibility);

        LiveService.getInstance().onConfigurationChanged(newConfig);

        requestStatusBars(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (mProfile != null) {
            mProfile.setStatusBarPadding(newConfig);
            mProfile.setCloseView(newConfig, findViewById(R.id.rlytx_close_ll));
        }

        if (marqueeView != null && marqueeView.getVisibility() == View.VISIBLE) {
            marqueeView.stopScroll();
            marqueeView.startScroll();
        }

        if (mSlipperyLayout != null) {
            mSlipperyLayout.closeMenuView();
        }

        requestGifOratationLP(newConfig.orientation);

    }


    /**
     * Landscape makes the combo view a square with side equal to the screen height; portrait gives
     * full width and half the height. Example: a 1080 by 2340 portrait screen gives 1080 by 1170.
     */
    private void requestGifOratationLP(int orientation) {
        if (mGifFrame1 != null) {
            ViewGroup.LayoutParams params = mGifFrame1.getLayoutParams();

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                params.width = ScreenUtils.getScreenHeight(this);
                params.height = ScreenUtils.getScreenHeight(this);
            } else {
                params.width = ScreenUtils.getScreenWidth(this);
                params.height = ScreenUtils.getScreenHeight(this) / 2;
            }
            mGifFrame1.setLayoutParams(params);
        }

    }

    /**
     * Tracks the drawer state so that clear-screen mode follows the menu, and logs state changes.
     */
    private class SlideListener extends SlipperyLayout.SlideListener {

        @Override
        public void onSliding(View menuView, int position, int offset) {
            super.onSliding(menuView, position, offset);
        }

        @Override
        public void onStateChanged(int oldState, int newState) {
            LogUtil.d(TAG, "oldState %d , newState %d", oldState, newState);
        }

        @Override
        public void onMenuOpened(View menuView) {
            super.onMenuOpened(menuView);
            LogUtil.d(TAG, "onMenuOpened .");
            isSlideMenuVisibility = false;
            onSwitchClearScreen(isSlideMenuVisibility);
        }

        @Override
        public void onMenuClosed(View menuView) {
            super.onMenuClosed(menuView);
            LogUtil.d(TAG, "onMenuClosed .");
            isSlideMenuVisibility = true;
            onSwitchClearScreen(isSlideMenuVisibility);
        }
    }

    /**
     * 展示SVGA礼物动画
     */
    public void onShowGiftAnimation(GiftModel model) {
        LogUtil.d(TAG, "gift model:" + model.toString());
        if (model.getFullScreen() == 1) {
            try {
                // The flag is set before the asynchronous decode starts. It is cleared by the
                // view's onFinished callback, by the decode's onError, or when the decode cannot
                // start. This keeps a second gift from starting while decoding is still in progress.
                isGifPlaying.set(true);
                SVGAParser parser = SVGAParser.Companion.shareParser();
                parser.init(this);
                String giftSvga = model.getGiftSvga();
                LogUtil.d(TAG, "gift svga url:" + giftSvga);
                if (SvgaUtil.isSvgaFileExists(this, giftSvga)) {
                    parser.decodeFromLocalFile(giftSvga, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            LogUtil.d(TAG, "decodeFromLocalFile onComplete");
                            mGifFrame0.setVideoItem(svgaVideoEntity);
                            mGifFrame0.startAnimation();
                        }

                        @Override
                        public void onError() {
                            isGifPlaying.set(false);
                            LogUtil.e(TAG, "decodeFromLocalFile onError");
                        }
                    }, null);
                } else {
                    // The remote file is decoded directly and also downloaded in the background,
                    // so a later play of the same full-screen gift can use the local file.
                    parser.decodeFromURL(new URL(giftSvga), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            LogUtil.d(TAG, "decodeFromURL onComplete");
                            mGifFrame0.setVideoItem(svgaVideoEntity);
                            mGifFrame0.startAnimation();
                        }

                        @Override
                        public void onError() {
                            isGifPlaying.set(false);
                            LogUtil.e(TAG, "decodeFromURL onError");
                        }
                    }, null);

                    //同时下载该文件到资源目录
                    DownloadFileService.startService(this, giftSvga);
                }
            } catch (Exception e) {
                isGifPlaying.set(false);
                e.printStackTrace();
            }

        } else {
            // Same steps as the full-screen branch, but it targets the combo view and starts no
            // download.
            try {
                isGifPlaying.set(true);
                SVGAParser parser = SVGAParser.Companion.shareParser();
                parser.init(this);
                String giftSvga = model.getGiftSvga();
                LogUtil.d(TAG, "gift svga url:" + giftSvga);
                if (SvgaUtil.isSvgaFileExists(this, giftSvga)) {
                    parser.decodeFromLocalFile(giftSvga, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            LogUtil.d(TAG, "decodeFromLocalFile onComplete");
                            mGifFrame1.setVideoItem(svgaVideoEntity);
                            mGifFrame1.startAnimation();
                        }

                        @Override
                        public void onError() {
                            isGifPlaying.set(false);
                            LogUtil.e(TAG, "decodeFromLocalFile onError");
                        }
                    }, null);
                } else {
                    parser.decodeFromURL(new URL(giftSvga), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            LogUtil.d(TAG, "decodeFromURL onComplete");
                            mGifFrame1.setVideoItem(svgaVideoEntity);
                            mGifFrame1.startAnimation();
                        }

                        @Override
                        public void onError() {
                            isGifPlaying.set(false);
                            LogUtil.e(TAG, "decodeFromURL onError");
                        }
                    }, null);
                }
            } catch (Exception e) {
                isGifPlaying.set(false);
                e.printStackTrace();
            }
        }
    }

    /**
     * 展示礼物动画 SVGA
     */
    protected void showGiftAnimation() {
        //判断是否正在播放动画
        if (isGifPlaying.get()) {
            return;
        }

        if (isGifLinkPop.get() &&
                null != this.mGiftBigQueue && this.mGiftBigQueue.size() > 0) {
            onShowGiftAnimation(this.mGiftBigQueue.get(0));
            popGifBigQueue();
            return;
        }


        //优先全屏礼物
        if (null != this.mGiftBigQueueFull && this.mGiftBigQueueFull.size() > 0) {
            onShowGiftAnimation(this.mGiftBigQueueFull.get(0));
            popGifBigQueueFull();
            return;
        }


        //展示链接礼物
        if (null != this.mGiftBigQueue && this.mGiftBigQueue.size() > 0) {
            onShowGiftAnimation(this.mGiftBigQueue.get(0));
            popGifBigQueue();
        }

    }

    /**
     * 弹出全屏礼物
     */
    protected void popGifBigQueueFull() {
        if (!LiveService.getInstance().isDaShang()) {
            this.mGiftBigQueueFull.clear();
        }
        if (null != this.mGiftBigQueueFull && this.mGiftBigQueueFull.size() > 0) {
            GiftModel gPrice = this.mGiftBigQueueFull.get(0);
            if (gPrice.getGiftPrice() >= maxGiftMoney) {
                if (gPrice.getGiftCount() > 0) {
                    gPrice.setGiftCount(gPrice.getGiftCount() - 1);
                }
                if (gPrice.getGiftCount() <= 0) {
                    this.mGiftBigQueueFull.remove(0);
                }
            } else {
                this.mGiftBigQueueFull.remove(0);
            }
        }
    }

    /**
     * 弹出连击礼物
     */
    protected void popGifBigQueue() {
        if (!LiveService.getInstance().isDaShang()) {
            this.mGiftBigQueue.clear();
        }
        if (null != this.mGiftBigQueue && this.mGiftBigQueue.size() > 0) {
            GiftModel gPrice = this.mGiftBigQueue.get(0);
            if (gPrice.getGiftPrice() >= maxGiftMoney) {
                if (gPrice.getGiftCount() > 0) {
                    gPrice.setGiftCount(gPrice.getGiftCount() - 1);
                    isGifLinkPop.set(true);
                }
                // When the last unit has been played, the head leaves and the repeat run ends; a
                // count of 1 sets the flag and clears it again in the same call.
                if (gPrice.getGiftCount() <= 0) {
                    this.mGiftBigQueue.remove(0);
                    isGifLinkPop.set(false);
                }
            } else {
                this.mGiftBigQueue.remove(0);
            }
        }
    }
}
