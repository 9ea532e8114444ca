/*
 * Bridges the app-facing chat API to a chat service reached through IChatService, and routes the
 * service's asynchronous answers back to app listeners. Each request method checks its input and
 * calls the service. When the returned RetValueSerialNumber reports acceptance, the method stores
 * the listener and a context object in CallBackMgr under that serial number; on rejection or
 * RemoteException it calls the listener at once with an error code. The nested
 * IChatServiceCallback stub later receives results carrying the same serial number, looks up the
 * stored entry, checks the listener's type and posts the listener call through
 * ECHandlerHelper.postRunnOnUI. One shared instance is kept in a static field; the constructor
 * registers the callback stub with the service and destroy unregisters it.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.ECMessageOperate;
import com.yuntongxun.ecsdk.ECReadMessageMember;
import com.yuntongxun.ecsdk.Parameters;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.CommLogicUtils;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.IChatService;
import com.yuntongxun.ecsdk.core.service.IChatServiceCallback;
import com.yuntongxun.ecsdk.exception.ECRecordException;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ECChatManager on top of IChatService. Instances come from getInstance, or from
 * injectMockController, and the shared one lives until destroy clears it.
 */
public class MessagingController implements ECChatManager {

    /**
     * Log tag shared by every log call in the class, including the calls inside the callback stub.
     */
    static final String TAG = ECLogger.getLogger(MessagingController.class);
    /**
     * Used only by the two getPersonInfo overloads and setPersonInfo, which forward to it. When it
     * is null those calls report 170000 to the listener right away.
     */
    private final DispatchController mController;

    /**
     * The application context is kept rather than the caller's context, so the long-lived shared
     * instance never holds a shorter-lived one such as an Activity.
     */
    private final Context mContext;
    /**
     * Written by getInstance, injectMockController and destroy. Only getInstance is synchronized.
     */
    private static MessagingController sInstance = null;
    /**
     * Set in the constructor and cleared in destroy. Some methods check it for null before use
     * (cancelSendMessage, downloadMessage, sendMessage and the recording methods), while the
     * others call it directly.
     */
    private IChatService mChatService;

    /*package*/ ECChatManager.OnStopVoiceRecordingListener mOnStopVoiceRecordingListener;

    /**
     * Receives the service's results, keyed by the serial numbers that the request methods
     * registered in CallBackMgr. Each handler resolves the stored entry, rejects it if the
     * listener has the wrong type, and posts the listener call through
     * ECHandlerHelper.postRunnOnUI. Values used inside those Runnables are held in final locals,
     * because anonymous classes can only capture final variables.
     */
    protected final IChatServiceCallback mChatServiceCallback = new IChatServiceCallback.Stub() {


        /**
         * 获取录音回调监听。
         */
        private ECChatManager.OnRecordTimeoutListener getRecordCallback(int serialNum, boolean removeImmediately) {

            // 获取回调接口
            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum,
                    removeImmediately);
            // Returns null both when no entry exists and when the stored listener is of another
            // type, so callers only need a null check. The removal flag is forwarded unchanged:
            // amplitude updates pass false and timeouts pass true.
            if (callbackEntry == null || !(callbackEntry.listener instanceof ECChatManager.OnRecordTimeoutListener)) {
                ECLogger.e(TAG, "notify UI error callback null");
                return null;
            }

            return (ECChatManager.OnRecordTimeoutListener) callbackEntry.listener;
        }

        // A null listener gives false. Only the delete, revoke and read listener types pass, and
        // those are exactly the types onDeleteMessage can dispatch.
        private boolean isInstanceOfOperateMessageListener(IListener listener) {
            if (listener == null) {
                return false;
            }
            return listener instanceof OnDeleteMessageListener
                    || listener instanceof OnRevokeMessageListener
                    || listener instanceof OnReadMessageListener;
        }

        /*
         * 获取顶置会话的列表
         */
        final String[] parseGetTopContacts(String response) {
            // The list starts empty, so a null or empty response, a missing "contacts" key or a
            // JSON error still yields an array and never null.
            ArrayList<String> target = new ArrayList<String>();
            try {
                if (!ECSDKUtils.isNullOrNil(response)) {

                    JSONObject object = new JSONObject(response);
                    if (object.has("contacts")) {
                        JSONArray arrays = object.getJSONArray("contacts");
                        // Entries are copied in array order. For example, {"contacts":["a","b"]}
                        // produces the elements "a" then "b".
                        for (int i = 0; i < arrays.length(); i++) {
                            target.add(arrays.getString(i));
                        }
                    }
                }
            } catch (JSONException e) {
                // An exception partway through the loop leaves the entries added so far in the
                // list, so the caller gets a partial result and no error.
                ECLogger.e(TAG, "onParseGetTopContacts found exception is " + e.getMessage());
            }
            // The list is turned into a String array sized to its contents; an empty list gives a
            // zero-length array.
            return target.toArray(new String[target.size()]);
        }

        @Override
        public void notifyByteProgress(int serialNum, final long total, final long currentBytes) {


            // Passes false as the removal flag, unlike the timeout path, so that repeated progress
            // reports for the same serial number look up the same entry.
            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum,
                    false);
            if (callbackEntry == null || !(callbackEntry.listener instanceof ECChatManager.OnProgressNotifyListener)) {
                ECLogger.e(TAG, "notify UI error callback null");
                return;
            }

            final ECChatManager.OnProgressNotifyListener listener = (ECChatManager.OnProgressNotifyListener) callbackEntry.listener;
            // The message stored at registration time gives the id reported to the listener. If no
            // message was stored, the id passed on is null.
            ECMessage msg = (ECMessage) callbackEntry.obj;
            final String msgId = msg != null ? msg.getMsgId() : null;

            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(msgId, total, currentBytes);

                }
            });

            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        }

        @Override
        public void notifyFileSyncResult(int serialNum, boolean isDashBoard, int statusCode, int errorCode,
                                         String remoteUrl,String msg) {

            // A dashboard sync is treated as a send completion and carries remoteUrl and msg
            // along. Any other sync is treated as a download completion, and in that case
            // remoteUrl and msg are not used.
            if (isDashBoard) {
                onSendMessageComplete(serialNum, errorCode, remoteUrl,msg);
                return;
            }

            onDownloadMessageComplete(serialNum, errorCode);
        }

        @Override
        public void onChangeVoice(int serialNum, int errorCode) {

            // Uses the one-argument lookup, as most handlers in this stub do.
            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
            if (callbackEntry == null || !(callbackEntry.listener instanceof ECChatManager.OnChangeVoiceListener)) {
                ECLogger.e(TAG, "notify UI error callback null");
                return;
            }

            final ECChatManager.OnChangeVoiceListener listener = (ECChatManager.OnChangeVoiceListener) callbackEntry.listener;
            // This is the Parameters object stored by changeVoice, handed back to the listener
            // unchanged.
            final Parameters parameters = (Parameters) callbackEntry.obj;
            final int reason = errorCode;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onChangeVoice(ECSDKUtils.buildError(reason), parameters);

                }
            });

            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        }

        @Override
        public void onDeleteMessage(final int serialNum, final int reason) {
            // Delete, revoke and read results all arrive through this one handler, and the stored
            // listener's type decides which of them is reported.
            ECLogger.e(TAG,
                    "onDeleteMessage method has run ,serialNum is %d, and statusCode is %d", serialNum, reason);
            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
            if (callbackEntry == null || callbackEntry.listener == null ||
                    !isInstanceOfOperateMessageListener(callbackEntry.listener)) {
                ECLogger.e(TAG, "notify UI error callback null");
                return;
            }

            // The instanceof chain is checked in order. A listener that implements more than one
            // of these interfaces is treated as a delete listener first, then as a revoke
            // listener.
            if (callbackEntry.listener instanceof OnDeleteMessageListener) {
                postUIForDeleteMessage(callbackEntry, serialNum, reason);
            } else if (callbackEntry.listener instanceof OnRevokeMessageListener) {
                postUIForRevokeMessage(callbackEntry, serialNum, reason);
            } else if (callbackEntry.listener instanceof OnReadMessageListener) {
                postUIForReadMessage(callbackEntry, serialNum, reason);
            }
        }



        private void postUIForDeleteMessage(CallBackMgr.ServiceCallbackEntry callbackEntry, final int serialNum, final int reason) {
            final ECChatManager.OnDeleteMessageListener listener = (ECChatManager.OnDeleteMessageListener) callbackEntry.listener;
            // This is the message registered by deleteMessage, reported back with the result.
            final ECMessage ecMessage = (ECMessage) callbackEntry.obj;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onDeleteMessage(ECSDKUtils.buildError(reason), ecMessage);
                }
            });
            ECLogger.d(TAG, "notify UI for deleteMessage success serialNum %d", serialNum);
        }

        /**
         * 撤回消息的回调通过该方法触发
         *
         * @param callbackEntry 回调实体类
         * @param serialNum     序列号
         * @param reason        原因
         */
        private void postUIForRevokeMessage(CallBackMgr.ServiceCallbackEntry callbackEntry, final int serialNum, final int reason) {
            ECLogger.e(TAG, "onDeleteMessage postUIForRevokeMessage has run ,serialNum is %d, and statusCode is %d", serialNum, reason);

            final ECChatManager.OnRevokeMessageListener listener = (ECChatManager.OnRevokeMessageListener) callbackEntry.listener;

            ECLogger.e(TAG, "onDeleteMessage postUIForRevokeMessage callback " , listener);

            final Runnable runnable;
            // The stored object is an ECMessage when revokeMessage registered the entry, and an
            // ECMessageOperate when revokeMessageOperation did. With any other type nothing is
            // posted, although the success line below is still logged.
            if(callbackEntry.obj instanceof ECMessage) {
                final ECMessage ecMessage = (ECMessage) callbackEntry.obj;
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        ECLogger.e(TAG, "onDeleteMessage postUIForRevokeMessage ECMessage handler helper");
                        listener.onRevokeMessage(ECSDKUtils.buildError(reason), ecMessage);
                    }
                };
                ECHandlerHelper.postRunnOnUI(runnable);
            }else if(callbackEntry.obj instanceof ECMessageOperate){
                final ECMessageOperate operate = (ECMessageOperate) callbackEntry.obj;
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        ECLogger.e(TAG, "onDeleteMessage postUIForRevokeMessage ECMessageOperate handler helper");
                        listener.onRevokeMessageOperation(ECSDKUtils.buildError(reason), operate);
                    }
                };
                ECHandlerHelper.postRunnOnUI(runnable);
            }

            ECLogger.d(TAG, "notify UI for postUIForRevokeMessage success serialNum %d", serialNum);
        }

        private void postUIForReadMessage(CallBackMgr.ServiceCallbackEntry callbackEntry, final int serialNum, final int reason) {
            final ECChatManager.OnReadMessageListener listener = (ECChatManager.OnReadMessageListener) callbackEntry.listener;
            // This is the message registered by readMessage or voicePlayBackMessage. Both use an
            // OnReadMessageListener, so both results are delivered here.
            final ECMessage ecMessage = (ECMessage) callbackEntry.obj;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onReadMessageResult(ECSDKUtils.buildError(reason), ecMessage);
                }
            });
            ECLogger.d(TAG, "notify UI for readMessage success serialNum %d", serialNum);
        }


        @Override
        public void onDownloadMessageComplete(final int serialNum, final int statusCode) {

            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
            if (callbackEntry == null
                    || !(callbackEntry.listener instanceof ECChatManager.OnDownloadMessageListener)) {
                ECLogger.e(TAG, "notify UI error callback null");
                return;
            }

            final ECChatManager.OnDownloadMessageListener listener = (ECChatManager.OnDownloadMessageListener) callbackEntry.listener;
            // This is the message given to downloadMediaMessage or downloadThumbnailMessage,
            // returned so the listener can tell which download finished.
            final ECMessage ecMessage = (ECMessage) callbackEntry.obj;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadMessageComplete(ECSDKUtils.buildError(statusCode), ecMessage);
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        }

        @Override
        public void onGetContactResult(int serialNum, final int errorCode, final String contacts) {

            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
            if (callbackEntry == null || !(callbackEntry.listener instanceof ECChatManager.OnGetSessionsOfTopListener)) {
                ECLogger.e(TAG, "notify UI error callback is null");
                return;
            }

            final ECChatManager.OnGetSessionsOfTopListener listener = (ECChatManager.OnGetSessionsOfTopListener) callbackEntry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    // Parsing happens inside the Runnable, so the JSON is read on the posting
                    // thread. This path always hands the listener an array, even on an error code.
                    listener.onGetSessionsOfTopResult(ECSDKUtils.buildError(errorCode), parseGetTopContacts(contacts));
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        }

        @Override
        public void onGetRedPacketToken(int serialNum, final String token) {
            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
            if (callbackEntry == null || !(callbackEntry.listener instanceof ECChatManager.OnGetRedPacketTokenListener)) {
                ECLogger.e(TAG, "notify UI error callback null");
                return;
            }

            final ECChatManager.OnGetRedPacketTokenListener listener = (ECChatManager.OnGetRedPacketTokenListener) callbackEntry.listener;
            final String tel = token;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    // The token result is always reported with code 200; this callback carries no
                    // error code of its own.
                    listener.onGetRedPacketToken(ECSDKUtils.buildError(200), tel);
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        }

        @Override
        public void onPushDisplayDetailResult(int serialNum, final int reason) {
            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
            // The listener type here belongs to ECDevice, and none of this class's request methods
            // register it.
            if (callbackEntry == null || !(callbackEntry.listener instanceof ECDevice.OnSetPushDisplayCompleteListener)) {
                ECLogger.e(TAG, "notify UI error callback null");
                return;
            }

            final ECDevice.OnSetPushDisplayCompleteListener listener = (ECDevice.OnSetPushDisplayCompleteListener) callbackEntry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(ECSDKUtils.buildError(reason));
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        }

        @Override
        public void onQueryMessageReceipt(int serialNum, final int errorCode, final String result) {
            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
            if (callbackEntry == null
                    || !(callbackEntry.listener instanceof ECChatManager.OnQueryMessageReadStatusListener)) {
                ECLogger.e(TAG, "notify UI error callback is null");
                return;
            }

            final ECChatManager.OnQueryMessageReadStatusListener listener =
                    (ECChatManager.OnQueryMessageReadStatusListener) callbackEntry.listener;

            // Each list stays null when its key is missing, when the result is empty or when
            // parsing fails. The listener can therefore receive null lists together with a success
            // code.
            ArrayList<ECReadMessageMember> haveread = null;
            ArrayList<ECReadMessageMember> unRead = null;
            if (!ECSDKUtils.isNullOrNil(result)) {
                try {
                    // The parsed object is only used to test which keys exist.
                    // CommLogicUtils.getReadStateArray is given the raw string again and reads it
                    // itself.
                    JSONObject object = new JSONObject(result);
                    if (object.has("haveread")) {
                        haveread = CommLogicUtils.getReadStateArray(result, "haveread");
                    }

                    if (object.has("unread")) {
                        unRead = CommLogicUtils.getReadStateArray(result, "unread");
                    }
                } catch (JSONException e) {
                    ECLogger.e(TAG, "onQueryMessageReceipt found exception is " + e.getMessage());
                }
            }

            // These are final copies of the two lists, so the Runnable can capture them.
            final ArrayList<ECReadMessageMember> readed = haveread;
            final ArrayList<ECReadMessageMember> unreaded = unRead;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryMessageReadStatusResult(ECSDKUtils.buildError(errorCode), readed, unreaded);
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        }

        @Override
        public void onRecordingAmplitude(int serialNum, final double amplitude) {
            ECLogger.d(TAG, "onRecordingAmplitude[msgid %d ,amplitude %f ]", serialNum, amplitude);

            // Amplitude reports pass false as the removal flag, while onRecordingTimeOut passes
            // true for the same serial number.
            final ECChatManager.OnRecordTimeoutListener listener = getRecordCallback(serialNum, false);
            if (listener == null) {
                return;
            }

            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onRecordingAmplitude(amplitude);
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);

        }

        @Override
        public void onRecordingComplete(int serialNum) {
            ECLogger.d(TAG, "onRecordingComplete[msgid %d]", serialNum);

            // The returned listener is discarded. The call is made only for its removal flag. The
            // listener that gets told about completion is the one stopVoiceRecording stored in
            // mOnStopVoiceRecordingListener.
            getRecordCallback(serialNum, true);

            // If stopVoiceRecording never stored a listener, completion is only logged and nothing
            // is posted.
            if (mOnStopVoiceRecordingListener == null) {
                ECLogger.e(TAG, "notify UI error callback null");
                return;
            }

            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    // The field is checked again when the Runnable runs, because destroy or an
                    // earlier completion Runnable may have cleared it after posting. Clearing it
                    // after the call means each stop request is reported once.
                    if (mOnStopVoiceRecordingListener != null) {
                        mOnStopVoiceRecordingListener.onRecordingComplete();
                        mOnStopVoiceRecordingListener = null;
                    }
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        }

        @Override
        public void onRecordingTimeOut(int serialNum, final long duration) {
            ECLogger.d(TAG, "onRecordingTimeOut[msgid %d ,duration %d ]", serialNum, duration);

            // A timeout passes true as the removal flag, the opposite of the amplitude updates.
            final ECChatManager.OnRecordTimeoutListener listener = getRecordCallback(serialNum, true);
            if (listener == null) {
                return;
            }

            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onRecordingTimeOut(duration);
                }
            });

            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        }

        @Override
        public void onSendMessageComplete(final int serialNum, final int statusCode, String dashboardUrl, String msg) {
            // CallBackMgr.delayDelete decides the removal flag for this lookup. When the entry is
            // not removed now, CallBackMgr.delayPut is called inside the Runnable, after the
            // listener has run.
            boolean removeImmediately = CallBackMgr.delayDelete(serialNum);
            final String msg2 = ECSDKUtils.nullAsNil(msg);
            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum,
                    removeImmediately);
            if (callbackEntry == null
                    || !(callbackEntry.listener instanceof ECChatManager.OnSendMessageListener)) {
                ECLogger.e(TAG, "notify UI error callback null");
                return;
            }

            final ECChatManager.OnSendMessageListener listener = (ECChatManager.OnSendMessageListener) callbackEntry.listener;
            final ECMessage ecMessage = (ECMessage) callbackEntry.obj;
            // For file bodies, the URL reported by the service is written into the body as its
            // remote URL. The listener then sees the uploaded location on the same message object
            // it sent.
            if (ecMessage != null) {
                ECMessageBody body = ecMessage.getBody();
                if (body instanceof ECFileMessageBody) {
                    ECFileMessageBody fileBody = (ECFileMessageBody) body;
                    if (fileBody != null) {
                        fileBody.setRemoteUrl(dashboardUrl);
                        ecMessage.setBody(fileBody);
                    }
                }
            }
            // Only code 200 marks the message SUCCESS, and any other code marks it FAILED. The
            // status is set before posting, so the listener already sees it.
            ecMessage.setMsgStatus(statusCode == 200 ? ECMessage.MessageStatus.SUCCESS
                    : ECMessage.MessageStatus.FAILED);
            ECLogger.d(TAG, "prepare notify UI serialNum %d", serialNum);
            // A final copy of the removal flag, for use inside the Runnable.
            final boolean isRemove = removeImmediately;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
                    listener.onSendMessageComplete(ECSDKUtils.buildError(statusCode, msg2),
                            ecMessage);
                    if (!isRemove) {
                        CallBackMgr.delayPut(serialNum);
                    }
                }
            });
        }

        @Override
        public void onSetContactResult(int serialNum, final int errorCode) {
            CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
            if (callbackEntry == null
                    || !(callbackEntry.listener instanceof ECChatManager.OnSetContactToTopListener)) {
                ECLogger.e(TAG, "notify UI error callback null");
                return;
            }

            final ECChatManager.OnSetContactToTopListener listener = (ECChatManager.OnSetContactToTopListener) callbackEntry.listener;
            // The target id given to setSessionToTop is read back from the entry's arg field and
            // reported with the result.
            final String targetId = callbackEntry.arg;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onSetContactResult(ECSDKUtils.buildError(errorCode), targetId);
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        }


        @Override
        public void onUploadVTMFileOrBuf(int serialNum, final int statusCode, final String reason) {
            ECLogger.i(TAG, "MessagingController onUploadVTMFileOrBuf", serialNum + "," + statusCode + "," + reason);

            // The whole lookup and post sit inside a catch for Exception, so a failure here is
            // logged and never returns to the service.
            try {
                CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);

                if (callbackEntry == null || !(callbackEntry.listener instanceof ECChatManager.OnUploadVTMFileListener)) {
                    ECLogger.i(TAG, "onUploadVTMFileResult notify UI error callback is null");
                    return;
                }

                // The listener is held in a final local so the Runnable can capture it.
                final ECChatManager.OnUploadVTMFileListener l = (ECChatManager.OnUploadVTMFileListener) callbackEntry.listener;

                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        l.onUploadVTMFileOrBuf(ECSDKUtils.buildError(statusCode), reason);
                    }
                });
            } catch (Exception e) {
                ECLogger.i(TAG, "onUploadVTMFileOrBuf RemoteException" + e.getMessage());
            }

            ECLogger.i(TAG, "onUploadVTMFileResult notify UI success serialNum %d", serialNum);

        }
    };

    /**
     * The constructor is protected. Callers normally reach it through getInstance, which builds at
     * most one instance until destroy.
     */
    protected MessagingController(Context context, IChatService service , DispatchController controller) {

        mContext = context.getApplicationContext();
        mController = controller;

        try {
            mChatService = service;
            Log.e("chatdebug","[MessagingController] mChatService "+mChatService);
            // Registering the stub is what lets results reach this class. A RemoteException here
            // is only printed; construction goes on and mChatService stays set.
            mChatService.setCallback(mChatServiceCallback);
        } catch (RemoteException e) {

            e.printStackTrace();
        }

        ECLogger.d(TAG, "MessagingController init");
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. Only the first call's
     * context, service and controller are used; later calls return the existing instance and
     * ignore their arguments.
     */
    public static synchronized MessagingController getInstance(Context context, IChatService service,
                                                               DispatchController controller) {
        if (sInstance == null) {
            sInstance = new MessagingController(context, service, controller);
        }
        return sInstance;
    }

    /**
     * Replaces the shared instance directly. Later getInstance calls return the injected object as
     * long as it is non-null.
     */
    public static void injectMockController(MessagingController controller) {
        sInstance = controller;
    }

    @Override
    public ECError cancelSendMessage(ECMessage msg) {
        // The result is returned to the caller rather than sent to a listener. It starts from code
        // 200 and is overwritten when a check fails or the service throws.
        ECError err = ECSDKUtils.buildError(200);
        String errorStr = "";
        if (msg == null || ECSDKUtils.isNullOrNil(msg.getMsgId())) {
            errorStr = "消息为空或者消息id为空";
            err.errorCode = 170002;
            err.errorMsg = errorStr;
            return err;
        }

        // Messages with RECEIVE status are refused with 170012, so only locally sent messages can
        // be cancelled.
        if (msg.getMsgStatus() == ECMessage.MessageStatus.RECEIVE) {
            errorStr = "取消不能是接收的消息";
            err.errorCode = 170012;
            err.errorMsg = errorStr;
            return err;
        }

        // Splits on a literal '|' and needs exactly two parts. For example, "abc|15" passes, while
        // "abc" and "a|b|c" are rejected. Since split drops trailing empty strings, "abc|" gives
        // one part and is rejected too.
        String[] msgId = msg.getMsgId().split("\\|");
        if (msgId == null || msgId.length != 2) {
            errorStr = "消息id格式错误";
            err.errorCode = 170012;
            err.errorMsg = errorStr;
            return err;
        }

        if (mChatService != null) {
            try {
                // The second part must be a decimal integer; for "abc|15" the service receives 15.
                // Any other text makes Integer.parseInt throw NumberFormatException to the caller.
                mChatService.cancelSendMessage(Integer.parseInt(msgId[1]));
            } catch (RemoteException e) {
                err.errorCode = 170013;
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on cancelSendMessage");
            }
        }
        return err;
    }

    @Override
    public void changeVoice(Parameters requester, ECChatManager.OnChangeVoiceListener listener) {

        // A null Parameters is checked before inFileName. Both failures call the listener
        // synchronously on the caller's thread, passing null or the requester back.
        if (requester == null) {
            ECLogger.e(TAG, "change voice fail, Parameters null");
            if (isCallbackAvailable(listener)) {
                listener.onChangeVoice(ECSDKUtils.buildError(170002), null);
            }
            return;
        }

        if (ECSDKUtils.isNullOrNil(requester.inFileName)) {
            ECLogger.e(TAG, "change voice fail, inFileName null");
            if (isCallbackAvailable(listener)) {
                listener.onChangeVoice(
                        ECSDKUtils.buildError(170011), requester);
            }
            return;
        }

        // 170013 is the code reported when the service throws. A rejection replaces it with the
        // service's own return value.
        int errorCode = 170013;
        try {
            RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService
                    .changeVoice(requester));
            // On acceptance the requester is stored as the entry object, so onChangeVoice can hand
            // the same Parameters back.
            if (serialNum.isRetTrue()) {
                CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(requester,
                        listener));
                return;
            }

            errorCode = serialNum.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on changeVoice");
        }

        if (isCallbackAvailable(listener)) {
            listener.onChangeVoice(ECSDKUtils.buildError(errorCode), requester);
        }
    }

    /**
     * Only logs and returns false for null. Every synchronous failure path in this class that uses
     * it still reports nothing in that case.
     */
    private boolean isCallbackAvailable(IListener listener) {

        if (listener == null) {
            ECLogger.e(TAG, "notify ui error , listener null");
            return false;
        }

        return true;
    }




    @Override
    public void deleteMessage(ECMessage message, ECChatManager.OnDeleteMessageListener listener) {

        // A null message or an empty id is reported with 170002, and nothing is sent to the
        // service.
        if (message == null || ECSDKUtils.isNullOrNil(message.getMsgId())) {
            ECLogger.e(TAG, "del message error , delMessage %s", message);
            if (isCallbackAvailable(listener)) {
                listener.onDeleteMessage(ECSDKUtils.buildError(170002), message);
            }
            return;
        }

        int errorCode = 170013;
        try {
            // The flag sent to the service is 1 only in big-group mode with a session id starting
            // with G, and 0 otherwise.
            boolean isGroupMsg = isBigGroupMsg(message.getSessionId());
            ECLogger.d(TAG,"deleteMessage isGroupMsg is " + (isGroupMsg ? 1 : 0));
            RetValueSerialNumber serialNum = RetValueSerialNumber
                    .from(mChatService.delMessage(message.getMsgId(), isGroupMsg ? 1 : 0));
            if (serialNum.isRetTrue()) {
                CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(message,
                        listener));
                return;
            }

            errorCode = serialNum.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on deleteMessage");
        }

        if (isCallbackAvailable(listener)) {
            listener.onDeleteMessage(ECSDKUtils.buildError(errorCode), message);
        }
    }

    /**
     * Unregisters the stub, clears the pending stop-recording listener and resets the shared
     * instance, so the next getInstance builds a new one. If unregistering throws, mChatService
     * keeps its value.
     */
    public void destroy() {
        if (mChatService != null) {
            try {
                mChatService.unregisterCallback(mChatServiceCallback);
                mChatService = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        mOnStopVoiceRecordingListener = null;
        sInstance = null;

    }

    /**
     * Shared by the media and thumbnail downloads, which differ only in the isDashboard flag
     * passed to the service. With no service the listener gets 170013.
     */
    private void downloadMessage(boolean isDashboard, ECMessage message,
                                 ECChatManager.OnDownloadMessageListener listener) {
        int errorCode = 170013;

        if (mChatService != null) {
            try {

                RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService
                        .downloadMediaMessage(isDashboard, message));
                if (serialNum.isRetTrue()) {
                    CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(message,
                            listener));
                    return;
                }

                errorCode = serialNum.getRetvalue();
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on downloadMessage");
            }
        }

        // Uses a plain null check rather than isCallbackAvailable, so a null listener is skipped
        // without logging.
        if (listener != null) {
            listener.onDownloadMessageComplete(ECSDKUtils.buildError(errorCode), message);
            ECLogger.d(TAG, "notify ui success");
        }
    }

    @Override
    public void downloadMediaMessage(ECMessage message,
                                     ECChatManager.OnDownloadMessageListener listener) {
        // Full media download; passes false as the dashboard flag.
        downloadMessage(false, message, listener);

    }

    @Override
    public void downloadThumbnailMessage(ECMessage msg,
                                         ECChatManager.OnDownloadMessageListener listener) {
        // Thumbnail download; passes true as the dashboard flag.
        downloadMessage(true, msg, listener);
    }

    @Override
    public void getPersonInfo(OnGetPersonInfoListener listener){
        // Uses the user id from the controller's auth parameters. Without a controller it passes
        // null, and the overload then reports 170000.
        getPersonInfo(mController != null ? mController.getAuthParameters().getUserId() : null, listener);
    }

    @Override
    public void getPersonInfo(String userId, OnGetPersonInfoListener listener) {
        // postStatus becomes true only when there is no controller. The listener is then called
        // synchronously with 170000 and a null result.
        boolean postStatus = false;
        if (mController != null) {
            mController.getPersonInfo(userId, listener);
        } else {
            postStatus = true;
        }

        if (postStatus && listener != null) {
            listener.onGetPersonInfoComplete(ECSDKUtils.buildError(170000), null);
            ECLogger.d(TAG, "notify ui success");
        }
    }

    @Override
    public void getRedpacketToken(ECChatManager.OnGetRedPacketTokenListener listener) {
        int errorCode = 170013;


        try {
            RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService
                    .getRedpacketToken());
            if (serialNum.isRetTrue()) {
                // An empty string stands as the entry object, because onGetRedPacketToken never
                // reads it.
                CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry("",
                        listener));
                return;
            }

            errorCode = serialNum.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getRedpacketToken");
        }

        if (listener != null) {
            listener.onGetRedPacketToken(ECSDKUtils.buildError(errorCode), null);
        }
    }

    @Override
    public void getSessionsOfTop(OnGetSessionsOfTopListener listener) {
        int errorCode = 170013;

        try {
            RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService
                    .getContactisTops());
            if (serialNum.isRetTrue()) {
                // An empty string stands as the entry object, because onGetContactResult reads
                // only the listener.
                CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry("",
                        listener));
                return;
            }
            errorCode = serialNum.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getSessionsOfTop");
        }
        if (listener != null) {
            listener.onGetSessionsOfTopResult(ECSDKUtils.buildError(errorCode), null);
        }
    }

    /**
     * Tests the first character without regard to case, so "g100" and "G100" both count as group
     * sessions, while a null or empty id does not.
     */
    private boolean isGroup(String sessionId) {
        if (ECSDKUtils.isNullOrNil(sessionId)) {
            return false;
        }

        return (sessionId != null && sessionId.toUpperCase().startsWith("G"));

    }

    @Override
    public void queryMessageReadStatus(ECMessage message,
                                       ECChatManager.OnQueryMessageReadStatusListener listener) {

        // Checks run in this order: a usable id, a group session, SUCCESS status, then a two-part
        // id. Each failure is reported synchronously with 170002 or 170012.
        if (message == null || ECSDKUtils.isNullOrNil(message.getMsgId())) {
            ECLogger.e(TAG, "queryMessageReadStatus failed found message is null");

            if (isCallbackAvailable(listener)) {
                listener.onQueryMessageReadStatusResult(
                        ECSDKUtils.buildError(170002), null, null);
            }
            return;
        }

        if (!isGroup(message.getSessionId())) {
            ECLogger.e(TAG, "queryMessageReadStatus failed because only support group");

            if (isCallbackAvailable(listener)) {
                listener.onQueryMessageReadStatusResult(
                        ECSDKUtils.buildError(170012), null, null);
            }
            return;
        }

        if (message.getMsgStatus() != ECMessage.MessageStatus.SUCCESS) {
            ECLogger.e(TAG, "message state is not sendsuccess");

            if (isCallbackAvailable(listener)) {
                listener.onQueryMessageReadStatusResult(
                        ECSDKUtils.buildError(170012), null, null);
            }
            return;
        }

        String[] msd = message.getMsgId().split("\\|");
        if (msd.length == 2) {
            String msgId = msd[1];
            int errorCode = 170013;
            // The length of the first part chooses what is sent. For "abc|15" the first part has 3
            // characters, so the service gets ("", "15"). A first part of 20 or more characters
            // sends the full id with an empty second argument.
            if (msd[0].length() < 20) {
                try {

                    RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService
                            .queryMessageReadStatus("", msgId));
                    if (serialNum.isRetTrue()) {
                        CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(
                                message, listener));
                        return;
                    }

                    errorCode = serialNum.getRetvalue();
                } catch (RemoteException e) {
                    ECLogger.printErrStackTrace(TAG, e,
                            "get RemoteException on queryMessageReadStatus");
                }
            } else {
                try {

                    RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService
                            .queryMessageReadStatus(message.getMsgId(), ""));
                    if (serialNum.isRetTrue()) {
                        CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(
                                message, listener));
                        return;
                    }

                    errorCode = serialNum.getRetvalue();
                } catch (RemoteException e) {
                    ECLogger.printErrStackTrace(TAG, e,
                            "get RemoteException on queryMessageReadStatus");
                }
            }

            // Reached only after the service rejected the query or threw, and the listener then
            // gets that code with null lists.
            if (isCallbackAvailable(listener)) {
                listener.onQueryMessageReadStatusResult(ECSDKUtils.buildError(errorCode), null, null);
            }
        } else {
            ECLogger.e(TAG, "messageid is wrong");
            if (isCallbackAvailable(listener)) {
                listener.onQueryMessageReadStatusResult(
                        ECSDKUtils.buildError(170012), null, null);
            }
        }

    }

    @Override
    public void readMessage(ECMessage message, ECChatManager.OnReadMessageListener listener) {
        if (message == null || ECSDKUtils.isNullOrNil(message.getMsgId())) {
            ECLogger.e(TAG, "readMessage fail, Parameters null");

            if (isCallbackAvailable(listener)) {
                listener.onReadMessageResult(ECSDKUtils.buildError(170002),
                        message);
            }
            return;
        }

        // Only messages in SUCCESS status can be marked read; any other status is refused with
        // 170012 before the service is called.
        if (message.getMsgStatus() != ECMessage.MessageStatus.SUCCESS) {
            ECLogger.e(TAG, "readMessage fail, message status is not send success");

            if (isCallbackAvailable(listener)) {
                listener.onReadMessageResult(
                        ECSDKUtils.buildError(170012), message);
            }
            return;
        }

        // Only the second part of the split id is sent to the service, so the id must hold exactly
        // one '|'.
        String[] msgId = message.getMsgId().split("\\|");
        if (msgId == null || msgId.length != 2) {
            ECLogger.e(TAG, "messageid is wrong");

            if (!isCallbackAvailable(listener)) {
                return;
            }

            listener.onReadMessageResult(ECSDKUtils.buildError(170012),
                    message);
            return;
        }

        int errorCode = 170013;
        try {
            boolean isGroupMsg = isBigGroupMsg(message.getSessionId());
            ECLogger.d(TAG,"readedMessage isGroupMsg is " + (isGroupMsg ? 1 : 0));

            // The notify type sent is READ's ordinal plus one. revokeMessage, by contrast, passes
            // REVOKE's ordinal unchanged.
            RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService.readedMessage(msgId[1], "",
                    ECMessageNotify.NotifyType.READ.ordinal() + 1, isGroupMsg ? 1 : 0));
            if (serialNum.isRetTrue()) {
                CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(message,
                        listener));
                return;
            }

            errorCode = serialNum.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on readMessage");
        }

        if (isCallbackAvailable(listener)) {
            listener.onReadMessageResult(ECSDKUtils.buildError(errorCode), message);
        }

    }

    @Override
    public void reportDeviceInfo(String imei, String imsi, String wlanIp, String wlanMac,
                                 String gprsType, String product, int gprsIp, int resolution) {
        // A RemoteException is caught with an empty block, so the caller gets no result or signal
        // either way.
        try {
            mChatService.reportDeviceInfo(imei, imsi, wlanIp, wlanMac, gprsType, product, gprsIp, resolution);
        } catch (RemoteException e) {

        }

    }

    /**
     * 判断是不是超级群聊消息
     *
     * @param sessionId 会话标志符（点对点、群组和超大群）
     * @return true是超大群，false不是
     */
    private boolean isBigGroupMsg(final String sessionId) {
        // Returns true only when YuntxPushCore reports big-group mode and the id starts with G,
        // case-insensitive. For example, "G12" in big-group mode gives true, and "G12" outside it
        // gives false.
        if (!YuntxPushCore.isBigGroupMode()) {
            return false;
        }
        if (ECSDKUtils.isNullOrNil(sessionId)) {
            return false;
        }
        return (sessionId != null && sessionId.toUpperCase().startsWith("G"));
    }

    @Override
    public void revokeMessage(ECMessage message, ECChatManager.OnRevokeMessageListener listener) {
        if (message == null || ECSDKUtils.isNullOrNil(message.getMsgId())) {
            ECLogger.e(TAG, "revoke message error , revokeMessage %s", message);
            if (isCallbackAvailable(listener)) {
                listener.onRevokeMessage(ECSDKUtils.buildError(170002), message);
            }
            return;
        }

        // A revoke is refused with 170012 unless the message is in SUCCESS status.
        if (message.getMsgStatus() != ECMessage.MessageStatus.SUCCESS) {
            ECLogger.e(TAG, "revoke message error , revokeMessage %s", message);
            if (isCallbackAvailable(listener)) {
                listener.onRevokeMessage(
                        ECSDKUtils.buildError(170012), message);
            }
            return;
        }

        int errorCode = 170013;
        String errorMsg = "";
        try {
            boolean isGroupMsg = isBigGroupMsg(message.getSessionId());
            ECLogger.d(TAG, "revokeMessage isGroupMsg is " + (isGroupMsg ? 1 : 0));
            // Unlike read and delete, the full unsplit id is sent, together with the message's
            // group id and cancel-message list.
            RetValueSerialNumber serialNum = RetValueSerialNumber
                    .from(mChatService.operateMessage(message.getMsgId(),
                            ECMessageNotify.NotifyType.REVOKE.ordinal(), isGroupMsg ? 1 : 0, message.getGroupId(), message.getCancelMsgs()));

            if (serialNum.isRetTrue()) {
                CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(message,
                        listener));
                return;
            }

            errorCode = serialNum.getRetvalue();
            // On rejection, the text from serialNum.from() goes into the error together with the
            // code. After a RemoteException the text stays empty.
            errorMsg = serialNum.from();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on revokeMessage");
        }

        if (isCallbackAvailable(listener)) {
            listener.onRevokeMessage(ECSDKUtils.buildError(errorCode, errorMsg), message);
        }

    }

    @Override
    public void revokeMessageOperation(ECMessageOperate operate, OnRevokeMessageListener listener) {
        // Only a null operation or an empty message id is checked; there is no status check here.
        if (operate == null || ECSDKUtils.isNullOrNil(operate.getMsgId())) {
            ECLogger.e(TAG, "revokeMessageOperation message error , revokeMessage %s", operate);
            if (isCallbackAvailable(listener)) {
                listener.onRevokeMessageOperation(ECSDKUtils.buildError(170002), operate);
            }
            return;
        }
        int errorCode = 170013;
        String errorMsg = "";
        try {
            // The big-group test uses the operation's group id, whereas revokeMessage tests the
            // session id.
            boolean isGroupMsg = isBigGroupMsg(operate.getGroupId());
            //显示最终撤回的操作
            final String msgId = operate.getMsgId();
            final int ordinal = ECMessageNotify.NotifyType.REVOKE.ordinal();
            final String groupId = operate.getGroupId();
            final String cancelMsgs = operate.getCancelMsgs();
            ECLogger.e(TAG, "onRevokeMessageOperation-批量撤回消息接口JNI参数打印开始 \n msgId:" + msgId + ",ordinal:" + ordinal + ",isGroupMsg:" + (isGroupMsg ? 1 : 0) + ",groupId:" + groupId +
                    ",cancelMsgs:" + cancelMsgs + "\n批量撤回消息接口JNI参数打印结束");
            RetValueSerialNumber serialNum = RetValueSerialNumber
                    .from(mChatService.operateMessage(msgId, ordinal, isGroupMsg ? 1 : 0, groupId,cancelMsgs));

            if (serialNum.isRetTrue()) {
                // The ECMessageOperate is stored as the entry object, and postUIForRevokeMessage
                // uses that type to call onRevokeMessageOperation.
                CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(operate,
                        listener));
                return;
            }

            errorCode = serialNum.getRetvalue();
            errorMsg = serialNum.from();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on revokeMessage");
        }

        if (isCallbackAvailable(listener)) {
            listener.onRevokeMessageOperation(ECSDKUtils.buildError(errorCode, errorMsg), operate);
        }
    }

    @Override
    public String sendMessage(ECMessage msg, ECChatManager.OnSendMessageListener listener) {
        // Unlike the other request methods, a null message or recipient throws
        // IllegalArgumentException rather than reaching the listener.
        if (msg == null || msg.getTo() == null) {
            ECLogger.e(TAG, "[sendMessage]send ECMessage is " + msg);
            throw new IllegalArgumentException("ECMessage is null or msg receiver null");
        }

        String userData = msg.getUserData();
        // User data of 4096 characters or more is refused with 170001, while 4095 characters pass.
        // This is the only path that returns null.
        if (!ECSDKUtils.isNullOrNil(userData) && userData.length() >= 4096) {
            if (listener != null) {

                listener.onSendMessageComplete(
                        ECSDKUtils.buildError(170001), msg);
            }
            return null;
        }

        int errorCode = 170013;
        if (mChatService != null) {
            try {
                RetValueSerialNumber ret = RetValueSerialNumber.from(mChatService.sendMessage(msg));
                if (ret.isRetTrue()) {
                    CallBackMgr.putServiceCallback(ret, new CallBackMgr.ServiceCallbackEntry(msg, listener));
                    // The id is read after the service call, so any id assigned during sending is
                    // the one returned.
                    return msg.getMsgId();
                }

                errorCode = ret.getRetvalue();
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on sendMessage");
            }
        }

        // Reached when the service is missing, rejected the send or threw. The status is set to
        // FAILED before the listener runs, and the id is still returned.
        msg.setMsgStatus(ECMessage.MessageStatus.FAILED);

        if (listener != null) {
            listener.onSendMessageComplete(ECSDKUtils.buildError(errorCode), msg);
        }

        return msg.getMsgId();
    }

    @Override
    public void setPersonInfo(PersonInfo person, ECChatManager.OnSetPersonInfoListener listener) {
        boolean postStatus = false;
        if (mController != null) {
            mController.setPersonInfo(person, listener);
        } else {
            postStatus = true;
        }

        // The listener is called synchronously with 170000 and 0, and only when no controller
        // exists.
        if (postStatus && listener != null) {
            listener.onSetPersonInfoComplete(ECSDKUtils.buildError(170000), 0);
            ECLogger.d(TAG, "notify ui success");
        }
    }

    @Override
    public void setPersonInfo(String appKey, PersonInfo.Sex sex, String nickName, ECChatManager.OnSetPersonInfoListener listener) {
        setPersonInfo(new PersonInfo(), listener);
    }

    @Override
    public void setSessionToTop(String targetId, boolean isTop, OnSetContactToTopListener listener) {
        // An empty target id is reported with 170002 and passed back unchanged.
        if (ECSDKUtils.isNullOrNil(targetId)) {
            ECLogger.e(TAG, "setContactToTop found contact = " + targetId);
            if (listener != null) {
                listener.onSetContactResult(ECSDKUtils.buildError(170002),
                        targetId);
            }
            return;
        }

        int errorCode = 170013;

        try {
            RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService.setContactToTop(
                    targetId, isTop));
            if (serialNum.isRetTrue()) {
                CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(targetId,
                        listener));
                return;
            }

            errorCode = serialNum.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setSessionToTop");
        }

        if (listener != null) {
            listener.onSetContactResult(ECSDKUtils.buildError(errorCode), targetId);
        }
    }

    @Override
    public void startVoiceRecording(ECMessage msg, ECChatManager.OnRecordTimeoutListener listener) throws ECRecordException {
        // Both recording overloads signal bad input by throwing ECRecordException, not through the
        // listener. The message must be of type VOICE and carry an ECVoiceMessageBody.
        if (msg == null || msg.getType() != ECMessage.Type.VOICE) {
            throw new ECRecordException("start voice recording error ,msgType not voice or null");
        }
        if (!(msg.getBody() instanceof ECVoiceMessageBody)) {
            ECLogger.e(TAG, "[startVoiceRecording] ERROR : The ECMessage's body not ECVoiceMessageBody .");
            throw new ECRecordException("ERROR :The ECMessage's body not ECVoiceMessageBody.");
        }

        startVoiceRecording((ECVoiceMessageBody) msg.getBody(), listener);
    }

    @Override
    public void startVoiceRecording(ECVoiceMessageBody fileBody,
                                    ECChatManager.OnRecordTimeoutListener listener) throws ECRecordException {
        // A body without a local file path cannot be recorded.
        if (fileBody == null || ECSDKUtils.isNullOrNil(fileBody.getLocalUrl())) {
            throw new ECRecordException("start voice recording error ,filePath null");
        }

        if (mChatService != null) {
            try {
                // ECRecordException is not a RemoteException, so this throw passes the catch below
                // and reaches the caller. Starting while a recording runs is refused.
                if (mChatService.isRecording()) {
                    throw new ECRecordException("start voice recording error , isRecording now");
                }
                RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService
                        .startVoiceRecording(fileBody.getLocalUrl()));
                if (serialNum.isRetTrue()) {
                    // The voice body and the timeout listener are stored under the serial number.
                    // onRecordingAmplitude and onRecordingTimeOut find them there later.
                    CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(
                            fileBody, listener));
                    return;
                }
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on startVoiceRecording");
            }
        }

        // Reached after a rejection, a RemoteException or a missing service. Every path that does
        // not register a callback ends in an exception.
        throw new ECRecordException("start voice recording error");
    }

    @Override
    public void stopVoiceRecording(final ECChatManager.OnStopVoiceRecordingListener listener) {
        if (mChatService != null) {
            try {
                if (mChatService.isRecording()) {
                    // The listener is stored before the stop call, so onRecordingComplete already
                    // finds it however soon the service reports completion.
                    mOnStopVoiceRecordingListener = listener;
                    mChatService.stopVoiceRecording();
                    return;
                }
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopVoiceRecording");
            }
        }

        // When nothing is recording, the service is missing or the call threw, completion is
        // posted right away. A non-null listener therefore always hears back.
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onRecordingComplete();
                }
            });
        }

    }

    @Override
    public void voicePlayBackMessage(ECMessage message, OnReadMessageListener listener) {
        if (message == null || ECSDKUtils.isNullOrNil(message.getMsgId())) {
            ECLogger.e(TAG, "voicePlayBackMessage fail, Parameters null");

            if (isCallbackAvailable(listener)) {
                listener.onReadMessageResult(ECSDKUtils.buildError(170002),
                        message);
            }
            return;
        }

        if (message.getMsgStatus() != ECMessage.MessageStatus.SUCCESS) {
            ECLogger.e(TAG, "voicePlayBackMessage fail, message status is not send success");

            if (isCallbackAvailable(listener)) {
                listener.onReadMessageResult(
                        ECSDKUtils.buildError(170012), message);
            }
            return;
        }

        String[] msgId = message.getMsgId().split("\\|");
        if (msgId == null || msgId.length != 2) {
            ECLogger.e(TAG, "messageid is wrong");

            if (!isCallbackAvailable(listener)) {
                return;
            }

            listener.onReadMessageResult(ECSDKUtils.buildError(170012),
                    message);
            return;
        }

        int errorCode = 170013;
        try {
            boolean isGroupMsg = isBigGroupMsg(message.getSessionId());
            ECLogger.d(TAG,"voicePlayBackMessage isGroupMsg is " + (isGroupMsg ? 1 : 0));
            // Same flow as readMessage, but sends VOICE_PLAY_BACK's ordinal plus one. Because the
            // listener is an OnReadMessageListener, onDeleteMessage routes the result to
            // postUIForReadMessage.
            RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService.readedMessage(msgId[1], "",
                    ECMessageNotify.NotifyType.VOICE_PLAY_BACK.ordinal() + 1, isGroupMsg ? 1 : 0));
            if (serialNum.isRetTrue()) {
                CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(message,
                        listener));
                return;
            }

            errorCode = serialNum.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on readMessage");
        }

        if (isCallbackAvailable(listener)) {
            listener.onReadMessageResult(ECSDKUtils.buildError(errorCode), message);
        }

    }

    @Override
    public int uploadVTMFile(String fileName, OnUploadVTMFileListener listener) {
        // The result is returned to the caller and also given to the listener. On an empty file
        // name both get 170002.
        int errorCode = 0;
        String errorMsg = "";
        if (ECSDKUtils.isNullOrNil(fileName)) {
            ECLogger.e(TAG, "fileName is  ==>" + fileName);
            if (isCallbackAvailable(listener)) {
                listener.onUploadVTMFileOrBuf(ECSDKUtils.buildError(170002),
                        fileName);
            }
            return 170002;
        }

        try {
            RetValueSerialNumber serialNum = RetValueSerialNumber.from(mChatService
                    .uploadVTMFile(fileName));
            // An accepted upload registers the listener but does not return. The listener is
            // therefore also called synchronously below, and the stub may call it again when the
            // result arrives.
            if (serialNum.isRetTrue()) {
                CallBackMgr.putServiceCallback(serialNum, new CallBackMgr.ServiceCallbackEntry(fileName,
                        listener));
            }
            // The service's return value and text become the synchronous result, whether or not
            // the upload was accepted.
            errorCode = serialNum.getRetvalue();
            errorMsg = serialNum.from();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on uploadVTMFile");
            // 170013 is the code when the service throws; errorMsg then stays empty.
            errorCode = 170013;
        }

        if (isCallbackAvailable(listener)) {
            listener.onUploadVTMFileOrBuf(ECSDKUtils.buildError(errorCode, errorMsg),
                    RetValueSerialNumber.from(errorCode));
        }

        // Returns the same code the listener was given.
        return errorCode;
    }

}
