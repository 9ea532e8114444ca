/*
 * Common header for group notices: type, message id, group id, name and group type, sender,
 * creation time and two flags, with an accessor pair for each and a Parcel form. Each subclass
 * passes its own type to the type constructor. Each subclass also appends its fields after this
 * header by calling super.writeToParcel and super(in) first. The header's field order must
 * therefore stay fixed for every subclass.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the group notices pushed to members: its type, the group it concerns, who sent it and
 * when. Subclasses append their own fields to the parcel after these.
 */
public class ECGroupNoticeMessage implements Parcelable {

    /**
     * Only the ordinal goes into the parcel and reading maps it back through values(), so the
     * writer and reader must share this exact constant order.
     */
    public enum ECGroupMessageType {
        INVITE, PROPOSE, REMOVE_MEMBER, QUIT, DISMISS, JOIN, REPLY_JOIN, REPLY_INVITE,
        MODIFY_GROUP, MODIFY_GROUP_MEMBER, CHANGE_ADMIN, CHANGE_MEMBER_ROLE, ANONYMITY,
        INVITE_PUSH_MANAGER, AGREE_PUSH_ALL, INVITE_ALL,
        FORBID, ALL_FORBID, NOT_FORBID, NOT_ALL_FORBID,
        CREATE_MEET, JOIN_MEET, QUIT_MEET, DEL_MEET
    }

    private ECGroupMessageType type;
    private String msgId;
    private String groupId;
    private String groupName;
    private String groupType;
    private String sender;
    private long dateCreated;
    private boolean isDiscuss;
    private boolean offlineMsg;

    /**
     * Leaves type null, which writeToParcel encodes as -1.
     */
    public ECGroupNoticeMessage() {
    }

    public ECGroupNoticeMessage(ECGroupMessageType type) {
        this.type = type;
    }

    protected ECGroupNoticeMessage(Parcel in) {
        int t = in.readInt();
        // A negative value restores a null type. Any other value indexes values() directly, so an
        // ordinal past the last constant throws ArrayIndexOutOfBoundsException. For example, JOIN
        // is written as 5 and read back as values()[5].
        this.type = t < 0 ? null : ECGroupMessageType.values()[t];
        this.msgId = in.readString();
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.groupType = in.readString();
        this.sender = in.readString();
        this.dateCreated = in.readLong();
        // Both flags travel as ints, and only 1 reads back as true.
        this.isDiscuss = in.readInt() == 1;
        this.offlineMsg = in.readInt() == 1;
    }

    public ECGroupMessageType getType() {
        return type;
    }

    public void setType(ECGroupMessageType type) {
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public boolean isDiscuss() {
        return isDiscuss;
    }

    public void setIsDiscuss(boolean isDiscuss) {
        this.isDiscuss = isDiscuss;
    }

    public boolean isOfflineMsg() {
        return offlineMsg;
    }

    public void setOfflineMsg(boolean offlineMsg) {
        this.offlineMsg = offlineMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null type, because ordinal() cannot be called on null; the reader's t <
        // 0 check restores the null.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(msgId);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupType);
        dest.writeString(sender);
        dest.writeLong(dateCreated);
        dest.writeInt(isDiscuss ? 1 : 0);
        dest.writeInt(offlineMsg ? 1 : 0);
    }
}
