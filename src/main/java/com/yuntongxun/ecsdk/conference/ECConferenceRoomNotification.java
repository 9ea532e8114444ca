/*
 * Carries a conference-room notification: a sequence value, an integer note type, member and
 * session identifiers, and the room booking details (topic, start and end time, room type, city,
 * building, floor, room name, contact phone, moderator and comment). It extends
 * ECConferenceNotification and moves between Android components as a Parcelable. writeToParcel
 * lets the base class write its part first and then writes this class's eighteen fields in a fixed
 * order. CREATOR rebuilds an instance through the protected Parcel constructor, which reads the
 * base part and then the same fields in the same order. Apart from that, the class holds one
 * getter and one setter per field.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会议室通知
 */
public class ECConferenceRoomNotification extends ECConferenceNotification {

    /**
     * 会议编号
     */
    private String seq;

    /**
     * 会议类型
     */
    private int noteType;

    /**
     * 会议成员编号
     */
    private String memberId;

    /**
     * 会议室状态
     */
    private String action;

    /**
     * 会议房间标注
     */
    private String sessionId;

    /**
     * 回话轮轮询时间
     */
    private String turnType;

    /**
     * 会议室别名
     */
    private String subtitle;

    /**
     * 会议话题
     */
    private String confRoomTopic;

    /**
     * 会议开始时间
     */
    private String confRoomStartTime;

    /**
     * 会议结束时间
     */
    private String confRoomEndTime;

    /**
     * 会议室类型
     */
    private String confRoomType;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 大楼名称
     */
    private String buildingName;

    /**
     * 楼层名称
     */
    private String floor;

    /**
     * 会议室名称
     */
    private String confRoomName;

    /**
     * 用户联系方式
     */
    private String userPhone;

    /**
     * 会议室协助人员
     */
    private String moderator;

    /**
     * 备注
     */
    private String comment;

    /**
     * Every field keeps its Java default, so the string getters return null and getNoteType
     * returns 0 until the setters are called.
     */
    public ECConferenceRoomNotification() {
    }

    /**
     * CREATOR uses this constructor to rebuild an instance from a Parcel. super(in) must run first
     * because the base class wrote its data ahead of these fields. Each later read must match
     * writeToParcel in position and type, because a Parcel carries no field names: one read out of
     * place gives every later field another field's data.
     */
    protected ECConferenceRoomNotification(Parcel in) {
        super(in);
        this.seq = in.readString();
        // noteType is the only int among these fields, so it is read with readInt at the same
        // position where writeToParcel uses writeInt.
        this.noteType = in.readInt();
        this.memberId = in.readString();
        this.action = in.readString();
        this.sessionId = in.readString();
        this.turnType = in.readString();
        this.subtitle = in.readString();
        this.confRoomTopic = in.readString();
        this.confRoomStartTime = in.readString();
        this.confRoomEndTime = in.readString();
        this.confRoomType = in.readString();
        this.cityName = in.readString();
        this.buildingName = in.readString();
        this.floor = in.readString();
        this.confRoomName = in.readString();
        this.userPhone = in.readString();
        this.moderator = in.readString();
        this.comment = in.readString();
    }
    
    public String getAction() {
        return action;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getComment() {
        return comment;
    }

    public String getConfRoomEndTime() {
        return confRoomEndTime;
    }

    public String getConfRoomName() {
        return confRoomName;
    }

    public String getConfRoomStartTime() {
        return confRoomStartTime;
    }

    public String getConfRoomTopic() {
        return confRoomTopic;
    }

    public String getConfRoomType() {
        return confRoomType;
    }

    public String getFloor() {
        return floor;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getModerator() {
        return moderator;
    }

    public int getNoteType() {
        return noteType;
    }

    public String getSeq() {
        return seq;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTurnType() {
        return turnType;
    }

    public String getUserPhone() {
        return userPhone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base-class part is written first to match super(in) in the Parcel constructor. A new
        // field needs a write here and a read at the same position in the constructor. writeString
        // keeps null strings, and they are read back as null.
        super.writeToParcel(dest, flags);
        dest.writeString(this.seq);
        dest.writeInt(this.noteType);
        dest.writeString(this.memberId);
        dest.writeString(this.action);
        dest.writeString(this.sessionId);
        dest.writeString(this.turnType);
        dest.writeString(this.subtitle);
        dest.writeString(this.confRoomTopic);
        dest.writeString(this.confRoomStartTime);
        dest.writeString(this.confRoomEndTime);
        dest.writeString(this.confRoomType);
        dest.writeString(this.cityName);
        dest.writeString(this.buildingName);
        dest.writeString(this.floor);
        dest.writeString(this.confRoomName);
        dest.writeString(this.userPhone);
        dest.writeString(this.moderator);
        dest.writeString(this.comment);
    }

    public void setAction(String action) {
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

    public void setConfRoomEndTime(String confRoomEndTime) {
        this.confRoomEndTime = confRoomEndTime;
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

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setModerator(String moderator) {
        this.moderator = moderator;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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
     * Parcelable requires a public static field named CREATOR. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ECConferenceRoomNotification> CREATOR = new Parcelable.Creator<ECConferenceRoomNotification>() {
        @Override
        public ECConferenceRoomNotification createFromParcel(Parcel source) {
            return new ECConferenceRoomNotification(source);
        }

        @Override
        public ECConferenceRoomNotification[] newArray(int size) {
            return new ECConferenceRoomNotification[size];
        }
    };
}
