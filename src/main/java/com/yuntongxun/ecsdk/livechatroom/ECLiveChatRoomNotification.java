/*
 * Holds a live chat room notice: sender, affected member, role, nickname, room id and name, an
 * extra string, notice type, timestamp and member count. Every field is public and also has a
 * getter and setter, so callers may set it either way. writeToParcel and the protected Parcel
 * constructor, reached through ECLiveChatRoomNotificationCreator, are a matched pair and must
 * change together.
 */
package com.yuntongxun.ecsdk.livechatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.Aserialize;
import com.yuntongxun.ecsdk.ECLiveEnums;

/**
 * The fields are public as well as having accessors. role is written to the Parcel as its ordinal,
 * with -1 for a null role.
 */
public class ECLiveChatRoomNotification extends Aserialize {
    public String sender;// 直播房间创建人或踢人群主
    public String member;// 被踢人
    public ECLiveEnums.ECRole role;// 普通成员还是群主
    public String nickName;
    public String roomId;// 群号码
    public String roomName;
    public String notifyExt;
    public ECLiveEnums.ECNoticeType noticeType;
    public String timestamp;
    public int memberCount;

    /**
     * Leaves every reference field null and memberCount at 0; writeToParcel accepts the null enums
     * by writing -1 for them.
     */
    public ECLiveChatRoomNotification() {
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public ECLiveEnums.ECRole getRole() {
        return role;
    }

    public void setRole(ECLiveEnums.ECRole role) {
        this.role = role;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getNotifyExt() {
        return notifyExt;
    }

    public void setNotifyExt(String notifyExt) {
        this.notifyExt = notifyExt;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public ECLiveEnums.ECNoticeType getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(ECLiveEnums.ECNoticeType noticeType) {
        this.noticeType = noticeType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // noticeType is encoded like role, as its ordinal or -1 for null. Ordinals follow enum
        // declaration order, so reordering ECNoticeType constants changes what an existing parcel
        // decodes to.
        dest.writeInt(this.noticeType == null ? -1 : this.noticeType.ordinal());
        dest.writeString(this.roomId);
        dest.writeString(this.roomName);
        dest.writeString(this.sender);
        dest.writeString(this.member);
        dest.writeString(this.nickName);
        dest.writeString(this.timestamp);
        dest.writeString(this.notifyExt);
        // noticeType, memberCount and role are the only ints written. Nothing from Aserialize goes
        // into the parcel, since super.writeToParcel is never called.
        dest.writeInt(this.memberCount);
        dest.writeInt(this.role == null ? -1 : this.role.ordinal());
    }

    /**
     * Fields must be read in writeToParcel's order. memberCount and then role come last, as ints;
     * everything else is a string after the type.
     */
    protected ECLiveChatRoomNotification(Parcel in) {
        int tmpNoticeType = in.readInt();
        // Any stored value other than -1 indexes values() directly, so a number at or beyond the
        // constant count throws ArrayIndexOutOfBoundsException; for example, 2 fails if
        // ECNoticeType has two constants.
        this.noticeType = tmpNoticeType == -1 ? null : ECLiveEnums.ECNoticeType.values()[tmpNoticeType];
        this.roomId = in.readString();
        this.roomName = in.readString();
        this.sender = in.readString();
        this.member = in.readString();
        this.nickName = in.readString();
        this.timestamp = in.readString();
        this.notifyExt = in.readString();
        this.memberCount = in.readInt();
        int tmpRole = in.readInt();
        // role uses the same ordinal decoding and is the final read, so it must stay the final
        // write.
        this.role = tmpRole == -1 ? null : ECLiveEnums.ECRole.values()[tmpRole];
    }

    public static final Parcelable.Creator<ECLiveChatRoomNotification> CREATOR = new ECLiveChatRoomNotificationCreator();
}
