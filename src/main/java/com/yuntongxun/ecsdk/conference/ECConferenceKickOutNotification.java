/*
 * Carries a kick-out notice through an Android Parcel, after the base class's fields: the
 * conference name, a state, the removed members and one account. The fields are public and have no
 * accessors. CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import java.util.List;

/**
 * Notice that members were removed from the conference, and by whom.
 */
public class ECConferenceKickOutNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferenceKickOutNotification> CREATOR = new Parcelable.Creator<ECConferenceKickOutNotification>() {
        @Override
        public ECConferenceKickOutNotification createFromParcel(Parcel parcel) {
            return new ECConferenceKickOutNotification(parcel);
        }

        @Override
        public ECConferenceKickOutNotification[] newArray(int size) {
            return new ECConferenceKickOutNotification[size];
        }
    };
    public String confName;
    public String startTime;
    public int state;
    public List<ECConferenceMemberInfo> kickedMembers;
    public ECAccountInfo member;

    public ECConferenceKickOutNotification() {
    }

    /**
     * Reads confName, state, kickedMembers and member in the order writeToParcel writes them.
     * startTime has no slot in the parcel, so it stays null on the rebuilt copy.
     */
    protected ECConferenceKickOutNotification(Parcel in) {
        super(in);
        this.confName = in.readString();
        this.state = in.readInt();
        this.kickedMembers = in.createTypedArrayList(ECConferenceMemberInfo.CREATOR);
        this.member = in.readParcelable(ECAccountInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(confName);
        dest.writeInt(state);
        dest.writeTypedList(kickedMembers);
        dest.writeParcelable(member, flags);
    }
}
