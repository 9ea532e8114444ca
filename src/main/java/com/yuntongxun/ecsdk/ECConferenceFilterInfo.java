package com.yuntongxun.ecsdk;

/**
 * 创会列表过滤条件
 */
public class ECConferenceFilterInfo {

	/* * 返回会议个数，为-1表示不返回个数 */
	private int number = -1;
	/* * page 页码，从1开始 */
	private int size = -1;
	/*
	 * 精简会议信息，为1表示只返回字段名confRoomId，subject，confType
	 * isBoardcastOn，ownerId，mediaType，memberId，memberName，instChatId，
	 * 为0不进行重复返回。
	 */
	private int returnDuplicate;
	/* 会议id，此值不为空时，其他参数忽略 */
	private String confRoomId = "";

	/*
	 * 关键字，根据关键字匹配会议主题，成员名，支持模糊搜索，xxx*，*aaa，*abc*等
	 */
	private String keyWords;
	/*
	 * 1，返回4块媒体会议，对应的mediaType为0或2，sdk用普通会议处理。
	 */
	private int mediaType = -1;
	/*
	 * 是否包含被邀请的预约会议，0不返回被邀请的预约会议（默认）；1返回
	 */
	private int reserveEnable = -1;
	/*
	 * 会议状态过滤条件，-1表示不设置
	 */
	private int stateInProcess = -1;


	/**
	 * 获取会议ID，此值不为空时，其他参数忽略		
	 *
	 * @return	会议ID，返回会议ID由字母和数字组成
	 */
	public String getConfRoomId() {
		// Starts as an empty string rather than null. Per the notes, only a non-empty id makes the
		// other parameters ignored.
		return confRoomId;
	}

	/**
	 * 获取匹配关键字
	 *
	 * @return 匹配关键字，可以根据关键字匹配会议主题，会议成员名，支持模糊搜索，参数例如：xxx*，*aaa，*abc*等
	 */
	public String getKeyWords() {
		return keyWords;
	}

	/**
	 * 获取返回4块会议过滤		
	 *
	 * @return 多媒体类型
	 */
	public int getMediaType() {
		return mediaType;
	}

	/**
	 * 获取会议个数		
	 *
	 * @return 请求查询的会议数量，最大为默认查询的参数
	 */
	public int getNumber() {
		// Stays -1 until setNumber is called, meaning no count is requested.
		return number;
	}

	/**
	 * 是否包含被邀请的预约会议	
	 *
	 * @return 0：不返回被邀请的预约会议；1：返回
	 */
	public int getReserveEnable() {
		return reserveEnable;
	}

	/**
	 * 判断会议是否返回精简信息		
	 *
	 * @return 是否精简信息。 0：不返回精简，就是全部信息返回；1：返回精简信息，只返回内容里面的confRoomId、subject、confType、isBoardcastOn、 ownerId、mediaType和成员信息只返回memberId和memberName字段
	 */
	public int getReturnDuplicate() {
		return returnDuplicate;
	}

	/**
	 * Gets size.
	 *
	 * @return the size
	 */
	public int getSize() {
		// Despite the name, the setter's note treats this as the page number, counted from 1. -1
		// means not set.
		return size;
	}

	/**
	 * 获取会议状态过滤条件		
	 *
	 * @return 会议状态过滤条件
	 */
	public int getStateInProcess() {
		return stateInProcess;
	}

	/**
	 * 设置会议ID，此值不为空时，其他参数忽略 。返回会议ID由字母和数字组成
	 */
	public void setConfRoomId(String confRoomId) {
		// Stored as given, so passing null replaces the empty-string default.
		this.confRoomId = confRoomId;
	}

	/**
	 * 匹配关键字，可以根据关键字匹配会议主题，会议成员名，支持模糊搜索，参数例如：xxx*，*aaa，*abc*等；
	 *
	 * @param keyWords 关键字
	 */
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	/**
	 * 是否需要返回4块会议，对应的mediaType为0或2，SDK用普通会议处理；0：不返回4块会议（默认）；1：返回4块会议
	 *
	 * @param mediaType 是否需要返回4块会议，对应的mediaType为0或2，SDK用普通会议处理；
	 *                  0：不返回4块会议（默认）；1：返回4块会议
	 */
	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * 请求查询的会议数量，最大为默认查询的参数
	 *
	 * @param number 请求查询的会议数量，最大为默认查询的参数
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * 是否包含被邀请的预约会议；0：不返回被邀请的预约会议（默认）；1：返回	
	 *
	 * @param reserveEnable 是否包含被邀请的预约会议。 0：不返回被邀请的预约会议（默认）；1：返回
	 */
	public void setReserveEnable(int reserveEnable) {
		this.reserveEnable = reserveEnable;
	}

	/**
	 * 是否返回精简信息，0：不返回精简，就是全部信息返回；1：返回精简信息，只返回内容里面的confRoomId、subject、desc、confType、isBoardcastOn、ownerId、mediaType和成员信息只返回memberId和memberName字段
	 *
	 * @param returnDuplicate 是否需要返回精简信息。 0：不返回精简，就是全部信息返回；1：
	 *                        返回精简信息，只返回内容里面的confRoomId、subject、desc、
	 *                        confType、isBoardcastOn、ownerId、mediaType
	 *                        和成员信息只返回memberId和memberName字段
	 */
	public void setReturnDuplicate(int returnDuplicate) {
		// Starts at 0, so full conference info is requested unless this is set to 1.
		this.returnDuplicate = returnDuplicate;

	}

	/**
	 * 设置请求会议列表的页码，默认从1开始
	 *
	 * @param size 页码，默认从1开始
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * 设置会议状态过滤条件
	 *
	 * @param stateInProcess 会议状态过滤条件 stateInProcess， 1：排除status为3的会议；2：
	 *                       只返回status为2的会议，即正在召开的会议；3：只返回status==0或status==3
	 *                       的会议，即不返回正在召开的会议； 0：不过滤，返回所有状态的会议
	 */
	public void setStateInProcess(int stateInProcess) {

		// Stored without a range check. The documented values are 0 to 3, and -1, the initial
		// value, means no state filter is set.
		this.stateInProcess = stateInProcess;
	}

}
