/*
 * A conference notification subtype that adds the list of members who answered, parceled after the
 * base fields. The Parcel constructor lets super read first and then reads the list, mirroring
 * writeToParcel.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import java.util.List;

/**
 * Notice that an invitation into the conference was withdrawn.
 */
public class ECConferenceCancelInviteNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferenceCancelInviteNotification> CREATOR = new Parcelable.Creator<ECConferenceCancelInviteNotification>() {
        @Override
        public ECConferenceCancelInviteNotification createFromParcel(Parcel parcel) {
            return new ECConferenceCancelInviteNotification(parcel);
        }

        @Override
        public ECConferenceCancelInviteNotification[] newArray(int size) {
            return new ECConferenceCancelInviteNotification[size];
        }
    };
    private List<ECConferenceMemberInfo> answerMembers;

    public ECConferenceCancelInviteNotification() {
    }

    protected ECConferenceCancelInviteNotification(Parcel in) {
        super(in);
        // createTypedArrayList returns null when writeTypedList wrote a null list, so
        // getAnswerMembers may return null after a round trip.
        this.answerMembers = in.createTypedArrayList(ECConferenceMemberInfo.CREATOR);
    }

    public List<ECConferenceMemberInfo> getAnswerMembers() {
        return answerMembers;
    }

    public void setAnswerMembers(List<ECConferenceMemberInfo> answerMembers) {
        this.answerMembers = answerMembers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super goes first so the base class's fields precede the list, matching the read order in
        // the constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(answerMembers);
    }
}
