/*
 * Carries the filters for a conference search or list query as a mutable bean: callers set the
 * fields they need and the getters return them unchanged. No field is validated or tied to
 * another. Unset object fields stay null and idType stays 0, which matches neither the 1 nor the 2
 * case its comment describes.
 */
package com.yuntongxun.ecsdk;

/**
 * 会议搜索，会议列表查询
 */
public class ECConferenceCondition {

	// 会议搜索类型
	private ECConferenceEnums.ECSearchType searchType;
	/**
	 * Begin and end are independent strings; nothing checks that begin precedes end or that either
	 * is set.
	 */
	private String       createTimeBegin;
	private String       createTimeEnd;
	// idType为1时，表示会议id，idType为2时，表示成员id（手机号等）
	private int          idType;
	// 会议类型
	private ECConferenceEnums.ECConferenceType confType;
	private String      keyWords;
	// appData 会议相关信息参见ECConferenceInfo类
	private String appData;
	/**
	 * Stored apart from idType: setting idType to 2 neither fills nor requires memberId.
	 */
	private String memberId;

	/**
	 * @return 会议相关信息
	 */
	public String getAppData() {
		return appData;
	}

	public ECConferenceEnums.ECConferenceType getConfType() {
		return confType;
	}

	public String getCreateTimeBegin() {
		return createTimeBegin;
	}

	public String getCreateTimeEnd() {
		return createTimeEnd;
	}

	public int getIdType() {
		return idType;
	}

	public String getKeyWords() {
		return keyWords;
	}

	public String getMemberId() {
		return memberId;
	}

	public ECConferenceEnums.ECSearchType getSearchType() {
		return searchType;
	}

	/**
	 *
	 * @param appData 会议相关信息参见ECConferenceInfo类
	 */
	public void setAppData(String appData) {
		this.appData = appData;
	}

	/**
	 *
	 * @param confType 会议类型
	 */
	public void setConfType(ECConferenceEnums.ECConferenceType confType) {
		this.confType = confType;
	}

	public void setCreateTimeBegin(String createTimeBegin) {
		this.createTimeBegin = createTimeBegin;
	}

	public void setCreateTimeEnd(String createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}

	/**
	 *
	 * @param idType idType为1时，表示会议id，idType为2时，表示成员id（手机号等）
	 */
	public void setIdType(int idType) {
		this.idType = idType;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 *
	 * @param searchType 会议搜索类型
	 */
	public void setSearchType(ECConferenceEnums.ECSearchType searchType) {
		this.searchType = searchType;
	}

}
