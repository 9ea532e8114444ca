package com.yuntongxun.ecsdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Media bytes handed to the app for processing: the first length bytes of the captured buffer go
 * in, and the app's result comes back in outBytes (the input until the app sets it).
 */
public class InnerCallBytes implements Parcelable {

    public byte[] inBytes;
    public byte[] outBytes;
    public int transDirection;

    public InnerCallBytes(byte[] bytes, int length) {
        if (bytes != null) {
            inBytes = (length >= 0 && length < bytes.length) ? Arrays.copyOf(bytes, length) : bytes;
        }
        outBytes = inBytes;
    }

    protected InnerCallBytes(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        inBytes = in.createByteArray();
        outBytes = in.createByteArray();
        transDirection = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(inBytes);
        dest.writeByteArray(outBytes);
        dest.writeInt(transDirection);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InnerCallBytes> CREATOR = new Creator<InnerCallBytes>() {
        @Override
        public InnerCallBytes createFromParcel(Parcel in) {
            return new InnerCallBytes(in);
        }

        @Override
        public InnerCallBytes[] newArray(int size) {
            return new InnerCallBytes[size];
        }
    };
}
