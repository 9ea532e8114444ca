/*
 * One occupied time slot of a conference room, which also serves as a multi-type list item with
 * HEADER, CONTENT or BLANK stored as its item type. Start and end hours and minutes are parsed
 * lazily from the start and end time strings. They are cached in public fields, where -1 means not
 * yet parsed. The Parcel form carries six fields but not these caches, so an unparcelled copy
 * parses again on first use.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.plugin.common.common.utils.DateUtil;
import com.yuntongxun.plugin.common.common.utils.YHCDateUtil;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;

public class ConfOccupiesBean implements MultiItemEntity,Parcelable {

    /**
     * itemType starts at 0, which matches none of these three values, until setItemType runs.
     */
    public static final int HEADER = 1; //头
    public static final int CONTENT = 2; //数据
    public static final int BLANK = 3; //空

    private String confId; //会议 id
    private String time;
    private String vStartTimeRFC3339;
    private String vEndTimeRFC3339;
    private int itemType;
    private int itemState;


    /** 以下数据缓存解析结果，只解析一次 */
    public int startHour = -1;
    public int endHour = -1;
    public int startMinute = -1;
    public int endMinute = -1;


    /**
     * Parses on the first call and returns the cached value after that. If parsing yields -1, the
     * check fails again and every call parses again. setvStartTime does not reset the cache, so a
     * start time changed after the first read still reports the old hour.
     */
    public int getStartHour() {
        if (startHour == -1){
            startHour = YHCDateUtil.getHour(getvStartTime());
        }
        return startHour;
    }

    public int getEndHour() {
        if (endHour == -1){
            endHour = YHCDateUtil.getHour(getvEndTime());
        }
        return endHour;
    }

    public int getStartMinute() {
        if (startMinute == -1){
            startMinute = YHCDateUtil.getMinute(getvStartTime());
        }
        return startMinute;
    }

    public int getEndMinute() {
        if (endMinute == -1){
            endMinute = DateUtil.getMinute(getvEndTime());
        }
        return endMinute;
    }


    public ConfOccupiesBean() {
    }

    /**
     * Reads the six values in writeToParcel's order. The cache fields are already -1 from their
     * initializers before this body runs.
     */
    public ConfOccupiesBean(Parcel in) {
        this.confId = in.readString();
        this.time = in.readString();
        this.vStartTimeRFC3339 = in.readString();
        this.vEndTimeRFC3339 = in.readString();
        this.itemType = in.readInt();
        this.itemState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.confId);
        dest.writeString(this.time);
        dest.writeString(this.vStartTimeRFC3339);
        dest.writeString(this.vEndTimeRFC3339);
        dest.writeInt(this.itemType);
        dest.writeInt(this.itemState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfOccupiesBean> CREATOR = new Creator<ConfOccupiesBean>() {
        @Override
        public ConfOccupiesBean createFromParcel(Parcel in) {
            return new ConfOccupiesBean(in);
        }

        @Override
        public ConfOccupiesBean[] newArray(int size) {
            return new ConfOccupiesBean[size];
        }
    };

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getvStartTime() {
        return vStartTimeRFC3339;
    }

    public void setvStartTime(String vStartTimeRFC3339) {
        this.vStartTimeRFC3339 = vStartTimeRFC3339;
    }

    public String getvEndTime() {
        return vEndTimeRFC3339;
    }

    public void setvEndTime(String vEndTimeRFC3339) {
        this.vEndTimeRFC3339 = vEndTimeRFC3339;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    /**
     * Prints only itemState, so two slots with different times can print the same text.
     */
    @Override
    public String toString() {
        return "Occupies{" +
                "itemState=" + itemState +
                '}';
    }
}
