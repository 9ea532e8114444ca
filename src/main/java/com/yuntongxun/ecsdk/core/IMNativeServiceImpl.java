/*
 * Bridges the app's IM calls to a native messaging layer and routes the native layer's callbacks
 * back into Java. init creates the instance and registers onIMServiceCallBack with the native
 * side. Each callback is first offered to an optional OnChatServiceListener; events it does not
 * claim are routed by code to a MessageVersionFilter. sendMessage marks an outgoing message as
 * sending and sends it through a type-specific path into IMNativeObject; on success the message's
 * id is replaced with one built from the returned serial number. Voice recording goes through an
 * AudioRecordManager that must be supplied with setRecordManager, and every recording method runs
 * under the shared mLocks monitor.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.core.base.im.AudioRecordManager;
import com.yuntongxun.ecsdk.core.base.im.FileUtils;
import com.yuntongxun.ecsdk.core.base.im.IMNativeObject;
import com.yuntongxun.ecsdk.core.debug.DebuggerTrace;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.filter.IFilter;
import com.yuntongxun.ecsdk.core.filter.MessageVersionFilter;
import com.yuntongxun.ecsdk.core.jni.IMNativeInterface;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.FilterProtocol;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.exception.ECRecordException;
import com.yuntongxun.ecsdk.im.ECCmdMessageBody;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECLocationMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECPreviewMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECUserStateMessageBody;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a version filter for sync and push events, a listener that can take any native event
 * first, and a recorder that is touched only under mLocks.
 */
public class IMNativeServiceImpl extends IService {

    private static final String TAG = ECLogger.getLogger(IMNativeServiceImpl.class);
    /**
     * Monitor shared by every recording method, so that starting, stopping and cancelling a
     * recording never interleave on mRecordManager.
     */
    final Object mLocks = new Object();
    /**
     * Created in the constructor and cleared by destroy. The push, no-version and report handlers
     * rebuild it when it is null, and getMessageFilter returns it as it is, including null.
     */
    private IFilter mVersionFilter;
    /**
     * When set, this listener receives every native event before the switch in
     * onIMServiceCallBack. When it is null, each event goes straight to that switch.
     */
    private OnChatServiceListener mChatServiceListener;
    private AudioRecordManager mRecordManager;

    /**
     * Returning true marks the event as handled, so onIMServiceCallBack skips its own routing and
     * returns null to native.
     */
    public interface OnChatServiceListener {
        public boolean onChatServiceCallback(int event, String id, int state,
                                             int serialNumber, String data);
    }

    /**
     * Use this instead of the constructor. The string passed to setIMCallBackParams is the JNI
     * signature (int, String, int, int, String) returning Object, so it must change together with
     * onIMServiceCallBack's parameters or return type.
     */
    public static IMNativeServiceImpl init(Context context) {
        IMNativeServiceImpl manager = new IMNativeServiceImpl(context);
        // native layer calls back into onIMServiceCallBack by name and signature
        IMNativeInterface
                .setIMCallBackParams(manager, "onIMServiceCallBack",
                        "(ILjava/lang/String;IILjava/lang/String;)Ljava/lang/Object;");
        return manager;
    }

    private IMNativeServiceImpl(Context context) {
        super(context);
        mVersionFilter = new MessageVersionFilter(context);
        // Native IM state is initialised after the filter exists, so the filter is ready before
        // init registers this instance for callbacks.
        IMNativeObject.initIMNative();
    }

    /**
     * A null message gives false. Otherwise the recipient must start with g or G and the message
     * must be flagged anonymous; for example, "G100" with the flag gives true and "user1" gives
     * false.
     */
    protected boolean isAnonymity(ECMessage msg) {
        if (msg == null)
            return false;
        return msg.getTo().toLowerCase().startsWith("g") && msg.isAnonymity();
    }

    /**
     * The native side receives the returned Object. It is a boxed int only for event 29 when the
     * listener declined it; in every other case it is null.
     */
    public Object onIMServiceCallBack(final int pushEvent, final String id,
            int state, int serialNumber, String data) {
        // The null-safe copy is used only in the log line; the raw id, which may be null, is what
        // the listener and the handlers receive.
        final String paramId = ECSDKUtils.nullAsNil(id);
        ECLogger.d(TAG, "[onIMServiceCallBack]  event: " + pushEvent
                + ", id: , message: " + paramId + ", state: " + state
                + " ,serialNumber: " + serialNumber);
        boolean chatCallback = dispatchChatService(pushEvent, id, state, serialNumber,
                data);
        if (chatCallback)
            return null;
        // Events the listener did not claim: 0 goes to dispatchPushMessage, 21 to the filter's
        // sync result, 22 to handlerNoVersionMessage, and 29 returns the filter's reported
        // version. Any other code falls through to null.
        switch (pushEvent) {
        case 0:
            dispatchPushMessage(state, id, serialNumber);
            break;
        case 21:
            mVersionFilter.onSyncMessageResult(state, id);
            break;
        case 22:
            handlerNoVersionMessage(id);
            break;
        case 29:
            return onReportMessageVersion();
        }
        return null;
    }

    /**
     * With no listener it returns false, so the caller falls back to its own routing; otherwise
     * the listener's answer decides.
     */
    private boolean dispatchChatService(int pushEvent, String id, int state,
            int serialNumber, String data) {
        if (mChatServiceListener == null) {
            ECLogger.e(TAG, "dispatchChatService err mChatServiceListener == null");
            return false;
        }
        return this.mChatServiceListener.onChatServiceCallback(pushEvent, id,
                state, serialNumber, data);
    }

    /**
     * This handler and the next two rebuild the filter from mContext when destroy has cleared it,
     * so those events still reach a live filter after destroy.
     */
    private int onReportMessageVersion() {
        if (mVersionFilter == null) {
            ECLogger.v(TAG, "create IFilter for Report Message Version");
            this.mVersionFilter = new MessageVersionFilter(mContext);
        }
        return this.mVersionFilter.onReportMessageVersion();
    }

    private void handlerNoVersionMessage(String messageId) {
        if (mVersionFilter == null) {
            ECLogger.v(TAG, "create IFilter for Push  NoVersionMessage");
            this.mVersionFilter = new MessageVersionFilter(mContext);
        }
        this.mVersionFilter.onReceiveNoVersionMessage(messageId);
    }

    private void dispatchPushMessage(int state, String msgId, int serialNumber) {
        if (mVersionFilter == null) {
            ECLogger.v(TAG, "create IFilter for Push Message");
            this.mVersionFilter = new MessageVersionFilter(mContext);
        }
        this.mVersionFilter.onReceive(state, msgId, serialNumber);
    }

    /**
     * Passes both server versions to the filter. With no filter, for example after destroy, the
     * values are only logged and dropped, because this path does not rebuild the filter.
     */
    public void setVersion(int accountVer, int contactVer) {
        ECLogger.d(TAG, "[setVersion] version: " + accountVer
                + " ,historyVer: " + contactVer);
        if (mVersionFilter != null) {
            ECLogger.d(TAG, "[setVersion] version: " + accountVer
                    + " ,historyVer: " + contactVer);
            mVersionFilter.setServerMsgVersion(accountVer, contactVer);

        } else {
            ECLogger.d(TAG, "[setVersion] error mVersionFilter null");
        }
    }

    public void cancelSendMessage(int serialNumber) {
        ECLogger.d(TAG, "cancelSendMessage");
        // The serial number goes to native unchanged.
        IMNativeInterface.cancelSendMessage(serialNumber);
    }

    /**
     * Returns a serialised RetValueSerialNumber string. A thumbnail request is checked in
     * downloadThumbnailMessage; a full download needs an ECFileMessageBody and a multimedia type,
     * otherwise it returns result 170012 without a native call.
     */
    public String downloadMediaMessage(boolean isThumbNail, ECMessage msg) {
        if (isThumbNail)
            return downloadThumbnailMessage(msg);
        if (msg == null || !(msg.getBody() instanceof ECFileMessageBody)) {
            ECLogger
                    .e(TAG, "ECMessage null or without ECFileMessageBody .");
            return RetValueSerialNumber.from(170012);
        }
        boolean result = ECHandlePushMessageLogic.isMultimediaBody(msg
                .getType());
        if (!result) {
            ECLogger
                    .e(TAG,
                            "ECMessage Type without File/Image/Voice/Video .");
            return RetValueSerialNumber.from(170012);
        }
        return downloadFile(msg, false).from();
    }

    /**
     * Callers check the body type first, because the cast here is unchecked. The URL is either the
     * thumbnail or the remote one, and the local path and the message offset are passed along for
     * the native download.
     */
    private RetValueSerialNumber downloadFile(ECMessage msg, boolean thumbFile) {
        RetValueSerialNumber retval = null;
        ECFileMessageBody body = (ECFileMessageBody) msg.getBody();
        String downloadUrl = thumbFile ? getThumbnail(msg) : body
                .getRemoteUrl();
        String from = "";
        // A compressed body sends its message type's ordinal, so a type at ordinal n sends n. Any
        // uncompressed body sends 7.
        int chatType = body.isCompress() ? msg.getType().ordinal() : 7;
        from = msg.getOpenId();
        // With no openId, a random UUID makes the from value sent to native non-empty and
        // different for each call.
        if (ECSDKUtils.isNullOrNil(from))
            from = UUID.randomUUID().toString();
        retval = IMNativeObject.downFileRequest(downloadUrl, from,
                body.getLocalUrl(), msg.getOffset(), chatType);
        return retval;
    }

    /**
     * Only IMAGE, VIDEO and RICH_TEXT with the matching body class give a URL. Any other pairing,
     * such as a FILE message, returns null, and downloadFile then passes that null as the URL.
     */
    private String getThumbnail(ECMessage msg) {
        String url = null;
        if (msg.getType() == ECMessage.Type.IMAGE
                && (msg.getBody() instanceof ECImageMessageBody)) {
            ECImageMessageBody body = (ECImageMessageBody) msg.getBody();
            url = body.getThumbnailFileUrl();
        } else if (msg.getType() == ECMessage.Type.VIDEO
                && (msg.getBody() instanceof ECVideoMessageBody)) {
            ECVideoMessageBody body = (ECVideoMessageBody) msg.getBody();
            url = body.getThumbnailUrl();
        } else if ((msg.getType() == ECMessage.Type.RICH_TEXT)
                && (msg.getBody() instanceof ECPreviewMessageBody)) {
            ECPreviewMessageBody body = (ECPreviewMessageBody) msg.getBody();
            url = body.getThumbnailFileUrl();
        }
        return url;
    }

    /**
     * All three conditions are checked here because downloadFile casts the body without checking
     * it.
     */
    private String downloadThumbnailMessage(ECMessage msg) {
        if (msg == null
                || !ECHandlePushMessageLogic.isMultimediaBody(msg.getType())
                || !(msg.getBody() instanceof ECFileMessageBody)) {
            ECLogger.e(TAG, "ECMessage null or without ECFileMessageBody .");
            return RetValueSerialNumber.from(170012);
        }
        return downloadFile(msg, true).from();
    }

    public String getRedpacketToken() {
        return IMNativeInterface.getRedpacketToken();
    }

    /**
     * Replaces any earlier listener. Passing null sends every native event through the built-in
     * routing.
     */
    public void setChatServiceListener(OnChatServiceListener libFunListener) {
        this.mChatServiceListener = libFunListener;
    }

    /**
     * Does nothing once destroy has cleared the filter, since this path does not rebuild it.
     */
    public void notifyPush() {
        if (this.mVersionFilter != null)
            this.mVersionFilter.notifyReceived();
    }

    /**
     * After this, setVersion and notifyPush do nothing until a push, no-version or report event
     * rebuilds the filter.
     */
    public void destroy() {
        if (mVersionFilter != null) {
            mVersionFilter.destroy();
            mVersionFilter = null;
        }
        mVersionFilter = null;
    }

    /**
     * Only content that FilterProtocol recognises changes the debug trace flag, which is then set
     * on or off from that same content. Ordinary text leaves the flag as it was.
     */
    private void filterProtocol(String content) {
        if (FilterProtocol.filter(content)) {
            boolean isEnableDebug = FilterProtocol.isEnableDebug(content);
            DebuggerTrace.setTraceFlag(isEnableDebug);
        }
    }

    /**
     * Changes the message in place: it is marked SENDING, outgoing and from the current user,
     * stamped with the current time, and given the recipient as its session id. It is then sent
     * according to its type, and the return value is the serialised native result.
     */
    public String sendMessage(ECMessage msg) {
        ECLogger.e("sendMessage", msg.toString());
        ECMessage.Type msgType = msg.getType();
        String resultMsg = "";
        // Every type except FILE gets a new provisional id. A FILE message keeps any id it already
        // has, so a resumed upload stays under its first id.
        if (msgType != ECMessage.Type.FILE
                || (msgType == ECMessage.Type.FILE && TextUtils.isEmpty(
                        msg.getMsgId())))
            msg.setMsgId(IMNativeObject.getUniqueID(String
                    .valueOf(ECSDKUtils.getIntRandom(2048, 1))));
        msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
        msg.setDirection(ECMessage.Direction.SEND);
        msg.setFrom(UserAgent.getUserid());
        msg.setMsgTime(ECSDKUtils.nowMilliSecond());
        msg.setSessionId(msg.getTo());
        String openId = ECSDKUtils.nullAsNil(msg.getOpenId());
        String pushInfo = ECSDKUtils.nullAsNil(msg.getApsAlert());
        resultMsg = "";
        // Text, location, state and cmd messages each send directly and, on success, replace the
        // provisional id with one built from the native serial number.
        if (msgType == ECMessage.Type.TXT) {
            resultMsg = pretreatmentTextMessage(msg, pushInfo);
        } else if (msgType == ECMessage.Type.LOCATION) {
            resultMsg = pretreatmentLocationMessage(msg, pushInfo);
        } else if (msgType == ECMessage.Type.STATE) {
            resultMsg = pretreatmentUserStateMessage(msg);
        } else if (msgType == ECMessage.Type.CMD) {
            resultMsg = sendCmdMessage(msg, pushInfo);
        } else if (ECHandlePushMessageLogic.isMultimediaBody(msgType)) {
            ECFileMessageBody body = (ECFileMessageBody) msg.getBody();
            String fileName = body.getFileName();
            String beginString = "";
            if (!TextUtils.isEmpty(fileName)) {
                beginString = fileName;
            }
            int chatType = (body instanceof ECImageMessageBody)
                    || (body.isCompress()) ? msg.getType().ordinal() : 7;
            String attachOption = "";

            // Builds type-specific attach options. RICH_TEXT also forces chatType 8, which keeps
            // it out of both checks below.
            if (msgType == ECMessage.Type.RICH_TEXT) {
                ECPreviewMessageBody previewBody = (ECPreviewMessageBody) msg
                        .getBody();
                attachOption = IMNativeObject.buildShareOpt(previewBody,
                        pushInfo);
                chatType = 8;
            } else if (msgType == ECMessage.Type.IMAGE) {
                attachOption = IMNativeObject.buildImgOpt(
                        (ECImageMessageBody) msg.getBody(), pushInfo);
            } else if (msgType == ECMessage.Type.VIDEO) {
                attachOption = IMNativeObject.buildVideoOpt(
                        (ECVideoMessageBody) msg.getBody(), pushInfo);
            } else if (msgType == ECMessage.Type.VOICE) {
                ECLogger.e("sendMessage_type", "VOICE");
                ECVoiceMessageBody body1 = (ECVoiceMessageBody) msg.getBody();
                ECLogger.e("sendMessage_type_voice_body", body1.toString());
                attachOption = IMNativeObject.buildVoiceOpt(body1, pushInfo);
            }

            // These checks run after the type branches and can overwrite their options. chatType 6
            // rebuilds the options from the file body. chatType 7, reached by any uncompressed
            // non-image body such as a plain VOICE or VIDEO, is replaced with the no-argument file
            // option only when a company id is set.
            if (chatType == 6) {
                attachOption = IMNativeObject.buildFileOpt(
                        (ECFileMessageBody) msg.getBody(), pushInfo);
            } else if (chatType == 7) {
                if (!TextUtils.isEmpty(UserAgent.getComId())) {
                    attachOption = IMNativeObject
                            .buildFileOpt();
                }
            }
            // A non-zero offset continues an earlier upload of the same local file.
            int offset = msg.getOffset();
            RetValueSerialNumber retval = IMNativeObject.upLoadMsgFile(
                    body.getLocalUrl(), msg.getTo(), msg.getUserData(),
                    chatType, msg.isAnonymity(), attachOption, beginString,
                    offset, openId);
            if (retval.isRetTrue()) {
                msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
                // On success, any non-FILE media, or a FILE starting at offset 0, gets the
                // serial-number id. A FILE resuming at a non-zero offset keeps its existing id.
                if (msgType != ECMessage.Type.FILE
                        || (msgType == ECMessage.Type.FILE && offset == 0))
                    msg.setMsgId(IMNativeObject.getUniqueID(retval
                            .getSerialNum()));
            }
            // The serialised result is returned whether or not the upload started.
            resultMsg = retval.from();
        } else {
            // Types outside every branch return 170012 without any native call.
            resultMsg = RetValueSerialNumber.from(170012);
            ECLogger.e(TAG, "[sendMessage]handle unknown message type. "
                    + msg.getType());
        }
        return resultMsg;
    }

    /**
     * The checks run in this order: a wrong body type gives 170012, null or whitespace-only text
     * gives 170002, and more than 4096 characters gives 170001, all before filterProtocol or any
     * native call. For example, 4097 characters fails and exactly 4096 passes; the length counts
     * the untrimmed text.
     */
    private String pretreatmentTextMessage(ECMessage msg, String apsAlert) {
        String post = "";
        if (!(msg.getBody() instanceof ECTextMessageBody)) {
            ECLogger.e(TAG, "ECMessage can't be without ECTextMessageBody .");
            return RetValueSerialNumber.from(170012);
        }
        ECTextMessageBody body = (ECTextMessageBody) msg.getBody();
        if (body.getMessage() == null
                || body.getMessage().trim().length() == 0) {
            return RetValueSerialNumber.from(170002);
        }
        if (body.getMessage().length() > 4096) {
            return RetValueSerialNumber.from(170001);
        }
        filterProtocol(body.getMessage());
        post = ECSDKUtils.nullAsNil(msg.getUserData());
        RetValueSerialNumber retval = null;
        // A group recipient (G prefix, either case) with non-empty at-members uses the mention
        // send. Everything else, including at-members sent to a non-group recipient, uses the
        // plain send with the push alert.
        if (msg.getTo().toUpperCase().startsWith("G")
                && !ECSDKUtils.isNullOrNil(body.getAtMembers())) {
            retval = IMNativeObject.sendAtTextMessage(msg.getTo(),
                    body.getMessage(), post, msg.isAnonymity(),
                    body.getAtMembers(), apsAlert);
        } else {
            retval = IMNativeObject.sendTextMessageApss(msg.getTo(),
                    body.getMessage(), post, msg.isAnonymity(), apsAlert);
        }
        if (retval.isRetTrue()) {
            msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
            msg.setMsgId(IMNativeObject.getUniqueID(retval.getSerialNum()));
        }
        return retval.from();
    }

    private String pretreatmentLocationMessage(ECMessage msg, String pushInfo) {
        if (msg == null
                || !(msg.getBody() instanceof ECLocationMessageBody)) {
            ECLogger.e(TAG, "ECMessage can't be without ECLocationMessageBody .");
            return RetValueSerialNumber.from(170012);
        }
        ECLocationMessageBody locationBody = (ECLocationMessageBody) msg
                .getBody();
        String post = ECSDKUtils.nullAsNil(msg.getUserData());
        // The extras JSON holds apsalert only when the push text is non-empty, and comId as a
        // number only when a company id is set. A JSONException is swallowed, so whatever was put
        // before it is still sent.
        JSONObject object = new JSONObject();
        try {
            if (FileUtils.isNotEmpty(pushInfo))
                object.put("apsalert", pushInfo);
            if (!TextUtils.isEmpty(UserAgent.getComId())) {
                object.put("comId",
                        Integer.valueOf(UserAgent.getComId()));
            }
        } catch (JSONException e) {
        }
        RetValueSerialNumber retval = IMNativeObject.sendMessage(msg.getTo(),
                ECHandlePushMessageLogic.toLocation(locationBody),
                msg.getType(), post, msg.isAnonymity(), object.toString());
        if (retval.isRetTrue()) {
            msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
            msg.setMsgId(IMNativeObject.getUniqueID(retval.getSerialNum()));
        }
        return retval.from();
    }

    private String pretreatmentUserStateMessage(ECMessage msg) {
        if (!(msg.getBody() instanceof ECUserStateMessageBody)) {
            ECLogger.e(TAG, "ECMessage can't be without ECUserStateMessageBody .");
            return RetValueSerialNumber.from(170012);
        }
        ECUserStateMessageBody stateBody = (ECUserStateMessageBody) msg
                .getBody();
        String pushInfo = ECSDKUtils.nullAsNil(stateBody.getMessage());
        String post = ECSDKUtils.nullAsNil(msg.getUserData());
        // The limit counts the state text and the user data together: 1000 characters of text plus
        // 25 of user data is 1025, which is above 1024, so 170001 is returned without sending.
        if ((pushInfo + post).length() > 1024) {
            return RetValueSerialNumber.from(170001);
        }
        RetValueSerialNumber retval = IMNativeObject.sendUserStateMessage(
                msg.getTo(), stateBody.getMessage(), post, msg.isAnonymity(),
                "");
        if (retval.isRetTrue()) {
            msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
            msg.setMsgId(IMNativeObject.getUniqueID(retval.getSerialNum()));
        }
        return retval.from();
    }

    /**
     * The body's message is sent as the main content, and the message's own push alert goes only
     * inside the options JSON.
     */
    private String sendCmdMessage(ECMessage msg, String apsAlert) {
        if (!(msg.getBody() instanceof ECCmdMessageBody)) {
            ECLogger.e(TAG, "ECMessage can't be without ECCmdMessageBody .");
            return RetValueSerialNumber.from(170012);
        }
        ECCmdMessageBody stateBody = (ECCmdMessageBody) msg.getBody();
        String pushInfo = ECSDKUtils.nullAsNil(stateBody.getMessage());
        String post = ECSDKUtils.nullAsNil(msg.getUserData());
        JSONObject object = new JSONObject();
        try {
            // Boolean flags are written as 1 or 0, and isOfflinePush is the offline rule's ordinal
            // plus one, so the first rule constant sends 1. Unlike the location path, a
            // JSONException here is logged.
            object.put("isSave", stateBody.isSave ? 1 : 0);
            object.put("isSyncMsg", stateBody.isSyncMsg ? 1 : 0);
            object.put("isHint", stateBody.isHint ? 1 : 0);
            object.put("passThrough", stateBody.getPassThrough());
            object.put("intent", stateBody.getIntent());
            object.put("notifyEffect", stateBody.getNotifyEffect());
            object.put("url", stateBody.getUrl());
            object.put("isOfflinePush", stateBody.getOfflineRule().ordinal() + 1);
            if (FileUtils.isNotEmpty(apsAlert))
                object.put("apsalert", apsAlert);
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "getException on");
        }

        RetValueSerialNumber retval = IMNativeObject.sendCmdMessage(msg.getTo(),
                pushInfo, post, msg.isAnonymity(), object.toString());
        if (retval.isRetTrue()) {
            msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
            msg.setMsgId(IMNativeObject.getUniqueID(retval.getSerialNum()));
        }
        return retval.from();
    }

    public String setContactToTop(String contactId, boolean isTop) {
        // A null or empty contact id returns 170002 without calling native.
        if (ECSDKUtils.isNullOrNil(contactId))
            return RetValueSerialNumber.from(170002);
        ECLogger.d(TAG, "setContactToTop for contact = " + contactId);
        return IMNativeInterface.setTopContact(contactId, isTop);
    }

    public String getContact() {
        ECLogger.d(TAG, "query isTop by contact");
        return IMNativeInterface.getTopContact();
    }

    public String queryMessageReadStatus(String version, String msgId) {
        ECLogger.d(TAG, "queryMessageReadStatus messageId %s msgVersion %s",
                version, msgId);
        // Both strings go to native unchanged, in the order version then msgId.
        return IMNativeInterface.queryMessageReceipt(version, msgId);
    }

    /**
     * Gets a version either from the whole id read as a number or from the text after the last
     * bar. For example, "5" gives 5, "abc|12" gives 12 and "abc" gives -1. A whole id of zero or
     * below also falls through to the bar search.
     */
    private int formatMsgVer(String msgId) {
        int version = ECSDKUtils.getInt(msgId, -1);
        if (version > 0) {
            ECLogger.d(TAG, "get msgVer by parseInt");
        } else {
            int index = msgId.lastIndexOf("|");
            if (index != -1) {
                String verStr = msgId.substring(index + 1, msgId.length());
                version = ECSDKUtils.getInt(verStr, -1);
                ECLogger.d(TAG, "found message ver %d", version);
            }
        }
        return version;
    }

    private String msgBodyValidate(ECMessage msg) {
        if (msg == null || msg.getType() == null || msg.getBody() == null) {
            ECLogger.e(TAG, "ECMessage be without ECLocationMessageBody .");
            return null;
        }
        return null;
    }

    /**
     * Only an id whose version is above zero reaches native, with the version as text, the full
     * id, the DELETE notify ordinal and empty group and extra strings; any other id returns
     * 170012. For example, "abc|12" is deleted with version "12".
     */
    public String delMessage(String msgId, int durationTime) {
        int version = formatMsgVer(msgId);
        if (version > 0) {
            ECLogger.d(TAG, "del message ver %d", version);
            return IMNativeInterface.operateMessage(String.valueOf(version),
                    msgId, ECMessageNotify.NotifyType.DELETE.ordinal(),
                    durationTime, "", "");
        }
        ECLogger.e(TAG, "del message fail , invalid msgId %s", msgId);
        return RetValueSerialNumber.from(170012);
    }

    /**
     * The one string is used both as the id and as the source of the version: "abc|12" is sent as
     * version "12" with id "abc|12". An id with no version is sent as "-1" rather than rejected as
     * in delMessage.
     */
    public String operateMessage(String version, int eventCode, int durationTime, String groupId, String stringArg) {
        return this.readedMessage(String.valueOf(formatMsgVer(version)), version, eventCode, durationTime, groupId, stringArg);
    }

    public String readedMessage(String version, String msgId, int operateCode, int durationTime,
                                    String groupId, String cancelMsgs) {
        ECLogger.e("operateMessage_params",
                "operateMessage-->operate msg  version %s ,msgId %s , operateType %d ,isGroupMsg %d ,groupId %s, cancelMsgs %s",
                version, msgId, operateCode, durationTime, groupId, cancelMsgs);
        // All six values go to native as they are; this method does no checking of its own.
        return IMNativeInterface.operateMessage(version, msgId, operateCode, durationTime, groupId, cancelMsgs);
    }

    public String setPushDisplayDetail(int displayDetail) {
        ECLogger.d(TAG, "setPushDisplayDetail isDisplay " + displayDetail);
        return IMNativeInterface.setPushDisplayDetail(displayDetail);
    }

    public IFilter getMessageFilter() {
        return mVersionFilter;
    }

    /**
     * Cancels and then stops the recorder while holding mLocks. With no recorder set, it only
     * logs.
     */
    private void cancelRealTimeMessage() {
        synchronized (mLocks) {
            ECLogger.i(TAG, "[cancelRealTimeMessage] prepare cancel voice recoding.");
            if (mRecordManager == null) {
                ECLogger.e(TAG, "[cancelRealTimeMessage] cancel voice recoding error , RecordManager uninitialized.");
                return;
            }
            mRecordManager.cancelRecord(true);
            mRecordManager.stopRecord();
            ECLogger.i(TAG, "[cancelRealTimeMessage] voice recoding canceled.");
        }
    }

    /**
     * Returns false only when no recorder has been set; otherwise it stops the recorder and
     * returns true.
     */
    private boolean stopRealTimeMessage() {
        synchronized (mLocks) {
            ECLogger.i(TAG, "[stopRealTimeMessage] prepare stop voice recoding.");
            if (mRecordManager == null) {
                ECLogger.e(TAG, "[stopRealTimeMessage] ERROR: stop voice recoding error , RecordManager uninitialized.");
                return false;
            }
            mRecordManager.stopRecord();
            ECLogger.i(TAG, "[stopRealTimeMessage] voice recoding stop.");
            return true;
        }
    }

    /**
     * The checks run in this order: free space first (throws), then a missing recorder (returns
     * silently), then a new id is assigned, and only then is the body type checked. So a non-voice
     * message has its id replaced before the exception is thrown.
     */
    private void sendRealTimeMessage(ECMessage msg) throws ECRecordException {
        synchronized (mLocks) {
            ECLogger.i(TAG, "[sendRealTimeMessage] prepare start Real-Time voice recoding.");
            if (!ECSDKUtils.isAvaiableSpace(1)) {
                ECLogger.e(TAG, "[sendRealTimeMessage] ERROR : start Real-Time voice recoding error , The SDcard not enough disk space available for the print file. Delete some files.");
                throw new ECRecordException(
                        "The SDcard not enough disk space available for the print file. Delete some files.");
            }
            if (mRecordManager == null) {
                ECLogger.e(TAG, "ERROR: start Real-Time voice recoding error , RecordManager uninitialized.");
                return;
            }
            msg.setMsgId(IMNativeObject.getUniqueID("sendRealTimeMessage"));
            ECMessageBody msgBody = msg.getBody();
            if (!(msgBody instanceof ECVoiceMessageBody)) {
                ECLogger.e(TAG, "[sendRealTimeMessage] ERROR : The ECMessage's body not ECVoiceMessageBody .");
                throw new ECRecordException(
                        "ERROR :The ECMessage's body not ECVoiceMessageBody.");
            }
            ECVoiceMessageBody voiceBody = (ECVoiceMessageBody) msgBody;
            mRecordManager.startRecord(msg.getMsgId(), voiceBody.getLocalUrl(),
                    msg.getTo(), msg.getUserData());
        }
    }

    /**
     * Must be called before recording works; until then the recording methods log and return false
     * or do nothing.
     */
    public void setRecordManager(AudioRecordManager recordManager) {
        this.mRecordManager = recordManager;
    }

    /**
     * The space check comes before the recorder check, so low storage throws even when no recorder
     * is set. The int id reaches the recorder as its decimal text.
     */
    public boolean startVoiceRecording(int msgId, String recordFilePath) throws ECRecordException {
        synchronized (mLocks) {
            if (!ECSDKUtils.isAvaiableSpace(1)) {
                ECLogger.e(TAG, "[startVoiceRecording] ERROR start voice recoding error: The SDCard not enough disk space available for the print file. Delete some files.");
                throw new ECRecordException(
                        "The SDCard not enough disk space available for the print file. Delete some files.");
            }
            if (mRecordManager == null) {
                ECLogger.e(TAG, "[startVoiceRecording] start voice recoding error , RecordManager uninitialized.");
                return false;
            }
            mRecordManager.startRecord(String.valueOf(msgId), recordFilePath);
            ECLogger.d(TAG, "[startVoiceRecording] current in process of voice recoding , msgId : " + msgId + ".");
            return true;
        }
    }

    public boolean stopVoiceRecording() {
        // Shares stopRealTimeMessage's locking and its false result when no recorder is set.
        return stopRealTimeMessage();
    }

	public String uploadVTMFile(String fileName) {
		
		ECLogger.d(TAG, "fileName===>"+fileName);
		
		// This check only logs, so a null or empty name is still passed to native.
		if(ECSDKUtils.isNullOrNil(fileName)){
			ECLogger.d(TAG, "uploadVTMFile fileName is Null ");
		}
		// The company id and password come from UserAgent on each call, and only the id and the
		// file name appear in the log line.
		String comId = UserAgent.getCompanyId();
		String comKey = UserAgent.getCompanyPwd();
		
		ECLogger.d(TAG, "uploadVTMFile params===>companyId,companyPwd,fileName，value===>"+comId+"|***|"+fileName);
		
		return IMNativeInterface.uploadVTMFile(comId, comKey, fileName, "");
	}

}
