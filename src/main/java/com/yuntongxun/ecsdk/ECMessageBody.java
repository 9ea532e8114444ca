/*
 * Carries the four string fields of a push notification (effect type, jump target, image or icon
 * URL, full pass-through payload) across Android process or Intent boundaries as a Parcelable.
 * writeToParcel, the Parcel constructor and readFromParcel all use one field order, and CREATOR is
 * what the platform calls to rebuild an instance.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送公共字段实体
 */
public class ECMessageBody implements Parcelable {

    /**
     * 推送类型
     */
    private String notifyEffect;
    /**
     * 自定义跳转页面
     */
    private String intent;

    /**
     * 图片 图标url
     */
    private String url;

    /**
     * 透传消息的完整内容
     */
    private String passThrough;

    public ECMessageBody() {
    }

    /**
     * 获取Intent
     */
    public String getIntent() {
        return intent;
    }

    /**
     * 获取推送类型
     */
    public String getNotifyEffect() {
        return notifyEffect;
    }

    /**
     * 透传消息
     */
    public String getPassThrough() {
        return passThrough;
    }

    /**
     * 获取消息推送的url
     */
    public String getUrl() {
        return url;
    }


    public void setIntent(String custom) {
        this.intent = custom;
    }

    public void setNotifyEffect(String pushType) {
        this.notifyEffect = pushType;
    }

    public void setPassThrough(String passThrough) {
        this.passThrough = passThrough;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order notifyEffect, intent, url, passThrough must match both readers below; swapping
        // two writes would quietly put each string into the wrong field on the receiving side.
        dest.writeString(this.notifyEffect);
        dest.writeString(this.intent);
        dest.writeString(this.url);
        dest.writeString(this.passThrough);
    }

    protected ECMessageBody(Parcel in) {
        this.notifyEffect = in.readString();
        this.intent = in.readString();
        this.url = in.readString();
        this.passThrough = in.readString();
    }

    /**
     * Refills an existing instance from the parcel's current read position, in the same order as
     * writeToParcel; a field written as null comes back as null.
     */
    public void readFromParcel(Parcel in) {
        this.notifyEffect = in.readString();
        this.intent = in.readString();
        this.url = in.readString();
        this.passThrough = in.readString();
    }

    public static final Parcelable.Creator<ECMessageBody> CREATOR = new Parcelable.Creator<ECMessageBody>() {
        @Override
        public ECMessageBody createFromParcel(Parcel source) {
            return new ECMessageBody(source);
        }

        @Override
        public ECMessageBody[] newArray(int size) {
            return new ECMessageBody[size];
        }
    };
}
