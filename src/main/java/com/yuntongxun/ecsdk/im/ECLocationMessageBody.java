/*
 * Builds a location message body from a latitude and longitude pair, with an optional title and
 * point of interest. The parent body's fields go first in the Parcel, followed by latitude,
 * longitude, title and poi. The Parcel constructor reads them back in that same order, and CREATOR
 * reaches that constructor.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMessageBody;

/**
 * Body of a location message: coordinates, title and point of interest.
 */
public class ECLocationMessageBody extends ECMessageBody {
    public static final Parcelable.Creator<ECLocationMessageBody> CREATOR = new Parcelable.Creator<ECLocationMessageBody>() {
        @Override
        public ECLocationMessageBody createFromParcel(Parcel parcel) {
            return new ECLocationMessageBody(parcel);
        }

        @Override
        public ECLocationMessageBody[] newArray(int size) {
            return new ECLocationMessageBody[size];
        }
    };
    private double latitude;
    private double longitude;
    private String title;
    private String poi;

    /**
     * Only the coordinates are required, so title and poi stay null until they are set.
     */
    public ECLocationMessageBody(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected ECLocationMessageBody(Parcel in) {
        super(in);
        // Both coordinates are doubles with no names attached, so reordering them on only one side
        // would swap latitude and longitude without any error.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.title = in.readString();
        this.poi = in.readString();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(title);
        dest.writeString(poi);
    }
}
