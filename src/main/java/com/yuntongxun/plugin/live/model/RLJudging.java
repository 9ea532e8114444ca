/*
 * Holds a judging result: weighted score text, validity and in-progress flags, a description and a
 * description code. The booleans are parcelled as single bytes, and reading mirrors writing field
 * for field through CREATOR.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评分结果
 */
public class RLJudging implements Parcelable, IChannel {

    public static final Creator<RLJudging> CREATOR = new Creator<RLJudging>() {
        @Override
        public RLJudging createFromParcel(Parcel in) {
            return new RLJudging(in);
        }

        @Override
        public RLJudging[] newArray(int size) {
            return new RLJudging[size];
        }
    };
    /**
     * 评分结果
     */
    private String weightScore;
    /**
     * 是否有效
     */
    private boolean isValid;
    /**
     * 是否进行中
     */
    private boolean isProgressing;
    /**
     * 描述
     */
    private String desc;
    /**
     * 描述编码
     */
    private String descCode;

    public RLJudging() {

    }

    protected RLJudging(Parcel in) {
        weightScore = in.readString();
        // Each boolean travels as one byte, written as 1 or 0, and any non-zero byte reads back as
        // true.
        isValid = in.readByte() != 0;
        isProgressing = in.readByte() != 0;
        desc = in.readString();
        descCode = in.readString();
    }

    public String getWeightScore() {
        return weightScore;
    }

    public void setWeightScore(String weightScore) {
        this.weightScore = weightScore;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public boolean isProgressing() {
        return isProgressing;
    }

    public void setProgressing(boolean progressing) {
        isProgressing = progressing;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the raw stored code string; getDescCode(String) turns such a string into an int.
     */
    public String getDescCode() {
        return descCode;
    }

    /**
     * Maps the digit strings "0" through "5" to their int values and anything else, such as "6" or
     * "07", to -1. It reads its argument, not the stored descCode. A null argument throws
     * NullPointerException from the string switch.
     */
    public int getDescCode(String value){
        switch (value){
            case "0":
                return 0;
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
            case "5":
                return 5;
            default:
                return -1;
        }
    }

    public void setDescCode(String descCode) {
        this.descCode = descCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weightScore);
        // This is the write side of the byte encoding for the two flags. Both must stay between
        // weightScore and desc to match the Parcel constructor.
        dest.writeByte((byte) (isValid ? 1 : 0));
        dest.writeByte((byte) (isProgressing ? 1 : 0));
        dest.writeString(desc);
        dest.writeString(descCode);
    }
}
