/*
 * Mutable holder for conference recording and stream parameters: recording type, output path and
 * file names, layout and resolution indexes, an RTMP push URL, the participant list as a Gson
 * JsonArray, and a status code. Each field has a matching getter and setter with no checks.
 * toString builds a one-line summary of most of the fields.
 */
package com.yuntongxun.plugin.conference.bean;

import com.google.gson.JsonArray;

public class ConfCommonBean {
    private String confId;
    private String recordType;
    private String outputPath;
    private String outputFilename;
    private String model;
    /**
     * resolutionIdx and layoutIdx are Strings, not numbers, so they are carried as given without
     * parsing.
     */
    private String resolutionIdx;
    private String layoutIdx;
    private String rtmpPushUrl;
    private String sessionId;
    /**
     * historyConf and status are boxed Integers, so they read as null until set. Unboxing a null
     * result from their getters into an int throws NullPointerException.
     */
    private Integer historyConf;
    private String filename;
    private String prefix;
    private String statusStr;
    /**
     * Kept as the same JsonArray instance passed to setMembers, so adding elements through
     * getMembers() changes this bean.
     */
    private JsonArray members ; //参会成员
    private Integer status; //0 停止录制  1 开始录制

    /**
     * Prints twelve fields and leaves out resolutionIdx, status and statusStr. members appears as
     * the JsonArray's JSON text inside quotes, and historyConf appears without quotes, for example
     * historyConf=1 or historyConf=null.
     */
    @Override
    public String toString() {
        return "ConfCommonBean{" +
                "confId='" + confId + '\'' +
                ", recordType='" + recordType + '\'' +
                ", outputPath='" + outputPath + '\'' +
                ", outputFilename='" + outputFilename + '\'' +
                ", model='" + model + '\'' +
                ", members='" + members + '\'' +
                ", layoutIdx='" + layoutIdx + '\'' +
                ", rtmpPushUrl='" + rtmpPushUrl + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", historyConf=" + historyConf +
                ", filename='" + filename + '\'' +
                ", prefix='" + prefix + '\'' +
                '}';
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getOutputFilename() {
        return outputFilename;
    }

    public void setOutputFilename(String outputFilename) {
        this.outputFilename = outputFilename;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public JsonArray getMembers() {
        return members;
    }

    public void setMembers(JsonArray members) {
        this.members = members;
    }

    public String getLayoutIdx() {
        return layoutIdx;
    }

    public void setLayoutIdx(String layoutIdx) {
        this.layoutIdx = layoutIdx;
    }

    public String getRtmpPushUrl() {
        return rtmpPushUrl;
    }

    public void setRtmpPushUrl(String rtmpPushUrl) {
        this.rtmpPushUrl = rtmpPushUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getHistoryConf() {
        return historyConf;
    }

    public void setHistoryConf(Integer historyConf) {
        this.historyConf = historyConf;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getResolutionIdx() {
        return resolutionIdx;
    }

    public void setResolutionIdx(String resolutionIdx) {
        this.resolutionIdx = resolutionIdx;
    }

    /**
     * Returns null when the status was never set, which is different from 0.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}
