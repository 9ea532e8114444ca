/*
 * Connects the native VoIP engine to the app. Native events arrive through onVoIPServiceCallback,
 * which init registers as the JNI callback, and become ring-tone changes, audio routing and
 * OnCallEvent notifications. Outgoing calls go through makeCallByRunningType and incoming ones
 * through onIncomingCallReceived. Both record the active call in mCallEntry and its id in the
 * outgoing or incoming id list, then set mCallRunningType. Releases go through onCallReleased and
 * releaseCallId, which clear those lists and set the run type back to NONE before reporting
 * RELEASED. An optional OnPretreatmentCallEvent can consume events first and override the run
 * type, and an OnMeetingDelegate gets meeting invites and video-ratio changes.
 */
package com.yuntongxun.ecsdk.core.call;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.CallHelper;
import com.yuntongxun.ecsdk.core.ECPacketDefineAction;
import com.yuntongxun.ecsdk.core.IService;
import com.yuntongxun.ecsdk.core.base.sound.RingPlayer;
import com.yuntongxun.ecsdk.core.call.voip.CallServiceUserData;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.core.jni.JMediaV3;
import com.yuntongxun.ecsdk.core.media.V3MediaImpl;
import com.yuntongxun.ecsdk.core.media.VideoSourceType;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.Base64;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.MD5;
import com.yuntongxun.ecsdk.core.service.VoIPServiceStub;
import com.yuntongxun.ecsdk.core.setup.CallEvents;
import com.yuntongxun.ecsdk.core.setup.InnerCallBackEntity;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.core.voip.AudioUtil;
import com.yuntongxun.ecsdk.core.voip.OnPermissionCallback;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Microphone permission failures arrive through OnPermissionCallback. Most call-state changes are
 * guarded by the class-wide lock on NativeVoIPServiceImpl.class rather than an instance lock, so
 * two instances would also serialize against each other.
 */
public class NativeVoIPServiceImpl extends IService implements OnPermissionCallback {

    /**
     * Codes 1 to 16 below are values of the first argument of onVoIPServiceCallback. NONE (-1) has
     * no case there and falls into the default branch.
     */
    public static final int EVENT_MAKE_CALL_NONE                = -1;

    /** Calling The call failed  */
    public static final int EVENT_MAKE_CALL_FAILED              = 1;
    /** Call was received  */
    public static final int EVENT_CALL_INCOMING                 = 2;
    /** Call ringing continued*/
    public static final int EVENT_CALL_ALERTING                 = 3;
    /** has begun calling  */
    public static final int EVENT_CALL_ANSWERED                 = 4;
    /** Suspend call signaling  */
    public static final int EVENT_CALL_PAUSED                   = 5;
    /** The remote party to suspend talks call signaling is received */
    public static final int EVENT_CALL_REMOTE_PAUSED            = 6;
    /** Call close end  */
    public static final int EVENT_CALL_RELEASED                 = 7;
    /** Call transfer operation signaling  */
    public static final int EVENT_CALL_TRANSFERRED              = 8;
    /** Get remote peer identity  */
    public static final int EVENT_CALL_PROCEEDING               = 10;
    /** Video switch request  */
    public static final int EVENT_CALL_VIDEO_UPDATE_REQUEST     = 11;
    /** Video switch response  */
    public static final int EVENT_CALL_VIDEO_UPDATE_RESPONSE    = 12;
    /** Video devices incoming display resolution  */
    public static final int EVENT_CALL_VIDEO_WIDTH_HEIGHT       = 13;

    /**
     * Minimum gap in milliseconds between outgoing attempts. makeCallByRunningType fails any
     * attempt made 2000 ms or less after the last accepted one.
     */
    protected static final int CALL_LIMIT = 2000;

    /**
     * More native event codes handled in onVoIPServiceCallback. CMD_REST, THIRD_INVITE, PAUSE_CALL
     * and RESUME_CALL carry their payload in the callId string or in reason, as each case there
     * shows.
     */
    public static final int CALL_STATE_CALL_BACK                = 14;
    public static final int EVENT_DTMF_RECEIVED = 15;
    public static final int EVENT_STATE_CALL_VIDEO_RATIO  = 16;
    public static final int EVENT_MDEIA_CHANGED = 288;
    public static final int CMD_REST = 90024;
    public static final int THIRD_INVITE = 90023;
    public static final int PAUSE_CALL = 90030;
    public static final int RESUME_CALL = 90031;
    /**
     * 0x80000000 equals Integer.MIN_VALUE, which is why getCallStatus and getCallEventAction match
     * Integer.MIN_VALUE to report the audio permission state.
     */
    public static final int EVENT_PERMISSION = 0x80000000;
    static final String TAG = ECLogger.getLogger(NativeVoIPServiceImpl.class);
    /**
     * Built once from the package name when the class loads. notifyIncomingCall requires receivers
     * of its normal broadcast to hold this permission.
     */
    public static final String PERMISSION_INCOMING_CALL = YuntxPushCore.getPackageName()
            + ".permission.INCOMING_CALL";
    /**
     * Static and shared by every instance. It picks single- or double-stream handling in
     * nativeMakeCall and enableVideoView, and each native EVENT_CALL_RELEASED sets it back to 0.
     */
    private static int sVideoType = ECVoIPCallManager.VideoType.NORMAL.ordinal();


    /**
     * Set only when YuntxPushCore has a context at construction time. getheadsetStatsu and the
     * answered-state handling in getCallStatus use it directly.
     */
    private AudioManager  audioManager;
    private TelephonyManager mTelephonyManager;
    private PendingIntent mCallPendingIntent;

    /**
     * Performs mute and loudspeaker changes. setMute and setSpeakerOn do nothing while it is null,
     * so setCallSetupServiceImpl has to run before calls for audio routing to work.
     */
    private CallSetupServiceImpl mCallSetup;
    protected OnCallEvent mCallback;
    private OnMeetingDelegate mDelegate;
    /**
     * NONE means idle. Any other value makes isCallServiceBusy true, so new outgoing calls fail
     * and new incoming calls are rejected.
     */
    private InnerCallRunningType mCallRunningType;
    private OnPretreatmentCallEvent mOnPretreatmentCallEvent;
    /**
     * The current call. It is replaced by each outgoing attempt, reset in place for incoming calls
     * and on release, and set to null by release().
     */
    InnerCallEntry mCallEntry;
    private InnerCallEntry mThirdEntry;
    /**
     * Starts idle and creates the ring player, also handing it to YuntxPushCore. audioManager
     * comes from YuntxPushCore's context rather than the given one, and it stays null when that
     * context is not yet set.
     */
    protected NativeVoIPServiceImpl(final Context context)  {
        super(context) ;
        mCallRunningType = InnerCallRunningType.RUNNING_TYPE_NONE;
        if(null == context) {
            ECLogger.d(TAG, "[NativeVoIPServiceImpl] context is null");
            throw new IllegalArgumentException("context cannot be null");
        }
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mCallPendingIntent = YuntxPushCore.getCallIntent();
        mRingPlayer = new RingPlayer(context);
        YuntxPushCore.setRingPlayer(mRingPlayer);
        if (null == YuntxPushCore.getContext()) {
            ECLogger.d(TAG, "[NativeVoIPServiceImpl] YuntxPushCore.getContext() is null");
            return;
        }
        audioManager = (AudioManager)YuntxPushCore.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns true when callId equals an entry in either id list, and then clears that whole list,
     * not just the matching entry. Both lists are checked, so one id can clear both. Example:
     * incoming ["a"] with callId "b" returns false and leaves the list unchanged. releaseCallId
     * uses this result to decide whether to tear the call down.
     */
    private boolean isCallIdUpwards(String callId) {
        // 判断callId是否为当前记录的来电或去电，匹配时清空对应记录
        String tmp = null;
        boolean isUpwards = false;
        try {
            // Each list is locked on itself, the same lock setIncomingVoIPCallId and
            // setOutgoingVoIPCallId use when adding.
            synchronized (incomingCallIDArray) {
                if(incomingCallIDArray.size() > 0) {
                    Iterator<String> iterator = incomingCallIDArray.iterator();
                    while (iterator.hasNext()) {

                        tmp = iterator.next();

                        if(tmp.equals(callId)) {
                            incomingCallIDArray.clear();
                            isUpwards = true;
                            ECLogger.i(TAG, "onCallReleased:: removed incoming call id success, " +
                                    "it's call id: %s, size = %d", callId, incomingCallIDArray.size());

                        } else {
                            ECLogger.i(TAG, "onCallReleased:: removed incoming call id failed, " +
                                    "it's no equals, call id: %s , first = %s", callId, tmp);
                        }

                        tmp = null;
                    }
                }
            }

            synchronized (outgoingCallIDArray) {
                if(outgoingCallIDArray.size() > 0) {
                    Iterator<String> iterator = outgoingCallIDArray.iterator();
                    while (iterator.hasNext()) {

                        tmp = iterator.next();
                        if(tmp.equals(callId)) {
                            outgoingCallIDArray.clear();
                            isUpwards =  true;
                            ECLogger.i(TAG, "onCallReleased:: removed outgoing call id success, " +
                                    "it's call id: %s, size = %d", callId, incomingCallIDArray.size());
                        } else {
                            ECLogger.i(TAG, "onCallReleased:: removed outgoing call id failed, "
                                    + "it's no equalscall id: %s , first = %s", callId, tmp);
                        }
                        tmp = null;
                    }
                }
            }

        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception ");
            // 出错时按已释放处理
            isUpwards = true;
        }

        return isUpwards;
    }

    /**
     * Hands the call stored in mCallEntry to the app, either by sending the app's PendingIntent or
     * through a permission-guarded broadcast. Only a successful handoff starts the incoming ring.
     * It returns false without doing anything when mCallEntry has no caller or no callId.
     */
    private boolean dispatchIncomingCall(String[] remoteCaller) {
        ECLogger.e(TAG, "dispatchIncomingCall callinfo is " +( (null != remoteCaller && remoteCaller.length > 0 ) ? remoteCaller[0] : "")) ;
        if(null != mCallEntry && !ECSDKUtils.isNullOrNil(mCallEntry.caller)
                && !ECSDKUtils.isNullOrNil(mCallEntry.callId)) {
            IVoIPNative.enableRingBackTone(mCallEntry.callId);

            // The intent is read again from YuntxPushCore on every incoming call, so a value set
            // through setVoIPCallPendingIntent is replaced here.
            mCallPendingIntent = YuntxPushCore.getCallIntent();

            boolean result = false;

            Intent intent = new Intent();
            intent.putExtra("com.ccp.phone.call_type", mCallEntry.callType);
            intent.putExtra("com.ccp.phone.callId", mCallEntry.callId);
            intent.putExtra("com.ccp.phone.caller", mCallEntry.caller);
            // remoteCaller is the ';'-split user data from onIncomingCallReceived, with any sud=
            // element already decoded.
            if (remoteCaller != null) {
                intent.putExtra("com.ccp.phone.remote", remoteCaller);
                ECLogger.i(TAG, " get remote caller params: %s", ECSDKUtils.arrayToString(remoteCaller, ","));
            }
            
            // Falls back to the broadcast when there is no PendingIntent, or when the device check
            // in isHuaweiMobileVersion511 matches.
            if(null == mCallPendingIntent || isHuaweiMobileVersion511()) {
                ECLogger.e(TAG, "Call PendingIntent null , then send broadcast.");
                result = notifyIncomingCall(mContext, intent);
            } else {
                ECLogger.e(TAG, "Call PendingIntent send.");
                try {
                    // If the PendingIntent was cancelled, result stays false. No ring starts, and
                    // onIncomingCallReceived treats the call as failed and sets the run type back
                    // to NONE.
                    mCallPendingIntent.send(mContext, 0, intent);
                    result = true;
                } catch (PendingIntent.CanceledException e) {
                    ECLogger.printErrStackTrace(TAG, e, "got an PendingIntent.CanceledException");
                }
            }

            if(result) {
                // onCallRingTone does not read the reason for the incoming event, so 200 here has
                // no effect.
                onCallRingTone(mCallEntry, EVENT_CALL_INCOMING, 200);
            }
            return result;
        } else {
            if(null == mCallEntry) {
                ECLogger.d(TAG, "dispatch incoming call error caller null , callId null ");
            } else {
                ECLogger.d(TAG, "dispatch incoming call error caller %s , callId %s ", mCallEntry.caller,
                        mCallEntry.callId);
            }
            return false;
        }
    }


    /**
     * Copies every extra from callIntent into a new ACTION_CALL intent tagged with
     * sdk_notify_option_type 1. It returns true whenever context is non-null, because sending a
     * broadcast gives no delivery result. It is static so it can be used without an instance.
     */
    public static boolean notifyIncomingCall(Context context, Intent callIntent) {

        if(null == context) {
            ECLogger.e(TAG, "context null , then ignore.");
            return false;
        }

        Intent intent = new Intent(ECPacketDefineAction.ACTION_CALL);
        intent.putExtras(callIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sdk_notify_option_type", 1);
        // On one brand and model the broadcast is sticky and includes stopped packages. setFlags
        // there replaces the NEW_TASK flag added above. Everywhere else, receivers must hold
        // PERMISSION_INCOMING_CALL.
        if (android.os.Build.BRAND.equalsIgnoreCase("nubia")
                && Build.MODEL.equalsIgnoreCase("NX403A")) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendStickyBroadcast(intent);
            ECLogger.e(TAG, "notifyIncomingCall sendStickyBroadcast");
        } else {
            context.sendBroadcast(intent, PERMISSION_INCOMING_CALL);
            ECLogger.e(TAG, "notifyIncomingCall sendBroadcast");
        }

        return true;
    }

    /**
     * Unmutes when microphone focus succeeds and mutes on any other result. The booleans returned
     * by the two helpers are not read. setMute itself skips while native reports a current call.
     */
    private AudioUtil.MicFocusCallback micFocusCallback = new AudioUtil.MicFocusCallback() {
        @Override
        public void resultCallback(AudioUtil.MicFocusResult result) {
            if (result == AudioUtil.MicFocusResult.SUCCEEDED) {
                onMicOk(result);
            } else {
                onMicFailed(result);
            }
        }

        public boolean onMicOk(Object obj) {
            setMute(false);
            return false;
        }

        public boolean onMicFailed(Object obj) {
            setMute(true);
            return false;
        }
    };

    /**
     * Reports EVENT_PERMISSION with reason 170010 under the current run type, and getCallStatus
     * maps it to ECCALL_AUDIO_PERMISSION. Nothing is sent when there is no call entry.
     */
    @Override
    public void onPermissionFail() {

        ECLogger.e(TAG, "Permission die");

        if(null == mCallEntry) {
            ECLogger.e(TAG, "mCallEntry NULL");
            return;
        }
       dispatchCallEvent(mCallRunningType, EVENT_PERMISSION, 170010);
    }

    /**
     * Hook for subclasses. Returning true makes onMakeCallFailed skip its own failure event. This
     * version only logs and returns false.
     */
    protected boolean dispatchMakeCallFailed(String callId, int reason) {
        ECLogger.e(TAG, "dispatchMakeCallFailed callId %s ,reason %d ", callId, reason);
        return false;
    }
   
    /**
     * Factory. It applies the default audio mode settings, makes the service stub the OnCallEvent
     * listener, and registers the callback with the native layer.
     */
    public static NativeVoIPServiceImpl init(Context context, VoIPServiceStub service) {
        AudioModeSetting.initDefault();
        NativeVoIPServiceImpl impl = new NativeVoIPServiceImpl(context);
        impl.setCallEventListener(service);
        // Native finds the callback by name and JNI signature (int, String, String, int) returning
        // void. Renaming onVoIPServiceCallback or changing its parameters breaks event delivery.
        IVoIPNative.setVoIPCallBackParams(impl, "onVoIPServiceCallback", "(ILjava/lang/String;Ljava/lang/String;I)V");

        return impl;
    }

    /**
     * Returns the run type's label, or an empty string when the type is unset.
     */
    protected String getCallServiceTaskName() {
        if(null == mCallRunningType) {
            return "";
        }
        return mCallRunningType.getValue();
    }

    /**
     * Picks the first camera whose name contains "Camera i, Facing front, Orientation " for its
     * own index i, and falls back to camera 0 otherwise. It then selects that camera's first
     * capability of at least 640x240 pixels, at up to 15 fps with automatic rotation. Any
     * exception is swallowed.
     */
    private void initCameraFacingFrontPreferably() {
        try {
            CameraInfo[] cameraInfos = getCameraInfos();
            if (null == cameraInfos)
                return;

            int tmpFrontCameraIndex = 0;
            ECLogger.e(TAG,"found cameinfos size is "+cameraInfos.length);
            for (int i = 0, n = cameraInfos.length; i < n; i++) {
                // 如果没有找到前置摄像头，退而使用第一个
                CameraInfo cameraInfo = cameraInfos[i];
                if (null == cameraInfo) {
                    continue;
                }

                // The search text includes the loop index, so camera 1 matches only a name
                // containing "Camera 1, Facing front, Orientation ".
                final String search = "Camera " + i
                        + ", Facing front, Orientation ";
                final String str = ECSDKUtils.nullAsNil(cameraInfo.name);
                if (str.contains(search)) {
                    tmpFrontCameraIndex = i;
                    break;
                }
            }

            CameraCapability[] caps = cameraInfos[tmpFrontCameraIndex].caps;
            if (null == caps)
                return;

            // Example: caps of 320x240 and 640x480 give index 1, since 76 800 is below 153 600. A
            // maxFPS of 30 is then capped to 15.
            int qvga = comportCapabilityIndex(caps);
            int fps = caps[qvga].maxFPS;
            if (fps > 15) {
                fps = 15;
            }
            ECLogger.d(TAG, "initCameraFacingFront selectCamera");
            selectCamera(tmpFrontCameraIndex, qvga, fps,
                    ECVoIPSetupManager.Rotate.ROTATE_AUTO, false,1.0f);
        } catch (Exception e) {
            // 初始化出错不应影响后续的代码
        }
    }

    /**
     * Returns the index of the first capability whose area reaches 640*240 = 153 600 pixels. It
     * returns 0 when caps is null or no entry is large enough.
     */
    private int comportCapabilityIndex(CameraCapability[] caps) {
        if (null == caps)
            return 0;

        for(int i = 0; i < caps.length; i++) {
            if(caps[i].width * caps[i].height >= 640 * 240) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Parses the ratio text. Meeting ratios go first to the OnMeetingDelegate and stop there if it
     * accepts them. Otherwise a missing account is filled with the other party (the caller for
     * incoming calls, the called id for outgoing ones) before OnCallEvent is notified.
     */
    private void onCallVideoRatioChanged(String sipId, String ratioinfo) {
        VideoRatio videoRatio = CallHelper.dealVideoRatio(ratioinfo);
        // A null sipId or unparsable ratio text is only logged, and nobody is notified.
        if(null == sipId || null == videoRatio) {
            ECLogger.e(TAG, "Ratio change error callId %s , ratio %s ", sipId, ratioinfo);
            return;
        }
        videoRatio.setCallId(sipId);
        if(videoRatio.isMeeting()) {
            final boolean result = onHandleCallVideoRatio(videoRatio);
            if(result) {
                ECLogger.d(TAG, "dispatch video ratio success ");
                return ;
            }
        }

        if((null != mCallEntry && ECSDKUtils.isNullOrNil(videoRatio.getAccount()))) {
            videoRatio.setAccount(mCallEntry.isIncomingCall ? mCallEntry.caller : mCallEntry.called);
        }
        if(null == mCallback) {
            ECLogger.e(TAG, "notify Ratio change error callback null ");
            return;
        }
        mCallback.onVideoRatioChanged(videoRatio);
        ECLogger.d(TAG, "notify Ratio change success callid %s ", videoRatio.getCallId());
    }

    /**
     * True only when extra is non-null and the meeting delegate accepts the invite, so normal
     * handling continues in every other case.
     */
    private boolean onHandleCallEvent(ECVoIPCallManager.CallType callType, String sipId, String from, String[] extra) {
        if (null != extra && null != mDelegate && mDelegate.onCallInviteArrived(callType, sipId, from, extra)) {
            return true;
        }
        return false;
    }

    /**
     * False when there is no delegate or the delegate declines. onCallVideoRatioChanged then falls
     * through to OnCallEvent.
     */
    private boolean onHandleCallVideoRatio(VideoRatio ratio) {
        if (null != mDelegate && mDelegate.onReceiveCallVideoRatioChanged(ratio)) {
            return true;
        }
        ECLogger.e(TAG, "dispatch video ratio error , mDelegate %s", mDelegate);
        return false;
    }

    /**
     * True only for the VoIP run type. Intercom, chat room and conference types count as busy in
     * isCallServiceBusy but not here.
     */
    private boolean isCallIng() {
        return mCallRunningType == InnerCallRunningType.RUNNING_TYPE_VoIP;
    }

    /**
     * 是否存在第三方呼叫
     */
    private boolean isInThirdCall() {
        return thirdCallIDArray.size() > 0;
    }

    /**
     * Native calls this method for every event (see init). What caller and callId hold depends on
     * the event. For call-state events caller is usually the call id. Other events carry JSON
     * text, incoming-call data, ratio text, or a number parsed with ECSDKUtils.getInt that falls
     * back to -1.
     */
    public void onVoIPServiceCallback(int event, String caller, String callId, int reason) {
        ECLogger.d(TAG, "CallService :: event %d ,id %s ,message %s ,state %d ", event,
                ECSDKUtils.nullAsNil(caller) , ECSDKUtils.nullAsNil(callId) , reason);
        // Recorded before handling, so mOnCallRelease can check whether the latest event was a
        // release.
        mLatestEvent = event;
        CallHelper.IncomingCall incomingCall = null;
        switch (event) {
            case EVENT_MAKE_CALL_FAILED:
                mIsStartPlayHangup = false;
                onMakeCallFailed(caller, reason);
                break;
            // Clears the released and local-hangup flags before processing, so leftover state from
            // an earlier call cannot block this call's accept or its hangup tone.
            case EVENT_CALL_INCOMING: {
                mIsStartPlayHangup = false;
                mIsCallReleased = false;
                isHangupBySelf = false;
                incomingCall = CallHelper.dealIncomingCall(callId);
                // Unparsable incoming data drops the call without any event or reject.
                if (null == incomingCall) {
                    ECLogger.e(TAG, "deal incomingCall error %s ", callId);
                    return;
                }
                onIncomingCallReceived(incomingCall);
            }
            break;
            case EVENT_MDEIA_CHANGED: {
                onMediaChanged(caller, callId);
            }
            break;
            // There is no break here. PROCEEDING falls through to ALERTING and ANSWERED, which set
            // isAnswer, and then to PAUSED, which dispatches. All four events therefore end in
            // dispatchCallEvent with reason 200.
            case EVENT_CALL_PROCEEDING: {
                // 获取到对端身份，之后与振铃事件一样分发
                mIsCallReleased = false;
                isHangupBySelf = false;
                ECLogger.e(TAG, "deal incomingCall error %s ", caller);
            }
            case EVENT_CALL_ALERTING:
            case EVENT_CALL_ANSWERED: {
                //来电接收/拨出方振铃
               synchronized (NativeVoIPServiceImpl.class) {
                    isAnswer = true;
               }
            }
            case EVENT_CALL_PAUSED:
                ECLogger.e(TAG, "EVENT_CALL_ALERTING error %s ", caller);
                // A non-empty caller is read as JSON, and its "type" value (0 if missing or not
                // JSON) is passed as params[0]. dispatchCallEvent uses that value for DIRECT
                // calls: 2 updates the ring and 3 stops it.
                if (TextUtils.isEmpty(caller)) {
                    ECLogger.e(TAG, "EVENT_CALL_ALERTING message null ");
                    dispatchCallEvent(mCallRunningType, event, 200);
                } else {
                    ECLogger.e(TAG, "EVENT_CALL_ALERTING message not null ");
                    int[] types = new int[]{parseCallType(caller)};
                    dispatchCallEvent(mCallRunningType, event, 200, types);
                }
                break;


            case EVENT_CALL_VIDEO_UPDATE_REQUEST:
            case EVENT_CALL_VIDEO_UPDATE_RESPONSE: {
                // onSwitchCallMediaType reads reason as the media type: 1 means video and anything
                // else means voice.
                if (event == EVENT_CALL_VIDEO_UPDATE_REQUEST) {
                    onSwitchCallMediaType(true, caller, reason);
                } else {
                    onSwitchCallMediaType(false, caller, reason);
                }
            }
            break;
            case EVENT_CALL_RELEASED: {
                // Every native release puts the shared video type back to 0 before the next call.
                sVideoType = 0;
                // Native reason 0 becomes 200 and other reasons pass through unchanged, e.g. 0
                // becomes 200 and 5 stays 5. The event code lets onCallReleased decide whether to
                // play the hangup tone.
                onCallReleased(caller, EVENT_CALL_RELEASED,
                        reason == 0 ? 200 : reason);
            }
            break;
            case EVENT_STATE_CALL_VIDEO_RATIO:
                onCallVideoRatioChanged(caller, callId);
                break;
            case EVENT_CALL_VIDEO_WIDTH_HEIGHT:
                // Width and height events are accepted and ignored.
                break;

            case CALL_STATE_CALL_BACK:
                // callId carries a number here, and a non-numeric value becomes -1.
                onServiceMakeCallBack(ECSDKUtils.getInt(callId, -1), reason);
                break;

            case EVENT_DTMF_RECEIVED:
                // reason carries the key code and is narrowed to a char, e.g. 49 becomes '1'.
                onDtmfReceived(caller, (char) reason);
                break;
            case 100002:
                // 通知抢麦结果
                if(null != mCallback)
                {
                    mCallback.onFloorStatusNotify(caller,reason);
                }
                break;
            case 100003:
                // 通知抢麦事件
                if(null != mCallback) {
                    // onFloorEventNotify takes (msg, callid), so callId goes in the msg position
                    // and caller in the callid position.
                    mCallback.onFloorEventNotify(callId, caller);
                }
                break;
            case THIRD_INVITE:
                // onInvite swaps its arguments, so onInviteResult receives reason first and the
                // parsed callId second.
                onInvite(ECSDKUtils.getInt(callId, -1), reason);
                break;
            case CMD_REST:
                // onCmdResult also swaps its arguments: onSendCmd receives reason first and the
                // parsed callId second.
                onCmdResult(ECSDKUtils.getInt(callId, -1), reason);
                break;
            case PAUSE_CALL:
                //父调用暂停
                int type = parseCallType(callId);
                handlePauseCall(caller,type,reason);
                break;

            case RESUME_CALL:
                //父调用恢复
                int types = parseCallType(callId);
                handleResumeCall(caller,types,reason);
                break;

            // 录制回调
            case 1100:
                // caller holds JSON with "num" and "callid" fields. callId is forwarded as the
                // message text and reason as the state. The same layout applies to codes 1100 to
                // 1104.
                RecordVo recordVo = getRecordVo(caller);
                if(null != mCallback) {
                    mCallback.onStartRecordP2P(recordVo.getNum(), recordVo.getCallid(), reason, callId);
                }
                break;

            case 1101:
                recordVo = getRecordVo(caller);
                if(null != mCallback) {
                    mCallback.onStopRecordP2P(recordVo.getNum(), recordVo.getCallid(), reason, callId);
                }
                break;

            case 1102:
                recordVo = getRecordVo(caller);
                if(null != mCallback) {
                    mCallback.onRecordP2pSwitchMember(recordVo.getNum() ,recordVo.getCallid(),reason, callId);
                }
                break;
            case 1103:
                recordVo = getRecordVo(caller);
                if(null != mCallback) {
                    mCallback.onRecordP2pGetFileList(recordVo.getNum(), recordVo.getCallid(), reason, callId);
                }
                break;
            case 1104:
                recordVo = getRecordVo(caller);
                if(null != mCallback) {
                    mCallback.onRecordP2pDelete(recordVo.getNum(), recordVo.getCallid(),reason, callId);
                }
                break;

            // Unknown event codes are ignored without logging.
            default:
                break;
        }
    }

    /**
     * onDtmfReceived
     * 收到按键事件
     */
    private void onDtmfReceived(String callid, char event) {
        if(null != mCallback) {
            mCallback.onDtmfReceived(callid,event);
            return;
        }
    }

    private void onServiceMakeCallBack(int third,int callid) {
        if (null == mCallback) {
            ECLogger.e(TAG, "notify remote error , callback null");
            return;
        }
        // Forwards the parsed callId as the first argument and reason as the second.
        mCallback.onMakeCallback(third,callid);
    }

    private void onCmdResult(int sip, int state) {
        if (null == mCallback) {
            return;
        }
        mCallback.onSendCmd(state, sip);
    }

    private void onInvite(int sip, int callid) {
        if (null == mCallback) {
            return;
        }
        mCallback.onInviteResult(callid, sip);
    }

    /**
     * Public pass-through for third-party messages. Nothing happens when no listener is set.
     */
    public void onReceThirdMessage(String callid, int callback) {
        if (null != mCallback) {
            mCallback.onThirdReceMessage(callid, callback);
        }
    }


    /**
     * Records an outgoing id only while the service is not idle, which is why
     * makeCallByRunningType sets mCallRunningType before calling this. A repeated id is added
     * again, since LinkedList accepts duplicates. Returns false for an empty id or an idle
     * service.
     */
    private boolean setOutgoingVoIPCallId(String callId) {

        if(!ECSDKUtils.isNullOrNil(callId) && null != mCallRunningType
                && mCallRunningType != InnerCallRunningType.RUNNING_TYPE_NONE) {
            synchronized (outgoingCallIDArray) {
                if (!TextUtils.isEmpty(callId)) {
                    boolean result = outgoingCallIDArray.add(callId);
                    ECLogger.d(TAG, "setOutgoingVoIPCallId :: add callId in outgoingCallIDArray %s , %s",
                            callId, outgoingCallIDArray);
                    return result;
                }
            }
        }
        ECLogger.e(TAG, "setOutgoingVoIPCallId :: error put outgoingCallIDArray %s , %s",
                callId, outgoingCallIDArray);
        return false;
    }

    /**
     * Allows one recorded incoming id at a time. If one already exists, the new call is released
     * natively and locally and false is returned, which onIncomingCallReceived treats as a failed
     * handoff.
     */
    private boolean setIncomingVoIPCallId(String callId) {
        if(!ECSDKUtils.isNullOrNil(callId)) {
            synchronized (incomingCallIDArray) {
                if(incomingCallIDArray.size() > 0) {
                    releaseCall(callId);
                    return false;
                }
                final boolean result = incomingCallIDArray.add(callId);
                ECLogger.d(TAG, "setIncomingVoIPCallId :: add callId in incomingCallIDArray %s , %s"
                        , result ,incomingCallIDArray);
                return result;
            }
        }
        ECLogger.e(TAG, "setIncomingVoIPCallId :: error put incomingCallIDArray %s , %s", callId
                , incomingCallIDArray);
        // 不能记录
        return false;
    }

    /**
     * Passes the entity's four fields to native with null turned into "", plus "" and 0 as the
     * last two arguments. Returns native's result unchanged.
     */
    public String makeCallBack(InnerCallBackEntity callBackEntity){
        return IVoIPNative.makeCallBack(ECSDKUtils.nullAsNil(callBackEntity.getCaller()),ECSDKUtils.nullAsNil(callBackEntity.getCalled()),ECSDKUtils.nullAsNil(callBackEntity.getCallerSerNum()),ECSDKUtils.nullAsNil(callBackEntity.getCalledSerNum()),"",0);
    }

    /**
     * Public entry point for outgoing calls, always under the VoIP run type.
     */
    public String makeCall(ECVoIPCallManager.CallType callType, String called,String toThird) {
        ECLogger.d(TAG, "makeCall:: callType %s , called %s toThird %s", callType.name(), called,toThird);
        return makeCallByRunningType(callType, called, InnerCallRunningType.RUNNING_TYPE_VoIP,toThird);
    }

    /**
     * The order of steps matters: the busy and system-call checks come first, then the 2 s rate
     * limit, then audio and view setup, then the native call. Each early failure returns the
     * locally generated id carried by its failure event. On success the native id replaces it and
     * is returned instead.
     */
    protected String makeCallByRunningType(ECVoIPCallManager.CallType callType, String called,
                                           InnerCallRunningType runningType,String toThird) {
        InnerCallEntry entry = getInnerCall(callType, called);
        // The id is the MD5 of the current time in milliseconds, so two attempts in the same
        // millisecond get the same id.
        final String uuid =  MD5.getMessageDigest(String.valueOf(ECSDKUtils.nowMilliSecond()).getBytes());
        entry.callId =  uuid;

        if(isCallServiceBusy()) {
            ECLogger.d(TAG, "call busy ,runningType %s , callId %s", mCallRunningType.getValue(), getCurrentCallId());
            // A busy failure is reported with the new entry, while mCallEntry, the run type and
            // the id lists of the ongoing call are left untouched.
            dispatchCallEvent(mCallRunningType, EVENT_MAKE_CALL_FAILED, entry,
                    170486);
            return uuid;
        }
        // An off-hook system call blocks the attempt with the same reason as the busy case.
        if (isHoldSystemCall()) {
            ECLogger.e(TAG, "call busy [ isHoldSystemCall %b ]", isHoldSystemCall());
            dispatchCallEvent(EVENT_MAKE_CALL_FAILED, entry, 170486);
            return uuid;
        }

        // reset does not clear lastCallTime. It is copied into the new entry before that entry
        // replaces mCallEntry. Before any call it is 0, so the first attempt always passes the
        // interval check.
        resetCallEntry();
        entry.lastCallTime = mCallEntry.lastCallTime;
        mCallEntry = entry;

        // Example: with the last call at 100 000 ms and now 101 500, the gap is 1 500, which is ≤
        // 2 000, so the attempt fails with 170020 and lastCallTime is not updated. A retry at 102
        // 100 passes. abs keeps the gap positive if the clock moves backwards.
        long interval = Math.abs(System.currentTimeMillis() - mCallEntry.lastCallTime);

        if (interval <= CALL_LIMIT) {
            // 呼叫发送太快
            // 应用需要2s后才能再次发起呼叫
            dispatchCallEvent(EVENT_MAKE_CALL_FAILED, mCallEntry, 170020);
            return uuid;
        }
        // Stamped only once the attempt passes, so rejected attempts do not extend the wait.
        mCallEntry.lastCallTime = System.currentTimeMillis();

        enableVideoView();
        CallServiceUserData.setUserDataForInvite();
        // The run type must be non-NONE before setOutgoingVoIPCallId below, or the id would not be
        // recorded.
        mCallRunningType = runningType;
        // Each new call starts on the earpiece and unmuted. setMute still skips if native already
        // reports a current call.
        setSpeakerOn(false);
        setMute(false);
        mIsStartPlayHangup = false;
        final String callId = nativeMakeCall(callType.ordinal(), called,toThird);
        mCallEntry.callId = callId;
        ECLogger.i(TAG, "makeCallByRunningType callId %s , runningType %s", callId, mCallRunningType.getValue());

        if (!ECSDKUtils.isNullOrNil(callId)) {

            if (YuntxPushCore.getHandler() != null) {
                // mOnCallRelease reads mCallEntry.callId when it runs. Cancelling it here keeps a
                // pending run from releasing this new call.
                YuntxPushCore.getHandler().removeCallbacks(mOnCallRelease);
            }

            // The recorded id is what onCallReleased and isCallIdUpwards later match against
            // native release events.
            setOutgoingVoIPCallId(callId);

            ECLogger.d(TAG, "makeCallByRunningType success , callId : %s , runningType %s",
                    callId, mCallRunningType.getValue());
        } else {
            // An empty id from native means the call was not placed. The failure is reported with
            // 170015, and the service goes back to idle.
            InnerCallRunningType type = mCallRunningType;
            mCallRunningType = InnerCallRunningType.RUNNING_TYPE_NONE;
            dispatchCallEvent(type, EVENT_MAKE_CALL_FAILED, mCallEntry, 170015);
        }


        return callId;
    }

    /**
     * Normalises the reason before sending it to native. 170486 becomes 175486, and any value
     * other than 175486 or 486 becomes 175603. For example 603 becomes 175603 and 486 stays 486.
     * Returns native's result.
     */
    protected int nativeReject(String callId, int reason) {
        int real = reason;
        if(170486 == real) {
            real = 175486;
        }

        if (175486 != real && 486 != real) {
            real = 175603;
        }

        int result = IVoIPNative.rejectCall(callId, real);
        ECLogger.d(TAG, "rejectCall ret %d , callId %s , reason %d ", result, callId, real);
        return result;
    }

    /**
     * True for one manufacturer on OS release "5.1.1" exactly. Both checks ignore case.
     */
    private boolean isHuaweiMobileVersion511() {
        return android.os.Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")
                && Build.VERSION.RELEASE.equalsIgnoreCase("5.1.1");
    }

    /**
     * Chooses the tone for an event. RELEASED or ANSWERED stops it, ALERTING plays the outgoing
     * ring, INCOMING plays the incoming ring, and a failed call with reason 175486 or 175603 plays
     * the busy tone. One device brand, and some of its models, get different ring choices and
     * audio-mode changes. Only the incoming and alerting branches reach the headset routing at the
     * end, and every other event returns early.
     */
    protected void onCallRingTone(InnerCallEntry entry, int event, int reason) {

        if (event == EVENT_CALL_RELEASED || event == EVENT_CALL_ANSWERED) {
            stopCallRingPlay();
            return;
        } else if (event == EVENT_CALL_ALERTING) {
            ECLogger.d(TAG, "onCallRingTone play ogg");
            if (mRingPlayer != null) {

                ECLogger.d(TAG,"begin player outgoing ogg");

                // On most devices the outgoing ring plays with 0 as the last argument. On one
                // brand, listed models change the audio mode and use the music stream, and its
                // other models play the incoming ring with -1.
                if (!android.os.Build.BRAND.equalsIgnoreCase("Freescale")) {
                    ECLogger.d(TAG,"onCallRingTone play ogging");
                    mRingPlayer.startPlayCustomRing(RingPlayer.CallRing.OUTGOING, 100, 0);
                } else {
                    ECLogger.d(TAG,"adapter for car device outgoing");
                    if (android.os.Build.MODEL.equalsIgnoreCase("XE1109S") || android.os.Build.MODEL.equalsIgnoreCase("XUI") ||
                            android.os.Build.MODEL.equalsIgnoreCase("XE1103H")) {
                        if (audioManager != null) {
                            audioManager.setMode(AudioManager.STREAM_VOICE_CALL);
                            ECLogger.e(TAG, "getmode out =" + audioManager.getMode());
                        }
                        mRingPlayer.startPlayCustomRing(RingPlayer.CallRing.OUTGOING, 100, AudioManager.STREAM_MUSIC);
                    } else {
                        mRingPlayer.startPlayCustomRing(RingPlayer.CallRing.INCOMING, 100, -1);
                    }
                }
            }

        } else if(event == EVENT_CALL_INCOMING) {
            if(mRingPlayer != null) {

                mRingPlayer.isStart = true;
                if (android.os.Build.BRAND.equalsIgnoreCase("Freescale")) {
                    ECLogger.d(TAG,"adapter for car device incoming");
                    if (android.os.Build.MODEL.equalsIgnoreCase("XE1109S") || android.os.Build.MODEL.equalsIgnoreCase("XE1103H")) {
                        if (audioManager != null) {
                            ECLogger.e(TAG, "getmode incoming =" + audioManager.getMode());
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                            ECLogger.e(TAG, "getmode incoming = after" + audioManager.getMode());
                        }
                        mRingPlayer.startPlayCustomRing(RingPlayer.CallRing.INCOMING, 100, AudioManager.STREAM_MUSIC);
                    } else {
                        mRingPlayer.startPlayCustomRing(RingPlayer.CallRing.INCOMING, 100, AudioManager.RINGER_MODE_NORMAL);
                    }
                } else {
                    mRingPlayer.startPlayCustomRing(RingPlayer.CallRing.INCOMING,100, AudioManager.RINGER_MODE_NORMAL);
                }
            }
        } else {
            // Events other than failure, such as PAUSED or PROCEEDING, change no tone here.
            if(event == EVENT_MAKE_CALL_FAILED){

                stopCallRingPlay();
                // The run type is set back to VoIP because releaseCallId dispatches RELEASED only
                // for a non-NONE type. The release that follows the busy tone can then still
                // report the end of the call.
                if(reason == 175486 || reason == 175603) {
                    mCallRunningType = InnerCallRunningType.RUNNING_TYPE_VoIP;

                    //处理自定义提示铃音
                    mRingPlayer
                            .setOnRingPlayerCompleteListener(new RingPlayer.OnRingPlayerCompleteListener() {
                                @Override
                                public void onRingPlayerComplete() {
                                    // 播完提示音后释放通话
                                    final InnerCallEntry call = entry;
                                    // Releases with event -1 once the busy tone finishes, so no
                                    // hangup tone follows the busy tone.
                                    onCallReleased(null == call ? "" : call.callId);
                                }
                            });

                    //播放设置和默认策略对齐
                    boolean isSpeaker = mCallSetup.getLoudSpeakerStatus();
                    mCallSetup.enableLoudSpeaker(isSpeaker);
                    boolean result = false;

                    if (android.os.Build.BRAND.equalsIgnoreCase("Freescale")) {
                        ECLogger.d(TAG,"adapter for car device busy");
                        if (android.os.Build.MODEL.equalsIgnoreCase("XE1109S") || android.os.Build.MODEL.equalsIgnoreCase("XE1103H")) {
                            if (audioManager != null) {
                                ECLogger.e(TAG, "getmode busy =" + audioManager.getMode());
                            }
                            result = mRingPlayer.startPlayCustomRing(RingPlayer.CallRing.BUSY, 100, AudioManager.STREAM_MUSIC);
                        } else {
                            result = mRingPlayer.startPlayCustomRing(RingPlayer.CallRing.BUSY, 100, -1);
                        }
                    } else {
                        result = mRingPlayer.startPlayCustomRing(RingPlayer.CallRing.BUSY, 0, 0);
                    }
                    // If the busy tone could not start, the call is released at once instead of
                    // waiting for a completion callback that will never come.
                    if(!result) {
                        if(null != entry) {
                            final InnerCallEntry call = entry;
                            onCallReleased(null == call ? "" : call.callId);
                        }
                    }
                }
            }
            // 其他事件不调整耳机与外放
            return;
        }
        // Reached only for incoming and alerting events. Headset routing runs first, then the
        // loudspeaker is turned off.
        getheadsetStatsu();
        setSpeakerOn(false);
    }

    /**
     * Turns the speakerphone off when a wired headset is plugged in. When Bluetooth is enabled, it
     * starts SCO if the headset, A2DP or health profile is connected (checked in that order) and
     * stops SCO otherwise. audioManager must be non-null. A disabled or missing Bluetooth adapter
     * leaves SCO untouched.
     */
    public void getheadsetStatsu(){
            if (audioManager.isWiredHeadsetOn()) {
                audioManager.setSpeakerphoneOn(false);
            }
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (null != mBluetoothAdapter && mBluetoothAdapter.isEnabled()) {

                int headset = mBluetoothAdapter
                        .getProfileConnectionState(BluetoothProfile.HEADSET);
                int a2dp = mBluetoothAdapter
                        .getProfileConnectionState(BluetoothProfile.A2DP);
                int health = mBluetoothAdapter
                        .getProfileConnectionState(BluetoothProfile.HEALTH);

                int headsetStub = -1;
                if(headset == BluetoothProfile.STATE_CONNECTED){
                    headsetStub = headset;
                }else if(a2dp == BluetoothProfile.STATE_CONNECTED){
                    headsetStub = a2dp;
                }else if(health == BluetoothProfile.STATE_CONNECTED){
                    headsetStub = health;
                }
                // headsetStub is only a marker: any connected profile makes it differ from -1.
                boolean isBluetoothOn = headsetStub!=-1?true:false;
                if(isBluetoothOn){
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setBluetoothScoOn(true);
                    audioManager.startBluetoothSco();
                }else{
                    audioManager.setBluetoothScoOn(false);
                    audioManager.stopBluetoothSco();
                }
            }
    }

    /**
     * Takes the run type (from the pretreatment handler, if one is set) and marks the service idle
     * before dispatching, so the failure event still carries the old type. A failure for any id
     * other than the current call's is only logged, e.g. a late failure for an earlier attempt.
     */
    private void onMakeCallFailed(String caller, int reason) {

        syncCallRunningType();
        InnerCallRunningType type = mCallRunningType;
        mCallRunningType = InnerCallRunningType.RUNNING_TYPE_NONE;
        if(null != mCallEntry && null != caller && caller.equals(mCallEntry.callId)) {
            final boolean result = dispatchMakeCallFailed(caller, reason);
            if(result) {
                ECLogger.d(TAG, "make call fail , runningType %s", type.getValue());
                return;
            }
            // The saved type is passed explicitly because mCallRunningType is already NONE, and a
            // null type would make dispatchCallEvent drop the event.
            dispatchCallEvent(type, EVENT_MAKE_CALL_FAILED, reason);
        }else {
            ECLogger.e(TAG, "Could not handle call fail event , current call id %s fail id %s ",null == mCallEntry ? "" : mCallEntry.callId, caller);
        }

    }

    /**
     * Any non-NONE type counts as busy, not just VoIP.
     */
    protected boolean isCallServiceBusy() {
        return null != mCallRunningType && mCallRunningType != InnerCallRunningType.RUNNING_TYPE_NONE;
    }

    /**
     * OFFHOOK means a system call is active or being dialed. A ringing system call does not block.
     */
    private boolean isHoldSystemCall() {
        return mTelephonyManager != null && mTelephonyManager.getCallState() ==
                TelephonyManager.CALL_STATE_OFFHOOK;
    }

    /**
     * True while the hangup tone plays. While it is set, a second onCallReleased returns early,
     * and the tone's listener or the 1 s timer performs the release.
     */
    boolean mIsStartPlayHangup = false;

    /**
     * Mutable record of one call. reset clears everything except lastCallTime, which
     * makeCallByRunningType needs for its rate limit.
     */
    public class InnerCallEntry {

        public ECVoIPCallManager.CallType callType; /* 指示呼叫类型 */
        public String callId;
        public long lastCallTime;
        public String caller; /* 调用方id */
        public String called; /* 被调用方ID */
        public boolean isIncomingCall = false; /* 是否为来电 */

        /**
         * 通过当前呼叫的呼入呼出情况获取对方userId
         */
        public String getCaptureUser() {
            return isIncomingCall ? caller : called;
        }

        public void reset() {
            isIncomingCall = false;
            callType = ECVoIPCallManager.CallType.VOICE;
            caller = null;
            called = null;
            callId = null;
        }

    }

    /**
     * Starts true. Incoming and proceeding events clear it, and onCallReleased sets it once the
     * released id matches. acceptCall refuses to answer while it is true.
     */
    private boolean mIsCallReleased = true;

    private boolean isInComming = false;
    private boolean isAnswer = false;

    /**
     * Built on the constructing thread, so that thread needs a Looper. The 1 s hangup fallback
     * timer runs on this handler.
     */
    private Handler mRingHandler = new Handler();

    /**
     * Set by rejectCall and releaseCall, and cleared by incoming and proceeding events. While
     * true, a native release plays no hangup tone.
     */
    boolean isHangupBySelf = false;

    private int mLatestEvent = -1;

    /**
     * Releases the current call's id only if the latest native event was a release and the hangup
     * tone is still marked as playing, clearing that mark first. makeCallByRunningType and
     * releaseCallId cancel it on YuntxPushCore's handler.
     */
    public Runnable mOnCallRelease = new Runnable() {

        @Override
        public void run() {

            ECLogger.i(TAG, "Handler onCallReleased " + mLatestEvent);

            synchronized (NativeVoIPServiceImpl.class) {

                if (mLatestEvent == EVENT_CALL_RELEASED) {

                    if (mIsStartPlayHangup) {

                        ECLogger.i(TAG, "handler stop play hangup.");

                        mIsStartPlayHangup = false;

                        if (null != mContext && null != mContext.getResources()) {

                            // Reads mCallEntry at run time, so it needs a non-null entry.
                            releaseCallId(mCallEntry.callId, EVENT_CALL_RELEASED);

                        }

                    }
                }
            }

        }
    };

    /**
     * The default event of -1 means the release did not come from a native EVENT_CALL_RELEASED.
     */
    final void onCallReleased(String callId) {
        onCallReleased(callId, -1);
    }

    /**
     * Local releases use the default reason 200.
     */
    final void onCallReleased(String sipid, int event) {
        onCallReleased(sipid , event, 200);
    }

    /**
     * Once both id lists are empty it only stops the ring, so a second release of the same call
     * ends there. Otherwise it compares sipid with the first recorded id, outgoing list first. On
     * a match, or a null or empty record, it marks the call released. If a hangup tone is already
     * playing it returns at once; otherwise it stops the ring.
     */
    private void onCallReleased(String sipid, int event, int reason) {
        synchronized (NativeVoIPServiceImpl.class) {
            if(isReleased()) {
                if(null != mRingPlayer) {
                    mRingPlayer.stop();
                }
                return;
            }

            String callid;

            // One list is non-empty because isReleased returned false, so get(0) on the incoming
            // list is reached only when that list holds an id.
            if(outgoingCallIDArray != null && outgoingCallIDArray.size() > 0){
                callid = outgoingCallIDArray.get(0);
            }
            else{
                callid = incomingCallIDArray.get(0);
            }

            if("".equals(callid) || callid == null || sipid.equals(callid)) {
                ECLogger.i(TAG, "onCallReleased avalible call id");
                mIsCallReleased = true;

                if(mIsStartPlayHangup) {
                    return;
                } else {

                    ECLogger.i(TAG, "onCallReleased stop RingPlayer");
                    mRingPlayer.stop();
                }
            }

            // The hangup tone plays only when it is enabled, the release came from a native
            // EVENT_CALL_RELEASED (event), and this side did not hang up. rejectCall and
            // releaseCall set isHangupBySelf, and releaseCall passes event = -1, so a local hangup
            // always releases at once.
            if(mRingPlayer.isEnableRing(RingPlayer.CallRing.HANGUP) && event == EVENT_CALL_RELEASED && !isHangupBySelf ) {
                // 对方挂断时播放挂断提示音
                isInComming = false;
                isAnswer = false;
                // When the tone finishes, mCallEntry's current id is released with the original
                // reason. The 1 s timer below can release first.
                mRingPlayer.setOnHangUpRingPlayerCompleteListener(new RingPlayer.OnHangUpRingPlayerCompleteListener() {
                    @Override
                    public void onHangUpRingPlayerComplete() {
                        releaseCallId(mCallEntry.callId, reason);
                    }
                });

                ECLogger.i(TAG, "onCallReleased start play hangup");
                mRingPlayer.startPlayCustomRing(RingPlayer.CallRing.HANGUP, 100, 3);
                // Set after starting the tone, so a nested release during this block does not see
                // it as playing.
                mIsStartPlayHangup = true;

                // The fallback timer releases the call after 1 s even if the tone is still
                // playing. It does nothing if mIsStartPlayHangup was already cleared. init
                // captures sipid and reason at posting time, because an anonymous class cannot
                // take constructor arguments.
                mRingHandler.postDelayed(new Runnable( ) {
                    private String mCallId;
                    private int mReason;
                    public Runnable init(String callId, int reason) {
                        mReason = reason;
                        mCallId = callId;
                        return this;
                    }

                    @Override
                    public void run() {

                        ECLogger.i(TAG, "handler stop play hangup");

                        if (!mIsStartPlayHangup) {
                            return;
                        }

                        if (null != mContext && null != mContext.getResources()) {
                            releaseCallId(mCallId, mReason);
                        }
                        mIsStartPlayHangup = false;
                    }
                }.init(sipid, reason), 1000);
            } else {
                // Without a hangup tone the release happens at once.
                releaseCallId(sipid, reason);
                isInComming = false;
                isAnswer = false;
            }
        }
    }

    /**
     * Performs the actual teardown, but only when callId matched a recorded id. Invite user data
     * is cleared and pending mOnCallRelease runs are cancelled in every case, even when the id
     * does not match.
     */
    final void releaseCallId(String callId, int reason) {
        if(null != YuntxPushCore.getHandler()) {
            YuntxPushCore.getHandler().removeCallbacks(mOnCallRelease);
        }
        CallServiceUserData.clearUserDataForInvite();
        ECLogger.d(TAG, "onCallReleased :: call id %s", callId);
        final boolean isUpwards = isCallIdUpwards(callId);
        ECLogger.d(TAG, "onCallReleased :: call id %s , isUpwards %B",
                callId, isUpwards);
        if (isUpwards) {
            stopCallRingPlay();
            // The run type may be replaced by the pretreatment handler here, and the RELEASED
            // event below uses that value.
            syncCallRunningType();
            setVideoViewUser(false, null);
            
            ECLogger.d(TAG, "onCallReleased :: CaptureUser: %s",
                    null == mCallEntry ? "nil" : mCallEntry.getCaptureUser());
            if(mCallEntry != null) {
            	// Removes the camera sink under the other party's plain id, the same name
            	// setVideoViewUser used when adding it.
            	JMediaV3.nativeRemoveRemoteSink(mCallEntry.getCaptureUser(), V3MediaImpl.getInstance().getSinkProxy(mCallEntry.getCaptureUser(), VideoSourceType.CAMERA.getIndex()));
            }
            setSpeakerOn(false);
            setMute(false);

            ECLogger.i(TAG, "onCallReleased :: Being release runningType %s ",
                    mCallRunningType.getValue());
            // The field is cleared before dispatch, and the saved value is passed, so the event
            // still takes the VoIP path. A second teardown finds NONE and reports nothing.
            if (mCallRunningType != InnerCallRunningType.RUNNING_TYPE_NONE) {
                InnerCallRunningType type = mCallRunningType;
                mCallRunningType = InnerCallRunningType.RUNNING_TYPE_NONE;
                dispatchCallEvent(type, EVENT_CALL_RELEASED, reason);
            }

            if(null != mCallEntry) {
                // Reset after dispatch, so listeners still see the call's fields in the event.
                mCallEntry.reset();
            }
            delCaptureRender();
        }
    }

    /**
     * True only when both the incoming and the outgoing id lists are empty.
     */
    private boolean isReleased() {
        if(incomingCallIDArray != null && incomingCallIDArray.size() == 0) {
            if(outgoingCallIDArray != null && outgoingCallIDArray.size() == 0) {
                return true;
            }
        }
        return false;
    }

    public String getCurrentCallId() {
        return null == mCallEntry ? null : mCallEntry.callId;
    }

    /**
     * Asks native for the current call's type. -1 falls back to the stored type, and any other
     * value indexes CallType.values(), so native numbering must match the enum order. An
     * out-of-range value throws, is caught, and gives null.
     */
    public ECVoIPCallManager.CallType getCallType() {
        try {
            if (null != mCallEntry) {
                int callType = IVoIPNative.getCallType(ECSDKUtils.nullAsNil(mCallEntry.callId));
                if (callType == -1) {
                    return null != mCallEntry ? mCallEntry.callType : null;
                }
                return ECVoIPCallManager.CallType.values()[callType];
            }
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception on getCallType");
        }
        return null;
    }

    /**
     * Answers only when an id is given, a call entry exists and the call has not been released. It
     * uses the stored call type, not one from the caller. Returns 0 whenever native is reached,
     * whatever native returns, and -1 otherwise.
     */
    public int acceptCall(String callId) {
        if (!ECSDKUtils.isNullOrNil(callId) && null != mCallEntry && !mIsCallReleased) {
            stopCallRingPlay();
            int callType = mCallEntry.callType.ordinal();
            enableVideoView();
            int result = IVoIPNative.acceptCall(callId, callType);
            ECLogger.d(TAG, "acceptCall ret %d , callId %s , callType %d", result, callId, callType);
            return 0;
        }
        ECLogger.e(TAG, "acceptCall error callId %s ", callId);
        return -1;
    }

    /**
     * Marks the hangup as local so no hangup tone plays. An empty id reports RELEASED with reason
     * -1 for the current entry and never reaches native. The ring stops only when the id is the
     * current call's.
     */
    public void rejectCall(String callId, int reason) {
        isHangupBySelf = true;
        if (ECSDKUtils.isNullOrNil(callId)) {
            ECLogger.e(TAG, "rejectCall error callid %s ", callId);
            if (null != mCallEntry) {
                dispatchCallEvent(mCallRunningType, EVENT_CALL_RELEASED, mCallEntry, -1);
            }
            return;
        }
        if (null != mCallEntry && null != mCallEntry.callId && callId.equals(mCallEntry.callId)) {
            stopCallRingPlay();
        }
        nativeReject(callId, reason);
    }

    /**
     * This releases natively and then runs the local release, with event = -1, so no hangup tone
     * plays. An empty id produces a RELEASED event with reason -1.
     */
    public void releaseCall(String callId) {
        ECLogger.d(TAG, "releaseCall start callId %s", callId);
        isHangupBySelf = true;
        CallServiceUserData.clearUserDataForInvite();
        if (ECSDKUtils.isNullOrNil(callId)) {
            ECLogger.e(TAG, "releaseCall error callId %s ", callId);
            if (null != mCallEntry) {
                // A null run type makes dispatchCallEvent use mCallRunningType.
                dispatchCallEvent(null, EVENT_CALL_RELEASED, mCallEntry, -1);
            }
            return;
        }
        if (null != mCallEntry && null != mCallEntry.callId && callId.equals(mCallEntry.callId)) {
            stopCallRingPlay();
        }
        // nativeReleaseCall runs while the log arguments are built, with reason 0, before the
        // local release.
        ECLogger.d(TAG, "releaseCall ret %d , callId %s ", nativeReleaseCall(callId), callId);
        onCallReleased(callId);
    }

    /**
     * Releases whatever id mCallEntry holds. With no entry that id is null, which releaseCall
     * treats as empty.
     */
    public void releaseCurrentCall() {
        ECLogger.e("releaseCurrentCall", "releaseCurrentCall ......");
        releaseCall(getCurrentCallId());
    }

    /**
     * Dispatches under the current run type.
     */
    public boolean dispatchCallEvent(int event, InnerCallEntry entry, int reason) {
        return  dispatchCallEvent(null, event, entry, reason);
    }

    /**
     * Uses mCallEntry as the event's entry. params[0], when given, is the call sub-type read from
     * native JSON.
     */
    public boolean dispatchCallEvent(InnerCallRunningType runningType, int event, int reason, int... params) {
        return dispatchCallEvent(runningType, event, mCallEntry, reason, params);
    }

    /**
     * The pretreatment handler may consume the event first, using its mapped action and
     * mCallEntry's id, so mCallEntry must be set whenever a handler exists. Otherwise only the
     * VoIP run type is delivered: the ring is updated, the phone vibrates 300 ms on answer, and
     * OnCallEvent receives a CallEvents built from entry. Any other run type returns false and
     * notifies nobody.
     */
    public boolean dispatchCallEvent(InnerCallRunningType runningType, int event, InnerCallEntry entry, int reason, int... params) {
        if (null != mOnPretreatmentCallEvent
                && mOnPretreatmentCallEvent.dispatchCallServiceEvent(getCallEventAction(event) , mCallEntry.callId , reason)) {
            ECLogger.d(TAG, "dispatch call event for meeting .");
            return true;
        }

        int type = -1;
        if (runningType == null) {
            runningType = mCallRunningType;
        }

        if(null != params && params.length != 0) {
            type = params[0];
        }

        ECLogger.d(TAG, " sipType =%d", type);
        if (runningType == InnerCallRunningType.RUNNING_TYPE_VoIP) {
            
            // Non-DIRECT calls always update the ring. DIRECT calls do so only when params[0] is
            // 2, passing 2 as the reason, and stop it when params[0] is 3.
            if(entry.callType != ECVoIPCallManager.CallType.DIRECT){
                ECLogger.d(TAG, "onCallRingTone begin");
                onCallRingTone(entry, event, reason);
            }else if(entry.callType == ECVoIPCallManager.CallType.DIRECT && type == 2){
                onCallRingTone(entry, event, type);
            }else if(entry.callType == ECVoIPCallManager.CallType.DIRECT && type == 3){
                stopCallRingPlay();
            }
            // 接通时手机震动提醒
            try {
                // Needs the vibrate permission. Without it the SecurityException is logged and
                // dispatch continues.
                if (event == EVENT_CALL_ANSWERED) {
                    if(null != YuntxPushCore.getContext()) {
                        Vibrator vibrator = (Vibrator) YuntxPushCore.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(300);
                    }
                }
            } catch (SecurityException e) {
                ECLogger.e(TAG, "GET SecurityException", e);
            }
            
            if(null != mCallback) {
                mCallback.onCallEvents(createEvents(event, entry, reason));
            }
            ECLogger.d(TAG, "dispatch call event for voip . \uff0c mCallback %s ", mCallback);
            return true;
        } else {
            ECLogger.d(TAG, "dispatch call event fail type %s .", runningType);
            return false;
        }
    }

    /**
     * Copies the entry's fields and sets the direction from isIncomingCall. With a null entry only
     * state and reason are set. The state is null for events getCallStatus does not map.
     */
    private CallEvents createEvents(int event, InnerCallEntry entry, int reason) {
        CallEvents events = new CallEvents();
        if (null != entry) {
            events.setCaller(entry.caller);
            events.setCallId(entry.callId);
            events.setCalled(entry.called);
            events.setCallType(entry.callType);
            events.setDirect(entry.isIncomingCall ? ECVoIPCallManager.ECCallDirect.EC_INCOMING
                    : ECVoIPCallManager.ECCallDirect.EC_OUTGOING);
        }
        events.setCallState(getCallStatus(event));
        events.setReason(reason);
        return events;
    }

    /**
     * Maps native events to public call states, with Integer.MIN_VALUE standing for
     * EVENT_PERMISSION. On one device brand it also changes the ring player or audio mode for
     * failed, answered and released events.
     */
    private ECVoIPCallManager.ECCallState getCallStatus(int event) {
        switch (event) {
            case Integer.MIN_VALUE:
                return ECVoIPCallManager.ECCallState.ECCALL_AUDIO_PERMISSION;
            case EVENT_CALL_PROCEEDING:
                return ECVoIPCallManager.ECCallState.ECCALL_PROCEEDING;
            case EVENT_MAKE_CALL_FAILED:
                if (mRingPlayer != null && Build.BRAND.equalsIgnoreCase("Freescale")) {
                    mRingPlayer.setMode();
                }
                return ECVoIPCallManager.ECCallState.ECCALL_FAILED;
            case EVENT_CALL_INCOMING:
            case EVENT_CALL_ALERTING:
                return ECVoIPCallManager.ECCallState.ECCALL_ALERTING;
            case EVENT_CALL_ANSWERED:
                if (Build.BRAND.equalsIgnoreCase("Freescale")) {
                    if (Build.MODEL.equalsIgnoreCase("XE1109S") || Build.MODEL.equalsIgnoreCase("XE1103H")) {
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        ECLogger.e(TAG, "setmode 3 for car");
                    }
                    ECLogger.d(TAG, "adapter SetAudioMode for Freescale");
                }
                return ECVoIPCallManager.ECCallState.ECCALL_ANSWERED;
            case EVENT_CALL_PAUSED:
                return ECVoIPCallManager.ECCallState.ECCALL_PAUSED;
            case EVENT_CALL_REMOTE_PAUSED:
                return ECVoIPCallManager.ECCallState.ECCALL_PAUSED_BY_REMOTE;
            case EVENT_CALL_RELEASED:
                if (mRingPlayer != null && Build.BRAND.equalsIgnoreCase("Freescale")) {
                    mRingPlayer.setMode();
                }
                return ECVoIPCallManager.ECCallState.ECCALL_RELEASED;
            default:
                ECLogger.e(TAG, "handle callState error , event %d", event);
                return null;
        }
    }

    /**
     * Maps events to the pretreatment action codes 2 to 7. Any other event, such as INCOMING or
     * PAUSED, gives -1.
     */
    private int getCallEventAction(int event) {
        switch (event) {
            case Integer.MIN_VALUE:
                return OnPretreatmentCallEvent.ACTION_PERMISSION;
            case EVENT_MAKE_CALL_FAILED:
                return OnPretreatmentCallEvent.ACTION_CALL_FAILED;
            case EVENT_CALL_ANSWERED:
                return OnPretreatmentCallEvent.ACTION_CALL_ANSWERED;
            case EVENT_CALL_PROCEEDING:
                return OnPretreatmentCallEvent.ACTION_CALL_PROCEEDING;
            case EVENT_CALL_ALERTING:
                return OnPretreatmentCallEvent.ACTION_CALL_ALERTING;
            case EVENT_CALL_RELEASED:
                return OnPretreatmentCallEvent.ACTION_CALL_RELEASE;
        }
        return -1;
    }

    /**
     * When a pretreatment handler is set, its run type overwrites the local one. Without a handler
     * nothing changes.
     */
    private void syncCallRunningType() {
        if (null != mOnPretreatmentCallEvent) {
            mCallRunningType = mOnPretreatmentCallEvent.getCallServiceRunningType();
        }
    }

    public void setCallSetupServiceImpl(CallSetupServiceImpl ref) {
        mCallSetup = ref;
    }


    /**
     * A handler set here can consume events, overrides the run type on failure and release, and
     * controls isCaptureFlag.
     */
    public void setOnPretreatmentCallEvent(OnPretreatmentCallEvent callEvent){
        mOnPretreatmentCallEvent = callEvent;
    }

    public void setCallEventListener(OnCallEvent callback) {
        mCallback = callback;
    }

    /**
     * 设置会议事件代理
     *
     * @param delegate
     */
    public void setOnMeetingDelegate(OnMeetingDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Builds an outgoing entry with the local user as caller. callId and lastCallTime are filled
     * in later by makeCallByRunningType.
     */
    private InnerCallEntry getInnerCall(ECVoIPCallManager.CallType type, String called) {
        InnerCallEntry entry = new InnerCallEntry();
        entry.callType = type;
        entry.called = called;
        entry.caller = UserAgent.getUserid();
        entry.isIncomingCall = false;
        return entry;
    }

    /**
     * Creates the entry on first use and then clears it in place. lastCallTime survives the reset.
     */
    private void resetCallEntry() {

        if(null == mCallEntry) {
            mCallEntry = new InnerCallEntry();
        }
        mCallEntry.reset();
    }


    private void resetThirdCallEntry() {

        if(null == mThirdEntry) {
            mThirdEntry = new InnerCallEntry();
        }
        mThirdEntry.reset();
    }

    /**
     * Local releases send reason 0 to native.
     */
    private int nativeReleaseCall(String callId) {
        return nativeReleaseCall(callId, 0);
    }

    private int nativeReleaseCall(String callId, int reason) {

        return IVoIPNative.releaseCall(callId, reason);
    }


    /**
     * Runs under the class lock. It ignores calls with no id or caller, and rejects with 170486
     * when this service is busy or a system call is off-hook. Otherwise it decodes any sud=
     * element in the remote data, fills mCallEntry and hands the call to the app. The run type
     * becomes VoIP only if both the handoff and the id recording succeed; otherwise it returns to
     * NONE.
     */
    private void onIncomingCallReceived(CallHelper.IncomingCall incoming) {
        synchronized (NativeVoIPServiceImpl.class) {
            isInComming = true;
            // User data of type 2 for this call is read and split on ';' into the remote caller
            // array.
            final String dataParam = CallServiceUserData.getUserData(2, incoming.callId);
            final String[] remoteCaller = ECSDKUtils.split(dataParam , ";");
            if (ECSDKUtils.isNullOrNil(incoming.callId)
                    || ECSDKUtils.isNullOrNil(incoming.caller)) {
                ECLogger.i(TAG, "onIncomingCallReceived :: error callType %s or callId %s or caller %s empty , then ignore the call request",
                        incoming.mCallType, incoming.callId, incoming.caller);
                return;
            }

            ECLogger.i(TAG, "onIncomingCallReceived :: callType %s , callId %s , caller %s",
                    incoming.mCallType, incoming.callId, incoming.caller);
            // 当前处于呼叫中，拦截所有其他呼叫
            boolean pts = isCallServiceBusy();
            // Rejecting with 170486 reaches native as 175486 after nativeReject normalises it.
            if (pts) {
                rejectCall(incoming.callId, 170486);
                return;
            }
            // 系统电话通话中，拒绝来电
            if (isHoldSystemCall()) {
                ECLogger.e(TAG,"call busy ,[isHoldSystemCall %B ]", isHoldSystemCall());
                rejectCall(incoming.callId, 170486);
                return;
            }
            boolean contain = false;
            // Only the first element starting with "sud=" is handled. The text after the last
            // "sud=" is Base64-decoded, turned into a String with the platform default charset,
            // and written back with the prefix. Empty or undecodable data leaves the element
            // unchanged.
            if (remoteCaller != null && remoteCaller.length > 0 ) {
                int i = 0;
                for ( ; i < remoteCaller.length; i++ ) {
                    if ( remoteCaller[i].startsWith("sud=") ) {
                        contain = true;
                        break;
                    }
                }
                if ( contain ) {
                    // sud 字段为Base64编码，解码后替换
                    String sudstringbase = getLastwords(remoteCaller[i], "sud=");
                    if ( !ECSDKUtils.isNullOrNil(sudstringbase )) {
                        try {
                            byte[] sudstring = Base64.decode(sudstringbase);
                            if ( !ECSDKUtils.isNullOrNil(sudstring) ) {
                                remoteCaller[i] = "sud=" + new String(sudstring);
                            }
                        } catch (Exception e) {
                            ECLogger.printErrStackTrace(TAG, e, "get decodeexception on dealIncomingCalldata in sud");
                        }
                    }
                }
            }

            // Resets in place instead of replacing the entry, so lastCallTime from the last
            // outgoing call is kept.
            resetCallEntry();
            mCallEntry.caller = incoming.caller;
            mCallEntry.callType = incoming.mCallType;
            mCallEntry.callId = incoming.callId;
            mCallEntry.isIncomingCall = true;

            // 设置VideoView
            enableVideoView();
            boolean result = dispatchIncomingCall(remoteCaller);
            if (result) {
                result = setIncomingVoIPCallId(incoming.callId);
                if (result) {
                    mCallRunningType = InnerCallRunningType.RUNNING_TYPE_VoIP;
                    ECLogger.d(TAG, "handle incoming call success , runningType %s",
                            mCallRunningType.getValue());
                    return;
                }
            }
            mCallRunningType = InnerCallRunningType.RUNNING_TYPE_NONE;
            ECLogger.d(TAG, "handle incoming call error , runningType %s", mCallRunningType.getValue());
            // Called only for its side effect: it removes this id from the lists if it was
            // recorded.
            isCallIdUpwards(incoming.callId);
        }
    }

    /**
     * Returns the text after the last occurrence of start. TextUtils.split treats start as a
     * regular expression, e.g. "sud=xyz" with "sud=" gives "xyz". Text without the separator is
     * returned whole. An empty text yields an empty array, so data[0] throws and the method
     * returns null.
     */
    public String getLastwords(String text, String start) {
        try {
            int MaxLength = 0;
            String str = null;

            String[] data = TextUtils.split(text, start);

            MaxLength = data.length;
            str = data[(MaxLength-1) < 0 ? 0 : (MaxLength-1)];

            return str;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null ;
    }

    /**
     * Parses the message into change info and tags it with the call id. If parsing fails the
     * listener is still notified, with null.
     */
    private void onMediaChanged(String callId, String message) {
        VoipMediaChangedInfo changedInfo = CallHelper.parseMediaChange(message);
        if(changedInfo != null){
            changedInfo.setCallId(callId);
        }
        if (null == mCallback) {
            ECLogger.e(TAG, "notify onMediaChanged error callback null ");
            return ;
        }
        mCallback.onMediaChanged(changedInfo);
    }

    private void onSwitchCallMediaType(boolean request, String callId, int state) {
        if (null == mCallback) {
            ECLogger.e(TAG, "notify switch media type error callback null ");
            return;
        }
        // state 1 means video and any other state voice. The listener receives the enum name, e.g.
        // "VIDEO".
        ECVoIPCallManager.CallType type = state  == 1 ? ECVoIPCallManager.CallType.VIDEO : ECVoIPCallManager.CallType.VOICE;
        OnCallEvent callback = mCallback;
        String type1 = type.name();
        if(request) {
            callback.onSwitchCallMediaTypeRequest(callId, type1);
        } else {
            callback.onSwitchCallMediaTypeResponse(callId, type1);
        }
        ECLogger.d(TAG, "notify switch media type request %b , callid %s , callType %s", request, callId, type);
    }

    /**
     * Parses the text as JSON with an int "num" and a string "callid". On malformed JSON it prints
     * the stack trace and keeps any field set before the failure. It always returns an object,
     * never null.
     */
    public RecordVo getRecordVo(String callid){
        RecordVo vo = new RecordVo();
        try {
            JSONObject object = new JSONObject(callid);
            vo.setNum(object.getInt("num"));
            vo.setCallid(object.getString("callid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vo;
    }

    /**
     * Returns the int "type" from msg parsed as JSON, or 0 when the key is missing or msg is not
     * valid JSON.
     */
    private int parseCallType(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            if(object.has("type")){
                return object.getInt("type");
            }
        } catch (JSONException e) {
            return 0;
        }
        return 0;
    }

    /**
     * Translates public call types to native codes. VIDEO while sVideoType is DOUBLE_STREAM, and
     * one double-current type, both become 7. Two other double-current types become 6 and 8, SHARE
     * becomes 5, and every other type is passed by its ordinal. tmpCalled appears only in the log,
     * while toThird is sent with null replaced by "".
     */
    private String nativeMakeCall(int callType, String called, String toThird) {
        final String tmpCalled = ECSDKUtils.nullAsNil(called);
        final String toThirdCall = ECSDKUtils.nullAsNil(toThird);
        ECLogger.d(TAG, "nativeMakeCall callType %d , videotype %d, called %s", callType, sVideoType, tmpCalled);
        if(callType == ECVoIPCallManager.CallType.VIDEO.ordinal() && sVideoType == ECVoIPCallManager.VideoType.DOUBLE_STREAM.ordinal()){
            ECLogger.d(TAG, "nativeMakeCall final callType is 7 ... 1");
            callType = 7;
            return IVoIPNative.makeCall(callType, called,toThirdCall);
        } else if(callType == ECVoIPCallManager.CallType.CISCO_DOUBLE_CURRENT_CALL.ordinal()){
            ECLogger.d(TAG, "nativeMakeCall final callType is 7 ... 2");
            callType = 7;
            return IVoIPNative.makeCall(callType, called,toThirdCall);
        } else if(callType == ECVoIPCallManager.CallType.POLYCOM_DOUBLE_CURRENT_CALL.ordinal()){
            ECLogger.d(TAG, "nativeMakeCall final callType is 6");
            callType = 6;
            return IVoIPNative.makeCall(callType, called,toThirdCall);
        } else if(callType == ECVoIPCallManager.CallType.POLYCOM_SWITCH_DOUBLE_CURRENT_CALL.ordinal()){
            ECLogger.d(TAG, "nativeMakeCall final callType is 8");
            callType = 8;
            return IVoIPNative.makeCall(callType, called,toThirdCall);
        } else if(callType == ECVoIPCallManager.CallType.SHARE.ordinal()){
            ECLogger.d(TAG, "nativeMakeCall final callType is 5");
            callType = 5;
            return IVoIPNative.makeCall(callType, called,toThirdCall);
        }else {
            ECLogger.d(TAG, "makecall found sip = " + ECSDKUtils.nullAsNil(CallServiceUserData.getSip()));
            return IVoIPNative.makeCall(callType, called,toThirdCall);
        }
    }

    /**
     * Forwards the paused call's id, its JSON type and the state to the listener.
     */
    private void handlePauseCall(String called,int callType,int state){
        if (null == mCallback) {
            ECLogger.e(TAG, "handlePauseCall error callback null ");
            return;
        }
        mCallback.onPauseCall(called,callType, state);
    }

    private void handleResumeCall(String called,int callType,int state){
        if (null == mCallback) {
            ECLogger.e(TAG, "handleResumeCall error callback null ");
            return;
        }
        mCallback.onResumeCall(called,callType,state);
    }

    /**
     * Each constant carries a label returned by getValue for logs. NONE is the only idle value,
     * and VoIP is the only type whose events dispatchCallEvent delivers.
     */
    enum InnerCallRunningType {

        /**
         * Call Service Idle
         */
        RUNNING_TYPE_NONE("SDK idle"),
        /**
         * intercom
         */
        RUNNING_TYPE_INTERCOM("intercom"),
        /**
         * Audio/Video Call
         */
        RUNNING_TYPE_VoIP("Audio/Video Call"),
        /**
         * Chat Room
         */
        RUNNING_TYPE_CHAT_ROOM("Chat room"),
        /**
         * Video conference
         */
        RUNNING_TYPE_VIDEO_CONFERENCE("Video Conference");

        private String mValue;

        InnerCallRunningType(String value) {
            this.mValue = value;
        }

        public final String getValue() {
            return mValue;
        }

    }


    /**
     * 逻辑呼叫处理
     */
    public interface OnMeetingDelegate {

        /**
         * Returning true claims the invite and stops normal handling.
         */
        public boolean onCallInviteArrived(ECVoIPCallManager.CallType callType, String sipId, String from, String[] extra);

        /**
         * Returning true means the ratio was handled. Returning false sends it on to OnCallEvent.
         */
        public boolean onReceiveCallVideoRatioChanged(VideoRatio ratio);
    }

    /**
     * Consulted before every dispatch and for run-type and capture decisions.
     * dispatchCallServiceEvent returning true consumes the event.
     */
    public interface OnPretreatmentCallEvent {

        public static final int ACTION_PERMISSION = 7;
        public static final int ACTION_CALL_RELEASE = 6;
        public static final int ACTION_CALL_FAILED = 5;
        public static final int ACTION_CALL_ANSWERED = 4;
        public static final int ACTION_CALL_ALERTING = 3;
        public static final int ACTION_CALL_PROCEEDING = 2;

        public boolean dispatchCallServiceEvent(int action, String callId, int reason);

        /**
         * syncCallRunningType copies this value over mCallRunningType on make-call failure and on
         * release.
         */
        public InnerCallRunningType getCallServiceRunningType();

        /**
         * Returning false stops the remote view from being bound for normal single-stream video
         * calls.
         */
        public boolean isCaptureFlag();
    }

    /**
     * Clears renders held by YuntxPushCore and asks the service stub, if there is one, to delete
     * all capture renders.
     */
    private void delCaptureRender() {
        YuntxPushCore.clearRender();

        VoIPServiceStub service = YuntxPushCore.getCallServiceStub();
        if (null != service) {
            service.deleteAllCaptureRender();
        }
    }


    /**
     * Does nothing without mCallSetup. A mute change also reaches mCallSetup only when native
     * reports no current call id.
     */
    protected void setMute(boolean isMute) {

        if (null == mCallSetup) {
            return ;
        }

        String id = IVoIPNative.getCurrentCall();
        if (!ECSDKUtils.isNullOrNil(id)) {
                ECLogger.d(TAG, "callId is ="+id);
                ECLogger.d(TAG, "callId is not null ,do nosomething");
                return;
        }
        mCallSetup.setMute(isMute);
    }

    /**
     * Does nothing until setCallSetupServiceImpl has supplied mCallSetup.
     */
    protected void setSpeakerOn(boolean on) {
        if (null == mCallSetup) {
            return ;
        }
        mCallSetup.enableLoudSpeaker(on);
    }

    public void stopIncomingMedia() {
        stopCallRingPlay();
    }

    protected void stopCallRingPlay() {

        if(null != mRingPlayer) {
            mRingPlayer.stop();
        }
    }

    /**
     * Tears down shared state: clears static user data and all three id lists, and drops the
     * listeners, entries, setup and context. The ring player and audio manager are kept.
     * Afterwards, methods that read mCallEntry or mCallSetup see null.
     */
    public void release() {
        CallServiceUserData.release();
        if(null != incomingCallIDArray) {
            incomingCallIDArray.clear();
        }
        if(null != outgoingCallIDArray) {
            outgoingCallIDArray.clear();
        }
        if(null != thirdCallIDArray) {
            thirdCallIDArray.clear();
        }
        mDelegate = null;
        mTelephonyManager = null;
        mCallEntry = null;
        mThirdEntry = null;
        mCallback = null;
        mCallPendingIntent = null;
        mOnPretreatmentCallEvent = null;
        mCallSetup = null;
        mContext = null;
    }

    private RingPlayer mRingPlayer;
    /**
     * Each list is guarded by locking the list itself. onCallReleased reads the outgoing list
     * before the incoming one when looking up the current call.
     */
    private final LinkedList<String> incomingCallIDArray = new LinkedList<String>();
    private final LinkedList<String> outgoingCallIDArray = new LinkedList<String>();
    private final LinkedList<String> thirdCallIDArray = new LinkedList<String>();

    /**
     * Stores nickname, phone and sipPre in the static CallServiceUserData. Null info is ignored.
     */
    public void setVoIPCallUserInfo(VoIPCallUserInfo info) {
        if(info == null){
            return;
        }
        String name = info.getNickName();
        String userPhone = info.getPhoneNumber();
        //sipPre
        String sipPre = info.getSipPre();
        CallServiceUserData.setUsername(name);
        CallServiceUserData
                .setUserPhone(userPhone);
        CallServiceUserData
                .setSipPre(sipPre);
        ECLogger.d(TAG,
                "set user info nickname %s , phone %s ", name, userPhone);
    }

    /**
     * dispatchIncomingCall reads the intent from YuntxPushCore again before each use, so a value
     * set here is replaced at the next incoming call.
     */
    public void setVoIPCallPendingIntent(PendingIntent callIntent) {
        mCallPendingIntent = callIntent;
    }

    /**
     * This and most methods below are thin wrappers that pass their arguments to IVoIPNative and
     * return its result unchanged.
     */
    public int setSoftSpeak(String callID, boolean isSoft) {
        ECLogger.d(TAG,"setSoftSpeak by callid ->" + callID);

        return IVoIPNative.setSoftSpeak(callID,isSoft);

    }

    public int setLocalShareDevice(String callId, boolean isshare){

        return IVoIPNative.setLocalShareDevice(callId,isshare);
    }

    /**
     * Set whether to open camera
     */
    public int setLocalCamera(String callID, boolean isCameraOnOff) {

        ECLogger.d(TAG,"setLocalCamera by callid ->" + callID);

        return IVoIPNative.setLocalCamera(callID, isCameraOnOff);

    }


    public int startRecordSendVoice(String callID) {

        return IVoIPNative.startRecordSendVoice(callID);

    }

    public int stopRecordSendVoice() {

        return IVoIPNative.stopRecordSendVoice();

    }

    public int startRecordPlayout(String callID, String localVoicePath) {

        return IVoIPNative.startRecordPlayout(callID, localVoicePath);

    }

    public int stopRecordPlayout(String callID) {

        return IVoIPNative.stopRecordPlayout(callID);

    }

    public int startRecordMicrophone(String callID) {

        return IVoIPNative.startRecordMicrophone(callID);
    }

    public int stopRecordMicrophone() {

        return IVoIPNative.stopRecordMicrophone();

    }
    /**
     * Returns the other party's id, with the "IncomingCall:" prefix for incoming calls to match
     * the name used when the view was bound, e.g. "u100" becomes "IncomingCall:u100". Returns null
     * when there is no entry.
     */
    public String getRemoteUser(){
        if(null == mCallEntry) {
            return null;
        }
        String remoteId = mCallEntry.getCaptureUser();

        if(mCallEntry.isIncomingCall) {  // 来电加上前缀
            remoteId = getInComingRemoteViewHolderUser(remoteId);
        }
        ECLogger.i(TAG, "[getRemoteUser] userId: %s ", remoteId);
        return remoteId ;
    }
    
    public int resetVideoView(String callId, String surfaceView) {
        ECLogger.d(TAG,"resetVideoView by callid ->" + callId);
        // Native gets the other party's id without the incoming prefix. mCallEntry must be
        // non-null.
        String remoteId = mCallEntry.getCaptureUser();
        Log.i("resetVideoView", "mCallEntry.getCaptureUser() " + remoteId);
        return IVoIPNative.resetVideoView(callId, remoteId);
    }

    // 来电加上前缀
    public String setVideoViewUser(boolean isIncoming, String userName) {
        // Adds a remote camera sink under the plain name, then gives native the view name,
        // prefixed for incoming calls, and returns that name. For example, incoming "u100" gives a
        // sink for "u100" and the view "IncomingCall:u100". A null or empty name skips the sink
        // but still reaches native.
        ECLogger.i(TAG, "[setVideoViewUser] userId: %s ", userName);
        if(!ECSDKUtils.isNullOrNil(userName)) {
        	JMediaV3.nativeAddRemoteSink(userName, V3MediaImpl.getInstance().getSinkProxy(userName, VideoSourceType.CAMERA.getIndex()));
        }
        
        if(isIncoming) {
            userName = getInComingRemoteViewHolderUser(userName);
        }
        IVoIPNative.setVideoView(userName);
        
        return userName;
    }

    /**
     * For VIDEO calls, binds the other party's view when capture is allowed and the id is
     * non-empty. Other call types do nothing.
     */
    private void enableDoubleStringVideoView() {
        if(mCallEntry == null){
            ECLogger.e(TAG,"video view is null or CallEntry null");
            return;
        }
        if(mCallEntry.callType == ECVoIPCallManager.CallType.VIDEO){
            String remoteId = mCallEntry.getCaptureUser();
            if(isCaptureFlag() && !ECSDKUtils.isNullOrNil(remoteId)){
                setVideoViewUser(mCallEntry.isIncomingCall, remoteId);
            }
            ECLogger.d(TAG," video view is null.");
        }
    }
    /**
     * Binds the remote view according to the call type and sVideoType. One double-current type
     * always binds the other party. VIDEO under DOUBLE_STREAM binds the remote view plus a fixed
     * "remoterShare" share view. VIDEO under NORMAL binds only when isCaptureFlag is true and the
     * id is non-empty. Returns the bound name, or null, e.g. for voice calls.
     */
    private String enableVideoView() {
        
        if(mCallEntry == null) {
            ECLogger.e(TAG,"video view is null or CallEntry null");
            return null;
        }
        String localView = null;
        String remoteView = null;
        String localShareView = null;
        ECLogger.e(TAG,"enableVideoView begin ");
        if(mCallEntry.callType == ECVoIPCallManager.CallType.POLYCOM_DOUBLE_CURRENT_CALL){
            remoteView = mCallEntry.getCaptureUser();
            ECLogger.e(TAG,"enableVideoView end  poly");
            return setVideoViewUser(mCallEntry.isIncomingCall, remoteView);
        } 
        else if(mCallEntry.callType == ECVoIPCallManager.CallType.VIDEO){
            remoteView = mCallEntry.getCaptureUser();
            ECLogger.e(TAG,"enableVideoView end ");
            if(sVideoType == ECVoIPCallManager.VideoType.DOUBLE_STREAM.ordinal()){
                ECLogger.d(TAG,"enableVideoView sVideoTypeDouble capture= " + remoteView);
                String remoteShareName = "remoterShare";
                return setVideoViewDoubleStream(mCallEntry.isIncomingCall, remoteView, localView, (TextUtils.isEmpty(remoteShareName) ? "" : remoteShareName), localShareView);
            }else if(isCaptureFlag() && !ECSDKUtils.isNullOrNil(remoteView)){
                if(sVideoType == ECVoIPCallManager.VideoType.NORMAL.ordinal()){
                    ECLogger.d(TAG,"enableVideoView sVideoType = " + remoteView);
                    return setVideoViewUser(mCallEntry.isIncomingCall, remoteView);
                } else if (sVideoType == ECVoIPCallManager.VideoType.DOUBLE_STREAM.ordinal()){
                    ECLogger.d(TAG,"enableVideoView sVideoTypeDouble = " + remoteView);
                    String remoteShareName = "remoterShare";
                    return setVideoViewDoubleStream(mCallEntry.isIncomingCall, remoteView, localView, (TextUtils.isEmpty(remoteShareName) ? "" : remoteShareName), localShareView);
                }
            }
            ECLogger.d(TAG," video view is null.");
        } 
        return null;
        
    }

    /**
     * Defaults to true when no pretreatment handler is set.
     */
    private boolean isCaptureFlag() {

        return null == mOnPretreatmentCallEvent
                || mOnPretreatmentCallEvent.isCaptureFlag();

    }

    public int setRequestKeyFrameMode(int level){

        return IVoIPNative.setRequestKeyFrameMode(level);

    }

    public int setBeautyFilter(boolean enable) {

        return IVoIPNative.setBeautyFilter(enable);

    }

    public String getData(int type, String sipNumber) {

        return IVoIPNative.getUserData(type, sipNumber);
    }

    /**
     * 选择摄像头（索引，分辩率，帧率，画面旋转）
     */
    public void selectCamera(int cameraIndex, int capabilityIndex, int maxFPSs, ECVoIPSetupManager.Rotate rotate, boolean isSoftEncoding, float density) {
        // rotate is sent as its ordinal, so the Rotate enum order must match native's numbering.
        ECLogger.i(TAG, "[selectCamera] cameraIndex: %d , capabilityIndex: %d , fps: %d , rotate: %s ,  force: %B",
                cameraIndex, capabilityIndex, maxFPSs, rotate, isSoftEncoding);
        IVoIPNative.selectCamera(cameraIndex, capabilityIndex, maxFPSs, rotate.ordinal(), isSoftEncoding, density);
    }

    /**
     * The boolean is sent to native as 1 or 0.
     */
    public int setCodecRed(boolean codecRed){
        ECLogger.d(TAG, "setCodecRed =" + codecRed);
        return IVoIPNative.setCodecRed(codecRed?1:0);
    }

    public CameraInfo[] getCameraInfos() {
        return IVoIPNative.getCameraInfo();
    }

    /**
     * A null id is sent as "".
     */
    public int openVideoPermissionInCall(String callId) {

        return IVoIPNative.openVideoPermissionInCall(ECSDKUtils.nullAsNil(callId));
    }

    public int queryCall(int type, String callId) {
        
        ECLogger.d(TAG, "tcpMsgIdOut ="+type+"callid"+callId);
        return IVoIPNative.queryCall(type, callId);
    }

    public int resetMicCapture(String callId,boolean isUsedHardMic) {
        ECLogger.d(TAG,"resetMicCapture by callid ->" + callId);
        return IVoIPNative.resetMicCapture(callId, isUsedHardMic);
    }

    public String pauseCall(String callId){
        ECLogger.d(TAG,"pauseCall by callid ->" + callId);
        return IVoIPNative.pauseCall(callId);
    }

    public String resume(String callId){
        ECLogger.d(TAG,"resumeCall by callid ->" + callId);
        return IVoIPNative.resumeCall(callId);
    }

    public String startRecordP2P(String currentCallId, String callid, String operator, String num, String fileName, String place, String size, String second, String note) {
        return IVoIPNative.startRecordP2P(currentCallId,  callid, operator, num, fileName, place, size, second, note);
    }

    public String stopRecordP2P(String currentCallId, String callid) {
        return IVoIPNative.stopRecordP2P(currentCallId, callid);
    }


    public String recordP2pSwitchMember(String currentCallId, String callid, String finishUser, String waitUser, String fileId) {

        return IVoIPNative.recordP2pSwitchMember(currentCallId, callid, finishUser, waitUser, fileId);
    }

    public String recordP2pGetFileList(String currentCallId, String callid) {

        return IVoIPNative.recordP2pGetFileList(currentCallId, callid);
    }

    public String recordP2pDelete(String currentCallId, String callid, String type, String id) {

        return IVoIPNative.recordP2pDelete(currentCallId, callid, type, id);
    }

    /**
     * Changes the static type for every instance. It is read by the next makeCall and view
     * binding, and each native release sets it back to 0.
     */
    public void setVideoType(int videoType) {
        ECLogger.d(TAG, "nativeMakeCall setVideoType : videotype %d", videoType);
        sVideoType = videoType;
    }

    private int getVideoTypeInner() {
        return sVideoType;
    }
    
    /**
     * Prefix for incoming remote view names. setVideoViewUser, setVideoViewDoubleStream and
     * getRemoteUser all depend on this exact form.
     */
    private String getInComingRemoteViewHolderUser(String userName) {
        return "IncomingCall:"+userName;
    }
    
    // 双流视频视图设置
    public String setVideoViewDoubleStream(final boolean isIncomingCall, final String remoteView, final String localView, final String remoteShareView, final String localShareView) {
    	// Native gets the remote id (prefixed for incoming calls) and the remote share name. The
    	// local view arguments are logged but sent as "".
    	ECLogger.i(TAG, "enableVideoView  [setVideoViewDoubleStream] remoteId: %s localId: %s remoteShareId: %s localShareId %s", remoteView, localView, remoteShareView, localShareView);	
        
        String remoteId = remoteView;
        if(isIncomingCall){
        	ECLogger.i(TAG, "enableVideoView  isincoming [setVideoViewDoubleStream] remoteId: %s localId: %s remoteShareId: %s localShareId %s", remoteView, localView, remoteShareView, localShareView);	
            remoteId = getInComingRemoteViewHolderUser(remoteView);
        }
        IVoIPNative.setVideoViewFull(remoteId, "", remoteShareView, "");
        return remoteId;
    }

    public int startRtpDump(String callId, int dir, String pathanme, int type) {
        return IVoIPNative.startRtpDump(callId, dir, pathanme, type);
    }

    public int stopRtpDump(String callId, int dir, int type) {
        return IVoIPNative.stopRtpDump(callId, dir, type);
    }

    /**
     * Listener for everything this class reports. Every call site checks for null first, so
     * without a listener events are dropped silently.
     */
    public interface OnCallEvent {

        public void onSwitchCallMediaTypeResponse(String callId, String callType);

        public void onSwitchCallMediaTypeRequest(String callId, String callType);

        public void onCallEvents(CallEvents event);

        public void onVideoRatioChanged(VideoRatio ratio);

        public void onFloorStatusNotify(String callid,int state);
        public void onFloorEventNotify(String msg,String callid);
        public void onThirdIncomingReceived(String callid, int event , String msg);
        public void onInviteResult(int callid, int state);
        public void onThirdReceMessage(String callid, int callback);
        public void onSendCmd(int sip, int status);
        public void onMakeCallback(int third,int callid);
        public void onDtmfReceived(String currentCallId,char event);
        public void onPauseCall(String called, int callType, int state);
        public void onResumeCall(String called,int callType,int state);

        public void onStartRecordP2P(int num, String callId, int state, String message);
        public void onStopRecordP2P(int num, String callId, int state, String message);

        public void onRecordP2pSwitchMember(int num, String callId, int state, String message);
        public void onRecordP2pGetFileList(int num, String callId, int state, String message);
        public void onRecordP2pDelete(int num, String callId, int state, String message);

        public void onMediaChanged(VoipMediaChangedInfo changedInfo);
    }

}
