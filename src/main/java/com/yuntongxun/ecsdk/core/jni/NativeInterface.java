/*
 * Binds the connection-level calls of the serphone library as static JNI methods: initialize and
 * uninitialize, callback registration, serial numbers, tracing, login and logout, keep-alive and
 * timeout settings, DNS, proxy and transport options, presence and device reports, and person
 * info. Requests that go to the server return the reply string. Local settings return an int
 * status or nothing.
 */
package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.NativeCallBackHandler;

/**
 * Entry points of the serphone library for the connector: start-up, login, keep-alive, person
 * info and trace. Requests that the server answers return "retvalue:R, serialNum:N"; the answer
 * later reaches the method registered with setCallBackParams.
 */
public class NativeInterface {

	static {
		System.loadLibrary("serphone");
	}

	public static native String getVersion();

	public static native int initialize();

	public static native int unInitialize();

	public static native void setCallBackParams(NativeCallBackHandler handler, String method, String signature);

	/**
	 * ISoundTouch.doProcessVoice takes one of these numbers per job. It returns the number to its
	 * caller at once and passes the same value to its callback when the job ends.
	 */
	public static native int getSerialNumber();

	public static native void setEncryptEnabled(boolean enabled);

	public static native int setNetworkType(int type, int subType, String ip, String extra);

	public static native int setTraceFlag(boolean enable, String logPath, int level, String tracePath,
			String extra, int policy, int timeOut);

	/**
	 * Every login field is passed separately here, while IDispatcher.connect receives them bundled
	 * in YuntxAuthParameters.
	 */
	public static native String connectToCCP(String userId, String token, String appKey, int target,
			String deviceId, int netType, int mode, int authType, String timestamp, String packageName,
			String localeName, String subDeviceId, String reserved, String linkHint);

	public static native int disConnectToCCP();

	/**
	 * Has the same parameters as IDispatcher.setKeepAliveTimeout. setTimeOutFileResp,
	 * setTimeOutAckResp and setMediaPacketTimeout below mirror their IDispatcher counterparts in
	 * the same way.
	 */
	public static native void setKeepAliveTimeout(int keepaliveTime, int timeoutResp);

	public static native void setTimeOutFileResp(int timeFileResp);

	public static native void setTimeOutAckResp(int timeAckResp, int ackRespCount);

	public static native void setMediaPacketTimeout(int milliSecond);

	public static native void setSdkVersion(int version);

	public static native int setInternalDNS(int mode, String dns, int port);

	/**
	 * Takes mode, ip, port and a cache flag, the same parameter list as
	 * IDispatcher.setInternalDNS1. setInternalDNS above has no cache flag.
	 */
	public static native int setDNS(int mode, String ip, int port, boolean isCache);

	public static native int setServerArr(String pathName, int sdkVersion, int serverType);

	public static native int setNetworkProxy(String host, int port, int proxyType, String userName,
			String password, int timeout);

	public static native int enableSecureTansport(boolean secure, boolean verifyServer, boolean verifyClient);

	public static native int setHttpsPort(int useHttps, int balanceHttpsPort, int aps);

	public static native int setCycleKeepAlive(boolean enabled);

	public static native void setFrontToBack(boolean isFront);

	public static native String setOnlineSubState(int sub);

	public static native String getOnlineMultiDevice();

	public static native String getUserState(String[] members);

	public static native String publishPresence(int type, int presence, String extra);

	public static native int setAppInfo(String info);

	public static native String queryErrorDescribe(int errorCode);

	public static native String reportDeviceToken(String token, String locale, String device, String userAccount);

	public static native String reportDeviceInfo(String appKey, String card, String imei, String imsi,
			String mac, String model, int netWorkType, int phoneType, String extra);

	public static native String setPersonInfo(String nickName, int sex, String birth, String sign,
			String area, String province);

	public static native String getPersonInfo(String userId);

	public static native String getRedpacketToken();
}
