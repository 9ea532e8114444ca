/*
 * Builds a link preview body on the file body by adding a title, a description and a thumbnail
 * url. In both Parcel directions the parent's fields come first, followed by title, descContent
 * and thumbnailFileUrl in that order. CREATOR routes reading through the protected constructor.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of a link preview: title, description and thumbnail; the link is the body's url.
 */
public class ECPreviewMessageBody extends ECFileMessageBody {
    public static final Parcelable.Creator<ECPreviewMessageBody> CREATOR = new Parcelable.Creator<ECPreviewMessageBody>() {
        @Override
        public ECPreviewMessageBody createFromParcel(Parcel parcel) {
            return new ECPreviewMessageBody(parcel);
        }

        @Override
        public ECPreviewMessageBody[] newArray(int size) {
            return new ECPreviewMessageBody[size];
        }
    };
    private String title;
    private String descContent;
    private String thumbnailFileUrl;

    public ECPreviewMessageBody() {
    }

    /**
     * super(in) consumes the parent's fields before the three strings here. Every field here is a
     * string, so any reordering would shift values between them silently.
     */
    protected ECPreviewMessageBody(Parcel in) {
        super(in);
        this.title = in.readString();
        this.descContent = in.readString();
        this.thumbnailFileUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescContent() {
        return descContent;
    }

    public void setDescContent(String descContent) {
        this.descContent = descContent;
    }

    public String getThumbnailFileUrl() {
        return thumbnailFileUrl;
    }

    public void setThumbnailFileUrl(String thumbnailFileUrl) {
        this.thumbnailFileUrl = thumbnailFileUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(descContent);
        dest.writeString(thumbnailFileUrl);
    }
}
