/*
 * Base for conference push notifications: holds the conference id, notification type, send time
 * and app data, and implements Parcelable. writeToParcel emits conferenceId, sendTime and appData
 * in that order, and the Parcel constructor reads them back the same way. Subclasses call these
 * first and then append their own fields, so this order fixes the start of every subclass parcel.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConferenceEnums;

public class ECConferenceNotification implements Parcelable {
    /**
     * 会议id
     */
    public String conferenceId;
    public ECConferenceEnums.ECConferenceNotificationType type;
    public String sendTime;

    public String appData;

    /**
     * 获取推送数据
     */
    public String getAppData() {
        // An unset value comes back as an empty string, not null.
        return appData == null ? "" : appData;
    }

    /**
     * 设置推送数据
     */
    public void setAppData(String appData) {
        this.appData = appData;
    }

    /**
     * 获取会议id
     */
    public String getConferenceId() {
        return conferenceId == null ? "" : conferenceId;
    }

    /**
     * 设置会议id
     */
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * 超级会议id
     *
     * @see ECConferenceNotification#setConferenceId(String)
     */
    public void setSuperConferenceId(String confId) {
        // Writes the same conferenceId field as setConferenceId, so whichever of the two is called
        // last wins.
        this.conferenceId = confId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.conferenceId);
        dest.writeString(this.sendTime);
        dest.writeString(this.appData);
    }

    public ECConferenceNotification() {
    }

    protected ECConferenceNotification(Parcel in) {
        this.conferenceId = in.readString();
        this.sendTime = in.readString();
        this.appData = in.readString();
    }

    /**
     * Restores a plain base instance. A parcel written by a subclass needs that subclass's
     * CREATOR, because this one stops reading after the three base strings.
     */
    public static final Parcelable.Creator<ECConferenceNotification> CREATOR = new Parcelable.Creator<ECConferenceNotification>() {
        @Override
        public ECConferenceNotification createFromParcel(Parcel source) {
            return new ECConferenceNotification(source);
        }

        @Override
        public ECConferenceNotification[] newArray(int size) {
            return new ECConferenceNotification[size];
        }
    };
}
