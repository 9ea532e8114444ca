/*
 * Parcelable booking slot for a meeting room: a time label plus two boolean arrays, one marking
 * booked entries and one marking entries the user selected. The Parcel constructor reads a string
 * and then two boolean arrays, in the same order writeToParcel writes them.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会议室时间bean对象
 */

public class MeetingRoomTimeBean implements Parcelable{

    /**
     * 时间
     */
    private String roomTime;

    /**
     * 已经被预约
     */
    private boolean[] usedTime;

    /**
     * 选中的时间
     */
    private boolean[] isSelect;

    public MeetingRoomTimeBean(Parcel in) {
        roomTime = in.readString();
        // createBooleanArray returns a new array of the written length, or null when a null array
        // was written, so null round-trips.
        usedTime = in.createBooleanArray();
        isSelect = in.createBooleanArray();
    }

    public static final Creator<MeetingRoomTimeBean> CREATOR = new Creator<MeetingRoomTimeBean>() {
        @Override
        public MeetingRoomTimeBean createFromParcel(Parcel in) {
            return new MeetingRoomTimeBean(in);
        }

        @Override
        public MeetingRoomTimeBean[] newArray(int size) {
            return new MeetingRoomTimeBean[size];
        }
    };

    public String getRoomTime() {
        return roomTime;
    }

    public void setRoomTime(String roomTime) {
        this.roomTime = roomTime;
    }

    public boolean[] getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(boolean[] usedTime) {
        this.usedTime = usedTime;
    }

    /**
     * Despite the boolean-style name, this returns the selection array itself, so callers can
     * change its entries in place.
     */
    public boolean[] isSelect() {
        return isSelect;
    }

    public void setSelect(boolean[] select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomTime);
        dest.writeBooleanArray(usedTime);
        dest.writeBooleanArray(isSelect);
    }
}
