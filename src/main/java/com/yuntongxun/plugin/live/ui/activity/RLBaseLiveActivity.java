/*
 * Builds the shared live-room screen on top of its base activity: a chat overlay, a fading
 * system-notice banner, plus-menu and speed popups, modal windows and bottom sheets, a two-step
 * first-run guide, and sensor-driven rotation. Chat-room callbacks route each message either to
 * the banner (sender "1000", hidden again 2 s later through message 101) or to the chat adapter,
 * which auto-scrolls after the next layout. Keyboard height flows through setRecycleHeight, which
 * resizes a placeholder that pushes the chat list up. Rotation uses a settings observer and an
 * orientation detector wired in onCreate and torn down in onDestroy. Configuration changes re-run
 * layout, reopen visible sheets and re-orient the guide.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECLiveCallBack;
import com.yuntongxun.ecsdk.ECLiveEnums;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.sensorscreen.RotationHelper;
import com.yuntongxun.plugin.common.common.sensorscreen.ScreenOrientationDetector;
import com.yuntongxun.plugin.common.common.sensorscreen.ScreenRotationSettingObserver;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.UIUtils;
import com.yuntongxun.plugin.common.view.recycleview.SpaceItemDecoration;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLListUtils;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.ui.adapter.LiveChatAdapter;
import com.yuntongxun.plugin.live.ui.fragment.CommonWindows;
import com.yuntongxun.plugin.live.ui.fragment.GifFragment;
import com.yuntongxun.plugin.live.ui.fragment.IntegralExceptionalFragment;
import com.yuntongxun.plugin.live.ui.fragment.LiveInputFragmentDialog;
import com.yuntongxun.plugin.live.ui.gift.Gift;
import com.yuntongxun.plugin.live.widget.LiveRecyclerView;
import com.yuntongxun.plugin.live.widget.PlayerSpeedChoosePopWindow;
import com.yuntongxun.plugin.live.widget.PlusSubMenuHelper;
import com.yuntongxun.plugin.live.widget.ShareDialog;

import org.json.JSONObject;

public abstract class RLBaseLiveActivity extends RLAbsLiveActivity implements
        LiveInputFragmentDialog.KeyboardLayoutListener,
        ScreenRotationSettingObserver.ScreenRotationSettingListener ,
        ScreenOrientationDetector.OrientationChangeListener {

	/**
	 * Log tag for this activity's messages.
	 */
	private final static String TAG = "RLBaseLiveActivity";


    /**
     * Portrait guide steps: step 0 shows a "next" button and step 1 an "ok" button; all guide
     * views stay null until initGuideView binds them.
     */
    private ConstraintLayout reGuide0;
    private ConstraintLayout reGuide1;
    private TextView tvGuide0;
    private TextView tvGuide1;

    //VNC横屏view
    private RelativeLayout reGuideLand;
    /**
     * Landscape copies of the two guide steps, toggled in step with the portrait ones by
     * setGuideOrientation.
     */
    private ConstraintLayout reGuide0Land;
    private ConstraintLayout reGuide1Land;
    private TextView tvGuide0Land;
    private TextView tvGuide1Land;

    private RelativeLayout reGuidePort;
    private RelativeLayout reGuide;



    /**
     * Share sheet, created on demand and dropped again by reloadSheetFragment when it has to be
     * rebuilt.
     */
    private ShareDialog shareFragment;
    protected AliyunVodPlayerView mPlayerView;
    protected View mPlaceholder;
    // 聊天消息列表
    protected LiveRecyclerView mBarrageRecyclerView;
	// 横竖屏，系统消息
	// 系统消息
	private TextView mSystemNotifyView;
	// 聊天消息列表适配器
	protected LiveChatAdapter mChatAdapter;
	/**
	 * Created on first use and reused; controlPlusSubMenu and hiddenPopWindow only act on it once
	 * it exists.
	 */
	private PlusSubMenuHelper mPlusMenuHelper;
	private PlayerSpeedChoosePopWindow mPlaySpeedPop;
	private CommonWindows mCommonWindows;

    /**
     * Kept between openings so showSoftInputKeyboard can tell whether it is already added;
     * hideLiveSoftInputKeyboard always drops it.
     */
    private LiveInputFragmentDialog mInputFragmentDialog;
    //控制屏幕旋转
    private ScreenOrientationDetector mScreenOrientationDetector;
    /**
     * Message code the rotation handler reacts to by releasing the requested orientation and
     * stopping the detector.
     */
    private static final int CHANGE_ORIENTATION = 100086;
    /**
     * Main-looper handler created in initSensorScreen and nulled in onDestroy after its queue is
     * cleared.
     */
    private Handler mHandler;
    private ScreenRotationSettingObserver mScreenRotationSettingObserver;

	private GifFragment gifFragment;
	private IntegralExceptionalFragment integralFragment;
	/**
	 * Set when either "next" button is pressed, so a rotation keeps showing step 1 instead of
	 * going back to step 0.
	 */
	private boolean isClickNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the activity context and content resolver are ready for the
        // rotation helpers.
        initSensorScreen();
	}
    /**
     * Builds the rotation helpers, registers this activity as their listener, creates the handler,
     * then starts watching the system setting and decides whether to enable the detector.
     */
    private void initSensorScreen(){
        mScreenRotationSettingObserver = new ScreenRotationSettingObserver(mHandler,getContentResolver());
        mScreenOrientationDetector = new ScreenOrientationDetector(this, SensorManager.SENSOR_DELAY_NORMAL);
        mScreenRotationSettingObserver.setSystemOrientationSettingListener(this);
        mScreenOrientationDetector.setOrientationChangeListener(this);
        // Must exist before startScreenOrientationListen runs below, which posts onto it.
        mHandler = new Handler(getMainLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Sent by onOrientationChanged once the sensor agrees with the current
                // configuration. Setting UNSPECIFIED hands orientation back to the system, and
                // disabling the detector stops further callbacks.
                if (msg.what == CHANGE_ORIENTATION) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    mScreenOrientationDetector.disable();
                }
            }
        };
        mScreenRotationSettingObserver.startObserver();
        startScreenOrientationListen();
    }


	@Override
	protected void onResume() {
		super.onResume();
		// Marks the play page as open; onPause marks it closed, so the flag follows foreground
		// state.
		SDKCoreHelper.getInstance().setPlayPageIsOpen(true,"RLBaseLive onResume");
	}

	/**
	 * Method reference so the same listener instance is handed to the plus menu each time it
	 * opens.
	 */
	private PlusSubMenuHelper.OnMenuClickListener menuListener = this::onMenuClick;

	public void onMenuClick(int item) {
		// Only item 8 is handled here; it opens the share sheet with no arguments, so a fresh or
		// previously configured sheet is shown.
		if(item == 8){
			showShareWindow(null);
		}
	}

	/**
	 * Applies the picked speed to the embedded player view when there is one, otherwise to the
	 * service's player. Either way the change is then announced through the service.
	 */
	private PlayerSpeedChoosePopWindow.OnMenuSpeedClickListener menuSpeedListener = (speed) -> {
		if(mPlayerView != null){
			mPlayerView.setCurrentSpeed(speed);
		}else{
			LiveService.getInstance().getALiPlayer().setCurrentSpeed(speed);
		}
		LiveService.getInstance().changePlaySpeedNofiy(speed);
	};

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 101 is queued by onLiveSystemNotice 2000 ms after a notice is shown, and it
		// fades the banner out.
		if (msg.what == 101) {
            if (mSystemNotifyView != null) {
                RLYuntxUtils.fadeOut(mSystemNotifyView);
            }
		}
	}


	/**
	 * 软键盘打开、关闭
	 * 
	 * @param active {@code true} 开启
	 */
	public void onKeyboardStateChanged(boolean active, int keyboardHeight) {
		LogUtil.d(TAG, "onKeyboardStateChanged isActive %b keyboardHeight %d ", active, keyboardHeight);
		// A positive height lifts the chat area above the keyboard; zero or less collapses the
		// placeholder again.
		setRecycleHeight(keyboardHeight);
	}

	/**
	 * Toggles the plus menu: a second tap while it is showing only dismisses it. Before showing,
	 * the menu learns whether live reward is on for the current channel and which item set to use,
	 * and it is anchored top-right with zero offsets.
	 */
	protected void controlPlusSubMenu(View v, boolean isSpeciallyVisible) {

		if (mPlusMenuHelper == null) {
			mPlusMenuHelper = new PlusSubMenuHelper(this);
		}

		if (mPlusMenuHelper.isShowing()) {
			mPlusMenuHelper.dismiss();
			return;
		}

		// mRLChannel comes from the base activity and must be set before this menu is opened.
		final boolean islive = this.mRLChannel.isLiveRewardOn();
		mPlusMenuHelper.setHasLiveReward(islive);

		mPlusMenuHelper.setAnchor(getPlusMenuType(isSpeciallyVisible));
		mPlusMenuHelper.setPopupGravity(Gravity.TOP | Gravity.RIGHT);
		mPlusMenuHelper.setOnMenuClickListener(menuListener);
		int offsetX = BackwardSupportUtil.fromDPToPix(getContext(), 0);
		int offsetY = BackwardSupportUtil.fromDPToPix(getContext(), 0);
		mPlusMenuHelper.setOffsetY(offsetY);
		mPlusMenuHelper.setOffsetX(offsetX);
		mPlusMenuHelper.showPopupWindow(v);
	}

	/**
	 * Updates the item set of an already open menu, for example after the anchor or mic state
	 * changes; a closed menu is left alone.
	 */
	protected void refreshPlusSubMenu(boolean isSpeciallyVisible) {
		if (mPlusMenuHelper != null && mPlusMenuHelper.isShowing()) {
			mPlusMenuHelper.setAnchor(getPlusMenuType(isSpeciallyVisible));
		}
	}

	/**
	 * Same toggle pattern as the plus menu. The popup is centred above the view and shifted 18 dp
	 * right and 15 dp up, converted to pixels for the current density.
	 */
	protected void controlPlaySpeedView(View v) {

		if (mPlaySpeedPop == null) {
			mPlaySpeedPop = new PlayerSpeedChoosePopWindow(this);
		}

		if (mPlaySpeedPop.isShowing()) {
			mPlaySpeedPop.dismiss();
			return;
		}

		mPlaySpeedPop.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mPlaySpeedPop.setOnMenuSpeedClickListener(menuSpeedListener);
		int offsetX = BackwardSupportUtil.fromDPToPix(getContext(), 18);
		int offsetY = BackwardSupportUtil.fromDPToPix(getContext(), -15);
		mPlaySpeedPop.setOffsetX(offsetX);
		mPlaySpeedPop.setOffsetY(offsetY);
		mPlaySpeedPop.showPopupWindow(v);
	}

	/**
	 * Picks the menu variant. A special flag wins with 4, the anchor gets 1, a viewer on a
	 * connected mic gets 2, and every other viewer gets 3; for example, a non-anchor without mic
	 * and without the flag gets 3.
	 */
	public int getPlusMenuType(boolean isSpeciallyVisible) {
		if (isSpeciallyVisible) {
			return 4;
		}
		if (LiveService.getInstance().isAnchor()) {
			return 1;
		} else {
			if (LiveService.getInstance().isConnectMic()) {
				return 2;
			}
		}
		return 3;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A Back release that closes a popup is consumed. Otherwise it goes on to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK 
				&& event.getAction() == KeyEvent.ACTION_UP && hiddenPopWindow()) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Closes at most one popup per call, checking the plus menu before the speed popup, and
	 * reports whether anything was closed so a Back press is consumed only then.
	 */
	private boolean hiddenPopWindow() {
		if (mPlusMenuHelper != null && mPlusMenuHelper.isShowing()) {
			mPlusMenuHelper.dismiss();
			return true;
		}
		if (mPlaySpeedPop != null && mPlaySpeedPop.isShowing()) {
            mPlaySpeedPop.dismiss();
            return true;
        }
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKCoreHelper.getInstance().setPlayPageIsOpen(false,"RLBaseLive onPause");
		// Leaving the foreground also closes the keyboard and any open popup, so none is left
		// attached to a paused window.
		hideSoftKeyboard();
		hiddenPopWindow();
	}

	@Override
	protected void initViews() {
		super.initViews();
        // Placeholder whose height setRecycleHeight changes; its parent is cast to LinearLayout
        // there, so the layout must keep that structure.
        mPlaceholder = findViewById(R.id.live_placeholder);
        mSystemNotifyView = (TextView) findViewById(R.id.rlytx_live_system);
        if (mSystemNotifyView != null) {
            mSystemNotifyView.setVisibility(View.GONE);
        }
        mBarrageRecyclerView = (LiveRecyclerView) findViewById(R.id.recycler_view_barrage);
        if (mBarrageRecyclerView != null) {

            // Starts with the placeholder collapsed and the chat list sized for the current
            // orientation.
            setRecycleHeight(-1);
            // 设置初始状态下，聊天消息控件不可见
            setTopViewVisibility(View.INVISIBLE);
            RecyclerView.Adapter adapter = initRecycleViewAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Stacking from the end keeps the newest messages at the bottom, next to the input
            // area.
            layoutManager.setStackFromEnd(true);
            mBarrageRecyclerView.setLayoutManager(layoutManager);
            // Disabled nested scrolling keeps the list from passing its scrolls to an enclosing
            // scrolling parent.
            mBarrageRecyclerView.setNestedScrollingEnabled(false);
            mBarrageRecyclerView.setAdapter(adapter);
			mBarrageRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 15));
            // Scrolls to the last item once the first layout pass has finished.
            smoothScrollToLast();
        }
	}

	//横屏展示新功能提示
	protected void showGuide() {
		// The guide shows only when the API flag is on and the "already seen" flag is still false;
		// saving the seen flag in the ok handlers stops it for good.
		boolean guideApiEnabled = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_ZOOM_SCALE_API.getId(), false);
		boolean newGuideWindow = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_ZOOM_SCALE.getId(), false);
		if (guideApiEnabled && !newGuideWindow) {
			// A live anchor does not get the guide; playback, warm-up or on-demand sessions do,
			// even when the user is the anchor.
			if (LiveService.getInstance().isAnchor() && !LiveService.getInstance().isPlayback() && !LiveService.getInstance().isWarmUpPlayer && !LiveService.getInstance().isVodDemand()) {
				return;
			}
			initGuideView();
			// Reads the orientation from the system-wide configuration, not from this activity's
			// resources.
			setGuideOrientation(Resources.getSystem().getConfiguration().orientation);
		}
	}

	@Override
	public void showOrHideGuide(boolean needShow) {
		if (needShow) {
			showGuide();
		}
	}

	/**
	 * Binds both the portrait and landscape guide views and their buttons; setGuideOrientation
	 * then decides which set is visible. Must run before setGuideOrientation gets past its checks,
	 * since that method uses these views without null checks.
	 */
	protected void initGuideView() {
		reGuide = (RelativeLayout) findViewById(R.id.re_guide);
		reGuide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//拦截弹层点击事件
			}
		});
		reGuide.setVisibility(View.VISIBLE);

		//竖屏
		reGuidePort = (RelativeLayout) findViewById(R.id.re_guide_portrait);
		reGuide0 = (ConstraintLayout) findViewById(R.id.re_guide0);
		reGuide1 = (ConstraintLayout) findViewById(R.id.re_guide1);
		reGuide0.setVisibility(View.VISIBLE);
		tvGuide0 = (TextView) findViewById(R.id.tv_guide_next);
		// "Next" moves to step 1 and records it in isClickNext so a rotation keeps the user on
		// step 1.
		tvGuide0.setOnClickListener((v) -> {
			reGuide0.setVisibility(View.GONE);
			reGuide1.setVisibility(View.VISIBLE);
			isClickNext = true;
		});
		tvGuide1 = (TextView) findViewById(R.id.tv_guide_ok);
		// "Ok" hides the whole guide and saves the seen flag, which turns off later showGuide and
		// setGuideOrientation calls.
		tvGuide1.setOnClickListener((v) -> {
			reGuide1.setVisibility(View.GONE);

			reGuidePort.setVisibility(View.GONE);
			reGuide.setVisibility(View.GONE);
			AppMgr.savePreference(ECPreferenceSettings.SETTINGS_ZOOM_SCALE, true);
		});

		//横屏
		reGuideLand = (RelativeLayout) findViewById(R.id.re_guide_land);
		reGuide0Land = (ConstraintLayout) findViewById(R.id.re_guide0_land);
		reGuide1Land = (ConstraintLayout) findViewById(R.id.re_guide1_land);
		reGuide0Land.setVisibility(View.VISIBLE);
		tvGuide0Land = (TextView) findViewById(R.id.tv_guide_next_land);
		tvGuide0Land.setOnClickListener((v) -> {
			reGuide0Land.setVisibility(View.GONE);
			reGuide1Land.setVisibility(View.VISIBLE);
			isClickNext = true;
		});
		tvGuide1Land = (TextView) findViewById(R.id.tv_guide_ok_land);
		tvGuide1Land.setOnClickListener((v) -> {
			reGuide1Land.setVisibility(View.GONE);

			reGuideLand.setVisibility(View.GONE);
			reGuide.setVisibility(View.GONE);
			AppMgr.savePreference(ECPreferenceSettings.SETTINGS_ZOOM_SCALE, true);
		});
	}

	//设置横竖屏及显示隐藏
	protected void setGuideOrientation(int orientation) {
		// Repeats the anchor and preference checks because onConfigurationChanged calls this
		// directly, not only through showGuide.
		if (LiveService.getInstance().isAnchor() && !LiveService.getInstance().isPlayback() && !LiveService.getInstance().isWarmUpPlayer && !LiveService.getInstance().isVodDemand()) {
			return;
		}

		boolean guideApiEnabled = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_ZOOM_SCALE_API.getId(), false);
		boolean newGuideWindow = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_ZOOM_SCALE.getId(), false);
		if (!guideApiEnabled || newGuideWindow) {
			return;
		}

		reGuide.setVisibility(View.VISIBLE);
		// Shows the portrait container with the step picked by isClickNext and hides every
		// landscape view. The landscape branch does the reverse; any other orientation value
		// changes nothing but the root.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) { //设置竖屏样式
			reGuidePort.setVisibility(View.VISIBLE);
			if (!isClickNext) {
				reGuide0.setVisibility(View.VISIBLE);
				reGuide1.setVisibility(View.GONE);
			} else {
				reGuide0.setVisibility(View.GONE);
				reGuide1.setVisibility(View.VISIBLE);
			}
			reGuideLand.setVisibility(View.GONE);
			reGuide0Land.setVisibility(View.GONE);
			reGuide1Land.setVisibility(View.GONE);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) { //设置横屏样式
			reGuidePort.setVisibility(View.GONE);
			reGuide0.setVisibility(View.GONE);
			reGuide1.setVisibility(View.GONE);
			reGuideLand.setVisibility(View.VISIBLE);
			if (!isClickNext) {
				reGuide0Land.setVisibility(View.VISIBLE);
				reGuide1Land.setVisibility(View.GONE);
			} else {
				reGuide0Land.setVisibility(View.GONE);
				reGuide1Land.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Registers a one-shot layout listener. It scrolls once after the next layout, when a newly
	 * added item has been measured, and then removes itself so later layouts don't force a scroll.
	 */
	protected void smoothScrollToLast() {
		mBarrageRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				UIUtils.smoothScrollToLast(mBarrageRecyclerView);
				mBarrageRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	/**
	 * Convenience overloads fall through to the five-argument version: no title gives null, the
	 * two-text form uses the buy-title string as the button with text size -1, and the size form
	 * uses the ok string.
	 */
	public void showCommonWindows(CharSequence message,
	                              CommonWindows.OnCommonWindowsListener onCommonWindowsListener) {
		showCommonWindows(null, message, onCommonWindowsListener);
	}

	public void showCommonWindows(CharSequence title, CharSequence message,
	                              CommonWindows.OnCommonWindowsListener onCommonWindowsListener) {
		showCommonWindows(title, message, getString(R.string.rlytx_buy_title), -1, onCommonWindowsListener);
	}

	public void showCommonWindows(CharSequence title, CharSequence message, float textSize,
	                              CommonWindows.OnCommonWindowsListener onCommonWindowsListener) {
		showCommonWindows(title, message, getText(R.string.app_ok), textSize, onCommonWindowsListener);
	}


	public void showCommonWindows(CharSequence title, CharSequence message, CharSequence positiveText, float textSize,
	                              CommonWindows.OnCommonWindowsListener onCommonWindowsListener) {
		// Reuses the window until dismissCommonWindow clears it. A null title leaves whatever
		// title a reused instance already holds.
		if (mCommonWindows == null) {
			mCommonWindows = new CommonWindows();
		}
		if (title != null) {
			mCommonWindows.setTitle(title);
		}
		mCommonWindows.setMessage(message);
		mCommonWindows.setPositiveText(positiveText);
		mCommonWindows.setTextSize(textSize);
		mCommonWindows.setOnCommonWindowsListener(onCommonWindowsListener);
		showFragment(mCommonWindows, "CommonWindows");
	}
	
	/**
	 * Dismisses while allowing state loss, so this works even after state is saved, and drops the
	 * instance so the next show starts fresh.
	 */
	public void dismissCommonWindow() {
		if(mCommonWindows != null) {
			mCommonWindows.dismissAllowingStateLoss();
			mCommonWindows = null;
		}
	}
	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mBarrageRecyclerView != null) {
			// Passing -1 collapses the placeholder and re-applies the chat width ratio for the new
			// orientation.
			setRecycleHeight(-1);
		}
		// Sheets that were open are rebuilt for the new configuration, and popups are closed
		// because they were anchored to the old layout.
		reloadSheetFragment();
        hiddenPopWindow();
		int orientation = newConfig.orientation;
		LogUtil.d("RLBaseLiveActivity", "onConfigurationChanged ==== " + orientation);
		//VNC横屏提示
		setGuideOrientation(orientation);
	}

	/**
	 * Stores the adapter in mChatAdapter as well as returning it, because insertMsgToChatAdapter
	 * adds to the field.
	 */
	public RecyclerView.Adapter initRecycleViewAdapter() {
		return mChatAdapter = new LiveChatAdapter(this,2);
	}


	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Caps the chat list at 22.6% of screen height; for example, a 2340 px screen gives (int)
		// 528.84 = 528 px.
		int topHeight = (int) (RLListUtils.getScreenHeight(this) *  0.226);
		if(mBarrageRecyclerView != null)
		{
			mBarrageRecyclerView.setMaxHeight(topHeight);
		}
	}

	@Override
	public void onLiveEvent(int reason, Object data) {
		super.onLiveEvent(reason, data);
		// Ticket purchase: the warning colour becomes a "#" plus hex string for the HTML tip, and
		// data must be a String. Buying only closes the window; cancelling closes all sheets and
		// the live session.
		if (reason == LiveEvent.EVENT_BUY_TICKET) {
			String underline = "#" + Integer.toHexString(getResources().getColor(R.color.warnning));
			String buyTips = String.format(getString(R.string.rlytx_buy_ticket_tips), underline, (String) data);
			showCommonWindows(getString(R.string.rlytx_buy_ticket_title), Html.fromHtml(buyTips), new CommonWindows.OnCommonWindowsListener() {
				@Override
				public void onPositiveClick() {
					dismissCommonWindow();
					LiveService.getInstance().buyTickets();

				}

				@Override
				public void onCancel() {
					dismissFragment();
					LiveService.getInstance().closeLive();
				}
			});
		} else if (reason == LiveEvent.EVENT_LIVE_CUT_OUT) {
			// Stream cut out: an empty title with 18-size text, and both buttons close the window
			// and call closeLive(false, true).
			showCommonWindows("", getString(R.string.rlytx_live_cut_out), 18, new CommonWindows.OnCommonWindowsListener() {
				@Override
				public void onPositiveClick() {
					dismissCommonWindow();
					LiveService.getInstance().closeLive(false, true);
				}

				@Override
				public void onCancel() {
					dismissCommonWindow();
					LiveService.getInstance().closeLive(false, true);
				}
			});
		}
	}

	@Override
	public void OnReceiveLiveChatRoomMessage(ECMessage message) {
		// Callbacks can arrive while the activity is finishing; they are dropped then so no views
		// are touched.
		if(this.isFinishing()) {
			LogUtil.d(TAG,
			        "OnReceiveLiveChatRoomNotification activity finished.");
			return;
		}
		if(message == null) {
			return;
		}

		// Sender "1000" marks a system notice, the same sender the notification handlers below
		// give to their generated messages.
		if(BackwardSupportUtil.nullAsNil(message.getForm()).equals("1000"))
		{
			onLiveSystemNotice(message);
		}
		else
		{
			// Shows everything except text messages whose sender matches the current user id,
			// ignoring case. A user's own texts are added locally by sendLiveChatMessage once
			// sending completes.
			if(message.getType() != ECMessage.Type.TXT || !BackwardSupportUtil.nullAsNil(message.getForm()).equalsIgnoreCase(AppMgr.getUserId()))
			{
				insertMsgToChatAdapter(message);
			}
		}
	}

	@Override
	public void OnReceiveLiveChatRoomNotification(ECLiveChatRoomNotification liveChatRoomNotification) {
		if(this.isFinishing()) {
			LogUtil.d(TAG,
					"OnReceiveLiveChatRoomNotification activity finished.");
			return;
		}

		// Turns the room notification into a text message from "1000" so it follows the same
		// banner path as server system notices.
		ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
		msg.setFrom("1000");
		msg.setTo(liveChatRoomNotification.getRoomId());
		msg.setNickName(liveChatRoomNotification.getNickName());
		
		if(liveChatRoomNotification.getNoticeType() == ECLiveEnums.ECNoticeType.Join)
		{
			String notifyExt = liveChatRoomNotification.getNotifyExt();
			if(!TextUtils.isEmpty(notifyExt))
			{
				try
				{
					JSONObject json = new JSONObject(notifyExt);
					//如果标注进入的是预览用户，则不展示进入系统消息
					if(json.optString("isPreview", "no").equals("YES"))
					{
						return;
					}
				}catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
			msg.setBody(new ECTextMessageBody(getString(R.string.rlytx_welcome_join_live_tips, liveChatRoomNotification.getNickName())));
		}
		else if(liveChatRoomNotification.getNoticeType() == ECLiveEnums.ECNoticeType.Exit)
		{
			// An exit notice gets a body but returns at once, so exits never reach the banner.
			msg.setBody(new ECTextMessageBody(getString(R.string.ytx_live_str_exit, liveChatRoomNotification.getNickName())));
			return;
		}
		
		// Notice types other than Join and Exit set no body in this method; the banner is shown
		// only when a body is present.
		if(msg.getBody() != null)
		{
			onLiveSystemNotice(msg);
		}
	}

	@Override
	public void onJoinChatRoomSuccess(String param) {
		RLChannel channel = LiveService.getInstance().getChannel();
		if (channel == null) {
			return;
		}
		// The channel owner gets no welcome banner for their own join.
		if (channel.getUid().equals(AppMgr.getUserId())) {// 直播者自己
			return;
		}
		ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
		msg.setFrom("1000");
		msg.setNickName(AppMgr.getUserName());
		msg.setTo(param);
		msg.setBody(new ECTextMessageBody(getResources().getString(R.string.ytx_live_str_welcome)));
		// Replaces the body set on the line above, so only the personalised welcome with the
		// user's name is shown.
		msg.setBody(new ECTextMessageBody(getString(R.string.rlytx_welcome_join_live_tips, AppMgr.getUserName())));

		onLiveSystemNotice(msg);
		// Reads the channel from the service again after showing the welcome.
		setProfileChannel(LiveService.getInstance().getChannel());
	}
	

	/**
	 * Null content is ignored silently; empty text shows a toast instead of being sent.
	 */
	protected void sendLiveChatMessage(CharSequence content) {
		if (content == null) {
			return;
		}
		final String text = content.toString();
		if (TextUtil.isEmpty(text)) {
			ToastUtil.showMessage(R.string.ytx_live_str_send_text_null);
			return;
		}
		LiveService.getInstance().sendTextToChatRoom(text, new ECLiveCallBack.OnSendLiveChatRoomMessageListener() {
			
			@Override
			public void onSendResult(ECError error, ECMessage result) {
				// Codes 620008, 620007 and 620036 each show their own toast and skip the local
				// echo. Any other result code falls through and the text is added to the list.
				if(error.errorCode == 620008)
				{
					ToastUtil.show(R.string.rlytx_net_banned_words);
					return;
				}else if(error.errorCode == 620007){
                    ToastUtil.show(R.string.rlytx_net_all_baned_words);
                    return;
                }else if(error.errorCode == 620036){
                    ToastUtil.show(R.string.rlytx_net_all_minganci);
                    return;
                }

				ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
				// The local echo uses the user name as sender and the original text, and goes
				// through the same insert-and-scroll path as received messages.
				msg.setFrom(AppMgr.getUserName());
				ECTextMessageBody body = new ECTextMessageBody();
				body.setMessage(text);
				msg.setBody(body);
				
				insertMsgToChatAdapter(msg);
			}
		});
	}
	

	/**
	 * Precondition: mPlaceholder and mBarrageRecyclerView exist, the placeholder uses LinearLayout
	 * params, and its parent is a LinearLayout.
	 */
	protected void setRecycleHeight(int h) {

		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPlaceholder.getLayoutParams();
		if (h > 0) {
			// Keyboard open: height = keyboard height − half the bottom margin + 12 dp. For
			// example, h = 800, margin 0 and density 3 give 800 − 0 + 36 = 836 px, and the profile
			// and speaker views fade out while the keyboard covers the screen.
			lp.height = h - getBottomControllerViewMargin() / 2 + BackwardSupportUtil.fromDPToPix(this.getContext(), 12);
			RLYuntxUtils.fadeOut(mProfile);
			if (mSpeakerView != null) {
				RLYuntxUtils.fadeOut(mSpeakerView);
			}
		} else {
			lp.height = 0;
			RLYuntxUtils.fadeIn(mProfile);
			if (mSpeakerView != null) {
				RLYuntxUtils.fadeIn(mSpeakerView);
			}
		}
		mPlaceholder.setLayoutParams(lp);

		ViewGroup.LayoutParams roomLp = mBarrageRecyclerView.getLayoutParams();
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int orientation = mConfiguration.orientation; //获取屏幕方向
        // Chat width is 35.4% of screen width in landscape and 62.9% otherwise. For example, 1080
        // px portrait gives (int) 679.32 = 679. The value is written into the list's existing
        // params object.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            roomLp.width = (int) (RLListUtils.getScreenWidth(this) * 0.354);
        }else{
            roomLp.width = (int) (RLListUtils.getScreenWidth(this) * 0.629);
        }

		LinearLayout g = (LinearLayout) mPlaceholder.getParent();
		// Bottom gravity keeps the list and placeholder against the bottom edge, so a taller
		// placeholder pushes the chat list upward.
		g.setGravity(Gravity.BOTTOM);
	}

    /**
     * Bottom margin used by setRecycleHeight, where it is halved; 0 here, and subclasses with a
     * bottom controller can return its size.
     */
    protected int getBottomControllerViewMargin() {
        return 0;
    }
	
	/**
	 * Shows a text body in the banner. Any pending 101 is removed first, so each new notice
	 * restarts the 2 s timer: a notice at 0 s and another at 1.5 s fade out at 3.5 s. Non-text
	 * bodies and a missing inner handler are ignored.
	 */
	protected void onLiveSystemNotice(ECMessage msg) {
		Handler handler = getInnerHandler();
		if (handler == null || msg == null || msg.getBody() == null 
				|| !(msg.getBody() instanceof ECTextMessageBody)) {
			return;
		}
        handler.removeMessages(101);
        if (mSystemNotifyView != null) {
            mSystemNotifyView.setText(((ECTextMessageBody) msg.getBody()).getMessage());
            RLYuntxUtils.fadeIn(mSystemNotifyView);
        }
		handler.sendEmptyMessageDelayed(101, 2000);
	}
	
	protected void insertMsgToChatAdapter(ECMessage msg) {
		if (mChatAdapter != null) {
			// The one-shot scroll listener is registered before the add, so it fires on the layout
			// that includes the new row.
			smoothScrollToLast();
			mChatAdapter.add(msg);
		}
	}

	@Override
	protected void reloadSheetFragment() {
		super.reloadSheetFragment();
		// A visible gift sheet is dismissed and recreated empty; the reward and share sheets are
		// rebuilt with the argument bundle they held.
		if(gifFragment != null && gifFragment.isVisible()) {
			dismissFragment(gifFragment);
			gifFragment = null;
			showGifWindow();
		}

		if(integralFragment != null && integralFragment.isVisible()) {
            Bundle bundle = integralFragment.getArgumentBundle();
            dismissFragment(integralFragment);
            integralFragment = null;
            showExceptionalWindow(bundle);
        }

		if(shareFragment != null && shareFragment.isVisible()) {
			Bundle bundle = shareFragment.getArguments();
			dismissFragment(shareFragment);
		    shareFragment = null;
			showShareWindow(bundle);
        }
	}

	@Override
	protected void dismissFragment() {
		super.dismissFragment();

		//隐藏输入框
		hideLiveSoftInputKeyboard();

		dismissFragment(gifFragment);
		dismissFragment(integralFragment);
		dismissFragment(shareFragment);
	}



	@Override
	protected void dismissWindows() {
		super.dismissWindows();
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
        // Listeners are detached before the handler is nulled, so a late sensor callback can't
        // reach the null mHandler in onOrientationChanged.
        mScreenRotationSettingObserver.setSystemOrientationSettingListener(null);
        mScreenOrientationDetector.setOrientationChangeListener(null);
        mScreenOrientationDetector.disable();
        mScreenRotationSettingObserver.stopObserver();
        // Clears both a pending CHANGE_ORIENTATION message and the delayed detector-enable
        // runnable.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
		dismissCommonWindow();
	}

    @Override
    public void onRotationSettingChanged() {
        LogUtil.d(TAG,"系统自动选择设置发生变化");
        // Re-checks the system auto-rotate switch and enables or disables the detector to match.
        startScreenOrientationListen();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        LogUtil.d(TAG,"横竖屏计算发生变化，当前状态 = "+orientation);
        boolean isAutoRotation = RotationHelper.isAccelerometerRotationEnabled(getContentResolver());
        // Acts only while auto-rotate is on and the sensor value equals the orientation already in
        // the configuration. After 500 ms the requested orientation is released.
        if(isAutoRotation && getResources().getConfiguration().orientation == orientation){
            mHandler.sendEmptyMessageDelayed(CHANGE_ORIENTATION,500);
        }
    }

    /**
     * 根据系统自动旋转设置开启或关闭屏幕旋转检测
     */
    private void startScreenOrientationListen(){
        // With auto-rotate on, the detector is reset and enabled after 500 ms on the handler; with
        // it off, the detector is disabled at once.
        if(RotationHelper.isAccelerometerRotationEnabled(getContentResolver())){
            LogUtil.d(TAG,"开启屏幕旋转检测");
            mHandler.postDelayed(() -> {
                mScreenOrientationDetector.initOrientation();
                mScreenOrientationDetector.enable();
            },500);
        } else {
            LogUtil.d(TAG,"关闭了自动旋转");
            mScreenOrientationDetector.disable();
        }
    }

    private boolean isLandscape(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /***
     *  隐藏输入法
     */
    protected void hideLiveSoftInputKeyboard(){
        // The reference is always cleared, so the next showSoftInputKeyboard builds a new dialog.
        if (mInputFragmentDialog != null) {
            mInputFragmentDialog.dismissAllowingStateLoss();
        }
        mInputFragmentDialog = null;
    }

	@Override
	public void finish() {
		super.finish();
		// Closes the input dialog after finishing begins, so it is not left attached to the
		// closing activity.
		hideLiveSoftInputKeyboard();
	}

	/**
     * 显示消息输入框
     */
    protected void showSoftInputKeyboard() {
        // Acts as a toggle: an added or visible dialog is dismissed and kept for reuse instead of
        // being shown again.
        if (mInputFragmentDialog != null && (mInputFragmentDialog.isAdded() || mInputFragmentDialog.isVisible())) {
            mInputFragmentDialog.dismiss();
            return;
        }
        // Switches the soft input mode before the dialog appears, so the window adjusts for the
        // keyboard it opens.
        switchSoftInputMode(true);
        if (mInputFragmentDialog == null) {
            mInputFragmentDialog = new LiveInputFragmentDialog();
        }
        // The listener is set again on each show. It sends completed text through
        // sendLiveChatMessage.
        mInputFragmentDialog.setOnEditTextListener(new LiveInputFragmentDialog.OnEditTextListener() {
            @Override
            public void onComplete(CharSequence content) {
                LogUtil.i(TAG, "onComplete content:" + content);
                sendLiveChatMessage(content);
            }
        });
        showFragment(mInputFragmentDialog, "land_input_text_fragment_dialog");
    }

    public void showExceptionalWindow(Bundle bundle) {
        if (integralFragment == null) {
            integralFragment = new IntegralExceptionalFragment();
        }
        // Arguments are replaced only when a bundle is given; a null bundle keeps what a reused
        // sheet already holds.
        if (bundle != null) {
            integralFragment.setArguments(bundle);
        }
        // A choice closes the sheet and clears the field before the subclass hook runs, so the
        // next open creates a new sheet.
        integralFragment.setOnIntegralListener((type) -> {
            if (integralFragment != null) {
                integralFragment.dismissAllowingStateLoss();
                integralFragment = null;
            }
            handleOnIntegral(type);
        });
        showFragment(integralFragment, "IntegralExceptionalFragment");
    }

    public void showShareWindow(Bundle bundle) {
        if (shareFragment == null) {
            shareFragment = new ShareDialog();
        }
        // Same argument rule as the reward sheet; reloadSheetFragment passes back the bundle read
        // from the old instance.
        if (bundle != null) {
            shareFragment.setArguments(bundle);
        }
        showFragment(shareFragment, "IntegralExceptionalFragment");
    }

    /**
     * Hook for the chosen reward type; empty here, and subclasses can override it.
     */
    protected void handleOnIntegral(int type) {

    }

    public void showGifWindow() {
        if (gifFragment == null) {
            gifFragment = new GifFragment();
        }
        // After a gift is sent the sheet is closed and forgotten, then the gift goes to
        // handleOnGif.
        gifFragment.setOnSendGiftListener((gifData) -> {
            if (gifFragment != null) {
                gifFragment.dismissAllowingStateLoss();
                gifFragment = null;
            }
            handleOnGif(gifData);
        });
        showFragment(gifFragment, "GifFragment");
    }

    /**
     * Hook that receives the sent gift; empty here, and subclasses can override it.
     */
    protected void handleOnGif(Gift gifData) {

    }

}
