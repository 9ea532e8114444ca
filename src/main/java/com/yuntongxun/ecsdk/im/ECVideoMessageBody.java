/*
 * Adds a thumbnail URL and a pixel width and height to the file message body, and carries all
 * three across a Parcel. The parcel constructor first lets the parent read its own fields through
 * super(in), then reads these three. writeToParcel likewise calls the parent first, so the
 * parent's layout always comes before this class's fields.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of a video message: thumbnail and pixel size.
 */
public class ECVideoMessageBody extends ECFileMessageBody {
    /**
     * CREATOR rebuilds an instance through the protected parcel constructor, and newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<ECVideoMessageBody> CREATOR = new Parcelable.Creator<ECVideoMessageBody>() {
        @Override
        public ECVideoMessageBody createFromParcel(Parcel parcel) {
            return new ECVideoMessageBody(parcel);
        }

        @Override
        public ECVideoMessageBody[] newArray(int size) {
            return new ECVideoMessageBody[size];
        }
    };
    private String thumbnailUrl;
    private int width;
    private int height;

    public ECVideoMessageBody() {
    }

    protected ECVideoMessageBody(Parcel in) {
        super(in);
        // Reads thumbnail, width, then height, the order writeToParcel writes them; reordering
        // either side shifts every later value.
        this.thumbnailUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailUrl);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
