/*
 * Wraps a single title string so it can cross Android Parcel boundaries and be listed as a
 * LimitItemBase, whose getName returns the same title.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标题
 */
public class RLTitleItem implements Parcelable, LimitItemBase {
    private String title;

    public RLTitleItem() {
    }

    /**
     * Reads back the one string that writeToParcel writes, so both sides must be changed together
     * if fields are added.
     */
    protected RLTitleItem(Parcel in) {
        title = in.readString();
    }

    public static final Creator<RLTitleItem> CREATOR = new Creator<RLTitleItem>() {
        @Override
        public RLTitleItem createFromParcel(Parcel in) {
            return new RLTitleItem(in);
        }

        @Override
        public RLTitleItem[] newArray(int size) {
            return new RLTitleItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    /**
     * Reports the title as the display name, so a null title gives a null name.
     */
    @Override
    public String getName() {
        return title;
    }
}
