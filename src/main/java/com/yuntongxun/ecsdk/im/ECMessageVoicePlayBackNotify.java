/*
 * Carries a voice playback notification with a sender and a session id on top of the fields held
 * by ECMessageNotify, and passes all of them through a Parcel. The parent reads and writes its own
 * part first. This class then appends sender and sessionId, so both overrides must keep the same
 * order.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

public class ECMessageVoicePlayBackNotify extends ECMessageNotify implements Parcelable {
    public static final Parcelable.Creator<ECMessageVoicePlayBackNotify> CREATOR = new ECMessageVoicePlayBackNotify$1();
    private String sender;
    private String sessionId;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getSender() {
        return this.sender;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSender(String str) {
        this.sender = str;
    }

    public void setSessionId(String str) {
        this.sessionId = str;
    }

    /**
     * The public constructor fixes the notify type it passes to the parent, while subclasses
     * choose their own type through the protected overload.
     */
    public ECMessageVoicePlayBackNotify(String str) {
        super(ECMessageNotify.NotifyType.READ, str);
    }

    protected ECMessageVoicePlayBackNotify(ECMessageNotify.NotifyType notifyType, String str) {
        super(notifyType, str);
    }

    protected ECMessageVoicePlayBackNotify(Parcel parcel) {
        super(parcel);
        this.sender = parcel.readString();
        this.sessionId = parcel.readString();
    }

    @Override // com.yuntongxun.ecsdk.im.ECMessageNotify, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.sender);
        parcel.writeString(this.sessionId);
    }
}
