/*
 * Holds one command message (an event code, the sender and nickname, two optional account strings,
 * two queue types and an opaque data string) and parcels it so it can pass between Android
 * components. The getters and setters do no checking, and getSender/setSender work on the
 * msgSender field. queueType and serviceUpgradeQueueType are public and also have accessors, so
 * either route changes the same value.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ECMcmCmdMessage implements Parcelable {

    /**
     * Stays 0 unless set through the int constructor or setEvent.
     */
    private int event;
    private String msgSender;
    /**
     * 消息队列id
     */
    public int queueType;
    /**
     * 用户昵称
     */
    private String nickName;

    /**
     * 用户终端操作系统账号 ，不一定需要设置,若填写，可避免用户不存在需反注册用户的情况
     */
    private String osUnityAccount;

    /**
     * 由uc编码生成的用户账号，不一定需要设置，若填写，可避免用户不存在需反注册用户的情况
     */
    private String userAccount;

    /**
     * 升级服务使用
     * 用于创建或请求队列标示
     */
    public int serviceUpgradeQueueType;

    /**
     *  自定义消息内容，SDK不负责解析内容。
     */
    private String data;

    /**
     * Reads eight values in the order writeToParcel writes them: event, msgSender, nickName, data,
     * queueType, osUnityAccount, userAccount, serviceUpgradeQueueType. Both methods must change together, or later fields
     * are read from the wrong slot.
     */
    protected ECMcmCmdMessage(Parcel in) {
        event = in.readInt();
        msgSender = in.readString();
        nickName = in.readString();
        data = in.readString();
        queueType = in.readInt();
        osUnityAccount = in.readString();
        userAccount = in.readString();
        serviceUpgradeQueueType = in.readInt();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only sizes the array
     * that the framework then fills.
     */
    public static final Creator<ECMcmCmdMessage> CREATOR = new Creator<ECMcmCmdMessage>() {
        @Override
        public ECMcmCmdMessage createFromParcel(Parcel in) {
            return new ECMcmCmdMessage(in);
        }

        @Override
        public ECMcmCmdMessage[] newArray(int size) {
            return new ECMcmCmdMessage[size];
        }
    };

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getOsUnityAccount() {
        return osUnityAccount;
    }

    public void setOsUnityAccount(String osUnityAccount) {
        this.osUnityAccount = osUnityAccount;
    }

    public int getServiceUpgradeQueueType() {
        return serviceUpgradeQueueType;
    }

    public void setServiceUpgradeQueueType(int serviceUpgradeQueueType) {
        this.serviceUpgradeQueueType = serviceUpgradeQueueType;
    }

    public int getQueueType() {
        return queueType;
    }

    public void setQueueType(int queueType) {
        this.queueType = queueType;
    }


    /**
     * Leaves every string null and every int 0.
     */
    public ECMcmCmdMessage() {

    }

    /**
     * Sets only the event; every other field keeps its default until its setter runs.
     */
    public ECMcmCmdMessage(int event) {
        this.event = event;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getSender() {
        return this.msgSender;
    }

    public void setSender(String sender) {
        this.msgSender = sender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eight fields in the order the Parcel constructor reads them; a null string is
        // written as null and reads back as null.
        dest.writeInt(event);
        dest.writeString(msgSender);
        dest.writeString(nickName);
        dest.writeString(data);
        dest.writeInt(queueType);
        dest.writeString(osUnityAccount);
        dest.writeString(userAccount);
        dest.writeInt(serviceUpgradeQueueType);
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return this.data;
    }
}
