package com.yuntongxun.ecsdk.core.jni;

/**
 * Every method here is native, so each call needs the library that implements this class already
 * loaded. Otherwise the JVM throws UnsatisfiedLinkError on the first call.
 */
public class CShareMeetingCore {
	
	
	/**
	 * Gives the native layer a Java object plus a connection ID and a thread ID string. Native
	 * code holds and uses them, so register this before the conference calls below.
	 */
	public static native void setCallBackObj(Object obj, String sConnID, String threadidstr);
	
	/**
	 * 云会议入口
	 * 注释:
	 *     IN：接口名
	 *	   IN：json数据
	 */
	public static native String commonConferenceByPath(String path, String requestJsonStr);
	
	/**
	 * 客户端设置媒体能力值
	 * @param 入会时媒体能力
	 * */
	public static native void setConferenceCallType(int i);
	
	/**
	 * 设置视频编解码是否为手动模式
	 * */
	public static native void setVideoCodecManualMode(boolean i);
	
	/**
	 * 查询会议室类型
	 * @param 无入参
	 * */
	public static native String getConferenceRoomType();
	
	/**
	 * 查询会议列表
	 * @param 用户名、关键字、页码等筛选条件
	 * */
	public static native String getConferenceInfoList(String userId, String keyWord,
			String hostName, int pageNum, int pageSize, int methodType, int conf_attr, int startMode,
			int confState, int filter, int orderBy, String createDate, String endDate, String confRole);
	
	/**
	 * 查询历史会议列表
	 * @param 会议名、起/止时间、等筛选条件
	 * */
	public static native String getHistoryConferenceInfoList(String userId, String subject, 
			String memberName, int pageNum, int pageSize, int methodType, int isParticipate,
			int confType, int mediaType, int handupType, String createDate, String endDate);
	
	/**
	 * 查询会议室列表
	 * @param attr为是否查询本企业 ，keyword为搜索字段，place为地点
	 * */
	public static native String getConferenceRoomList(int attr, String keyword, String place,
			int forbiden, int type, int status, String capacity, String floor, String startTime, int endTime, int history, String orderType);
	
	/**
	 * 查询会议成员列表
	 * @param confId：会议号
	 * */
	public static native String getConferenceMemberInfoList(String confId, int mediaType, int roomType,
			String confRole);
	
	/**
	 * 查询历史会议成员列表
	 * @param confId：会议号
	 * */
	public static native String getHistoryConferenceMemberInfoList(String confId, String forbiden, int pageNum, int pageSize, int level, int type);
	
	/**
	 * 查询会议记录列表
	 * */
	public static native String getConferenceRecordList(String userId, int type, int pageNum, int pageSize);
	
	/**
	 * 查询会议纪要
	 * */
	public static native String getConferenceSummaryList(String userId, int pageNum, int pageSize);
	
	/**
	 * 重置会议成员视图
	 * */
	public static native String conferenceResetMemberView(String userId, String filePath, int type);
	
	/**
	 * 向服务端查询云会议相关配置，该接口为同步接口。返回值为服务端传送的字符串。
	 * */
	public static native String conferenceGetAppSetting();
	
	/**
	 * 向服务端查询会议室地点，该接口为同步接口。返回值为服务端传送的字符串。
	 * */
	public static native String searchConferenceRoomPlace(int type, int level, String param, int forbiden, int forbiden2);
	
	/**
	 * 会议录像操作
	 * @param confId,recordOperation 录像操作类型
	 * */
	public static native String conferenceRecord(String confId, String forbiden2, int recordOperation);

	/**
	 * 会议直播操作
	 */
	public static native String confLiveOperate(String conferenceId, String password, String name, boolean recordFlag, boolean liveFlag, String url, int type);
	
	/**
	 * 邀请成员加入会议
	 * @param conferenceNo 会议标识
	 */
	public static native String conferenceInviteMember(String conferenceNo, int mediaType, String members, String appData, int inviteType);
	
	/**
	 * 成员拒绝会议邀请
	 * @param conferenceNo 会议标识
	 * 			userId 成员标识
	 */
	public static native String conferenceMemberRejectInvitation(String conferenceNo, String userId, String reason);
	
	/**
	 * 控制会议媒体能力的操作
	 * @param confId 会议标识
	 * 			userId 成员标识
	 * 			controlType 控制类型
	 * 			value 操作的值
	 */
	public static native String conferenceMediaControl(String confId, String userId, int forbiden, int controlType, int value);

	/**
	 * 会议共享电话
	 */
	public static native String conferenceSharePhone();
	
	/**
	 * 通知服务端执行销毁操作
	 * @param conferenceId 将要销毁的会议ID
	 */
	public static native String deleteConference(String userId,String conferenceId,String pacid);
	
	/**
	 * 更新会议信息
	 */
	public static native String updateConference(String userId, String confId, String confName,
			String password, int mediaType, int confType, int duration, String startTime, int maxMember,
			int recordType, String attendees, String description, String location, int autoRecord,
			int autoMute, int autoJoin, int allowInvite, int lockConf, int videoMode, String roomId,
			int roomType, String timezone);
	
	/**
	 * 更新历史会议信息
	 */
	public static native String updateHistoryConference(String conferenceNo, String userId, String content);
	
	/**
	 * 成员加入会议
	 */
	public static native String memberJoinConference(String userId, String userName, String conferenceNo,
			String department, int attendRole, String phoneNum, int micState, String confVersion, int camState,
			String password, String extensionMember, String dmcHostCallId, int fromChairman);
	
	
	/**
	 * 创建会议
	 */
	public static native String createConference(String userId, String confName, String password,
			int mediaType, int confType, int duration, String startTime, int maxMember, int recordType,
			String attendees, String description, String location, int autoRecord, int autoMute,
			int autoJoin, int allowInvite, int lockConf, int videoMode, int voiceMode, String roomId,
			int roomType, String timezone, int cycleType, int cycleDay, int cycleWeek, int cycleMonth,
			int cycleCount, String cycleBegin, String cycleEnd, String extension, int confAttr,
			String appData, String reserve);
	
	/**
	 * 根据设备码获取会议设备
	 * @param deviceCode 设备码
	 */
	public static native String getConferenceDeviceFromCode(String deviceCode);

	
	/**
	 * 获取会议设备用户ID
	 */
	public static native String getConferenceDeviceUserId(String forbidden);

	/**
	 * 查询会议信息
	 * @param confId 会议ID
	 * 			userId 用户信息
	 */
	public static native String getConferenceInfo(String confId, int forbiden, String userId);
	
	/**
	 * 查询会议成员信息
	 * @param subId 会议ID
	 * 			phoneNum 用户号码
	 * 			userId 用户ID
	 */
	public static native String getConferenceMemberInfo(String subId, String phoneNum, int forVoip, String userId);
	
	/**
	 * 预约会议室
	 */
	public static native String bookConferenceRoom(String learnSize, String isImmediately, 
			String roomSite, String projectName, String timeZone, String bookingTime, 
			String isPeriod, String period);
	
	/**
	 * 更新会议室预约
	 */
	public static native String updateConferenceRoomBook(String roomId, String unitId, String conferenceId,
			int bookId);
	
	
	/**
	 * 删除会议室预约
	 */
	public static native String deleteConferenceRoomBook(String conferenceNo, String bookId);
	
	/**
	 * 查询会议室预约列表
	 */
	public static native String getConferenceRoomBookList(String roomId, String date);
	
	/**
	 * 查询会议室预约设置
	 */
	public static native String getConferenceRoomBookSetting();
	
	/**
	 * 成员踢出会议
	 * @param conferenceNo 会议标识
	 * 			userId 要踢出的会议成员标识
	 *			optUserId 操作用户标识
	 */
	public static native String conferenceKickoutMember(String conferenceNo, String userId, String optUserId);
	
	/**
	 * 会议音频播放
	 * @param conferenceNo 会议标识
	 */
	public static native String conferenceAudioPlay(String conferenceNo, String rtpOrRtmp, int memberId);
	
	/**
	 * 根据需要设置是否需要自动视频控制。
	 * @param 是否自动设置视频
	 */
	public static native int setConferenceAutoMediaControl(int forbiden1);
	
	/**
	 * 根据需要设置是否需要自动声音控制。
	 * @param 是否自动设置声音
	 */
	public static native int setConferenceAutoVoiceControl(int forbiden1);
	
	/**
	 * 成员离开会议
	 * @param conferenceNo 会议标识
	 * 			userId 要离开的会议成员标识
	 */
	public static native String memberQuitConference(String conferenceNo, String userId);
	
	/**
	 * 更新会议成员信息
	 */
	public static native String updateConferenceMember(String subconfname, String duration, 
			String maxJoin, int forbiden, String keyexpired);

	/**
	 * 设置会议成员角色
	 * @param conferenceNo 会议ID
	 * 			userId 要更新的会议成员标识
	 * 			roleMode 要更新的会议成员角色
	 */
	public static native String setConferenceMemberRole(String conferenceNo, String userId, int roleMode, int rateofSpeaking);
	
	/**
	 * 发送DTMF
	 * @param conferenceNo 会议标识
	 * 			dtmf 发送的DTMF
	 */
	public static native int conferenceSendDTMF(String conferenceNo, char dtmf);
	
	/**
	 * 延长会议时间
	 * @param conferenceNo 会议ID
	 * 			min 会议分钟数
	 */
	public static native String extendDurationInConference(String conferenceNo, int min, int type);
	

	/**
	 * 锁定或取消锁会议
	 * @param confId 会议ID
	 * 			flag 是否锁定
	 */
	public static native String lockConference(String confId, int flag);
	
	/**
	 * 请求会议成员视频
	 * @param conferenceNo 会议标识
	 * 			userId 成员标识
	 */
	public static native String conferenceRequestMemberVideo(String conferenceNo, String userId, String callId, int playType);
	
	/**
	 * 取消会议成员视频
	 * @param conferenceNo 会议标识
	 * 			userId 成员标识
	 */
	public static native String conferenceCancelMemberVideo(String conferenceNo, String userId, String callId, int playType);
	
	/**
	 * 开始屏幕共享
	 * @param conferenceNo 会议标识
	 * */
	public static native String conferenceStartScreenSharing(String conferenceNo, int flag);
	
	/**
	 * 停止屏幕共享
	 * @param conferenceNo 会议标识
	 * */
	public static native String conferenceStopScreenSharing(String conferenceNo);
	
	/**
	 * 发送会议命令
	 * @param conference_id 会议标识
	 */
	public static native String conferenceSendCmd(String conference_id, int cmdType, String commond, String conference_id1, int forbiden);
	
	/**
	 * 开始发布音频
	 * @param conferenceNo 会议标识
	 */
	public static native String conferenceStartPublishVoice(String conferenceNo, int state);
	
	/**
	 * 停止发布音频
	 * @param conferenceNo 会议标识
	 */
	public static native String conferenceStopPublishVoice(String conferenceNo, int state);

	/** 
	 * @param conferenceNo 会议标识
	 * 
	 * */
	public static native String conferenceStartPublishVideo(String conferenceNo, long staetVideo);
	
	/** 
	 * @param conferenceNo 会议标识
	 * 
	 * */
	public static native String conferenceStopPublishVideo(String conferenceNo);
	
	/**
	 * Sets an interval for participant callbacks and returns an int status code. Unlike most calls
	 * above, it returns no String.
	 */
	public static native int setConferenceParticipantCallbackTimeInterVal(int i);
	
	/**
	 * This and the other SSRC calls below return an int code, not the String most conference calls
	 * return. Callers must not parse their result as a string.
	 */
	public static native int conferenceStartMemberVideoSSRC(String conference_id, String user_id, int option, String call_id, int i1, int i2, int i3, String user_id1, String user_id2);
	
	public static native int conferenceStopMemberVideoSSRC(String conference_id, String user_id, int isMixerVideo);
	
	/**
	 * The window is typed Object, so any object compiles here. Only the native side decides
	 * whether it can render into it.
	 */
	public static native int conferenceRequestMemberVideoSSRC(String conference_id, String user_id, String call_id, int i1, int ssrc, int out1, Object window);
	
	public static native int conferenceCancelMemberVideoSSRC(String conference_id, String user_id, int isMixerVideo);
	
	/**
	 * Same Object-typed window as the SSRC request call. A wrong render target surfaces only at
	 * run time.
	 */
	public static native int conferenceResetMemberViewSSRC(String conference_id, String user_id, String call_id, int idstate, int idtype, int id_num, Object window);
	
	/**
	 * Typed Object rather than an Activity, so the compiler does not check what is passed.
	 */
	public static native int setScreenShareActivity(Object activity);
	
	/**
	 * Writes the member's RTP stream to outputPath. A dump started here is stopped with
	 * conferenceStopMemberRtpDump, using the same conference_id, user_id and i1.
	 */
	public static native int conferenceStartMemberRtpDump(String conference_id, String user_id, int i1, String outputPath);
	
	public static native int conferenceStopMemberRtpDump(String conference_id, String user_id, int i1);
	
	/**
	 * Returns a String like the query calls, unlike the int-returning SSRC and RTP dump calls just
	 * above.
	 */
	public static native String updateConferenceDeviceScreenCode(String deviceCode);
	
	/** 
	 * 查询会议摘要列表
	 * */
	public static native String getConferenceAbstractList(String unitId, int flag, int forbiden, int isGetList);

	/**
	 * 更新会议摘要
	 * @param fileId - 字段说明  文件唯一标识
	 * @param suffix - 字段说明 文件格式
	 * @param remark - 字段说明 文件名
	 * */
	public static native String updateConferenceAbstract(String conferenceId, int fileId, String suffix, String remark, int pin);
	
	/** 
	 * 删除会议摘要
	 * @param conferenceId - 字段说明  会议室唯一标识
	 * */
	public static native String deleteConferenceAbstract(String conferenceId, int subconfId, String strAbstractId);
	
	/**
	 * 开始白板共享
	 * @param conferenceId 会议ID
	 * @param userId 用户ID
	 */
	public static native String startWhiteboardSharing(String conferenceId, String userId);
	
	
	/**
	 * 结束白板共享
	 * @param conferenceId 会议ID
	 * @param userId 用户ID
	 */
	public static native String stopWhiteboardSharing(String conferenceId, String userId);
	
}
