/*
 * Carries the text and call type of a call message and writes them into a Parcel after the base
 * body's fields. The parcel order is base fields, then text, then the type's ordinal, with -1
 * standing for no type. The Parcel constructor reads them back in exactly that order.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMessageBody;

/**
 * Body of a call record message: its text and whether the call was voice or video.
 */
public class ECCallMessageBody extends ECMessageBody {
    public static final Parcelable.Creator<ECCallMessageBody> CREATOR = new Parcelable.Creator<ECCallMessageBody>() {
        @Override
        public ECCallMessageBody createFromParcel(Parcel parcel) {
            return new ECCallMessageBody(parcel);
        }

        @Override
        public ECCallMessageBody[] newArray(int size) {
            return new ECCallMessageBody[size];
        }
    };
    private String callText;
    private ECCallMessageBody.CallType callType;

    public enum CallType {
        VOICE, VIDEO
    }

    public ECCallMessageBody(String callText) {
        this.callText = callText;
    }

    protected ECCallMessageBody(Parcel in) {
        super(in);
        this.callText = in.readString();
        this.callType = readEnum(in, ECCallMessageBody.CallType.values());
    }

    public void setCallType(ECCallMessageBody.CallType callType) {
        this.callType = callType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(callText);
        // -1 encodes a null type, and readEnum turns any negative value back into null; for
        // example, VIDEO writes 1 and reads back as VIDEO.
        dest.writeInt(callType == null ? -1 : callType.ordinal());
    }

    /**
     * Reads the int ordinal written by writeToParcel and uses it to index values.
     */
    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
