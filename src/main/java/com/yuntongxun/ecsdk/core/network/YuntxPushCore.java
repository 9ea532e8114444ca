/*
 * Keeps the push core's process-wide state in one lazily created instance that callers reach only
 * through static methods. That state is the application context, the package name, the handler,
 * the audio helpers, the service stubs, the video renderers and the device state. Read-only
 * settings come from three places: the package manifest's meta-data, per-account
 * SharedPreferences, and numbered keys in ConfigFileStorage. Callers are expected to set the
 * context and package name first, because the lazy helpers, the preference lookups and the
 * meta-data readers all build on them. destroy releases the stubs and clears the references but
 * keeps the instance, so later setters fill that same object again.
 */
package com.yuntongxun.ecsdk.core.network;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.booter.CoreServiceHelper;
import com.yuntongxun.ecsdk.core.CustomerServiceStub;
import com.yuntongxun.ecsdk.core.ECCoreControlManager;
import com.yuntongxun.ecsdk.core.base.ECAudioManager;
import com.yuntongxun.ecsdk.core.base.im.AudioRecordManager;
import com.yuntongxun.ecsdk.core.base.sound.RingPlayer;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.CCPHandler;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.CallSetupServiceStub;
import com.yuntongxun.ecsdk.core.service.ChatServiceStub;
import com.yuntongxun.ecsdk.core.service.CooperServiceStub;
import com.yuntongxun.ecsdk.core.service.GroupServiceStub;
import com.yuntongxun.ecsdk.core.service.ILiveChatRoom;
import com.yuntongxun.ecsdk.core.service.IShareMeetingProxy;
import com.yuntongxun.ecsdk.core.service.LiveServiceRPC;
import com.yuntongxun.ecsdk.core.service.LiveStreamServiceStub;
import com.yuntongxun.ecsdk.core.service.MeetingServiceStub;
import com.yuntongxun.ecsdk.core.service.ShareMeetingProxyImpl;
import com.yuntongxun.ecsdk.core.service.VideoCaptureStub;
import com.yuntongxun.ecsdk.core.service.VoIPServiceStub;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.core.storage.ConfigFileStorage;
import com.yuntongxun.ecsdk.core.voip.ViESurfaceRenderer;

import java.util.HashMap;

/**
 * 推送核心的全局单例，保存应用上下文与各服务对象
 */
public class YuntxPushCore {

    public static int connectCode;

    /**
     * 模块日志TAG
     */
    private static final String TAG = ECLogger.getLogger(YuntxPushCore.class);
    /**
     * 是否已经初始化SDK
     */
    private static boolean hasInit = false;
    
    public static boolean mAlarmInit = false;
    
    /**
     * Starts as true and changes only when initRemote runs with a context set.
     */
    public static boolean mRemote = true;
    
    /**
     * Built on first use by getAudioManager and not cleared by destroy, so it keeps the context it
     * was created with.
     */
    private ECAudioManager mAudioManager;
    
    /**
     * Leaves mRemote unchanged when no context is set yet, so call setContext and setPackageName
     * first.
     */
    public static void initRemote() {
    	if(getContext() == null) {
    		return;
    	}
        // The result comes from ECSDKUtils.isProcessRunning, given the package name followed by a
        // colon; in Android, a colon after the package name is the form used for an app's private
        // extra processes.
        mRemote = ECSDKUtils.isProcessRunning(getContext(), getPackageName() + ":");
    }
    

    public static void init() {
    }

    /**
     * Created on the first call to any static accessor and never reset to null, so every accessor,
     * destroy included, works on this one object after that.
     */
    private static YuntxPushCore sInstance;

    private YuntxPushCore() {
    }

    /**
     * Only logs when nothing has been created yet. Otherwise it drops the plain references first,
     * then calls destroy on each service object that is present before nulling it.
     */
    public static void destroy() {
        if(sInstance == null) {
            ECLogger.e(TAG, "Push Core already released.");
            return;
        }
        // Set back to false here; in this class the flag is written nowhere else.
        hasInit = false;
        sInstance.mContext = null;
        sInstance.mPackageName = null;
        sInstance.mAutoAuth = null;
        sInstance.mhHandler = null;
        sInstance.mServiceCallback = null;
        sInstance.mDeviceState = null;
        
        // Each service is destroyed only when present, so calling destroy twice does not call
        // destroy on the stubs a second time.
        if(sInstance.mChatService != null) {
        	sInstance.mChatService.destroy();
        	sInstance.mChatService = null;
        }
        
        if(sInstance.mGroupServiceStub != null) {
        	sInstance.mGroupServiceStub.destroy();;
        	sInstance.mGroupServiceStub = null;
        }
        
        if(sInstance.mCallStub != null) {
            sInstance.mCallStub.destroy();
            sInstance.mCallStub = null;
        }
        // The call setup stub, the video capture stub and the record manager are only unlinked
        // here; no destroy call is made on them.
        sInstance.mCallSetupServiceStub = null;
        if(sInstance.mRender != null) {
            sInstance.mRender.clear();;
            sInstance.mRender = null;
        }
        sInstance.mVideoCaptureStub = null;
        sInstance.mRecordManager = null;
        
        if(sInstance.sMeetingServiceStub != null) {
            sInstance.sMeetingServiceStub.destroy();;
            sInstance.sMeetingServiceStub = null;
        }
      
        if(sInstance.mCustomerServiceStub != null) {
            sInstance.mCustomerServiceStub.destroy();
            sInstance.mCustomerServiceStub = null;
        }
        
        // mCooperInit goes back to false inside this branch, which keeps it matching
        // setCooperServiceStub, where it is true only for a non-null stub.
        if (sInstance.mCooperServiceStub != null) {
            sInstance.mCooperServiceStub.destroy();
            sInstance.mCooperServiceStub = null;
            sInstance.mCooperInit = false;
        }
        
        if (sInstance.mLiveStreamServiceStub != null) {
        	// 销毁直播
        	sInstance.mLiveStreamServiceStub.destory();
        	sInstance.mLiveStreamServiceStub = null;
        }
        
        if(sInstance.mShareMeetingProxy != null) {
            sInstance.mShareMeetingProxy.destory();;
            sInstance.mShareMeetingProxy = null;
        }
        ECLogger.d(TAG, "Push Core release.");
    }

    /**
     * Lazy creation on first use; every public static method goes through this.
     */
    private static YuntxPushCore getInstance() {
        if(sInstance == null) {
            sInstance = new YuntxPushCore();
        }
        return sInstance;
    }

    private YuntxAutoAuth mAutoAuth;
    private VideoCaptureStub mVideoCaptureStub;
    private CCPHandler mhHandler;

    private AudioRecordManager mRecordManager;

    public static CCPHandler getHandler() {
        return getInstance().mhHandler;
    }

    public static void setHandler(CCPHandler hander) {
        getInstance().mhHandler = hander;
    }
    public static void setAutoAuth(YuntxAutoAuth auth) {
        getInstance().mAutoAuth = auth;
    }

    public static YuntxAutoAuth getAutoAuth() {
        return getInstance().mAutoAuth;
    }

    /**
     * 全局应用上下文
     */
    private Context mContext;

    private String mPackageName;

    /**
     * Returns null until setPackageName is called. The meta-data readers, getPreferences and
     * initRemote all build names from this value.
     */
    public static String getPackageName() {
        return getInstance().mPackageName;
    }

    public static void setPackageName(String packageName) {
        getInstance().mPackageName = packageName;
    }

    /**
     * 设置应用上下文
     * @param context
     */
    public static void setContext(Context context) {
        getInstance().mContext = context;
    }

    public static Context getContext() {
        return getInstance().mContext;
    }

    private RingPlayer mRingPlayer;

    public static void setRingPlayer(RingPlayer player) {
        getInstance().mRingPlayer = player;
    }

    /**
     * Creates the player on first use with the current context, so a null context at that moment
     * is passed into the RingPlayer constructor as it is.
     */
    public static RingPlayer getRingPlayer() {
        if(getInstance().mRingPlayer == null) {
            getInstance().mRingPlayer = new RingPlayer(getContext());
        }
        return getInstance().mRingPlayer;
    }

    /**
     * Same lazy pattern as getRingPlayer: the first call builds the manager from the context set
     * at that time.
     */
    public static ECAudioManager getAudioManager() {
    	if(getInstance().mAudioManager == null) {
    		getInstance().mAudioManager = new ECAudioManager(YuntxPushCore.getContext());
    	}
    	return getInstance().mAudioManager;
    }

    /**
     * commit writes to disk synchronously before returning, so a read right after sees the new
     * value.
     */
    public static void markNotifyMode(boolean inNotifyMode) {
    	YuntxPushCore.getNotifyKeyPref().edit().putBoolean("is_in_notify_mode", inNotifyMode).commit();
    }

    public static void markNotifyVer(int version) {
    	YuntxPushCore.getNotifyKeyPref().edit().putInt("is_in_notify_version", version).commit();
    }

    /**
     * Returns def when no version has been stored for the current account's store yet.
     */
    public static int getNotifyVer(int def) {
    	return YuntxPushCore.getNotifyKeyPref().getInt("is_in_notify_version", def);
    }

    /**
     * Defaults to true when the current account's store has never been marked.
     */
    public static boolean inNotifyMode() {
    	return YuntxPushCore.getNotifyKeyPref().getBoolean("is_in_notify_mode", true);
    }

    private static SharedPreferences getDefaultNotifyKeyPref() {
    	return YuntxPushCore.getContext().getSharedPreferences("notify_key_pref_no_account", CoreServiceHelper.getSpMode());
    }

    /**
     * Requires a context; getContext is used without a null check, so calling this before
     * setContext throws NullPointerException.
     */
    public static SharedPreferences getNotifyKeyPref() {
        // The store is chosen per account: the name is "notify_key_pref" followed by the login
        // name, so account "u100" reads "notify_key_pref" + "u100". The account is UserAgent's
        // when it is ready, kept in the no-account store; before that the kept one is used.
        String account = YuntxPushCore.getDefaultNotifyKeyPref().getString("login_sdk_username", "");
        // The remembered name is replaced only when UserAgent is ready, has a non-empty id and
        // that id differs from it. This skips a disk write on every call and keeps the last
        // account after the agent stops being ready.
        if(UserAgent.isReady() && !ECSDKUtils.isNullOrNil(UserAgent.getUserid())
                && !UserAgent.getUserid().equals(account)) {
            account = UserAgent.getUserid();
            YuntxPushCore.getDefaultNotifyKeyPref().edit().putString("login_sdk_username", account).commit();
        }
    	String preferenceName = "notify_key_pref" + account;
        return YuntxPushCore.getContext().getSharedPreferences(preferenceName, CoreServiceHelper.getSpMode());
    }

    private PendingIntent mCallIntent;

    public static void setCallIntent(PendingIntent intent) {
        getInstance().mCallIntent = intent;
    }

    public static PendingIntent getCallIntent() {
        return getInstance().mCallIntent;
    }

    private VoIPServiceStub mCallStub;
    private CallSetupServiceStub mCallSetupServiceStub;
    private ChatServiceStub mChatService;
    private GroupServiceStub mGroupServiceStub;
    private MeetingServiceStub sMeetingServiceStub;
    protected ShareMeetingProxyImpl mShareMeetingProxy;
    private CustomerServiceStub mCustomerServiceStub;
    /**
     * Maps an account to its video renderer. destroy sets it to null, which is why every render
     * method checks for null first.
     */
    private HashMap<String, ViESurfaceRenderer> mRender = new HashMap<String, ViESurfaceRenderer>();
    private IServiceCallback mServiceCallback;
    /**
     * isOnline is true only for ONLINE; any other state, including this OFFLINE default, counts as
     * not online.
     */
    private ECDevice.ECDeviceState mDeviceState = ECDevice.ECDeviceState.OFFLINE;
    protected CooperServiceStub mCooperServiceStub;
    /**
     * Mirrors whether a cooper stub is set: setCooperServiceStub writes true for a non-null stub
     * and false for null.
     */
    protected boolean mCooperInit = false;
    protected LiveServiceRPC mLiveChatRoom;
    protected LiveStreamServiceStub mLiveStreamServiceStub;

    public static void setCallServiceStu(VoIPServiceStub callStub) {
        getInstance().mCallStub = callStub;
    }

    public static VoIPServiceStub getCallServiceStub() {
        return getInstance().mCallStub;
    }

    public static void setCallSetupServiceStub(CallSetupServiceStub callSetup) {
        ECLogger.d("demo_user", "setCallSetupServiceStub");
        getInstance().mCallSetupServiceStub = callSetup;
    }

    public static CallSetupServiceStub getCallSetupServiceStub() {
        return getInstance().mCallSetupServiceStub;
    }

    public static void setVideoCaptureStub(VideoCaptureStub captureStub) {
        getInstance().mVideoCaptureStub = captureStub;
    }

    public static VideoCaptureStub getVideoCaptureStub() {
        return getInstance().mVideoCaptureStub;
    }



    public static void setRecordManager(AudioRecordManager recordManager) {
        getInstance().mRecordManager = recordManager;
    }

    public static AudioRecordManager getRecordManager() {
        return getInstance().mRecordManager;
    }

    public static void setChatService(ChatServiceStub chatService) {
        getInstance().mChatService = chatService;
    }

    public static ChatServiceStub getChatService() {
        return getInstance().mChatService;
    }

    public static void setGroupServiceStub(GroupServiceStub stub) {
        getInstance().mGroupServiceStub = stub;
    }

    public static GroupServiceStub getGroupServiceStub() {
        return getInstance().mGroupServiceStub;
    }

    public static void setMeetingServiceStub(MeetingServiceStub stub) {
        ECLogger.d("demo_user", "setCallmeetingServiceStub");
        getInstance().sMeetingServiceStub = stub;
    }

    public static MeetingServiceStub getMeetingService() {
        return getInstance().sMeetingServiceStub;
    }



    
    public static IShareMeetingProxy getShareMeetingService() {
        return getInstance().mShareMeetingProxy;
    }
    
    public static void setShareMeetingServiceStub(ShareMeetingProxyImpl stub) {
        getInstance().mShareMeetingProxy = stub;
    }

    public static void setCustomerServiceStub(CustomerServiceStub stub) {
        getInstance().mCustomerServiceStub = stub;
    }

    public static CustomerServiceStub getCustomerServiceStub() {
        return getInstance().mCustomerServiceStub;
    }

    /**
     * Recreates the map when destroy has nulled it. Putting an existing account replaces its
     * renderer without calling deleteRender on the old one.
     */
    public static void setSurfaceRenderer(String account ,ViESurfaceRenderer render) {
        if(getInstance().mRender == null) {
            getInstance().mRender = new HashMap<String, ViESurfaceRenderer>();
        }
        getInstance().mRender.put(account, render);
    }

    /**
     * Returns null both when the map is gone and when no renderer is stored for the account.
     */
    public static ViESurfaceRenderer getSurfaceRenderer(String account) {
        if(getInstance().mRender == null) {
            return null;
        }
        return getInstance().mRender.get(account);
    }
    
    /**
     * Calls deleteRender on each non-null renderer before emptying the map, because HashMap allows
     * null values.
     */
    public static void clearRender() {
        if(getInstance().mRender == null) {
            return;
        }
        for (ViESurfaceRenderer render : getInstance().mRender.values()) {
            if(render != null) {
                render.deleteRender();
            }
          }
        getInstance().mRender.clear();
    }

    /**
     * Does nothing when the map is gone or has no key for the account. For a stored renderer it
     * calls deleteRender on it.
     */
    public static void deleteRender(String account) {
        if(getInstance().mRender == null) {
            return;
        }
        if (!getInstance().mRender.containsKey(account)) {
            return;
        }
        ViESurfaceRenderer render = getInstance().mRender.get(account);
        if(render != null) {
            render.deleteRender();
        }
    }
    public static void setServiceCallback(IServiceCallback callback) {
        getInstance().mServiceCallback = callback;
    }
    public static IServiceCallback getServiceCallback() {
        return getInstance().mServiceCallback;
    }
    /**
     * Lets callers check for a callback before using getServiceCallback, which returns null until
     * one is set and again after destroy.
     */
    public static boolean isServiceCallbackAvailable() {
        return getInstance().mServiceCallback != null;
    }

    public static void setDeviceState(ECDevice.ECDeviceState deviceState) {
        getInstance().mDeviceState = deviceState;
    }
    public static boolean isOnline() {
        return getInstance().mDeviceState == ECDevice.ECDeviceState.ONLINE;
    }

    /**
     * Storing null also turns isCooperReady to false.
     */
    public static void setCooperServiceStub(
        CooperServiceStub cooperServiceStub) {
        getInstance().mCooperServiceStub = cooperServiceStub;
        getInstance().mCooperInit = cooperServiceStub != null;
    }

    public static CooperServiceStub getCooperServiceStub() {
        return getInstance().mCooperServiceStub;
    }
    
    public static boolean isCooperReady() {
    	return getInstance().mCooperInit;
    }

    public static ILiveChatRoom getLiveChatRoom() {
        return getInstance().mLiveChatRoom;
    }
    public static void setLiveChatRoom(LiveServiceRPC liveService) {
        getInstance().mLiveChatRoom = liveService;
    }
    
    /**
     * Returns the LOG_PATH meta-data string from the manifest of the package named by
     * getPackageName. It returns an empty string when there is no context, no meta-data bundle, or
     * the package is not found.
     */
    public static String getFilePath() {
        if(getInstance().mContext == null) {
            return "";
        }
        Context context = getInstance().mContext;
        try {
            final PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(YuntxPushCore.getPackageName(),
                PackageManager.GET_META_DATA);
            if(applicationInfo == null || applicationInfo.metaData == null) {
                return "";
            }
            
            // Passes the value through ECSDKUtils.nullAsNil, so a manifest without a LOG_PATH
            // entry does not hand a null straight back to the caller.
            return ECSDKUtils.nullAsNil(applicationInfo.metaData.getString("LOG_PATH"));            
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }  
        return "";
    }
    
    /**
     * Bundle.getBoolean gives false for a missing key or a value of another type, so any failure
     * path reads as switched off.
     */
    public static boolean getTraceSwitch(String key) {
        if(getInstance().mContext == null) {
            return false;
        }
        Context context = getInstance().mContext;
        try {
            final PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(YuntxPushCore.getPackageName(),
                PackageManager.GET_META_DATA);
            if(applicationInfo == null || applicationInfo.metaData == null) {
                return false;
            }
            
            return applicationInfo.metaData.getBoolean(key);            
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            
        }  
        return false;
    }
    
    /**
     * Reads the integer meta-data under key for this package, and returns 0 when there is no
     * context, no bundle or no such package.
     */
    public static int getJAVALogLevel(String key) {
        if(getInstance().mContext == null) {
            return 0;
        }
        Context context = getInstance().mContext;
        try {
            final PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(YuntxPushCore.getPackageName(),
                PackageManager.GET_META_DATA);
            if(applicationInfo == null || applicationInfo.metaData == null) {
                return 0;
            }
            
            // Bundle.getInt returns 0 for a missing key or a non-integer value. The round trip
            // through a string keeps the number unchanged: a manifest value of 4 becomes "4" and
            // then 4.
            return Integer.parseInt(""+applicationInfo.metaData.getInt(key));            
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }  
        return 0;
    }
    
    /**
     * Works the same way as getJAVALogLevel, step for step, with the same 0 fallbacks.
     */
    public static int getLogLevel(String key) {
        if(getInstance().mContext == null) {
            return 0;
        }
        Context context = getInstance().mContext;
        try {
            final PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(YuntxPushCore.getPackageName(),
                PackageManager.GET_META_DATA);
            if(applicationInfo == null || applicationInfo.metaData == null) {
                return 0;
            }
            
            return Integer.parseInt(""+applicationInfo.metaData.getInt(key));            
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }  
        return 0;
    }
    
    public static void setLiveStreamServiceStub(
            LiveStreamServiceStub liveStreamServiceStub) {
    	getInstance().mLiveStreamServiceStub = liveStreamServiceStub;
    }
    
    public static LiveStreamServiceStub getLiveStreamServiceStub() {
    	return getInstance().mLiveStreamServiceStub;
    }
    
    /**
     * Appends "_preferences" to the package name, so package "a.b" gives "a.b_preferences"; before
     * setPackageName, the name starts with "null".
     */
    public static String getPreferences() {
        return YuntxPushCore.getPackageName() + "_preferences";
    }
    
    /**
     * Config key 32 holds a ServerType constant name; a missing or empty value counts as not
     * sandbox.
     */
    public static boolean isSandbox() {
        String mType = (String) ConfigFileStorage.getConfigFileStorage()
                .get(32);
        // ServerType.valueOf throws IllegalArgumentException when the stored text is not exactly a
        // constant name.
        return ECSDKUtils.isNullOrNil(mType) ? false : ECCoreControlManager.ServerType.valueOf(mType)
                == ECCoreControlManager.ServerType.SANDBOX;
    }
    
    public static void setCurrentDeviceType(String deviceType) {
        ConfigFileStorage.getConfigFileStorage()
        .set(35, deviceType);
    }

    /**
     * Key 35 is read as a String, as setCurrentDeviceType stores it. Storing "2" returns 2, a
     * missing or empty value returns 1, and text that is not a number throws
     * NumberFormatException.
     */
    public static int getCurrentDeviceType() {
        Object dType = ConfigFileStorage.getConfigFileStorage()
                .get(35);
        if(dType != null && !ECSDKUtils.isNullOrNil((String) dType)) {
              return Integer.parseInt(dType.toString());
        }
        return 1;
    }
    
    public static void setBigGroupMode(boolean mSwitch) {
        ConfigFileStorage.getConfigFileStorage()
          .set(64, mSwitch);
    }
    
    /**
     * A missing key 64 counts as false; the setter stores an autoboxed Boolean, which the cast
     * reads back.
     */
    public static boolean isBigGroupMode() {
        Boolean dType = (Boolean) ConfigFileStorage.getConfigFileStorage()
                .get(64);
        return dType != null && dType;
    }
    
    public static void setPullAllVersionRule(boolean mSwitch) {
        ConfigFileStorage.getConfigFileStorage()
        .set(33, mSwitch);
    }
    
    public static boolean isPullAllVersionRule() {
        Boolean dType = (Boolean) ConfigFileStorage.getConfigFileStorage()
                .get(33);
        return dType != null && dType;
    }

    /**
     * Key 57 holds the mode as text written by setMode. setMode(3) stores "3", so this returns 3,
     * and 999 comes back when nothing is stored.
     */
    public static int getMode() {
        Object mode = ConfigFileStorage.getConfigFileStorage().get(57);
        if(mode != null && !ECSDKUtils.isNullOrNil((String) mode)) {
              return Integer.parseInt(mode.toString());
        }
        return 999;
    }

    /**
     * Stores the number as a String because getMode casts the stored value to String before
     * parsing it.
     */
    public static void setMode(int mode) {
        ConfigFileStorage.getConfigFileStorage().set(57, String.valueOf(mode));
    }
}
