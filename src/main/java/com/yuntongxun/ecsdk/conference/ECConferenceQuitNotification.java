/*
 * Carries a quit notice through an Android Parcel, after the base class's fields: an action and
 * the leaving member's account. CREATOR rebuilds an instance through the Parcel constructor. Both
 * fields are public with no accessors.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;

/**
 * Notice that a member left the conference.
 */
public class ECConferenceQuitNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferenceQuitNotification> CREATOR = new Parcelable.Creator<ECConferenceQuitNotification>() {
        @Override
        public ECConferenceQuitNotification createFromParcel(Parcel parcel) {
            return new ECConferenceQuitNotification(parcel);
        }

        @Override
        public ECConferenceQuitNotification[] newArray(int size) {
            return new ECConferenceQuitNotification[size];
        }
    };
    public ECConferenceEnums.ECControlMediaAction action;
    public ECAccountInfo member;

    public ECConferenceQuitNotification() {
    }

    protected ECConferenceQuitNotification(Parcel in) {
        super(in);
        this.action = readEnum(in, ECConferenceEnums.ECControlMediaAction.values());
        this.member = in.readParcelable(ECAccountInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The action goes as its ordinal, or -1 for null. readEnum below maps a negative value
        // back to null and otherwise indexes values, so both ends must share the enum's order.
        dest.writeInt(action == null ? -1 : action.ordinal());
        dest.writeParcelable(member, flags);
    }

    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
