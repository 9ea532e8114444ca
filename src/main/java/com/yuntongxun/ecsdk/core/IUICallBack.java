/*
 * Interface through which the UI side receives conference results and notifications. Most methods
 * report one finished request, and one method registers an OnConferenceListener. Every method is
 * abstract, so an implementer must supply all of them, even for events it ignores.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.OnConferenceListener;

public interface IUICallBack {

    /**
     * Delivers a content string together with its creation time as a long.
     */
    void callBackContent(String content, long dateCreated);

    /**
     * Delivers a notification payload together with its ecdcNotofication code.
     */
    void onHandleNotification(String json, int ecdcNotofication);

    /**
     * Same as onHandleNotification, but it also carries a reason code.
     */
    void onHandleThreeNotification(String json, int ecdcNotofication, int reason);

    /**
     * Most callbacks from here on share this shape: a reason code, the id of the request being
     * answered, and a string payload.
     */
    void onGetConferenceInfo(int reason, int requestId, String input);

    void onGetConferenceInfoList(int reason, int requestId, String input);

    void onGetConferenceMemberInfo(int reason, int requestId,
                                   String input);

    void onGetConferenceMemberInfoList(int reason, int requestId,
                                 String input);

    void onGetConferenceRecordList(int reason, int requestId, String input);

    void onGetConferenceAppSetting(int reason, int requestId, String input);

    void onUpdateConference(int reason, int requestId, String input);

    void onMemberJoinConference(int reason, int requestId, String input);

    void onMemberQuitConference(int reason, int requestId, String input);

    void onUpdateConferenceMember(int reason, int requestId, String input);

    void onConferenceMediaControl(int reason, int requestId, String input);

    /**
     * Receives a payload listing the members currently speaking, with no request id, so it is not
     * tied to a request.
     */
    void onReceiveSpeakingMembers(String json);

    void onConferenceSendCmd(int reason, int requestId, String input);

    void onConferenceCommon(int reason, int requestId, String input);

    void onConferenceRecord(int reason, int requestId, String input);

    void onConferenceInviteMember(int reason, int requestId, String input);

    void onConferenceKickoutMember(int reason, int requestId, String input);

    void onConferenceStartScreenSharing(int reason, int requestId, String input);

    void onConferenceStopScreenSharing(int reason, int requestId, String input);

    void onConferenceAudioPlay(int reason, int requestId, String input);

    void onRejectInvite(int reason, int requestId, String input);

    void onSetMemberRole(int reason, int requestId, String input);

    void onLockConference(int reason, int requestId, String input);

    void onConferenceSharePhone(int reason, int requestId, String input);

    void onGetConferenceDeviceUserId(int reason, int requestId, String input);

    void onGetConferenceDeviceFromCode(int reason, int requestId, String input);

    void onUpdateConferenceDeviceScreenCode(int reason, int requestId, String input);

    /**
     * Pushes a conference event payload to the UI without any reason code or request id.
     */
    void pushConfEventUI(String json);

    /**
     * Uses its own signature instead of the shared one: an error code, the conference id, a
     * platform number, a URL and an operation number.
     */
    void onConferenceLiveOperate(int error, String confId, int plat, String url, int operation);

    void onConferenceStartPublishVideo(int reason, int requestId, String input);

    void onConferenceStopPublishVideo(int reason, int requestId, String input);

    void onConferenceStartPublishVoice(int reason, int requestId, String input);

    void onConferenceStopPublishVoice(int reason, int requestId, String input);

    void onConferenceStartWhiteboardSharing(int reason, int requestId, String input);

    void onConferenceStopWhiteboardSharing(int reason, int requestId, String input);

    void onCreateMeeting(int reason, int requestId, String input);

    void onDeleteMeeting(int reason, int requestId, String input);

    /**
     * The only method here that registers something instead of reporting a result; it takes the
     * OnConferenceListener the UI wants to use.
     */
    void setConferenceListener(OnConferenceListener listener);

    /**
     * Conference room booking callbacks follow, using the shared reason, request id and payload
     * shape.
     */
    void onBookConferenceRoom(int reason, int requestId, String input);

    void onGetConferenceRoomBookList(int reason, int requestId, String input);

    void onUpdateConferenceRoomBook(int reason, int requestId, String input);

    void onDeleteConferenceRoomBook(int reason, int requestId, String input);

    void onGetConferenceRoomBookSetting(int reason, int requestId, String input);

    /**
     * Callbacks for conference summaries and abstracts, using the shared shape.
     */
    void onGetConferenceSummaryList(int reason, int requestId, String input);

    void onGetConferenceAbstractList(int reason, int requestId, String input);

    void onUpdateConferenceAbstract(int reason, int requestId, String input);

    void onDeleteConferenceAbstract(int reason, int requestId, String input);

    /**
     * Callbacks for room types, room lists and room place searches, using the shared shape.
     */
    void onGetConferenceRoomType(int reason, int requestId, String input);

    void onGetConferenceRoomList(int reason, int requestId, String input);

    void onSearchConferenceRoomPlace(int reason, int requestId, String input);

    /**
     * Callbacks for history updates, in-conference duration extension and history member lists,
     * using the shared shape.
     */
    void onUpdateHistoryConference(int reason, int requestId, String input);

    void onExtendDurationInConference(int reason, int requestId, String input);

    void onGetHistoryConferenceMemberInfoList(int reason, int requestId, String input);
}
