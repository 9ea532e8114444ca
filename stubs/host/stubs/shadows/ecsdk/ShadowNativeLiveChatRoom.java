/*
 * Stand-in for the serphone native library's live chat rooms (com.yuntongxun.ecsdk.core.jni.NativeLiveChatRoom):
 * enter, exit, send and the room and member queries go to the in-process cloud (stubs.cloud.EcCloud). The other
 * natives of the class keep Robolectric's default (0 or null).
 */
package stubs.shadows.ecsdk;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.cloud.EcCloud;

@Implements(className = "com.yuntongxun.ecsdk.core.jni.NativeLiveChatRoom", isInAndroidSdk = false)
public class ShadowNativeLiveChatRoom {

    private static final String BUILDER = "com.yuntongxun.ecsdk.ECLiveChatRoomMemberInfoBuilder";
    private static final String WRAPPER = "com.yuntongxun.ecsdk.ECLiveNotifyWrapper";

    @Implementation
    protected static void setCallBackParams(
            @ClassName("com.yuntongxun.ecsdk.core.NativeLiveChatRoomImpl") Object receiver, String method,
            String signature) {
        EcCloud.get().register(EcCloud.CHAT_ROOM, receiver, method);
    }

    @Implementation
    protected static String enterLiveChatRoom(String roomId, @ClassName(BUILDER) Object memberInfo,
            @ClassName(WRAPPER) Object notifyWrapper) {
        return EcCloud.get().enterChatRoom(roomId, field(memberInfo, "nickName"), field(memberInfo, "infoExt"));
    }

    @Implementation
    protected static String exitLiveChatRoom(String roomId, @ClassName(WRAPPER) Object notifyWrapper) {
        return EcCloud.get().exitChatRoom(roomId);
    }

    @Implementation
    protected static String sendMessage(int msgType, String content, String receiver, String domain,
            boolean isSendBox, String ext) {
        // the sender's app puts its data (a command, the sender's name) in the message's domain
        return EcCloud.get().sendChatRoomMessage(receiver, content, domain);
    }

    @Implementation
    protected static String queryLiveChatRoomInfo(String roomId) {
        return EcCloud.get().queryChatRoom(roomId);
    }

    @Implementation
    protected static String queryChatRoomMembers(String roomId, String baseMember, int pageNo, int pageSize) {
        return EcCloud.get().queryChatRoomMembers(roomId, pageSize);
    }

    private static String field(Object target, String name) {
        if (target == null) {
            return null;
        }
        try {
            Object value = target.getClass().getField(name).get(target);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
