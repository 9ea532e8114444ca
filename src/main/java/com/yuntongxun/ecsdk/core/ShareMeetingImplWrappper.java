/*
 * Static facade that forwards every call to the matching static method of CShareMeetingCore in the
 * jni package and returns whatever that call gives back, without parsing it. The calls cover
 * history conferences and abstracts, conference create, update, delete and query, member
 * operations, video, voice, screen and whiteboard publishing, and meeting-room booking. Many
 * methods log their arguments first, with passwords replaced by "***", and some pass strings
 * through ECSDKUtils.nullAsNil before the native call. The SSRC video methods also use
 * V3MediaImpl's sink proxies. Request and reset look up a VideoSink by member and media type and
 * hand it down, and cancel removes that proxy only after the native call succeeds. The class keeps
 * no state of its own beyond its log tag.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.CShareMeetingCore;
import com.yuntongxun.ecsdk.core.media.V3MediaImpl;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import org.webrtc.VideoSink;

/**
 * v3接口 提供的会议API接口
 */
public final class ShareMeetingImplWrappper {

    /**
     * Log tag from ECLogger.getLogger, shared by every log call in this class.
     */
    private final static String TAG = ECLogger.getLogger(ShareMeetingImplWrappper.class);

    /**
     *  历史会议管理
     */

     /**
     * 获取最近会议列表
     * @param serialNo :序列号
     * @param username :会议发起者
     * @param limit :一页条数
     * @param offset :游标起始位置
     */
    public static String getHistoryConferenceInfoList(String serialNo, String username, int limit, int offset
                                                      , int type , int startTime , String confId,int maxCount ,
                                                      int historyType , int outgoing ,String conferenceStatus , String liveStatus){
       // confId goes through nullAsNil and moves to the first position of the native call, ahead
       // of serialNo. The native order differs from this method's order, so a new parameter must
       // be placed by the native signature. The remaining strings are passed as received.
       return CShareMeetingCore.getHistoryConferenceInfoList(ECSDKUtils.nullAsNil(confId),serialNo,username,limit,offset
                                                            ,type,startTime,maxCount,historyType,outgoing,conferenceStatus,liveStatus);
    }

    /**
     * 更新最近会议
     * @param confId :会议号码
     * @param topic :会议主题
     * @param extend :扩展字段
     */
    public static String updateHistoryConference(String confId, String topic, String extend) {
        // Logged at error level, like the abstract, SSRC, RTP dump and send-command calls here.
        // The topic appears in the log in plain text.
        ECLogger.e(TAG, "updateHistoryConference ,confId is %s, confTopic %s ", confId, topic);
        return CShareMeetingCore.updateHistoryConference(confId, topic, extend);
    }

    public static  String getConferenceSummaryList(String conferenceId,int offset, int limit){
        // No logging; offset and limit keep this method's order.
        return CShareMeetingCore.getConferenceSummaryList(conferenceId,offset,limit);
    }

    public static String getConferenceRecordList(String conferenceId, int offset, int limit, int type){
       return CShareMeetingCore.getConferenceRecordList(conferenceId,offset,limit,type);
    }

    public static String conferenceRecord(String confId, String data, int type) {
        // Pure pass-through: data is forwarded as given, and no log entry is written.
        return CShareMeetingCore.conferenceRecord(confId, data, type);
    }

    /**
     * 删除摘要，需要标明具体项目标识abstractId
     * @param conferenceId: 会议号码
     * @param type: 是否历史会议
     * @param abstractId: 项目标识
     */
    public static String deleteConferenceAbstract(String conferenceId
            , int type, String abstractId){
        // type is printed with %d under the label historyConf.
        ECLogger.e(TAG, "deleteConferenceAbstract ,confId is %s, historyConf %d, abstractId %s", conferenceId, type, abstractId);
        return CShareMeetingCore.deleteConferenceAbstract(conferenceId,type,abstractId);
    }

    /**
     * 获取摘要
     * @param conferenceId: 会议号码
     * @param type: 是否历史会议
     * @param limit: 页码
     * @param offset: 每页条数
     */
    public static String getConferenceAbstractList(String conferenceId
            , int type, int limit, int offset) {

        ECLogger.e(TAG, "getConferenceAbstractList ,confId is %s, historyConf %d, pageNo %d pageSize %d", conferenceId, type, limit, offset);

        // limit and offset reach native in the order received, and the log prints them under the
        // labels pageNo and pageSize.
        return CShareMeetingCore.getConferenceAbstractList(conferenceId,type,limit,offset);
    }

    /**
     * 修改更新摘要
     * @param conferenceId: 会议号码
     * @param type: 是否历史会议
     * @param abstractId: 项目标识
     */
    public static String updateConferenceAbstract(String conferenceId
            , int type, String abstractId, String abstractDatas, int beginFrameId) {
        // beginFrameId is printed under the label abstractType, and the abstract data is written
        // to the log in full.
        ECLogger.e(TAG, "updateConferenceAbstract ,confId is %s, historyConf %d, abstractId %s  abstractData %s abstractType %d", conferenceId, type, abstractId, abstractDatas, beginFrameId);
        return CShareMeetingCore.updateConferenceAbstract(conferenceId,type,abstractId,abstractDatas,beginFrameId);
    }

    public static  String getHistoryConferenceMemberInfoList(String conferenceId
                                                            , String memberId
                                                            , int pageNo
                                                            , int pageSize
                                                            , int role
                                                            , int state){
        // All six arguments are forwarded in the same order, without logging.
        return CShareMeetingCore.getHistoryConferenceMemberInfoList(conferenceId,memberId,pageNo,pageSize,role,state);
    }

    public static String commonConferenceByPath(String path,String data) {
        // Generic entry point: path and data are forwarded untouched, and the native side
        // interprets path.
        return CShareMeetingCore.commonConferenceByPath(path, data);
    }

    /**
     * 创建会议。主要参数说明。
     * @param ownerPwd :主持人密码
     * @param pwd :参会人密码
     * @param confName :会议名称
     * @param bookConfType : 会议类型
     * @param voiceMod :语音会议模式
     * @param seqCall : 顺呼方式
     * @param duration :会议时长
     */
    public static String createConference(String ownerPwd
            , String pwd
            , String confName
            , int voiceMod
            , int memberNumber
            , int bookConfType
            , String confTopic
            , int appData
            , int boardCastType
            , String confType
            , String dataType
            , String autoDelete
            , int period
            , int recordType
            , int participantType
            , int allowJoinBeforeStart
            , int autoCall
            , int callType
            , int autoStart
            , String st
            , int duration
            , String data
            , int onlineVerify
            , int allowPunch
            , int remindTime
            , int remind
            , int seqCall
            , String location
            , String region
            , String country
            , int terminalCtrlType
            , String auth,String bookList) {
        // Five strings are normalized with nullAsNil. Despite the ForLog names, these normalized
        // values are what the native createConference receives. Other strings such as confType,
        // dataType, location and bookList go through as received.
        String ownerPwdForLog = ECSDKUtils.nullAsNil(ownerPwd);
        String pwdForLog = ECSDKUtils.nullAsNil(pwd);
        String confNameForLog = ECSDKUtils.nullAsNil(confName);
        String confTopicForLog = ECSDKUtils.nullAsNil(confTopic);
        String stForCall = ECSDKUtils.nullAsNil(st);
        // Both passwords are written as "***" so they never appear in the log. location and
        // bookList are logged as given.
        ECLogger.d(TAG,"创建会议相关信息 by owerPwd is %s,pwd is %s ,confName is %s ,appData is %s,seqCall is %s, confPlace is %s， bookInfos is %s","***","***",confNameForLog,confTopicForLog,seqCall,location,bookList);

        // Arguments keep this method's order one for one, so a new parameter has to go in at the
        // same position in both lists.
        return CShareMeetingCore.createConference(ownerPwdForLog,pwdForLog,confNameForLog,voiceMod,memberNumber,bookConfType,confTopicForLog,appData,boardCastType
                                                 ,confType,dataType,autoDelete,period,recordType,participantType,allowJoinBeforeStart,autoCall,callType,autoStart,stForCall,duration,data
                                                 ,onlineVerify,allowPunch,remindTime,remind,seqCall,location,region,country,terminalCtrlType,auth,bookList);
    }

    public static String updateConference(String confId, String ownerPwd, String pwd, String confName, int bookConfType, int memberNumber, int voiceMod, String confTopic, int appData, int boardCastType
                                          , String confType, String dataType, String autoDelete, int period, int recordType, int allowJoinBeforeStart, int autoCall, int onlineVerify, int remindTime
                                          , String place, int terminalCtrlType, String data) {

        // The log masks the passwords, but the native call below receives them as passed, with no
        // nullAsNil applied.
        ECLogger.d(TAG,"updateConference param confId is %s ,ownerPassword is %s ,password is %s, confName is %s ,confType is %d,maxMember is %d,voiceMode is %d,appData is %s, jsonContent is %s", confId, "***", "***", confName,bookConfType, memberNumber, voiceMod, confTopic, data);
        // Only place is normalized here. Unlike createConference, the order is bookConfType,
        // memberNumber, voiceMod, so the two methods' integer arguments cannot be copied across by
        // position.
        return CShareMeetingCore.updateConference(confId, ownerPwd, pwd, confName, bookConfType, memberNumber, voiceMod, confTopic, appData, boardCastType
                                                  , confType,dataType,autoDelete,period,recordType,allowJoinBeforeStart,autoCall,onlineVerify,remindTime,ECSDKUtils.nullAsNil(place),terminalCtrlType,data);
    }

    /**
     * 删除会议接口。参数如下：
     * @param confId :会议号码
     */
    public static String deleteConference(String confId,String identifyId,String data){
        // Both ids are normalized and sent to native in that form. identifyId appears in the log
        // under the label appData, while data is passed as received.
        String confIdForLog = ECSDKUtils.nullAsNil(confId);
        String identityIdForLog = ECSDKUtils.nullAsNil(identifyId);
        ECLogger.d(TAG,"deleteConference by confId is %s ,appData is %s", confIdForLog, identityIdForLog);
        return CShareMeetingCore.deleteConference(confIdForLog,identityIdForLog,data);
    }

    public static String getConferenceInfo(int isHistoryConf ,String confId ,String data) {

        ECLogger.d(TAG,"getConferenceInfo by  historyConf is %d ,confId is %s ,appData is %s",isHistoryConf, confId, data);
        // The native call takes confId first and isHistoryConf second, the reverse of this
        // method's parameters.
        return CShareMeetingCore.getConferenceInfo(confId ,isHistoryConf,data);
    }

    public static String getConferenceInfoList(String memberName , String confId,String confTopic,int scope,int bookConfType
    , int waitConfer,int pageNo,int pageSize,int joinNotifyType,int startTime,int endTime,String code,String userData,
                                               String location) {

        ECLogger.d(TAG,"getConferenceInfoList param createTimeBegin is %s ,createTimeEnd is %s ,confType is %d,pageNo is %d,pageSize is %d,appData is %s",memberName,confId,bookConfType,pageNo,pageSize,code,startTime);
        // All fourteen arguments are forwarded in this method's order.
        return CShareMeetingCore.getConferenceInfoList(memberName,confId,confTopic,scope,bookConfType,waitConfer,pageNo,pageSize,joinNotifyType,startTime,endTime,code,userData,location);
    }

    /**
     * 与会方操作接口
     */

    /**
     * 获取会议成员信息
     * @param confId :会议号码
     * @param pageNo :起始页
     * @param pageSize :分页每页条数
     * @param data :需要带入的数据
     */
    public static String getConferenceMemberInfoList(String confId, int pageNo, int pageSize, String data){

        ECLogger.d(TAG,"getConferenceMemberInfoList by confId is %s, pageNo is %d ,pageSize is %d ,appData is %s",confId, pageNo, pageSize, data);
        return CShareMeetingCore.getConferenceMemberInfoList(confId, pageNo, pageSize, data);
    }

    /**
     * 获取会议成员信息
     * @param confId :会议号码
     * @param memberId :成员mocpid
     * @param type :约定类型
     * @param data :需要带入的数据
     */
    public static String getConferenceMemberInfo(String confId, String memberId,int type, String data){

        ECLogger.d(TAG,"getConferenceMemberInfo by confId is %s, memberId is %s ,idType is %d ,appData is %s",confId, memberId,type, data );
        // memberId and type keep their order, and type is logged as idType.
        return CShareMeetingCore.getConferenceMemberInfo(confId, memberId, type, data);
    }

    /**
     * 设置或者取消身份标识 会控操作等设置
     * @param confId :会议号码
     * @param memberId :MCOP id
     * @param role: 用户身份
     * @param type: 用户类型
     */
    public static String setConferenceMemberRole(String confId, String memberId, int role, int type){
        // Role changes are forwarded with no log entry.
        return CShareMeetingCore.setConferenceMemberRole(confId,memberId,role,type);
    }

    /**
     * 更新会议成员信息。参数如下：
     * @param confId :会议号码
     * @param memberId :MCOP id
     * @param memberName :成员userName
     * @param type :约定参数
     * @param data :需要带入的数据
     */
    public static String updateConferenceMember(String confId, String memberId, String memberName, int type, String data){

        ECLogger.d(TAG,"updateConferenceMember by confId is %s,memberId is %s ,userName is %s ,idType is %d,appData is %s", confId, memberId, memberName, type, data);
        return CShareMeetingCore.updateConferenceMember(confId, memberId, memberName, type, data);
    }

    /**
     * 邀请成员入会接口
     * @param confId :会议号码
     * @param immediately :约定参数
     * @param members :需要邀请人员
     * @param appData :需要带入的数据
     * @param callTye :呼叫方式
     */
    public static String conferenceInviteMember(String confId, int immediately, String members, String appData,int callTye ) {
        // callTye is forwarded but not included in the log.
        ECLogger.d(TAG, "conferenceInviteMember by confId is %s, callImmediately is %d ,inviteMembers is %s ,appData is %s", confId, immediately, members,appData);
        return CShareMeetingCore.conferenceInviteMember(confId,immediately,members,appData,callTye);
    }

    public static String memberJoinConference(String confId, String pwd, String memberName, String userData, int role, String token, int voipEnable, String appData, int firstMember, String membersIn, String membersOut, String membersCancel, int flag) {

        // The password is masked in the log. role, token and voipEnable are not logged.
        ECLogger.d(TAG,"memberJoinConference by confId is %s,pwd is %s ,userName is %s ,inviter is %s,appData is %s,joinSource is %d", confId, "***", memberName, userData, appData, flag);
        // Only appData is normalized. pwd and token reach native as received.
        return CShareMeetingCore.memberJoinConference(confId,pwd,memberName,userData,role,token,voipEnable,ECSDKUtils.nullAsNil(appData),firstMember,membersIn,membersOut,membersCancel,flag);
    }

    public static String memberQuitConference(String confId, String appData) {
        ECLogger.d(TAG,"memberQuitConference by confId is %s ,appData is %s",confId,appData);
        return CShareMeetingCore.memberQuitConference(confId,appData);
    }

    /**
     * 踢出会议接口
     * @param confId :会议号码
     * @param member :约定参数
     * @param data :需要带入的数据
     */
    public static String conferenceKickoutMember(String confId, String member, String data) {

        ECLogger.d(TAG,"conferenceKickoutMember by confId is %s, member is %s ,appData is %s",confId, member, data);
        // member is forwarded as received; it may carry one or more members, and this layer does
        // not check its content.
        return CShareMeetingCore.conferenceKickoutMember(confId, member, data);
    }

    public static String conferenceMemberRejectInvitation(String confId, String appData, String userData) {
        // No logging; the three strings keep their order.
        return CShareMeetingCore.conferenceMemberRejectInvitation(confId,appData,userData);
    }

    public static String conferenceMediaControl(String confId, String data, int enable, int mediaType, int requestFocus) {
        // The log labels differ from the parameter names: data is printed as members, enable as
        // bAllMember, mediaType as action and requestFocus as unchangable.
        ECLogger.d(TAG,"conferenceMediaControl by confId is %s, members is %s ,bAllMember is %d ,action is %d,unchangable is %d", confId, data, enable, mediaType, requestFocus);
        return CShareMeetingCore.conferenceMediaControl(confId, data, enable, mediaType, requestFocus);
    }

    /**
     * 视频接口
     */

    /**
     * 请求会议成员视频
     * @param confId :会议号码
     * @param password : 密码
     * @param operator :约定参数
     * @param mediaType :媒体类型
     */
    public static String conferenceRequestMemberVideo(String confId, String password, String operator, int mediaType) {
        ECLogger.d(TAG, "conferenceRequestMemberVideo confId is %s,confPasswd is%s ,member is %s ,mediatype is %d",
                confId, "***", operator, mediaType);
        // The password is masked only in the log; the native request gets the real value.
        return CShareMeetingCore.conferenceRequestMemberVideo(confId, password,operator,mediaType);
    }

    /**
     * 设置窗口
     * @param confId :会议号码
     * @param operator : 成员
     * @param mediaType :媒体类型
     */
    public static String conferenceResetMemberView(String confId, String operator, int mediaType) {

        ECLogger.d(TAG,"conferenceResetMemberView confId is %s,member is %s ,mediatype is %d",confId, operator,mediaType);
        // Unlike the SSRC variant below, this reset hands no VideoSink to native.
        return CShareMeetingCore.conferenceResetMemberView(confId,operator,mediaType);
    }

    /**
     * 设置窗口接口,根据会议播放框的布局状态设置渲染
     * @param confId :会议号码
     * @param operator : 成员
     * @param payloadType :媒体负载类型
     * @param mediaType :媒体类型
     * @param width :会议框的宽度
     * @param height: 会议框的高度
     */
    public static int conferenceRequestMemberVideoSSRC(String confId, String operator,String payloadType, int mediaType, int width, int height){

        // The sink is looked up by operator and mediaType. The same pair is the key
        // conferenceCancelMemberVideoSSRC uses to remove the proxy, so the request, reset and
        // cancel calls must agree on both values.
        VideoSink videoSink = V3MediaImpl.getInstance().getSinkProxy(operator, mediaType);
        // Uses string concatenation instead of format arguments, so the sink is printed through
        // its toString.
        ECLogger.e(TAG, "conferenceRequestMemberVideoSSRC  confId = " + confId + "--member ="+operator + "tag == "+payloadType +"width is "+width +" type is "+mediaType + "height is " +height+ "rendersink = " + videoSink);
        // payloadType comes before mediaType in this native call. The int result is the native
        // return code.
        return CShareMeetingCore.conferenceRequestMemberVideoSSRC(confId,operator,payloadType, mediaType,width,height,videoSink);
    }

    /**
     * 设置窗口接口,根据会议播放框的布局状态设置渲染
     * @param confId :会议号码
     * @param operator : 成员
     * @param mediaType :媒体类型
     * @param payLoadType :媒体负载类型
     * @param width :会议框的宽度
     * @param height: 会议框的高度
     */
    public static int conferenceResetMemberViewSSRC(String confId, String operator, String payLoadType,int mediaType, int width, int height){

        // Fetches the sink for the same member and media-type pair as the request call and passes
        // it down with the new width and height.
        VideoSink videoSink = V3MediaImpl.getInstance().getSinkProxy(operator, mediaType);
        ECLogger.e(TAG, "conferenceResetMemberViewSSRC ,confId is %s, member %s mediaType %d width %d height %d", confId, operator,mediaType,width ,height);
        return CShareMeetingCore.conferenceResetMemberViewSSRC(confId,operator,payLoadType,mediaType,width,height,videoSink);
    }

    /**
     * 未请求视频操作源可以取消操作
     * @param confId :会议号码
     * @param password : 密码
     * @param operator : 成员
     * @param mediaType :媒体类型
     */
    public static String stopRequestMemberVideo(String confId, String password, String operator, int mediaType) {

        ECLogger.d(TAG,"stopRequestMemberVideo confId is %s,confPasswd is%s ,member is %s ,mediatype is %d",confId,"***",operator,mediaType);
        // Forwards to the native conferenceCancelMemberVideo, whose name differs from this
        // wrapper's.
        return CShareMeetingCore.conferenceCancelMemberVideo(confId,password,operator,mediaType);
    }

    /**
     * 取消通过ssrc模式获取的视频
     * @param confId :会议号码
     * @param operator : 成员
     * @param mediaType :媒体类型
     */
    public static int conferenceCancelMemberVideoSSRC(String confId, String operator, int mediaType) {

        // The native cancel runs first. The proxy is removed only when it returns 0, so a failed
        // cancel leaves V3MediaImpl's sink entry untouched.
        int retCode = CShareMeetingCore.conferenceCancelMemberVideoSSRC(confId,operator,mediaType);
        if (retCode == 0) {
            V3MediaImpl.getInstance().removeProxySink(operator, mediaType);
        }
        // Nonzero codes are returned unchanged, with nothing logged.
        return retCode;
    }

    /**
     * 开始会议成员数据转储rtp或rtcp
     * @param confId :会议号码
     * @param operator : 成员
     * @param recordType :媒体源类型
     * @param file :文件名
     */
    public static int conferenceStartMemberRtpDump(String confId
                                                    , String operator
                                                    , int recordType
                                                    , String file) {
        ECLogger.e(TAG, "conferenceResetMemberViewSSRC ,confId is %s, member %s, mediaSourceType %d , fileName %s", confId, operator,recordType, file);
        // recordType is logged as mediaSourceType, and the file name is passed as given.
        return CShareMeetingCore.conferenceStartMemberRtpDump(confId,operator,recordType,file);
    }

    /**
     * 停止会议成员数据转储rtp或rtcp
     * @param confId :会议号码
     * @param operator : 成员
     * @param recordType :媒体源类型
     */
    public static int conferenceStopMemberRtpDump(String confId, String operator, int recordType) {

        ECLogger.e(TAG, "conferenceResetMemberViewSSRC ,confId is %s, member %s, mediaSourceType %d", confId, operator,recordType);
        return CShareMeetingCore.conferenceStopMemberRtpDump(confId,operator,recordType);
    }

    public static String conferenceStartPublishVideo(String confId,long reverse) {

        ECLogger.d(TAG, "conferenceStartPublishVideo by confId is %s", confId);
        // reverse is forwarded as a long but not logged.
        return CShareMeetingCore.conferenceStartPublishVideo(confId,reverse);
    }

    public static String conferenceStopPublishVideo(String confId) {
        ECLogger.d(TAG, "conferenceStopPublishVideo by confId is %s", confId);
        return CShareMeetingCore.conferenceStopPublishVideo(confId);
    }

    public static String conferenceStartPublishVoice(String confId,int action) {
        ECLogger.d(TAG, "conferenceStartPublishVoice by confId is %s", confId);
        // action is forwarded but not logged; the stop call takes the same parameter.
        return CShareMeetingCore.conferenceStartPublishVoice(confId,action);
    }

    public static String conferenceStopPublishVoice(String confId,int action) {
        ECLogger.d(TAG, "conferenceStopPublishVoice by confId is %s", confId);
        return CShareMeetingCore.conferenceStopPublishVoice(confId,action);
    }

    public static String conferenceStartScreenSharing(String confId,int mediaType) {
        // mediaType is printed under the label shareType.
        ECLogger.d(TAG, "conferenceStartScreenSharing by confId is %s,shareType is %d", confId, mediaType);
        return CShareMeetingCore.conferenceStartScreenSharing(confId,mediaType);
    }

    public static String conferenceStopScreenSharing(String confId) {
        ECLogger.d(TAG, "conferenceStopScreenSharing by confId is %s", confId);
        return CShareMeetingCore.conferenceStopScreenSharing(confId);
    }

    public static String startWhiteboardSharing(String confId, String paramJson) {
        // No logging; paramJson goes through unmodified, as in the stop call below.
        return CShareMeetingCore.startWhiteboardSharing(confId,paramJson);
    }

    public static String stopWhiteboardSharing(String confId, String paramJson) {
        return CShareMeetingCore.stopWhiteboardSharing(confId,paramJson);
    }

    public static String conferenceGetAppSetting() {
        ECLogger.d(TAG,"getConferenceAppSetting");
        // Takes no arguments; only the call itself is logged.
        return CShareMeetingCore.conferenceGetAppSetting();
    }

    public static int conferenceStartMemberVideoSSRC(String confId, String operator, int mediaType, String payload, int width, int height, int channelId, String ip, String port)
    {
        // No logging. The order here is mediaType before payload, the reverse of
        // conferenceRequestMemberVideoSSRC, followed by channelId, ip and port.
        return CShareMeetingCore.conferenceStartMemberVideoSSRC(confId,operator,mediaType,payload,width,height,channelId,ip,port);
    }

    public static int conferenceStopMemberVideoSSRC(String confId, String operator, int mediaType) {

        ECLogger.d(TAG,"conferenceStopMemberVideoSSRC by confId is %s, member is %s ,mediaType is %d",confId, operator,mediaType);
        return CShareMeetingCore.conferenceStopMemberVideoSSRC(confId, operator, mediaType);
    }

    public static int setConferenceAutoMediaControl(boolean auto) {
        // The boolean becomes an int flag for native: true sends 1 and false sends 0, the same as
        // the voice-control call below.
        return CShareMeetingCore.setConferenceAutoMediaControl(auto ? 1 : 0);
    }

    public static int setConferenceAutoVoiceControl(boolean auto) {
        return CShareMeetingCore.setConferenceAutoVoiceControl(auto ? 1 : 0);
    }


    public static String confLiveOperate(String confId, String userData, String extend, boolean isPublish, boolean isRecord, String streamId, int liveCountLimit) {
        // Unlike the auto-control setters, isPublish and isRecord are passed as booleans without
        // conversion.
        return CShareMeetingCore.confLiveOperate(confId, userData, extend, isPublish, isRecord, streamId, liveCountLimit);
    }

    public static String conferenceSendCmd(String confId, int maxMember, String userData, String typeAndContent,int mode) {

        // maxMember is printed under the label bAllMember, and mode is formatted with %s.
        ECLogger.e(TAG,"conferenceSendCmd ,confId is %s, bAllMember %d, dstMembers %s  cmdData %s  action  %s",confId, maxMember,userData,typeAndContent,mode);
        return CShareMeetingCore.conferenceSendCmd(confId, maxMember, userData, typeAndContent, mode);
    }

    public static String conferenceSharePhone() {
        return CShareMeetingCore.conferenceSharePhone();
    }

    public static String updateConferenceDeviceScreenCode(String param) {
        // param is forwarded as a single string; the device lookups below likewise take one code
        // string.
        return CShareMeetingCore.updateConferenceDeviceScreenCode(param);
    }

    public static String getConferenceDeviceFromCode(String code) {
        return CShareMeetingCore.getConferenceDeviceFromCode(code);
    }

    public static String getConferenceDeviceUserId(String code) {
        return CShareMeetingCore.getConferenceDeviceUserId(code);
    }

    public static String searchConferenceRoomPlace(int scope, int maxWhiteCount, String rsc, int limit, int offset) {
        // Five arguments forwarded in this method's order.
        return CShareMeetingCore.searchConferenceRoomPlace(scope, maxWhiteCount, rsc, limit,offset);
    }

    public static String getConferenceRoomList(String confId, int scope, String memberName, int limit, int pageNo, int pageSize, String code, String place, String bookTime, int canJoin, int canWatingRoom, String data) {
        // The native call takes scope first and confId second, the reverse of this method's
        // parameter order.
        return CShareMeetingCore.getConferenceRoomList(scope,confId,memberName,limit,pageNo,pageSize,code,place,bookTime,canJoin,canWatingRoom,data);
    }

    public static String updateConferenceRoomBook(String scope, String rsc, String jsonConf, int limit) {
        return CShareMeetingCore.updateConferenceRoomBook(scope,rsc,jsonConf,limit);
    }

    public static String bookConferenceRoom(String scope, String serialNo, String rsc, String jsonConf, String bookTime, String beforeTime, String memo, String extend) {
        // All eight strings are forwarded in order, without normalization or logging.
        return CShareMeetingCore.bookConferenceRoom(scope,serialNo,rsc,jsonConf,bookTime,beforeTime,memo,extend);
    }

    public static String deleteConferenceRoomBook(String scope, String businessKey) {
        return CShareMeetingCore.deleteConferenceRoomBook(scope,businessKey);
    }

    public static String getConferenceRoomBookSetting() {
        return CShareMeetingCore.getConferenceRoomBookSetting();
    }

    public static String getConferenceRoomType() {
        return CShareMeetingCore.getConferenceRoomType();
    }

    public static String getConferenceRoomBookList(String memberId,
                                                   String data) {
        // memberId and data are forwarded as given.
        return CShareMeetingCore.getConferenceRoomBookList(memberId, data);
    }

    public static String lockConference(String confId, int lockFlag){
        // lockFlag is forwarded as an int; its meaning is left to native.
        return CShareMeetingCore.lockConference(confId, lockFlag);
    }

    public static void  setConferenceCallType(int callType){
        // Returns nothing, so the caller gets no status from the native setter.
        CShareMeetingCore.setConferenceCallType(callType) ;
    }

    public static String extendDurationInConference(String confId, int extendDuration, int params) {
        String confIdForLog = ECSDKUtils.nullAsNil(confId);
        // extendDuration and params each pass through nullAsNil and reach native as the minimum
        // and maximum durations named in the log.
        int minDuration = ECSDKUtils.nullAsNil(Integer.valueOf(extendDuration));
        int maxDuration = ECSDKUtils.nullAsNil(Integer.valueOf(params));
        // The log prints the raw confId, while the call below uses the normalized one.
        ECLogger.d(TAG,"extendDurationInConference by conferenceId is %s,tryMinDuration is %d ,tryMaxDuration is %d",confId, extendDuration, params);
        return CShareMeetingCore.extendDurationInConference(confIdForLog,minDuration,maxDuration);
    }

    public static void setVideoCodecManualMode(boolean isManual){
        // The boolean is passed directly, with no 1/0 conversion.
        CShareMeetingCore.setVideoCodecManualMode(isManual);
    }

    public static int  conferenceSendDTMF(String confId,char dtmf){
        // The single DTMF character is forwarded as a char, and the int result comes back as
        // received.
        return CShareMeetingCore.conferenceSendDTMF(confId,dtmf);
    }

    public static int  setConferenceParticipantCallbackTimeInterVal(int time){
       // The interval value is forwarded unchanged, and the int result is returned.
       return CShareMeetingCore.setConferenceParticipantCallbackTimeInterVal(time) ;
    }
}
