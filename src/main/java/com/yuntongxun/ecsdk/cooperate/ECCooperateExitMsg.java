/*
 * Reports that one user or device left the cooperation session, and holds that single name. The
 * name is written after the base id and type, and the Parcel constructor reads them back in that
 * order.
 */
package com.yuntongxun.ecsdk.cooperate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 退出协同模式
 *
 */
public class ECCooperateExitMsg extends ECCooperateMsg implements Parcelable{

	public static final Creator<ECCooperateExitMsg> CREATOR = new Creator<ECCooperateExitMsg>() {

		@Override
		public ECCooperateExitMsg createFromParcel(Parcel source) {
			return new ECCooperateExitMsg(source);
		}

		@Override
		public ECCooperateExitMsg[] newArray(int size) {
			return new ECCooperateExitMsg[size];
		}

	};
	/**
	 * 双屏协议用户/设备名称
	 */
	private String userName;
	  
	public ECCooperateExitMsg(String coopId) {
		super(CooperType.EXIT,coopId);
	} 

	protected ECCooperateExitMsg(Parcel in) {
		super(in);
		// A null name written by writeToParcel is read back as null.
		this.userName = in.readString();
	}

	/**
	 * 获取双屏协议用户/设备名称
	 * @return
	 */
	public String getExitUser() {
		// Stays null until setExitUserName is called or a parcel supplies the name.
		return userName;
	}
	
	/**
	 * 设置退出协同的用户名称
	 * @param userName
	 */
	public void setExitUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(userName);
	}
}
