/*
 * Declares the point-to-point call API as an interface plus the data classes and listeners it
 * uses. makeCall starts a call and returns a String; accept, reject, release, pause, resume, DTMF
 * and most other per-call operations take a callId string. Call progress reaches the one
 * OnVoIPListener registered through setOnVoIPCallListener as VoIPCall objects, while one-off
 * operations such as call-back, commands and P2P recording report through the listener passed to
 * each call, with an ECError.
 */
package com.yuntongxun.ecsdk;

import android.view.SurfaceView;

import com.yuntongxun.ecsdk.core.IListener;

import org.webrtc.VideoFrame;

/**
 * Point-to-point calls: dialing, answering, releasing, call-back, call recording and the call
 * events reported to the registered OnVoIPListener. The media settings are in ECVoIPSetupManager.
 */
public interface ECVoIPCallManager {

    /** Sent to the native layer by ordinal: VOICE is 0 and VIDEO is 1. */
    enum CallType {
        /**
         * Inserting a constant before VOICE or VIDEO would change the numbers they send, since the
         * ordinal is what travels.
         */
        VOICE, VIDEO, DIRECT, SHARE, POLYCOM_DOUBLE_CURRENT_CALL, POLYCOM_SWITCH_DOUBLE_CURRENT_CALL,
        CISCO_DOUBLE_CURRENT_CALL
    }

    enum ECCallState {
        ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_PAUSED, ECCALL_PAUSED_BY_REMOTE,
        ECCALL_RELEASED, ECCALL_FAILED, ECCALL_AUDIO_PERMISSION
    }

    enum ECCallDirect {
        EC_OUTGOING, EC_INCOMING
    }

    /** How the media of a call travels after a change. */
    enum MediaChangeType {
        PASSBYSERVER, P2P
    }

    /** Compared by ordinal with the native video type. */
    enum VideoType {
        /**
         * With the ordinal comparison, NORMAL matches native value 0 and DOUBLE_STREAM matches 1.
         */
        NORMAL, DOUBLE_STREAM
    }

    /** The answer to a request to switch the media type of a call. */
    enum SwitchMediaTypeAction {
    }

    String makeCall(CallType type, String called);

    /**
     * The two-argument form plus a host string.
     */
    String makeCall(CallType type, String called, String host);

    void makeCallBack(CallBackEntity callBackEntity, OnMakeCallBackListener listener);

    /**
     * acceptCall returns nothing, while acceptCallForResult makes the same request and returns an
     * int.
     */
    void acceptCall(String callId);

    int acceptCallForResult(String callId);

    void rejectCall(String callId, int reason);

    void releaseCall(String callId);

    /**
     * Both return an int at once and also report later through their listener's onResult.
     */
    int pauseCall(String callId, OnPauseCallListener listener);

    int resumeCall(String callId, OnResumeCallListener listener);

    void sendDTMF(String callId, char dtmf);

    String getCurrentCall();

    String queryCall();

    String getNativeCallId();

    String getCallSid(String callId);

    CallType getCallType(String callId);

    CallStatisticsInfo getCallStatistics(String callId, boolean video);

    NetworkStatistic getNetworkStatistic(String callId);

    String getUserData(int type, String key);

    int resetMicCapture(String callId, boolean enable);

    int setLocalCamera(String callId, boolean enable);

    int setSoftSpeak(String callId, boolean enable);

    void controlRemoteVideoEnable(boolean isShow);

    void pushScreenFrame(byte[] buf, int width, int height, int rotation);

    /**
     * Pairs with the listener callbacks onSwitchCallMediaTypeRequest and
     * onSwitchCallMediaTypeResponse, which carry a callId and a CallType.
     */
    void requestSwitchCallMediaType(String callId, CallType type);

    void responseSwitchCallMediaType(String callId, SwitchMediaTypeAction action);

    void setVideoType(VideoType videoType);

    void setOnVoIPCallListener(OnVoIPListener listener);

    void setOnFrameChangeListener(OnFrameChangeListener listener);

    void setOnMultiFrameChangeListener(OnMultiFrameChangeListener listener);

    /**
     * The listener hands back a byte array for each buffer it gets; an
     * OnCallProcessMultiDataListener also handles video data.
     */
    void setProcessDataEnabled(String callId, boolean enable, boolean dataIn, OnCallProcessDataListener listener);

    void sendCmdToRest(int cmd, String value, String body, OnSendCmdListener listener);

    void inviteJoinThreePartConf(String conferenceId, String type, String reserve, OnThreeInviteListener listener);

    void requestCurrentThreePartMemberVideo(SurfaceView surfaceView, OnThirdMemberVideoListener listener);

    void cancelCurrentThreePartMemberVideo(OnThirdMemberVideoListener listener);

    /**
     * stopRecordP2P takes a recordCallIdKey of the same name to end a recording.
     */
    void startRecordP2P(String user, String member, String recordtype, String voiptype, String uri, String starttime,
                        String endtime, String recordCallIdKey, String reserve, OnStartRecordP2PListener listener);

    void stopRecordP2P(String user, String recordCallIdKey, OnStopRecordP2PListener listener);

    void recordP2pSwitchMember(String user, String uri, String oldserverid, String newserverid, String reson,
                               OnRecordP2pSwitchMemberListener listener);

    void recordP2pGetFileList(String user, String callid, OnRecordP2pGetFileListListener listener);

    void recordP2pDelete(String user, String recordid, String callid, String time, OnRecordP2pDeleteListener listener);

    /** Caller and called of a call-back: the server calls both and joins them. */
    class CallBackEntity {
        /**
         * The constructor sets caller and called; callerSerNum and calledSerNum stay null unless
         * assigned.
         */
        public String caller;
        public String called;
        public String callerSerNum;
        public String calledSerNum;

        public CallBackEntity(String caller, String called) {
            this.caller = caller;
            this.called = called;
        }
    }

    /** One call event as the OnVoIPListener receives it. */
    class VoIPCall {
        /**
         * Public mutable fields: one instance is one event, and reason stays 0 unless set.
         */
        public String callId;
        public CallType callType;
        public String caller;
        public String called;
        public ECCallState callState;
        public ECCallDirect direct;
        public int reason;

        /** A call that failed before it reached the service, with the reason code. */
        public static VoIPCall createCall(CallType type, String called, String callId, int reason) {
            // Builds the event without a service round trip: caller stays null, state is
            // ECCALL_FAILED and direction EC_OUTGOING, so createCall(CallType.VOICE, "1001", id,
            // r) yields a failed outgoing voice call to 1001 carrying reason r.
            VoIPCall call = new VoIPCall();
            call.callType = type;
            call.called = called;
            call.callId = callId;
            call.reason = reason;
            call.callState = ECCallState.ECCALL_FAILED;
            call.direct = ECCallDirect.EC_OUTGOING;
            return call;
        }
    }

    /** The events of calls, delivered on the UI thread. */
    interface OnVoIPListener extends IListener {
        void onCallEvents(VoIPCall voipCall);

        void onDtmfReceived(String callId, char dtmf);

        void onSwitchCallMediaTypeRequest(String callId, CallType type);

        void onSwitchCallMediaTypeResponse(String callId, CallType type);

        void onVideoRatioChanged(VideoRatio videoRatio);

        void onMediaDestinationChanged(VoipMediaChangedInfo info);
    }

    /** An OnVoIPListener that also receives floor events. */
    interface DefaultOnVoipListener extends OnVoIPListener {
        /**
         * Floor events carry callType and eventType as raw ints, not as the enums above.
         */
        void onFloorEventNotify(String callId, int callType, int eventType);

        void onFloorStatusNotify(String callId, int reason);
    }

    interface OnFrameChangeListener extends IListener {
        void onRemoteVideoFrameEvent(String account, byte[] frame, int width, int height, int rotation);
    }

    interface OnMultiFrameChangeListener extends IListener {
        /**
         * Two overloads: raw bytes with explicit width, height and rotation, or a WebRTC
         * VideoFrame that carries its own dimensions.
         */
        void onRemoteVideoFrameEvent(String account, ECDeviceType deviceType, byte[] frame, int width, int height, int rotation);

        void onRemoteVideoFrameEvent(String account, ECDeviceType deviceType, VideoFrame frame);
    }

    /** Returns the processed bytes of a call's audio. */
    interface OnCallProcessDataListener extends IListener {
        byte[] onCallProcessData(byte[] data, boolean transDirection);
    }

    interface OnCallProcessMultiDataListener extends OnCallProcessDataListener {
        byte[] onCallProcessVideoData(byte[] data, boolean transDirection);
    }

    interface OnMakeCallBackListener extends IListener {
        void onMakeCallback(ECError error, String caller, String called);
    }

    /**
     * Pause, resume, command, invite and third-member listeners share the shape onResult(ECError)
     * yet are distinct types; a class implementing several of them handles all through the one
     * method.
     */
    interface OnPauseCallListener extends IListener {
        void onResult(ECError error);
    }

    interface OnResumeCallListener extends IListener {
        void onResult(ECError error);
    }

    interface OnSendCmdListener extends IListener {
        void onResult(ECError error);
    }

    interface OnThreeInviteListener extends IListener {
        void onResult(ECError error);
    }

    interface OnThirdMemberVideoListener extends IListener {
        void onResult(ECError error);
    }

    /**
     * The five recording listeners all use onResult(ECError, String callId, String content), with
     * content passed as a raw string for the caller to interpret.
     */
    interface OnStartRecordP2PListener extends IListener {
        void onResult(ECError error, String callId, String content);
    }

    interface OnStopRecordP2PListener extends IListener {
        void onResult(ECError error, String callId, String content);
    }

    interface OnRecordP2pSwitchMemberListener extends IListener {
        void onResult(ECError error, String callId, String content);
    }

    interface OnRecordP2pGetFileListListener extends IListener {
        void onResult(ECError error, String callId, String content);
    }

    interface OnRecordP2pDeleteListener extends IListener {
        void onResult(ECError error, String callId, String content);
    }
}
