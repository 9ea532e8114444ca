/*
 * Represents a reminder sent before a conference starts. It holds room info, content type, a
 * title, a lead-time count, duration and start time as strings, and creator data in both string
 * and account form. It extends ECConferenceNotification and passes through an Android Parcel by
 * writing the base fields first and then its own fields in a fixed order. The Parcel constructor
 * reads them back in that order, and CREATOR calls that constructor.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConfRoomInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;

public class ECConferenceRemindBeforeNotification extends ECConferenceNotification {
    /**
     * 会议信息
     * @return
     */
    public ECConfRoomInfo getInfo() {
        return info;
    }

    /**
     * 设置会议信息
     * @param info
     */
    public void setInfo(
            ECConfRoomInfo info) {
        this.info = info;
    }

    private ECConfRoomInfo info;

    /** 组件内容
     */
    private ECConferenceEnums.ECConferenceContentType contentType = ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeCommon;

    /**
     * 获取组件内容
     * @return {@link ECConferenceEnums.ECConferenceContentType }
     */
    public ECConferenceEnums.ECConferenceContentType getContentType() {
        return contentType;
    }

    /**
     * 设置组件内容
     * @param contentType
     */
    public void setContentType(
            ECConferenceEnums.ECConferenceContentType contentType) {
        this.contentType = contentType;
    }
    private String confName;
    /**
     * A plain int with no unit fixed by this class; it reads as 0 when never set.
     */
    private int remineBeforeStart;
    /**
     * Kept as a String in this class and parceled with writeString.
     */
    private String duration;
    private String startTime;

    /**
     * creator, creatorIdType and creatorName are public fields with no accessors here; getCreator
     * and setCreator work on creatorInfo instead.
     */
    public String creator;
    public int creatorIdType;
    public String creatorName;
    private ECAccountInfo creatorInfo;

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public int getRemineBeforeStart() {
        return remineBeforeStart;
    }

    public void setRemineBeforeStart(int remineBeforeStart) {
        this.remineBeforeStart = remineBeforeStart;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns creatorInfo, not the public String field named creator.
     */
    public ECAccountInfo getCreator() {
        return creatorInfo;
    }

    public void setCreator(
            ECAccountInfo creator) {
        this.creatorInfo = creator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so that super(in) in the constructor finds the base strings at the front
        // of the parcel.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.info, flags);
        // The content type is stored as its ordinal, with -1 for null, mirroring the decode in the
        // constructor.
        dest.writeInt(this.contentType == null ? -1 : this.contentType.ordinal());
        dest.writeString(this.confName);
        dest.writeInt(this.remineBeforeStart);
        dest.writeString(this.duration);
        dest.writeString(this.startTime);
        dest.writeString(this.creator);
        dest.writeInt(this.creatorIdType);
        dest.writeString(this.creatorName);
        // The account object is written last, and the constructor reads it last; new fields must
        // keep both sides aligned.
        dest.writeParcelable(this.creatorInfo, flags);
    }

    public ECConferenceRemindBeforeNotification() {
    }

    protected ECConferenceRemindBeforeNotification(Parcel in) {
        super(in);
        this.info= in.readParcelable(ECConfRoomInfo.class.getClassLoader());
        int tmpContentType = in.readInt();
        // An ordinal outside the range of values() throws ArrayIndexOutOfBoundsException while
        // reading.
        this.contentType = tmpContentType == -1 ? null : ECConferenceEnums.ECConferenceContentType.values()[tmpContentType];
        this.confName = in.readString();
        this.remineBeforeStart = in.readInt();
        this.duration = in.readString();
        this.startTime = in.readString();
        this.creator = in.readString();
        this.creatorIdType = in.readInt();
        this.creatorName = in.readString();
        this.creatorInfo = in.readParcelable(ECAccountInfo.class.getClassLoader());
    }

    /**
     * Routes Parcel reads to the protected constructor so the reminder subclass is rebuilt with
     * all its fields.
     */
    public static final Parcelable.Creator<ECConferenceRemindBeforeNotification> CREATOR = new Parcelable.Creator<ECConferenceRemindBeforeNotification>() {
        @Override
        public ECConferenceRemindBeforeNotification createFromParcel(Parcel source) {
            return new ECConferenceRemindBeforeNotification(source);
        }

        @Override
        public ECConferenceRemindBeforeNotification[] newArray(int size) {
            return new ECConferenceRemindBeforeNotification[size];
        }
    };
}
