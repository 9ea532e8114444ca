/*
 * Holds the details of a notice sent before a conference closes: start time, name, next end time,
 * renewal flag, reminder lead time, duration, state and an action type. It moves these across
 * processes as a Parcelable. On both sides the parent class handles its own part of the stream
 * first: writeToParcel writes it first and the Parcel constructor reads it first. Both then handle
 * this class's fields in one shared order. The action enum travels as its ordinal, with -1
 * standing for null, and CREATOR, also returned by getCREATOR, rebuilds instances through the
 * Parcel constructor.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConferenceEnums;

/**
 * Description: 会议过期会议室关闭事件回调信息
 */
public class ECConferenceBeforeCloseNotification extends ECConferenceNotification implements Parcelable {

    /** 会议开始时间 */
    private String startTime;
    /** 会议主题 */
    private String confName;
    /** 下次结束时间 */
    private String nextEndTime = null;
    /** 预订模式下，是否允许续订 */
    private int reserveEnable;
    /** 提前X分钟结束提醒 */
    private int remindBeforeEnd;
    /** 会议时长 */
    private int duration;
    /** 当前会议状态 */
    private int state;
    /** 关闭会议还是延长会议的提醒类型 */
    private ECConferenceEnums.ECConferenceDeleteNotificationType action;

    /**
     * Leaves the strings null, the ints zero and action null until the setters are called.
     */
    public ECConferenceBeforeCloseNotification() {
    }

    /**
     * super(in) has to run first because the parent's fields come first in the stream. The reads
     * below then mirror writeToParcel one for one, so a new field needs a matching read and write
     * at the same position in both methods.
     */
    protected ECConferenceBeforeCloseNotification(Parcel in) {
        super(in);
        this.startTime = in.readString();
        this.confName = in.readString();
        this.nextEndTime = in.readString();
        this.reserveEnable = in.readInt();
        this.remindBeforeEnd = in.readInt();
        this.duration = in.readInt();
        this.state = in.readInt();
        // -1 marks a null action. Any other value is used as an index into values(), so both ends
        // must share the enum's constant order, and a number outside that range throws instead of
        // mapping to a constant.
        int tmpAction = in.readInt();
        this.action = tmpAction == -1 ? null : ECConferenceEnums.ECConferenceDeleteNotificationType
                .values()[tmpAction];
    }

    /**
     * 获取Creator
     * @return 返回当前实例Creator
     */
    public static Parcelable.Creator<ECConferenceBeforeCloseNotification> getCREATOR() {
        return CREATOR;
    }

    /**
     * 序列化接口中返回的掩码
     */
    public int describeContents() {
        // No field holds a file descriptor, hence 0.
        return 0;
    }

    public ECConferenceEnums.ECConferenceDeleteNotificationType getAction() {
        return this.action;
    }

    public String getConfName() {
        return this.confName;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getNextEndTime() {
        return this.nextEndTime;
    }

    public int getRemindBeforeEnd() {
        return this.remindBeforeEnd;
    }

    public int getReserveEnable() {
        return this.reserveEnable;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getState() {
        return this.state;
    }

    public void setAction(ECConferenceEnums.ECConferenceDeleteNotificationType action) {
        this.action = action;
    }

    public void setConfName(String name) {
        this.confName = name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setNextEndTime(String endTime) {
        this.nextEndTime = endTime;
    }

    public void setRemindBeforeEnd(int remindBeforeEnd) {
        this.remindBeforeEnd = remindBeforeEnd;
    }

    public void setReserveEnable(int reserveEnable) {
        this.reserveEnable = reserveEnable;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 通过Parcel 序列化当前类实例
     * @param dest     Parcel
     * @param flags    序列化标识
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first so that super(in) in the Parcel constructor consumes exactly its
        // part before this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.startTime);
        dest.writeString(this.confName);
        dest.writeString(this.nextEndTime);
        dest.writeInt(this.reserveEnable);
        dest.writeInt(this.remindBeforeEnd);
        dest.writeInt(this.duration);
        dest.writeInt(this.state);
        // Stores the enum's ordinal rather than its name, so the first constant becomes 0. A null
        // action is written as -1, which the Parcel constructor turns back into null.
        dest.writeInt(this.action == null ? -1 : this.action.ordinal());
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray returns an array of
     * nulls for Android to fill.
     */
    public static final Parcelable.Creator<ECConferenceBeforeCloseNotification> CREATOR = new Parcelable
            .Creator<ECConferenceBeforeCloseNotification>() {
        public ECConferenceBeforeCloseNotification createFromParcel(Parcel source) {
            return new ECConferenceBeforeCloseNotification(source);
        }

        public ECConferenceBeforeCloseNotification[] newArray(int size) {
            return new ECConferenceBeforeCloseNotification[size];
        }
    };
}
