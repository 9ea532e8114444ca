/*
 * Carries a user-state message string on top of the base message body. The string can only be set
 * through the constructor. The parent's fields go first in the Parcel and the message string
 * follows, written and read in that order.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMessageBody;

/**
 * Body of a user-state message (e.g. typing); the text is passed through.
 */
public class ECUserStateMessageBody extends ECMessageBody {
    public static final Parcelable.Creator<ECUserStateMessageBody> CREATOR = new Parcelable.Creator<ECUserStateMessageBody>() {
        @Override
        public ECUserStateMessageBody createFromParcel(Parcel parcel) {
            return new ECUserStateMessageBody(parcel);
        }

        @Override
        public ECUserStateMessageBody[] newArray(int size) {
            return new ECUserStateMessageBody[size];
        }
    };
    private String message;

    public ECUserStateMessageBody(String message) {
        this.message = message;
    }

    /**
     * super(in) must consume the parent's fields before the message string is read.
     */
    protected ECUserStateMessageBody(Parcel in) {
        super(in);
        this.message = in.readString();
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(message);
    }
}
