/*
 * Holds a reminder for a booked conference: the inviter's account, the conference identifier,
 * name, password, start time and duration. It parcels itself in two steps.
 * ECConferenceNotification first writes or reads its own part, and then this class handles its six
 * fields in one fixed order. CREATOR rebuilds instances through the protected Parcel constructor.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;

/**
 * 预约会议提醒
 */
public class ECConferenceSubscribeNotification extends ECConferenceNotification {

    /**
     * 会议邀请人信息
     */
    public ECAccountInfo inviter;

    /**
     * 会议唯一标注
     */
    public String conferenceId;

    /**
     * 会议名称
     */
    public String confName;

    /**
     * 会议密码
     */
    public String password;

    /**
     * 会议开始时间
     */
    public String startTime;

    /**
     * 会议时长
     */
    public String duration;

    public ECConferenceSubscribeNotification() {
    }

    /**
     * The reads must follow writeToParcel exactly: first the base part, then the inviter as a
     * nested Parcelable loaded with ECAccountInfo's class loader, then the five strings in write
     * order.
     */
    protected ECConferenceSubscribeNotification(Parcel in) {
        super(in);
        this.inviter = in.readParcelable(ECAccountInfo.class.getClassLoader());
        this.conferenceId = in.readString();
        this.confName = in.readString();
        this.password = in.readString();
        this.startTime = in.readString();
        this.duration = in.readString();
    }

    /**
     * Returns 0, so this type reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getConfName() {
        return confName;
    }

    /**
     * This overrides the base accessor, so callers that hold an ECConferenceNotification reference
     * get this class's own conferenceId field; the setter below is overridden to match.
     */
    @Override
    public String getConferenceId() {
        return conferenceId;
    }

    public String getDuration() {
        return duration;
    }

    public ECAccountInfo getInviter() {
        return inviter;
    }

    public String getPassword() {
        return password;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    @Override
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setInviter(ECAccountInfo inviter) {
        this.inviter = inviter;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The inviter is written as a nested Parcelable with the same flags. A null inviter is
        // written as null by writeParcelable and read back as null by readParcelable.
        dest.writeParcelable(this.inviter, flags);
        dest.writeString(this.conferenceId);
        dest.writeString(this.confName);
        dest.writeString(this.password);
        dest.writeString(this.startTime);
        dest.writeString(this.duration);
    }

    public static final Parcelable.Creator<ECConferenceSubscribeNotification> CREATOR = new Parcelable.Creator<ECConferenceSubscribeNotification>() {
        @Override
        public ECConferenceSubscribeNotification createFromParcel(Parcel source) {
            return new ECConferenceSubscribeNotification(source);
        }

        @Override
        public ECConferenceSubscribeNotification[] newArray(int size) {
            return new ECConferenceSubscribeNotification[size];
        }
    };
}
