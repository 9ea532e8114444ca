/*
 * Sends meeting requests (create, join, dismiss, query, invite, remove member, intercom, member
 * video) to the native meeting layer and turns the native results into calls on the registered
 * remote callbacks. Each request method that gets a successful RetValueSerialNumber stores a
 * MeetingEntry under its serial number in mRequestEntry. When the result arrives through
 * onMeetingServiceCallback, the handler looks that entry up by serial number to recover the
 * meeting type, number or flag. Joining a meeting, or auto-joining after a create, starts a call
 * on NativeVoIPServiceImpl and registers this object for pretreatment, so call events reach
 * dispatchCallServiceEvent and run on mHandler's thread. mInnerMeetingNumber, mServiceCallId,
 * mSerialNumber and mInnerCallRunningType hold the current meeting call across these paths. Build
 * the object with init, then call setCallService and set the callbacks before issuing requests;
 * destroy ends its use.
 */
package com.yuntongxun.ecsdk.core.call;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.CallHelper;
import com.yuntongxun.ecsdk.core.IService;
import com.yuntongxun.ecsdk.core.QueryResult;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.ThirdPluginDataCache;
import com.yuntongxun.ecsdk.core.call.meeting.MeetingLogic;
import com.yuntongxun.ecsdk.core.call.meeting.MeetingMessageProcessor;
import com.yuntongxun.ecsdk.core.call.meeting.MeetingMsgLogic;
import com.yuntongxun.ecsdk.core.call.voip.CallServiceUserData;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IMeetingNativeInterface;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.IMeetingMessageCallback;
import com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback;
import com.yuntongxun.ecsdk.core.setup.MeetingParams;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.core.storgemeeting.MeetingInner;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多方会议
 */

public class NativeMeetingCoreServiceImpl extends IService implements NativeVoIPServiceImpl.OnMeetingDelegate ,
        NativeVoIPServiceImpl.OnPretreatmentCallEvent {

    static final String TAG = ECLogger.getLogger(NativeMeetingCoreServiceImpl.class);
    /**
     * Event codes that the switch in onMeetingServiceCallback matches on its first argument.
     * DATA_PUBLISH and DATA_UNPUBLISH both go to shareData, with the share flag true only for
     * DATA_PUBLISH.
     */
    public static final int DATA_PUBLISH = 100000;
    public static final int DATA_UNPUBLISH = 100001;
    /**
     * Routed to handleSetMemberSpeak, which is the result path of setMemberSpeakListen.
     */
    public static final int MEETING_SET_MEMBER_SPEAK_LISTEN_RESPONSE = 0x103;
    // 多方会议
    public static final int MEETING_MULTI_MEDIA_CREATE = 1;
    /**
     * Codes 1 to 6 select the multi-party handlers: 1 joins 7 in onPrepareCallMeeting, and 2 to 6
     * go to the member query, dismiss, meeting query, invite and remove handlers.
     */
    public static final int MEETING_QUERY_MEMBER = 2;
    public static final int MEETING_DISMISS = 3;
    public static final int MEETING_QUERY_ALL = 4;
    public static final int MEETING_INVITE_JOIN = 5;
    public static final int MEETING_DEL_MEMBER = 6;

    //对讲
    public static final int MEETING_INTER_PHONE_CREATE = 7;
    public static final int MEETING_INTER_PHONE_CONTROL_MIC = 8;
    public static final int MEETING_RECEIVE_MESSAGE = 9;
    /**
     * 10 and 11 go to obtainVideoFrame with obtain true only for 10. 12 and 13 go to
     * obtainMemberVideoFrame with obtain true only for 12.
     */
    public static final int MEETING_VIDEO_PUBLISH = 10;
    public static final int MEETING_VIDEO_CANCEL_PUBLISH = 11;
    public static final int MEETING_REQUEST_VIDEO_RESULT = 12;
    public static final int MEETING_STOP_VIDEO_RESPONSE = 13;
    /**
     * For this code the switch passes subInfo, not serialNum, to logicThirdMessage as its serial
     * number.
     */
    public static final int THIRD_MESSAGE = 90025;
    /**
     * Static, so every instance shares it. genServerjsondata accepts only 0 or 1 and yields an
     * empty string for any other value.
     */
    private static int sRtpprofiletype = 0;
    /**
     * Pending requests keyed by the serial number the native layer returned. Entries are added by
     * the request methods and by onPrepareCallMeeting, and removed by getMeetingEntry(..., true),
     * onMultiMeetingCallback and onMultiMeetingDismissCallback.
     */
    private final LinkedHashMap<Integer, MeetingEntry> mRequestEntry = new LinkedHashMap<>();
    private final HashMap<String, Activity> activityHashMap = new HashMap<>();
    protected IMeetingMessageCallback mMeetingCallback;
    protected IMeetingServiceCallback mServiceCallback;
    /**
     * Number of the meeting whose call is running. getCallServiceRunningType reports
     * RUNNING_TYPE_NONE while it is null or empty. Event 6 in dispatchCallServiceEvent clears it
     * after releasing the native conference.
     */
    String mInnerMeetingNumber;
    private NativeVoIPServiceImpl mCallServiceImpl;
    /**
     * Set by putCallServiceRunningType before a create or join. dispatchCallServiceEvent uses it
     * to decide whether call events belong to a meeting.
     */
    private NativeVoIPServiceImpl.InnerCallRunningType mInnerCallRunningType;
    private MeetingMessageProcessor mMeetingMessageProcessor;
    /**
     * Instance field despite its prefix. createMultiMeetingByType copies it from the params,
     * onPrepareCallMeeting reads it, and destroy resets it to true.
     */
    private boolean sMultiVoiceAutoJoin = true;
    /**
     * Call id from makeCallByRunningType. releaseCallNoneVoip needs it and clears it, and
     * joinMeetingByType derives its serial number from its hash.
     */
    private String mServiceCallId;
    /**
     * -1 means no meeting-start result is pending. Otherwise it holds the serial that call event 4
     * or 5 reports through onMultiMeetingCallback, then resets to -1.
     */
    int mSerialNumber = -1;
    private ECHandlerHelper mHandler;

    /**
     * Private, so instances come only from init, which also registers the native callback and the
     * message processor.
     */
    private NativeMeetingCoreServiceImpl(Context context) {
        super(context);
        mHandler = new ECHandlerHelper();
    }

    @Override
    public boolean isCaptureFlag() {
        return false;
    }

    /**
     * Reports RUNNING_TYPE_NONE unless both a running type and a meeting number are set, so a
     * stale type without a meeting reads as idle.
     */
    @Override
    public NativeVoIPServiceImpl.InnerCallRunningType getCallServiceRunningType() {
        if(mInnerCallRunningType == null || ECSDKUtils.isNullOrNil(mInnerMeetingNumber)) {
            return NativeVoIPServiceImpl.InnerCallRunningType.RUNNING_TYPE_NONE;
        }

        return mInnerCallRunningType;
    }

    /**
     * Reached from call event 7 in dispatchCallServiceEvent. It asks the UI side for the
     * audio-record permission through the meeting callback.
     */
    final void handleOnPermission() {
        if(mMeetingCallback == null) {
            ECLogger.e(TAG, "notify ui error , callback null ");
            return;
        }
        ECLogger.i(TAG , "handleOnPermission ");
        try {
            mMeetingCallback.onMeetingPermission("android.permission.RECORD_AUDIO");
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleOnPermission");
        }
    }

    /**
     * Result of queryMeetingMembersByType. The entry stored for that serial supplies the meeting
     * type the member JSON is parsed with, and the entry is removed here.
     */
    private void handleQueryMeetingMembers(int serialNumber , int state , String meetingMembers) {
        if(mServiceCallback == null) {
            ECLogger.e(TAG, "notify remote error , callback null");
            return;
        }

        MeetingEntry meetingEntry = getMeetingEntry(serialNumber , true);
        // Without a stored type the result cannot be parsed, so the remote callback is skipped
        // entirely.
        if(meetingEntry == null || meetingEntry.mCurrentMeetingType == null) {
            ECLogger.e(TAG , "meeting type error on QueryMeetingMembers ");
            return;
        }

        ECMeetingManager.ECMeetingType currentMeetingType = meetingEntry.mCurrentMeetingType;
        List<ECMeetingMember> members = MeetingMsgLogic.handleMeetingMemberResult(currentMeetingType , meetingMembers);
        QueryResult queryResult = QueryResult.getQueryResult(currentMeetingType);
        // getQueryResult can return null for a type. The remote callback then receives null
        // instead of a filled result.
        if(queryResult != null) {
            queryResult.setValue(members);
        }

        try {
            mServiceCallback.onQueryMeetingMembers(serialNumber , state, queryResult);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onInviteMemberCallback");
        }
    }

    /**
     * Result of queryMeetings. notifyReason is the request serial number used to look up and
     * remove the entry holding the queried type.
     */
    private void handleQueryMeetings(int notifyReason , int state, String result) {
        if(mServiceCallback == null) {
            ECLogger.e(TAG , "notify ui error , callback null ");
            return;
        }

        MeetingEntry meetingEntry = getMeetingEntry(notifyReason , true);
        if(meetingEntry == null || meetingEntry.mCurrentMeetingType == null) {
            ECLogger.e(TAG , "handleQueryMeetings fail type null");
            return;
        }

        List conferences = null;
        ECMeetingManager.ECMeetingType currentMeetingType = meetingEntry.mCurrentMeetingType;
        long syncTime = ECSDKUtils.nowMilliSecond();
        // Only state 200 parses the meeting list. Any other state reports a null list with that
        // state.
        if(state == 200) {
            conferences = MeetingLogic.getMeetings(currentMeetingType , result);
        }

        ECLogger.i(TAG , "end parser meeting and change meetingNo %d " , (ECSDKUtils.nowMilliSecond() - syncTime));
        try {
            mServiceCallback.onQueryMeetings(notifyReason, state, conferences);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onQueryMeetingsCallback");
        }
    }

    /**
     * Forwards both ints to onSetMemberSpeakListen in the order they arrive;
     * onMeetingServiceCallback passes serialNum first and subInfo second.
     */
    private void handleSetMemberSpeak(int resultState , int serialNum) {
        if(mServiceCallback == null) {
            ECLogger.e(TAG , "notify ui error , callback null ");
            return;
        }

        try {
            mServiceCallback.onSetMemberSpeakListen(resultState , serialNum);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleSetMemberSpeak");
        }
    }

    /**
     * Registers the new instance with the native layer, naming onMeetingServiceCallback with the
     * JVM descriptor (int, String, int, int) returning void, which matches that method's
     * parameters. It then attaches a message processor whose listener releases renders and ends
     * the call for this meeting.
     */
    public static NativeMeetingCoreServiceImpl init(Context context) {
        final NativeMeetingCoreServiceImpl instance = new NativeMeetingCoreServiceImpl(context);
        IMeetingNativeInterface.setMeetingCallBackParams(instance , "onMeetingServiceCallback" , "(ILjava/lang/String;II)V" );
        instance.mMeetingMessageProcessor = new MeetingMessageProcessor(instance);
        final NativeMeetingCoreServiceImpl finalRef = instance;
        instance.mMeetingMessageProcessor.setMeetingOperate(new MeetingMessageProcessor.OnMeetingEventListener() {
            @Override
            public final void onJoinMeeting(String meetingNo, String account, ECMeetingManager.ECMeetingType meetingType) {
                // Only a multi-video join with a meeting number and account passes this check, and
                // then only a log line follows.
                if(ECSDKUtils.isNullOrNil(meetingNo) || ECSDKUtils.isNullOrNil(account) || meetingType != ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO) {
                    ECLogger.v(TAG, "don't need initViewCaptureView account %s meetingType %s", account , meetingType);
                    return;
                }

                ECLogger.d(TAG, "init capture view %s ", account);
            }

            @Override
            public final void onMeetingOver(String meetingNo, ECMeetingManager.ECMeetingType type) {
                // An over notice for any meeting other than the current one is ignored, so a
                // dismissed foreign meeting does not end our call.
                if(ECSDKUtils.isNullOrNil(meetingNo) || !meetingNo.equals(finalRef.mInnerMeetingNumber)) {
                    ECLogger.d(TAG , "meeting over error meetingNo %s , mInnerMeetingNumber %s" , meetingNo ,finalRef.mInnerMeetingNumber);
                    return;
                }

                // exitMeeting releases the native conference and the call through
                // releaseCallNoneVoip.
                finalRef.exitMeeting(type);
                ECLogger.d(TAG , "meeting over meetingNo %s , type %s" , meetingNo , type);
            }

            @Override
            public final void onMemberExitMeeting(String meetingNo, String account, ECMeetingManager.ECMeetingType type) {
                // Renders exist only for multi-video members, so exits from other meeting types
                // skip the release.
                if(ECSDKUtils.isNullOrNil(meetingNo) || ECSDKUtils.isNullOrNil(account) || type != ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO) {
                    ECLogger.v(TAG, "don't need releaseViewCaptureView account %s meetingType %s", account , type);
                    return;
                }

                ECLogger.d(TAG, "release capture Render %s " , account);
                finalRef.releaseViewCaptureRender(meetingNo , account);
            }
        });
        return instance;
    }

    /**
     * Makes this object receive call events through dispatchCallServiceEvent. fetchCallMeeting
     * calls it before starting the call so the call's first events are caught.
     */
    private void injectionCallEventDispatcher() {
        if(mCallServiceImpl == null) {
            return;
        }

        mCallServiceImpl.setOnPretreatmentCallEvent(this);
    }

    /**
     * Called on call event 6 so later calls are no longer pretreated as meeting calls.
     */
    final void unInjectionCallEventDispatcher() {
        if(mCallServiceImpl == null) {
            return;
        }

        mCallServiceImpl.setOnPretreatmentCallEvent(null);
    }

    /**
     * Returning false lets the call service handle the event itself when no meeting call is
     * running (no type, NONE or VoIP); event 6 still releases the native conference for
     * mInnerMeetingNumber in that case. Otherwise the work is posted to mHandler's thread and true
     * is returned at once.
     */
    @Override
    public boolean dispatchCallServiceEvent(final int event, final String callid, final int error) {
        if (mInnerCallRunningType == null || mInnerCallRunningType == NativeVoIPServiceImpl.InnerCallRunningType.RUNNING_TYPE_NONE || mInnerCallRunningType == NativeVoIPServiceImpl.InnerCallRunningType.RUNNING_TYPE_VoIP) {
            if(event == 6) {
                ECLogger.d(TAG, "releaseVideoConference = confId" + mInnerMeetingNumber);
                IMeetingNativeInterface.releaseVideoConference(ECSDKUtils.nullAsNil(MeetingLogic.getMeetingNo(mInnerMeetingNumber).meetingNo));
            }

            return false;
        }

        // The event is handled on the handler thread, so the caller returns before this runnable
        // runs; event, callid and error are captured as final copies.
        mHandler.postRunnOnThead(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    // Case 4 stores the call id in the plugin cache and has no break, so it also
                    // runs case 5's start report and error release.
                    case 4:
                        if(event == 4) {
                            ECLogger.d(TAG, "dispatchCallServiceEvent callId %s" , callid);
                            ThirdPluginDataCache.putValue("com.ccp.phone.meeting_call_id" , callid);
                        }
                    case 5:
                        // Reports the pending meeting start once, using the serial saved by
                        // joinMeetingByType or onPrepareCallMeeting, then marks nothing pending.
                        if(mSerialNumber != -1) {
                            onMultiMeetingCallback(mSerialNumber ,  error , mInnerMeetingNumber);
                            mSerialNumber = -1;
                        }

                        // Any error other than 200 tears the call down through
                        // releaseCallNoneVoip, after the start result has carried that error to
                        // the UI.
                        if(error != 200) {
                            releaseCallNoneVoip();
                        }
                        break;
                    // The order matters here. dispatcherLocalOnCallReleasedToMeeting reads
                    // mInnerMeetingNumber and the running type, and releaseVideoConference needs
                    // the number. So the number is cleared only after both have run.
                    case 6:
                        boolean clear = CallServiceUserData.clearMeetingSecretKey();
                        ECLogger.d(TAG , "del meeting secret key result %b" , clear);
                        unInjectionCallEventDispatcher();
                        dispatcherLocalOnCallReleasedToMeeting();

                        ECLogger.d(TAG, "releaseVideoConference = =confId" + mInnerMeetingNumber);
                        int ret = IMeetingNativeInterface.releaseVideoConference(ECSDKUtils.nullAsNil(MeetingLogic.getMeetingNo(mInnerMeetingNumber).meetingNo));
                        mInnerMeetingNumber = null;
                        ECLogger.d(TAG , "release meeting ret %d " , ret);
                        break;
                    case 7:
                        handleOnPermission();
                        break;
                }
            }
        });
        return true;
    }

    /**
     * Tags the ratio with the current meeting number before passing it to the meeting callback.
     * Returns false only for a null ratio or a missing callback.
     */
    @Override
    public boolean onReceiveCallVideoRatioChanged(VideoRatio ratio) {
        if(ratio == null) {
            ECLogger.e(TAG , "handle video ration change fail , sRatio null");
            return false;
        }

        // 添加最新添加的CallId
        if (mMeetingCallback != null) {
            try {
                // When no meeting number is set, the ratio keeps whatever call id it already
                // carried.
                String callid = this.mInnerMeetingNumber;
                if(callid != null) {
                    ratio.setCallId(callid);
                }

                mMeetingCallback.onVideoRatioChanged(ratio);
                ECLogger.d(TAG, "notify video ratio change success");
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on VideoRatioChanged");
            }
            // True means the callback existed. A RemoteException is logged and does not change the
            // result.
            return true;
        } else {
            ECLogger.e(TAG, "notify video ratio change fail callback null");
            return false;
        }
    }

    /**
     * Drops the call service, processor, callbacks, context, pending entries and meeting state,
     * then quits the handler's looper. Looper.quit ends the loop without running messages still
     * queued, so posted runnables that have not started are discarded.
     */
    public void destroy() {
        mCallServiceImpl = null;
        mInnerCallRunningType = null;
        if(mMeetingMessageProcessor != null) {
            mMeetingMessageProcessor.release();
            mMeetingMessageProcessor = null;
        }

        mMeetingCallback = null;
        mServiceCallback = null;
        mContext = null;

        if(mRequestEntry != null) {
            mRequestEntry.clear();
        }

        mInnerMeetingNumber = null;
        mServiceCallId = null;
        mSerialNumber = -1;
        sMultiVoiceAutoJoin = true;
        
        if (mHandler != null) {
            final Looper looper = mHandler.getLooper();
            if (looper != null) {
                looper.quit();
            }
        }
        
        mHandler = null;
    }

    /**
     * Also registers this object as the call service's meeting delegate. Passing null only clears
     * the field and leaves the earlier service's delegate in place.
     */
    public void setCallService(NativeVoIPServiceImpl callService) {
        this.mCallServiceImpl = callService;
        if(mCallServiceImpl != null)
            mCallServiceImpl.setOnMeetingDelegate(this);
    }

    /**
     * Scans the invite's extra strings for one starting with "confid" and takes the part that
     * ECSDKUtils.getLastwords returns for "=". Returns true once a non-empty meeting number is
     * found, and false for a null array or when no entry qualifies; the meeting type is computed
     * only for the log line.
     */
    @Override
    public boolean onCallInviteArrived(ECVoIPCallManager.CallType type, String caller, String args, String[] strings) {
        if (strings == null) {
            return false;
        }
        for (String apairs : strings) {
            if (!ECSDKUtils.isNullOrNil(apairs) && apairs.startsWith("confid")) {
                String meetingNo = ECSDKUtils.getLastwords(apairs, "=");
                if (!ECSDKUtils.isNullOrNil(meetingNo)) {
                    ECMeetingManager.ECMeetingType meetingType = type == ECVoIPCallManager.CallType.VIDEO ? ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO : ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE;
                    ECLogger.d(TAG, "on meeting invite arrived meetingType %s , caller %s , meetingNo %s", meetingType, caller, meetingNo);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 创建多方会议
     * @param params 创建会议所需的参数
     * */
    public String createMultiMeetingByType(MeetingParams params , ECMeetingManager.ECMeetingType type) {
        String meetingName = ECSDKUtils.nullAsNil(params.getMeetingName());
        String password = ECSDKUtils.nullAsNil(params.getMeetingPwd());
        String keywords = ECSDKUtils.nullAsNil(params.getKeywords());
        String domain = ECSDKUtils.nullAsNil(params.getDomain());
        String userData = ECSDKUtils.nullAsNil(params.getAsUserData());
        sMultiVoiceAutoJoin = params.isAutoJoin();
        ECLogger.d(TAG , " createMultiMeetingByType isAutoJoin %b" , sMultiVoiceAutoJoin);
        if(mCallServiceImpl == null || mCallServiceImpl.isCallServiceBusy()) {
            ECLogger.e(TAG , "create multi meeting error , Call service in task %s" , mCallServiceImpl == null ? null : mCallServiceImpl.getCallServiceTaskName());
            return RetValueSerialNumber.from(170486);
        }

        // The running type is set before the native call, so the later auto-join call in
        // onPrepareCallMeeting uses it.
        putCallServiceRunningType(type);

        // For voice meetings a non-empty password is replaced by whatever
        // CallServiceUserData.setMeetingPassword returns before it is sent.
        if(!ECSDKUtils.isNullOrNil(password) && type == ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE) {
            password = CallServiceUserData.setMeetingPassword(password);
        }

        // The voice mode goes to native as its ordinal plus one, so the first mode is sent as 1.
        RetValueSerialNumber v = RetValueSerialNumber.from(IMeetingNativeInterface.createMultimediaMeeting(formatNativeMeetingTypeValue(type),
                meetingName, password, keywords, params.getVoiceMod().ordinal() + 1, params.getSquare(), params.isAutoClose(), params.isAutoDelete(), domain ,  params.getCallBackMode(), userData , params.getIsPrivate()));
        // Only a successful return is recorded. The type stored here is what onPrepareCallMeeting
        // reads when native event 1 arrives with this serial.
        if (v.isRetTrue()) {
            mRequestEntry.put(v.getSerialNum(), new MeetingEntry(type));
        }
        return v.from();
    }

    /**
     * 解散会议
     * @param meetingNo 会议id
     * */
    public String deleteMultiMeetingByType(String meetingNo , ECMeetingManager.ECMeetingType type) {
        RetValueSerialNumber v = RetValueSerialNumber.from(IMeetingNativeInterface.dismissMultiMediaMeeting(formatNativeMeetingTypeValue(type),
                meetingNo));
        if (v.isRetTrue()) {
            mRequestEntry.put(v.getSerialNum(), new MeetingEntry(meetingNo, null));
        }
        return v.from();
    }

    /**
     * 加入会议
     * @param meetingNo 会议id
     * @param password 密码
     * */
    public String joinMeetingByType(String meetingNo , String password , ECMeetingManager.ECMeetingType type) {
        meetingNo = ECSDKUtils.nullAsNil(meetingNo);
        password = ECSDKUtils.nullAsNil(password);
        if(type == ECMeetingManager.ECMeetingType.MEETING_SHARED) {
            type = ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO;
        }

        if(mCallServiceImpl != null && !mCallServiceImpl.isCallServiceBusy()) {
            putCallServiceRunningType(type);
            if(fetchCallMeeting(meetingNo , password , type)) {
                mInnerMeetingNumber = meetingNo;
                // For example, a call id whose hashCode is 42 yields "retvalue:0, serialNum:42",
                // and the later onMeetingStart arrives with serial 42.
                mSerialNumber = mServiceCallId.hashCode();
                return RetValueSerialNumber.from("retvalue:" + 0 + ", serialNum:" + mSerialNumber).from();
            }
        }

        ECLogger.e(TAG , "join meeting error , Call service in task %s" , mCallServiceImpl == null ? mCallServiceImpl : mCallServiceImpl.getCallServiceTaskName());
        // Reached when the call service is missing or busy, or when the call could not be started.
        return RetValueSerialNumber.from(170486);
    }

    /**
     * Forwards pushed meeting messages (native event 9) to the processor, which notifies the
     * meeting listener.
     */
    private void onReceiveMeetingMessage(int serialNumber , String message) {
        if(mMeetingMessageProcessor == null) {
            ECLogger.e(TAG , "send receive meeting msg error mMeetingMessageProcessor null");
            return;
        }

        mMeetingMessageProcessor.onReceiveMeetingMessage(serialNumber , message);
    }

    private void setProcessMeetingCallback(IMeetingMessageCallback listener) {
        if(mMeetingMessageProcessor != null) {
            mMeetingMessageProcessor.setOnMeetingListener(listener);
        }
    }

    /**
     * 关闭会议视频
     */
    protected void releaseViewCaptureRender(final String meetingNo , final String account) {
        if(mHandler != null) {
            mHandler.postRunnOnThead(new Runnable() {
                @Override
                public void run() {
                    String[] split = ThirdPluginDataCache.getValue(account).split("\\:");
                    String ip = "";
                    int port = 0;
                    if (split != null && split.length == 2) {
                        ip = split[0];
                        port = Integer.parseInt(split[1]);
                    }
                    cancelRequestMemberVideoInVideoMeeting(meetingNo , "" , account ,ip ,port);
                }
            });
        }
        // Runs on the calling thread, so the render is deleted without waiting for the posted
        // cancel.
        YuntxPushCore.deleteRender(account);
    }

    /***
     * 加入邀请成员进入视频会议
     * @param extra1 扩展字段
     * */
    public String inviteMembersJoinToMeeting(String meetingNo , String[] members , boolean isVoip , String extra1 , String extra2 , String extra3) {
        return IMeetingNativeInterface.inviteJoinMultiMediaMeeting(meetingNo , buildInviteParams(members , isVoip) , true , true ,
                ECSDKUtils.nullAsNil(extra1) , ECSDKUtils.nullAsNil(extra2) ,ECSDKUtils.nullAsNil(extra3) , genServerjsondata() );
    }

    /**
     * 邀请成员
     * @param members 被邀请的成员列表
     * @param isVoip 是否为VoIP帐号
     * */
    public String inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isVoip) {
        ECLogger.d(TAG, "inviteMembersJoinToMeeting meetingNo =%s,members =%s", meetingNo, members);
        return IMeetingNativeInterface.inviteJoinMultiMediaMeeting(meetingNo, buildInviteParams(members, isVoip) , true , true , "" , "" , "" , genServerjsondata());
    }

    /**
     * The result string comes back unchanged from native, and the outcome arrives later as native
     * event 5.
     */
    public String inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isVoip, boolean ignoreVerify, boolean ignoreOverbooking , String extra1 , String extra2 , String extra3) {
        ECLogger.d(TAG, "inviteMembersJoinToMeeting meetingNo =%s,members =%s", meetingNo, members);
        return IMeetingNativeInterface.inviteJoinMultiMediaMeeting(meetingNo, buildInviteParams(members, isVoip), ignoreVerify, ignoreOverbooking , ECSDKUtils.nullAsNil(extra1) , ECSDKUtils.nullAsNil(extra2) , ECSDKUtils.nullAsNil(extra3) , genServerjsondata());
    }

    /**
     * Stores the type under the returned serial because handleQueryMeetingMembers cannot parse
     * members without it.
     */
    public String queryMeetingMembersByType(String meetingNo, ECMeetingManager.ECMeetingType type) {
        meetingNo = ECSDKUtils.nullAsNil(meetingNo);
        RetValueSerialNumber v = RetValueSerialNumber.from(IMeetingNativeInterface.queryMeetingMembers(formatNativeMeetingTypeValue(type), meetingNo));
        if (v.isRetTrue()) {
            mRequestEntry.put(v.getSerialNum(), new MeetingEntry(type));
        }

        return v.from();
    }

    /**
     * 分页查询会议列表
     * @param keywords 搜索关键字 ， can't null
     * @param meetingType 查询的会议类型
     * @param pageNum 分页查询指定页
     * @param count 分页查询每一页的大小
     * @param isDesc 是否按照会议创建的时间降序排列
     * */
    public String queryMeetings(String keywords, ECMeetingManager.ECMeetingType meetingType, int pageNum, int count, boolean isDesc) {
        RetValueSerialNumber v = RetValueSerialNumber.from(IMeetingNativeInterface.queryMultiMediaMeetings(formatNativeMeetingTypeValue(meetingType), keywords, pageNum, count, isDesc));
        if (v.isRetTrue()) {
            mRequestEntry.put(v.getSerialNum(), new MeetingEntry(meetingType));
        }

        return v.from();
    }

    /**
     * The outcome arrives as native event 10 or 11 and is reported by obtainVideoFrame.
     */
    public String obtainSelfVideoFrameInVideoMeeting(boolean obtain , String key) {
        return IMeetingNativeInterface.obtainVideo(obtain , key);
    }

    /**
     * Reports a data publish or unpublish result. serialNumber is native's serialNum and error is
     * its subInfo.
     */
    private void shareData(boolean share , int error , int serialNumber) {
        if(mServiceCallback == null) {
            ECLogger.e(TAG , "notify ui error , callback null ");
            return;
        }

        try {
            mServiceCallback.onDataResult(share , error , serialNumber);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on shareData");
        }
    }

    /**
     * Sets the meeting address before the request. The number goes out unchanged as both the
     * member account and the display value.
     */
    public int requestMemberVideo(String confId , String password , String number , String ip , int port , String extra , String extra2) {
        IMeetingNativeInterface.setVideoMeetingAddr(ip);
        return IMeetingNativeInterface.requestMemberVideo(confId , password , number , number , ip , port , extra , extra2);
    }

    /**
     * Trims the conference id with formatConferenceId and defaults displayView to the raw number
     * before that number is prefixed. A non-VoIP number gets the app prefix and "$", so "1001"
     * with prefix "P" is requested as "P$1001" while displayView stays "1001".
     */
    public int requestMemberVideoInVideoMeetingCry(String confId , String password , String number , String displayView , String ip, int port ,String extra , String extra2) {
        IMeetingNativeInterface.setVideoMeetingAddr(ip);
        String formatConfId = formatConferenceId(confId);
        displayView = !ECSDKUtils.isNullOrNil(displayView) ? displayView : number;
        number = ECSDKUtils.isVoIPAccount(number) ? number : (UserAgent.getAppPrefix() + "$" + number);
        int ret = IMeetingNativeInterface.requestMemberVideo(formatConfId , password , number ,displayView ,ip ,port ,ECSDKUtils.nullAsNil(extra) ,ECSDKUtils.nullAsNil(extra2) );
        ECLogger.d(TAG , "request member Video frame " +
                ", meetingNo %s , meetingPwd %s , account %s " +
                "  displayView %s " +
                " ," +
                "ip %s , port %d ,ret %d " , confId , password , number ,number ,ip ,port ,ret );
        return ret;
    }

    /**
     * Same as the encrypted variant but without extras; the display value is always the unprefixed
     * number.
     */
    public int requestMemberVideoInVideoMeeting(String confId , String password , String number , String ip , int port) {
        IMeetingNativeInterface.setVideoMeetingAddr(ip);
        String formatConfId = formatConferenceId(confId);
        String displayView = number;
        number = ECSDKUtils.isVoIPAccount(number) ? number : (UserAgent.getAppPrefix() + "$" + number);
        int ret = IMeetingNativeInterface.requestMemberVideo(formatConfId , password , number ,displayView ,ip ,port ,"" ,"");
        ECLogger.d(TAG , "request member Video frame " +
                ", meetingNo %s , meetingPwd %s , account %s " +
                "  displayView %s " +
                " ," +
                "ip %s , port %d ,ret %d " , confId , password , number ,number ,ip ,port ,ret );
        return ret;
    }

    /**
     * Unlike the request methods, this one reports its outcome directly: after stopping the video
     * it calls onObtainMemberVideoFrame with obtain false, the trimmed id and the prefixed number.
     * The native return value is returned whether or not a callback is set.
     */
    public int cancelRequestMemberVideoInVideoMeeting(String confId , String password , String number , String ip , int port) {
        String formatConfId = formatConferenceId(confId);
        number = ECSDKUtils.isVoIPAccount(number) ? number : (UserAgent.getAppPrefix() + "$" + number);
        ECLogger.d(TAG , "cancel request member Video frame begin  " +
                ", meetingNo %s , meetingPwd %s , account %s " +
                " , " +
                "ip %s , port %d" , confId , password , number  ,ip ,port);
        int ret = IMeetingNativeInterface.stopMemberVideo(formatConfId , password , number , ip , port);
        ECLogger.d(TAG , "cancel request member Video frame end  " +
                ", meetingNo %s , meetingPwd %s , account %s " +
                " ,ret %d , ip %s , port %d" , confId , password , number , ret , ip , port);
        if(mServiceCallback == null) {
            ECLogger.e(TAG, "notify remote error , callback null");
            return ret;
        }

        try {
            mServiceCallback.onObtainMemberVideoFrame(ret, false, formatConfId, number);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onObtainMemberVideoFrameCallback");
        }
        return ret;
    }
    /**
     * 清理呼叫组件内部状态
     * @return 成功返回true，否则为false
     * */
    final boolean releaseCallNoneVoip() {
        if(ECSDKUtils.isNullOrNil(mServiceCallId) || mCallServiceImpl == null) {
            return false;
        }
        ECLogger.d(TAG , "releaseCallNoneVoip = " + mServiceCallId);
        ECLogger.d(TAG , "releaseCallNoneMeetingNo = " + mInnerMeetingNumber);
        if(!ECSDKUtils.isNullOrNil(mInnerMeetingNumber)) {
            MeetingInner meetingNo = MeetingLogic.getMeetingNo(mInnerMeetingNumber);
            ECLogger.d(TAG , "releaseCallNoneMeetingNoInner = " + meetingNo.meetingNo);
            IMeetingNativeInterface.releaseVideoConference(ECSDKUtils.nullAsNil(meetingNo.meetingNo));
        }
        mCallServiceImpl.releaseCall(mServiceCallId);
        mServiceCallId = null;
        ECLogger.d(TAG , "releaseCallNoneVoip = " + mServiceCallId);
        return true;
    }


    /**
     * A null type returns the number unchanged; otherwise MeetingLogic adjusts it for that meeting
     * type.
     */
    private String dealWithMeetingNo(ECMeetingManager.ECMeetingType type , String meetingNo) {
        if(type != null) {
            return MeetingLogic.dealWithMeetingNo(type , meetingNo);
        }
        return meetingNo;
    }

    /**
     * Clears leftover invite data and sets any password before the call is made, so the call
     * carries this meeting's credentials. Success means makeCallByRunningType returned a non-empty
     * call id.
     */
    private boolean fetchCallMeeting(String meetingNo , String password , ECMeetingManager.ECMeetingType type) {
        if(mCallServiceImpl == null || ECSDKUtils.isNullOrNil(meetingNo)) {
            return false;
        }
        CallServiceUserData.clearUserDataForInvite();
        if(!ECSDKUtils.isNullOrNil(password)) {
            CallServiceUserData.setMeetingPassword(password);
        }

        // Registered before makeCallByRunningType so the new call's first events already reach
        // dispatchCallServiceEvent.
        injectionCallEventDispatcher();
        // 获取视频会议真实会议号
        meetingNo = queryMeetingAllIdForMultiMeeting(meetingNo);

        // Multi-video and shared meetings start a video call and others a voice call; the next
        // line turns shared into a SHARE call.
        ECVoIPCallManager.CallType callType = (type == ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO || type == ECMeetingManager.ECMeetingType.MEETING_SHARED) ? ECVoIPCallManager.CallType.VIDEO : ECVoIPCallManager.CallType.VOICE;
        callType = type == ECMeetingManager.ECMeetingType.MEETING_SHARED ? ECVoIPCallManager.CallType.SHARE : callType;
        mServiceCallId = mCallServiceImpl.makeCallByRunningType(callType , meetingNo , mInnerCallRunningType , null);
        return !ECSDKUtils.isNullOrNil(mServiceCallId);
    }

    /**
     * 视频会议多方认证预备工作
     */
    private void onPrepareCallMeeting(int notifyReason, int error, String id) {
        ECLogger.d(TAG, " onPrepareCallMeeting isAutoJoin %b" , sMultiVoiceAutoJoin);

        if (error == 200 && sMultiVoiceAutoJoin && mCallServiceImpl != null) {
            MeetingEntry meetingEntry = getMeetingEntry(notifyReason , true);
            if(meetingEntry == null) {
                ECLogger.e(TAG , "onPrepareCallMeeting un know meeting type ");
                return;
            }
            meetingEntry.meetingNo = id;
            ECMeetingManager.ECMeetingType meetingType = meetingEntry.mCurrentMeetingType;
            // The adjusted number becomes the current meeting, while the raw id from native is
            // what the call dials.
            mInnerMeetingNumber = dealWithMeetingNo(meetingEntry.mCurrentMeetingType , id);

            if(fetchCallMeeting(id , null ,meetingType)) {
                // getMeetingEntry removed the entry, so it is stored again under the same serial,
                // and mSerialNumber makes the call event report this serial.
                mSerialNumber = notifyReason;
                mRequestEntry.put(mSerialNumber, meetingEntry);
                return;
            }

            ECLogger.e(TAG, "fetch call error ");
        }

        // Reached on a non-200 status, when auto-join is off or no call service is set, or when
        // the call failed to start.
        onMultiMeetingCallback(notifyReason, error, id);
    }

    /**
     * 处理多方会议解散事件
     * @param notifyReason 通知事件原因
     * @param error 错误码
     * @param id 会议id
     */
    private void onMultiMeetingDismiss(int notifyReason , int error , String id) {
        if(error == 200) {
            releaseCallNoneVoip();
        }

        onMultiMeetingDismissCallback(notifyReason , error, id);
    }

    /**
     * Fills an empty id from the stored entry's meeting number, or from the current meeting when
     * no entry exists, before reporting the meeting as over.
     */
    private void onMultiMeetingDismissCallback(int serialNumber , int error , String id) {
        IMeetingServiceCallback serviceCallback = mServiceCallback;
        if(serviceCallback == null) {
            ECLogger.e(TAG, "notify ui error , callback null");
            return;
        }

        try {
            MeetingEntry meetingEntry = getMeetingEntry(serialNumber, true);
            if(ECSDKUtils.isNullOrNil(id)) {
                if(meetingEntry != null)
                    id = meetingEntry.meetingNo;
                else
                    id = mInnerMeetingNumber;
            }

            serviceCallback.onMeetingOver(serialNumber, error , id);
            // The entry was already removed by getMeetingEntry, so this remove only matters if it
            // was put back in the meantime.
            mRequestEntry.remove(serialNumber);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onMultiMeetingDismissCallback");
        }
    }

    /**
     * Invite results need no stored entry; the native id is passed through as given.
     */
    private void onInviteMemberCallback(int serialNumber , int error , String id) {
        IMeetingServiceCallback serviceCallback = mServiceCallback;
        if(serviceCallback == null) {
            ECLogger.e(TAG, "notify remote error , callback null");
            return;
        }

        try {
            serviceCallback.onMeetingInvite(serialNumber , error , id);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onInviteMemberCallback");
        }
    }

    /**
     * Needs the entry stored by removeMemberFromMultiMeetingByType, which carries the account;
     * without it nothing is reported. An empty id is replaced by the entry's meeting number, so an
     * entry ("m1", "u1") with id "" reports "m1".
     */
    private void onMultiMeetingRemoveMember(int serialNumber , int error , String id) {
        IMeetingServiceCallback serviceCallback = mServiceCallback;
        if(serviceCallback == null) {
            ECLogger.e(TAG, "notify ui error , callback null");
            return;
        }

        try {
            MeetingEntry meetingEntry = getMeetingEntry(serialNumber, true);
            if(meetingEntry == null || meetingEntry.account == null) {
                ECLogger.e(TAG , "onMultiMeetingRemoveMember remove meeting member fail");
                return;
            }

            String meetingNo = id;
            if(ECSDKUtils.isNullOrNil(id) && meetingEntry.meetingNo != null) {
                meetingNo = meetingEntry.meetingNo;
            }

            serviceCallback.onMeetingMemberRemove(serialNumber , error , meetingNo);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onMultiMeetingDismissCallback");
        }
    }

    /**
     * Builds the extra server JSON sent with invites. rtpprofiletype 1 gives
     * {"rtpprofiletype":"1"}, 0 gives the same with "0", and any other value returns an empty
     * string.
     */
    private String genServerjsondata() {

        JSONObject object = new JSONObject();
        if(sRtpprofiletype != 0 && sRtpprofiletype != 1) {
            ECLogger.e(TAG, "genServerjsondata is illegal " + sRtpprofiletype);
            return "";
        }
        String rtpstyles = "" + sRtpprofiletype;
        try {
            object.put("rtpprofiletype", rtpstyles);
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "genServeruserdata Exception");
        }
        return object.toString();
    }

    /**
     * Writes the static field, so the new value applies to invites from every instance.
     */
    public void setRtpprofiletype(int rtpprofiletype) {
        sRtpprofiletype = rtpprofiletype;
    }

    /**
     * members must not be null. Each account becomes an object with "useracc" and an "isvoip"
     * value of 0 when isVoip is true and 1 otherwise. For ["a","b"] with isVoip true the result is
     * {"members":[{"useracc":"a","isvoip":0},{"useracc":"b","isvoip":0}]}. A JSON error returns an
     * empty string.
     */
    private String buildInviteParams(String[] members , boolean isVoip ) {
        String result = "";
        try {
            JSONArray mem = new JSONArray();
            JSONObject ms;
            for(String m : members){
                ms =  new JSONObject();
                ms.put("useracc", m);
                ms.put("isvoip", isVoip ? 0 : 1);
                mem.put(ms);
            }


            JSONObject json = new JSONObject();
            json.put("members", mem);
            result = json.toString();
            ECLogger.d(TAG , "result " +result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int setLocalShareDevice(String packageName , boolean isStop) {
        return IMeetingNativeInterface.setLocalShareDevice(ECSDKUtils.nullAsNil(packageName) , isStop);
    }

    public void setShare(String optionJson) {
        IMeetingNativeInterface.setScreenShareActivity(ECSDKUtils.nullAsNil(optionJson));
    }

    /**
     * Null or empty input is returned as is. Otherwise the cached original number is used when
     * present, so an uncached number comes back unchanged.
     */
    private String queryMeetingAllIdForMultiMeeting(String mi) {
        if(ECSDKUtils.isNullOrNil(mi)) {
            return mi;
        }
        String mc = MeetingLogic.getOriginalMeetingNo(mi);
        ECLogger.d(TAG , "query meeting original id from cache %s , after %s" , mi , mc);
        return !ECSDKUtils.isNullOrNil(mc) ? mc : mi;
    }

    /**
     * Blocks the calling thread while the serial is absent, checking up to eleven times with a 300
     * ms sleep after each miss, about 3.3 s at most. This lets a native result that arrives before
     * the request method has stored its entry still find it. Returns null if the serial never
     * appears; with remove true a found entry is taken out of the map.
     */
    public MeetingEntry getMeetingEntry(int serialNum , boolean remove) {
        int retry = 0;
        while(retry <= 10 && !mRequestEntry.containsKey(serialNum)) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retry++;
            ECLogger.v(TAG, "[getServiceCallback] retry: " + retry);
        }

        MeetingEntry meetingEntry = mRequestEntry.get(serialNum);
        if(meetingEntry != null) {
            if(remove)
                mRequestEntry.remove(serialNum);
            ECLogger.v(TAG , "Meeting entry size %d" , mRequestEntry.size());
        }

        return meetingEntry;
    }

    // ****************************************对讲机******************************************
    public String createInterPhoneMeeting(String[] members, int mediamod, boolean isNeedVerify) {
        if(mCallServiceImpl == null || mCallServiceImpl.isCallServiceBusy())
            return RetValueSerialNumber.from(170486);

        putCallServiceRunningType(ECMeetingManager.ECMeetingType.MEETING_INTERCOM);
        RetValueSerialNumber v = RetValueSerialNumber.from(IMeetingNativeInterface.createInterphoneMeeting(members, mediamod, isNeedVerify));
        if (v.isRetTrue()) {
            mRequestEntry.put(v.getSerialNum(), new MeetingEntry(ECMeetingManager.ECMeetingType.MEETING_INTERCOM));
        }
        return v.from();
    }

    /**
     * Stores the requested on/off state so onInterPhoneControlMicCallback can report it with the
     * result.
     */
    public String controlIntercomMic(boolean opt, String path) {
        RetValueSerialNumber v = RetValueSerialNumber.from(IMeetingNativeInterface.controlInterphoneMic(opt, path));
        if (v.isRetTrue()) {
            mRequestEntry.put(v.getSerialNum(), new MeetingEntry(opt));
        }
        return v.from();
    }

    /**
     * Echoes the state stored by controlIntercomMic. If no entry is found within getMeetingEntry's
     * wait, true is reported.
     */
    private void onInterPhoneControlMicCallback(int serialNumber, int error , String id) {
        if(mServiceCallback == null) {
            ECLogger.e(TAG, "notify remote error , callback null");
            return;
        }

        try {
            MeetingEntry meetingEntry = getMeetingEntry(serialNumber, true);
            boolean flag = true;
            if(meetingEntry != null) {
                flag = meetingEntry.isControl;
            }
            mServiceCallback.onIntercomMicState(serialNumber , error , flag , id);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onInterPhoneControlMicCallback");
        }
    }

    /**
     * serialNumber here is native's subInfo. For 601 and 602 the member is the text after "$" when
     * "$" is at index 6 or 8 with at least one character after it, so "abcdef$77" gives "77".
     */
    private void logicThirdMessage(String message, final int serialNumber) {
        if(ECSDKUtils.isNullOrNil(message)) {
            return;
        }
        try {
            String member = "" , who = "";
            JSONObject object = new JSONObject(message);

            if(object.has("who")) {
                who = object.getString("who");
            }

            if(serialNumber == 601 || serialNumber == 602) {
                int index = who.indexOf("$");
                if((index == 6 && who.length() > 7) ||(index == 8 && who.length() > 9)) {
                    member = who.substring(index +1);
                }
            }

            if(serialNumber == 601) {
                // For 601, getString throws for a missing key. The catch below then skips the
                // forward to the call service, and the cache writes after the failing key are not
                // made.
                MeetingMsgLogic.setAppPrefix(ECSDKUtils.nullAsNil(object.getString("receiverprefix")));
                String roomid = ECSDKUtils.nullAsNil(object.getString("roomid"));
                String videoSource =ECSDKUtils.nullAsNil(object.getString("videosource"));

                String crypto = ECSDKUtils.nullAsNil(object.getString("crypto"));
                String cryptokey = ECSDKUtils.nullAsNil(object.getString("cryptokey"));
                String receiverprefix = ECSDKUtils.nullAsNil(object.getString("receiverprefix"));
                String[] split = videoSource.split("\\:");
                int port = 0;
                if(split != null && split.length == 2) {
                    videoSource = split[0];
                    port = Integer.parseInt(split[1]);
                }
                // The room id is cut to its first 30 characters. The video source is stored
                // without its port when it splits into exactly two parts.
                ThirdPluginDataCache.putValue("roomid" , roomid.length() > 30 ? roomid.substring(0 , 30) : roomid);
                ThirdPluginDataCache.putValue("crypto" , crypto);
                ThirdPluginDataCache.putValue("cryptokey" , cryptokey);
                ThirdPluginDataCache.putValue("port" , String.valueOf(port));
                ThirdPluginDataCache.putValue("member" , member);
                ThirdPluginDataCache.putValue("videoSource" , videoSource);
                ThirdPluginDataCache.putValue("receiverprefix" , receiverprefix);
            }
            // Every message that parses, whatever its serial number, is passed on to the call
            // service.
            if(mCallServiceImpl != null) {
                mCallServiceImpl.onReceThirdMessage(message , serialNumber);
            }
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on logicThirdMessage");
        }
    }

    public String getUserid() {
        return UserAgent.getUserid();
    }

    /**
     * Non-VoIP numbers get the app prefix and "$" before the window is reset, matching how member
     * video requests name accounts.
     */
    public int resetVideoMeetingWindow(String number , View window) {
        number = ECSDKUtils.isVoIPAccount(number) ? number : (UserAgent.getAppPrefix() + "$" + number);
        int ret = IMeetingNativeInterface.resetVideoMeetingWindow(number , window);
        ECLogger.d(TAG , "reset video meeting account %s , window %s  , ret %d" , number , window , ret);
        return ret;

    }

    public String getValue(String key) {
        ECLogger.d(TAG , "getValue by k %s" , key);
        return ThirdPluginDataCache.getValue(key);
    }

    /**
     * 创建多方会议结果回调通知
     */
    final void onMultiMeetingCallback(int notifyReason, int error, String id) {
        IMeetingServiceCallback serviceCallback = mServiceCallback;
        if(serviceCallback == null) {
            ECLogger.e(TAG , "notify remote error , IMeetingServiceCallback null");
            return;
        }

        try {
            serviceCallback.onMeetingStart(notifyReason, error , id);
            ECLogger.d(TAG, "onMultiMeetingCallback error %d meetingNo %s" , error , id);
            mRequestEntry.remove(notifyReason);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onMultiMeetingCallback");
        }
    }

    /**
     * 呼叫组件释放时回调通知Meeting。
     */
    final void dispatcherLocalOnCallReleasedToMeeting() {
        if(mMeetingMessageProcessor == null) {
            ECLogger.e(TAG, "send receive meeting msg error mMeetingMessageProcessor null");
            return;
        }

        ECMeetingManager.ECMeetingType type = null;
        if (mInnerCallRunningType == NativeVoIPServiceImpl.InnerCallRunningType.RUNNING_TYPE_INTERCOM) {
            type = ECMeetingManager.ECMeetingType.MEETING_INTERCOM;
        } else if (mInnerCallRunningType == NativeVoIPServiceImpl.InnerCallRunningType.RUNNING_TYPE_CHAT_ROOM) {
            type = ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE;
        } else if (mInnerCallRunningType == NativeVoIPServiceImpl.InnerCallRunningType.RUNNING_TYPE_VIDEO_CONFERENCE) {
            type = ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO;
        }

        mMeetingMessageProcessor.onReceiveMeetingCut(type, mInnerMeetingNumber);
    }

    /**
     * 内部通信组件运行的类型，目前分为语音会议、视频会议、对讲。
     * @param type 多方会议的类型
     */
    private void putCallServiceRunningType(ECMeetingManager.ECMeetingType type) {
        if(type == ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE) {
            mInnerCallRunningType = NativeVoIPServiceImpl.InnerCallRunningType.RUNNING_TYPE_CHAT_ROOM;
        } else if(type == ECMeetingManager.ECMeetingType.MEETING_INTERCOM) {
            mInnerCallRunningType = NativeVoIPServiceImpl.InnerCallRunningType.RUNNING_TYPE_INTERCOM;
        } else if(type == ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO || type == ECMeetingManager.ECMeetingType.MEETING_SHARED) {
            mInnerCallRunningType = NativeVoIPServiceImpl.InnerCallRunningType.RUNNING_TYPE_VIDEO_CONFERENCE;
        } else {
            ECLogger.d(TAG, "put call service running error , meetingType %s , running type %s" , type , mInnerCallRunningType);
            return;
        }

        ECLogger.d(TAG, "put call service running type %s" , mInnerCallRunningType);
    }

    /**
     * type must not be null. Shared is sent as its ordinal plus 3, intercom as 3, and every other
     * type as its ordinal plus 1, so a type with ordinal 0 is sent as 1.
     */
    private int formatNativeMeetingTypeValue(ECMeetingManager.ECMeetingType type) {
        if(type == ECMeetingManager.ECMeetingType.MEETING_SHARED) {
            return type.ordinal() + 3;
        }

        if(type == ECMeetingManager.ECMeetingType.MEETING_INTERCOM) {
            return 3;
        }

        return type.ordinal() + 1;
    }

    /**
     * 将 <strong>conferenceId</strong> 字符串截取为16位或8位的会议号
     */
    private String formatConferenceId(String confId) {
        if(confId.length() >= 30) {
            return confId.substring(14 , 30);
        }
        return confId.length() >= 22 ? confId.substring(14, 22) : confId;
    }

    /**
     * Also hands the listener to the message processor when one exists, so pushed meeting messages
     * reach the same callback.
     */
    public void setOnMeetingListener(IMeetingMessageCallback callback) {
        this.mMeetingCallback = callback;
        setProcessMeetingCallback(callback);
    }

    public void setMeetingServiceCallback(IMeetingServiceCallback callback) {
        this.mServiceCallback = callback;
    }

    /**
     * The result arrives later as native code 0x103 through handleSetMemberSpeak.
     */
    public String setMemberSpeakListen(String account, int isListen, String meetingNum, int type, boolean isLocal) {
        ECLogger.d(TAG, "setMemberSpeakListen for account %s  ,state %d ,meetingNum %s" , account , isListen , meetingNum);
        return IMeetingNativeInterface.setMemberSpeakListen(type , meetingNum , account , isLocal , isListen);
    }

    /**
     * The type is only logged; the release depends on the stored call id and call service.
     */
    public boolean exitMeeting(ECMeetingManager.ECMeetingType type) {
        ECLogger.d(TAG , "exit meeting type %s " , type);
        boolean success = releaseCallNoneVoip();
        if(success) {
            ECLogger.d(TAG , "exit meeting success mServiceCallId %s , mInnerCallRunningType %s" , mServiceCallId , mInnerCallRunningType);
        } else {
            ECLogger.e(TAG , "exit meeting error mServiceCallId %s , mCallServiceImpl %s " , mServiceCallId , mCallServiceImpl);
        }
        return success;
    }

    /**
     * forever is negated before it is sent. The meeting number and member are stored so the
     * removal result can be matched.
     */
    public String removeMemberFromMultiMeetingByType(String meetingNo , ECMeetingManager.ECMeetingType type ,String number, boolean forever) {
        RetValueSerialNumber v = RetValueSerialNumber.from(IMeetingNativeInterface.deleteMemberMultiMediaMeeting(formatNativeMeetingTypeValue(type), meetingNo , number , !forever));
        if (v.isRetTrue()) {
            mRequestEntry.put(v.getSerialNum(), new MeetingEntry(meetingNo, number));
        }
        return v.from();
    }

    /**
     * Native entry point named in init. For most codes serialNum is the request serial and subInfo
     * the status, but codes 12 and 13 use serialNum as the result, and THIRD_MESSAGE uses subInfo
     * as its serial. Runs on the caller's thread, and handlers that use getMeetingEntry may sleep
     * there.
     */
    public void onMeetingServiceCallback(int info, String sig, int subInfo, int serialNum) {

        ECLogger.d(TAG, "MeetingCoreService:: event %d , message %s , state %d , serialNumber %d ", info, sig, subInfo, serialNum);
        switch (info) {
            case MEETING_DEL_MEMBER:
                onMultiMeetingRemoveMember(serialNum, subInfo, sig);
                break;
            case MEETING_SET_MEMBER_SPEAK_LISTEN_RESPONSE:
                handleSetMemberSpeak(serialNum , subInfo);
                break;
            case MEETING_DISMISS:
                onMultiMeetingDismiss(serialNum, subInfo, sig);
                break;
            case MEETING_INVITE_JOIN:
                onInviteMemberCallback(serialNum , subInfo , sig);
                break;
            case MEETING_MULTI_MEDIA_CREATE:
            case MEETING_INTER_PHONE_CREATE:
                onPrepareCallMeeting(serialNum, subInfo, sig);
                break;
            case MEETING_QUERY_MEMBER:
                handleQueryMeetingMembers(serialNum, subInfo, sig);
                break;

            case MEETING_QUERY_ALL:
                handleQueryMeetings(serialNum, subInfo, sig);
                break;
            case MEETING_INTER_PHONE_CONTROL_MIC:
                onInterPhoneControlMicCallback(serialNum, subInfo, sig);
                break;
            case MEETING_VIDEO_CANCEL_PUBLISH:
            case MEETING_VIDEO_PUBLISH:
                obtainVideoFrame(info == MEETING_VIDEO_PUBLISH , serialNum,subInfo);
                break;
            case MEETING_STOP_VIDEO_RESPONSE:
            case MEETING_REQUEST_VIDEO_RESULT:
                // A serialNum of 0 is reported to obtainMemberVideoFrame as 200.
                obtainMemberVideoFrame(info == MEETING_REQUEST_VIDEO_RESULT , sig , serialNum == 0 ? 200 : serialNum);
                break;

            case MEETING_RECEIVE_MESSAGE:
                onReceiveMeetingMessage(serialNum, sig);
                break;

            case DATA_PUBLISH:
                shareData(true , subInfo , serialNum);
                break;

            case DATA_UNPUBLISH:
                shareData(false , subInfo , serialNum);
                break;

            case THIRD_MESSAGE:
                logicThirdMessage(sig , subInfo);
                break;

            // Unknown codes are dropped without any callback.
            default:
                break;
        }
    }

    /**
     * resoult receives native's serialNum and error its subInfo, and both go to
     * onSelfVideoFrameChanged with the publish flag.
     */
    private void obtainVideoFrame(boolean obtain , int resoult , int error) {
        if(mServiceCallback == null) {
            ECLogger.e(TAG, "notify ui error , callback null");
            return;
        }

        try {
            mServiceCallback.onSelfVideoFrameChanged(resoult , error , obtain);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onObtainVideoFrameCallback");
        }
    }


    /**
     * Reads "meetingId" and "sip" from the JSON and normalizes the number with
     * CallHelper.filterMobileNumber. A number equal to the cached "member" from third message 601
     * is reported through onResult and goes no further. Any other number goes to
     * onObtainMemberVideoFrame.
     */
    private void obtainMemberVideoFrame(boolean obtain , String content , int resoult) {
        if(ECSDKUtils.isNullOrNil(content)) {
            ECLogger.e(TAG , "obtain member video frame callback error .");
            return;
        }

        String number = null , meetingId = null;
        try {
            JSONObject object = new JSONObject(content);
            if(object.has("meetingId")) {
                meetingId = object.getString("meetingId");
            }

            if(object.has("sip")) {
                number = object.getString("sip");
            }
            number = CallHelper.filterMobileNumber(number).number;

            IMeetingServiceCallback serviceCallback = mServiceCallback;
            if(number.equalsIgnoreCase(ThirdPluginDataCache.getValue("member"))) {
                // 三方回调
                try {
                    serviceCallback.onResult(resoult);
                    ECLogger.d(TAG , "cancel or request member video router to third callback");
                } catch (RemoteException e) {
                    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on third ");
                }
                return;
            }

            if(serviceCallback == null) {
                ECLogger.e(TAG, "notify remote error , callback null");
                return;
            }

            try {
                serviceCallback.onObtainMemberVideoFrame(resoult, obtain, meetingId, number);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onObtainMemberVideoFrameCallback");
            }

        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG , e , "get JSONException");
        }
    }


    /**
     * Per-request context kept in mRequestEntry. Each constructor fills one shape: type only for
     * create and query, meeting number and account for dismiss and remove, or the mic flag for
     * intercom control. onPrepareCallMeeting later adds a meeting number to a type-only entry.
     */
    public static class MeetingEntry {

        ECMeetingManager.ECMeetingType mCurrentMeetingType;
        boolean isControl;
        String meetingNo;
        String account;

        public MeetingEntry(ECMeetingManager.ECMeetingType meetingType) {
            this.mCurrentMeetingType = meetingType;
        }

        public MeetingEntry(String meetingNo , String account) {
            this.meetingNo = meetingNo;
            this.account = account;
        }

        public  MeetingEntry(boolean isControlPhone) {
            this.isControl = isControlPhone;
        }
    }
}
