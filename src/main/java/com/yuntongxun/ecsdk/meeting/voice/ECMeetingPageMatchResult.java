/*
 * Holds paging figures for a member query in a multi-party call: the current page, page size,
 * total page count, total record count and the sort direction. Instances are filled through
 * setters, or rebuilt from a Parcel via CREATOR. writeToParcel and the Parcel constructor must use
 * the same field order: four ints, then one byte for the sort flag.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 多方通话-分页查询成员返回值
 */

public class ECMeetingPageMatchResult implements Parcelable {

    private int page;

    private int pageSize;

    private int totalpage;

    private int totalrecords;

    private boolean isAsc;

    public ECMeetingPageMatchResult() {

    }

    /**
     * Reads four ints in the order page, pageSize, totalpage, totalrecords, then a byte for isAsc;
     * this must match writeToParcel exactly.
     */
    protected ECMeetingPageMatchResult(Parcel in) {
        page = in.readInt();
        pageSize = in.readInt();
        totalpage = in.readInt();
        totalrecords = in.readInt();
        // Any non-zero byte counts as true; writeToParcel only ever writes 1 or 0.
        isAsc = in.readByte() != 0;
    }

    public static final Creator<ECMeetingPageMatchResult> CREATOR = new Creator<ECMeetingPageMatchResult>() {
        @Override
        public ECMeetingPageMatchResult createFromParcel(Parcel in) {
            return new ECMeetingPageMatchResult(in);
        }

        @Override
        public ECMeetingPageMatchResult[] newArray(int size) {
            return new ECMeetingPageMatchResult[size];
        }
    };

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public int getTotalrecords() {
        return totalrecords;
    }

    public boolean isAsc() {
        return isAsc;
    }

    /**
     * Named setIsAsc rather than setAsc; this is the only setter for the sort flag.
     */
    public void setIsAsc(boolean asc) {
        isAsc = asc;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setTotalrecords(int totalrecords) {
        this.totalrecords = totalrecords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(pageSize);
        dest.writeInt(totalpage);
        dest.writeInt(totalrecords);
        // Parcel has no boolean writer used here, so the flag is stored as byte 1 for true and 0
        // for false.
        dest.writeByte((byte) (isAsc ? 1 : 0));
    }
}
