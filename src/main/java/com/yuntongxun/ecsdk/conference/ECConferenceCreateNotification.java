/*
 * Holds one booked conference notice as a Parcelable. It covers sequence number, session, content
 * type, name, topic and times, the room's location and schedule, creator and moderator, and a set
 * of integer flags. Serialisation is split: the parent writes and reads its own part first, then
 * this class's Parcel constructor must read exactly what writeToParcel writes, in the same
 * sequence. The content type crosses as an enum ordinal with -1 for null. appData, a field this
 * class does not declare, is carried inside this class's part of the stream. CREATOR builds
 * instances through the Parcel constructor.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConferenceEnums;

/**
 * Description: (预订)会议信息
 */
public class ECConferenceCreateNotification extends ECConferenceNotification {
    /** 消息序列号 */
    private String seq;
    private String sessionId;
    /** 会议内容类型 */
    private ECConferenceEnums.ECConferenceContentType contentType = ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeCommon;
    /** 会议主题 */
    public String confName;
    /** 当前会议状态 */
    public int state;
    /** 会议开始时间 */
    public String startTime;
    /** 会议结束时间 */
    public String endTime;
    /**
     * confTopic, like confName, state, startTime, endTime and action, is public. Callers may read
     * or assign it directly as well as through its getter and setter; both routes touch the same
     * field, and the parcel carries whatever value is there.
     */
    public String confTopic;
    /** 会议操作 */
    public int action;
    /** 会议媒体类型 */
    private int mediaType = -1;
    /** 会议副标题 */
    private String subtitle;
    private String buildingName;
    private String cityName;
    private String comment;
    private String confRoomEndTime;
    /**
     * The room list is held as a single string, not a parsed collection; this class neither splits
     * nor checks it.
     */
    private String confRoomInfoList;
    private String confRoomName;
    private String confRoomStartTime;
    private String confRoomTopic;
    private String confRoomType;
    private String creator;
    private int creatorIdType;
    private int duration;
    private String floor;
    private int isSquare;
    private String moderator;
    private int multiTerminal;
    private int reserveEnable;
    private String turnType;
    private String userPhone;
    private String confId;
    private String creatorName;
    

    /**
     * Leaves contentType at the common type and mediaType at -1; every other field stays null or
     * zero until set.
     */
    public ECConferenceCreateNotification() {
    }

    /**
     * super(in) reads the parent's part first, then the reads below follow writeToParcel one for
     * one. Adding a field means inserting a read and write of the same type at the same position
     * in both methods, or every later value shifts into the wrong field.
     */
    protected ECConferenceCreateNotification(Parcel in) {
        super(in);
        this.seq = in.readString();
        this.sessionId = in.readString();
        int tmpContentType = in.readInt();
        // -1 restores a null content type. Other values index values(), so sender and receiver
        // must share the enum's constant order, and an out-of-range number throws.
        this.contentType = tmpContentType == -1 ? null : ECConferenceEnums.ECConferenceContentType.values()[tmpContentType];
        this.confName = in.readString();
        // appData is not declared in this class, so it is an inherited field. It is still read
        // here, between confName and state, to match its slot in writeToParcel.
        this.appData = in.readString();
        this.state = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.confTopic = in.readString();
        this.action = in.readInt();
        this.mediaType = in.readInt();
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
        this.creatorIdType = in.readInt();
        this.duration = in.readInt();
        this.floor = in.readString();
        this.isSquare = in.readInt();
        this.moderator = in.readString();
        this.multiTerminal = in.readInt();
        this.reserveEnable = in.readInt();
        // subtitle is read after reserveEnable, not beside the title fields where it is declared.
        // The slot matches writeToParcel, and moving it on only one side would swap its value with
        // neighbouring strings such as turnType.
        this.subtitle = in.readString();
        this.turnType = in.readString();
        this.userPhone = in.readString();
        this.confId = in.readString();
        this.creatorName = in.readString();
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public int getAction() {
        return this.action;
    }

    public String getBuildingName() {
        return this.buildingName;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getComment() {
        return this.comment;
    }

    public String getConfId() {
        return this.confId;
    }

    public String getConfName() {
        return this.confName;
    }

    public String getConfRoomEndTime() {
        return this.confRoomEndTime;
    }

    public String getConfRoomInfoList() {
        return this.confRoomInfoList;
    }

    public String getConfRoomName() {
        return this.confRoomName;
    }

    public String getConfRoomStartTime() {
        return this.confRoomStartTime;
    }

    public String getConfRoomTopic() {
        return this.confRoomTopic;
    }

    public String getConfRoomType() {
        return this.confRoomType;
    }

    public String getConfTopic() {
        return this.confTopic;
    }

    public ECConferenceEnums.ECConferenceContentType getContentType() {
        return this.contentType;
    }

    public String getCreator() {
        return this.creator;
    }

    public int getCreatorIdType() {
        return this.creatorIdType;
    }

    public String getCreatorName() {
        // Unlike the other getters, this one returns an empty string when no creator name was set,
        // including when the parcel carried null.
        return this.creatorName == null?"":this.creatorName;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getFloor() {
        return this.floor;
    }

    public int getIsSquare() {
        return this.isSquare;
    }

    public int getMediaType() {
        // Yields -1 when no media type was ever set, because that is the field's initial value and
        // the parcel preserves it.
        return this.mediaType;
    }

    public String getModerator() {
        return this.moderator;
    }

    public int getMultiTerminal() {
        return this.multiTerminal;
    }

    public int getReserveEnable() {
        return this.reserveEnable;
    }

    public String getSeq() {
        return this.seq;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getState() {
        return this.state;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTurnType() {
        return this.turnType;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setConfRoomEndTime(String confRoomEndTime) {
        this.confRoomEndTime = confRoomEndTime;
    }

    public void setConfRoomInfoList(String confRoomInfoList) {
        this.confRoomInfoList = confRoomInfoList;
    }

    public void setConfRoomName(String confRoomName) {
        this.confRoomName = confRoomName;
    }

    public void setConfRoomStartTime(String confRoomStartTime) {
        this.confRoomStartTime = confRoomStartTime;
    }

    public void setConfRoomTopic(String confRoomTopic) {
        this.confRoomTopic = confRoomTopic;
    }

    public void setConfRoomType(String confRoomType) {
        this.confRoomType = confRoomType;
    }

    public void setConfTopic(String confTopic) {
        this.confTopic = confTopic;
    }

    public void setContentType(ECConferenceEnums.ECConferenceContentType contentType) {
        // Passing null here is allowed; writeToParcel then encodes it as -1.
        this.contentType = contentType;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorIdType(int creatorIdType) {
        this.creatorIdType = creatorIdType;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setIsSquare(int isSquare) {
        this.isSquare = isSquare;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setModerator(String moderator) {
        this.moderator = moderator;
    }

    public void setMultiTerminal(int multiTerminal) {
        this.multiTerminal = multiTerminal;
    }

    public void setReserveEnable(int reserveEnable) {
        this.reserveEnable = reserveEnable;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTurnType(String turnType) {
        this.turnType = turnType;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * 通过Parcel 序列化当前类实例
     * @param dest     Parcel
     * @param flags    序列化标识
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first so that super(in) consumes exactly its part before this class's
        // fields are read back.
        super.writeToParcel(dest,flags);
        dest.writeString(this.seq);
        dest.writeString(this.sessionId);
        // A null content type is written as -1; otherwise the ordinal is written, so the first
        // declared constant becomes 0.
        dest.writeInt(this.contentType == null ? -1 : this.contentType.ordinal());
        dest.writeString(this.confName);
        // appData is written at this fixed slot, right after confName, because the Parcel
        // constructor reads it back from exactly here.
        dest.writeString(this.appData);
        dest.writeInt(this.state);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.confTopic);
        dest.writeInt(this.action);
        dest.writeInt(this.mediaType);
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
        // subtitle goes out between reserveEnable and turnType, the same slot the Parcel
        // constructor reads it from.
        dest.writeString(this.subtitle);
        dest.writeString(this.turnType);
        dest.writeString(this.userPhone);
        dest.writeString(this.confId);
        // creatorName closes the stream. A field appended after it must also be read after
        // creatorName in the Parcel constructor, or the receiver stops short or misreads.
        dest.writeString(this.creatorName);
    }

    /**
     * Android calls this to rebuild instances from a Parcel through the protected constructor, and
     * to make typed arrays whose slots start as null.
     */
    public static final Parcelable.Creator<ECConferenceCreateNotification> CREATOR = new Parcelable.Creator<ECConferenceCreateNotification>() {
        public ECConferenceCreateNotification createFromParcel(Parcel source) {
            return new ECConferenceCreateNotification(source);
        }

        public ECConferenceCreateNotification[] newArray(int size) {
            return new ECConferenceCreateNotification[size];
        }
    };


}
