/*
 * Declares the SDK's audio and video conference API. It covers room booking and lookup, creating,
 * updating, deleting and querying conferences, member changes, media and recording control, live
 * streaming, and per-member video stream handling. Most operations return void and take one of the
 * listener sub-interfaces declared here. Each listener extends IListener, and its single callback
 * gets an ECError plus that call's result, which is a typed object, a list, a HashMap or a raw
 * String. The methods that return an int status instead take no listener.
 * OnCreateOrJoinConferenceListener lets one callback object serve creating, joining and quitting.
 * A separate OnConferenceListener is registered once through setConferenceListener rather than
 * passed per call.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.IListener;

import java.util.HashMap;
import java.util.List;

/**
 * 音视频会议接口
 */
public interface ECConferenceManager {

    /**
     * Gets the outcome of setMemberRole; the reply comes as an untyped String, not a model object.
     */
    interface OnSetMemberRoleListener extends IListener {
        void onSetMemberRoleResult(ECError err, String result);
    }

    /**
     * Shared by startWhiteboardSharing and stopWhiteboardSharing, and the callback carries only an
     * ECError. A caller using one instance for both must track which request it sent.
     */
    interface OnStartOrStopWhiteboardListener extends IListener {
        void onStartOrStop(ECError err);
    }

    interface OnGetConferenceRoomTypeListener extends IListener {
        void onGetConferenceRoomType(ECError err, String result);
    }

    interface OnUpdateConferenceRoomBookListener extends IListener {
        void onUpdateConferenceRoomBook(ECError err, String result);
    }

    interface onConferenceSharePhoneListener extends IListener {
        void onConferenceSharePhone(ECError err, String result);
    }

    /**
     * The device and screen-code calls getConferenceDeviceFromCode,
     * updateConferenceDeviceScreenCode and getConferenceDeviceUserId each have their own listener
     * here. Each one reports an ECError plus a String result.
     */
    interface onGetConferenceDeviceFromCodeListener extends IListener {
        void onGetConferenceDeviceFromCode(ECError err, String result);
    }

    interface onUpdateConferenceDeviceScreenCodeListener extends IListener {
        void onUpdateConferenceDeviceScreenCode(ECError err, String result);
    }

    interface onGetConferenceDeviceUserIdListener extends IListener {
        void onGetConferenceDeviceUserId(ECError err, String result);
    }
    interface OnDeleteConferenceRoomBookListener extends IListener {
        void onDeleteConferenceRoomBook(ECError err, String result);
    }

    interface OnBookConferenceRoomListener extends IListener {
        void onBookConferenceRoom(ECError err, String result);
    }

    interface OnSearchConferenceRoomPlaceListener extends IListener {
        void onSearchConferenceRoomPlace(ECError err, String result);
    }

    interface OnGetConferenceRoomListListener extends IListener {
        void onGetConferenceRoomList(ECError err, String result);
    }

    /**
     * lockConference reports only an ECError; the lock state is not echoed back, so the caller
     * must keep the lock value it sent.
     */
    interface OnLockConferenceListener extends IListener {
        void onLockConference(ECError err);
    }

    /**
     * One of the few callbacks with a typed result: conferenceGetAppSetting delivers an
     * ECConferenceAppSettingInfo.
     */
    interface OnConferenceGetAppSettingListener extends IListener {
        void onConferenceGetAppSetting(ECError err, ECConferenceAppSettingInfo result);
    }

    interface OnDeleteConferenceListener extends IListener {
        void onDeleteConference(ECError err);
    }

    interface OnUpdateMemberListener extends IListener {
        void onUpdateMember(ECError err);
    }

    /**
     * Shared by getMember, getMemberListOfConference and getHistoryMemberListOfConference, so even
     * the single-account getMember lookup answers with a List.
     */
    interface OnGetMembersListener extends IListener {
        void onGetMember(ECError err, List<ECConferenceMemberInfo> members);
    }

    /**
     * Gets the result of conferenceSwitchMembers; only an ECError is returned.
     */
    interface OnConferenceSwitchMembersListener extends IListener {
        void onResult(ECError err);
    }

    interface OnConferenceStopLiveListener extends IListener {
        void onResult(ECError err, String result);
    }

    /**
     * conferenceGetPlayUrl yields two stream addresses as separate String arguments. This onResult
     * has the same signature as the one in OnConferebceStartLiveListener, so a class that
     * implements both ends up with one shared method.
     */
    interface OnConferenceGetPlayUrlListener extends IListener {
        void onResult(ECError err, String mainStreanm, String viceStream);
    }

    /**
     * conferenceStartLive yields the push URL apart from the rest of the result String.
     */
    interface OnConferebceStartLiveListener extends IListener {
        void onResult(ECError err, String pushUrl, String result);
    }

    interface OnInviteMemberListener extends IListener {
        void onInviteMembers(ECError err);
    }

    interface OnConferenceMediaControlListener extends IListener {
        void onConferenceMediaControl(ECError err);
    }

    interface OnConferenceRecordListener extends IListener {
        void onConferenceRecord(ECError err);
    }

    /**
     * conferenceAudioPlay answers with a raw HashMap, so key and value types are not checked at
     * compile time.
     */
    interface OnConferenceAudioPlayListener extends IListener {
        void onConferenceAudioPlay(ECError err, HashMap params);
    }

    interface OnKickMemberListener extends IListener {
        void onKickMembers(ECError err);
    }

    /**
     * Besides the error, extendDurationInConference hands back an ECConferenceInfo.
     */
    interface OnExtendDurationInConferenceListener extends IListener {
        void onExtendDurationInConference(ECError err, ECConferenceInfo info);
    }

    interface OnCreateConferenceListener extends IListener {
        void onCreateConference(ECError err, ECConferenceInfo info);
    }

    interface OnCancelPublishVoiceInConferenceListener extends IListener {
        void onCancelPublishVoiceInConference(ECError err);
    }

    interface OnPublishVoiceInConferenceListener extends IListener {
        void onPublishVoiceInConference(ECError err);
    }

    interface OnCancelPublishVideoInConferenceListener extends IListener {
        void onCancelPublishVideoInConference(ECError err);
    }

    interface OnPublishVideoInConferenceListener extends IListener {
        void onOnPublishVideoInConference(ECError err);
    }

    interface OnStopShareScreenInConferenceListener extends IListener {
        void onStopShareScreenInConference(ECError err);
    }

    interface OnShareScreenInConferenceListener extends IListener {
        void onShareScreenInConference(ECError err);
    }

    interface OnStopMemberVideoListener extends IListener {
        void onStopMemberVideo(ECError err);
    }

    interface OnRequestMemberVideoListener extends IListener {
        void onRequestMemberVideo(ECError err);
    }

    /**
     * {@link #joinConference(ECConferenceJoinInfo, int, int, OnJoinOrQuitConferenceListener)} 和
     * {@link #quitConference(String, OnJoinOrQuitConferenceListener)} 调用之后的结果回调
     */
    interface OnJoinOrQuitConferenceListener extends IListener {
        /**
         * Called for both joinConference and quitConference with the same signature, so the
         * callback alone does not tell which request finished.
         */
        void onJoinOrQuitConference(ECError err, ECConferenceInfo info);

    }

    /** One callback for both a create and a join: the result and the conference of either. */
    interface OnCreateOrJoinConferenceListener extends OnCreateConferenceListener, OnJoinOrQuitConferenceListener {
        /**
         * Implement only this method. The two defaults below forward both inherited callbacks
         * here, so one instance can be passed to createConference, joinConference or
         * quitConference.
         */
        void onCreateOrJoinConference(ECError err, ECConferenceInfo info);

        /**
         * Forwards a create result with err and info unchanged.
         */
        default void onCreateConference(ECError err, ECConferenceInfo info) {
            onCreateOrJoinConference(err, info);
        }

        /**
         * Since quitConference also takes this listener type, a quit result lands in
         * onCreateOrJoinConference too and looks just like a join result.
         */
        default void onJoinOrQuitConference(ECError err, ECConferenceInfo info) {
            onCreateOrJoinConference(err, info);
        }
    }

    interface OnUpdateConferenceListener extends IListener {
        void onUpdateConference(ECError err);
    }

    /**
     * {@link #getConference(String, OnGetConferenceListener)} 调用之后的结果回调，返回成功则返回当前会议信息
     */
    interface OnGetConferenceListener extends IListener {
        void onGetConference(ECError err, ECConferenceInfo conference);
    }

    /**
     * {@link #getConferenceRecordList(String, int, int, int, OnGetConferenceRecordListener)}
     * 调用之后得回调结果
     */
    interface OnGetConferenceRecordListener extends IListener {
        void onOnGetConferenceRecord(ECError err, List<ECConfRecordFile> result);
    }

    /**
     * Shared by getConferenceListWithCondition and getHistoryConferenceListWithCondition. Its
     * callback method name begins in upper case, matching the interface name.
     */
    interface OnGetConferenceListWithCondition extends IListener {
        void OnGetConferenceListWithCondition(ECError err, List<ECConferenceInfo> conferenceList);
    }

    /**
     * {@link #rejectConferenceInvitation(String, String, OnRejectInvitationListener)}
     * 调用之后得到的回调结果
     */
    interface OnRejectInvitationListener extends IListener {
        void onRejectResult(ECError error);
    }

    interface OnDeleteConferenceAbstractListener extends IListener {
        void onDeleteConferenceAbstract(ECError err);
    }

    interface OnUpdateiHistoryConferenceListener extends IListener {
        void onUpdateiHistoryConference(ECError err);
    }

    interface OnUpdateConferenceAbstractListener extends IListener {
        void onUpdateConferenceAbstract(ECError err, ECConfAbstract info);
    }

    /**
     * Used by both confserenceSendCmd overloads.
     */
    interface OnConferenceSendCmdListener extends IListener {
        void onConferenceSendCmd(ECError err);
    }

    interface OnGetConferenceSummaryListener extends IListener {
        void onGetConferenceSummary(ECError ecError, List<ECConfSummary> result);
    }

    interface OnGetConferenceAbstractListListener extends IListener {
        void onGetConferenceAbstractList(ECError ecError, List<ECConfAbstract> result);
    }

    /**
     * The generic listener for conferenceCommonByPath, with the reply left as a String.
     */
    interface OnConferenceCommonListener extends IListener {
        void onConferenceCommon(ECError err, String result);
    }

    interface OnConferenceVideoCodecModeListener extends IListener {
        void onConferenceVideoCodecMode(ECError err);
    }

    interface OnGetConferenceRoomBookSettingListener extends IListener {
        void onGetConferenceRoomBookSetting(ECError err, String result);
    }

    interface OnGetConferenceRoomBookListListener extends IListener {
        void onGetConferenceRoomBookList(ECError err, String result);
    }

    /**
     * 直播操作类型
     */
    enum LiveOperateType {
        /**
         * 开启直播
         */
        START,
        /**
         * 结束直播
         */
        STOP,
        /**
         * 获取直播URL
         */
        GET_URLS,
        /**
         * 切换视频源
         */
        SWITCH_MEMBER;
    }

    /**
     * Takes no input besides the listener; the result comes back as a String.
     */
    void conferenceSharePhone(onConferenceSharePhoneListener listener);

    void getConferenceDeviceFromCode(String code, onGetConferenceDeviceFromCodeListener listener);

    void updateConferenceDeviceScreenCode(String code, onUpdateConferenceDeviceScreenCodeListener listener);

    void getConferenceDeviceUserId(String code, onGetConferenceDeviceUserIdListener listener);

    void getConferenceRoomType(OnGetConferenceRoomTypeListener listener);

    void setMemberRole(ECAccountInfo member, String role, OnSetMemberRoleListener listener);

    /**
     * Start and stop take the same meeting id and session id pair and share one listener type.
     */
    void startWhiteboardSharing(String meetingid, String sessionId ,OnStartOrStopWhiteboardListener listener);

    void stopWhiteboardSharing(String meetingid, String sessionId, OnStartOrStopWhiteboardListener listener);

    /**
     * status is a plain int code, and remark is free text sent with the update.
     */
    void updateConferenceRoomBook(String meetingId, String bookId, int status, String remark, OnUpdateConferenceRoomBookListener listener);

    void deleteConferenceRoomBook(String roomId, String bookId, OnDeleteConferenceRoomBookListener listener);

    /**
     * Every booking field, including date and remindTime, is passed as a String, so the caller
     * does all formatting.
     */
    void bookConferenceRoom(String roomId, String remark, String users, String state, String date, String key, String remindTime, String member, OnBookConferenceRoomListener listener);

    void getConferenceRoomBookList(String roomId, String date, OnGetConferenceRoomBookListListener listener);

    void getConferenceRoomBookSetting(OnGetConferenceRoomBookSettingListener listener);

    /**
     * minCapacity and maxCapacity bound the room size, while start and count page through the
     * matches.
     */
    void searchConferenceRoomPlace(int minCapacity, int maxCapacity, String key, int start, int count, OnSearchConferenceRoomPlaceListener listener);

    /**
     * The account plus a large set of filters (capacity, type, city, building, floor range,
     * status) with start and count paging.
     */
    void getConferenceRoomList(ECAccountInfo account, String key, int start, int count, int minCapacity,
                               String rooType, String city, String building, int minFloor, int maxFloor, String status, OnGetConferenceRoomListListener listener);

    /**
     * 控制
     *
     * @param meetingNumber
     * @param lock          0:解锁
     *                      1:锁定
     */
    void lockConference(String meetingNumber, int lock, OnLockConferenceListener listener);

    void conferenceGetAppSetting(OnConferenceGetAppSettingListener listener);

    /**
     * 删除会议
     *
     * @param conf
     */
    void deleteConference(ECConferenceInfo conf, OnDeleteConferenceListener listener);

    /**
     * 更新当前会议信息
     *
     * @param conf 当前会议
     */
    void updateConference(ECConferenceInfo conf, int options, int start, String startTime, String stopTime, String nonMember
            , int contentLen, int duration, int repeateTime, int repeateYear, int repeatCount, int notificationOption, OnUpdateConferenceListener listener);

    /**
     * Unlike updateConference, this takes only the conference object and no scheduling arguments.
     */
    void updateHistoryConference(ECConferenceInfo conf, OnUpdateiHistoryConferenceListener listener);

    void updateConferenceAbstract(String conferenceId, boolean isHittps, ECConfAbstract conf, OnUpdateConferenceAbstractListener listener);

    void deleteConferenceAbstract(String conferenceId, boolean isHittps, List<String> memberIds, OnDeleteConferenceAbstractListener listener);

    void getConferenceAbstractList(String conferenceId, boolean isHittps, ECConferenceFilterInfo filter, OnGetConferenceAbstractListListener listener);

    /**
     * Pages summaries with pageNum and pageCount, the same scheme getConferenceRecordList uses.
     */
    void getConferenceSummaryList(String conferenceId, int pageNum, int pageCount, OnGetConferenceSummaryListener listener);

    /**
     * 获取当前的历史会议信息
     *
     * @param conferenceId 当前会议ID
     */
    void getConference(String conferenceId, OnGetConferenceListener listener);

    /**
     * The leading int sets this overload apart from getConference(String, listener); both report
     * through OnGetConferenceListener.
     */
    void getConference(int type/*0--主持人  1--成员*/, String meetingId, OnGetConferenceListener listener);

    void getConferenceListWithCondition(ECConferenceCondition condition, ECConferenceFilterInfo filter, OnGetConferenceListWithCondition listener);

    /**
     * Paged by start and count with a String options value, whereas getConferenceListWithCondition
     * takes an ECConferenceCondition instead.
     */
    void getHistoryConferenceListWithCondition(String accountId, String keyword, int start, int count, ECConferenceFilterInfo filter, String options, OnGetConferenceListWithCondition listener);

    void updateMember(ECConferenceMemberInfo conf, String conferenceId, OnUpdateMemberListener listener);

    /**
     * Looks up one member by account, yet the result arrives as a List through
     * OnGetMembersListener.
     */
    void getMember(ECAccountInfo member, String conferenceId, OnGetMembersListener listener);

    void getMemberListOfConference(String conferenceId, ECConferenceFilterInfo filter, OnGetMembersListener listener);

    void getHistoryMemberListOfConference(String conferenceId, String memberId, int options, ECConferenceFilterInfo filter, OnGetMembersListener listener);

    /**
     * memberList is passed as a single String, not a List.
     */
    void conferenceSwitchMembers(String confereceId, String memberList, OnConferenceSwitchMembersListener listener);

    void conferenceStopLive(String conferenceId, OnConferenceStopLiveListener listener);

    void conferenceGetPlayUrl(String conferenceId, OnConferenceGetPlayUrlListener listener);

    void conferenceStartLive(String conferenceId, boolean isRecord, boolean isLandscape, OnConferebceStartLiveListener listener);

    /**
     * This overload targets members given as one String and adds an expire value.
     */
    void confserenceSendCmd(String meetingId, boolean isHttps, String cmdBody, String members, int expire, OnConferenceSendCmdListener listener);

    /**
     * This overload targets a single memberID with a msg body, and hasData takes the place of the
     * isHttps flag.
     */
    void confserenceSendCmd(String conferenceId, boolean hasData, String memberID, String msg, OnConferenceSendCmdListener listener);

    /**
     * 会议邀请成员
     *
     * @param members     成员列表
     * @param accessCode  会议号
     * @param type        0--注册成员  1 --非注册成员   3--SIP成员
     * @param invitedText 邀请短信
     */
    void inviteMembers(List<ECConferenceMemberInfo> members, String accessCode, int type, String invitedText, OnInviteMemberListener listener);
    /**
     * Same as the overload above, plus a duration argument.
     */
    void inviteMembers(List<ECConferenceMemberInfo> members, String accessCode, int type, String invitedText, int duration, OnInviteMemberListener listener);

    void kickMembers(List<ECConferenceMemberInfo> members, String conferenceId, String appData, OnKickMemberListener listener);

    /**
     * Same as the overload above, plus a reason String sent with the removal.
     */
    void kickMembers(List<ECConferenceMemberInfo> members, String conferenceId, String appData, String reason, OnKickMemberListener listener);


    /**
     * 全体修改会议媒体流信息（视频、音频）
     * conferenceId：必选，会议id
     * mediaType：必选，0：音频，1：视频
     * action：必选，1：开启，0：关闭
     *
     * @param action       会议控制
     * @param conferenceId 会议ID
     * @param mediaType    媒体类型
     * @param mediaAll
     * @param members      成员列表<ECConferenceMemberInfo>
     */
    void conferenceMediaControl(ECConferenceEnums.ECControlMediaAction action, String conferenceId, int mediaType, int mediaAll, List<ECConferenceMemberInfo> members, OnConferenceMediaControlListener listener);

    /**
     * The start or stop choice comes from the ECConferenceEnums.ECRecordAction passed as action.
     */
    void conferenceRecord(String conferenceId, List<ECConferenceMemberInfo> members, ECConferenceEnums.ECRecordAction action, OnConferenceRecordListener listener);

    /**
     * operate is an int code and record a String; the reply is the HashMap given to
     * OnConferenceAudioPlayListener.
     */
    void conferenceAudioPlay(String conferenceId, String memberId, int operate, String record, OnConferenceAudioPlayListener listener);

    /**
     * A general channel: path picks the operation and info carries its body.
     * setVideoCodecManualMode relies on it for manual codec setup.
     */
    void conferenceCommonByPath(String path, String info, OnConferenceCommonListener listener);

    /**
     * Sends one DTMF char per call and returns an int status at once instead of using a listener.
     */
    int conferenceSendDTMF(String conferenceId, char dtmf);

    /**
     * 获取会议录制文件列表
     *
     * @param conferenceId 会议ID
     */
    void getConferenceRecordList(String conferenceId, int pageNum, int pageCount, int type, OnGetConferenceRecordListener listener);

    /**
     * The join result reaches the same listener type that quitConference uses.
     */
    void joinConference(ECConferenceJoinInfo joinInfo, int type, int options, OnJoinOrQuitConferenceListener listener);

    void quitConference(String conferenceId, OnJoinOrQuitConferenceListener listener);

    /**
     * 拒绝会议邀请
     *
     * @param conferenceId 会议ID
     * @param inviter      邀请方
     */
    void rejectConferenceInvitation(String conferenceId, String inviter, OnRejectInvitationListener listener);

    /**
     * Same as the overload above, plus a reason String.
     */
    void rejectConferenceInvitation(String conferenceId, String inviter, String reason, OnRejectInvitationListener listener);

    /**
     * 会议成员发布视频
     */
    void publishVideoInConference(String meetingId, OnPublishVideoInConferenceListener listener);

    /**
     * 取消发布视频
     *
     * @param conferenceId 会议ID
     */
    void cancelVideoInConference(String conferenceId, OnCancelPublishVideoInConferenceListener listener);

    /**
     * 向会议发布语音
     *
     * @param conferenceId 会议ID
     * @param mute         静音
     */
    void publishVoiceInConference(String conferenceId, int mute, OnPublishVoiceInConferenceListener listener);

    /**
     * 取消发布语音
     *
     * @param conferenceId 会议ID
     */
    void cancelVoiceInConference(String conferenceId, int type, OnCancelPublishVoiceInConferenceListener listener);

    /**
     * 会议共享屏幕
     *
     * @param conferenceId 会议ID
     */
    void shareScreenInConference(String conferenceId, OnShareScreenInConferenceListener listener);

    /**
     * Same as the overload above, plus an int shareFlag.
     */
    void shareScreenInConference(String conferenceId, int shareFlag, OnShareScreenInConferenceListener listener);

    /**
     * 取消会议屏幕共享
     *
     * @param conferenceId 会议ID
     */
    void stopScreenInConference(String conferenceId, OnStopShareScreenInConferenceListener listener);

    /**
     * 请求会议成员视频
     *
     * @param videoInfo 视频信息
     */
    void requestMemberVideo(ECConferenceVideoInfo videoInfo, OnRequestMemberVideoListener listener);


    /**
     * Returns nothing and takes no listener, so its outcome is not reported to the caller.
     */
    void resetMemberVideo(ECConferenceVideoInfo videoInfo);

    /**
     * 停止请求会议成员视频
     *
     * @param videoInfo 视频信息
     */
    void stopRequestMemberVideo(ECConferenceVideoInfo videoInfo, OnStopMemberVideoListener listener);

    /**
     * 会议记录创建
     *
     * @param info co mt data
     */
    void createConference(ECConferenceInfo info, int type, int options, String name, String startTime, String nonMember,
                          int msgLen, int duration/*会议时长*/, int repeateTime, int repeateYear, int repeatCount,
                          int ans, int notificationOption, OnCreateConferenceListener listener);

    /**
     * Extends the 14-argument form with isInvited, invitee, password, pin and allow.
     */
    void createConference(ECConferenceInfo info, int type, int options, String name, String startTime, String nonMember,
                          int msgLen, int duration/*会议时长*/, int repeateTime, int repeateYear, int repeatCount,
                          int ans, int notificationOption,
                          int isInvited/*是否将被邀请人到此邮件*/, String invitee, String password, String pin, int allow, OnCreateConferenceListener listener);

    /**
     * Sits between the other two forms: it adds only isInvited to the 14-argument form.
     */
    void createConference(ECConferenceInfo info, int type, int options, String name, String startTime, String nonMember,
                          int msgLen, int duration/*会议时长*/,
                          int repeateTime, int repeateYear, int repeatCount,
                          int ans/*answer*/, int notificationOption/*通知方式*/,
                          int isInvited/*是否发送入会邀请邮件*/, OnCreateConferenceListener listener);

    /**
     * 延长当前会议的时长
     *
     * @param duration         延长的时长
     * @param sipServerAddress sip服务器地址
     */
    void extendDurationInConference(String conferenceId, int duration, int sipServerAddress, OnExtendDurationInConferenceListener listener);

    /**
     * 重置成员视频
     *
     * @param videoInfo 视频信息
     */
    int resetMemberVideoSSRC(ECConferenceVideoInfo videoInfo);

    /**
     * Counterpart of requestMemberVideoSSRC, returning an int status at once.
     */
    int stopRequestMemberVideoSSRC(ECConferenceVideoInfo videoInfo);

    /**
     * 视频提取视频到文件
     *
     * @param videoInfo 会议信息
     */
    int startMemberRtpDump(ECConferenceVideoInfo videoInfo, String file);

    /**
     * Counterpart of startMemberRtpDump for the same ECConferenceVideoInfo.
     */
    int stopMemberRtpDump(ECConferenceVideoInfo videoInfo);

    /**
     * 配置会议的回调间隔时间
     *
     * @param time 时长
     */
    int setConferenceParticipantCallbackTimeInterVal(int time);

    /**
     * @param callType 通话值
     */
    void setConferenceCallType(int callType);


    /**
     * @param manual true 主动开关，调用{@link #conferenceCommonByPath(String, String, OnConferenceCommonListener)}设置参数Did设置视频编解码模式，
     *               false 获取服务端设置的参数，本地进行编解码模式。
     */
    void setVideoCodecManualMode(boolean manual);

    /**
     * @param videoInfo 开启接收会议视频配置，开启多路视频接收
     * @return 0 成功，错误返回值
     */
    int requestMemberVideoSSRC(ECConferenceVideoInfo videoInfo);

    /**
     * 获取会议预览(DiD 为 0的第一个视频流)
     * 返回的ip + port，通过第一个视频流预览收到的视频流媒体
     *
     * @param meeting     会议ID
     * @param memberNumer 成员编号
     * @return 0 请求成功，发送请求成功包。其它失败
     */
    int conferenceStartMemberVideoSSRC(String meeting, String memberNumer, int did, String ip, int port, int width, int height, String ssrc, String reserve);

    /**
     * 获取会议预览(DiD 为 0的第一个视频流)
     *
     * @param meeting
     * @param memberNumer
     * @return 0 请求成功，发送请求成功包。其它失败
     */
    int conferenceStopMemberVideoSSRC(String meeting, String memberNumer, int did);

    /**
     * 自动视频切换开关
     *
     * @param autoControl
     * @return 0
     */
    int setConferenceAutoMediaControl(boolean autoControl);

    /**
     * 自动音频切换开关
     *
     * @param autoControl
     * @return 0
     */
    int setConferenceAutoVoiceControl(boolean autoControl);

    /**
     * 多媒体会议支持,接收音频生成文件、视频生成文件、会议直播推流模块的回调
     *
     * @param listener
     */
    void setConferenceListener(OnConferenceListener listener);
}
