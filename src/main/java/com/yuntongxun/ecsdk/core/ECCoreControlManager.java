/*
 * Process-wide singleton that brings up and tears down the native core. getInstance builds it once
 * and runs initialize. initialize checks media permission when media is supported, starts the
 * native layer, registers the plugins and optional modules, enables encryption and reports the
 * current network. The three mInit* flags record which plugins came up, so destroy releases only
 * those; destroy then clears the singleton so a later getInstance rebuilds it. The remaining
 * methods write settings into ConfigFileStorage or pass network changes to NativeInterface.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.util.Log;

import com.yuntongxun.ecsdk.booter.CoreServiceHelper;
import com.yuntongxun.ecsdk.core.debug.DebuggerTrace;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.jni.live.LiveStreamProcesser;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.NetStatusUtil;
import com.yuntongxun.ecsdk.core.platformtools.PermissionWorker;
import com.yuntongxun.ecsdk.core.service.CooperServiceStub;
import com.yuntongxun.ecsdk.core.service.LiveServiceRPC;
import com.yuntongxun.ecsdk.core.service.LiveStreamServiceStub;
import com.yuntongxun.ecsdk.core.service.ShareMeetingCallBackHandler;
import com.yuntongxun.ecsdk.core.service.ShareMeetingProxyImpl;
import com.yuntongxun.ecsdk.core.setup.SDKVersion;
import com.yuntongxun.ecsdk.core.storage.ConfigFileStorage;
import com.yuntongxun.ecsdk.exception.ECClientException;
import com.yuntongxun.ecsdk.platformtools.ECLBSManager;

public class ECCoreControlManager {
	public static final String TAG = ECLogger.getLogger(ECCoreControlManager.class);
	Context mContext;
	/**
	 * Set by initNativeServiceImpl and read by destroy; each flag stays false if its plugin's init
	 * returned false or was never attempted.
	 */
	boolean mInitChatPlugin = false;
	boolean mInitMediaPlugin = false;
	boolean mInitMeetingPlugin = false;
	
	private ECCoreControlManager(Context context) {
		mContext = context;
		ECLogger.v(TAG, "ECCoreControlManager constructor ");
	}
	
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * built manager.
	 */
	static volatile ECCoreControlManager sInstance = null;

	/**
	 * 初始化媒体权限
	 * 
	 * @throws com.yuntongxun.ecsdk.exception.ECClientException
	 */
	private void checkMediaPermission() throws ECClientException {
		try {
			PermissionWorker.checkMediaPermission(mContext, !SDKVersion.isOnlyVoice());
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e, "get Exception");
			throw new ECClientException(e.getMessage());
		}
	}

	/**
	 * sInstance is assigned only after initialize() succeeds, so a failed call leaves it null and
	 * a later call tries again. cxt is used only on the call that creates the instance; later calls
	 * ignore it. Non-ECClientException failures are wrapped so callers only need to catch
	 * ECClientException.
	 */
	protected static ECCoreControlManager getInstance(Context cxt) throws ECClientException {
		Log.e("lidechen", "ECCoreControlManager [getInstance] " + sInstance);
		if (sInstance == null) {
			synchronized (ECCoreControlManager.class) {
				if (sInstance == null) {
					ECCoreControlManager manager = new ECCoreControlManager(cxt);
					Log.e("lidechen", "ECCoreControlManager [getInstance] 2 " + manager);
					try {
						manager.initialize();
					} catch (ECClientException e) {
						throw e;
					} catch (Exception e) {
						throw new ECClientException(e.getMessage());
					}
					sInstance = manager;
				}
			}
		}
		return sInstance;
	}

	/**
	 * 获取jni动态库版本号，并且与jar配置的版本号要一致
	 * 
	 * @throws ECClientException
	 */
	private void getNativeVersion() throws ECClientException {
		// A native library lacking the version entry point becomes an ECClientException, which
		// aborts initialize and therefore getInstance.
		String v = "";
		try {
			v = NativeInterface.getVersion();
			SDKVersion.setVersion(v);
		} catch (UnsatisfiedLinkError e) {
			ECLogger.printErrStackTrace(TAG, e, "get UnsatisfiedLinkError");
			throw new ECClientException("so must equals jar version please check it");
		}
	}

	public static void initCooperSDK() {
		// Only link and class-definition errors are caught, so this optional module can be absent
		// without stopping start-up; other exceptions propagate to the caller.
		try {
			YuntxPushCore.setCooperServiceStub(new CooperServiceStub());
		} catch (UnsatisfiedLinkError e) {
			ECLogger.printErrStackTrace(TAG, e, "get Exception on initCooperateSDK");
		} catch (NoClassDefFoundError e) {
			ECLogger.printErrStackTrace(TAG, e, "get NoClassDefFoundError on initCooperateSDK");
		}
	}

	private void initLiveChatRoom() {
		try {
			LiveServiceRPC serviceRPC = new LiveServiceRPC();
			YuntxPushCore.setLiveChatRoom(serviceRPC);
			NativeLiveChatRoomImpl liveChatRoomImpl = NativeLiveChatRoomImpl.init();
			liveChatRoomImpl.setCallBack(serviceRPC.getLiveCallBack());
			if (liveChatRoomImpl != null) {
				serviceRPC.setCoreImpl(liveChatRoomImpl);
			}
		} catch (UnsatisfiedLinkError e) {
			ECLogger.printErrStackTrace(TAG, e, "get Exception on initLiveChatRoomSDK");
		} catch (NoClassDefFoundError e) {
			ECLogger.printErrStackTrace(TAG, e, "get NoClassDefFoundError on initLiveChatRoomSDK");
		}
	}

	public static void initLiveStreamSDK() {
		try {
			LiveStreamServiceStub streamServiceStub = new LiveStreamServiceStub();
			YuntxPushCore.setLiveStreamServiceStub(streamServiceStub);
			streamServiceStub.setServiceImpl(LiveStreamProcesser.init(YuntxPushCore.getContext()));
		} catch (UnsatisfiedLinkError e) {
			ECLogger.printErrStackTrace(TAG, e, "get Exception on initLiveStreamSDK");
		} catch (NoClassDefFoundError e) {
			ECLogger.printErrStackTrace(TAG, e, "get NoClassDefFoundError on initLiveStreamSDK");
		}
	}

    /**
     * 初始化native服务数据
     */
    private void initNativeServiceImpl() {
    	// A single catch covers every step, so an exception in any step is logged and skips all
    	// later steps, leaving their flags false; the init*SDK helpers catch their own link errors
    	// first, so a missing module does not cut the sequence short.
    	try {
			// 初始化回调管理器
	        NativeCallBackHandler.init(mContext).setOnAuthListener(YuntxPushCore.getAutoAuth());

			// 初始化聊天插件模块
	        mInitChatPlugin  = IMPluginController.init();

	        if (SDKVersion.isSupportMedia()) {
		        // 初始化多媒体插件模块
		    	mInitMediaPlugin = MediaPluginController.init();
	        }

	        // 初始化视频会议插件
	        if (mInitMediaPlugin && !SDKVersion.isOnlyVoice()) {
	        	// The meeting plugin is built on the media plugin's call service, so it is
	        	// attempted only when media came up and the build is not voice-only.
	        	mInitMeetingPlugin = MeetingPluginController.init(MediaPluginController.getCallService());
	        }
	        initLiveStreamSDK();

			initShareMeetingSDK();

	        initLiveChatRoom();
    	} catch (Exception e) {
    		ECLogger.printErrStackTrace(TAG, e, "get Exception on initNativeServiceImpl");
    	}
    }

	public static void initShareMeetingSDK() {
		try {
			ShareMeetingProxyImpl serviceStub = new ShareMeetingProxyImpl();
			YuntxPushCore.setShareMeetingServiceStub(serviceStub);
			ECLogger.d(TAG, "initShareMeetingSDK");
			ShareMeetingCallBackHandler handler = ShareMeetingCallBackHandler.init(YuntxPushCore.getContext());
			handler.setAsyncImpl(serviceStub.getCallBack());
		} catch (UnsatisfiedLinkError e) {
			ECLogger.printErrStackTrace(TAG, e, "get Exception on initShareMeetingSDK");
		} catch (NoClassDefFoundError e) {
			ECLogger.printErrStackTrace(TAG, e, "get NoClassDefFoundError on initShareMeetingSDK");
		}
	}

	/**
	 * release kernel
	 */
	public void destroy() {
		ECLogger.d(TAG, "[destroy] release .");
		
		// unInitialize runs even when no singleton exists; plugin release happens only while an
		// instance is registered.
		NativeInterface.unInitialize();
		
		if(sInstance == null) {
			return;
		}

		// 释放聊天插件模块
		if(mInitChatPlugin) {
			IMPluginController.destroy();
		}
		
		// 释放多媒体插件模块
		if(mInitMediaPlugin) {
			MediaPluginController.destroy();
		}
		
		// 释放会议插件模块
		if(mInitMeetingPlugin) {
			// Any active call is released before the meeting plugin goes away; a failure there is
			// only logged, so MeetingPluginController.destroy still runs.
			try {
				MediaPluginController.getCallService().releaseCurrentCall();
			} catch (Exception e) {
				ECLogger.printErrStackTrace(TAG, e, "get Exception on releaseCurrentCall");
			}
			MeetingPluginController.destroy();
		}
		// Cleared last so the next getInstance constructs and initializes a fresh manager.
		sInstance = null;
	}

	/**
	 * 初始化native核心库,检测是否支持媒体
	 * 
	 * @throws ECClientException
	 */
	protected void initialize() throws ECClientException {

		DebuggerTrace.initTraceFlag();

		// 主动退出校验相关service
		CoreServiceHelper.exit(mContext, false);
		// 1.获取native版本号
		getNativeVersion();
		// 2.初始化权限,与media初始化相关
		if (SDKVersion.isSupportMedia()) {
			// A failed permission check throws ECClientException and stops initialize before the
			// audio context is set and before the native layer starts.
			checkMediaPermission();
			int  ret = IVoIPNative.setAudioContext(mContext);
			ECLogger.d(TAG, "setAudioContext ret %d", ret);
		}

		// 5.初始化native
		NativeInterface.initialize();
		Log.e(TAG, "[initialize]");
		// 6.注册回调
		initNativeServiceImpl();

		// 7.开启加密
		NativeInterface.setEncryptEnabled(true);

		// 8.初始化定位信息
		ECLBSManager.setLocationCache(-1000, -1000, -1000, 1);
		
		// 9.通知native层当前的网络类型
		onNetworkChanged(
				NetStatusUtil.transferNetType(mContext) , -1
				, ECSDKUtils.getHostIp());
	}

	/***
	 * 通知native层当前的网络环境.
	 * 
	 */
	public void onNetworkChanged(int type, int subType, String ip) {
		// Logging sits in its own try, so a logging failure never skips the native update; the
		// last argument passed to setNetworkType is always an empty string.
		try {
			ECLogger.i(TAG, "[setNetworkType] type: " + type
					+ ", subtype: " + subType + ", ip: " + ip);
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e, "get Exception");
		}

		NativeInterface.setNetworkType(type , subType, ip, "");
	}

	public void setDeviceInfo(String deviceInfo) {
		ConfigFileStorage.getConfigFileStorage().set(36, deviceInfo);
		ECLogger.d(TAG, "setDeviceInfo , %s", deviceInfo);
	}

	/**
	 * 服务器类型
	 */
	public static enum ServerType {
		PRODUCE, // 生产
		SANDBOX // 沙盒
	}

	public void setPrivateCloud(String ip, String port) {
		// ip and port are stored as given, under two separate keys, without validation.
		ConfigFileStorage.getConfigFileStorage().set(23, ip);
		ConfigFileStorage.getConfigFileStorage().set(24, port);

		ECLogger.d(TAG, "setPrivateCloud %s , %s", ip, port);
	}

    /**
     * 设置服务器环境，必须在登录之前调用
     * @param useSandbox 是否使用沙盒环境
     */
    public void setSandbox(boolean useSandbox) {
		// The switch is refused only when a manager exists and the push core is online; otherwise
		// the choice is stored by enum name, e.g. "SANDBOX" for true.
		if(sInstance != null && YuntxPushCore.isOnline()) {
			ECLogger.e(TAG, "switch sandbox error ,must call method before ECDevice.login()");
			return;
		}
    	ServerType serverType = useSandbox ? ServerType.SANDBOX : ServerType.PRODUCE;
        ConfigFileStorage.getConfigFileStorage().set(32, serverType.name());
    }
}
