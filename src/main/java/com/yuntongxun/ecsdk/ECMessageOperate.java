/*
 * Describes one message operation (message id, operation type, group flag, group id and the ids to
 * cancel) and passes it between components as a Parcelable. String getters turn null into an empty
 * string, while toString and the parcel keep raw nulls. The Parcel constructor delegates to
 * readFromParcel, so writeToParcel and readFromParcel are the only two places whose field order
 * has to agree.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

public class ECMessageOperate implements Parcelable, Cloneable {

    private static final String TAG = ECLogger.getLogger(ECMessageOperate.class);

    public ECMessageOperate() {
    }

    /**
     * 消息ID
     */
    private String msgId;

    /**
     * 执行操作类型
     */
    private int type;

    /**
     * 是否为群组消息
     */
    private int isGroupMsg;

    /**
     * 群ID
     */
    private String groupId;

    /**
     * 需要取消的消息ID列表
     */
    private String cancelMsgs;

    public String getCancelMsgs() {
        // Returns "" instead of null, so a freshly built instance yields "" here and callers need
        // no null check; the same holds for getGroupId and getMsgId.
        return cancelMsgs == null ? "" : cancelMsgs;
    }

    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }

    /**
     * 是否为群消息
     */
    public int getIsGroupMsg() {
        return isGroupMsg;
    }

    public String getMsgId() {
        return msgId == null ? "" : msgId;
    }

    public int getType() {
        return type;
    }

    public void setCancelMsgs(String cancelMsgs) {
        this.cancelMsgs = cancelMsgs;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsGroupMsg(int isGroupMsg) {
        this.isGroupMsg = isGroupMsg;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints the raw fields, so an unset groupId shows as null here even though getGroupId returns
     * "".
     */
    public String toString() {
        return "ECMessageOperate{" +
                "msgId:'" + msgId + '\'' +
                ", type:" + type +
                ", isGroupMsg:" + isGroupMsg +
                ", groupId:'" + groupId + '\'' +
                ", cancelMsgs=:'" + cancelMsgs + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is msgId, type, isGroupMsg, groupId, cancelMsgs; readFromParcel reads in exactly
        // this sequence, so any change must be made in both methods.
        dest.writeString(this.msgId);
        dest.writeInt(this.type);
        dest.writeInt(this.isGroupMsg);
        dest.writeString(this.groupId);
        dest.writeString(this.cancelMsgs);
    }

    protected ECMessageOperate(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        this.msgId = in.readString();
        this.type = in.readInt();
        this.isGroupMsg = in.readInt();
        this.groupId = in.readString();
        this.cancelMsgs = in.readString();
    }

    /**
     * Shallow copy via Object.clone, which succeeds because the class implements Cloneable; every
     * field is an int or an immutable String, so the copy shares no mutable state with the
     * original.
     */
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public static final Parcelable.Creator<ECMessageOperate> CREATOR = new Parcelable.Creator<ECMessageOperate>() {
        @Override
        public ECMessageOperate createFromParcel(Parcel source) {
            return new ECMessageOperate(source);
        }

        @Override
        public ECMessageOperate[] newArray(int size) {
            return new ECMessageOperate[size];
        }
    };
}
