/*
 * Represents one scoring criterion: its process, agreed standard, score range with bounds, a
 * remark, and the filled-in highlights, shortcomings, score, summary and a flag string. It is
 * parcelled field by field in one fixed order shared by writeToParcel and the Parcel constructor.
 * A whole list can also be serialized to JSON through Gson with toJson. Every value, including the
 * score bounds and the score, is kept as a string, and this class parses none of them.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.util.List;

/**
 * 评分标准
 */
public class RLJudgeModel implements Parcelable,IChannel {
    public static final Creator<RLJudgeModel> CREATOR = new Creator<RLJudgeModel>() {
        @Override
        public RLJudgeModel createFromParcel(Parcel in) {
            return new RLJudgeModel(in);
        }

        @Override
        public RLJudgeModel[] newArray(int size) {
            return new RLJudgeModel[size];
        }
    };
    /**
     * 评分ID
     */
    private String id;
    /**
     * 评分流程
     */
    private String process;
    /**
     * 约定标准
     */
    private String standard;
    /**
     * 分值范围
     */
    private String score_range;
    /**
     * 最大分值范围
     */
    private String score_max;
    /**
     * 最小分值范围
     */
    private String score_min;
    /**
     * 备注说明
     */
    private String remark;
    /**
     * 亮点和原因
     */
    private String bright_points = "";
    /**
     * 不足和原因
     */
    private String insufficient_points = "";
    /**
     * 分数
     */
    private String score;
    /**
     * 评价
     */
    private String summary = "";
    /**
     * 判断是否能评价
     */
    private String advice_flag;

    /**
     * Leaves bright_points, insufficient_points and summary as empty strings and every other field
     * as null.
     */
    public RLJudgeModel() {

    }

    /**
     * Reads the twelve strings in writeToParcel's order. The empty-string defaults are replaced by
     * whatever was written, including null if the sender's value was null.
     */
    protected RLJudgeModel(Parcel in) {
        id = in.readString();
        process = in.readString();
        standard = in.readString();
        score_range = in.readString();
        score_max = in.readString();
        score_min = in.readString();
        remark = in.readString();
        bright_points = in.readString();
        insufficient_points = in.readString();
        score = in.readString();
        summary = in.readString();
        advice_flag = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getScore_range() {
        return score_range;
    }

    public void setScore_range(String score_range) {
        this.score_range = score_range;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBright_points() {
        return bright_points;
    }

    public String getScore_max() {
        return score_max;
    }

    public void setScore_max(String score_max) {
        this.score_max = score_max;
    }

    public String getScore_min() {
        return score_min;
    }

    public void setScore_min(String score_min) {
        this.score_min = score_min;
    }

    public void setBright_points(String bright_points) {
        this.bright_points = bright_points;
    }

    public String getInsufficient_points() {
        return insufficient_points;
    }

    public void setInsufficient_points(String insufficient_points) {
        this.insufficient_points = insufficient_points;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAdvice_flag() {
        return advice_flag;
    }

    public void setAdvice_flag(String advice_flag) {
        this.advice_flag = advice_flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The field order must stay identical to the Parcel constructor. Inserting a field in only
        // one place shifts every later string into the wrong field, and no error is raised because
        // all of them are strings.
        dest.writeString(id);
        dest.writeString(process);
        dest.writeString(standard);
        dest.writeString(score_range);
        dest.writeString(score_max);
        dest.writeString(score_min);
        dest.writeString(remark);
        dest.writeString(bright_points);
        dest.writeString(insufficient_points);
        dest.writeString(score);
        dest.writeString(summary);
        dest.writeString(advice_flag);
    }

    /**
     * Serializes the list with Gson's default settings, which leave out null fields. An unset
     * remark is therefore absent, while empty-string fields such as summary appear as "". Keys use
     * the declared field names, such as score_max, and a null list yields the text null. The JSON
     * is logged at debug level before it is returned.
     */
    public static String toJson(List<RLJudgeModel> models) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(models);
        LogUtil.d(json);
        return json;
    }

    @Override
    public String toString() {
        // Quotes each value, so a null field prints as 'null' and an empty one as ''.
        return "RLJudgeModel{" +
                "id='" + id + '\'' +
                ", process='" + process + '\'' +
                ", standard='" + standard + '\'' +
                ", score_range='" + score_range + '\'' +
                ", score_max='" + score_max + '\'' +
                ", score_min='" + score_min + '\'' +
                ", remark='" + remark + '\'' +
                ", bright_points='" + bright_points + '\'' +
                ", insufficient_points='" + insufficient_points + '\'' +
                ", score='" + score + '\'' +
                ", summary='" + summary + '\'' +
                ", advice_flag='" + advice_flag + '\'' +
                '}';
    }
}
