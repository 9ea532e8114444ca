/*
 * Parcelable data for one meeting room in a room list: name, location, an availability flag,
 * capacity and a list of MeetingRoomTimeBean booking slots. The Parcel constructor and
 * writeToParcel must keep the same field order and types, since a Parcel is read back by position.
 * CREATOR is what Android uses to rebuild instances from a Parcel.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 会议室列表bean对象
 */

public class MeetingRoomBean implements Parcelable {

    /**
     * 会议室名称
     */
    private String roomName;

    /**
     * 会议室地址
     */
    private String roomLocation;

    /**
     * 会议室是否有空
     */
    private boolean roomType;

    /**
     * 会议室容纳人数
     */
    private int roomMembers;

    /**
     * 预约时间
     */
    private List<MeetingRoomTimeBean> timeBean;

    public MeetingRoomBean(Parcel in) {
        roomName = in.readString();
        roomLocation = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        roomType = in.readByte() != 0;
        roomMembers = in.readInt();
        // Each element is rebuilt through MeetingRoomTimeBean.CREATOR; a null list written by
        // writeTypedList comes back as null, not as an empty list.
        timeBean = in.createTypedArrayList(MeetingRoomTimeBean.CREATOR);
    }

    public static final Creator<MeetingRoomBean> CREATOR = new Creator<MeetingRoomBean>() {
        @Override
        public MeetingRoomBean createFromParcel(Parcel in) {
            return new MeetingRoomBean(in);
        }

        @Override
        public MeetingRoomBean[] newArray(int size) {
            return new MeetingRoomBean[size];
        }
    };

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomLocation() {
        return roomLocation;
    }

    public void setRoomLocation(String roomLocation) {
        this.roomLocation = roomLocation;
    }

    public boolean isRoomType() {
        return roomType;
    }

    public void setRoomType(boolean roomType) {
        this.roomType = roomType;
    }

    public int getRoomMembers() {
        return roomMembers;
    }

    public void setRoomMembers(int roomMembers) {
        this.roomMembers = roomMembers;
    }

    public List<MeetingRoomTimeBean> getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(List<MeetingRoomTimeBean> timeBean) {
        this.timeBean = timeBean;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomName);
        dest.writeString(roomLocation);
        dest.writeByte((byte) (roomType ? 1 : 0));
        dest.writeInt(roomMembers);
        dest.writeTypedList(timeBean);
    }
}
