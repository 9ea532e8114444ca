/*
 * Holds the common part of every message notice: a type, the message id, a creation time and an
 * offline flag. writeToParcel writes these in that order, and the Parcel constructor reads them
 * back the same way. Subclasses fix the type in their constructors, call this class first in both
 * Parcel directions, and append their own fields after these four.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the message notices (delete, read, revoke, voice played back) pushed for a message id.
 */
public class ECMessageNotify implements Parcelable {

    public enum NotifyType {
        DELETE, READ, REVOKE, VOICE_PLAY_BACK
    }

    private NotifyType notifyType;
    private String msgId;
    private long dateCreated;
    private boolean offlineMsg;

    /**
     * The constructor is protected so that only a subclass chooses the notice type.
     */
    protected ECMessageNotify(NotifyType notifyType, String msgId) {
        this.notifyType = notifyType;
        this.msgId = msgId;
    }

    protected ECMessageNotify(Parcel in) {
        // Example: REVOKE is written as its ordinal 2 and read back as NotifyType.values()[2]; -1
        // gives a null type.
        int type = in.readInt();
        this.notifyType = type < 0 ? null : NotifyType.values()[type];
        this.msgId = in.readString();
        this.dateCreated = in.readLong();
        this.offlineMsg = in.readInt() == 1;
    }

    public NotifyType getNotifyType() {
        return notifyType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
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
        // A null type is written as -1 so that it stays distinct from ordinal 0, which is DELETE.
        dest.writeInt(notifyType == null ? -1 : notifyType.ordinal());
        dest.writeString(msgId);
        dest.writeLong(dateCreated);
        dest.writeInt(offlineMsg ? 1 : 0);
    }
}
