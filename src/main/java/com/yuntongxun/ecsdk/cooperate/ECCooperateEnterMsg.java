/*
 * Tells group members that users or devices entered cooperation mode, and holds their names in a
 * string array. The array is parceled after the base id and type. Because createStringArray reads
 * back what writeStringArray wrote, a null array comes back as null.
 */
package com.yuntongxun.ecsdk.cooperate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户或设备使用二维码进入协同模式时候发送此消息通知组员
 *
 */
public class ECCooperateEnterMsg extends ECCooperateMsg implements Parcelable{

	public static final Creator<ECCooperateEnterMsg> CREATOR = new Creator<ECCooperateEnterMsg>() {
		@Override
		public ECCooperateEnterMsg createFromParcel(Parcel source) {
			return new ECCooperateEnterMsg(source);
		}
		
		@Override
		public ECCooperateEnterMsg[] newArray(int size) {
			return new ECCooperateEnterMsg[size];
		}
	};
	/**
	 * 双屏协议用户/设备名称
	 */
	private String[] userNames;
	
	public ECCooperateEnterMsg(String coopId) {
		super(CooperType.ENTER,coopId);
	}
	
	public ECCooperateEnterMsg(String coopId,String[] users) {
		super(CooperType.ENTER,coopId);
		// The array reference itself is stored, so later changes by the caller show in this
		// message.
		this.userNames= users;
	}
	
	protected ECCooperateEnterMsg(Parcel source) {
		super(source);
		this.userNames= source.createStringArray();
	}
	
	public String[] getCooperUserNames() {
		// Returns the stored array itself, not a copy.
		return userNames;
	}
	
	
	public void setUserNames(String[] userNames) {
		this.userNames = userNames;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeStringArray(userNames);
	}

}
