/*
 * Represents one bullet-screen message in an on-demand video room. It is filled from a JSON object
 * by setJsonObject, carried between Android components as a Parcelable, and turned into an SDK
 * ECMessage by toMessage. The parcel layout writes all eight fields in declaration order, and the
 * Parcel constructor reads them back in that same order.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;

/**
 * 点播间弹幕消息
 */
public class VodMessage implements Parcelable {
    private String msg_id;
    private String video_id;
    private String uid;
    private String content;
    private String addtime;
    /**
     * Integer message type, which stays 0 when the object is filled from JSON that has no msg_type
     * key.
     */
    private int msg_type;
    private String userName;
    private String userPhoto;

    public VodMessage() {
    }

    /**
     * Reads fields in exactly writeToParcel's order: seven strings plus msg_type as the sixth
     * item. Changing one side without the other misaligns every later field.
     */
    protected VodMessage(Parcel in) {
        msg_id = in.readString();
        video_id = in.readString();
        uid = in.readString();
        content = in.readString();
        addtime = in.readString();
        msg_type = in.readInt();
        userName = in.readString();
        userPhoto = in.readString();
    }

    public static final Creator<VodMessage> CREATOR = new Creator<VodMessage>() {
        @Override
        public VodMessage createFromParcel(Parcel in) {
            return new VodMessage(in);
        }

        @Override
        public VodMessage[] newArray(int size) {
            return new VodMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg_id);
        dest.writeString(video_id);
        dest.writeString(uid);
        dest.writeString(content);
        dest.writeString(addtime);
        dest.writeInt(msg_type);
        dest.writeString(userName);
        dest.writeString(userPhoto);
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * 使用jsonObject进行赋值
     */
    public void setJsonObject(JSONObject jsonObject) {
        // Applies a partial update. A null object changes nothing, and only keys present in the
        // object overwrite fields. Calling it twice therefore merges the two objects, with later
        // values winning. String fields use getString, so {"uid":12} stores "12", while msg_type
        // uses getIntValue, which turns "5" into 5.
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("msg_id")) {
            setMsg_id(jsonObject.getString("msg_id"));
        }
        if (jsonObject.containsKey("video_id")) {
            setVideo_id(jsonObject.getString("video_id"));
        }
        if (jsonObject.containsKey("uid")) {
            setUid(jsonObject.getString("uid"));
        }
        if (jsonObject.containsKey("content")) {
            setContent(jsonObject.getString("content"));
        }
        if (jsonObject.containsKey("addtime")) {
            setAddtime(jsonObject.getString("addtime"));
        }
        if (jsonObject.containsKey("msg_type")) {
            setMsg_type(jsonObject.getIntValue("msg_type"));
        }
        if (jsonObject.containsKey("userName")) {
            setUserName(jsonObject.getString("userName"));
        }
        if (jsonObject.containsKey("userPhoto")) {
            setUserPhoto(jsonObject.getString("userPhoto"));
        }
    }
    /**
     * 转换成ECMessage消息对象
     */
    public ECMessage toMessage() {
        // Builds a text message that carries only uid as sender, userName as nick name, msg_id,
        // addtime and content. video_id, msg_type and userPhoto are not copied.
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setFrom(this.uid);
        message.setNickName(this.userName);
        message.setMsgId(this.msg_id);
        // addtime is stored as a string and is converted here through BackwardSupportUtil.getLong,
        // with 0L passed as the fallback.
        message.setMsgTime(BackwardSupportUtil.getLong(this.addtime, 0L));
        message.setBody(new ECTextMessageBody(this.content));
        return message;
    }
}
