/*
 * Keeps a process-wide controller that builds the IM native service and the group service, wraps
 * them in stubs, and registers those stubs plus a customer service stub with YuntxPushCore. init
 * recreates the singleton if destroy cleared it, then wires everything against YuntxPushCore's
 * context. destroy tears down the IM service and clears the singleton.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.util.Log;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.service.ChatServiceStub;
import com.yuntongxun.ecsdk.core.service.GroupServiceStub;

public class IMPluginController {

    private static final String TAG = ECLogger.getLogger(IMPluginController.class);
    static IMPluginController sInstance = new IMPluginController();
    protected Context mContext;

    private IMNativeServiceImpl mIMServiceImpl;
    private NativeGroupServiceImpl mGroupServiceImpl;



    /**
     * 释放
     */
    public static void destroy() {
        ECLogger.d(TAG, "[destroy] release .");
        if (sInstance == null) {
            return;
        }
        if (sInstance.mIMServiceImpl != null) {
            sInstance.mIMServiceImpl.destroy();
            sInstance.mIMServiceImpl = null;
        }
        sInstance = null;
    }


    /**
     * Always returns true, and each call builds and registers fresh stubs even if the controller
     * is already initialized.
     */
    public static boolean init() {
        Log.e("imdebug", "IMPluginController [init] sInstance " + sInstance);
        if(sInstance == null) {
            sInstance = new IMPluginController();
        }
        sInstance.initChatPlugin(YuntxPushCore.getContext());
        return true;
    }

    /**
     * The chat stub and the IM service are linked in both directions before registration. The
     * customer stub is built from the chat stub's filter, so it must come after the chat stub.
     */
    private void initChatPlugin(Context base) {
        mContext = base;
        ChatServiceStub stub = new ChatServiceStub();
        Log.e("imdebug", "[initChatPlugin] mChatServiceProxy " + stub);
        mIMServiceImpl = IMNativeServiceImpl.init(mContext);
        mIMServiceImpl.setChatServiceListener(stub);
        stub.setIMService(mIMServiceImpl);
        YuntxPushCore.setChatService(stub);

        GroupServiceStub groupServiceStub = new GroupServiceStub();
        mGroupServiceImpl = NativeGroupServiceImpl.init(mContext);
        groupServiceStub.setNativeGroupServiceImpl(mGroupServiceImpl);
        YuntxPushCore.setGroupServiceStub(groupServiceStub);

        CustomerServiceStub customerServiceStub = new CustomerServiceStub(stub.getFilter());
        YuntxPushCore.setCustomerServiceStub(customerServiceStub);


    }
}
