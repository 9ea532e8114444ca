/*
 * Wraps a failure result as an int code plus a message, and can travel between Android components
 * as a Parcelable. The code has a getter; the message is only visible through toString.
 */
package com.yuntongxun.wbsssdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ECWBSSError implements Parcelable {

    private int errorCode;
    private String errorMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the code before the message; the Parcel constructor must read them back in that
        // same order.
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMsg);
    }

    protected ECWBSSError(Parcel in) {
        this.errorCode = in.readInt();
        this.errorMsg = in.readString();
    }

    public static final Creator<ECWBSSError> CREATOR = new Creator<ECWBSSError>() {
        @Override
        public ECWBSSError createFromParcel(Parcel source) {
            return new ECWBSSError(source);
        }

        @Override
        public ECWBSSError[] newArray(int size) {
            return new ECWBSSError[size];
        }
    };

    /**
     * Both values are stored as given, so the message may be null.
     */
    public ECWBSSError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // For example, code 5 with message "x" gives ECWBSSError{errorCode=5, errorMsg='x'}.
        return "ECWBSSError{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    public int getErrorCode() {
        return errorCode;
    }
}
