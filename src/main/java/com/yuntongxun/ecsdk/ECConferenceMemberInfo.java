/*
 * Holds one conference participant's data as a mutable bean with a getter and setter per field,
 * including two nested ECAccountInfo records. It implements Parcelable: writeToParcel flattens the
 * twelve fields in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR is the hook Android uses to reach that constructor.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ECConferenceMemberInfo implements Parcelable {
    /**
     * Android finds this public static field by name when unparceling. createFromParcel delegates
     * to the protected Parcel constructor, and newArray makes typed arrays.
     */
    public static final Parcelable.Creator<ECConferenceMemberInfo> CREATOR = new Parcelable.Creator<ECConferenceMemberInfo>() {
        public ECConferenceMemberInfo createFromParcel(Parcel source) {
            return new ECConferenceMemberInfo(source);
        }

        public ECConferenceMemberInfo[] newArray(int size) {
            return new ECConferenceMemberInfo[size];
        }
    };
    /**
     * Starts at -1 for instances made with the no-arg constructor; after a Parcel round trip it
     * holds whatever value was written. Like state, it is public and can be changed without its
     * setter.
     */
    public int version = -1;
    private String userName;
    private String appData;
    public int state;
    private String joinTime;
    private ECAccountInfo member;
    private String leaveTime;
    private String myMainVenue;
    private String deviceUserId;
    private String myLayoutPos;
    private String myLayoutIdx;
    private ECAccountInfo masterInfo;


    public ECConferenceMemberInfo() {
    }

    /**
     * Must read in exactly writeToParcel's order. If one method moves a field and the other does
     * not, later values land in the wrong fields; swapping only the joinTime and leaveTime reads,
     * for example, would quietly exchange the two times.
     */
    protected ECConferenceMemberInfo(Parcel parcel) {
        this.userName = parcel.readString();
        this.appData = parcel.readString();
        this.state = parcel.readInt();
        // Both ECAccountInfo reads use that class's loader so the Parcel can find the concrete
        // class, and a null written by writeParcelable comes back as null.
        this.member = (ECAccountInfo) parcel.readParcelable(ECAccountInfo.class.getClassLoader());
        this.joinTime = parcel.readString();
        this.leaveTime = parcel.readString();
        this.deviceUserId = parcel.readString();
        this.masterInfo = parcel.readParcelable(ECAccountInfo.class.getClassLoader());
        this.version = parcel.readInt();
        this.myLayoutIdx = parcel.readString();
        this.myLayoutPos = parcel.readString();
        this.myMainVenue = parcel.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String getAppData() {
        return this.appData;
    }


    public String getDeviceUserId() {
        return this.deviceUserId;
    }

    public String getJoinTime() {
        return this.joinTime;
    }

    public String getLeaveTime() {
        return this.leaveTime;
    }

    public ECAccountInfo getMasterInfo() {

        return this.masterInfo;
    }

    public ECAccountInfo getMember() {
        return this.member;
    }

    public String getMyLayoutIdx() {
        return this.myLayoutIdx;
    }

    public String getMyLayoutPos() {
        return this.myLayoutPos;
    }

    public String getMyMainVenue() {
        return this.myMainVenue;
    }

    public int getState() {
        return this.state;
    }

    public String getUserName() {
        return this.userName;
    }

    public int getVersion() {
        return this.version;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }


    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setMasterInfo(ECAccountInfo masterInfo) {
        this.masterInfo = masterInfo;
    }

    public void setMember(ECAccountInfo member) {
        this.member = member;
    }

    public void setMyLayoutIdx(String myLayoutIdx) {
        this.myLayoutIdx = myLayoutIdx;
    }

    public void setMyLayoutPos(String myLayoutPos) {
        this.myLayoutPos = myLayoutPos;
    }

    public void setMyMainVenue(String myMainVenue) {
        this.myMainVenue = myMainVenue;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * flags are passed on to the nested ECAccountInfo writes. This sequence is the layout the
     * Parcel constructor expects, so adding a field means appending it at the same spot in both
     * methods.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.userName);
        parcel.writeString(this.appData);
        parcel.writeInt(this.state);
        parcel.writeParcelable(this.member, flags);
        parcel.writeString(this.joinTime);
        parcel.writeString(this.leaveTime);
        parcel.writeString(this.deviceUserId);
        parcel.writeParcelable(this.masterInfo, flags);
        parcel.writeInt(this.version);
        parcel.writeString(this.myLayoutIdx);
        parcel.writeString(this.myLayoutPos);
        parcel.writeString(this.myMainVenue);
    }
}
