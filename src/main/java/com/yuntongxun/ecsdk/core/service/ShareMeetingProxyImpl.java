/*
 * Serves the meeting API across a Binder boundary: as the IShareMeetingProxy stub it receives
 * client calls and, in most methods, hands the arguments unchanged to the static
 * ShareMeetingImplWrappper and returns its String or int result as is, with no validation or state
 * of its own. Client callbacks come in through setCallback and leave through unRegisterCallBack,
 * and are held in a RemoteCallbackList. Content and conference events passed to callBack and
 * pushConfEvent go instead to one in-service receiver object. Each per-event wrapper class holds a
 * serial number, code and JSON string and replays them onto a single client callback. The
 * constructor publishes the newest instance in a static field.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.ECPushMsgInner;
import com.yuntongxun.ecsdk.core.IMeeting;
import com.yuntongxun.ecsdk.core.ShareMeetingImplWrappper;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

/**
 * Acts both as the AIDL stub, so another process reaches it as a Binder, and as IMeeting, so
 * in-process code can call the same methods directly; calls from other processes run on the
 * service's Binder pool threads, so these methods can execute concurrently.
 */
public class ShareMeetingProxyImpl extends IShareMeetingProxy.Stub implements IMeeting {

    /**
     * One deferred delivery to a single client: an implementation holds the values of one result
     * and, given a callback, invokes the matching method on it. It may throw RemoteException
     * because the target can be a proxy into another process whose Binder has died.
     */
    interface ServiceCallbackWrapper {
        void call(IShareMeetingRPCCallback object) throws RemoteException;
    }

    final static String TAG = ECLogger.getLogger(ShareMeetingProxyImpl.class);

    /**
     * Registered client callbacks. RemoteCallbackList keys entries by each callback's Binder,
     * ignores a second registration of the same Binder, and removes an entry itself when the
     * client process dies, so crashed clients need no explicit cleanup.
     */
    final RemoteCallbackList<IShareMeetingRPCCallback> mCallbackList = new RemoteCallbackList<IShareMeetingRPCCallback>();

    /**
     * In-service receiver for meeting results and events (ShareMeetingCallback): each event
     * reaches every registered client, with the arguments in the order they arrived here.
     */
    private final IShareMeetingRPCCallback callback = new ShareMeetingCallback();

    /**
     * Static handle to the most recently constructed instance; every constructor call overwrites
     * it, so with two instances only the later one is reachable here.
     */
    static ShareMeetingProxyImpl sInatance = null;

    public ShareMeetingProxyImpl() {
        // Runs after the field initializers, so mCallbackList and callback are already set by the
        // time other code can read this object through sInatance.
        sInatance = this;
    }

    public void destory() {




    }

    /**
     * Hands out the in-service receiver. Events given to it reach the registered clients.
     */
    public IShareMeetingRPCCallback getCallBack() {
        // Assigned once at construction, so every call returns the same object.
        return callback;
    }

    @Override
    public void call(ECPushMsgInner msg) {

    }

    @Override
    public void setCallback(IShareMeetingRPCCallback callback) {
        // RemoteCallbackList.register returns false for a Binder that is already registered or
        // once the list has been killed; that result is discarded here, so a repeated setCallback
        // with the same client is silent.
        mCallbackList.register(callback);
    }

    @Override
    public void unRegisterCallBack(IShareMeetingRPCCallback callback) {
        // Removes the client by its Binder; unregistering one that was never registered returns
        // false, which is ignored, so nothing happens.
        mCallbackList.unregister(callback);
    }

    /**
     * Relays a content message and its creation time to the in-service receiver through
     * callBackContent rather than to the registered clients; a RemoteException thrown there passes
     * through to this method's caller.
     */
    @Override
    public void callBack(String content, final long dateCreated) throws RemoteException {

        IShareMeetingRPCCallback iMeetingCallback = callback;
        if (iMeetingCallback != null) {
            iMeetingCallback.callBackContent(content, dateCreated);
        }
    }

    /**
     * Same relay as callBack, for a conference event string, through pushConfEventUI.
     */
    @Override
    public void pushConfEvent(String content) throws RemoteException {
        IShareMeetingRPCCallback iMeetingCallback = callback;
        if (iMeetingCallback != null) {
            iMeetingCallback.pushConfEventUI(content);
        }
    }

    @Override
    public void setVideoCodecManualMode(boolean open) {
        // Hands the flag to the static wrapper; this object keeps no copy of it, so there is
        // nothing here to read back.
        ShareMeetingImplWrappper.setVideoCodecManualMode(open);
    }


    @Override
    public String createConference(String subject, String conferenceName, String hostId,
                                   int type, int mode, int audioMode, String password, int maxMembers,
                                   int duration, String startTime, String endTime, String timeZone,
                                   int videoMode, int recordMode, int lockMode, int waitingRoom,
                                   int muteOnEntry, int allowUnmute, int chatMode,
                                   String description, int priority, String extra,
                                   int notifyType, int reminderMinutes, int repeatType,
                                   int repeatCount, int visibility, String groupId,
                                   String ownerName, String ownerPhone, int status,
                                   String remark, String ext) {
        // Forwards all 33 arguments by position in declaration order. Long runs share a type (the
        // ints from videoMode to chatMode, for example), so a reordering here or in the wrapper
        // still compiles and silently swaps values.
        return ShareMeetingImplWrappper.createConference(subject, conferenceName, hostId,
                type, mode, audioMode, password, maxMembers, duration, startTime, endTime,
                timeZone, videoMode, recordMode, lockMode, waitingRoom, muteOnEntry,
                allowUnmute, chatMode, description, priority, extra, notifyType,
                reminderMinutes, repeatType, repeatCount, visibility, groupId,
                ownerName, ownerPhone, status, remark, ext);
    }



    @Override
    public String updateConference(String conferenceId, String subject, String conferenceName,
                                   String password, int type, int mode, int audioMode,
                                   String description, int maxMembers, int visibility,
                                   String startTime, String endTime, String timezone,
                                   int remindType, int remindMinutes, int recordMode,
                                   int lockMode, int waitingRoom, int priority,
                                   String extra, int chatMode, String remark) {
        // Passes its 22 arguments in the order received. That order differs from createConference:
        // password follows the names, and description comes before maxMembers. Argument lists
        // therefore cannot be copied between the two calls.
        return ShareMeetingImplWrappper.updateConference(conferenceId, subject, conferenceName,
                password, type, mode, audioMode, description, maxMembers, visibility,
                startTime, endTime, timezone, remindType, remindMinutes,
                recordMode, lockMode, waitingRoom, priority, extra, chatMode, remark);
    }

    @Override
    public String deleteConference(String conferenceId, String conferenceName, String remark) {
        // Returns the wrapper's string unchanged; no local record of the conference is kept or
        // removed here.
        return ShareMeetingImplWrappper.deleteConference(conferenceId, conferenceName, remark);
    }


    @Override
    public String memberJoinConference(String conferenceId, String hostId, String memberName, String memberNumber, int role, String access_token, int type, String video_id, int voip, String extra_data, String captcha, String address, int memberId) {
        /*设置自定义渲染器*/
        IVoIPNative.setVideoView(conferenceId);
        // Runs only after IVoIPNative.setVideoView has returned, so the video view is set for this
        // conferenceId before the join request is issued; the 13 arguments then go through in
        // their declared order.
        return ShareMeetingImplWrappper.memberJoinConference(conferenceId, hostId, memberName, memberNumber, role, access_token, type, video_id, voip, extra_data, captcha, address, memberId);
    }

    @Override
    public String memberQuitConference(String conferenceId, String hostId) {
        return ShareMeetingImplWrappper.memberQuitConference(conferenceId, hostId);
    }


    /**********会议成员操作**************/
    @Override
    public String conferenceKickoutMember(String conferenceId, String hostId, String remark) {
        return ShareMeetingImplWrappper.conferenceKickoutMember(conferenceId, hostId, remark);
    }

    @Override
    public String getConferenceMemberInfo(String confId, String conferenceName, int type, String history) {
        return ShareMeetingImplWrappper.getConferenceMemberInfo(confId, conferenceName, type, history);
    }

    @Override
    public String getConferenceMemberInfoList(String conferenceId, int role, int page, String number) {
        // page is handed on without a range check, so the wrapper receives whatever the client
        // sent, zero or negative included.
        return ShareMeetingImplWrappper.getConferenceMemberInfoList(conferenceId, role, page, number);
    }

    @Override
    public String updateConferenceMember(String display_name, String extra_data, String phone, int role, String uid) {
        // Identifies the member by uid, the last argument, rather than by a conference id; the
        // five values pass through in order.
        return ShareMeetingImplWrappper.updateConferenceMember(display_name, extra_data, phone, role, uid);
    }

    @Override
    public String setConferenceMemberRole(String confId, String conferenceName, int role, int type) {
        return ShareMeetingImplWrappper.setConferenceMemberRole(confId, conferenceName, role, type);
    }

    @Override
    public String conferenceMemberRejectInvitation(String conferenceId, String invitation, String reason) {
        ECLogger.d(TAG, "conferenceMemberRejectInvitation  confId %s ,inviteation %s , cause %s", conferenceId,
                ECSDKUtils.nullAsNil(invitation), reason);
        // Only the log line maps a null invitation through nullAsNil; the wrapper receives the raw
        // argument, null included.
        return ShareMeetingImplWrappper.conferenceMemberRejectInvitation(conferenceId, invitation, reason);
    }


    /**********会议操作**************/

    @Override
    public String getConferenceInfo(String id, int state, String servicetel) {
        // The wrapper takes state before id, so the first two arguments are passed in a different
        // order from this method's own signature; servicetel stays last.
        return ShareMeetingImplWrappper.getConferenceInfo(state, id, servicetel);
    }

    @Override
    public String getConferenceInfoList(String id, String uid, String type, int state, int page, int pageSize,
                                        int order, int isHistory, int isOwner, int isBook, int isSort,
                                        String startTime, String endTime, String keyword) {
        // Forwards all 14 arguments in their own order; page, pageSize and the flag ints that
        // follow are adjacent ints, so the compiler would not catch two of them swapped.
        return ShareMeetingImplWrappper.getConferenceInfoList(id, uid, type, state, page, pageSize, order,
                isHistory, isOwner, isBook, isSort, startTime, endTime, keyword);
    }



    @Override
    public String lockConference(String id, int state) {
        return ShareMeetingImplWrappper.lockConference(id, state);
    }

    @Override
    public String extendDurationInConference(String conferenceId, int duration, int state) {
        // duration and state are both ints and travel in that order; a swap here would still
        // compile.
        return ShareMeetingImplWrappper.extendDurationInConference(conferenceId, duration, state);
    }

    @Override
    public String getHistoryConferenceInfoList(String id, String uid, int hasnext, int id_int, int state, int type, String servicetel, int page, int pagesize, int order, String startime, String endtime) {
        // Forwards 12 arguments in order; the two identifiers arrive as String id and int id_int
        // and each stays in its own slot.
        return ShareMeetingImplWrappper.getHistoryConferenceInfoList(id, uid, hasnext, id_int, state, type, servicetel, page, pagesize, order, startime, endtime);
    }

    @Override
    public String getHistoryConferenceMemberInfoList(String conferenceName, String meetingNumber, int days, int displayname, int page, int pageSize) {
        return ShareMeetingImplWrappper.getHistoryConferenceMemberInfoList(conferenceName, meetingNumber, days, displayname, page, pageSize);
    }

    @Override
    public String conferenceSharePhone() {
        // Takes no arguments; the wrapper alone decides what is returned.
        return ShareMeetingImplWrappper.conferenceSharePhone();
    }

    @Override
    public String conferenceMediaControl(String confId, String conferenceName, int isAutoDelete, int voipId, int objreReaction) {
        return ShareMeetingImplWrappper.conferenceMediaControl(confId, conferenceName, isAutoDelete, voipId, objreReaction);
    }

    @Override
    public String getConferenceRecordList(String conferenceName, int isQueryAll, int size, int hasFile) {
        return ShareMeetingImplWrappper.getConferenceRecordList(conferenceName, isQueryAll, size, hasFile);
    }

    @Override
    public String conferenceAudioPlay(String coferenceId, String memberId, int playVoipAuth) {
        return null;
    }

    @Override
    public String conferenceRecord(String conferenceName, String memberId, int reason) {
        return ShareMeetingImplWrappper.conferenceRecord(conferenceName, memberId, reason);
    }

    @Override
    public String commonConferenceByPath(String subject, String conferenceName) {
        return ShareMeetingImplWrappper.commonConferenceByPath(subject, conferenceName);
    }

    @Override
    public String startWhiteboardSharing(String content, String WBId) {
        ECLogger.e(TAG, "conferenceStopMemberRtpDump");
        // Logs at error level before delegating, whatever the outcome; the content and WBId reach
        // the wrapper unchanged.
        return ShareMeetingImplWrappper.startWhiteboardSharing(content, WBId);
    }

    @Override
    public String stopWhiteboardSharing(String content, String WBId) {
        ECLogger.e(TAG, "conferenceStopMemberRtpDump");
        return ShareMeetingImplWrappper.stopWhiteboardSharing(content, WBId);
    }

    @Override
    public String confLiveOperate(String subject, String conferenceName, String SDemo, boolean email, boolean bool, String s, int i) {
        // The two booleans and the trailing string and int are forwarded by position; any meaning
        // they carry is decided in the wrapper.
        return ShareMeetingImplWrappper.confLiveOperate(subject, conferenceName, SDemo, email, bool, s, i);
    }

    @Override
    public String conferenceGetAppSetting() {
        return ShareMeetingImplWrappper.conferenceGetAppSetting();
    }

    @Override
    public String getConferenceRoomList(String subject, int hostid, String remark, int maxMembers, int duration, int type, String startTime, String endTime, String timeZone, int visibility, int page, String description) {
        // hostid is an int here, unlike the String hostId in createConference; all 12 values pass
        // through in order.
        return ShareMeetingImplWrappper.getConferenceRoomList(subject, hostid, remark, maxMembers, duration, type, startTime, endTime, timeZone, visibility, page, description);
    }

    @Override
    public String getConferenceRoomType() {
        return ShareMeetingImplWrappper.getConferenceRoomType();
    }

    @Override
    public String bookConferenceRoom(String subject, String conferenceName, String roomId, String startTime,
                                     String endTime, String remark, String description, String extra) {
        // Eight string parameters in a row, so the compiler cannot catch a reordering; they are
        // forwarded in declared sequence.
        return ShareMeetingImplWrappper.bookConferenceRoom(subject, conferenceName, roomId, startTime, endTime,
                remark, description, extra);
    }

    @Override
    public String getConferenceRoomBookList(String subject, String conferenceName) {
        return ShareMeetingImplWrappper.getConferenceRoomBookList(subject, conferenceName);
    }

    @Override
    public String getConferenceRoomBookSetting() {
        return ShareMeetingImplWrappper.getConferenceRoomBookSetting();
    }

    @Override
    public String updateConferenceRoomBook(String subject, String conferenceName, String remark, int visibility) {
        return ShareMeetingImplWrappper.updateConferenceRoomBook(subject, conferenceName, remark, visibility);
    }

    @Override
    public String deleteConferenceRoomBook(String subject, String conferenceName) {
        return ShareMeetingImplWrappper.deleteConferenceRoomBook(subject, conferenceName);
    }

    @Override
    public String searchConferenceRoomPlace(int type, int level, String keyword, int page, int pageSize) {
        // type, level, page and pageSize are forwarded without bounds checks, as in the other
        // paged queries here.
        return ShareMeetingImplWrappper.searchConferenceRoomPlace(type, level, keyword, page, pageSize);
    }

    @Override
    public String updateHistoryConference(String subject, String conferenceName, String maxMembers) {
        ECLogger.e(TAG, "updateHistoryConference");
        return ShareMeetingImplWrappper.updateHistoryConference(subject, conferenceName, maxMembers);
    }



    @Override
    public String conferenceSendCmd(String subject, int duration, String startTime, String endTime, int timeZone) {
        ECLogger.e(TAG, "conferenceSendCmd");
        // timeZone is an int in this method, not the String used by createConference and
        // updateConference.
        return ShareMeetingImplWrappper.conferenceSendCmd(subject, duration, startTime, endTime, timeZone);
    }

    @Override
    public String getConferenceSummaryList(String subject, int page, int pageSize) {
        return ShareMeetingImplWrappper.getConferenceSummaryList(subject, page, pageSize);
    }

    @Override
    public String getConferenceAbstractList(String subject, int duration, int page, int pageSize) {
        ECLogger.e(TAG, "getConferenceAbstractList");
        return ShareMeetingImplWrappper.getConferenceAbstractList(subject, duration, page, pageSize);
    }

    @Override
    public String updateConferenceAbstract(String Abstract, int weeks, String subject, String conferenceName, int timeZone) {
        ECLogger.e(TAG, "updateHistoryConference");
        // The text and weeks lead the argument list, ahead of subject and conferenceName; the
        // wrapper receives exactly that order.
        return ShareMeetingImplWrappper.updateConferenceAbstract(Abstract, weeks, subject, conferenceName, timeZone);
    }

    @Override
    public String deleteConferenceAbstract(String Abstract, int weeks, String remark) {
        ECLogger.e(TAG, "deleteConferenceAbstract");
        return ShareMeetingImplWrappper.deleteConferenceAbstract(Abstract, weeks, remark);
    }

    @Override
    public int conferenceSendDTMF(String videoId, char dtmf) {
        ECLogger.e(TAG, "conferenceSendDTMF");
        // Returns an int status instead of a string; the DTMF char is forwarded as one character
        // and is not checked against any digit set here.
        return ShareMeetingImplWrappper.conferenceSendDTMF(videoId, dtmf);
    }

    @Override
    public String conferenceStartPublishVideo(String conferenceName, long view) {
        // view is a long passed through as received; this layer neither checks nor stores it.
        return ShareMeetingImplWrappper.conferenceStartPublishVideo(conferenceName, view);
    }

    @Override
    public String conferenceStopPublishVideo(String conferenceName) {
        return ShareMeetingImplWrappper.conferenceStopPublishVideo(conferenceName);
    }

    @Override
    public String conferenceStartPublishVoice(String conferenceName, int type) {
        return ShareMeetingImplWrappper.conferenceStartPublishVoice(conferenceName, type);
    }

    @Override
    public String conferenceStopPublishVoice(String confId, int type) {
        return ShareMeetingImplWrappper.conferenceStopPublishVoice(confId, type);
    }

    @Override
    public String conferenceStartScreenSharing(String Id, int type) {
        return ShareMeetingImplWrappper.conferenceStartScreenSharing(Id, type);
    }

    @Override
    public String conferenceStopScreenSharing(String Id) {
        return ShareMeetingImplWrappper.conferenceStopScreenSharing(Id);
    }

    @Override
    public String conferenceInviteMember(String videoId, int sdkType, String id, String memberName, int conferenceName) {
        return ShareMeetingImplWrappper.conferenceInviteMember(videoId,sdkType,id,memberName,conferenceName);
    }

    @Override
    public void setConferenceCallType(int callType) {
        // Returns nothing, unlike the int-returning setters that follow, so the caller gets no
        // status for this change.
        ShareMeetingImplWrappper.setConferenceCallType(callType);
    }

    @Override
    public int setConferenceParticipantCallbackTimeInterVal(int callType) {
        return ShareMeetingImplWrappper.setConferenceParticipantCallbackTimeInterVal(callType);
    }

    @Override
    public int setConferenceAutoVoiceControl(boolean callType) {
        return ShareMeetingImplWrappper.setConferenceAutoVoiceControl(callType);
    }

    @Override
    public int setConferenceAutoMediaControl(boolean callType) {
        return ShareMeetingImplWrappper.setConferenceAutoMediaControl(callType);
    }

    @Override
    public String updateConferenceDeviceScreenCode(String videoId) {
        return ShareMeetingImplWrappper.updateConferenceDeviceScreenCode(videoId);
    }

    @Override
    public String getConferenceDeviceUserId(String deviceId) {
        return ShareMeetingImplWrappper.getConferenceDeviceUserId(deviceId);
    }

    @Override
    public String getConferenceDeviceFromCode(String phone) {
        return ShareMeetingImplWrappper.getConferenceDeviceFromCode(phone);
    }

    @Override
    public String conferenceRequestMemberVideo(String videoId, String reason, String type, int remark) {
        return ShareMeetingImplWrappper.conferenceRequestMemberVideo(videoId, reason, type, remark);
    }

    @Override
    public String conferenceCancelMemberVideo(String conferenceName, String  sdkType, String id, int reason) {
        // Delegates to the wrapper's stopRequestMemberVideo, not to a method named after this one;
        // the four arguments keep their order.
        return ShareMeetingImplWrappper.stopRequestMemberVideo(conferenceName, sdkType, id, reason);
    }

    @Override
    public String conferenceResetMemberView(String videoId, String type, int remark) {
        return ShareMeetingImplWrappper.conferenceResetMemberView(videoId, type, remark);
    }

    @Override
    public int conferenceRequestMemberVideoSSRC(String id, String remark, String type, int Id, int demoId, int code) {
        ECLogger.e(TAG, "conferenceRequestMemberVideoSSRC");
        // Logs at error level on every call, success or not, before delegating; the six arguments
        // keep their order and the int result is returned as is.
        return ShareMeetingImplWrappper.conferenceRequestMemberVideoSSRC(id, remark, type, Id,demoId,code);
    }

    @Override
    public int conferenceStartMemberVideoSSRC(String id, String remark, int Id, String type, int demoId, int code, int duration, String startTime, String endTime) {
        // Nine arguments, among them a duration and start and end times, pass straight through,
        // and the int result is returned unchanged.
        return ShareMeetingImplWrappper.conferenceStartMemberVideoSSRC(id, remark, Id, type,demoId,code,duration,startTime,endTime);
    }
	
    @Override
    public int conferenceStopMemberVideoSSRC(String id, String type, int Id) {
        return ShareMeetingImplWrappper.conferenceStopMemberVideoSSRC(id, type, Id);
    }

    @Override
    public int conferenceResetMemberViewSSRC(String id, String remark, String type, int Id, int demoId, int code) {
        return ShareMeetingImplWrappper.conferenceResetMemberViewSSRC(id, remark, type, Id,demoId,code);
    }

    @Override
    public int conferenceCancelMemberVideoSSRC(String id, String type, int Id) {
        ECLogger.e(TAG, "conferenceCancelMemberVideoSSRC");
        return ShareMeetingImplWrappper.conferenceCancelMemberVideoSSRC(id, type, Id);
    }

    @Override
    public int conferenceStartMemberRtpDump(String videoId, String conferenceName, int reason, String remark) {
        ECLogger.e(TAG, "conferenceStartMemberRtpDump");
        // Writes an error-level log line, then starts the dump through the wrapper; the int it
        // returns becomes the caller's result.
        return ShareMeetingImplWrappper.conferenceStartMemberRtpDump(videoId, conferenceName, reason, remark);
    }

    @Override
    public int conferenceStopMemberRtpDump(String videoId, String id, int conferenceName) {
        ECLogger.e(TAG, "conferenceStopMemberRtpDump");
        // Also logs at error level before delegating; the wrapper's int is returned unchanged, and
        // the last int parameter goes in third position as received.
        return ShareMeetingImplWrappper.conferenceStopMemberRtpDump(videoId, id, conferenceName);
    }
}
