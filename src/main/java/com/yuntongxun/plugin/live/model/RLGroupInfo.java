/*
 * Holds a page count and a list of group items. They are parcelled as an int followed by a typed
 * list whose elements RLGroupItem.CREATOR rebuilds.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RLGroupInfo implements Parcelable {

    /**
     * totalPage defaults to 0 and list to null until they are set or read from a Parcel.
     */
    int totalPage;
    List< RLGroupItem>list;

    protected RLGroupInfo(Parcel in) {
        totalPage = in.readInt();
        // Reads the list written by writeTypedList. A null list written there comes back as null,
        // so callers of getList may get either a list or null.
        list = in.createTypedArrayList(RLGroupItem.CREATOR);
    }

    public static final Creator<RLGroupInfo> CREATOR = new Creator<RLGroupInfo>() {
        @Override
        public RLGroupInfo createFromParcel(Parcel in) {
            return new RLGroupInfo(in);
        }

        @Override
        public RLGroupInfo[] newArray(int size) {
            return new RLGroupInfo[size];
        }
    };

    public RLGroupInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPage);
        dest.writeTypedList(list);
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<RLGroupItem> getList() {
        return list;
    }

    public void setList(List<RLGroupItem> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
