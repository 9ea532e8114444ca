/*
 * Models a read receipt for one message id by adding who read it and in which session. The
 * constructor fixes the type to READ. In the Parcel, the base notice's four fields come first,
 * followed by sender and then sessionId in both directions.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Read receipt of a message: who read it and in which session.
 */
public class ECMessageReadNotify extends ECMessageNotify {
    public static final Parcelable.Creator<ECMessageReadNotify> CREATOR = new Parcelable.Creator<ECMessageReadNotify>() {
        @Override
        public ECMessageReadNotify createFromParcel(Parcel parcel) {
            return new ECMessageReadNotify(parcel);
        }

        @Override
        public ECMessageReadNotify[] newArray(int size) {
            return new ECMessageReadNotify[size];
        }
    };
    private String sender;
    private String sessionId;

    public ECMessageReadNotify(String msgId) {
        super(NotifyType.READ, msgId);
    }

    /**
     * sender must be read before sessionId to mirror writeToParcel. Both are strings, so swapping
     * them would go unnoticed.
     */
    protected ECMessageReadNotify(Parcel in) {
        super(in);
        this.sender = in.readString();
        this.sessionId = in.readString();
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(sender);
        dest.writeString(sessionId);
    }
}
