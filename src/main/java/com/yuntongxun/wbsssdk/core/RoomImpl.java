/*
 * Bridges the whiteboard room API to the native JRoom layer and routes the native layer's answers
 * back to app listeners. Each request method logs its arguments, then forwards them to a JRoom
 * call and returns whatever that call returns. Results arrive later through onRoomCallBack, which
 * the native side invokes by the name and signature registered in init. Request results are
 * matched by serial number to a CallBackMgr entry, and that entry's typed listener is called.
 * Notifications are parsed from JSON and sent to the single listener held by AppDataCache. Every
 * listener call is posted to the UI thread through ECHandlerHelper.
 */
package com.yuntongxun.wbsssdk.core;

import android.graphics.Color;

import com.yuntongxun.wbsssdk.ECWBSSColor;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager.OnChangeMemberListener;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager.OnClearRoomListener;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager.OnCreateRoomListener;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager.OnDeleteRoomListener;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager.OnJoinRoomListener;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager.OnLeaveRoomListener;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager.OnQueryRoomMemberListener;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager.OnSetDeleteModelListener;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager.OnSetWhiteBoardScaleListener;
import com.yuntongxun.wbsssdk.core.jni.JRoom;
import com.yuntongxun.wbsssdk.core.model.CallBackMgr;
import com.yuntongxun.wbsssdk.core.model.CallBackMgr.ServiceCallbackEntry;
import com.yuntongxun.wbsssdk.core.parser.RoomParser;
import com.yuntongxun.wbsssdk.core.tools.ECHandlerHelper;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;
import com.yuntongxun.wbsssdk.room.ECWBSSText;
import com.yuntongxun.wbsssdk.utils.ECSDKUtils;
import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * room service interfaces
 */
public class RoomImpl {

    /**
     * Log tag derived from this class, shared by every log call here and by the posted runnables.
     */
    private static final String TAG = ECWbssLogger.getLogger(RoomImpl.class);

    /**
     * Lazily created singleton; destory sets it back to null, and the next getInstance builds a
     * new object.
     */
    private static RoomImpl sInatance;

    private RoomImpl() {

    }

    /**
     * Checks without the lock first so later calls skip synchronization; the check is repeated
     * inside the class lock so a thread that waited on the lock reuses the instance made by the
     * thread ahead of it.
     */
    protected static RoomImpl getInstance() {
        if (sInatance == null) {
            synchronized (RoomImpl.class) {
                if (sInatance == null) {
                    sInatance = new RoomImpl();
                }
            }
        }
        return sInatance;
    }

    /**
     * Must run before any room event can be delivered, because it hands the native layer the
     * object whose method it will call back.
     */
    protected static void init() {
        getInstance();
        // The descriptor "(IIILjava/lang/String;I)V" means (int, int, int, String, int) returning
        // void, matching onRoomCallBack exactly; renaming that method or changing its parameters
        // breaks delivery of every result and notification.
        JRoom.setRoomCallBackParams(sInatance,
                "onRoomCallBack", "(IIILjava/lang/String;I)V");
    }

    /**
     * 创建房间
     */
    protected String createRoom(ECWBSSRoom r) {
        // Type, role and limit are read from the room object; only these three are logged, so the
        // password never reaches the log.
        int type = r.getRoomType();
        int roleId = r.getRoleId();
        int limit = r.getMemberLimit();

        // A null password is replaced by nullAsNil before the native call, so the native side is
        // not handed null.
        String pwd = ECSDKUtils.nullAsNil(r.getPassword());

        ECWbssLogger.d(TAG, "createRoom  type is %d ," +
                "roleId is %d ," +
                "memberLimit is %d", type, roleId, limit);
        // Argument order for the native call is type, limit, password, role, which differs from
        // the order the values are read above.
        return JRoom.createRoom(type, limit, pwd, roleId);
    }

    /**
     * delete room by roomId
     */
    protected String deleteRoom(ECWBSSRoom r) {
        // Only the room id is sent; the room object itself is not passed on.
        int roomId = r.getRoomId();
        ECWbssLogger.d(TAG, "deleteRoom by roomId is %d", roomId);
        return JRoom.deleteRoom(roomId);
    }

    /**
     * 获取房间内成员
     */
    protected String getRoomMember(int roomId) {
        // Same native call as the static queryRoomMember; this instance form adds nothing beyond
        // its own log line.
        ECWbssLogger.d(TAG, "getRoomMember by roomId is %d", roomId);
        return JRoom.getRoomMember(roomId);
    }

    /**
     * 权限改变
     */
    protected String changeMemberAuth(int roomId, String userId, int auth, int authId) {
        // The auth argument is logged under the label "type"; all four values go to the native
        // call unchanged.
        ECWbssLogger.d(TAG, "changeMemberAuth by roomId is %d," +
                "userId is %s,type is %d,authId is%d", roomId, userId, auth, authId);
        return JRoom.changeMemberAuth(roomId, userId, auth, authId);
    }

    /**
     * leave room
     */
    protected String LeaveRoom(ECWBSSRoom r) {
        // Leaving is keyed on the room id alone; the role and password on the room object are not
        // used.
        int roomId = r.getRoomId();
        ECWbssLogger.d(TAG, "LeaveRoom by roomId is %d", roomId);
        return JRoom.leaveRoom(roomId);
    }

    /**
     * clear room
     */
    protected String clearRoom(ECWBSSRoom r) {
        // Clearing is keyed on the room id alone.
        int roomId = r.getRoomId();
        ECWbssLogger.d(TAG, "clearRoom by roomId is %d", roomId);
        return JRoom.clearRoom(roomId);
    }

    /**
     * join room
     */
    protected String joinRoom(ECWBSSRoom r) {
        int roomId = r.getRoomId();
        // As in createRoom, a null password becomes nil before it is passed on, and the role is
        // read from the same room object.
        String pwd = ECSDKUtils.nullAsNil(r.getPassword());
        ECWbssLogger.d(TAG, "joinRoom by roomId is %d", roomId);
        return JRoom.joinRoom(roomId, pwd, r.getRoleId());
    }

    /**
     * set line shape
     */
    protected int setLineShape(int shape, int roomId) {
        // Returns the native int result directly; no listener is involved for line settings.
        ECWbssLogger.d(TAG, "setLineShape shape is %d,roomId is %d", shape, roomId);

        return JRoom.setLineShape(shape, roomId);
    }

    /**
     * set line size
     */
    protected int setLineSize(int size, int roomId) {
        // Size is forwarded unchanged, with no range check on this side.
        ECWbssLogger.d(TAG, "setLineSize  is %d,roomId is %d", size, roomId);
        return JRoom.setLineSize(size, roomId);
    }

    /**
     * set line color
     */
    protected int setLineColor(ECWBSSColor color, int roomId) {
        // Splits the color into four channels and passes alpha first; the log line shows only red,
        // green and blue.
        int a = color.getAlaph();
        int r = color.getRedColor();
        int g = color.getGreenColor();
        int b = color.getBlueColor();
        ECWbssLogger.d(TAG, "setLineColor r is %d,g is %d ,b is %d", r, g, b);
        return JRoom.setLineColor(a, r, g, b, roomId);
    }

    /**
     * 选择画笔
     */
    protected int getPen(int id, int type) {
        // The first argument is logged as a room id and passed on as the pen call's first
        // parameter.
        ECWbssLogger.d(TAG, "getPen roomId is %d ,penTyoe is%d", id, type);
        return JRoom.getPen(id, type);
    }

    /**
     * 获取橡皮
     */
    protected int getEraser(int id) {
        // Takes only the id; the eraser call carries no other settings.
        ECWbssLogger.d(TAG, "getEraser bu roomId is %d", id);

        return JRoom.getEraser(id);
    }

    /**
     * 选择镭射笔
     */
    protected int getLaserPen() {
        // Unlike getPen and getEraser, the laser pen call takes no id at all.
        ECWbssLogger.d(TAG, "getLaserPen");
        return JRoom.getLaserPen();
    }

    /**
     * 设置白板缩放
     */
    protected int setWhiteBoardScale(float scale) {
        // Returns the native call's int directly and logs nothing; an answer with action 10041 is
        // routed to handleWhiteBoardScale.
        return JRoom.setWhiteBoardScale(scale);
    }

    /**
     * 移动白板
     */
    protected int setMoveModel() {
        // Forwards straight to the native layer with no arguments and no logging.
        return JRoom.setMoveModel();
    }

    /**
     * 删除模式
     */
    protected int setDeleteModel() {
        // An answer with action 10042 is routed to handleDeleteModel.
        return JRoom.setDeleteModel();
    }

    /**
     * 白板设置if 缩放
     */
    protected int setWhiteBoardIfScale(boolean ifscale) {
        // The native call takes an int flag, so true becomes 1 and false becomes 0.
        int scale = ifscale ? 1 : 0;
        return JRoom.setWhiteBoardIfScale(scale);
    }

    /**
     * add text
     */
    protected int addText(ECWBSSText text) {
        // A null text returns -1 and logs an error without calling the native layer.
        if (text == null) {
            ECWbssLogger.e(TAG, "[addText] error, text is null");
            return -1;
        }
        ECWbssLogger.i(TAG, "[addText] %s", text);
        int argbColor = text.getColor();
        // The four channel values extracted here are used only in the debug log; the native color
        // is built from the raw int below.
        int alpha = Color.alpha(argbColor);
        int red = Color.red(argbColor);
        int green = Color.green(argbColor);
        int blue = Color.blue(argbColor);
        ECWbssLogger.d(TAG, "[addText] argbColor[%d]" +
                " alpha:%d red:%d, green:%d, blue:%d ", argbColor, alpha, red, green, blue);
        // native color : 0xrrggbbaa(irgba)
        int tempColor = (argbColor << 8) & 0xffffff00;
        // The mask is needed because >> sign-extends: for 0x80FF0000 the shift gives 0xFFFFFF80,
        // and masking leaves 0x80.
        int irgbaColor = (argbColor >> 24) & 0x000000ff;
        // The low byte of tempColor is zero, so the sum acts as an OR; for ARGB 0x80FF0000 the
        // result is 0xFF000080 (RRGGBBAA).
        int nativeColor = tempColor + irgbaColor;
        return JRoom.addText(text.getPosX(), text.getPosY(),
                text.getFontText(), text.getFontType(),
                text.getFontSize(), nativeColor);

    }

    /**
     * 获取房间内成员列表
     */
    public static String queryRoomMember(int roomId) {
        // Static, so it can be called without getInstance; it makes the same native member query
        // as getRoomMember.
        ECWbssLogger.d(TAG, "queryRoomMember by roomId is %d", roomId);
        return JRoom.getRoomMember(roomId);
    }

    /**
     * Called from native code with the result of a request or a notification.
     *
     * @param action     event id
     * @param errorCode  result of the request
     * @param roomId     room id
     * @param jsonString event payload
     * @param serialNum  serial number of the request
     */
    public void onRoomCallBack(int action, int errorCode, int roomId, String jsonString, int serialNum) {
        // Logs every event with its full JSON payload before routing it.
        ECWbssLogger.d(TAG, "[onRoomCallBack] event:" + action + " ,result:"
                + errorCode + " ,serialNumber:" + serialNum + " , roomId:" + roomId
                + ",jsonString:" + jsonString);
        // Actions 256 to 259, 10000, 10001 and 10041 to 10043 carry results of earlier requests
        // and are matched by serialNum; the cases after the notification marker use only the JSON
        // payload. Unlisted actions are dropped without a log.
        switch (action) {
            case 256:
                handlerCreateRoom(errorCode, roomId, serialNum);
                break;
            case 257:
                handleDeleteRoom(errorCode, serialNum);
                break;
            case 258:
                handleJoinRoom(errorCode, jsonString, serialNum);
                break;
            case 259:
                handleLeaveRoom(errorCode, serialNum);
                break;
            case 10041:
                handleWhiteBoardScale(errorCode, serialNum);
                break;
            case 10042:
                handleDeleteModel(errorCode, serialNum);
                break;
            case 10043:
                handleClearRoom(errorCode, serialNum);
                break;
            case 10001:
                handleChangeMember(serialNum, errorCode);
                break;
            case 10000:
                handleGetRoomMember(errorCode, serialNum, jsonString);
                break;

            // 通知
            case 10021:
                handleMemberJoinNotify(jsonString);
                break;
            case 10022:
                handleMemberLeaveNotify(jsonString);
                break;
            case 10031:
                handleSyncRoomDataNotify(jsonString);
                break;
            case 10046:
                handleDeleteRoomNotify(jsonString);
                break;
            case 10030:
                handleKickoutNotify(jsonString);
                break;
            case 10044:
                handleClearRoomNotify(jsonString);
                break;
            case 10047:
                handleReceiveChangeMemberNotify(jsonString);
                break;
            default:
                break;
        }
    }

    /**
     * Handles action 10047. Unlike the other notification handlers, it checks the listener first
     * and returns silently on a null or empty payload, so no callback fires in that case.
     */
    private void handleReceiveChangeMemberNotify(String json) {
        if (AppDataCache.getInstance().getListener() == null) {
            ECWbssLogger.dError(TAG);
            return;
        }
        if (ECSDKUtils.isNullOrNil(json)) {
            return;
        }

        String userId = null;
        int type = 0;
        int auth = 0;
        // getString and getInt throw when a key is missing, so fields read before the failure keep
        // their values and later ones keep their defaults. For {"userId":"u1","type":2} the
        // listener still receives u1, 2 and 0.
        try {
            JSONObject object = new JSONObject(json);
            userId = object.getString("userId");
            type = object.getInt("type");
            auth = object.getInt("auth");
        } catch (JSONException e) {
            ECWbssLogger.printErrStackTrace(TAG, e, "getJsonException ");
        }
        // Copied into final locals so the anonymous Runnable can capture them.
        final String uUserId = userId;
        final int uType = type;
        final int uAuth = auth;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                // The listener is read again from AppDataCache when the runnable runs on the UI
                // thread, not captured at the time of the check above.
                AppDataCache.getInstance().getListener().onReceiveChangeMemberNotify(uUserId, uType, uAuth);
                ECWbssLogger.dSuccess(TAG);
            }
        });
    }

    /**
     * Parameters are ordered (serialNum, error), the reverse of the other result handlers; the
     * switch passes them in this order.
     */
    private void handleChangeMember(int serialNum, int error) {
        // The serial number links this answer to the request whose listener was stored in
        // CallBackMgr; the instanceof test also rejects an entry registered with a listener of
        // another type.
        ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
        if (entry != null && (entry.listener instanceof OnChangeMemberListener)) {
            final OnChangeMemberListener cb = (OnChangeMemberListener) entry.listener;
            final int errorCode = error;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onChangeMember(ECSDKUtils.buildError(errorCode));
                    ECWbssLogger.dSuccess(TAG);
                }
            });

            // Logged right after posting, so "success" means the runnable was queued, not that the
            // listener has run.
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");

        }
    }

    /**
     * Handles action 10000, the answer to a member query.
     */
    private void handleGetRoomMember(int result, int serialNum, String jsonString) {
        ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
        if (entry != null && (entry.listener instanceof OnQueryRoomMemberListener)) {

            // The member list is parsed on the calling thread before posting, and it is parsed
            // even when the error code reports a failure; the listener gets both.
            final List members = RoomParser.parseRoomMember(jsonString);
            final OnQueryRoomMemberListener cb = (OnQueryRoomMemberListener) entry.listener;

            final int errorCode = result;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onQueryRoomMember(ECSDKUtils.buildError(errorCode), members);
                    ECWbssLogger.dSuccess(TAG);

                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");

        }
    }

    /**
     * The raw join payload is passed to the listener unparsed, along with the error and the room.
     */
    private void handleJoinRoom(int result, final String jsonString, int serialNum) {
        ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);

        if (entry != null && (entry.listener instanceof OnJoinRoomListener)) {

            final OnJoinRoomListener cb = (OnJoinRoomListener) entry.listener;

            // Assumes the entry's obj is the ECWBSSRoom that was registered with the join request;
            // a different object type would fail this cast.
            final ECWBSSRoom room = (ECWBSSRoom) entry.obj;

            final int errorCode = result;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onJoinRoom(ECSDKUtils.buildError(errorCode), room, jsonString);
                    ECWbssLogger.dSuccess(TAG);

                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");

        }

    }

    /**
     * Same pattern as handleJoinRoom, without a payload: look up the entry by serial, check the
     * listener type, then post the error and the stored room to the UI thread.
     */
    private void handleLeaveRoom(int result, int serialNum) {
        ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);

        if (entry != null && ((entry.listener instanceof OnLeaveRoomListener))) {

            final OnLeaveRoomListener cb = (OnLeaveRoomListener) entry.listener;

            final ECWBSSRoom room = (ECWBSSRoom) entry.obj;

            final int errorCode = result;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onLeaveRoom(ECSDKUtils.buildError(errorCode), room);
                    ECWbssLogger.dSuccess(TAG);

                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");

        }
    }

    /**
     * Handles action 10043 with the same lookup, type check and UI-thread post as handleLeaveRoom.
     */
    private void handleClearRoom(int result, int serialNum) {
        ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
        if (entry != null && (entry.listener instanceof OnClearRoomListener)) {
            final OnClearRoomListener cb = (OnClearRoomListener) entry.listener;

            final ECWBSSRoom room = (ECWBSSRoom) entry.obj;
            final int errorCode = result;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onClearRoom(ECSDKUtils.buildError(errorCode), room);
                    ECWbssLogger.dSuccess(TAG);

                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");

        }


    }

    /**
     * Handles action 257; the room handed to the listener is the one stored with the request, not
     * rebuilt from the answer.
     */
    private void handleDeleteRoom(int result, int serialNum) {
        ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
        if (entry != null && (entry.listener instanceof OnDeleteRoomListener)) {
            final OnDeleteRoomListener cb = (OnDeleteRoomListener) entry.listener;

            final ECWBSSRoom room = (ECWBSSRoom) entry.obj;
            final int errorCode = result;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onDeleteRoom(ECSDKUtils.buildError(errorCode), room);
                    ECWbssLogger.dSuccess(TAG);

                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");

        }
    }

    /**
     * Handles action 256; the new room id comes in as the roomId argument, not in the JSON.
     */
    private void handlerCreateRoom(final int result, int roomId, final int serialNum) {
        ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
        if (entry != null && (entry.listener instanceof OnCreateRoomListener)) {
            final OnCreateRoomListener cb = (OnCreateRoomListener) entry.listener;

            final ECWBSSRoom room = (ECWBSSRoom) entry.obj;

            // The id is written into the stored room only when isTrue accepts the result, and
            // before posting, so the listener sees the new id; on failure the room keeps the id it
            // had.
            if (ECSDKUtils.isTrue(result)) {
                room.setRoomId(roomId);
            }

            final int errorCode = result;

            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.onCreateRoom(ECSDKUtils.buildError(errorCode), room);
                    ECWbssLogger.dSuccess(TAG);

                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Handles action 10021. A missing key leaves userId null or roomId 0, and an empty payload
     * skips parsing, but the listener is still called with those defaults.
     */
    private void handleMemberJoinNotify(String jsonString) {

        String userId = null;
        int roomId = 0;
        if (!ECSDKUtils.isNullOrNil(jsonString)) {
            try {
                JSONObject object = new JSONObject(jsonString);
                if (object.has("userId")) {
                    userId = object.getString("userId");
                }
                if (object.has("roomId")) {
                    roomId = object.getInt("roomId");
                }
            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receivememberjoinNotify");
            }
        }
        if (AppDataCache.getInstance().getListener() != null) {
            final int finalRoomId = roomId;
            final String finalUserId = userId;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    AppDataCache.getInstance().getListener().onReceiveMemberJoinNotify(finalRoomId, finalUserId);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
        } else {
            ECWbssLogger.dError(TAG);
        }
    }

    /**
     * Same parsing as handleMemberJoinNotify; any parse failure still results in a callback with
     * whatever was read.
     */
    private void handleDeleteRoomNotify(String jsonString) {
        String userId = null;
        int roomId = 0;
        if (!ECSDKUtils.isNullOrNil(jsonString)) {
            try {
                JSONObject object = new JSONObject(jsonString);
                if (object.has("userId")) {
                    userId = object.getString("userId");
                }
                if (object.has("roomId")) {
                    roomId = object.getInt("roomId");
                }
            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse handleDeleteRoomNotify");
            }
        }
        if (AppDataCache.getInstance().getListener() != null) {
            final int finalRoomId = roomId;
            final String finalUserId = userId;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    AppDataCache.getInstance().getListener().onReceiveDeleteRoomNotify(finalRoomId, finalUserId);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
        } else {
            ECWbssLogger.dError(TAG);
        }

    }

    /**
     * Handles action 10044 with the same userId and roomId extraction and default values as the
     * other notification handlers.
     */
    private void handleClearRoomNotify(String jsonString) {
        String userId = null;
        int roomId = 0;
        if (!ECSDKUtils.isNullOrNil(jsonString)) {
            try {
                JSONObject object = new JSONObject(jsonString);
                if (object.has("userId")) {
                    userId = object.getString("userId");
                }
                if (object.has("roomId")) {
                    roomId = object.getInt("roomId");
                }
            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse handleClearRoomNotify");
            }
        }
        if (AppDataCache.getInstance().getListener() != null) {
            final int finalRoomId = roomId;
            final String finalUserId = userId;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    AppDataCache.getInstance().getListener().onReceiveClearRoomNotify(finalRoomId, finalUserId);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
        } else {
            ECWbssLogger.dError(TAG);
        }
    }

    /**
     * Only roomId is kept; userId is read and discarded, and the whole unparsed JSON string is
     * forwarded so the listener can read the sync data itself.
     */
    private void handleSyncRoomDataNotify(final String json) {


        int roomId = 0;
        if (!ECSDKUtils.isNullOrNil(json)) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("userId")) {
                    object.getString("userId");
                }
                if (object.has("roomId")) {
                    roomId = object.getInt("roomId");
                }
            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receivememberleaveNotify");
            }
        }
        if (AppDataCache.getInstance().getListener() != null) {
            final int finalRoomId = roomId;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    AppDataCache.getInstance().getListener().onReceiveSycnRoomDataNotify(finalRoomId, json);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
        } else {
            ECWbssLogger.dError(TAG);
        }
    }

    /**
     * Handles action 10022 with the same extraction and defaults as handleMemberJoinNotify.
     */
    private void handleMemberLeaveNotify(String jsonString) {
        String userId = null;
        int roomId = 0;
        if (!ECSDKUtils.isNullOrNil(jsonString)) {
            try {
                JSONObject object = new JSONObject(jsonString);
                if (object.has("userId")) {
                    userId = object.getString("userId");
                }
                if (object.has("roomId")) {
                    roomId = object.getInt("roomId");
                }
            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receivememberleaveNotify");
            }
        }

        if (AppDataCache.getInstance().getListener() != null) {
            final int finalRoomId = roomId;
            final String finalUserId = userId;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    AppDataCache.getInstance().getListener().onReceiveMemberLeaveNotify(finalRoomId, finalUserId);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
        } else {
            ECWbssLogger.dError(TAG);
        }
    }

    /**
     * Handles action 10030; unlike the other notifications, the listener receives the user id
     * first and the room id second.
     */
    private void handleKickoutNotify(String jsonString) {
        String userId = null;
        int roomId = 0;
        if (!ECSDKUtils.isNullOrNil(jsonString)) {
            try {
                JSONObject object = new JSONObject(jsonString);
                if (object.has("userId")) {
                    userId = object.getString("userId");
                }
                if (object.has("roomId")) {
                    roomId = object.getInt("roomId");
                }
            } catch (JSONException e) {
                ECWbssLogger.printErrStackTrace(TAG, e, "getjsonexception on parse receivememberleaveNotify");
            }
        }

        if (AppDataCache.getInstance().getListener() != null) {
            final String finalUserId = userId;
            final int finalRoomId = roomId;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    // The argument order here (userId, roomId) must match onReceiveKickOutNotify,
                    // not the (roomId, userId) order used by the other notify callbacks.
                    AppDataCache.getInstance().getListener().onReceiveKickOutNotify(finalUserId, finalRoomId);
                    ECWbssLogger.dSuccess(TAG);
                }
            });
        } else {
            ECWbssLogger.dError(TAG);
        }
    }


    /**
     * The listener method receives only the error built from the result; no room or payload is
     * attached.
     */
    private void handleWhiteBoardScale(int result, int serialNum) {
        ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
        if (entry != null && (entry.listener instanceof OnSetWhiteBoardScaleListener)) {
            final OnSetWhiteBoardScaleListener cb = (OnSetWhiteBoardScaleListener) entry.listener;

            final int errorCode = result;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.setWhiteBoardScale(ECSDKUtils.buildError(errorCode));
                    ECWbssLogger.dSuccess(TAG);

                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");

        }
    }


    /**
     * Handles action 10042 with the same entry lookup and type check as handleWhiteBoardScale.
     */
    private void handleDeleteModel(int result, int serialNum) {
        ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
        if (entry != null && (entry.listener instanceof OnSetDeleteModelListener)) {
            final OnSetDeleteModelListener cb = (OnSetDeleteModelListener) entry.listener;

            final int errorCode = result;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    cb.setDeleteModel(ECSDKUtils.buildError(errorCode));
                    ECWbssLogger.dSuccess(TAG);

                }
            });
            ECWbssLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        } else {
            ECWbssLogger.e(TAG, "notify UI error callback null");

        }
    }

    /**
     * destory room instance
     */
    public void destory() {
        // Only drops the static reference and makes no native call; a later init creates a fresh
        // instance and registers that one with JRoom.
        if (sInatance != null) {
            ECWbssLogger.d(TAG, "destory");
            sInatance = null;
        }
    }

}
