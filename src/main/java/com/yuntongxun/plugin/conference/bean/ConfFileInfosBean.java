/*
 * Record for one conference file entry (uploader id, public file id, name, category, byte size,
 * hash, share URL, creation time, a state and a boolean flag) that can travel in an Android
 * Parcel. The only constructor reads a Parcel. writeToParcel and that constructor handle eleven
 * values in one shared order. That order differs from the field declaration order, with State and
 * ConfId placed last.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfFileInfosBean implements Parcelable {

    /**
     * FilePubId : 56934e01abe107c238e3e7de9ef2da21
     * Name : 麻烦
     * Category : 1
     * Size : 106760
     * FileHash : C22C9B7EE9A126FE1080F863AC145752
     * CreatedAt : 2018-11-14T18:21:22Z
     */

    private String UserId;
    private String FilePubId;
    private String Name;
    private String ConfId;

    private int Category;
    /**
     * Size is a long, parcelled with writeLong and readLong, so it holds values beyond the int
     * range even though the sample 106760 would fit in an int.
     */
    private long Size;
    private String FileHash;
    private String ShareUrl;
    private String CreatedAt;
    private int State;
    /**
     * Not in the sample above. It is parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean isCheck;

    public String getConfId() {
        return ConfId;
    }

    public void setConfId(String confId) {
        ConfId = confId;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    /**
     * Reads in writeToParcel's order. State and ConfId come after isCheck even though they are
     * declared earlier, and moving either one in only one of the two methods shifts every value
     * after it.
     */
    public ConfFileInfosBean(Parcel in) {
        this.UserId = in.readString();
        this.FilePubId = in.readString();
        this.Name = in.readString();
        this.Category = in.readInt();
        this.Size = in.readLong();
        this.FileHash = in.readString();
        this.ShareUrl = in.readString();
        this.CreatedAt = in.readString();
        // Any nonzero byte reads back as true.
        this.isCheck = in.readByte() != 0;
        this.State = in.readInt();
        this.ConfId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserId);
        dest.writeString(this.FilePubId);
        dest.writeString(this.Name);
        dest.writeInt(this.Category);
        dest.writeLong(this.Size);
        dest.writeString(this.FileHash);
        dest.writeString(this.ShareUrl);
        dest.writeString(this.CreatedAt);
        dest.writeByte((byte) (this.isCheck ? 1 : 0));
        dest.writeInt(this.State);
        dest.writeString(this.ConfId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field. createFromParcel passes the work to the Parcel constructor
     * above, and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<ConfFileInfosBean> CREATOR = new Creator<ConfFileInfosBean>() {
        @Override
        public ConfFileInfosBean createFromParcel(Parcel in) {
            return new ConfFileInfosBean(in);
        }

        @Override
        public ConfFileInfosBean[] newArray(int size) {
            return new ConfFileInfosBean[size];
        }
    };

    /**
     * The boolean accessor pair is named isCheck and setCheck, not getIsCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getFilePubId() {
        return FilePubId;
    }

    public void setFilePubId(String FilePubId) {
        this.FilePubId = FilePubId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int Category) {
        this.Category = Category;
    }

    public long getSize() {
        return Size;
    }

    public void setSize(long Size) {
        this.Size = Size;
    }

    public String getFileHash() {
        return FileHash;
    }

    public void setFileHash(String FileHash) {
        this.FileHash = FileHash;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    /**
     * Prints every field except ConfId.
     */
    @Override
    public String toString() {
        return "ConfFileInfosBean{" +
                "UserId='" + UserId + '\'' +
                ", FilePubId='" + FilePubId + '\'' +
                ", Name='" + Name + '\'' +
                ", Category=" + Category +
                ", Size=" + Size +
                ", FileHash='" + FileHash + '\'' +
                ", ShareUrl='" + ShareUrl + '\'' +
                ", CreatedAt='" + CreatedAt + '\'' +
                ", State=" + State +
                ", isCheck=" + isCheck +
                '}';
    }
}
