/*
 * Receives meeting and conference events over Binder as an IShareMeetingRPCCallback stub and fans
 * each one out to the remote callbacks that ShareMeetingProxyImpl keeps in its RemoteCallbackList.
 * Each event method wraps its arguments in a ShareMeetingProxyImpl.ServiceCallbackWrapper whose
 * call replays the same method on one listener, then passes that wrapper to broadcastCallback,
 * which walks the list. The only shared state is ShareMeetingProxyImpl.sInatance and its
 * mCallbackList, read afresh for every event. Events that arrive while that instance is null are
 * dropped.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

/**
 * Holds no fields of its own; all routing state is taken from ShareMeetingProxyImpl at the moment
 * each event arrives.
 */
class ShareMeetingCallback extends IShareMeetingRPCCallback.Stub {

    // Hands the call to every remote callback registered with the proxy.
    private synchronized void broadcastCallback(ShareMeetingProxyImpl.ServiceCallbackWrapper callbackWrapper) {
        // The proxy and its list are read on every call rather than cached, so a replaced or
        // cleared sInatance takes effect from the next event. With no instance, or an instance
        // whose list is null, the method returns without delivering anything.
        RemoteCallbackList<IShareMeetingRPCCallback> callbacks = ShareMeetingProxyImpl.sInatance == null ? null : ShareMeetingProxyImpl.sInatance.mCallbackList;
        if (callbacks != null) {
            ECLogger.d(ShareMeetingProxyImpl.TAG, "broadcastCallback -- IShareMeetingRPCCallback");
            // beginBroadcast snapshots the registered callbacks and returns their count, and only
            // one broadcast may be open at a time. The synchronized modifier keeps two events
            // arriving on this object from interleaving their begin and finish calls. While the
            // lock is held, every other event on this object waits for the whole loop to finish.
            int N = callbacks.beginBroadcast();
            try {
                // Listeners are visited in snapshot order, from index 0 to N-1. With N of zero the
                // body never runs, but finishBroadcast still does.
                for (int i = 0; i < N; i++) {
                    // Each listener gets its own try so a failure stays local: with N = 3 and the
                    // second listener throwing, the error is logged and the third listener still
                    // receives the event.
                    try {
                        callbackWrapper.call(callbacks.getBroadcastItem(i));
                    } catch (RemoteException e) {
                        // A RemoteException from one listener is logged and skipped rather than
                        // rethrown, so the binder caller of the event method never sees it.
                        ECLogger.printErrStackTrace(ShareMeetingProxyImpl.TAG, e, "Caught RuntimeException in broadcast", e);
                    } catch (RuntimeException e2) {
                        // Runtime failures while replaying the event are handled the same way, so
                        // one listener cannot abort delivery to the others.
                        ECLogger.printErrStackTrace(ShareMeetingProxyImpl.TAG, e2, "Caught RuntimeException in broadcast", e2);
                    }
                }
            } finally {
                // This sits in finally so the broadcast is closed even if something escapes the
                // per-item catches, such as an Error. A broadcast left open would make the next
                // beginBroadcast throw IllegalStateException.
                callbacks.finishBroadcast();
            }
        }
    }

    @Override
    public void onMemberJoinConference(final int reason, final int pager, final String confRoom) {
        // The parameters are final so the anonymous wrapper can capture them. One wrapper is built
        // per event and replayed for every listener in the snapshot with the same reason, pager
        // and confRoom.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onMemberJoinConference(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onMemberQuitConference(final int reason, final int pager, final String confRoom) {
        // Member-quit events take the same fan-out path, with the arguments passed through
        // untouched and in the order received.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onMemberQuitConference(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onUpdateConferenceMember(final int reason, final int pager, final String confRoom) {
        // Member-update events reach each listener with the identical reason, pager and confRoom
        // triple.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onUpdateConferenceMember(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceMemberInfo(final int reason, final int pager, final String confRoom) {
        // Single-member info results are relayed without inspection; reason, pager and confRoom,
        // including a null confRoom, are not checked here.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceMemberInfo(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceMemberInfoList(final int reason, final int pager, final String confRoom) {
        // The member list result is relayed as-is, and any parsing of the confRoom string is left
        // to the listeners.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceMemberInfoList(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetHistoryConferenceMemberInfoList(final int reason, final int pager, final String confRoom) {
        // History member list results follow the same path; one wrapper instance serves every
        // registered listener.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetHistoryConferenceMemberInfoList(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceInviteMember(final int reason, final int pager, final String confRoom) {
        // Invite results are forwarded exactly as received, including whatever reason value the
        // sender supplied.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceInviteMember(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceKickoutMember(final int reason, final int pager, final String confRoom) {
        // Kick-out results use the same three-argument relay with no filtering.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceKickoutMember(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceMediaControl(final int reason, final int pager, final String confRoom) {
        // Media control results are broadcast unchanged to every listener.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceMediaControl(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceRecord(final int reason, final int pager, final String recordName) {
        // Here the string slot carries recordName, passed through in the third position just as
        // confRoom is elsewhere.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceRecord(reason, pager, recordName);
            }
        });
    }

    @Override
    public void onhandleLogicMemberVideo(final boolean showOrHide, final String confRoom) {
        // Takes a boolean and a room string instead of the usual int pair, and replays both in
        // that order.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onhandleLogicMemberVideo(showOrHide, confRoom);
            }
        });
    }

    @Override
    public void onConferenceAudioPlay(final int reason, final int pager, final String recordName) {
        // Like onConferenceRecord, this passes recordName as the third argument.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceAudioPlay(reason, pager, recordName);
            }
        });
    }

    @Override
    public void onConferenceStartPublishVideo(final int reason, final int pager, final String confRoom) {
        // Start-publish-video results are relayed to each listener with no filtering.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceStartPublishVideo(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceStopPublishVideo(final int reason, final int pager, final String confRoom) {
        // Stop-publish-video results travel the same route with the same three arguments.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceStopPublishVideo(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceStartPublishVoice(final int reason, final int pager, final String confRoom) {
        // Voice publish start results are forwarded unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceStartPublishVoice(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceStopPublishVoice(final int reason, final int pager, final String confRoom) {
        // Voice publish stop results are forwarded unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceStopPublishVoice(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onReceiveSpeakingMembers(final String content) {
        // This is a single-argument event: only content is captured and replayed.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onReceiveSpeakingMembers(content);
            }
        });
    }

    @Override
    public void onHandleNotification(final String content, final int code) {
        // The argument order here is content then code, and the wrapper keeps that order when
        // calling each listener.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onHandleNotification(content, code);
            }
        });
    }

    @Override
    public void onHandleThreeNotification(final String content, final int code, final int errorCode) {
        // Three values, content, code and errorCode, are replayed in the order they arrived.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onHandleThreeNotification(content, code, errorCode);
            }
        });
    }

    @Override
    public void onConferenceStartScreenSharing(final int reason, final int pager, final String confRoom) {
        // Screen-sharing start results go to every listener in the snapshot.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceStartScreenSharing(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceStopScreenSharing(final int reason, final int pager, final String confRoom) {
        // Screen-sharing stop results are relayed the same way.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceStopScreenSharing(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceRoomList(final int reason, final int pager, final String confRoom) {
        // Room list results are passed on without any paging logic here; pager is simply
        // forwarded.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceRoomList(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onSearchConferenceRoomPlace(final int reason, final int pager, final String confRoom) {
        // Room place search results are forwarded untouched.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onSearchConferenceRoomPlace(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onBookConferenceRoom(final int reason, final int pager, final String confRoom) {
        // Room booking results are broadcast with their reason, pager and confRoom unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onBookConferenceRoom(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onUpdateConferenceRoomBook(final int reason, final int pager, final String confRoom) {
        // Booking update results follow the same three-argument relay.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onUpdateConferenceRoomBook(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onDeleteConferenceRoomBook(final int reason, final int pager, final String confRoom) {
        // Booking deletion results are relayed to all listeners.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onDeleteConferenceRoomBook(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceRoomType(final int reason, final int pager, final String confRoom) {
        // Room type results are forwarded as received.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceRoomType(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceStartWhiteboardSharing(final int reason, final int pager, final String confRoom) {
        // Whiteboard-sharing start results are broadcast unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceStartWhiteboardSharing(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceStopWhiteboardSharing(final int reason, final int pager, final String confRoom) {
        // Whiteboard-sharing stop results are broadcast unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceStopWhiteboardSharing(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onUpdateConferenceAbstract(final int reason, final int pager, final String confRoom) {
        // Abstract update results are relayed with no processing.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onUpdateConferenceAbstract(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceAbstractList(final int reason, final int pager, final String confRoom) {
        // Abstract list results are relayed as-is; splitting into pages is not done here.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceAbstractList(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onDeleteConferenceAbstract(final int reason, final int pager, final String confRoom) {
        // Abstract deletion results are forwarded to each listener.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onDeleteConferenceAbstract(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onUpdateHistoryConference(final int reason, final int pager, final String confRoom) {
        // History conference update results use the same relay.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onUpdateHistoryConference(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceSendCmd(final int reason, final int pager, final String cmd) {
        // The third argument is cmd here and is handed on untouched, like confRoom in the other
        // methods.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceSendCmd(reason, pager, cmd);
            }
        });
    }

    @Override
    public void onGetConferenceDeviceUserId(final int reason, final int pager, final String confRoom) {
        // Device user id results are forwarded unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceDeviceUserId(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onUpdateConferenceDeviceScreenCode(final int reason, final int pager, final String confRoom) {
        // Device screen code update results are forwarded unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onUpdateConferenceDeviceScreenCode(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceDeviceFromCode(final int reason, final int pager, final String confRoom) {
        // Device-from-code lookup results are forwarded unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceDeviceFromCode(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConfereceCommon(final int reason, final int pager, final String info) {
        // The third argument is named info and is forwarded as-is.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConfereceCommon(reason, pager, info);
            }
        });
    }

    @Override
    public void onConferenceSharePhone(final int reason, final int phoneNumber, final String info) {
        // The second int is phoneNumber where other methods carry pager, and it reaches the
        // listener in that same position.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceSharePhone(reason, phoneNumber, info);
            }
        });
    }

    @Override
    public void onGetConferenceRoomBookList(final int reason, final int pager, final String confRoom) {
        // Room booking list results are relayed to each listener.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceRoomBookList(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceRoomBookSetting(final int reason, final int pager, final String confRoom) {
        // Room booking setting results are relayed to each listener.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceRoomBookSetting(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void pushConfEventUI(final String info) {
        // Only an info string is captured and re-sent.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.pushConfEventUI(info);
            }
        });
    }

    @Override
    public void onConferenceLiveOperate(final int reason, final String confRoom, final int state, final String data, final int state1) {
        // Five arguments interleave ints and strings, so the wrapper must keep the exact reason,
        // confRoom, state, data, state1 order. Swapping the two ints or the two strings would
        // still compile but deliver the wrong values.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceLiveOperate(reason, confRoom, state, data, state1);
            }
        });
    }

    @Override
    public void onCreateMeeting(final int reason, final int pager, final String confRoom) {
        // Meeting creation results are broadcast with the usual three arguments.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onCreateMeeting(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onDeleteMeeting(final int reason, final int pager, final String confRoom) {
        // Meeting deletion results are broadcast the same way.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onDeleteMeeting(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onUpdateConference(final int reason, final int pager, final String confRoom) {
        // Conference update results are forwarded unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onUpdateConference(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceRecordList(final int reason, final int pager, final String confRoom) {
        // Record list results are relayed as-is.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceRecordList(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceSummaryList(final int reason, final int pager, final String confRoom) {
        // Summary list results are relayed as-is.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceSummaryList(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceInfo(final int reason, final int pager, final String confRoom) {
        // Single conference info results go to every listener.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceInfo(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onGetConferenceInfoList(final int reason, final int pager, final String confRoom) {
        // Conference info list results go to every listener.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onGetConferenceInfoList(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onConferenceGetAppSetting(final int reason, final int pager, final String confRoom) {
        // App setting results are forwarded without inspection.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onConferenceGetAppSetting(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onLockConference(final int reason, final int pager, final String confRoom) {
        // Lock results are broadcast unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onLockConference(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onRejectInvite(final int reason, final int pager, final String confRoom) {
        // Invite rejection results are broadcast unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onRejectInvite(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void onSetMemberRole(final int reason, final int pager, final String confRoom) {
        // Member role results are broadcast unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.onSetMemberRole(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void extendDurationInConference(final int reason, final int pager, final String confRoom) {
        // Duration extension results use the same relay as the on-prefixed events.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.extendDurationInConference(reason, pager, confRoom);
            }
        });
    }

    @Override
    public void callBackContent(final String content, final long dateCreated) {
        // This carries a long dateCreated alongside content; the long is captured and passed on
        // unchanged.
        broadcastCallback(new ShareMeetingProxyImpl.ServiceCallbackWrapper() {
            @Override
            public void call(IShareMeetingRPCCallback callback) throws RemoteException {
                callback.callBackContent(content, dateCreated);
            }
        });
    }
}
