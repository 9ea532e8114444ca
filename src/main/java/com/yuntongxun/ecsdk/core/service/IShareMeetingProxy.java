/*
 * Declares the conference operations (booking and listing rooms, creating, updating, locking and
 * deleting conferences, joining and leaving, member roles, invitations, audio, video, screen and
 * whiteboard sharing, recording, abstracts and device codes) plus a Stub base that binds an
 * implementation to its own Binder. Callers get the implementation through Stub.asInterface and
 * call it directly. Most requests return a String. An int comes back from the SSRC and RTP dump
 * calls, from conferenceSendDTMF and from three setters. callBack, pushConfEvent,
 * setConferenceCallType, setVideoCodecManualMode and the listener pair return nothing. Arguments
 * are positional, and many neighbours share a type, so their order must be kept exactly.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The conference service. Results and pushes come back through the IShareMeetingRPCCallback
 * registered with setCallback. ShareMeetingProxyImpl implements it.
 */
public interface IShareMeetingProxy extends IInterface {

    /**
     * Eight String arguments in a row; the compiler cannot catch a swapped pair such as startTime
     * and endTime.
     */
    String bookConferenceRoom(String subject, String conferenceName, String roomId, String startTime, String endTime, String remark, String description, String extra) throws RemoteException;

    /**
     * Returns nothing; it takes the content string with a long creation time, while pushConfEvent
     * below takes the content alone.
     */
    void callBack(String content, long dateCreated) throws RemoteException;

    String commonConferenceByPath(String subject, String conferenceName) throws RemoteException;

    /**
     * The two booleans, email and bool, sit side by side, so swapping them still compiles.
     */
    String confLiveOperate(String subject, String conferenceName, String SDemo, boolean email, boolean bool, String s, int i) throws RemoteException;

    String conferenceAudioPlay(String coferenceId, String memberId, int playVoipAuth) throws RemoteException;

    String conferenceCancelMemberVideo(String conferenceName, String sdkType, String id, int reason) throws RemoteException;

    /**
     * SSRC form of conferenceCancelMemberVideo: three arguments instead of four, and an int result
     * instead of a String.
     */
    int conferenceCancelMemberVideoSSRC(String id, String type, int Id) throws RemoteException;

    String conferenceGetAppSetting() throws RemoteException;

    /**
     * sdkType and conferenceName are ints here, unlike the String conferenceName of the other
     * calls, so numbers go in those positions.
     */
    String conferenceInviteMember(String videoId, int sdkType, String id, String memberName, int conferenceName) throws RemoteException;

    String conferenceKickoutMember(String conferenceId, String hostId, String remark) throws RemoteException;

    String conferenceMediaControl(String confId, String conferenceName, int isAutoDelete, int voipId, int objreReaction) throws RemoteException;

    String conferenceMemberRejectInvitation(String conferenceId, String invitation, String reason) throws RemoteException;

    String conferenceRecord(String conferenceName, String memberId, int reason) throws RemoteException;

    String conferenceRequestMemberVideo(String videoId, String reason, String type, int remark) throws RemoteException;

    /**
     * Six arguments against four for conferenceRequestMemberVideo, and an int result; Id, demoId
     * and code are three adjacent ints.
     */
    int conferenceRequestMemberVideoSSRC(String id, String remark, String type, int Id, int demoId, int code) throws RemoteException;

    String conferenceResetMemberView(String videoId, String type, int remark) throws RemoteException;

    /**
     * Same parameter list as conferenceRequestMemberVideoSSRC, so only the method chosen tells the
     * two apart.
     */
    int conferenceResetMemberViewSSRC(String id, String remark, String type, int Id, int demoId, int code) throws RemoteException;

    String conferenceSendCmd(String subject, int duration, String startTime, String endTime, int timeZone) throws RemoteException;

    int conferenceSendDTMF(String videoId, char dtmf) throws RemoteException;

    String conferenceSharePhone() throws RemoteException;

    int conferenceStartMemberRtpDump(String videoId, String conferenceName, int reason, String remark) throws RemoteException;

    /**
     * Nine positional arguments; here Id comes before type, while the other SSRC calls put type
     * before Id.
     */
    int conferenceStartMemberVideoSSRC(String id, String remark, int Id, String type, int demoId, int code, int duration, String startTime, String endTime) throws RemoteException;

    String conferenceStartPublishVideo(String conferenceName, long view) throws RemoteException;

    String conferenceStartPublishVoice(String conferenceName, int type) throws RemoteException;

    String conferenceStartScreenSharing(String Id, int type) throws RemoteException;

    /**
     * Three arguments against four for conferenceStartMemberRtpDump, and conferenceName is an int
     * here.
     */
    int conferenceStopMemberRtpDump(String videoId, String id, int conferenceName) throws RemoteException;

    int conferenceStopMemberVideoSSRC(String id, String type, int Id) throws RemoteException;

    String conferenceStopPublishVideo(String conferenceName) throws RemoteException;

    String conferenceStopPublishVoice(String confId, int type) throws RemoteException;

    String conferenceStopScreenSharing(String Id) throws RemoteException;

    /**
     * Thirty-three positional arguments, nineteen of them ints, so a shifted argument compiles
     * unnoticed. timeZone is a String here but an int in conferenceSendCmd and
     * updateConferenceAbstract.
     */
    String createConference(String subject, String conferenceName, String hostId, int type, int mode, int audioMode, String password, int maxMembers, int duration, String startTime, String endTime, String timeZone, int videoMode, int recordMode, int lockMode, int waitingRoom, int muteOnEntry, int allowUnmute, int chatMode, String description, int priority, String extra, int notifyType, int reminderMinutes, int repeatType, int repeatCount, int visibility, String groupId, String ownerName, String ownerPhone, int status, String remark, String ext) throws RemoteException;

    String deleteConference(String conferenceId, String conferenceName, String remark) throws RemoteException;

    String deleteConferenceAbstract(String Abstract, int weeks, String remark) throws RemoteException;

    String deleteConferenceRoomBook(String subject, String conferenceName) throws RemoteException;

    String extendDurationInConference(String conferenceId, int duration, int state) throws RemoteException;

    String getConferenceAbstractList(String subject, int duration, int page, int pageSize) throws RemoteException;

    String getConferenceDeviceFromCode(String phone) throws RemoteException;

    String getConferenceDeviceUserId(String deviceId) throws RemoteException;

    String getConferenceInfo(String id, int state, String servicetel) throws RemoteException;

    /**
     * Fourteen arguments, with eight adjacent ints running from state through isSort.
     */
    String getConferenceInfoList(String id, String uid, String type, int state, int page, int pageSize, int order, int isHistory, int isOwner, int isBook, int isSort, String startTime, String endTime, String keyword) throws RemoteException;

    String getConferenceMemberInfo(String confId, String conferenceName, int type, String history) throws RemoteException;

    String getConferenceMemberInfoList(String conferenceId, int role, int page, String number) throws RemoteException;

    String getConferenceRecordList(String conferenceName, int isQueryAll, int size, int hasFile) throws RemoteException;

    String getConferenceRoomBookList(String subject, String conferenceName) throws RemoteException;

    String getConferenceRoomBookSetting() throws RemoteException;

    /**
     * Twelve arguments; hostid is an int here, and maxMembers, duration and type follow as three
     * more ints.
     */
    String getConferenceRoomList(String subject, int hostid, String remark, int maxMembers, int duration, int type, String startTime, String endTime, String timeZone, int visibility, int page, String description) throws RemoteException;

    String getConferenceRoomType() throws RemoteException;

    String getConferenceSummaryList(String subject, int page, int pageSize) throws RemoteException;

    /**
     * Twelve arguments: hasnext, id_int, state and type are four adjacent ints, and page, pagesize
     * and order are three more.
     */
    String getHistoryConferenceInfoList(String id, String uid, int hasnext, int id_int, int state, int type, String servicetel, int page, int pagesize, int order, String startime, String endtime) throws RemoteException;

    String getHistoryConferenceMemberInfoList(String conferenceName, String meetingNumber, int days, int displayname, int page, int pageSize) throws RemoteException;

    String lockConference(String id, int state) throws RemoteException;

    /**
     * Thirteen arguments in which Strings and ints alternate irregularly; memberId comes last, as
     * an int.
     */
    String memberJoinConference(String conferenceId, String hostId, String memberName, String memberNumber, int role, String access_token, int type, String video_id, int voip, String extra_data, String captcha, String address, int memberId) throws RemoteException;

    String memberQuitConference(String conferenceId, String hostId) throws RemoteException;

    void pushConfEvent(String content) throws RemoteException;

    String searchConferenceRoomPlace(int type, int level, String keyword, int page, int pageSize) throws RemoteException;

    /**
     * Paired with unRegisterCallBack, which takes the same IShareMeetingRPCCallback type.
     */
    void setCallback(IShareMeetingRPCCallback callback) throws RemoteException;

    /**
     * This setter and setConferenceAutoVoiceControl take a boolean named callType, while
     * setConferenceCallType takes an int under that name.
     */
    int setConferenceAutoMediaControl(boolean callType) throws RemoteException;

    int setConferenceAutoVoiceControl(boolean callType) throws RemoteException;

    void setConferenceCallType(int callType) throws RemoteException;

    String setConferenceMemberRole(String confId, String conferenceName, int role, int type) throws RemoteException;

    int setConferenceParticipantCallbackTimeInterVal(int callType) throws RemoteException;

    void setVideoCodecManualMode(boolean open) throws RemoteException;

    /**
     * Start and stop take the same two strings, content and WBId.
     */
    String startWhiteboardSharing(String content, String WBId) throws RemoteException;

    String stopWhiteboardSharing(String content, String WBId) throws RemoteException;

    void unRegisterCallBack(IShareMeetingRPCCallback callback) throws RemoteException;

    /**
     * The order differs from createConference. Here description comes before maxMembers and
     * visibility, and chatMode sits after extra, so a create call's argument list cannot be reused
     * as it is.
     */
    String updateConference(String conferenceId, String subject, String conferenceName, String password, int type, int mode, int audioMode, String description, int maxMembers, int visibility, String startTime, String endTime, String timezone, int remindType, int remindMinutes, int recordMode, int lockMode, int waitingRoom, int priority, String extra, int chatMode, String remark) throws RemoteException;

    String updateConferenceAbstract(String Abstract, int weeks, String subject, String conferenceName, int timeZone) throws RemoteException;

    String updateConferenceDeviceScreenCode(String videoId) throws RemoteException;

    String updateConferenceMember(String display_name, String extra_data, String phone, int role, String uid) throws RemoteException;

    String updateConferenceRoomBook(String subject, String conferenceName, String remark, int visibility) throws RemoteException;

    String updateHistoryConference(String subject, String conferenceName, String maxMembers) throws RemoteException;

    /**
     * The service side. Callers in the same process get the Stub itself from asInterface
     * (queryLocalInterface), so every call runs directly.
     */
    abstract class Stub extends Binder implements IShareMeetingProxy {
        /**
         * Shared by the constructor's attach and the lookup in asInterface, so the two always
         * match.
         */
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IShareMeetingProxy";

        public Stub() {
            // Without this attach, asInterface would throw for this Stub.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind the binder, or null for a null binder. */
        public static IShareMeetingProxy asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IShareMeetingProxy) {
                return (IShareMeetingProxy) local;
            }
            // Reached by any binder whose queryLocalInterface gives null or another type, such as
            // a proxy to another process.
            throw new IllegalArgumentException("no local " + DESCRIPTOR + " behind this binder");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
