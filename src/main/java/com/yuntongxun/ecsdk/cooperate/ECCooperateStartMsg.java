/*
 * Starts a cooperation session: a START message carrying the list of URLs that group members
 * download. The URL array follows the base id and type in the parcel. It is written with
 * writeStringArray and read with createStringArray, so a null array comes back as null.
 */
package com.yuntongxun.ecsdk.cooperate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开始协同模式消息类型，协同服务通知组员下载URL列表进入协同会话
 *
 */
public class ECCooperateStartMsg extends ECCooperateMsg implements Parcelable{


    public static final Creator<ECCooperateStartMsg> CREATOR = new Creator<ECCooperateStartMsg>() {
        @Override
        public ECCooperateStartMsg createFromParcel(Parcel source) {
            return new ECCooperateStartMsg(source);
        }

        @Override
        public ECCooperateStartMsg[] newArray(int size) {
            return new ECCooperateStartMsg[size];
        }
    };
	/**
	 * 协同会话的URL列表
	 */
	private String [] downUrls;

	public ECCooperateStartMsg(String coopId) {
		super(CooperType.START,coopId);
	}

    protected ECCooperateStartMsg(Parcel in) {
    	super(in);
        // Must follow super(in), which consumes the id and type written first.
        this.downUrls= in.createStringArray();
    }
	
	public ECCooperateStartMsg(String coopId,String[] downUrls) {
		super(CooperType.START,coopId);
		this.downUrls= downUrls;
	}
	
	/**
	 * 获取协同会话的URL列表
	 * @return
	 */
	public String[] getDownUrls() {
		// Returns the stored array itself, not a copy.
		return downUrls;
	}

	/**
	 * 设置协同模式下载URL列表
	 * @param downUrls
	 */
	public void setDownUrls(String[] downUrls) {
		this.downUrls = downUrls;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeStringArray(downUrls);
	}
}
