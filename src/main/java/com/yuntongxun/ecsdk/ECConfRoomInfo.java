/*
 * Parcelable description of a conference room: type, city, position, device user id, member id, id
 * type, name, photo URL and capacity. writeToParcel and the Parcel constructor share one fixed
 * field order, with capacity written before photoUrl even though photoUrl is declared first. It is
 * the order of the calls, not of the declarations, that both sides must match. CREATOR rebuilds
 * instances through that constructor.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p><h1>会议室信息</h1>
 */
public class ECConfRoomInfo implements Parcelable {

    private int confRoomType;
    private String city;
    private String position;
    private String deviceUserId;
    private String memberId;
    private int idType;
    private String confRoomName;
    private String photoUrl;
    private int capacity;

    /**
     * Int fields start at 0 and strings at null until the setters are called.
     */
    public ECConfRoomInfo() {
    }

    /**
     * Reads in writeToParcel's order: type, four strings, idType, room name, capacity, photoUrl.
     */
    protected ECConfRoomInfo(Parcel in) {
        confRoomType = in.readInt();
        city = in.readString();
        position = in.readString();
        deviceUserId = in.readString();
        memberId = in.readString();
        idType = in.readInt();
        confRoomName = in.readString();
        capacity = in.readInt();
        // photoUrl comes after capacity because writeToParcel writes it last; swapping the two on
        // only one side would misread both values.
        photoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(confRoomType);
        dest.writeString(city);
        dest.writeString(position);
        dest.writeString(deviceUserId);
        dest.writeString(memberId);
        dest.writeInt(idType);
        dest.writeString(confRoomName);
        dest.writeInt(capacity);
        dest.writeString(photoUrl);
    }

    /**
     * Must stay public static and keep the name CREATOR for Android to unparcel this class.
     */
    public static final Creator<ECConfRoomInfo> CREATOR = new Creator<ECConfRoomInfo>() {
        @Override
        public ECConfRoomInfo createFromParcel(Parcel in) {
            return new ECConfRoomInfo(in);
        }

        @Override
        public ECConfRoomInfo[] newArray(int size) {
            return new ECConfRoomInfo[size];
        }
    };

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getConfRoomType() {
        return confRoomType;
    }

    public void setConfRoomType(int confRoomType) {
        this.confRoomType = confRoomType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDeviceUserId() {
        return deviceUserId;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getConfRoomName() {
        return confRoomName;
    }

    public void setConfRoomName(String confRoomName) {
        this.confRoomName = confRoomName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public String toString() {
        // toString leaves out photoUrl and capacity, so log lines built from it do not show them.
        return "ECConfRoomInfo{" +
                "confRoomType=" + confRoomType +
                ", city='" + city + '\'' +
                ", position='" + position + '\'' +
                ", deviceUserId='" + deviceUserId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", idType=" + idType +
                ", confRoomName='" + confRoomName + '\'' +
                '}';
    }
}
