/*
 * Carries a user's profile between components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle userId, nickName, sex, birth, sign, region and version in the same
 * order, since a Parcel holds no field names. Sex travels as its ordinal, with -1 standing for
 * null, and readEnum turns it back into a constant.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's profile: nickname, sex, birthday, signature and region, with its version on the server.
 */
public class PersonInfo implements Parcelable {
    /**
     * Lets Android rebuild PersonInfo objects and arrays from a Parcel; createFromParcel goes
     * through the protected constructor.
     */
    public static final Parcelable.Creator<PersonInfo> CREATOR = new Parcelable.Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel parcel) {
            return new PersonInfo(parcel);
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };
    private String userId;
    private String nickName;
    private Sex sex;
    private String birth;
    private String sign;
    private String region;
    private String phoneNumber;
    private int version;

    public enum Sex {
        MALE, FEMALE
    }

    public PersonInfo() {
    }

    /**
     * Reads in the exact order that writeToParcel writes; swapping two string reads would put one
     * value into another field without any error.
     */
    protected PersonInfo(Parcel in) {
        this.userId = in.readString();
        this.nickName = in.readString();
        // Reads the int written for sex: -1 gives null, 0 gives MALE and 1 gives FEMALE.
        this.sex = readEnum(in, Sex.values());
        this.birth = in.readString();
        this.sign = in.readString();
        this.region = in.readString();
        this.version = in.readInt();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        // Writes -1 for a null sex so that readEnum can tell it apart from MALE, which is 0.
        dest.writeInt(sex == null ? -1 : sex.ordinal());
        dest.writeString(birth);
        dest.writeString(sign);
        dest.writeString(region);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Maps a stored ordinal back to a constant: a negative value yields null, and 0 or above
     * indexes values, so the writer and the reader must use the same enum order.
     */
    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
