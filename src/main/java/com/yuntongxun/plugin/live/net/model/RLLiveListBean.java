/*
 * Holds the query values for a list request: a channel and playback id, paging, text and status
 * filters, a time window, organisation and department scope, and a sort. Each setter stores its
 * argument unchanged and each getter returns it, so callers fill only the fields a given list
 * needs. Unset ints read as 0 and unset strings as null.
 */
package com.yuntongxun.plugin.live.net.model;

/**
 * Query of the live, zone and comment lists: paging, filters and sort.
 */
public class RLLiveListBean {

    private String channelId;
    private String playBackId;
    /**
     * Neither pageSize nor page is bounded or checked for sign; a request built without them
     * carries 0 for both.
     */
    private int pageSize;
    /**
     * An int flag stored as given with no range check; it reads 0 until set.
     */
    private int is_ai;
    private int page;
    private String title;
    private String status;
    /**
     * Both ends of the time window are free-form strings: no format is checked, and an endTime
     * earlier than startTime is not rejected.
     */
    private String startTime;
    private String endTime;
    private String orgId;
    /**
     * Stored unchanged; the set of accepted values is not enforced in this class.
     */
    private String range;
    private String classifyName;
    private String departId;
    /**
     * The sort value is passed through as given; null when not set.
     */
    private String sort;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPlayBackId() {
        return playBackId;
    }

    public void setPlayBackId(String playBackId) {
        this.playBackId = playBackId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getIs_ai() {
        return is_ai;
    }

    public void setIs_ai(int is_ai) {
        this.is_ai = is_ai;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
