/*
 * Carries a contact recommendation through an Android Parcel, after the base class's fields: an
 * int innerType and a list of profiles. Both fields have setters only. CREATOR rebuilds an
 * instance through the Parcel constructor.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConferenceProfile;
import java.util.List;

/**
 * Notice recommending contacts to the user.
 */
public class ECConferenceRecomContactNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferenceRecomContactNotification> CREATOR = new Parcelable.Creator<ECConferenceRecomContactNotification>() {
        @Override
        public ECConferenceRecomContactNotification createFromParcel(Parcel parcel) {
            return new ECConferenceRecomContactNotification(parcel);
        }

        @Override
        public ECConferenceRecomContactNotification[] newArray(int size) {
            return new ECConferenceRecomContactNotification[size];
        }
    };
    private int innerType;
    private List<ECConferenceProfile> profiles;

    public ECConferenceRecomContactNotification() {
    }

    /**
     * Reads innerType, then the profile list, in the order writeToParcel uses. A null list comes
     * back null, and the profiles are built through ECConferenceProfile.CREATOR.
     */
    protected ECConferenceRecomContactNotification(Parcel in) {
        super(in);
        this.innerType = in.readInt();
        this.profiles = in.createTypedArrayList(ECConferenceProfile.CREATOR);
    }

    public void setInnerType(int innerType) {
        this.innerType = innerType;
    }

    public void setProfiles(List<ECConferenceProfile> profiles) {
        this.profiles = profiles;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(innerType);
        dest.writeTypedList(profiles);
    }
}
