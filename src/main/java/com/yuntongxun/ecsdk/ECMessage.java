/*
 * Holds one IM message as a mutable bean and carries it across Android Parcels. createECMessage
 * builds an outgoing message stamped with the current time, and the remaining fields are filled
 * through setters. writeToParcel and readFromParcel must walk the fields in the same order, since
 * a Parcel stores no field names; CREATOR rebuilds a message by making an empty instance and
 * calling readFromParcel on it.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.core.ECHandlePushMessageLogic;

/**
 * An IM message: who sent it to whom, in which session, its type, status and body.
 */
public class ECMessage implements Parcelable {

    /**
     * The ordinal is the wire type code of the message (TXT is 1, VOICE 2 ... FILE 6).
     */
    public enum Type {
        NONE, TXT, VOICE, VIDEO, IMAGE, LOCATION, FILE, RICH_TEXT, CALL, STATE, CMD, LOGIN_STATE,
        REPLY_MESSAGE, FRIEND
    }

    public enum MessageStatus {
        SENDING, SUCCESS, FAILED, RECEIVE
    }

    public enum Direction {
        SEND, RECEIVE
    }

    /**
     * Rather than a Parcel constructor, it fills a fresh instance through readFromParcel, so any
     * field added there is restored here too.
     */
    public static final Parcelable.Creator<ECMessage> CREATOR = new Parcelable.Creator<ECMessage>() {
        @Override
        public ECMessage createFromParcel(Parcel parcel) {
            ECMessage message = new ECMessage();
            message.readFromParcel(parcel);
            return message;
        }

        @Override
        public ECMessage[] newArray(int size) {
            return new ECMessage[size];
        }
    };

    private Type type;
    private String msgId;
    private String serviceMsgId;
    private String from;
    private String to;
    private String sessionId;
    private String nickName;
    private String userData;
    private long msgTime;
    private MessageStatus msgStatus;
    private Direction direction;
    private ECMessageBody body;
    private boolean isRead;
    private boolean anonymity;
    private boolean notify;
    private int version;
    private int offset;
    private String openId;
    private String groupId;
    private String apsAlert;
    private String cancelMsgs;

    /**
     * Private, so code outside the class gets instances through createECMessage or CREATOR.
     */
    private ECMessage() {
    }

    /**
     * A new outgoing message of the given type, stamped with the current time.
     */
    public static ECMessage createECMessage(Type type) {
        // Only type, direction and msgTime are set; msgId, from, to, body and msgStatus stay null,
        // and the ints and booleans stay 0 and false, until assigned.
        ECMessage message = new ECMessage();
        message.type = type;
        message.direction = Direction.SEND;
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setServiceMsgId(String serviceMsgId) {
        this.serviceMsgId = serviceMsgId;
    }

    /**
     * Returns the same from field as getFrom.
     */
    public String getForm() {
        return from;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public void markNotify(boolean notify) {
        this.notify = notify;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getOffset() {
        return offset;
    }

    public String getOpenId() {
        return openId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getApsAlert() {
        return apsAlert;
    }

    public void setApsAlert(String apsAlert) {
        this.apsAlert = apsAlert;
    }

    public String getCancelMsgs() {
        return cancelMsgs;
    }

    /**
     * True for the types whose body refers to a file or media.
     */
    public boolean isMultimediaBody() {
        // Decides from the type field alone; the body is not inspected.
        return ECHandlePushMessageLogic.isMultimediaBody(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each enum goes in as its ordinal, and null as -1 so readFromParcel can restore it as
        // null; for example a FAILED status is written as 2.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(msgId);
        dest.writeString(serviceMsgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(sessionId);
        dest.writeString(nickName);
        dest.writeString(userData);
        dest.writeLong(msgTime);
        dest.writeInt(msgStatus == null ? -1 : msgStatus.ordinal());
        dest.writeInt(direction == null ? -1 : direction.ordinal());
        // writeParcelable nests the body's own Parcelable data inside this message; readFromParcel
        // reads it back with ECMessageBody's class loader.
        dest.writeParcelable(body, flags);
        // Booleans travel as 1 or 0, and are read back as true only for 1.
        dest.writeInt(isRead ? 1 : 0);
        dest.writeInt(anonymity ? 1 : 0);
        dest.writeInt(notify ? 1 : 0);
        dest.writeInt(version);
        dest.writeInt(offset);
        dest.writeString(openId);
        dest.writeString(groupId);
        dest.writeString(apsAlert);
        dest.writeString(cancelMsgs);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a field added, removed or moved on one side
     * only shifts every later value. Every field of this instance is overwritten.
     */
    public void readFromParcel(Parcel in) {
        int t = in.readInt();
        // The number indexes values() directly: 1 yields TXT and -1 yields null, so reordering the
        // enum constants changes which constant a written number maps to.
        type = t < 0 ? null : Type.values()[t];
        msgId = in.readString();
        serviceMsgId = in.readString();
        from = in.readString();
        to = in.readString();
        sessionId = in.readString();
        nickName = in.readString();
        userData = in.readString();
        msgTime = in.readLong();
        int s = in.readInt();
        msgStatus = s < 0 ? null : MessageStatus.values()[s];
        int d = in.readInt();
        direction = d < 0 ? null : Direction.values()[d];
        body = in.readParcelable(ECMessageBody.class.getClassLoader());
        isRead = in.readInt() == 1;
        anonymity = in.readInt() == 1;
        notify = in.readInt() == 1;
        version = in.readInt();
        offset = in.readInt();
        openId = in.readString();
        groupId = in.readString();
        apsAlert = in.readString();
        cancelMsgs = in.readString();
    }
}
