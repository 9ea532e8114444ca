/*
 * Receives meeting-service results through the IMeetingServiceCallback.Stub methods and hands each
 * one to an app listener on the UI thread. Most methods look up the entry that CallBackMgr holds
 * for the given serial number and check that its listener has the type the result needs. They then
 * post the call through ECHandlerHelper.postRunnOnUI, turning the integer code into an error
 * object with ECSDKUtils.buildError. Member video frame and onResult results have no serial
 * lookup; they read listener fields of the enclosing MeetingController instead. A missing entry or
 * a listener of the wrong type is logged and the result is dropped.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.core.QueryResult;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

/**
 * Every override runs on whatever thread calls the stub, so no listener is invoked directly; each
 * call is wrapped in a Runnable that captures final copies of the arguments.
 */
class MeetingController$1 extends IMeetingServiceCallback.Stub {
    /**
     * Enclosing controller; its mRequestCallback, mCancelCallback and onThirdMemberVideoListener
     * fields are read when a result arrives, not when this object is built.
     */
    final MeetingController this$0;

    /**
     * Picks the member video listener by direction: true returns mRequestCallback, false returns
     * mCancelCallback. Either field may be null, which the caller checks.
     */
    private ECMeetingManager.OnMemberVideoFrameChangedListener getCallback(boolean isRequest) {
        if (isRequest) {
            return this.this$0.mRequestCallback;
        }
        return this.this$0.mCancelCallback;
    }

    MeetingController$1(MeetingController this$0) {
        this.this$0 = this$0;
    }

    /**
     * First filter for intercom mic results: it accepts either mic listener type, and
     * onIntercomMicState then picks the specific one from the isForbidden flag.
     */
    private boolean isInterPhoneCallback(IListener listener) {
        return (listener instanceof ECMeetingManager.OnControlMicInInterPhoneListener) || (listener instanceof ECMeetingManager.OnReleaseMicInInterPhoneListener);
    }

    /**
     * Only logs the serial number and changes no state. Some handlers call it after posting; the
     * query, self-video and speak-listen handlers never do.
     */
    private void notifyCallback(int serialNumber) {
        ECLogger.d(MeetingController.TAG, "notify UI success serialNum %s", Integer.valueOf(serialNumber));
    }

    private boolean isSelfVideoFrameCallback(IListener listener) {
        return listener instanceof ECMeetingManager.OnSelfVideoFrameChangedListener;
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onDataResult(final boolean isRequest, final int code, int serialNumber) {
        // The serial number links this result to the listener stored when the request was sent; an
        // unknown number yields null.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        // The instanceof test also rejects a null listener, and the cast on the next statement
        // depends on it passing.
        if (entry == null || !(entry.listener instanceof ECMeetingManager.OnScreenVideoChangedListener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback %s ", entry);
            return;
        }
        final ECMeetingManager.OnScreenVideoChangedListener listener = (ECMeetingManager.OnScreenVideoChangedListener) entry.listener;
        // Posting rather than calling keeps listener code on the UI thread; the error object is
        // built inside run, on that thread.
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onScreenResult(isRequest, ECSDKUtils.buildError(code));
            }
        });
        notifyCallback(serialNumber);
    }

    /**
     * Casts without checking, so the caller must already have confirmed the listener is an
     * OnControlMicInInterPhoneListener or a ClassCastException follows.
     */
    private void postControlIntercomMic(CallBackMgr.ServiceCallbackEntry entry, final int statusCode, final String callerNumber) {
        final ECMeetingManager.OnControlMicInInterPhoneListener callback = (ECMeetingManager.OnControlMicInInterPhoneListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                callback.onControlMicState(ECSDKUtils.buildError(statusCode), callerNumber);
            }
        });
    }

    /**
     * Same precondition as the control helper: the listener must already be known to be an
     * OnReleaseMicInInterPhoneListener.
     */
    private void postReleaseIntercomMic(CallBackMgr.ServiceCallbackEntry entry, final int statusCode) {
        final ECMeetingManager.OnReleaseMicInInterPhoneListener callback = (ECMeetingManager.OnReleaseMicInInterPhoneListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                callback.onReleaseMicState(ECSDKUtils.buildError(statusCode));
            }
        });
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onIntercomMicState(int serialNumber, int errorCode, boolean isForbidden, String callerNumber) {
        // A mic result is delivered only when the flag and the listener agree. For example
        // isForbidden true with a control listener posts onControlMicState with callerNumber;
        // isForbidden false with a release listener posts onReleaseMicState without it;
        // isForbidden true with a release listener reaches the final branch and is only logged.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry == null || !isInterPhoneCallback(entry.listener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback null");
        } else if (isForbidden && (entry.listener instanceof ECMeetingManager.OnControlMicInInterPhoneListener)) {
            postControlIntercomMic(entry, errorCode, callerNumber);
            notifyCallback(serialNumber);
        } else if (!isForbidden && (entry.listener instanceof ECMeetingManager.OnReleaseMicInInterPhoneListener)) {
            postReleaseIntercomMic(entry, errorCode);
            notifyCallback(serialNumber);
        } else {
            ECLogger.e(MeetingController.TAG, "notify UI error serialNum %s", Integer.valueOf(serialNumber));
        }
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onMeetingInvite(int serialNumber, final int errorCode, final String meetingNumber) {
        // Invite results go only to an OnInviteMembersJoinToMeetingListener; the meeting number is
        // passed through unchanged.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry == null || !(entry.listener instanceof ECMeetingManager.OnInviteMembersJoinToMeetingListener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback %s ", entry);
            return;
        }
        final ECMeetingManager.OnInviteMembersJoinToMeetingListener listener = (ECMeetingManager.OnInviteMembersJoinToMeetingListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onInviteMembersJoinToMeeting(ECSDKUtils.buildError(errorCode), meetingNumber);
            }
        });
        notifyCallback(serialNumber);
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onMeetingMemberRemove(int serialNumber, final int errorCode, final String meetingNumber) {
        // Removal results go only to an OnRemoveMemberFromMeetingListener registered under this
        // serial number.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry == null || !(entry.listener instanceof ECMeetingManager.OnRemoveMemberFromMeetingListener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback %s ", entry);
            return;
        }
        final ECMeetingManager.OnRemoveMemberFromMeetingListener listener = (ECMeetingManager.OnRemoveMemberFromMeetingListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onRemoveMemberFromMeeting(ECSDKUtils.buildError(errorCode), meetingNumber);
            }
        });
        notifyCallback(serialNumber);
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onMeetingOver(int serialNumber, final int errorCode, final String meetingNumber) {
        // A meeting-over result is reported as onMeetingDismiss on an OnDeleteMeetingListener.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry == null || !(entry.listener instanceof ECMeetingManager.OnDeleteMeetingListener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback %s ", entry);
            return;
        }
        final ECMeetingManager.OnDeleteMeetingListener listener = (ECMeetingManager.OnDeleteMeetingListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onMeetingDismiss(ECSDKUtils.buildError(errorCode), meetingNumber);
            }
        });
        notifyCallback(serialNumber);
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onMeetingStart(int serialNumber, final int errorCode, final String meetingNo) {
        // Both creating and joining report here, through the single OnCreateOrJoinMeetingListener
        // type.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry == null || !(entry.listener instanceof ECMeetingManager.OnCreateOrJoinMeetingListener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback %s ", entry);
            return;
        }
        final ECMeetingManager.OnCreateOrJoinMeetingListener listener = (ECMeetingManager.OnCreateOrJoinMeetingListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onCreateOrJoinMeeting(ECSDKUtils.buildError(errorCode), meetingNo);
            }
        });
        notifyCallback(serialNumber);
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onObtainMemberVideoFrame(final int errorCode, final boolean isRequest, final String meetingNumber, final String account) {
        // No serial number is involved: the listener is the controller field for the request or
        // cancel direction, read at the moment the result arrives.
        ECMeetingManager.OnMemberVideoFrameChangedListener callback = getCallback(isRequest);
        if (callback == null) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback null");
            return;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final ECMeetingManager.OnMemberVideoFrameChangedListener lis = callback;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                lis.onMemberVideoFrameChanged(isRequest, ECSDKUtils.buildError(errorCode), meetingNumber, account);
            }
        });
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onQueryMeetingMembers(int serialNumber, final int errorCode, QueryResult result) {
        // Only OnQueryMeetingMembersListener entries are accepted; unlike the start and invite
        // paths, no notifyCallback log follows a successful post.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry == null || !(entry.listener instanceof ECMeetingManager.OnQueryMeetingMembersListener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback %s ", entry);
            return;
        }
        // A null QueryResult is passed on as a null list rather than an empty one, so the listener
        // must handle null.
        final List list = result != null ? result.getValue() : null;
        final ECMeetingManager.OnQueryMeetingMembersListener listener = (ECMeetingManager.OnQueryMeetingMembersListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onQueryMeetingMembers(ECSDKUtils.buildError(errorCode), list);
            }
        });
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onQueryMeetings(int serialNumber, final int errorCode, final List<ECMeeting> meetings) {
        // The meetings list is forwarded as received, including null, to onListAllMeetings.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry == null || !(entry.listener instanceof ECMeetingManager.OnListAllMeetingsListener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback %s ", entry);
            return;
        }
        final ECMeetingManager.OnListAllMeetingsListener listener = (ECMeetingManager.OnListAllMeetingsListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onListAllMeetings(ECSDKUtils.buildError(errorCode), meetings);
            }
        });
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onQueryVoiceMeetingMembers(int serialNumber, final int errorCode, QueryResult result) {
        // Voice meeting member queries use the same listener type and method as
        // onQueryMeetingMembers, so both results reach onQueryMeetingMembers.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry == null || !(entry.listener instanceof ECMeetingManager.OnQueryMeetingMembersListener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback %s ", entry);
            return;
        }
        // Same null rule as the general member query: no result means a null members list.
        final List members = result != null ? result.getValue() : null;
        final ECMeetingManager.OnQueryMeetingMembersListener listener = (ECMeetingManager.OnQueryMeetingMembersListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onQueryMeetingMembers(ECSDKUtils.buildError(errorCode), members);
            }
        });
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onResult(final int state) {
        // The null check runs inside the Runnable, so it tests the listener field as it is when
        // the UI thread runs the task, not when the result arrived; a listener cleared in between
        // gets nothing.
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (this$0.onThirdMemberVideoListener != null) {
                    this$0.onThirdMemberVideoListener.onResult(ECSDKUtils.buildError(state));
                }
            }
        });
        ECLogger.e(MeetingController.TAG, "onResult call ui error ");
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onSelfVideoFrameChanged(int serial, final int errorCode, final boolean turnOn) {
        // Only an OnSelfVideoFrameChangedListener is accepted; turnOn is handed back so the
        // listener knows which change the code refers to.
        CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serial);
        if (entry == null || !isSelfVideoFrameCallback(entry.listener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback null");
            return;
        }
        final ECMeetingManager.OnSelfVideoFrameChangedListener listener = (ECMeetingManager.OnSelfVideoFrameChangedListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onSelfVideoFrameChanged(turnOn, ECSDKUtils.buildError(errorCode));
            }
        });
    }

    @Override // com.yuntongxun.ecsdk.core.service.IMeetingServiceCallback
    public void onSetMemberSpeakListen(int serialNumber, final int statusCode) {
        // Final because the Runnable reads entry.arg later on the UI thread, so it is the same
        // entry object that was looked up here.
        final CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNumber);
        if (entry == null || !(entry.listener instanceof ECMeetingManager.OnSetMemberSpeakListenListener)) {
            ECLogger.e(MeetingController.TAG, "notify ui error , callback %s ", entry);
            return;
        }
        final ECMeetingManager.OnSetMemberSpeakListenListener listener = (ECMeetingManager.OnSetMemberSpeakListenListener) entry.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // entry.arg is whatever value was stored with the callback entry and is returned
                // to the listener along with the error.
                listener.onSetMemberSpeakListenResult(ECSDKUtils.buildError(statusCode), entry.arg);
            }
        });
    }
}
