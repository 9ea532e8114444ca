/*
 * Carries the grading bands excellent, fine, pass and fail, plus a short introduction, all as
 * strings, and moves them between components as Parcels. writeToParcel and the Parcel constructor
 * handle the five strings in the same order, and CREATOR ties reading to the constructor.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评分开始信息
 */
public class RLJudgeRule implements Parcelable, IChannel {
    public static final Creator<RLJudgeRule> CREATOR = new Creator<RLJudgeRule>() {
        @Override
        public RLJudgeRule createFromParcel(Parcel in) {
            return new RLJudgeRule(in);
        }

        @Override
        public RLJudgeRule[] newArray(int size) {
            return new RLJudgeRule[size];
        }
    };
    /**
     *优秀
     */
    private String excellent;
    /**
     * 良好
     */
    private String fine;
    /**
     * 合格
     */
    private String pass;
    /**
     * 不合格
     */
    private String fail;
    /**
     * 简要说明
     */
    private String introduction;

    /**
     * All five fields start null until they are set or read from a Parcel.
     */
    public RLJudgeRule() {

    }

    /**
     * Reads excellent, fine, pass, fail and then introduction. Because all five are strings, a
     * mismatch with writeToParcel would not fail; it would silently swap the band texts.
     */
    protected RLJudgeRule(Parcel in) {
        excellent = in.readString();
        fine = in.readString();
        pass = in.readString();
        fail = in.readString();
        introduction = in.readString();
    }

    public String getExcellent() {
        return excellent;
    }

    public void setExcellent(String excellent) {
        this.excellent = excellent;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getFail() {
        return fail;
    }

    public void setFail(String fail) {
        this.fail = fail;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(excellent);
        dest.writeString(fine);
        dest.writeString(pass);
        dest.writeString(fail);
        dest.writeString(introduction);
    }
}
