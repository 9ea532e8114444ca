/*
 * Carries a conference update notice. It holds room info, a member account, layout, main venue,
 * session and content-type values, whiteboard and live-start details, the booking data of a
 * conference room, creator data, an end time and a raw JSON string. It moves between components as
 * a Parcelable: writeToParcel writes the base-class part and then each field in one fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Many string getters return an empty string in place of null, while the rest return the
 * field as stored. Several fields start at -1 rather than 0.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConfRoomInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;

/**
 * 会议更新通知
 */
public class ECConferenceUpdateNotification extends ECConferenceNotification {

    /**
     * 会议内容
     */
    private String jsonContent;

    /**
     * 会议室信息
     */
    private ECConfRoomInfo info;

    /**
     * 最大会议成员数量
     */
    private int maxMember = -1;

    /**
     * 会议序列号
     */
    private String seq;

    /**
     * 会议布局参数（索引）
     */
    private String layoutIdx;

    /**
     * 会议布局参数（位置）
     */
    private String layoutPos;

    /**
     * 主会场
     */
    private String mainVenue;

    /**
     * 会议SessionId
     */
    private String sessionId;

    /**
     * 会议内容类型
     */
    private ECConferenceEnums.ECConferenceContentType contentType  = ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeCommon;

    /**
     * 媒体类型
     */
    private int mediaType = -1;

    /**
     * 成员入会状态
     */
    private int joinState = -1;

    /**
     * 成员信息
     */
    public ECAccountInfo member;

    /**
     * 会议名
     */
    public String confName;

    /**
     * 会议白板信息
     */
    private String wbInfo;

    /**
     * 直播开始时间
     */
    private String liveStartTime;

    /**
     * 会议状态
     */
    public int state;

    /**
     * 会议开始时间
     */
    public String startTime;

    /**
     * 会议主题
     */
    public String confTopic;

    /**
     *  变更类型
     */
    public int action;

    /**
     * 会议室建筑物名称
     */
    private String buildingName;

    /**
     * 会议室所在城市
     */
    private String cityName;

    /**
     * 会议室预定描述/备注
     */
    private String comment;

    /**
     * 会议室预定结束时间
     */
    private String confRoomEndTime;

    /**
     * 会议室相关信息列表
     */
    private String confRoomInfoList;

    /**
     * 会议室名字
     */
    private String confRoomName;

    /**
     * 会议室预定开始时间
     */
    private String confRoomStartTime;

    /**
     * 会议室主题
     */
    private String confRoomTopic;

    /**
     * 会议室类型
     */
    private String confRoomType;

    /**
     * 创建者号码
     */
    private String creator;

    /**
     * 创建者号码类型
     */
    private int creatorIdType;

    /**
     * 预约时长
     */
    private int duration;

    /**
     * 会议室所在楼层
     */
    private String floor;

    /**
     * 是否是广场会议 0 不是，1 是
     */
    private int isSquare;

    /**
     * 协助人号码
     */
    private String moderator;

    /**
     * 是否支持多终端 0：不支持多终端，1：支持多终端
     */
    private int multiTerminal;

    /**
     * 会议室是否支持预定，1可预约，0不可预约
     */
    private int reserveEnable;

    /**
     * 会议室副标题（别名）
     */
    private String subtitle;

    /**
     * 轮询类型
     */
    private String turnType;

    /**
     * 用户联系电话
     */
    private String userPhone;

    /**
     * 会议ID
     */
    private String confId;

    /**
     * 创建者昵称
     */
    private String creatorName;

    /**
     * From their initializers, maxMember, mediaType and joinState start at -1 and contentType
     * starts at ECConference_ContentTypeCommon. The other ints start at 0, and the strings and
     * object fields start at null.
     */
    public ECConferenceUpdateNotification() {
    }

    /**
     * The reads mirror writeToParcel one for one and follow the write order, not the order of the
     * field declarations: jsonContent is declared first but read last, after endTime. A missing or
     * swapped read gives every later field another field's data.
     */
    protected ECConferenceUpdateNotification(Parcel in) {
        super(in);
        // info and member are nested Parcelables. Their class loader is passed so that
        // readParcelable can load the concrete class. A null written by writeParcelable comes back
        // as null.
        this.info = in.readParcelable(ECConfRoomInfo.class.getClassLoader());
        this.maxMember = in.readInt();
        this.seq = in.readString();
        this.layoutIdx = in.readString();
        this.layoutPos = in.readString();
        this.mainVenue = in.readString();
        this.sessionId = in.readString();
        // contentType travels as its enum ordinal, with -1 standing for null. For example, a
        // constant at ordinal 2 is written as 2 and read back as values()[2]. A null field is
        // written as -1 and comes back as null, not as the Common default. Writer and reader must
        // use the same constant order, and an ordinal outside values() would throw
        // ArrayIndexOutOfBoundsException.
        int tmpContentType = in.readInt();
        this.contentType = tmpContentType == -1 ? null : ECConferenceEnums.ECConferenceContentType.values()[tmpContentType];
        this.member = in.readParcelable(ECAccountInfo.class.getClassLoader());
        this.confName = in.readString();
        this.wbInfo = in.readString();
        this.liveStartTime = in.readString();
        this.state = in.readInt();
        this.startTime = in.readString();
        this.confTopic = in.readString();
        // action is an int here, read at the same position where writeToParcel uses writeInt.
        // mediaType and joinState follow as ints.
        this.action = in.readInt();
        this.mediaType = in.readInt();
        this.joinState = in.readInt();
        this.buildingName = in.readString();
        this.cityName = in.readString();
        this.comment = in.readString();
        this.confRoomEndTime = in.readString();
        this.confRoomInfoList = in.readString();
        this.confRoomName = in.readString();
        this.confRoomStartTime = in.readString();
        this.confRoomTopic = in.readString();
        this.confRoomType = in.readString();
        this.creator = in.readString();
        // creatorIdType, duration, isSquare, multiTerminal and reserveEnable are ints placed among
        // the strings. Each must be read with readInt exactly where writeToParcel calls writeInt.
        this.creatorIdType = in.readInt();
        this.duration = in.readInt();
        this.floor = in.readString();
        this.isSquare = in.readInt();
        this.moderator = in.readString();
        this.multiTerminal = in.readInt();
        this.reserveEnable = in.readInt();
        this.subtitle = in.readString();
        this.turnType = in.readString();
        this.userPhone = in.readString();
        this.confId = in.readString();
        this.creatorName = in.readString();
        // endTime is a public field declared further down the class. It is read here, just before
        // jsonContent, because that is where writeToParcel places it.
        this.endTime = in.readString();
        this.jsonContent = in.readString();
    }

    /**
     * Returns 0, so this type reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns an empty string instead of null. The same null-to-empty rule applies to the getters
     * for confRoomName, buildingName, cityName, comment, confRoomEndTime, confRoomInfoList,
     * confRoomStartTime, confRoomTopic, creator, floor, moderator, subtitle, turnType, userPhone,
     * confId and creatorName. getSeq, getSessionId, getConfName, getJsonContent and getEndTime
     * return null as stored.
     */
    public String getConfRoomType() {
        return confRoomType == null ? "" : confRoomType;
    }

    public String getConfRoomName() {
        return confRoomName == null ? "" : confRoomName;
    }

    public String getLayoutIdx() {
        return layoutIdx;
    }

    public void setLayoutIdx(String layoutIdx) {
        this.layoutIdx = layoutIdx;
    }

    public String getLayoutPos() {
        return layoutPos;
    }

    public void setLayoutPos(String layoutPos) {
        this.layoutPos = layoutPos;
    }

    /**
     * The setter stores null as given and only the getter maps it to an empty string, so a parcel
     * still carries null for this field.
     */
    public void setConfRoomName(String confRoomName) {
        this.confRoomName = confRoomName;
    }

    public void setConfRoomType(String confRoomType) {
        this.confRoomType = confRoomType;
    }

    public void setInfo(ECConfRoomInfo info) {
        this.info = info;
    }

    public ECConfRoomInfo getInfo() {
        return info;
    }

    /**
     * Reports -1 until a setter or a parcel supplies a value, because the field's initializer is
     * -1.
     */
    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public String getMainVenue() {
        return mainVenue;
    }

    public void setMainVenue(String mainVenue) {
        this.mainVenue = mainVenue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns null after setContentType(null), or when the instance was rebuilt from a parcel that
     * carried -1. Otherwise the starting value is ECConference_ContentTypeCommon.
     */
    public ECConferenceEnums.ECConferenceContentType getContentType() {
        return contentType;
    }

    public void setContentType(ECConferenceEnums.ECConferenceContentType contentType) {
        this.contentType = contentType;
    }

    /**
     * mediaType and joinState both start at -1, so an instance whose values were never assigned
     * reports -1 from both getters.
     */
    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public ECAccountInfo getMember() {
        return member;
    }

    public void setMember(ECAccountInfo member) {
        this.member = member;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getWbInfo() {
        return wbInfo;
    }

    public void setWbInfo(String wbInfo) {
        this.wbInfo = wbInfo;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getConfTopic() {
        return confTopic;
    }

    public void setConfTopic(String confTopic) {
        this.confTopic = confTopic;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getBuildingName() {
        return buildingName == null ? "" : buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getConfRoomEndTime() {
        return confRoomEndTime == null ? "" : confRoomEndTime;
    }

    public void setConfRoomEndTime(String confRoomEndTime) {
        this.confRoomEndTime = confRoomEndTime;
    }

    public String getConfRoomInfoList() {
        return confRoomInfoList == null ? "" : confRoomInfoList;
    }

    public void setConfRoomInfoList(String confRoomInfoList) {
        this.confRoomInfoList = confRoomInfoList;
    }

    public String getConfRoomStartTime() {
        return confRoomStartTime == null ? "" : confRoomStartTime;
    }

    public void setConfRoomStartTime(String confRoomStartTime) {
        this.confRoomStartTime = confRoomStartTime;
    }

    public String getConfRoomTopic() {
        return confRoomTopic == null ? "" : confRoomTopic;
    }

    public void setConfRoomTopic(String confRoomTopic) {
        this.confRoomTopic = confRoomTopic;
    }

    public String getCreator() {
        return creator == null ? "" : creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getCreatorIdType() {
        return creatorIdType;
    }

    public void setCreatorIdType(int creatorIdType) {
        this.creatorIdType = creatorIdType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFloor() {
        return floor == null ? "" : floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * The field's own comment gives 0 as not a square conference and 1 as a square conference. The
     * int starts at 0, so an unset instance reports 0. multiTerminal and reserveEnable use the
     * same 0/1 reading and also start at 0.
     */
    public int getIsSquare() {
        return isSquare;
    }

    public void setIsSquare(int isSquare) {
        this.isSquare = isSquare;
    }

    public String getModerator() {
        return moderator == null ? "" : moderator;
    }

    public void setModerator(String moderator) {
        this.moderator = moderator;
    }

    public int getMultiTerminal() {
        return multiTerminal;
    }

    public void setMultiTerminal(int multiTerminal) {
        this.multiTerminal = multiTerminal;
    }

    public int getReserveEnable() {
        return reserveEnable;
    }

    public void setReserveEnable(int reserveEnable) {
        this.reserveEnable = reserveEnable;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTurnType() {
        return turnType == null ? "" : turnType;
    }

    public void setTurnType(String turnType) {
        this.turnType = turnType;
    }

    public String getUserPhone() {
        return userPhone == null ? "" : userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getConfId() {
        return confId == null ? "" : confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getCreatorName() {
        return creatorName == null ? "" : creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * Sets the public endTime field declared just below. endTime is written to the parcel right
     * after creatorName.
     */
    public void setEndTime(String endTime){
        this.endTime = endTime;
    }

    public String endTime;

    public String getEndTime() {
        return endTime;
    }

    /**
     * The base-class part is written first, then every field in the order the Parcel constructor
     * reads them. A new field needs a write here and a read at the matching position there.
     * Strings and nested Parcelables may be null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.info, flags);
        dest.writeInt(this.maxMember);
        dest.writeString(this.seq);
        dest.writeString(this.layoutIdx);
        dest.writeString(this.layoutPos);
        dest.writeString(this.mainVenue);
        dest.writeString(this.sessionId);
        // The enum is encoded as its ordinal, or as -1 for null, to match the decode in the Parcel
        // constructor.
        dest.writeInt(this.contentType == null ? -1 : this.contentType.ordinal());
        dest.writeParcelable(this.member, flags);
        dest.writeString(this.confName);
        dest.writeString(this.wbInfo);
        dest.writeString(this.liveStartTime);
        dest.writeInt(this.state);
        dest.writeString(this.startTime);
        dest.writeString(this.confTopic);
        dest.writeInt(this.action);
        dest.writeInt(this.mediaType);
        dest.writeInt(this.joinState);
        dest.writeString(this.buildingName);
        dest.writeString(this.cityName);
        dest.writeString(this.comment);
        dest.writeString(this.confRoomEndTime);
        dest.writeString(this.confRoomInfoList);
        dest.writeString(this.confRoomName);
        dest.writeString(this.confRoomStartTime);
        dest.writeString(this.confRoomTopic);
        dest.writeString(this.confRoomType);
        dest.writeString(this.creator);
        dest.writeInt(this.creatorIdType);
        dest.writeInt(this.duration);
        dest.writeString(this.floor);
        dest.writeInt(this.isSquare);
        dest.writeString(this.moderator);
        dest.writeInt(this.multiTerminal);
        dest.writeInt(this.reserveEnable);
        dest.writeString(this.subtitle);
        dest.writeString(this.turnType);
        dest.writeString(this.userPhone);
        dest.writeString(this.confId);
        dest.writeString(this.creatorName);
        dest.writeString(this.endTime);
        // jsonContent is written last, so it must also stay the last read in the constructor.
        dest.writeString(this.jsonContent);
    }

    /**
     * Parcelable requires a public static field named CREATOR. createFromParcel runs the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ECConferenceUpdateNotification> CREATOR = new Parcelable.Creator<ECConferenceUpdateNotification>() {
        @Override
        public ECConferenceUpdateNotification createFromParcel(Parcel source) {
            return new ECConferenceUpdateNotification(source);
        }

        @Override
        public ECConferenceUpdateNotification[] newArray(int size) {
            return new ECConferenceUpdateNotification[size];
        }
    };
}
