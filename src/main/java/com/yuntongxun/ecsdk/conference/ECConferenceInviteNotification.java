/*
 * Carries a conference invitation push across Android Parcel boundaries. It holds the room info,
 * the inviter and creator accounts, the content type, schedule and password data, state, media
 * type and member count. Many fields are public and also have getters and setters, so both routes
 * reach the same storage. writeToParcel starts with the base class's fields and then writes this
 * class's values in a fixed order that the Parcel constructor mirrors. CREATOR invokes that
 * constructor, so a parcel is restored as this subclass.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConfRoomInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;

/**
 * 会议邀请通知
 */
public class ECConferenceInviteNotification extends ECConferenceNotification {

    /**
     * creatorName and inviterName have no accessors here and are only read or set as public
     * fields. creatorId is reached through getInvitationId and setInvitationId.
     */
    public String creatorName;
    public String inviterName;
    public String creatorId;
    public int creatorIdType;


    /**
     * This account object is independent of inviterName; nothing in this class copies one into the
     * other.
     */
    private ECAccountInfo inviter;
    /**
     * 会议信息
     */
    private ECConfRoomInfo info;
    /** 组件内容
     */
    private ECConferenceEnums.ECConferenceContentType contentType = ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeCommon;


    /**
     * This account object is independent of the public creatorId, creatorName and creatorIdType
     * fields; nothing here fills those fields from it.
     */
    private ECAccountInfo creator;

    /**
     * 开始时间
     */
    public String startTime;
    public String confName;
    /**
     * Stored and parceled as a plain string, and getPassword returns it with no null fallback.
     */
    public String password;
    /**
     * 开启预约会议
     */
    public int reserveEnable;
    /**
     * 是否立即开启
     */
    public int callImmediately;

    /**
     * 会议状态
     */
    public int state;
    /**
     * Written with writeLong and read with readLong. Replacing either with an int call would
     * misalign every value that follows it.
     */
    public long inviteTime;
    /**
     * A raw int code, with no mapping or validation in this class.
     */
    public int mediaType;
    /**
     * 会议中当前人数
     */
    public int memberCount;


    /**
     * The field is public, so a direct read can be null, while getModerator maps null to an empty
     * string.
     */
    public String moderator;

    /**
     * 会议信息
     * @return
     */
    public ECConfRoomInfo getInfo() {
        return info;
    }

    /**
     * 设置会议信息
     * @param info
     */
    public void setInfo(
            ECConfRoomInfo info) {
        this.info = info;
    }

    /**
     * 获取组件内容
     * @return {@link ECConferenceEnums.ECConferenceContentType }
     */
    public ECConferenceEnums.ECConferenceContentType getContentType() {
        return contentType;
    }

    /**
     * 设置组件内容
     * @param contentType
     */
    public void setContentType(
            ECConferenceEnums.ECConferenceContentType contentType) {
        this.contentType = contentType;
    }

    public String getPassword() {
        return password;
    }

    /**
     * 获取会议邀请人
     * @return {@link ECAccountInfo}
     */
    public ECAccountInfo getInviter() {
        return inviter;
    }

    /**
     * 设置邀请方信息
     * @param inviter
     */
    public void setInviter(
            ECAccountInfo inviter) {
        this.inviter = inviter;
    }

    /**
     * 获取会议名
     * @return
     */
    public String getConfName() {
        return confName;
    }

    /**
     * 设置会议名
     * @param confName
     */
    public void setConfName(String confName) {
        this.confName = confName;
    }

    /**
     * 设置密码
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 是否开启预约
     * @return
     */
    public int getReserveEnable() {
        return reserveEnable;
    }

    /**
     * 开启/关闭预约
     * @param reserveEnable
     */
    public void setReserveEnable(int reserveEnable) {
        this.reserveEnable = reserveEnable;
    }

    /**
     * 获取会议创建者
     * @return {@link ECAccountInfo}
     */
    public ECAccountInfo getCreator() {
        return creator;
    }

    /**
     * 设置会议创建者
     * @param creator
     */
    public void setCreator(ECAccountInfo creator) {
        this.creator = creator;
    }

    /**
     * 获取creatorIdType
     * @return
     */
    public int getCreatorIdType() {
        return creatorIdType;
    }

    /**
     * 设置creatorIdType
     * @param creatorIdType
     */
    public void setCreatorIdType(int creatorIdType) {
        this.creatorIdType = creatorIdType;
    }

    /**
     * 邀请人id
     * @return
     */
    public String getInvitationId() {
        // Returns creatorId, because the invitation id accessors share that field. Calling
        // setInvitationId therefore also changes the value written as creatorId in the parcel.
        return creatorId;
    }

    /**
     * 设置邀请id
     * @param creatorId
     */
    public void setInvitationId(String creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * 开始时间
     * @return
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * 设置开始时间
     * @param startTime
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 媒体类型
     * @return
     */
    public int getMediaType() {
        return mediaType;
    }

    /**
     * 设置媒体类型
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 获取会议状态
     * @return int
     */
    public int getState() {
        return state;
    }

    /**
     * 设置会议状态
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 获取邀请时间
     * @return
     */
    public long getInviteTime(){
        return inviteTime;
    }

    /**
     * 设置邀请时间
     * @param inviteTime
     */
    public void setInviteTime(long inviteTime){
        this.inviteTime=inviteTime;
    }

    /**
     * 会议中当前人数
     * @return
     */
    public int getMemberCount(){
        return memberCount;
    }

    /**
     * 会议中当前人数
     * @param memberCount
     */
    public void setMemberCount(int memberCount){
       this.memberCount=memberCount;
    }

    /**
     * 获取管理员
     * @return
     */
    public String getModerator() {
        return moderator == null ? "" : moderator;
    }


    /**
     * 设置管理员
     *
     * @param moderator 管理员
     */
    public void setModerator(String moderator) {
        this.moderator = moderator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first so the base class's three strings lead the parcel, matching super(in) in
        // the constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.info, flags);
        dest.writeParcelable(this.inviter, flags);
        // The content type is stored as its ordinal, with -1 for null; the constructor maps -1
        // back to null.
        dest.writeInt(this.contentType == null ? -1 : this.contentType.ordinal());
        dest.writeParcelable(this.creator, flags);
        // conferenceId and appData were already written by super.writeToParcel and go into the
        // parcel a second time here. The constructor reads them again at these positions after
        // super(in), so the fields end up holding these later copies.
        dest.writeString(this.conferenceId);
        dest.writeString(this.confName);
        dest.writeString(this.password);
        dest.writeString(this.appData);
        dest.writeInt(this.reserveEnable);
        dest.writeInt(this.callImmediately);
        dest.writeString(this.creatorName);
        dest.writeString(this.inviterName);
        dest.writeString(this.creatorId);
        dest.writeInt(this.creatorIdType);
        dest.writeString(this.startTime);
        dest.writeInt(this.state);
        dest.writeLong(this.inviteTime);
        dest.writeInt(this.mediaType);
        dest.writeInt(this.memberCount);
        dest.writeString(this.moderator);
    }

    public ECConferenceInviteNotification() {
    }

    /**
     * Reads values in the exact order writeToParcel wrote them, including the repeated
     * conferenceId and appData.
     */
    protected ECConferenceInviteNotification(Parcel in) {
        super(in);
        this.info= in.readParcelable(ECConfRoomInfo.class.getClassLoader());
        this.inviter = in.readParcelable(ECAccountInfo.class.getClassLoader());
        int tmpContentType = in.readInt();
        // An ordinal beyond the range of values() throws ArrayIndexOutOfBoundsException instead of
        // falling back to a default.
        this.contentType = tmpContentType == -1 ? null : ECConferenceEnums.ECConferenceContentType.values()[tmpContentType];
        this.creator = in.readParcelable(ECAccountInfo.class.getClassLoader());
        this.conferenceId = in.readString();
        this.confName = in.readString();
        this.password = in.readString();
        this.appData = in.readString();
        this.reserveEnable = in.readInt();
        this.callImmediately = in.readInt();
        this.creatorName = in.readString();
        this.inviterName = in.readString();
        this.creatorId = in.readString();
        this.creatorIdType = in.readInt();
        this.startTime = in.readString();
        this.state = in.readInt();
        this.inviteTime=in.readLong();
        this.mediaType = in.readInt();
        this.memberCount=in.readInt();
        this.moderator=in.readString();
    }

    /**
     * Delegates to the Parcel constructor, so readers get an ECConferenceInviteNotification and
     * not the base type.
     */
    public static final Parcelable.Creator<ECConferenceInviteNotification> CREATOR = new Parcelable.Creator<ECConferenceInviteNotification>() {
        @Override
        public ECConferenceInviteNotification createFromParcel(Parcel source) {
            return new ECConferenceInviteNotification(source);
        }

        @Override
        public ECConferenceInviteNotification[] newArray(int size) {
            return new ECConferenceInviteNotification[size];
        }
    };
}
