/*
 * Declares the Java entry points into the native "wbss" library. init loads that library and must
 * run before any native method here; ECCoreControlManager.initialize calls it before initialize
 * and setTraceFlag.
 */
package com.yuntongxun.wbsssdk.core.jni;

import android.content.res.AssetManager;

public class JCommon {
	
	static public  void init() {
		System.loadLibrary("wbss");
	}
	
	public native static int setSDKVars(String userId,String auth,String appID,String dbPath,String serverAddr) ;

	public native static void setTraceFlag(boolean flag , String path, int debugLevel);

	public native static int  initialize();
	
	public native static int unInitialize();

	public native static void setCallBackParams(Object myjavaclass,String myMethodName, String inRoomStr);
	
	public native static void setAssetMgr(AssetManager assetMgr);
	
	public native static void reinitConnection();
	
	public native static void wbssSetTimeOut(int timeOut,int timeOutRetry);
	
	public native static void startNetwork(int netType);

	public native static void stopNetwork();
}
