/*
 * Holds the state of one live or on-demand channel as mutable fields with getters and setters, and
 * turns string codes such as "0", "1", "2" and "-1" into boolean checks. Most checks read the
 * single status field, the liveMode, limitType and piccType enums, or compare a stored user id
 * with AppMgr.getUserId(). The object travels between Android components as a Parcelable: the
 * Parcel constructor reads values in exactly the order writeToParcel writes them, and CREATOR ties
 * the two together. Enum fields cross the parcel as their name() strings and booleans as 1 or 0.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ParcelUtils;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.live.net.model.ConferenceIsExternalDevice;
import com.yuntongxun.plugin.live.net.model.LimitType;
import com.yuntongxun.plugin.live.net.model.LiveReward;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.RLRecordStatus;
import com.yuntongxun.plugin.live.net.model.ScreenMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable model with no synchronization; callers that share one instance across threads must
 * coordinate themselves. The identity checks isOwner, isLiveHost and isHostNoTemp each compare a
 * different stored id with the current user id from AppMgr.
 */
public class RLChannel implements Parcelable, IChannel {

    /**
     * 未开始
     */
    public static final String STATE_STOP = "0";
    /**
     * 直播中
     */
    public static final String STATE_LIVING = "1";
    /**
     * 直播预告
     */
    public static final String STATE_NOTICE = "2";
    /**
     * 直播暂停
     */
    public static final String STATE_PAUSE = "3";
    /**
     * 直播回放
     */
    public static final String STATE_PLAYBACK = "4";

    /**
     * 直播关闭
     */
    public static final String STATE_CLOSE = "-1";
    /**
     * No predicate in this class compares status with "-2"; every STATE_ value except this one and
     * STATE_PLAYBACK is tested somewhere below.
     */
    public static final String STATE_TYPE_ALL = "-2";

    /**
     * 点播草稿
     */
    public static final String VOD_STATE_DRAFT = "0";
    /**
     * 点播审核中
     */
    public static final String VOD_STATE_IN_REVIEW = "1";
    /**
     * 点播已发布
     */
    public static final String VOD_STATE_PUBLISH = "2";
    /**
     * 点播已拒绝
     */
    public static final String VOD_STATE_REJECTED = "3";

    /**
     * "5" matches none of the STATE_ or VOD_STATE_ values, and no method here compares status or
     * any other field with it.
     */
    public static final String LIVE_DIANBO = "5";

    /**
     * 主播Uid
     */
    private String uid;
    /**
     * Read by isHostNoTemp, which treats the current user as the host when this id equals
     * AppMgr.getUserId(); it is separate from uid, which isOwner uses.
     */
    private String artistuid;
    private String live_id;
    private String playBackId;
    /**
     * Only stored, returned and printed by toString; no check in this class reads it.
     */
    private String live_type;
    private String video_line;
    private String title;
    private String coverImg;
    private String classify_id;
    private String classify_name;
    /**
     * Starts as an empty string, not null, so an instance built with the no-argument constructor
     * returns "" from getMeetingNo until a setter or the parcel replaces it.
     */
    private String meetingNo = "";
    /**
     * Kept as text even though it is a count; nothing here parses it.
     */
    private String watchNum;

    /**
     * 聊天开关，1：开启
     */
    private String chat;
    private String chatRoom;
    private String role_status;

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getUid() {
        return uid;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getVideo_line() {
        return video_line;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public String getClassify_name() {
        return classify_name;
    }


    /**
     * 企业Id
     */
    private String anchorOrgId;
    /**
     * 点播标题
     */
    private String video_name;

    /**
     * 0:站外，1：站内
     */
    private String is_picc_course;


    /**
     * 统计Id
     */
    private String videoId;

    /**
     * 用户名
     */
    private String userName;


    /**
     * 企业名称
     */
    private String orgInfo;


    public String getIsIwp() {
        return isIwp;
    }

    public void setIsIwp(String isIwp) {
        this.isIwp = isIwp;
    }

    public RLIwpFileId getIwpFile() {
        return iwpFile;
    }

    public void setIwpFile(RLIwpFileId iwpFile) {
        this.iwpFile = iwpFile;
    }

    private String isIwp;
    private RLIwpFileId iwpFile;


    public String getAttendanceContent() {
        return attendanceContent;
    }

    public void setAttendanceContent(String attendanceContent) {
        this.attendanceContent = attendanceContent;
    }

    private String attendanceContent;

    /**
     * 头像
     */
    private String headimage;

    public String getOrgInfo() {
        return orgInfo;
    }

    public void setOrgInfo(String orgInfo) {
        this.orgInfo = orgInfo;
    }

    /**
     * 1在房间内、2在等候室
     */
    public String getGuestIdentity() {
        // Derived on each call from waitRoomStatus, with no field of its own: waitRoomStatus "1"
        // gives "2" (waiting room), and any other value gives "1" (in the room).
        return isWaitRoomStatus() ? "2" : "1";
    }

    public boolean inConf() {
        // True exactly when getGuestIdentity() yields "1", that is whenever waitRoomStatus is not
        // "1".
        return "1".equals(getGuestIdentity());
    }

    public boolean inWaitRoom() {
        // The opposite of inConf(): true only when waitRoomStatus equals "1".
        return "2".equals(getGuestIdentity());
    }

    public void setGuestIdentity(String guestIdentity) {
        // Translates the identity code back into waitRoomStatus, inverting the digits: "1" (in the
        // room) stores "0", and any other value, for example "2", stores "1". A following
        // getGuestIdentity() then returns "1" or "2" as given.
        if (guestIdentity.equals("1")) {
            this.setWaitRoomStatus("0");
        } else {
            this.setWaitRoomStatus("1");
        }

    }

    public ConferenceIsExternalDevice getIsExternalDevice() {
        return isExternalDevice;
    }

    public void setIsExternalDevice(ConferenceIsExternalDevice isExternalDevice) {
        this.isExternalDevice = isExternalDevice;
    }

    /**
     * Starts as ConferenceIsExternalDevice.video; this field is not written to the parcel, so a
     * rebuilt copy holds this default.
     */
    private ConferenceIsExternalDevice isExternalDevice = ConferenceIsExternalDevice.video;


    /**
     * 0-器，1-瓶
     */
    private int beautyFunction = -1;

    /**
     * Returns -1 until setBeautyFunction runs, a value outside the two codes the field comment
     * lists, so callers can tell "never set" apart from either choice.
     */
    public int getBeautyFunction() {
        return beautyFunction;
    }

    public void setBeautyFunction(int beautyFunction) {
        this.beautyFunction = beautyFunction;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Parceled as an int; when the parcel gives back null the constructor stores 0.
     */
    private int watchVideoNum;

    private String password;

    /**
     * Plain string flag; no method in this class interprets its value.
     */
    private String isShareModel;

    /**
     * 0未开始，1直播中 -1直播关闭,2直播预告, 3直播暂停
     */
    private String status;
    /**
     * Stored as text and parceled after videoId; nothing here parses it as a time.
     */
    private String toptime;
    /**
     * Text value, parceled between signId and sessionId.
     */
    private String duration;

    /**
     * 简介
     */
    private String introduce;
    /**
     * Only stored, parceled and printed; no logic in this class reads it.
     */
    private String bucket;

    /**
     * 是否为第三方
     */
    private String third;
    private String endtime;
    /**
     * getAddtime checks this with TextUtils.isEmpty: when it holds text, getAddtime returns ""
     * instead of addtime.
     */
    private String openTime;
    /**
     * 录像地址
     */
    private String recordUrl;


    /**
     * 是否需要密码
     */
    private int pwd;

    /**
     * Written to and read from the parcel and tested by isLiveHost, yet getAccount() returns uid
     * rather than this field, so the getter and setter do not round-trip.
     */
    @Deprecated
    private String account;

    /**
     * 是否是主持人
     */
    private int isOwner;

    /**
     * Display name; parceled after isOwner.
     */
    private String nickname;

    /**
     * 是否开启摄像头，1已经开启
     */
    private String cameraOpen = "1";

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /***
     * 直播间描述、公告
     */
    private String noticeContent;

    /**
     * 上麦人数
     */
    private String maximum;

    /**
     * 直播人数
     */
    private String watchLiveNum;


    public int getWatchVideoNum() {
        return watchVideoNum;
    }

    public void setWatchVideoNum(int watchVideoNum) {
        this.watchVideoNum = watchVideoNum;
    }

    public int getViewerNum() {
        return viewerNum;
    }

    public void setViewerNum(int viewerNum) {
        this.viewerNum = viewerNum;
    }

    private String useFlow;
    /**
     * The four per-platform counters wap_num, pc_num, android_num and ios_num are kept as strings
     * and parceled in this order.
     */
    private String wap_num;
    private String pc_num;
    private String android_num;
    private String ios_num;


    /**
     * Returns addtime only while openTime is null or empty; once openTime has text it returns "".
     * Example: openTime "" and addtime "2" gives "2"; openTime "x" gives "" whatever addtime
     * holds.
     */
    public String getAddtime() {
        if (TextUtils.isEmpty(getOpenTime())) {
            return addtime;
        } else {
            return "";
        }
    }

    /**
     * 直播预告开始时间
     */
    @Deprecated
    private String addtime;

    /**
     * Stores the value unconditionally; whether callers see it depends on openTime at read time in
     * getAddtime.
     */
    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Parceled as an int; a null read from the parcel becomes 0.
     */
    private int signCount;

    public RLLiveFile getFile() {
        return file;
    }

    public void setFile(RLLiveFile file) {
        this.file = file;
    }

    private RLLiveFile file;
    /**
     * 签到Id
     */
    private String signId;

    /**
     * Parceled right after watchVideoNum; a null read becomes 0.
     */
    private int viewerNum;

    private String whiteboardId;
    /**
     * Defaults to LANDSCAPE; crosses the parcel as screenMode.name() and is rebuilt with
     * ScreenMode.valueOf, which throws for text that is not a constant name.
     */
    private ScreenMode screenMode = ScreenMode.LANDSCAPE;
    /**
     * 是否建立房间
     */
    private boolean isWbRoomUse;
    /**
     * 是否在等候室
     */
    private String waitRoomStatus;

    /**
     * Raw code, unlike getGuestIdentity(), which maps it to "1" or "2".
     */
    public String getWaitRoomStatus() {
        return waitRoomStatus;
    }

    /**
     * True only for the exact string "1"; "0", "2" or any other text count as not waiting.
     */
    public boolean isWaitRoomStatus() {
        return waitRoomStatus.equals("1");
    }

    /**
     * Changing this flips getGuestIdentity(), inConf() and inWaitRoom() together, since all three
     * derive from it.
     */
    public void setWaitRoomStatus(String waitRoomStatus) {
        this.waitRoomStatus = waitRoomStatus;
    }

    /**
     * Reads serviceWaitRoomStatus, a separate field from waitRoomStatus; setGuestIdentity never
     * touches it, so the two flags can disagree.
     */
    public boolean isServiceWaitRoomStatus() {
        return serviceWaitRoomStatus.equals("1");
    }

    public String getServiceWaitRoomStatus() {
        return serviceWaitRoomStatus;
    }

    public void setServiceWaitRoomStatus(String serviceWaitRoomStatus) {
        this.serviceWaitRoomStatus = serviceWaitRoomStatus;
    }

    public String getToptime() {
        return toptime;
    }

    public void setToptime(String toptime) {
        this.toptime = toptime;

    }

    /**
     * 是否在等候室
     */
    private String serviceWaitRoomStatus;
    /**
     * 直播会话Id
     */
    private String sessionId;
    /**
     * 白板用户Id
     */
    private String wbUserId;
    /**
     * 白板用户名称
     */
    private String wbUserName;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getChatRoom() {
        return chatRoom;
    }

    public String getRole_status() {
        return role_status;
    }

    public String getIsShareModel() {
        return isShareModel;
    }

    public void setIsShareModel(String isShareModel) {
        this.isShareModel = isShareModel;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getBucket() {
        return bucket;
    }

    public String getThird() {
        return third;
    }


    /**
     * Two string flags declared together; both cross the parcel right after recordStatus,
     * showUserList first.
     */
    private String showUserList, showPingjiaSetting;

    public String getShowUserList() {
        return showUserList;
    }

    public void setShowUserList(String showUserList) {
        this.showUserList = showUserList;
    }


    public String getShowPingjiaSetting() {
        return showPingjiaSetting;
    }

    public void setShowPingjiaSetting(String showPingjiaSetting) {
        this.showPingjiaSetting = showPingjiaSetting;
    }


    /**
     * Backed by a boolean that crosses the parcel as 1 or 0; a null read from the parcel gives
     * false.
     */
    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    /**
     * 能否评论
     */
    private boolean canComment;





    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public void setAnchorOrgId(String anchorOrgId) {
        this.anchorOrgId = anchorOrgId;
    }

    public String getAnchorOrgId() {
        return anchorOrgId;
    }

    /**
     * 最近课程平均分
     */
    private String avgScore;

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    /**
     * 最近课程学习计划
     */
    private String studyPlan;

    public String getStudyPlan() {
        return studyPlan;
    }

    public void setStudyPlan(String studyPlan) {
        this.studyPlan = studyPlan;
    }

    /**
     * 最近课程课程安全
     */
    private String liveSafe;

    public String getLiveSafe() {
        return liveSafe;
    }

    public void setLiveSafe(String liveSafe) {
        this.liveSafe = liveSafe;
    }

    /**
     * 行内课进度安全
     */
    private String bhtLiveSafe;

    public String getBhtLiveSafe() {
        return bhtLiveSafe;
    }

    public void setBhtLiveSafe(String bhtLiveSafe) {
        this.bhtLiveSafe = bhtLiveSafe;
    }

    /**
     * 高管讲堂直播学习进度安全
     */
    private String unPlanned;

    public String getUnPlanned() {
        return unPlanned;
    }

    public void setUnPlanned(String unPlanned) {
        this.unPlanned = unPlanned;
    }

    /**
     * Starts as "", but the Parcel constructor overwrites it with whatever was written, which may
     * be null.
     */
    public String getShow_comment() {
        return show_comment;
    }

    public void setShow_comment(String show_comment) {
        this.show_comment = show_comment;
    }

    /**
     * 是否能够评论
     */
    private String show_comment = "";

    /**
     * check打卡时间
     */
    private Integer clock_in_time;

    public int getClock_in_time() {
        return clock_in_time;
    }

    public void setClock_in_time(int clock_in_time) {
        this.clock_in_time = clock_in_time;
    }

    /**
     * Crosses the parcel as 1 for true and 0 for false; the reader treats null or any other number
     * as false.
     */
    public boolean isNeed_clock_in() {
        return need_clock_in;
    }

    public void setNeed_clock_in(boolean need_clock_in) {
        this.need_clock_in = need_clock_in;
    }

    /**
     * Parceled as an int after show_comment and need_clock_in, before imCheckTimeState.
     */
    public int getImCheckTimeInterval() {
        return imCheckTimeInterval;
    }

    public void setImCheckTimeInterval(int imCheckTimeInterval) {
        this.imCheckTimeInterval = imCheckTimeInterval;
    }

    public int getImCheckTimeState() {
        return imCheckTimeState;
    }

    public void setImCheckTimeState(int imCheckTimeState) {
        this.imCheckTimeState = imCheckTimeState;
    }

    /**
     * 是否需要打卡
     */
    private boolean need_clock_in;
    /**
     * IM check时间  间隔  s
     */
    private int imCheckTimeInterval;
    /**
     * IM check时间  1:前台，2:后台
     */
    private int imCheckTimeState;

    /**
     * Falls back to 0 while the boxed field is null, so a channel that never had setIs_spb called,
     * or whose parceled value was null, still reports 0.
     */
    public int getIs_spb() {
        if (is_spb == null) return 0;
        return is_spb;
    }

    public void setIs_spb(int is_spb) {
        this.is_spb = is_spb;
    }

    /**
     * Boxed so that "unset" (null) stays distinct from 0 inside the object; the parcel writes and
     * reads it as a possibly null Integer.
     */
    private Integer is_spb;

    public String getEndtime() {
        return endtime;
    }

    /**
     * Also decides whether getAddtime exposes addtime.
     */
    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    /**
     * A value of 1 makes isCheckPassword() true even when limitType is not PASSWORD.
     */
    public int getPwd() {
        return pwd;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setArtistuid(String artistuid) {
        this.artistuid = artistuid;
    }

    public String getArtistuid() {
        return artistuid;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getPlayBackId() {
        return playBackId;
    }

    public void setPlayBackId(String playBackId) {
        this.playBackId = playBackId;
    }

    public void setVideo_line(String video_line) {
        this.video_line = video_line;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public void setChatRoom(String chatRoom) {
        this.chatRoom = chatRoom;
    }

    public void setRole_status(String role_status) {
        this.role_status = role_status;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Logs every incoming value through LogUtil.e before storing it; all the isLiving,
     * isAdvanceNotice, isVod... predicates read this field, so one call can change several of them
     * at once.
     */
    public void setStatus(String status) {
        LogUtil.e("=================" + status);
        this.status = status;
    }


    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setPwd(int pwd) {
        this.pwd = pwd;
    }

    /**
     * Returns uid, not the account field that setAccount writes; isLiveHost reads the field
     * directly, so the two can give different ids.
     */
    @Deprecated
    public String getAccount() {
        return getUid();
    }

    /**
     * Sets the field read by isLiveHost and written to the parcel; getAccount() does not return
     * it.
     */
    @Deprecated
    public void setAccount(String account) {
        this.account = account;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getChat() {
        return this.chat;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    /**
     * Leaves every field at its initializer: meetingNo "", cameraOpen "1", liveMode INTERACTIVE,
     * limitType NORMAL, piccType PIVING aside, namely LIVING, screenMode LANDSCAPE, recordStatus
     * NO, isExternalDevice video, beautyFunction -1 and scoreLimitStatus 0; the rest start null, 0
     * or false.
     */
    public RLChannel() {
    }

    /**
     * Each read consumes the next value from the parcel, so this sequence must match writeToParcel
     * one for one; adding, removing or reordering a value on only one side shifts every later
     * field and can make an enum valueOf call throw.
     */
    protected RLChannel(Parcel in) {
        uid = ParcelUtils.readFromParcel(in);
        live_id = ParcelUtils.readFromParcel(in);
        playBackId = ParcelUtils.readFromParcel(in);
        video_line = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        coverImg = ParcelUtils.readFromParcel(in);
        classify_id = ParcelUtils.readFromParcel(in);
        classify_name = ParcelUtils.readFromParcel(in);
        chat = ParcelUtils.readFromParcel(in);
        chatRoom = ParcelUtils.readFromParcel(in);
        role_status = ParcelUtils.readFromParcel(in);
        status = ParcelUtils.readFromParcel(in);
        introduce = ParcelUtils.readFromParcel(in);
        bucket = ParcelUtils.readFromParcel(in);
        third = ParcelUtils.readFromParcel(in);
        endtime = ParcelUtils.readFromParcel(in);
        openTime = ParcelUtils.readFromParcel(in);
        recordUrl = ParcelUtils.readFromParcel(in);
        // Primitive int fields fall back to 0 when the parcel yields null; the same pattern
        // repeats for isOwner, watchVideoNum, viewerNum, signCount and answerNum.
        Integer pwdVal = ParcelUtils.readIntFromParcel(in);
        pwd = (null != pwdVal ? pwdVal : 0);
        account = ParcelUtils.readFromParcel(in);
        meetingNo = ParcelUtils.readFromParcel(in);
        Integer isOwnerVal = ParcelUtils.readIntFromParcel(in);
        isOwner = (null != isOwnerVal ? isOwnerVal : 0);
        nickname = ParcelUtils.readFromParcel(in);
        password = ParcelUtils.readFromParcel(in);
        headimage = ParcelUtils.readFromParcel(in);
        cameraOpen = ParcelUtils.readFromParcel(in);
        maximum = ParcelUtils.readFromParcel(in);
        watchLiveNum = ParcelUtils.readFromParcel(in);
        Integer mWatchVideoNum = ParcelUtils.readIntFromParcel(in);
        watchVideoNum = (null != mWatchVideoNum ? mWatchVideoNum : 0);
        Integer mViewerNum = ParcelUtils.readIntFromParcel(in);
        viewerNum = (null != mViewerNum ? mViewerNum : 0);
        useFlow = ParcelUtils.readFromParcel(in);
        wap_num = ParcelUtils.readFromParcel(in);

        pc_num = ParcelUtils.readFromParcel(in);

        android_num = ParcelUtils.readFromParcel(in);
        ios_num = ParcelUtils.readFromParcel(in);

        addtime = ParcelUtils.readFromParcel(in);
        Integer signCountVal = ParcelUtils.readIntFromParcel(in);
        signCount = (null != signCountVal ? signCountVal : 0);
        signId = ParcelUtils.readFromParcel(in);
        duration = ParcelUtils.readFromParcel(in);
        sessionId = ParcelUtils.readFromParcel(in);
        // The string is the name() that writeToParcel wrote; Enum.valueOf throws
        // IllegalArgumentException for any other text and NullPointerException for null.
        screenMode = ScreenMode.valueOf(ParcelUtils.readFromParcel(in));
        whiteboardId = ParcelUtils.readFromParcel(in);

        // Booleans travel as integers: 1 becomes true, while 0, null or any other number becomes
        // false.
        Integer mIsWbRoomUse = ParcelUtils.readIntFromParcel(in);
        isWbRoomUse = mIsWbRoomUse != null && mIsWbRoomUse == 1;

        // Rebuilt from its name like screenMode; limitType, piccType and recordStatus below follow
        // the same rule.
        liveMode = RLLiveMode.valueOf(ParcelUtils.readFromParcel(in));
        wbUserId = ParcelUtils.readFromParcel(in);
        isDel = ParcelUtils.readFromParcel(in);
        check_desc = ParcelUtils.readFromParcel(in);
        limitType = LimitType.valueOf(ParcelUtils.readFromParcel(in));
        video_name = ParcelUtils.readFromParcel(in);
        is_picc_course = ParcelUtils.readFromParcel(in);
        videoId = ParcelUtils.readFromParcel(in);
        toptime = ParcelUtils.readFromParcel(in);
        piccType = PiccType.valueOf(ParcelUtils.readFromParcel(in));
        quest_status = ParcelUtils.readFromParcel(in);
        // Lists are read with their element class, RLHotVideo, String and RLQuestion here, in the
        // same order writeListToParcel wrote them.
        hotVideos = ParcelUtils.readListFromParcel(in, RLHotVideo.class);
        hotVideoUrls = ParcelUtils.readListFromParcel(in, String.class);
        questions = ParcelUtils.readListFromParcel(in, RLQuestion.class);
        ticket = ParcelUtils.readFromParcel(in);
        Integer answerNumVal = ParcelUtils.readIntFromParcel(in);
        answerNum = (null != answerNumVal ? answerNumVal : 0);
        whitelistName = ParcelUtils.readListFromParcel(in, RLOrgInfo.class);
        stream_id = ParcelUtils.readFromParcel(in);
        recordStatus = RLRecordStatus.valueOf(ParcelUtils.readFromParcel(in));

        showUserList = ParcelUtils.readFromParcel(in);
        showPingjiaSetting = ParcelUtils.readFromParcel(in);

        // Kept as the boxed Integer the parcel returns, with no fallback, so it may be null after
        // rebuilding.
        checkInStatus = ParcelUtils.readIntFromParcel(in);
        noticeContent = ParcelUtils.readFromParcel(in);

        avgScore = ParcelUtils.readFromParcel(in);
        studyPlan = ParcelUtils.readFromParcel(in);
        liveSafe = ParcelUtils.readFromParcel(in);
        bhtLiveSafe = ParcelUtils.readFromParcel(in);
        unPlanned = ParcelUtils.readFromParcel(in);
        show_comment = ParcelUtils.readFromParcel(in);
        Integer mNeedClockIn = ParcelUtils.readIntFromParcel(in);
        need_clock_in = mNeedClockIn != null && mNeedClockIn == 1;
        imCheckTimeInterval = ParcelUtils.readIntFromParcel(in);
        imCheckTimeState = ParcelUtils.readIntFromParcel(in);
        Integer mCanComment = ParcelUtils.readIntFromParcel(in);
        canComment = mCanComment != null && mCanComment == 1;

        // Both boxed fields keep a null read as null; getIs_spb() then reports 0 for is_spb.
        clock_in_time = ParcelUtils.readIntFromParcel(in);
        is_spb = ParcelUtils.readIntFromParcel(in);

        // These two reads close the sequence and pair with the last two writes in writeToParcel;
        // new values have to be appended on both sides in the same position.
        isIwp = ParcelUtils.readFromParcel(in);
        attendanceContent = ParcelUtils.readFromParcel(in);
    }


    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }


    /**
     * True by either of two routes: the stored isOwner flag equals 1, or uid matches the current
     * user id. Example: isOwner 0 with uid equal to AppMgr.getUserId() still gives true.
     */
    public boolean isOwner() {
        return isOwner == 1 || BackwardSupportUtil.nullAsNil(uid).equals(AppMgr.getUserId());
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Only the exact text "1" counts as open; with the default "1" a fresh instance reports the
     * camera open, and any other stored value reports it closed.
     */
    public boolean isCameraOpen() {
        return BackwardSupportUtil.nullAsNil(cameraOpen).equals("1");
    }

    public void setCameraOpen(String cameraOpen) {
        this.cameraOpen = cameraOpen;
    }

    /**
     * Owners always get true; anyone else gets true only when liveMode is INTERACTIVE. Since
     * liveMode defaults to INTERACTIVE, a new instance returns true for every user until
     * setLiveMode changes it.
     */
    public boolean isLiveConnect() {
        if (isOwner()) {
            return true;
        }

        if (liveMode != RLLiveMode.INTERACTIVE) {
            return false;
        }
        return true;
    }

    public boolean isSingleLive() {
        return liveMode == RLLiveMode.SINGLE_LIVE;
    }

    /**
     * 是否是转播
     */
    public boolean isThirdLive() {
        return liveMode == RLLiveMode.THIRD_LIVE;
    }

    /**
     * 聊天限制
     */
    public boolean isChatLimit() {
        // Chat counts as limited unless chat is exactly "1": null, "" or "0" all give true, and
        // "1" gives false.
        return BackwardSupportUtil.isNullOrNil(chat) || !"1".equals(chat);
    }

    /**
     * 是否是直播主持人
     */
    public boolean isLiveHost() {
        // Compares the deprecated account field, not uid, with the current user id; an empty or
        // null account always gives false.
        return (!BackwardSupportUtil.isNullOrNil(account) && AppMgr.getUserId().equals(account));
    }


    public String getMaximum() {
        return maximum;
    }

    public void setMaximum(String maximum) {
        this.maximum = maximum;
    }

    public String getWatchLiveNum() {
        return watchLiveNum;
    }

    public void setWatchLiveNum(String watchLiveNum) {
        this.watchLiveNum = watchLiveNum;
    }

    public String getUseFlow() {
        return useFlow;
    }

    public void setUseFlow(String useFlow) {
        this.useFlow = useFlow;
    }

    public String getWap_num() {
        return wap_num;
    }

    public void setWap_num(String wap_num) {
        this.wap_num = wap_num;
    }

    public String getRedPacketMaxNum() {
        return redPacketMaxNum;
    }

    public void setRedPacketMaxNum(String max) {
        this.redPacketMaxNum = max;
    }

    private String redPacketMaxNum;

    public String getPc_num() {
        return pc_num;
    }

    public void setPc_num(String pc_num) {
        this.pc_num = pc_num;
    }

    public String getAndroid_num() {
        return android_num;
    }

    public void setAndroid_num(String android_num) {
        this.android_num = android_num;
    }

    public String getIos_num() {
        return ios_num;
    }

    public void setIos_num(String ios_num) {
        this.ios_num = ios_num;
    }


    /**
     * 是否正在直播
     */
    public boolean isLiving() {
        // True only for status "1"; VOD_STATE_IN_REVIEW shares that value, so isVodReview() is
        // true at the same time.
        return !BackwardSupportUtil.isNullOrNil(status) && "1".equals(status);
    }


    /**
     * 是否是课堂
     */
    public boolean isConference() {
        // Narrows isLiving(): status must be "1" and liveMode must be RX_CONFERENCE, so status "1"
        // with the default INTERACTIVE mode gives false.
        return !BackwardSupportUtil.isNullOrNil(status) && "1".equals(status) && liveMode == RLLiveMode.RX_CONFERENCE;
    }

    /**
     * 是否是直播预告
     */
    public boolean isAdvanceNotice() {
        // True for status "2", the same value VOD_STATE_PUBLISH uses, so isVodPublish() agrees
        // with it.
        return !BackwardSupportUtil.isNullOrNil(status) && "2".equals(status);
    }

    /**
     * 是否是直播关闭
     */
    public boolean isLiveClose() {
        // Same test as isLiveShut(): status equal to "-1".
        return !BackwardSupportUtil.isNullOrNil(status) && "-1".equals(status);
    }

    /**
     * 直播未开始
     */
    public boolean isTheBroadcast() {
        // True for status "0"; isPlayback and isVodDraf also depend on this same value.
        return !BackwardSupportUtil.isNullOrNil(status) && "0".equals(status);
    }

    /**
     * 直播回放
     */
    public boolean isPlayback() {
        // Requires status "0" and a non-empty recordUrl, so every channel it accepts also passes
        // isTheBroadcast(); example: status "0" with recordUrl null gives false.
        return !BackwardSupportUtil.isNullOrNil(status) && "0".equals(status) && !BackwardSupportUtil.isNullOrNil(recordUrl);
    }

    /**
     * 关闭直播
     */
    public boolean isLiveShut() {
        // Goes through getStatus() but gives the same answer as isLiveClose().
        return !BackwardSupportUtil.isNullOrNil(status) && "-1".equals(getStatus());
    }

    /**
     * The four VOD predicates read the same status field as the live ones, so they only say which
     * code is stored, not whether the channel is on-demand; isVod() checks piccType for that.
     */
    public boolean isVodDraf() {
        return !BackwardSupportUtil.isNullOrNil(status) && "0".equals(getStatus());
    }

    public boolean isVodReview() {
        return !BackwardSupportUtil.isNullOrNil(status) && "1".equals(getStatus());
    }

    public boolean isVodPublish() {
        return !BackwardSupportUtil.isNullOrNil(status) && "2".equals(getStatus());
    }

    public boolean isVodReject() {
        return !BackwardSupportUtil.isNullOrNil(status) && "3".equals(getStatus());
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public void setScreenMode(ScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * INTERACTIVE by default, which makes isLiveConnect() true for non-owners until another mode
     * is set.
     */
    private RLLiveMode liveMode = RLLiveMode.INTERACTIVE;

    public RLLiveMode getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(RLLiveMode liveMode) {
        this.liveMode = liveMode;
    }

    public String getWhiteboardId() {
        return whiteboardId;
    }

    public void setWhiteboardId(String whiteboardId) {
        this.whiteboardId = whiteboardId;
    }

    public boolean isWbRoomUse() {
        return isWbRoomUse;
    }

    public void setWbRoomUse(boolean isWbRoomUse) {
        this.isWbRoomUse = isWbRoomUse;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        // The text "0" is stored as null, so getWbUserId() never returns "0"; any other value is
        // stored as given.
        this.wbUserId = "0".equals(BackwardSupportUtil.nullAsNil(wbUserId)) ? null : wbUserId;
    }

    public String getWbUserName() {
        return wbUserName;
    }

    public void setWbUserName(String wbUserName) {
        this.wbUserName = wbUserName;
    }

    /**
     * True only when isDel is exactly "1"; null, "" or "0" give false.
     */
    public boolean IsDel() {
        return (!BackwardSupportUtil.isNullOrNil(isDel) && "1".equals(isDel));
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    /**
     * 是否可以删除录制视频：0表示可以，1表示不可以
     */
    private String isDel;

    public String getCheck_desc() {
        return check_desc;
    }

    public void setCheck_desc(String check_desc) {
        this.check_desc = check_desc;
    }

    /**
     * 拒绝原因
     */
    private String check_desc;

    private String stream_id;

    public LimitType getLimitType() {
        return limitType;
    }

    public void setLimitType(LimitType limitType) {
        this.limitType = limitType;
    }

    /**
     * NORMAL by default, so neither isCheckPassword() through limitType nor isCheckTicket() fires
     * until it changes.
     */
    private LimitType limitType = LimitType.NORMAL;

    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isCheckPassword() {
        // Two independent triggers: limitType PASSWORD, or pwd equal to 1. Example: limitType
        // NORMAL with pwd 1 gives true; limitType TICKET with pwd 0 gives false.
        return limitType == LimitType.PASSWORD || pwd == 1;
    }

    public boolean isCheckTicket() {
        // Depends only on limitType; the ticket field itself is not checked.
        return limitType == LimitType.TICKET;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getIs_picc_course() {
        return is_picc_course;
    }

    public void setIs_picc_course(String is_picc_course) {
        this.is_picc_course = is_picc_course;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    //是否置顶
    private boolean stickyOnTop;


    /**
     * 直播类型 1 直播 2点播
     */

    private PiccType piccType = PiccType.LIVING;

    public PiccType getPiccType() {
        return piccType;
    }

    public void setPiccType(PiccType piccType) {
        this.piccType = piccType;
    }

    /**
     * Checks piccType only; status values and the VOD_STATE_ codes play no part here.
     */
    public boolean isVod() {
        return piccType == PiccType.VOD;
    }

    public String getQuest_status() {
        return quest_status;
    }

    public boolean isOpenSignUp() {
        // All of these must hold: not playback, not status "0" or "-1", quest_status exactly "1",
        // and a user info present whose isSignUp() is false. Example: status "1", quest_status
        // "1", a UserInfo not signed up gives true; the same with no UserInfo set gives false.
        return !isPlayback() && !isTheBroadcast() && !isLiveShut() && "1".equals(quest_status) && mUserInfo != null && !mUserInfo.isSignUp();
    }


    public void setQuest_status(String quest_status) {
        this.quest_status = quest_status;
    }

    private String quest_status;


    /**
     * Null until one of the setUserInfo overloads runs; while null, isOpenSignUp() is false. It is
     * not written to the parcel.
     */
    private UserInfo mUserInfo;


    public UserInfo getUserInfo() {
        return mUserInfo;
    }


    /**
     * Builds a new UserInfo from the JSON on every call and replaces any earlier one.
     */
    public void setUserInfo(JSONObject jsonObject) {
        mUserInfo = new UserInfo(jsonObject);
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * 推荐视频(上面平铺显示)
     */
    private List<RLHotVideo> hotVideos;
    private List<String> hotVideoUrls;


    public List<RLHotVideo> getHotVideos() {
        return hotVideos;
    }

    public void setHotVideos(List<RLHotVideo> hotVideos) {
        this.hotVideos = hotVideos;
    }

    /**
     * Delegates with isFromLive false, so every created RLHotVideo is marked as not from the live.
     */
    public void setHotVideoIds(List<String> hotVideoIds) {
        setHotVideoIds(hotVideoIds, false);
    }

    /**
     * Always replaces hotVideos with a new list first; if both arguments are null or empty the
     * list stays empty, otherwise it holds exactly one entry carrying both values and marked as
     * from the live. Example: ("", "a.mp4") still adds one video with an empty id.
     */
    public void setHotVideo(String hotVideoIds, String hotVideoUrl) {
        hotVideos = new ArrayList<RLHotVideo>();
        if (BackwardSupportUtil.isNullOrNil(hotVideoIds) && BackwardSupportUtil.isNullOrNil(hotVideoUrl)) {
            return;
        }
        RLHotVideo video = new RLHotVideo();
        video.setVideoUrl(hotVideoUrl);
        video.setId(hotVideoIds);
        video.setFromLive(true);
        hotVideos.add(video);
    }

    /**
     * Replaces hotVideos with one RLHotVideo per id, in input order; duplicate ids yield duplicate
     * entries and an empty list yields an empty result.
     */
    public void setHotVideoIds(List<String> hotVideoIds, boolean isFromLive) {
        hotVideos = new ArrayList<RLHotVideo>();
        for (String hotVideoId : hotVideoIds) {
            RLHotVideo video = new RLHotVideo(hotVideoId);
            video.setFromLive(isFromLive);
            hotVideos.add(video);
        }
    }

    /**
     * Kept separately from hotVideos; the setHotVideo and setHotVideoIds methods never change it,
     * while isMediaAudio reads its first element.
     */
    public void setHotVideoUrls(List<String> hotVideoUrls) {
        this.hotVideoUrls = hotVideoUrls;
    }

    public List<String> getHotVideoUrls() {
        return hotVideoUrls;
    }

    public List<RLQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<RLQuestion> questions) {
        this.questions = questions;
    }

    /**
     * Unlike the two-argument overload, it never calls setFromLive, so each RLQuestion keeps
     * whatever its constructor sets.
     */
    public void setQuestionIds(List<String> questionIds) {
        questions = new ArrayList<RLQuestion>();
        for (String questionId : questionIds) {
            questions.add(new RLQuestion(questionId));
        }
    }

    /**
     * Replaces the list and marks every question with the given flag, one question per id in input
     * order.
     */
    public void setQuestionIds(List<String> questionIds, boolean isFromLive) {
        questions = new ArrayList<RLQuestion>();
        for (String questionId : questionIds) {
            RLQuestion question = new RLQuestion(questionId);
            question.setFromLive(isFromLive);
            questions.add(question);
        }
    }


    /**
     * 直播问卷（直播未开始、直播中、预告都可能出现）
     */
    private List<RLQuestion> questions;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    //    入会密码
    private String ticket;

    /**
     * Parceled as an int right after ticket; a null read becomes 0.
     */
    private int answerNum;

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    /**
     * 判断返回视频的类型
     */

    public boolean isMediaAudio() {
        // Checks two cases in order. Status "0" with a recordUrl decides by whether that URL ends
        // in ".mp3". Otherwise status "2" decides by the first hotVideoUrls entry. Example: status
        // "0" with recordUrl "a.mp3" gives true; status "2" with ["b.mp4"] gives false; any other
        // status gives false.
        if (isTheBroadcast() && !BackwardSupportUtil.isNullOrNil(recordUrl)) {
            return recordUrl.endsWith(".mp3");
        }
        if (isAdvanceNotice()) {
            return hotVideoUrls != null && !hotVideoUrls.isEmpty() && hotVideoUrls.get(0).endsWith(".mp3");
        }
        return false;
    }

    private List<RLOrgInfo> whitelistName;

    private RLGroupItem whiteGroupItem;

    public RLGroupItem getWhiteGroupItem() {
        return whiteGroupItem;
    }

    public void setWhiteGroupItem(RLGroupItem whiteGroupItem) {
        this.whiteGroupItem = whiteGroupItem;
    }

    /**
     * Defaults to NO; parceled by name like the other enum fields.
     */
    private RLRecordStatus recordStatus = RLRecordStatus.NO;

    public List<RLOrgInfo> getWhitelistName() {
        return whitelistName;
    }

    public void setWhitelistName(List<RLOrgInfo> whitelistName) {
        this.whitelistName = whitelistName;
    }


    public RLRecordStatus getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(RLRecordStatus recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    /**
     * Returns 0 to report that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    //是否敏感词汇
    private boolean bannedWord;

    /**
     * 直播打赏限制
     */

    private String liveReward;

    /**
     * True only when the stored text equals LiveReward.yes.getValue(); a null liveReward gives
     * false, since equals(null) is false.
     */
    public boolean isLiveRewardOn() {
        return LiveReward.yes.getValue().equals(getLiveReward());
    }

    public void setLiveReward(String liveReward) {
        this.liveReward = liveReward;
    }

    public String getLiveReward() {
        return liveReward;
    }

    /**
     * 观看类型 未签到0 缺勤1 迟到2 正常到场3
     * 用于开始直播前打卡
     */

    private Integer checkInStatus;

    public Integer getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(Integer checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    /**
     * Writes values in the exact order the Parcel constructor reads them; any change here must be
     * mirrored there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, live_id);
        ParcelUtils.writeToParcel(dest, playBackId);
        ParcelUtils.writeToParcel(dest, video_line);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, coverImg);
        ParcelUtils.writeToParcel(dest, classify_id);
        ParcelUtils.writeToParcel(dest, classify_name);
        ParcelUtils.writeToParcel(dest, chat);
        ParcelUtils.writeToParcel(dest, chatRoom);
        ParcelUtils.writeToParcel(dest, role_status);
        ParcelUtils.writeToParcel(dest, status);
        ParcelUtils.writeToParcel(dest, introduce);
        ParcelUtils.writeToParcel(dest, bucket);
        ParcelUtils.writeToParcel(dest, third);
        ParcelUtils.writeToParcel(dest, endtime);
        ParcelUtils.writeToParcel(dest, openTime);
        ParcelUtils.writeToParcel(dest, recordUrl);
        // The int fields pwd, isOwner, watchVideoNum, viewerNum, signCount and answerNum are
        // written as numbers and read back with a null-to-0 fallback.
        ParcelUtils.writeToParcel(dest, pwd);
        ParcelUtils.writeToParcel(dest, account);
        ParcelUtils.writeToParcel(dest, meetingNo);
        ParcelUtils.writeToParcel(dest, isOwner);
        ParcelUtils.writeToParcel(dest, nickname);
        ParcelUtils.writeToParcel(dest, password);
        ParcelUtils.writeToParcel(dest, headimage);
        ParcelUtils.writeToParcel(dest, cameraOpen);
        ParcelUtils.writeToParcel(dest, maximum);
        ParcelUtils.writeToParcel(dest, watchLiveNum);
        ParcelUtils.writeToParcel(dest, watchVideoNum);
        ParcelUtils.writeToParcel(dest, viewerNum);
        ParcelUtils.writeToParcel(dest, useFlow);
        ParcelUtils.writeToParcel(dest, wap_num);
        ParcelUtils.writeToParcel(dest, pc_num);
        ParcelUtils.writeToParcel(dest, android_num);
        ParcelUtils.writeToParcel(dest, ios_num);

        ParcelUtils.writeToParcel(dest, addtime);
        ParcelUtils.writeToParcel(dest, signCount);
        ParcelUtils.writeToParcel(dest, signId);
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, sessionId);
        // Enums are written as name() strings and rebuilt with valueOf; liveMode, limitType,
        // piccType and recordStatus follow the same scheme.
        ParcelUtils.writeToParcel(dest, screenMode.name());
        ParcelUtils.writeToParcel(dest, whiteboardId);
        // Booleans are written as 1 or 0, matching the "== 1" tests in the constructor.
        ParcelUtils.writeToParcel(dest, isWbRoomUse ? 1 : 0);
        ParcelUtils.writeToParcel(dest, liveMode.name());
        ParcelUtils.writeToParcel(dest, wbUserId);
        ParcelUtils.writeToParcel(dest, isDel);
        ParcelUtils.writeToParcel(dest, check_desc);
        ParcelUtils.writeToParcel(dest, limitType.name());
        ParcelUtils.writeToParcel(dest, video_name);
        ParcelUtils.writeToParcel(dest, is_picc_course);
        ParcelUtils.writeToParcel(dest, videoId);
        ParcelUtils.writeToParcel(dest, toptime);
        ParcelUtils.writeToParcel(dest, piccType.name());
        ParcelUtils.writeToParcel(dest, quest_status);
        // The three lists are written in the same order the constructor reads them back: hot
        // videos, hot video URLs, then questions.
        ParcelUtils.writeListToParcel(dest, hotVideos);
        ParcelUtils.writeListToParcel(dest, hotVideoUrls);
        ParcelUtils.writeListToParcel(dest, questions);
        ParcelUtils.writeToParcel(dest, ticket);
        ParcelUtils.writeToParcel(dest, answerNum);
        ParcelUtils.writeToParcel(dest, whitelistName);
        ParcelUtils.writeToParcel(dest, stream_id);
        ParcelUtils.writeToParcel(dest, recordStatus.name());

        ParcelUtils.writeToParcel(dest, showUserList);
        ParcelUtils.writeToParcel(dest, showPingjiaSetting);

        // Boxed Integer written as is, so a null checkInStatus stays null after rebuilding.
        ParcelUtils.writeToParcel(dest, checkInStatus);
        ParcelUtils.writeToParcel(dest, noticeContent);

        ParcelUtils.writeToParcel(dest, avgScore);
        ParcelUtils.writeToParcel(dest, studyPlan);
        ParcelUtils.writeToParcel(dest, liveSafe);
        ParcelUtils.writeToParcel(dest, bhtLiveSafe);
        ParcelUtils.writeToParcel(dest, unPlanned);
        ParcelUtils.writeToParcel(dest, show_comment);
        ParcelUtils.writeToParcel(dest, need_clock_in ? 1 : 0);
        ParcelUtils.writeToParcel(dest, imCheckTimeInterval);
        ParcelUtils.writeToParcel(dest, imCheckTimeState);
        ParcelUtils.writeToParcel(dest, canComment ? 1 : 0);
        // Boxed Integer values; the reader keeps them as returned, and getIs_spb() turns a null
        // is_spb into 0.
        ParcelUtils.writeToParcel(dest, clock_in_time);
        ParcelUtils.writeToParcel(dest, is_spb);

        // Final two values; anything appended after them must also be read after attendanceContent
        // in the constructor.
        ParcelUtils.writeToParcel(dest, isIwp);
        ParcelUtils.writeToParcel(dest, attendanceContent);

    }

    /**
     * The static field Android's Parcelable machinery uses to rebuild instances; createFromParcel
     * hands the parcel to the protected constructor, and newArray sizes typed arrays.
     */
    public static final Creator<RLChannel> CREATOR = new Creator<RLChannel>() {
        @Override
        public RLChannel createFromParcel(Parcel in) {
            return new RLChannel(in);
        }

        @Override
        public RLChannel[] newArray(int size) {
            return new RLChannel[size];
        }
    };

    public String getStreamId() {
        return stream_id;
    }

    public void setStreamId(String streamId) {
        this.stream_id = streamId;
    }

    public boolean isBannedWord() {
        return bannedWord;
    }

    public void setBannedWord(boolean bannedWord) {
        this.bannedWord = bannedWord;
    }


    /**
     * Starts at 0 and is changed only through setScoreLimitStatus; it is not written to the
     * parcel.
     */
    private int scoreLimitStatus = 0;
    private String scoreLimitMessage;

    public int getScoreLimitStatus() {
        return scoreLimitStatus;
    }

    public void setScoreLimitStatus(int status) {
        this.scoreLimitStatus = status;
    }

    public String getScoreLimitMessage() {
        return scoreLimitMessage;
    }

    public void setScoreLimitMessage(String message) {
        this.scoreLimitMessage = message;
    }

    public String getExternalDeviceIp() {
        return externalDeviceIp;
    }

    public void setExternalDeviceIp(String externalDeviceIp) {
        this.externalDeviceIp = externalDeviceIp;
    }

    /**
     * Stored and returned as given; toString prints it, and it does not cross the parcel.
     */
    private String externalDeviceIp;


    /**
     * 判断当前用户是否服务直播间 发言用
     */
    public boolean isHostNoTemp() {
        // Uses artistuid rather than uid: true only when artistuid is non-empty and equals the
        // current user id, so an owner found by isOwner() can still get false here.
        return !TextUtil.isEmpty(getArtistuid()) && getArtistuid().equals(AppMgr.getUserId());
    }



    /**
     * Builds one line listing the fields in declaration-like order, including ones that
     * writeToParcel does not carry, such as artistuid, realName and file.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RLChannel{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", artistuid='").append(artistuid).append('\'');
        sb.append(", live_id='").append(live_id).append('\'');
        sb.append(", playBackId='").append(playBackId).append('\'');
        sb.append(", live_type='").append(live_type).append('\'');
        sb.append(", video_line='").append(video_line).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", coverImg='").append(coverImg).append('\'');
        sb.append(", classify_id='").append(classify_id).append('\'');
        sb.append(", classify_name='").append(classify_name).append('\'');
        sb.append(", chat='").append(chat).append('\'');
        sb.append(", chatRoom='").append(chatRoom).append('\'');
        sb.append(", role_status='").append(role_status).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append(", introduce='").append(introduce).append('\'');
        sb.append(", bucket='").append(bucket).append('\'');
        sb.append(", third='").append(third).append('\'');
        sb.append(", endtime='").append(endtime).append('\'');
        sb.append(", openTime='").append(openTime).append('\'');
        sb.append(", recordUrl='").append(recordUrl).append('\'');
        sb.append(", password='").append(password).append('\'');
        sb.append(", pwd=").append(pwd);
        sb.append(", account='").append(account).append('\'');
        sb.append(", meetingNo='").append(meetingNo).append('\'');
        sb.append(", headimage='").append(headimage).append('\'');
        sb.append(", cameraOpen='").append(cameraOpen).append('\'');
        sb.append(", maximum='").append(maximum).append('\'');
        sb.append(", watchLiveNum='").append(watchLiveNum).append('\'');
        sb.append(", watchVideoNum=").append(watchVideoNum);
        sb.append(", viewerNum=").append(viewerNum);
        sb.append(", useFlow='").append(useFlow).append('\'');
        sb.append(", wap_num='").append(wap_num).append('\'');
        sb.append(", pc_num='").append(pc_num).append('\'');
        sb.append(", android_num='").append(android_num).append('\'');
        sb.append(", externalDeviceIp='").append(externalDeviceIp).append('\'');
        sb.append(", ios_num='").append(ios_num).append('\'');
        sb.append(", addtime='").append(addtime).append('\'');
        sb.append(", file=").append(file);
        sb.append(", isOwner=").append(isOwner);
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", signId='").append(signId).append('\'');
        sb.append(", signCount=").append(signCount);
        sb.append(", duration='").append(duration).append('\'');
        sb.append(", sessionId='").append(sessionId).append('\'');
        sb.append(", liveMode=").append(liveMode);
        sb.append(", screenMode=").append(screenMode);
        sb.append(", anchorOrgId='").append(anchorOrgId).append('\'');
        sb.append(", showUserList='").append(showUserList).append('\'');
        sb.append(", showPingjiaSetting='").append(showPingjiaSetting).append('\'');
        sb.append(", liveReward='").append(liveReward).append('\'');
        sb.append(", isShareModel='").append(isShareModel).append('\'');
        sb.append(", whiteboardId='").append(whiteboardId).append('\'');
        sb.append(", isWbRoomUse=").append(isWbRoomUse);
        sb.append(", wbUserId='").append(wbUserId).append('\'');
        sb.append(", wbUserName='").append(wbUserName).append('\'');
        sb.append(", isDel='").append(isDel).append('\'');
        sb.append(", stream_id='").append(stream_id).append('\'');
        sb.append(", check_desc='").append(check_desc).append('\'');
        sb.append(", limitType=").append(limitType);
        sb.append(", realName='").append(realName).append('\'');
        sb.append(", video_name='").append(video_name).append('\'');
        sb.append(", is_picc_course='").append(is_picc_course).append('\'');
        sb.append(", videoId='").append(videoId).append('\'');
        sb.append(", redPacketMaxNum='").append(redPacketMaxNum).append('\'');
        sb.append(", toptime='").append(toptime).append('\'');
        sb.append(", stickyOnTop=").append(stickyOnTop);
        sb.append(", piccType=").append(piccType);
        sb.append(", quest_status='").append(quest_status).append('\'');
        sb.append(", mUserInfo=").append(mUserInfo);
        sb.append(", hotVideos=").append(hotVideos);
        sb.append(", hotVideoUrls=").append(hotVideoUrls);
        sb.append(", questions=").append(questions);
        sb.append(", ticket='").append(ticket).append('\'');
        sb.append(", userName='").append(userName).append('\'');
        sb.append(", orgInfo='").append(orgInfo).append('\'');
        sb.append(", watchNum='").append(watchNum).append('\'');
        sb.append(", answerNum=").append(answerNum);
        sb.append(", whitelistName=").append(whitelistName);
        sb.append(", whiteGroupItem=").append(whiteGroupItem);
        sb.append(", recordStatus=").append(recordStatus);
        sb.append(", bannedWord=").append(bannedWord);
        sb.append(", checkInStatus=").append(checkInStatus);
        sb.append(", scoreLimitStatus=").append(scoreLimitStatus);
        sb.append(", scoreLimitMessage='").append(scoreLimitMessage).append('\'');
        sb.append(", noticeContent='").append(noticeContent).append('\'');
        sb.append(", isExternalDevice=").append(isExternalDevice);
        sb.append(", waitRoomStatus='").append(waitRoomStatus).append('\'');
        sb.append(", serviceWaitRoomStatus='").append(serviceWaitRoomStatus).append('\'');
        sb.append(", beautyFunction=").append(beautyFunction);
        sb.append(", avgScore=").append(avgScore);
        sb.append(", studyPlan=").append(studyPlan);
        sb.append(", liveSafe=").append(liveSafe);
        sb.append(", bhtLiveSafe=").append(bhtLiveSafe);
        sb.append(", unPlanned=").append(unPlanned);
        sb.append(", show_comment=").append(show_comment);
        sb.append(", need_clock_in=").append(need_clock_in);
        sb.append(", imCheckTimeInterval=").append(imCheckTimeInterval);
        sb.append(", imCheckTimeState=").append(imCheckTimeState);
        sb.append(", can_Comment=").append(canComment);
        sb.append(", clock_in_time=").append(clock_in_time);
        sb.append(", is_spb=").append(is_spb);
        sb.append(", isIwp=").append(isIwp);
        sb.append(", attendanceContent=").append(attendanceContent);
        // Guards against a null iwpFile and prints an empty value in that case instead of "null".
        sb.append(", iwpFile=").append(iwpFile != null ? iwpFile.toString() : "" );
        sb.append('}');
        return sb.toString();
    }
}
