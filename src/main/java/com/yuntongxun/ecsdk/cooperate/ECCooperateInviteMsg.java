package com.yuntongxun.ecsdk.cooperate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 邀请使用双屏服务，由主控提交邀请客服接入双屏
 *
 */
public class ECCooperateInviteMsg extends ECCooperateMsg implements Parcelable{

	public static final Creator<ECCooperateInviteMsg> CREATOR = new Creator<ECCooperateInviteMsg>() {

		@Override
		public ECCooperateInviteMsg createFromParcel(Parcel source) {
			return new ECCooperateInviteMsg(source);
		}

		@Override
		public ECCooperateInviteMsg[] newArray(int size) {
			return new ECCooperateInviteMsg[size];
		}
		
	};
	
	/**
	 * 双屏协议邀请者
	 */
	private String inviter;
	/**
	 * 双屏服务连接IP
	 */
	private String ip;
	/**
	 * 双屏服务连接端口号
	 */
	private int port;
  
	public ECCooperateInviteMsg(String coopId) {
		super(CooperType.INVITE,coopId);
	}
	
	/**
	 * Reads ip, then port, then inviter after the base fields. A Parcel has no field names, so this must
	 * match writeToParcel exactly.
	 */
	protected ECCooperateInviteMsg(Parcel in) {
		super(in);
		this.ip= in.readString();
		this.port= in.readInt();
		this.inviter= in.readString();
	}

	/**
	 * 获取双屏协议邀请者
	 * @return
	 */
	public String getInviter() {
		return inviter;
	}
	
	/**
	 * 获取双屏服务连接IP
	 * @return
	 */
	public String getIp() {
		return ip;
	}
	
	/**
	 * 获取双屏服务连接端口号
	 * @return
	 */
	public int getPort() {
		return port;
	}
	
	/**
	 * 获取双屏服务连接地址
	 * @return
	 */
	public String getServer() {
		return ip+":"+port;
	}
	
	/**
	 * 设置双屏协议邀请者
	 * @param inviter
	 */
	public void setInviter(String inviter) {
		this.inviter = inviter;
	}


	/**
	 * @param ip the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}


	/**
	 * @param port the port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The ip, port, inviter order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(ip);
		dest.writeInt(port);
		dest.writeString(inviter);
	}
}
