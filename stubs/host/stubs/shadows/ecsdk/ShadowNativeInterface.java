/*
 * Stand-in for the serphone native library's connector entry points (com.yuntongxun.ecsdk.core.jni.NativeInterface):
 * start-up, login and logout go to the in-process cloud (stubs.cloud.EcCloud). The other natives of the class keep
 * Robolectric's default (0 or null).
 */
package stubs.shadows.ecsdk;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.cloud.EcCloud;

@Implements(className = "com.yuntongxun.ecsdk.core.jni.NativeInterface", isInAndroidSdk = false)
public class ShadowNativeInterface {

    /** The library's version and type 2: IM with media and meetings. */
    @Implementation
    protected static String getVersion() {
        return "{\"version\":\"5.6.4.1\",\"type\":2}";
    }

    @Implementation
    protected static int initialize() {
        return 0;
    }

    @Implementation
    protected static void setCallBackParams(
            @ClassName("com.yuntongxun.ecsdk.core.NativeCallBackHandler") Object handler, String method,
            String signature) {
        EcCloud.get().register(EcCloud.CONNECTOR, handler, method);
    }

    @Implementation
    protected static int getSerialNumber() {
        return EcCloud.get().nextSerial();
    }

    @Implementation
    protected static String connectToCCP(String userId, String token, String appKey, int target, String deviceId,
            int netType, int mode, int authType, String timestamp, String packageName, String localeName,
            String subDeviceId, String reserved, String linkHint) {
        return EcCloud.get().connect(userId, token, appKey);
    }

    @Implementation
    protected static int disConnectToCCP() {
        return EcCloud.get().disconnect();
    }
}
