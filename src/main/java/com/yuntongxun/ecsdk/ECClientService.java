package com.yuntongxun.ecsdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.yuntongxun.ecsdk.core.ECClientServiceImpl;
import com.yuntongxun.ecsdk.core.network.YuntxAutoAuth;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.CCPHandler;
import com.yuntongxun.ecsdk.core.setup.YuntxAuthParameters;

/**
 * The SDK's service. It sets up the core (ECClientServiceImpl) and hands the dispatcher
 * (YuntxAutoAuth) to whoever binds it; ECSDKController binds it in ECDevice.initial. Started with
 * login parameters, it connects them.
 */
public class ECClientService extends Service {

    /** The extra ECSDKController starts the service with: the YuntxAuthParameters of the last login. */
    private static final String EXTRA_DEVICES_INFO = "com.yuntongxun.client.impl.ECDevice.DEVICES_INFO";

    private static ECClientServiceImpl sCoreService;

    private YuntxAutoAuth mAutoAuth;

    /** The running core, or null while the service is not created. */
    public static ECClientServiceImpl getCoreService() {
        return sCoreService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        YuntxPushCore.setContext(context);
        YuntxPushCore.setPackageName(getPackageName());
        CCPHandler handler = new CCPHandler(Looper.getMainLooper());
        YuntxPushCore.setHandler(handler);
        // The dispatcher must exist before the core starts: the native callbacks are routed to it.
        mAutoAuth = new YuntxAutoAuth(handler);
        YuntxPushCore.setAutoAuth(mAutoAuth);
        sCoreService = new ECClientServiceImpl();
        sCoreService.initialize(context);
        mAutoAuth.setCoreControlManager(sCoreService.getCoreControlManager());
        mAutoAuth.setInitException(sCoreService.getInitControlManagerError());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YuntxAuthParameters params = intent == null ? null : intent.getParcelableExtra(EXTRA_DEVICES_INFO);
        if (params != null) {
            mAutoAuth.connect(params);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAutoAuth;
    }

    @Override
    public void onDestroy() {
        mAutoAuth.destroy();
        YuntxPushCore.setAutoAuth(null);
        sCoreService.destroy();
        sCoreService = null;
        super.onDestroy();
    }
}
