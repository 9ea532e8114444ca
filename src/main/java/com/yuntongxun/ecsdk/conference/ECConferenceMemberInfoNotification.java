/*
 * Carries a media-state change through an Android Parcel, after the base class's fields: an action
 * and the members it applies to. The action travels as its ordinal (-1 for null) and the members
 * as a typed list. The Parcel constructor, called by CREATOR, reads them back in the same order.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import java.util.List;

/**
 * Notice that the media state of conference members changed.
 */
public class ECConferenceMemberInfoNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferenceMemberInfoNotification> CREATOR = new Parcelable.Creator<ECConferenceMemberInfoNotification>() {
        @Override
        public ECConferenceMemberInfoNotification createFromParcel(Parcel parcel) {
            return new ECConferenceMemberInfoNotification(parcel);
        }

        @Override
        public ECConferenceMemberInfoNotification[] newArray(int size) {
            return new ECConferenceMemberInfoNotification[size];
        }
    };
    public ECConferenceEnums.ECControlMediaAction action;
    public List<ECConferenceMemberInfo> members;

    public ECConferenceMemberInfoNotification() {
    }

    protected ECConferenceMemberInfoNotification(Parcel in) {
        super(in);
        // readEnum turns -1 into null. An ordinal beyond the enum's values throws
        // ArrayIndexOutOfBoundsException.
        this.action = readEnum(in, ECConferenceEnums.ECControlMediaAction.values());
        // A list written as null by writeTypedList comes back null here, not empty.
        this.members = in.createTypedArrayList(ECConferenceMemberInfo.CREATOR);
    }

    public ECConferenceEnums.ECControlMediaAction getAction() {
        return action;
    }

    public List<ECConferenceMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<ECConferenceMemberInfo> members) {
        this.members = members;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(action == null ? -1 : action.ordinal());
        dest.writeTypedList(members);
    }

    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
