/*
 * Wraps the ECDevice SDK lifecycle in one lazily created instance that every static helper reaches
 * through getInstance(). init() records the login mode and application context, then either starts
 * SDK initialization or, if the SDK is already initialized, calls onInitialized() directly.
 * onInitialized() configures VoIP ringing and codecs, builds login parameters from the current
 * plugin user, registers the chat, connection and conference listeners and calls ECDevice.login.
 * The connection callbacks update the shared mConnect state, notify an optional
 * OnConnectStateListener and report results as ACTION_SDK_CONNECT broadcasts. onLogout() clears
 * the parameters and the stored user.
 */
package com.yuntongxun.plugin.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.OnConferenceListener;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.plugin.common.common.SDKVersionUtils;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.FileAccessor;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.setting.SettingCodecUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK核心类对象
 */
public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener, ECDevice.OnLogoutListener {

    /**
     * 注销广播标签
     */
    public static String ACTION_LOGOUT = "com.yuntongxun.RongXin_logout";

    /**
     * Default value only: the constructor replaces it with a package-prefixed name, as it does for
     * the logout and kick-off actions.
     */
    public static String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";

    public static String ACTION_KICK_OFF = "com.yuntongxun.Intent_ACTION_KICK_OFF";

    /**
     * The constructor does not rewrite this action, so it keeps its fixed value.
     */
    public static String ACTION_SHARE_LINK_INTERRUPT = "com.yuntongxun.Intent_ACTION_SHARE_LINK_INTERRUPT";

    public final static String TAG = "Live.SDKCoreHelper";

    /**
     * Sent as the "error" extra by onError when the SDK cannot start, which sets it apart from the
     * -1 sent for invalid login parameters.
     */
    private static final int ERROR_CODE_INIT = -3;

    private static SDKCoreHelper sInstance;

    /**
     * Re-entry guard for init(). It is set when init starts and cleared in onInitialized or
     * onError.
     */
    private volatile boolean sdkInitializing;

    private OnConnectStateListener mOnConnectStateListener;

    /**
     * Holds the last connection state. It starts as CONNECT_FAILED, becomes CONNECTING when SDK
     * initialization starts, follows onConnectState and returns to CONNECT_FAILED on logout;
     * isConnected and isLoginSuccess read it.
     */
    public ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;

    /**
     * Reused across logins; onLogout clears and nulls it, so the next onInitialized creates a new
     * one.
     */
    private ECInitParams mInitParams;

    /**
     * Overwritten by every init call: AUTO through init(Context) and FORCE_LOGIN through login().
     */
    private ECInitParams.LoginMode mMode = ECInitParams.LoginMode.FORCE_LOGIN;

    private Context mContext;

    /**
     * 缓存的onchatReceiveListener
     *
     * 必须在{@link #init(Context)}之前设置
     */
    private OnChatReceiveListener mOnChatReceiveListener;

    /**
     * Passed to the conference manager only inside onInitialized, so a listener set after that
     * takes effect only on the next onInitialized.
     */
    private static OnConferenceListener onConferenceListener;

    /**
     * Only stored and returned by the camera index accessors; nothing in this class reads it.
     */
    private static int cameraIndex = 4;

    private static int videoMoIndex = 1;


    /**
     * Prefixes three actions with the package name, so package "com.example.app" gives
     * "com.example.app.ACTION_LOGOUT". Because getInstance runs this, the helpers see the prefixed
     * values.
     */
    private SDKCoreHelper(){

//        初始化广播类型
        String packageName = RongXinApplicationContext.getPackageName();
        ACTION_LOGOUT = packageName + ".ACTION_LOGOUT";
        ACTION_SDK_CONNECT = packageName + ".ACTION_SDK_CONNECT";
        ACTION_KICK_OFF = packageName + ".ACTION_KICK_OFF";
    }

    /**
     * Stops onInitialized from starting a second login while one is in flight. It is released on a
     * missing user, on failed validation, or when onConnectState reports any state other than
     * CONNECTING.
     */
    private boolean isInInit = false;

    /**
     * Creates the single instance on first use; every static setter and getter below goes through
     * it.
     */
    public static SDKCoreHelper getInstance(){
        if(sInstance == null){
            sInstance = new SDKCoreHelper();
        }
        return sInstance;
    }

    /**
     * Stored on the instance and called on kick-off, on connect success and on logout.
     */
    public static void setOnConnectStateListener(OnConnectStateListener listener) {

        getInstance().mOnConnectStateListener = listener;
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        getInstance().mOnChatReceiveListener = listener;
    }

    /**
     * Uses the AUTO login mode.
     */
    public static void init(Context context) {
        init(context, ECInitParams.LoginMode.AUTO);
    }

    /**
     * 注册
     * @param context
     * @param loginMode
     */
    public static void init(Context context, ECInitParams.LoginMode loginMode){
        // While a call is in progress, a repeated call returns without changing the mode or
        // context.
        if(getInstance().sdkInitializing){
            return;
        }
        getInstance().sdkInitializing = true;
        // Only the application's own process goes on to initialize the SDK; other processes stop
        // here.
        if (!RongXinApplicationContext.isAppProcess()) {
            return;
        }
        // Keeps the application context, so a passed Activity is not held by the instance.
        Context _context = context.getApplicationContext();
        getInstance().mMode = loginMode;
        getInstance().mContext = _context;
        LogUtil.d(TAG, "[init] start regist.. " + ECDevice.isInitialized() + " " + _context);
        if (!ECDevice.isInitialized()) {
            // ECDevice.initial reports back to this instance through onInitialized or onError.
            getInstance().mConnect = ECDevice.ECConnectState.CONNECTING;
            ECDevice.initial(_context, getInstance());
        } else {
            LogUtil.d(TAG, " SDK has inited , then regist..");
            // The SDK is already up, so the login step runs at once and clears the initializing
            // flag itself.
            getInstance().onInitialized();
        }
    }

    /**
     * Stores the server config and user, then re-enters init with FORCE_LOGIN. It reuses the
     * stored mContext, so init or setContext must have run first.
     */
    public static void login(PluginUser plugin, String privateAddress) {
        LogUtil.d(TAG, "login user:" + plugin + ",privateAddress:" + privateAddress
                + ",CustomerType:" + AppMgr.getCustomerType());

        // An empty private address resets the SDK server before the server config is applied.
        if (TextUtil.isEmpty(privateAddress)) {
            ECDevice.resetServer(getInstance().mContext);
        }

        AppMgr.initServerConfig(getInstance().mContext, privateAddress);
        AppMgr.setPluginUser(plugin);
        init(getInstance().mContext, ECInitParams.LoginMode.FORCE_LOGIN);
    }

    @Override
    public void onInitialized() {
        // Clears the init guard so a later init call can run again.
        sdkInitializing = false;
        LogUtil.d(TAG, "ECSDK is ready");

        if (isInInit) {
            return;
        }
        isInInit = true;

        // Sets defaults first: ring tones from assets, OPUS16 disabled and RED enabled.
        // SettingCodecUtil then applies its codec setup after these defaults.
        ECVoIPSetupManager voipSetupManager = ECDevice.getECVoIPSetupManager();
        voipSetupManager.setCodecRed(false);
        if (voipSetupManager != null) {
            voipSetupManager.setInComingRingUrl(true, "assets://phonering.mp3");
            voipSetupManager.setOutGoingRingUrl(true, "assets://phonering.mp3");
            voipSetupManager.setBusyRingTone(true, "assets://busy.ogg");
            voipSetupManager.setCodecEnabled(ECVoIPSetupManager.Codec.Codec_OPUS16, false);
            voipSetupManager.setCodecRed(true);

            SettingCodecUtil.Companion.setUpCodec(voipSetupManager);
        }

        // Without a stored user the login guard is released and no login takes place.
        PluginUser user = AppMgr.getPluginUser();

        if (user == null) {
            LogUtil.e(TAG, " connect SDK user null.");
            isInInit = false;
            return;
        }

        LogUtil.e(TAG, " connect SDK userId is " + user.getUserId());

        // The params object is recreated only when it is absent or empty; otherwise it is reset
        // and refilled.
        if (mInitParams == null || mInitParams.getInitParams() == null || mInitParams.getInitParams().isEmpty()) {
            mInitParams = ECInitParams.createParams();
        }
        mInitParams.reset();
        mInitParams.setUserid(user.getUserId());
        mInitParams.setExtOpts(AppMgr.getPluginUser().getCompId());// 信息唯一标识，例如：部门ID或公司ID
        mInitParams.setAppKey(user.getAppKey());
        mInitParams.setToken(user.getAppToken());
        mInitParams.setMode(getInstance().mMode);
        mInitParams.setIp(user.getIp());
        // The password and the auth type are set only when present, so the SDK's own defaults
        // apply otherwise.
        if (!TextUtils.isEmpty(user.getPassword())) {
            mInitParams.setPwd(user.getPassword());
        }

        // 指定登录验证方式
        if (user.getLoginAuthType() != null) {
            mInitParams.setAuthType(user.getLoginAuthType());
        }
        // On failed validation it shows a toast and broadcasts ACTION_SDK_CONNECT with error -1
        // and no state extra, then releases the guard.
        if (!mInitParams.validate()) {
            ToastUtil.showMessage("\u6ce8\u518c\u53c2\u6570\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5");
            Intent intent = new Intent(ACTION_SDK_CONNECT);
            intent.putExtra("error", -1);
            RongXinApplicationContext.sendBroadcast(intent);
            isInInit = false;
            return;
        }
//      注册chatting的listener
        ECDevice.setOnChatReceiveListener(mOnChatReceiveListener);
        // Whatever chat listener is cached at this moment is the one the SDK gets; a listener set
        // later is not passed on until the next onInitialized.
        ECDevice.setOnDeviceConnectListener(this);

        ECDevice.setMessageRunOnUI(false);
//        接收全部离线消息
        ECDevice.setReceiveAllOfflineMsgEnabled(true);
//        会议回调(OnConferenceListener)
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        // The conference listener is registered only when both the manager and the listener exist.
        if (conferenceManager != null && onConferenceListener != null) {
            conferenceManager.setConferenceListener(onConferenceListener);
        }

        ECDevice.setAppInfo(SDKVersionUtils.getAppInfo(mContext));
        ECDevice.setDeviceInfo(AppMgr.getPluginUser().getCompId());
        // Secure transport is enabled only for that platform configuration.
        if (RXConfig.isChicTalkPlatform()) {
//            开启传输层加密
            ECDevice.enableSecureTansport(true, true, true);

        }

        LogUtil.i(TAG, "ECDevice.login userId:%s", user.getUserId());

        // The result arrives asynchronously through onConnectState.
        ECDevice.login(mInitParams);
    }



    /**
     * True only when preferences are available and SETTINGS_FIRST_USE, or its default when unset,
     * is true.
     */
    private boolean isFirstUse(){
        SharedPreferences mSharedPreferences = ECPreferences.getSharedPreferences();
        if(mSharedPreferences != null && mSharedPreferences.getBoolean(ECPreferenceSettings.SETTINGS_FIRST_USE.getId(),
                (Boolean) ECPreferenceSettings.SETTINGS_FIRST_USE.getDefaultValue())){
            return true;
        }
        return false;
    }

    @Override
    public void onConnect() {
        LogUtil.e(TAG, "[onConnect]");
    }

    @Override
    public void onDisconnect(ECError error) {
        LogUtil.e(TAG, "[onDisconnect] " + error.toString() + "  " + error.errorCode + " " + error.errorMsg);
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        // The state is recorded before any listener or broadcast runs, so isConnected already
        // reflects it inside them.
        getInstance().mConnect = state;
        LogUtil.e(TAG, "[onConnectState] " + state.toString() + "  " + error.errorCode + " " + error.errorMsg);

        if (mContext == null) {
            mContext = RongXinApplicationContext.getContext();
        }
        if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
            /** 帐号被踢下线 */
            if (error.errorCode == 175004) {

                // On kick-off it notifies the listener, marks registration inactive and saves the
                // kick-off flag and message. It then broadcasts ACTION_KICK_OFF with the message
                // as "kickoffText". Other failure codes reach only the general broadcast below.
                if (mOnConnectStateListener != null) {
                    mOnConnectStateListener.onConnectFailed();
                }

                AppMgr.savePreference(ECPreferenceSettings.SETTINGS_REGIST_ISACTIVE, false);
                AppMgr.savePreference(ECPreferenceSettings.SETTINGS_KICKOFF, true);
                AppMgr.savePreference(ECPreferenceSettings.SETTINGS_KICKOFF_TEXT, error.errorMsg);
                Intent logout = new Intent(ACTION_KICK_OFF);
                logout.putExtra("kickoffText", error.errorMsg);
                RongXinApplicationContext.sendBroadcast(logout);
            }
        } else if (state == ECDevice.ECConnectState.CONNECT_SUCCESS && error.errorCode == 200) {
            if(mOnConnectStateListener != null) {
                mOnConnectStateListener.onConnectSuccess();
            }
            LogUtil.e(TAG, "[onConnectState] sdk connect success, start groupService sync,Listener:"+mOnConnectStateListener);
            if (AppMgr.getPluginUser() != null) {
                initCallSettings(AppMgr.getPluginUser());
            }
            RongXinApplicationContext.sendBroadcast(new Intent("com.yuntongxun.plugin.im.intent.StartGroupSync"));

        }

        // Any settled state, success or failure, releases the login guard so a later onInitialized
        // can log in again.
        if (state != ECDevice.ECConnectState.CONNECTING) {
            isInInit = false;
        }

        // Carries the error code, the ordinal of the state and a timestamp; receivers can pass it
        // to isLoginSuccess.
        Intent intent = new Intent(ACTION_SDK_CONNECT);
        intent.putExtra("error", error.errorCode);
        intent.putExtra("state", state.ordinal());
        intent.putExtra("time", System.currentTimeMillis());

        // Codes 100 and 171139 are not broadcast; every other code, including failures, is.
        if(error.errorCode != 100 && error.errorCode != 171139) {
            RongXinApplicationContext.sendBroadcast(intent);
        }

    }

    /**
     * Calls the inner logout listener first, then marks the state failed and discards the params
     * so the next login builds fresh ones. It clears the stored user and broadcasts ACTION_LOGOUT.
     */
    @Override
    public void onLogout() {
        if (onInnerLogoutListener != null) {
            onInnerLogoutListener.onLogout();
        }
        LogUtil.e(TAG, " SDK onLogout.");
        getInstance().mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
        if (mInitParams != null &&  mInitParams.getInitParams() != null) {
            mInitParams.getInitParams().clear();
        }

        mInitParams = null;

        if(mOnConnectStateListener != null) {
            mOnConnectStateListener.onConnectFailed();
        }

        AppMgr.setPluginUser(null);
        RongXinApplicationContext.sendBroadcast(new Intent(ACTION_LOGOUT));
    }

    /**
     * Clears the init guard so init can be retried, and broadcasts ACTION_SDK_CONNECT with
     * ERROR_CODE_INIT as the error.
     */
    @Override
    public void onError(Exception exception) {
        sdkInitializing = false;
        LogUtil.e(TAG, "ECSDK couldn't start: " + exception.getLocalizedMessage());

        if (mContext == null) {
            mContext = RongXinApplicationContext.getContext();
        }

        Intent intent = new Intent(ACTION_SDK_CONNECT);
        intent.putExtra("error", ERROR_CODE_INIT);

        if (mContext == null) {
            mContext = RongXinApplicationContext.getContext();
        }
        if (mContext != null) {
            RongXinApplicationContext.sendBroadcast(intent);
        }
    }

    /**
     * NOT_NOTIFY mode; completion comes back to this instance's onLogout.
     */
    public static void logout() {
        ECDevice.logout(ECDevice.NotifyMode.NOT_NOTIFY, getInstance());
    }

    /**
     * 初始化基础数据
     *
     * @param user
     */
    private void initCallSettings(PluginUser user) {
        // The user name becomes the nickname in both the person info and the VoIP info, and the
        // user id becomes the VoIP phone number. The result of setPersonInfo is ignored.
        PersonInfo info = new PersonInfo();
        info.setUserId(user.getUserId());
        info.setNickName(user.getUserName());

        ECDevice.setPersonInfo(info, new ECDevice.OnSetPersonInfoListener() {
            @Override
            public void onSetPersonInfoComplete(ECError error, int version) {

            }
        });

        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        VoIPCallUserInfo userInfo = new VoIPCallUserInfo();
        userInfo.setNickName(user.getUserName());
        userInfo.setPhoneNumber(user.getUserId());
        manager.setVoIPCallUserInfo(userInfo);
    }

    public interface OnConnectStateListener {
        /** SDK连接成功 */
        void onConnectSuccess();

        /** SDK连接失败 */
        void onConnectFailed();
    }

    /**
     * Reports only whether ECDevice is initialized.
     */
    public static boolean isUIShowing() {
        return ECDevice.isInitialized();
    }

    public static boolean isConnected() {
        return getInstance().mConnect == ECDevice.ECConnectState.CONNECT_SUCCESS;
    }


    /**
     * Throws IllegalStateException unless given an Application. It then shares the context with
     * the application context holder and sets up file access.
     */
    @Deprecated
    public static void setContext(Context context) {
        if (!(context instanceof Application)) {
            throw new IllegalStateException("Yuntx Context must is application context.");
        }
        getInstance().mContext = context;
        // 设置 Application 上下文 以及沙盒
        RongXinApplicationContext.setContext(context);

        FileAccessor.initFileAccess();
    }


    /**
     * Runs at the start of onLogout, before the state is reset.
     */
    static ECDevice.OnLogoutListener onInnerLogoutListener;

    public static void setOnInnerLogoutListener(ECDevice.OnLogoutListener listener) {
        onInnerLogoutListener = listener;
    }

    public static Context getContext() {
        return getInstance().mContext;
    }

    public static ECDevice.ECConnectState getConnectState(){
        return getInstance().mConnect;
    }

    /**
     * Needs an "error" extra. It is true only when the stored state, not the intent's "state"
     * extra, is CONNECT_SUCCESS and the error is 200, so the -1 validation broadcast gives false.
     */
    public static boolean isLoginSuccess(Intent intent) {
        if (intent == null || !intent.hasExtra("error")) {
            LogUtil.e(TAG, " isLoginSuccess intent is null or error not exits...");
            return false;
        }
        return (getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS && intent
                .getIntExtra("error", 0) == 200);
    }

    public static void setOnConferenceListener(OnConferenceListener onConferenceListener) {
        SDKCoreHelper.onConferenceListener = onConferenceListener;
    }

    public static int getLocalCameraIndex() {
        return cameraIndex;
    }

    public static void setLocalCameraIndex(int index) {
        cameraIndex = index;
    }

    public static int getVideoMode(){
        return videoMoIndex;
    }

    /**
     * Only stored for callers; this class does not use the video mode.
     */
    public static void setVideoMode(int videoModel){
        videoMoIndex = videoModel;
    }

    public boolean getPlayPageIsOpen() {
        return playPageIsOpen.get();
    }

    /**
     * Atomic so the flag can be set and read from different threads; the source argument is only
     * logged.
     */
    private AtomicBoolean playPageIsOpen = new AtomicBoolean(false);

    public void setPlayPageIsOpen(boolean playPageIsOpen, String source) {
        LogUtil.e(TAG, "===setPlayPageIsOpen===" + playPageIsOpen + "=====source==" + source);
        this.playPageIsOpen.set(playPageIsOpen);
    }

}
