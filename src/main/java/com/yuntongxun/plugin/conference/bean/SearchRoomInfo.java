/*
 * Holds the filters for a meeting-room search; the block comment below gives each parameter's
 * meaning. Its filter fields are boxed Integers so they can stay unset, but the int getters unbox
 * them. Calling getConfRoomType, getAllowCallOut or getMinMember before that field has been given
 * a value therefore throws a NullPointerException. The two-argument constructor sets only
 * ConfRoomType and the id list, and ConfContentType is set only through its own setter.
 */
package com.yuntongxun.plugin.conference.bean;

import java.util.List;

public class SearchRoomInfo {
	/*
	各参数说明：
	confRoomIds : 会议室的rest id集合，空表示查询所有
	ConfRoomType : 查询的房间类型
	AllowCallOut : 是否只查询允许callout的会议室  -1未设置   0不允许  1允许
	StartTime : 需要查询的会议室的空闲开始时间
	EndTime : 查询的会议室的空闲结束时间
	MinMember : 查询的会议室的最小容纳人数
	*/
	private List<String> confRoomIds;
	private Integer ConfRoomType;
	/**
	 * Uses -1, 0 or 1 as described in the block comment above; leaving it null is not the same as
	 * -1.
	 */
	private Integer AllowCallOut;
	private String StartTime;
	private String EndTime;
	private Integer MinMember;
	/**
	 * Not listed in the block comment and not set by either constructor; its getter returns the
	 * Integer, so it can be read safely while null.
	 */
	private Integer ConfContentType;

	public SearchRoomInfo(){}

	/**
	 * Sets every filter except ConfContentType.
	 */
	public SearchRoomInfo( Integer ConfRoomType, Integer AllowCallOut, String StartTime, String EndTime, Integer MinMember, List<String> confRoomIds){
		this.ConfRoomType = ConfRoomType;
		this.AllowCallOut = AllowCallOut;
		this.StartTime = StartTime;
		this.EndTime = EndTime;
		this.MinMember = MinMember;
		this.confRoomIds = confRoomIds;
	}

	/**
	 * Leaves AllowCallOut, StartTime, EndTime and MinMember null, so getAllowCallOut and
	 * getMinMember throw until they are set.
	 */
	public SearchRoomInfo( Integer ConfRoomType, List<String> confRoomIds){
		this.ConfRoomType = ConfRoomType;
		this.confRoomIds = confRoomIds;
	}

	/**
	 * Unboxes ConfRoomType and throws a NullPointerException when it is null, as it is after the
	 * no-arg constructor.
	 */
	public int getConfRoomType() {
		return ConfRoomType;
	}

	public void setConfRoomType( int ConfRoomType) {
		this.ConfRoomType = ConfRoomType;
	}

	public int getAllowCallOut() {
		return AllowCallOut;
	}

	public void setAllowCallOut( int AllowCallOut) {
		this.AllowCallOut = AllowCallOut;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime( String StartTime) {
		this.StartTime = StartTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime( String EndTime) {
		this.EndTime = EndTime;
	}

	/**
	 * Same unboxing rule: MinMember must have been set first.
	 */
	public int getMinMember() {
		return MinMember;
	}

	public void setMinMember( int MinMember) {
		this.MinMember = MinMember;
	}

	public List<String> getConfRoomIds() {
		return confRoomIds;
	}

	public void setConfRoomIds( List<String> confRoomIds) {
		this.confRoomIds = confRoomIds;
	}

	public Integer getConfContentType() {
		return ConfContentType;
	}

	public void setConfContentType(Integer confContentType) {
		ConfContentType = confContentType;
	}
}
