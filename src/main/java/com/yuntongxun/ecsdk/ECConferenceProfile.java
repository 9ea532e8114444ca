/*
 * Holds a user profile as a mutable bean with a getter and setter for each of its ten fields. It
 * implements Parcelable so it can be written to and rebuilt from a Parcel. writeToParcel and the
 * Parcel constructor walk the fields in one identical order, and CREATOR hands the Parcel to that
 * constructor.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ECConferenceProfile implements Parcelable {


    private String userId;
    private String nickName;
    private String photoUrl;
    private String email;
    private String mobile;
    /**
     * gender, userType and firstLogin are ints, so a profile from the no-arg constructor reports 0
     * for each until it is set.
     */
    private int gender;
    private String updateAt;
    private int userType;
    private int firstLogin;
    private String CompanyUserId;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String getCompanyUserId() {
        return this.CompanyUserId;
    }

    public String getEmail() {
        return this.email;
    }

    public int getFirstLogin() {
        return this.firstLogin;
    }

    public int getGender() {
        return this.gender;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public String getUpdateAt() {
        return this.updateAt;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setCompanyUserId(String companyUserId) {
        this.CompanyUserId = companyUserId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * This order is the layout: four strings, gender, updateAt, userType, firstLogin, then
     * CompanyUserId. The Parcel constructor must read in the same sequence.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.userId);
        parcel.writeString(this.nickName);
        parcel.writeString(this.photoUrl);
        parcel.writeString(this.email);
        parcel.writeString(this.mobile);
        parcel.writeInt(this.gender);
        parcel.writeString(this.updateAt);
        parcel.writeInt(this.userType);
        parcel.writeInt(this.firstLogin);
        parcel.writeString(this.CompanyUserId);
    }

    public ECConferenceProfile() {
    }

    /**
     * Mirrors writeToParcel slot by slot; reading an int where a string was written would misalign
     * every field after it.
     */
    protected ECConferenceProfile(Parcel parcel) {
        this.userId = parcel.readString();
        this.nickName = parcel.readString();
        this.photoUrl = parcel.readString();
        this.email = parcel.readString();
        this.mobile = parcel.readString();
        this.gender = parcel.readInt();
        this.updateAt = parcel.readString();
        this.userType = parcel.readInt();
        this.firstLogin = parcel.readInt();
        this.CompanyUserId = parcel.readString();
    }

    /**
     * Android looks up this field by name when unparceling; declaring it after the constructor
     * changes nothing.
     */
    public static final Parcelable.Creator<ECConferenceProfile> CREATOR = new Parcelable.Creator<ECConferenceProfile>() {
        public ECConferenceProfile createFromParcel(Parcel source) {
            return new ECConferenceProfile(source);
        }

        public ECConferenceProfile[] newArray(int size) {
            return new ECConferenceProfile[size];
        }
    };
}
