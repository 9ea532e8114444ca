/*
 * Holds the single process-wide manager that loads the native whiteboard library, sets its tracing
 * from manifest meta-data, and hands it the account, app, auth, per-user storage directory and
 * server list. getInstance builds the manager and runs initialize once. setServerConfig then needs
 * a non-null context before the native side gets its server settings. getDataPath fills the config
 * fields lazily and destroy clears them, after which getInstance builds and initializes a new
 * manager.
 */
package com.yuntongxun.wbsssdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.yuntongxun.wbsssdk.ECWBSSManager;
import com.yuntongxun.wbsssdk.OnReceiveWbssNotifyListener;
import com.yuntongxun.wbsssdk.core.exception.ECWbssException;
import com.yuntongxun.wbsssdk.core.jni.JCommon;
import com.yuntongxun.wbsssdk.core.model.CallBackMgr;
import com.yuntongxun.wbsssdk.utils.ECSDKUtils;
import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

import java.io.File;

public class ECCoreControlManager {
	/**
	 * Volatile, so the double-checked lock in getInstance publishes a manager only after its
	 * initialize has finished.
	 */
	static volatile ECCoreControlManager sInstance = null;
	/**上下文*/
	Context mContext;
	
	/**日志标签*/
	public static final String TAG = ECWbssLogger.getLogger(ECCoreControlManager.class);
	
	/**账号*/
	private String userId;
	
	/**应用Id*/
	private String appId;
	
	/**授权码*/
	private String auth;
	
	/**文档存储路径*/
	private String dbPath;
	
	/**服务地址*/
	private String serverAddr;
	
	/**
	 * 获取操作实例对象
	 * @param context
	 */
	public static ECCoreControlManager getInstance(Context context) throws ECWbssException {
		if(null  == sInstance) {
			synchronized (ECCoreControlManager.class) {
				if(null == sInstance) {
					ECCoreControlManager manager =  new ECCoreControlManager(context);
					try {
						manager.initialize();
					} catch (Exception e) {
						throw new ECWbssException(e.getMessage());
					}
					// Assigned only after initialize succeeds, so a failed start leaves the
					// singleton null and the next call tries again.
					sInstance = manager;
				}
			}
		}
		return sInstance;
	}
	

	
	/**
	 * 设置连接服务器信息
	 * @param appId		应用
	 * @param auth		Auth
	 * @param userId	账号
	 */
	public void setServerConfig(String appId, String auth, String userId) {
		// Already in JSON form, so the overload below passes it on unchanged.
		String server = "{\"restServers\": [\"203.0.113.10:5001\"]}";
		setServerConfig(appId,auth,userId,server);
	}
	
	public void setServerConfig(String appId, String auth, String userId, String serverAddress) {
		// Fields are stored before any check, so a call rejected below still leaves these values
		// for getDataPath and later calls.
		this.appId = appId;
		this.auth = auth;
		this.userId = userId;
		this.serverAddr = serverAddress;
		
		if(null == mContext) {
			ECWbssLogger.e(TAG, "please first call init");
			return;
		}
		
		if(TextUtils.isEmpty(serverAddress)) {
			ECWbssLogger.e(TAG, "please set ServerAddress");
			return;
		}
		
		if(TextUtils.isEmpty(appId)) {
			ECWbssLogger.e(TAG, "please set appId");
			return;
		}
		if(TextUtils.isEmpty(userId)) {
			ECWbssLogger.e(TAG, "please set userId");
			return;
		}
		
		// One private app directory per account, named by userId followed by "wbssdb"; getDataPath
		// derives the same name.
		File dbDir = mContext.getDir(userId+"wbssdb", Context.MODE_PRIVATE);
		if(null != dbDir && dbDir.exists()) {
			this.dbPath = dbDir.getAbsolutePath();
		}
		else {
			dbDir.mkdir();
			this.dbPath = dbDir.getAbsolutePath();
		}
		
		String tmpServerAddress = "";
		// A plain address is wrapped only when it contains none of "{", "}" or "restServers":
		// "host:8080" becomes {"restServers": ["host:8080"]}, while text with any of those marks
		// is passed on as is.
		if(!serverAddress.contains("{") && !serverAddress.contains("restServers") && !serverAddress.contains("}")) {
			tmpServerAddress = "{\"restServers\": ["+ "\""+serverAddress+"\"]}";
		}
		else {
			tmpServerAddress = serverAddress;
		}
		this.serverAddr = tmpServerAddress;
		
		ECWbssLogger.d(TAG, "set dbpath is"+this.dbPath);
		// 授权码不写入日志
		ECWbssLogger.d(TAG, "appId is %s,auth is %s,userId is %s,serverAddr is %s", appId, TextUtils.isEmpty(auth) ? auth : "***", userId, this.serverAddr);
		CommonImpl.setServerConfig(userId, ECSDKUtils.nullAsNil(auth), appId, this.dbPath, this.serverAddr);
	}
	
	
	public  String getDataPath() {
		String dbPath = "";
		// Falls back to the same per-user directory setServerConfig would choose; a null userId
		// concatenates to "nullwbssdb".
		if(TextUtils.isEmpty(this.dbPath)) {//设置默认路径
			File dbDir = mContext.getDir(userId+"wbssdb", Context.MODE_PRIVATE);
			if(null != dbDir && dbDir.exists()) {
				this.dbPath = dbDir.getAbsolutePath();
			}
			else {
				dbDir.mkdir();
				this.dbPath = dbDir.getAbsolutePath();
			}
		}
		dbPath = this.dbPath;
		return dbPath;
	}
	
	protected Context getmContext() {
		return mContext;
	}
	
	
	private ECCoreControlManager(Context cxt) {
		mContext = cxt;
		ECWbssLogger.v(TAG, "ECCoreControlManager constructor ");
	}

	public void initialize() {
		// Loads the native library, which must happen before the native initialize and
		// setTraceFlag calls below.
		JCommon.init();
		JCommon.initialize();
		boolean traceSwitch = getTraceSwitch("CORE_LOG");
		int logLevel = getLogLevel("CORE_LOG_LEVEL");
		boolean sdkSwitch = getTraceSwitch("SDK_LOG");
		// When SDK_LOG meta-data is false or missing, the Java logger level is set to 99;
		// otherwise it is left as is.
		if(!sdkSwitch) {//设置Java 打开日志级别
			ECWbssLogger.setLevel(99);
		}
		String logDirPath = "";
		String path = getExternalStorePath();
		if(null != path) {
			path = getExternalStorePath()+File.separator+"wbss"+File.separator+"file";
			File file = new File(path);
			// The native trace file becomes <external storage>/wbss/file/wbss.log; with no
			// external storage, or a directory that cannot be made, an empty path goes to
			// setTraceFlag.
			if(file.exists() || file.mkdirs()) {
				logDirPath = file.getAbsolutePath()+"/"+"wbss.log";
			}
		}
		JCommon.setTraceFlag(traceSwitch, logDirPath, logLevel);
	}

	/**
	 * 获取存储路径
	 */
	public static String getExternalStorePath() {
		String path = null;
		if(ECSDKUtils.isExistExternalStore()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return path;
	}

	public boolean getTraceSwitch(String key) {
		Context context = getmContext();
		if(null == context) {
			return false;
		}
		boolean result = false;
		Context ctx = getmContext();
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
			        PackageManager.GET_META_DATA);
			// Bundle.getBoolean returns false for a missing key, so an absent flag, missing
			// meta-data or unknown package all give false.
			result = appInfo != null && appInfo.metaData != null && appInfo.metaData.getBoolean(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int getLogLevel(String key) {
		if(null == getmContext()) {
			return 0;
		}
		Context context = getmContext();
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
			        PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				// Bundle.getInt gives 0 for a missing key, and the string round trip returns the
				// same int, so an unset level is 0.
				int level = appInfo.metaData.getInt(key);
				return Integer.parseInt(level+"");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	
	public ECWBSSManager getECWBSSManager() {
		return ECWBSSManagerImpl.getInstance();
	}
	
	
	public void destroy() {
		ECWbssLogger.d(TAG, "[destroy] release .");
		// Callbacks are released even when no instance exists; the field reset below runs only for
		// a live singleton, and mContext is kept.
		CallBackMgr.release();
		if(sInstance == null) {
			return;
		}
		appId = null;
		auth = null;
		userId = null;
		dbPath = null;
		serverAddr = null;
		sInstance = null;
	}
	
	public void  setOnReceiveWbssNotifyListener(OnReceiveWbssNotifyListener listener) {
		ECWbssLogger.d(TAG, "setOnReceiveWbssNotifyListener");
		ECWBSSManagerImpl.getInstance().setOnReceiveWbssNotifyListener(listener);
	}
	
	/**
	 *   设置超时时间
	 * @param timeOut
	 * @param timeOutRetry
	 */
	 public void wbssSetTimeOut(int timeOut,int timeOutRetry){
		 JCommon.wbssSetTimeOut(timeOut,timeOutRetry);
	 }
}
