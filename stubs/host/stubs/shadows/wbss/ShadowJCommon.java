// Stand-in for the native part of libwbss behind com.yuntongxun.wbsssdk.core.jni.JCommon (see WbssEngine).
package stubs.shadows.wbss;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * setTraceFlag, setAssetMgr and wbssSetTimeOut do nothing here, setSDKVars drops auth, and
 * initialize and unInitialize return 0.
 */
@Implements(className = "com.yuntongxun.wbsssdk.core.jni.JCommon", isInAndroidSdk = false)
public class ShadowJCommon {

    @Implementation
    protected static int setSDKVars(String userId, String auth, String appID, String dbPath, String serverAddr) {
        return WbssEngine.get().setVars(userId, appID, dbPath, serverAddr);
    }

    @Implementation
    protected static void setTraceFlag(boolean flag, String path, int debugLevel) {
    }

    @Implementation
    protected static int initialize() {
        return 0;
    }

    @Implementation
    protected static int unInitialize() {
        return 0;
    }

    /** Registers the renderer method that draw() calls for each item of the page. */
    @Implementation
    protected static void setCallBackParams(Object target, String method, String signature) {
        WbssEngine.get().setDrawTarget(target, method);
    }

    @Implementation
    protected static void setAssetMgr(AssetManager assetMgr) {
    }

    @Implementation
    protected static void wbssSetTimeOut(int timeOut, int timeOutRetry) {
    }
}
