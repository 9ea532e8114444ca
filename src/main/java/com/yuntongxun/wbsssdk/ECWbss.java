/*
 * Serves as the static entry point of the SDK. init fetches the shared ECCoreControlManager,
 * checks permissions and initialises it. The other static methods forward to that manager and
 * throw ECWbssException.getDefault() while it is null. So init must run before any call to set
 * timeouts, set server config, get the manager, get the data path or set the notify listener.
 * uninit destroys the manager and unloads the common layer.
 */
package com.yuntongxun.wbsssdk;

import android.content.Context;

import com.yuntongxun.wbsssdk.core.CommonImpl;
import com.yuntongxun.wbsssdk.core.ECCoreControlManager;
import com.yuntongxun.wbsssdk.core.exception.ECWbssException;
import com.yuntongxun.wbsssdk.core.tools.PermissionHelper;
import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

public class ECWbss {

    public static final String TAG = ECWbssLogger.getLogger(ECWbss.class);

    /**
     * Shared by every static method here; it stays null until init gets an instance back from
     * getInstance.
     */
    protected static ECCoreControlManager coreControlManager = null;

    /**
     * Only a null context escapes as an exception; ECWbssException failures are logged and
     * swallowed, so the caller cannot tell from the return that init failed.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        try {
            coreControlManager = ECCoreControlManager.getInstance(context);
            if(coreControlManager == null){
                throw new ECWbssException("please check your so and jar");
            }
            try {
                // Any exception from the permission check is turned into an ECWbssException, which
                // skips initialize and ends up in the logging catch below.
                PermissionHelper.checkNormalPermission(context);
            }catch (Exception e){
                throw new ECWbssException("please check your permissions is set true");
            }
            coreControlManager.initialize();
        } catch (ECWbssException e) {
            ECWbssLogger.printErrStackTrace(TAG, e, "get Exception on init");
        }

    }

    /**
     * Destroys the manager only if it exists, but always calls CommonImpl.unInitialize.
     */
    public static void uninit(){
        if(coreControlManager != null){
            coreControlManager.destroy();
        }
        CommonImpl.unInitialize();
    }

    public static void wbssSetTimeOut(int connectionTimeoutMs, int readTimeout){
        if(coreControlManager != null){
            coreControlManager.wbssSetTimeOut( connectionTimeoutMs, readTimeout);
        }else{
            throw ECWbssException.getDefault();
        }
    }

    public static void setServerConfig(String path, String hid, String pid) {
        if(coreControlManager != null){
            coreControlManager.setServerConfig(path, hid, pid);
        }else{
            throw ECWbssException.getDefault();
        }
    }

    /**
     * Same as the three-argument form, with an extra data string passed through.
     */
    public static void setServerConfig(String path, String hid, String pid, String data) {
        if(coreControlManager != null){
            coreControlManager.setServerConfig(path, hid, pid, data);
        }else{
            throw ECWbssException.getDefault();
        }
    }

    public static ECWBSSManager getECWBSSManager() {
        if(coreControlManager != null){
            return coreControlManager.getECWBSSManager();
        }else{
            throw ECWbssException.getDefault();
        }
    }

    public static String getDataPath(){
        if(coreControlManager != null){
            return coreControlManager.getDataPath();
        }else{
            throw ECWbssException.getDefault();
        }
    }

    public static void setOnReceiveWbssNotifyListener(OnReceiveWbssNotifyListener listener) {
        if(coreControlManager != null){
            ECWbssLogger.d(TAG,"setOnReceiveWbssNotifyListener");
            coreControlManager.setOnReceiveWbssNotifyListener(listener);
        }else{
            throw ECWbssException.getDefault();
        }
    }

}
