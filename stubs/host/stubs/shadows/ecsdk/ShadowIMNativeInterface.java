/*
 * Stand-in for the serphone native library's instant messages (com.yuntongxun.ecsdk.core.jni.IMNativeInterface):
 * sending and version sync go to the in-process cloud (stubs.cloud.EcCloud). The other natives of the class keep
 * Robolectric's default (0 or null).
 */
package stubs.shadows.ecsdk;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.cloud.EcCloud;

@Implements(className = "com.yuntongxun.ecsdk.core.jni.IMNativeInterface", isInAndroidSdk = false)
public class ShadowIMNativeInterface {

    @Implementation
    protected static void setIMCallBackParams(
            @ClassName("com.yuntongxun.ecsdk.core.IMNativeServiceImpl") Object service, String method,
            String signature) {
        EcCloud.get().register(EcCloud.IM, service, method);
    }

    @Implementation
    protected static String sendMessage(int type, String to, String content, String userData, boolean forcePersonal,
            String extOpts, int msgKind) {
        return EcCloud.get().send(type, to, content, userData);
    }

    @Implementation
    protected static int syncMessage(String versions) {
        return EcCloud.get().sync(versions);
    }
}
