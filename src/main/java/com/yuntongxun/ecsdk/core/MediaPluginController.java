/*
 * Process-wide singleton that sets up the native voice and video layer. When SDKVersion reports
 * media support, it creates the VoIP and call-setup service stubs, wires both to the
 * NativeVoIPServiceImpl and CallSetupServiceImpl, and publishes the stubs plus a video-capture
 * stub to YuntxPushCore. destroy releases the native service and clears the singleton, and init
 * recreates it on demand.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.core.call.CallSetupServiceImpl;
import com.yuntongxun.ecsdk.core.call.NativeVoIPServiceImpl;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.service.CallSetupServiceStub;
import com.yuntongxun.ecsdk.core.service.VideoCaptureStub;
import com.yuntongxun.ecsdk.core.service.VoIPServiceStub;
import com.yuntongxun.ecsdk.core.setup.SDKVersion;

public class MediaPluginController {
    static MediaPluginController sInstance = new MediaPluginController();
    private static final String TAG = ECLogger.getLogger(MediaPluginController.class);
    protected Context mContext;
    private NativeVoIPServiceImpl mCallServiceImpl;
    private CallSetupServiceImpl mCallSetupServiceImpl;

    /**
     * Releases the native call service before dropping references. Afterwards sInstance is null,
     * so getCallService returns null until init runs again.
     */
    public static void destroy() {
        if(sInstance == null){
            return;
        }
        if(sInstance.mCallServiceImpl != null){
            sInstance.mCallServiceImpl.release();
            sInstance.mCallServiceImpl = null;
        }
        sInstance.mCallSetupServiceImpl = null;
        sInstance = null;
    }
    public static NativeVoIPServiceImpl getCallService() {
        if(sInstance == null){
            return null;
        }
        return sInstance.mCallServiceImpl;
    }

    /**
     * Recreates the singleton if destroy cleared it, then initializes it with the context held by
     * YuntxPushCore.
     */
    public static boolean init() {
        if(sInstance == null){
            sInstance = new MediaPluginController();
        }
        return sInstance.initMediaPlugin(YuntxPushCore.getContext());
    }

    /**
     * Both stubs get the same pair of service implementations, so the call and setup paths share
     * one native instance. If a native library cannot be linked, the SDK is switched to IM-only
     * mode. The method returns true exactly when mCallServiceImpl was assigned.
     */
    private boolean initVoiceVideoSDK() {
        try{
            VoIPServiceStub videoMessageServiceStub = new VoIPServiceStub();
            CallSetupServiceStub callSetupServiceStub = new CallSetupServiceStub();
            mCallServiceImpl = NativeVoIPServiceImpl.init(mContext, videoMessageServiceStub);
            mCallSetupServiceImpl = new CallSetupServiceImpl();
            videoMessageServiceStub.setNativeVoIPServiceImpl(mCallServiceImpl, mCallSetupServiceImpl);
            callSetupServiceStub.setSetupServiceImpl(mCallServiceImpl, mCallSetupServiceImpl);
            YuntxPushCore.setCallServiceStu(videoMessageServiceStub);
            YuntxPushCore.setCallSetupServiceStub(callSetupServiceStub);
            ECLogger.d("devtrace","setCallSetupServiceStub on init");
            VideoCaptureStub videoCaptureStub = new VideoCaptureStub();
            YuntxPushCore.setVideoCaptureStub(videoCaptureStub);
        } catch(UnsatisfiedLinkError e) {
            ECLogger.printErrStackTrace(TAG , e , "get UnsatisfiedLinkError");
            SDKVersion.setType(SDKVersion.SupportMode.IM);
        }

        return mCallServiceImpl == null ? false : true;
    }

    public boolean initMediaPlugin(Context context) {
        mContext = context;

        // Without media support nothing is created and false is returned, so getCallService stays
        // null.
        if (SDKVersion.isSupportMedia()) {
            return initVoiceVideoSDK();
        }
        return false;
    }
}
