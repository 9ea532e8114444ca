/*
 * Carries the members speaking now through an Android Parcel, after the base class's fields: a
 * conference id, a list of member strings and a list of accounts. The string list travels with
 * writeStringList and the accounts as a typed list. The Parcel constructor, called by CREATOR,
 * reads them back in the same order. Only speakMembers has a getter.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import java.util.List;

/**
 * Notice of the conference members speaking right now.
 */
public class ECConferenceSpeakingMembersNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferenceSpeakingMembersNotification> CREATOR = new Parcelable.Creator<ECConferenceSpeakingMembersNotification>() {
        @Override
        public ECConferenceSpeakingMembersNotification createFromParcel(Parcel parcel) {
            return new ECConferenceSpeakingMembersNotification(parcel);
        }

        @Override
        public ECConferenceSpeakingMembersNotification[] newArray(int size) {
            return new ECConferenceSpeakingMembersNotification[size];
        }
    };
    private String confId;
    private List<String> members;
    public List<ECAccountInfo> speakMembers;

    public ECConferenceSpeakingMembersNotification() {
    }

    protected ECConferenceSpeakingMembersNotification(Parcel in) {
        super(in);
        this.confId = in.readString();
        // createStringArrayList and createTypedArrayList both return null for a list that was
        // written as null, so members and speakMembers may be null after a round trip.
        this.members = in.createStringArrayList();
        this.speakMembers = in.createTypedArrayList(ECAccountInfo.CREATOR);
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public List<ECAccountInfo> getSpeakMembers() {
        return speakMembers;
    }

    public void setSpeakMembers(List<ECAccountInfo> speakMembers) {
        this.speakMembers = speakMembers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(confId);
        dest.writeStringList(members);
        dest.writeTypedList(speakMembers);
    }
}
