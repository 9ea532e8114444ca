/*
 * Holds one set of conference app settings as a Serializable bean. Each field is written only by
 * its setter and read back unchanged by its getter, with no checks, conversion or link between
 * fields. Flag fields such as allowCallPhone or isShowRecord are plain ints, so any value passes
 * through. No serialVersionUID is declared, so Java computes one from the class shape, and adding
 * or removing fields changes it for previously serialized instances.
 */
package com.yuntongxun.ecsdk;

import java.io.Serializable;
import java.util.List;

/**
 * 获取我和多媒体会议配置信息
 */
public class ECConferenceAppSettingInfo implements Serializable{

	//mediaVendor = 1 表示多媒体会议为普通会议;=2表示多媒体为三方会议，此时会议质量动画不显示
	private int mediaVendor; 
	/**
	 * Kept as an opaque string; nothing in this class parses it.
	 */
	private String appData;
	private String appId;
	/**
	 * Both timestamps are stored as text exactly as given; no format is checked on set.
	 */
	private String createTime;
	private int isShowConfRoom;
	//是否显示精彩活动版面, 1 显示，0 不显示
	private int isShowPlace;
	private int isShowRecord;
	/**
	 * Only the two member limits start at -1, while the other ints start at 0. An instance whose
	 * setter was never called therefore reports the unconfigured value. A value of 0 set
	 * explicitly is kept as 0 and does not read as unset.
	 */
	private int maxMember = -1;
	private int minMember = -1;
	//多终端会议是否开启多终端入会
	private int multiTerminal;
	//是否允许会议预定
	private int phoneSetting;
	//是否允许呼叫电话成员进入会议
	private int allowCallPhone;
	private int screenNum;
	/**
	 * The setter stores the caller's list reference and the getter returns that same reference, so
	 * later changes to the list on either side are visible here. Null is stored as null.
	 * Serializing this object only succeeds if the list held is itself serializable.
	 */
	private List<String> telNums;
	private String updateTime;

	/**
	 * 获取是否允许呼叫电话成员进入会议
	 *
	 * @return 1：允许，0：不允许
	 */
	public int getAllowCallPhone() {
		return allowCallPhone;
	}

	/**
	 * 会议app数据		
	 *
	 * @return jsonstring，相关信息查询会议信息
	 */
	public String getAppData() {
		return appData;
	}

	/**
	 * 会议有APPID				
	 *
	 * @return appId
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * 获取配置的创建时间
	 *
	 * @return 格式为YYYYMMDDhhmm
	 */
	public String getCreateTime() {
		return createTime;
	} 

	/**
	 * 	获取我和多媒体会议配置信息
	 *
	 * @return 1：开启固话创会
	 */
	public int getIsShowConfRoom() {
		return isShowConfRoom;
	}

	/**
	 * @return	是否显示精彩活动版面；1，显示，0，不显示
	 */
	public int getIsShowPlace() {
		return isShowPlace;
	}

	/**
	 * 是否开启会议录制配置
	 *
	 * @return 是否开启会议录制配置：1，开启；0，不开启
	 */
	public int getIsShowRecord() {
		return isShowRecord;
	}

	/**
	 * 建议会议最大人数，为-1表示不配置此类信息
	 *
	 * @return 建议会议最大人数
	 */
	public int getMaxMember() {
		return maxMember;
	}

	/**
	 * 获取会议服务商家标识
	 *
	 * @return 多媒体会议为普通会议 1，多媒体为三方会议 2
	 */
	public int getMediaVendor() {
		// Returns whatever int was last set; values other than 1 or 2 are not rejected, and the
		// default is 0 if never set.
		return mediaVendor;
	}

	/**
	 * 获取民的最小人数
	 *
	 * @return 建议会议最小人数, 为-1表示不配置此类信息
	 */
	public int getMinMember() {
		return minMember;
	}

	/**
	 * 是否支持多终端入会
	 *
	 * @return 0==1多终端入会
	 */
	public int getMultiTerminal() {
		return multiTerminal;
	}

	/**
	 * 获取是否支持会议预定
	 *
	 * @return 1，支持预约
	 */
	public int getPhoneSetting() {
		return phoneSetting;
	}

	/**
	 * 获取会议布局数
	 *
	 * @return 可用分屏
	 */
	public int getScreenNum() {
		return screenNum;
	}

	/**
	 * 获取固话成员号码
	 *
	 * @return  固话成员号码列表
	 */
	public List<String> getTelNums() {
		return telNums;
	}

	/**
	 * 获取最后更新时间
	 *
	 * @return 格式为YYYYMMDDhhmm
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/** 是否允许呼叫电话成员进入会议 */
	public void setAllowCallPhone(int allowCallPhone) {
		this.allowCallPhone = allowCallPhone;
	}

	/** 会议app数据	*/
	public void setAppData(String appData) {
		this.appData = appData;
	}

	/** 会议有APPID	*/
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/** 配置的创建时间，格式为YYYYMMDDhhmm */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/** 是否开启固话创会；1，开启；0，不开启 */
	public void setIsShowConfRoom(int isShowConfRoom) {
		this.isShowConfRoom = isShowConfRoom;
	}

	/** 是否显示精彩活动版面；1，显示，0，不显示 */
	public void setIsShowPlace(int isShowPlace) {
		this.isShowPlace = isShowPlace;
	}

	/** 会议录制开启；1，开启；0，不开启	*/
	public void setIsShowRecord(int isShowRecord) {
		this.isShowRecord = isShowRecord;
	}

	/** 建议会议最大人数，为-1表示不配置此类信息 */
	public void setMaxMember(int maxMember) {
		this.maxMember = maxMember;
	}

	/** 会议服务商家标识；1，普通；2三方会议 */
	public void setMediaVendor(int mediaVendor) {
		this.mediaVendor = mediaVendor;
	}

	/** 建议会议最小人数，为-1表示不配置此类信息 */
	public void setMinMember(int minMember) {
		this.minMember = minMember;
	}

	/** 是否支持多终端入会：0；1支持多终端入会	*/
	public void setMultiTerminal(int multiTerminal) {
		this.multiTerminal = multiTerminal;
	}

	/** 是否支持会议预定 */
	public void setPhoneSetting(int phoneSetting) {
		this.phoneSetting = phoneSetting;
	}

	/** 会议布局数 */
	public void setScreenNum(int screenNum) {
		this.screenNum = screenNum;
	}

	/** 固话成员号码列表 */
	public void setTelNums(List<String> telNums) {
		this.telNums = telNums;
	}

	/** 最后更新时间，格式为YYYYMMDDhhmm */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
