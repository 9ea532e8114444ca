/*
 * Stand-in for the serphone native library's conferences (com.yuntongxun.ecsdk.core.jni.CShareMeetingCore): create,
 * join, quit, delete, update, kick, media control, a member's own voice and video, screen share, REST calls and the
 * queries (the members now and who took part) go to the in-process cloud (stubs.cloud.EcCloud). The arguments are
 * named as ShareMeetingImplWrappper passes them (updateConference's as ConferenceManagerImpl sends them). The other
 * natives of the class keep Robolectric's default (0 or null).
 */
package stubs.shadows.ecsdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.cloud.EcCloud;

/**
 * Every conference call is passed to the in-process EcCloud singleton and its string comes back
 * unchanged. Most arguments are dropped: createConference keeps only the name, password and member
 * count, memberJoinConference the id, password and member name, and updateConference the id, name
 * and topic.
 */
@Implements(className = "com.yuntongxun.ecsdk.core.jni.CShareMeetingCore", isInAndroidSdk = false)
public class ShadowCShareMeetingCore {

    /**
     * The signature is ignored in this stub; only the handler and method name are registered under
     * EcCloud.CONFERENCE.
     */
    @Implementation
    protected static void setCallBackObj(Object handler, String method, String signature) {
        EcCloud.get().register(EcCloud.CONFERENCE, handler, method);
    }

    @Implementation
    protected static String createConference(String ownerPwd, String pwd, String confName, int voiceMod,
            int memberNumber, int bookConfType, String confTopic, int appData, int boardCastType, String confType,
            String dataType, String autoDelete, int period, int recordType, int participantType,
            int allowJoinBeforeStart, int autoCall, int callType, int autoStart, String startTime, int duration,
            String data, int onlineVerify, int allowPunch, int remindTime, int remind, int seqCall, String location,
            String region, String country, int terminalCtrlType, String auth, String bookList) {
        return EcCloud.get().createConference(confName, pwd, memberNumber);
    }

    @Implementation
    protected static String memberJoinConference(String confId, String pwd, String memberName, String userData,
            int role, String token, int voipEnable, String appData, int firstMember, String membersIn,
            String membersOut, String membersCancel, int flag) {
        return EcCloud.get().joinConference(confId, pwd, memberName);
    }

    @Implementation
    protected static String memberQuitConference(String confId, String appData) {
        return EcCloud.get().quitConference(confId);
    }

    @Implementation
    protected static String deleteConference(String confId, String identifyId, String data) {
        return EcCloud.get().deleteConference(confId);
    }

    @Implementation
    protected static String updateConference(String confId, String ownerPwd, String pwd, String confName,
            int confType, int maxMember, int voiceMode, String appData, int confMode, int autoClose, String moderator,
            String startTime, String extraInfo, int duration, int sendInvitation, int sendReserNote,
            int remindBeforeStart, int remindBeforeEnd, int serverSideCall, String confTopic, int joinState,
            String jsonContent) {
        return EcCloud.get().updateConference(confId, confName, confTopic);
    }

    @Implementation
    protected static String getConferenceInfo(String confId, int isHistoryConf, String data) {
        return EcCloud.get().getConference(confId);
    }

    @Implementation
    protected static String getConferenceInfoList(String memberName, String confId, String confTopic, int scope,
            int bookConfType, int waitConfer, int pageNo, int pageSize, int joinNotifyType, int startTime,
            int endTime, String code, String userData, String location) {
        return EcCloud.get().listConferences();
    }

    @Implementation
    protected static String commonConferenceByPath(String path, String json) {
        return EcCloud.get().conferenceCommon(path, json);
    }

    @Implementation
    protected static String conferenceKickoutMember(String confId, String members, String data) {
        return EcCloud.get().kickMembers(confId, members);
    }

    @Implementation
    protected static String conferenceMediaControl(String confId, String members, int allMembers, int action,
            int mediaType) {
        return EcCloud.get().controlMedia(confId, members, allMembers, action, mediaType);
    }

    /**
     * The action argument here and reverse in the video call are ignored. The two booleans to
     * publish read as video first, then start, going by the four calls.
     */
    @Implementation
    protected static String conferenceStartPublishVoice(String confId, int action) {
        return EcCloud.get().publish(confId, false, true);
    }

    @Implementation
    protected static String conferenceStopPublishVoice(String confId, int action) {
        return EcCloud.get().publish(confId, false, false);
    }

    @Implementation
    protected static String conferenceStartPublishVideo(String confId, long reverse) {
        return EcCloud.get().publish(confId, true, true);
    }

    @Implementation
    protected static String conferenceStopPublishVideo(String confId) {
        return EcCloud.get().publish(confId, true, false);
    }

    @Implementation
    protected static String conferenceStartScreenSharing(String confId, int mediaType) {
        return EcCloud.get().shareScreen(confId, true);
    }

    @Implementation
    protected static String conferenceStopScreenSharing(String confId) {
        return EcCloud.get().shareScreen(confId, false);
    }

    @Implementation
    protected static String getConferenceMemberInfoList(String confId, int pageNo, int pageSize, String data) {
        return EcCloud.get().getConferenceMembers(confId, pageNo, pageSize);
    }

    @Implementation
    protected static String getHistoryConferenceMemberInfoList(String conferenceId, String memberId, int pageNo,
            int pageSize, int role, int state) {
        return EcCloud.get().getHistoryMembers(conferenceId, memberId, pageNo, pageSize);
    }
}
