/*
 * Holds a meeting's number, name, creator and creator nickname, keywords, two int counts (square
 * and joined) and a validate flag, and carries them across a Parcel. The parcel constructor reads
 * the five Strings, the two ints and the flag in the same order that writeToParcel writes them.
 * Only the meeting number has a getter here, and every field has a setter.
 */
package com.yuntongxun.ecsdk.meeting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A meeting room as the server lists it.
 */
public class ECMeeting implements Parcelable {
    /**
     * CREATOR rebuilds an instance through the protected parcel constructor, and newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<ECMeeting> CREATOR = new Parcelable.Creator<ECMeeting>() {
        @Override
        public ECMeeting createFromParcel(Parcel parcel) {
            return new ECMeeting(parcel);
        }

        @Override
        public ECMeeting[] newArray(int size) {
            return new ECMeeting[size];
        }
    };
    private String meetingNo;
    private String meetingName;
    private String creator;
    private String creatorNickName;
    private String keywords;
    private int square;
    private int joined;
    private boolean validate;

    public ECMeeting() {
    }

    /**
     * Reads the five Strings, then square and joined, then the flag. Any change to the order or
     * count must be made in writeToParcel as well, or every later value is misread.
     */
    protected ECMeeting(Parcel in) {
        this.meetingNo = in.readString();
        this.meetingName = in.readString();
        this.creator = in.readString();
        this.creatorNickName = in.readString();
        this.keywords = in.readString();
        this.square = in.readInt();
        this.joined = in.readInt();
        // validate travels as an int; writeToParcel writes 1 for true and 0 for false, and only 1
        // reads back as true.
        this.validate = in.readInt() == 1;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSquare(int square) {
        this.square = square;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There is no parent class to delegate to, so this class writes its own parcel from the first
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingNo);
        dest.writeString(meetingName);
        dest.writeString(creator);
        dest.writeString(creatorNickName);
        dest.writeString(keywords);
        dest.writeInt(square);
        dest.writeInt(joined);
        dest.writeInt(validate ? 1 : 0);
    }
}
