/*
 * Carries a profile-change notice through an Android Parcel: an int innerType, a list of profiles,
 * a content string, a message URL and a client key string. The base class's fields go first. The
 * Parcel constructor, called by CREATOR, then reads this class's five fields back in the order
 * writeToParcel writes them. clientSecretKey can be set and is parceled, but it has no getter.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConferenceProfile;
import java.util.List;

/**
 * Notice that the profiles of people the user knows changed.
 */
public class ECConferencePersonInfoChangeNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferencePersonInfoChangeNotification> CREATOR = new Parcelable.Creator<ECConferencePersonInfoChangeNotification>() {
        @Override
        public ECConferencePersonInfoChangeNotification createFromParcel(Parcel parcel) {
            return new ECConferencePersonInfoChangeNotification(parcel);
        }

        @Override
        public ECConferencePersonInfoChangeNotification[] newArray(int size) {
            return new ECConferencePersonInfoChangeNotification[size];
        }
    };
    private int innerType;
    private List<ECConferenceProfile> profiles;
    private String content;
    private String msgUrl;
    private String clientSecretKey;

    public ECConferencePersonInfoChangeNotification() {
    }

    /**
     * The order here is innerType, profiles, content, msgUrl, clientSecretKey. Changing it in only
     * one of the two methods makes every later field read the wrong bytes.
     */
    protected ECConferencePersonInfoChangeNotification(Parcel in) {
        super(in);
        this.innerType = in.readInt();
        // Profiles are rebuilt through ECConferenceProfile.CREATOR; a list written as null reads
        // back as null.
        this.profiles = in.createTypedArrayList(ECConferenceProfile.CREATOR);
        this.content = in.readString();
        this.msgUrl = in.readString();
        this.clientSecretKey = in.readString();
    }

    public int getInnerType() {
        return innerType;
    }

    public void setInnerType(int innerType) {
        this.innerType = innerType;
    }

    public List<ECConferenceProfile> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<ECConferenceProfile> profiles) {
        this.profiles = profiles;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public void setClientSecretKey(String clientSecretKey) {
        this.clientSecretKey = clientSecretKey;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(innerType);
        dest.writeTypedList(profiles);
        dest.writeString(content);
        dest.writeString(msgUrl);
        dest.writeString(clientSecretKey);
    }
}
