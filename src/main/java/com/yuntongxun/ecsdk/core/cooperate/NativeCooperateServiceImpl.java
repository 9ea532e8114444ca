/*
 * Connects the native cooperate engine in ICooperate to the SDK's callbacks. init starts the
 * engine and registers the instance, so native code calls onCooperateServiceCallback. That method
 * switches on the event code and forwards each result to the ICooperateServiceCallback set through
 * setICooperServiceCallback, catching RemoteException on every call. Pushed messages arrive as a
 * single event code whose reason picks a VAR_ kind, and they are wrapped into ECCooperateMsg
 * subclasses. Each ICooperate request takes a fresh serial number and returns the native reply
 * string. Dismiss and exit also reach the local OnCooperateEventListener, and release clears both
 * listeners before uninitializing the engine.
 */
package com.yuntongxun.ecsdk.core.cooperate;

import android.content.Context;
import android.os.RemoteException;
import android.util.Base64;

import com.yuntongxun.ecsdk.cooperate.ECCooperateCommandMsg;
import com.yuntongxun.ecsdk.cooperate.ECCooperateDismissMsg;
import com.yuntongxun.ecsdk.cooperate.ECCooperateEnterMsg;
import com.yuntongxun.ecsdk.cooperate.ECCooperateExitMsg;
import com.yuntongxun.ecsdk.cooperate.ECCooperateMsg;
import com.yuntongxun.ecsdk.cooperate.ECCooperateStartMsg;
import com.yuntongxun.ecsdk.cooperate.ECCooperateStopMsg;
import com.yuntongxun.ecsdk.core.IService;
import com.yuntongxun.ecsdk.core.NoticeEntry;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.base.im.IMNativeObject;
import com.yuntongxun.ecsdk.core.base.im.InnerUploadProgress;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.ICooperate;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.CooperServiceStub;
import com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback;
import com.yuntongxun.ecsdk.core.setup.UserAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeCooperateServiceImpl extends IService {
    private static final String TAG = ECLogger.getLogger(NativeCooperateServiceImpl.class);

    private NativeCooperateServiceImpl(Context context) {
        super(context);
    }

    /**
     * Order of steps: the native library is initialized and CooperateInit runs before the instance
     * exists, and mEvent is assigned before the native layer is told to call back into this
     * object.
     */
    public static NativeCooperateServiceImpl init(Context ctx, OnCooperateEventListener listener) {
        ICooperate.init();

        ICooperate.CooperateInit();
        ECLogger.d(TAG, "cooperate sdk init");

        NativeCooperateServiceImpl o = new NativeCooperateServiceImpl(ctx);
        o.mEvent = listener;
        // Registers this object as the native callback target by method name and JNI descriptor.
        // The descriptor (int, String, String, int, int) returning void must match
        // onCooperateServiceCallback, so renaming that method or changing its parameters breaks
        // delivery.
        ICooperate.setCooperateCallBackParams(o,
                "onCooperateServiceCallback", "(ILjava/lang/String;Ljava/lang/String;II)V");
        return o;
    }

    /**
     * Both listeners are nulled before CooperateUnInit, so a callback that arrives afterwards hits
     * the null checks in the forwarders and is dropped.
     */
    public void release() {
        mEvent = null;
        mCallback = null;
        ECLogger.d(TAG, "cooperate unInit");
        ICooperate.CooperateUnInit();
    }

    /**
     * Kinds of pushed cooperate message. The kind is chosen by the reason argument of an
     * EVENT_RECEIVER_PUSH_MESSAGE callback and decoded in onReceiveCooperateMessage.
     */
    private static final int VAR_COOPERATE_DISMISS = 1;
    private static final int VAR_COOPERATE_ENTER = 2;
    private static final int VAR_COOPERATE_EXIT = 3;
    private static final int VAR_COOPERATE_START = 4;
    private static final int VAR_COOPERATE_STOP = 5;
    private static final int VAR_COOPERATE_CMD_NOTIFY = 6;

    /**
     * Codes that native code passes as ev to onCooperateServiceCallback. A code with no case
     * there, such as EVENT_LOG_INFO, only produces the debug log line.
     */
    private static final int EVENT_LOG_INFO = 1;
    private static final int EVENT_COOPERATE_CREATE = 2;
    private static final int EVENT_COOPERATE_DISMISS = 3;
    private static final int EVENT_COOPERATE_ENTER = 5;
    private static final int EVENT_COOPERATE_EXIT = 6;
    private static final int EVENT_COOPERATE_START = 7;
    private static final int EVENT_COOPERATE_STOP = 8;
    private static final int EVENT_COOPERATE_NOTIFY = 9;
    private static final int EVENT_COOPERATE_UP_FILE = 10;
    private static final int EVENT_COOPERATE_DOWN_FILE = 11;
    private static final int EVENT_COOPERATE_RATE_PROCESS = 12;
    private static final int EVENT_RECEIVER_PUSH_MESSAGE = 13;

    /**
     * Local listener told when a cooperate ends through dismiss or exit. It is set once in init
     * and cleared by release.
     */
    private OnCooperateEventListener mEvent;
    /**
     * Receives every result and notification. While it is null, each forwarder skips delivery
     * without any log.
     */
    private ICooperateServiceCallback mCallback;

    public void setICooperServiceCallback(ICooperateServiceCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 协作结束时通知监听者.
     */
    private void handleCooperDelEvent(String cooperId) {
        // Does nothing when no listener was passed to init or release has already cleared it.
        if (mEvent != null) {
            mEvent.onCooperateOver(cooperId);
        }
    }

    /**
     * Each request draws a new number from NativeInterface. onCooperateServiceCallback logs its
     * reason argument under the label serialNum.
     */
    protected int getSerialNumber() {
        return NativeInterface.getSerialNumber();
    }

    /**
     * Member names come from the userId array of a JSON object. For example, {"userId":["a","b"]}
     * gives ["a","b"].
     */
    protected String[] getCooperMembers(String userId) {
        return optJSONArrayToArray(userId, "userId");
    }

    protected String[] getCooperDownUrls(String downUrls) {
        return optJSONArrayToArray(downUrls, "downUrls");
    }

    /**
     * Parses the input as a JSON object and copies the array under jsonAttr element by element
     * with optString. Input rejected by isNullOrNil, a missing key, malformed JSON, or a value
     * that is not an array (getJSONArray throws JSONException, which is logged) all yield null.
     * Callers must therefore accept a null array.
     */
    protected String[] optJSONArrayToArray(String userId, String jsonAttr) {
        if (!ECSDKUtils.isNullOrNil(userId)) {
            try {
                JSONObject o = new JSONObject(userId);
                if (o.has(jsonAttr)) {
                    JSONArray array = o.getJSONArray(jsonAttr);
                    if (array == null) {
                        return null;
                    }
                    String[] ids = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        ids[i] = array.optString(i);
                    }
                    return ids;
                }
            } catch (JSONException e) {
                ECLogger.printErrStackTrace(TAG, e, "get JSONException on optJSONArrayToArray");
            }
        }

        return null;
    }

    /**
     * Entry point called from native code. Most cases pass reason first and errorCode second to
     * the forwarder, so argument positions differ from this signature. For
     * EVENT_COOPERATE_RATE_PROCESS, reason is the message id; for EVENT_RECEIVER_PUSH_MESSAGE, it
     * selects the VAR_ kind.
     */
    public void onCooperateServiceCallback(int ev,
                                           String cooperateId, String response, int errorCode, int reason) {

        ECLogger.d(TAG, "onCooperateServiceCallback event %d , cooperId %s , message %s ,"
                        + " stateCode %d , serialNum %d",
                ev, cooperateId, response, errorCode, reason);

        switch (ev) {

            case EVENT_COOPERATE_NOTIFY:
                onCooperateCommandNotify(reason, errorCode, cooperateId, response);
                break;
            case EVENT_COOPERATE_CREATE:
                onCooperCreate(cooperateId, errorCode, reason);
                break;
            // For both dismiss and exit, the remote callback runs first and then the local
            // listener. The listener is told the cooperate ended whatever errorCode says.
            case EVENT_COOPERATE_DISMISS:
                onCooperDismiss(cooperateId, errorCode, reason);
                handleCooperDelEvent(cooperateId);
                break;
            case EVENT_COOPERATE_ENTER:
                onCooperEnter(reason, errorCode, cooperateId, response);
                break;
            case EVENT_COOPERATE_EXIT:
                onCooperExit(reason, errorCode, cooperateId, response);
                handleCooperDelEvent(cooperateId);
                break;
            case EVENT_COOPERATE_START:
                onCooperStart(reason, errorCode, cooperateId, response);
                break;
            case EVENT_COOPERATE_UP_FILE:
                onCooperUploadFile(reason, errorCode, cooperateId);
                break;
            case EVENT_COOPERATE_DOWN_FILE:
                onCooperDownFile(reason, errorCode);
                break;
            case EVENT_COOPERATE_STOP:
                onCooperateStop(reason, errorCode, cooperateId);
                break;
            // Byte progress arrives as JSON in response, with reason used as the message id.
            case EVENT_COOPERATE_RATE_PROCESS:
                notifyByteProgress(reason, response);
                break;
            case EVENT_RECEIVER_PUSH_MESSAGE:
                onReceiveCooperateMessage(reason, cooperateId, response);
                break;
        }
    }

    /**
     * Wraps a pushed message in a NoticeEntry tagged with the message's runtime class, for example
     * ECCooperateStopMsg.
     */
    private void onCooperEventNotify(ECCooperateMsg msg) {
        if (mCallback != null) {
            try {
                mCallback.onCooperateEventNotify(new NoticeEntry<ECCooperateMsg>(msg.getClass(), msg));
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCooperEventNotify");
            }
        }
    }

    /**
     * id is the reason value from the native push event, and message is read differently per kind.
     * Enter carries a JSON member list, exit a plain user name, start a JSON download-URL list,
     * and command notify the raw command; other kinds ignore message. Unknown kinds are logged as
     * errors and dropped.
     */
    protected void onReceiveCooperateMessage(int id, String cooperId, String message) {
        ECLogger.d(TAG, "onCooperateServiceCallback event %d , cooperId %s , message %s",
                id, cooperId, message);
        switch (id) {
            case VAR_COOPERATE_DISMISS:
                onCooperEventNotify(new ECCooperateDismissMsg(cooperId));
                // Among pushes, only dismiss also tells the local listener that the cooperate
                // ended; exit pushes do not.
                handleCooperDelEvent(cooperId);
                break;
            case VAR_COOPERATE_ENTER:
                onCooperEventNotify(new ECCooperateEnterMsg(cooperId, getCooperMembers(message)));
                break;
            case VAR_COOPERATE_EXIT:
                ECCooperateExitMsg eMessage = new ECCooperateExitMsg(cooperId);
                // Exit pushes carry the leaving user's name as plain text, not JSON.
                eMessage.setExitUserName(message);
                onCooperEventNotify(eMessage);
                break;
            case VAR_COOPERATE_START:
                // Start pushes carry the URLs as JSON with a downUrls array. The array is null
                // when that key is absent or the JSON fails to parse.
                onCooperEventNotify(new ECCooperateStartMsg(cooperId, getCooperDownUrls(message)));
                break;
            case VAR_COOPERATE_STOP:
                onCooperEventNotify(new ECCooperateStopMsg(cooperId));
                break;
            case VAR_COOPERATE_CMD_NOTIFY:
                ECCooperateCommandMsg cMessage = new ECCooperateCommandMsg(cooperId);
                cMessage.setCommand(message);
                onCooperEventNotify(cMessage);
                break;
            default:
                ECLogger.e(TAG, "can't handle event %d", id);
        }
    }

    /**
     * InnerUploadProgress.setResult parses the JSON. When it returns null, no progress is
     * reported.
     */
    public void notifyByteProgress(int id, String Json) {
        InnerUploadProgress inProcess = InnerUploadProgress.setResult(Json);
        if (inProcess == null)
            return;

        notifyByteProgress(id, inProcess.totalByte, inProcess.progressByte);
    }

    private void notifyByteProgress(int id, long totalByte, long progressByte) {
        ECLogger.d(TAG, "[notifyByteProgress] msgId :" + id + " , totalByte:" + totalByte
                + " ,progressByte:" + progressByte);
        if (mCallback != null) {
            try {
                mCallback.notifyByteProgress(id, totalByte, progressByte);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCooperDownFile");
            }
        }
    }

    private void onCooperCreate(String cooperateId, int errorCode, int reason) {
        if (mCallback != null) {
            try {
                mCallback.onCooperateCreate(reason, errorCode, cooperateId);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCooperCreate");
            }
        }
    }

    private void onCooperStart(int reason, int errorCode, String cooperateId, String downUrls) {
        if (mCallback != null) {
            try {
                // Start results parse response the same way as start pushes, so the URL array may
                // be null.
                mCallback.onCooperateStart(reason, errorCode, cooperateId, getCooperDownUrls(downUrls));
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCooperStart");
            }
        }
    }

    /**
     * Data is a JSON object whose userNames, downUrls and Data values are Base64 text. Decoded
     * userNames must be JSON with a userId array, decoded downUrls must be JSON with a downUrls
     * array, and decoded Data is kept as is. cooperId and page are read directly, and absent keys
     * leave the fields null or 0. Any JSONException skips the callback entirely.
     */
    private void onCooperEnter(int reason, int errorCode, String cooperateId, String Data) {
        try {
            CooperateEvent enterEvent = new CooperateEvent();
            JSONObject _jsonObject = new JSONObject(Data);
            if (_jsonObject.has("userNames")) {
                String u = _jsonObject.getString("userNames");
                if (!ECSDKUtils.isNullOrNil(u)) {
                    // Decodes with Base64.DEFAULT, then builds the string with the platform
                    // default charset. For example, text that decodes to {"userId":["a"]} gives
                    // userNames ["a"].
                    byte[] un = Base64.decode(u.getBytes(), Base64.DEFAULT);
                    u = new String(un);
                    enterEvent.userNames = getCooperMembers(u);
                }
            }

            if (_jsonObject.has("downUrls")) {
                String u = _jsonObject.getString("downUrls");
                if (!ECSDKUtils.isNullOrNil(u)) {
                    byte[] un = Base64.decode(u.getBytes(), Base64.DEFAULT);
                    u = new String(un);
                    enterEvent.downUrls = getCooperDownUrls(u);
                }
            }
            if (_jsonObject.has("Data")) {
                String u = _jsonObject.getString("Data");
                if (!ECSDKUtils.isNullOrNil(u)) {
                    byte[] un = Base64.decode(u.getBytes(), Base64.DEFAULT);
                    u = new String(un);
                    enterEvent.data = u;
                }
            }

            // The event's cooperId comes only from this JSON key; without it the field stays null.
            if (_jsonObject.has("cooperId")) {
                enterEvent.cooperId = _jsonObject.getString("cooperId");
            }

            if (_jsonObject.has("page")) {
                enterEvent.page = _jsonObject.getInt("page");
            }

            // The event is delivered even if some keys were missing.
            if (mCallback != null) {
                mCallback.onCooperateEnter(reason, errorCode, enterEvent);
            }
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException on onCooperEnter");
        } catch (RemoteException e1) {
            ECLogger.printErrStackTrace(TAG, e1, "get RemoteException on onCooperEnter");
        }
    }

    private void onCooperExit(int reason, int errorCode, String cooperateId, String userName) {
        if (mCallback != null) {
            try {
                mCallback.onCooperateExit(reason, errorCode, cooperateId, userName);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCooperExit");
            }
        }
    }

    private void onCooperDismiss(String cooperateId, int errorCode, int reason) {
        if (mCallback != null) {
            try {
                mCallback.onCooperateDismiss(reason, errorCode, cooperateId);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCooperDismiss");
            }
        }
    }

    private void onCooperUploadFile(int reason, int errorCode, String uuid) {
        if (mCallback != null) {
            try {
                mCallback.onUploadFile(reason, errorCode, uuid);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCooperUploadFile");
            }
        }
    }

    private void onCooperDownFile(int reason, int errorCode) {
        if (mCallback != null) {
            try {
                mCallback.onDownloadFile(reason, errorCode);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCooperDownFile");
            }
        }
    }

    private void onCooperateStop(int serialNum, int errorCode, String cooperId) {
        if (mCallback != null) {
            try {
                mCallback.onCooperateStop(serialNum, errorCode, cooperId);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCooperateStop");
            }
        }
    }

    /**
     * 通知协作命令的结果.
     */
    private void onCooperateSendCommand(int serialNum, int error, String cmdResponseBack, String str) {
        if (mCallback != null) {
            try {
                mCallback.onCooperateSendCommand(serialNum, error, cmdResponseBack, str);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCooperateSendCommand");
            }
        }
    }

    /**
     * 协作命令通知, 转交给命令回调.
     */
    private void onCooperateCommandNotify(int serialNum, int error, String s, String str) {
        // Command notifications reuse the send-command result callback, with the cooperate id in
        // third position and the response in fourth.
        onCooperateSendCommand(serialNum, error, s, str);
    }

    /**
     * 创建协作.
     */
    public String createCooperate(String name) {
        // Uses the current UserAgent user id and the name, both passed through nullAsNil, with a
        // fresh serial number. The native reply string is returned as is.
        String userId = ECSDKUtils.nullAsNil(UserAgent.getUserid());
        String cooperateName = ECSDKUtils.nullAsNil(name);
        return ICooperate.CooperateCreate(getSerialNumber(), userId, cooperateName);
    }

    /**
     * 强制解散协作.
     */
    public String dismissCooperate(String cooperateId) {
        // Sends the caller's user id along with the cooperate id; the cooperate ends locally only
        // when the dismiss result or push arrives.
        String userId = ECSDKUtils.nullAsNil(UserAgent.getUserid());
        String id = ECSDKUtils.nullAsNil(cooperateId);
        return ICooperate.CooperateDismiss(getSerialNumber(), userId, id);
    }

    /**
     * 加入协作.
     */
    public String enterCooperate(String cooperateId, String Data) {
        // Note the native argument order here: serial number, cooperate id, then user id and data.
        String userId = ECSDKUtils.nullAsNil(UserAgent.getUserid());
        String id = ECSDKUtils.nullAsNil(cooperateId);
        String userData = ECSDKUtils.nullAsNil(Data);
        return ICooperate.CooperateEnter(getSerialNumber(), id, userId, userData);
    }

    /**
     * 主动邀请协作.
     */
    public RetValueSerialNumber sendCooperInvite(String e164, CooperServiceStub.CooperEntry entry) {
        // Builds the invite payload with type 101, meetingid and cooperateIp taken from the entry.
        // If a put fails, the partly filled object is still sent.
        JSONObject controllerCommand = new JSONObject();
        try {
            controllerCommand.put("type", 101);
            controllerCommand.put("meetingid", entry.mCooperSerialNum);
            controllerCommand.put("cooperateIp", entry.server);
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException on setIsAnonymity");
        }
        // Goes through the IM controller-command channel rather than ICooperate, so no serial
        // number is drawn here and IMNativeObject's result is returned.
        return IMNativeObject.setControllerCommand(20, e164, controllerCommand.toString());
    }

    /**
     * 离开协作.
     */
    public String exitCooperate(String cooperateId) {
        // Unlike create, dismiss and enter, the exit, start and stop requests pass no user id. The
        // native side gets only the serial number and cooperate id, plus data for start.
        String id = ECSDKUtils.nullAsNil(cooperateId);
        return ICooperate.CooperateExit(getSerialNumber(), id);
    }

    /**
     * 启动协作任务.
     */
    public String startCooperate(String cooperateId, String Data) {
        String id = ECSDKUtils.nullAsNil(cooperateId);
        String userData = ECSDKUtils.nullAsNil(Data);
        return ICooperate.CooperateStart(getSerialNumber(), id, userData);
    }

    /**
     * 停止协作任务.
     */
    public String stopCooperate(String cooperateId) {
        String id = ECSDKUtils.nullAsNil(cooperateId);
        return ICooperate.CooperateStop(getSerialNumber(), id);
    }

    /**
     * 上传附件到拓展服务器.
     */
    public String uploadCooperateFile(String cooperId, String path, String uuid) {
        String id = ECSDKUtils.nullAsNil(cooperId);
        String filePath = ECSDKUtils.nullAsNil(path);
        String fileUuid = ECSDKUtils.nullAsNil(uuid);
        // Account values are read from UserAgent at call time: company id and password, app key
        // and user id. They are passed alongside the caller's cooperate id, path and uuid.
        return ICooperate.CooperateUploadFile(getSerialNumber(),
                id,
                UserAgent.getCompanyId(),
                UserAgent.getCompanyPwd(),
                filePath,
                UserAgent.getAppkey(),
                UserAgent.getUserid(),
                fileUuid);
    }

    /**
     * 从拓展服务器上下载文件.
     */
    public String downloadCooperateFile(String url, String savePath) {
        String fileUrl = ECSDKUtils.nullAsNil(url);
        String path = ECSDKUtils.nullAsNil(savePath);
        // EVENT_COOPERATE_DOWN_FILE callbacks carry only reason and errorCode, with no url or
        // path.
        return ICooperate.CooperateDownloadFile(getSerialNumber(), fileUrl, path);
    }

    /**
     * 向已经加入协作环境的其他成员发送协作消息.
     */
    public String sendCooperateCommand(String cooperateId, String msg) {
        String id = ECSDKUtils.nullAsNil(cooperateId);
        String command = ECSDKUtils.nullAsNil(msg);
        return ICooperate.CooperateSendCmd(getSerialNumber(), id, command);
    }

    /**
     * Implemented by the owner passed to init. It is fed by handleCooperDelEvent on dismiss and
     * exit results and on dismiss pushes.
     */
    public interface OnCooperateEventListener {
        /**
         * 协作结束时回调.
         */
        void onCooperateOver(String cooperateId);
    }

}
