/*
 * Plain mutable holder for one conference summary: record id, conference id, summary text, start
 * and end timestamps as strings, and the owning account's id type and member id. Getters return
 * what the setters stored with no parsing or checks, so timestamps stay strings and any conversion
 * falls to the caller.
 */
package com.yuntongxun.ecsdk;

/**
 * ECConference 会议摘要信息
 *
 */
public class ECConfSummary {

    /**
     * 会议摘要记录ID
     */
    private String confSummaryId;

    /**
     * 会议号码
     */
    private String confId;
    /**
     * 摘要xml文本串
     */
    private String summaryText;
    /**
     * 产生会议摘要的会议开始时间,GMT时间戳（精确到毫秒）
     */
    private String startTimestamp;
    /**
     * 产生会议摘要的会议结束时间,GMT时间戳（精确到毫秒）
     */
    private String endTimestamp;
    /**
     * 摘要归属account类型
     */
    private int idType;
    /**
     * 摘要归属账号
     */
    private String memberId;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public int getIdType() {
        return idType;
    }

    /**
     * idType is stored as given, with no check against a set of account types, and reads as 0
     * until it is set.
     */
    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getConfSummaryId() {
        return confSummaryId;
    }

    public void setConfSummaryId(String confSummaryId) {
        this.confSummaryId = confSummaryId;
    }
}
