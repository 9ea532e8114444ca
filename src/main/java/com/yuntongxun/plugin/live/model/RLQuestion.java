/*
 * Questionnaire item in a live room, built from server JSON by setJsonObject and passed between
 * components as a Parcelable on top of IWarmUp. Its identity is questionnaire_id: the String
 * constructor hands that id to the base class as well, getIdKey returns it, and equals and
 * hashCode compare it alone. The written and in-use states arrive as loose values and are read
 * back as booleans by isWrite and isUse. Parcelling writes the base class first and then the
 * fields in a fixed order, which the Parcel constructor reads back.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ParcelUtils;

import java.util.Objects;

public class RLQuestion extends IWarmUp {

    /**
     * questionnaire_id ：问卷id
     * uid : 用户id
     * title : 二次问卷标题
     * introduce : 二次问卷介绍
     * addtime : 时间
     */

    private String questionnaire_id;
    private String uid;
    private String title;
    private String introduce;
    private String image;
    private String addtime;
    private String send_time;
    private String channelId;
    /**
     * Stored as the int from "is_write"; any non-zero value means written.
     */
    private int isWrite = 0;
    /**
     * Raw string; isUse treats null, nil and "0" as not in use.
     */
    private String is_use;
    /**
     * Switched on only by showAlert().
     */
    private boolean showAlert = false;

    public RLQuestion() {

    }

    public String getQuestionnaire_id() {
        return questionnaire_id;
    }

    public void setQuestionnaire_id(String questionnaire_id) {
        this.questionnaire_id = questionnaire_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    /**
     * super(in) has to come first, because writeToParcel writes the base part before these fields.
     */
    protected RLQuestion(Parcel in) {
        super(in);
        this.questionnaire_id = ParcelUtils.readFromParcel(in);
        this.uid = ParcelUtils.readFromParcel(in);
        this.title = ParcelUtils.readFromParcel(in);
        this.introduce = ParcelUtils.readFromParcel(in);
        this.image = ParcelUtils.readFromParcel(in);
        this.addtime = ParcelUtils.readFromParcel(in);
        this.send_time = ParcelUtils.readFromParcel(in);
        // A missing integer reads back as null and becomes 0, meaning not written.
        Integer integer = ParcelUtils.readIntFromParcel(in);
        this.isWrite = integer != null ? integer : 0;
        this.is_use = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<RLQuestion> CREATOR = new Creator<RLQuestion>() {
        @Override
        public RLQuestion createFromParcel(Parcel in) {
            return new RLQuestion(in);
        }

        @Override
        public RLQuestion[] newArray(int size) {
            return new RLQuestion[size];
        }
    };

    @Override
    public String getTitle() {
        // Falls back from title to the questionnaire id and then to ""; for example, a null title
        // with id "12" gives "12".
        return TextUtils.isEmpty(title) ? TextUtils.isEmpty(questionnaire_id) ? "" : questionnaire_id : title;
    }

    @Override
    public String getTime() {
        return addtime;
    }

    public RLQuestion(String ID) {
        // The same id goes to the base class and becomes questionnaire_id.
        super(ID);
        this.questionnaire_id = ID;
    }

    @Override
    public String getIdKey() {
        return questionnaire_id;
    }

    public boolean isWrite() {
        return isWrite != 0;
    }

    public void setIsWrite(int isWrite) {
        this.isWrite = isWrite;
    }

    public boolean isUse() {
        // A value such as "1" counts as in use; null, nil and "0" do not.
        return !BackwardSupportUtil.isNullOrNil(is_use) && !"0".equals(is_use);
    }

    public void setIsUse(String is_use) {
        this.is_use = is_use;
    }

    public void showAlert() {
        this.showAlert = true;
    }

    public void setJsonObject(JSONObject object) {
        if(object == null) {
            return;
        }
        if(object.containsKey("questionnaire_id")) {
            setQuestionnaire_id(object.getString("questionnaire_id"));
        }
        // live_questionnaire_id is read after questionnaire_id, so it wins when both keys are
        // present.
        if(object.containsKey("live_questionnaire_id")) {
            setQuestionnaire_id(object.getString("live_questionnaire_id"));
        }
        // live_id is stored as the channel id.
        if(object.containsKey("live_id")) {
            setChannelId(object.getString("live_id"));
        }
        if(object.containsKey("uid")) {
            setUid(object.getString("uid"));
        }
        if(object.containsKey("title")) {
            setTitle(object.getString("title"));
        }
        if(object.containsKey("introduce")) {
            setIntroduce(object.getString("introduce"));
        }
        if(object.containsKey("image")) {
            setImage(object.getString("image"));
        }
        if(object.containsKey("addtime")) {
            setAddtime(object.getString("addtime"));
        }
        if(object.containsKey("send_time")) {
            setSend_time(object.getString("send_time"));
        }
        if(object.containsKey("is_write")) {
            // getIntValue converts the key's value to an int.
            setIsWrite(object.getIntValue("is_write"));
        }
        if(object.containsKey("is_use")) {
            setIsUse(object.getString("is_use"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, this.questionnaire_id);
        ParcelUtils.writeToParcel(dest, this.uid);
        ParcelUtils.writeToParcel(dest, this.title);
        ParcelUtils.writeToParcel(dest, this.introduce);
        ParcelUtils.writeToParcel(dest, this.image);
        ParcelUtils.writeToParcel(dest, this.addtime);
        ParcelUtils.writeToParcel(dest, this.send_time);
        // isWrite is boxed to the same nullable integer form that readIntFromParcel reads back.
        ParcelUtils.writeToParcel(dest, Integer.valueOf(this.isWrite));
        ParcelUtils.writeToParcel(dest, this.is_use);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RLQuestion that = (RLQuestion) o;
        // Only questionnaire_id is compared, matching hashCode, so copies with different titles or
        // states are equal.
        return questionnaire_id.equals(that.questionnaire_id);
    }

    @Override
    public int hashCode() {

        return Objects.hash(questionnaire_id);
    }

    @Override
    public String toString() {
        return "RLQuestion{" +
                "questionnaire_id='" + questionnaire_id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
