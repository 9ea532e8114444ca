/*
 * Carries a join notice through an Android Parcel: the list of members who joined, one account and
 * the inviter's account. The base class's fields come first, and CREATOR rebuilds an instance
 * through the Parcel constructor. The list goes as a typed list and the two accounts as
 * Parcelables, so the read order must match the write order.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import java.util.List;

/**
 * Notice that members joined the conference, and who invited them.
 */
public class ECConferenceJoinNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferenceJoinNotification> CREATOR = new Parcelable.Creator<ECConferenceJoinNotification>() {
        @Override
        public ECConferenceJoinNotification createFromParcel(Parcel parcel) {
            return new ECConferenceJoinNotification(parcel);
        }

        @Override
        public ECConferenceJoinNotification[] newArray(int size) {
            return new ECConferenceJoinNotification[size];
        }
    };
    private List<ECConferenceMemberInfo> membersList;
    private ECAccountInfo member;
    private ECAccountInfo inviter;

    public ECConferenceJoinNotification() {
    }

    /**
     * createTypedArrayList gives back null when a null list was written, so membersList may be
     * null after a round trip. member and inviter are read with ECAccountInfo's class loader, in
     * the order they were written.
     */
    protected ECConferenceJoinNotification(Parcel in) {
        super(in);
        this.membersList = in.createTypedArrayList(ECConferenceMemberInfo.CREATOR);
        this.member = in.readParcelable(ECAccountInfo.class.getClassLoader());
        this.inviter = in.readParcelable(ECAccountInfo.class.getClassLoader());
    }

    public List<ECConferenceMemberInfo> getMembersList() {
        return membersList;
    }

    public void setMembersList(List<ECConferenceMemberInfo> membersList) {
        this.membersList = membersList;
    }

    public void setMember(ECAccountInfo member) {
        this.member = member;
    }

    public void setInviter(ECAccountInfo inviter) {
        this.inviter = inviter;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(membersList);
        dest.writeParcelable(member, flags);
        dest.writeParcelable(inviter, flags);
    }
}
