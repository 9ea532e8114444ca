/*
 * Process-wide singleton that sets up the native meeting service once media support is available.
 * init builds a NativeMeetingCoreServiceImpl, hands it the call service supplied by the caller,
 * wraps it in a MeetingServiceStub and publishes that stub to YuntxPushCore. destroy tears down
 * the meeting service and clears the singleton so the next init starts fresh.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.util.Log;

import com.yuntongxun.ecsdk.core.call.NativeMeetingCoreServiceImpl;
import com.yuntongxun.ecsdk.core.call.NativeVoIPServiceImpl;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.service.MeetingServiceStub;
import com.yuntongxun.ecsdk.core.setup.SDKVersion;

public class MeetingPluginController {
    private static final String TAG = ECLogger.getLogger(MeetingPluginController.class);
    protected Context mContext;
    private NativeMeetingCoreServiceImpl mMeetingServiceImpl;
    static MeetingPluginController sInstance = new MeetingPluginController();

    /**
     * Destroys the native meeting service before dropping references. Afterwards getMeetingService
     * returns null until init runs again.
     */
    public static void destroy() {
        if(sInstance == null) {
            return;
        }
        if(sInstance.mMeetingServiceImpl != null) {
            sInstance.mMeetingServiceImpl.destroy();
            sInstance.mMeetingServiceImpl = null;
        }
        sInstance = null;
    }

    public static NativeMeetingCoreServiceImpl getMeetingService() {
        if(sInstance == null){
            return null;
        }
        return sInstance.mMeetingServiceImpl;
    }

    /**
     * The call service passed in is forwarded unchanged to the meeting implementation. The
     * singleton is recreated if destroy had cleared it.
     */
    public static boolean init(NativeVoIPServiceImpl callService) {
        if(sInstance == null) {
            sInstance = new MeetingPluginController();
        }
        return sInstance.initMeetingPlugin(YuntxPushCore.getContext(), callService);
    }

    public boolean initMeetingPlugin(Context context, NativeVoIPServiceImpl callService) {
        mContext = context;
        ECLogger.d("devtrace","plugin  init 2");
        return initMeetingSDK(callService);
    }

    /**
     * Returns true only when media is supported and every step completes. A link error is logged
     * and gives false, and unlike the media controller it does not change the SDK type.
     */
    protected boolean initMeetingSDK(NativeVoIPServiceImpl callService) {
        ECLogger.d("devtrace","plugin  init 3");
        ECLogger.d("devtrace","initmeetingsdk begin");
        try{
            if (SDKVersion.isSupportMedia()) {
                ECLogger.d("devtrace","plugin  init 4");
                MeetingServiceStub serviceStub = new MeetingServiceStub();
                mMeetingServiceImpl = NativeMeetingCoreServiceImpl.init(mContext);
                // The call service is attached before the stub is built and published, so the
                // implementation already has it when the stub becomes reachable through
                // YuntxPushCore.
                mMeetingServiceImpl.setCallService(callService);
                serviceStub.setMeetingServiceImpl(mMeetingServiceImpl);
                Log.e("meetingtrace","MeetingPluginController [initMeetingSDK] "+serviceStub);
                ECLogger.d("devtrace","initMeetingSDK begin ");
                ECLogger.d("devtrace","initMeetingSDK begin set meeting ="+serviceStub);
                YuntxPushCore.setMeetingServiceStub(serviceStub);
                return true;
            }
        }catch(UnsatisfiedLinkError e){
            ECLogger.printErrStackTrace(TAG , e , "get Exception on initMeetingSDK");
        }
        return false;
    }
}
