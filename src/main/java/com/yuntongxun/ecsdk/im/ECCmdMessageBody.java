/*
 * Holds a command message's text, three delivery flags and the offline push rule, and writes them
 * into a parcel after the base body. Fields are written as message, isSave, isHint and isSyncMsg
 * (each as 1 or 0), then the rule's ordinal, or -1 for null. The Parcel constructor reads them
 * back in the same order. offlineRule defaults to PUSH; setIsOfflinePush and setOffLineRule both
 * overwrite it.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMessageBody;

/**
 * Body of a command message: text the receiver's app interprets, with delivery flags.
 */
public class ECCmdMessageBody extends ECMessageBody {
    public static final Parcelable.Creator<ECCmdMessageBody> CREATOR = new Parcelable.Creator<ECCmdMessageBody>() {
        @Override
        public ECCmdMessageBody createFromParcel(Parcel parcel) {
            return new ECCmdMessageBody(parcel);
        }

        @Override
        public ECCmdMessageBody[] newArray(int size) {
            return new ECCmdMessageBody[size];
        }
    };
    private String message;
    public boolean isSave;
    public boolean isHint;
    public boolean isSyncMsg;
    /**
     * PUSH unless changed, both for new bodies and as parserRule's fallback.
     */
    private OfflineRule offlineRule = OfflineRule.PUSH;

    /**
     * Whether the message is pushed to an offline receiver. It travels as its ordinal plus one.
     */
    public enum OfflineRule {
        PUSH, NOT_PUSH
    }

    public ECCmdMessageBody(String message) {
        this.message = message;
    }

    /**
     * Turns the wire code (ordinal plus one) back into a rule; an unknown code means PUSH.
     */
    public static OfflineRule parserRule(int code) {
        OfflineRule[] rules = OfflineRule.values();
        // Example: code 1 gives PUSH and 2 gives NOT_PUSH, while 0, 3 or -1 fall back to PUSH.
        return code >= 1 && code <= rules.length ? rules[code - 1] : OfflineRule.PUSH;
    }

    public OfflineRule getOfflineRule() {
        return offlineRule;
    }

    public void setIsSave(boolean isSave) {
        this.isSave = isSave;
    }

    public void setIsHint(boolean isHint) {
        this.isHint = isHint;
    }

    public void setIsSyncMsg(boolean isSyncMsg) {
        this.isSyncMsg = isSyncMsg;
    }

    public void setIsOfflinePush(boolean push) {
        this.offlineRule = push ? OfflineRule.PUSH : OfflineRule.NOT_PUSH;
    }

    public void setOffLineRule(OfflineRule offlineRule) {
        this.offlineRule = offlineRule;
    }

    protected ECCmdMessageBody(Parcel in) {
        super(in);
        this.message = in.readString();
        // Any value other than 1 reads as false.
        this.isSave = in.readInt() == 1;
        this.isHint = in.readInt() == 1;
        this.isSyncMsg = in.readInt() == 1;
        this.offlineRule = readEnum(in, OfflineRule.values());
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(message);
        dest.writeInt(isSave ? 1 : 0);
        dest.writeInt(isHint ? 1 : 0);
        dest.writeInt(isSyncMsg ? 1 : 0);
        // In the parcel the rule is its plain ordinal (PUSH 0, NOT_PUSH 1), or -1 for null;
        // parserRule's plus-one code is a separate encoding.
        dest.writeInt(offlineRule == null ? -1 : offlineRule.ordinal());
    }

    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
