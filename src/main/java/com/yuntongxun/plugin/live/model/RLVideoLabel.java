/*
 * Carries a video label record (data_id, name, time, playback_id) and marshals it through an
 * Android Parcel. Each boxed field may be null, so writeToParcel puts a presence byte before it.
 * The Parcel constructor reads that byte to decide whether a value follows. Fields are written and
 * read in the same fixed order.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频标签
 */
public class RLVideoLabel implements Parcelable, IChannel {
    private Integer data_id;
    private String name;
    private Long time;
    private Integer playback_id;

    public RLVideoLabel() {
    }

    /**
     * Mirrors writeToParcel exactly. For each boxed field, a 0 byte means null with no value after
     * it, and any other byte means an int or long follows. Reordering either side shifts every
     * later read.
     */
    protected RLVideoLabel(Parcel in) {
        if (in.readByte() == 0) {
            data_id = null;
        } else {
            data_id = in.readInt();
        }
        name = in.readString();
        if (in.readByte() == 0) {
            time = null;
        } else {
            time = in.readLong();
        }
        if (in.readByte() == 0) {
            playback_id = null;
        } else {
            playback_id = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (data_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(data_id);
        }
        dest.writeString(name);
        if (time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(time);
        }
        if (playback_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(playback_id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RLVideoLabel> CREATOR = new Creator<RLVideoLabel>() {
        @Override
        public RLVideoLabel createFromParcel(Parcel in) {
            return new RLVideoLabel(in);
        }

        @Override
        public RLVideoLabel[] newArray(int size) {
            return new RLVideoLabel[size];
        }
    };

    public Integer getData_id() {
        return data_id;
    }

    public void setData_id(Integer data_id) {
        this.data_id = data_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getPlayback_id() {
        return playback_id;
    }

    public void setPlayback_id(Integer playback_id) {
        this.playback_id = playback_id;
    }
}
