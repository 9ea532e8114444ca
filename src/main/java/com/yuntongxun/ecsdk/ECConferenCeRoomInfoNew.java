/*
 * Parcelable wrapper pairing a status code string with a list of ECConferenceRoomInfo rooms. The
 * list is written with writeTypedList and rebuilt with createTypedArrayList through
 * ECConferenceRoomInfo.CREATOR, so each element is parcelled as that type and the list comes back
 * as a new ArrayList.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p><h1>会议室信息列表</h1>
 */
public class ECConferenCeRoomInfoNew implements Parcelable {

    private String statusCode;
    private List<ECConferenceRoomInfo> confRooms;

    public ECConferenCeRoomInfoNew() {
    }

    protected ECConferenCeRoomInfoNew(Parcel in) {
        statusCode = in.readString();
        // A null list comes back as null rather than empty, because writeTypedList marks null with
        // a length of -1.
        confRooms = in.createTypedArrayList(ECConferenceRoomInfo.CREATOR);
    }

    public static final Creator<ECConferenCeRoomInfoNew> CREATOR = new Creator<ECConferenCeRoomInfoNew>() {
        @Override
        public ECConferenCeRoomInfoNew createFromParcel(Parcel in) {
            return new ECConferenCeRoomInfoNew(in);
        }

        @Override
        public ECConferenCeRoomInfoNew[] newArray(int size) {
            return new ECConferenCeRoomInfoNew[size];
        }
    };

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public List<ECConferenceRoomInfo> getConfRooms() {
        return confRooms;
    }

    public void setConfRooms(List<ECConferenceRoomInfo> confRooms) {
        this.confRooms = confRooms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeTypedList(confRooms);
    }
}
