/*
 * Describes one comment: author name and photo, text, three integer sub-scores with a float
 * overall score, its own id, a parent comment id and an add time. Instances move between
 * components as Parcels. The Parcel constructor and writeToParcel share one field order, which
 * differs from the declaration order, and CREATOR links the two.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论详情
 */

public class RLComment implements Parcelable, IChannel {
    public static final Creator<RLComment> CREATOR = new Creator<RLComment>() {
        @Override
        public RLComment createFromParcel(Parcel in) {
            return new RLComment(in);
        }

        @Override
        public RLComment[] newArray(int size) {
            return new RLComment[size];
        }
    };
    /**
     * 用户名
     */
    private String name;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 平实性积分
     */
    private int plainScore;
    /**
     * 学习性积分
     */
    private int learnScore;
    /**
     * 互动性积分
     */
    private int interactScore;
    /**
     * 平时分总分
     */
    private float avgScore;
    /**
     * 父评论ID
     */
    private String parentId;
    /**
     * 评论ID
     */
    private String id;
    /**
     * 添加时间
     */
    private String addtime;
    /***
     * 头像
     * */
    private String photo_url;

    public RLComment() {
    }

    /**
     * Reads id, name, content, the three int scores, parentId, photo_url, avgScore and then
     * addtime. This must mirror writeToParcel exactly; the field declaration order does not apply.
     */
    protected RLComment(Parcel in) {
        id = in.readString();
        name = in.readString();
        content = in.readString();
        plainScore = in.readInt();
        learnScore = in.readInt();
        interactScore = in.readInt();
        parentId = in.readString();
        photo_url = in.readString();
        avgScore = in.readFloat();
        addtime = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The int field is boxed on return, so this getter never yields null.
     */
    public Integer getPlainScore() {
        return plainScore;
    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException. The same holds for the learn and interact score setters.
     */
    public void setPlainScore(Integer plainScore) {
        this.plainScore = plainScore;
    }

    public Integer getLearnScore() {
        return learnScore;
    }

    public void setLearnScore(Integer learnScore) {
        this.learnScore = learnScore;
    }

    public Integer getInteractScore() {
        return interactScore;
    }

    public void setInteractScore(Integer interactScore) {
        this.interactScore = interactScore;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    /**
     * Unlike the three sub-scores, this is a primitive float in both getter and setter.
     */
    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeInt(plainScore);
        dest.writeInt(learnScore);
        dest.writeInt(interactScore);
        dest.writeString(parentId);
        dest.writeString(photo_url);
        // avgScore is written as a float between photo_url and addtime, which matches the
        // readFloat position in the Parcel constructor.
        dest.writeFloat(avgScore);
        dest.writeString(addtime);
    }
}
