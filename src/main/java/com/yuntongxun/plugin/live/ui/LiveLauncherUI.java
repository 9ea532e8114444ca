/*
 * Hosts the home screen. It holds two tab fragments (home and mine) in a pager that cannot be
 * swiped and is driven by a bottom tab view, and it routes the user into starting a live stream, a
 * conference or a knowledge-sharing session. onCreate exits at once without a base URL; otherwise
 * it stores the jump type, connects the SDK, builds the layout, registers a receiver for error-999
 * and kick-out broadcasts, shows approval tips and starts resource checks and downloads. Tab
 * fragments are created lazily by getTabView and cached, and those implementing
 * UnreceivedNumChange join observerList to receive unreceived counts and resume notices. The
 * isShow flag, true between onResume and onPause, decides whether a received broadcast opens a
 * dialog.
 */
package com.yuntongxun.plugin.live.ui;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.tencent.magic.demo.TEBeautyImpl;
import com.tencent.magic.demo.download.DownloadErrorCode;
import com.tencent.magic.demo.download.FileUtil;
import com.tencent.magic.demo.download.OnDownloadListener;
import com.tencent.magic.demo.download.ResDownloadConfig;
import com.tencent.magic.demo.download.ResDownloadUtil;
import com.tencent.magic.demo.module.XmagicResParser;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.bar.StatusBarCompat;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.common.view.CCPCustomViewPager;
import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;
import com.yuntongxun.plugin.common.ui.BaseFragment;
import com.yuntongxun.plugin.common.ui.UITabFragment;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.IntelligentType;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLListUtils;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.core.RLStatusBarUtil;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.net.AgreementInfoRsp;
import com.yuntongxun.plugin.live.net.RLAdvertising;
import com.yuntongxun.plugin.live.ui.activity.IntegralTaskActivity;
import com.yuntongxun.plugin.live.ui.fragment.AdvertisingWindows;
import com.yuntongxun.plugin.live.ui.fragment.AgreementFragment;
import com.yuntongxun.plugin.live.ui.fragment.ConfirmTipFragment;
import com.yuntongxun.plugin.live.ui.fragment.IntegralTaskWindows;
import com.yuntongxun.plugin.live.ui.fragment.MainFragment;
import com.yuntongxun.plugin.live.ui.fragment.MineFragment;
import com.yuntongxun.plugin.live.ui.fragment.PermissionTipFragment;
import com.yuntongxun.plugin.live.ui.fragment.RLAnchorWindow;
import com.yuntongxun.plugin.live.ui.gift.Gift;
import com.yuntongxun.plugin.live.ui.live.StartConferenceUI;
import com.yuntongxun.plugin.live.ui.live.StartLivingUI;
import com.yuntongxun.plugin.live.util.DownloadFileService;
import com.yuntongxun.plugin.live.util.SPUtil;
import com.yuntongxun.plugin.live.util.SvgaUtil;
import com.yuntongxun.plugin.live.widget.ChooseCreateTypeFragment;

import java.io.File;
import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 首页
 */
public class LiveLauncherUI extends AbsRongXinActivity implements RLAnchorWindow.OnAttachListener {

    private static final String TAG = "RLYTXLive.LiveLauncherUI";
    /** Main Acvitity 打开的界面的Intent Tag */
    public static String EXTRA_TAB_FLAG = "extra_tab_flag";
    /** 首页 */
    public static int TAB_FLAG_MAIN_LIVE = 1;
    /** 动态 */
    public static final int TAB_HOME = 0;
    /** "我" */
    public static final int TAB_MINE = 1;

    /**
     * Sliding is switched off in initLauncherUI, so pages change only through tab clicks,
     * ctrlViewTab or onNewIntent calling setCurrentItem.
     */
    private CCPCustomViewPager mCustomViewPager;

    /**
     * Set to null in onDestroy, which is why the adapter callbacks check it for null before
     * forwarding scroll and select events.
     */
    private RLLauncherUIBottomTabView mLauncherTabView;

    /** 底部Tab 是否初始化完成 */
    private boolean mTabViewInit = false;
    /**
     * Built in initLauncherUI. ctrlViewTab uses its count as the upper bound for an index and
     * skips that bound check while it is still null.
     */
    private LauncherViewPagerAdapter mLauncherViewPagerAdapter;

    /**
     * Handed to MainFragment and installed as the support action bar. setActionBarTitle returns
     * early while it is null.
     */
    private Toolbar mToolbar;

    /** 当前select的 Tab */
    private int mCurrentItemPosition = -1;
    /**
     * First read from the theme in onCreate to set icon and title and to hide it, then read again
     * after setSupportActionBar(mToolbar) swaps in the toolbar.
     */
    private ActionBar mActionBar;

    /** 首页Tab标题 */
    private TextView mTitleView;
    /**
     * Keyed by tab index. Once an index is stored, getTabView returns that same instance every
     * time, including a stored null for an index that has no case.
     */
    private final SparseArray<Fragment> mTabViewCache = new SparseArray<>();

    /**
     * Created on first use by either dealWithAnchorStart overload and then reused, so its isAdded
     * check stops a second show while it is open.
     */
    private RLAnchorWindow mAnchorWindow;
    private PermissionTipFragment permissionFragment;
    private ConfirmTipFragment confirmTipFragment;

    /**
     * Broadcast action for server error 999. The receiver matches it by suffix with endsWith.
     */
    public static final String ERROR_CODE_999 = "ACTION_ERROR_CODE_999";
    /**
     * Broadcast action for removal from the waiting room. The receiver shows a fixed message for
     * it instead of reading an extra.
     */
    public static final String ERROR_CODE_KICK_OUT = "ACTION_ERROR_CODE_KICK_OUT";
    /**
     * Reused across resumes. setAdvertising refreshes its content before isNeedDisplay decides
     * whether it is shown again.
     */
    private AdvertisingWindows mAdvertisingWindows;
    private IntegralTaskWindows integralTaskWindows;
    /**
     * Error 999 shows the "msg" extra, and kick-out shows a fixed notice. Any exception, such as
     * endsWith on a null action, is caught and printed so the receiver never throws.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                final String action = intent.getAction();
                // Broadcasts that arrive while the activity is paused are dropped, not queued for
                // later.
                if (isShow.get()) {
                    if (action.endsWith(ERROR_CODE_999)) {
                        String msg = intent.getStringExtra("msg");
                        showDialog999(msg);
                    } else if (action.endsWith(ERROR_CODE_KICK_OUT)) {
                        showDialog999("您已被主持人移出等候室");
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Set true in onResume and false in onPause. The receiver reads it to decide whether a dialog
     * may be shown.
     */
    private AtomicBoolean isShow = new AtomicBoolean(false);
    /**
     * Read from the launching intent's "jump_type" extra. It is -1 when the extra is absent.
     */
    private int jumpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no base URL configured, the activity finishes before any layout, receiver or
        // fragment is set up.
        if (RXConfig.BASE_URL == null) {
            finish();
            return;
        }

        // Only on API 19 and later is the status bar made translucent, so content can draw behind
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            // The icon falls back from the application icon to its logo and then to the bundled
            // icon_pause resource. A resource id of 0 means the attribute is unset.
            ApplicationInfo info = getApplicationInfo();
            int logo = info.icon;
            if (logo == 0) {
                logo = info.logo;
            }
            if (logo == 0) {
                logo = R.mipmap.icon_pause;
            }
            mActionBar.setIcon(logo);
            mActionBar.setTitle(R.string.app_name);
            // The theme action bar stays hidden, because initLauncherUI later installs the
            // layout's toolbar in its place.
            mActionBar.hide();
        }
        // Order matters here: the jump type is stored first, then launcherInit connects the SDK
        // and writes the active flag, and only after that are the layout and its fragments built,
        // followed by the receiver.
        initExtra();
        launcherInit();
        initLauncherUI();
        initBroadcast();
        //主播权限通过提示
        RLUserAgent clientInfo = UserManager.getClientInfo();
        // When there is no client info, neither the anchor-approval tip nor the template-approval
        // tip is shown.
        if (clientInfo != null) {
            // A value of 1 marks a pending approval notice. showNow commits the dialog at once
            // rather than on a later frame.
            if (clientInfo.getAnchorPassNotify() == 1) {
                permissionFragment = new PermissionTipFragment();
                permissionFragment.showNow(getSupportFragmentManager(), PermissionTipFragment.class.getName());
            }
            //检查直播模版通过信息
            if (clientInfo.getPassVideoList() != null && clientInfo.getPassVideoList().size() > 0) {
                // Built only when the pass list is non-empty, and the list is passed into the
                // dialog's arguments.
                confirmTipFragment = ConfirmTipFragment.newInstance(clientInfo.getPassVideoList());
                confirmTipFragment.showNow(getSupportFragmentManager(), ConfirmTipFragment.class.getName());
            }
        }

        // Checks the effect resources and may download missing parts. Each successful download
        // calls checkMagic again.
        checkMagic();

        // 动效文件下载
        checkSvgaAndDownload();

        // 预加载中奖图片
        DownloadFileService.startService(this, "https://img.example/prizeimg/297-2x.png");

    }

    /**
     * Registers both error actions in one filter. unregisterReceiver in onDestroy removes the
     * whole filter at once.
     */
    private void initBroadcast(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ERROR_CODE_999);
        filter.addAction(ERROR_CODE_KICK_OUT);
        // From API 33, a runtime-registered receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view and action bar references are dropped after super.onDestroy so late callbacks
        // do not touch them.
        mActionBar = null;
        mLauncherTabView = null;
        // If unregistering throws, for example after the early finish in onCreate where nothing
        // was registered, the exception is printed and the receiver reference is kept.
        try {
            unregisterReceiver(receiver);
            receiver = null;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In RongLive mode, Back on key-down sends the whole task to the background once the pager
        // exists. The event is still passed to super afterwards.
        if (RongXinApplicationContext.isRongLive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //返回键：应用退到后台
            if (mCustomViewPager != null) {
                moveTaskToBack(true);
            }
        }
        // Any exception from the default dispatch is logged, and the event is reported as not
        // handled.
        try {
            return super.dispatchKeyEvent(event);
        } catch (Exception ex) {
            LogUtil.e(TAG, "dispatch key event catch exception " + ex.getMessage());
            return false;
        }
    }

    /**
     * LauncherUI Contents
     */
    private void initLauncherUI() {
        LogUtil.i(TAG, "initLauncherUI");
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.rlytx_main_tab);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.action_bar_color));
        // Set before ctrlViewTab(0) at the end of this method, which otherwise returns early
        // without moving the pager.
        mTabViewInit = true;
        this.mLauncherTabView =  findViewById(R.id.main_tab_layout);
        if (mLauncherTabView != null) {
            mLauncherTabView.bringToFront();
            // Clicks are ignored until the adapter exists and is installed as the listener a few
            // lines below.
            mLauncherTabView.setOnUITabViewClickListener(null);
            mLauncherTabView.setVisibility(View.VISIBLE);
        }
        this.mToolbar = findViewById(R.id.toolbar);
        // Creates and caches MainFragment before the adapter exists, so the pager later receives
        // the same instance that already holds the toolbar.
        MainFragment mainFragment = (MainFragment) getTabView(TAB_HOME);
        if (mainFragment != null) {
            mainFragment.setToolbar(mToolbar);
        }
        this.mCustomViewPager =  findViewById(R.id.viewpager);
        if (mCustomViewPager != null) {
            // A limit of 2 keeps both pages in memory. setSlideEnabled(false) leaves tab clicks as
            // the only way to switch.
            mCustomViewPager.setOffscreenPageLimit(2);
            mCustomViewPager.setSlideEnabled(false);
        }


        // The constructor attaches the adapter to the pager and registers it as the page-change
        // listener.
        mLauncherViewPagerAdapter = new LauncherViewPagerAdapter(this, mCustomViewPager);
        // Routes bottom-tab clicks to the adapter's onTabClick.
        mLauncherTabView.setOnUITabViewClickListener(mLauncherViewPagerAdapter);

        if (mToolbar != null) {
            // The toolbar becomes the action bar, so the action bar is read again below.
            setSupportActionBar(mToolbar);
            mToolbar.setTitle("");
        }
        // getSupportActionBar now returns the toolbar-backed bar rather than the hidden theme bar.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
        }
        // mCurrentItemPosition starts at -1, so index 0 passes the same-index check and the pager
        // jumps to page 0 without animation.
        ctrlViewTab(0);
        // Applies the home title and status-bar styling directly, instead of waiting for a
        // page-change callback.
        onActionBarChange(0);
        ((ViewGroup) mToolbar.getParent()).setVisibility(View.GONE);
    }

    /**
     * The SDK is initialised with the application context only when it is not already connected,
     * so relaunching does not set it up twice.
     */
    private void launcherInit() {
        if (!SDKCoreHelper.isConnected()) {
            SDKCoreHelper.init(RongXinApplicationContext.getContext());
        }

        final RLUserAgent clientInfo = UserManager.getClientInfo();
        // The stored active flag mirrors whether client info exists: false for null, true
        // otherwise.
        if (clientInfo == null) {
            LogUtil.e(TAG, "clientInfo nil or fmpasswd is 1.");
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_REGIST_ISACTIVE, false);
        } else {
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_REGIST_ISACTIVE, true);
        }
        launcherUIOnCreate();
    }

    /**
     * Stores the jump type in the "setting_open" preferences, so other screens can read it after
     * this intent is gone.
     */
    private void initExtra() {
        jumpType = getIntent().getIntExtra("jump_type", -1);
        LogUtil.d(TAG, "jump type:"+ jumpType);
        SPUtil.setInt(this, "setting_open", "jump_type", jumpType);
    }

    /**
     * Resets the fully-exit preference to false on every creation. checkAppExit kills the process
     * when the flag is true, so only a request set after this point takes effect.
     */
    private void launcherUIOnCreate() {
        try {
            ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_FULLY_EXIT, false, true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when preferences are unavailable or the flag is false. Otherwise it clears the
     * flag, finishes and kills its own process, and returns true.
     */
    private boolean checkAppExit() {
        SharedPreferences preferences = ECPreferences.getSharedPreferences();
        if (preferences == null) {
            return false;
        }

        boolean fullyExist = preferences.getBoolean(ECPreferenceSettings.SETTINGS_FULLY_EXIT.getId(), false);
        if (fullyExist) {
            try {
                // The flag is cleared before the process is killed, so the next launch does not
                // exit again straight away.
                ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_FULLY_EXIT, false, true);
                LogUtil.d(TAG, "com_yuntongxun.rongxin_fully_exit");
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * 处理分享连接
     *
     * @param intent
     */
    @Override
    public void comeFromShareLink(Intent intent) {
        // The prompt is skipped when the window's decor view is not visible. Otherwise a
        // one-button dialog tells the user to leave the current page to join the new item named by
        // the "type" extra.
        final View decorView = getWindow().getDecorView();
        if (decorView.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            RXDialogMgr.showDialog(this,
                    "提示",
                    "若要加入新" + intent.getStringExtra("type") + "，请退出当前页面。", AlertDialog.THEME_HOLO_LIGHT,
                    0, false, null, "我知道了",
                    null, (dialogInterface, i) -> dialogInterface.dismiss());
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * 检测是否是第一次使用
     */
    private void checkFirstUse() {
        // After the first check the flag is stored as false, so isFirstUse returns true only until
        // this method has run once.
        if (isFirstUse()) {
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_FIRST_USE, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an extra equal to TAB_MINE (1) acts. For example, extra 1 sets the home fragment to
        // its first inner page and then switches the pager to TAB_HOME. A missing extra reads 0
        // and changes nothing.
        if (intent.getIntExtra(EXTRA_TAB_FLAG, 0) == TAB_MINE) {
            MainFragment homeFragment = (MainFragment) getTabView(TAB_HOME);
            if (homeFragment != null) {
                homeFragment.selectPage(0);
            }
            mCustomViewPager.setCurrentItem(TAB_HOME);
        }
    }

    /**
     * Reads the first-use flag, falling back to the setting's declared default value. Unavailable
     * preferences count as not first use.
     */
    private boolean isFirstUse() {
        final SharedPreferences sharedPreferences = ECPreferences.getSharedPreferences();
        if (sharedPreferences == null) {
            return false;
        }

        return sharedPreferences.getBoolean(
                ECPreferenceSettings.SETTINGS_FIRST_USE.getId(),
                (Boolean) ECPreferenceSettings.SETTINGS_FIRST_USE.getDefaultValue());
    }

    /**
     * 切换Tab
     *
     * @param index
     */
    public void ctrlViewTab(int index) {
        // Logs the requested and current tab, whether the tabs are initialised, and the cache size
        // before any guard runs.
        LogUtil.d(TAG, "change tab to " + index + ", cur tab " + mCurrentItemPosition + ", has init tab " + mTabViewInit
                + ", tab cache size " + mTabViewCache.size());
        // Rejects any index while the tabs are uninitialised and any negative index.
        if (!mTabViewInit || index < 0) {
            return;
        }
        if (mLauncherViewPagerAdapter != null) {
            int count = mLauncherViewPagerAdapter.getCount();
            // With the adapter's count of 2, index 2 or more is ignored.
            if (index > count - 1) {
                return;
            }
        }

        // Re-selecting the current tab does nothing. onPageSelected also updates
        // mCurrentItemPosition, so this check stays accurate after tab clicks.
        if (mCurrentItemPosition == index) {
            return;
        }
        this.mCurrentItemPosition = index;
        if (this.mCustomViewPager != null) {
            // The pager moves without scroll animation. Styling and the title follow from the
            // adapter's onPageSelected.
            this.mCustomViewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Returns the cached fragment for an index or creates it. Indices other than TAB_HOME and
     * TAB_MINE produce null, and that null is cached too.
     */
    public final Fragment getTabView(int index) {
        LogUtil.d(TAG, "get tab index " + index);
        if (index < 0) {
            return null;
        }

        if (mTabViewCache.indexOfKey(index) >= 0) {
            return mTabViewCache.get(index);
        }

        Fragment fragment = null;
        switch (index) {
            case TAB_HOME:
                // Created through Fragment.instantiate with no arguments bundle.
                fragment = Fragment.instantiate(this, MainFragment.class.getName(), null);
                break;
            case TAB_MINE:
                fragment = Fragment.instantiate(this, MineFragment.class.getName(), null);
                break;
        }

        // BaseFragment tabs get a reference back to this activity.
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setActionBarActivity(this);
        }
        // Because a result is cached, each fragment joins observerList at most once, on first
        // creation.
        if (fragment instanceof UnreceivedNumChange) {
            observerList.add((UnreceivedNumChange) fragment);
        }
        mTabViewCache.put(index, fragment);
        return fragment;
    }

    /**
     * 动态ActionBar显示样式
     *
     * @param index
     */
    void onActionBarChange(int index) {
        // The title is set first, then the status-bar style for the chosen tab.
        setActionBarTitle(index);
        switch (index) {
            case TAB_HOME:
                // Home tab: light status-bar icons are turned off, the action-bar colour is
                // applied, and observers receive a resume notice.
                StatusBarCompat.setLightStatusBar(getWindow(), false);
                StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.action_bar_color));
                try {
                    for (UnreceivedNumChange change : observerList) {
                        change.postLifeState(ActivityLifeState.STATE_RESUME);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case TAB_MINE:
                // Mine tab: the status bar becomes translucent, with light-status-bar mode on
                // unless the system is in dark mode.
                RLStatusBarUtil.setTranslucentForImageViewInFragment(this, null);
                StatusBarCompat.setLightStatusBar(getWindow(), !RLYuntxUtils.isDarkMode(this));
                break;
        }
        // Both tabs end with a light navigation bar.
        RLYuntxUtils.setLightNavigationBar(this, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the checks below, so broadcasts received from here on may open dialogs.
        isShow.set(true);
        // In RongLive mode a pending fully-exit flag makes checkAppExit kill the process. The
        // login action is started only when that call returns true.
        if (RongXinApplicationContext.isRongLive()) {
            final boolean exited = checkAppExit();
            if (exited) {
                final Intent intent = new Intent();
                intent.setAction(getPackageName() + ".ACTION_LOGIN");
                startActivity(intent);
            }
        }
        // The advert, the unreceived count and the daily task prompt are refreshed on every
        // resume. showIntegralTask limits its own prompt to once per day.
        startCheckAdvertising();
        startCheckIntegral();
        showIntegralTask();
        try {
            // Observers are notified on resume. An exception from any of them is printed and stops
            // the remaining notifications.
            for (UnreceivedNumChange change : observerList) {
                change.postLifeState(ActivityLifeState.STATE_RESUME);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow.set(false);
    }

    /**
     * Checks asset resources first, then native libraries, then authorisation. A missing part is
     * downloaded with type 0 for libraries or 1 for assets, checked against its MD5, and success
     * re-runs this method from the start; a failed download is only logged.
     */
    private void checkMagic() {
        try {
            boolean isAssets = XmagicResParser.setAssetsRes();
            if (isAssets) {
                LogUtil.e(TAG, "=====set assets ok");
                boolean isLibs = XmagicResParser.setLibsRes();
                if (isLibs) {
                    LogUtil.e(TAG, "=====set lib ok");
                    // An error code of 0 means authorised. Any other code is only logged.
                    TEBeautyImpl.checkAuth((errorCode, msg) -> {
                        if (errorCode == 0) {
                            LogUtil.d("Magic auth ok");
                            String lastAccount = AppMgr.getSharePreference().getString("magic_last_account", "");
                            // 与上次保存的账号不同则删除背景数据
                            if (!AppMgr.getMobile().equalsIgnoreCase(lastAccount)) {
                                File bgPath = new File(ResDownloadUtil.getVBgPath(this));
                                if (bgPath.exists()) {
                                    FileUtil.deleteRecursive(bgPath);
                                }
                            }
                            // Stores the current mobile as the last account. commit writes
                            // synchronously.
                            AppMgr.getSharePreference().edit().putString("magic_last_account", AppMgr.getMobile()).commit();
                            return;
                        }
                        LogUtil.d("Magic auth error");
                    }, true);
                } else {
                     LogUtil.e(TAG, "=====set lib error");
                     ResDownloadUtil.checkOrDownloadFiles(this,
                             0,
                             ResDownloadConfig.DOWNLOAD_URL_LIBS,
                             ResDownloadConfig.DOWNLOAD_MD5_LIBS,
                             new OnDownloadListener() {
                                 @Override
                                 public void onDownloadSuccess(final String path) {
                                     LogUtil.e(TAG, "=====onDownloadSuccess LIBS===" + path);
                                     checkMagic();
                                 }

                                 @Override
                                 public void onDownloading(final int progress) {
                                     LogUtil.e(TAG, "=====onDownloading LIBS===" + progress);
                                 }

                                 @Override
                                 public void onDownloadFailed(final int errorCode) {
                                     LogUtil.e(TAG, "=====onDownloadFailed LIBS===" + DownloadErrorCode.getErrorMsg(errorCode));
                                 }
                             });
                     }
                 } else {
                     LogUtil.e(TAG, "=====set assets error");
                     ResDownloadUtil.checkOrDownloadFiles(this,
                             1,
                             ResDownloadConfig.DOWNLOAD_URL_ASSETS,
                             ResDownloadConfig.DOWNLOAD_MD5_ASSETS,
                             new OnDownloadListener() {
                                 @Override
                                 public void onDownloadSuccess(final String path) {
                                     LogUtil.e(TAG, "=====onDownloadSuccess ASSETS===" + path);
                                     checkMagic();
                                 }

                                 @Override
                                 public void onDownloading(final int progress) {
                                     LogUtil.e(TAG, "=====onDownloading ASSETS===" + progress);
                                 }

                                 @Override
                                 public void onDownloadFailed(final int errorCode) {
                                     LogUtil.e(TAG, "=====onDownloadFailed ASSETS===" + DownloadErrorCode.getErrorMsg(errorCode));
                                 }
                     });
                }
        } catch (Exception e) {
            LogUtil.e(TAG, "=====check magic===");
            e.printStackTrace();
        }
    }

    /**
     * Fetches the gift list, gathers every gift's SVGA file names into one list, and starts a
     * download only for files not already present locally. A failed request is ignored.
     */
    private void checkSvgaAndDownload() {
        // 动效文件下载
        RLLiveHelper.getInstance().getGiftSource(new RLLiveHelper.OnResponseListener<List<Gift>>() {
            @Override
            public void onRequestResult(List<Gift> body) {
                LogUtil.d(TAG, body.toString());
                List<String> files = new ArrayList<>();
                for (int i = 0; i < body.size(); i++) {
                    // One gift can contribute several files, and addAll keeps them in list order.
                    files.addAll(body.get(i).getGiftSvga());
                }
                boolean fileExists;
                for (int i = 0; i < files.size(); i++) {
                    fileExists = SvgaUtil.isSvgaFileExists(LiveLauncherUI.this, files.get(i));
                    if (!fileExists) {
                        // Each missing file gets its own startService call. Files that already
                        // exist are skipped.
                        DownloadFileService.startService(LiveLauncherUI.this, files.get(i));
                    }
                }
            }

            @Override
            public boolean onRequestFailure(int key, String msg) {
                return false;
            }
        });
    }

    /**
     * Fetches the count of unreceived rewards and pushes it to every observer. A null body is sent
     * as 0.
     */
    public void startCheckIntegral(){
        RLLiveHelper.getInstance().getUnreceivedNumber(new RLLiveHelper.OnResponseListener<Integer>() {
            @Override
            public void onRequestResult(Integer body) {
                int num = body == null ? 0 : body;
                try {
                for (UnreceivedNumChange change : observerList) {
                    // An exception from any observer is swallowed and stops the remaining
                    // notifications.
                    change.onChange(num);
                }
                }catch (Exception e){}
            }

            @Override
            public boolean onRequestFailure(int key, String msg) {
                return false;
            }
        });
    }

    /**
     * Filled by getTabView with tab fragments that implement UnreceivedNumChange. It is read on
     * resume, on home-tab selection and when the count arrives.
     */
    List<UnreceivedNumChange> observerList = new ArrayList<>();

    /**
     * The title view is looked up inside the toolbar each time. A missing view, or a tab with no
     * case, leaves the text unchanged.
     */
    private void setActionBarTitle(int tab) {
        if (mToolbar == null) {
            return;
        }

        mTitleView = mToolbar.findViewById(R.id.ytx_action_title);
        if (mTitleView == null) {
            return;
        }
        switch (tab) {
            case TAB_HOME:
                mTitleView.setText(R.string.rlytx_tab_title_integrated_video);
                break;
            case TAB_MINE:
                mTitleView.setText(R.string.rlytx_launcher_tab_title_mine);
                break;
        }
        mTitleView.requestLayout();
    }

    /* -------------------------------创建会议-------------------------------- */

    @Override
    public void onAnchorApproved() {
        // An approved anchor goes straight to StartLivingUI.
        RLListUtils.doAnimationAction(this, StartLivingUI.class, true);
    }

    /**
     * Live and conference clicks start types 1 and 2 and close the chooser. The knowledge-sharing
     * click leaves the chooser open until the agreement check succeeds.
     */
    ChooseCreateTypeFragment.OnChooseListener onChooseListener = new ChooseCreateTypeFragment.OnChooseListener() {
        @Override
        public void onLiveClick(ChooseCreateTypeFragment chooseCreateTypeFragment) {
            // 开启直播
            dealWithAnchorStart(1);
            chooseCreateTypeFragment.dismissAllowingStateLoss();
        }

        @Override
        public void onConferenceClick(ChooseCreateTypeFragment chooseCreateTypeFragment) {
            // 开启会议
            dealWithAnchorStart(2);
            chooseCreateTypeFragment.dismissAllowingStateLoss();
        }

        @Override
        public void onKnowledgeSharingClick(ChooseCreateTypeFragment chooseCreateTypeFragment) {
            // 知识分享
            showAgreementDialog();
        }
    };

    /**
     * The listener is set right after show. The chooser is registered under the tag "chooseView",
     * which showAgreementDialog looks up to dismiss it.
     */
    private void showChooseView() {
        ChooseCreateTypeFragment chooseCreateTypeFragment = new ChooseCreateTypeFragment();
        chooseCreateTypeFragment.show(getSupportFragmentManager(), "chooseView");
        chooseCreateTypeFragment.setOnChooseListener(onChooseListener);
    }



    /**
     * Asks whether the user has signed the reward agreement. Success means it is signed: the
     * chooser is closed and type 3 starts.
     */
    private void showAgreementDialog() {
        UserManager.checkUserRewardStatus(new RLLiveHelper.OnAbsResponseListener<JSONObject>() {

            @Override
            public void onRequestResult(JSONObject body) {
                // 已签署协议
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("chooseView");
                if (fragment instanceof DialogFragment && fragment.isAdded()) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
                dealWithAnchorStart(3);
            }

            @Override
            public boolean onRequestFailure(int key, String msg, JSONObject body) {
                // Key 1401 means not signed. The agreement dialog is built from the failure body,
                // and accepting it closes the chooser and starts type 3.
                if (key == 1401) {
                    // Returns false without showing anything when an "agreement" dialog is already
                    // open, so it never appears twice.
                    if (getSupportFragmentManager().findFragmentByTag("agreement") != null) {
                        return false;
                    }
                    AgreementInfoRsp agreementInfoRsp = new AgreementInfoRsp();
                    agreementInfoRsp.fromJsonObject(body);
                    // 未签署协议
                    AgreementFragment agreementFragment = new AgreementFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("agreementInfoRsp", agreementInfoRsp);
                    agreementFragment.setArguments(bundle);
                    agreementFragment.show(getSupportFragmentManager(), "agreement");
                    agreementFragment.setOnChooseListener((agreementFragment1, infoRsp) -> {
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("chooseView");
                        if (fragment instanceof DialogFragment && fragment.isAdded()) {
                            ((DialogFragment) fragment).dismissAllowingStateLoss();
                        }
                        dealWithAnchorStart(3);
                        agreementFragment1.dismiss();
                    });
                } else if (key == 999) {
                    showDialog999(msg);
                } else {
                    return super.onRequestFailure(key, msg, body);
                }
                return true;
            }

            @Override
            public boolean onRequestFailure(int key, String msg) {
                return false;
            }
        });
    }

    /**
     * 启动直播
     */
    private void dealWithAnchorStart() {
        // Used after a user-info refresh. Anchors see the type chooser; other users get the
        // non-cancelable anchor-application window, shown only if it is not already added.
        final RLUserAgent clientInfo = UserManager.getClientInfo();
        if (clientInfo == null) {
            ToastUtil.show(R.string.errormsg_server);
            return;
        }

        if (clientInfo.isAnchor()) {
            showChooseView();
            return;
        }
        if (mAnchorWindow == null) {
            mAnchorWindow = new RLAnchorWindow();
            mAnchorWindow.setOnAttachListener(this);
            mAnchorWindow.setCancelable(false);
        }

        try {
            if (mAnchorWindow.isAdded()) {
                return;
            }
            mAnchorWindow.show(getSupportFragmentManager(), "RLAnchorWindow");
        } catch (Exception ex) {
            LogUtil.printErrStackTrace(TAG, ex, "getException");
        }
    }

    private void dealWithAnchorStart(int type) {
        // Anchors start directly: 1 opens StartLivingUI, 2 opens StartConferenceUI, and 3 opens
        // StartLivingUI with the knowledge-sharing extra set. Non-anchors get the
        // anchor-application window.
        final RLUserAgent clientInfo = UserManager.getClientInfo();
        if (clientInfo == null) {
            ToastUtil.show(R.string.errormsg_server);
            return;
        }
        // 已开通直播，直接进入创建页面
        if (clientInfo.isAnchor()) {
            //直播开播
            if (type == 1) {
                RLListUtils.doAnimationAction(this, StartLivingUI.class, true);
            //会议开播
            } else if (type == 2) {
                RLListUtils.doAnimationAction(this, StartConferenceUI.class, true);
            //知识分享
            } else if (type == 3) {
                Intent intent = new Intent(this, StartLivingUI.class);
                intent.putExtra("extra_is_knownladge_model", true);
                RLListUtils.doAnimationAction(this, intent, true);
            } else {
                // Any other type is only logged, and nothing starts.
                LogUtil.i(TAG, "dealWithAnchorStart  type %d is fail", type);
            }
            return;
        }
        if (mAnchorWindow == null) {
            mAnchorWindow = new RLAnchorWindow();
            mAnchorWindow.setOnAttachListener(this);
            mAnchorWindow.setCancelable(false);
        }

        try {
            if (mAnchorWindow.isAdded()) {
                return;
            }
            mAnchorWindow.show(getSupportFragmentManager(), "RLAnchorWindow");
        } catch (Exception ex) {
            LogUtil.printErrStackTrace(TAG, ex, "getException");
        }
    }

    /**
     * 更新用户信息后校验主播权限
     */
    private void requestUserAgent() {
        // The category defaults to an empty string when unset.
        String spbCategory = AppMgr.getSharePreference().getString(ECPreferenceSettings.SETTINGS_SPB_CATEGORY.getId(), "");
        // 商协版数据汇总账号直接提示
        if (spbCategory.equalsIgnoreCase(IntelligentType.SX)
                && AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_HAS_DATA_SUMMARY_PRIVILEGE.getId(), false)) {
            // An SX-category account with the data-summary privilege gets a blocking notice, and
            // no user update is requested.
            exitDialog(getString(R.string.rlytx_sx_data_summary_account_tips));
            return;
        }
        showPostingDialog(R.string.rlytx_check_anchor_permission);
        // A progress dialog is shown while user info refreshes. Success goes on to the anchor
        // check; failure only closes the dialog.
        boolean request = UserManager.startUserAgentUpdate(new RLLiveHelper.OnResponseListener<RLUserAgent>() {
            @Override
            public void onRequestResult(RLUserAgent body) {
                dismissDialog();
                dealWithAnchorStart();
            }

            @Override
            public boolean onRequestFailure(int key, String msg) {
                dismissDialog();
                return false;
            }
        });

        // When startUserAgentUpdate returns false, the progress dialog is closed right away.
        if (!request) {
            dismissDialog();
        }
    }

    /**
     * Shows a non-cancelable one-button dialog. Confirming calls LiveService.closeLive and then
     * dismisses it.
     */
    public void exitDialog(final String msg){
        RXDialogMgr.showDialog(this, "提示", msg,AlertDialog.THEME_HOLO_LIGHT,
                0,null,"我知道了",null,
                (dialogInterface, i) -> {
                    LiveService.getInstance().closeLive();
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }).setCancelable(false);
    }

    /**
     * 检查精确闹钟与电池优化白名单权限
     */
    private boolean test(){
        // Returns true only when exact alarms are allowed (API 31 and later) and the app ignores
        // battery optimisations (API 23 and later). The first missing permission opens its
        // settings screen and returns false.
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        //Android 12必须判断这个
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean canScheduleExactAlarms = alarmMgr.canScheduleExactAlarms();
            if (canScheduleExactAlarms) {//如果有
                Toast.makeText(this, "可以设置精确闹钟", Toast.LENGTH_SHORT).show();
            } else { //如果没有
                Toast.makeText(this, "不可以设置精确闹钟", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                startActivity(intent);
                return false;
            }
        }

        String packageName = getPackageName();
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        //判断应用是否已经加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (pm.isIgnoringBatteryOptimizations(packageName)) {
                Toast.makeText(this, "此应用已存在电池优化白名单", Toast.LENGTH_SHORT).show();
                return true;
            } else {
                Toast.makeText(this, "请求用户同意app加入电池优化白名单", Toast.LENGTH_SHORT).show();
                // Switches the intent to the per-app request action and targets this package
                // through a package URI.
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onCommitEmail(String email) {
        // The success text includes the submitted email, and the exit dialog then closes the live
        // session on confirmation.
        final String tips = getString(R.string.rlytx_commit_email_success_tips, email);
        exitDialog(tips);
    }

    /* ----------------积分任务--------------------- */

    private void showIntegralTask() {

        // Skips the prompt when the stored time falls on today, so it shows at most once per day.
        if (DateUtils.isToday(AppMgr.getIntegralTaskTime())) {
            return;
        }

        final RLUserAgent clientInfo = UserManager.getClientInfo();
        // Shown only when the client's show-score-task value equals "Yes", ignoring case.
        if (clientInfo == null || !"Yes".equalsIgnoreCase(clientInfo.getShowScoreTask())) {
            return;
        }
        IntegralTaskWindows integralTaskWindows = new IntegralTaskWindows();
        integralTaskWindows.show(getSupportFragmentManager(), "IntegralTaskWindows");
        integralTaskWindows.setListener(new IntegralTaskWindows.OnClickControllListener() {
            @Override
            public void onClose(DialogFragment fragment) {
                // Closing the prompt plays the task-tip animation on the home fragment.
                MainFragment mainFragment = (MainFragment) getTabView(TAB_HOME);
                if (mainFragment != null) {
                    mainFragment.animationIngegralTaskTip();
                }
                fragment.dismiss();
            }

            @Override
            public void integralTask(DialogFragment fragment) {
                // 跳转积分任务
                Intent intent = new Intent(LiveLauncherUI.this, IntegralTaskActivity.class);
                startActivity(intent);
                fragment.dismiss();
            }
        });
        // The time is saved as soon as the prompt is shown, so closing it without acting still
        // uses up today's showing.
        AppMgr.setIntegralTaskTime(System.currentTimeMillis());
    }

    /**
     * Implemented by tab fragments that want the unreceived count and activity lifecycle notices.
     */
    public interface UnreceivedNumChange{
       void onChange(Integer integer);

       void postLifeState(ActivityLifeState state);
    }

    private void startCheckAdvertising() {
        RLLiveHelper.getInstance().getAdvertising(new RLLiveHelper.OnResponseListener<RLAdvertising>() {
            @Override
            public void onRequestResult(RLAdvertising body) {
                // Only an effective advert is applied. A null body or a failed request changes
                // nothing.
                if (body != null && body.isEffective()) {
                    if (mAdvertisingWindows == null) {
                        mAdvertisingWindows = new AdvertisingWindows();
                    }
                    mAdvertisingWindows.setAdvertising(body);

                    if (mAdvertisingWindows.isNeedDisplay()) {
                        showFragment(mAdvertisingWindows, "AdvertisingWindows");
                    }
                }
            }

            @Override
            public boolean onRequestFailure(int key, String msg) {
                return false;
            }
        });
    }

    @Override
    protected void showFragment(DialogFragment fragment, String tag) {
        // Returns without effect for a null fragment or an empty tag.
        if (fragment == null || BackwardSupportUtil.isNullOrNil(tag)) {
            return;
        }
        try {
            // A fragment that is already added, visible or being removed is not shown again. Its
            // onStart is called directly instead.
            if (!fragment.isAdded() && !fragment.isVisible() && !fragment.isRemoving()) {
                fragment.show(getSupportFragmentManager(), tag);
            } else {
                fragment.onStart();
            }
        } catch (Exception ex) {
            LogUtil.printErrStackTrace(TAG, ex, "getException");
        }
    }

    /**
     * Serves the two tab fragments to the pager and keeps the bottom tab view in step with page
     * scrolls, selections and clicks.
     */
    public class LauncherViewPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener,
            RLLauncherUIBottomTabView.OnUITabViewClickListener {
        private static final String TAG = "RongXin.LauncherViewPagerAdapter";
        private final ViewPager mViewPager;
        /**
         * True after a selection or when scrolling goes idle. While it is true, scroll offsets are
         * not forwarded to the tab view.
         */
        private boolean mTabSelected = false;
        /**
         * Counts tab-driven page changes. It is only logged.
         */
        private int mClickTabCounts;
        LauncherViewPagerAdapter(FragmentActivity activity, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            this.mViewPager = pager;
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, which matches TAB_HOME (0) and TAB_MINE (1).
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the activity's tab cache rather than new instances.
            return getTabView(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtil.d(TAG, "onPageScrollStateChanged state = " + state);
            // Only the idle state sets the flag true. Dragging or settling sets it false, so
            // offsets reach the tab view during movement.
            mTabSelected = (state == ViewPager.SCROLL_STATE_IDLE);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtil.d(TAG, "onPageScrolled " + position + " " + positionOffset + " " + positionOffsetPixels);
            if (mLauncherTabView != null && !mTabSelected) {
                mLauncherTabView.onTabScrolled(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.d(TAG, "onPageSelected");
            // Keeps the activity's current tab in step with the pager, so ctrlViewTab and
            // onTabClick compare against the real page.
            mCurrentItemPosition = position;
            onActionBarChange(position);
            hideSoftKeyboard();
            if (mLauncherTabView != null) {
                this.mTabSelected = true;
                mLauncherTabView.onTabSelect(position);
            }
        }

        // 底部Tab 切换
        @Override
        public void onTabClick(int position) {
            // Clicking the tab already shown calls the fragment's onTabFragmentClick instead of
            // changing page.
            if (position == mCurrentItemPosition) {
                LogUtil.d(TAG, "on click same index " + position);
                UITabFragment fragment = (UITabFragment) getItem(position);
                if (fragment == null) {
                    return;
                }
                fragment.onTabFragmentClick();
                return;
            }
            // Integer.MAX_VALUE marks the start-broadcast button. It triggers the user-info
            // refresh and anchor check instead of a page change.
            if (position == Integer.MAX_VALUE) {
                requestUserAgent();
                return;
            }
            // Any positive position is clamped to 1. For example, 3 becomes 1, while 0 stays 0.
            position = (position > 0) ? 1 : position;
            this.mClickTabCounts += 1;
            LogUtil.d(TAG, "onUITabView Click count " + this.mClickTabCounts);
            mViewPager.setCurrentItem(position, false);

        }
    }

    /**
     * The override does not call super, so the framework's view and fragment state are not written
     * to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
