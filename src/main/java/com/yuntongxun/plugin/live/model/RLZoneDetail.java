/*
 * Summarises one zone (id, image, name, watch count, content total, description) together with its
 * list of channels. The string fields pass through ParcelUtils on both write and read in the order
 * zoneId, zoneImage, desc, zoneName, watchTimes, contentTotal, which differs from the declaration
 * order. The two sides must keep matching.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.plugin.common.common.utils.ParcelUtils;

import java.util.List;

/**
 * <p>
 * 专区详情：
 * <p>
 * 一个专区对应多个频道;
 */
public class RLZoneDetail implements Parcelable {

    String zoneId;
    String zoneImage;
    String zoneName;
    /**
     * watchTimes and contentTotal are kept as strings, so any counting or sorting on them needs
     * parsing by the caller.
     */
    String watchTimes;
    String contentTotal;
    String desc;

    public RLZoneDetail() {
    }

    /**
     * Reads with ParcelUtils.readFromParcel in the exact order of writeToParcel, where desc comes
     * third, before zoneName. Adding a field means inserting it at the same position on both
     * sides.
     */
    protected RLZoneDetail(Parcel in) {
        zoneId = ParcelUtils.readFromParcel(in);
        zoneImage = ParcelUtils.readFromParcel(in);
        desc = ParcelUtils.readFromParcel(in);
        zoneName = ParcelUtils.readFromParcel(in);
        watchTimes = ParcelUtils.readFromParcel(in);
        contentTotal = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<RLZoneDetail> CREATOR = new Creator<RLZoneDetail>() {
        @Override
        public RLZoneDetail createFromParcel(Parcel in) {
            return new RLZoneDetail(in);
        }

        @Override
        public RLZoneDetail[] newArray(int size) {
            return new RLZoneDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, zoneId);
        ParcelUtils.writeToParcel(dest, zoneImage);
        ParcelUtils.writeToParcel(dest, desc);
        ParcelUtils.writeToParcel(dest, zoneName);
        ParcelUtils.writeToParcel(dest, watchTimes);
        ParcelUtils.writeToParcel(dest, contentTotal);
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneImage() {
        return zoneImage;
    }

    public void setZoneImage(String zoneImage) {
        this.zoneImage = zoneImage;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getWatchTimes() {
        return watchTimes;
    }

    public void setWatchTimes(String watchTimes) {
        this.watchTimes = watchTimes;
    }

    public String getContentTotal() {
        return contentTotal;
    }

    public void setContentTotal(String contentTotal) {
        this.contentTotal = contentTotal;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<RLChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<RLChannel> channelList) {
        this.channelList = channelList;
    }

    /**
     * Starts null and is neither written to nor read from the parcel. A copy rebuilt from a Parcel
     * therefore has a null channel list until setChannelList is called.
     */
    List<RLChannel> channelList = null;
}
