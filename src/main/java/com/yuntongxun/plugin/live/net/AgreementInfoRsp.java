/*
 * Carries one agreement's four text fields between the server reply and Android components.
 * fromJsonObject fills them from JSON, and the Parcelable pair writes and reads them in a fixed
 * order so that an instance can travel in an Intent or Bundle.
 */
package com.yuntongxun.plugin.live.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * A user agreement the server asks to accept (id, version, name and text).
 */
public class AgreementInfoRsp implements Parcelable {

    private String name;
    private String content;
    private String agreementId;
    private String version;

    public AgreementInfoRsp() {
    }

    /**
     * Reads in the order writeToParcel wrote: name, content, agreementId, version. Swapping either
     * side shifts every value into the wrong field.
     */
    protected AgreementInfoRsp(Parcel in) {
        name = in.readString();
        content = in.readString();
        agreementId = in.readString();
        version = in.readString();
    }

    public static final Creator<AgreementInfoRsp> CREATOR = new Creator<AgreementInfoRsp>() {
        @Override
        public AgreementInfoRsp createFromParcel(Parcel in) {
            return new AgreementInfoRsp(in);
        }

        @Override
        public AgreementInfoRsp[] newArray(int size) {
            return new AgreementInfoRsp[size];
        }
    };

    /**
     * Accepts either an object holding an info entry or the entry itself. A null argument leaves
     * the fields as they were, and a missing key sets its field to null.
     */
    public void fromJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("info")) {
            json = json.getJSONObject("info");
        }
        name = json.getString("name");
        content = json.getString("content");
        agreementId = json.getString("agreementId");
        version = json.getString("version");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(agreementId);
        dest.writeString(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public String getVersion() {
        return version;
    }
}
