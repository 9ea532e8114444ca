/*
 * Describes one scored participant, either a user or an AI object as marked by isAi, with an id,
 * organization, nickname and a weighted score kept as text. Instances are parcelled as an int
 * followed by four strings, and CREATOR rebuilds them through the Parcel constructor.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户或者智能对象信息
 */
public class RLJudgeResult implements Parcelable,IChannel {
    public static final Creator<RLJudgeResult> CREATOR = new Creator<RLJudgeResult>() {
        @Override
        public RLJudgeResult createFromParcel(Parcel in) {
            return new RLJudgeResult(in);
        }

        @Override
        public RLJudgeResult[] newArray(int size) {
            return new RLJudgeResult[size];
        }
    };
    /**
     * 是否智能0非智能，1智能
     */
    private int isAi;
    /**
     * 用户或者智能对象ID
     */
    private String dataId;
    /**
     * 组织名称
     */
    private String orgName;
    /**
     * 用户或者智能对象名称
     */
    private String nickName;
    /**
     * 权重和主观分计算结果
     */
    private String weightScore;

    public RLJudgeResult() {

    }

    /**
     * Reads isAi first as an int, then dataId, orgName, nickName and weightScore. This is the
     * exact order writeToParcel uses, so both must change together.
     */
    protected RLJudgeResult(Parcel in) {
        isAi = in.readInt();
        dataId = in.readString();
        orgName = in.readString();
        nickName = in.readString();
        weightScore = in.readString();
    }

    public int getIsAi() {
        return isAi;
    }

    /**
     * Stores any int as given; nothing here restricts the value to 0 or 1.
     */
    public void setIsAi(int isAi) {
        this.isAi = isAi;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getWeightScore() {
        return weightScore;
    }

    /**
     * The weighted score stays a string and is not parsed or range-checked here.
     */
    public void setWeightScore(String weightScore) {
        this.weightScore = weightScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isAi);
        dest.writeString(dataId);
        dest.writeString(orgName);
        dest.writeString(nickName);
        dest.writeString(weightScore);
    }
}
