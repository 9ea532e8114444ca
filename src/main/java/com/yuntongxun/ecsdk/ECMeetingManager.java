/*
 * Declares the older meeting API as an interface: callers create, join, list, query, delete and
 * leave meetings of a chosen ECMeetingType, manage members, publish or request video, and run
 * intercom meetings. Most calls return nothing and hand their outcome to a single-method listener
 * passed in, each nested below and extending IListener. Some calls instead answer directly, such
 * as exitMeeting's boolean and the int of the member-video calls. Meeting-wide events go to the
 * one listener set through setOnMeetingListener.
 */
package com.yuntongxun.ecsdk;

import android.view.View;

import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECMeetingPageMatch;
import com.yuntongxun.ecsdk.meeting.ECShareDescriptor;

import java.util.List;

/**
 * The older meeting API: voice, video, intercom and shared meetings. Each operation reports
 * through the listener passed in; every result callback receives an ECError.
 */
public interface ECMeetingManager {

    /**
     * Meeting types. Sent to the native layer as ordinal + 1, except MEETING_INTERCOM (3) and
     * MEETING_SHARED (6).
     */
    enum ECMeetingType {
        /**
         * The ordinal is what travels, so reordering or inserting constants changes the number
         * sent for existing ones; for example MEETING_MULTI_VIDEO is ordinal 1 and goes out as 2.
         */
        MEETING_MULTI_VOICE, MEETING_MULTI_VIDEO, MEETING_INTERCOM, MEETING_SHARED
    }

    /** Whether a member may speak and listen; sent as ordinal + 1. */
    enum ECSpeakListenType {
    }

    /** What a new multi-party meeting is created with. */
    class ECCreateMeetingParams {
        /** The tone a voice meeting plays; sent as ordinal + 1. */
        public enum ToneMode {
            /**
             * ONLY_BACKGROUND is the sole constant, so with ordinal + 1 a voice meeting's tone is
             * always sent as 1.
             */
            ONLY_BACKGROUND
        }

        /** The tone an intercom meeting plays; sent as ordinal + 1. */
        public enum ToneModeInterPhone {
        }

        /**
         * Public fields with no initializers: the String and ToneMode fields start as null, the
         * ints at 0 and the booleans at false until the caller assigns them.
         */
        public String meetingName;
        public String meetingPwd;
        public String keywords;
        public String domain;
        public String userData;
        public ToneMode voiceMod;
        public int square;
        public boolean autoJoin;
        public boolean autoClose;
        public boolean autoDelete;
        public int callBackMode;
        public int isPrivate;
    }

    /**
     * The new meeting's number, or the error, arrives in onCreateOrJoinMeeting; joining and
     * creating intercom meetings report through the same listener type.
     */
    void createMultiMeetingByType(ECCreateMeetingParams params, ECMeetingType meetingType, OnCreateOrJoinMeetingListener listener);

    void joinMeetingByType(String meetingNo, String meetingPwd, ECMeetingType meetingType, OnCreateOrJoinMeetingListener listener);

    /**
     * Unlike the other meeting operations it takes no listener and answers at once with a boolean.
     */
    boolean exitMeeting(ECMeetingType meetingType);

    /**
     * Argument order differs from joinMeetingByType: the type comes first, then the meeting
     * number; the outcome arrives in onMeetingDismiss.
     */
    void deleteMultiMeetingByType(ECMeetingType meetingType, String meetingNo, OnDeleteMeetingListener listener);

    /**
     * The wildcard accepts a listener typed for any ECMeeting subclass; the whole list comes back
     * in one onListAllMeetings call.
     */
    void listAllMultiMeetingsByType(String meetingNo, ECMeetingType meetingType, OnListAllMeetingsListener<? extends ECMeeting> listener);

    /**
     * Paged form of the listing: pageMatch selects the page, and the listener gets an
     * ECMeetingPageMatch back alongside the meetings.
     */
    void listPageMultiMeetingsByType(String meetingNo, ECMeetingType meetingType, ECMeetingPageMatch pageMatch, OnListPageMeetingsListener<? extends ECMeeting> listener);

    void queryMeetingMembersByType(String meetingNo, ECMeetingType meetingType, OnQueryMeetingMembersListener<? extends ECMeetingMember> listener);

    void removeMemberFromMultiMeetingByType(ECMeetingType meetingType, String meetingNo, String removeMember, boolean black, OnRemoveMemberFromMeetingListener listener);

    /**
     * The three overloads each add to the one before: nickName, appData and userData, then speak
     * and listen flags; all report through onInviteMembersJoinToMeeting with the meeting number.
     */
    void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isVoice, OnInviteMembersJoinToMeetingListener listener);

    void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isVoice, String nickName, String appData, String userData, OnInviteMembersJoinToMeetingListener listener);

    void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isVoice, boolean speak, boolean listen, String nickName, String appData, String userData, OnInviteMembersJoinToMeetingListener listener);

    void inviteMembersJoinToVoiceMeeting(String meetingNo, String[] members, boolean isVoice, OnInviteMembersJoinToMeetingListener listener);

    void setMemberSpeakListen(ECVoipAccount account, ECSpeakListenType type, String meetingNo, ECMeetingType meetingType, OnSetMemberSpeakListenListener listener);

    void setOnMeetingListener(OnMeetingListener listener);

    /**
     * Publishing and cancelling share one listener type; the isPublish flag of
     * onSelfVideoFrameChanged tells which call produced the result.
     */
    void publishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);

    void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);

    void screenVideoPublish(ECShareDescriptor descriptor, OnScreenVideoChangedListener listener);

    void screenVideoUnPublish(ECShareDescriptor descriptor, OnScreenVideoChangedListener listener);

    /**
     * The request overloads widen step by step, adding cryptKey and cryptType, then viewSuffix;
     * each returns an int at once and also reports through onMemberVideoFrameChanged, whose
     * isRequest flag separates request results from cancel results.
     */
    int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, View displayView, String ip, int port, OnMemberVideoFrameChangedListener listener);

    int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, View displayView, String ip, int port, String cryptKey, String cryptType, OnMemberVideoFrameChangedListener listener);

    int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, String viewSuffix, View displayView, String ip, int port, String cryptKey, String cryptType, OnMemberVideoFrameChangedListener listener);

    int cancelRequestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, OnMemberVideoFrameChangedListener listener);

    int cancelRequestMemberShareVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, String ip, int port, OnMemberVideoFrameChangedListener listener);

    int resetVideoMeetingWindow(String account, View displayView);

    int setLocalShareDevice(String device, boolean enable);

    String getMeetingValue(String key);

    void setRtpprofiletype(int profileType);

    void setShare(String share);

    /**
     * The intercom overloads add a ToneModeInterPhone and then a voice flag; each delivers the
     * meeting number through onCreateOrJoinMeeting.
     */
    void createInterPhoneMeeting(String[] members, OnCreateOrJoinMeetingListener listener);

    void createInterPhoneMeeting(String[] members, ECCreateMeetingParams.ToneModeInterPhone toneMode, OnCreateOrJoinMeetingListener listener);

    void createInterPhoneMeeting(String[] members, ECCreateMeetingParams.ToneModeInterPhone toneMode, boolean voice, OnCreateOrJoinMeetingListener listener);

    void deleteInterPhoneMeeting(String meetingNo, OnDeleteMeetingListener listener);

    void controlMicInInterPhoneMeeting(String meetingNo, OnControlMicInInterPhoneListener listener);

    void releaseMicInInterPhoneMeeting(String meetingNo, OnReleaseMicInInterPhoneListener listener);

    interface OnCreateOrJoinMeetingListener extends IListener {
        void onCreateOrJoinMeeting(ECError error, String meetingNo);
    }

    interface OnDeleteMeetingListener extends IListener {
        void onMeetingDismiss(ECError error, String meetingNo);
    }

    interface OnListAllMeetingsListener<T extends ECMeeting> extends IListener {
        void onListAllMeetings(ECError error, List<T> meetings);
    }

    /**
     * The callback shares the name onListAllMeetings with the listener above but takes a third
     * pageMatch argument, so a class implementing both interfaces gets two overloads.
     */
    interface OnListPageMeetingsListener<T extends ECMeeting> extends IListener {
        void onListAllMeetings(ECError error, List<T> meetings, ECMeetingPageMatch pageMatch);
    }

    interface OnQueryMeetingMembersListener<T extends ECMeetingMember> extends IListener {
        void onQueryMeetingMembers(ECError error, List<T> members);
    }

    interface OnRemoveMemberFromMeetingListener extends IListener {
        void onRemoveMemberFromMeeting(ECError error, String member);
    }

    interface OnInviteMembersJoinToMeetingListener extends IListener {
        void onInviteMembersJoinToMeeting(ECError error, String meetingNo);
    }

    interface OnSetMemberSpeakListenListener extends IListener {
        void onSetMemberSpeakListenResult(ECError error, String meetingNo);
    }

    interface OnSelfVideoFrameChangedListener extends IListener {
        void onSelfVideoFrameChanged(boolean isPublish, ECError error);
    }

    interface OnScreenVideoChangedListener extends IListener {
        void onScreenResult(boolean isPublish, ECError error);
    }

    interface OnMemberVideoFrameChangedListener extends IListener {
        void onMemberVideoFrameChanged(boolean isRequest, ECError error, String meetingNo, String account);
    }

    interface OnControlMicInInterPhoneListener extends IListener {
        void onControlMicState(ECError error, String member);
    }

    interface OnReleaseMicInInterPhoneListener extends IListener {
        void onReleaseMicState(ECError error);
    }
}
