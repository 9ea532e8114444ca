/*
 * Carries the settings for creating a meeting between processes: create copies them from
 * ECCreateMeetingParams, writeToParcel flattens them and CREATOR rebuilds them through the Parcel
 * constructor. Strings and ints go as they are, the tone mode as its enum ordinal and each boolean
 * as an int, so writer and reader must keep the same field order and encodings.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMeetingManager.ECCreateMeetingParams;

/** The parameters of a new multi-party meeting (ECCreateMeetingParams) as they travel to the meeting service. */
public class MeetingParams implements Parcelable {

    private String meetingName;
    private String meetingPwd;
    private String keywords;
    private String domain;
    private String asUserData;
    /**
     * May be null; the parcel encodes that as -1.
     */
    private ECCreateMeetingParams.ToneMode voiceMod;
    private int square;
    private boolean autoJoin;
    private boolean autoClose;
    private boolean autoDelete;
    private int callBackMode;
    private int isPrivate;

    /**
     * Private, so an instance comes only from create or from a Parcel.
     */
    private MeetingParams() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them.
     */
    protected MeetingParams(Parcel in) {
        meetingName = in.readString();
        meetingPwd = in.readString();
        keywords = in.readString();
        domain = in.readString();
        asUserData = in.readString();
        int mode = in.readInt();
        // A negative value restores null; any other is an index into ToneMode.values(), e.g. 1
        // gives the second constant, so both ends need the same constant order, and an index past
        // the end throws ArrayIndexOutOfBoundsException.
        voiceMod = mode < 0 ? null : ECCreateMeetingParams.ToneMode.values()[mode];
        square = in.readInt();
        // Any non-zero int reads as true, matching the 1 or 0 written by writeToParcel.
        autoJoin = in.readInt() != 0;
        autoClose = in.readInt() != 0;
        autoDelete = in.readInt() != 0;
        callBackMode = in.readInt();
        isPrivate = in.readInt();
    }

    /**
     * Copies every field, taking asUserData from userData; params must not be null.
     */
    public static MeetingParams create(ECCreateMeetingParams params) {
        MeetingParams meetingParams = new MeetingParams();
        meetingParams.meetingName = params.meetingName;
        meetingParams.meetingPwd = params.meetingPwd;
        meetingParams.keywords = params.keywords;
        meetingParams.domain = params.domain;
        meetingParams.asUserData = params.userData;
        meetingParams.voiceMod = params.voiceMod;
        meetingParams.square = params.square;
        meetingParams.autoJoin = params.autoJoin;
        meetingParams.autoClose = params.autoClose;
        meetingParams.autoDelete = params.autoDelete;
        meetingParams.callBackMode = params.callBackMode;
        meetingParams.isPrivate = params.isPrivate;
        return meetingParams;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getDomain() {
        return domain;
    }

    public String getAsUserData() {
        return asUserData;
    }

    public ECCreateMeetingParams.ToneMode getVoiceMod() {
        return voiceMod;
    }

    /**
     * The only setter, so the tone mode can be changed after create while the other fields stay as
     * copied.
     */
    public void setVoiceMod(ECCreateMeetingParams.ToneMode voiceMod) {
        this.voiceMod = voiceMod;
    }

    public int getSquare() {
        return square;
    }

    public boolean isAutoJoin() {
        return autoJoin;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public boolean isAutoDelete() {
        return autoDelete;
    }

    public int getCallBackMode() {
        return callBackMode;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingName);
        dest.writeString(meetingPwd);
        dest.writeString(keywords);
        dest.writeString(domain);
        dest.writeString(asUserData);
        // Writes -1 for a null tone mode, else its ordinal, e.g. the first constant as 0.
        dest.writeInt(voiceMod == null ? -1 : voiceMod.ordinal());
        dest.writeInt(square);
        dest.writeInt(autoJoin ? 1 : 0);
        dest.writeInt(autoClose ? 1 : 0);
        dest.writeInt(autoDelete ? 1 : 0);
        dest.writeInt(callBackMode);
        dest.writeInt(isPrivate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeetingParams> CREATOR = new Creator<MeetingParams>() {
        @Override
        public MeetingParams createFromParcel(Parcel in) {
            return new MeetingParams(in);
        }

        @Override
        public MeetingParams[] newArray(int size) {
            return new MeetingParams[size];
        }
    };
}
