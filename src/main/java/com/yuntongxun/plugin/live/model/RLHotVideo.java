/*
 * A warm-up entry that supplies IWarmUp's time, title and key from its own fields. Parceling
 * writes the IWarmUp part first and then four strings through ParcelUtils. The parcel constructor
 * reads them in the same order, so both sides must stay in step.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.common.utils.ParcelUtils;

/**
 * A warm-up video shown before a live starts.
 */
public class RLHotVideo extends IWarmUp {

    private String id;
    private String videoUrl;
    private String title;
    private String time;

    /**
     * Leaves id and the IWarmUp part without an id; setJsonObject or setId fills it later.
     */
    public RLHotVideo() {
    }

    /**
     * The id goes both to IWarmUp and to this class's own field.
     */
    public RLHotVideo(String id) {
        super(id);
        this.id = id;
    }

    protected RLHotVideo(Parcel in) {
        // The IWarmUp fields come off the parcel before this class's four fields, matching
        // writeToParcel.
        super(in);
        id = ParcelUtils.readFromParcel(in);
        videoUrl = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        time = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<RLHotVideo> CREATOR = new Creator<RLHotVideo>() {
        @Override
        public RLHotVideo createFromParcel(Parcel in) {
            return new RLHotVideo(in);
        }

        @Override
        public RLHotVideo[] newArray(int size) {
            return new RLHotVideo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, videoUrl);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The key is the id, so an entry whose id was never set has a null key.
     */
    @Override
    public String getIdKey() {
        return id;
    }

    /**
     * Unlike the other models, every field is assigned even when its key is missing, which sets it
     * to null. The reply's "addtime" fills time.
     */
    public void setJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.getString("id");
        videoUrl = json.getString("videoUrl");
        title = json.getString("title");
        time = json.getString("addtime");
    }
}
