/*
 * Voice message body with no fields of its own: the path goes to the file body's constructor, and
 * both parcel directions only delegate to the parent. A field added here must be written after
 * super.writeToParcel and read after super(in), in the same order on both sides.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of a voice message; the path given is where the recording is kept.
 */
public class ECVoiceMessageBody extends ECFileMessageBody {
    public static final Parcelable.Creator<ECVoiceMessageBody> CREATOR = new Parcelable.Creator<ECVoiceMessageBody>() {
        @Override
        public ECVoiceMessageBody createFromParcel(Parcel parcel) {
            return new ECVoiceMessageBody(parcel);
        }

        @Override
        public ECVoiceMessageBody[] newArray(int size) {
            return new ECVoiceMessageBody[size];
        }
    };

    public ECVoiceMessageBody(String localUrl) {
        super(localUrl);
    }

    protected ECVoiceMessageBody(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
