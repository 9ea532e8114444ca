/*
 * Starts an optional plugin through reflection, so its classes are looked up by name at run time.
 * Any exception during lookup or invocation is logged at debug level and swallowed, which leaves
 * the plugin uninitialised.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

import java.lang.reflect.Method;

public class RedPacketIniter extends IThirdPluginIniter {

    private static final String TAG = ECLogger.getLogger(RedPacketIniter.class);

    protected RedPacketIniter(Context context) {
        super(context);
    }

    @Override
    protected String getName() {
        return "REDPACKET";
    }

    @Override
    protected void init(String appInfo) {

        try {
            ECLogger.d(TAG, "begin init redpackplugin");
            Class redPacketSdkClass = Class.forName("com.yunzhanghu.redpacketsdk.RedPacket");
            // getInstance is static, so invoke gets null as its target; the object it returns is
            // the receiver for initContext below.
            Object invoke = redPacketSdkClass.getMethod("getInstance").invoke(null);
            String authMethod = "AUTH_METHOD_YTX";
            Method initContext = redPacketSdkClass.getMethod("initContext", Context.class, String.class);
            initContext.setAccessible(true);
            initContext.invoke(invoke, context, authMethod);
            ECLogger.d(TAG, "init redpacket success");
        } catch (Exception e) {
            ECLogger.d(TAG, "init redpacketplugin found a exception" + e.getLocalizedMessage());
        }
    }
}
