/*
 * Builds a text message body with the message text, the list of mentioned members, related ids,
 * four flags and an offline rule. The parent's fields go first in the Parcel, then the text, the
 * two string arrays, the flags as 1 or 0, and the rule as an ordinal. The Parcel constructor reads
 * everything back in that same order.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMessageBody;

/**
 * Body of a text message; in a group it may mention (@) members.
 */
public class ECTextMessageBody extends ECMessageBody {
    public static final Parcelable.Creator<ECTextMessageBody> CREATOR = new Parcelable.Creator<ECTextMessageBody>() {
        @Override
        public ECTextMessageBody createFromParcel(Parcel parcel) {
            return new ECTextMessageBody(parcel);
        }

        @Override
        public ECTextMessageBody[] newArray(int size) {
            return new ECTextMessageBody[size];
        }
    };
    private String message;
    private String[] atMembers;
    private boolean isAt;
    private String[] relateArray;
    private boolean isSave;
    private boolean isHint;
    private boolean isSyncMsg;
    /**
     * The offline rule is an enum from ECCmdMessageBody. It is parceled by ordinal, or as -1 when
     * null.
     */
    private ECCmdMessageBody.OfflineRule offlineRule;

    public ECTextMessageBody() {
    }

    public ECTextMessageBody(String message) {
        this.message = message;
    }

    protected ECTextMessageBody(Parcel in) {
        super(in);
        this.message = in.readString();
        // Parcel's string-array calls record the array length, so a null atMembers or relateArray
        // is read back as null, not as an empty array.
        this.atMembers = in.createStringArray();
        this.isAt = in.readInt() == 1;
        this.relateArray = in.createStringArray();
        this.isSave = in.readInt() == 1;
        this.isHint = in.readInt() == 1;
        this.isSyncMsg = in.readInt() == 1;
        // Reads the offline rule's ordinal and maps it back to a constant, so a stored -1 gives
        // null.
        this.offlineRule = readEnum(in, ECCmdMessageBody.OfflineRule.values());
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the body's own array rather than a copy, so a change made by the caller shows up in
     * the body and in what it parcels next.
     */
    public String[] getAtMembers() {
        return atMembers;
    }

    public void setIsAt(boolean isAt) {
        this.isAt = isAt;
    }

    public void setRelateArray(String[] relateArray) {
        this.relateArray = relateArray;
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

    public void setOfflineRule(ECCmdMessageBody.OfflineRule offlineRule) {
        this.offlineRule = offlineRule;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(message);
        dest.writeStringArray(atMembers);
        dest.writeInt(isAt ? 1 : 0);
        dest.writeStringArray(relateArray);
        dest.writeInt(isSave ? 1 : 0);
        dest.writeInt(isHint ? 1 : 0);
        dest.writeInt(isSyncMsg ? 1 : 0);
        // A null rule is written as -1 so that readEnum can tell it apart from the rule with
        // ordinal 0.
        dest.writeInt(offlineRule == null ? -1 : offlineRule.ordinal());
    }

    /**
     * Maps a negative int to null and any other int to the constant at that index, so the
     * OfflineRule constants must keep their order between writer and reader.
     */
    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
