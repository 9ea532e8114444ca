/*
 * Keeps a single process-wide UserAgent that ties the current login account to its account storage
 * and exposes the stored auth and server settings. create and autoCreate build or reuse the
 * singleton. They then run initDatabase to bind CCPSDKCore's account storage, write the auth
 * parameters into numbered ConfigStorage slots, and trigger ServerConfigCreator unless user mode
 * is active. The static getters read those slots through getUserValue and fall back to empty, zero
 * or -1 values when no instance or storage exists, so they must follow create or autoCreate.
 * release closes the storage and drops the singleton, along with its cached LVS address.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.Logger;
import com.yuntongxun.ecsdk.booter.CoreServiceHelper;
import com.yuntongxun.ecsdk.core.algorithm.CCPFileOperation;
import com.yuntongxun.ecsdk.core.algorithm.SDKUIN;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CCPAccountStorage;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.storage.ConfigFileStorage;
import com.yuntongxun.ecsdk.core.storage.ConfigStorage;
import com.yuntongxun.ecsdk.exception.ECClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SDK 实例对象类
 * <p>
 * 包括，初始化数据库，读取配置的AppKey，AppToken，UserId，Mode 等参数信息
 * 
 */
public class UserAgent {

	/**
	 * Callback fired after the agent has been set up. create fires it on every call, and
	 * autoCreate fires it only when it builds a new instance.
	 */
	public interface OnUserAgentInitListener {
		void onUserAgentInit();
	}

	private static final String TAG = ECLogger.getLogger(UserAgent.class);
	/**
	 * Account storage bound by initDatabase. Every ConfigStorage read and write goes through it,
	 * and release closes it and sets it to null.
	 */
	private CCPAccountStorage mAccountManager;
	/**
	 * Cached LVS base URL. It is filled by setLVSServer or lazily by getLVSServer, and lives only
	 * as long as this instance.
	 */
	private String lvs = null;
	private static UserAgent mUserAgent = null;
	/**
	 * True when no app prefix is stored or markPrefixInit has run; read by isPrefixInit.
	 */
	private static boolean mSetPrefix = false;

	private UserAgent() {
		Log.d(TAG, "UserAgent INIT");
	}

	/**
	 * Restores the agent from the login account saved by CoreServiceHelper, without fresh auth
	 * parameters. A missing account throws, and a failed initDatabase clears the singleton and
	 * returns null.
	 */
	public static UserAgent autoCreate(OnUserAgentInitListener listener) throws ECClientException {
		String defaultUserid = getUserAgentDefault();
		if(ECSDKUtils.isNullOrNil(defaultUserid)) {
			throw new ECClientException("auto init fail , userid null.");
		}
		boolean first = false;
		if(mUserAgent == null) {
			mUserAgent = new UserAgent();
			first = true;
		}
		boolean init = mUserAgent.initDatabase(defaultUserid);
		if(init) {
			mUserAgent.initSDKServerAddress();
			if(first) {
				listener.onUserAgentInit();
			}
			// An empty stored prefix counts as already initialised. A non-empty prefix leaves the
			// flag false until markPrefixInit is called.
			mSetPrefix = !ECSDKUtils.isNullOrNil(getAppPrefix()) ? false : true;
			return mUserAgent;
		}
		mUserAgent = null;
		return null;
	}

	/* check before use account info */
	public static String checkBeforeuseracc(Context context){
		// The current account is keyed as appkey#userid, for example "key1#alice".
		String curAccount = getAppkey()+"#"+getUserid();

		File file = CCPFileOperation.getLocalAccountFile(context);
		InputStream reader = null;
		OutputStream writer = null;

		try{
			reader = new FileInputStream(file);
			// The saved account is read from at most the first 100 bytes. Bytes after the end of a
			// shorter file stay zero, so the scan stops there. For example, an 11-byte file gives
			// len 11.
			byte[] buffer = new byte[100];
			reader.read(buffer);
			int len = 0 ;
			while(len < 100 && buffer[len] != 0){
				len++;
			}
			String bfAccount = new String(buffer, 0, len);
			ECLogger.d(TAG,"checkBeforeuseracc cur : %s    bef : %s len : %d" , curAccount, bfAccount, len);
			// Returns curAccount only on this path, when the file held nothing and the current
			// account is now written into it. An equal account, a different account, or an
			// exception such as a missing file returns null. A different account is still saved.
			if(TextUtils.isEmpty(bfAccount)){
				ECLogger.d(TAG,"checkBeforeuseracc : null");
				writer = new FileOutputStream(file);
				writer.write(curAccount.getBytes());
				writer.flush();
			}else if(bfAccount.equals(curAccount)){  /* same account */
				ECLogger.d(TAG,"checkBeforeuseracc : equal");
				return null;
			}else{  /* not same account */
				ECLogger.d(TAG,"checkBeforeuseracc : not equal");
				writer = new FileOutputStream(file);
				writer.write(curAccount.getBytes());
				writer.flush();
				return null;
			}
		}catch(Exception e){
			ECLogger.printErrStackTrace(TAG,e,"checkBeforeuseracc Exception:");
			return null;
		}finally {
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					ECLogger.printErrStackTrace(TAG,e,"checkBeforeuseracc close reader Exception:");
				}
			}

			if(writer != null){
				try {
					writer.close();
				} catch (IOException e) {
					ECLogger.printErrStackTrace(TAG,e,"checkBeforeuseracc close writer Exception:");
				}
			}
		}
		return curAccount;
	}

	/**
	 * Full initialisation from explicit auth parameters. init wraps any failure in an
	 * ECClientException, so the singleton may already exist when this throws.
	 */
	public static UserAgent create(YuntxAuthParameters auth,
			OnUserAgentInitListener listener) throws ECClientException {
		if (auth == null) {
			throw new ECClientException("sdk need params is null.");
		}
		if (mUserAgent == null) {
			mUserAgent = new UserAgent();
		}
		mUserAgent.init(auth);

		if (listener != null) {
			ECLogger.d(TAG, "listener.onUserAgentInit");
			listener.onUserAgentInit();
		}
		mSetPrefix = !ECSDKUtils.isNullOrNil(getAppPrefix()) ? false : true;
		return mUserAgent;
	}

	public static String getAppPrefix() {
		return (String) ConfigFileStorage.getConfigFileStorage().get(25, "");

	}

	public static String getAppkey() {
		return ECSDKUtils.nullAsNil((String) getUserValue(3));
	}

	/**
	 * The logged value falls back to 1 when unset. The returned type is resolved from the stored
	 * value through ECSDKUtils.nullAsNil.
	 */
	public static ECInitParams.LoginAuthType getAuthType() {
		Integer authType = (Integer) getUserValue(9);
		int dft = 1;
		if (authType != null) {
			dft = authType.intValue();
		}
		ECLogger.d(TAG,
				"authType %s ", new Object[] { dft });
		return ECInitParams.LoginAuthType.fromId(ECSDKUtils.nullAsNil(authType));
	}

	public static String getComId() {
		return ECSDKUtils
				.nullAsNil((String) ConfigFileStorage
						.getConfigFileStorage()
						.get(36, ""));
	}

	public static String getCompanyId() {
		return ECSDKUtils
				.nullAsNil((String) ConfigFileStorage
						.getConfigFileStorage()
						.get(23, "examplecompany"));
	}

	public static String getCompanyPwd() {
		return ECSDKUtils
				.nullAsNil((String) ConfigFileStorage
						.getConfigFileStorage()
						.get(24, "YOUR_COMPANY_PASSWORD"));
	}

	public static ConfigStorage getConfigStorage() {
		ECLogger.d(TAG,
				"getConfigStorage = " + getUserAgent().mAccountManager);
		return getUserAgent().mAccountManager
				.getConfigStorage();
	}

	public static String getExtOpts() {
		return ECSDKUtils.nullAsNil((String) getUserValue(29));
	}

	public static String getIp() {
		return ECSDKUtils.nullAsNil((String) getUserValue(28));
	}

	public static String getLVSServer() {
		try {
			if (!isReady()) {
				return null;
			} 
			if (!ECSDKUtils.isNullOrNil(mUserAgent.lvs)) {
				return mUserAgent.lvs;
			} 

			ConfigStorage configStorage = getUserAgent().mAccountManager.getConfigStorage();
			if (configStorage == null) {
				ECLogger.d(TAG, "configStorage = " + configStorage);
				return null;
			} 
			Object objServer = configStorage.get(5);
			String serverAddress = objServer == null ? "" : (String) objServer;
			Object objPort = configStorage.get(6);
			int reservePort = objPort == null ? 0 : ((Integer) objPort).intValue();
			mUserAgent.lvs = ("http://" + serverAddress + ":" + reservePort);
			return mUserAgent.lvs;
		} catch (Exception e) {
			ECLogger.d(TAG, "getLVSServer = " + getUserAgent().mAccountManager);
		}
		return null;
	}

	public static String getLinkId() {
		return ECSDKUtils.nullAsNil((String) getUserValue(17));
	}

	public static boolean getLogEnabled() {
		return ECSDKUtils.nullAsFalse((Boolean) getUserValue(11));
	}

	public static int getLogLevel() {
		return ECSDKUtils.nullAsInt((Integer) getUserValue(10), -1);
	}

	public static int getLogPolicy() {
		return ECSDKUtils.nullAsInt((Integer) getUserValue(12), -1);
	}

	public static int getLogTimeOut() {
		return ECSDKUtils.nullAsInt((Integer) getUserValue(13), -1);
	}

	public static int getMode() {
		return ECSDKUtils.nullAsNil((Integer) getUserValue(7));
	}

	public static String getPassword() {
		return ECSDKUtils.nullAsNil((String) getUserValue(8));
	}

	public static int getPort() {
		return ECSDKUtils.nullAsNil((Integer) getUserValue(6));
	}

	public static String getServerip() {
		return ECSDKUtils.nullAsNil((String) getUserValue(5));
	}

	public static String getSig() {
		return ECSDKUtils.nullAsNil((String) getUserValue(15));
	}

	public static String getTimestamp() {
		return ECSDKUtils.nullAsNil((String) getUserValue(16));
	}

	public static String getToken() {
		return ECSDKUtils.nullAsNil((String) getUserValue(4));
	}

	/**
	 * Slot 27 is set to "1" by setTwoServer. An empty stored value is reported as null.
	 */
	public static String getTwoServer() {
		String two = (String) ConfigFileStorage.getConfigFileStorage().get(27, "");
		ECLogger.d(TAG, "getTwoServer = s " + two);
		if ((two != null) && (two.length() != 0)) {
			return two;
		}
		return null;
	}

	public static UserAgent getUserAgent() {
		return mUserAgent;
	}

	public static String getUserAgentDefault() {
		String userid = CoreServiceHelper.getLoginAccount(
				YuntxPushCore.getContext());
		return userid;
	}

	/**
	 * Shared null-safe read for the getters. It returns null when there is no instance, no account
	 * storage or no config storage, which the callers then map to their defaults.
	 */
	private static Object getUserValue(int key) {
		if ((getUserAgent() == null) || (getUserAgent().mAccountManager == null)) {
			return null;
		}
		if (getUserAgent().mAccountManager.getConfigStorage() == null) {
			return null;
		}
		return getUserAgent().mAccountManager.getConfigStorage().get(key);
	}

	public static String getUserid() {
		return ECSDKUtils.nullAsNil((String) getUserValue(2));
	}

	public static boolean inConnectPublic() {
		return SDKServerInitHelper.inConnectPublic(YuntxPushCore.getContext());
	}

	public static boolean inUserMode() {
		return SDKServerInitHelper.inUserMode(YuntxPushCore.getContext());
	}

	/**
	 * Binds storage under the key appKey_userId, for example "key1_alice", and passes the offline
	 * message counts to CoreServiceHelper. It then writes the auth fields into config slots and
	 * loads the server config.
	 */
	private void init(YuntxAuthParameters auth) throws ECClientException {
		try {
			ECLogger.d(TAG, "userAgent init 222");
			String accountTemp = ECSDKUtils.nullAsNil(auth.getUserId());
			ECLogger.d(TAG,
					"userAgent init  userid" + accountTemp);
			initDatabase(auth.getAppKey() + "_" + accountTemp);
			int pull_offlineMsg_count = ECSDKUtils.nullAsNil(Integer.valueOf(auth.getOfflineMsgCount()));
			ECLogger.d(TAG, "userAgent init  pull_offlineMsg_count" + pull_offlineMsg_count);
			CoreServiceHelper.setOfflineMsgCount(YuntxPushCore.getContext(), pull_offlineMsg_count);

			int push_offlineMsg_count = ECSDKUtils.nullAsNil(Integer.valueOf(auth.getPushOfflineMsgCount()));
			ECLogger.d(TAG, "userAgent init  push_offlineMsg_count" + push_offlineMsg_count);
			CoreServiceHelper.setPushOfflineMsgCount(YuntxPushCore.getContext(), push_offlineMsg_count);

			ECLogger.d(TAG, "userAgent init " + getUserAgent().mAccountManager);
			// Throws if initDatabase left mAccountManager null. The catch below turns that into an
			// ECClientException.
			ConfigStorage configStorage = getUserAgent().mAccountManager.getConfigStorage();
			configStorage.set(2, accountTemp);
			configStorage.set(3, ECSDKUtils.nullAsNil(auth.getAppKey()));
			configStorage.set(4, ECSDKUtils.nullAsNil(auth.getConnectAuthToken()));
			configStorage.set(7, auth.getAuthMode());
			configStorage.set(16, auth.getTimestamp());
			configStorage.set(9, auth.getAuthType());
			configStorage.set(28, auth.getIp());
			configStorage.set(29, auth.getExtOpts());
			initSDKServerAddress();
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e, "[init] get Exception");
			ECLogger.d(TAG, "userAgent init exception " + getUserAgent().mAccountManager);
			throw new ECClientException(e.getMessage());
		}
	}

	/**
	 * Converts the account into a numeric uin and stores it in file config slot 16 before fetching
	 * the account storage. Success requires storage whose user uin is non-zero. Any exception
	 * returns false.
	 */
	private boolean initDatabase(String account) {
		Logger.e(TAG, "initDatabase");
		ECLogger.e(TAG, "initDatabase");
		try {
			ECLogger.d(TAG,"lhs  initDatabase" + account);
			int convertUin = SDKUIN.parseSDKUIN(account);
			ECLogger.d(TAG, "convert userid to uin " + convertUin);
			ConfigFileStorage.getConfigFileStorage().set(16, convertUin);
			this.mAccountManager = CCPSDKCore.getAccountStorage();
			ECLogger.d(TAG, "initDatabase begin = " + this.mAccountManager);
			CoreServiceHelper.setUserid(YuntxPushCore.getContext(), account);
			if ((this.mAccountManager == null) || (this.mAccountManager.getUserUin() == 0L)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			ECLogger.d(TAG, "initDatabase  end= " + this.mAccountManager);
		}
		return false;
	}

	/**
	 * 初始化连接地址
	 */
	private void initSDKServerAddress() {
		// In user mode the server addresses are supplied elsewhere, so the config XML is not
		// built.
		if (!inUserMode()) {
			ECLogger.d(TAG, "init Server form config ");
			ServerConfigCreator.createServerConfigXML();
		} else {
			ECLogger.d(TAG, "init Server form user mode.");
		}
	}

	/**
	 * Requires both a live singleton and the prefix flag.
	 */
	public static boolean isPrefixInit() {
		return isReady() && mSetPrefix? true : false;
	}

	public static boolean isReady() {
		return mUserAgent != null;
	}

	public static void markPrefixInit() {
		mSetPrefix = true;
	}

	/**
	 * Resets and closes the account storage before dropping the singleton, after which isReady
	 * returns false and the cached LVS URL is gone.
	 */
	public static void release() {
		if (mUserAgent == null) {
			return;
		}
		if (mUserAgent.mAccountManager != null) {
			mUserAgent.mAccountManager.reset();
			mUserAgent.mAccountManager.close();
		}
		mUserAgent.mAccountManager = null;
		mUserAgent = null;
	}

	/**
	 * Writes mode 2 to slot 7, the slot getMode reads.
	 */
	public static void setDefaultLoginMode() {
		if (getUserAgent().mAccountManager == null) {
			return;
		}
		getUserAgent().mAccountManager.getConfigStorage().set(7, Integer.valueOf(2));
	}

	/**
	 * Stores the address and port in the slots getLVSServer falls back to, and refreshes the
	 * cached URL. Only HTTPS == 1 selects https, and any other value gives http.
	 */
	public static void setLVSServer(String lvsip, int port, int HTTPS) {
		if (getUserAgent().mAccountManager == null) {
			return;
		}
		ConfigStorage configStorage = getUserAgent().mAccountManager.getConfigStorage();
		configStorage.set(5, ECSDKUtils.nullAsNil(lvsip));
		configStorage.set(6, Integer.valueOf(port));
		if (HTTPS == 1) {
			mUserAgent.lvs = ("https://" + lvsip + ":" + port);
		} else {
			mUserAgent.lvs = ("http://" + lvsip + ":" + port);
		}
	}

	/**
	 * Silently ignored when there is no instance, no account storage or no config storage.
	 */
	public static void setLinkId(String linkId) {
		if (!isReady()) {
			return;
		}
		if (getUserAgent().mAccountManager == null) {
			return;
		}
		ConfigStorage configStorage = getUserAgent().mAccountManager.getConfigStorage();
		if (configStorage == null) {
			return;
		}
		configStorage.set(17, linkId);
	}

	public static void setTwoServer() {
		ECLogger.d(TAG, "setTwoServer ");
		ConfigFileStorage.getConfigFileStorage().set(27, "1");
	}

	/**
	 * Built from the static getters, so it reflects the current singleton's stored values, with
	 * empty strings or 0 for unset fields.
	 */
	public String toAuthString() {
		StringBuffer auth = new StringBuffer();
		auth.append("Auth=[");
		auth.append("userId=").append(getUserid());
		auth.append(" , AppKey=").append(getAppkey());
		auth.append(" , AppToken=").append(getToken());
		auth.append(" , timestamp=").append(getTimestamp());
		auth.append(" , mode=").append(getMode());
		auth.append(" , AuthType=").append(getAuthType());
		auth.append("]");
		return auth.toString();
	}
}
