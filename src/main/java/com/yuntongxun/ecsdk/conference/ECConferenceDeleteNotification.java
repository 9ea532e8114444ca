/*
 * Holds the data of a conference-deleted push and carries it across Android Parcel boundaries. It
 * stores the room info, the operator account and the action enum, plus a flat set of room, creator
 * and schedule fields. Values arrive through the setters. Most String getters turn null into an
 * empty string; getConfName and getStartTime return the stored value unchanged. writeToParcel lets
 * ECConferenceNotification write its fields first and then appends this class's fields, and the
 * Parcel constructor reads them back in exactly that order. CREATOR calls that constructor, so a
 * parcel is restored as this subclass and not as the base type.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConfRoomInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;

/**
 * 服务器发送会议删除的推送消息
 */
public class ECConferenceDeleteNotification extends ECConferenceNotification {

    /**
     * 会议相关的信息
     */
    private ECConfRoomInfo info;
    /**
     * 组件内容
     */
    private ECConferenceEnums.ECConferenceContentType contentType = ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeCommon;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    public String endTime;
    /**
     * 会议标题
     */
    private String confName;
    /**
     * 会议状态
     */
    private int state;
    /**
     * 操作
     */
    private ECConferenceEnums.ECConferenceDeleteNotificationType action;
    /**
     * 操作人account信息
     */
    private ECAccountInfo operator;

    private String buildingName;
    private String cityName;
    private String comment;
    private String confRoomEndTime;
    /**
     * Held as one String; nothing here parses it, and getConfRoomInfoList hands it back unchanged
     * except that null becomes an empty string.
     */
    private String confRoomInfoList;
    private String confRoomName;
    private String confRoomStartTime;
    private String confRoomTopic;
    private String confRoomType;
    private String creator;
    private int creatorIdType;
    /**
     * 时长，秒
     */
    private int duration;
    private String floor;
    /**
     * 是否广场会议
     */
    private int isSquare;
    private String moderator;
    /**
     * 是否多终端类型
     */
    private int multiTerminal;
    /**
     * 是否预约状态
     */
    private int reserveEnable;
    private String subtitle;
    private String turnType;
    private String userPhone;
    /**
     * This field is separate from the inherited conferenceId. setConfId changes only this field,
     * and the two values are parceled independently of each other.
     */
    private String confId;
    private String creatorName;

    /**
     * 楼号
     * @return
     */
    public String getBuildingName() {
        // An unset building name comes back as an empty string rather than null. The other String
        // getters in this class follow the same pattern, except getConfName and getStartTime.
        return buildingName == null ? "" : buildingName;
    }

    /**
     * 城市
     * @return
     */
    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    /**
     * 会议id
     * @return
     */
    public String getConfId() {
        return confId == null ? "" : confId;
    }

    /**
     * 会议标题
     * @return
     */
    public String getConfName() {
        // Returns the stored value directly, so a title that was never set stays null instead of
        // becoming an empty string.
        return confName;
    }

    /**
     * 会议结束时间
     * @return
     */
    public String getConfRoomEndTime() {
        return confRoomEndTime == null ? "" : confRoomEndTime;
    }

    /**
     * 会议room json
     * @return
     */
    public String getConfRoomInfoList() {
        return confRoomInfoList == null ? "" : confRoomInfoList;
    }

    /**
     * 会议名称
     * @return
     */
    public String getConfRoomName() {
        return confRoomName == null ? "" : confRoomName;
    }

    /**
     * 会议开始时间
     * @return
     */
    public String getConfRoomStartTime() {
        return confRoomStartTime == null ? "" : confRoomStartTime;
    }

    /**
     * 会议主题
     * @return
     */
    public String getConfRoomTopic() {
        return confRoomTopic == null ? "" : confRoomTopic;
    }

    /**
     * 会议类型
     * @return
     */
    public String getConfRoomType() {
        return confRoomType == null ? "" : confRoomType;
    }

    /**
     * 组件内容
     *
     * @return {@link ECConferenceEnums.ECConferenceContentType }
     */
    public ECConferenceEnums.ECConferenceContentType getContentType() {
        // A new instance starts with ECConference_ContentTypeCommon. After unparceling, this can
        // be null if the writer held null, because the -1 marker is turned back into null.
        return contentType;
    }

    /**
     * 会议创建人
     * @return
     */
    public String getCreator() {
        return creator == null ? "" : creator;
    }

    /**
     * 会议创建人idType
     * @return
     */
    public int getCreatorIdType() {
        // An int field that is never set reads as 0, because Java zero-initializes fields; the
        // same holds for duration, isSquare, multiTerminal, reserveEnable and state.
        return creatorIdType;
    }

    /**
     * 会议创建人名称
     * @return
     */
    public String getCreatorName() {
        return creatorName == null ? "" : creatorName;
    }

    /**
     * 时长，秒
     * @return
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 结束时间
     * @return
     */
    public String getEndTime() {
        // The endTime field is public, so a direct read can still see null; only this getter maps
        // null to an empty string.
        return endTime == null ? "" : endTime;
    }

    /**
     * 楼层
     * @return
     */
    public String getFloor() {
        return floor == null ? "" : floor;
    }

    /**
     * 会议相关的信息
     * @return
     */
    public ECConfRoomInfo getInfo() {
        return info;
    }

    /**
     * 是否广场会议
     * @return
     */
    public int getIsSquare() {
        return isSquare;
    }

    /**
     * 管理员
     * @return
     */
    public String getModerator() {
        return moderator == null ? "" : moderator;
    }

    /**
     * 是否多终端类型
     * @return
     */
    public int getMultiTerminal() {
        return multiTerminal;
    }

    /**
     * 操作人account信息
     * @return
     */
    public ECAccountInfo getOperator() {
        return operator;
    }

    /**
     * 是否预约状态
     * @return
     */
    public int getReserveEnable() {
        return reserveEnable;
    }

    /**
     * 会议开始时间
     * @return
     */
    public String getStartTime() {
        // Like getConfName, this returns the raw field, so null passes through to the caller.
        return startTime;
    }

    /**
     * 会议状态
     * @return
     */
    public int getState() {
        return state;
    }

    /**
     * 副标题
     * @return
     */
    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    /**
     * 回首次
     * @return
     */
    public String getTurnType() {
        return turnType == null ? "" : turnType;
    }

    /**
     * 创建人手机号
     * @return
     */
    public String getUserPhone() {
        return userPhone == null ? "" : userPhone;
    }

    /**
     * 返回操作
     * @return
     */
    public ECConferenceEnums.ECConferenceDeleteNotificationType getAction() {
        // Can be null, both on a fresh instance and after unparceling a -1 action marker.
        return action;
    }

    public void setAction(
            ECConferenceEnums.ECConferenceDeleteNotificationType action) {
        this.action = action;
    }

    /**
     * 楼号
     * @param buildingName
     */
    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    /**
     * 城市
     * @param cityName
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * 会议id
     * @param confId
     */
    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * 会议标题
     * @param confName
     */
    public void setConfName(String confName) {
        this.confName = confName;
    }

    /**
     * 会议结束时间
     * @param confRoomEndTime
     */
    public void setConfRoomEndTime(String confRoomEndTime) {
        this.confRoomEndTime = confRoomEndTime;
    }

    /**
     * 会议room json
     * @param confRoomInfoList
     */
    public void setConfRoomInfoList(String confRoomInfoList) {
        this.confRoomInfoList = confRoomInfoList;
    }

    /**
     * 会议名称
     * @param confRoomName
     */
    public void setConfRoomName(String confRoomName) {
        this.confRoomName = confRoomName;
    }

    /**
     * 会议开始时间
     * @param confRoomStartTime
     */
    public void setConfRoomStartTime(String confRoomStartTime) {
        this.confRoomStartTime = confRoomStartTime;
    }

    /**
     * 会议主题
     * @param confRoomTopic
     */
    public void setConfRoomTopic(String confRoomTopic) {
        this.confRoomTopic = confRoomTopic;
    }

    /**
     * 会议类型
     * @param confRoomType
     */
    public void setConfRoomType(String confRoomType) {
        this.confRoomType = confRoomType;
    }

    public void setContentType(ECConferenceEnums.ECConferenceContentType contentType) {
        this.contentType = contentType;
    }

    /**
     * 会议创建人
     * @param creator
     */
    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * 会议创建人idType
     * @param creatorIdType
     */
    public void setCreatorIdType(int creatorIdType) {
        this.creatorIdType = creatorIdType;
    }

    /**
     * 会议创建人名称
     * @param creatorName
     */
    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * 时长，秒
     * @param duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 结束时间
     * @param endTime
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 楼层
     * @param floor
     */
    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * 会议相关的信息
     * @param info
     */
    public void setInfo(ECConfRoomInfo info) {
        this.info = info;
    }

    /**
     * 是否广场会议
     * @param isSquare
     */
    public void setIsSquare(int isSquare) {
        this.isSquare = isSquare;
    }

    /**
     * 管理员
     * @param moderator
     */
    public void setModerator(String moderator) {
        this.moderator = moderator;
    }

    /**
     * 是否多终端类型
     * @param multiTerminal
     */
    public void setMultiTerminal(int multiTerminal) {
        this.multiTerminal = multiTerminal;
    }

    /**
     * 操作人account信息
     * @param operator
     */
    public void setOperator(ECAccountInfo operator) {
        this.operator = operator;
    }

    /**
     * 是否预约状态
     * @param reserveEnable
     */
    public void setReserveEnable(int reserveEnable) {
        this.reserveEnable = reserveEnable;
    }

    /**
     * 会议开始时间
     * @param startTime
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 会议状态
     * @param state
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 副标题
     * @param subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * 回首次
     * @param turnType
     */
    public void setTurnType(String turnType) {
        this.turnType = turnType;
    }

    /**
     * 创建人手机号
     * @param userPhone
     */
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors in the flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(
            Parcel dest, int flags) {
        // This call must stay first. The base class's three strings lead the parcel, and super(in)
        // in the Parcel constructor consumes them before anything below is read.
        super.writeToParcel(dest, flags);
        // Nested Parcelables are written together with their class name. A null info or operator
        // is accepted and reads back as null.
        dest.writeParcelable(this.info, flags);
        // Enums travel as their ordinal, with -1 standing for null; for example, a null
        // contentType writes -1 and the constructor restores null. The ordinal ties the parcel to
        // the constant order in ECConferenceEnums, so both ends need the same enum definition.
        dest.writeInt(this.contentType == null ? -1 : this.contentType.ordinal());
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.confName);
        dest.writeInt(this.state);
        // Uses the same -1-for-null ordinal scheme for the action.
        dest.writeInt(this.action != null ? this.action.ordinal() : -1);
        dest.writeParcelable(this.operator, flags);
        // From here on, each field is written in the same sequence the constructor reads it. To
        // add a field, insert its write and its read at matching positions, or every later value
        // shifts into the wrong field.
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
    }

    /**
     * Builds an empty notification to be filled through the setters. Fields start as null or 0,
     * except contentType, which starts as ECConference_ContentTypeCommon.
     */
    public ECConferenceDeleteNotification() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. Each read must match the
     * corresponding write in both position and type.
     */
    protected ECConferenceDeleteNotification(Parcel in) {
        super(in);
        this.info = in.readParcelable(ECConfRoomInfo.class.getClassLoader());
        int tmpContentType = in.readInt();
        // A stored ordinal outside the range of values() throws ArrayIndexOutOfBoundsException.
        // For example, ordinal 5 fails against an enum with three constants.
        this.contentType = tmpContentType == -1 ? null : ECConferenceEnums.ECConferenceContentType.values()[tmpContentType];
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.confName = in.readString();
        this.state = in.readInt();
        int tmpAction = in.readInt();
        this.action = tmpAction == -1 ? null : ECConferenceEnums.ECConferenceDeleteNotificationType.values()[tmpAction];
        // The ECAccountInfo class loader lets readParcelable resolve the nested operator type.
        this.operator = in.readParcelable(ECAccountInfo.class.getClassLoader());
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
        this.subtitle = in.readString();
        this.turnType = in.readString();
        this.userPhone = in.readString();
        this.confId = in.readString();
        this.creatorName = in.readString();
    }

    /**
     * Parcel readers look this field up by name. It delegates to the protected Parcel constructor,
     * and newArray only allocates an array filled with nulls.
     */
    public static final Parcelable.Creator<ECConferenceDeleteNotification> CREATOR = new Parcelable.Creator<ECConferenceDeleteNotification>() {
        @Override
        public ECConferenceDeleteNotification createFromParcel(Parcel source) {
            return new ECConferenceDeleteNotification(source);
        }

        @Override
        public ECConferenceDeleteNotification[] newArray(int size) {
            return new ECConferenceDeleteNotification[size];
        }
    };
}
