/*
 * Holds paging options for a meeting query (page number, page size and sort direction) and can be
 * parcelled through ECMeetingPageMatchCreator.
 */
package com.yuntongxun.ecsdk.meeting;

import android.os.Parcel;
import android.os.Parcelable;

public class ECMeetingPageMatch implements Parcelable{

     private int     page;          //页码

     private int     pageSize;      //每页显示多少条

     private boolean isAsc;        //排序方式

    /**
     * Leaves page and pageSize at 0 and isAsc false until the setters are called.
     */
    public ECMeetingPageMatch() {
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isAsc() {
        return isAsc;
    }

    public void setIsAsc(boolean isAsc) {
        this.isAsc = isAsc;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page);
        dest.writeInt(this.pageSize);
        // The boolean is written as a byte, 1 for true and 0 for false. Reading treats any nonzero
        // byte as true, and it must remain the third value on both sides.
        dest.writeByte(this.isAsc ? (byte) 1 : (byte) 0);
    }

    protected ECMeetingPageMatch(Parcel in) {
        this.page = in.readInt();
        this.pageSize = in.readInt();
        this.isAsc = in.readByte() != 0;
    }

    public static final Creator<ECMeetingPageMatch> CREATOR = new ECMeetingPageMatchCreator();
}
