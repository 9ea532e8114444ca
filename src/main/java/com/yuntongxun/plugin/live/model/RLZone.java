/*
 * Models a zone with its image, name, content, sort order, department details and a checked flag,
 * and can hold a list of child zones of the same type. The whole tree travels through an Android
 * Parcel. writeToParcel writes the scalar fields in a fixed order and then the child list. The
 * Parcel constructor reads them back in that order, recursing through CREATOR for each child.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 专区
 */
public class RLZone implements Parcelable, IChannel {
    /**
     * The first five fields are package-private, so classes in this package can read and set them
     * without the accessors.
     */
    String zoneId;
    String zoneImage;
    String zoneName;
    String zoneContent;
    int zoneSort;
    private String deptName;
    /**
     * deptId/deptName and departId/departName are separate pairs with their own accessors, and
     * both pairs travel in the parcel. Setting one pair does not touch the other.
     */
    private String deptId;
    private String departId;
    private String departName;
    /**
     * Stored and parcelled as a plain int, and nothing in this class limits its values.
     */
    private int checked;

    /**
     * Holds the child zones and may be null. In that case writeTypedList writes -1 and
     * createTypedArrayList returns null on read, so a null list stays null.
     */
    private List<RLZone> zoneInfoResVOList;

    public RLZone() {
    }

    /**
     * Sets only the name, and every other field keeps its default of null or 0.
     */
    public RLZone(String zoneName) {
        this.zoneName = zoneName;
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

    public String getZoneContent() {
        return zoneContent;
    }

    public void setZoneContent(String zoneContent) {
        this.zoneContent = zoneContent;
    }

    public int getZoneSort() {
        return zoneSort;
    }

    public void setZoneSort(int zoneSort) {
        this.zoneSort = zoneSort;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public List<RLZone> getZoneInfoResVOList() {
        return zoneInfoResVOList;
    }

    public void setZoneInfoResVOList(List<RLZone> zoneInfoResVOList) {
        this.zoneInfoResVOList = zoneInfoResVOList;
    }

    /**
     * Must read in the same order writeToParcel writes: four zone strings, zoneSort, four
     * department strings, checked, and finally the child list. Children are rebuilt with
     * RLZone.CREATOR, so nesting depth is bounded only by the data.
     */
    protected RLZone(Parcel in) {
        zoneId = in.readString();
        zoneImage = in.readString();
        zoneName = in.readString();
        zoneContent = in.readString();
        zoneSort = in.readInt();
        deptName = in.readString();
        deptId = in.readString();
        departId = in.readString();
        departName = in.readString();
        checked = in.readInt();
        zoneInfoResVOList = in.createTypedArrayList(RLZone.CREATOR);
    }

    public static final Creator<RLZone> CREATOR = new Creator<RLZone>() {
        @Override
        public RLZone createFromParcel(Parcel in) {
            return new RLZone(in);
        }

        @Override
        public RLZone[] newArray(int size) {
            return new RLZone[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zoneId);
        dest.writeString(zoneImage);
        dest.writeString(zoneName);
        dest.writeString(zoneContent);
        dest.writeInt(zoneSort);
        dest.writeString(deptName);
        dest.writeString(deptId);
        dest.writeString(departId);
        dest.writeString(departName);
        dest.writeInt(checked);
        dest.writeTypedList(zoneInfoResVOList);
    }
}
