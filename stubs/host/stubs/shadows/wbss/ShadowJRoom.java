// Stand-in for the native part of libwbss behind com.yuntongxun.wbsssdk.core.jni.JRoom (see WbssEngine).
// Arguments are read in the order the SDK passes them (RoomImpl), not by the declared names.
package stubs.shadows.wbss;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Room calls go to the WbssEngine singleton, and the tool settings drop roomId.
 * setWhiteBoardIfScale and setWhiteBoardScale only return 0, getPen ignores penType, and
 * setDeleteModel picks the same eraser mode as getEraser.
 */
@Implements(className = "com.yuntongxun.wbsssdk.core.jni.JRoom", isInAndroidSdk = false)
public class ShadowJRoom {

    @Implementation
    protected static String createRoom(int type, int limit, String password, int roleId) {
        return WbssEngine.get().createRoom(type, limit, password, roleId);
    }

    @Implementation
    protected static String joinRoom(int roomId, String password, int roleId) {
        return WbssEngine.get().joinRoom(roomId, password, roleId);
    }

    @Implementation
    protected static String leaveRoom(int roomId) {
        return WbssEngine.get().leaveRoom(roomId);
    }

    @Implementation
    protected static void setRoomCallBackParams(Object target, String method, String signature) {
        WbssEngine.get().setRoomCallback(target, method);
    }

    @Implementation
    protected static int setWhiteBoardIfScale(int canScale) {
        return 0;
    }

    @Implementation
    protected static String clearRoom(int roomId) {
        return WbssEngine.get().clearRoom(roomId);
    }

    @Implementation
    protected static String deleteRoom(int roomId) {
        return WbssEngine.get().deleteRoom(roomId);
    }

    @Implementation
    protected static int setLineSize(int size, int roomId) {
        return WbssEngine.get().setSize(size);
    }

    @Implementation
    protected static int getPen(int roomId, int penType) {
        return WbssEngine.get().setMode(WbssEngine.Mode.PEN);
    }

    @Implementation
    protected static int getEraser(int roomId) {
        return WbssEngine.get().setMode(WbssEngine.Mode.ERASER);
    }

    @Implementation
    protected static int getLaserPen() {
        return WbssEngine.get().setMode(WbssEngine.Mode.LASER);
    }

    @Implementation
    protected static int setLineColor(int a, int r, int g, int b, int roomId) {
        return WbssEngine.get().setColor(a, r, g, b);
    }

    @Implementation
    protected static int setMoveModel() {
        return WbssEngine.get().setMode(WbssEngine.Mode.MOVE);
    }

    @Implementation
    protected static int setDeleteModel() {
        return WbssEngine.get().setMode(WbssEngine.Mode.ERASER);
    }

    @Implementation
    protected static int setWhiteBoardScale(float scale) {
        return 0;
    }

    @Implementation
    protected static String changeMemberAuth(int roomId, String userId, int type, int auth) {
        return WbssEngine.get().changeMember(roomId, userId, type, auth);
    }

    @Implementation
    protected static String getRoomMember(int roomId) {
        return WbssEngine.get().roomMembers(roomId);
    }

    @Implementation
    protected static int setLineShape(int shape, int roomId) {
        return WbssEngine.get().setShape(shape);
    }

    @Implementation
    protected static int addText(int x, int y, String text, String font, int fontSize, int rgba) {
        return WbssEngine.get().addText(x, y, text, font, fontSize, rgba);
    }
}
