/*
 * Builds an image message body on top of the file body by adding a thumbnail url, an HD image url,
 * an HD flag and a pixel width and height. In both Parcel directions the superclass handles its
 * own fields first, and these five follow in the same order. The Parcel layout is therefore the
 * parent's fields followed by this class's.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of an image message: thumbnail, HD image and pixel size.
 */
public class ECImageMessageBody extends ECFileMessageBody {
    public static final Parcelable.Creator<ECImageMessageBody> CREATOR = new Parcelable.Creator<ECImageMessageBody>() {
        @Override
        public ECImageMessageBody createFromParcel(Parcel parcel) {
            return new ECImageMessageBody(parcel);
        }

        @Override
        public ECImageMessageBody[] newArray(int size) {
            return new ECImageMessageBody[size];
        }
    };
    private String thumbnailFileUrl;
    private String hDImageURL;
    private boolean isHPicture;
    private int width;
    private int height;

    public ECImageMessageBody() {
    }

    /**
     * super(in) has to run first because the parent's fields lead the Parcel. Reading
     * thumbnailFileUrl before it would take a value that belongs to the parent.
     */
    protected ECImageMessageBody(Parcel in) {
        super(in);
        this.thumbnailFileUrl = in.readString();
        this.hDImageURL = in.readString();
        // The HD flag travels as 1 or 0; any other stored int reads back as false.
        this.isHPicture = in.readInt() == 1;
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public String getThumbnailFileUrl() {
        return thumbnailFileUrl;
    }

    public void setThumbnailFileUrl(String thumbnailFileUrl) {
        this.thumbnailFileUrl = thumbnailFileUrl;
    }

    public String gethDImageURL() {
        return hDImageURL;
    }

    public void sethDImageURL(String hDImageURL) {
        this.hDImageURL = hDImageURL;
    }

    public boolean isHPicture() {
        return isHPicture;
    }

    public void setIsHPicture(boolean isHPicture) {
        this.isHPicture = isHPicture;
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
        dest.writeString(thumbnailFileUrl);
        dest.writeString(hDImageURL);
        dest.writeInt(isHPicture ? 1 : 0);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
