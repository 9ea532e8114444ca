/*
 * Models a revoke notice for one message id, adding the revoker, session, sender nickname,
 * receiver and a batchCancelMsgs string. The constructor fixes the type to REVOKE. In the Parcel,
 * the base notice's fields come first and these five follow in declaration order, written and read
 * the same way.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a message (or a batch of messages) was revoked.
 */
public class ECMessageRevokeNotify extends ECMessageNotify {
    public static final Parcelable.Creator<ECMessageRevokeNotify> CREATOR = new Parcelable.Creator<ECMessageRevokeNotify>() {
        @Override
        public ECMessageRevokeNotify createFromParcel(Parcel parcel) {
            return new ECMessageRevokeNotify(parcel);
        }

        @Override
        public ECMessageRevokeNotify[] newArray(int size) {
            return new ECMessageRevokeNotify[size];
        }
    };
    private String revoker;
    private String sessionId;
    private String senderNickName;
    private String receiver;
    /**
     * batchCancelMsgs is kept as one string and parceled as it is; this class never splits or
     * parses it.
     */
    private String batchCancelMsgs;

    public ECMessageRevokeNotify(String msgId) {
        super(NotifyType.REVOKE, msgId);
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. All five are strings,
     * so any mismatch would shift values between fields without an error.
     */
    protected ECMessageRevokeNotify(Parcel in) {
        super(in);
        this.revoker = in.readString();
        this.sessionId = in.readString();
        this.senderNickName = in.readString();
        this.receiver = in.readString();
        this.batchCancelMsgs = in.readString();
    }

    public String getRevoker() {
        return revoker;
    }

    public void setRevoker(String revoker) {
        this.revoker = revoker;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getBatchCancelMsgs() {
        return batchCancelMsgs;
    }

    public void setBatchCancelMsgs(String batchCancelMsgs) {
        this.batchCancelMsgs = batchCancelMsgs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(revoker);
        dest.writeString(sessionId);
        dest.writeString(senderNickName);
        dest.writeString(receiver);
        dest.writeString(batchCancelMsgs);
    }
}
