/*
 * Holds a login-state message body made of a member string and an integer login type, and passes
 * both through an Android Parcel. The parcel constructor reads the member first and the type
 * second, the same order writeToParcel writes them, so the two methods must always change
 * together.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMessageBody;

public class ECLoginStateBody extends ECMessageBody {
    /**
     * Parcel calls createFromParcel when unmarshalling this body, and calls newArray when it needs
     * a typed array of the requested length.
     */
    public static final Parcelable.Creator<ECLoginStateBody> CREATOR = new Parcelable.Creator<ECLoginStateBody>() {
        @Override // android.os.Parcelable.Creator
        public final ECLoginStateBody createFromParcel(Parcel parcel) {
            return new ECLoginStateBody(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final ECLoginStateBody[] newArray(int i) {
            return new ECLoginStateBody[i];
        }
    };
    private int loginType;
    private String member;

    /**
     * Returns 0 because only a string and an int are written, with no file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public String getMember() {
        return this.member;
    }

    public void setLoginType(int i) {
        this.loginType = i;
    }

    public void setMember(String str) {
        this.member = str;
    }

    public ECLoginStateBody() {
    }

    /**
     * A parcel written by another class in a different order would swap or misread these two
     * values.
     */
    protected ECLoginStateBody(Parcel parcel) {
        this.member = parcel.readString();
        this.loginType = parcel.readInt();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.member);
        parcel.writeInt(this.loginType);
    }
}
