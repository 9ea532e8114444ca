/*
 * Declares the SDK's chat contract, where each asynchronous operation takes a listener from the
 * nested interfaces, all built on IListener. Transfer listeners extend OnProgressNotifyListener,
 * so one object receives both byte progress and the final result. Only sendMessage,
 * cancelSendMessage and uploadVTMFile return a value directly. The two startVoiceRecording
 * overloads can also fail at once with ECRecordException.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.exception.ECRecordException;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.util.ArrayList;

/**
 * Instant messaging: sending, downloading, revoking and reading messages, voice recording and
 * the person info of the logged-in account. Each operation reports through the listener passed in;
 * every result callback receives an ECError first.
 */
public interface ECChatManager {

    /**
     * The result arrives in two steps: the returned string at once, then onProgress updates and a
     * final onSendMessageComplete with the ECError and the message.
     */
    String sendMessage(ECMessage msg, OnSendMessageListener listener);

    /**
     * The outcome comes back synchronously as an ECError rather than through a listener.
     */
    ECError cancelSendMessage(ECMessage msg);

    /**
     * An int is returned at once; the uploaded file's URL, or the error, arrives later through
     * onUploadVTMFileOrBuf.
     */
    int uploadVTMFile(String fileName, OnUploadVTMFileListener listener);

    void changeVoice(Parameters requester, OnChangeVoiceListener listener);

    void deleteMessage(ECMessage message, OnDeleteMessageListener listener);

    /**
     * The media and thumbnail downloads share OnDownloadMessageListener, so one listener can
     * follow both, with progress keyed by message id.
     */
    void downloadMediaMessage(ECMessage message, OnDownloadMessageListener listener);

    void downloadThumbnailMessage(ECMessage msg, OnDownloadMessageListener listener);

    void getPersonInfo(OnGetPersonInfoListener listener);

    void getPersonInfo(String userId, OnGetPersonInfoListener listener);

    void getRedpacketToken(OnGetRedPacketTokenListener listener);

    void getSessionsOfTop(OnGetSessionsOfTopListener listener);

    void queryMessageReadStatus(ECMessage message, OnQueryMessageReadStatusListener listener);

    void readMessage(ECMessage message, OnReadMessageListener listener);

    /**
     * This is the one operation with neither a listener nor a return value, so the caller gets no
     * result from it.
     */
    void reportDeviceInfo(String imei, String imsi, String wlanIp, String wlanMac, String gprsType, String product, int gprsIp, int resolution);

    void revokeMessage(ECMessage message, OnRevokeMessageListener listener);

    /**
     * revokeMessage and this variant share one listener type, which has one result method for an
     * ECMessage and one for an ECMessageOperate.
     */
    void revokeMessageOperation(ECMessageOperate operate, OnRevokeMessageListener listener);

    void setPersonInfo(PersonInfo person, OnSetPersonInfoListener listener);

    void setPersonInfo(String appKey, PersonInfo.Sex sex, String nickName, OnSetPersonInfoListener listener);

    void setSessionToTop(String targetId, boolean isTop, OnSetContactToTopListener listener);

    /**
     * Both recording overloads can throw ECRecordException at call time, before any callback.
     * After that, the listener receives the timeout duration and amplitude readings.
     */
    void startVoiceRecording(ECMessage msg, OnRecordTimeoutListener listener) throws ECRecordException;

    void startVoiceRecording(ECVoiceMessageBody fileBody, OnRecordTimeoutListener listener) throws ECRecordException;

    /**
     * Stopping takes its own listener type, and its completion callback carries no ECError.
     */
    void stopVoiceRecording(OnStopVoiceRecordingListener listener);

    /**
     * Playback reports through the same listener type as readMessage.
     */
    void voicePlayBackMessage(ECMessage message, OnReadMessageListener listener);

    /** Transfer progress of a message or file, by message id. */
    interface OnProgressNotifyListener extends IListener {
        void onProgress(String msgId, long totalByte, long progressByte);
    }

    interface OnSendMessageListener extends OnProgressNotifyListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }

    interface OnDownloadMessageListener extends OnProgressNotifyListener {
        void onDownloadMessageComplete(ECError error, ECMessage message);
    }

    interface OnChangeVoiceListener extends IListener {
        void onChangeVoice(ECError error, Parameters parameters);
    }

    interface OnDeleteMessageListener extends IListener {
        void onDeleteMessage(ECError error, ECMessage message);
    }

    /** The same listener as ECDevice's, so the dispatcher can answer it. */
    interface OnGetPersonInfoListener extends ECDevice.OnGetPersonInfoListener {
    }

    /** The same listener as ECDevice's, so the dispatcher can answer it. */
    interface OnSetPersonInfoListener extends ECDevice.OnSetPersonInfoListener {
    }

    interface OnGetRedPacketTokenListener extends IListener {
        void onGetRedPacketToken(ECError error, String token);
    }

    interface OnGetSessionsOfTopListener extends IListener {
        void onGetSessionsOfTopResult(ECError error, String[] sessions);
    }

    interface OnQueryMessageReadStatusListener extends IListener {
        /**
         * Read and unread members arrive together in one callback as two separate lists.
         */
        void onQueryMessageReadStatusResult(ECError error, ArrayList<ECReadMessageMember> readMembers,
                                            ArrayList<ECReadMessageMember> unreadMembers);
    }

    interface OnReadMessageListener extends IListener {
        void onReadMessageResult(ECError error, ECMessage message);
    }

    interface OnRevokeMessageListener extends IListener {
        void onRevokeMessage(ECError error, ECMessage message);

        void onRevokeMessageOperation(ECError error, ECMessageOperate operate);
    }

    interface OnSetContactToTopListener extends IListener {
        void onSetContactResult(ECError error, String contact);
    }

    interface OnUploadVTMFileListener extends IListener {
        void onUploadVTMFileOrBuf(ECError error, String fileUrl);
    }

    interface OnRecordTimeoutListener extends IListener {
        void onRecordingTimeOut(long duration);

        void onRecordingAmplitude(double amplitude);
    }

    interface OnStopVoiceRecordingListener extends IListener {
        /**
         * Unlike the result callbacks above, this one receives no ECError.
         */
        void onRecordingComplete();
    }
}
