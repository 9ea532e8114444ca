/*
 * Holds the form data for creating or editing a live room and converts it to and from the
 * RLChannel model. The no-arg constructor fills only orgId from the current client account. The
 * RLChannel constructor also copies the channel's fields, normalizing the open time and flag
 * values into enums. The to…String methods flatten the whitelist, warm-up videos and questions
 * into a JSON array or comma-joined ids, and toChannel builds an RLChannel back from part of the
 * state. Lists passed to the setters are stored as given, so later changes by the caller show
 * through.
 */
package com.yuntongxun.plugin.live.net.model;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.model.IWarmUp;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLGroupItem;
import com.yuntongxun.plugin.live.model.RLHotVideo;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLOrgInfo;
import com.yuntongxun.plugin.live.model.RLQuestion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 创建直播间所需要的数据Entity
 *
 * 方便调用服务器创建直播间。
 */
public class RLLiveBean {
    /**
     * Template study-plan texts. The ZXZ variant is DEFAULT_STUDYPLAN plus a trailing newline, and
     * the DB variant holds only the two study items.
     */
    public static final String DEFAULT_STUDYPLAN = "（一）集体学习\n" +
            "1.学习《》；\n" +
            "2.学习《》；\n" +
            "（二）研讨发言\n" +
            "1.公司党委委员XXX交流发言；\n" +
            "2.公司党委书记总结发言。";
    public static final String DEFAULT_PICC_STUDYPLAN_ZXZ = "（一）集体学习\n" +
            "1.学习《》；\n" +
            "2.学习《》；\n" +
            "（二）研讨发言\n" +
            "1.公司党委委员XXX交流发言；\n" +
            "2.公司党委书记总结发言。\n";

    public static final String DEFAULT_PICC_STUDYPLAN_DB = "1.传达学习《》；\n" +
                                                    "2.传达学习《》；";

    /**
     * 直播间Title
     */
    private String title;
    /**
     * 直播间简介
     */
    private String introduce;
    /**
     * 分类名称
     */
    private String classifyName;
    /**
     *  分类ID
     */
    private String classifyId;

    /**
     * Starts as "roomcover"; only setImgModule changes it, and the channel constructor leaves it
     * alone.
     */
    private String imgModule = "roomcover";
    /**
     * 直播开始时间
     */
    private String startDate;

    /**
     * The date and time halves of the open time. The channel constructor formats both from the
     * same Date, so they always describe one instant, and toChannel joins them with a single
     * space.
     */
    private String startTime;

    /**
     * Only setImgData fills this; neither constructor does.
     */
    private String imgData;

    /**
     * The channel constructor sets CHAT only when the channel's chat value is exactly "1"; null or
     * any other value gives CHAT_LIMIT.
     */
    private ChatType chat = ChatType.CHAT;


    /**
     * Neither constructor nor toChannel touches this; only setPlan changes it.
     */
    private boolean isPlan = false;
    /**
     * 直播间密码
     */
    private String password;


    /**
     * Derived in the channel constructor: "4" when the channel's isIwp is "1", otherwise "0".
     */
    private String classifyType;

    /**
     * 分享直播间模式 1 开启 0 关闭，默认关闭
     */
    private int isShareModel;

    /**
     * Copied from the channel's attendance content.
     */
    private String iwpAttencnce;



    /**
     * Null for a room built with the no-arg constructor; otherwise it is the channel's live_id,
     * and toChannel writes it back as live_id.
     */
    private String id;
    /**
     * Set from the channel file's id, and fileUrl from its URL, only when the channel has a file;
     * otherwise both stay null.
     */
    private String objectKey;
    /**
     * Only setName writes this; neither constructor fills it.
     */
    private String name;

    private String fileUrl;
    /**
     * 组织ID
     */
    private String orgId;


    /**
     * 画面模式，默认横向
     */
    private ScreenMode screenMode = ScreenMode.LANDSCAPE;

    /**
     * 录制，默认否
     */
    private RLRecordStatus recordStatus = RLRecordStatus.NO;

    /**
     * 推流模式，默认互动直播
     * 值	描述
     * 1	互动直播
     * 2	单向直播
     */
    private RLLiveMode liveMode = RLLiveMode.INTERACTIVE;

    /**
     * 用户真实姓名  realName
     * 值	描述
     * 0	不公开（默认）
     * 1	公开
     */
    private String realName = "0";

    /**
     * 直播间限制类型
     */
    private LimitType limitType = LimitType.NORMAL;

    /**
     * 是否显示用户列表  默认隐藏
     */
    private ShowUserList isShowUserList = ShowUserList.no;

    /**
     * 是否显示评价设置 默认隐藏
     */
    private ShowPingJiaSetting isShowPingjiaSettting = ShowPingJiaSetting.no;

    /**
     * 显示等待室
     */
    private ConferenceWaitList isConferenceWaitList = ConferenceWaitList.no;

    /**
     * 是否开启直播打赏  默认关闭
     */
    private LiveReward liveReward = LiveReward.no;



    //当limitType为TICKET时需要把ticket参数传过来
    private String ticket;

    /**
     * May be null. getWhiteList creates an empty list on demand, and toWhiteListJSONString treats
     * null and empty alike.
     */
    private List<RLOrgInfo> whiteList;

    /**
     * Replaced as a whole by setHotVideo or setHotVideoIds, and read by toHotVideoString and
     * getHotVideoUrls.
     */
    private List<RLHotVideo> hotVideo;

    /**
     * Only setHotVideoUrls writes this and only toString reads it; getHotVideoUrls derives its
     * URLs from hotVideo instead.
     */
    private List<String> hotVideoUrls;

    /**
     * Holds questions of both origins; the to…QuestionString methods filter them by isFromLive.
     */
    private List<RLQuestion> question;

    private String studyPlan;

    /**
     * 参会必读
     */
    private String liveSafe;
    private String bhtLiveSafe;
    /**
     * Taken from the channel's white group item; toString prints its group id, or "-1" when it is
     * null.
     */
    private RLGroupItem groupItem;

    /**
     * 会议是否开启外接设备
     */
    private ConferenceIsExternalDevice isExternalDevice = ConferenceIsExternalDevice.video;


    /**
     * Delegates with null, so only orgId is filled and every other field keeps its declared
     * default.
     */
    public RLLiveBean(){
        this(null);
    }

    public RLLiveBean(RLChannel mChannel) {
        // orgId stays null when UserManager returns no account.
        RLUserAgent mAccount = UserManager.getClientInfo();
        if(mAccount != null) {
            setOrgId(mAccount.getOrgId());
        }
        // A null channel keeps all the defaults, as for a new room.
        if(mChannel == null) {
            return;
        }
        setId(mChannel.getLive_id());
        setTitle(mChannel.getTitle());
        setClassifyName(mChannel.getClassify_name());
        setClassifyId(mChannel.getClassify_id());
        setIntroduce(mChannel.getIntroduce());
        if("1".equals(mChannel.getChat())) {
            setChat(ChatType.CHAT);
        } else {
            setChat(ChatType.CHAT_LIMIT);
        }
        setPassword(mChannel.getPassword());
        String startTime = mChannel.getOpenTime();
        // 秒级时间戳补齐为毫秒
        if(!BackwardSupportUtil.isNullOrNil(startTime) && startTime.length() <= 10) {
            // Any non-empty value of at most ten characters is taken as seconds, so "12345"
            // becomes "12345000". Longer values pass through as milliseconds.
            startTime += "000";
        }
        Date date = new Date();
        date.setTime(BackwardSupportUtil.getLong(startTime, System.currentTimeMillis()));
        // Both strings are formatted from this one Date, so the date and time parts agree.
        setStartDate(RLYuntxUtils.formatStartDate(date));
        setStartTime(RLYuntxUtils.formatStartTime(date));

        setScreenMode(mChannel.getScreenMode());
        setIsShowUserList(ShowUserList.findByValue(mChannel.getShowUserList()));
        setIsShowPingjiaSettting(ShowPingJiaSetting.findByValue(mChannel.getShowPingjiaSetting()));
        setLiveMode(mChannel.getLiveMode());
        setLimitType(mChannel.getLimitType());
        setRealName(mChannel.getRealName());
        setQuestion(mChannel.getQuestions());
        setHotVideo(mChannel.getHotVideos());
        setWhiteList(mChannel.getWhitelistName());
        RLLiveFile file = mChannel.getFile();
        // Without a file, objectKey and fileUrl stay null.
        if(file != null) {
            setObjectKey(file.getFile_id());
            setFileUrl(file.getFile_url());
        }
        setLiveMode(mChannel.getLiveMode());
        setRecordStatus(mChannel.getRecordStatus());
        setGroupItem(mChannel.getWhiteGroupItem());
        setIsExternalDevice(mChannel.getIsExternalDevice());
        setIsShowUserList(ShowUserList.findByValue(mChannel.getShowUserList()));
        setIsShowPingjiaSettting(ShowPingJiaSetting.findByValue(mChannel.getShowPingjiaSetting()));

        // Integer.parseInt throws on null, empty or non-numeric text such as "" or "on", and any
        // such failure sets the share mode to 0. "1" gives 1.
        try {
            setIsShareModel(Integer.parseInt(mChannel.getIsShareModel()));
        }catch (Exception e){
            setIsShareModel(0);
        }

        // LiveReward.findByValue falls back to yes, so a missing reward value turns rewards on
        // here.
        setLiveReward(LiveReward.findByValue(mChannel.getLiveReward()));
        // Only exactly "1" enables the wait list; null or any other value gives no.
        setIsConferenceWaitList("1".equals(mChannel.getWaitRoomStatus()) ? ConferenceWaitList.yes : ConferenceWaitList.no);

        // Requires getIsIwp() to be non-null, since equals is called on it rather than on the
        // literal. "1" maps to classify type "4", and anything else maps to "0".
        setClassifyType(mChannel.getIsIwp().equals("1") ? "4" : "0");
        setIwpAttencnce(mChannel.getAttendanceContent());
    }

    /**
     * Starts at 1 and is changed only by setDefaultImg; neither constructor nor toChannel reads
     * it.
     */
    private int defaultImg = 1;

    public int getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getImgModule() {
        return imgModule;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getImgData() {
        return imgData;
    }

    public ChatType getChat() {
        return chat;
    }

    public String getPassword() {
        return password;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public void setImgModule(String imgModule) {
        this.imgModule = imgModule;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setImgData(String imgData) {
        this.imgData = imgData;
    }

    public void setChat(ChatType chat) {
        this.chat = chat;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIwpAttencnce() {
        return iwpAttencnce;
    }

    public void setIwpAttencnce(String iwpAttencnce) {
        this.iwpAttencnce = iwpAttencnce;
    }

    public enum ChatType {
        /**
         * 聊天是需要输入密码的
         */
        CHAT_LIMIT,
        /**
         * 聊天不需要密码，密码机制按照limitType字段控制
         */
        CHAT,
    }

    public boolean isPlan() {
        return isPlan;
    }

    public void setPlan(boolean plan) {
        isPlan = plan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(ScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    public RLLiveMode getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(RLLiveMode liveMode) {
        this.liveMode = liveMode;
    }

    public LimitType getLimitType() {
        return limitType;
    }

    public void setLimitType(LimitType limitType) {
        this.limitType = limitType;
    }

    public String getStudyPlan() {
        return studyPlan;
    }

    public void setStudyPlan(String studyPlan) {
        this.studyPlan = studyPlan;
    }

    public String getLiveSafe() {
        return liveSafe;
    }

    public void setLiveSafe(String liveSafe) {
        this.liveSafe = liveSafe;
    }

    public String getBhtLiveSafe() {
        return bhtLiveSafe;
    }

    public void setBhtLiveSafe(String bhtLiveSafe) {
        this.bhtLiveSafe = bhtLiveSafe;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public RLGroupItem getGroupItem() {
        return groupItem;
    }

    public void setGroupItem(RLGroupItem groupItem) {
        this.groupItem = groupItem;
    }

    public List<RLOrgInfo> getWhiteList() {
        // Creates and stores an empty list on the first null read, so items a caller adds to the
        // returned list are kept. getHotVideo and getQuestion can still return null.
        if(whiteList == null) {
            whiteList = new ArrayList<>();
        }
        return whiteList;
    }

    /**
     * Emits only each entry's id in list order, so orgs with ids "a" and "b" give ["a","b"]. A
     * null or empty list returns null rather than "[]".
     */
    public String toWhiteListJSONString() {
        if(whiteList == null || whiteList.isEmpty()) {
            return null;
        }
        JSONArray root = new JSONArray();
        for(RLOrgInfo orgInfo : whiteList) {
            root.put(orgInfo.getId());
        }
        return root.toString();
    }

    public void setWhiteList(List<RLOrgInfo> whiteList) {
        this.whiteList = whiteList;
    }

    public List<RLHotVideo> getHotVideo() {
        return hotVideo;
    }

    public String toHotVideoString() {
        // Passes all hot videos through getWarmUpIds with filter 0, so a null hotVideo becomes an
        // empty id list before joining.
        return BackwardSupportUtil.listToString(getWarmUpIds(hotVideo), ",");
    }

    public void setHotVideo(List<RLHotVideo> hotVideo) {
        this.hotVideo = hotVideo;
    }

    /**
     * Discards any existing videos and builds new RLHotVideo objects from the ids alone, in order;
     * videoIds must be non-null.
     */
    public void setHotVideoIds(List<String> videoIds) {
        hotVideo = new ArrayList<>();
        for(String id : videoIds) {
            hotVideo.add(new RLHotVideo(id));
        }
    }

    public List<String> getHotVideoUrls() {
        // Built fresh on each call from hotVideo, not from the hotVideoUrls field; a null or empty
        // hotVideo gives an empty list, never null.
        List<String> urls = new ArrayList<>();
        if(hotVideo != null && !hotVideo.isEmpty()) {
            for(RLHotVideo video : hotVideo) {
                urls.add(video.getVideoUrl());
            }
        }
        return urls;
    }

    public void setHotVideoUrls(List<String> hotVideoUrls) {
        this.hotVideoUrls = hotVideoUrls;
    }


    public String toHotVideoUrlString() {
        return BackwardSupportUtil.listToString(getHotVideoUrls(), ",");
    }

    public List<RLQuestion> getQuestion() {
        return question;
    }

    public String toQuestionString() {
        // Filter 2 keeps only the questions not created during the live.
        return BackwardSupportUtil.listToString(getWarmUpIds(question, 2), ",");
    }

    public String toLiveQuestionString() {
        // Filter 1 keeps only the questions created during the live.
        return BackwardSupportUtil.listToString(getWarmUpIds(question, 1), ",");
    }

    public String toAllQuestionString() {
        // Filter 0 keeps every question regardless of origin.
        return BackwardSupportUtil.listToString(getWarmUpIds(question), ",");
    }

    public void setQuestion(List<RLQuestion> question) {
        this.question = question;
    }

    public RLRecordStatus getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(RLRecordStatus recordStatus) {
        this.recordStatus = recordStatus;
    }

    public RLChannel toChannel() {
        // Copies back only part of the state: classify, chat, password, file, group, share mode,
        // reward, wait list, external device, study plan, ticket and orgId are not set on the
        // result. The uid comes from AppMgr, not from this bean.
        RLChannel mChannel = new RLChannel();
        mChannel.setLive_id(id);
        mChannel.setTitle(title);
        mChannel.setScreenMode(getScreenMode());
        mChannel.setShowUserList(getIsShowUserList().getValue());
        mChannel.setShowPingjiaSetting(getIsShowPingjiaSettting().getValue());
        mChannel.setUid(AppMgr.getUserId());
        // With startDate "D" and startTime "T" this gives "D T"; a null part appears as the text
        // "null".
        mChannel.setOpenTime(startDate + " " + startTime);
        mChannel.setIntroduce(introduce);
        mChannel.setLiveMode(getLiveMode());
        mChannel.setRecordStatus(getRecordStatus());
        mChannel.setLimitType(limitType);
        mChannel.setRealName(realName);
        mChannel.setHotVideos(hotVideo);
        mChannel.setQuestions(question);
        mChannel.setWhitelistName(whiteList);
        return mChannel;
    }

    public List<String> getWarmUpIds(List<? extends IWarmUp> src) {
        // Shorthand for filter 0, which keeps every item.
        return getWarmUpIds(src, 0);
    }

    /**
     * fromLive: 0 全部, 1 仅直播中产生的, 2 仅非直播中产生的
     */
    public List<String> getWarmUpIds(List<? extends IWarmUp> src, int fromLive) {
        // Keeps src order. Filter 1 keeps items whose isFromLive is true, filter 2 those where it
        // is false, and 0 keeps all; any other value, such as 3, matches no branch and yields an
        // empty list. Null or empty src also gives an empty list, never null. For example, items A
        // (live) and B (not live) with filter 1 give [A's id key].
        List<String> dstIds = new ArrayList<>();
        if(src != null && !src.isEmpty()) {
            for(IWarmUp item : src) {
                if(fromLive == 1) {
                    if(item.isFromLive()) {
                        dstIds.add(item.getIdKey());
                    }
                    // Without continue, items in the filtered modes would fall through to the
                    // filter-0 check below; the continue keeps each mode to its own branch.
                    continue;
                } else if(fromLive == 2) {
                    if(!item.isFromLive()) {
                        dstIds.add(item.getIdKey());
                    }
                    continue;
                }

                if(fromLive == 0) {
                    dstIds.add(item.getIdKey());
                }
            }
        }
        return dstIds;
    }

    public ShowPingJiaSetting getIsShowPingjiaSettting() {
        return isShowPingjiaSettting;
    }

    public void setIsShowPingjiaSettting(ShowPingJiaSetting isShowPingjiaSettting) {
        this.isShowPingjiaSettting = isShowPingjiaSettting;
    }

    public ShowUserList getIsShowUserList() {
        return isShowUserList;
    }

    public void setIsShowUserList(ShowUserList isShowUserList) {
        this.isShowUserList = isShowUserList;
    }

    public ConferenceWaitList getIsConferenceWaitList() {
        return isConferenceWaitList;
    }

    public void setIsConferenceWaitList(ConferenceWaitList isConferenceWaitList) {
        this.isConferenceWaitList = isConferenceWaitList;
    }

    public LiveReward getLiveReward() {
        return liveReward;
    }

    public void setLiveReward(LiveReward liveReward) {
        this.liveReward = liveReward;
    }

    public int getIsShareModel() {
        return isShareModel;
    }

    public void setIsShareModel(int isShareModel) {
        this.isShareModel = isShareModel;
    }

    public ConferenceIsExternalDevice getIsExternalDevice() {
        return isExternalDevice;
    }

    public void setIsExternalDevice(ConferenceIsExternalDevice isExternalDevice) {
        this.isExternalDevice = isExternalDevice;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so a never-read null whiteList prints as "null" rather than
        // as the lazily created empty list.
        return "RLLiveBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", introduce='" + introduce + '\'' +
                ", classifyName='" + classifyName + '\'' +
                ", classifyId='" + classifyId + '\'' +
                ", imgModule='" + imgModule + '\'' +
                ", startDate='" + startDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", chat=" + chat +
                ", password='" + password + '\'' +
                ", classifyType='" + classifyType + '\'' +
                ", iwpAttencnce='" + iwpAttencnce + '\'' +
                ", objectKey='" + objectKey + '\'' +
                ", name='" + name + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", orgId='" + orgId + '\'' +
                ", screenMode=" + screenMode +
                ", liveMode=" + liveMode +
                ", limitType=" + limitType +
                ", studyPlan=" + studyPlan +
                ", liveSafe=" + liveSafe +
                ", bhtLiveSafe=" + bhtLiveSafe +
                ", ticket='" + ticket + '\'' +
                ", group_id='" + (groupItem == null ? "-1" : groupItem.getGroupId()) + '\'' +
                ", whiteList=" + whiteList +
                ", hotVideo=" + hotVideo +
                ", question=" + question +
                ", hotVideoUrls=" + hotVideoUrls +
                ", isShowUserList=" + isShowUserList +
                ", isShowPingjiaSettting=" + isShowPingjiaSettting +
                ", isConferenceWaitList=" + isConferenceWaitList +
                ", isExternalDevice=" + isExternalDevice +
                '}';
    }
}
