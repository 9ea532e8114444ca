/*
 * Describes one invited group member as an account string plus a nickname, and marshals both
 * through a Parcel, member first and then nickName. The group notice classes keep lists of these
 * and rebuild them through CREATOR inside createTypedArrayList.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

public class ECInviteMember implements Parcelable {
    public static final Parcelable.Creator<ECInviteMember> CREATOR = new Parcelable.Creator<ECInviteMember>() {
        @Override // android.os.Parcelable.Creator
        public final ECInviteMember createFromParcel(Parcel parcel) {
            return new ECInviteMember(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final ECInviteMember[] newArray(int i) {
            return new ECInviteMember[i];
        }
    };
    private String member;
    private String nickName;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getMember() {
        return this.member;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setMember(String str) {
        this.member = str;
    }

    public void setNickName(String str) {
        this.nickName = str;
    }

    public ECInviteMember() {
    }

    /**
     * Must read in the order writeToParcel writes. Swapping the two reads would silently exchange
     * member and nickname, since both are strings.
     */
    protected ECInviteMember(Parcel parcel) {
        this.member = parcel.readString();
        this.nickName = parcel.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.member);
        parcel.writeString(this.nickName);
    }
}
