/*
 * Client-side singleton that binds ECClientService, wraps the returned binder as an IDispatcher
 * held by DispatchController, and forwards nearly every public SDK call to that controller.
 * initialize binds the service. onServiceConnected then builds the controller, applies any pending
 * switchServerEvn choice, and only after that sets sdkInitialized, which connectTo and shutdown
 * check. Most forwarders first test the controller: with none they log, report error code 170000
 * or return a neutral value, and skip the call. logout records the notify mode that shutdown later
 * reads to decide whether the service is stopped, and shutdown clears the singleton so the next
 * getInstance starts fresh.
 */
package com.yuntongxun.ecsdk.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECClientService;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECCooperateManager;
import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECLiveChatRoomManager;
import com.yuntongxun.ecsdk.ECLiveStreamManager;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECNotifyOptions;
import com.yuntongxun.ecsdk.ECPresenceType;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.IDispatcher;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.PermissionWorker;
import com.yuntongxun.ecsdk.core.platformtools.YuntxApplicationContext;
import com.yuntongxun.ecsdk.core.service.ICallService;
import com.yuntongxun.ecsdk.exception.ECClientException;

public class ECSDKController {

    static final String TAG = ECLogger.getLogger(ECSDKController.class);

    // 本次登录登出通知状态
    private ECDevice.NotifyMode mNotifyMode = ECDevice.NotifyMode.NOT_NOTIFY;

    /**
     * Sandbox choice requested through switchServerEvn, kept here so it can be applied once the
     * service binds.
     */
    private boolean mSandbox = false;
    /**
     * Set by switchServerEvn and cleared by switchEvn, so a pending choice is sent to the
     * controller once, at the next successful bind.
     */
    private boolean mChangeSandbox = false;

    /**
     * 服务连接断开监听接口
     */
    public ECDevice.OnServiceDisConnectListener onServiceDisConnectListener;

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built controller.
     */
    private static volatile ECSDKController sInstance;

    /**
     * Assigned in onServiceConnected. It is null until the first successful bind, and that null is
     * what most methods below treat as "SDK not init".
     */
    DispatchController mDispatchController;

    /**
     * Passed to bindService and later to unbindService in shutdown. reverseInitialize replaces it,
     * and shutdown nulls it.
     */
    private ServiceConnection serviceConnection;
    /**
     * Application context after initialize. It is null before that, after a failed bindService,
     * and after shutdown.
     */
    protected Context context;
    boolean mBound = false;

    /**
     * sdkInitializing runs from the start of initialize until the service connects or the
     * permission check fails. sdkInitialized turns true only once the dispatcher proves available.
     */
    boolean sdkInitialized = false;
    boolean sdkInitializing = false;

    /**
     * Intent extra key under which updateServiceState hands the controller's auth parameters to a
     * restarted ECClientService.
     */
    static final String EXTRA_DEVICES_INFO = "com.yuntongxun.client.impl.ECDevice.DEVICES_INFO";

    /**
     * The unsynchronized first read keeps the common path lock-free. The second check inside the
     * lock stops two threads from each creating an instance.
     */
    public static ECSDKController getInstance() {
        if (sInstance == null) {
            synchronized (ECSDKController.class) {
                if (sInstance == null) {
                    sInstance = new ECSDKController();
                }
            }
        }
        return sInstance;
    }

    /**
     * True only when the last logout asked for IN_NOTIFY; in that case shutdown leaves the service
     * running.
     */
    private boolean inNotifyMode() {
        return mNotifyMode == ECDevice.NotifyMode.IN_NOTIFY;
    }

    /**
     * A null mode is stored as NOT_NOTIFY, so a later shutdown stops the service.
     */
    private void markNotifyMode(ECDevice.NotifyMode notifyMode) {
        mNotifyMode = notifyMode == null ? ECDevice.NotifyMode.NOT_NOTIFY : notifyMode;
    }

    /**
     * Package-private hook to replace the singleton. Passing null makes the next getInstance build
     * a new instance.
     */
    static void setInstance(ECSDKController mInstance) {
        ECSDKController.sInstance = mInstance;
    }

    /**
     * Used by reverseInitialize to log in again with earlier parameters. Null or invalid params
     * are only logged, so no connect listener hears of the failure.
     */
    private void retryConnect(ECInitParams params) {
        if (params == null || !params.validate()) {
            ECLogger.e(TAG, "[retryConnect] params error .");
            return;
        }
        connectTo(params);
    }

    /**
     * Called from onServiceConnected before initController. It forwards a sandbox choice made
     * while no controller existed, and does nothing when no switch is pending.
     */
    final void switchEvn() {
        if(mDispatchController == null){
            ECLogger.e(TAG, "switchServerEvn error , SDK not init.");
            return;
        }
        if(!mChangeSandbox){
            return;
        }
        // Cleared before forwarding so the same choice is not sent again on a later bind.
        mChangeSandbox = false;
        mDispatchController.switchServerEvn(mSandbox);
    }

    /**
     * Called at the end of every connectTo. When the dispatcher is unusable, it starts
     * ECClientService again and attaches the controller's auth parameters under EXTRA_DEVICES_INFO
     * if it has any.
     */
    private void updateServiceState() {
        if(context == null || mDispatchController == null ) {
            return;
        }

        if(!mDispatchController.isDispatcherAvailable()) {
            Intent serviceIntent = new Intent(context, ECClientService.class);
            if(mDispatchController.isAuthAvailable()) {
                serviceIntent.putExtra(EXTRA_DEVICES_INFO, mDispatchController.getAuthParameters());
            }
            // Any failure from startService is swallowed, so connectTo never throws from here.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Login entry point. result starts at 170012 and becomes 200 only when register succeeds. For
     * example, an initialized SDK with params.validate() false keeps 170012, while an
     * uninitialized SDK gives 170000. Any result other than 200 sends CONNECT_FAILED and then
     * onDisconnect(null) to the connect listener.
     */
    public void connectTo(ECInitParams params) {
        int result = 170012;
        // Order matters here: sdkInitialized only becomes true after mDispatchController is
        // assigned, so the short-circuit keeps the second test from touching a null controller.
        if (!this.isInitialized() || !mDispatchController.isDispatcherAvailable()) {
            result = 170000;
            String error = "ECDevice.login() called without a successful call to ECDevice.initial()";
            ECLogger.e(TAG, error);
        } else {
            // params must be non-null on this path; only retryConnect checks for null before
            // calling.
            if (!params.validate()) {
                ECLogger.e(TAG, "init params validate false");
            } else {
                // Listeners from params are installed before register, so the failure branch below
                // can already reach a connect listener supplied in params.
                initDispatchListener(params);
                mDispatchController.initBqmm(params.getAppKey());
                boolean ret = mDispatchController.register(params.toAuthParameters());
                if (ret) {
                    result = 200;
                }
            }
        }

        if (result != 200) {

            ECDevice.OnECDeviceConnectListener connectListener = null;
            // The controller is null when the SDK was never initialized; then no listener is told
            // of the failure.
            if (mDispatchController != null) {
                connectListener = mDispatchController.getConnectListener();
            }
            if (connectListener != null) {
                // The message text is the same for every failure code; only the code tells the
                // cases apart.
                connectListener.onConnectState(ECDevice.ECConnectState.CONNECT_FAILED
                        , ECSDKUtils.buildError(result, "init params validate false"));
                connectListener.onDisconnect(null);
            }
        }
        updateServiceState();
    }

    /**
     * Copies only the non-null listeners from params. A value set earlier through
     * setOnChatReceiveListener, setOnDeviceConnectListener or setPendingIntent therefore survives
     * when params leaves it out.
     */
    protected void initDispatchListener(ECInitParams params) {

        if (params == null) {
            return;
        }

        if (params.getOnChatReceiveListener() != null) {
            mDispatchController.setOnChatReceiveListener(params.getOnChatReceiveListener());
        }

        if (params.getOnDeviceConnectListener() != null) {
            mDispatchController.setOnDeviceConnectListener(params.getOnDeviceConnectListener());
        }

        if (params.getCallPendingIntent() != null) {
            mDispatchController.setPendingIntent(params.getCallPendingIntent());
        }
    }

    /**
     * Asynchronous: it returns right after bindService starts. The outcome arrives later through
     * listener.onInitialized or listener.onError from the ServiceConnection built below.
     */
    @SuppressLint("ObsoleteSdkInt")
    public void initialize(final Context context, final ECDevice.InitListener listener) {
        // A second call while initializing or already initialized is rejected. With no listener it
        // throws instead of reporting.
        if (isInitialized() || isInitializing()) {
            if(listener != null) {
                listener.onError(new RuntimeException("ECDevice" + ".initialize() already called"));
            } else {
                throw new RuntimeException("ECDevice" + ".initialize() already called");
            }
            return;
        }
        int versionCode = Build.VERSION.SDK_INT;
        if (versionCode < 8) {
            if(listener != null) {
                listener.onError(new RuntimeException("ECSDK supports the minimum version 8, the current version : " + versionCode));
            } else {
                throw new RuntimeException("ECSDK supports the minimum version 8, the current version : " + versionCode);
            }
            return;
        }

        // Set before the checks that can fail, so a repeated call is turned away by the guard
        // above. It is reset on permission failure and when the service connects or disconnects.
        sdkInitializing = true;

        try {
            PermissionWorker.checkNormalPermission(context);
            PermissionWorker.checkServiceAttribute(context);
        } catch (Exception ex) {
            ECLogger.printErrStackTrace(TAG, ex, "get Exception on request Permission");
            // Both flags are cleared so initialize can be tried again once the permissions are in
            // place.
            sdkInitializing = false;
            sdkInitialized = false;
            listener.onError(ex);
            return;
        }

        // The application context is kept instead of the caller's, so the binding does not hold on
        // to a short-lived component such as an activity.
        this.context = context.getApplicationContext();

        // 设置全局上下文.
        YuntxApplicationContext.setContext(this.context);
        // 先初始化 ECLogger
        boolean isOpenLog = YuntxApplicationContext.getLoggingSwitch();
        if(isOpenLog) {
            ECLogger.setLevel(0);
            ECLogger.setLevel(YuntxApplicationContext.getJAVALogLevel("LOG_LEVEL_JAVA"));
        } else {
            ECLogger.setLevel(4);
        }

        // One intent is used to bind, start and, on failure, stop the service. It carries
        // is_in_notify_mode as false.
        Intent i = new Intent(this.context, ECClientService.class);
        i.putExtra("is_in_notify_mode", false);
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ECLogger.d(TAG, "onServiceConnected");

                mBound = true;
                sdkInitializing = false;

                // 设置上下文,重启进程后,直接从 context 去进程上下文
                ECSDKController.this.context = YuntxApplicationContext.getContext();
                // Checked because the context is read back from YuntxApplicationContext, which
                // shutdown sets to null.
                if(ECSDKController.this.context == null) {
                    ECLogger.e(TAG, "onServiceConnected error , context null");
                    if(listener != null) {
                        listener.onError(new ECClientException("context null"));
                    }
                    return;
                }

                // Starting the service on top of binding keeps it alive after unbindService until
                // stopService is called, which shutdown does unless in notify mode.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ECSDKController.this.context.startService(i);
                    } else {
                        ECSDKController.this.context.startService(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ECLogger.e(TAG, "start Service Exception:" + e.getMessage());
                }
                // The raw binder is turned into an IDispatcher proxy through the AIDL
                // Stub.asInterface before the controller takes it.
                mDispatchController = DispatchController.getInstance(ECSDKController.this.context);
                mDispatchController.setDispatcher(IDispatcher.Stub.asInterface(service));

                // On success, the pending sandbox switch is applied before initController.
                // sdkInitialized is set before the third-party plugins start and before
                // onInitialized, so code run from those sees an initialized SDK.
                if (mDispatchController.isDispatcherAvailable()) {

                    switchEvn();
                    mDispatchController.initController();
                    ECLogger.d(TAG, "ECSDK initialize ok.");
                    sdkInitialized = true;
                    // 第三方进程唤醒,延时到service 初始化成功后操作
                    mDispatchController.initialThirdPlugin();

                    if(listener != null) {
                        listener.onInitialized();
                    }
                } else {
                    sdkInitialized = false;
                    ECLogger.e(TAG, "[onServiceDisconnected] mDispatcher: null");
                    // Read before the manual onServiceDisconnected call below, which destroys the
                    // controller.
                    String error = mDispatchController.getInitDetailMessage();
                    // unbindService throws IllegalArgumentException for a connection that is not
                    // registered. That is ignored so the stop and the error report still run.
                    try {
                        ECSDKController.this.context.unbindService(this);
                    } catch (IllegalArgumentException e) { }
                    ECSDKController.this.context.stopService(i);
                    // Called directly to reuse its cleanup: flags reset, controller destroyed,
                    // disconnect listener notified.
                    onServiceDisconnected(name);
                    if(listener != null) {
                        listener.onError(new ECClientException(error));
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Runs when the bound service is lost and on the failed-dispatcher path above.
                // Every flag is cleared, so isInitialized reports false and initialize may run
                // again.
                mBound = false;
                sdkInitializing = false;
                sdkInitialized = false;
                if (mDispatchController != null) {
                    mDispatchController.destroy();
                }
                ECLogger.d(TAG, "onServiceDisconnected %s", name);
                // Fires for a real service loss as well as for a dispatcher that proved unusable
                // right after connecting.
                if (onServiceDisConnectListener != null) {
                    onServiceDisConnectListener.onServiceDisConnect();
                    ECLogger.d(TAG, "post onServiceDisconnected event");
                }
            }
        };

        // A false return, for example when ECClientService is not declared in the manifest, drops
        // the context. It is reported only if a listener was given.
        if (this.context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE)) {
            ECLogger.d(TAG, "prepare dispatcher / bind core service");
        } else {
            this.context = null;
            if(listener != null) {
                listener.onError(new RuntimeException("Failed to start ECClientService.  Please ensure it is declared in AndroidManifest.xml"));
            }
        }
    }

    /**
     * True only between a successful onServiceConnected or reverseInitialize and the next
     * disconnect or shutdown.
     */
    public boolean isInitialized(){
        return this.sdkInitialized;
    }

    boolean isInitializing() {
        return this.sdkInitializing;
    }

    /**
     * Without a controller, the listener gets error 170000 and a null info; otherwise the request
     * is forwarded unchanged.
     */
    public void getPersonInfo(String account, ECDevice.OnGetPersonInfoListener listener) {
        if(mDispatchController == null) {
            if(listener != null) {
                listener.onGetPersonInfoComplete(ECSDKUtils.buildError(170000), null);
            }
            ECLogger.e(TAG, "getPersonInfo error"+" , "+"SDK not init.");
            return;
        }
        mDispatchController.getPersonInfo(account, listener);
    }

    /**
     * Same guard as getPersonInfo, but the failed callback passes an empty string.
     */
    public void getUsersState(String[] contacts, ECDevice.OnGetUsersStateListener listener) {
        if(mDispatchController == null) {
            if(listener != null) {
                listener.onGetUsersState(ECSDKUtils.buildError(170000), "");
            }
            ECLogger.e(TAG, "getUserState error"+" , "+"SDK not init.");
            return;
        }
        mDispatchController.getUsersState(contacts, listener);
    }

    /**
     * Before init, the listener is dropped rather than queued. Passing it in ECInitParams lets
     * connectTo install it instead.
     */
    public void setOnChatReceiveListener(OnChatReceiveListener onChatReceiveListener) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setOnChatReceiveListener error"+" , "+"SDK not init.");
            return;
        }
        mDispatchController.setOnChatReceiveListener(onChatReceiveListener);
    }


    /**
     * The manager getters return null until the first bind creates the controller, so callers must
     * check.
     */
    public ECChatManager getECChatManager() {
        if(mDispatchController == null) return null;
        return mDispatchController.getECChatManager();
    }
    public ECCooperateManager getCooperateManager() {
        if(mDispatchController == null) return null;
        return mDispatchController.getCooperateManager();
    }

    public ECGroupManager getECGroupManager() {
        if(mDispatchController == null) return null;
        return mDispatchController.getECGroupManager();
    }

    /**
     * With no controller, the listener gets onLogout at once, as if logout had finished, and no
     * notify mode is recorded.
     */
    public void logout(ECDevice.NotifyMode notifyMode, ECDevice.OnLogoutListener listener) {
        if(mDispatchController == null) {
            if(listener != null) {
                listener.onLogout();
            }
            return;
        }
        // Recorded before forwarding so a shutdown after this logout knows whether to keep the
        // service.
        markNotifyMode(notifyMode);
        mDispatchController.logout(notifyMode, listener);
    }

    public void logoutForResult(ECDevice.NotifyMode notifyMode,
            ECDevice.OnLogoutResultListener listener) {
        if(mDispatchController == null) {
            if(listener != null) {
                listener.onLogout(170000, "");
            }
            return ;
        }
        markNotifyMode(notifyMode);
        mDispatchController.logoutForResult(notifyMode, listener);
    }

    public void publishPresence(ECPresenceType presenceType, ECDevice.OnSetPresenceListener listener) {
        if(mDispatchController == null) {
            if(listener != null) {
                listener.onSetPresence(ECSDKUtils.buildError(170000));
            }
            ECLogger.e(TAG, "publishPresence error"+" , "+"SDK not init.");
            return;
        }

        mDispatchController.publishPresence(presenceType, listener);
    }

    /**
     * Re-attaches this instance to an already running service binder without going through
     * initialize. It expects mDispatchController to exist, since it is dereferenced directly. With
     * a usable dispatcher it binds again, only to track mBound and reset on disconnect, then logs
     * in with params. Otherwise it logs the service's init error and leaves both flags false.
     */
    void reverseInitialize(final Context context, IDispatcher service, ECInitParams params) {
        sdkInitialized = true;
        this.context = context;
        mDispatchController.setDispatcher(service);
        if (mDispatchController.isDispatcherAvailable()) {
            // Lighter than the connection in initialize: connecting only sets mBound.
            // Disconnecting resets the flags and destroys the controller but does not call
            // onServiceDisConnectListener.
            serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    mBound = true;
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mBound = false;
                    sdkInitializing = false;
                    sdkInitialized = false;
                    if (mDispatchController != null)
                        mDispatchController.destroy();
                }
            };

            Intent i = new Intent(context, ECClientService.class);
            if (!context.bindService(i, serviceConnection,
                    Context.BIND_AUTO_CREATE)) {
                ECLogger.e(TAG, "Failed to re-initialize SDK: could not bind to service");
                // Invoked by hand so a failed bind leaves the same state as a lost service: flags
                // false, controller destroyed.
                serviceConnection.onServiceDisconnected(new ComponentName(context, ECClientService.class));
                serviceConnection = null;
                return;
            }
            sdkInitializing = false;
            sdkInitialized = true;
            // retryConnect validates params first, so null or invalid params leave the SDK
            // initialized but not logged in.
            retryConnect(params);
        } else {
            try {
                String initError = service.getInitError();
                ECLogger.e(TAG, "Failed to re-initialize SDK: %s", initError == null ? "(unknown error)" : initError);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // sdkInitialized was set true on entry, so this makes sdkInitializing false; both
            // flags end false.
            sdkInitializing = !sdkInitialized;
            sdkInitialized = false;
        }
    }


    /**
     * Acts only when isInitialized is true. While initializing, or before initialize, it only logs
     * a warning and returns, leaving a bind in progress alone.
     */
    public void shutdown() {
        if (!isInitialized()) {
            if (!isInitializing()) {
                ECLogger.w(TAG, "ECSDK.unInitial() called before ECSDK.initialize() has finished");
            } else {
                ECLogger.w(TAG, "ECSDK.unInitial() called before ECSDK.initialize()");
            }
            return;
        }

        try {
            // The controller is destroyed before unbinding. Any exception in this block is logged,
            // and the field resets below still happen.
            mDispatchController.destroy();
            if(context != null) {
                try {
                    context.unbindService(serviceConnection);
                } catch (IllegalArgumentException e) { }
                // Cleared here directly, because unbinding from the client side does not deliver
                // onServiceDisconnected.
                mBound = false;

                // 直接关闭服务,不删除保持链接
                if(!inNotifyMode()) {
                    // A fresh explicit intent to the same component is enough for stopService. In
                    // IN_NOTIFY mode this step is skipped and the service keeps running.
                    Intent i = new Intent(context, ECClientService.class);
                    context.stopService(i);
                }

            }
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception");
        }

        serviceConnection = null;
        sdkInitializing = false;
        sdkInitialized = false;
        context = null;

        YuntxApplicationContext.setContext(null);
        // Dropping the singleton makes the next getInstance build a fresh instance with the
        // default notify mode and sandbox flags. Anyone still holding this reference keeps a
        // shut-down object.
        sInstance = null;
    }

    public void setOnDeviceConnectListener(
            ECDevice.OnECDeviceConnectListener listener) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setOnDeviceConnectListener error"+" , "+"SDK not init.");
            return;
        }
        mDispatchController.setOnDeviceConnectListener(listener);
    }

    /**
     * Stored on this instance with no controller needed, so it may be set before initialize.
     */
    public void setOnServiceDisConnect(
            ECDevice.OnServiceDisConnectListener listener) {
        onServiceDisConnectListener = listener;
    }

    /**
     * On failure, the listener gets error 170000 and 0 as its second argument.
     */
    public void setPersonInfo(PersonInfo personInfo, ECDevice.OnSetPersonInfoListener listener) {
        if(mDispatchController == null) {

            if(listener != null) {
                listener.onSetPersonInfoComplete(ECSDKUtils.buildError(170000), 0);
            }
            ECLogger.e(TAG, "setPersonInfo error , SDK not init.");
            return;
        }
        mDispatchController.setPersonInfo(personInfo, listener);
    }

    /**
     * false comes back both when media is unsupported and when the SDK is not initialized.
     */
    public boolean isSupportMedia() {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "isSupportMedia error , SDK not init.");
            return false;
        }
        return mDispatchController.isSupportMedia();
    }

    public void setCurrentDeviceType(ECDevice.AndroidDeviceType deviceType) {

        if(mDispatchController == null) {
            ECLogger.e(TAG, "enabled error , SDK not init.");
            return;
        }
        mDispatchController.setCurrentDeviceType(deviceType);
    }

    /**
     * OFFLINE covers both a missing controller and a controller that reports it is not online.
     */
    public ECDevice.ECDeviceState getOnlineState() {
        if(mDispatchController != null && mDispatchController.isOnline()) {
            return ECDevice.ECDeviceState.ONLINE;
        }
        return ECDevice.ECDeviceState.OFFLINE;
    }

    public void setOnlineSubState(final ECDevice.ECPresenceMode presenceMode, ECDevice.OnSetPresenceListener listener) {

        if(mDispatchController == null) {
            if(listener != null) {
                listener.onSetPresence(ECSDKUtils.buildError(170000));
            }
            ECLogger.e(TAG, "setOnlineState error , SDK not init.");
            return;
        }
        mDispatchController.setOnlineSubState(presenceMode, listener);
    }

    /**
     * Before initialize this only logs; the domain and version are not kept for later.
     */
    public void setPrivateCloud(String domain, String version) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setPrivateCloud error , SDK not init.");
            return;
        }
        mDispatchController.setPrivateCloud(domain, version);
    }

    public void setPendingIntent(PendingIntent intent) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setPendingIntent error , SDK not init.");
            return;
        }
        mDispatchController.setPendingIntent(intent);
    }

    public void setAudioMode(final int audioMode) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "enabled error , SDK not init.");
            return;
        }
        mDispatchController.setMode(audioMode);
    }

    public ECVoIPCallManager getECVoIPCallManager() {
       return mDispatchController == null ? null : mDispatchController.getECVoIPCallManager();
    }

    public ECVoIPSetupManager getECVoIPSetupManager() {
        return mDispatchController == null ? null : mDispatchController.getECVoIPSetupManager();
    }

    public ICallService getCallService() {
        return mDispatchController == null ? null : mDispatchController.getCallService();
    }

    /**
     * Two overloads: one takes a MuteType for a sender, the other a boolean flag for a groupId.
     * Neither calls the listener when the SDK is not initialized.
     */
    public void setMuteNotification(String sender
            , ECDevice.MuteType muteType, ECDevice.OnSetDisturbListener listener) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "sdk has not initialed");
            return;
        }
        mDispatchController.setMuteNotification(sender, muteType, listener);
    }

    public void setMuteNotification(String groupId
            , boolean notifyFlag, ECDevice.OnSetDisturbListener listener) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "sdk has not initialed");
            return;
        }
        mDispatchController.setMuteNotification(groupId, notifyFlag, listener);
    }

    /**
     * completeListener is not called before init; only a log line is written.
     */
    public void setPushDisplayDetail(int pushDisplayStyle, ECDevice.OnSetPushDisplayCompleteListener completeListener) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setPushDisplayDetail error , SDK not init.");
            return;
        }
        mDispatchController.setPushDisplayDetail(pushDisplayStyle,completeListener);
    }

    public void getOnlineMultiDevice(ECDevice.OnGetOnlineMultiDeviceListener listener) {
        if (mDispatchController == null) {
            if (listener != null) {
                listener.onGetOnlineMultiDevice(
                        ECSDKUtils.buildError(170000));
            }
            ECLogger.e(TAG, "publishPresence error"
                    + " , " + "SDK not init.");
            return;
        }

        mDispatchController.getOnlineMultiDevice(listener);
    }

    public void reportHuaWeiToken(String pushToken) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "sdk has not initialed");
            return;
        }
        mDispatchController.reportHuaWeiToken(pushToken);
    }

    public void setDeviceInfo(String deviceInfo) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setDeviceInfo error , SDK not init.");
            return;
        }
        mDispatchController.setDeviceInfo(deviceInfo);
    }

    public void setAppInfo(String appInfo) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setAppInfo error , SDK not init.");
            return;
        }
        mDispatchController.setAppInfo(appInfo);
    }

    public void setAndroidFrontToBack(boolean frontToBack) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setAndroidFrontToBack error , SDK not init.");
            return;
        }
        mDispatchController.setAndroidFrontToBack(frontToBack);
    }

    public void setCycleKeepAlive(boolean status) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setCycleKeepAlive error , SDK not init.");
            return;
        }
        mDispatchController.setCycleKeepAlive(status);
    }

    public void setNotifyOptions(ECNotifyOptions builder) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setNotificationBuilder error , SDK not init.");
            return;
        }
        mDispatchController.setNotifyOptions(builder);
    }

    public void setLog(ECDevice.OnLogInfoListener onLogInfo) {
        if(mDispatchController == null) {
            ECLogger.e(TAG, "setOnDeviceConnectListener error"+" , "+"SDK not init.");
            return;
        }
        mDispatchController.setOnLog(onLogInfo);
    }

    public void setPullAllVersionRule(boolean result){
        if(mDispatchController == null) {
            ECLogger.e(TAG, "enabled error"+" , "+"SDK not init.");
            return;
        }
        mDispatchController.setPullAllVersionRule(result);
    }
    /**
     * The setters from here through setMediaPacketTimeout return silently before init, with no log
     * and no stored value.
     */
    public void setMessageRunOnUI(boolean isRunOnUI) {
        if (mDispatchController == null) {
            return;
        }
        mDispatchController.setMessageRunOnUI(isRunOnUI);
    }

    public void setTimeOutAckResp(int interval, int totalnum) {
        if (mDispatchController == null) {
            return;
        }
        mDispatchController.setTimeOutAckResp(interval, totalnum);
    }

    public void setKeepAliveTimeout(int climSec, int climTimeout) {
        if(mDispatchController == null) {
            return;
        }
        mDispatchController.setKeepAliveTimeout(climSec, climTimeout);
    }

    public void setTimeOutFileResp(int timeoutFile) {
        if(mDispatchController == null) {
            return;
        }
        mDispatchController.setTimeOutFileResp(timeoutFile);
    }

    public void setMediaPacketTimeout(int nMinutes) {
        if(mDispatchController == null) {
            return;
        }
        mDispatchController.setMediaPacketTimeout(nMinutes);
    }

    public void reportDeviceTokenForce(String pushToken){
        if(mDispatchController == null) {
            ECLogger.e(TAG, "sdk has not initialed");
            return;
        }
        mDispatchController.reportDeviceTokenForce(pushToken);
    }

    /**
     * As with enableSecureTansport and setNetworkProxy, -1 marks a missing controller; any other
     * value comes from the controller.
     */
    public int setHttpsPort(int httpsPort1, int httpsPort2, int httpsPort3){
        if(mDispatchController == null) {
            ECLogger.e(TAG, "sdk has not initialed");
            return -1;
        }
        return mDispatchController.setHttpsPort(httpsPort1, httpsPort2, httpsPort3);
    }

    /**
     * Before init this returns an empty string, not null.
     */
    public String queryErrorDescribe(int errorCode){
        if(mDispatchController == null) {
            ECLogger.e(TAG, "sdk has not initialed  ");
            return "";
        }
        return mDispatchController.queryErrorDescribe(errorCode);
    }

    public int enableSecureTansport(boolean chatMessageEncrypt, boolean enableSslPinning, boolean autoCheckSslFlag){
        if(mDispatchController == null) {
            ECLogger.e(TAG, "sdk has not initialed");
            return -1;
        }
        return mDispatchController.enableSecureTansport(chatMessageEncrypt, enableSslPinning, autoCheckSslFlag);
    }

    public ECLiveStreamManager getLiveStreamManager(){
        if(mDispatchController == null) {
            return null;
        }
        return mDispatchController.getLiveStreamManager();
    }

    public String getDataMap(){
        if(mDispatchController != null){
            return mDispatchController.getDataMap();
        }else{
            return "";
        }
    }

    /**
     * Unlike the other setters, the choice is stored before the null check. Example:
     * switchServerEvn(true) before initialize sets mSandbox and mChangeSandbox to true and logs;
     * onServiceConnected then calls switchEvn, which clears the flag and forwards true. After
     * init, the value is forwarded now and also marked pending, so a later bind of this instance
     * sends it again.
     */
    public void switchServerEvn(boolean evn) {
        this.mSandbox = evn;
        mChangeSandbox = true;
        if(mDispatchController == null) {
            ECLogger.e(TAG, "switchServerEvn error , SDK not init.");
            return;
        }
        mDispatchController.switchServerEvn(evn);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setPermissionCheckEnable() {
    }

    public ECMeetingManager getECMeetingManager(){
        if(mDispatchController == null) return null;
        return mDispatchController.getECMeetingManager();

    }

    public ECDeskManager getECDeskManager(){
        if(mDispatchController == null) return null;
        return mDispatchController.getECDeskManager();
    }

    public ECConferenceManager getECShareMeetingManager() {
        if(mDispatchController == null) return null;
        return mDispatchController.getECShareMeetingManager();
    }

    /**
     * isOpen and level are passed through unchanged; before init nothing is stored.
     */
    public void setCLog(boolean isOpen, int level){
        if(mDispatchController == null) {
            ECLogger.e(TAG, "sdk has not initialed");
            return;
        }
        mDispatchController.setCLog(isOpen,  level);
    }

    public int setNetworkProxy(String ipAddress, int port, int proxyType, String username, String password,int timeoutSec){
        if(mDispatchController == null) {
            ECLogger.e(TAG, "sdk has not initialed");
            return -1;
        }
        return mDispatchController.setNetworkProxy(ipAddress,port,proxyType,username,password,timeoutSec);
    }

    public void setInternalDNS1(int dns , String port, int idc, boolean inNet){
        if(mDispatchController == null) {
            ECLogger.e(TAG, "sdk has not initialed  SetInternalDNS1");
            return;
        }
        mDispatchController.setInternalDNS1(dns,port,idc,inNet);
    }

    /**
     * Unlike the other manager getters, this one logs before returning null.
     */
    public ECLiveChatRoomManager getECLiveChatRoomManager() {
        if(mDispatchController == null){
            ECLogger.e(TAG, "return null ,please init sdk first");
            return null;
        }
        return mDispatchController.getECLiveChatRoomManager();

    }

    public android.content.Context getContext() {
        return context;
    }
}
