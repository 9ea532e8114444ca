/*
 * Holds one colour as four separate int channels, alaph, red, green and blue, that can be sent
 * between Android components as a Parcelable. Callers build it empty and fill it through the
 * setters, then pass it to calls such as setLineColor. The parcel write and the parcel constructor
 * must keep the same field order.
 */
package com.yuntongxun.wbsssdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ECWBSSColor implements Parcelable {
    private int redColor;
    private int greenColor;
    private int blueColor;
    /**
     * The setters store any int without a range check, so the channel values are kept exactly as
     * given.
     */
    private int alaph;
    public ECWBSSColor(){

    }

    public int getAlaph() {
        return alaph;
    }

    public void setAlaph(int alaph) {
        this.alaph = alaph;
    }

    public int getRedColor() {
        return redColor;
    }

    public void setRedColor(int redColor) {
        this.redColor = redColor;
    }

    public int getGreenColor() {
        return greenColor;
    }

    public void setGreenColor(int greenColor) {
        this.greenColor = greenColor;
    }

    public int getBlueColor() {
        return blueColor;
    }

    public void setBlueColor(int blueColor) {
        this.blueColor = blueColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is alaph, red, green, blue; the Parcel constructor reads in this same
        // order, and swapping either side would mix up the channels.
        dest.writeInt(this.alaph);
        dest.writeInt(this.redColor);
        dest.writeInt(this.greenColor);
        dest.writeInt(this.blueColor);
    }

    protected ECWBSSColor(Parcel in) {
        this.alaph = in.readInt();
        this.redColor = in.readInt();
        this.greenColor = in.readInt();
        this.blueColor = in.readInt();
    }

    /**
     * Lets Android rebuild the colour from a parcel through the protected constructor, and build
     * typed arrays of it.
     */
    public static final Creator<ECWBSSColor> CREATOR = new Creator<ECWBSSColor>() {
        @Override
        public ECWBSSColor createFromParcel(Parcel source) {
            return new ECWBSSColor(source);
        }

        @Override
        public ECWBSSColor[] newArray(int size) {
            return new ECWBSSColor[size];
        }
    };
}
