/*
 * Holds the description of one meeting room (city, building, floor, room name, their IDs, a time
 * window and a booking number) and lets Android pass it between components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, and that order is
 * not the declaration order: bookId sits between building and vStartTime. CREATOR rebuilds
 * instances through that constructor. The getters for the ID and time fields turn null into an
 * empty string, while the four name getters return null as is.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:
 * <p>会议室信息实体类</p>
 */
public class ConfRoomInfo implements Parcelable {

    /** 城市名字 */
    private String cityName;
    /** 楼宇名字 */
    private String buildingName;
    /** 楼层 */
    private String floor;
    /** 房间名字 */
    private String confRoomName;
    /** 城市ID */
    private String city;
    /** 楼宇ID */
    private String building;
    /** 会议室开始时间 */
    private String vStartTime;
    /** 会议室结束时间 */
    private String vEndTime;
    /** 会议室标识 */
    private String confRoomId;
    /** 请求预订会议ID */
    private int bookId;

    /**
     * Leaves every string field null and bookId at zero until the setters fill them.
     */
    public ConfRoomInfo() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBuildingName() {
        return this.buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFloor() {
        return this.floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getConfRoomName() {
        return this.confRoomName;
    }

    public void setConfRoomName(String confRoomName) {
        this.confRoomName = confRoomName;
    }

    public String getCity() {
        // An unset city comes back as an empty string, so callers can compare or concatenate
        // without a null check. The same holds for building, both times and confRoomId, but not
        // for cityName, buildingName, floor or confRoomName.
        return this.city == null?"":this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBuilding() {
        return this.building == null?"":this.building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getvStartTime() {
        return this.vStartTime == null?"":this.vStartTime;
    }

    public void setvStartTime(String vStartTime) {
        this.vStartTime = vStartTime;
    }

    public String getvEndTime() {
        return this.vEndTime == null?"":this.vEndTime;
    }

    public void setvEndTime(String vEndTime) {
        this.vEndTime = vEndTime;
    }

    public String getConfRoomId() {
        return this.confRoomId == null?"":this.confRoomId;
    }

    public void setConfRoomId(String confRoomId) {
        this.confRoomId = confRoomId;
    }

    public int getBookId() {
        return this.bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel emits them. A Parcel is a flat
     * stream, so swapping any two reads, for example bookId and vStartTime, would shift every
     * later value into the wrong field or type.
     */
    protected ConfRoomInfo(Parcel in) {
        this.cityName = in.readString();
        this.buildingName = in.readString();
        this.floor = in.readString();
        this.confRoomName = in.readString();
        this.city = in.readString();
        this.building = in.readString();
        this.bookId = in.readInt();
        this.vStartTime = in.readString();
        this.vEndTime = in.readString();
        this.confRoomId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityName);
        dest.writeString(this.buildingName);
        dest.writeString(this.floor);
        dest.writeString(this.confRoomName);
        dest.writeString(this.city);
        dest.writeString(this.building);
        // bookId is written sixth, right after building, which matches the read order in the
        // Parcel constructor rather than the order of the field declarations.
        dest.writeInt(this.bookId);
        dest.writeString(this.vStartTime);
        dest.writeString(this.vEndTime);
        dest.writeString(this.confRoomId);
    }

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor and to
     * create typed arrays whose slots start as null.
     */
    public static final Creator<ConfRoomInfo> CREATOR = new Creator() {
        public ConfRoomInfo createFromParcel(Parcel source) {
            return new ConfRoomInfo(source);
        }

        public ConfRoomInfo[] newArray(int size) {
            return new ConfRoomInfo[size];
        }
    };

    /**
     * Prints the raw fields, so unset strings show as null here even where the getters would
     * return an empty string.
     */
    public String toString() {
        return "ConfRoomInfo{cityName:\'" + this.cityName + '\'' + ", buildingName:\'" +
                this.buildingName + '\'' + ", floor:\'" + this.floor + '\'' +
                ", confRoomName:\'" + this.confRoomName + '\'' + ", city:\'" + this.city + '\'' +
                ", building:\'" + this.building + '\'' + ", bookId:" + this.bookId + ", vStartTime:\'" +
                this.vStartTime + '\'' + ", vEndTime:\'" + this.vEndTime + '\'' + ", confRoomId:\'" +
                this.confRoomId + '\'' + '}';
    }
}
