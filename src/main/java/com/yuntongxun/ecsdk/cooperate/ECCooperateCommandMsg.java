/*
 * Holds an application command string in a cooperation message of type COMMAND. The string is
 * parceled after the base session id and type, so the Parcel constructor and writeToParcel must
 * keep the same order.
 */
package com.yuntongxun.ecsdk.cooperate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用控制消息体
 *
 */
public class ECCooperateCommandMsg extends ECCooperateMsg implements Parcelable{

	public static final Creator<ECCooperateCommandMsg> CREATOR = new Creator<ECCooperateCommandMsg>() {
		@Override
		public ECCooperateCommandMsg createFromParcel(Parcel source) {
			return new ECCooperateCommandMsg(source);
		}

		@Override
		public ECCooperateCommandMsg[] newArray(int size) {
			return new ECCooperateCommandMsg[size];
		}

	};
	/**
	 * 双屏协议应用内指令信息
	 *
	 */
	private String command;
	  
	public ECCooperateCommandMsg(String coopId) {
		super(CooperType.COMMAND,coopId);
	} 

	protected ECCooperateCommandMsg(Parcel source) {
		super(source);
		// This read must come after super(source), which consumes the id and type first. Reading
		// in any other order would shift every field.
		command= source.readString();
	}

	/**
	 * 获取双屏协议应用内指令
	 * @return
	 */
	public String getCommand() {
		return command;
	}
	
	/**
	 * 设置双屏协议应用内指令
	 * @param command
	 */
	public void setCommand(String command) {
		// A null command is allowed here; writeString and readString carry it back as null.
		this.command = command;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(command);
	}

}
