/*
 * Carries a prize's code, angle and score as three ints. They are parcelled in that order and
 * rebuilt through CREATOR and the Parcel constructor.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动图表code,角度，积分
 */

public class RLActivityPrize implements Parcelable,IChannel {
    public static final Creator<RLActivityPrize> CREATOR = new Creator<RLActivityPrize>() {
        @Override
        public RLActivityPrize createFromParcel(Parcel in) {
            return new RLActivityPrize(in);
        }

        @Override
        public RLActivityPrize[] newArray(int size) {
            return new RLActivityPrize[size];
        }
    };
    private int code;
    private int angle;
    private int score;

    public RLActivityPrize() {

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Reads code, angle and score in the same order writeToParcel writes them, so any change must
     * be made to both.
     */
    protected RLActivityPrize(Parcel in) {
        code = in.readInt();
        angle = in.readInt();
        score = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(angle);
        dest.writeInt(score);
    }

    @Override
    public String toString() {
        // Builds readable text. For example, code=2, angle=90 and score=10 print as
        // RLActivityPrize{code=2, angle=90, score=10}.
        return "RLActivityPrize{" +
                "code=" + code +
                ", angle=" + angle +
                ", score=" + score +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
