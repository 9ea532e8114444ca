/*
 * Holds one activity's id, start and end times, rule and requirement text, turntable image and hit
 * count, and carries them across Android Parcels. writeToParcel flattens the fields in a fixed
 * order, and CREATOR rebuilds an instance through the Parcel constructor, which reads them back in
 * that same order. Instances can also be built with the no-argument constructor and filled through
 * the plain setters.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 老虎机活动
 */

public class RLActivityInfo implements Parcelable,IChannel {
    /**
     * Parcelable requires this static field. The platform uses it to rebuild single instances and
     * typed arrays from a Parcel.
     */
    public static final Creator<RLActivityInfo> CREATOR = new Creator<RLActivityInfo>() {
        @Override
        public RLActivityInfo createFromParcel(Parcel in) {
            return new RLActivityInfo(in);
        }

        @Override
        public RLActivityInfo[] newArray(int size) {
            return new RLActivityInfo[size];
        }
    };
    private String activity_id;
    /**
     * The two times are stored as raw longs, and nothing here checks that start comes before end.
     */
    private long activity_starttime;
    private long activity_endtime;
    private String activity_rule;
    private String activity_requirement;
    private String activity_turntable_img;
    private int hit_count;

    public RLActivityInfo() {

    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public long getActivity_starttime() {
        return activity_starttime;
    }

    public void setActivity_starttime(long activity_starttime) {
        this.activity_starttime = activity_starttime;
    }

    public long getActivity_endtime() {
        return activity_endtime;
    }

    public void setActivity_endtime(long activity_endtime) {
        this.activity_endtime = activity_endtime;
    }

    public String getActivity_rule() {
        return activity_rule;
    }

    public void setActivity_rule(String activity_rule) {
        this.activity_rule = activity_rule;
    }

    public String getActivity_requirement() {
        return activity_requirement;
    }

    public void setActivity_requirement(String activity_requirement) {
        this.activity_requirement = activity_requirement;
    }

    public String getActivity_turntable_img() {
        return activity_turntable_img;
    }

    public void setActivity_turntable_img(String activity_turntable_img) {
        this.activity_turntable_img = activity_turntable_img;
    }

    public int getHit_count() {
        return hit_count;
    }

    public void setHit_count(int hit_count) {
        this.hit_count = hit_count;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: string, long, long, string,
     * string, string, int. Reordering either side without the other misaligns every later field.
     */
    protected RLActivityInfo(Parcel in) {
        activity_id = in.readString();
        activity_starttime = in.readLong();
        activity_endtime = in.readLong();
        activity_rule = in.readString();
        activity_requirement = in.readString();
        activity_turntable_img = in.readString();
        hit_count = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero signals that the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activity_id);
        dest.writeLong(activity_starttime);
        dest.writeLong(activity_endtime);
        dest.writeString(activity_rule);
        dest.writeString(activity_requirement);
        dest.writeString(activity_turntable_img);
        dest.writeInt(hit_count);
    }
}
