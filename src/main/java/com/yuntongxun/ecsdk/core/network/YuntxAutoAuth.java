/*
 * Serves as the binder dispatcher between the app side and the native push core. Service getters
 * and most settings are forwarded to YuntxPushCore or NativeInterface. Login runs connect or
 * autoConnect, then UserAgent creation (whose init listener calls initNativeServer), then
 * prepareConnect, doConnect and NativeInterface.connectToCCP. The native result comes back through
 * onAuthEvent, which sets the device state and notifies the registered IServiceCallback. Logout
 * goes through disConnect, which may defer onLogout by a minute on mHandler. The methods share
 * mConnecting, mInit, mCoreConnect and mConnector, and destroy clears them.
 */
package com.yuntongxun.ecsdk.core.network;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECNotifyOptions;
import com.yuntongxun.ecsdk.ECPresenceType;
import com.yuntongxun.ecsdk.Logger;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.booter.Alarm;
import com.yuntongxun.ecsdk.booter.CCPReceivers;
import com.yuntongxun.ecsdk.booter.CoreServiceHelper;
import com.yuntongxun.ecsdk.core.ECCoreControlManager;
import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.core.NativeCallBackHandler;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.ThirdPluginDataCache;
import com.yuntongxun.ecsdk.core.debug.DebuggerTrace;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.filter.ECNotifyController;
import com.yuntongxun.ecsdk.core.filter.ECSDKNotificationMgr;
import com.yuntongxun.ecsdk.core.jni.Connector;
import com.yuntongxun.ecsdk.core.jni.IMNativeInterface;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.model.CCPAccountStorage;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.CCPHandler;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.NetStatusUtil;
import com.yuntongxun.ecsdk.core.platformtools.SharedPreferencesUtils;
import com.yuntongxun.ecsdk.core.service.ICallService;
import com.yuntongxun.ecsdk.core.service.IChatService;
import com.yuntongxun.ecsdk.core.service.ICooperateService;
import com.yuntongxun.ecsdk.core.service.ICustomerService;
import com.yuntongxun.ecsdk.core.service.IGroupService;
import com.yuntongxun.ecsdk.core.service.ILiveChatRoom;
import com.yuntongxun.ecsdk.core.service.ILiveStreamService;
import com.yuntongxun.ecsdk.core.service.IMeetingService;
import com.yuntongxun.ecsdk.core.service.IShareMeetingProxy;
import com.yuntongxun.ecsdk.core.service.IVoIPService;
import com.yuntongxun.ecsdk.core.service.IVoIPSetupService;
import com.yuntongxun.ecsdk.core.setup.AndroidDeviceIdFactory;
import com.yuntongxun.ecsdk.core.setup.PusherNotifyBuilder;
import com.yuntongxun.ecsdk.core.setup.SDKVersion;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.core.setup.YuntxAuthParameters;
import com.yuntongxun.ecsdk.exception.ECClientException;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class YuntxAutoAuth  extends IDispatcher.Stub implements
		NativeCallBackHandler.OnAuthListener {

	public static final int ERR_SERVICE_CORE_MAX_RELOGIN_TIME_OUT = 171032;
	
	static final String TAG = ECLogger.getLogger(YuntxAutoAuth.class);
	/**
	 * Native callback handler received in onAuthEvent; null until the first auth event and after
	 * destroy, so person-info and token calls check it first.
	 */
	protected NativeCallBackHandler mCoreConnect;
	/**
	 * Parsed from the connector info of the latest auth event; prepareConnect passes it back to
	 * notifyConnect when the core is already online.
	 */
	protected Connector mConnector;
	/**
	 * Set by setInitException; while non-null, isAvailable returns false and getInitError returns
	 * its localized message.
	 */
	protected Exception mException;

	/**
	 * Set by prepareConnect just before doConnect and cleared by notifyConnect or
	 * notifyConnectEvent, so repeated connect requests in between do not start a second native
	 * connect.
	 */
	private boolean mConnecting = false;
	/**
	 * Runs the delayed disconnect and authConnect runnables; destroy nulls it, which is why every
	 * use is guarded.
	 */
	private CCPHandler mHandler;

	/**
	 * True from construction until the first doConnect or auth event; doConnect uses it to clear
	 * the link id exactly once.
	 */
	protected boolean mInit = false;

	protected ECCoreControlManager mCoreControlManager;

	/**
	 * Clears any service callback held in YuntxPushCore, so no callback registered earlier stays
	 * attached to the new dispatcher.
	 */
	public YuntxAutoAuth(CCPHandler mHandler) {
		this.mHandler = mHandler;
		this.mInit = true;
		YuntxPushCore.setServiceCallback(null);
	}

	public void setCoreControlManager(ECCoreControlManager coreControlManager) {
		mCoreControlManager = coreControlManager;
	}

	public void setInitException(Exception exception) {
		mException = exception;
	}

	public boolean isCoreControlAvailable() {
		return mCoreControlManager != null;
	}

	@Override
	public void setPrivateCloud(String appKey, String appZone) {
		// Without a core controller the setting is dropped after a debug log; it is not stored for
		// later.
		if (mCoreControlManager == null) {
			ECLogger.d(TAG, "core controller null");
			return;
		}
		mCoreControlManager.setPrivateCloud(appKey, appZone);
	}

	@Override
	public void switchServerEvn(boolean isSandbox) {
		if (mCoreControlManager == null) {
			ECLogger.d(TAG, "core controller null");
			return;
		}
		mCoreControlManager.setSandbox(isSandbox);
	}

	@Override
	public void setDeviceInfo(String deviceInfo) {
		if (mCoreControlManager == null) {
			ECLogger.d(TAG, "core controller null");
			return;
		}
		mCoreControlManager.setDeviceInfo(deviceInfo);
	}

	@Override
	public boolean isAvailable() {
		// Both conditions must hold: a controller was set and no init exception was recorded.
		return isCoreControlAvailable() && mException == null;
	}

	@Override
	public ICallService getVideoCaptureService() {
		return YuntxPushCore.getVideoCaptureStub();
	}

	@Override
	public boolean isSupportMedia() {
		return SDKVersion.isSupportMedia();
	}

	@Override
	public boolean isSupportVideo() {
		return SDKVersion.isSupportVideo();
	}

	@Override
	public boolean isSupportMeeting() {
		return SDKVersion.isSupportMeeting();
	}

	@Override
	public IMeetingService getMeetingService() {
		return YuntxPushCore.getMeetingService();
	}
	
	@Override
	public IShareMeetingProxy getShareMeetingService() {
	    return YuntxPushCore.getShareMeetingService();
	}

	@Override
	public ILiveStreamService getLiveStreamService() {
		return YuntxPushCore.getLiveStreamServiceStub();
	}
	
	@Override
	public ILiveChatRoom getLiveChatRoom() {
		return YuntxPushCore.getLiveChatRoom();
	}
	
	@Override
	public IVoIPService getCallService() {
		return YuntxPushCore.getCallServiceStub();
	}

	@Override
	public ICustomerService getCustomerService() {
		return YuntxPushCore.getCustomerServiceStub();
	}

	@Override
	public IChatService getChatService() {
		return YuntxPushCore.getChatService();
	}

	@Override
	public IGroupService getGroupService() {
		return YuntxPushCore.getGroupServiceStub();
	}

	@Override
	public ICooperateService getCooperateService() {
		return YuntxPushCore.getCooperServiceStub();
	}

	@Override
	public IVoIPSetupService getCallSetupService() {
		return YuntxPushCore.getCallSetupServiceStub();
	}

	@Override
	public boolean isSupportCooper() {
		return YuntxPushCore.isCooperReady();
	}

	@Override
	public void initNotifyOptions(ECNotifyOptions options) {
		// A null options object is ignored; prepareConnect separately calls the no-argument
		// PusherNotifyBuilder.init.
		if (options == null) {
			return;
		}
		ECLogger.d(TAG, "init Notify options.");
		PusherNotifyBuilder.init(options);
	}

	@Override
	public void setServiceCallback(IServiceCallback callback) {
		YuntxPushCore.setServiceCallback(callback);
	}

	@Override
	public void unregisterCallback(IServiceCallback callback) {
		setServiceCallback(null);
	}

	@Override
	public void onLogout(boolean needRest) {
		if(mHandler != null){
			mHandler.removeCallbacks(this.disconnect);
		}
		if(mHandler != null){
			mHandler.removeCallbacks(authConnect);
		}
		// A full reset happens only when requested and a user is loaded: it clears the link id,
		// marks the device OFFLINE, then releases state and exits the service. The onLogout
		// callback below is sent whether or not the reset ran.
		if (needRest && UserAgent.isReady()) {
			ECLogger.d(TAG,"isReady1 %b",UserAgent.isReady());
			UserAgent.setLinkId("");
			this.notifyDeviceDisconnect();
			ECLogger.i(TAG, "logout account : " + UserAgent.getUserid() + " , "
					+ "isOnline : " + YuntxPushCore.isOnline());
			onPrepareDestroy();
		}

		// 引导需要退出服务
		if (YuntxPushCore.isServiceCallbackAvailable()) {
			try {
				YuntxPushCore.getServiceCallback().onLogout();
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException ");
			}
		}
	}
	
	
	@Override
	public void onLogout(boolean needRest,String reason,int error	,int reasonType) {
		if(mHandler != null){
			mHandler.removeCallbacks(this.disconnect);
		}
		if (needRest && UserAgent.isReady() && error == 200) {
			ECLogger.d(TAG,"isReady2 %b",UserAgent.isReady());
			UserAgent.setLinkId("");
			this.notifyDeviceDisconnect();
			ECLogger.i(TAG, "logout account : " + UserAgent.getUserid() + " , "
					+ "isOnline : " + YuntxPushCore.isOnline());
			onPrepareDestroy();
		}

		// 引导需要退出服务
		if (YuntxPushCore.isServiceCallbackAvailable()) {
			try {
				YuntxPushCore.getServiceCallback().onLogoutResult(reasonType, error,reason);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException ");
			}
		}
	}

	/**
	 * Releases the user agent and the core model before asking CoreServiceHelper to exit the
	 * service with the push core's context.
	 */
	public void onPrepareDestroy() {
		UserAgent.release();
		CCPSDKCore.release();
		CoreServiceHelper.exit(YuntxPushCore.getContext(), true);
	}

	@Override
	public boolean isOnline() {
		return YuntxPushCore.isOnline();
	}

	/**
	 * 通知设备断开
	 * 
	 */
	private void notifyDeviceDisconnect() {
		YuntxPushCore.setDeviceState(ECDevice.ECDeviceState.OFFLINE);
	}

	/**
	 * 注销账户设置延迟操作
	 */
	private final Runnable disconnect = new Runnable() {

		@Override
		public void run() {
			try {
				onLogout(true);
			} catch (Exception e) {
				ECLogger.printErrStackTrace(TAG, e, "get Exception on disconnect.onLogout()");
			}
		}
	};

	@Override
	public void disConnect(String notifyMode) {
		YuntxPushCore.setCallIntent(null);
		CoreServiceHelper.setUserid(YuntxPushCore.getContext(), "");
		ECSDKNotificationMgr.getInstance().resetNotificationCount();
		// notifyMode must be the exact name of a NotifyMode constant; any other string makes
		// valueOf throw IllegalArgumentException.
		ECDevice.NotifyMode mode = ECDevice.NotifyMode.valueOf(notifyMode);
		boolean inNotify = mode == ECDevice.NotifyMode.IN_NOTIFY;
		YuntxPushCore.markNotifyMode(inNotify);
		// IN_NOTIFY skips the native disconnect and ends in onLogout(false), which sends only the
		// callback. Other modes call the native disconnect and, when it returns 0 and a handler
		// exists, schedule the full logout after 60 * 1000 = 60000 ms. Otherwise onLogout(true)
		// runs at once.
		if (mode != ECDevice.NotifyMode.IN_NOTIFY) {
			int result = NativeInterface.disConnectToCCP();
			if (mHandler != null && result == 0) {
				mHandler.postDelayed(disconnect, 60 * 1000);
				return;
			}
		}
		onLogout(!inNotify);
	}
	
	/**
	 * Cancels a pending deferred logout, then drops the core references and the handler; later
	 * calls that need mHandler or mCoreConnect become no-ops or return error serials.
	 */
	public void destroy() {
		if(mHandler != null){
			mHandler.removeCallbacks(disconnect);
		}
		mCoreConnect = null;
		mCoreControlManager = null;
		mConnector = null;
		mException = null;
		
		mHandler = null;
	}

	@Override
	public void setKeepAliveTimeout(int keepaliveTime, int timeoutResp) {
		NativeInterface.setKeepAliveTimeout(keepaliveTime, timeoutResp);
	}

	@Override
	public void setTimeOutFileResp(int timeFileResp) {
		NativeInterface.setTimeOutFileResp(timeFileResp);
	}

	@Override
	public void setTimeOutAckResp(int timeAckResp, int ackRespCount) {
		NativeInterface.setTimeOutAckResp(timeAckResp, ackRespCount);
	}

	@Override
	public void setMediaPacketTimeout(int miliSecond) {
		NativeInterface.setMediaPacketTimeout(miliSecond);
	}

	@Override
	public boolean hasValue(String uuid) {
		// The cache yields null for an unknown uuid, which is reported as false.
		Boolean result = ThirdPluginDataCache.getBValue(uuid);
		return result == null ? false : result;
	}

	@Override
	public String buildRedPacketData() {
		return ThirdPluginDataCache.buildRedData();
	}

	@Override
	public String getKey() {
		// Returns an empty string rather than a stale key when no user agent is loaded.
		if (!UserAgent.isReady()) {
			return "";
		}
		return UserAgent.getAppkey();
	}

	@Override
	public void setServerAddr() {
		this.initNativeServer();
	}

	/**
	 * Chosen by initNativeServer when not in user mode. In production, if isTwoServer is true, the
	 * IP, PORT and MODE saved by setInternalDNS1 are applied (defaults "", 0, 0). Otherwise a
	 * fixed host is used with mode 2 and port 8999; the sandbox case uses its own fixed host with
	 * the same mode and port.
	 */
	private void setDNSServerAddress(ECCoreControlManager.ServerType serverType) {
		ECLogger.d(TAG, "setDNSServerAddress ");
		CCPSDKCore.getAccountStorage();
		NativeInterface.setSdkVersion(5005001);
		if (serverType == ECCoreControlManager.ServerType.PRODUCE) {
			if(isTwoServer()){
				String dns = (String)SharedPreferencesUtils.getParam(YuntxPushCore.getContext(), "IP","");
				// The casts rely on setInternalDNS1 having stored port and mode as ints, which are
				// boxed to Integer.
				int port = (Integer)SharedPreferencesUtils.getParam(YuntxPushCore.getContext(), "PORT",0);
				int mode  = (Integer)SharedPreferencesUtils.getParam(YuntxPushCore.getContext(), "MODE",0);
				NativeInterface.setInternalDNS(mode,dns,port);
				ECLogger.d(TAG, "getpara dns = " + dns + ",port = " +port + ",mode = " +mode);
			} else {
				NativeInterface.setInternalDNS(2,"imslb.yuntongxun.com",8999);
			}
		} else {
			NativeInterface.setInternalDNS(2,"imsandbox.yuntongxun.com",8999);
		}
	}
	

	/**
	 * True only when the ENABLE preference equals 1, which setInternalDNS1 writes; the default 0
	 * selects the fixed production host.
	 */
	public boolean isTwoServer(){
		return ((Integer)SharedPreferencesUtils.getParam(YuntxPushCore.getContext(), "ENABLE",0) == 1) ? true : false;
	}
	
	@Override
	public String Disturb(String userId, boolean isDisturb) {
		return IMNativeInterface.setDisturb(userId, isDisturb);
	}
	
	@Override
	public String muteNotify(String customerId, int isMute) {
		return IMNativeInterface.setMuteNotify(customerId, isMute);
	}

	@Override
	public String setPersonInfo(PersonInfo info) {
		// Before the first auth event there is no handler, so an error serial built from code
		// 170003 is returned instead.
		if (mCoreConnect != null) {
			return mCoreConnect.setPersonInfo(info);
		}
		return RetValueSerialNumber.from(170003);
	}

	@Override
	public String getPersonInfo(String userId) {
		if (mCoreConnect != null) {
			// Passes a null listener, so syncContactInfo registers a callback entry only when the
			// push core runs in remote mode.
			return syncContactInfo(userId, null);
		}
		return RetValueSerialNumber.from(170003);
	}

	@Override
	public void onJAVALogInfo(String info) {
	}

	@Override
	public void onLogInfo(String info) {
		if (YuntxPushCore.isServiceCallbackAvailable()) {
			try {
				YuntxPushCore.getServiceCallback().onLogInfo(info);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException ");
			}
		}
	}

	@Override
	public void setMode(int mode) {
		YuntxPushCore.setMode(mode);
	}

	@Override
	public String getInitError() {
		return mException == null ? null : mException.getLocalizedMessage();
	}

	/**
	 * Clears the connecting guard and marks the device ONLINE before notifying. onConnectorVersion
	 * shares the try block with onConnect, so it is skipped if onConnect throws RemoteException.
	 * The chat service is told to push whether or not a callback exists.
	 */
	void notifyConnect(Connector connector) {
		mConnecting = false;
		ECLogger.d(TAG, "[onConnect] connect success by userId : %s", UserAgent.getUserid());
		YuntxPushCore.setDeviceState(ECDevice.ECDeviceState.ONLINE);
		ECLogger.d(TAG,"checkSelfApp notifyConnect");
		if (YuntxPushCore.isServiceCallbackAvailable()) {
			ECLogger.d(TAG,"checkSelfApp notifyConnect avaiable");
			try {
				YuntxPushCore.getServiceCallback().onConnect();
				ECNotifyController.onConnectorVersion(connector);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on call notifyConnect");
			}
		}
		if (YuntxPushCore.getChatService() != null) {
			YuntxPushCore.getChatService().notifyPush();
		}
	}
	

	
	/**
	 * Every failed or interrupted connect ends here: the guard is cleared and the device goes
	 * OFFLINE. Code 100 is logged as an info message, any other as an error, and the code and text
	 * are then forwarded to onDisconnect.
	 */
	void notifyConnectEvent(int eid, String errInfo) {
		mConnecting = false;
		notifyDeviceDisconnect();
		if (eid == 100) {
			ECLogger.i(TAG, "Registering cloud communications server [100]");
		} else {
			ECLogger.e(TAG, "register error: " + eid);
		}
		if (YuntxPushCore.isServiceCallbackAvailable()) {
			try {
				YuntxPushCore.getServiceCallback().onDisconnect(eid, errInfo);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e,
						"get RemoteException on call notifyDisConnect");
			}
		} 
	}

	@Override
	public Connector onAuthEvent(int code, String connectorInfo,
			NativeCallBackHandler cr) {
		// An auth result that arrives after the user agent was released tears the native
		// connection down and is not reported.
		if(!UserAgent.isReady()){
			NativeInterface.disConnectToCCP();
			return null;
		}
		mInit = false;
		mCoreConnect = cr;
		YuntxPushCore.connectCode = code;
		mConnector = Connector.create(connectorInfo);
		// The kick check comes before the code check, so a kicked connector is reported as 175004
		// with its kickoff text even when code is 200.
		if (mConnector != null && mConnector.isKick()) {
			notifyConnectEvent(175004,mConnector.kickoffText);
			return null;
		}
		// For a non-200 code the raw connector info is forwarded as the error text.
		if (code != 200) {
			notifyConnectEvent(code, connectorInfo);
			return null;
		}
		// On success the big-group mode is taken from the connector's extOpts, the default login
		// mode is restored and listeners are told. If the connector asks for it, offline calls are
		// queried, and a RuntimeException there does not stop the return. A 200 code with an
		// unparsable connector is reported as 559999. The return value is null on every failure
		// path.
		if (mConnector != null) {
			ECLogger.e(TAG, "[onAuthEvent] " + mConnector.toString());
			mConnector.setBigGroupMode(mConnector.extOpts);
			if (UserAgent.isReady()) {
				UserAgent.setDefaultLoginMode();
				notifyConnect(mConnector);
			}
			if (mConnector.isQueryOfflineCall()) {
				try {
					YuntxPushCore.getCallServiceStub().queryCall(0,null);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		} else {
			ECLogger.e(TAG, "[onAuthEvent] auth fail , connector null");
			notifyConnectEvent(559999, "");
		}
		return mConnector;
	}

	@Override
	public int setNetworkProxy(String strHost, int port, int proxyType,
			String strUserName, String strPwd, int timeout) {
		return NativeInterface.setNetworkProxy(strHost, port, proxyType,
				strUserName, strPwd, timeout);
	}

	@Override
	public int enableSecureTansport(boolean secure, boolean verifyServer,
			boolean verifyClient) {
		return NativeInterface
				.enableSecureTansport(secure, verifyServer, verifyClient);
	}

	@Override
	public int setHttpsPort(int useHttps, int balanceHttpsPort, int aps) {
		return NativeInterface.setHttpsPort(useHttps, balanceHttpsPort, aps);
	}

	@Override
	public void onLVSResult(String server, int port, int balancePort) {
		if (!UserAgent.isReady()) {
			ECLogger.e(TAG, "[onLVSResult] UserAgent not ready~");
			return;
		}
		ECLogger.d(TAG, "[onLVSResult] ip :" + server + " ,port:" + port + ",type" + balancePort);
		UserAgent.setLVSServer(server, port, balancePort);
	}

	@Override
	public int setCycleKeepAlive(boolean enabled) {
		// Enabling stops the awaker, the bumper and the alarm; disabling re-arms the awaker. The
		// native result is returned in both cases.
		NativeCallBackHandler.isEnable = enabled;
		Context context = YuntxPushCore.getContext();
		if (enabled) {
			CCPReceivers.AlarmReceiver.stopAwaker(context);
			CCPReceivers.AlarmReceiver.stopBumper(YuntxPushCore.getContext());
			Alarm.stopAlarm(YuntxPushCore.getContext());
		} else {
			CCPReceivers.AlarmReceiver.reKeepAwaker(context);
		}
		return NativeInterface.setCycleKeepAlive(enabled);
	}

	@Override
	public boolean connect(final YuntxAuthParameters builder) {
		if(mHandler != null){
			mHandler.removeCallbacks(this.authConnect);
		}
		
		YuntxPushCore.initRemote();
		try {
			UserAgent.create(builder,new UserAgent.OnUserAgentInitListener(){
				@Override
				public void onUserAgentInit() {
					initNativeServer();
					
				}});
			if (UserAgent.isReady()) {
				ECSDKNotificationMgr.getInstance().resetNotificationCount();
				YuntxPushCore.markNotifyMode(false);
				ECLogger.d(TAG, "Connect from userid %s", UserAgent.getUserid());
				return prepareConnect();
			}
		} catch (ECClientException exception) {
			ECLogger.printErrStackTrace(TAG, exception, "get ECClientException on connect");
		}
		return false;
	}

	/**
	 * A true result means the request was accepted or already satisfied, not that login finished;
	 * the outcome arrives through onAuthEvent or notifyConnectEvent.
	 */
	protected boolean prepareConnect() {
		NetStatusUtil.dumpNetStatus(YuntxPushCore.getContext());
		// Init notify options
		PusherNotifyBuilder.init();
		// 初始化全局音频播放资源
		if (SDKVersion.isSupportMedia()) {
			YuntxPushCore.getRingPlayer().init();
		}

		// When already online, listeners get onConnect again with the last connector and no native
		// call is made.
		if (YuntxPushCore.isOnline()) {
			ECLogger.v(TAG, "sdk isOnline ,then ignore connect request .");
			notifyConnect(mConnector);
			return true;
		}

		// Dispatcher 重复调用连接操作，此时可能服务正在建立连接
		if (mConnecting) {
			ECLogger.d(TAG,"is auto connecting");
			return true;
		}
		mConnecting = true;
		DebuggerTrace.initTraceFlag();
		return doConnect();
	}

	public boolean doConnect() {
		// Only the first connect after construction clears the stored link id; onAuthEvent also
		// clears mInit, so later reconnects keep it.
		if (mInit) {
			UserAgent.setLinkId("");
			mInit = false;
		}
		String userid = UserAgent.getUserid();
		String nid = UserAgent.getIp();
		String cid = UserAgent.getExtOpts();
		String token = UserAgent.getToken();
		String appkey = UserAgent.getAppkey();
		String rand = UserAgent.getTimestamp();
		String deviceId = AndroidDeviceIdFactory.get();
		int netType = NetStatusUtil.transferNetType(YuntxPushCore.getContext());
		int mode = UserAgent.getMode();
		int authType = UserAgent.getAuthType().getAuthTypeValue();
		String packageName = ECSDKUtils.nullAsNil(YuntxPushCore.getPackageName());
		String localeName = ECSDKUtils.nullAsNil(Locale.getDefault().toString());
		int target = AndroidDeviceIdFactory.target();
		String subDeviceId = ECSDKUtils.buildSubDevice();
		ECLogger.d(TAG,"connect to server by type = " + target);
		JSONObject obj = new JSONObject();
		String linkHint = "";
		try {
			if (!TextUtils.isEmpty(nid)) {
				obj.put("clientIp",nid);
			}
			if (!TextUtils.isEmpty(cid)) {
				obj.put("comId", Integer.valueOf(cid));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		linkHint = obj.toString();

		final String retValue = NativeInterface.connectToCCP(userid, token, appkey, target, deviceId, netType, mode, authType, rand, packageName,localeName,subDeviceId,"",linkHint);
		
		// the token is a credential, so it is not written to the log
		ECLogger.d(TAG,"[connectToCCP] Result : %s ,userId: %s , token %s , appKey %s , " +
				"device_id %s , netType %d , mode %d , authTypeValue %d ,packageName %s", retValue, userid, "***", appkey, deviceId, netType, mode, authType,packageName);
		// A rejected request is reported immediately through notifyConnectEvent with the code from
		// the serial, which also clears mConnecting.
		RetValueSerialNumber serialNumber = RetValueSerialNumber.from(retValue);
		if (!serialNumber.isRetTrue()) {
			notifyConnectEvent(serialNumber.getRetvalue(), "");
			return false;
		}
		return true;
	}
	
	@Override
	public void androidFrontToBack(boolean isFront) {
		NativeInterface.setFrontToBack(isFront);
	}

	@Override
	public String setOnlineSubState(int sub) {
		 return  NativeInterface.setOnlineSubState(sub);
	}
	
	@Override
	public void setPullAllVersionRule(boolean isAllPull) {
		YuntxPushCore.setPullAllVersionRule(isAllPull);
	}

	@Override
	public String getOnlineMultiDevice() {
		return NativeInterface.getOnlineMultiDevice();
	}

	@Override
	public String getUserState(String[] members) {
		// A null or empty array returns an error serial (170012) without calling native code.
		if (ECSDKUtils.isNullOrNil(members)) {
			return RetValueSerialNumber.from(170012);
		}
		return NativeInterface.getUserState(members);
	}

	@Override
	public void setCurrentDeviceType(String type) {
		YuntxPushCore.setCurrentDeviceType(type);
	}

	@Override
	public String setPresenceType(String type) {
		ECLogger.d(TAG,"setPresenceType %s ", type);
        // The native value is the enum position plus one, so the first ECPresenceType constant is
        // sent as 1; an unknown name makes valueOf throw.
        return NativeInterface.publishPresence(1, ECPresenceType.valueOf(type).ordinal() + 1, "");
	}
	
	@Override
	public String setPushDisplayDetail(int isShowDetail) {
		// Assumes the chat service exists; unlike notifyConnect, it does not check for null.
		return YuntxPushCore.getChatService().setPushDisplayDetail(isShowDetail);
	}

	@Override
	public int setInternalDNS1(int mode,String ip,int port,boolean isCache) {
		ECLogger.d(TAG, "setInternalDNS1 mode " +mode  + " dns " + ip + " port " + port + " isBalanceHttps " + isCache);
		int result = 0;
		SharedPreferencesUtils.setParam(YuntxPushCore.getContext(), "ENABLE",1);
		SharedPreferencesUtils.setParam(YuntxPushCore.getContext(), "IP",ip);
		SharedPreferencesUtils.setParam(YuntxPushCore.getContext(), "PORT",port);
		SharedPreferencesUtils.setParam(YuntxPushCore.getContext(), "MODE",mode);
		result = NativeInterface.setDNS(mode,ip,port,isCache);
		return result;
	}
	
	@Override
	public int setAppInfo(String info) {
		return NativeInterface.setAppInfo(info);
	}

	@Override
	public String queryErrorDescribe(int queryErrorId) {
		return NativeInterface.queryErrorDescribe(queryErrorId);
	}

	@Override
	public void reportHuaWeiToken(String appKey) {
		// Without a native handler, that is before any auth event, the token report is silently
		// skipped.
		if (mCoreConnect != null) {
			mCoreConnect.reportHuaWeiToken(appKey);
		}
	}

	@Override
	public void reportDeviceTokenForce(String deviceToken) {
		if (mCoreConnect != null) {
			mCoreConnect.reportDeviceTokenForce(deviceToken);
		}
	}

	@Override
	public void setCLog(boolean enable, int level) {
		ECLogger.d(TAG, "setcustomclog isopen ="+enable+",level = " + level);
		DebuggerTrace.setCEnable(enable,level);
	}

	/**
	 * Used in user mode: the native internal DNS is first reset to mode 0 with an empty host and
	 * port 9060. The server list is then taken from the sdk_server_config file in the SDK
	 * directory, with the server type passed as its ordinal.
	 */
	private void setNewServerAddress(ECCoreControlManager.ServerType serverType) {
		ECLogger.d(TAG, "setNewServerAddress ");
		CCPAccountStorage storage = CCPSDKCore.getAccountStorage();
		String pathName = new File(storage.getECSDKDir(), "sdk_server_config").getAbsolutePath();
		NativeInterface.setInternalDNS(0,"",9060);
		int ret = NativeInterface.setServerArr(ECSDKUtils.nullAsNil(pathName), 5005001, serverType.ordinal());
		ECLogger.d(TAG,
				"[setNewServerAddress] ret : %d ,pathName: %s ,sdkVersion %s ,type %s",
				ret, pathName, "5.6.4.1", serverType);
	}


	public void initNativeServer() {
		// set server address
		ECLogger.d(TAG, "initNativeServer begin =" + UserAgent.inUserMode());
		// SANDBOX is picked when the push core is in sandbox, the user agent is in user mode, or
		// it is not connecting publicly, so PRODUCE needs all three to be false. For example, user
		// mode always means sandbox plus the config-file address.
		ECCoreControlManager.ServerType serverType=ECCoreControlManager.ServerType.PRODUCE;
		if (YuntxPushCore.isSandbox()|| (UserAgent.inUserMode() || !UserAgent.inConnectPublic() )) {
			serverType = ECCoreControlManager.ServerType.SANDBOX;
		}
		if (UserAgent.inUserMode()) {
			ECLogger.d(TAG, "initNativeServer inUserMode ");
			setNewServerAddress(serverType);
		} else {
			ECLogger.d(TAG, "initNativeServer not inUserMode");
			setDNSServerAddress(serverType);
		}
		ECLogger.d(TAG, "initNativeServer end ");
	}

	/**
	 * Runs autoConnect after 3000 ms; does nothing without a handler. connect and the one-argument
	 * onLogout cancel it.
	 */
	public void autoAuth() {
		if (mHandler != null) {
			mHandler.postDelayed(authConnect, 3 * 1000);
		}
	}

	/**
	 * Like connect, but the user agent is built without caller parameters, and the notification
	 * count and notify mode are left unchanged. It returns false on ECClientException or when no
	 * user agent is ready.
	 */
	public boolean autoConnect() {
		try {

			Logger.e(TAG, "service oncreate begin");
			ECLogger.e(TAG, "service oncreate begin");
			YuntxPushCore.initRemote();
			UserAgent.autoCreate(new UserAgent.OnUserAgentInitListener(){
				@Override
				public void onUserAgentInit() {
					initNativeServer();

				}});
			if (UserAgent.isReady()) {

				ECLogger.d(TAG, "autoConnect userid %s", UserAgent.getUserid());
				return prepareConnect();
			}
		} catch (ECClientException exception) {

			ECLogger.printErrStackTrace(TAG, exception, "auto connect fail ");
		}
		return false;
	}

	/**
	 * 自动连接
	 */
	public final Runnable authConnect = new Runnable() {
		@Override
		public void run() {
			Logger.e(TAG, "auto connect");
			ECLogger.e(TAG, "auto connect");
			autoConnect();
		}

	};

	/**
	 * Needs mCoreConnect to be non-null, which getPersonInfo checks. The native request returns a
	 * serial, and a callback entry for the user id and listener is filed under that serial when
	 * running remotely or when a listener is given. The serial string is what the caller receives.
	 */
	public String syncContactInfo(String mLastUserId,OnSyncContactListener mContactListener) {
		RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mCoreConnect.getPersonInfo(mLastUserId));
		if((YuntxPushCore.mRemote || mContactListener != null)){
			CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(mLastUserId, mContactListener));
		}
		return serialNumber.from();
	}

	/**
	 * Listener stored with the contact-sync callback entry and given the user id whose info was
	 * requested.
	 */
	public interface OnSyncContactListener extends IListener {
		void onSyncContact(String mLastUserId);
	}
	
}
