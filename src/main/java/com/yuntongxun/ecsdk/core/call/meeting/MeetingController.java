/*
 * Exposes meeting operations (creating, joining, listing, dismissing and inviting to multi-party,
 * video and intercom meetings, plus member and screen video) by forwarding each call to a remote
 * IMeetingService and handling RemoteException locally. Most asynchronous methods follow one path:
 * reject bad arguments with error 170002, call the service, and wrap its return in a
 * RetValueSerialNumber. If CallBackMgr.putServiceCallback accepts that wrapper, the listener is
 * stored there under the serial number and the method returns without calling it. Otherwise the
 * listener is called at once with the service's return value as the error, or with 170013 after a
 * RemoteException. Video methods bind caller views to the CallController through
 * changeDisplayView. The constructor registers mServiceCallback, setOnMeetingListener registers
 * sMessageCallback, and destroy undoes both and clears the stored listeners.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import android.os.RemoteException;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoipAccount;
import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.core.DispatchController;
import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.core.IVoipBridge;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.call.CallController;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.IMeetingMessageCallback;
import com.yuntongxun.ecsdk.core.service.IMeetingService;
import com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback;
import com.yuntongxun.ecsdk.core.setup.MeetingParams;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECMeetingPageMatch;
import com.yuntongxun.ecsdk.meeting.ECShareDescriptor;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

/**
 * 多人会议、语音会议、会议邀请控制</br>
 */
public class MeetingController implements ECMeetingManager, IVoipBridge {

    /**
     * Log tag shared by every ECLogger call in this class.
     */
    static final String TAG = ECLogger.getLogger(MeetingController.class);

    /**
     * 会议事件回调
     */
    protected final IMeetingServiceCallback mServiceCallback = new MeetingController$1(this);
    
    /**
     * 会议事件回调
     */
    protected final IMeetingMessageCallback sMessageCallback = new MeetingMessageCallback(this);

    /**
     * Holds the listener from the most recent requestCurrentThreePartMemberVideo or
     * cancelCurrentThreePartMemberVideo call; each call overwrites it, so only one is kept at a
     * time.
     */
    ECVoIPCallManager.OnThirdMemberVideoListener onThirdMemberVideoListener;

    /**
     * Shared body of publishSelfVideoFrameInVideoMeeting and
     * cancelPublishSelfVideoFrameInVideoMeeting; the publish flag is passed to the service
     * unchanged. An empty or null meeting number is rejected before any remote call. A listener is
     * only answered here on failure; on success it is handed to CallBackMgr.
     */
    private void obtainSelfVideoFrameInVideoMeeting(boolean publish, String meetingNo, OnSelfVideoFrameChangedListener listener) {
        if (ECSDKUtils.isNullOrNil(meetingNo)) {
            ECLogger.e(TAG, "obtain self Video frame error , meetingNo %s ", meetingNo);
            if (isCallbackAvailable(listener))
                listener.onSelfVideoFrameChanged(true, ECSDKUtils.buildError(170002, "会议类型或者会议号为空"));
            return;
        }

        int error = -1;
        try {
            // The service's raw return is wrapped so that getRetvalue and getSerialNum can be read
            // from one value.
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.obtainSelfVideoFrameInVideoMeeting(publish, meetingNo));
            // When the wrapper is accepted, the listener is kept under its serial number and is
            // not called here. When it is refused, the wrapper's return value becomes the error
            // reported below.
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, listener))) {
                ECLogger.d(TAG, "publish self video success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on obtainSelfVideoFrameInVideoMeeting");
            // 170013 is the code this class reports for every RemoteException on the asynchronous
            // paths.
            error = 170013;
        }
        // A null listener is logged by isCallbackAvailable and the result is dropped.
        if (isCallbackAvailable(listener))
            listener.onSelfVideoFrameChanged(true, ECSDKUtils.buildError(error));
    }

    @Override
    public void publishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener) {
        // Publishing passes true as the publish flag to the shared helper.
        obtainSelfVideoFrameInVideoMeeting(true, meetingNo, listener);
    }

    @Override
    public void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener) {
        // Cancelling passes false to the same helper, so validation and error handling match
        // publishing exactly.
        obtainSelfVideoFrameInVideoMeeting(false, meetingNo, listener);
    }
    
    /**
     * Asks the service to publish the descriptor's data. The listener is stored under the
     * descriptor's meeting id. onScreenResult's first argument is true on every failure path here,
     * where the unpublish method uses false.
     */
    @Override
    public void screenVideoPublish(ECShareDescriptor descriptor, OnScreenVideoChangedListener listener) {
        if (descriptor == null) {
            if (isCallbackAvailable(listener))
                listener.onScreenResult(true, ECSDKUtils.buildError(170002));
            return;
        }
        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.publishData(descriptor));
            // The callback entry is keyed by descriptor.getMeetingId(), so the descriptor must
            // carry a meeting id for the stored entry to be meaningful.
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(descriptor.getMeetingId(), listener))) {
                ECLogger.d(TAG, "screenVideoPublish success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on screenVideoPublish");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onScreenResult(true, ECSDKUtils.buildError(error));
    }
    
    /**
     * Mirror of screenVideoPublish that calls cancelPublishData. Failures report through
     * onScreenResult with false as the first argument.
     */
    @Override
    public void screenVideoUnPublish(ECShareDescriptor descriptor,
                                     OnScreenVideoChangedListener listener) {
        if (descriptor == null) {
            if (isCallbackAvailable(listener))
                listener.onScreenResult(false, ECSDKUtils.buildError(170002));
            return;
        }
        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.cancelPublishData(descriptor));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(descriptor.getMeetingId(), listener))) {
                ECLogger.d(TAG, "screenVideoUnPublish success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on screenVideoUnPublish");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onScreenResult(false, ECSDKUtils.buildError(error));
    }

    /**
     * Stores the listener, binds the surface under callerCode through changeDisplayView, and only
     * then sends the member video request with an empty string in its second position. With a null
     * surface the method only logs; the listener is neither stored nor called. The service's
     * return value is not read, and a RemoteException is only logged.
     */
    @Override
    public void requestCurrentThreePartMemberVideo(String callId, String callerCode, String calledCode, int layout, String ip, String suffix, SurfaceView surfaceView, ECVoIPCallManager.OnThirdMemberVideoListener onThirdMemberVideoListener) {
        if (surfaceView == null) {
            ECLogger.e(TAG, "request member video error para is null ");
            return;
        }

        try {
            this.onThirdMemberVideoListener = onThirdMemberVideoListener;
            changeDisplayView(callerCode, surfaceView);
            mService.requestMemberVideo(callId, "", callerCode, calledCode, layout, ip, suffix);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on requestCurrentThreePartMemberVideo");
        }

    }

    /**
     * No argument is checked here. The listener replaces any earlier one, and the service is asked
     * to cancel the member video with an empty string in the password position. The format and
     * userId parameters are not forwarded.
     */
    @Override
    public void cancelCurrentThreePartMemberVideo(String meetingNo, String account, String userId, int format, ECVoIPCallManager.OnThirdMemberVideoListener onThirdMemberVideoListener) {
        try {
            this.onThirdMemberVideoListener = onThirdMemberVideoListener;
            mService.cancelRequestMemberVideoInVideoMeeting(meetingNo, "", account);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on resetVideoMeetingWindow");
        }
    }


    /**
     * Returns null without a remote call when the key is null or empty. A swallowed
     * RemoteException also yields null, so callers cannot tell a missing value from a failed call.
     */
    @Override
    public String getMeetingValue(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        try {
            return mService.getValue(key);
        } catch (RemoteException e) {
        }
        return null;
    }

    /**
     * Obtained from the DispatchController and cast to CallController, which throws
     * ClassCastException for any other implementation. It backs view binding and the video-support
     * check.
     */
    private CallController mCallController;

    /**
     * Every operation goes through this remote service. It is set by the constructor and set to
     * null by destroy.
     */
    protected IMeetingService mService;
    /**
     * The caller's meeting listener. The service itself receives sMessageCallback, not this
     * object.
     */
    protected OnMeetingListener mListener;
    
    /**
     * Throws IllegalArgumentException when no service is given, then registers mServiceCallback
     * with it. If that registration raises RemoteException, the failure is only logged and the
     * controller is still created.
     */
    public MeetingController(DispatchController dispatchController, IMeetingService meetingService) {
        mCallController = (CallController) dispatchController.getECVoIPCallManager();
        this.mService = meetingService;
        if (meetingService == null) {
            throw new IllegalArgumentException("IMeetingService null");
        }

        try {
            mService.setCallback(mServiceCallback);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException setCallback ");
        }
    }

    /**
     * Forwards the RTP profile type as given; a RemoteException is logged and otherwise ignored.
     */
    @Override
    public void setRtpprofiletype(int profileType) {
        try {
            mService.setRtpprofiletype(profileType);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "setRtpprofiletype Exception:");
        }
    }

    /**
     * A null share string is converted by nullAsNil before it is sent. A RemoteException is
     * swallowed without logging.
     */
    @Override
    public void setShare(String share) {
        try {
            mService.setShare(ECSDKUtils.nullAsNil(share));
        } catch (RemoteException e) {
        }
    }

    /**
     * Returns the service's result unchanged, or -1 when the remote call fails.
     */
    @Override
    public int setLocalShareDevice(String device, boolean enable) {
        try {
            return mService.setLocalShareDevice(device, enable);
        } catch (RemoteException e) {
            return -1;
        }
    }

    /**
     * Rejects null params with 170002. It then rejects multi-video and shared meeting types with
     * 171005 when the CallController reports no video support. Otherwise it converts the params to
     * MeetingParams and sends the meeting type by its enum name. The listener is stored under the
     * meeting type, because no meeting number exists yet.
     */
    @Override
    public void createMultiMeetingByType(ECCreateMeetingParams params, ECMeetingType meetingType,
                                         OnCreateOrJoinMeetingListener listener) {

        if (params == null) {
            ECLogger.e(TAG, "create meeting error, params null");
            if (isCallbackAvailable(listener))
                listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(170002), null);
            return;
        }
        if (isNotSupportVideoRequest(meetingType)) {
            ECLogger.e(TAG, "create meeting error, not support video");
            if (isCallbackAvailable(listener))
                listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(171005), null);
            return;
        }
        MeetingParams meetingParams = MeetingParams.create(params);
        // When the caller left the voice mode unset, the request falls back to
        // ToneMode.ONLY_BACKGROUND.
        if (meetingParams.getVoiceMod() == null)
            meetingParams.setVoiceMod(ECCreateMeetingParams.ToneMode.ONLY_BACKGROUND);
        int error = -1;
        try {

            // Meeting types cross the service boundary as their enum constant names, so renaming a
            // constant changes what the service receives.
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.createMultiMeetingByType(meetingParams, meetingType.name()));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingType, listener))) {
                ECLogger.d(TAG, "create multi success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on createMultiMeetingByType");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(error), null);

    }

    /**
     * Needs both a meeting type and a non-empty meeting number. Failures pass the meeting number
     * back through onMeetingDismiss so the caller can match the result.
     */
    @Override
    public void deleteMultiMeetingByType(ECMeetingType meetingType, String meetingNo,
                                         OnDeleteMeetingListener listener) {
        if (meetingType == null || ECSDKUtils.isNullOrNil(meetingNo)) {
            ECLogger.e(TAG, "query meetings error ,meetingNo %s , meetingType %s", meetingNo, meetingType);
            if (isCallbackAvailable(listener))
                listener.onMeetingDismiss(ECSDKUtils.buildError(170002, "会议类型或者会议号为空"), meetingNo);
            return;
        }
        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.deleteMultiMeetingByType(meetingType.name(), meetingNo));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, meetingType, listener))) {
                ECLogger.d(TAG, "del multi meeting success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on deleteMultiMeetingByType");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onMeetingDismiss(ECSDKUtils.buildError(error), meetingNo);
    }

    /**
     * Needs a meeting type and a page match. The page, page size and sort order are read out of
     * pageMatch before the call. meetingNo is not checked and is passed on as given.
     */
    @Override
    public void listPageMultiMeetingsByType(String meetingNo, ECMeetingType meetingType, ECMeetingPageMatch pageMatch,
                                            OnListPageMeetingsListener<? extends ECMeeting> listener) {
        if (meetingType == null || pageMatch == null) {
            ECLogger.e(TAG, "query meetings error,meetingType null");
            if (isCallbackAvailable(listener))
                listener.onListAllMeetings(ECSDKUtils.buildError(170002, "会议类型或者会议号为空"), null, null);
            return;
        }
        int page = pageMatch.getPage();
        int pageSize = pageMatch.getPageSize();
        boolean asc = pageMatch.isAsc();
        int error = -1;
        try {
            // Paged and unpaged listing use the same service method; only the page arguments
            // differ.
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.listAllMultiMeetingsByType(meetingNo, meetingType.name(), page, pageSize, asc));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingType, listener))) {
                ECLogger.d(TAG, "query multi meetings success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on listAllMultiMeetingsByType");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onListAllMeetings(ECSDKUtils.buildError(error), null, null);
    }

    /**
     * Uses the same service call as the paged variant but always sends -1 for page and page size
     * and true for ascending. Failures call the two-argument onListAllMeetings.
     */
    @Override
    public void listAllMultiMeetingsByType(String meetingNo, ECMeetingType meetingType,
                                           OnListAllMeetingsListener<? extends ECMeeting> listener) {
        if (meetingType == null) {
            ECLogger.e(TAG, "query meetings error,meetingType null");
            if (isCallbackAvailable(listener))
                listener.onListAllMeetings(ECSDKUtils.buildError(170002, "会议类型或者会议号为空"), null);
            return;
        }
        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.listAllMultiMeetingsByType(meetingNo, meetingType.name(), -1, -1, true));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingType, listener))) {
                ECLogger.d(TAG, "query multi meetings success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on listAllMultiMeetingsByType");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onListAllMeetings(ECSDKUtils.buildError(error), null);
    }

    /**
     * Synchronous, unlike most methods here. It returns the service's answer, or false when the
     * type is null or the remote call fails.
     */
    @Override
    public boolean exitMeeting(ECMeetingType meetingType) {
        if (meetingType == null) {
            ECLogger.e(TAG, "exit meeting error,meetingType null");
            return false;
        }
        try {
            return mService.exitMeeting(meetingType.name());
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on exitMeeting");
            return false;
        }
    }

    /**
     * Requires a meeting type, a meeting number and the member to remove. The black flag is
     * forwarded unchanged. The callback entry keeps both meeting number and member, and failure
     * callbacks return the member id.
     */
    @Override
    public void removeMemberFromMultiMeetingByType(ECMeetingType meetingType, String meetingNo, String removeMember, boolean black,
                                                   OnRemoveMemberFromMeetingListener listener) {
        if (meetingType == null || ECSDKUtils.isNullOrNil(meetingNo) || ECSDKUtils.isNullOrNil(removeMember)) {
            ECLogger.e(TAG, "query meetings error ,meetingNo %s , meetingType %s , removeMember %s ", meetingNo, meetingType, removeMember);
            if (isCallbackAvailable(listener))
                listener.onRemoveMemberFromMeeting(ECSDKUtils.buildError(170002, "会议类型或者会议号为空"), removeMember);
            return;
        }
        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.removeMemberFromMultiMeetingByType(meetingType.name(), meetingNo, removeMember, black));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, removeMember, listener))) {
                ECLogger.d(TAG, "del multi meeting member success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on removeMemberFromMultiMeetingByType");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onRemoveMemberFromMeeting(ECSDKUtils.buildError(error), removeMember);
    }

    /**
     * Requires a meeting number and type; any failure reports a null member list.
     */
    @Override
    public void queryMeetingMembersByType(String meetingNo, ECMeetingType meetingType,
                                          OnQueryMeetingMembersListener<? extends ECMeetingMember> listener) {
        if (ECSDKUtils.isNullOrNil(meetingNo) || meetingType == null) {
            ECLogger.e(TAG, "query meeting members error, meetingNo %s , meetingType %s", meetingNo, meetingType);
            if (isCallbackAvailable(listener))
                listener.onQueryMeetingMembers(ECSDKUtils.buildError(170002, "会议类型或者会议号为空"), null);
            return;
        }
        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.queryMeetingMembersByType(meetingNo, meetingType.name()));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, meetingType, listener))) {
                ECLogger.d(TAG, "query meeting members success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on queryMeetingMembersByType");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onQueryMeetingMembers(ECSDKUtils.buildError(error), null);
    }

    /**
     * Only null is rejected for members; an empty array still reaches the service. The listener is
     * stored under the meeting number.
     */
    @Override
    public void inviteMembersJoinToMeeting(String meetingNo, String[] members,
                                           boolean isVoice, OnInviteMembersJoinToMeetingListener listener) {
        if (ECSDKUtils.isNullOrNil(meetingNo) || members == null) {
            ECLogger.e(TAG, "invite meeting member error, meetingNo %s , members %s", meetingNo, members);
            if (isCallbackAvailable(listener))
                listener.onInviteMembersJoinToMeeting(ECSDKUtils.buildError(170002), meetingNo);
            return;
        }
        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.inviteMembersJoinToMeeting(meetingNo, members, isVoice));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, listener))) {
                ECLogger.d(TAG, "invite members success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on inviteMembersJoinToMeeting");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onInviteMembersJoinToMeeting(ECSDKUtils.buildError(error), meetingNo);
    }

    /**
     * Same checks as the basic overload, but calls the service's AddExtra variant. The nickname,
     * app data and user data are forwarded without validation.
     */
    @Override
    public void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isVoice, String nickName,
                                           String appData, String userData, OnInviteMembersJoinToMeetingListener listener) {
        if (ECSDKUtils.isNullOrNil(meetingNo) || members == null) {
            ECLogger.e(TAG, "invite meeting member error, meetingNo %s , members %s", meetingNo, members);
            if (isCallbackAvailable(listener))
                listener.onInviteMembersJoinToMeeting(ECSDKUtils.buildError(170002), meetingNo);
            return;
        }
        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.inviteMembersJoinToMeetingAddExtra(meetingNo, members, isVoice, nickName, appData, userData));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, listener))) {
                ECLogger.d(TAG, "invite members success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on inviteMembersJoinToMeeting");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onInviteMembersJoinToMeeting(ECSDKUtils.buildError(error), meetingNo);
    }

    /**
     * Adds speak and listen flags and calls the service's After variant. Validation and error
     * reporting match the other invite overloads.
     */
    @Override
    public void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isVoice, boolean speak,
                                           boolean listen, String nickName, String appData, String userData,
                                           OnInviteMembersJoinToMeetingListener listener) {
        if (ECSDKUtils.isNullOrNil(meetingNo) || members == null) {
            ECLogger.e(TAG, "invite meeting member error, meetingNo %s , members %s", meetingNo, members);
            if (isCallbackAvailable(listener))
                listener.onInviteMembersJoinToMeeting(ECSDKUtils.buildError(170002), meetingNo);
            return;
        }
        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.inviteMembersJoinToMeetingAfter(meetingNo, members, isVoice, speak, listen, nickName, appData, userData));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, listener))) {
                ECLogger.d(TAG, "invite members success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on inviteMembersJoinToMeeting");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onInviteMembersJoinToMeeting(ECSDKUtils.buildError(error), meetingNo);
    }

    @Override
    public void inviteMembersJoinToVoiceMeeting(String meetingNo, String[] members,
                                                boolean isVoice, OnInviteMembersJoinToMeetingListener listener) {
        // Delegates to the four-argument invite, so voice-meeting invites follow exactly the same
        // validation and service call.
        inviteMembersJoinToMeeting(meetingNo, members, isVoice, listener);
    }

    /**
     * Requires a meeting number and type. The password is forwarded without a check. Video-type
     * joins are refused with 171005 when video is unsupported, just as in
     * createMultiMeetingByType.
     */
    @Override
    public void joinMeetingByType(String meetingNo, String meetingPwd, ECMeetingType meetingType,
                                  OnCreateOrJoinMeetingListener listener) {
        if (ECSDKUtils.isNullOrNil(meetingNo) || meetingType == null) {
            ECLogger.e(TAG, "join meeting error, meetingNo %s , meetingType %s", meetingNo, meetingType);
            if (isCallbackAvailable(listener))
                listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(170002), null);
            return;
        }
        if (isNotSupportVideoRequest(meetingType)) {
            ECLogger.e(TAG, "join meeting error, not support video");
            if (isCallbackAvailable(listener))
                listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(171005), null);
            return;
        }
        // No initial value is needed because both the try and the catch assign error before its
        // single use.
        int error;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.joinMeetingByType(meetingNo, meetingPwd, meetingType.name()));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, meetingType, listener))) {
                ECLogger.d(TAG, "join multi success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on joinMeetingByType");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(error), null);
    }

    /**
     * mListener is assigned before the remote call, so it stays set even if registering
     * sMessageCallback fails. A null listener still leads to sMessageCallback being registered.
     */
    @Override
    public void setOnMeetingListener(OnMeetingListener listener) {
        try {
            mListener = listener;
            mService.setOnMeetingListener(sMessageCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on set MeetingListener");
        }
    }

    /**
     * Every one of account, displayView, meetingNo and ip must be non-empty and port must be
     * positive. For example, port 0 skips the service entirely and returns -1. On success the view
     * is bound under the account before the request is sent, and the listener replaces
     * mRequestCallback. The service's return code is passed through; a RemoteException gives
     * 170013.
     */
    @Override
    public int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, View displayView,
                                                String ip, int port, OnMemberVideoFrameChangedListener listener) {
        if (!ECSDKUtils.isNullOrNil(account) && displayView != null && !ECSDKUtils.isNullOrNil(meetingNo)
                && !ECSDKUtils.isNullOrNil(ip) && port > 0) {
            try {
                changeDisplayView(account, displayView);
                this.mRequestCallback = listener;
                return mService.requestMemberVideoInVideoMeeting(meetingNo, meetingPwd, account, ip, port);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on resetVideoMeetingWindow");
                return 170013;
            }
        }
        ECLogger.e(TAG,
                "request member video error meetingNo %s ,meetingPwd %s ,account %s , displayView %s ,ip %s ,port %d",
                meetingNo, meetingPwd, account, displayView, ip, port);
        return -1;
    }

    /**
     * Same checks and ordering as the plain overload. cryptKey and cryptType are forwarded
     * unchecked to the encrypted service call.
     */
    @Override
    public int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, View displayView,
                                                String ip, int port, String cryptKey, String cryptType,
                                                OnMemberVideoFrameChangedListener listener) {
        if (!ECSDKUtils.isNullOrNil(account) && displayView != null && !ECSDKUtils.isNullOrNil(meetingNo)
                && !ECSDKUtils.isNullOrNil(ip) && port > 0) {
            try {
                changeDisplayView(account, displayView);
                this.mRequestCallback = listener;
                return mService.requestMemberVideoInVideoMeetingCry(meetingNo, meetingPwd, account, ip, port, cryptKey, cryptType);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on resetVideoMeetingWindow");
                return 170013;
            }
        }
        ECLogger.e(TAG,
                "request member video error meetingNo %s ,meetingPwd %s ,account %s , displayView %s ,ip %s ,port %d",
                meetingNo, meetingPwd, account, displayView, ip, port);
        return -1;
    }

    /**
     * Same checks, but the view is bound under account plus viewSuffix and the service receives
     * both the plain account and that combined id. For example, account "1001" with suffix "b"
     * binds to "1001b", while a null suffix yields "1001null" under Java string concatenation.
     */
    @Override
    public int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, String viewSuffix,
                                                View displayView, String ip, int port, String cryptKey, String cryptType,
                                                OnMemberVideoFrameChangedListener listener) {
        if (!ECSDKUtils.isNullOrNil(account) && displayView != null && !ECSDKUtils.isNullOrNil(meetingNo)
                && !ECSDKUtils.isNullOrNil(ip) && port > 0) {
            try {
                // the display view is registered under the account joined with the view suffix
                String viewAccount = account + viewSuffix;
                changeDisplayView(account + viewSuffix, displayView);
                this.mRequestCallback = listener;
                return mService.requestMemberVideoInVideoMeetingCryUseSpecifyView(meetingNo, meetingPwd, account,
                        viewAccount, ip, port, cryptKey, cryptType);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on resetVideoMeetingWindow");
                return 170013;
            }
        }
        ECLogger.e(TAG,
                "request member video error meetingNo %s ,meetingPwd %s ,account %s , displayView %s ,ip %s ,port %d",
                meetingNo, meetingPwd, account, displayView, ip, port);
        return -1;
    }

    /**
     * Only account and meeting number are checked. The listener replaces mCancelCallback, and the
     * service's code is returned directly.
     */
    @Override
    public int cancelRequestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account,
                                                      OnMemberVideoFrameChangedListener listener) {
        if (!ECSDKUtils.isNullOrNil(account) && !ECSDKUtils.isNullOrNil(meetingNo)) {
            try {
                this.mCancelCallback = listener;
                return mService.cancelRequestMemberVideoInVideoMeeting(meetingNo, meetingPwd, account);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on resetVideoMeetingWindow");
                return 170013;
            }
        }
        ECLogger.e(TAG, "cancel member video error meetingNo %s ,meetingPwd %s ,account %s ", meetingNo, meetingPwd, account);
        return -1;
    }

    /**
     * Checks the same two values as cancelRequestMemberVideoInVideoMeeting. ip and port are
     * forwarded without the checks that the request methods apply.
     */
    @Override
    public int cancelRequestMemberShareVideoInVideoMeeting(String meetingNo, String meetingPwd, String account,
                                                           String ip, int port, OnMemberVideoFrameChangedListener listener) {
        if (!ECSDKUtils.isNullOrNil(account) && !ECSDKUtils.isNullOrNil(meetingNo)) {
            try {
                this.mCancelCallback = listener;
                return mService.cancelRequestMemberShareVideoInVideoMeeting(meetingNo, meetingPwd, account, ip, port);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on resetVideoMeetingWindow");
                return 170013;
            }
        }
        ECLogger.e(TAG, "cancel member video error meetingNo %s ,meetingPwd %s ,account %s ", meetingNo, meetingPwd, account);
        return -1;
    }

    /**
     * Rebinds a view for an account without contacting the service. It returns 0 whenever both
     * arguments pass; the boolean from changeDisplayView is not consulted.
     */
    @Override
    public int resetVideoMeetingWindow(String account, View displayView) {
        if (!ECSDKUtils.isNullOrNil(account) && displayView != null) {
            changeDisplayView(account, displayView);
            return 0;
        }
        ECLogger.e(TAG, "reset video meeting window error account %s , displayView %s ", account, displayView);
        return -1;
    }

    /**
     * Calls controlIntercomMic with true. The release method calls the same service method with
     * false.
     */
    @Override
    public void controlMicInInterPhoneMeeting(String meetingNo, OnControlMicInInterPhoneListener listener) {
        if (ECSDKUtils.isNullOrNil(meetingNo)) {
            ECLogger.e(TAG, "control Inter phone mic error ,meetingNo null ");
            if (isCallbackAvailable(listener))
                listener.onControlMicState(ECSDKUtils.buildError(170002), null);
            return;
        }
        int error = -1;
        try {
            // The listener is stored under the meeting number and answered later through
            // CallBackMgr.
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.controlIntercomMic(true, meetingNo));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, listener))) {
                ECLogger.d(TAG, "control inter phone mic success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on controlMicInInterPhoneMeeting");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onControlMicState(ECSDKUtils.buildError(error), meetingNo);
    }

    /**
     * Release path of the intercom mic. Failures use onReleaseMicState, which carries no meeting
     * number.
     */
    @Override
    public void releaseMicInInterPhoneMeeting(String meetingNo, OnReleaseMicInInterPhoneListener listener) {
        if (ECSDKUtils.isNullOrNil(meetingNo)) {
            ECLogger.e(TAG, "control Inter phone mic error ,meetingNo null ");
            if (isCallbackAvailable(listener))
                listener.onReleaseMicState(ECSDKUtils.buildError(170002, "会议类型或者会议号为空"));
            return;
        }
        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.controlIntercomMic(false, meetingNo));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, listener))) {
                ECLogger.d(TAG, "release inter phone mic success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on releaseMicInInterPhoneMeeting");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onReleaseMicState(ECSDKUtils.buildError(error));
    }
    
    /**
     * Uses the same service call as deleteMultiMeetingByType, with the type fixed to
     * MEETING_INTERCOM. An empty meeting number is rejected without logging.
     */
    @Override
    public void deleteInterPhoneMeeting(String meetingNo, OnDeleteMeetingListener listener) {
        if (ECSDKUtils.isNullOrNil(meetingNo)) {
            if (isCallbackAvailable(listener))
                listener.onMeetingDismiss(ECSDKUtils.buildError(170002, "会议类型或者会议号为空"), meetingNo);
            return;
        }

        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.deleteMultiMeetingByType(ECMeetingType.MEETING_INTERCOM.name(), meetingNo));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, ECMeetingType.MEETING_INTERCOM, listener))) {
                ECLogger.d(TAG, "del multi meeting success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on deleteInterphone");
            error = 170013;
        }

        if (isCallbackAvailable(listener))
            listener.onMeetingDismiss(ECSDKUtils.buildError(error), meetingNo);
    }
    
    /**
     * The tone mode is sent as its ordinal plus one, so its first constant becomes 1, and the
     * voice flag is always true. Only null is rejected for members.
     */
    @Override
    public void createInterPhoneMeeting(String[] members, ECCreateMeetingParams.ToneModeInterPhone toneMode,
                                        OnCreateOrJoinMeetingListener listener) {
        if (members == null) {
            ECLogger.e(TAG, "create Inter phone error ,members null ");
            if (isCallbackAvailable(listener))
                listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(170002, "会议成员为空"), null);
            return;
        }
        int error = -1;
        try {
            // The callback entry carries MEETING_INTERCOM, since no meeting number exists before
            // creation.
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.createInterPhoneMeeting(members, toneMode.ordinal() + 1, true));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(ECMeetingType.MEETING_INTERCOM, listener))) {
                ECLogger.d(TAG, "create inter phone success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on createInterPhoneMeeting");
            error = 170013;
        }

        if (isCallbackAvailable(listener))
            listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(error), null);
    }

    /**
     * Sends 2 in the tone-mode position, which matches what the other overloads send for a tone
     * mode with ordinal 1. The voice flag is true.
     */
    @Override
    public void createInterPhoneMeeting(String[] members, OnCreateOrJoinMeetingListener listener) {
        if (members == null) {
            ECLogger.e(TAG, "create Inter phone error ,members null ");
            if (isCallbackAvailable(listener))
                listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(170002, "会议成员为空"), null);
            return;
        }

        int error = -1;
        try {
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.createInterPhoneMeeting(members, 2, true));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(ECMeetingType.MEETING_INTERCOM, listener))) {
                ECLogger.d(TAG, "create inter phone success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on createInterPhoneMeeting");
            error = 170013;
        }

        if (isCallbackAvailable(listener))
            listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(error), null);
    }

    /**
     * Same as the tone-mode overload, except the voice flag comes from the caller instead of being
     * fixed to true.
     */
    @Override
    public void createInterPhoneMeeting(String[] members, ECCreateMeetingParams.ToneModeInterPhone toneMode, boolean voice, OnCreateOrJoinMeetingListener listener) {
        if (members == null) {
            ECLogger.e(TAG, "create Inter phone error ,members null ");
            if (isCallbackAvailable(listener))
                listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(170002, "会议成员为空"), null);
            return;
        }
        int error = -1;
        try {
            // Same ordinal-plus-one mapping as the other overloads; a tone mode with ordinal 0 is
            // sent as 1.
            int value = toneMode.ordinal() + 1;
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.createInterPhoneMeeting(members, value, voice));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(ECMeetingType.MEETING_INTERCOM, listener))) {
                ECLogger.d(TAG, "create inter phone success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on createInterPhoneMeeting");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(error), null);
    }

    /**
     * Checks the account, then its user id, then the meeting number, each in turn. Every failed
     * check reports 170002 with the meeting number. The account's isVoip flag goes to the service
     * alongside the user id.
     */
    @Override
    public void setMemberSpeakListen(ECVoipAccount account, ECSpeakListenType type, String meetingNo, ECMeetingType meetingType,
                                     OnSetMemberSpeakListenListener listener) {
        if (account == null) {
            ECLogger.e(TAG, "setMemberSpeakListen found account is null");
            if (isCallbackAvailable(listener))
                listener.onSetMemberSpeakListenResult(ECSDKUtils.buildError(
                        170002), meetingNo);
            return;
        }

        String userId = account.getAccount();
        if (ECSDKUtils.isNullOrNil(userId)) {
            ECLogger.e(TAG, "setMemberSpeakListen found userId is null");
            if (isCallbackAvailable(listener))
                listener.onSetMemberSpeakListenResult(ECSDKUtils.buildError(
                        170002), meetingNo);
            return;
        }

        if (ECSDKUtils.isNullOrNil(meetingNo)) {
            ECLogger.e(TAG, "setMemberSpeakListen found meetingnum is null");
            if (isCallbackAvailable(listener))
                listener.onSetMemberSpeakListenResult(ECSDKUtils.buildError(
                        170002), meetingNo);
            return;
        }
        // shared meetings map to internal type 6, the others to their position starting at 1
        int internalMeetingType;
        if (meetingType == ECMeetingType.MEETING_SHARED)
            internalMeetingType = 6;
        else
            internalMeetingType = meetingType.ordinal() + 1;


        int error = -1;
        try {
            // The speak/listen type also crosses as ordinal plus one; for example, its third
            // constant is sent as 3. A non-shared meeting type with ordinal 2 is likewise sent as
            // 3.
            RetValueSerialNumber serialNumber = RetValueSerialNumber.from(mService.setMemberSpeakListen(userId,
                    type.ordinal() + 1, meetingNo, internalMeetingType, account.isVoip()));
            if (CallBackMgr.putServiceCallback(serialNumber, new CallBackMgr.ServiceCallbackEntry(meetingNo, listener))) {
                ECLogger.d(TAG, "setMemberSpeakListen success serialNumber %d ", serialNumber.getSerialNum());
                return;
            }
            error = serialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setMemberSpeakListen");
            error = 170013;
        }
        if (isCallbackAvailable(listener))
            listener.onSetMemberSpeakListenResult(ECSDKUtils.buildError(error), meetingNo);
    }
    
    /**
     * Unregisters mServiceCallback and clears the service's meeting listener before setting
     * mService to null. If either remote call throws, mService keeps its reference, but the local
     * listener fields are cleared in every case.
     */
    public void destroy() {
        if(mService != null) {
            try {
                mService.unregisterCallback(mServiceCallback);
                mService.setOnMeetingListener(null);
                mService = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        mRequestCallback = null;
        mCancelCallback = null;
        mListener = null;

    }

    /**
     * Every listener callback here is guarded by this check. A null listener is logged, and the
     * result is not delivered.
     */
    private boolean isCallbackAvailable(IListener listener) {
        if (listener == null) {
            ECLogger.e(TAG, "notify ui error , listener null");
            return false;
        }
        return true;
    }


    /**
     * The callId parameter receives whatever id the caller binds under: an account, a caller code
     * or an account with a suffix. Views that ECOpenGlView.UseOpenGL2 accepts are cast and bound
     * through the GL setter; all others use setDisplayView. The render is then reset for the same
     * id. Returns false only when there is no CallController.
     */
    private boolean changeDisplayView(String callId, View localSurfaceView) {
        if (mCallController == null) {
            ECLogger.e(TAG, "CallController null");
            return false;
        }
        if (ECOpenGlView.UseOpenGL2(localSurfaceView)) {
            mCallController.setGLDisplayView(callId, (ECOpenGlView) localSurfaceView);
        } else {
            mCallController.setDisplayView(callId, localSurfaceView);
        }
        mCallController.resetSurfaceRender(callId);
        return true;
    }

    /**
     * True only for MEETING_MULTI_VIDEO or MEETING_SHARED when the CallController reports no video
     * support. Every other type, including null, yields false.
     */
    private boolean isNotSupportVideoRequest(ECMeetingType meetingType) {
        boolean isNotSupport = (meetingType == ECMeetingType.MEETING_MULTI_VIDEO
                || meetingType == ECMeetingType.MEETING_SHARED) && !mCallController
                .isSupportVideo();
        return isNotSupport;
    }

    /**
     * Single-slot holders for the member-video listeners. The request overloads set
     * mRequestCallback, the two cancel methods set mCancelCallback, and destroy clears both.
     */
    OnMemberVideoFrameChangedListener mRequestCallback;
    OnMemberVideoFrameChangedListener mCancelCallback;
}
