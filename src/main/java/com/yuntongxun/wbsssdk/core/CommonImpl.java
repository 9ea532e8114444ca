/*
 * Thin static bridge to JCommon. setServerConfig passes the account and server values to native in
 * one call and logs the returned code before handing it back unchanged. unInitialize returns
 * native's result directly.
 */
package com.yuntongxun.wbsssdk.core;

import com.yuntongxun.wbsssdk.core.jni.JCommon;
import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

/**
 * Account and server settings handed to the native engine.
 */
public class CommonImpl {

    private static final String TAG = ECWbssLogger.getLogger(CommonImpl.class);

    public static int setServerConfig(String userId, String auth, String appId, String dbPath, String serverAddr) {
        int ret = JCommon.setSDKVars(userId, auth, appId, dbPath, serverAddr);
        ECWbssLogger.d(TAG, "setSDKVars ret %d", ret);
        return ret;
    }

    public static int unInitialize() {
        return JCommon.unInitialize();
    }
}
